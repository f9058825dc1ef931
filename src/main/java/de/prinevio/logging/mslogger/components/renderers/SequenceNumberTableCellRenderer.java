package de.prinevio.logging.mslogger.components.renderers;

import de.prinevio.logging.mslogger.helpers.ColorHelper;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the sequence number in the table cell.
 */
public class SequenceNumberTableCellRenderer implements TableCellRenderer {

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
		// The value must be a non-null Long. A null value fails on toString.
		Long sequenceNr = (Long) value;
		// Right alignment keeps the digits of numbers of different lengths lined up.
		JLabel label = new JLabel(sequenceNr.toString(), JLabel.RIGHT);
		label.setBackground(ColorHelper.getBackgroundColor(row));
		if(isSelected) {
			label.setBorder(BorderFactory.createMatteBorder(1,0,1,0, Color.GRAY));
		}
		label.setOpaque(true);

		return label;
	}

}
