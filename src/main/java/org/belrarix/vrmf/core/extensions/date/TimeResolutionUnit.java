/*
 * Names the three resolutions SmartDate handles and maps each to the Calendar field code that
 * SmartDate.dateDifference expects, with a check for each constant.
 */
package org.belrarix.vrmf.core.extensions.date;

import java.util.Calendar;

public enum TimeResolutionUnit {

	DAY(Calendar.DAY_OF_MONTH),

	MONTH(Calendar.MONTH),

	YEAR(Calendar.YEAR)

	;

	private int _unit;

	private TimeResolutionUnit(final int unit) {
		_unit = unit;
	}

	public int getUnit() {
		return this._unit;
	}

	public boolean isDay() {
		return this.equals(DAY);
	}

	public boolean isMonth() {
		return this.equals(MONTH);
	}

	public boolean isYear() {
		return this.equals(YEAR);
	}

}
