/*
 * Event holding a long id as its data, returned unboxed by getId.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class CloseTabEvent extends Event {
	
	public CloseTabEvent(long id) {
		super(id);
	}

	public long getId() {
		return (Long) this.getData();
	}
}
