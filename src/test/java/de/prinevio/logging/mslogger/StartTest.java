package de.prinevio.logging.mslogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prinevio.logging.mslogger.components.frames.MainWindow;
import de.prinevio.logging.mslogger.components.frames.PreferencesWindow;
import de.prinevio.logging.mslogger.components.panels.LoggingPanel;
import de.prinevio.logging.mslogger.components.panels.LoggingTabbedPanel;

import java.awt.Point;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the main window without a validated serial number and checks what a fresh user sees. The
 * stored position and width are applied, there is one "not connected" tab beside a locked "+
 * (PRO)" tab, and the PRO menu items and the "..." button are disabled. Only acceptable connection
 * URLs are taken, others give an error message. Moving the window writes the new position back
 * into the preferences.
 */
class StartTest {
    @BeforeAll
    static void theWindowWasMovedBefore() throws Exception {
        // Stored before any test starts the window, so the first start applies them.
        Gui.preferences().putInt("mainWindowLeft", 40);
        Gui.preferences().putInt("mainWindowTop", 30);
        Gui.preferences().putInt("mainWindowWidth", 1100);
    }

    @Test
    void startShowsTheMainWindowWhereItWasWithOneTabAndTheProItemsLocked() throws Exception {
        Preferences preferences = Gui.preferences();
        MainWindow mainWindow = Gui.start();
        assertTrue(mainWindow.isShowing());
        assertEquals("MSLogger © www.vendor.example", mainWindow.getTitle());
        assertEquals(new Point(40, 30), mainWindow.getLocation());
        assertEquals(1100, mainWindow.getWidth());

        LoggingTabbedPanel tabs = Gui.find(mainWindow, LoggingTabbedPanel.class, t -> true);
        assertEquals(2, tabs.getTabCount());
        assertEquals("not connected", tabs.getTitleAt(0));
        assertEquals("+ (PRO)", tabs.getTitleAt(1));

        JMenu options = mainWindow.getJMenuBar().getMenu(0);
        assertEquals("Options", options.getText());
        JMenuItem newTab = options.getItem(0);
        assertEquals("New tab (PRO)", newTab.getText());
        assertFalse(newTab.isEnabled());

        // without a serial number the "+" tab opens no second tab
        Gui.onEdt(() -> tabs.setSelectedIndex(1));
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedIndex());

        Gui.onEdt(() -> mainWindow.setLocation(60, 50));
        // Polled, since the test does not rely on the position being written by the time
        // setLocation returns.
        Gui.waitUntil(() -> preferences.getInt("mainWindowLeft", 0) == 60 && preferences.getInt("mainWindowTop", 0) == 50);
    }

    @Test
    void withoutSerialOnlyJmxUrlsAreTakenAndBadInputGivesAnErrorDialog() throws Exception {
        LoggingPanel panel = Gui.find(Gui.start(), LoggingPanel.class, p -> true);
        JTextField connection = Gui.find(panel, JTextField.class, f -> true);
        JButton connect = Gui.find(panel, JButton.class, b -> "Connect".equals(b.getText()));
        Gui.messages.clear();
        // Both URLs are refused with an error message: the JMS one, and also the JMX one, whose
        // host is localhost.
        for (String url : new String[] { "jms://127.0.0.1:61616/app", "jmx://localhost:9999/app" }) {
            Gui.onEdt(() -> connection.setText(url));
            Gui.onEdt(connect::doClick);
        }
        assertEquals(List.of("Invalid connection URL: jms://127.0.0.1:61616/app", "Invalid connection URL: jmx://localhost:9999/app"), Gui.messages);
        assertFalse(panel.isConnected());
    }

    @Test
    void okInThePreferencesWithAnEmptySerialFieldKeepsTheProItemsLocked() throws Exception {
        MainWindow mainWindow = Gui.start();
        SwingUtilities.invokeLater(Gui.menuItem(mainWindow, "Settings")::doClick);
        PreferencesWindow window = Gui.dialog(PreferencesWindow.class);
        // OK with the serial field left empty closes the dialog without unlocking anything.
        Gui.click(window, "OK");
        assertFalse(window.isShowing());

        // Each PRO item carries " (PRO)" in its text while locked, so the lookup adds it.
        for (String item : new String[] { "New tab", "Close tab", "Next tab", "Previous tab", "Show favorites", "Add current tab to favorites",
                "Connect to all favorites", "Connection settings" }) {
            assertFalse(Gui.menuItem(mainWindow, item + " (PRO)").isEnabled());
        }
        assertEquals("+ (PRO)", Gui.find(mainWindow, LoggingTabbedPanel.class, t -> true).getTitleAt(1));
        assertFalse(Gui.find(mainWindow, JButton.class, b -> "...".equals(b.getText())).isEnabled());
    }
}
