// Stand-in for the outside JMX log appender library: a log4j appender that is the MBean behind
// JmxAppenderMBean and sends every logging event to its listeners as a JMX notification.
package de.prinevio.logging.jmx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

public class JmxAppender extends AppenderSkeleton implements JmxAppenderMBean, NotificationEmitter {
    public static final String NOTIFICATION_TYPE = "log4j.loggingEvent";

    /** How many of the most recent notifications are kept for getNotificationsInMemory. */
    public static final int NOTIFICATIONS_IN_MEMORY = 100;

    private NotificationBroadcasterSupport broadcaster = new NotificationBroadcasterSupport();

    private LinkedList<Notification> notificationsInMemory = new LinkedList<Notification>();

    private long sequenceNumber;

    @Override
    protected synchronized void append(LoggingEvent event) {
        Notification notification = new Notification(NOTIFICATION_TYPE, event.getLoggerName(), ++sequenceNumber, event.getTimeStamp(),
                event.getRenderedMessage());
        Map<String, String> userData = new HashMap<String, String>();
        userData.put("level", event.getLevel().toString());
        userData.put("thread", event.getThreadName());
        if (event.getThrowableStrRep() != null) {
            userData.put("trace", String.join("\n", event.getThrowableStrRep()));
        }
        notification.setUserData(userData);
        notificationsInMemory.add(notification);
        if (notificationsInMemory.size() > NOTIFICATIONS_IN_MEMORY) {
            notificationsInMemory.removeFirst();
        }
        broadcaster.sendNotification(notification);
    }

    public synchronized List<Notification> getNotificationsInMemory() {
        return new ArrayList<Notification>(notificationsInMemory);
    }

    public String getRootLogLevel() {
        return Logger.getRootLogger().getLevel().toString();
    }

    public void setRootLogLevel(String level) {
        Logger.getRootLogger().setLevel(Level.toLevel(level));
    }

    public String getJmxLogLevel() {
        return getThreshold() == null ? Level.ALL.toString() : getThreshold().toString();
    }

    public void setJmxLogLevel(String level) {
        setThreshold(Level.toLevel(level));
    }

    public boolean requiresLayout() {
        return false;
    }

    public void close() {
    }

    public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
        broadcaster.addNotificationListener(listener, filter, handback);
    }

    public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
        broadcaster.removeNotificationListener(listener);
    }

    public void removeNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback)
            throws ListenerNotFoundException {
        broadcaster.removeNotificationListener(listener, filter, handback);
    }

    public MBeanNotificationInfo[] getNotificationInfo() {
        return new MBeanNotificationInfo[] { new MBeanNotificationInfo(new String[] { NOTIFICATION_TYPE }, Notification.class.getName(),
                "a logging event") };
    }
}
