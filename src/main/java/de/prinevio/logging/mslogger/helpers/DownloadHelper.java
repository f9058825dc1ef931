package de.prinevio.logging.mslogger.helpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DownloadHelper {
    public static boolean exists(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Replaces the target by a new file, so a running jar keeps reading its old one.
     */
    public static void download(String url, File target) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
