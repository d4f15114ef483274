/*
 * Cache event listener that writes one line to standard output for each reported event: add,
 * update, remove, evict, expire and clear. Each line names the cache by the ID of the cache passed
 * to that callback, not by the cache given to the constructor. Keys and values are printed through
 * string concatenation, so a null key or value shows as the text null.
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;

public class SysOutCacheEventListener<K, V> extends AbstractCacheEventListener<K, V> {

	private static final long serialVersionUID = 8725421299298683843L;

	public SysOutCacheEventListener(CacheFacade<K, V> cache) {
		super(cache);
	}

	@Override
	public void entryAdded(CacheFacade<K, V> cache, K key, V value) {
		System.out.println("Entry added for cache " + cache.getCacheID() + " (Key: " + key + ", Value: " + value + ")");
	}


	@Override
	public void entryUpdated(CacheFacade<K, V> cache, K key, V oldValue, V newValue) {
		// Old and new values are both printed so an overwrite can be traced from the output alone.
		System.out.println("Entry updated for cache " + cache.getCacheID() + " (Key: " + key + ", Old value: " + oldValue + ", New value: " + newValue + ")");
	}

	@Override
	public void entryRemoved(CacheFacade<K, V> cache, K key, V value) {
		System.out.println("Entry removed for cache " + cache.getCacheID() + " (Key: " + key + ", Value: " + value + ")");
	}

	@Override
	public void entryEvicted(CacheFacade<K, V> cache, K key, V value) {
		System.out.println("Entry evicted for cache " + cache.getCacheID() + " (Key: " + key + ", Value: " + value + ")");
	}

	@Override
	public void entryExpired(CacheFacade<K, V> cache, K key, V value) {
		System.out.println("Entry expired for cache " + cache.getCacheID() + " (Key: " + key + ", Value: " + value + ")");
	}  

	@Override
	public void cacheCleared(CacheFacade<K, V> cache) {
		System.out.println("Cache cleared for cache " + cache.getCacheID());
	}
}
