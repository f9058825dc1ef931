// Stand-in for the outside JMX log appender library: the name an appender is registered under.
package de.prinevio.logging.jmx.domain;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class MBeanName {
    public static ObjectName getObjectName(String id) throws MalformedObjectNameException {
        return new ObjectName("de.prinevio.logging.jmx:type=JmxAppender,id=" + ObjectName.quote(id));
    }
}
