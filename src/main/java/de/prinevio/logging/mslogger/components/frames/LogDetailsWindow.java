/*
 * A modal, read-only dialog that shows one log notification as a two-column label/value grid. The
 * rows are date and time, level (coloured by level), message, an optional trace, type, source, an
 * optional thread and the sequence number. A row counter starts with the fixed rows and goes up
 * for each optional row that is added. The grid layout receives that count, so it matches the
 * components actually placed.
 */
package de.prinevio.logging.mslogger.components.frames;

import de.prinevio.logging.mslogger.events.NotificationEvent;
import de.prinevio.logging.mslogger.helpers.ColorHelper;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.utils.common.helpers.swing.SpringLayoutHelper;
import de.prinevio.utils.common.helpers.swing.WindowHelper;

import java.text.SimpleDateFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

import org.apache.log4j.Level;

public class LogDetailsWindow extends JDialog {

	private static final long serialVersionUID = 996166536340122455L;

	/**
	 * Prints the day first, the time on a 24-hour clock, and milliseconds after a comma.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS");
	
	public LogDetailsWindow(NotificationEvent notificationEvent) {
		super();

		setTitle(LanguageHelper.getText("logDetails.title"));
		setModal(true);

		JPanel formPanel = new JPanel(new SpringLayout());

		formPanel.add(new JLabel(LanguageHelper.getText("logDetails.dateTime")));
		formPanel.add(new JLabel(dateFormat.format(notificationEvent.getTimeStamp())));
		
		formPanel.add(new JLabel(LanguageHelper.getText("logDetails.level")));
		// The level text is parsed back into a Level only to pick its colour. An unknown name gets
		// DEBUG's colour, because Level.toLevel falls back to DEBUG.
		final String levelText = notificationEvent.getLevel().toString(); 
		final JLabel levelLabel = new JLabel(levelText);
		levelLabel.setForeground(ColorHelper.getColor(Level.toLevel(levelText)));
		formPanel.add(levelLabel);

		formPanel.add(new JLabel(LanguageHelper.getText("logDetails.message")));
		
		// The text area is 3 rows by 60 columns. Word wrapping keeps long messages inside that
		// width, and the scroll pane takes any extra lines.
		final JTextArea textArea = new JTextArea(3, 60);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setText(notificationEvent.getMessage());
		textArea.setEditable(false);
		// Setting the caret back to 0 after setText makes the scroll pane open at the first line.
		textArea.setCaretPosition(0);
		final JScrollPane scrollPane = new JScrollPane(textArea);
		formPanel.add(scrollPane);
		
		// There are six fixed rows: date/time, level, message, type, source and sequence number.
		int numberRows = 6;
		
		final String trace = notificationEvent.getTrace(); 
		
		// A trace that is null or empty gets no row, and numberRows stays the same.
		if (trace != null && !trace.isEmpty()) {
			formPanel.add(new JLabel(LanguageHelper.getText("logDetails.trace")));
			
			// Unlike the message, the trace is not wrapped, so trace lines keep their shape and
			// long ones scroll sideways.
			final JTextArea traceTextArea = new JTextArea(30, 60);
			traceTextArea.setText(trace);
	
			traceTextArea.setEditable(false);
			traceTextArea.setCaretPosition(0);
			
			final JScrollPane stackScrollPane = new JScrollPane(traceTextArea);
			
			formPanel.add(stackScrollPane);
			
			numberRows++;
		}
		
		formPanel.add(new JLabel(LanguageHelper.getText("logDetails.type")));
		formPanel.add(new JLabel(notificationEvent.getType()));

		formPanel.add(new JLabel(LanguageHelper.getText("logDetails.source")));
		formPanel.add(new JLabel(notificationEvent.getSource().toString()));
		
		// Only a null thread hides this row. An empty thread name still adds a row with an empty
		// label.
		if (notificationEvent.getThread() != null) {
			formPanel.add(new JLabel(LanguageHelper.getText("logDetails.thread")));
			formPanel.add(new JLabel(notificationEvent.getThread()));
			numberRows++;
		}
		
		formPanel.add(new JLabel(LanguageHelper.getText("logDetails.sequenceNumber")));
		formPanel.add(new JLabel(String.valueOf(notificationEvent.getSequenceNumber())));
		
		// numberRows must equal the number of components divided by 2. For example, with both a
		// trace and a thread the count is 8 for 16 components.
		SpringLayoutHelper.makeCompactGrid(formPanel, numberRows, 2, 6, 6, 6, 6);
		
		add(formPanel);
		setAlwaysOnTop(true);
		pack();
		WindowHelper.closeOnEscape(this);
		setMinimumSize(getSize());
		setLocationRelativeTo(null);
	}

}
