/*
 * Event pairing a long id in its own field with a boolean follow flag stored as boxed base data.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class FollowStateChangedEvent extends Event {
	private long id;

	public FollowStateChangedEvent(long id, boolean follow) {
		super(follow);
		this.id = id;
	}

	public boolean getFollow() {
		return (Boolean) this.getData();
	}

	public long getId() {
		return id;
	}
}
