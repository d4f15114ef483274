/*
 * Base for cache factories that adds a log prefix naming the factory instance. It routes the
 * single-argument createCache to the two-argument form with an empty Properties. By default it
 * reports that it does not manage cache singletons itself, and it leaves subclasses to build a
 * cache from a prototype class through doCreateCache.
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache;

import java.util.Properties;

import org.belrarix.vrmf.core.behaviours.cache.CacheFactory;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.exceptions.FactoryException;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;

public abstract class AbstractCacheFactory<K, V, F extends CacheFacade<K, V>> extends ImmutableLoggingClient implements CacheFactory<F> {
	
	protected final String getLogPreamble() {
		return ClassUtils.getThis(this) + ": ";
	}
	
	@Override
	public final F createCache(String cacheID) throws FactoryException {
		return createCache(cacheID, new Properties());
	}
	
	@Override
	public boolean explicitlyManageCacheSingletons() {
		return false;
	}
	
	protected abstract <P extends F> P doCreateCache(Class<P> prototype, Properties parameters) throws FactoryException;
}
