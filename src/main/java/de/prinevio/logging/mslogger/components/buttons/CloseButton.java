package de.prinevio.logging.mslogger.components.buttons;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * The small "x" button that closes a tab or a panel.
 */
public class CloseButton extends JButton {
	private static final long serialVersionUID = 5185012347150437962L;

	public CloseButton() {
		super("x");
		setPreferredSize(new Dimension(17, 17));
		setBorder(BorderFactory.createEmptyBorder());
		setContentAreaFilled(false);
		setFocusable(false);
	}
}
