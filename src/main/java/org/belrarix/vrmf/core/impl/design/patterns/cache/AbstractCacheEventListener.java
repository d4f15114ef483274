/*
 * Base for cache listeners that keep a reference to one cache, supplied and logged at construction
 * and exposed to subclasses through getCache. Subclasses implement all six event callbacks, and
 * getLogPreamble gives them a class-based prefix for their log lines.
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache;

import java.io.Serializable;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheListener;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;

public abstract class AbstractCacheEventListener<K, V> extends ImmutableLoggingClient implements Serializable,  CacheListener<K, V> {

	private static final long serialVersionUID = 252234758998394757L;
	
	protected CacheFacade<K, V> _cache;
	
	/**
	 * The cache argument each callback receives is the notifying cache, which need not be the one
	 * held here; the assert checks for null only with assertions enabled.
	 */
	public AbstractCacheEventListener(CacheFacade<K, V> cache) {
		assert cache != null;
		_log.info("Initializing "+this+" with backing cache " + cache);
		this._cache = cache;
	}
	
	protected final CacheFacade<K, V> getCache() {
		return _cache;
	}
	
	protected final String getLogPreamble() {
		return ClassUtils.getThis(this) + ": ";
	}
	
	@Override
	public abstract void entryAdded(CacheFacade<K, V> cache, K key, V value);

	@Override
	public abstract void entryUpdated(CacheFacade<K, V> cache, K key, V oldValue, V value);

	@Override
	public abstract void entryRemoved(CacheFacade<K, V> cache, K key, V value);

	@Override
	public abstract void entryEvicted(CacheFacade<K, V> cache, K key, V value);

	@Override
	public abstract void entryExpired(CacheFacade<K, V> cache, K key, V value);

	@Override
	public abstract void cacheCleared(CacheFacade<K, V> cache);
}
