// Stand-in for an application that the viewer monitors: it runs the JMX appender and the JMS output
// on 127.0.0.1 and logs each line read from standard input.
package de.prinevio.logging;

import de.prinevio.logging.jms.JmsAppender;
import de.prinevio.logging.jmx.JmxAppender;
import de.prinevio.logging.jmx.domain.MBeanName;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.rmi.registry.LocateRegistry;

import javax.management.MBeanServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.activemq.broker.BrokerService;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Arguments: JMX port, JMS port, id. Each input line "LEVEL message" (for example "ERROR disk full")
 * is logged at that level; "LEVEL! message" logs the message with an exception, so that a trace
 * travels too. A line without a level is logged at INFO. It runs until its input ends.
 */
public class MonitoredApplication {
    private static Logger logger = Logger.getLogger(MonitoredApplication.class);

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2]);
        System.out.println("jmx://127.0.0.1:" + args[0] + "/" + args[2] + " and jms://127.0.0.1:" + args[1] + "/" + args[2] + " are ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            log(line);
        }
        System.exit(0);
    }

    public static void start(int jmxPort, int jmsPort, String id) throws Exception {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        LocateRegistry.createRegistry(jmxPort);
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        JmxAppender jmxAppender = new JmxAppender();
        server.registerMBean(jmxAppender, MBeanName.getObjectName(id));
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + jmxPort + "/jmxrmi");
        JMXConnectorServerFactory.newJMXConnectorServer(url, null, server).start();

        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector("tcp://127.0.0.1:" + jmsPort);
        broker.start();

        Logger.getRootLogger().addAppender(jmxAppender);
        Logger.getRootLogger().addAppender(new JmsAppender("tcp://127.0.0.1:" + jmsPort, id));
    }

    public static void log(String line) {
        String[] parts = line.split(" ", 2);
        Level level = Level.toLevel(parts[0].replace("!", ""), null);
        if (level == null) {
            logger.info(line);
        } else {
            String message = parts.length > 1 ? parts[1] : "";
            logger.log(level, message, parts[0].endsWith("!") ? new Exception(message) : null);
        }
    }
}
