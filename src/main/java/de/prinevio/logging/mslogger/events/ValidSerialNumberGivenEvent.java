/*
 * Event built with no data, so subscribers respond to its type only.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class ValidSerialNumberGivenEvent extends Event {

	public ValidSerialNumberGivenEvent() {
	}
	
}
