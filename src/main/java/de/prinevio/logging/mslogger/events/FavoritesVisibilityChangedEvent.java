/*
 * Event carrying a boolean visibility flag as boxed data, unboxed by getVisibility.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class FavoritesVisibilityChangedEvent extends Event {

	public FavoritesVisibilityChangedEvent(boolean visible) {
		super(visible);
	}
	
	public boolean getVisibility() {
		return (Boolean) this.getData();
	}
}
