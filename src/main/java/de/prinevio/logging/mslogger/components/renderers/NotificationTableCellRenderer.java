package de.prinevio.logging.mslogger.components.renderers;

import de.prinevio.logging.mslogger.events.NotificationEvent;
import de.prinevio.logging.mslogger.helpers.ColorHelper;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the message in the table cell.
 *
 */
public class NotificationTableCellRenderer implements TableCellRenderer {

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
		JLabel label = new JLabel();
		// A null value gives an empty, non-opaque label, so the table's own background shows
		// through.
		if(value != null) {
			// Any non-null value must be a NotificationEvent, or the cast fails.
			NotificationEvent event = (NotificationEvent) value;
			label.setText(event.getMessage());
			label.setBackground(ColorHelper.getBackgroundColor(row));
			label.setOpaque(true);
			if(isSelected) {
				label.setBorder(BorderFactory.createMatteBorder(1,0,1,0, Color.GRAY));
			}
		}

		return label;
	}

}
