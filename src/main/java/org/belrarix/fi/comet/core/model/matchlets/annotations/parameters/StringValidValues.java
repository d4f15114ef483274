package org.belrarix.fi.comet.core.model.matchlets.annotations.parameters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation for {@link Matchlet} parameters whose value should contained within a given list of values for it to
 * be considered as valid
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StringValidValues {
	/** The valid values */
	String[] values();
	
	/** Sets whether this field supports multiple values */
	boolean multiple() default false;
}
