/*
 * Identifies the week a date falls in by a week-year and an index within that year, using a
 * GregorianCalendar set to a chosen first day of the week and a minimum number of days in the
 * first week. Instances come either from a date or, for the last week of a year, from
 * lastWeekOfYear, and weekCode renders them as text.
 */
package com.valvabex.dfish.engines.xmltmpl;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 周，以所属年份和该年中的周序号表示，例如 2012-05
 */
public final class Week {

	/**
	 * 默认以周日为一周的第一天
	 */
	private static final int DEFAULT_FIRST_DAY_OF_WEEK = Calendar.SUNDAY;

	/**
	 * 默认一年的第一周至少包含4天
	 */
	private static final int DEFAULT_MINIMAL_DAYS_IN_FIRST_WEEK = 4;

	/**
	 * 周所属的年份，年初或年末的几天可能属于相邻年份的周
	 */
	private int year;

	/**
	 * 该年中的周序号，从1开始
	 */
	private int weekIndex;

	/**
	 * 指定日期所在的周，周日为一周的第一天，第一周至少包含4天
	 * 
	 * @param date 日期
	 */
	public Week(Date date) {
		Calendar c = calendar(DEFAULT_FIRST_DAY_OF_WEEK, DEFAULT_MINIMAL_DAYS_IN_FIRST_WEEK);
		c.setTime(date);
		// This is the week-year, not the calendar year: days at the end of December that fall in
		// week 1 of the next year give the next year here.
		this.year = c.getWeekYear();
		this.weekIndex = c.get(Calendar.WEEK_OF_YEAR);
	}

	private Week(int year, int weekIndex) {
		this.year = year;
		this.weekIndex = weekIndex;
	}

	private static Calendar calendar(int firstDayOfWeek, int minimalDaysInFirstWeek) {
		GregorianCalendar c = new GregorianCalendar();
		c.clear();
		// The week rules are set before any date is applied, so the week fields are computed with
		// them.
		c.setFirstDayOfWeek(firstDayOfWeek);
		c.setMinimalDaysInFirstWeek(minimalDaysInFirstWeek);
		return c;
	}

	/**
	 * 一年的最后一周
	 * 
	 * @param firstDayOfWeek 一周的第一天，同Calendar.SUNDAY等
	 * @param minimalDaysInFirstWeek 一年的第一周至少包含的天数
	 * @param year 年份
	 * @return 该年的最后一周
	 */
	public static Week lastWeekOfYear(int firstDayOfWeek, int minimalDaysInFirstWeek, int year) {
		Calendar c = calendar(firstDayOfWeek, minimalDaysInFirstWeek);
		// Mid-year always falls inside the week-year with the same number, so getWeeksInWeekYear
		// counts that year's weeks, which is 52 or 53.
		c.set(year, Calendar.JULY, 1);
		return new Week(year, c.getWeeksInWeekYear());
	}

	/**
	 * 周编码：4位年份、'-'、2位周序号，共7个字符，例如 2012-05
	 * 
	 * @return 周编码
	 */
	public String weekCode() {
		StringBuilder sb = new StringBuilder(7);
		sb.append(year).append('-');
		// Index 5 is written as 05 and 12 as 12; the year itself is not padded.
		if (weekIndex < 10) {
			sb.append('0');
		}
		sb.append(weekIndex);
		return sb.toString();
	}

	/**
	 * @return 该年中的周序号，从1开始
	 */
	public int getWeekIndex() {
		return weekIndex;
	}
}
