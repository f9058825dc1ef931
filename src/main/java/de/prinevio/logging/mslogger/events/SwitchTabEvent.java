/*
 * Event whose data is a Direction, one of the two constants FORWARD or BACKWARD, read back by
 * getDirection.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class SwitchTabEvent extends Event {

	public SwitchTabEvent(Direction direction) {
		super(direction);
	}
	
	public Direction getDirection() {
		return (Direction) this.getData();
	}
	
	public enum Direction {
		FORWARD, BACKWARD
	}
	
}
