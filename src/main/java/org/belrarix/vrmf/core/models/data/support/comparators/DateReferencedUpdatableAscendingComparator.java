/*
 * Ascending ordering by reference date, then update date, with null or missing dates first.
 */
package org.belrarix.vrmf.core.models.data.support.comparators;

public final class DateReferencedUpdatableAscendingComparator extends DateReferencedUpdatableComparator {

	private static final long serialVersionUID = 6065697291600011372L;
	
	public DateReferencedUpdatableAscendingComparator() {
		super(true);
	}
}
