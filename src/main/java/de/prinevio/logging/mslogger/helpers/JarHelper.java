package de.prinevio.logging.mslogger.helpers;

import java.io.File;
import java.net.URISyntaxException;

public class JarHelper {
    public static boolean isJar() {
        return currentJar().isFile() && currentJar().getName().endsWith(".jar");
    }

    /**
     * The jar file (or class folder) the program runs from.
     */
    public static File currentJar() {
        try {
            return new File(JarHelper.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the current jar again with the same java, then exits.
     */
    public static void restartApplication() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        new ProcessBuilder(java, "-jar", currentJar().getPath()).inheritIO().start();
        System.exit(0);
    }
}
