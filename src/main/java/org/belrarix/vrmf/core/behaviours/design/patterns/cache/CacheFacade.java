/*
 * Defines a generic key-value cache contract: identity, capability queries, size, listener
 * management, lookups, inserts with optional per-call validity, removal and an atomic update hook.
 * Reads, inserts and removals each come in a plain form and a safe form. The safe form's signature
 * declares an exception for a key that is missing, or already present for inserts. Validity can be
 * passed as a raw long in milliseconds or as one of the nested presets. Registered listeners can
 * be switched on and off as a group, and getCacheInfo returns a CacheInfo describing the cache.
 */
package org.belrarix.vrmf.core.behaviours.design.patterns.cache;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions.KeyAlreadyMappedException;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions.KeyIsNotMappedException;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions.OperationUnavailableException;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.FactoryProvidedObject;

public interface CacheFacade<K, V> 
extends FactoryProvidedObject {

	/**
	 * Preset validity periods in milliseconds, each built from the one before: ONE_MINUTE is 60 ×
	 * 1000 = 60000, TEN_MINUTES 600000, HALF_HOUR 3 × 600000 = 1800000, ONE_HOUR 3600000 and
	 * ONE_DAY 24 × 3600000 = 86400000.
	 */
	public static enum CacheEntryValidity {
		ZERO( 0l ),
		ONE_SECOND( 1000l ),
		/**
		 * Reading ONE_SECOND here works only because it is declared earlier; moving a constant
		 * above the one it reads is rejected as an illegal forward reference.
		 */
		ONE_MINUTE( 60l * ONE_SECOND.getValidity() ),
		TEN_MINUTES( 10l * ONE_MINUTE.getValidity() ),
		HALF_HOUR( 3l * TEN_MINUTES.getValidity() ),
		ONE_HOUR( 2l * HALF_HOUR.getValidity() ),
		ONE_DAY( 24l * ONE_HOUR.getValidity() ),
		/**
		 * ETERNAL takes Long.MAX_VALUE, the largest long, rather than a multiple of the other
		 * presets.
		 */
		ETERNAL( Long.MAX_VALUE );
		
		private long _validity;
		
		private CacheEntryValidity( long validity ) {
			_validity = validity;
		}
		
		public long getValidity() {
			return _validity;
		}
	}

	public String getCacheID();

	public String getCacheUID();
	
	public boolean providesPerEntryTimeout();
	
	public boolean providesGlobalTimeout();
	
	public boolean requiresExplicitKeySynchronization();
	
	/**
	 * Declares OperationUnavailableException, as getAsMap does, so callers must be ready for an
	 * implementation that cannot expose this.
	 */
	public Object getBackingCache() throws OperationUnavailableException;

	public int size();
	
	public int exactSize();
	
	public Map<K, V> getAsMap() throws OperationUnavailableException;

	public void addCacheListener(CacheListener<K, V> listener);
	
	public void removeCacheListener(CacheListener<K, V> listener);
	
	public void enableListeners();
	
	public void disableListeners();
	
	public boolean areListenersEnabled();
	
	public boolean containsKey(K key);
	
	public Set<K> keySet();
	
	public Collection<V> entries();
	
	public void clear();
	
	/**
	 * Unlike get, this signature declares KeyIsNotMappedException for an absent key.
	 */
	public V safeGet(K key) throws KeyIsNotMappedException;
	
	public V get(K key);

	/**
	 * Unlike put, which returns a V, the safe variants return nothing and declare
	 * KeyAlreadyMappedException for a key already present.
	 */
	public void safePut(K key, V value) throws KeyAlreadyMappedException;

	public void safePut(K key, V value, long timeout) throws KeyAlreadyMappedException;

	public void safePut(K key, V value, CacheEntryValidity timeout) throws KeyAlreadyMappedException;

	public V put(K key, V value);
	
	public V put(K key, V value, long validity);
	
	public V put(K key, V value, CacheEntryValidity validity);
	
	public V safeRemove(K key) throws KeyIsNotMappedException;
	
	public V remove(K key);
	
	/**
	 * Declares KeyIsNotMappedException, and the supplied action works on values of the cache's own
	 * type V.
	 */
	public void atomicUpdate(K key, V value, CacheEntryUpdaterAction<V> updateAction) throws KeyIsNotMappedException;
	
	public CacheInfo<K, V> getCacheInfo();
	
}
