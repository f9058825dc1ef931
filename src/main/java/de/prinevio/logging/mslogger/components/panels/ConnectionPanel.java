/*
 * Shows one logging tab's connection row: a label, a URL field, a "..." button and a
 * connect/disconnect button. The field's Enter action and both buttons go through one
 * AnnotatedActionListener to the @ActionCommand methods, which publish requests on
 * SimpleEventQueue. The panel changes its own look only when events carrying its id come back. A
 * NewConnectionForIdEvent fills the field, ConnectionEstablishedEvent and ConnectionClosedEvent
 * switch the state through setConnected, and CloseTabEvent unsubscribes the panel.
 */
package de.prinevio.logging.mslogger.components.panels;

import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.logging.mslogger.events.CloseConnectionEvent;
import de.prinevio.logging.mslogger.events.CloseTabEvent;
import de.prinevio.logging.mslogger.events.ConnectionClosedEvent;
import de.prinevio.logging.mslogger.events.ConnectionEstablishedEvent;
import de.prinevio.logging.mslogger.events.ErrorEvent;
import de.prinevio.logging.mslogger.events.LanguageChangedEvent;
import de.prinevio.logging.mslogger.events.NewConnectionForIdEvent;
import de.prinevio.logging.mslogger.events.ShowNewConnectionEvent;
import de.prinevio.logging.mslogger.events.ValidSerialNumberGivenEvent;
import de.prinevio.logging.mslogger.helpers.ColorHelper;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;
import de.prinevio.utils.events.actioncommand.annotations.ActionCommand;
import de.prinevio.utils.events.actioncommand.listeners.AnnotatedActionListener;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ConnectionPanel extends JPanel {
	private static final long serialVersionUID = -6112812441819393257L;

	private JTextField connectionTextField;
	private JButton newConnectionButton;
	private JButton connectButton;
	private JLabel connectionLabel;

	/**
	 * Mirrors the last established or closed event for this id, and decides which action command
	 * the button and the field carry.
	 */
	private boolean connected = false;

	/**
	 * Set by connect, by NewConnectionForIdEvent and by ConnectionEstablishedEvent, and cleared on
	 * ConnectionClosedEvent; getCurrentConnection reads it only while connected.
	 */
	private ConnectionUrl connectionUrl;

	/**
	 * Every panel receives every event, so handlers compare this id and ignore events for other
	 * tabs.
	 */
	private long id;

	public ConnectionPanel(long id) {
		this.id = id;
		// One listener serves the field and both buttons, dispatching on the action command string
		// to the matching @ActionCommand method.
		final AnnotatedActionListener actionListener = new AnnotatedActionListener(this);

		setBackground(ColorHelper.DISCONNECTED);
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));

		connectionLabel = new JLabel(LanguageHelper.getText("loggingPanel.connection"));
		add(connectionLabel);

		connectionTextField = new JTextField("", 32);
		// Pressing Enter in the field fires the same command as the button; setConnected swaps
		// both to "disconnect" and back.
		connectionTextField.setActionCommand("connect");
		connectionTextField.addActionListener(actionListener);
		add(connectionTextField);

		newConnectionButton = new JButton("...");
		newConnectionButton.setActionCommand("newConnection");
		newConnectionButton.addActionListener(actionListener);
		// Stays disabled until a serial number is validated; onValidSerialNumber enables it later.
		newConnectionButton.setEnabled(SerialNumberHelper.hasValidatedSerialNumber());
		add(newConnectionButton);

		connectButton = new JButton(LanguageHelper.getText("loggingPanel.connect"));
		connectButton.setPreferredSize(new Dimension(140, 24));
		connectButton.setActionCommand("connect");
		connectButton.addActionListener(actionListener);
		add(connectButton);

		// Subscribed once every component exists, because all handlers dereference them.
		SimpleEventQueue.subscribe(this);
	}

	/**
	 * Besides colour and label, both the button and the field get a new command, so the one button
	 * toggles between connecting and disconnecting. The field is disabled while connected. The
	 * "..." button follows it only when a serial number is validated, so otherwise it stays
	 * disabled. The final requestFocus calls run in both branches, so focus ends on the connect
	 * button either way.
	 */
	private void setConnected(final boolean connected) {
		this.connected = connected;

		if (connected) {
			setBackground(ColorHelper.CONNECTED);
			connectButton.setText(LanguageHelper.getText("loggingPanel.disconnect"));
			connectButton.setActionCommand("disconnect");
			connectionTextField.setActionCommand("disconnect");
			connectButton.requestFocus();
		} else {
			setBackground(ColorHelper.DISCONNECTED);
			connectButton.setText(LanguageHelper.getText("loggingPanel.connect"));
			connectButton.setActionCommand("connect");
			connectionTextField.setActionCommand("connect");
			connectionTextField.requestFocus();
		}
		connectionTextField.setEnabled(!connected);
		if (SerialNumberHelper.hasValidatedSerialNumber()) {
			newConnectionButton.setEnabled(!connected);
		}
		requestFocus();
		connectButton.requestFocus();
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * LoggingPanel returns this from its toString, so the text is the path while connected and the
	 * localised "not connected" text otherwise.
	 */
	public String getCurrentConnection() {
		if (connected) {
			return connectionUrl.getPath();
		} else {
			return LanguageHelper.getText("loggingPanel.notConnected");
		}
	}

	@Processing(ValidSerialNumberGivenEvent.class)
	private void onValidSerialNumber() {
		// While connected the button stays off; the later setConnected(false) enables it, because
		// by then the serial number check passes.
		if (!connected) {
			newConnectionButton.setEnabled(true);
		}
	}

	@Processing(NewConnectionForIdEvent.class)
	private void process(final NewConnectionForIdEvent event) {
		// Only stores the URL and shows its path; connected stays false until a
		// ConnectionEstablishedEvent with this id arrives.
		if (event.getId() == this.id) {
			connectionUrl = event.getConnectionUrl();
			connectionTextField.setText(connectionUrl.getPath());
		}
	}

	@Processing(ConnectionEstablishedEvent.class)
	private void process(final ConnectionEstablishedEvent event) {
		if (event.getId() == this.id) {
			connectionUrl = event.getConnectionUrl();
			setConnected(true);
		}
	}

	@Processing(ConnectionClosedEvent.class)
	private void process(final ConnectionClosedEvent event) {
		if (event.getId() == this.id) {
			connectionUrl = null;
			setConnected(false);
		}
	}

	@Processing(CloseTabEvent.class)
	private void process(final CloseTabEvent event) {
		if (event.getId() == this.id) {
			SimpleEventQueue.unsubscribe(this);
		}
	}

	@Processing(LanguageChangedEvent.class)
	private void process(final LanguageChangedEvent event) {
		connectionLabel.setText(LanguageHelper.getText("loggingPanel.connection"));
		// The field's command and the button's label are chosen from the connected flag, so the
		// texts match the current state.
		connectionTextField.setActionCommand(connected ? "disconnect" : "connect");
		connectButton.setText(LanguageHelper.getText(connected ? "loggingPanel.disconnect" : "loggingPanel.connect"));
	}

	@ActionCommand("connect")
	private void connect() {
		// connectionUrl is overwritten even when parsing fails. A null type marks an unusable URL,
		// which is reported as an ErrorEvent with the trimmed text instead of a connection
		// request.
		connectionUrl = new ConnectionUrl(connectionTextField.getText().trim());

		if (connectionUrl.getType() == null) {
			SimpleEventQueue.publish(new ErrorEvent(ErrorEvent.ErrorCode.INVALID_CONNECTION_URL_GIVEN, connectionTextField.getText().trim()));
		} else {
			SimpleEventQueue.publish(new NewConnectionForIdEvent(id, connectionUrl));
		}
	}

	@ActionCommand("disconnect")
	private void disconnect() {
		// Only asks for the close; the look changes when the matching ConnectionClosedEvent comes
		// back.
		SimpleEventQueue.publish(new CloseConnectionEvent(id));
	}

	@ActionCommand("newConnection")
	private void newConnection() {
		// The event carries no id; a listener elsewhere decides which tab receives the new
		// connection.
		SimpleEventQueue.publish(new ShowNewConnectionEvent());
	}
}
