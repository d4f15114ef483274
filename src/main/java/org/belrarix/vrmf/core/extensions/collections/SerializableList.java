package org.belrarix.vrmf.core.extensions.collections;

import java.io.Serializable;
import java.util.List;

/**
 * This {@link SerializableList} is something that we need to create when we want to ensure serialization of the content too
 *
 */
public interface SerializableList<ENTRY extends Serializable> extends Serializable, List<ENTRY>, SerializableCollection<ENTRY> {}
