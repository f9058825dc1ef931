/*
 * Builds the header shown on one logging tab: a label whose text is read from the tabbed pane each
 * time it is asked for, and a close button that publishes a CloseTabEvent carrying the tab's id.
 * The header subscribes itself to the event queue on construction. On connection and language
 * events it resets the title and background colour from its panel's connection state, and it
 * unsubscribes once a CloseTabEvent with its own id arrives.
 */
package de.prinevio.logging.mslogger.components.buttons;

import de.prinevio.logging.mslogger.components.panels.LoggingPanel;
import de.prinevio.logging.mslogger.components.panels.LoggingTabbedPanel;
import de.prinevio.logging.mslogger.events.CloseTabEvent;
import de.prinevio.logging.mslogger.events.ConnectionClosedEvent;
import de.prinevio.logging.mslogger.events.ConnectionEstablishedEvent;
import de.prinevio.logging.mslogger.events.LanguageChangedEvent;
import de.prinevio.logging.mslogger.helpers.ColorHelper;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The title component of a logging tab: the tab's title, which follows the connection of the
 * tab's panel, and a button that closes the tab.
 */
public class ExtendedTabButton extends JPanel {
	private static final long serialVersionUID = -3215207146823505370L;

	private LoggingTabbedPanel tabbedPanel;

	private long id;

	public ExtendedTabButton(LoggingTabbedPanel tabbedPanel, final long id) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.tabbedPanel = tabbedPanel;
		this.id = id;
		setOpaque(false);

		add(new JLabel() {
			private static final long serialVersionUID = 7203361284652412350L;

			@Override
			public String getText() {
				// This returns -1 while this component is not set as any tab's header, and the
				// label then has no text.
				int index = ExtendedTabButton.this.tabbedPanel.indexOfTabComponent(ExtendedTabButton.this);
				return index == -1 ? null : ExtendedTabButton.this.tabbedPanel.getTitleAt(index);
			}
		});

		CloseButton closeButton = new CloseButton();
		closeButton.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SimpleEventQueue.publish(new CloseTabEvent(id));
			}
		});
		add(closeButton);

		SimpleEventQueue.subscribe(this);
	}

	/**
	 * The method takes no parameter, so it runs for each of the three events from any connection
	 * and refreshes this tab whichever connection changed.
	 */
	@Processing({ ConnectionEstablishedEvent.class, ConnectionClosedEvent.class, LanguageChangedEvent.class })
	private void onConnectionChanged() {
		int index = tabbedPanel.indexOfTabComponent(this);
		if (index != -1) {
			// The cast requires every tab of the pane to hold a LoggingPanel.
			LoggingPanel loggingPanel = (LoggingPanel) tabbedPanel.getComponentAt(index);
			tabbedPanel.setTitleAt(index, loggingPanel.getCurrentConnection());
			tabbedPanel.setBackgroundAt(index, loggingPanel.isConnected() ? ColorHelper.CONNECTED : ColorHelper.DISCONNECTED);
			revalidate();
		}
	}

	@Processing(CloseTabEvent.class)
	private void process(CloseTabEvent event) {
		if (event.getId() == id) {
			SimpleEventQueue.unsubscribe(this);
		}
	}
}
