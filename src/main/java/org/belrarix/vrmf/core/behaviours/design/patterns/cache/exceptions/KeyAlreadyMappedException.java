package org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;

/**
 * 
 * This {@link Exception} class is thrown whenever the developer tries to save a value/object in the cache, yet another value/object is already mapped using the same key
 *
 */
public final class KeyAlreadyMappedException extends CacheException {
	
	private static final long serialVersionUID = 3018261788708752673L;
	
	/**
	 * @param cache The currently used {@link CacheFacade} 
	 * @param key The key on which the operation was applied
	 */
	public <K,V> KeyAlreadyMappedException(final CacheFacade<K, V> cache, final K key) {
		// The cache must not be null, since its ID is read while building the message; a null key
		// appears as 'null'.
		super(
			new StringBuilder("Another element is currently mapped on cache '")
				.append(cache.getCacheID())
				.append("' (")
				.append(ClassUtils.getThis(cache))
				.append(") with key '")
				.append(key)
				.append("'")
				.toString()
		);
	}
	
	/**
	 * @param cache The currently used {@link CacheFacade} 
	 * @param key The key on which the operation was applied
	 * @param currentlyMappedValue The value/object mapped on the cache for the given key
	 */
	public <K,V> KeyAlreadyMappedException(final CacheFacade<K, V> cache, final K key, final V currentlyMappedValue) {
		// A null mapped value is written as "NULL", while a null key is written by StringBuilder
		// as "null", so the two stay distinguishable in the message.
		super(
			new StringBuilder("Another element (")
				.append(currentlyMappedValue == null ? "NULL" : currentlyMappedValue)
				.append(") is currently mapped on cache '")
				.append(cache.getCacheID())
				.append("' (")
				.append(ClassUtils.getThis(cache))
				.append(") with key '")
				.append(key)
				.append("'")
				.toString()
		);
	}
}
