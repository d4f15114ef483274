package org.belrarix.vrmf.core.extensions.collections.impl;

import java.io.Serializable;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.extensions.collections.SerializableCollection;

/**
 * 
 * A lazy collection backed by a {@link CacheFacade}.
 * 
 * It exposes the {@link SerializableCollection} interface and it is serializable
 *
 */
public abstract class LazySerializableCollection<ID extends Serializable, ENTRY extends Serializable>
	extends LazyCollection<ID, ENTRY> 
	implements SerializableCollection<ENTRY> {

	private static final long serialVersionUID = -3120861645838570874L;

	
	/**
	 * Both ID and ENTRY must be Serializable; the backing cache is passed to LazyCollection
	 * unchanged.
	 */
	public LazySerializableCollection(CacheFacade<ID, ENTRY> backingCache) {
		super(backingCache);
	}

}
