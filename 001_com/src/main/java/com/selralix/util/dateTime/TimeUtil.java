package com.selralix.util.dateTime;

import java.util.Calendar;

/**
 * Day comparisons of times in milliseconds.
 */
public class TimeUtil {

	/** Whether both times fall on the same calendar day in the device's time zone. */
	public static boolean isSameDayOfMillis(long millis1, long millis2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(millis1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(millis2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
