/*
 * Orders DateReferencedUpdatable objects by reference date and breaks ties by update date. compare
 * negates doCompare's result when the flag is false, so the same logic gives descending order. The
 * subclasses only fix the flag.
 */
package org.belrarix.vrmf.core.models.data.support.comparators;

import java.io.Serializable;
import java.util.Comparator;

import org.belrarix.vrmf.core.behaviours.data.composite.DateReferencedUpdatable;

public class DateReferencedUpdatableComparator implements Comparator<DateReferencedUpdatable>, Serializable {
	private static final long serialVersionUID = 2212742346945617065L;
	private boolean _ascending = false;
	
	public DateReferencedUpdatableComparator(boolean ascending) {
		_ascending = ascending;
	}
	
	
	public int compare(DateReferencedUpdatable o1, DateReferencedUpdatable o2) {
		return (_ascending ? 1 : -1) * doCompare(o1, o2);
	}

	/**
	 * Null objects and null reference dates rank lowest and equal to each other, before the update
	 * date is looked at.
	 */
	private int doCompare(DateReferencedUpdatable o1, DateReferencedUpdatable o2) {
		if( o1 == null || o1.getReferenceDate() == null ) {
    		return o2 == null || o2.getReferenceDate() == null ? 0 : -1;
    	} else if( o2 == null || o2.getReferenceDate() == null ) {
    		return 1;
    	} 
    	int toReturn = o1.getReferenceDate().compareTo(o2.getReferenceDate());
    	// On equal reference dates the update date decides, again with null ranking lowest. For
    	// example, with the same reference date, a null update date against a set one gives -1
    	// ascending and 1 descending.
    	if( toReturn == 0 ) {
    		if( o1.getUpdateDate() == null ) {
    			toReturn = o2 == null || o2.getUpdateDate() == null ? 0 : -1;
    		} else if( o2.getUpdateDate() == null ) {
    			toReturn = 1;
    		} else {
    			toReturn = o1.getUpdateDate().compareTo(o2.getUpdateDate());
    		}
    	}
		return toReturn;
	}
}
