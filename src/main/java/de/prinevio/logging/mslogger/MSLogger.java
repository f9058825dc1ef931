/*
 * Starts the desktop program and handles two program-wide events. main registers which window each
 * show-event opens, subscribes one instance to the event queue, shows the main window, optionally
 * connects all favorites and finally tries an update. The registrations and the subscription come
 * before the main window is shown, so events published from then on find their handlers. The queue
 * delivers on the publishing thread, so the error dialog here holds up whoever published the
 * ErrorEvent until the dialog is closed.
 */
package de.prinevio.logging.mslogger;

import de.prinevio.logging.mslogger.components.frames.JmxConnectionSettingsWindow;
import de.prinevio.logging.mslogger.components.frames.LogDetailsWindow;
import de.prinevio.logging.mslogger.components.frames.MainWindow;
import de.prinevio.logging.mslogger.components.frames.NewConnectionWindow;
import de.prinevio.logging.mslogger.components.frames.PreferencesWindow;
import de.prinevio.logging.mslogger.events.BringMainWindowToFrontEvent;
import de.prinevio.logging.mslogger.events.ConnectAllFavoritesEvent;
import de.prinevio.logging.mslogger.events.ErrorEvent;
import de.prinevio.logging.mslogger.events.NotificationEvent;
import de.prinevio.logging.mslogger.events.ShowJmxConnectionSettingsEvent;
import de.prinevio.logging.mslogger.events.ShowLogDetailsEvent;
import de.prinevio.logging.mslogger.events.ShowNewConnectionEvent;
import de.prinevio.logging.mslogger.events.ShowPreferencesEvent;
import de.prinevio.logging.mslogger.helpers.AppleHelper;
import de.prinevio.logging.mslogger.helpers.LanguageHelper;
import de.prinevio.logging.mslogger.helpers.MavenHelper;
import de.prinevio.logging.mslogger.helpers.PreferencesHelper;
import de.prinevio.logging.mslogger.helpers.ShowWindowHelper;
import de.prinevio.logging.mslogger.helpers.UpdateHelper;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import javax.swing.JOptionPane;

import org.apache.log4j.Level;

public class MSLogger {
    /** The Maven repository the program updates itself from; the system property points it elsewhere. */
    private static final String REPOSITORY_URL = System.getProperty("mslogger.repositoryUrl", "https://www.vendor.example/repository");

    public static void main(String[] args) {
        AppleHelper.initializeForMac("MSLogger");

        ShowWindowHelper.addWindowListener(ShowNewConnectionEvent.class, NewConnectionWindow.class);
        ShowWindowHelper.addWindowListener(ShowPreferencesEvent.class, PreferencesWindow.class);
        ShowWindowHelper.addWindowListener(ShowLogDetailsEvent.class, LogDetailsWindow.class);
        ShowWindowHelper.addWindowListener(ShowJmxConnectionSettingsEvent.class, JmxConnectionSettingsWindow.class);
        SimpleEventQueue.subscribe(new MSLogger());

        new MainWindow().setVisible(true);

        // The preference is false when unset, so fresh preferences connect nothing on start.
        if (PreferencesHelper.pref("connectToAllFavorites", false)) {
            SimpleEventQueue.publish(new ConnectAllFavoritesEvent());
        }

        // The running version is read from the jar manifest and is null when the program runs from
        // class folders.
        UpdateHelper.tryUpdate(REPOSITORY_URL, "de.prinevio.logging", "mslogger", MavenHelper.getVersionFromManifest(MSLogger.class), "jar-with-dependencies");
    }

    @Processing(ErrorEvent.class)
    private void onError(ErrorEvent event) {
        JOptionPane.showMessageDialog(null, event.getMessage(), LanguageHelper.getText("error.title"), JOptionPane.ERROR_MESSAGE);
    }

    @Processing(NotificationEvent.class)
    private void onNotification(NotificationEvent event) {
        // ERROR and FATAL bring the main window to the front; WARN and lower leave it where it is.
        if (event.getLevel().isGreaterOrEqual(Level.ERROR)) {
            SimpleEventQueue.publish(new BringMainWindowToFrontEvent());
        }
    }
}
