package org.belrarix.fi.comet.core.model.matchlets.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation for {@link Matchlet} fields such as name and description
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MatchletMetadata {
	/** The {@link Matchlet} name */
	String name() default "";

	/** The {@link Matchlet} description */
	String description() default "";
}
