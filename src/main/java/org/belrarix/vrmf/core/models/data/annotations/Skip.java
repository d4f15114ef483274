/*
 * Field marker for conditional exclusion from GenericData.diff: a new instance of the checker
 * class runs on the source object, and a true result leaves the field out.
 */
package org.belrarix.vrmf.core.models.data.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.belrarix.vrmf.core.models.data.annotations.checkers.AlwaysTrueSkipFieldChecker;
import org.belrarix.vrmf.core.models.data.annotations.checkers.SkipFieldChecker;

@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Target(value = { ElementType.FIELD })
public @interface Skip {
	Class<? extends SkipFieldChecker> checker() default AlwaysTrueSkipFieldChecker.class;
}
