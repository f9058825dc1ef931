/*
 * ShowWindowEvent subtype carrying a JmxConnector as data; getConnector casts it back to that
 * type.
 */
package de.prinevio.logging.mslogger.events;

import de.prinevio.logging.mslogger.connectors.JmxConnector;

public class ShowJmxConnectionSettingsEvent extends ShowWindowEvent {
	
	public ShowJmxConnectionSettingsEvent(JmxConnector jmxConnector) {
		super(jmxConnector);
	}
	
	public JmxConnector getConnector() {
		return (JmxConnector) this.getData();
	}
}
