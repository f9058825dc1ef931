/*
 * Event with no payload, distinguished by handlers solely through its class.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class ConnectAllFavoritesEvent extends Event {
}
