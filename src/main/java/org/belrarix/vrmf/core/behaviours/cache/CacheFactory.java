package org.belrarix.vrmf.core.behaviours.cache;

import java.net.URL;
import java.util.Properties;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.exceptions.FactoryException;

/**
 * Creates (or hands back) the caches of type F, by cache ID
 */
public interface CacheFactory<F extends CacheFacade<?, ?>> {

	public F createCache(String cacheID) throws FactoryException;

	public F createCache(String cacheID, Properties parameters) throws FactoryException;

	public F createCache(URL cacheConfigurationResourceURL, String cacheID) throws FactoryException;

	public F createCache(URL cacheConfigurationResourceURL, String cacheID, Properties parameters) throws FactoryException;

	public F getCache(String cacheID) throws FactoryException;

	/**
	 * True when the factory itself keeps one cache per ID.
	 */
	public boolean explicitlyManageCacheSingletons();
}
