package org.belrarix.fi.comet.core.model.matchlets.annotations.parameters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation for {@link Matchlet} parameters whose value should be within a given range for it to be considered
 * as valid
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IntRangeFrom {
	/** The range starting point */
	int value();

	/** Sets whether the <code>from</code> value should be included in the range of valid values */
	boolean include() default false;
}
