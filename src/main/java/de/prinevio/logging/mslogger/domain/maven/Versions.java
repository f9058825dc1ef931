/*
 * Maven version list; XStreamImplicit collects each repeated version element into the list with no
 * wrapper element.
 */
package de.prinevio.logging.mslogger.domain.maven;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("versions")
public class Versions {
	@XStreamImplicit(itemFieldName = "version")
	private List<String> versions;
}
