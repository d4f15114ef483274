/*
 * HashMap limited to Serializable keys and values and tagged as SerializableMap; it inherits every
 * behavior, including HashMap's iteration order.
 */
package org.belrarix.vrmf.core.extensions.maps.impl;

import java.io.Serializable;
import java.util.HashMap;

import org.belrarix.vrmf.core.extensions.maps.SerializableMap;

public class SerializableHashMap<KEY extends Serializable, VALUE extends Serializable> extends HashMap<KEY, VALUE> implements SerializableMap<KEY, VALUE> {

	private static final long serialVersionUID = 4647433832863639222L;

}
