/*
 * Narrows SmartLazyMap to Serializable keys and values and marks it a SerializableMap; the
 * no-argument constructor ends with a new SimpleCacheFacade, the other forwards the given cache
 * unchanged.
 */
package org.belrarix.vrmf.core.extensions.maps.impl;

import java.io.Serializable;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.extensions.maps.SerializableMap;

public abstract class SmartLazySerializableMap<KEY extends Serializable, VALUE extends Serializable> extends SmartLazyMap<KEY, VALUE> implements SerializableMap<KEY, VALUE>{

	private static final long serialVersionUID = 768642766403309060L;

	public SmartLazySerializableMap(){
		super();
	}

	public SmartLazySerializableMap(CacheFacade<KEY, VALUE> backingMap){
		super(backingMap);
	}

}
