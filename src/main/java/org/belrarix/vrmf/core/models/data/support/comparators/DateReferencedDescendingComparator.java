/*
 * Descending ordering of DateReferenced values, with null or undated entries last.
 */
package org.belrarix.vrmf.core.models.data.support.comparators;

public final class DateReferencedDescendingComparator extends DateReferencedComparator {

	private static final long serialVersionUID = 1808635571262509854L;
	
	public DateReferencedDescendingComparator() {
		super(false);
	}
}
