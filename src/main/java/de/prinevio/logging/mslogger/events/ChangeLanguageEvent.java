/*
 * Event carrying a language string as its data, read back by getLanguage through a cast.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class ChangeLanguageEvent extends Event {

	public ChangeLanguageEvent(String language) {
		super(language);
	}
	
	public String getLanguage() {
		return (String) this.getData();
	}
}
