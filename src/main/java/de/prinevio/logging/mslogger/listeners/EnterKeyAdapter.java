package de.prinevio.logging.mslogger.listeners;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class EnterKeyAdapter extends KeyAdapter {
	private Runnable runnable;

	public EnterKeyAdapter(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			// consumed, so a table does not move its selection to the next row
			event.consume();
			runnable.run();
		}
	}
}
