/*
 * Checks SmartDate rounding to the start of the day, month and year, signed differences in a
 * chosen unit, and rolling dates up or down by days, months and years. Each rounding call works on
 * a new SmartDate built from midJuly.
 */
package org.belrarix.vrmf.core.extensions.date;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class SmartDateTest {

	private static SmartDate date(int year, int month, int day) {
		return new SmartDate(new GregorianCalendar(year, month, day));
	}

	@Test
	public void roundsToDayMonthAndYear() {
		SmartDate midJuly = new SmartDate(new GregorianCalendar(2020, Calendar.JULY, 15, 13, 45));
		assertEquals(date(2020, Calendar.JULY, 15), new SmartDate(midJuly).roundToDay());
		assertEquals(date(2020, Calendar.JULY, 1), new SmartDate(midJuly).roundToMonth());
		assertEquals(date(2020, Calendar.JANUARY, 1), new SmartDate(midJuly).roundToYear());
	}

	@Test
	public void differencesAndRolls() {
		// The difference is the argument minus the receiver, so March 5 to March 2 gives -3.
		assertEquals(-3, date(2020, Calendar.MARCH, 5).differenceInDays(date(2020, Calendar.MARCH, 2)));
		// Month and year differences count calendar boundaries crossed, not full periods: Nov 30
		// to Feb 1 is 3 months, and Dec 31 to Jan 1 is 1 year.
		assertEquals(3, date(2019, Calendar.NOVEMBER, 30).dateDifference(date(2020, Calendar.FEBRUARY, 1), TimeResolutionUnit.MONTH.getUnit()));
		assertEquals(1, date(2019, Calendar.DECEMBER, 31).dateDifference(date(2020, Calendar.JANUARY, 1), TimeResolutionUnit.YEAR.getUnit()));
		assertEquals(2, date(2019, Calendar.DECEMBER, 31).dateDifference(date(2020, Calendar.JANUARY, 2), TimeResolutionUnit.DAY.getUnit()));

		assertEquals(date(2020, Calendar.JANUARY, 1), date(2019, Calendar.DECEMBER, 31).rollUpDays(1));
		// Rolling by months clamps to the month's last day: Jan 31 plus 1 month is Feb 29 in the
		// leap year, and plus 14 months is March 31.
		assertEquals(date(2020, Calendar.FEBRUARY, 29), date(2020, Calendar.JANUARY, 31).rollUpMonths(1));
		assertEquals(date(2021, Calendar.MARCH, 31), date(2020, Calendar.JANUARY, 31).rollUpMonths(14));
		assertEquals(date(2020, Calendar.FEBRUARY, 29), date(2020, Calendar.MARCH, 1).rollDownDays(1));
		// Rolling down crosses into the previous year, and Jan 31 lands on Dec 31 with no clamping
		// needed.
		assertEquals(date(2019, Calendar.DECEMBER, 31), date(2020, Calendar.JANUARY, 31).rollDownMonths(1));
		assertEquals(date(2022, Calendar.MAY, 3), date(2020, Calendar.MAY, 3).rollUpYears(2));
		assertEquals(date(2018, Calendar.MAY, 3), date(2020, Calendar.MAY, 3).rollDownYears(2));
	}
}
