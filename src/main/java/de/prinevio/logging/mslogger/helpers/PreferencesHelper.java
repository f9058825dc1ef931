/*
 * Reads and writes user preferences, with one getter and one setter overload per type. All of them
 * work in the user-root node named after the MSLogger class's full name. Every call looks the node
 * up again, so no node reference is kept between calls. Getters return the given default when the
 * key is absent or its stored value can't be read as the requested type.
 */
package de.prinevio.logging.mslogger.helpers;

import de.prinevio.logging.mslogger.MSLogger;

import java.util.prefs.Preferences;

public class PreferencesHelper {
    /**
     * Other helpers call this with keys such as "lang" and "serialNumber".
     */
    public static String pref(String key, String def) {
        return Preferences.userRoot().node(MSLogger.class.getName()).get(key, def);
    }

    public static boolean pref(String key, boolean def) {
        return Preferences.userRoot().node(MSLogger.class.getName()).getBoolean(key, def);
    }

    public static int pref(String key, int def) {
        return Preferences.userRoot().node(MSLogger.class.getName()).getInt(key, def);
    }

    public static long pref(String key, long def) {
        return Preferences.userRoot().node(MSLogger.class.getName()).getLong(key, def);
    }

    public static double pref(String key, double def) {
        return Preferences.userRoot().node(MSLogger.class.getName()).getDouble(key, def);
    }

    public static float pref(String key, float def) {
        return Preferences.userRoot().node(MSLogger.class.getName()).getFloat(key, def);
    }

    public static byte[] pref(String key, byte[] def) {
        return Preferences.userRoot().node(MSLogger.class.getName()).getByteArray(key, def);
    }

    /**
     * The Preferences API rejects a null key or value with a NullPointerException.
     */
    public static void setPref(String key, String value) {
        Preferences.userRoot().node(MSLogger.class.getName()).put(key, value);
    }

    public static void setPref(String key, boolean value) {
        Preferences.userRoot().node(MSLogger.class.getName()).putBoolean(key, value);
    }

    public static void setPref(String key, int value) {
        Preferences.userRoot().node(MSLogger.class.getName()).putInt(key, value);
    }

    public static void setPref(String key, long value) {
        Preferences.userRoot().node(MSLogger.class.getName()).putLong(key, value);
    }

    public static void setPref(String key, double value) {
        Preferences.userRoot().node(MSLogger.class.getName()).putDouble(key, value);
    }

    public static void setPref(String key, float value) {
        Preferences.userRoot().node(MSLogger.class.getName()).putFloat(key, value);
    }

    /**
     * The Preferences API stores the array as a Base64 string under the key.
     */
    public static void setPref(String key, byte[] value) {
        Preferences.userRoot().node(MSLogger.class.getName()).putByteArray(key, value);
    }
}
