package de.prinevio.logging.mslogger.helpers;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class JarHelper {
    public static boolean isJar() {
        File jar = currentJar();
        return jar.isFile() && jar.getName().endsWith(".jar");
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
     * Starts the current jar again with the same java and java options, then exits.
     */
    public static void restartApplication() throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.add("-jar");
        command.add(currentJar().getPath());
        new ProcessBuilder(command).inheritIO().start();
        System.exit(0);
    }
}
