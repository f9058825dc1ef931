/*
 * Event whose single payload is a ConnectionUrl, held as base event data and cast back by
 * getConnectionUrl.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.utils.events.simple.domain.Event;

public class NewConnectionEvent extends Event {
	public NewConnectionEvent(ConnectionUrl connectionUrl) {
		super(connectionUrl);
	}
	
	public ConnectionUrl getConnectionUrl() {
		return (ConnectionUrl) this.getData();
	}
}
