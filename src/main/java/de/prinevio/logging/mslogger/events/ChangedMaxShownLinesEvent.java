/*
 * Event carrying an int line limit, boxed as Integer in the base data and unboxed by
 * getMaxShownLines.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class ChangedMaxShownLinesEvent extends Event {

	public ChangedMaxShownLinesEvent(int maxShownLines) {
		super(maxShownLines);
	}
	
	public int getMaxShownLines() {
		return (Integer) this.getData();
	}
}
