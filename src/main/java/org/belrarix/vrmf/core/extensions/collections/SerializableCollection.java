package org.belrarix.vrmf.core.extensions.collections;

import java.io.Serializable;
import java.util.Collection;

/**
 * This {@link SerializableCollection} is something that we need to create when we want to ensure serialization of the content too
 *
 */
public interface SerializableCollection<ENTRY extends Serializable> extends Serializable, Collection<ENTRY> {}
