/*
 * Data-less event; subscribers react to its type and nothing else.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

public class CloseCurrentTabEvent extends Event {
}
