/*
 * Keeps non-static fields whose name does not start with an underscore, through one shared
 * instance typed as itself or as NonStaticFieldFilter.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl;

import java.lang.reflect.Field;

public class FieldWithoutLeadingUnderscoreInNameFilter extends NonStaticFieldFilter {
	private static final FieldWithoutLeadingUnderscoreInNameFilter SINGLETON = new FieldWithoutLeadingUnderscoreInNameFilter();

	@Override
	public boolean include(Field field) {
		// Null is rejected by the parent check before getName is called.
		if (super.include(field) && ! field.getName().startsWith("_"))
			return true;
		return false;
	}
	
	public static FieldWithoutLeadingUnderscoreInNameFilter typedInstance() {
		return SINGLETON;
	}
	public static NonStaticFieldFilter instance() {
		return FieldWithoutLeadingUnderscoreInNameFilter.typedInstance();
	}

}
