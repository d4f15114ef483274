/*
 * Marker type for a Serializable map whose keys and values are both Serializable.
 */
package org.belrarix.vrmf.core.extensions.maps;

import java.io.Serializable;
import java.util.Map;

public interface SerializableMap<KEY extends Serializable, VALUE extends Serializable> extends Serializable, Map<KEY, VALUE>
{
	
}
