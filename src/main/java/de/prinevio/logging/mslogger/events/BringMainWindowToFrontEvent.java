package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

/**
 * 
 * This event brings the primary stage in front of all other windows
 *
 */
public class BringMainWindowToFrontEvent extends Event {

}
