/*
 * Decides, for a given object, whether its Skip-annotated field is excluded.
 */
package org.belrarix.vrmf.core.models.data.annotations.checkers;

public interface SkipFieldChecker {
	boolean check(Object target);
}
