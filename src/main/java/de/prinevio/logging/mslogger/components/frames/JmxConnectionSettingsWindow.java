/*
 * A modal dialog that shows and changes two levels of a remote JMX appender: the level of the root
 * logger and the appender's own level. The constructor reads both as strings from the MBean it
 * gets from the connector, turns them into log4j Levels and preselects them in two combo boxes
 * placed in a label/field grid. Pressing OK writes both selections back to the MBean as level
 * names and then closes the dialog by posting a window-closing event.
 */
package de.prinevio.logging.mslogger.components.frames;

import de.prinevio.logging.jmx.JmxAppenderMBean;
import de.prinevio.logging.mslogger.components.comboboxes.SelectLogLevelComboBox;
import de.prinevio.logging.mslogger.connectors.JmxConnector;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.utils.common.helpers.swing.SpringLayoutHelper;
import de.prinevio.utils.common.helpers.swing.WindowHelper;
import de.prinevio.utils.events.actioncommand.annotations.ActionCommand;
import de.prinevio.utils.events.actioncommand.listeners.AnnotatedActionListener;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.apache.log4j.Level;

public class JmxConnectionSettingsWindow extends JDialog {

	private static final long serialVersionUID = -1960583442804811446L;
	
	/**
	 * Read once in the constructor to fill the combo boxes, and written in onOk.
	 */
	private JmxAppenderMBean jmxAppender;

	private SelectLogLevelComboBox rootLoggerLevelComboBox;
	private SelectLogLevelComboBox jmxAppenderLevelComboBox;
	
	public JmxConnectionSettingsWindow(JmxConnector jmxConnector) {
		super();

		this.jmxAppender = jmxConnector.getJmxAppender();
		
		setTitle(LanguageHelper.getText("connectionSettings.jmx.title"));
		setModal(true);
		setLayout(new BorderLayout());

		JPanel formPanel = new JPanel(new SpringLayout());
		
		JLabel rootLoggerLevelLabel = new JLabel(LanguageHelper.getText("connectionSettings.jmx.rootLoggerLevel"));

		formPanel.add(rootLoggerLevelLabel);
		
		// This uses the non-filter variant, which has no null entry. The model selects its first
		// item by default, so onOk always reads a real level.
		rootLoggerLevelComboBox = new SelectLogLevelComboBox();
		// Level.toLevel returns DEBUG for a name it does not recognise, so an unknown remote level
		// shows here as DEBUG.
		rootLoggerLevelComboBox.setSelectedLevel(Level.toLevel(jmxAppender.getRootLogLevel()));
		
		formPanel.add(rootLoggerLevelComboBox);
		
		JLabel jmxAppenderLevelLabel = new JLabel(LanguageHelper.getText("connectionSettings.jmx.jmxAppenderLevel"));

		formPanel.add(jmxAppenderLevelLabel);
		
		jmxAppenderLevelComboBox = new SelectLogLevelComboBox();
		jmxAppenderLevelComboBox.setSelectedLevel(Level.toLevel(jmxAppender.getJmxLogLevel()));
		
		formPanel.add(jmxAppenderLevelComboBox);

		// The grid is 2 rows by 2 columns, which matches the two label and combo box pairs added
		// above.
		SpringLayoutHelper.makeCompactGrid(formPanel, 2, 2, 6, 6, 6, 6);
		
		add(formPanel, BorderLayout.CENTER);
		
		JPanel okCancelPanel = new JPanel(new BorderLayout());
		
		JButton okButton = new JButton(LanguageHelper.getText("connectionSettings.ok"));
		okButton.setActionCommand("okClicked");
		// The command string must equal the @ActionCommand value on onOk, because that is how the
		// annotated listener finds the method.
		okButton.addActionListener(new AnnotatedActionListener(this));
		
		okCancelPanel.add(okButton, BorderLayout.LINE_END);
		
		add(okCancelPanel, BorderLayout.PAGE_END);
		
		setAlwaysOnTop(true);
		pack();
		WindowHelper.closeOnEscape(this);
		// The minimum size is set after pack, so the dialog cannot be made smaller than its packed
		// layout.
		setMinimumSize(getSize());
		setLocationRelativeTo(null);
	}
	
	@ActionCommand("okClicked")
	private void onOk() {
		// Levels are sent back as their names, for example "WARN". Posting WINDOW_CLOSING instead
		// of calling dispose runs the dialog's normal close handling.
		jmxAppender.setRootLogLevel(rootLoggerLevelComboBox.getSelectedLevel().toString());
		jmxAppender.setJmxLogLevel(jmxAppenderLevelComboBox.getSelectedLevel().toString());
		
		// close dialog
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

}
