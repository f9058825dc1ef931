/*
 * Connects over JMX/RMI to a remote appender MBean. It first replays the notifications the MBean
 * holds in memory, then forwards each new notification as a NotificationEvent for the table with
 * the same id. connect builds the service URL from host:port, registers a connection listener,
 * creates an MBean proxy and a notification listener, clears the table, replays, and publishes
 * ConnectionEstablishedEvent. Any failure leads to CloseConnectionEvent and an ErrorEvent. The
 * connector, connection and listener fields are shared by connect, disconnect and the
 * closed-notification cleanup.
 */
package de.prinevio.logging.mslogger.connectors;

import de.prinevio.logging.jmx.JmxAppenderMBean;
import de.prinevio.logging.jmx.domain.MBeanName;
import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.logging.mslogger.events.ClearLoggingTableEvent;
import de.prinevio.logging.mslogger.events.CloseConnectionEvent;
import de.prinevio.logging.mslogger.events.ConnectionClosedEvent;
import de.prinevio.logging.mslogger.events.ConnectionEstablishedEvent;
import de.prinevio.logging.mslogger.events.ErrorEvent;
import de.prinevio.logging.mslogger.events.NotificationEvent;
import de.prinevio.logging.mslogger.events.ShowJmxConnectionSettingsEvent;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;
import de.prinevio.utils.events.simple.domain.Event;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.JMX;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Level;

/**
 * disconnect only closes the connector. Unsubscribing and ConnectionClosedEvent come from the
 * "jmx.remote.connection.closed" notification, or from disconnect when connect failed before a
 * connector existed.
 */
public class JmxConnector implements Connector {
    private static Log             log = LogFactory.getLog(JmxConnector.class);

    private JMXConnector           jmxConnector;

    private MBeanServerConnection  connection;

    private JmxAppenderMBean       jmxAppender;

    private ObjectName             objectName;

    private JmxConnectionNotificationListener jmxConnectionNotificationListener;

    private JmxNotificationListener jmxNotificationListener;

    private long                   id;

    public JmxConnector(long id) {
        this.id = id;
        SimpleEventQueue.subscribe(this);
    }

    public void connect(ConnectionUrl connectionUrl) {
        try {
            JMXServiceURL url = new JMXServiceURL(String.format("service:jmx:rmi:///jndi/rmi://%1$s/jmxrmi", getHostAndPort(connectionUrl)));
            jmxConnector = JMXConnectorFactory.connect(url);
            jmxConnectionNotificationListener = new JmxConnectionNotificationListener();
            // Registered right after connecting, so a later close reaches
            // JmxConnectionNotificationListener and runs the cleanup.
            jmxConnector.addConnectionNotificationListener(jmxConnectionNotificationListener, null, null);
            connection = jmxConnector.getMBeanServerConnection();
            objectName = MBeanName.getObjectName(getId(connectionUrl));
            // The last argument makes the proxy also act as a NotificationEmitter.
            jmxAppender = JMX.newMBeanProxy(connection, objectName, JmxAppenderMBean.class, true);
            jmxNotificationListener = new JmxNotificationListener();
            connection.addNotificationListener(objectName, jmxNotificationListener, null, null);
            SimpleEventQueue.publish(new ClearLoggingTableEvent(id));
            // A checked exception the MBean interface does not declare surfaces through the proxy
            // as an UndeclaredThrowableException. It is only logged, and the connection still
            // counts as established.
            try {
                List<Notification> persistedNotifications = new ArrayList<Notification>(jmxAppender.getNotificationsInMemory());
                for (Notification notification : persistedNotifications) {
                    SimpleEventQueue.publish(getNotificationEvent(notification));
                }
            } catch (UndeclaredThrowableException e) {
                log.warn(e.getMessage(), e);
            }
            SimpleEventQueue.publish(new ConnectionEstablishedEvent(id, connectionUrl));
        } catch (Exception e) {
            log.warn(e.getMessage(), e);
            // Handled by this connector's own subscription, so disconnect runs for the partly
            // opened connection.
            SimpleEventQueue.publish(new CloseConnectionEvent(id));
            SimpleEventQueue.publish(new ErrorEvent(ErrorEvent.ErrorCode.CONNECTION_COULD_NOT_BE_ESTABLISHED, connectionUrl));
        }
    }

    /**
     * The user data must be a map holding "level", "trace" and "thread"; a null map throws a
     * NullPointerException. A missing level passes null to Level.toLevel, which yields DEBUG.
     */
    private NotificationEvent getNotificationEvent(Notification notification) {
        @SuppressWarnings("unchecked")
        Map<String, String> userData = (Map<String, String>) notification.getUserData();
        return new NotificationEvent(id, notification.getTimeStamp(), notification.getMessage(), notification.getType(), notification.getSource().toString(), notification
                .getSequenceNumber(), Level.toLevel(userData.get("level")), userData.get("trace"), userData.get("thread"));
    }

    @Processing(CloseConnectionEvent.class)
    public void process(CloseConnectionEvent event) {
        if (event.getId() == id) {
            disconnect();
        }
    }

    @Override
    public Event getShowConnectionSettingsEvent() {
        // Carries this connector, so handlers of the event can reach it and its getJmxAppender
        // proxy.
        return new ShowJmxConnectionSettingsEvent(this);
    }

    public JmxAppenderMBean getJmxAppender() {
        return jmxAppender;
    }

    private void disconnect() {
        // After an early connect failure there is no connector whose closed notification could
        // clean up, so it is done here.
        if (jmxConnector == null) {
            SimpleEventQueue.unsubscribe(this);
            SimpleEventQueue.publish(new ConnectionClosedEvent(id));
            return;
        }
        // Exceptions from close are ignored.
        try {
            jmxConnector.close();
        } catch (Exception e) {
            // no need to do anything
        }
    }

    private String getHostAndPort(ConnectionUrl connectionUrl) {
        // Drops the first slash and everything after it: "host:9999/app" gives "host:9999".
        return connectionUrl.getPathWithoutType().replaceAll("/.+$", "");
    }

    private String getId(ConnectionUrl connectionUrl) {
        // Keeps only what follows the last slash, here the name passed to MBeanName.getObjectName:
        // "host:9999/app" gives "app".
        return connectionUrl.getPathWithoutType().replaceAll("^.*/", "");
    }

    /**
     * Only the closed notification type is acted on. Both listeners are removed first, with errors
     * ignored, and then the connector unsubscribes and announces the close.
     */
    private class JmxConnectionNotificationListener implements NotificationListener {
        public void handleNotification(Notification notification, Object data) {
            if (notification.getType().equals("jmx.remote.connection.closed")) {
                try {
                    jmxConnector.removeConnectionNotificationListener(jmxConnectionNotificationListener);
                } catch (ListenerNotFoundException e) {
                    // no need to do anything
                }
                try {
                    connection.removeNotificationListener(objectName, jmxNotificationListener);
                } catch (Exception e) {
                    // no need to do anything
                }
                SimpleEventQueue.unsubscribe(JmxConnector.this);
                SimpleEventQueue.publish(new ConnectionClosedEvent(id));
            }
        }
    }

    /**
     * Every notification from the appender MBean, registered without filter or handback, becomes a
     * NotificationEvent.
     */
    private class JmxNotificationListener implements NotificationListener {
        public void handleNotification(Notification notification, Object data) {
            SimpleEventQueue.publish(getNotificationEvent(notification));
        }
    }
}
