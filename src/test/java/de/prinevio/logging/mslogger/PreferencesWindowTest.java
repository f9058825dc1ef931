/*
 * Opens the settings dialog from the main menu and checks what OK does. A bad max shown lines
 * value or serial number shows an error message and leaves the dialog open with nothing stored,
 * while valid input closes it and stores the preferences. Choosing Deutsch relabels the main
 * window and stores the language. The text fields are told apart by their column counts.
 */
package de.prinevio.logging.mslogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prinevio.logging.mslogger.components.frames.MainWindow;
import de.prinevio.logging.mslogger.components.frames.PreferencesWindow;
import de.prinevio.logging.mslogger.components.panels.LoggingPanel;
import de.prinevio.logging.mslogger.helpers.PreferencesHelper;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// the language test runs last: the menu is looked up by its English texts
@TestMethodOrder(MethodOrderer.MethodName.class)
class PreferencesWindowTest {
    private MainWindow mainWindow;

    private PreferencesWindow open() throws Exception {
        mainWindow = Gui.start();
        SwingUtilities.invokeLater(Gui.menuItem(mainWindow, "Settings")::doClick);
        return Gui.dialog(PreferencesWindow.class);
    }

    private JTextField field(PreferencesWindow window, int columns) {
        // Finds a text field by its column count: in this dialog 5 is max shown lines and 24 the
        // serial number.
        return Gui.find(window, JTextField.class, f -> f.getColumns() == columns);
    }

    @Test
    void badMaxShownLinesOrSerialNumberGiveAnErrorAndKeepTheDialogOpen() throws Exception {
        SerialNumberHelper.setHasValidatedSerialNumber(true);
        PreferencesWindow window = open();
        // Cleared so that the list holds only the three messages of the OK clicks below, in click
        // order.
        Gui.messages.clear();
        Gui.onEdt(() -> field(window, 5).setText("many"));
        Gui.click(window, "OK");
        Gui.onEdt(() -> field(window, 5).setText("100001"));
        Gui.click(window, "OK");
        Gui.onEdt(() -> field(window, 5).setText("500"));
        // 500 is a valid count, so this third OK fails on the serial number alone.
        Gui.onEdt(() -> field(window, 24).setText("1234-5678"));
        Gui.click(window, "OK");
        assertEquals(List.of("Invalid number of max shown lines: many", "At most 100000 lines can be shown.", "The serial number is not valid."),
                Gui.messages);
        assertTrue(window.isShowing());
        // Still reads the default 1000 passed here: none of the three failed OKs stored "many",
        // 100001 or 500.
        assertEquals(1000, PreferencesHelper.pref("maxShownLines", 1000));

        // An empty serial number field passes the check, so OK closes the dialog and stores 500.
        Gui.onEdt(() -> field(window, 24).setText(""));
        Gui.click(window, "OK");
        Gui.waitUntil(() -> !window.isShowing());
        assertEquals(500, PreferencesHelper.pref("maxShownLines", 1000));
    }

    @Test
    void deutschRelabelsMenuPanelsAndTableAndIsKept() throws Exception {
        PreferencesWindow window = open();
        @SuppressWarnings("unchecked")
        JComboBox<String> language = Gui.find(window, JComboBox.class, c -> true);
        Gui.onEdt(() -> language.setSelectedItem("Deutsch"));
        Gui.click(window, "OK");

        assertEquals("Optionen", mainWindow.getJMenuBar().getMenu(0).getText());
        LoggingPanel panel = Gui.find(mainWindow, LoggingPanel.class, p -> true);
        // Column 2 of the table is the message column.
        assertEquals("Nachricht", panel.getLoggingTable().getColumnModel().getColumn(2).getHeaderValue());
        assertTrue(Gui.find(panel, JButton.class, b -> "Verbinden".equals(b.getText())) != null);
        assertEquals("de", PreferencesHelper.pref("lang", "en"));
    }
}
