package de.prinevio.logging.mslogger.domain;

import de.prinevio.logging.mslogger.connectors.Connector;
import de.prinevio.logging.mslogger.connectors.JmsConnector;
import de.prinevio.logging.mslogger.connectors.JmxConnector;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;

import java.lang.reflect.Constructor;

public enum ConnectionType {
	JMX("jmx", "[\\d.]+:\\d+/.+", JmxConnector.class),
	JMS("jms", "[\\d.]+:\\d+/.+", JmsConnector.class);
	
	private String prefix = null;
	private String pattern = null;
	private Class<?> connectorClass = null;
	
	private ConnectionType(String prefix, String pattern, Class<?> connectorClass) {
		this.prefix = prefix;
		this.pattern = pattern;
		this.connectorClass = connectorClass;
	}
	
	public Connector getNewConnectorInstance(long id) throws Exception {
		// Needs a public constructor taking a primitive long; if it is missing, the reflection
		// exception reaches the caller.
		final Constructor<?> constructor = connectorClass.getConstructor(long.class);
		return (Connector) constructor.newInstance(id);
	}
	
	public boolean applies(String path) {
		return path.matches("^" + prefix + ":\\/\\/" + pattern + "$");
	}

	public String getPrefix() {
		return prefix;
	}

	public static ConnectionType fromPath(String path) {
		if (SerialNumberHelper.hasValidatedSerialNumber()) {
			for (ConnectionType connectionType : ConnectionType.values()) {
				if (connectionType.applies(path)) {
					return connectionType;
				}
			}
			return null;
		}
		
		// Without a valid serialnumber, we only allow JMX!
		if (JMX.applies(path)) {
			return JMX;
		}
		
		return null;
	}
}
