/*
 * Event without payload; handlers recognise it by its class alone.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class ClearCurrentLoggingTableEvent extends Event {
}
