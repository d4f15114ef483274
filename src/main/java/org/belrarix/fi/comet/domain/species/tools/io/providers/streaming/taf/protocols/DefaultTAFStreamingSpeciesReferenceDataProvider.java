/*
 * Resolves TAF resources given as ordinary file, http, https or ftp URLs. It first checks that the
 * string begins with one of those schemes followed by "://" and only then builds a java.net URL
 * from it.
 */
package org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.taf.protocols;

import java.io.IOException;
import java.net.URL;

import org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.taf.AbstractTAFSpeciesReferenceDataProvider;
import org.belrarix.vrmf.core.helpers.singletons.lang.AssertionUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.CollectionsUtils;

public class DefaultTAFStreamingSpeciesReferenceDataProvider extends AbstractTAFSpeciesReferenceDataProvider {
	@Override
	final public String[] getManagedProtocols() {
		return new String[] { "file", "http", "https", "ftp" };
	}

	@Override
	final protected URL getActualURL(String resourceURL) throws IOException {
		AssertionUtils.$nNull(resourceURL, "Resource URL cannot be null");

		boolean isProtocolValid = false;

		for(String protocol : this.getManagedProtocols())
			isProtocolValid |= resourceURL.startsWith(protocol + "://");

		AssertionUtils.$true(isProtocolValid, "Invalid protocol for URL {}. Please use one among {}", resourceURL, CollectionsUtils.join(this.getManagedProtocols(), ", "));

		// Malformed input still fails here with MalformedURLException, which is an IOException.
		return new URL(resourceURL);
	}
}
