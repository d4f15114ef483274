/*
 * Builds the error message for a cache lookup that finds nothing mapped. The message names the
 * cache by its ID and by ClassUtils.getThis, then gives the key and the key's class.
 */
package org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;

/**
 * Thrown when no value/object is mapped in the cache for a given key
 */
public final class KeyIsNotMappedException extends CacheException {
	
	private static final long serialVersionUID = 3018261788708752673L;
	
	public <K> KeyIsNotMappedException(final CacheFacade<K, ?> cache, final K key) {
		// A null key prints as null, and its type prints as UNKNOWN (NULL) because getClass cannot
		// be called on it. A null cache fails on getCacheID.
		super(
			new StringBuilder("No element is currently mapped on cache '")
				.append(cache.getCacheID())
				.append("' (")
				.append(ClassUtils.getThis(cache))
				.append(") with key '")
				.append(key)
				.append("' of type ")
				.append(key == null ? "UNKNOWN (NULL)" : key.getClass().getName())
				.toString()
		);
	}
	
}
