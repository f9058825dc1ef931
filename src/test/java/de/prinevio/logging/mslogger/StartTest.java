package de.prinevio.logging.mslogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prinevio.logging.mslogger.components.frames.MainWindow;
import de.prinevio.logging.mslogger.components.panels.LoggingTabbedPanel;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startShowsTheMainWindowWithOneTabAndTheProItemsLocked() throws Exception {
        MainWindow mainWindow = Gui.start();
        assertTrue(mainWindow.isShowing());
        assertEquals("MSLogger © www.vendor.example", mainWindow.getTitle());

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
    }
}
