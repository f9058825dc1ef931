/*
 * Base event with an optional payload, null when none is given.
 */
package de.prinevio.utils.events.simple.domain;

public class Event {
	private Object data;

	public Event() {
	}

	public Event(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
