package de.prinevio.logging.mslogger;

import static org.junit.jupiter.api.Assertions.fail;

import de.prinevio.logging.mslogger.components.frames.MainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program as a user does, on fresh preferences, and answers every message dialog it
 * shows with yes, keeping the messages, so that no modal dialog blocks a test.
 */
public class Gui {
    public static final List<String> messages = new CopyOnWriteArrayList<String>();

    private static MainWindow mainWindow;

    private static boolean cleared;

    /** The program's preferences, empty at first in each test run. */
    public static Preferences preferences() throws Exception {
        if (!cleared) {
            Preferences.userRoot().node(MSLogger.class.getName()).clear();
            cleared = true;
        }
        return Preferences.userRoot().node(MSLogger.class.getName());
    }

    public static synchronized MainWindow start() throws Exception {
        if (mainWindow == null) {
            preferences();
            Thread closer = new Thread(Gui::answerMessageDialogs);
            closer.setDaemon(true);
            closer.start();
            onEdt(() -> MSLogger.main(new String[0]));
            mainWindow = find(null, MainWindow.class, w -> true);
        }
        return mainWindow;
    }

    private static void answerMessageDialogs() {
        while (true) {
            for (Window window : Window.getWindows()) {
                JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, p -> true) : null;
                if (pane != null) {
                    messages.add(String.valueOf(pane.getMessage()));
                    SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.YES_OPTION));
                    waitUntil(() -> !window.isShowing());
                }
            }
            pause();
        }
    }

    /** Runs on the Swing thread and waits for it. */
    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Clicks the button with that text below the container, on the Swing thread. */
    public static void click(Container container, String text) throws Exception {
        onEdt(find(container, JButton.class, b -> text.equals(b.getText()))::doClick);
    }

    /** Lets events queued on the Swing thread run. */
    public static void flush() throws Exception {
        onEdt(() -> {
        });
    }

    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            pause();
        }
        fail("condition not met in time");
    }

    /** The visible dialog of that class, waited for. */
    public static <T extends JDialog> T dialog(Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    found[0] = window;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    public static JMenuItem menuItem(MainWindow mainWindow, String text) {
        for (Component item : mainWindow.getJMenuBar().getMenu(0).getMenuComponents()) {
            if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(text)) {
                return (JMenuItem) item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** The first component of that class below the container (all windows when null) that fits. */
    public static <T> T find(Container container, Class<T> type, Predicate<T> fits) {
        Component[] components = container == null ? Window.getWindows() : container.getComponents();
        for (Component component : components) {
            if (type.isInstance(component) && fits.test(type.cast(component))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type, fits);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
