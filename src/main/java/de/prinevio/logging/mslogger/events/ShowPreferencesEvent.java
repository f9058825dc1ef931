/*
 * Data-less ShowWindowEvent subtype that handlers identify by its class alone.
 */
package de.prinevio.logging.mslogger.events;

public class ShowPreferencesEvent extends ShowWindowEvent {

}
