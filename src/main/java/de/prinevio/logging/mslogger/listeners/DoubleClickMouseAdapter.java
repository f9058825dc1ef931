/*
 * Runs a given action on a double click.
 */
package de.prinevio.logging.mslogger.listeners;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class DoubleClickMouseAdapter extends MouseAdapter {
	private Runnable runnable;

	public DoubleClickMouseAdapter(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		// Exactly two: a third rapid click has count 3 and does not run it again.
		if (event.getClickCount() == 2) {
			runnable.run();
		}
	}
}
