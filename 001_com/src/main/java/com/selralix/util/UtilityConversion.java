/*
 * Stateless static helpers for number bases, lenient number parsing, coordinate and time-zone
 * text, dates, distances and unit conversions. The three SimpleDateFormat fields are shared by
 * every call, and parseDate sets the UTC zone on one of them before each use.
 */
package com.selralix.util;

import android.content.Context;

import com.selralix.R;
import com.selralix.model.UserSet;
import com.selralix.service.MyApplicaton;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.TimeZone;

public class UtilityConversion {

	/**
	 * Pattern with a literal 'Z'; parseDate sets its zone to UTC before each parse.
	 */
	private static final SimpleDateFormat zeroTZdf = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	/**
	 * Output format for returnTime, in the device's default time zone.
	 */
	private static final SimpleDateFormat dateFormaterString = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	/**
	 * Pattern Z reads a numeric offset such as +0800.
	 */
	private static final SimpleDateFormat tZdf = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss.SSSZ");

	/**
	 * Takes the remainder by 62 as the next digit, divides, and repeats; the stack reverses the
	 * digits so the most significant comes first. The result is left-padded with '0' to length and
	 * never cut. E.g. 125 gives 1, then 2, so "21", and with length 4, "0021". An input of 0
	 * yields only the padding.
	 */
	public String _10_to_62(long number, int length) {
		Long rest = number;
		Stack<Character> stack = new Stack<Character>();
		StringBuilder result = new StringBuilder(0);
		while (rest != 0) {
			// rest - (rest / radix) * radix is rest % radix.
			stack.add(charSet[new Long(rest - (rest / radix) * radix)
					.intValue()]);
			rest = rest / radix;
		}
		while (!stack.isEmpty()) {
			result.append(stack.pop());
		}
		int result_length = result.length();
		StringBuilder zeros = new StringBuilder();
		for (int i = 0; i < length - result_length; i++) {
			zeros.append('0');
		}
		return zeros.toString() + result.toString();
	}

	/**
	 * The position of each character is its digit value: 0-9, then A-Z as 10-35, then a-z as
	 * 36-61.
	 */
	private static char[] charSet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
			.toCharArray();

	/**
	 * Static fields initialise in textual order, so charSet is already set when this reads its
	 * length of 62.
	 */
	private static final int radix = charSet.length;// 进制大小

	/**
	 * Base 62で表記された英数字文字列を10進数になおして返す.
	 * 
	 * @param ident62
	 *            Base 62表記の文字列(Alphabet, Digit)
	 * @return 10進数の数値文字列
	 */
	public static String convertBase62ToDecimal(String ident62) {
		// Walks from the last character, weighting each by 62^cnt: "21" gives 1*1 + 2*62 = 125,
		// returned as "00000125". Letters map as in charSet, and any other character adds 0.
		int keisu, num, decimal = 0;
		int base = 62;
		int cnt = 0;

		byte[] ident = ident62.getBytes();
		for (int i = ident.length - 1; i >= 0; i--) {
			num = 0;
			// '0' falls outside this range but still adds 0, because num was reset above.
			if (ident[i] > 0x30 && ident[i] <= 0x39) {
				num = ident[i] - 0x30;
			} else if (ident[i] >= 0x41 && ident[i] <= 0x5A) {
				num = (ident[i] - 'A') + 10;
			} else if (ident[i] >= 0x61 && ident[i] <= 0x7A) {
				num = (ident[i] - 'a') + 10 + 26;
			}

			keisu = (int) Math.pow((double) base, cnt);
			decimal += (keisu * num);
			cnt++;
		}

		return String.format("%08d", decimal);
	}

	/**
	 * Returns 0 for text Utility.isStringNull rejects and for non-numeric text, so "0" and bad
	 * input give the same result.
	 */
	public static int stringToInt(String str) {
		if (!Utility.isStringNull(str)) {
			try {
				return Integer.valueOf(str);
			} catch (NumberFormatException e) {

			}
		}
		return 0;
	}

