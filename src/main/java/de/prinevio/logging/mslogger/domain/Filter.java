/*
 * Plain mutable pair of a message text and a log level, both null until set.
 */
package de.prinevio.logging.mslogger.domain;

import org.apache.log4j.Level;

public class Filter {
	private String message;
	private Level level;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}
}
