/*
 * Abstract Map that loads values on demand. Subclasses supply the size, the key set and per-key
 * loading through the do* hooks, and get keeps each loaded value in a CacheFacade. size and keySet
 * always ask the subclass, while put, remove and clear touch only the cache, so they leave what
 * size and keySet report unchanged. Any Throwable from a hook is logged and rethrown as
 * WrappedRuntimeException. containsValue, values and entrySet throw.
 */
package org.belrarix.vrmf.core.extensions.maps.impl;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.extensions.exceptions.WrappedRuntimeException;
import org.belrarix.vrmf.core.impl.design.patterns.cache.simple.SimpleCacheFacade;
import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;

public abstract class LazyMap<KEY, VALUE> extends ImmutableLoggingClient implements Map<KEY, VALUE> {

	/**
	 * Holds values already loaded or put; a null read from it is taken as a miss.
	 */
	protected CacheFacade<KEY, VALUE> _backingCache;

	protected abstract int doGetSize() throws Throwable;

	protected abstract VALUE doGetElement(KEY key) throws Throwable;

	protected abstract Set<KEY> doGetKeySet() throws Throwable;

	public LazyMap() {
		super();
		_log.info("Initializing "+getClass().getName()+" @ "+hashCode());
		this._backingCache = new SimpleCacheFacade<>();
	}

	public LazyMap(CacheFacade<KEY, VALUE> backingCache) {
		super();
		_log.info("Initializing "+getClass().getName()+" @ "+hashCode()+" with backing cache "+backingCache.getCacheID());
		assert backingCache != null;
		this._backingCache = backingCache;
	}


	@Override
	public int size() {
		try {
			return doGetSize();
		} catch (Throwable t) {
			String message = "Unable to get size for lazy map "+this;
			_log.error(message, t);
			throw new WrappedRuntimeException(message, t);
		}
	}

	@Override
	public boolean isEmpty() {
		if (size()==0) {
			return true;
		} else return false;
	}


	@Override
	public boolean containsKey(Object key) {
		// Presence is decided through get, so a miss loads and caches the value, and a key whose
		// loaded value is null reports false.
		if (get(key) != null) {
			return true;
		} else return false;
	}

	@Override
	public boolean containsValue(Object value) {
		throw new RuntimeException("Unimplemented");
	}

	@Override
	public VALUE get(Object key) {
		// The cast is unchecked and does nothing at runtime, so any object reaches the cache and
		// doGetElement.
		VALUE current = _backingCache.get((KEY) key);
		// A null from the cache counts as a miss, so a key whose loaded value is null is reloaded
		// on every call.
		if (current == null) {
			_log.debug("Getting element with key "+key+" from cache "+_backingCache.getCacheID());
			try {
				current = doGetElement((KEY) key);
				// Caching here lets the next get for this key skip doGetElement, unless the value
				// stored is null.
				_backingCache.put((KEY) key, current);
			} catch (Throwable t) {
				String message = "Unable to get element with key "+key+" from lazy map "+this;
				_log.error(message, t);
				throw new WrappedRuntimeException(message, t);
			}			
		} else {
			_log.debug("Element with key "+key+" is already cached by cache "+_backingCache.getCacheID());
		}
		return current;
	}

	@Override
	public VALUE put(KEY key, VALUE value) {
		// Writes only to the cache, so get then returns this value without calling doGetElement.
		return _backingCache.put(key, value);
	}

	@Override
	public VALUE remove(Object key) {
		// Drops only the cached copy; the next get for the key reloads it through doGetElement.
		return _backingCache.remove((KEY) key);
	}

	@Override
	public void putAll(Map<? extends KEY, ? extends VALUE> m) {
		for (Map.Entry<? extends KEY, ? extends VALUE> entry : m.entrySet() ) {
			// Going through this.put makes any subclass override of put apply to each entry.
			this.put(entry.getKey(), entry.getValue());
		}		
	}

	@Override
	public void clear() {
		_backingCache.clear();		
	}

	@Override
	public Set<KEY> keySet() {
		try {
			// Recomputed by the subclass on each call; the cache's keys play no part.
			return doGetKeySet();
		} catch (Throwable t) {
			String message = "Unable to get keyset for lazy map "+this;
			_log.error(message, t);
			throw new WrappedRuntimeException(message, t);
		}
	}

	@Override
	public Collection<VALUE> values() {
		throw new RuntimeException("Unimplemented");
	}

	@Override
	public Set<Entry<KEY, VALUE>> entrySet() {
		throw new RuntimeException("Unimplemented");
	}

}
