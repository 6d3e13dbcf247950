/*
 * Static helpers used across the app, holding no state of their own. The locale mappers
 * (getLanguageEnv, getGoogleLocLanguage, getLanguageMeta, getDefaultLanguage) each turn the
 * default Locale into a differently formatted language code. getDefaultLanguage drives getFishName
 * and getImage, while getLanguageEnv and isChina drive getCountryName. The rest covers several
 * areas: toast-based reporting of failed HTTP responses, number, time and age formatting,
 * date-wheel checks, decoding display sizes from image URLs, and converting group and image models
 * into GroupInfo or JSON strings. Each call reads the clock, locale or shared singletons such as
 * ToastUtli, SharedPreferenceUtil and ImageLoader at that moment.
 */
package com.selralix.util.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.R;
import com.selralix.model.CountryCode;
import com.selralix.model.CourseModel;
import com.selralix.model.EquipBroad;
import com.selralix.model.Group;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.Name;
import com.selralix.model.ServicesAll;
import com.selralix.model.UserSet;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.MyApplicaton;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.NumberConvert;
import com.selralix.util.UtilityGoogleLoc;
import com.selralix.util.UtilityImage;
import com.selralix.view.circularavatar.CircularImageView;
import com.selralix.view.circularavatar.JoinLayout;
import com.selralix.wheel.JudgeDate;
import com.selralix.wheel.WheelMain;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utility {
	/**
	 * Log tag for most messages; tags is used for the URL parsing logs in buildWidthAndHight.
	 */
	public static final String tag = "Utility";
	public static final String tags = "Utility2";
	/**
	 * These four values are exactly what getLanguageEnv returns, so getCountryName and
	 * getBroadName can compare against them directly.
	 */
	public static final String ZH_TW = "zh_tw";
	public static final String ZH_CN = "zh_cn";
	public static final String EN = "en";
	public static final String JA = "ja";

	/**
	 * failure http response
	 * 
	 * @param response
	 */
	public static void failureResponseHandler(int statusCode, JSONObject response) {
		// A positive status means the server answered, so its JSON "code" is mapped through
		// ErrCode to a message; zero or negative is treated as no network. A body without an int
		// "code" throws JSONException, which the catch swallows, so no toast is shown.
		try {
			Log.i(tag, "statusCode:" + statusCode);
			if (statusCode > 0) {
				if (response != null && !StringUtil.isStringNull(response.toString())) {
					Log.i(tag, "obj:" + response.toString());
					int retCode = response.getInt("code");
					ToastUtli.getInstance().showToast(StringUtil.getString(ErrCode.getErrorString(retCode)));
				}
			} else {
				ToastUtli.getInstance().showToast(R.string.network_unaccessible);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getIdentifier returns 0 when no drawable of that name exists in the app's package.
	 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static String getFishName(Name name) {
		String fishName = "";
		if (name == null) {
			return fishName;
		}
		String language = getDefaultLanguage();

		// English is the default and remains the fallback whenever the name for the current
		// language is null or empty.
		fishName = name.getEn();
		if (language.equals("ja")) {
			if (!StringUtil.isStringNull(name.getJa())) {
				fishName = name.getJa();
			}

		} else if (language.equals("zh-Hant")) {
			if (!StringUtil.isStringNull(name.getZhHant())) {
				fishName = name.getZhHant();
			}

		} else if (language.equals("zh-Hans")) {
			if (!StringUtil.isStringNull(name.getZhHans())) {
				fishName = name.getZhHans();
			}
		}

		return fishName;

	}

	public static int getImage(int[] images) {
		String language = getDefaultLanguage();
		int drableImg = R.drawable.community_release_icon_fail;
		// The array must hold exactly four ids ordered zh-Hans, zh-Hant, ja, en; any other length
		// gives the failure icon. Example: a French locale maps to en and so returns images[3].
		if (images.length != 4) {
			return drableImg;
		}
		drableImg = images[3];

		if (language.equals("ja")) {
			drableImg = images[2];
		} else if (language.equals("zh-Hant")) {
			drableImg = images[1];
		} else if (language.equals("zh-Hans")) {
			drableImg = images[0];
		}
		return drableImg;
	}

	public static void onFailure(int statusCode, JSONObject errorResponse) {
		Log.i(tag, "statusCode:" + statusCode);
		// Same status split as failureResponseHandler, but the whole body goes to
		// ErrCode.showError and there is no try/catch around it.
		if (statusCode > 0) {
			if (errorResponse != null && !StringUtil.isStringNull(errorResponse.toString())) {
				Log.i(tag, "errorResponse:" + errorResponse.toString());
				ErrCode.showError(errorResponse);
			}

		} else {
			ToastUtli.getInstance().showToast(R.string.network_unaccessible, Toast.LENGTH_SHORT);
		}
	}

	public static boolean  isTimeStamp(String temp){
		try {
			// Any string Long.parseLong accepts counts, including negative numbers; null, empty,
			// decimal or out-of-range text returns false.
			Long.parseLong(temp);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static float formatFloat(double num,int digits){
	     // BigDecimal(double) keeps the double's exact binary value, so HALF_UP applies to that
	     // value. Example: 2.345 is stored just below the half and rounds to 2.34 at two digits.
	     BigDecimal b=new BigDecimal(num);
	     return b.setScale(digits,BigDecimal.ROUND_HALF_UP).floatValue();
	}
	public static String formatDoubleData(double value){
		 // DecimalFormat uses half-even rounding and the default locale's symbols, so 1.5 prints
		 // as 1.50, or 1,50 where the decimal separator is a comma.
		 DecimalFormat df = new DecimalFormat("0.00");
		 String doubleStr = df.format(value);
		 return doubleStr;
	}
	public static String formatDoubleData2(double value){
		 DecimalFormat df = new DecimalFormat("0.000000");
		 String doubleStr = df.format(value);
		 return doubleStr;
	}

	public static String backImageUrl(String mobileCode){
		// Returns null when the mobile code maps to no country name; otherwise the upper-cased
		// name becomes part of the flag image path.
		String country = CachData.getInstance().countryIDtoName(mobileCode, MyApplicaton.getInstance().getContext());
        String imageUrl = null;
		if(!StringUtil.isStringNull(country)){
			imageUrl = "http://pic.flags.example/group1/flag/"+country.toUpperCase()+".png";
		}
		return imageUrl;
	}

	public static boolean isJaSetting(){
		String language = getLanguageEnv();
		return language != null && language.equals("ja");
	}

	public static String getCountryName(CountryCode countryCode){
		String countyName;
		String language = getLanguageEnv();
		// isChina is true for any zh language, and getLanguageEnv gives zh_cn only for country CN,
		// so zh with HK, TW or no country all take the traditional name.
		if(isChina()){
			if(language.equals(ZH_CN)){
				countyName = countryCode.getZhCn();
			}else {
				countyName = countryCode.getZhTw();
			}
		}else{
			if(language.equals(JA)){
				countyName = countryCode.getJa();
			}else {
				countyName = countryCode.getEn();
			}
		}
		return countyName;
	}

	public static String getCountryName(CountryCode countryCode,String language){
		String countyName;
		// The caller names the language here. Any value other than the three known codes,
		// including differently cased ones, falls through to English.
		if(language.equals(ZH_CN)){
			countyName = countryCode.getZhCn();
		}else if(language.equals(ZH_TW)){
			countyName = countryCode.getZhTw();
		}else {
			if(language.equals(JA)){
				countyName = countryCode.getJa();
			}else {
				countyName = countryCode.getEn();
			}
		}
		return countyName;
	}

	public static String getBroadName(EquipBroad broadCode,String language){
		String countyName;
		// Both Chinese codes read the ZH name and every other code reads the EN name.
		if(language.equals(ZH_CN)){
			countyName = broadCode.getNameZH();
		}else if(language.equals(ZH_TW)){
			countyName = broadCode.getNameZH();
		}else {
			if(language.equals(JA)){
				countyName = broadCode.getNameEN();
			}else {
				countyName = broadCode.getNameEN();
			}
		}
		return countyName;
	}



	public  static  String getLanguageEnv() {
		String language = "";
		Locale l = Locale.getDefault();
		String lang = l.getLanguage();
		// Only zh with country CN maps to zh_cn. Any other zh country, or none, becomes zh_tw, and
		// every language other than zh or ja becomes en.
		String country = l.getCountry().toLowerCase();
		if ("zh".equals(lang)) {
			if ("cn".equals(country)) {
				language = "zh_cn";
			} else {
				language = "zh_tw";
			}
		} else if ("ja".equals(lang)) {
			language = "ja";
		} else {
			language = "en";
		}

		return language;
	}

	/**
	 * language code for google loc requests
	 * 
	 * @return
	 */
	public static String getGoogleLocLanguage() {
		String language = "";

		Locale l = Locale.getDefault();
		String lang = l.getLanguage();
		// Same mapping as getLanguageEnv, but with hyphens (zh-cn, zh-tw).
		String country = l.getCountry().toLowerCase();
		if ("zh".equals(lang)) {
			if ("cn".equals(country)) {
				language = "zh-cn";
			} else {
				language = "zh-tw";
			}
		} else if ("ja".equals(lang)) {
			language = "ja";
		} else {
			language = "en";
		}
		return language;
	}

	public static String getLanguageMeta() {
		String language = "";

		Locale l = Locale.getDefault();
		String lang = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		if ("zh".equals(lang)) {
			if ("cn".equals(country)) {
				language = "zh-Hans";
			} else {
				language = "zh-Hant";
			}
		} else {
			// Non-Chinese locales pass through as language_country with the country lower-cased,
			// e.g. en_us, or ja_ when the locale has no country; ja is not collapsed as in the
			// other mappers.
			language = lang + "_" + country;
		}
		return language;
	}

	public static boolean isChina() {
		String lang = Locale.getDefault().getLanguage();
		// Language codes ending in zh count, which gives the same result as isZh.
		if (lang.endsWith("zh")) {
			return true;
		}
		return false;
	}

	public static boolean isTW() {
		String lang = Locale.getDefault().getLanguage();
		// True only for language zh with country TW in any case; zh-HK is not included.
		if (lang.equals("zh") && "TW".equalsIgnoreCase(Locale.getDefault().getCountry())) {
			return true;
		}
		return false;
	}

	public static boolean isSimplifiedChinese(){
		Locale l = Locale.getDefault();
		String lang = l.getLanguage();
		String country = l.getCountry().toLowerCase();

		if ("zh".equals(lang)) {
			if ("cn".equals(country)) {
				return true;
			}
		}
		return false;
	}

	public static String getJsonStringFromAssets(String fileName) {
		String json = null;
		try {

			// IOUtils.toString without a charset decodes with the platform default. The inner
			// finally closes the stream even when reading fails, and any IOException makes the
			// method return null.
			InputStream is = MyApplicaton.getInstance().getAssets().open(fileName);
			try {
				json = IOUtils.toString(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return json;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static boolean isZh() {
		String language = Locale.getDefault().getLanguage();
		if (language.endsWith("zh")) {
			return true;
		}
		return false;
	}

	public static boolean isChineseCalendar() {
		String language = Locale.getDefault().getLanguage();
		// True for both zh and ja locales.
		if (language.endsWith("zh") || language.endsWith("ja")) {
			return true;
		}
		return false;

	}

	// 匹配Email地址
	public static boolean isisEmailAdress(String email) {
		boolean isExis = false;
		Pattern pattern = Pattern.compile("\\w+@([\\w-]+\\.)+[a-z]{2,}");// 正则表达式
		Matcher matcher = pattern.matcher(email); // 操作的字符串
		boolean isMatch = matcher.matches();
		if (isMatch) {
			isExis = true;
		}
		return isExis;
	}
	
	/**
	 * 根据Item的个数和位置，选择不同的背景
	 * @param view
	 * @param itemSize
	 * @param position
	 * @return
	 */
	public static View setSelectorBg(View view, int itemSize, int position){
		// One item gets the plain selector; otherwise position picks top, bottom or center.
		// Example: with itemSize 3, positions 0, 1 and 2 give top, center and bottom.
		if (itemSize == 1) {
			view.setBackgroundResource(R.drawable.default_selector);
		}else if (position == 0) {			
			view.setBackgroundResource(R.drawable.list_top_selector);
		} else if (position == itemSize - 1) {
			view.setBackgroundResource(R.drawable.list_bottom_selector);
		}else{
			view.setBackgroundResource(R.drawable.list_center_selector);			
		}
		return view;
	}

	/**
	 * 获取Track的计时时钟(秒向下取整)
	 *
	 * @param timeInMills
	 * @param display2DigitsInMinsSection
	 * @return
	 */
	public static String getTimeForTrackFormat2(int timeInMills, boolean display2DigitsInMinsSection) {
		// Example: 125900 ms gives minutes 2 and seconds floor(5.9)=5, so 2:05, or 02:05 with
		// two-digit minutes. Minutes are not capped at 59, so an hour shows as 60:00.
		int minutes = timeInMills / 60000;
		int seconds = (int) Math.floor((timeInMills - minutes * 60.0f * 1000) / (float) 1000);

		String result = "";
		if (display2DigitsInMinsSection && minutes < 10) {
			result += "0";
		}

		result += minutes + ":";
		if (seconds < 10) {
			result += "0" + seconds;
		} else {
			result += seconds;
		}


		return result;
	}

	/**
	 * 或Track的计时文本
	 * 
	 * @param timeInMills
	 * @return
	 */
	public static String getTimeForTrackFormat(int timeInMills, boolean display2DigitsInMinsSection) {
		int minutes = (int) (timeInMills / 60000);
		// Rounding seconds up can reach 60, so the carry below moves it into minutes. Example:
		// 59500 ms gives minutes 0 and ceil(59.5)=60, which becomes 1:00.
		int seconds = (int) Math.ceil((timeInMills - minutes * 60.0f * 1000) / (float) 1000);
		if (seconds >= 60) {
			minutes++;
			seconds -= 60;
		}

		String result = "";
		if (display2DigitsInMinsSection && minutes < 10) {
			result += "0";
		}

		result += minutes + ":";
		if (seconds < 10) {
			result += "0" + seconds;
		} else {
			result += seconds;
		}
		return result;
	}

	/**
	 * [获取我的Model]
	 */
	public static UserSet getMyset() {
		return UtilityIM.getMyset();
	}

	/**
	 * toBeStored:需要转换成String数组的List
	 * 
	 * @return
	 */
	public static String[] singString(List<String> list) {
		String toBeStored[] = list.toArray(new String[list.size()]);
		return toBeStored;
	}

	// 获取Android设备时区
	public static float getTimeZoneD() {
		TimeZone tz = TimeZone.getDefault();
		// getOffset at the current instant includes daylight saving. Dividing milliseconds down to
		// hours gives fractions for partial-hour zones, e.g. 5.5.
		float mTimeZone = tz.getOffset(new Date().getTime()) / 1000.0f / 60 / 60;

		Log.i(tag, "mTimeZone:" + mTimeZone);
		return mTimeZone;
	}

	/**
	 * default language code (zh-Hans, zh-Hant, ja or en)
	 * 
	 * @return
	 */
	public static String getDefaultLanguage() {
		String language = "";
		Locale l = Locale.getDefault();
		String lang = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		// The Chinese split matches getLanguageEnv but uses script tags; getFishName and getImage
		// compare against these exact strings.
		if ("zh".equals(lang)) {
			if ("cn".equals(country)) {
				language = "zh-Hans";
			} else {
				language = "zh-Hant";
			}
		} else if ("ja".equals(lang)) {
			language = "ja";
		} else {
			language = "en";
		}

		return language;
	}

	/**
	 * 获取google loc
	 * 
	 * @param message
	 * @return
	 */
	public static String getGoogleLoc(String message) {
		// Delegates with no topic, no context and style 0.
		String userContent = getGoogleLoc(message, null, null, 0);
		return userContent;
	}

	/**
	 * 获取google loc
	 * 
	 * @param message
	 * @param topicId
	 * @param context
	 * @return
	 */
	public static String getGoogleLoc(String message, String topicId, final Context context) {
		String userContent = getGoogleLoc(message, topicId, context, 0);
		return userContent;
	}

	/**
	 * 获取google loc
	 * 
	 * @param message
	 * @param topicId
	 * @param context
	 * @param style
	 * @return
	 */
	public static String getGoogleLoc(String message, String topicId, final Context context, int style) {

		return UtilityGoogleLoc.getGoogleLoc(message, topicId, context, style);

	}

	public static int[] buildWidthAndHight(Context context, String imgUrl) {
		// The greedy prefix makes the match use the last hyphen that is followed by 2 to 5 letters
		// or digits and then a dot; group 1 holds those characters.
		Pattern pattern = Pattern.compile(".+-([0-9A-Za-z]{2,5})\\..+");
		int widthAndHight[] = new int[2];
		Log.i(tags, "原图地址为：" + imgUrl);
		Matcher matcher = pattern.matcher(imgUrl);
		if (matcher.find()) {
			String result = matcher.group(1);
			Log.i(tags, "截取后的为：" + result);
			// 62进制转11进制，"a"分隔宽和高
			String decimal = NumberConvert._10_to_any(NumberConvert._any_to_10(result, 62), 11);
			// An empty decode, or one without the "a" separator, returns a fixed 480x320 rather
			// than the 360x480 defaults below.
			if (StringUtil.isStringNull(decimal) || !decimal.contains("a")) {
				widthAndHight[0] = 480;
				widthAndHight[1] = 320;
				return widthAndHight;
			}
			// Example: a decoded 640a480 splits into width 640 and height 480.
			String wh[] = decimal.split("a");
			// These defaults stay when the split does not give exactly two parts. The empty catch
			// keeps whatever was parsed before a failure, e.g. a parsed width with the default
			// height.
			int width = 360;
			int hight = 480;
			if (wh != null && wh.length == 2) {
				try {
					if (!StringUtil.isStringNull(wh[0])) {
						width = Integer.parseInt(wh[0]);
					}
					if (!StringUtil.isStringNull(wh[1])) {
						hight = Integer.parseInt(wh[1]);
					}
				} catch (Exception e) {
				}
			}
			// 原大小
			Log.i(tag, "原大小--width:" + width + "hight:" + hight);
			// 根据设备的宽度计算当前的控件显示宽度
			int maxlengh = DensityUtils.dip2px(context, 214);

			// Only the longer side is capped at maxlengh, and the other side is scaled by the same
			// ratio; smaller images keep their size. Example: 640x480 with maxlengh 428 gives
			// be≈1.495, so 428x321. A square image takes the height branch.
			if (width > hight) {
				// 宽图像
				float be = width / (float) maxlengh;
				if (be >= 1.0f) {
					width = maxlengh;
					hight = Math.round(hight / be);
				}

			} else {
				// 高图像
				float be = hight / (float) maxlengh;
				if (be >= 1.0f) {
					hight = maxlengh;
					width = Math.round(width / be);
				}
			}
			widthAndHight[0] = width;
			widthAndHight[1] = hight;
			// 改变后的大小
			Log.i(tag, "更改后大小--width:" + width + "hight:" + hight);

		} else {
			// With no encoded size, a "-w" anywhere in the URL picks the landscape fallback;
			// otherwise the portrait one is used.
			if (imgUrl.indexOf("-w") != -1) {
				widthAndHight[0] = 428;
				widthAndHight[1] = 241;
			} else {
				widthAndHight[0] = 241;
				widthAndHight[1] = 428;
			}

		}

		return widthAndHight;
	}

	/***
	 * 根据用户生日计算年龄
	 */
	public static int getAgeByBirthday(Date birthday) {
		Calendar cal = Calendar.getInstance();

		if (cal.before(birthday)) {
			throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
		}

		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

		cal.setTime(birthday);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

		// Years are subtracted, then one is taken off while this year's birthday is still ahead:
		// an earlier month, or the same month with an earlier day. Example: same month, today the
		// 10th and birthday the 15th, so 24 becomes 23.
		int age = yearNow - yearBirth;

		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;
				}
			} else {
				age--;
			}
		}

		return age;
	}

	/* 根据日期计算年龄 */
	public static int getAge(String birthday) {
		if (StringUtil.isStringNull(birthday)) {
			return 0;
		}
		// Expects hyphen-separated year, month and day; a part that is missing or not a number
		// throws once it is read.
		String[] bir = birthday.split("-");
		Calendar cal = Calendar.getInstance();

		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthNow = cal.get(Calendar.DATE);

		int age = yearNow - Integer.parseInt(bir[0]);
		// The correction runs only for a positive year difference, so a birth year equal to or
		// after the current year is returned unchanged. Example: a difference of 20 with the birth
		// month still ahead gives 19.
		if (age > 0) {
			int monthdiff = monthNow - Integer.parseInt(bir[1]);
			if (monthdiff < 0) {
				age--;
			} else if (monthdiff == 0) {
				if (dayOfMonthNow < Integer.parseInt(bir[2])) {
					age--;
				}
			}
		}
		return age;
	}

	public static SpannableString getSpanString(Context context, String string) {
		String text = "@" + string;
		SpannableString spanStr = new SpannableString(text);
		// One ImageSpan made from a rendered bitmap covers the whole "@name" text, so it shows as
		// a single image. INCLUSIVE_EXCLUSIVE takes text typed at its start into the span.
		spanStr.setSpan(new ImageSpan(context, UtilityImage.getTextBitmap(context, text)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		Log.i(tag, "------spanStr:" + spanStr.toString());
		return spanStr;
	}

	/**
	 * 
	 * 通过资源文件名获取该文件的id 
	 * 
	 * @param mContext
	 *            应用程序上下文 
	 * @param resName
	 *            资源文件名 
	 * @param idType
	 *            资源文件名的类型 
	 * @return 如果找到则返回该资源文件对应的id，没有找到则返回0 
	 */

	public static int getIdFromString(Context mContext, String resName, String idType) {
		String packageName = mContext.getPackageName();
		return mContext.getResources().getIdentifier(resName, idType, packageName);
	}

	public static byte[] Bitmap2Bytes(Bitmap bm){
		ByteArrayOutputStream baos =new ByteArrayOutputStream();
		// JPEG keeps no alpha channel, and quality 100 gives the largest output; the whole result
		// is held in memory.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	public static void write(byte[] content, String cutIconPath) throws IOException {
		// Creates the file at the path, or overwrites it, with the whole array.
		FileOutputStream out = new FileOutputStream(new File(cutIconPath));
		out.write(content);
		out.flush();
		out.close();
	}

	/** * 从包含数字和其他字符的串中匹配到6位数 
	 *  
	 * @param text 原文本 
	 * @return */
	public static String getDynamicCode(String text) {
		// Runs of digits and dots are scanned left to right, and the last run of exactly six
		// characters wins. Dots count, so 12.345 qualifies. Returns an empty string when nothing
		// matches, and prints each hit to standard output.
		Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");    //正则表达式
		Matcher m = continuousNumberPattern.matcher(text);
		String dynamicPassword = "";
		while (m.find()) {
			if (m.group().length() == 6) {
				System.out.print(m.group());
				dynamicPassword = m.group();
			}
		}
		return dynamicPassword;
	}

	/**
	 * 过滤sql中的关键字
	 * @param keyWord
	 * @return
	 */
	public static String sqliteEscape(String keyWord){
		if(!StringUtil.isStringNull(keyWord)){
		// Slashes are doubled first, because the later replacements insert slashes that must not
		// be doubled again. Example: 50%_x becomes 50/%/_x, and it's becomes it''s. Null or empty
		// input is returned as is.
		keyWord = keyWord.replace("/", "//");
		keyWord = keyWord.replace("'", "''");
		keyWord = keyWord.replace("[", "/[");
		keyWord = keyWord.replace("]", "/]");
		keyWord = keyWord.replace("%", "/%");
		keyWord = keyWord.replace("&","/&");
		keyWord = keyWord.replace("_", "/_");
		keyWord = keyWord.replace("(", "/(");
		keyWord = keyWord.replace(")", "/)");
		}
		return keyWord;
	}

	public static GroupInfo groupChange(Group group){
		GroupInfo groupInfo = new GroupInfo();
		// String fields and the photo are copied only when present, so GroupInfo keeps its own
		// values otherwise. Creator, create time, number, join type and counts are copied every
		// time.
		groupInfo.setCreateUser(group.getCreateUser());
		if(!StringUtil.isStringNull(group.getGroupName())){
			groupInfo.setGroupName(group.getGroupName());
		}
		if(!StringUtil.isStringNull(group.getPositionCV())){
			groupInfo.setPosition(group.getPositionCV());
		}


		groupInfo.setCreateTime(group.getCreateTime());
		if(!StringUtil.isStringNull(group.getNotice())){
			groupInfo.setNotice(group.getNotice());
		}
		if(group.getPhoto()!=null){
			groupInfo.setOtherPhoto(group.getPhoto());
		}
		if(!StringUtil.isStringNull(group.getDescription())){
			groupInfo.setGroupDescription(group.getDescription());
		}
		if(!StringUtil.isStringNull(group.getId())){
			groupInfo.setGroupId(group.getId());
		}

		if(!StringUtil.isStringNull(group.getCreateName())){
			groupInfo.setCreateName(group.getCreateName());
		}
		groupInfo.setGroupNo(group.getGroupNo());
		groupInfo.setJoinType(group.getJoinType());
		groupInfo.setMaxMember(group.getMaxMember());
		groupInfo.setCurrentMumber(group.getCurrentMumber());
		// The current member count fills both currentMumber and memberSize.
		groupInfo.setMemberSize(group.getCurrentMumber());
		return groupInfo;
	}

	public static int setEditLimitMax(TextView textView,int max,EditText edit){
		String temp = textView.getText().toString();
		// The length is measured after blanks, line breaks and tabs are stripped. When it exceeds
		// max, the edit shows the stripped text cut to max and the cursor moves to its end.
		temp = StringUtil.replaceBlank(temp);
		Log.i("Utility", "temp:" + temp);

		temp = StringUtil.replaceEnterAndTab(temp);
		int leng = StringUtil.getStringLength(temp);
		int remain = max - leng;
		if (remain < 0) {
			edit.setText(StringUtil.cutString(temp, max));
			edit.setSelection(edit.getText().toString().length());
		}

		// Remaining is measured again from the text view's current text without stripping. It
		// reflects the cut only when textView shows the edited text, and it can be negative.
		leng = StringUtil.getStringLength(textView.getText().toString());
		remain = max - leng;
		return remain;
	}


	/**
	 * 解析日期(yyyy-MM-dd)，无效时返回当前日期
	 * @return
	 */
	public static Calendar getNow(String  time) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar now = Calendar.getInstance();

			// A valid string sets the calendar to midnight of that day in the default zone; an
			// invalid one leaves the current date and time.
			if(JudgeDate.isDate(time, "yyyy-MM-dd")){
				try {
					now.setTime(df.parse(time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		return now;
	}

	public static boolean isCorrectDate(WheelMain wheelMain) {
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH);
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Wheel months are compared with Calendar's zero-based month plus one, so the wheel counts
		// months from 1. Only dates in the current year are checked: a later month, or the current
		// month with a later day, is rejected with a toast.
		if ((wheelMain.getYear() == nowYear) && (wheelMain.getMonth() > (nowMonth + 1))) {
			ToastUtli.getInstance().showToast(R.string.birthday_errorrange);
			return false;
		} else if ((wheelMain.getYear() == nowYear) && (wheelMain.getMonth() == (nowMonth + 1))
							&& (wheelMain.getDay() > nowDay)) {
			ToastUtli.getInstance().showToast(R.string.birthday_errorrange);
				return false;
		}

		return true;
	}

	public static boolean isCorrectTime(WheelMain wheelMain) {
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);
		int nowMonth = calendar.get(Calendar.MONTH);
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowMin = calendar.get(Calendar.MINUTE);
		boolean flag = true;
		// Checks run from year down to minute and stop at the first later field, so any future
		// moment down to the minute shows one toast and returns false. Seconds are not compared,
		// and the current minute passes.
		if (wheelMain.getYear() > nowYear) {
			ToastUtli.getInstance().showToast(R.string.date_errorrange);
			flag = false;
		} else if ((wheelMain.getYear() == nowYear) && (wheelMain.getMonth() > (nowMonth + 1))) {
			ToastUtli.getInstance().showToast(R.string.date_errorrange);
			flag = false;
		} else if ((wheelMain.getYear() == nowYear) && (wheelMain.getMonth() == (nowMonth + 1))
				&& (wheelMain.getDay() > nowDay)) {
			ToastUtli.getInstance().showToast(R.string.date_errorrange);
			flag = false;
		} else if ((wheelMain.getYear() == nowYear) && (wheelMain.getMonth() == (nowMonth + 1))
				&& (wheelMain.getDay() == (nowDay)) && (wheelMain.getHour() > (nowHour))) {
			ToastUtli.getInstance().showToast(R.string.date_errorrange);
			flag = false;
		} else if ((wheelMain.getYear() == nowYear) && (wheelMain.getMonth() == (nowMonth + 1))
				&& (wheelMain.getDay() == (nowDay)) && (wheelMain.getHour() == (nowHour)) && (wheelMain.getMin() > (nowMin))) {
			ToastUtli.getInstance().showToast(R.string.date_errorrange);
			flag = false;
		}
		wheelMain.getTime();
		return flag;
	}
	public static String paserTimeToYM(long time) {
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		format.setTimeZone(tz);
		// The input is in seconds and is scaled to milliseconds. The date is always shown in
		// Asia/Shanghai time with year, month and day markers, whatever the device zone.
		String tim =format.format(new Date(time* (long) 1000));
		return tim;
	}



	public static List<CourseModel.TimeNodes> generateGroup (List<CourseModel.TimeNodes> timeNode,List<ImgInfoBean> list ) {
		// Both lists are changed in place: image file names move from list into matching nodes,
		// and empty nodes are dropped from timeNode.
		for (int i = 0; i < timeNode.size(); i++) {
			CourseModel.TimeNodes root = timeNode.get(i);
			List<CourseModel.TimeNodes.NodeItems> nodeItems = root.getNodeItems();
			String ymd = timeNode.get(i).getDate();
			if (nodeItems!=null&&nodeItems.size()>0) {
				for (int m = 0; m < nodeItems.size(); m++) {
					CourseModel.TimeNodes.NodeItems node = nodeItems.get(m);
					for (int j = 0; j < list.size(); j++) {
						ImgInfoBean item = list.get(j);
						if (ymd.equals(item.getMyDateTime())) {
							// An image fills a node only if it has the node's date and the node
							// keyed new already has a non-empty img. Removing the image and
							// breaking means each image fills at most one node.
							if (!StringUtil.isStringNull(node.getImg()) && "new".equals(node.getKey())) {
						 node.setImg(item.getFileName());
						 list.remove(item);
						 break;
						}
					}
					}

				}
			}else {
				// Removing shifts the next node into slot i, so i steps back to keep that node
				// from being skipped.
				timeNode.remove(i);
				i--;
			}
		}

		return timeNode;
	}

	@SuppressLint("SimpleDateFormat")
	public static String[] buildImageInfo(List<ImageModel> fileNames){
		String returnImgInfos[] = new String[2];
		try {
		JSONArray imagesNew = new JSONArray();
		List<String> imagesOld = new ArrayList<String>();
			for(int i=0;i<fileNames.size();i++){
				// Only entries keyed new become JSON objects, holding the file name, location,
				// their own date and a createTime of now with a numeric zone offset such as +0800.
				if (fileNames.get(i).getKey().equals("new")){
				JSONObject image = new JSONObject();
				image.put("filename",fileNames.get(i).getImgInfoBean().getFileName());
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				image.put("createTime", dateformat.format(new Date()));
				image.put("longitude",fileNames.get(i).getImgInfoBean().getLongitude());
				image.put("latitude",fileNames.get(i).getImgInfoBean().getLatitude());
				image.put("myDateTime",fileNames.get(i).getImgInfoBean().getMyDateTime());
				imagesNew.put(image);
				}
					// The path is added for every entry, new or not.
					imagesOld.add(fileNames.get(i).getPath());
		}

		returnImgInfos[0] = imagesNew.toString();

		if(imagesOld.size()<=0) {
			returnImgInfos[1] = null;
		}else {
			// List.toString gives [a, b], and the replacements turn it into the JSON-style string
			// ["a","b"]. An empty list gives null instead.
			String oldImages = imagesOld.toString().replace("[", "[\"").replace("]", "\"]").replace(", ", "\",\"");
			returnImgInfos[1] = oldImages;
			}
		} catch (JSONException e) {
			e.printStackTrace();
	}
		return returnImgInfos;
	}


	/**
	 *
	 * @param context
	 * @param imageUrlList(FileName)//调取下载接口
	 * @param circularImage
	 */
	public static void setBitmaps(final Context context, List<String> imageUrlList, final CircularImageView circularImage) {
		// Earlier bitmaps are cleared and the default topic image is shown first. Then one
		// asynchronous load starts per non-empty name, at most JoinLayout.max() of them, each at
		// 100x100.
		circularImage.clearBitmaps();
		Drawable drawable = context.getResources().getDrawable(R.drawable.topic_default);
		BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
		Bitmap defbitmap = bitmapDrawable.getBitmap();
		circularImage.setDefImageBitmap(defbitmap, true);
		for (int i = 0; i < imageUrlList.size() && i < JoinLayout.max(); i++) {
			if (!StringUtil.isStringNull(imageUrlList.get(i))) {
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(imageUrlList.get(i), 100, 100, false);
				ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
						if (loadedImage != null) {
							// The result is posted to the view so setImageBitmap runs on the
							// view's thread. Images are set in the order loads finish, not list
							// order, and failed loads set nothing.
							circularImage.post(new Runnable() {
								@Override
								public void run() {
									circularImage.setImageBitmap(loadedImage);
								}
							});

						}
					}
				});
			}

		}
	}

	public static void updateShowTideDate(Context context,TextView licenceDate){
		ServicesAll services =	SharedPreferenceUtil.getInstance().getServices();

		List<Integer> num = new ArrayList();
		String currentDate = UtilityDateTime.getInstance().timestampToDate(System.currentTimeMillis());
		if (SharedPreferenceUtil.getInstance().isLogin(context, false)){
			// Logged-in users see today plus the days left until tideexpire, rounded up. That
			// count is at least 1, and it is exactly 1 when the expiry is missing, non-positive or
			// past. Logged-out users see today plus 0.
			if(services==null || services.getTideexpire()<=0){
				num.add(1);
			}else {
				long time = services.getTideexpire()-System.currentTimeMillis();
				if(time>0) {
					// tideexpire is compared with System.currentTimeMillis, so it is in
					// milliseconds. Example: 36 hours left is 1.5 days, shown as 2.
					num.add((int)Math.ceil(time / (float) (24 * 3600 * 1000)));//相隔天数，向上取整
				}else {
					num.add(1);
				}

			}
			if (num.get(0) <= 1) {
				licenceDate.setText(UtilityDateTime.getInstance().nDaysAfterOneDateString(currentDate, num.get(0)));
			} else {
				licenceDate.setText(UtilityDateTime.getInstance().nDaysAfterOneDateString(currentDate, num.get(0)));
			}
		}else {
			num.add(0);
			licenceDate.setText(UtilityDateTime.getInstance().nDaysAfterOneDateString(currentDate, num.get(0)));
		}
	}

}
