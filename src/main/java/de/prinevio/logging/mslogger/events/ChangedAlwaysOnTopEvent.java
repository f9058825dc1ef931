/*
 * Event carrying a boolean flag, boxed into the base data and unboxed again by getAlwaysOnTop.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class ChangedAlwaysOnTopEvent extends Event {

	public ChangedAlwaysOnTopEvent(boolean alwaysOnTop) {
		super(alwaysOnTop);
	}
	
	public boolean getAlwaysOnTop() {
		return (Boolean) this.getData();
	}
}
