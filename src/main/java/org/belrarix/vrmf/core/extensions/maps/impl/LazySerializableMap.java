/*
 * Narrows the lazy map to Serializable keys and values and marks it a SerializableMap; both
 * constructors only forward, to the default SimpleCacheFacade or to the given cache.
 */
package org.belrarix.vrmf.core.extensions.maps.impl;

import java.io.Serializable;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.extensions.maps.SerializableMap;

public abstract class LazySerializableMap<KEY extends Serializable, VALUE extends Serializable> extends LazyMap<KEY, VALUE> implements SerializableMap<KEY, VALUE>{

	private static final long serialVersionUID = 768642766403309060L;

	public LazySerializableMap(){
		super();
	}

	public LazySerializableMap(CacheFacade<KEY, VALUE> backingCache){
		super(backingCache);
	}

}
