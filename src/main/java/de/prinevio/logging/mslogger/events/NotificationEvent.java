/*
 * Record of one received log entry, tagged with a long id. The message text travels as the base
 * event data and is what both getMessage and toString return; the remaining details, including a
 * log4j Level, sit in fields that only the constructor sets and that getters expose.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

import org.apache.log4j.Level;

public class NotificationEvent extends Event {
	private long id;
	private long timeStamp;
	private String type;
	private String source;
	private long sequenceNumber;
	private Level level;
	private String trace;
	private String thread;

	public NotificationEvent(long id, long timeStamp,
			String message, String type, String source, long sequenceNumber,
			Level level, String trace, String thread) {
		super(message);
		this.id = id;
		this.timeStamp = timeStamp;
		this.type = type;
		this.source = source;
		this.sequenceNumber = sequenceNumber;
		this.level = level;
		this.trace = trace;
		this.thread = thread;
	}

	public long getId() {
		return id;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getMessage() {
		return (String) this.getData();
	}

	public String getType() {
		return type;
	}

	public String getSource() {
		return source;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public Level getLevel() {
		return level;
	}

	public String getTrace() {
		return trace;
	}

	public String getThread() {
		return thread;
	}

	@Override
	public String toString() {
		// Returning only the message means any display that renders the event as a string shows
		// the message text and none of the other fields.
		return (String) this.getData();
	}
}
