package de.prinevio.logging.mslogger.components.renderers;

import de.prinevio.logging.mslogger.helpers.ColorHelper;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a marker in the table cell if the current log record has a trace.
 */
public class TraceTableCellRenderer implements TableCellRenderer {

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
		// Unboxing requires a non-null Boolean. A null value throws a NullPointerException.
		boolean hasTrace = (Boolean) value;
		// Rows without a trace get empty text, so only rows that have a trace show the marker.
		JLabel label = new JLabel((hasTrace ? LanguageHelper.getText("loggingPanel.data.hasTrace") : ""), JLabel.CENTER);
		label.setBackground(ColorHelper.getBackgroundColor(row));
		label.setOpaque(true);
		if(isSelected) {
			label.setBorder(BorderFactory.createMatteBorder(1,0,1,0, Color.GRAY));
		}
		// The red foreground only shows on the marker text.
		label.setForeground(Color.RED);

		return label;
	}

}
