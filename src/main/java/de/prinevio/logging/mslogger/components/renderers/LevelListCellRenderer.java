package de.prinevio.logging.mslogger.components.renderers;

import de.prinevio.logging.mslogger.helpers.ColorHelper;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.apache.log4j.Level;

/**
 * Renders the level in the list cell and color accordingly.
 */
public class LevelListCellRenderer implements ListCellRenderer<Level> {

	/**
	 * Returns the cell renderer component.
	 * @param list List
	 * @param value Level
	 * @param index Index of the list item
	 * @param isSelected If field is selected
	 * @param hasFocus If field has focus
	 * @return Cell renderer component 
	 */
	public Component getListCellRendererComponent(JList<? extends Level> list, Level value, int index, boolean isSelected, boolean hasFocus) {
		// A null value shows a single space instead of empty text, so the cell keeps the height of
		// one line of text. The null value is still passed to getColor.
		JLabel label = new JLabel((value == null ? " " : value.toString()), JLabel.CENTER);
		label.setForeground(ColorHelper.getColor(value));
		label.setBackground((isSelected ? Color.LIGHT_GRAY : Color.WHITE));
		// A JLabel is not opaque by default, so without this the background colour would not be
		// painted.
		label.setOpaque(true);

		return label;
	}

}
