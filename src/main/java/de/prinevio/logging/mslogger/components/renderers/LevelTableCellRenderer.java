package de.prinevio.logging.mslogger.components.renderers;

import de.prinevio.logging.mslogger.helpers.ColorHelper;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Level;

/**
 * Renders the level in the table cell and color accordingly.
 */
public class LevelTableCellRenderer implements TableCellRenderer {

	/**
	 * Returns the cell renderer component.
	 * @param table Current table
	 * @param value Value of the cell
	 * @param isSelected If row is selected
	 * @param hasFocus If cell has focus
	 * @param row Row of the cell
	 * @param column Column of the cell
	 * @return Cell renderer component 
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The value must be a non-null Level. A null value fails on toString, and any other type
		// fails the cast.
		Level level = (Level) value;
		JLabel label = new JLabel(level.toString(), JLabel.CENTER);
		label.setBackground(ColorHelper.getBackgroundColor(row));
		label.setForeground(ColorHelper.getColor(level));
		if(isSelected) {
			// Selection is marked with gray top and bottom lines rather than a background change,
			// so the row background set above stays visible.
			label.setBorder(BorderFactory.createMatteBorder(1,0,1,0, Color.GRAY));
		}
		label.setOpaque(true);

		return label;
	}

}
