/*
 * Keeps non-static fields carrying the Metadata annotation, the complement of
 * NonStaticDataFieldFilter among non-static fields.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl;

import java.lang.reflect.Field;

import org.belrarix.vrmf.core.models.data.annotations.Metadata;

public class NonStaticMetadataFieldFilter extends NonStaticFieldFilter {
	private static final NonStaticMetadataFieldFilter SINGLETON = new NonStaticMetadataFieldFilter();

	@Override
	public boolean include(Field field) {
		// Both checks must hold; a static annotated field is rejected.
		if (super.include(field) && field.isAnnotationPresent(Metadata.class))
			return true;
		return false;
	}
	
	public static NonStaticMetadataFieldFilter typedInstance() {
		return SINGLETON;
	}
	public static NonStaticFieldFilter instance() {
		return NonStaticMetadataFieldFilter.typedInstance();
	}

}
