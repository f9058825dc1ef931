/*
 * Makes Escape close a dialog the same way its title-bar close button does, so the dialog's
 * default close operation and window listeners still decide what happens.
 */
package de.prinevio.utils.common.helpers.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class WindowHelper {
	/**
	 * Escape closes the dialog through WINDOW_CLOSING, as its close button would.
	 */
	public static void closeOnEscape(final JDialog dialog) {
		// WHEN_IN_FOCUSED_WINDOW fires whichever child has focus.
		dialog.getRootPane().registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
}
