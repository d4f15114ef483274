/*
 * A mutable java.util.Date subclass that adds calendar arithmetic: rounding down to day, month or
 * year, stepping forward or back by whole days, months or years, and differences in those units.
 * The rounding and roll methods change this instance in place and return it for chaining, so
 * callers that must keep the original copy it first with the Date constructor, as the difference
 * methods do. All calendar work goes through a fresh GregorianCalendar in the default time zone,
 * so day and month boundaries follow that zone. The Date and Calendar overloads wrap their
 * argument in a new instance and delegate to the overload taking this type.
 */
package org.belrarix.vrmf.core.extensions.date;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class SmartDate extends Date {

	private static final long serialVersionUID = -1220613780110603127L;

	/**
	 * Used by differenceInMonths to turn a year difference into months.
	 */
	static final int MONTHS_IN_YEAR = 12;

	public SmartDate() {
		super();
	}

	public SmartDate(final Date originalDate) {
		super(originalDate.getTime());
	}

	public SmartDate(final Calendar originalDate) {
		super(originalDate.getTimeInMillis());
	}

	public SmartDate(final long originalDateTimestamp) {
		super(originalDateTimestamp);
	}
	
	/**
	 * Returns a plain Date with the same millisecond value, detached from this mutable instance.
	 */
	public Date asDate() {
		return new Date(this.getTime());
	}

	public Calendar asCalendar() {
		final Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(this.getTime());
		return calendar;
	}

	/**
	 * Truncates this instance in place to the start of the given Calendar field and returns it.
	 * The cases fall through: YEAR clears the month, then the day, then the time; MONTH starts at
	 * the day; DAY_OF_MONTH clears only the time. For example, 15 Mar 10:30 rounded to MONTH
	 * becomes 1 Mar 00:00. Any other code trips the assert, or leaves the value unchanged when
	 * asserts are off.
	 */
	private SmartDate roundTo(final int timeUnit) {
		final Calendar rounded = new GregorianCalendar();

		rounded.setTime(this);

		switch (timeUnit) {
		case Calendar.YEAR:
			rounded.set(Calendar.MONTH, Calendar.JANUARY);
		case Calendar.MONTH:
			rounded.set(Calendar.DAY_OF_MONTH, 1);
		case Calendar.DAY_OF_MONTH:
			rounded.set(Calendar.HOUR_OF_DAY, 0);
			rounded.set(Calendar.MINUTE, 0);
			rounded.set(Calendar.SECOND, 0);
			rounded.set(Calendar.MILLISECOND, 0);
			break;
		default:
			assert false : "You must provide a valid time unit code";
			break;
		}

		this.setTime(rounded.getTimeInMillis());

		return this;
	}

	public SmartDate roundToDay() {
		return roundTo(Calendar.DAY_OF_MONTH);
	}

	public SmartDate roundToMonth() {
		return roundTo(Calendar.MONTH);
	}

	public SmartDate roundToYear() {
		return roundTo(Calendar.YEAR);
	}

	/**
	 * Counts calendar days from this date to dateTo, ignoring time of day. When this date is
	 * later, it counts from dateTo to this and negates the result, so the private counter always
	 * walks forward.
	 */
	public int differenceInDays(final SmartDate dateTo) {
		assert dateTo != null : "Provided 'to' date cannot be null";

		final boolean swap = this.after(dateTo);

		if (swap)
			return -1 * differenceInDays(dateTo, this);
		else
			return differenceInDays(this, dateTo);
	}

	public int differenceInDays(final Date dateTo) {
		return differenceInDays(dateTo == null ? null : new SmartDate(dateTo));
	}

	public int differenceInDays(final Calendar dateTo) {
		return differenceInDays(dateTo == null ? null : new SmartDate(dateTo));
	}

	/**
	 * Rounds copies of both dates to the first of their month so that neither date is changed,
	 * then returns 12 times the year difference plus the month difference. Days are ignored, so 31
	 * Jan 2023 to 1 Mar 2024 gives 12 + 2 = 14, and a later this gives a negative count.
	 */
	public int differenceInMonths(final SmartDate dateTo) {
		assert dateTo != null : "Provided 'to' date cannot be null";

		final Calendar calendarFrom = new GregorianCalendar();
		calendarFrom.setTime(new SmartDate(this).roundToMonth());

		final Calendar calendarTo = new GregorianCalendar();
		calendarTo.setTime(new SmartDate(dateTo).roundToMonth());

		if (calendarFrom.getTime().compareTo(calendarTo.getTime()) == 0)
			return 0;

		final int yDifference = calendarTo.get(Calendar.YEAR)
				- calendarFrom.get(Calendar.YEAR);
		final int mDifference = calendarTo.get(Calendar.MONTH)
				- calendarFrom.get(Calendar.MONTH);

		return yDifference * MONTHS_IN_YEAR + mDifference;
	}

	public int differenceInMonth(final Date dateTo) {
		return differenceInMonths(dateTo == null ? null : new SmartDate(dateTo));
	}

	public int differenceInMonth(final Calendar dateTo) {
		return differenceInMonths(dateTo == null ? null : new SmartDate(dateTo));
	}

	/**
	 * Compares only the YEAR fields, so 31 Dec 2023 to 1 Jan 2024 gives 1 although the dates are
	 * one day apart.
	 */
	public int differenceInYears(final SmartDate dateTo) {
		assert dateTo != null : "Provided 'to' date cannot be null";

		final Calendar calendarFrom = new GregorianCalendar();
		calendarFrom.setTime(this);

		final Calendar calendarTo = new GregorianCalendar();
		calendarTo.setTime(dateTo);

		return calendarTo.get(Calendar.YEAR) - calendarFrom.get(Calendar.YEAR);
	}

	public int differenceInYears(final Date dateTo) {
		return differenceInYears(dateTo == null ? null : new SmartDate(dateTo));
	}

	public int differenceInYears(final Calendar dateTo) {
		return differenceInYears(dateTo == null ? null : new SmartDate(dateTo));
	}

	/**
	 * Dispatches on a Calendar field code such as those returned by TimeResolutionUnit.getUnit().
	 * An unknown code trips the assert or, with asserts off, returns Integer.MIN_VALUE.
	 */
	public int dateDifference(final SmartDate dateTo, final int timeUnit) {
		switch (timeUnit) {
		case Calendar.YEAR:
			return differenceInYears(dateTo);
		case Calendar.MONTH:
			return differenceInMonths(dateTo);
		case Calendar.DAY_OF_MONTH:
			return differenceInDays(dateTo);
		default:
			assert false : "You shall provide a valid time unit code";
			return Integer.MIN_VALUE;
		}
	}

	public int dateDifference(final Date dateTo, final int timeUnit) {
		return dateDifference(dateTo == null ? null : new SmartDate(dateTo),
				timeUnit);
	}

	public int dateDifference(final Calendar dateTo, final int timeUnit) {
		return dateDifference(dateTo == null ? null : new SmartDate(dateTo),
				timeUnit);
	}

	/**
	 * Moves this date forward one day per loop step using roll, which does not carry into larger
	 * fields, so month and year changes are done by hand. On the last day of a month the day rolls
	 * back to 1 before the month rolls, so 31 Jan becomes 1 Feb without the month roll pinning the
	 * day. In December the case falls through after rolling the year, so 31 Dec 2023 becomes 1 Jan
	 * 2024. Time of day is kept, and the cost grows linearly with days.
	 */
	public SmartDate rollUpDays(final long days) {
		assert days >= 0 : "Days to roll must be >= 0";

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(this);
		for (int n = 0; n < days; n++)
			if (calendar.get(Calendar.DAY_OF_MONTH) == calendar
					.getActualMaximum(Calendar.DAY_OF_MONTH))
				switch (calendar.get(Calendar.MONTH)) {
				case Calendar.DECEMBER:
					calendar.roll(Calendar.YEAR, true);
				default:
					calendar.roll(Calendar.DAY_OF_MONTH, true);
					calendar.roll(Calendar.MONTH, true);
				}
			else
				calendar.roll(Calendar.DAY_OF_MONTH, true);

		this.setTime(calendar.getTimeInMillis());

		return this;
	}

	/**
	 * Adds months one roll at a time, rolling the year first when leaving December. Rolling the
	 * month pins the day to a shorter month, so the original day is restored afterwards, clamped
	 * to the final month's length. For example, 31 Jan plus 2 months passes through 28 Feb but
	 * ends on 31 Mar, while 31 Jan plus 1 ends on the last day of February.
	 */
	public SmartDate rollUpMonths(final long months) {
		assert months >= 0 : "Months to roll must be >= 0";

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(this);

		final int initialDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		for (int n = 0; n < months; n++) {
			if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER)
				calendar.roll(Calendar.YEAR, true);
			calendar.roll(Calendar.MONTH, true);
		}

		final int finalDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		final int maxDayOfMonth = calendar
				.getActualMaximum(Calendar.DAY_OF_MONTH);

		if (finalDayOfMonth != initialDayOfMonth) {
			if (initialDayOfMonth <= maxDayOfMonth)
				calendar.set(Calendar.DAY_OF_MONTH, initialDayOfMonth);
			else
				calendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
		}

		this.setTime(calendar.getTimeInMillis());

		return this;
	}

	/**
	 * Rolls only the YEAR field, leaving month, day and time of day as they are.
	 */
	public SmartDate rollUpYears(final long years) {
		assert years >= 0 : "Years to roll must be >= 0";

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(this);
		for (int n = 0; n < years; n++)
			calendar.roll(Calendar.YEAR, true);

		this.setTime(calendar.getTimeInMillis());

		return this;
	}

	/**
	 * Mirrors rollUpDays. On the 1st the month rolls back before the day, so rolling the day down
	 * from 1 wraps to the last day of the new month; 1 Mar becomes 28 or 29 Feb. In January the
	 * year is rolled down first and the case falls through.
	 */
	public SmartDate rollDownDays(final long days) {
		assert days >= 0 : "Days to roll must be >= 0";

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(this);
		for (int n = 0; n < days; n++)
			if (calendar.get(Calendar.DAY_OF_MONTH) == calendar
					.getActualMinimum(Calendar.DAY_OF_MONTH))
				switch (calendar.get(Calendar.MONTH)) {
				case Calendar.JANUARY:
					calendar.roll(Calendar.YEAR, false);
				default:
					calendar.roll(Calendar.MONTH, false);
					calendar.roll(Calendar.DAY_OF_MONTH, false);
				}
			else
				calendar.roll(Calendar.DAY_OF_MONTH, false);

		this.setTime(calendar.getTimeInMillis());

		return this;
	}

	/**
	 * Mirrors rollUpMonths going backwards, with the same day restore, so 31 Mar minus 1 month
	 * ends on the last day of February.
	 */
	public SmartDate rollDownMonths(final long months) {
		assert months >= 0 : "Months to roll must be >= 0";

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(this);

		final int initialDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		for (int n = 0; n < months; n++) {
			if (calendar.get(Calendar.MONTH) == Calendar.JANUARY)
				calendar.roll(Calendar.YEAR, false);
			calendar.roll(Calendar.MONTH, false);
		}

		final int finalDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		final int maxDayOfMonth = calendar
				.getActualMaximum(Calendar.DAY_OF_MONTH);

		if (finalDayOfMonth != initialDayOfMonth) {
			if (initialDayOfMonth <= maxDayOfMonth)
				calendar.set(Calendar.DAY_OF_MONTH, initialDayOfMonth);
			else
				calendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
		}

		this.setTime(calendar.getTimeInMillis());

		return this;
	}

	public SmartDate rollDownYears(final long years) {
		assert years >= 0 : "Years to roll must be >= 0";

		final Calendar calendar = new GregorianCalendar();
		calendar.setTime(this);
		for (int n = 0; n < years; n++)
			calendar.roll(Calendar.YEAR, false);

		this.setTime(calendar.getTimeInMillis());

		return this;
	}

	/**
	 * Counts days by stepping an unrounded copy of from one day at a time until it is no longer
	 * before to, which is rounded to midnight. The start is rounded too, so 30 Jan 23:00 to 2 Feb
	 * 01:00 gives 3. When from is after to it returns 0, which the public caller avoids by
	 * swapping.
	 */
	private static int differenceInDays(final SmartDate from, final SmartDate to) {
		final SmartDate cloned = new SmartDate(from);

		final Calendar calendarFrom = new GregorianCalendar();
		calendarFrom.setTime(new SmartDate(cloned).roundToDay());

		final Calendar calendarTo = new GregorianCalendar();
		calendarTo.setTime(new SmartDate(to).roundToDay());

		int numberOfDays = 0;

		while (calendarFrom.before(calendarTo)) {
			// Later steps compare the copy with its original time of day. Since to sits at
			// midnight, a date on the same day as to is never before it, so the count stops on the
			// right day.
			calendarFrom.setTime(cloned.rollUpDays(1));
			++numberOfDays;
		}

		return numberOfDays;
	}

}
