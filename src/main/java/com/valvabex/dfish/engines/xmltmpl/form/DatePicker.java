/*
 * Builds a date input whose format is picked by one of six index constants. At construction, Date
 * values are formatted into a string with the matching Java pattern. buildXML writes that string
 * plus the matching client-side pattern as df.
 */
package com.valvabex.dfish.engines.xmltmpl.form;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期选择
 * 
 * 
 */
@SuppressWarnings("serial")
public final class DatePicker extends InputFrag {
	/**
	 * FORMATS and PATTERNS are parallel arrays indexed by DATE through DATE_TIME_FULL; index 1
	 * pairs "yyyy-MM-dd HH:mm" with "yyyy-mm-dd hh:ii".
	 */
	final static SimpleDateFormat[] FORMATS = new SimpleDateFormat[] {
			new SimpleDateFormat("yyyy-MM-dd"),
			new SimpleDateFormat("yyyy-MM-dd HH:mm"),
			new SimpleDateFormat("yyyy-MM"), new SimpleDateFormat("HH:mm"),
			new SimpleDateFormat("MM-dd"),
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") };
	final static String[] PATTERNS = new String[] { "yyyy-mm-dd",
			"yyyy-mm-dd hh:ii", "yyyy-mm", "hh:ii", "mm-dd",
			"yyyy-mm-dd hh:ii:ss" };
	public final static int DATE = 0;
	public final static int DATE_TIME = DATE + 1;
	public final static int MONTH = DATE_TIME + 1; // 2
	public final static int TIME = MONTH + 1;
	public final static int MONTH_DAY = TIME + 1;
	public final static int DATE_TIME_FULL = MONTH_DAY + 1;

	private int dateFormat;

	public void buildXML(StringBuilder sb) {
		sb.append("<i tp=\"date");
		buildProps(sb);
		appendEventXML(sb);
		sb.append("\" v=\"");
		toString(sb, value);
		sb.append("\" df=\"").append(PATTERNS[dateFormat]).append("\"/>");
	}

	public DatePicker(String name, String title, Object value, int dateFormat,
			boolean notnull, boolean readonly, boolean disabled) {
		setName(name);
		setTitle(title);
		if (value != null && value instanceof Date) {
			// The formatters are shared static SimpleDateFormat instances, which are not
			// thread-safe, so each use locks the instance. A dateFormat outside 0 to 5 throws
			// ArrayIndexOutOfBoundsException here.
			synchronized (FORMATS[dateFormat]) {
				setValue(FORMATS[dateFormat].format(value));
			}
		} else {
			setValue(value);
		}
		this.dateFormat = dateFormat;
		setNotnull(notnull);
		setReadonly(readonly);
		setDisabled(disabled);
	}

	public DatePicker(String name, String title, Object value, int dateFormat) {
		setName(name);
		setTitle(title);
		if (value != null && value instanceof Date) {
			synchronized (FORMATS[dateFormat]) {
				setValue(FORMATS[dateFormat].format(value));
			}
		} else {
			setValue(value);
		}
		this.dateFormat = dateFormat;
	}

	public final int getDateFormat() {
		return dateFormat;
	}

	/**
	 * Changing the format later alters only df; a value already formatted from a Date keeps its
	 * original text.
	 */
	public final void setDateFormat(int dateFormat) {
		this.dateFormat = dateFormat;
	}

}
