package com.selralix.wheel;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks a text against a date pattern.
 */
public class JudgeDate {

	/** Whether the whole text is a real date of the pattern (e.g. "2024-02-30" is not). */
	public static boolean isDate(String date, String pattern) {
		if (date == null || pattern == null) return false;
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		return format.parse(date.trim(), pos) != null && pos.getIndex() == date.trim().length();
	}
}
