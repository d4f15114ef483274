/*
 * Plain HashMap tagged as SerializableComparableMap with no added behavior; iteration keeps hash
 * order, and keys must be Comparable to Serializable values.
 */
package org.belrarix.vrmf.core.extensions.maps.impl;

import java.io.Serializable;
import java.util.HashMap;

import org.belrarix.vrmf.core.extensions.maps.SerializableComparableMap;

public final class SerializableComparableHashMap<KEY extends Comparable<? super Serializable>, VALUE extends Serializable> extends HashMap<KEY, VALUE> implements SerializableComparableMap<KEY, VALUE>{

	private static final long serialVersionUID = 4647433832863639222L;

}
