/*
 * Builds the public cache operations on top of four storage hooks that subclasses implement, plus
 * containsKey, keySet and requiresExplicitKeySynchronization, which it calls but does not define.
 * put and remove run the hook, then tell old and new values implementing CacheBindingListener that
 * they were unbound or bound, then, only while listeners are enabled, send an entry event to each
 * registered listener. When a subclass asks for explicit key synchronization, reads and the safe
 * and atomic operations run under a monitor shared by equal keys. The safe variants turn a missing
 * or existing mapping into an exception.
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheBindingListener;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheEntryUpdaterAction;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheInfo;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheListener;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions.KeyAlreadyMappedException;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions.KeyIsNotMappedException;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;

public abstract class AbstractCache<K, V> extends ImmutableLoggingClient implements CacheFacade<K, V> {
	
	/**
	 * Synchronized set, so adds and removes from several threads are serialized; a listener added
	 * twice is kept once.
	 */
	protected Set<CacheListener<K, V>> _cacheListeners = Collections.synchronizedSet(new HashSet<CacheListener<K, V>>());
	/**
	 * Starts false, so no listener events fire until enableListeners is called; binding callbacks
	 * on values ignore this flag.
	 */
	protected boolean _areListenersEnabled;

	protected String _cacheID;

	/** Equal keys share one monitor */
	private final Map<K, SynchronizableCacheKey<K>> _synchronizedKeys = new ConcurrentHashMap<K, SynchronizableCacheKey<K>>();
	
	public AbstractCache() {
		_cacheID = ClassUtils.getThis(this);
	}
	
	public AbstractCache(String cacheID) {
		_cacheID = cacheID;
	}
	
	@Override
	public final String getCacheID() {
		return _cacheID;
	}
	
	@Override
	public final String getCacheUID() {
		// E.g. ID "users", hashCode 42 and host "node1" give "users:42@node1"; if the host lookup
		// throws, the error is logged and the UID ends at "@".
		String UID = _cacheID + ":" + hashCode() + "@";
		try {
			UID+=InetAddress.getLocalHost().getHostName();
		} catch (Throwable t) {
			_log.error("Unable to fully build cache UID", t);
		}
		return UID;
	}
	
	@Override
	public final void addCacheListener(CacheListener<K, V> listener) {
		// The assert runs only with assertions enabled; otherwise a null is stored, and the notify
		// loops skip null entries.
		assert listener != null : "The Cache Listener to add cannot be NULL";
		_cacheListeners.add(listener);
	}
	
	@Override
	public final void removeCacheListener(CacheListener<K, V> listener) {
		assert listener != null : "The Cache Listener to remove cannot be NULL";
		// Removing a listener that was never added only logs a warning.
		if (_cacheListeners.contains(listener)) {
			_cacheListeners.remove(listener);
		} else {
			_log.warn(ClassUtils.getThis(listener) +" is not registered as a listener for "+ClassUtils.getThis(this));
		}
	}
	
	@Override
	public final void disableListeners() {
		_areListenersEnabled = false;
	}
	
	@Override
	public final void enableListeners() {
		_areListenersEnabled = true;
	}
	
	@Override
	public final boolean areListenersEnabled() {
		return _areListenersEnabled;
	}
	
	@Override
	public final void clear() {
		// Values dropped by doClear get no valueUnbound callback; only the cacheCleared event is
		// sent, and only when listeners are enabled.
		doClear();
		if (_areListenersEnabled) {
			notifyCacheCleared();
		}
	}
	
	@Override
	public final V get(K key) {
		// Under explicit key synchronization the read holds the monitor shared by equal keys, so
		// it cannot interleave with safePut, safeRemove or atomicUpdate on that key; put and
		// remove take no key monitor themselves.
		if (this.requiresExplicitKeySynchronization()) {
			synchronized (synchronizeKey(key)) {
				return doGet(key);				
			}
		}
		return doGet(key);		
	}
	
	@Override
	public final V put(K key, V value) {
		return put(key, value, CacheEntryValidity.ETERNAL.getValidity());
	}
	
	@Override
	public final V put(K key, V value, long validity) {
		assert key != null : "The Entry Key cannot be NULL";
		// Added versus updated is decided by containsKey before the write, not by whether doPut
		// returns null.
		boolean overwritten = containsKey(key);
		V previousValue = doPut(key, value, validity);
		// Unbinding of the previous value is signalled before binding of the new one on every put:
		// replacing A with B calls A.valueUnbound, then B.valueBound, then, if enabled,
		// ENTRY_WAS_UPDATED with A and B.
		notifyUnbinding(key, previousValue);
		notifyBinding(key, value);
		if (_areListenersEnabled) {
			if (overwritten) {
				notifyEntryEvent(EntryEvents.ENTRY_WAS_UPDATED, key, previousValue, value);
			} else {
				notifyEntryEvent(EntryEvents.ENTRY_WAS_ADDED,   key, null, value);
			}
		}
		return previousValue;
	}
	
	@Override
	public final V put(K key, V value, CacheEntryValidity validity) {
		return put(key, value, validity.getValidity());
	}
	
	@Override
	public final V remove(K key) {
		assert key != null : "The Entry Key cannot be NULL";
		V removed = doRemove(key);
		notifyUnbinding(key, removed);
		if (_areListenersEnabled) {
			// The event carries null as old value and whatever doRemove returned as value, null
			// included.
			notifyEntryEvent(EntryEvents.ENTRY_WAS_REMOVED, key, null, removed);
		}
		return removed;
	}
	
	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade#safeGet(java.lang.Object)
	 */
	@Override
	public final V safeGet(K key) throws KeyIsNotMappedException {
		if (this.requiresExplicitKeySynchronization()) {
			// Monitors are reentrant and computeIfAbsent returns the same key object, so the
			// nested get can take the monitor again without deadlock.
			synchronized (synchronizeKey(key)) {
				return unsynchronizedSafeGet(key);
			}
		}
		return unsynchronizedSafeGet(key);
	}
	
	private V unsynchronizedSafeGet(K key) throws KeyIsNotMappedException {
		// containsKey is checked first so an absent key raises KeyIsNotMappedException instead of
		// returning whatever doGet gives.
		if (containsKey(key)) {
			return get(key);
		}
		throw new KeyIsNotMappedException(this, key);
	}
	
	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade#safePut(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final void safePut(K key, V value) throws KeyAlreadyMappedException {
		safePut(key, value, CacheEntryValidity.ETERNAL);
	}
	
	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade#safePut(java.lang.Object, java.lang.Object, long)
	 */
	@Override
	public final void safePut(K key, V value, long validity) throws KeyAlreadyMappedException {
		// Also locks the key instance itself, so a null key throws NullPointerException here; this
		// outer lock only excludes callers passing the same instance, while the key monitor covers
		// equal instances.
		synchronized (key) {
			if (this.requiresExplicitKeySynchronization()) {
				synchronized (synchronizeKey(key)) {
					unsynchronizedSafePut(key, value, validity);	
				}
			} else {
				unsynchronizedSafePut(key, value, validity);
			}
		}
	}
	
	private void unsynchronizedSafePut(K key, V value, long validity) throws KeyAlreadyMappedException {
		if (containsKey(key)) {
			// The exception carries the value already mapped, and nothing is written.
			throw new KeyAlreadyMappedException(this, key, get(key));
		}
		// Goes through put, so binding callbacks and the ENTRY_WAS_ADDED event still apply.
		put(key, value, validity);
	}
	
	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade#safePut(java.lang.Object, java.lang.Object, org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade.CacheEntryValidity)
	 */
	@Override
	public final void safePut(K key, V value, CacheEntryValidity validity) throws KeyAlreadyMappedException {
		assert validity != null : "The Cache Entry Validity cannot be NULL";
		safePut(key, value, validity.getValidity());
	}
	
	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade#safeRemove(java.lang.Object)
	 */
	@Override
	public final V safeRemove(K key) throws KeyIsNotMappedException {
		if (this.requiresExplicitKeySynchronization()) {
			synchronized (synchronizeKey(key)) {
				return unsynchronizedSafeRemove(key);
			}
		}
		return unsynchronizedSafeRemove(key);
	}
	
	private V unsynchronizedSafeRemove(K key) throws KeyIsNotMappedException {
		if (containsKey(key)) {
			return this.remove(key);	
		}		
		throw new KeyIsNotMappedException(this, key);
	}
	
	/**
	 * Storage hooks: doPut and doRemove return the previous or removed value, which drives the
	 * unbinding callback and the event payloads.
	 */
	protected abstract void doClear();
	protected abstract V doGet(K key);	
	protected abstract V doPut(K key, V value, long validity);
	protected abstract V doRemove(K key);

