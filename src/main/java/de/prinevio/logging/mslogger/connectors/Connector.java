/*
 * Contract for a log source: connect to a ConnectionUrl and supply an event for its settings.
 */
package de.prinevio.logging.mslogger.connectors;

import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.utils.events.simple.domain.Event;

public interface Connector {
    void connect(ConnectionUrl connectionUrl);
    
    Event getShowConnectionSettingsEvent();
}
