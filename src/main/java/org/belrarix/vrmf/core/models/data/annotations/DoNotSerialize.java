/*
 * Field marker read by GenericData.diff: a field carrying it is never included in the reported
 * differences.
 */
package org.belrarix.vrmf.core.models.data.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Target(value = { ElementType.FIELD })
public @interface DoNotSerialize {
	// nothing
}
