package de.prinevio.logging.mslogger.domain.maven;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The maven-metadata.xml of an artifact in a Maven repository.
 */
@XStreamAlias("metadata")
public class Metadata {
	private String groupId;
	private String artifactId;
	private String version;
	private Versioning versioning;

	public Versioning getVersioning() {
		return versioning;
	}
}
