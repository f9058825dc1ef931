/*
 * Event with no payload, so handlers tell it apart only by its class.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class AddCurrentTabToFavoritesEvent extends Event {
}
