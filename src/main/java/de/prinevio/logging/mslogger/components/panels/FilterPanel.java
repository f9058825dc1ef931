/*
 * Holds the filter controls for one logging tab. A log-level combo box and a message text field
 * feed a single Filter object, and each change republishes it as a FilterChangedEvent tagged with
 * this panel's id. Combo changes arrive through the "filterChanged" action command, and text edits
 * through MessageFilterDocumentListener; both end in updateFilter.
 */
package de.prinevio.logging.mslogger.components.panels;

import de.prinevio.logging.mslogger.components.comboboxes.SelectLogLevelComboBox;
import de.prinevio.logging.mslogger.domain.Filter;
import de.prinevio.logging.mslogger.events.CloseTabEvent;
import de.prinevio.logging.mslogger.events.FilterChangedEvent;
import de.prinevio.logging.mslogger.events.LanguageChangedEvent;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.utils.events.actioncommand.annotations.ActionCommand;
import de.prinevio.utils.events.actioncommand.listeners.AnnotatedActionListener;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FilterPanel extends JPanel {
	private static final long serialVersionUID = 3725199332631802027L;

	private SelectLogLevelComboBox levelFilterComboBox;
	private JTextField messageFilterTextField;

	private JLabel filterLabel;

	/**
	 * One instance is mutated and republished on every change, so each event carries the same
	 * object reference.
	 */
	private Filter filter;

	private long id;

	public FilterPanel(long id) {
		this.id = id;

		filterLabel = new JLabel(LanguageHelper.getText("loggingPanel.filter"));
		add(filterLabel);

		levelFilterComboBox = new SelectLogLevelComboBox(true);
		levelFilterComboBox.setActionCommand("filterChanged");
		levelFilterComboBox.addActionListener(new AnnotatedActionListener(this));
		add(levelFilterComboBox);

		messageFilterTextField = new JTextField(25);
		messageFilterTextField.getDocument().addDocumentListener(new MessageFilterDocumentListener());
		add(messageFilterTextField);

		filter = new Filter();
		SimpleEventQueue.subscribe(this);
	}

	@ActionCommand("filterChanged")
	private void updateFilter() {
		filter.setLevel(levelFilterComboBox.getSelectedLevel());
		filter.setMessage(messageFilterTextField.getText());
		SimpleEventQueue.publish(new FilterChangedEvent(id, filter));
	}

	@Processing(LanguageChangedEvent.class)
	private void onLanguageChanged() {
		filterLabel.setText(LanguageHelper.getText("loggingPanel.filter"));
	}

	@Processing(CloseTabEvent.class)
	private void process(final CloseTabEvent event) {
		// Only its own tab's close unsubscribes it; other tabs' panels stay registered.
		if (event.getId() == this.id) {
			SimpleEventQueue.unsubscribe(this);
		}
	}

	/**
	 * Every document change, including each keystroke, republishes the filter.
	 */
	private class MessageFilterDocumentListener implements DocumentListener {
		@Override
		public void changedUpdate(DocumentEvent e) {
			updateFilter();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			updateFilter();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			updateFilter();
		}
	}
}
