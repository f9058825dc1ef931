/*
 * Event built without data, so handlers react to its type alone.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class LanguageChangedEvent extends Event {

	public LanguageChangedEvent() {
	}
	
}
