/*
 * A TreeSet that accepts only Serializable entries, so it can serve as a SerializableSet. Entries
 * are ordered naturally or by a given Comparator.
 */
package org.belrarix.vrmf.core.extensions.collections.impl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.belrarix.vrmf.core.extensions.collections.SerializableSet;

/**
 * {@link SerializableTreeSet} extends the {@link TreeSet} and ensures the {@link Serializable} !
 * 
 */
public class SerializableTreeSet<ENTRY extends Serializable> 
	extends TreeSet<ENTRY>
	implements SerializableSet<ENTRY> {
	
	private static final long serialVersionUID = -3104797858651489803L;
	
	public SerializableTreeSet() {}
	
	/**
	 * Uses natural ordering. A null or empty collection gives an empty set. Entries that are not
	 * mutually Comparable make addAll throw ClassCastException.
	 */
	public SerializableTreeSet(final Collection<? extends ENTRY> entries) {
		if (entries != null && entries.isEmpty() == false) {
			addAll(entries);
		}
	}
	
	public SerializableTreeSet(final Comparator<? super ENTRY> comparator) {
		super(comparator);
	}
	
	/**
	 * Copies the entries and keeps the source set's comparator.
	 */
	public SerializableTreeSet(final SortedSet<ENTRY> sortedSet) {
		super(sortedSet);
	}
	
}
