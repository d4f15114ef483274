/*
 * Ascending ordering of DateReferenced values, with null or undated entries first.
 */
package org.belrarix.vrmf.core.models.data.support.comparators;

public final class DateReferencedAscendingComparator extends DateReferencedComparator {

	private static final long serialVersionUID = 6065697291600011372L;
	
	public DateReferencedAscendingComparator() {
		super(true);
	}
}
