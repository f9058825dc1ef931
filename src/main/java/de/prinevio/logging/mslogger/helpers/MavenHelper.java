package de.prinevio.logging.mslogger.helpers;

public class MavenHelper {
    /**
     * The Implementation-Version of the jar the class was loaded from, null outside a jar.
     */
    public static String getVersionFromManifest(Class<?> clazz) {
        return clazz.getPackage().getImplementationVersion();
    }

    /**
     * With a null version the URL of the artifact's folder, ending in "/", else the URL of the
     * artifact's file.
     */
    public static String toPath(String repositoryUrl, String groupId, String artifactId, String version, String classifier, String extension) {
        String path = repositoryUrl + "/" + groupId.replace('.', '/') + "/" + artifactId + "/";
        if (version == null) {
            return path;
        }
        return path + version + "/" + artifactId + "-" + version + (classifier != null ? "-" + classifier : "") + "."
                + (extension != null ? extension : "jar");
    }
}
