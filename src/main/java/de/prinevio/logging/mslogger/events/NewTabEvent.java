package de.prinevio.logging.mslogger.events;

import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.utils.events.simple.domain.Event;

/**
 * Requests a new tab, optionally for the given connection url.
 *
 */
public class NewTabEvent extends Event {
	
	public NewTabEvent(ConnectionUrl connectionUrl) {
		super(connectionUrl);
	}
	
	/**
	 * Passes no URL to Event, so this form gives getConnectionUrl nothing of its own to return.
	 */
	public NewTabEvent() {
	}
	
	public ConnectionUrl getConnectionUrl() {
		return (ConnectionUrl) this.getData();
	}
}
