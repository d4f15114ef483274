/*
 * Marker type for Serializable maps with Serializable values whose keys implement Comparable of
 * Serializable or a supertype of it.
 */
package org.belrarix.vrmf.core.extensions.maps;

import java.io.Serializable;
import java.util.Map;

public interface SerializableComparableMap<KEY extends Comparable<? super Serializable>, VALUE extends Serializable> extends Serializable, Map<KEY, VALUE>
{
	
}
