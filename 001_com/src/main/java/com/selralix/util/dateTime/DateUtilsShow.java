package com.selralix.util.dateTime;

/**
 * When a chat shows the time of a message.
 */
public class DateUtilsShow {

	/** Messages closer together than this share the time shown above the first. */
	private static final long CLOSE_ENOUGH_MS = 60 * 1000;

	/** Whether the two times (ms) are less than a minute apart. */
	public static boolean isCloseEnough(long time1, long time2) {
		return Math.abs(time1 - time2) < CLOSE_ENOUGH_MS;
	}
}
