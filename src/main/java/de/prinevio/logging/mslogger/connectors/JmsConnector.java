/*
 * Subscribes to an ActiveMQ topic over TCP and turns each XML text message into a
 * NotificationEvent for the table with the same id. connect takes host:port and the topic suffix
 * from the URL, starts the connection, attaches listeners, then publishes a clear and an
 * established event; any failure publishes CloseConnectionEvent and an ErrorEvent instead. Both
 * the CloseConnectionEvent handler and the connection's exception listener run disconnect.
 * disconnect detaches the listeners, closes the connection, unsubscribes and publishes
 * ConnectionClosedEvent.
 */
package de.prinevio.logging.mslogger.connectors;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.logging.mslogger.domain.JmsLoggingEvent;
import de.prinevio.logging.mslogger.events.ClearLoggingTableEvent;
import de.prinevio.logging.mslogger.events.CloseConnectionEvent;
import de.prinevio.logging.mslogger.events.ConnectionClosedEvent;
import de.prinevio.logging.mslogger.events.ConnectionEstablishedEvent;
import de.prinevio.logging.mslogger.events.ErrorEvent;
import de.prinevio.logging.mslogger.events.NotificationEvent;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;
import de.prinevio.utils.events.simple.domain.Event;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Level;

public class JmsConnector implements Connector {
    private Connection connection;
    
    private MessageConsumer consumer;
    
    private long id;
    
    private static Log log = LogFactory.getLog(JmsConnector.class);
    
    private XStream xStream;
    
    public JmsConnector(long id) {
        this.id = id;
        // All types are denied by default. Only null, primitives, JmsLoggingEvent and String may
        // be created, and JmsLoggingEvent's annotations define its XML mapping.
        xStream = new XStream();
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.allowTypes(new Class[] { JmsLoggingEvent.class, String.class });
        xStream.processAnnotations(JmsLoggingEvent.class);
        SimpleEventQueue.subscribe(this);
    }
    
    @Override
    public Event getShowConnectionSettingsEvent() {
        return null;
    }
    
    public void connect(ConnectionUrl connectionUrl) {
        try {
            ConnectionFactory connectionFactory = new ActiveMQConnectionFactory("tcp://" + getHostAndPort(connectionUrl));
            connection = connectionFactory.createConnection();
            // Connection errors reported to this listener run disconnect.
            connection.setExceptionListener(new JmsLoggingExceptionListener());
            connection.start();
            // The session is non-transacted and auto-acknowledging, so each message is
            // acknowledged once onMessage returns.
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            Destination destination = session.createTopic("com.avides.logging." + getDestination(connectionUrl));
            consumer = session.createConsumer(destination);
            consumer.setMessageListener(new JmsLoggingMessageListener());
            // The clear is published before the established event, so the table starts empty for
            // this connection.
            SimpleEventQueue.publish(new ClearLoggingTableEvent(id));
            SimpleEventQueue.publish(new ConnectionEstablishedEvent(id, connectionUrl));
        } catch (Exception e) {
            log.warn(e.getMessage(), e);
            // Delivered to this connector's own subscription, so disconnect closes whatever was
            // opened before the failure.
            SimpleEventQueue.publish(new CloseConnectionEvent(id));
            SimpleEventQueue.publish(new ErrorEvent(ErrorEvent.ErrorCode.CONNECTION_COULD_NOT_BE_ESTABLISHED, connectionUrl));
        }
    }
    
    @Processing(CloseConnectionEvent.class)
    public void process(CloseConnectionEvent event) {
        if (event.getId() == id) {
            disconnect();
        }
    }
    
    /**
     * The listeners are cleared before closing. A JMSException from any step is swallowed, so the
     * unsubscribe and ConnectionClosedEvent at the end are still reached.
     */
    private void disconnect() {
        // connection and consumer stay null when connecting failed early
        if (connection != null) {
            try {
                connection.setExceptionListener(null);
            } catch (JMSException e1) {
                // no need to do anything
            }
        }
        if (consumer != null) {
            try {
                consumer.setMessageListener(null);
            } catch (JMSException e1) {
                // no need to do anything
            }
        }
        if (connection != null) {
            try {
                connection.close();
            } catch (JMSException e) {
                // no need to do anything
            }
        }
        SimpleEventQueue.unsubscribe(this);
        SimpleEventQueue.publish(new ConnectionClosedEvent(id));
    }
    
    private String getHostAndPort(ConnectionUrl connectionUrl) {
        // Drops the first slash and everything after it: "host:1234/app" gives "host:1234". A
        // trailing slash with nothing after it does not match and is kept.
        return connectionUrl.getPathWithoutType().replaceAll("/.+$", "");
    }
    
    private String getDestination(ConnectionUrl connectionUrl) {
        // Keeps only what follows the last slash: "host:1234/app" gives "app". A path without a
        // slash is returned whole.
        return connectionUrl.getPathWithoutType().replaceAll("^.*/", "");
    }
    
    private class JmsLoggingExceptionListener implements ExceptionListener {
        public void onException(JMSException exception) {
            disconnect();
        }
    }
    
    private class JmsLoggingMessageListener implements MessageListener {
        public void onMessage(Message message) {
            // Non-text messages are ignored.
            if (TextMessage.class.isAssignableFrom(message.getClass())) {
                TextMessage textMessage = (TextMessage) message;
                // Errors from parsing or publishing are only logged, so the listener keeps
                // handling later messages. The timestamp comes from the JMS header, not the
                // payload, and Level.toLevel falls back to DEBUG for an unknown level string.
                try {
                    JmsLoggingEvent event = (JmsLoggingEvent) xStream.fromXML(textMessage.getText());
                    SimpleEventQueue.publish(new NotificationEvent(id, textMessage.getJMSTimestamp(), event.getMessage(), event.getType(), event.getSource(), event
                            .getSequenceNumber(), Level.toLevel(event.getLevel()), event.getTrace(), event.getThread()));
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }
}
