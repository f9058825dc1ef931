/*
 * Offers a self-update when running from a jar. It reads the release version from the Maven
 * repository's metadata. If that version differs from the running one and its artifact exists, it
 * asks the user, passes the artifact and the current jar to DownloadHelper.download, and restarts.
 * XStream, configured once in the static block, turns the metadata XML into Metadata, Versioning
 * and Versions objects. Any exception is logged, not thrown.
 */
package de.prinevio.logging.mslogger.helpers;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import de.prinevio.logging.mslogger.domain.maven.Metadata;
import de.prinevio.logging.mslogger.domain.maven.Versioning;
import de.prinevio.logging.mslogger.domain.maven.Versions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collection;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateHelper {
    private static Log log = LogFactory.getLog(UpdateHelper.class);
    private static XStream xStream = new XStream();

    static {
        xStream.processAnnotations(new Class[] { Metadata.class, Versioning.class, Versions.class });
        // Denies all types first, then admits null, primitives and their wrappers, the three
        // metadata classes, String and any Collection. XML naming any other class is rejected
        // while parsing.
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.allowTypes(new Class[] { Metadata.class, Versioning.class, Versions.class, String.class });
        xStream.allowTypeHierarchy(Collection.class);
    }

    public static void tryUpdate(String repositoryUrl, String groupId, String artifactId, String currentVersion, String classifier) {
        try {
            // Skipped when not run from a jar or when the running version is unknown (null).
            if (JarHelper.isJar() && currentVersion != null) {
                String serverVersion = getCurrentReleaseVersionFromServer(repositoryUrl, groupId, artifactId);
                // The versions are compared only for string equality, with no ordering between
                // them.
                if (!serverVersion.equals(currentVersion)) {
                    String serverPath = MavenHelper.toPath(repositoryUrl, groupId, artifactId, serverVersion, classifier, null);
                    if (DownloadHelper.exists(serverPath)) {
                        if (JOptionPane.showConfirmDialog(null, LanguageHelper.getText("confirmation.updateNewVersion"), LanguageHelper.getText("confirmation.title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            DownloadHelper.download(serverPath, JarHelper.currentJar());
                            JarHelper.restartApplication();
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    private static String getCurrentReleaseVersionFromServer(String repositoryUrl, String groupId, String artifactId) throws Exception {
        // maven-metadata.xml is read from the path MavenHelper builds from repository, group and
        // artifact alone.
        URL versionUrl = new URL(MavenHelper.toPath(repositoryUrl, groupId, artifactId, null, null, null) + "maven-metadata.xml");

        String line = null;
        String xml = "";
        // Lines are concatenated without line breaks, and the reader decodes with the platform
        // default charset.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(versionUrl.openStream()))) {
            while ((line = in.readLine()) != null) {
                xml += line;
            }
        }

        // Metadata without a versioning element throws here. A null release makes the equality
        // check in tryUpdate throw. Both are caught and logged there.
        return ((Metadata) xStream.fromXML(xml)).getVersioning().getRelease();
    }
}
