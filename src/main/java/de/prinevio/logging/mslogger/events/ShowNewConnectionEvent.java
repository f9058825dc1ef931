/*
 * ShowWindowEvent subtype without data, told apart only by its class.
 */
package de.prinevio.logging.mslogger.events;

public class ShowNewConnectionEvent extends ShowWindowEvent {

}
