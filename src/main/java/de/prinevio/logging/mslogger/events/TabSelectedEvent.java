/*
 * Event carrying a long id as boxed data, which getId unboxes.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class TabSelectedEvent extends Event {
	
	public TabSelectedEvent(long id) {
		super(id);
	}

	public long getId() {
		return (Long) this.getData();
	}
}
