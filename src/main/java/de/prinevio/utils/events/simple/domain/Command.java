/*
 * An Event subtype whose constructors just pass optional data to Event's.
 */
package de.prinevio.utils.events.simple.domain;

public class Command extends Event {
	public Command() {
		super();
	}
	
	public Command(Object data) {
		super(data);
	}
}
