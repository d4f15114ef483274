/*
 * Mutable holder describing a cache: its id, whether listeners are enabled, listener and entry
 * counts, and per-entry details. The entry array is routed through ObjectsUtils.rawClone both when
 * stored and when returned, so neither accessor hands out the field itself.
 */
package org.belrarix.vrmf.core.behaviours.design.patterns.cache;

import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;
import org.belrarix.vrmf.core.impl.design.patterns.cache.CacheEntryInfo;

public final class CacheInfo<K, V> {
	
	private String _cacheID;
	
	private boolean _areListenerEnabled;
	
	/**
	 * Counts are held as long, while CacheFacade.size returns int.
	 */
	private long _numberOfListeners;
	
	private long _numberOfEntries;
	
	private CacheEntryInfo<K, V>[] _cacheEntries;
	
	public String getCacheID() {
		return _cacheID;
	}
	
	public void setCacheID( String cacheID ) {
		_cacheID = cacheID;
	}

	/**
	 * The boolean accessor keeps the field's name, hence the doubled prefix isAre.
	 */
	public boolean isAreListenerEnabled() {
		return _areListenerEnabled;
	}

	public void setAreListenerEnabled( boolean areListenerEnabled ) {
		_areListenerEnabled = areListenerEnabled;
	}

	public long getNumberOfListeners() {
		return _numberOfListeners;
	}

	public void setNumberOfListeners( long numberOfListeners ) {
		_numberOfListeners = numberOfListeners;
	}

	public long getNumberOfEntries() {
		return _numberOfEntries;
	}

	public void setNumberOfEntries( long numberOfEntries ) {
		_numberOfEntries = numberOfEntries;
	}

	public CacheEntryInfo<K, V>[] getCacheEntries() {
		// Returns the result of rawClone instead of the field, so callers receive that call's
		// result rather than the stored reference.
		return ObjectsUtils.rawClone( _cacheEntries );
	}

	public void setCacheEntries( CacheEntryInfo<K, V>[] cacheEntries ) {
		// The incoming array is also passed through rawClone before it is stored.
		_cacheEntries = ObjectsUtils.rawClone( cacheEntries );
	}
}
