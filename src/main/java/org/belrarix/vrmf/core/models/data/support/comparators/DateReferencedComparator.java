/*
 * Orders DateReferenced objects by their reference date. compare negates doCompare's result when
 * the flag is false, so one null-aware comparison serves both directions. The subclasses only fix
 * the flag.
 */
package org.belrarix.vrmf.core.models.data.support.comparators;

import java.io.Serializable;
import java.util.Comparator;

import org.belrarix.vrmf.core.behaviours.data.DateReferenced;

public class DateReferencedComparator implements Comparator<DateReferenced>, Serializable {
	private static final long serialVersionUID = 2212742346945617065L;
	private boolean _ascending = false;
	
	public DateReferencedComparator(boolean ascending) {
		_ascending = ascending;
	}
	
	
	public int compare(DateReferenced o1, DateReferenced o2) {
		return (_ascending ? 1 : -1) * doCompare(o1, o2);
	}

	/**
	 * A null object and an object with a null date rank equal to each other and below any dated
	 * object, so ascending order puts them first and descending order puts them last.
	 */
	private int doCompare(DateReferenced o1, DateReferenced o2) {
		if( o1 == null || o1.getReferenceDate() == null ) {
    		return o2 == null || o2.getReferenceDate() == null ? 0 : -1;
    	} else if( o2 == null || o2.getReferenceDate() == null ) {
    		return 1;
    	} 
    	return o1.getReferenceDate().compareTo(o2.getReferenceDate());
	}
}