	/**
	 * Any text Long.valueOf cannot parse yields 0.
	 */
	public static long stringToLong(String str) {
		long l = 0;

		try {
			l = Long.valueOf(str);
		} catch (NumberFormatException e) {

		}
		return l;
	}

	public static double stringToDouble(String str) {
		double l = 0;

		try {
			l = Double.valueOf(str);
		} catch (NumberFormatException e) {

		}
		return l;
	}

	/**
	 * Catches every Exception, so a null argument also gives false.
	 */
	public static boolean isdouble(String s) {
		boolean result = false;
		try {
			Double.parseDouble(s);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Only strictly positive values get N or E; 0 latitude prints as S and 0 longitude as W. E.g.
	 * (10.25, -20.5) gives "N 10°15′0″ W 20°30′0″".
	 */
	public static String getLatLngString2(double lat, double lng) {
		String latString = "";
		if (lat > 0)
			latString = "N " + formatLatLng(lat);
		else
			latString = "S " + formatLatLng(Math.abs(lat));
		String s = "";
		if (lng > 0)
			s = "E " + formatLatLng(lng);
		else
			s = "W " + formatLatLng(Math.abs(lng));
		return latString + " " + s;
	}

	/**
	 * Same as getLatLngString2, but with colons after the letters and two spaces between the
	 * parts.
	 */
	public static String getLatLngString3(double lat, double lng) {
		String latString = "";
		if (lat > 0)
			latString = "N:" + formatLatLng(lat);
		else
			latString = "S:" + formatLatLng(Math.abs(lat));
		String s = "";
		if (lng > 0)
			s = "E:" + formatLatLng(lng);
		else
			s = "W:" + formatLatLng(Math.abs(lng));
		return latString + "  " + s;
	}

	/**
	 * Converts degrees to seconds and splits them into whole degrees, minutes and seconds,
	 * truncating: 10.25 becomes 36900 s, so 10°15′0″.
	 */
	private static String formatLatLng(double loc) {
		loc *= 3600;
		int d = (int) (loc / 3600);
		loc = loc % 3600;
		int m = (int) (loc / 60);
		int s = (int) (loc % 60);
		return d + "°" + m + "′" + s + "″";
	}

	/**
	 * Returns {lat letter, |lat|, lng letter, |lng|} with two decimals in the default locale, e.g.
	 * (-33.868, 151.2) gives S, 33.87, E, 151.20.
	 */
	public static String[] getLatLngArray(double lat, double lng) {
		String[] arrayStrings = new String[4];
		DecimalFormat df = new DecimalFormat("0.00");
		arrayStrings[0] = (lat > 0) ? "N" : "S";
		arrayStrings[1] = df.format(Math.abs(lat));
		arrayStrings[2] = (lng > 0) ? "E" : "W";
		arrayStrings[3] = df.format(Math.abs(lng));
		return arrayStrings;
	}

	/**
	 * UTC - GMT
	 * 
	 * @param timezone
	 * @return
	 */
	public static String utcToGmt(String timezone) {
		// Turns a decimal hour offset into ±HH:MM, e.g. "-3.5" gives "-03:30" and "5.75" gives
		// "+05:45". The text must contain a '.' part. Fractions other than 0, 5 and 75 are copied
		// unchanged.
		String symbol;
		if (timezone.substring(0, 1).trim().equals("-")) {
			symbol = "-";
			timezone = timezone.substring(1, timezone.length());
		} else {
			symbol = "+";
		}
		System.out.println(timezone);
		String[] strarray = timezone.split("\\.");
		if (strarray[0].length() == 1) {
			strarray[0] = "0" + strarray[0];
		}
		// "8.0" becomes "+08:00".
		if (strarray[1].equals("0")) {
			strarray[1] = strarray[1] + "0";
		} else if (strarray[1].equals("5")) {
			strarray[1] = 30 + "";
		} else if (strarray[1].equals("75")) {
			strarray[1] = 45 + "";
		}
		return symbol + strarray[0] + ":" + strarray[1];
	}

	/**
	 * Formats in the device's default time zone, with seconds but no milliseconds.
	 */
	public static String DateToStr(Date date) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String str = format.format(date);

		return str;

	}

	/**
	 * Formats in UTC with milliseconds and a literal Z, the same shape that parseDate reads as
	 * UTC.
	 */
	public static String DateToStrZone(Date date) {

		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		String str = format.format(date);

		return str;

	}

	/**
	 * A distance setting of 0 means kilometres; any other value converts with 0.621 miles per km.
	 * The number is rounded to two places and wrapped in brackets, e.g. 10 km in miles gives
	 * "[6.21" + mile text + "]".
	 */
	public static String getDistance(double kilometer, UserSet userSet,
			Context context) {
		String ret = "";
		if (userSet.getDistance() == 0) {
			ret = "[" + formatString(kilometer)
					+ context.getResources().getString(R.string.km) + "]";
		} else {
			double mile = kilometer * 0.621;
			ret = "[" + formatString(mile)
					+ context.getResources().getString(R.string.mile) + "]";
		}
		return ret;
	}

	/**
	 * Same choice and rounding as getDistance, without the brackets.
	 */
	public static String getDistance1(double kilometer, UserSet userSet,
			Context context) {
		String ret = "";
		if (userSet.getDistance() == 0) {
			ret = formatString(kilometer)
					+ context.getResources().getString(R.string.km);
		} else {
			double mile = kilometer * 0.621;
			ret = formatString(mile)
					+ context.getResources().getString(R.string.mile);
		}
		return ret;
	}

	/**
	 * Rounds to two decimals but returns a double, so 5 prints as "5.0" and 3.14159 as 3.14.
	 */
	private static double formatString(double str) {
		return ((int) Math.round(str * 100)) / 100.0;
	}

	/**
	 * Reformats a parseable timestamp as "yyyy-MM-dd HH:mm" in the local zone; empty or
	 * unparseable input gives "".
	 */
	public static String returnTime(String sdate) {
		String timer = "";
		try {
			Date oldDate = parseDate(sdate);
			if (oldDate != null) {
				timer = dateFormaterString.format(oldDate);
			}
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return timer;
	}

	/**
	 * Empty input gives null. With a literal 'Z' after the first character, the text is read as
	 * UTC. Otherwise a numeric offset such as +0800 is expected.
	 */
	public static Date parseDate(String sdate) throws ParseException {
		Date d = null;
		if (!Utility.isStringNull(sdate)) {
			if (sdate.indexOf("Z") > 0) {
				zeroTZdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				d = zeroTZdf.parse(sdate);
			} else {
				d = tZdf.parse(sdate);
			}
		}

		return d;
	}

	/**
	 * A null context falls back to the application context. Adding 0.5 rounds positive values to
	 * nearest, e.g. 50dp at density 2.75 gives 137.5 + 0.5, so 138.
	 */
	public static int dpToPx(Context context, float dp) {
		if (context == null) {
			context = MyApplicaton.getInstance().getContext();
		}
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Inverse of dpToPx with the same rounding: 100px at density 2.0 gives 50.
	 */
	public static int pxToDp(Context context, float px) {
		if (context == null) {
			context = MyApplicaton.getInstance().getContext();
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * M 转英尺
	 * 
	 * @param num
	 * @return
	 */
	public static double MtoFt(double num) {
		// 3.2808398950131 is feet per metre.
		return num * 3.2808398950131;
	}

	/**
	 * Celsius to Fahrenheit, e.g. 100 gives 212.
	 */
	public static double CtoF(double num) {
		return (9 * num / 5) + 32;
	}

	/**
	 * Degrees to radians, e.g. 180 gives π.
	 */
	static double rad(double d) {
		return d * Math.PI / 180.0;
	}

}
