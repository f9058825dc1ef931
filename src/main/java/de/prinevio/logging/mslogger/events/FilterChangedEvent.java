/*
 * Event pairing a long id, kept in its own field, with a Filter passed as the base event data.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.logging.mslogger.domain.Filter;
import de.prinevio.utils.events.simple.domain.Event;

public class FilterChangedEvent extends Event {
	private long id;

	public FilterChangedEvent(long id, Filter filter) {
		super(filter);
		this.id = id;
	}

	public Filter getFilter() {
		return (Filter) this.getData();
	}

	public long getId() {
		return id;
	}
}
