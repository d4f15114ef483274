package org.belrarix.fi.comet.core.model.matchlets.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.belrarix.fi.comet.core.model.matchlets.support.MatchingSerializationExclusionPolicy;

/**
 * <p>Tags the target {@link Matchlet} with the cases in which its results are excluded from serialization by default</p>
 */
@MatchletBehaviour
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MatchletDefaultSerializationExclusionPolicy {
	/** The default exclusion cases */
	MatchingSerializationExclusionPolicy[] value();
}
