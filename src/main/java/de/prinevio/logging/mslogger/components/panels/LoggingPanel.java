/*
 * Builds one logging tab: the connection row on top, the LoggingTable in a scroll pane, and a
 * bottom bar with the filter, the follow checkbox and the clear button. It owns the Connector. On
 * a NewConnectionForIdEvent for its id it creates one from the URL's type and connects, and
 * reports any failure as an ErrorEvent. On a CloseTabEvent for its id it requests the connection
 * close, removes itself from the parent tabbed pane and unsubscribes. The table and child panels
 * get the same id, so all of the tab's events are matched on it.
 */
package de.prinevio.logging.mslogger.components.panels;

import de.prinevio.logging.mslogger.components.tables.LoggingTable;
import de.prinevio.logging.mslogger.connectors.Connector;
import de.prinevio.logging.mslogger.events.ClearLoggingTableEvent;
import de.prinevio.logging.mslogger.events.CloseConnectionEvent;
import de.prinevio.logging.mslogger.events.CloseTabEvent;
import de.prinevio.logging.mslogger.events.ErrorEvent;
import de.prinevio.logging.mslogger.events.FollowStateChangedEvent;
import de.prinevio.logging.mslogger.events.LanguageChangedEvent;
import de.prinevio.logging.mslogger.events.NewConnectionForIdEvent;
import de.prinevio.logging.mslogger.events.ValidSerialNumberGivenEvent;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;
import de.prinevio.utils.events.actioncommand.annotations.ActionCommand;
import de.prinevio.utils.events.actioncommand.listeners.AnnotatedActionListener;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoggingPanel extends JPanel {
	private static final long serialVersionUID = -1791417125271964443L;

	private static Log log = LogFactory.getLog(LoggingPanel.class);

	private LoggingTable loggingTable;

	private ConnectionPanel connectionPanel;

	private LoggingTabbedPanel parent;
	private JCheckBox followCheckBox;
	private JButton clearLogButton;
	private FilterPanel filterPanel;

	private long id;

	/**
	 * Null until the first NewConnectionForIdEvent for this id; each later one replaces it.
	 */
	private Connector connector;

	public LoggingPanel(final LoggingTabbedPanel parent, final long id) {
		this.parent = parent;
		this.id = id;
		setLayout(new BorderLayout());
		loggingTable = new LoggingTable(id);
		loggingTable.setShowGrid(false);
		loggingTable.setShowHorizontalLines(true);
		JScrollPane scrollList = new JScrollPane(loggingTable);
		scrollList.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.LIGHT_GRAY));

		connectionPanel = new ConnectionPanel(id);
		add(connectionPanel, BorderLayout.PAGE_START);
		add(scrollList, BorderLayout.CENTER);
		add(getBottomPanel(), BorderLayout.PAGE_END);

		SimpleEventQueue.subscribe(this);
	}

	private JPanel getBottomPanel() {
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BorderLayout());

		JPanel bottomRightPanel = new JPanel();

		// Following starts on; every toggle publishes the new state with this tab's id.
		followCheckBox = new JCheckBox(LanguageHelper.getText("loggingPanel.follow"), true);
		followCheckBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent evt) {
				SimpleEventQueue.publish(new FollowStateChangedEvent(id, followCheckBox.isSelected()));
			}
		});
		bottomRightPanel.add(followCheckBox, BorderLayout.LINE_START);

		clearLogButton = new JButton(LanguageHelper.getText("loggingPanel.clear"));
		clearLogButton.setActionCommand("clear");
		clearLogButton.addActionListener(new AnnotatedActionListener(this));
		bottomRightPanel.add(clearLogButton, BorderLayout.LINE_END);

		filterPanel = new FilterPanel(id);
		bottomPanel.add(filterPanel, BorderLayout.CENTER);
		// Hidden until a serial number is validated; onValidSerialNumberGiven shows it.
		if (!SerialNumberHelper.hasValidatedSerialNumber()) {
			filterPanel.setVisible(false);
		}

		bottomPanel.add(bottomRightPanel, BorderLayout.LINE_END);
		return bottomPanel;
	}

	@ActionCommand("clear")
	private void onClear() {
		SimpleEventQueue.publish(new ClearLoggingTableEvent(id));
	}

	public long getId() {
		return id;
	}

	public String getCurrentConnection() {
		return connectionPanel.getCurrentConnection();
	}

	@Override
	public String toString() {
		return getCurrentConnection();
	}

	public Connector getConnector() {
		return connector;
	}

	public boolean isConnected() {
		return connectionPanel.isConnected();
	}

	public LoggingTable getLoggingTable() {
		return loggingTable;
	}

	@Processing(ValidSerialNumberGivenEvent.class)
	private void onValidSerialNumberGiven() {
		filterPanel.setVisible(true);
	}

	@Processing(CloseTabEvent.class)
	private void process(final CloseTabEvent event) {
		if (event.getId() == this.id) {
			// The close request goes out before the tab is removed, while this panel is still
			// subscribed.
			SimpleEventQueue.publish(new CloseConnectionEvent(id));
			int index = parent.indexOfComponent(this);
			// With more than two tabs, the pane's change listener is switched off during removal.
			// If the add panel ends up selected, the selection moves to index getTabCount() - 2,
			// the tab before the last. For example, 4 tabs drop to 3 and index 1 is selected.
			if (parent.getTabCount() > 2) {
				parent.setChangeListenerActive(false);
				parent.remove(index);
				if (parent.getSelectedComponent() == parent.getAddPanel()) {
					parent.setSelectedIndex(parent.getTabCount() - 2);
				}
				parent.setChangeListenerActive(true);
			} else {
				parent.remove(index);
			}
			SimpleEventQueue.unsubscribe(this);
			parent.requestFocus();
		}
	}

	@Processing(NewConnectionForIdEvent.class)
	private void process(final NewConnectionForIdEvent event) {
		if (event.getId() == this.id) {
			try {
				// Any exception from creating the connector or from connect is logged and reported
				// as CONNECTION_COULD_NOT_BE_ESTABLISHED with the URL. If connect throws,
				// connector still holds the new instance.
				connector = event.getConnectionUrl().getType().getNewConnectorInstance(id);
				connector.connect(event.getConnectionUrl());
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				SimpleEventQueue.publish(new ErrorEvent(ErrorEvent.ErrorCode.CONNECTION_COULD_NOT_BE_ESTABLISHED, event.getConnectionUrl()));
			}
		}
	}

	@Processing(LanguageChangedEvent.class)
	private void onLanguageChanged() {
		// Only the bottom bar's own texts are refreshed here; the child panels handle the same
		// event themselves.
		followCheckBox.setText(LanguageHelper.getText("loggingPanel.follow"));
		clearLogButton.setText(LanguageHelper.getText("loggingPanel.clear"));
	}
}
