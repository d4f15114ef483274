package org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.taf.protocols.classpath;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.taf.AbstractTAFSpeciesReferenceDataProvider;

public class ClasspathTAFStreamingSpeciesReferenceDataProvider extends AbstractTAFSpeciesReferenceDataProvider {
	private static String CLASSPATH_PROTOCOL_ID = "classpath";
	/**
	 * The managed protocol is the whole prefix, three slashes included, unlike the scheme names
	 * the other TAF provider returns.
	 */
	private static String CLASSPATH_PROTOCOL = CLASSPATH_PROTOCOL_ID + ":///";

	/* Resolves the URL path as a resource of the current thread's context class loader */
	private static URLStreamHandler CLASSPATH_URL_STREAM_HANDLER = new URLStreamHandler() {
		@Override
		protected URLConnection openConnection(URL url) throws IOException {
			// The path must have no leading slash for ClassLoader.getResource to find it, which
			// the way getActualURL builds the URL guarantees.
			URL resourceURL = Thread.currentThread().getContextClassLoader().getResource(url.getPath());

			// A missing resource is only detected when the connection is opened, not when the URL
			// is built.
			if (resourceURL == null)
				throw new FileNotFoundException(url.toExternalForm());

			return resourceURL.openConnection();
		}
	};

	@Override
	final public String[] getManagedProtocols() {
		return new String[] { CLASSPATH_PROTOCOL };
	}

	@SuppressWarnings("deprecation")
	@Override
	final protected URL getActualURL(String resourceURL) throws IOException {
		return new URL(CLASSPATH_PROTOCOL_ID, null, -1, resourceURL.substring(CLASSPATH_PROTOCOL.length()), CLASSPATH_URL_STREAM_HANDLER);
	}
}
