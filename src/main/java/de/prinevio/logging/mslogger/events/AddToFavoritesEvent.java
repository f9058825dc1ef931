/*
 * Event whose only payload is a ConnectionUrl, stored as the base event data and cast back by
 * getConnectionUrl.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.utils.events.simple.domain.Event;

public class AddToFavoritesEvent extends Event {
	public AddToFavoritesEvent(ConnectionUrl connectionUrl) {
		super(connectionUrl);
	}
	
	public ConnectionUrl getConnectionUrl() {
		return (ConnectionUrl) this.getData();
	}
}
