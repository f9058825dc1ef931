/*
 * Versioning part of the Maven metadata, filled by XStream; of its fields only the release version
 * is exposed.
 */
package de.prinevio.logging.mslogger.domain.maven;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("versioning")
public class Versioning {
	private String latest;
	private String release;
	private Versions versions;
	private String lastUpdated;

	public String getRelease() {
		return release;
	}
}
