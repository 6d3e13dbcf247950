package com.selralix.util.tool;

import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The string helpers of com.selralix.util.StringUtils under the name most screens import, plus
 * the checks on server replies and the text clean-ups those screens use.
 */
public class StringUtil extends StringUtils {

	private static final Pattern URL_PATTERN = Pattern.compile(
			"((https?|ftp)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-.,@?^=%&:/~+#!]*[\\w\\-@?^=%&/~+#])?",
			Pattern.CASE_INSENSITIVE);

	/** A reply object counts only when it is there and has at least one field. */
	public static boolean jsonObjNotEmpty(JSONObject object) {
		return object != null && object.length() > 0;
	}

	/** A reply array counts only when it is there and has at least one element. */
	public static boolean jsonNotEmpty(JSONArray array) {
		return array != null && array.length() > 0;
	}

	/** Text to show: null or "null" shows as "". */
	public static String getTextString(String str) {
		return isStringNull(str) ? "" : str;
	}

	/** Trims the text and folds runs of blank lines into one line break. */
	public static String topicRelaceBlank(String str) {
		if (str == null) return "";
		return str.replaceAll("(\r?\n(\\s*\r?\n)+)", "\n").trim();
	}

	/** Every run of white space (blanks, tabs, line breaks) becomes a single blank. */
	public static String replaceBlank3(String str) {
		if (str == null) return "";
		return str.replaceAll("\\s+", " ").trim();
	}

	/**
	 * Date of a message for a list row. Type 0 is relative to now ("5 minutes ago"), any other
	 * type the full date and time. Times under 10^12 are taken as seconds.
	 */
	public static String showDate(long time, int type) {
		long millis = time < 1000000000000L ? time * 1000 : time;
		if (type == 0 && Global.CONTEXT != null) {
			return RelativeDateFormat.format(Global.CONTEXT, millis);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}

	/** The first web address in the text, "" when there is none. */
	public static String getUrlToString(String str) {
		if (str == null) return "";
		Matcher matcher = URL_PATTERN.matcher(str);
		return matcher.find() ? matcher.group() : "";
	}
}
