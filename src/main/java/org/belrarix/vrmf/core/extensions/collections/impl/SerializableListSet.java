package org.belrarix.vrmf.core.extensions.collections.impl;

import java.io.Serializable;
import java.util.Collection;

import org.belrarix.vrmf.core.extensions.collections.SerializableSet;

/**
 * {@link SerializableListSet} extends the {@link ListSet} and ensures the {@link Serializable} !
 * 
 * @see ListSet
 *
 */
public class SerializableListSet<ENTRY extends Serializable>
	extends ListSet<ENTRY>
	implements SerializableSet<ENTRY> {

	private static final long serialVersionUID = -6112601919736563943L;
	
	public SerializableListSet() { }
	
	/**
	 * Creates a new instance of {@link SerializableListSet}, filled with the elements of the given {@link Collection}.
	 * 
	 * Please notice that modifying one {@link Collection} will not modify the other one.
	 * 
	 * @param entries
	 */
	public SerializableListSet(final Collection<? extends ENTRY> entries) {
		// ListSet ignores null or empty input and drops repeated entries, keeping the first
		// occurrence and its order.
		super(entries);
	}
	
	
}
