package de.prinevio.logging.mslogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prinevio.logging.mslogger.components.buttons.CloseButton;
import de.prinevio.logging.mslogger.components.frames.MainWindow;
import de.prinevio.logging.mslogger.components.frames.NewConnectionWindow;
import de.prinevio.logging.mslogger.components.frames.PreferencesWindow;
import de.prinevio.logging.mslogger.components.panels.FavoritesPanel;
import de.prinevio.logging.mslogger.components.panels.LoggingPanel;
import de.prinevio.logging.mslogger.components.panels.LoggingTabbedPanel;
import de.prinevio.logging.mslogger.domain.ConnectionUrl;
import de.prinevio.logging.mslogger.events.BringMainWindowToFrontEvent;
import de.prinevio.logging.mslogger.events.ConnectionEstablishedEvent;
import de.prinevio.logging.mslogger.events.NotificationEvent;
import de.prinevio.logging.mslogger.helpers.SerialNumberHelper;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// the tests share one program run: the language test comes last, the menu is looked up by its English texts
@TestMethodOrder(MethodOrderer.MethodName.class)
class ProTest {
    private MainWindow mainWindow;
    private LoggingTabbedPanel tabs;

    @BeforeAll
    static void connectToAllFavoritesOnStartup() throws Exception {
        // Written before the first Gui.start, so the window connects to this favorite as it opens;
        // nothing listens on port 1, which gives the single failure message asserted below.
        Gui.preferences().put("favorites", "jmx://127.0.0.1:1/start");
        Gui.preferences().putBoolean("connectToAllFavorites", true);
        SerialNumberHelper.setHasValidatedSerialNumber(true);
        Gui.start();
        assertEquals(List.of("The connection to jmx://127.0.0.1:1/start could not be established."), Gui.messages);
    }

    @BeforeEach
    void start() throws Exception {
        SerialNumberHelper.setHasValidatedSerialNumber(true);
        mainWindow = Gui.start();
        tabs = Gui.find(mainWindow, LoggingTabbedPanel.class, t -> true);
        Gui.messages.clear();
    }

    private LoggingPanel current() {
        // connected and the assertions address the selected tab through this.
        return (LoggingPanel) tabs.getSelectedComponent();
    }

    private void menu(String text) throws Exception {
        Gui.onEdt(Gui.menuItem(mainWindow, text)::doClick);
    }

