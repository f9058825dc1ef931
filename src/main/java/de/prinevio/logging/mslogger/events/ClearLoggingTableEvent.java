/*
 * Event carrying a long id as its data; getId unboxes it from Long.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class ClearLoggingTableEvent extends Event {
	
	public ClearLoggingTableEvent(long id) {
		super(id);
	}

	public long getId() {
		return (Long) this.getData();
	}
}
