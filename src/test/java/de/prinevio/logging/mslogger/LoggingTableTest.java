/*
 * Drives the logging panel of the running main window through its table. start sets the serial
 * state, fetches the panel and its table and clears it; log publishes notification events
 * addressed to that panel's id; each test then checks row counts, selection, filters, sorting or
 * the details dialog. log needs start first, since it reads the panel field that start fills.
 * Filters a test changes are set back before it ends, because the window outlives the test.
 */
package de.prinevio.logging.mslogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.prinevio.logging.mslogger.components.frames.LogDetailsWindow;
import de.prinevio.logging.mslogger.components.frames.MainWindow;
import de.prinevio.logging.mslogger.components.frames.PreferencesWindow;
import de.prinevio.logging.mslogger.components.panels.LoggingPanel;
import de.prinevio.logging.mslogger.components.tables.LoggingTable;
import de.prinevio.logging.mslogger.events.NotificationEvent;
import de.prinevio.logging.mslogger.helpers.PreferencesHelper;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;
import de.prinevio.utils.events.simple.SimpleEventQueue;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.JTextArea;

import org.apache.log4j.Level;
import org.junit.jupiter.api.Test;

class LoggingTableTest {
    /**
     * Chosen by i % 4, so event i is INFO, ERROR, DEBUG or WARN for remainders 0 to 3, and log
     * attaches a trace to the ERROR events only.
     */
    private static final Level[] LEVELS = { Level.INFO, Level.ERROR, Level.DEBUG, Level.WARN };

    private MainWindow mainWindow;
    private LoggingPanel panel;
    private LoggingTable table;

    /** The tests share one program run: each starts on an empty table. */
    private void start(boolean serial) throws Exception {
        SerialNumberHelper.setHasValidatedSerialNumber(serial);
        mainWindow = Gui.start();
        panel = Gui.find(mainWindow, LoggingPanel.class, p -> true);
        table = panel.getLoggingTable();
        Gui.click(panel, "Clear");
    }

    private void log(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Column 0 of the table shows the sixth argument i, not the 1000 + i before it, which
            // is why the asserts compare against i itself.
            SimpleEventQueue.publish(new NotificationEvent(panel.getId(), 1000L + i, "message " + i, "log", "app", i, LEVELS[i % 4],
                    LEVELS[i % 4] == Level.ERROR ? "java.lang.Exception: disk full" : null, "main"));
        }
        // log returns only after Gui.flush, and every caller asserts on the table right after it.
        Gui.flush();
    }

    @Test
    void notificationsFillTheTableUpTo100RowsWithoutSerialAndClearEmptiesIt() throws Exception {
        start(false);
        log(120);
        // 120 events at a 100-row cap keep events 20 to 119, so model row 0 is event 20 (INFO, no
        // trace, column 4 false) and row 1 is event 21 (ERROR, column 4 true).
        assertEquals(100, table.getRowCount());
        // the oldest rows went; following keeps the newest row selected
        assertEquals(20L, table.getModel().getValueAt(0, 0));
        assertEquals(119L, table.getValueAt(table.getSelectedRow(), 0));
        assertEquals(true, table.getModel().getValueAt(1, 4));
        assertEquals(false, table.getModel().getValueAt(0, 4));

        Gui.click(panel, "Clear");
        assertEquals(0, table.getRowCount());

        log(3);
        // The first check box of the panel is taken as the follow switch; following was on above,
        // so doClick turns it off and the one later event leaves the cleared selection at -1.
        JCheckBox follow = Gui.find(panel, JCheckBox.class, c -> true);
        Gui.onEdt(follow::doClick);
        Gui.onEdt(() -> table.clearSelection());
        log(1);
        assertEquals(-1, table.getSelectedRow());

        // Options > Clear current list
        Gui.onEdt(Gui.menuItem(mainWindow, "Clear current list")::doClick);
        assertEquals(0, table.getRowCount());
    }

    @Test
    void withSerialTheMaxShownLinesPreferenceHoldsAndLevelAndMessageFilterRows() throws Exception {
        PreferencesHelper.setPref("maxShownLines", 150);
        start(true);
        log(160);
        // The 150 kept rows are events 10 to 159; the ERROR ones among them are 13, 17 ... 157,
        // which makes 37.
        assertEquals(150, table.getRowCount());

        @SuppressWarnings("unchecked")
        JComboBox<Level> levelFilter = Gui.find(panel, JComboBox.class, c -> true);
        Gui.onEdt(() -> levelFilter.setSelectedItem(Level.ERROR));
        assertEquals(37, table.getRowCount());
        JTextField messageFilter = Gui.find(panel, JTextField.class, f -> f.getColumns() == 25);
        // The match ignores case and tests for a substring, so "MESSAGE 15" also hits "message
        // 150" to "message 159".
        Gui.onEdt(() -> messageFilter.setText("MESSAGE 15"));
        // ERROR rows are 1, 5, 9 ...: 153 and 157 hold "message 15"
        assertEquals(2, table.getRowCount());
        Gui.onEdt(() -> levelFilter.setSelectedIndex(0));
        // With index 0 of the level box and the text still set, events 15 and 150 to 159 remain:
        // 11 rows.
        assertEquals(11, table.getRowCount());
        Gui.onEdt(() -> messageFilter.setText(""));

        // a lower max shown lines counts the rows that the filter hides too
        Gui.onEdt(() -> levelFilter.setSelectedItem(Level.ERROR));
        SwingUtilities.invokeLater(Gui.menuItem(mainWindow, "Settings")::doClick);
        PreferencesWindow settings = Gui.dialog(PreferencesWindow.class);
        // The five-column field of the settings dialog holds max shown lines.
        Gui.onEdt(() -> Gui.find(settings, JTextField.class, f -> f.getColumns() == 5).setText("4"));
        Gui.click(settings, "OK");
        assertEquals(4, table.getModel().getRowCount());
        // Set back so that later tests on the shared window see every level.
        Gui.onEdt(() -> levelFilter.setSelectedIndex(0));
    }

    @Test
    void sortingByLevelFollowsSeverityAndEnterOpensTheDetailsWhichEscapeCloses() throws Exception {
        start(false);
        log(4);
        // Sorts column 3 ascending; the four rows hold INFO, ERROR, DEBUG and WARN.
        Gui.onEdt(() -> table.getRowSorter().setSortKeys(List.of(new RowSorter.SortKey(3, SortOrder.ASCENDING))));
        // Ordering by severity puts DEBUG first and ERROR last; sorting the level names as text
        // would put ERROR second.
        assertEquals(Level.DEBUG, table.getValueAt(0, 3));
        assertEquals(Level.ERROR, table.getValueAt(3, 3));

        Gui.onEdt(() -> table.setRowSelectionInterval(3, 3));
        // Posted with invokeLater so this thread can go on to Gui.dialog while Enter is handled;
        // view row 3 is event 1, the only ERROR row and so the only one with a trace.
        SwingUtilities.invokeLater(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        LogDetailsWindow details = Gui.dialog(LogDetailsWindow.class);
        Gui.waitUntil(() -> Gui.find(details, JLabel.class, l -> "ERROR".equals(l.getText())) != null);
        // The 30-row text area shows the trace that log passed with event 1.
        assertEquals("java.lang.Exception: disk full", Gui.find(details, JTextArea.class, a -> a.getRows() == 30).getText());

        Gui.onEdt(() -> details.getRootPane().dispatchEvent(new KeyEvent(details.getRootPane(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        Gui.waitUntil(() -> !details.isShowing());
        assertFalse(details.isShowing());
    }
}
