// Stand-in for the JMS output of the outside logging library: a log4j appender that sends every
// logging event as an XML text message to the topic com.avides.logging.<id> of a broker.
package de.prinevio.logging.jms;

import de.prinevio.logging.jmx.JmxAppender;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.LoggingEvent;

public class JmsAppender extends AppenderSkeleton {
    private Connection connection;

    private Session session;

    private MessageProducer producer;

    private long sequenceNumber;

    public JmsAppender(String brokerUrl, String id) throws JMSException {
        connection = new ActiveMQConnectionFactory(brokerUrl).createConnection();
        connection.start();
        session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        producer = session.createProducer(session.createTopic("com.avides.logging." + id));
    }

    @Override
    protected void append(LoggingEvent event) {
        StringBuilder xml = new StringBuilder("<loggingEvent>");
        element(xml, "message", event.getRenderedMessage());
        element(xml, "type", JmxAppender.NOTIFICATION_TYPE);
        element(xml, "source", event.getLoggerName());
        element(xml, "sequenceNumber", ++sequenceNumber);
        element(xml, "level", event.getLevel());
        if (event.getThrowableStrRep() != null) {
            element(xml, "trace", String.join("\n", event.getThrowableStrRep()));
        }
        element(xml, "thread", event.getThreadName());
        xml.append("</loggingEvent>");
        try {
            producer.send(session.createTextMessage(xml.toString()));
        } catch (JMSException e) {
            errorHandler.error(e.getMessage(), e, ErrorCode.WRITE_FAILURE);
        }
    }

    private static void element(StringBuilder xml, String name, Object value) {
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        xml.append('<').append(name).append('>').append(text).append("</").append(name).append('>');
    }

    public boolean requiresLayout() {
        return false;
    }

    public void close() {
        try {
            connection.close();
        } catch (JMSException e) {
            errorHandler.error(e.getMessage(), e, ErrorCode.CLOSE_FAILURE);
        }
    }
}
