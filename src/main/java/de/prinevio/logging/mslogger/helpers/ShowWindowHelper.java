/*
 * Opens Swing windows in response to ShowWindowEvents. Callers register which window class belongs
 * to which event class. The instance subscribed in the static block looks up each incoming event's
 * exact runtime class, builds the matching window and makes it visible. Events with no registered
 * window are ignored.
 */
package de.prinevio.logging.mslogger.helpers;

import de.prinevio.logging.mslogger.events.ShowWindowEvent;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowWindowHelper {
    private static final Log log = LogFactory.getLog(ShowWindowHelper.class);
    private static Map<Class<?>, Class<?>> windows = new HashMap<Class<?>, Class<?>>();

    static {
        SimpleEventQueue.subscribe(new ShowWindowHelper());
    }

    /**
     * A later call for the same event class replaces the earlier window class.
     */
    public static void addWindowListener(Class<?> eventClass, Class<?> windowClass) {
        windows.put(eventClass, windowClass);
    }

    @Processing(ShowWindowEvent.class)
    private void onEvent(ShowWindowEvent event) {
        Class<?> windowClass = windows.get(event.getClass());
        if (windowClass != null) {
            try {
                Object window;
                // Without data, the public no-argument constructor is used. With data, a public
                // constructor is needed whose parameter type is exactly the data's runtime class,
                // so one declared with a supertype is not found and the error is logged.
                if (event.getData() == null) {
                    window = windowClass.newInstance();
                } else {
                    Constructor<?> windowConstructor = windowClass.getConstructor(new Class[] { event.getData()
                            .getClass() });
                    window = windowConstructor.newInstance(event.getData());
                }
                // Only JDialog and JFrame instances are made visible; other created objects are
                // left as they are.
                if (JDialog.class.isAssignableFrom(window.getClass())) {
                    ((JDialog) window).setVisible(true);
                } else if (JFrame.class.isAssignableFrom(window.getClass())) {
                    ((JFrame) window).setVisible(true);
                }
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }
}
