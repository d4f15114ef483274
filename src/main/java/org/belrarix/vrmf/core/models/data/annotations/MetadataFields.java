package org.belrarix.vrmf.core.models.data.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to identify metadata fields by name on the type, for cases
 * where annotating the fields themselves is not practical. As much as possible,
 * use the {@link Metadata} annotation on explicit fields instead.
 */
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Target(value = { ElementType.TYPE })
public @interface MetadataFields {
	// Entries are field names; @Inherited makes subclasses carry the same list unless they declare
	// their own.
	String[] value();
}
