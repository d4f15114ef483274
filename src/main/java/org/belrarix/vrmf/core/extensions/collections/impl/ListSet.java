package org.belrarix.vrmf.core.extensions.collections.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * 
 * This implementation of the {@link ListSet} (collection) guarantees the uniqueness of the entry (no duplicates),
 * yet it keeps the ordering of the elements as they are added at each invocation of {@link #add(Object)}.
 * 
 * Please notice: If you "re-add" an existing element, that one will not be taken into account.
 * 
 * @see Set
 * @see ArrayList
 *
 */
public class ListSet<ENTRY> extends ArrayList<ENTRY> implements Set<ENTRY> {

	private static final long serialVersionUID = -5317501391090035852L;

	public ListSet() {}
	
	public ListSet(final Collection<? extends ENTRY> entries) {
		this();
		if (entries != null && !entries.isEmpty()) {
			addAll(entries);
		}
	}
	
	/**
	 * Uniqueness rests on equals, checked by a linear contains scan, so each add costs O(n). The
	 * method is final so subclasses cannot skip the check.
	 */
	@Override
	public final boolean add(final ENTRY toAdd) {
		if (contains(toAdd)) {
			return false;
		} else {
			return super.add(toAdd);
		}
	}

	@Override
	public final boolean addAll(final Collection<? extends ENTRY> entries) {
		// Null or empty input returns false. A duplicate keeps its first position, e.g. adding
		// [a,b,a] to [b] gives [b,a].
		if (entries != null && entries.isEmpty() == false) {
			boolean result = false;
			for (ENTRY e : entries) {
				result |= add(e);
			}
			return result;
		}
		return false;
	}
	
}
