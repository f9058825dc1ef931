/*
 * Drives the real GUI against a monitored application started once in this JVM. Each test types a
 * JMS or JMX url into the first logging panel, connects, waits for logged messages to appear as
 * table rows and disconnects. Tests run in method-name order and share one main window, because
 * Gui.start creates it only once. Each test must therefore end disconnected for the next one to
 * connect, and the root level changed by the last test stays changed.
 */
package de.prinevio.logging.mslogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prinevio.logging.MonitoredApplication;
import de.prinevio.logging.mslogger.components.comboboxes.SelectLogLevelComboBox;
import de.prinevio.logging.mslogger.components.frames.JmxConnectionSettingsWindow;
import de.prinevio.logging.mslogger.components.frames.MainWindow;
import de.prinevio.logging.mslogger.components.panels.LoggingPanel;
import de.prinevio.logging.mslogger.components.panels.LoggingTabbedPanel;
import de.prinevio.logging.mslogger.events.NotificationEvent;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;

import java.net.ServerSocket;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Connects the program's tabs to the stand-in monitored application, run in this JVM on free
 * loopback ports.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ConnectorsTest {
    private static int jmxPort;
    private static int jmsPort;

    private MainWindow mainWindow;
    private LoggingPanel panel;

    @BeforeAll
    static void startMonitoredApplication() throws Exception {
        // Port 0 lets the system pick free ports; both sockets close before the application binds
        // them.
        try (ServerSocket first = new ServerSocket(0); ServerSocket second = new ServerSocket(0)) {
            jmxPort = first.getLocalPort();
            jmsPort = second.getLocalPort();
        }
        MonitoredApplication.start(jmxPort, jmsPort, "app");
    }

    private void connect(boolean serial, String url) throws Exception {
        SerialNumberHelper.setHasValidatedSerialNumber(serial);
        mainWindow = Gui.start();
        // This is always the first logging panel, the same one in every test.
        panel = Gui.find(mainWindow, LoggingPanel.class, p -> true);
        Gui.onEdt(() -> Gui.find(panel, JTextField.class, f -> true).setText(url));
        Gui.click(panel, "Connect");
        // The first tab's title follows its connection, so it shows the url once connected.
        assertEquals(url, Gui.find(mainWindow, LoggingTabbedPanel.class, t -> true).getTitleAt(0));
    }

    private NotificationEvent row(String message) {
        TableModel model = panel.getLoggingTable().getModel();
        NotificationEvent[] found = new NotificationEvent[1];
        // Polls the table for up to about ten seconds, since rows may appear later; column 2 holds
        // the NotificationEvent, and the last matching row wins.
        Gui.waitUntil(() -> {
            for (int i = 0; i < model.getRowCount(); i++) {
                if (((NotificationEvent) model.getValueAt(i, 2)).getMessage().equals(message)) {
                    found[0] = (NotificationEvent) model.getValueAt(i, 2);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private void disconnect() throws Exception {
        Gui.click(panel, "Disconnect");
        Gui.waitUntil(() -> !panel.isConnected());
        // Disconnecting resets the title to "not connected".
        assertEquals("not connected", Gui.find(mainWindow, LoggingTabbedPanel.class, t -> true).getTitleAt(0));
    }

    @Test
    void jmsTabShowsTheLoggedEvents() throws Exception {
        connect(true, "jms://127.0.0.1:" + jmsPort + "/app");
        // The logged text "ERROR! queue stuck" is expected back as the message "queue stuck" at
        // level ERROR.
        MonitoredApplication.log("ERROR! queue stuck");
        NotificationEvent event = row("queue stuck");
        assertEquals(Level.ERROR, event.getLevel());
        assertEquals("main", event.getThread());
        assertTrue(event.getTrace().startsWith("java.lang.Exception: queue stuck\n\tat "), event.getTrace());
        Gui.onEdt(Gui.menuItem(mainWindow, "Connection settings")::doClick);
        // Flushing lets anything the click queued run before the check that no JMX settings window
        // shows for a JMS tab.
        Gui.flush();
        assertNull(Gui.find(null, JmxConnectionSettingsWindow.class, w -> w.isShowing()));
        disconnect();
    }

    @Test
    void jmxTabShowsHeldThenLiveNotificationsAndDisconnects() throws Exception {
        // This is logged before the JMX connection exists; the test expects it to appear after
        // connecting anyway.
        MonitoredApplication.log("WARN held back");
        connect(false, "jmx://127.0.0.1:" + jmxPort + "/app");
        assertEquals(Level.WARN, row("held back").getLevel());

        MonitoredApplication.log("ERROR! disk full");
        NotificationEvent event = row("disk full");
        assertEquals(Level.ERROR, event.getLevel());
        assertEquals("main", event.getThread());
        assertEquals(MonitoredApplication.class.getName(), event.getSource());
        assertTrue(event.getTrace().startsWith("java.lang.Exception: disk full\n\tat "), event.getTrace());
        disconnect();
    }

    @Test
    void rootAndAppenderLevelsAreSetFromTheConnectionSettings() throws Exception {
        connect(true, "jmx://127.0.0.1:" + jmxPort + "/app");
        // invokeLater does not wait for the click, so a modal dialog it opens cannot block the
        // test; Gui.dialog then waits for the window.
        SwingUtilities.invokeLater(Gui.menuItem(mainWindow, "Connection settings")::doClick);
        JmxConnectionSettingsWindow window = Gui.dialog(JmxConnectionSettingsWindow.class);
        SelectLogLevelComboBox rootLevel = Gui.find(window, SelectLogLevelComboBox.class, c -> true);
        assertEquals(Level.DEBUG, rootLevel.getSelectedLevel());
        Gui.onEdt(() -> rootLevel.setSelectedLevel(Level.WARN));
        Gui.click(window, "OK");
        // The application runs in this JVM, so the setting shows on this JVM's root logger.
        assertEquals(Level.WARN, Logger.getRootLogger().getLevel());

        MonitoredApplication.log("INFO filtered");
        MonitoredApplication.log("WARN passes");
        // INFO is below WARN; waiting for the later "passes" row gives the earlier message time to
        // arrive, had it passed the filter.
        row("passes");
        TableModel model = panel.getLoggingTable().getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            assertTrue(!model.getValueAt(i, 2).toString().equals("filtered"));
        }
        disconnect();
    }
}
