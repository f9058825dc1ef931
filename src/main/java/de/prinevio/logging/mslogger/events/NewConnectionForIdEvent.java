/*
 * Event pairing a long id with a ConnectionUrl: the URL is the base event data and is cast back by
 * getConnectionUrl, while the id is kept in a separate field.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.utils.events.simple.domain.Event;

public class NewConnectionForIdEvent extends Event {
	private long id;
	
	public NewConnectionForIdEvent(long id, ConnectionUrl connectionUrl) {
		super(connectionUrl);
		this.id = id;
	}
	
	public ConnectionUrl getConnectionUrl() {
		return (ConnectionUrl) this.getData();
	}

	public long getId() {
		return id;
	}
}
