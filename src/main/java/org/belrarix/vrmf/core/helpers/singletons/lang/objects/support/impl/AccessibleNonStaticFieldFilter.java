/*
 * Keeps non-static fields that lack the Metadata annotation and whose accessible flag is set, as
 * by setAccessible; one shared instance is offered through two typed accessors.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl;

import java.lang.reflect.Field;

public class AccessibleNonStaticFieldFilter extends NonStaticDataFieldFilter {
	private static final AccessibleNonStaticFieldFilter SINGLETON = new AccessibleNonStaticFieldFilter();

	@Override
	public boolean include(Field field) {
		// The parent check runs first and rejects null, so isAccessible is never called on null.
		if (super.include(field) && field.isAccessible())
			return true;
		return false;
	}
	
	public static AccessibleNonStaticFieldFilter typedInstance() {
		return SINGLETON;
	}
	public static NonStaticDataFieldFilter dataInstance() {
		return AccessibleNonStaticFieldFilter.typedInstance();
	}

}
