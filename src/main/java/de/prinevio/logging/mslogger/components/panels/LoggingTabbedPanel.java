package de.prinevio.logging.mslogger.components.panels;

import de.prinevio.logging.mslogger.components.buttons.ExtendedTabButton;
import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.logging.mslogger.events.AddCurrentTabToFavoritesEvent;
import de.prinevio.logging.mslogger.events.AddToFavoritesEvent;
import de.prinevio.logging.mslogger.events.ClearCurrentLoggingTableEvent;
import de.prinevio.logging.mslogger.events.ClearLoggingTableEvent;
import de.prinevio.logging.mslogger.events.CloseCurrentTabEvent;
import de.prinevio.logging.mslogger.events.CloseTabEvent;
import de.prinevio.logging.mslogger.events.NewConnectionEvent;
import de.prinevio.logging.mslogger.events.NewConnectionForIdEvent;
import de.prinevio.logging.mslogger.events.NewTabEvent;
import de.prinevio.logging.mslogger.events.ShowCurrentConnectionSettingsEvent;
import de.prinevio.logging.mslogger.events.SwitchTabEvent;
import de.prinevio.logging.mslogger.events.TabSelectedEvent;
import de.prinevio.logging.mslogger.events.ValidSerialNumberGivenEvent;
import de.prinevio.logging.mslogger.helpers.ColorHelper;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The tabbed panel that handles the tabs for new logging panels
 */
public class LoggingTabbedPanel extends JTabbedPane {

	/** Serial version UID */
	private static final long serialVersionUID = 7401842648282181138L;

	/** The panel on which the add tab button is displayed. */
	private JPanel addPanel = new JPanel();

	/** If set false, a new tab will not be created when clicked on the add tab button */
	private boolean changeListenerActive = true;
	
	/** ID counter to assign new ids to logging panels. */
	private long idCounter = 0;

