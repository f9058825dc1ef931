/*
 * Event with no payload; handlers act on its class alone.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class ToggleFavoritesVisibilityEvent extends Event {

}
