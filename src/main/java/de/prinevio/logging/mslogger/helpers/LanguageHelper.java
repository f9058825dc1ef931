/*
 * Supplies UI texts for the chosen language from properties files, with English as the fallback.
 * The static block loads the language named by the "lang" preference, then the English file, and
 * subscribes an instance to the event queue. On a ChangeLanguageEvent that instance stores the new
 * code, reloads, and publishes LanguageChangedEvent. Display names map to two-letter codes in
 * mappedLanguages and back in reverseMappedLanguages. Only getAvailableLanguages fills both maps,
 * so getCurrentLanguage and the change handler rely on it having run first.
 */
package de.prinevio.logging.mslogger.helpers;

import de.prinevio.logging.mslogger.events.ChangeLanguageEvent;
import de.prinevio.logging.mslogger.events.LanguageChangedEvent;
import de.prinevio.utils.events.simple.SimpleEventQueue;
import de.prinevio.utils.events.simple.annotations.Processing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LanguageHelper {
    private static Log log = LogFactory.getLog(LanguageHelper.class);

    /**
     * English texts from the classpath, consulted when the current language lacks a key.
     */
    private static Properties fallback;
    /**
     * Texts of the current language. Each reload replaces this object rather than merging into it.
     */
    private static Properties properties;
    /**
     * Maps a display name (English, Deutsch, or a file's "language" property) to its language
     * code.
     */
    private static Map<String, String> mappedLanguages = new HashMap<String, String>();
    private static Map<String, String> reverseMappedLanguages = new HashMap<String, String>();

    static {
        loadCurrentLanguage();
        loadFallbackLanguage();
        SimpleEventQueue.subscribe(new LanguageHelper());
    }

    /**
     * Tries the current language, then English, then returns the key itself, so a missing text
     * shows as e.g. "confirmation.title" rather than null.
     */
    public static String getText(String key) {
        String value = properties.getProperty(key);
        if (value == null) {
            value = fallback.getProperty(key);
        }
        if (value == null) {
            value = key;
        }
        return value;
    }

    @Processing(ChangeLanguageEvent.class)
    private void process(ChangeLanguageEvent event) {
        // The event carries a display name, which is turned into its code before being stored,
        // e.g. "Deutsch" becomes "de".
        PreferencesHelper.setPref("lang", mappedLanguages.get(event.getLanguage()));
        loadCurrentLanguage();
        SimpleEventQueue.publish(new LanguageChangedEvent());
    }

    public static Set<String> getAvailableLanguages() {
        // The maps are rebuilt on each call, so files added to ./lang show up without a restart.
        // The returned set is the map's live key view.
        searchForAvailableLanguages();
        return mappedLanguages.keySet();
    }

    public static String getCurrentLanguage() {
        // Defaults to "en", giving "English" when no preference is stored. A stored code that the
        // last search did not find gives null.
        return reverseMappedLanguages.get(PreferencesHelper.pref("lang", "en"));
    }

    private static void searchForAvailableLanguages() {
        mappedLanguages.clear();
        reverseMappedLanguages.clear();
        mappedLanguages.put("English", "en");
        mappedLanguages.put("Deutsch", "de");
        reverseMappedLanguages.put("en", "English");
        reverseMappedLanguages.put("de", "Deutsch");
        // Files from ./lang are added only with a validated serial number. Such a file whose code
        // is en or de replaces the built-in name for that code in the reverse map.
        if (SerialNumberHelper.hasValidatedSerialNumber()) {
            Map<String, String> languageFiles = findLanguageFiles();
            reverseMappedLanguages.putAll(languageFiles);
            Iterator<Map.Entry<String, String>> it = languageFiles.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                mappedLanguages.put(entry.getValue(), entry.getKey());
            }
        }
    }

    private static void loadFallbackLanguage() {
        fallback = new Properties();
        try (InputStream in = getResource("lang_en.properties")) {
            fallback.load(in);
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    private static void loadCurrentLanguage() {
        String lang = PreferencesHelper.pref("lang", "en");
        properties = new Properties();
        try {
            // A classpath file takes precedence; otherwise ./lang/lang_<code>.properties is read,
            // e.g. "fr" reads ./lang/lang_fr.properties. If neither can be read, the error is
            // logged and properties stays empty, so getText falls back to English.
            if (resourceExists("lang_" + lang + ".properties")) {
                try (InputStream in = getResource("lang_" + lang + ".properties")) {
                    properties.load(in);
                }
            } else {
                try (InputStream in = new FileInputStream(new File("./lang/lang_" + lang + ".properties"))) {
                    properties.load(in);
                }
            }
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    private static Map<String, String> findLanguageFiles() {
        Map<String, String> foundFiles = new HashMap<String, String>();
        try {
            File[] files = new File("./lang").listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // The code must be exactly two lowercase letters: lang_fr.properties matches,
                    // but lang_fra.properties and lang_FR.properties do not.
                    return name.matches("^lang_[a-z]{2}\\.properties$");
                }
            });
            // listFiles returns null when ./lang is missing. The resulting exception is caught
            // below and logged at info level, giving an empty map.
            for (File file : files) {
                // Strips the prefix and suffix, so lang_fr.properties gives the key "fr".
                String key = file.getName().replaceAll("^lang_", "").replaceAll("\\.properties", "");
                Properties properties = new Properties();
                try (InputStream in = new FileInputStream(file)) {
                    properties.load(in);
                    String value = properties.getProperty("language");
                    // Files without a "language" entry are skipped, since they have no display
                    // name.
                    if (value != null) {
                        foundFiles.put(key, value);
                    }
                } catch (Exception ex) {
                    log.error(ex.getMessage(), ex);
                }
            }
        } catch (Exception e) {
            log.info(e.getMessage(), e);
        }
        return foundFiles;
    }

    private static boolean resourceExists(String resource) {
        return LanguageHelper.class.getClassLoader().getResource(resource) != null;
    }

    private static InputStream getResource(String resource) {
        return LanguageHelper.class.getClassLoader().getResourceAsStream(resource);
    }
}