	/**
	 * Constructor
	 */
	public LoggingTabbedPanel() {
		// Add listener for tab changes
		this.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The add tab button was clicked
				if(LoggingTabbedPanel.this.getSelectedComponent() == LoggingTabbedPanel.this.addPanel) {
					// The flag is cleared while tabs are inserted, because an insertion can select
					// the add tab as a side effect. Without it, that selection would open an extra
					// tab.
					if(changeListenerActive) {
						SimpleEventQueue.publish(new NewTabEvent());
					}
				} 
				
				// Another tab was clicked
				else {
					// Every tab except the last one is expected to hold a LoggingPanel, so the
					// cast is safe only while the add tab stays last.
					long id = ((LoggingPanel) LoggingTabbedPanel.this.getComponentAt(LoggingTabbedPanel.this.getSelectedIndex())).getId();
					SimpleEventQueue.publish(new TabSelectedEvent(id));
				}
			}
		});
		
		// Add add button tab to tabbed pane
		changeListenerActive = false;
		// The add tab is always the last tab. Without a validated serial number its title shows
		// the PRO hint.
		super.addTab((SerialNumberHelper.hasValidatedSerialNumber() ? "+" : "+ (PRO)"), this.addPanel);
		changeListenerActive = true;
		
		// Set minimum size
		setMinimumSize(new Dimension(800, 200));
		
		// Listen to events
		SimpleEventQueue.subscribe(this);
	}
	
	/**
	 * Handles the NewConnectionEvent.
	 * @param event Event
	 */
	@Processing(NewConnectionEvent.class)
	private void process(NewConnectionEvent event) {
		// An unconnected current tab is reused for the new connection. Otherwise a new tab is
		// opened with the URL.
		LoggingPanel currentLoggingPanel = getCurrentLoggingPanel();
		if(currentLoggingPanel.isConnected()) {
			SimpleEventQueue.publish(new NewTabEvent(event.getConnectionUrl()));
		} else {
			SimpleEventQueue.publish(new NewConnectionForIdEvent(currentLoggingPanel.getId(), event.getConnectionUrl()));
		}
	}
	
	/**
	 * Returns the add button panel.
	 * @return Returns the add button panel
	 */
	public JPanel getAddPanel() {
		return this.addPanel;
	}

	/**
	 * Returns a new unique ID and increases the ID counter.
	 * @return Returns a new ID
	 */
	protected long getNewId() {
		// The counter is pre-incremented, so the first ID is 1. IDs are never reused within this
		// pane.
		return ++idCounter;
	}

	/**
	 * Selects the next/previous tab shown.
	 * @param event Event
	 */
	@Processing(SwitchTabEvent.class)
	private void process(SwitchTabEvent event) {
		// getTabCount()-2 is the last logging tab, so moving forward never lands on the add tab.
		// With 3 logging tabs plus the add tab (4 tabs), forward moves stop at index 2.
		if(event.getDirection() == SwitchTabEvent.Direction.FORWARD && this.getSelectedIndex() < this.getTabCount()-2) {
			this.setSelectedIndex(this.getSelectedIndex()+1);
		} else if(event.getDirection() == SwitchTabEvent.Direction.BACKWARD && this.getSelectedIndex() > 0) {
			this.setSelectedIndex(this.getSelectedIndex()-1);
		}
	}
	
	/**
	 * If a valid serial number was given this adapts the add button title.
	 */
	@Processing(ValidSerialNumberGivenEvent.class)
	private void onValidSerialNumberGiven() {
		// The add tab always sits at the last index.
		this.setTitleAt(getTabCount()-1, "+");
	}
	
	/**
	 * Adds a new logging tab.
	 * @param event Event
	 */
	@Processing(NewTabEvent.class)
	private void process(NewTabEvent event) {
		// Two tabs means one logging tab plus the add tab. Without a validated serial number only
		// one logging tab is allowed, so the selection is moved back to it, off the add tab.
		if(getTabCount() == 2 && !SerialNumberHelper.hasValidatedSerialNumber()) {
			this.setSelectedIndex(0);
		} else {
			// Create logging panel
			long id = this.getNewId();
			LoggingPanel loggingPanel = new LoggingPanel(this, id);
	
			// Add and style tab
			this.addTab(LanguageHelper.getText("loggingPanel.notConnected"), loggingPanel);
			// The new tab is inserted just before the add tab, so its index is getTabCount()-2.
			this.setBackgroundAt(this.getTabCount()-2, ColorHelper.DISCONNECTED);
		
			// If a connection URL was already given, notify the panel to connect
			if(event.getConnectionUrl() != null) {
				// This is published only after the tab exists, so the panel with this ID is there
				// to receive it.
				SimpleEventQueue.publish(new NewConnectionForIdEvent(id, event.getConnectionUrl()));
			}
			
			// Set focus to new logging panel
			loggingPanel.requestFocus();
		}
	}
	
	/**
	 * Adds the current tab to the favorites.
	 */
	@Processing(AddCurrentTabToFavoritesEvent.class)
	private void onAddCurrentTabToFavorites() {
		if(SerialNumberHelper.hasValidatedSerialNumber()) {
			// A null type means there is no usable connection, and nothing is added to the
			// favorites.
			ConnectionUrl connectionUrl = new ConnectionUrl(getCurrentLoggingPanel().getCurrentConnection());
			if(connectionUrl.getType() != null) {
				SimpleEventQueue.publish(new AddToFavoritesEvent(connectionUrl));
			}
		}
	}
	
	/**
	 * Clears the log table of the current tab.
	 */
	@Processing(ClearCurrentLoggingTableEvent.class)
	private void onClearCurrentLoggingTable() {
		SimpleEventQueue.publish(new ClearLoggingTableEvent(getCurrentLoggingPanel().getId()));
	}
	
	/**
	 * Shows the connection settings of the current tab.
	 */
	@Processing(ShowCurrentConnectionSettingsEvent.class)
	private void onShowCurrentConnectionSettings() {
		LoggingPanel loggingPanel = getCurrentLoggingPanel();
		if(loggingPanel.isConnected()) {
			// Settings are shown only for a connected panel.
			SimpleEventQueue.publish(getCurrentLoggingPanel().getConnector().getShowConnectionSettingsEvent());
		}		
	}
	
	/**
	 * Closes the current tab.
	 */
	@Processing(CloseCurrentTabEvent.class)
	private void onCloseCurrentTab() {
		SimpleEventQueue.publish(new CloseTabEvent(getCurrentLoggingPanel().getId()));
	}
	
	/**
	 * Enables or disables the creation of new tabs when the add button is clicked. 
	 * @param changeListenerActive true if the creation should happen, otherwise false.
	 */
	public void setChangeListenerActive(boolean changeListenerActive) {
		this.changeListenerActive = changeListenerActive;
	}
	
	/**
	 * Returns the current logging panel.
	 * @return Current logging panel
	 */
	private LoggingPanel getCurrentLoggingPanel() {
		// The cast assumes the add tab is not the selected tab.
		return (LoggingPanel) getComponentAt(getSelectedIndex());
	}
	
	/**
	 * Overwritten method to insert the logging panel tab before the add button tab,
	 * give it a tab button and select it.
	 * @param title Tab title
	 * @param component Component to show in tab
	 */
	@Override
	public void addTab(String title, Component component) {
		// insertTab and setSelectedIndex fire change events. The flag keeps those from publishing
		// a NewTabEvent.
		changeListenerActive = false;
		
        // Inserting at getTabCount()-1 keeps the add tab last. With 2 tabs, the new tab goes to
        // index 1 and the add tab moves to 2.
        this.insertTab(title, null, component, null, this.getTabCount()-1);
        // Only LoggingPanel components may be added, because their ID drives the tab button.
        long id = ((LoggingPanel) component).getId();
        this.setTabComponentAt(this.getTabCount()-2, new ExtendedTabButton(this, id));
        this.setSelectedIndex(this.getTabCount()-2);
        

		changeListenerActive = true;
	}
}
