/*
 * Opens a URL by looking up its path as a resource of the class loader supplied at construction;
 * failures are logged, then rethrown unchanged.
 */
package org.belrarix.vrmf.core.extensions.protocols.classpath;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Handler extends URLStreamHandler {
	private Logger _log = LoggerFactory.getLogger(getClass());
	
	private final ClassLoader _classLoader;
	public Handler(ClassLoader classLoader) {
		_classLoader = classLoader;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected URLConnection openConnection(URL url) throws IOException {
		try {
			_log.debug("Unable to open connection to URL " + url);
			// ClassLoader.getResource returns null for a missing resource, so this line then
			// throws NullPointerException, which the RuntimeException branch handles.
			return _classLoader.getResource(url.getPath()).openConnection();
		} catch (IOException IOe) {
			_log.error("Unable to open connection to URL " + url, IOe);
			throw IOe;
		} catch (RuntimeException RTe) {
			_log.error("Unable to open connection to URL " + url, RTe);
			throw RTe;
		}
	}
}
