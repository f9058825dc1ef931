/*
 * Event pairing a connection id with a ConnectionUrl: the URL travels as the base event data,
 * while the id sits in its own field.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.utils.events.simple.domain.Event;

public class ConnectionEstablishedEvent extends Event {
	private long id;

	public ConnectionEstablishedEvent(long id, ConnectionUrl connectionUrl) {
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
