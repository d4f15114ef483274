/*
 * Class-level list of field names that GenericData.diff leaves out when the class of the compared
 * target carries it.
 */
package org.belrarix.vrmf.core.models.data.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Target(value = { ElementType.TYPE })
public @interface NonSerializedFields {
	String[] fieldNames();
}
