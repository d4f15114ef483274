/*
 * Abstract Map that loads values on demand through the do* hooks and caches each loaded value in a
 * CacheFacade. get reads the cache first and calls doGetElement only on a miss, while put, remove
 * and clear act on the cache alone and size and keySet always come from the subclass. Hook
 * failures are logged and rethrown as WrappedRuntimeException. Two final helpers let subclasses
 * see how much, and which keys, the cache already holds.
 */
package org.belrarix.vrmf.core.extensions.maps.impl;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.extensions.exceptions.WrappedRuntimeException;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.belrarix.vrmf.core.impl.design.patterns.cache.simple.SimpleCacheFacade;
import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;

public abstract class SmartLazyMap<KEY, VALUE> extends ImmutableLoggingClient implements Map<KEY, VALUE> {

	/**
	 * The null default never survives construction, since every constructor path ends in the
	 * one-argument constructor, which assigns it.
	 */
	protected CacheFacade<KEY, VALUE> _backingMap = null;

	protected abstract int doGetSize() throws Throwable;

	protected abstract VALUE doGetElement(KEY key) throws Throwable;

	protected abstract Set<KEY> doGetKeySet() throws Throwable;

	public SmartLazyMap(){
		// Delegating sends the default SimpleCacheFacade through the same assert and logging as a
		// caller-supplied one.
		this(new SimpleCacheFacade<KEY, VALUE>());
	}

	public SmartLazyMap(CacheFacade<KEY, VALUE> backingMap){
		super();
		// Runs only with assertions enabled; without -ea a null map is accepted.
		assert backingMap != null;
		_log.info("Initializing "+ClassUtils.getThis(this)+" with backing map "+ClassUtils.getThis(backingMap));
		this._backingMap = backingMap;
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
		// Decided through get, so a miss loads and caches the value, and a key loaded as null
		// reports false.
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
		// The cast is unchecked and erased, so any object is handed on to the cache and to
		// doGetElement.
		VALUE value = _backingMap.get((KEY) key);
		// A null from the cache is a miss, so keys whose loaded value is null are fetched again on
		// every call.
		if (value == null) {
			_log.debug("Getting element with key "+key+" from cache "+_backingMap.getCacheID());
			try {
				value = doGetElement((KEY) key);
				// Caching the result lets later gets skip doGetElement for this key, unless the
				// value is null.
				_backingMap.put((KEY) key, value);
			} catch (Throwable t) {
				String message = "Unable to get element with key "+key+" from lazy map "+this;
				_log.error(message, t);
				throw new WrappedRuntimeException(message, t);
			}			
		} else {
			_log.debug("Element with key "+key+" is already cached by cache "+_backingMap.getCacheID());
		}
		return value;
	}

	@Override
	public VALUE put(KEY key, VALUE value) {
		// Only the cache changes, so get serves this value without loading, while size and keySet
		// still come from the hooks.
		return _backingMap.put(key, value);
	}

	@Override
	public VALUE remove(Object key) {
		// Removes just the cached copy; a later get reloads it through doGetElement.
		return _backingMap.remove((KEY) key);
	}

	@Override
	public void putAll(Map<? extends KEY, ? extends VALUE> m) {
		for (Map.Entry<? extends KEY, ? extends VALUE> entry : m.entrySet() ) {
			// Routing through this.put lets a subclass override of put see each entry.
			this.put(entry.getKey(), entry.getValue());
		}		
	}

	@Override
	public void clear() {
		// Empties only the cache; every later get loads again.
		_backingMap.clear();		
	}

	@Override
	public Set<KEY> keySet() {
		try {
			// Asked of the subclass on each call; the cache's keys are not consulted.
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
	
	protected final int getAvailableDataSize(){
		// Counts only what the cache holds now, which is not the size doGetSize reports.
		return _backingMap.exactSize();
	}
	
	protected final Set<KEY> getAvailableDataKeySet(){
		// Copying into a new HashSet hands back a snapshot that the caller can change without
		// touching the cache.
		return new HashSet<KEY>(_backingMap.keySet());
	}

}
