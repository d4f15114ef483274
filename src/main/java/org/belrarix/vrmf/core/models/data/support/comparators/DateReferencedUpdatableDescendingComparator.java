/*
 * Descending ordering by reference date, then update date, with null or missing dates last.
 */
package org.belrarix.vrmf.core.models.data.support.comparators;

public final class DateReferencedUpdatableDescendingComparator extends DateReferencedUpdatableComparator {

	private static final long serialVersionUID = 1808635571262509854L;
	
	public DateReferencedUpdatableDescendingComparator() {
		super(false);
	}
}