/** The Cache Binding Listener  **************************************************************************************/
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void notifyBinding(K key, V value) {
		// A failing binding callback is only logged, so the put or remove still completes and
		// returns normally.
		if ((value != null) && (value instanceof CacheBindingListener)) {
			try {
				((CacheBindingListener)value).valueBound(this, key);	
			} catch (Throwable t) {
				_log.warn("Unable to notify 'valueBound' event" + " for cache " + this, t);
			}
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void notifyUnbinding(K key, V value) {
		if ((value != null) && (value instanceof CacheBindingListener)) {
			try {
				((CacheBindingListener)value).valueUnbound(this, key);	
			} catch (Throwable t) {
				_log.warn("Unable to notify 'valueUnbound' event" + " for cache " + this, t);
			}		
		}
	}
	/*********************************************************************************************************************/

/** Generates the required listeners events  *************************************************************************/
	protected enum EntryEvents {
		ENTRY_WAS_REMOVED, 
		ENTRY_WAS_ADDED,
		ENTRY_WAS_UPDATED,
		ENTRY_WAS_EVICTED,
		ENTRY_WAS_EXPIRED;
		
		/**
		 * Each constant's text equals its name(), so one return inside the switch is always taken.
		 */
		@Override
		public String toString() {
			switch(this) {
			case ENTRY_WAS_REMOVED: return name();
			case ENTRY_WAS_ADDED:   return name();
			case ENTRY_WAS_UPDATED: return name();
			case ENTRY_WAS_EVICTED: return name();
			case ENTRY_WAS_EXPIRED: return name();
			}
			return toString();
		}
	}
		
	/**
	 * Each listener is called inside its own try block, so one failing listener does not stop the
	 * others. Null entries are skipped. The listeners are copied under the set's lock first, so
	 * adding or removing one meanwhile does not break the loop.
	 */
	protected void notifyEntryEvent(EntryEvents entryEvent, K key, V oldValue, V value) {
		for (CacheListener<K, V> listener : new ArrayList<CacheListener<K, V>>(_cacheListeners)) {
			if (listener != null) {
				try {
					// Only ENTRY_WAS_UPDATED passes oldValue on; put and remove here raise ADDED,
					// UPDATED and REMOVED, and the method is protected, so subclasses can raise
					// EVICTED and EXPIRED.
					switch(entryEvent) {
					case ENTRY_WAS_REMOVED: listener.entryRemoved(this, key, value);               break;
					case ENTRY_WAS_ADDED:   listener.entryAdded(this, key, value);                 break;
					case ENTRY_WAS_UPDATED: listener.entryUpdated(this, key, oldValue, value);     break;
					case ENTRY_WAS_EVICTED: listener.entryEvicted(this, key, value); 	           break;
					case ENTRY_WAS_EXPIRED: listener.entryExpired(this, key, value); 			   break;
					}	
				} catch (Throwable t) {
					_log.warn("Unable to notify event " + entryEvent + " to listener " + listener, t);
				}
			}
		}
	}
		
	protected void notifyCacheCleared() {
		for (CacheListener<K, V> listener : new ArrayList<CacheListener<K, V>>(_cacheListeners)) {
			if (listener != null) {
				try {
					listener.cacheCleared(this);
				} catch (Throwable t) {
					_log.warn("Unable to notify 'cache cleared' event" + " to listener " + listener, t);
				}
			}
		}
	}
/*********************************************************************************************************************/

/** Easily achieves cache synchronization *****************************************************************************/
	private SynchronizableCacheKey<K> synchronizeKey(K key) {
		assert key != null : "Key cannot be NULL";
		// computeIfAbsent on ConcurrentHashMap is atomic, so threads with equal but distinct keys,
		// e.g. new String("a") and "a", get the same SynchronizableCacheKey and thus one monitor;
		// a null key makes the map throw NullPointerException.
		return _synchronizedKeys.computeIfAbsent(key, SynchronizableCacheKey::new);
	}
/*********************************************************************************************************************/
	
/** Atomic Update of cached objects **********************************************************************************/
	@Override
	public void atomicUpdate(K key, V updater, CacheEntryUpdaterAction<V> updateAction) throws KeyIsNotMappedException {
		// Read, update and write happen under one key monitor when it is required, so safe
		// operations on equal keys cannot slip in between; safeGet throws before anything is
		// written if the key is absent.
		if (this.requiresExplicitKeySynchronization()) {
			synchronized (synchronizeKey(key)) {
				// The write uses put(key, value), so the entry becomes ETERNAL whatever validity
				// it had, and ENTRY_WAS_UPDATED follows when listeners are enabled.
				put(key, updateAction.performUpdate(safeGet(key), updater));
			}
		} else {
			put(key, updateAction.performUpdate(safeGet(key), updater));
		}
	}
/*********************************************************************************************************************/

/** Gets information on cache *****************************************************************************************/
	@Override
	public CacheInfo<K, V> getCacheInfo() {
		CacheInfo<K, V> info = new CacheInfo<K, V>();
		info.setCacheID(getCacheID());
		info.setAreListenerEnabled(areListenersEnabled());
		info.setNumberOfListeners(_cacheListeners == null ? 0 : _cacheListeners.size());
		// The entry count and the listed entries come from separate keySet() calls, and each value
		// is read through get, which takes the key monitor when required.
		info.setNumberOfEntries(keySet() == null ? 0 : keySet().size());
		Collection<CacheEntryInfo<K, V>> entriesInfo = new ArrayList<CacheEntryInfo<K, V>>();
		if (keySet() != null) {
			for (K k : keySet()) {
				entriesInfo.add(new CacheEntryInfo<K, V>(k, get(k)));
			}			
		}
		info.setCacheEntries(entriesInfo.toArray(new CacheEntryInfo[entriesInfo.size()]));
		return info;
	}
/*********************************************************************************************************************/
}
