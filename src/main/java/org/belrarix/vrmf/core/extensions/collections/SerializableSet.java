package org.belrarix.vrmf.core.extensions.collections;

import java.io.Serializable;
import java.util.Set;

/**
 * This {@link SerializableSet} is something that we need to create when we want to ensure serialization of the content too
 *
 */
public interface SerializableSet<ENTRY extends Serializable> extends Serializable, Set<ENTRY>, SerializableCollection<ENTRY> {}
