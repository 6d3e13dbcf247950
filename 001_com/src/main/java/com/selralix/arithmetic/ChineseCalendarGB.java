package com.selralix.arithmetic;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

import com.selralix.R;
import com.selralix.util.Global;

/**
 * Chinese lunar date of a day ("yyyy-M-d") and the tide size of that lunar day. Tides are largest
 * about two days after new and full moon (lunar days 3 and 18) and smallest about two days after
 * the quarters, so the size follows the lunar day in a half-month cycle.
 */
public class ChineseCalendarGB {

	private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

	private static ChineseCalendarGB instance;

	/** Whether the day of the last getTideName call is on rising water (neap towards spring). */
	private static boolean aliveWater;

	public static ChineseCalendarGB getInstance() {
		if (instance == null) {
			instance = new ChineseCalendarGB();
		}
		return instance;
	}

	public static boolean isAliveWater() {
		return aliveWater;
	}

	/** {lunar month (1-12), lunar day (1-30), 1 when the month is a leap month}; null for an unreadable date. */
	private int[] lunar(String date) {
		if (date == null) return null;
		String[] parts = date.trim().split("[-/ ]");
		if (parts.length < 3) return null;
		try {
			int year = Integer.parseInt(parts[0]);
			int month = Integer.parseInt(parts[1]);
			int day = Integer.parseInt(parts[2]);
			GregorianCalendar g = new GregorianCalendar(android.icu.util.TimeZone.getTimeZone("GMT+8"));
			g.clear();
			g.set(year, month - 1, day, 12, 0, 0);
			ChineseCalendar c = new ChineseCalendar(android.icu.util.TimeZone.getTimeZone("GMT+8"));
			c.setTimeInMillis(g.getTimeInMillis());
			return new int[]{c.get(ChineseCalendar.MONTH) + 1, c.get(ChineseCalendar.DAY_OF_MONTH),
					c.get(ChineseCalendar.IS_LEAP_MONTH)};
		} catch (Exception e) {
			return null;
		}
	}

	private static String dayName(int day) {
		if (day <= 10) return "初" + DIGITS[day - 1];
		if (day < 20) return "十" + DIGITS[day - 11];
		if (day == 20) return "二十";
		if (day < 30) return "廿" + DIGITS[day - 21];
		return "三十";
	}

	/** Lunar month and day, e.g. "三月初五" or "闰四月十二"; "" for an unreadable date. */
	public String getChineseCalendar(String date) {
		int[] l = lunar(date);
		if (l == null) return "";
		return (l[2] == 1 ? "闰" : "") + MONTHS[l[0] - 1] + "月" + dayName(l[1]);
	}

	/** Lunar day only, e.g. "初五"; the month name on its first day, e.g. "三月". */
	public String getChineseCalendarDate(String date) {
		int[] l = lunar(date);
		if (l == null) return "";
		return l[1] == 1 ? (l[2] == 1 ? "闰" : "") + MONTHS[l[0] - 1] + "月" : dayName(l[1]);
	}

	/**
	 * Tide size of the day: spring (lunar days 1-5, 16-20), neap (9-12, 24-27) or middle. Also sets
	 * isAliveWater: true from the end of neap to the spring peak (days 13-18, 28-3).
	 */
	public String getTideName(String date) {
		int[] l = lunar(date);
		if (l == null) return "";
		// Days after the spring peak of the half-month cycle: 0 on days 3 and 18.
		int phase = ((l[1] - 3) % 15 + 15) % 15;
		aliveWater = phase >= 10 || phase == 0;
		int res;
		if (phase >= 13 || phase <= 2) {
			res = R.string.tide_spring;
		} else if (phase >= 6 && phase <= 9) {
			res = R.string.tide_neap;
		} else {
			res = R.string.tide_middle;
		}
		return Global.CONTEXT == null ? "" : Global.CONTEXT.getString(res);
	}

	/** Tide size of the day as a number: 3 spring, 2 middle, 1 neap (as getTideName); 0 for an unreadable date. */
	public int getTideNameNum(String date) {
		int[] l = lunar(date);
		if (l == null) return 0;
		int phase = ((l[1] - 3) % 15 + 15) % 15;
		if (phase >= 13 || phase <= 2) return 3;
		return phase >= 6 && phase <= 9 ? 1 : 2;
	}
}