    private void key(JList<?> list, int key, int modifiers) throws Exception {
        // Sends the key as KEY_RELEASED with the given modifiers; the favorites list acts on
        // these, as the asserts after each call show.
        Gui.onEdt(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_RELEASED, 0, modifiers, key, KeyEvent.CHAR_UNDEFINED)));
    }

    private void connected(String url) throws Exception {
        // Publishes a ConnectionEstablishedEvent for the selected tab's id directly, so no real
        // connection is made; the tab title then shows the url, as asserted after the first call.
        Gui.onEdt(() -> SimpleEventQueue.publish(new ConnectionEstablishedEvent(current().getId(), new ConnectionUrl(url))));
    }

    @Test
    void favoritesAreAddedShownReorderedConnectedAndDeleted() throws Exception {
        FavoritesPanel favorites = Gui.find(mainWindow, FavoritesPanel.class, f -> true);
        @SuppressWarnings("unchecked")
        JList<ConnectionUrl> list = Gui.find(favorites, JList.class, l -> true);
        connected("jmx://127.0.0.1:1/first");
        assertEquals("jmx://127.0.0.1:1/first", tabs.getTitleAt(0));
        menu("Add current tab to favorites");
        // Added twice on purpose: the stored list below holds "first" once, so a duplicate is not
        // added.
        menu("Add current tab to favorites");
        connected("jmx://127.0.0.1:1/second");
        menu("Add current tab to favorites");
        assertEquals("jmx://127.0.0.1:1/start,jmx://127.0.0.1:1/first,jmx://127.0.0.1:1/second", Gui.preferences().get("favorites", ""));

        menu("Show favorites");
        assertTrue(favorites.isShowing());
        assertTrue(Gui.preferences().getBoolean("favoritesVisible", false));
        Gui.onEdt(() -> list.setSelectedIndex(2));
        // Meta+Up on index 2 moves "second" one place up, swapping it with "first" in the stored
        // order.
        key(list, KeyEvent.VK_UP, KeyEvent.META_DOWN_MASK);
        assertEquals("jmx://127.0.0.1:1/start,jmx://127.0.0.1:1/second,jmx://127.0.0.1:1/first", Gui.preferences().get("favorites", ""));

        // the current tab is connected, so a new tab opens; nothing listens there, so the next favorite takes it again
        menu("Connect to all favorites");
        // One tab from before, one new tab that all three favorites used in turn, and the "+" tab;
        // the attempts follow the reordered list: start, second, first.
        assertEquals(3, tabs.getTabCount());
        assertEquals(List.of("The connection to jmx://127.0.0.1:1/start could not be established.",
                "The connection to jmx://127.0.0.1:1/second could not be established.",
                "The connection to jmx://127.0.0.1:1/first could not be established."), Gui.messages);

        Gui.onEdt(() -> list.setSelectedIndices(new int[] { 0, 1, 2 }));
        key(list, KeyEvent.VK_DELETE, 0);
        assertEquals(0, list.getModel().getSize());
        // The default "x" shows that the key is kept with an empty value rather than removed.
        assertEquals("", Gui.preferences().get("favorites", "x"));
        Gui.onEdt(Gui.find(favorites, CloseButton.class, b -> true)::doClick);
        assertFalse(favorites.isShowing());
    }

    @Test
    void newConnectionDialogBuildsTheUrlAndConnectsTheCurrentTab() throws Exception {
        menu("New tab");
        // The "..." button of the new tab opens the connection dialog; invokeLater lets this
        // thread reach Gui.dialog while it opens.
        SwingUtilities.invokeLater(Gui.find(current(), JButton.class, b -> "...".equals(b.getText()))::doClick);
        NewConnectionWindow window = Gui.dialog(NewConnectionWindow.class);
        List<JTextField> fields = new ArrayList<JTextField>();
        // The predicate always returns false, so the search runs through every field and collects
        // them in order; as the URLs below show, 0 is the host, 1 the port and 2 the path.
        Gui.find(window, JTextField.class, f -> fields.add(f) && false);
        Gui.onEdt(() -> fields.get(0).setText("127.0.0.1"));
        Gui.onEdt(() -> fields.get(2).setText("app"));
        Gui.onEdt(fields.get(2)::postActionEvent);
        assertEquals(List.of("Invalid connection URL: jmx://127.0.0.1:/app"), Gui.messages);
        assertTrue(window.isShowing());

        Gui.onEdt(() -> fields.get(1).setText("1"));
        Gui.onEdt(fields.get(2)::postActionEvent);
        assertFalse(window.isShowing());
        assertEquals("jmx://127.0.0.1:1/app", Gui.find(current(), JTextField.class, f -> true).getText());
        // Index 1, as index 0 is the invalid URL message from the first try.
        assertEquals("The connection to jmx://127.0.0.1:1/app could not be established.", Gui.messages.get(1));
    }

    @Test
    void newTabsSwitchAndClose() throws Exception {
        int count = tabs.getTabCount();
        // The last tab is the "+" tab, titled without "(PRO)" now that the serial flag is set.
        assertEquals("+", tabs.getTitleAt(count - 1));
        menu("New tab");
        // Selecting the "+" tab adds one more tab and selects it, so there are two new tabs and
        // the selection lands on index count, just before "+".
        Gui.onEdt(() -> tabs.setSelectedIndex(tabs.getTabCount() - 1));
        assertEquals(count + 2, tabs.getTabCount());
        assertEquals(count, tabs.getSelectedIndex());

        menu("Previous tab");
        assertEquals(count - 1, tabs.getSelectedIndex());
        menu("Next tab");
        menu("Next tab");
        // From count - 1 the first Next reaches count; the second stays there and does not move
        // onto the "+" tab.
        assertEquals(count, tabs.getSelectedIndex());

        menu("Close tab");
        assertEquals(count + 1, tabs.getTabCount());
        // Closing tab count leaves the selection on the tab before it.
        assertEquals(count - 1, tabs.getSelectedIndex());
        // The first close button found in the pane closes one more tab, back to count.
        Gui.onEdt(Gui.find(tabs, CloseButton.class, b -> true)::doClick);
        assertEquals(count, tabs.getTabCount());
    }

    /**
     * Collects each BringMainWindowToFrontEvent it is given; the queue calls its handler although
     * the method is private.
     */
    static class Recorder {
        List<Object> events = new ArrayList<Object>();

        @Processing(BringMainWindowToFrontEvent.class)
        private void record(BringMainWindowToFrontEvent event) {
            events.add(event);
        }
    }

    @Test
    void stayOnTopBringToFrontOnErrorsAndLanguagesFromTheLangFolder() throws Exception {
        new File("lang").mkdirs();
        // Written to the lang folder of the working directory; the dialog offers it as "Francais",
        // its language value, and its options key becomes the first menu's title.
        Files.writeString(new File("lang/lang_fr.properties").toPath(), "language=Francais\nmainmenu.items.options=Choix\n");
        SwingUtilities.invokeLater(Gui.menuItem(mainWindow, "Settings")::doClick);
        PreferencesWindow window = Gui.dialog(PreferencesWindow.class);
        @SuppressWarnings("unchecked")
        JComboBox<String> language = Gui.find(window, JComboBox.class, c -> true);
        Gui.onEdt(() -> language.setSelectedItem("Francais"));
        // every check box on
        Gui.onEdt(() -> Gui.find(window, JCheckBox.class, c -> {
            c.setSelected(true);
            return false;
        }));
        Gui.click(window, "OK");
        assertTrue(mainWindow.isAlwaysOnTop());
        assertEquals("Choix", mainWindow.getJMenuBar().getMenu(0).getText());

        Recorder recorder = new Recorder();
        SimpleEventQueue.subscribe(recorder);
        for (Level level : new Level[] { Level.WARN, Level.ERROR, Level.FATAL }) {
            SimpleEventQueue.publish(new NotificationEvent(current().getId(), 0, "m", "log", "app", 0, level, null, "main"));
        }
        // Two of the three levels raise a bring-to-front event; the recorder sees only what is
        // published after it subscribed.
        assertEquals(2, recorder.events.size());
    }
}
