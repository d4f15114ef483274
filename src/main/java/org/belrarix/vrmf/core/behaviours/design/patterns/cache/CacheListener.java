/*
 * Callback contract for cache events: additions, updates, removals, evictions, expirations and
 * clears. Each event receives the cache facade, and the entry events also receive the key and
 * value involved.
 */
package org.belrarix.vrmf.core.behaviours.design.patterns.cache;

public interface CacheListener<K, V> {
	
	public void entryAdded(CacheFacade<K, V> cache, K key, V value);
	
	/**
	 * Receives both the old and the new value, so a listener can compare the replaced value with
	 * the one replacing it.
	 */
	public void entryUpdated(CacheFacade<K, V> cache, K key, V oldValue, V newValue);
	
	public void entryRemoved(CacheFacade<K, V> cache, K key, V value);
	
	public void entryEvicted(CacheFacade<K, V> cache, K key, V value);
	
	public void entryExpired(CacheFacade<K, V> cache, K key, V value);
	
	/**
	 * A clear passes only the cache, with no key or value.
	 */
	public void cacheCleared(CacheFacade<K, V> cache);
}
