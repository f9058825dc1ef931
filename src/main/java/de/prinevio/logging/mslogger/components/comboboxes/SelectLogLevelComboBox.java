/*
 * A combo box that lists log4j levels from TRACE to FATAL, with ALL and OFF around them in the
 * normal variant or a leading null entry in the filter variant, and reads or sets the selection as
 * Level values.
 */
package de.prinevio.logging.mslogger.components.comboboxes;

import de.prinevio.logging.mslogger.components.renderers.LevelListCellRenderer;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.apache.log4j.Level;

public class SelectLogLevelComboBox extends JComboBox<Level> {

	private static final long serialVersionUID = -4956091829754513384L;

	/**
	 * With filterDropDown true the list is null, TRACE, DEBUG, INFO, WARN, ERROR, FATAL (7 items);
	 * with false it is ALL, TRACE through FATAL, then OFF (8 items).
	 */
	public SelectLogLevelComboBox(boolean filterDropDown) {
		super();

		Vector<Level> levelVector = new Vector<Level>();
		
		if (filterDropDown) {
			levelVector.add(null);
		}
		
		if (!filterDropDown) {
			levelVector.add(Level.ALL);
		}
		
		levelVector.add(Level.TRACE);
		levelVector.add(Level.DEBUG);
		levelVector.add(Level.INFO);
		levelVector.add(Level.WARN);
		levelVector.add(Level.ERROR);
		levelVector.add(Level.FATAL);
		
		if (!filterDropDown) {
			levelVector.add(Level.OFF);
		}
		
		setModel(new DefaultComboBoxModel<Level>(levelVector));
		setRenderer(new LevelListCellRenderer());
	}

	public SelectLogLevelComboBox() {
		this(false);
	}

	public Level getSelectedLevel() {
		return (Level) super.getSelectedItem();
	}

	/**
	 * Selects the item equal to level by equals. If nothing matches, which includes a null level,
	 * the current selection stays as it was.
	 */
	public void setSelectedLevel(Level level) {
		for (int i = 0; i < getItemCount(); i++) {
			Level listLevel = getItemAt(i);
			// the filter variant contains a null entry
			if (listLevel != null && listLevel.equals(level)) {
				setSelectedItem(listLevel);
			}
		}
	}

}
