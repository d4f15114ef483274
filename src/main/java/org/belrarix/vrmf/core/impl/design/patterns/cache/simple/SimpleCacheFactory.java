/*
 * Factory that keeps one SimpleCacheFacade per cache ID, storing them in its own SimpleCacheFacade
 * registry keyed by ID. createCache looks the ID up and builds and registers a new cache only on a
 * miss, so repeated calls with the same ID return the same instance. The method is synchronized on
 * the factory, so two threads cannot both build a cache for a new ID. The URL overloads ignore the
 * URL, Properties play no part in creation, and getCache always throws.
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache.simple;

import java.net.URL;
import java.util.Properties;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.exceptions.FactoryException;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.belrarix.vrmf.core.impl.design.patterns.cache.AbstractCacheFactory;

public class SimpleCacheFactory<K, V> extends AbstractCacheFactory<K, V, SimpleCacheFacade<K, V>> {
	
	/**
	 * The registry belongs to this factory instance, so two factories hand out separate caches for
	 * the same ID; its own ID starts with _managedBy_ followed by the factory's description.
	 */
	private CacheFacade<String, SimpleCacheFacade<K, V>> _cacheInstances = new SimpleCacheFacade<String, SimpleCacheFacade<K, V>>("_managedBy_" + ClassUtils.getThis(this));
	
	@Override
	public final synchronized SimpleCacheFacade<K, V> createCache(String cacheID, Properties parameters) throws FactoryException {
		_log.info(getLogPreamble() + "Accessing (creating or returning) cache with ID " + cacheID);
		SimpleCacheFacade<K, V> cache = _cacheInstances.get(cacheID);
		if(cache == null) {			
			_log.info(getLogPreamble() + "Cache with ID " + cacheID + " was not found, creating and storing a reference to it...");
			cache = new SimpleCacheFacade<K, V>(cacheID);
			_cacheInstances.put(cacheID, cache);
		} else {
			_log.info(getLogPreamble() + "Cache with ID " + cacheID + " was already found: returning it (" + ClassUtils.getThis(cache) );
		}
		return cache;
	}
	
	@Override
	public final SimpleCacheFacade<K, V> createCache(URL cacheConfigurationResourceURL, String cacheID) throws FactoryException {
		// Passing null properties has no effect because the two-argument createCache never reads
		// them.
		return createCache(cacheID, null);
	}
	
	@Override
	public SimpleCacheFacade<K, V> createCache(URL cacheConfigurationResourceURL, String cacheID, Properties properties) throws FactoryException {
		return createCache(cacheID, properties);
	}
	
	@Override
	protected <P extends SimpleCacheFacade<K, V>> P doCreateCache(Class<P> prototype, Properties parameters) throws FactoryException {
		try {
			// Requires a public no-argument constructor; any failure, including reflection errors,
			// is wrapped in a FactoryException.
			return prototype.getConstructor().newInstance();
		} catch(Throwable t) {
			throw new FactoryException(new StringBuilder("Unable to create concrete instance for prototype ").append(prototype).toString(), t);
		}
	}
	
	@Override
	public final SimpleCacheFacade<K, V> getCache(String cacheID) throws FactoryException {
		throw new FactoryException(this.getClass().getSimpleName() + " cannot access existing caches by ID yet");
	}
	
	@Override
    public final boolean explicitlyManageCacheSingletons() {
        return true;
    }
}
