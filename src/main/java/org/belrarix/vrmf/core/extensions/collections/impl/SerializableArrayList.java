package org.belrarix.vrmf.core.extensions.collections.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.belrarix.vrmf.core.extensions.collections.SerializableList;

/**
 * {@link SerializableArrayList} extends the {@link ArrayList} and ensures the {@link Serializable} !
 * 
 */
public class SerializableArrayList<ENTRY extends Serializable> extends ArrayList<ENTRY> implements SerializableList<ENTRY> {
	
	private static final long serialVersionUID = -1015785030658230300L;
	
	public SerializableArrayList() { }
	
	/**
	 * Creates an empty instance of {@link SerializableArrayList} with the given initial capacity
	 * 
	 * @param theInitialTargetCapacity Initial capacity of the underlying data structure
	 */
	public SerializableArrayList(final int theInitialTargetCapacity) {
		// A negative capacity makes ArrayList throw IllegalArgumentException.
		super(theInitialTargetCapacity);
	}
	
	/**
	 * Creates a new instance of {@link SerializableArrayList}, filled with the elements of the given {@link Collection}.
	 * 
	 * Please notice that modifying one {@link Collection} will not modify the other one.
	 * 
	 * @param entries
	 */
	public SerializableArrayList(final Collection<? extends ENTRY> entries) {
		// Null or empty input yields an empty list, where ArrayList(Collection) would throw on
		// null. The default capacity is used, without presizing to the input.
		if (entries != null && entries.isEmpty() == false) {
			addAll(entries);
		}
	}
	
	
}
