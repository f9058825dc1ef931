/*
 * Event carrying an error message that is localised once at construction and returned unchanged by
 * getMessage.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.utils.events.simple.domain.Event;

public class ErrorEvent extends Event {

	public ErrorEvent(ErrorCode errorCode, Object... args) {
		// The key is error. plus the constant name, e.g. error.INVALID_SERIALNUMBER_GIVEN; its
		// text serves as a String.format pattern filled with args.
		super(String.format(LanguageHelper.getText("error." + errorCode.name()), args));
	}

	public String getMessage() {
		return (String) this.getData();
	}

	public enum ErrorCode {
		CONNECTION_COULD_NOT_BE_ESTABLISHED,
		INVALID_CONNECTION_URL_GIVEN, INVALID_MAX_SHOWN_LINES_GIVEN,
		TOO_BIG_MAX_SHOWN_LINES_GIVEN, INVALID_SERIALNUMBER_GIVEN
	}
}
