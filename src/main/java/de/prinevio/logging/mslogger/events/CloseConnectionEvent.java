/*
 * Event whose data is a boxed long id, unboxed again by getId.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class CloseConnectionEvent extends Event {
	
	public CloseConnectionEvent(long id) {
		super(id);
	}

	public long getId() {
		return (Long) this.getData();
	}
}
