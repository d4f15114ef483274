/*
 * Serializable, mutable holder pairing one cache key with its value through a no-argument
 * constructor plus getters and setters, with no copying or validation.
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache;

import java.io.Serializable;

public class CacheEntryInfo<K, V> implements Serializable {

	private static final long serialVersionUID = 6185290470373187911L;

	private K _key;
	private V _entry;
	
	public CacheEntryInfo() {
		
	}
	
	public CacheEntryInfo(K key, V entry) {
		this();
		_key = key;
		_entry = entry;
	}
	
	public K getKey() {
		return _key;
	}

	public void setKey(K key) {
		this._key = key;
	}

	public V getEntry() {
		return _entry;
	}

	public void setEntry(V entry) {
		this._entry = entry;
	}	
}
