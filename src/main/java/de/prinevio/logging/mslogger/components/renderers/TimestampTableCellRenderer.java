package de.prinevio.logging.mslogger.components.renderers;

import de.prinevio.logging.mslogger.helpers.ColorHelper;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the timestamp in the table cell.
 */
public class TimestampTableCellRenderer implements TableCellRenderer {

	/** The date format for the timestamp */
	private DateFormat dateFormat;

	/**
	 * Constructor
	 * @param dateFormat Date format for the timestamp
	 */
	public TimestampTableCellRenderer(DateFormat dateFormat) {
		// The same DateFormat instance formats every cell. DateFormat is not synchronized, so it
		// must not be used from several threads at once.
		this.dateFormat = dateFormat;
	}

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
		Long timestamp = (Long) value;
		// The Long is passed as a Number, which DateFormat reads as milliseconds since the epoch.
		// A null value is rejected.
		JLabel label = new JLabel(dateFormat.format(timestamp), JLabel.CENTER);
		label.setBackground(ColorHelper.getBackgroundColor(row));
		label.setForeground(Color.GRAY);
		if(isSelected) {
			label.setBorder(BorderFactory.createMatteBorder(1,0,1,0, Color.GRAY));
		}
		label.setOpaque(true);

		return label;
	}

}
