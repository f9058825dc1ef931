// Stand-in for the outside JMX log appender library: the MBean interface the viewer connects to.
package de.prinevio.logging.jmx;

import java.util.List;

import javax.management.Notification;

public interface JmxAppenderMBean {
    List<Notification> getNotificationsInMemory();

    String getRootLogLevel();

    void setRootLogLevel(String level);

    String getJmxLogLevel();

    void setJmxLogLevel(String level);
}
