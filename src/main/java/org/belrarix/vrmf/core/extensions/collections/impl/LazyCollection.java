package org.belrarix.vrmf.core.extensions.collections.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.extensions.exceptions.WrappedRuntimeException;
import org.belrarix.vrmf.core.impl.design.patterns.cache.simple.SimpleCacheFacade;
import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;

/**
 * Collection whose size and entry IDs come from the subclass hooks on every call, the counterpart
 * of LazyMap. Entries are fetched once by doGetElement and then kept in the backing cache.
 */
public abstract class LazyCollection<ID, ENTRY> extends ImmutableLoggingClient implements Collection<ENTRY> {

	protected CacheFacade<ID, ENTRY> _backingCache;

	protected abstract int doGetSize() throws Throwable;

	protected abstract ENTRY doGetElement(ID id) throws Throwable;

	protected abstract Set<ID> doGetKeySet() throws Throwable;

	public LazyCollection() {
		this(new SimpleCacheFacade<ID, ENTRY>());
	}

	public LazyCollection(CacheFacade<ID, ENTRY> backingCache) {
		super();
		assert backingCache != null;
		_log.info("Initializing "+getClass().getName()+" @ "+hashCode()+" with backing cache "+backingCache.getCacheID());
		this._backingCache = backingCache;
	}

	@Override
	public int size() {
		try {
			return doGetSize();
		} catch (Throwable t) {
			String message = "Unable to get size for lazy collection "+this;
			_log.error(message, t);
			throw new WrappedRuntimeException(message, t);
		}
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	/**
	 * Same lookup as LazyMap.get: a null from the cache counts as a miss.
	 */
	public ENTRY get(ID id) {
		ENTRY current = _backingCache.get(id);
		if (current == null) {
			try {
				current = doGetElement(id);
				_backingCache.put(id, current);
			} catch (Throwable t) {
				String message = "Unable to get element with ID "+id+" from lazy collection "+this;
				_log.error(message, t);
				throw new WrappedRuntimeException(message, t);
			}
		}
		return current;
	}

	/**
	 * Walks the IDs given by doGetKeySet, loading each entry as it is reached.
	 */
	@Override
	public Iterator<ENTRY> iterator() {
		final Iterator<ID> ids;
		try {
			ids = doGetKeySet().iterator();
		} catch (Throwable t) {
			String message = "Unable to get entry IDs for lazy collection "+this;
			_log.error(message, t);
			throw new WrappedRuntimeException(message, t);
		}
		return new Iterator<ENTRY>() {
			@Override
			public boolean hasNext() {
				return ids.hasNext();
			}

			@Override
			public ENTRY next() {
				return get(ids.next());
			}
		};
	}

	@Override
	public boolean contains(Object o) {
		for (ENTRY entry : this) {
			if (o == null ? entry == null : o.equals(entry)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		for (Object o : c) {
			if (!contains(o)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Object[] toArray() {
		return loadAll().toArray();
	}

	@Override
	public <T> T[] toArray(T[] a) {
		return loadAll().toArray(a);
	}

	/**
	 * Copies by iterating, since new ArrayList(this) would call back into toArray.
	 */
	private List<ENTRY> loadAll() {
		List<ENTRY> entries = new ArrayList<ENTRY>();
		for (ENTRY entry : this) {
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * Like LazyMap, clear only empties the cache, never the source behind the hooks.
	 */
	@Override
	public void clear() {
		_backingCache.clear();
	}

	@Override
	public boolean add(ENTRY e) {
		throw new RuntimeException("Unimplemented");
	}

	@Override
	public boolean remove(Object o) {
		throw new RuntimeException("Unimplemented");
	}

	@Override
	public boolean addAll(Collection<? extends ENTRY> c) {
		throw new RuntimeException("Unimplemented");
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		throw new RuntimeException("Unimplemented");
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		throw new RuntimeException("Unimplemented");
	}
}
