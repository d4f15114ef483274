package org.belrarix.vrmf.core.helpers.singletons.io.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;

/**
 * Provides access to resources available into the classloader
 * 
 *
 */
public class ResourcesUtils extends AbstractHelperSingleton {

	/**
	 * Returns the inputstream from classpath resources
	 * 
	 * @param classpathResource the resource to load as stream
	 * @return the InputStream to read from
	 * @throws IOException in case of errors while retrieving 
	 * requested resource
	 */
	public static final InputStream getClasspathResourceAsStream(String classpathResource) throws IOException {
		assert classpathResource != null;
		// Names are resolved by the thread context class loader, relative to the classpath root
		// with no leading slash. A missing resource becomes a FileNotFoundException rather than
		// null.
		InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(classpathResource);
		if (is == null) {
			throw new FileNotFoundException("Unable to find resource " + classpathResource);
		}
		return is;
	}


	/**
	 * Returns the URL from classpath resources
	 * 
	 * @param classpathResource the resource whose URL is needed
	 * @return the resource URL
	 * @throws Throwable in case of errors while retrieving 
	 * requested resource
	 */
	public static final URL getClasspathResourceAsURL(String classpathResource) throws Throwable {
		assert classpathResource != null;
		// Returns null when the resource is not found, unlike the stream variant.
		return Thread.currentThread().getContextClassLoader().getResource(classpathResource);
	}


	/**
	 * Returns resource classpath
	 * 
	 * @param classpathResource the resource whose path is needed
	 * @return the resource path
	 * @throws Throwable in case of errors while retrieving 
	 * requested resource
	 */
	public static final String getClasspathResourcePath(String classpathResource) throws Throwable {
		assert classpathResource != null;
		URL resource = getClasspathResourceAsURL(classpathResource);
		if (resource == null) {
			throw new FileNotFoundException("Unable to find resource " + classpathResource);
		}
		// URL paths keep percent-encoding. A resource inside a jar gives a "file:...jar!/name"
		// form, not a file system path.
		return resource.getPath();
	}

}
