package de.prinevio.logging.mslogger.events;

import de.prinevio.utils.events.simple.domain.Event;

/**
 * Opens the connection settings window to edit settings for the selected connection.
 *
 */
public class ShowCurrentConnectionSettingsEvent extends Event {
}
