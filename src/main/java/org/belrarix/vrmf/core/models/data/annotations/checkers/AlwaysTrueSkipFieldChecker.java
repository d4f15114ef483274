/*
 * Default Skip checker: accepts every object, so the field is always skipped.
 */
package org.belrarix.vrmf.core.models.data.annotations.checkers;

public class AlwaysTrueSkipFieldChecker implements SkipFieldChecker {

	@Override
	public boolean check(Object target) {
		return true;
	}
}
