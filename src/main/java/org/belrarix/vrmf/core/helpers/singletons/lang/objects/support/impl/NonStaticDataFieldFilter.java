/*
 * Keeps non-static fields without the Metadata annotation, the opposite of
 * NonStaticMetadataFieldFilter on non-static fields.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl;

import java.lang.reflect.Field;

import org.belrarix.vrmf.core.models.data.annotations.Metadata;

public class NonStaticDataFieldFilter extends NonStaticFieldFilter {
	private static final NonStaticDataFieldFilter SINGLETON = new NonStaticDataFieldFilter();

	@Override
	public boolean include(Field field) {
		// Null fails in the parent check, so the annotation lookup is skipped.
		if (super.include(field) && ! field.isAnnotationPresent(Metadata.class))
			return true;
		return false;
	}
	
	public static NonStaticDataFieldFilter typedInstance() {
		return SINGLETON;
	}
	public static NonStaticFieldFilter instance() {
		return NonStaticDataFieldFilter.typedInstance();
	}

}
