/*
 * XStream fills these fields from the loggingEvent XML element, since there are no setters; level
 * stays a raw string, and sequenceNumber is 0 when its element is absent.
 */
package de.prinevio.logging.mslogger.domain;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The XML body of a JMS log message.
 */
@XStreamAlias("loggingEvent")
public class JmsLoggingEvent {
	private String message;
	private String type;
	private String source;
	private long sequenceNumber;
	private String level;
	private String trace;
	private String thread;

	public String getMessage() {
		return message;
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

	public String getLevel() {
		return level;
	}

	public String getTrace() {
		return trace;
	}

	public String getThread() {
		return thread;
	}
}
