/*
 * Static helpers for parsing, trimming, measuring and formatting strings, plus a few UI and file
 * chores. The localized helpers resolve resources through the shared Global.CONTEXT, or query
 * database helper singletons and pick the entry by the language from LanguageUtil. The width
 * helpers count a character as 1 when it takes one byte and as 2 otherwise. The numeric parsers
 * return 0 or a caller default instead of throwing on malformed text. getActivityLeftTimeString
 * chooses a status message and fills it with a countdown built by getTimeString.
 */
package com.selralix.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.db.publicDB.helper.DBAddressHelper;
import com.selralix.db.publicDB.helper.DBNewResourcesHelp;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.AdministrationModel;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.NewResourcesBean;
import com.selralix.db.publicDB.model.Region;
import com.selralix.util.dateTime.UtilityDateTime;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Log tag used by toInt and getStringLength.
	 */
	static String tag = "StringUtils";


	/**
	 * Uses the application-wide Global.CONTEXT, so it works without a caller Context. Any failure,
	 * such as an unset context or an unknown id, is printed and yields "".
	 */
	static public String getString(final int resid){
		try {
			return Global.CONTEXT.getString(resid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	static public String getString(final int resid,Context mContext){

		return mContext.getString(resid);
	}

	public static String getFishTypeRes(String key,String zh){
		// The resource row is found by key and the zh argument together. It is returned through
		// Name.getLangKey, and null is returned when no row matches.
		NewResourcesBean model =  DBNewResourcesHelp.getInstance().getFishResourceType(key,zh);
		if(model!= null){
			return Name.getLangKey(model.getResource());
		}
		return null;
	}

	public static List<NewResourcesBean> getFishResArray(String key){
		return DBNewResourcesHelp.getInstance().getFishResArrayKey(key);
	}

	public static String getCountryNameStr(String hasc){
		// HASC codes starting with "CN" are resolved from the region table, and all others from
		// the address table. Each table then picks the Chinese or English name by language, and
		// null is returned when neither table has a row.
		if(hasc.startsWith("CN")) {
			Region model = DBRegionHelper.getInstance().queryRerionByHasc(hasc);
			if (model != null) {
				if (LanguageUtil.getInstance().isChina())
					return model.getLocalName();
				else {
					return model.getEnName();
				}
			}
		}else{
			AdministrationModel model = DBAddressHelper.getInstance().getHascToModel(hasc);
			if(model != null){
				if (LanguageUtil.getInstance().isChina())
					return model.getCnName();
				else {
					return model.getEnName();
				}
			}
		}
		return null;
	}

	public static String getFishRes(String key){
		String lang = LanguageUtil.getInstance().getConfigLanguage();
		// The configured language code is passed on unchanged; each case assigns the value it
		// already has.
		switch (lang) {
			case "zh_Hans":
				lang = "zh_Hans";
				break;
			case "zh_Hant":
				lang = "zh_Hant";
				break;
			case "ja":
				lang = "ja";
				break;
			default:
				break;
		}

		NewResourcesBean model =  DBNewResourcesHelp.getInstance().getFishResource(lang,key);
		// Falls back to the English row when the current language has none.
		if(model == null){
			model =  DBNewResourcesHelp.getInstance().getFishResource("en",key);
		}
		if(model!= null){
			// Turns the {fishName} placeholder into %s so callers can fill it with String.format.
			return model.getResourceStr().replaceAll("\\{fishName\\}","%s");
		}
		return  null;
	}


	public static String getGeohashCut(String geohash){
		int maxlenght = 7;
		// Keeps at most the first 7 characters, e.g. "wx4g0bm9x" becomes "wx4g0bm".
		return geohash.length() > maxlenght ? geohash.substring(0, maxlenght) : geohash;
	}


	static public boolean isEmpty(TextView text){
		return isStringNull(text.getText().toString());
	}



	static public String getMonthStr(Context context,int month) {
		String value = "";
		switch (month) {
			case 1:
				value = context.getString(R.string.public_General_January);
				break;
			case 2:
				value = context.getString(R.string.public_General_February);
				break;
			case 3:
				value = context.getString(R.string.public_General_March);
				break;
			case 4:
				value = context.getString(R.string.public_General_April);
				break;
			case 5:
				value = context.getString(R.string.public_General_May);
				break;
			case 6:
				value = context.getString(R.string.public_General_June);
				break;
			case 7:
				value = context.getString(R.string.public_General_July);
				break;
			case 8:
				value = context.getString(R.string.public_General_August);
				break;
			case 9:
				value = context.getString(R.string.public_General_September);
				break;
			case 10:
				value = context.getString(R.string.public_General_October);
				break;
			case 11:
				value = context.getString(R.string.public_General_November);
				break;
			case 12:
				value = context.getString(R.string.public_General_December);
				break;
		}
		// Months outside 1 to 12 give "".
		return value;
	}


	/**
	 * string to int
	 * @param str
	 * @param defValue
	 * @return
	 */
	public static int toInt(String str, int defValue) {
		// Empty, non-numeric or out-of-range text is logged and replaced by defValue.
		if(!TextUtils.isEmpty(str)) {
			try {
				return Integer.parseInt(str);
			} catch (Exception e) {
				Log.e(tag,"toInt e: "+e);
			}
		}
		return defValue;
	}


	public static int toInt(Object obj) {
		if(obj == null) return 0;
		// Goes through toString, so an Integer 5 gives 5 but a Double 5.0 gives "5.0", which fails
		// to parse and yields 0.
		return toInt(obj.toString(), 0);
	}


	public static long toLong(String str) {
		// Any non-digit, including a leading '-', returns 0. An empty string passes the loop, and
		// it or a number too long for a long also returns 0.
		for (int i = 0; i < str.length(); i++) {
			if(!Character.isDigit(str.charAt(i))){
				return 0;
			}
		}
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}


	public static double toDouble(String lat) {
		if(!isStringNull(lat)) {
			try {
				// Double quotes are stripped first, so "\"12.5\"" parses to 12.5. Text that
				// isStringNull rejects, such as "null", gives 0.0.
				return Double.parseDouble(lat.replace("\"", ""));
			} catch (Exception e) {
				return 0.0d;
			}
		}
		return 0.0d;
	}

	public static Float toFloat(String dicString) {
		if(!isStringNull(dicString)) {
			try {
				return Float.parseFloat(dicString.replace("\"", ""));
			} catch (Exception e) {

			}
		}
		return 0.0f;
	}



	public static String toHtml(String html) {

		// Only spaces are percent-encoded; no other character is touched.
		String result = html.replaceAll(" ", "%20");
		return result;
	}

	public static boolean isStringNull(String str) {
		boolean isNull = false;
		// Null, the literal "null" or "NULL" after trimming, and blank or whitespace-only text all
		// count as empty.
		if ((str == null)
				|| (str.trim().equals("null"))
				|| (str.trim().equals("NULL"))) {
			isNull = true;
		} else {
			str.trim();

			if (str.trim().length() > 0) {

			} else {
				isNull = true;
			}
		}
		return isNull;
	}



	public static String replaceBlank(String str) {
		// Collapses each run of two or more line breaks, even with whitespace between them, into
		// one CRLF. For example "a\n\n  \nb" becomes "a\r\nb", while a single newline is kept.
		// Null gives "".
		str = str != null ? str.replaceAll("(\r?\n(\\s*\r?\n)+)", "\r\n") : "";
		return str.trim();
	}

	public static String replaceBlankMobile(String in) {

		String out = "";
		if (in != null) {
			// The \s* alternative already removes every whitespace character, so "138 0013\t8000"
			// becomes "13800138000".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(in);
			out = m.replaceAll("");
		}

		return out;
	}


	public static String replaceEnterAndTab(String str) {

		// Removes carriage returns and tabs but keeps \n, then trims the ends.
		str = str != null ? Pattern.compile("\r|\t").matcher(str).replaceAll("")
				: "";

		return str.trim();
	}


	public static int getStringLength(String strWord) { // strWord is the
		// string you want to
		// get the whole
		// length of it
		String deleteTagWord = strWord;
		int iLength = 0;
		// Each supplementary character (a surrogate pair) is replaced by one CJK character, so it
		// counts once with width 2 instead of as two chars.
		deleteTagWord = deleteTagWord.replaceAll("[\\uD800\\uDC00-\\uDBFF\\uDFFF]", "测");
		for (int i = 0; i < deleteTagWord.length(); i++) {
			String singleWord = deleteTagWord.charAt(i) + "";
			Log.i(tag, "i=" + i + "\t\t" + singleWord);

			try {
				// Re-decoding the UTF-8 bytes as ISO-8859-1 gives one char per byte, so any
				// non-ASCII character is longer than 1 and counts 2. For example "a测" gives 1 + 2
				// = 3.
				iLength = new String(singleWord.getBytes("UTF-8"),
						"ISO8859_1").length() > 1 ? iLength + 2
						: iLength + 1;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				iLength += 1;
			} // If the length of the single word is bigger than 1,it shows this
			// word is Chinese character

		}
		return iLength;
	}


	public static String cutString(String strWord, int maxlen){ // strWord is the
		// string you want to
		// get the whole
		// length of it
		String deleteTagWord = strWord;
		int iLength = 0;
		String result = "";
		for (int i = 0; i < deleteTagWord.length(); i++) {
			String singleWord = deleteTagWord.charAt(i) + "";
			try {
				iLength = new String(singleWord.getBytes("UTF-8"),
						"ISO8859_1").length() > 1 ? iLength + 2
						: iLength + 1;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				iLength += 1;
			} // If the length of the single word is bigger than 1,it shows this
			// word is Chinese character
			if(iLength>maxlen){
				break;
			}else{
				result += singleWord;
			}

		}
		return result;

	}


	public static boolean isArrayStringNull(String[] string) {
		// A null or zero-length array both count as empty.
		if (string == null || string.length <= 0) {
			return true;
		}
		return false;
	}


	/**
	 * Checks whether the text of the EditText is empty
	 */
	public static boolean isNull(EditText text) {
		return text.getText().toString().trim().length() <= 0;
	}

	public static boolean isNull(TextView text) {
		String string = text.getText().toString().trim();
		// After trim the string cannot be null, so this is true only for blank text.
		return string == null || string.length() <= 0;
	}

	/**
	 * hide the keyboard
	 */
	public static void hideKeyboard(Activity mActivity) {
		View currentFocus = mActivity.getCurrentFocus();
		// Does nothing when no view has focus, because the window token comes from the focused
		// view.
		if (currentFocus != null) {
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(currentFocus
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	public static long getFilesSize(String strFile) {

		long size = 0;
		File f = new File(strFile);

		try {
			if (f.exists()) {
				// The size is read as available() on a freshly opened stream.
				try (FileInputStream fis = new FileInputStream(f)) {
					size = fis.available();
				}
			} else {
				// A missing file is created empty and 0 is returned. Any exception also gives 0.
				f.createNewFile();
				Log.e("获取文件大小", "文件不存在!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return size;
	}


	public static String getSymbolNumber(int number) {
		String num = "";
		// Only positive numbers get a sign: 5 gives "+5", while 0 and -3 stay "0" and "-3".
		if (number > 0) {
			num = "+" + number;
		} else {

			num = number + "";
		}
		return num;

	}

	public static boolean isEnglishChar(char c) {
		// Uses the default charset. Under UTF-8 only ASCII characters encode to one byte.
		boolean flag = ("" + c).getBytes().length == 1;
		return flag;
	}



	public static int getTextLength(String text) {
		int textLength = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (isEnglishChar(c)) {
				textLength++;
			} else {
				textLength += 2;
			}
		}
		return textLength;
	}


	public static String getText(String text, int textLength) {
		String textResult = "";
		int num = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (isEnglishChar(c)) {
				num++;
			} else {
				num += 2;
			}
			textResult = textResult + c;
			// The character that reaches or passes the limit is still appended. For example
			// getText("a测b", 2) gives "a测", whose width is 3.
			if (num >= textLength) {
				break;
			}
		}
		return textResult;
	}



	public static String getVideoLength(int length) {
		// Minutes are not capped at 60, so 3725 seconds gives "62:05".
		int mm = length / 60;
		int ss = length % 60;
		String mms = mm < 10 ? "0" + mm : String.valueOf(mm);
		String sss = ss < 10 ? "0" + ss : String.valueOf(ss);
		String result =  mms + ":" + sss;
		return result;
	}


	public static String getFormatCount(int val){
		String unit = "";
		String lang = LanguageUtil.getInstance().getConfigLanguage();
		if("zh_Hans".equals(lang)||"zh_Hant".equals(lang)){
			unit =StringUtils.getString(R.string.public_General_TenThousand);
			// In Chinese, counts are shown in units of ten thousand. 150000 gives "15.0", cut to
			// "15" plus the unit. 12345 gives "1.2345", and the first decimal digit is kept as
			// "1.2" plus the unit. 12000 gives "1.2" plus the unit, since only a zero first
			// decimal digit is dropped.
			String result = String.valueOf(val * 1.0f / 10000);
			int n = result.indexOf(".");
			if(val>=100000){
				return result.substring(0, n)+unit;
			}else if(val>=10000){
				String sub = String.valueOf(result.charAt(n+1));
				if(sub.equals("0")){
					return result.substring(0, n)+unit;
				}
				return result.substring(0, n+2)+unit;
			}else{
				return String.valueOf(val);
			}
		}else{
			// In other languages, counts are shown in thousands with grouping. 12345 gives
			// "12.345000", cut to "12k". 1500 gives "1.5k" and 2000 gives "2k". Values below 1000,
			// including negatives, are returned as plain numbers.
			String result = String.format(Locale.US, "%,f",val * 1.0f / 1000);
			int n = result.indexOf(".");
			if(val>=10000){
				try {
					return result.substring(0, n) + "k";
				}catch (Exception e){
					return String.valueOf(val);
				}
			}else if(val>=1000){
				String sub = String.valueOf(result.charAt(n+1));
				if(sub.equals("0")){
					return result.substring(0, n)+"k";
				}
				return result.substring(0, n+2)+"k";

			}else{
				return String.valueOf(val);
			}
		}

	}

	public static String getFishNameByFishLatin(String fishLatin){
		if(!StringUtils.isStringNull(fishLatin)){
			// Blank or "null" input gives "" without querying the database.
			return FishDBHelper.getInstance().queryFishByLatin(fishLatin).getFishName();
		}
		return "";
	}


	public static boolean isHttpUrl(String url){
		String regex ="(((https|http)?://)?([a-z0-9]+[.])|(www.))"
				+ "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?"
				+ "([.][a-z0-9]{0,}+|/?)";

		regex = regex.trim();
		Pattern pat = Pattern.compile(regex.trim());
		// matches() requires the whole trimmed string to fit the pattern. The path segments may
		// not contain commas, semicolons or CJK ideographs.
		Matcher mat=pat.matcher(url.trim());
		boolean rs = mat.matches();
		if(rs){
			return true;
		}
		return rs;
	}

	public static String getNameByLanguage(MyInformation.DataBean.UserHotTagsBean.LangTagsBean langTagsBean){
		if(langTagsBean==null)
			return "";

		// Simplified Chinese is the default for any language not listed below.
		String lan = langTagsBean.getZh_Hans();
		switch (LanguageUtil.getInstance().getConfigLanguage()){
			case "en":
				lan = langTagsBean.getEn();
				break;
			case "ja":
				lan = langTagsBean.getJa();
				break;
			case "zh_Hans":
				lan = langTagsBean.getZh_Hans();
				break;
			case "zh_Hant":
				lan = langTagsBean.getZh_Hant();
				break;
		}
		return lan;

	}



	public static String getActivityLeftTimeString(int status,long curentime,long signupStartTime,long singupEndTime ,long startTime ,long endTime){

			if(status==1){
				// Status 1 covers the signup window before the event. When curentime equals
				// exactly singupEndTime, or equals endTime, no branch matches and "" is returned.
				if(curentime<signupStartTime){
					return getString( R.string.ActivityHome_ActivityDetails_TIMEK);
				}else if(curentime<singupEndTime){
					return String.format(StringUtils.getString( R.string.ActivityHome_ActivityDetails_TIMEA),getTimeString(singupEndTime-curentime));

				}else if(curentime>singupEndTime&&curentime<startTime){
					return getString( R.string.ActivityHome_ActivityDetails_TIMEK);
				}else if(curentime>=startTime&&curentime<endTime){
					return String.format(StringUtils.getString( R.string.ActivityHome_ActivityDetails_TIMEB),getTimeString(endTime-curentime));
				}else if(curentime>endTime){
					return  getString( R.string.ActivityHome_ActivityDetails_ActivityEnd);
				}
			}else{
				// For other statuses, the start date is shown until startTime, then a countdown to
				// endTime, then the ended message.
				if(curentime<=startTime){
					return String.format(getString( R.string.ActivityHome_ActivityDetails_TIMEP),UtilityDateTime.formatDatetoStringFormat3(startTime));
				}else{
					if(curentime>endTime){
						return  getString( R.string.ActivityHome_ActivityDetails_ActivityEnd);
					}else{
						return String.format(StringUtils.getString( R.string.ActivityHome_ActivityDetails_TIMEB),getTimeString(endTime-curentime));
					}

				}
			}
			return "";

	}
	private static String getTimeString(long leftTime){
		String day, hour, min;
		// Times are in milliseconds. 90061000 gives day 1, hour 3661000 / 3600000 = 1 and minute
		// 61000 / 60000 = 1. Hours and minutes are zero-padded to "01", but the day is not padded.
		if (leftTime < 60 * 60 * 24 * 1000) {
			day = 0 + "";
			hour = leftTime / (60 * 60 * 1000) + "";
			min = leftTime % (60 * 60 * 1000) / (60 * 1000) + "";
		} else {
			day = leftTime / (60 * 60 * 24 * 1000) + "";
			hour = leftTime % (60 * 60 * 24 * 1000) / (60 * 60 * 1000) + "";
			min = leftTime % (60 * 60 * 1000) / (60 * 1000) + "";
		}
		hour = Long.parseLong(hour) < 10 ? "0" + hour : hour;
		min = Long.parseLong(min) < 10 ? "0" + min : min;

		return   String.format(StringUtils.getString( R.string.ActivityHome_ActivityDetails_TASKQ), day, hour + "", min + "");
	}

}
