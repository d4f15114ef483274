/*
 * Static helpers that keep a number only when it is strictly positive and otherwise return null.
 * Null, NaN, zero and negative values all map to null. One overload converts the kept value to
 * another Number type through its String constructor. The rounding, floor and ceiling variants
 * first run the matching roundTrimPositiveNumber check and only then compute their own integral
 * result.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects;

import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;
import org.belrarix.vrmf.core.helpers.singletons.lang.ErrorManagementUtils;

public final class NumbersUtils extends AbstractHelperSingleton {
	private NumbersUtils() {
		//Nothing to do
	}
	/**
	 * Returns the same instance or null; Double.compare also treats -0.0 as below 0, so it is
	 * dropped.
	 */
	public static <SOURCE_TYPE extends Number> SOURCE_TYPE trimPositiveNumber(SOURCE_TYPE toTrim) {
		return toTrim == null || Double.isNaN(toTrim.doubleValue()) || java.lang.Double.compare(toTrim.doubleValue(), 0) <= 0 ? null : toTrim;
	}
	public static <SOURCE_TYPE extends Number, TARGET_TYPE extends Number> TARGET_TYPE trimPositiveNumber(SOURCE_TYPE toTrim, Class<? extends TARGET_TYPE> targetType) throws NumberFormatException {
		if (toTrim == null || Double.isNaN(toTrim.doubleValue()) || java.lang.Double.compare(toTrim.doubleValue(), 0) <= 0 )
			return null;
		try {
			// Uses the target type's String constructor, so a Double 3.7 to Integer fails inside
			// that constructor.
			return targetType.getConstructor(String.class).newInstance(toTrim.toString());
		} catch (Throwable t) {
			
			// Reflection wraps a constructor's exception, so its cause is checked to report a
			// NumberFormatException directly; other failures, such as a missing constructor, are
			// reported as caught.
			final Throwable cause = t.getCause();
			boolean isANumberFormatException = cause != null && cause instanceof NumberFormatException;
			throw new NumberFormatException(
				ErrorManagementUtils.appendCommonThrowableReportPart(new StringBuilder("Cannot trim ").append(toTrim).append(" to a positive value").toString(), isANumberFormatException ? cause : t)
			);
		}
	}
	
	@SuppressWarnings("boxing")
	public static Integer roundTrimPositiveNumber(Float toTrim) {
		// Math.round rounds half up, so 2.5 gives 3 and 0.4 gives 0 rather than null.
		return toTrim == null || Float.compare(toTrim, 0F) == 0 || Float.isNaN(toTrim) || Math.signum(toTrim) == -1 ? null : Math.round(toTrim);
	}
	@SuppressWarnings("boxing")
	public static Long roundTrimPositiveNumber(Double toTrim) {
		return toTrim == null || Double.compare(toTrim, 0D) == 0 || Double.isNaN(toTrim) || Math.signum(toTrim) == -1 ? null : Math.round(toTrim);
	}
	@SuppressWarnings("boxing")
	public static Long trimPositiveNumberToFloor(Double toTrim) {
		// Only the positive check is taken from roundTrimPositiveNumber; 2.7 then floors to 2.
		return roundTrimPositiveNumber(toTrim) == null ?  null : Math.round(Math.floor(toTrim));
	}
	@SuppressWarnings("boxing")
	public static Long trimPositiveNumberToCeil(Double toTrim) {
		// 0.2 passes the check and ceils to 1.
		return roundTrimPositiveNumber(toTrim) == null ?  null : Math.round(Math.ceil(toTrim));
	}
	@SuppressWarnings("boxing")
	public static Integer trimPositiveNumberToFloor(Float toTrim) {
		// Math.floor widens the float to double, so the result is cast back before the int
		// rounding.
		return roundTrimPositiveNumber(toTrim) == null ?  null : Math.round((float)Math.floor(toTrim));
	}
	@SuppressWarnings("boxing")
	public static Integer trimPositiveNumberToCeil(Float toTrim) {
		return roundTrimPositiveNumber(toTrim) == null ?  null : Math.round((float)Math.ceil(toTrim));
	}
}
