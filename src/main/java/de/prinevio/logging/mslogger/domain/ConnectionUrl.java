package de.prinevio.logging.mslogger.domain;

/**
 * A connection path such as "jmx://10.0.0.1:9999/app". Two urls are equal when their paths are.
 */
public class ConnectionUrl {
	private String path;

	public ConnectionUrl(String path) {
		this.path = path;
	}

	/**
	 * Null when the path is not recognised.
	 */
	public ConnectionType getType() {
		return ConnectionType.fromPath(path);
	}

	public String getPath() {
		return path;
	}

	/**
	 * "jmx://10.0.0.1:9999/app" gives "10.0.0.1:9999/app".
	 */
	public String getPathWithoutType() {
		return path.replaceFirst("^\\w+://", "");
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ConnectionUrl && path.equals(((ConnectionUrl) other).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path;
	}
}
