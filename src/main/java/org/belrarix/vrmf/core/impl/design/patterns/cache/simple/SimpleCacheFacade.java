/*
 * Cache facade backed by a plain HashMap with no per-entry or global timeout. Its doGet, doPut,
 * doRemove and doClear hooks act directly on the map. Because the map is unsynchronized, the class
 * reports that callers must synchronize per key. getAsMap, keySet and getBackingCache hand out the
 * live map or its key view, so changes made through them reach the cache directly.
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache.simple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.belrarix.vrmf.core.behaviours.design.patterns.factory.annotations.SingletonMarker;
import org.belrarix.vrmf.core.impl.design.patterns.cache.AbstractCache;

@SingletonMarker
public class SimpleCacheFacade<K, V> extends AbstractCache<K, V> {

	private Map<K, V> _backingCache;
	
	public SimpleCacheFacade() {
		this(SimpleCacheFacade.class.getSimpleName() + "@" + System.currentTimeMillis() );
	}
	
	public SimpleCacheFacade(String cacheID) {
		// Starts with initial capacity 0; the HashMap allocates its table on the first put.
		this(cacheID, 0);
	}

	/**
	 * initialCapacity is unboxed for the HashMap constructor, so passing null throws
	 * NullPointerException.
	 */
	public SimpleCacheFacade(String cacheID, Integer initialCapacity) {
		super(cacheID);
		this._backingCache = new HashMap<K, V>(initialCapacity);   
	}
	
	@Override
	public boolean providesPerEntryTimeout() {
		return false;
	}

	@Override
	public boolean providesGlobalTimeout() {
		return false;
	}
	
	@Override
	public boolean requiresExplicitKeySynchronization() {
		return true;
	}
	
	@Override
	public Object getBackingCache() {
		return _backingCache;
	}

	@Override
	public int size() {
		return _backingCache.size();
	}
	
	@Override
	public int exactSize() {
		return size();
	}

	@Override
	public Map<K, V> getAsMap() {
		return _backingCache;
	}
	
	@Override
	public boolean containsKey(K key) {
		return _backingCache.containsKey(key);
	}

	@Override
	public Collection<V> entries() {
		// Unlike keySet, this builds a new list snapshot by looking up each key, in HashMap
		// iteration order.
		Collection<V> entries = new ArrayList<V>();
		for(K key : keySet()){
			entries.add(_backingCache.get(key));
		}
		return entries;
	}

	@Override
	public Set<K> keySet() {
		return _backingCache.keySet();
	}

	@Override
	protected void doClear() {
		_backingCache.clear();
	}

	@Override
	protected V doGet(K key) {
		return _backingCache.get(key);
	}
	
	@Override
	protected V doPut(K key, V value, long validity) {
		return _backingCache.put(key, value);
	}
	
	@Override
	public V doRemove(K key) {
		return _backingCache.remove(key);
	}
}
