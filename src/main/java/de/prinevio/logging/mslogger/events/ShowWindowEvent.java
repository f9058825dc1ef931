/*
 * Base for window-showing events, built either without data or with an arbitrary data object.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class ShowWindowEvent extends Event {

	public ShowWindowEvent() {
		super();
	}
	
	public ShowWindowEvent(Object data) {
		super(data);
	}
}
