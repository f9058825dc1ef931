package de.prinevio.logging.mslogger.components.frames;

import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.logging.mslogger.events.ErrorEvent;
import de.prinevio.logging.mslogger.events.NewConnectionEvent;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.utils.common.helpers.swing.SpringLayoutHelper;
import de.prinevio.utils.common.helpers.swing.WindowHelper;
import de.prinevio.utils.events.actioncommand.annotations.ActionCommand;
import de.prinevio.utils.events.actioncommand.listeners.AnnotatedActionListener;
import de.prinevio.utils.events.simple.SimpleEventQueue;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class NewConnectionWindow extends JDialog {

	private static final long serialVersionUID = 8502590074596762404L;

	/**
	 * Shared by all six text fields and the connect button. It must exist before the pane builders
	 * run, because they attach it.
	 */
	private ActionListener actionListener;

	private JButton connectButton;

	private JTabbedPane tabbedPane;

	private JLabel jmxHostLabel;
	private JLabel jmxPortLabel;
	private JLabel jmxIdLabel;
	private JTextField jmxHostTextField;
	private JTextField jmxPortTextField;
	private JTextField jmxIdTextField;

	private JLabel jmsHostLabel;
	private JLabel jmsPortLabel;
	private JLabel jmsIdLabel;
	private JTextField jmsHostTextField;
	private JTextField jmsPortTextField;
	private JTextField jmsIdTextField;

	public NewConnectionWindow() {
		super();

		setTitle(LanguageHelper.getText("newConnection.title"));
		// This comes before the panes are built below, which add this listener to their fields and
		// to the button.
		actionListener = new AnnotatedActionListener(this);
		setModal(true);
		setLayout(new BorderLayout());

		tabbedPane = new JTabbedPane();

		// Tab order matters, because onOk treats index 0 as JMX and index 1 as JMS.
		tabbedPane.addTab("JMX", getJmxConnectionPane());
		tabbedPane.addTab("JMS", getJmsConnectionPane());

		add(tabbedPane, BorderLayout.CENTER);

		add(getBottomPane(), BorderLayout.PAGE_END);

		pack();
		WindowHelper.closeOnEscape(this);
		setResizable(false);
		setLocationRelativeTo(null);
	}

	private JPanel getBottomPane() {
		JPanel bottomPane = new JPanel(new BorderLayout());

		connectButton = new JButton(LanguageHelper.getText("newConnection.connect"));
		// The command must match one of the @ActionCommand values on onOk.
		connectButton.setActionCommand("okClicked");
		connectButton.addActionListener(actionListener);

		bottomPane.add(connectButton, BorderLayout.LINE_END);

		return bottomPane;
	}

	private JPanel getJmxConnectionPane() {
		JPanel jmxConnectionPane = new JPanel(new SpringLayout());
		// A non-opaque panel lets the tab's own background show through.
		jmxConnectionPane.setOpaque(false);

		jmxHostLabel = new JLabel(LanguageHelper.getText("newConnection.jmx.host"));
		jmxPortLabel = new JLabel(LanguageHelper.getText("newConnection.jmx.port"));
		jmxIdLabel = new JLabel(LanguageHelper.getText("newConnection.jmx.id"));

		// Only the host field is given 20 columns; the port and id fields get no column count of
		// their own.
		jmxHostTextField = new JTextField(20);
		jmxPortTextField = new JTextField();
		jmxIdTextField = new JTextField();

		// All three fields send the same command, so pressing Enter in any of them submits the
		// form just as the connect button does.
		jmxHostTextField.setActionCommand("enterPressed");
		jmxHostTextField.addActionListener(actionListener);
		jmxPortTextField.setActionCommand("enterPressed");
		jmxPortTextField.addActionListener(actionListener);
		jmxIdTextField.setActionCommand("enterPressed");
		jmxIdTextField.addActionListener(actionListener);
		
		jmxConnectionPane.add(jmxHostLabel);
		jmxConnectionPane.add(jmxHostTextField);
		jmxConnectionPane.add(jmxPortLabel);
		jmxConnectionPane.add(jmxPortTextField);
		jmxConnectionPane.add(jmxIdLabel);
		jmxConnectionPane.add(jmxIdTextField);

		SpringLayoutHelper.makeCompactGrid(jmxConnectionPane, 3, 2, 6, 6, 6, 6);

		return jmxConnectionPane;
	}

	private JPanel getJmsConnectionPane() {
		JPanel jmsConnectionPane = new JPanel(new SpringLayout());
		jmsConnectionPane.setOpaque(false);

		jmsHostLabel = new JLabel(LanguageHelper.getText("newConnection.jms.host"));
		jmsPortLabel = new JLabel(LanguageHelper.getText("newConnection.jms.port"));
		jmsIdLabel = new JLabel(LanguageHelper.getText("newConnection.jms.id"));

		// Built the same way as the JMX tab: a 20-column host field, and each field submits on
		// Enter.
		jmsHostTextField = new JTextField(20);
		jmsPortTextField = new JTextField();
		jmsIdTextField = new JTextField();

		jmsHostTextField.setActionCommand("enterPressed");
		jmsHostTextField.addActionListener(actionListener);
		jmsPortTextField.setActionCommand("enterPressed");
		jmsPortTextField.addActionListener(actionListener);
		jmsIdTextField.setActionCommand("enterPressed");
		jmsIdTextField.addActionListener(actionListener);
		
		jmsConnectionPane.add(jmsHostLabel);
		jmsConnectionPane.add(jmsHostTextField);
		jmsConnectionPane.add(jmsPortLabel);
		jmsConnectionPane.add(jmsPortTextField);
		jmsConnectionPane.add(jmsIdLabel);
		jmsConnectionPane.add(jmsIdTextField);

		// The grid is 3 rows by 2 columns, matching the three label and field pairs.
		SpringLayoutHelper.makeCompactGrid(jmsConnectionPane, 3, 2, 6, 6, 6, 6);

		return jmsConnectionPane;
	}

	@ActionCommand({"okClicked", "enterPressed"})
	private void onOk() {
		String connectionPath = null;

		if (tabbedPane.getSelectedIndex() == 0) {
			connectionPath = "jmx://" + jmxHostTextField.getText() + ":"
					+ jmxPortTextField.getText() + "/" + jmxIdTextField.getText();
		} else if (tabbedPane.getSelectedIndex() == 1) {
			connectionPath = "jms://" + jmsHostTextField.getText() + ":"
					+ jmsPortTextField.getText() + "/" + jmsIdTextField.getText();
		}

		// trim removes only leading and trailing whitespace; whitespace inside a field stays in
		// the URL.
		ConnectionUrl connectionUrl = new ConnectionUrl(connectionPath.trim());
		
		// A null type means ConnectionUrl did not recognise the string. The error is reported and
		// the dialog stays open so the input can be corrected.
		if (connectionUrl.getType() == null) {
			SimpleEventQueue.publish(new ErrorEvent(ErrorEvent.ErrorCode.INVALID_CONNECTION_URL_GIVEN, connectionPath.trim()));
		} else {
			// publish new connection event
			SimpleEventQueue.publish(new NewConnectionEvent(connectionUrl));
	
			// close dialog
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

}
