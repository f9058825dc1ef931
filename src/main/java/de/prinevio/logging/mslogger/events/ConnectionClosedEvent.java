/*
 * Event whose data is a long id, boxed on construction and unboxed by getId.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class ConnectionClosedEvent extends Event {
	public ConnectionClosedEvent(long id) {
		super(id);
	}

	public long getId() {
		return (Long) this.getData();
	}
}
