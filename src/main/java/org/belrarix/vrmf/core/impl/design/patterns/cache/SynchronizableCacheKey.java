package org.belrarix.vrmf.core.impl.design.patterns.cache;

import java.io.Serializable;

/**
 * Wraps a cache key as the monitor that AbstractCache synchronizes on. Equal keys give equal
 * wrappers.
 */
public final class SynchronizableCacheKey<K> implements Serializable {

	private static final long serialVersionUID = -4476260893396617312L;

	private final K _key;

	public SynchronizableCacheKey(K key) {
		_key = key;
	}

	@Override
	public int hashCode() {
		return _key == null ? 0 : _key.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SynchronizableCacheKey && (_key == null ? ((SynchronizableCacheKey<?>) obj)._key == null : _key.equals(((SynchronizableCacheKey<?>) obj)._key));
	}
}
