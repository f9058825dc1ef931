/*
 * Holds the fixed colors of the UI and picks among them. It has tints for connection state and
 * selection, a text color per log4j level, and alternating row backgrounds, which getColor and
 * getBackgroundColor choose from.
 */
package de.prinevio.logging.mslogger.helpers;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;

public class ColorHelper {
    /**
     * This map is public and mutable, and getColor reads it, so entries put here later change the
     * colors it returns.
     */
    public static Map<Level, Color> map = new HashMap<Level, Color>();

    public static final Color CONNECTED = new Color(185, 237, 185);
    public static final Color DISCONNECTED = new Color(237, 185, 185);

    public static final Color SELECTED = new Color(240, 240, 240);

    public static final Color FATAL = Color.MAGENTA;
    public static final Color ERROR = Color.RED;
    public static final Color WARN = new Color(255, 128, 0);
    public static final Color INFO = Color.BLUE;
    public static final Color TRACE = Color.GRAY;

    public static final Color EVEN = new Color(230, 240, 255);
    public static final Color ODD = Color.WHITE;

    static {
        map.put(Level.FATAL, FATAL);
        map.put(Level.ERROR, ERROR);
        map.put(Level.WARN, WARN);
        map.put(Level.INFO, INFO);
        map.put(Level.TRACE, TRACE);
    }

    public static Color getColor(Level level) {
        // Levels with no entry, such as DEBUG, fall back to dark gray.
        if (map.containsKey(level)) {
            return map.get(level);
        }
        return Color.DARK_GRAY;
    }

    public static Color getBackgroundColor(int row) {
        // Row 0 gets EVEN and row 1 gets ODD. A negative odd row gives remainder -1, so it also
        // gets ODD.
        return row % 2 == 0 ? EVEN : ODD;
    }
}
