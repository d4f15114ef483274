/*
 * Marker type for Serializable maps whose keys are comparable to themselves or a supertype and
 * whose values are Serializable.
 */
package org.belrarix.vrmf.core.extensions.maps;

import java.io.Serializable;
import java.util.Map;

public interface ComparableMap<KEY extends Comparable<? super KEY>, VALUE extends Serializable> extends Serializable, Map<KEY, VALUE> {

}
