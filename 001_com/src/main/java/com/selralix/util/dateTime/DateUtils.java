/*
 * Converts between date strings, Date objects, millisecond timestamps and fractional hours, in the
 * device's default time zone. The day-difference, comparison, parse and month methods read text
 * through the shared static "yyyy-MM-dd" formatter, so they expect that form. Parse failures are
 * printed or logged, not thrown, and each method returns its own fallback: 0, false, null, -1000
 * or the current time. The formatting helpers build a new SimpleDateFormat on each call for one
 * fixed pattern.
 */
package com.selralix.util.dateTime;

import android.util.Log;

import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

	public final static String tag = "DateUtility";
	/**
	 * 日期格式
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

	/**
	 * A per-instance formatter with the same pattern as the static one; only getTimeDate uses it.
	 */
	private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
	/**
	 * 获取系统当前日期
	 *
	 * @return
	 */
	public static String getDataTime(String format) {
		// This formatter uses the default locale, unlike the shared formatter's English locale. An
		// invalid pattern makes the constructor throw IllegalArgumentException.
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(new Date());
	}
	/**
	 * 获取系统当前时间(毫秒)
	 *
	 * @return
	 */
	public Long getDataTime() {


		return new Date().getTime();
	}
	/**
	 * 距离今日有多少天
	 *
	 * @param endDate
	 *            截至时间
	 * @return
	 */
	public int getQuot(String endDate) {

		// Today is formatted and then parsed again, so both values fall at midnight and their
		// difference counts whole days. For example, today 2013-08-25 and endDate 2013-08-28 give
		// 3. Rounding absorbs a 23- or 25-hour day across a daylight-saving change.
		String startDate = getDate();
		int quot = 0;
		Date date1;
		try {
			date1 = dateFormat.parse(endDate);

			Date date2 = dateFormat.parse(startDate);

			// Whole days from today to endDate, rounded to the nearest day; 0 is also returned when
			// parsing fails.
			quot = (int) Math.round((date1.getTime() - date2.getTime()) / (1000.0 * 60 * 60 * 24));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return quot;
	}

	/**
	 * 获取系统当前 上下午
	 *
	 * @return
	 */
	public int getApm() {
        long time=System.currentTimeMillis();
		Calendar mCalendar= Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		mCalendar.get(Calendar.HOUR);
		// AM_PM is 0 (Calendar.AM) before noon and 1 (Calendar.PM) from noon on.
		int apm= mCalendar.get(Calendar.AM_PM);
		return apm;
	}

	/**
	 * 比较日期大小
	 */
	public boolean compareDate(String startDate, String endDate) {
		boolean bool = false;
		Date dt1 = null;
		try {
			dt1 = dateFormat.parse(startDate);
			Date dt2 = dateFormat.parse(endDate);
			// True when endDate is the same day as startDate or later. False when it is earlier or
			// when either string fails to parse.
			if (dt2.getTime() >= dt1.getTime()) {
				bool = true;
			} else if (dt2.getTime() == dt1.getTime()) {
				bool = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * 获取系统当前日期
	 *
	 * @return
	 */
	public static String getDate() {
		// Gives the same text as getTimeDate, but through the shared static formatter.
		return dateFormat.format(new Date());
	}
	/**
	 * 获取系统当前日期
	 *
	 * @return
	 */
	public String getTimeDate() {
		return dateFormat2.format(new Date());
	}

	/**
	 * 将字符串格式的日期转为java.util.Date类型
	 *
	 * @param dateStr
	 *            String 字符串格式的日期
	 * @return java.util.Date 根据dateStr参数转换好的java.util.Date型日期
	 */
	public Date StringToDate(String dateStr) {
		Date date = null;
		try {
			// Returns null when parsing fails, so callers must check the result.
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return date;
	}

	public boolean isValidDate(String s) {
		boolean convertSuccess = false;
		try {
			// SimpleDateFormat is lenient by default and parse(String) reads only a leading match.
			// So "2013-02-30" (rolled to March 2) and "2013-08-25xyz" both count as valid.
			// Non-matching text, or a null that throws, gives false.
			dateFormat.parse(s);
			convertSuccess = true;
		} catch (Exception e) {

		}

		return convertSuccess;
	}

	/**
	 * 计算天数的差
	 *
	 * @param DateStr
	 * @return
	 */
	public long getDaySub(String DateStr) {
		// Positive when DateStr is later than today; tomorrow gives 1.
		String nowDate = dateFormat.format(new Date());
		return getDaySub(DateStr, nowDate);
	}

	/**
	 * 传一个string 得到再加上几天的时间
	 *
	 * @param basicDate
	 *            :一段字符串
	 * @param n
	 *            :再加上几天
	 * @return
	 */
	public static String nDaysAfterOneDateString(String basicDate, int n) {
		String dateStr;
		Date tmpDate = null;
		try {
			tmpDate = dateFormat.parse(basicDate);
		} catch (Exception e) {
// 日期型字符串格式错误
			Log.i(tag, "Exception:" + e);
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(tmpDate);
		// Field 5 is Calendar.DATE. The add carries into months and years, so "2013-08-30" plus 3
		// gives "2013-09-02", and a negative n moves back.
		gc.add(5, n);
		gc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc
				.get(Calendar.DATE));
		dateStr = df.format(gc.getTime());
		return dateStr;
	}

	/**
	 * 计算天数的差
	 */
	public long getDaySub(String limitDate, String choiceDate) {
		// -1000 is returned when either string fails to parse. Otherwise the result is positive
		// when limitDate is later, rounded to whole days.
		long day = -1000;
		Date limit = null;
		Date choice = null;
		try {
			limit = dateFormat.parse(limitDate);
			choice = dateFormat.parse(choiceDate);
			day = Math.round((limit.getTime() - choice.getTime()) / (1000.0 * 60 * 60 * 24));
		} catch (ParseException e) {

			e.printStackTrace();
		}

		// Logs the result, including the -1000 parse-failure value.
		Log.i(tag, "day:" + day);
		return day;
	}

	/**
	 * 转换时间格式double 转HH:mm
	 *
	 * @param time
	 * @return
	 */
	public String doubleToHour(double time) {
		// Fractional hours become hours and minutes, with the minutes truncated. 9.75 gives
		// "09:45" and 9.999 gives "09:59".
		int hour = (int) Math.floor(time);
		int minute = (int) ((time - hour) * 60);
		String strhour = null;
		if (hour < 10) {
			strhour = "0" + hour;
		} else {
			strhour = hour + "";
		}
		return strhour + ":" + (minute < 10 ? ("0" + minute) : ("" + minute));
	}

	/**
	 * 转换时间格式double 转HH:mm 不带负数
	 *
	 * @param time
	 * @return
	 */
	public String doubleToHourNoNegative(double time) {

		String date = doubleToHour(time);
		// Any negative input puts a minus sign in the text, which is then replaced by a dash
		// placeholder. For example, -0.5 floors to hour -1 with minute 30, giving "0-1:30".
		if (date.indexOf("-") != -1) {
			date = "------";
		}
		return date;
	}

	/**
	 * 转换时间格式double 转分钟
	 *
	 * @param time
	 * @return
	 */
	public int doubleToMinute(double time) {
		int hour = (int) Math.floor(time);
		int minute = (int) ((time - hour) * 60);
		// Total minutes: 1.5 gives 60 + 30 = 90, and -0.5 gives -60 + 30 = -30.
		minute = 60 * hour + minute;

		return minute;
	}

	/**
	 * 分钟转HH:mm
	 *
	 * @param minute
	 * @return
	 */
	public String minuteToHour(int minute) {
		String shour;
		// Integer division already truncates, so 125 gives "02:05". Hours past 99 keep all their
		// digits, so 6000 gives "100:00".
		int hour = (int) Math.floor(minute / 60);
		if (String.valueOf(hour).length() < 2) {
			shour = "0" + String.valueOf(hour);
		} else {
			shour = String.valueOf(hour);
		}
		String yminu = minute % 60 + "";
		if (yminu.length() < 2) {
			yminu = "0" + yminu;
		}

		return shour + ":" + yminu;
	}

	/**
	 * 根据年月,获取一个月有多少天
	 *
	 * @param year
	 * @param month
	 * @return
	 */
	public int getMonthDays(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// The day is set to 1 first, so a current day of 31 cannot push a shorter target month
		// into the next one. The month argument is 1-based: getMonthDays(2012, 2) gives 29.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @return 周数组的下标
	 */
	public int getToday() {
		Date dt = new Date();
		Calendar cal = Calendar.getInstance();
		// Maps Calendar's Sunday=1 to Saturday=7 onto Monday=1 to Sunday=7, so Saturday stays 6
		// and Sunday becomes 7.
		int wk = cal.get(Calendar.DAY_OF_WEEK);
		switch (wk) {
			case 1:
				wk = 7;// 周日

				break;

			default:
				wk--;
				break;
		}

		return wk;
	}

	/**
	 * 计算两个时间之间相差的月份
	 *
	 * @param d1
	 * @param d2
	 * @return
	 */
	public int getMonth(String d1, String d2) {

		Calendar c = Calendar.getInstance();
		try {
			// If a parse fails, the calendar keeps its previous time: now for d1, or d1's date for
			// d2.
			c.setTime(dateFormat.parse(d1));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		int year1 = c.get(Calendar.YEAR);
		int month1 = c.get(Calendar.MONTH);

		try {
			c.setTime(dateFormat.parse(d2));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int year2 = c.get(Calendar.YEAR);
		int month2 = c.get(Calendar.MONTH);
		// The result is d1 minus d2 in calendar months, and the days are ignored. For example, d1
		// "2014-02-10" and d2 "2013-11-30" give 12 + 1 - 10 = 3.
		if (year1 == year2) {
			return month1 - month2;
		} else {
			return (year1 - year2) * 12 + month1 - month2;
		}
	}

	/**
	 * @param data
	 *            2013-08
	 * @param num
	 *            1 或-1 的增减
	 * @return
	 */
	public  String ReturnMoun(String data, int num) {
		Log.i(tag, "data=====" + data);
		// Expects "year-month". Text without "-" throws ArrayIndexOutOfBoundsException, and
		// non-numeric parts throw NumberFormatException.
		String[] datanum = data.split("-");
		int year = Integer.parseInt(datanum[0]);
		int moun = Integer.parseInt(datanum[1]);
		// The wrap covers only steps of one month. "2013-12" with 1 gives "2014-1", and "2013-01"
		// with -1 gives "2012-12". Months are not zero-padded, so "2013-08" with 1 gives "2013-9",
		// and num 2 on month 12 gives "2013-14".
		if (moun + num == 13) {
			year = year + 1;
			moun = 1;
			data = year + "-" + moun;
		} else if (moun + num == 0) {
			year = year -1;
			moun = 12;
			data = year + "-" + moun;
		} else {
			moun = moun + num;
			data = year + "-" + moun;
		}

		return year + "-" + moun;
	}

	/**
	 * @param data
	 *            2013-08-25
	 * @return
	 */
	public String getMonthDay(String data) {
		String date = "";
		String[] dataArry = data.split("-");
		// "2013-08-25" gives "08-25". Input with fewer than three parts throws
		// ArrayIndexOutOfBoundsException.
		date = dataArry[1]+"-"+dataArry[2];
		return date;
	}
	/**
	 * 获取时区
	 * @return
	 */
	public int getTimeZone() {
		
		TimeZone tz = TimeZone.getDefault();
		// The offset includes daylight saving. Integer division truncates toward zero, so +5:30
		// gives 5 and -3:30 gives -3.
		int mTimeZone = tz.getOffset(new Date().getTime()) / 1000 / 60 / 60;
		Log.i(tag, "mTimeZone:" + mTimeZone);
		return mTimeZone;
	}

	/**
	 * Builds two lines. The first holds the date text from Utility.formDate and the weekday from
	 * Utility.getWeekOfDate via StringUtils.getString. The second holds a GMT label and a 12-hour
	 * time in the default zone and locale. The label prints the float as given (8 becomes "GMT+8.0
	 * ", -5 becomes "GMT-5.0 ") and does not change the zone used for formatting.
	 */
	public String getTimeStr(long dataMillis,float timeSone){
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

		String timeOne="";
		if (timeSone>=0){
			timeOne="GMT+"+timeSone+" ";
		}else{
			timeOne="GMT-"+Math.abs(timeSone)+" ";
		}
		SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a");
		String data=dateFormat.format(new Date(dataMillis));
		String ret=Utility.formDate(data)+" "+ StringUtils.getString(Utility.getWeekOfDate(data))+"\n";
		ret+=timeOne+sdfs.format(new Date(dataMillis));
		return ret;
	}
	
	/**
	 * @param str 2013-08-25
	 * @return
	 */
	public Calendar getStrToCalendar(String str) {
		Calendar calendar = null;
		Date date = new Date();
		
		try {
			// When parsing fails, date keeps its initial value of now, so the calendar holds the
			// current time instead of null.
			date = dateFormat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
	/**
	 *  获取重写格式的Date类型
	 * @param sdate 日期字符串
	 * @param dateFormater 格式
	 * @return
	 */
	public static Date toDate(String sdate, SimpleDateFormat dateFormater) {
        Date date = null;
		try {
            date = dateFormater.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return date;
    }

	/**
     *
     * @param date
     * @param oldZone
     * @param newZone
     * @return
     */
    public static Date transformTime(Date date, TimeZone oldZone, TimeZone newZone) {
        Date finalDate = null;
        if (date != null) {
            // Both offsets are taken at the original instant, and the Date is shifted by their
            // difference. With oldZone at +8h and newZone at 0, timeOffset is 8 hours and the
            // result is 8 hours earlier. A null date gives null.
            int timeOffset = oldZone.getOffset(date.getTime()) - newZone.getOffset(date.getTime());
            finalDate = new Date(date.getTime() - timeOffset);
        }
        return finalDate;
    }
	/**
	 * @param date Date
	 * @return String
	 */
	public static String DateToStr(Date date){
		// Uses the default locale and zone, with a 24-hour clock.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = format.format(date);
		return str;
	}
	/**
	 * @param date Date
	 * @return String
	 */
	public static String DateToStr2(Date date){
		SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
		String str = format.format(date);
		return str;
	}

	/**
	 * @param date Date
	 * @return String
	 */
	public String DateToStrZone(Date date){

		// The quoted 'Z' is literal text, not a zone offset, so the fields are still in the
		// default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		String str = format.format(date);
		return str;
	}

	/**
	 * Each of the following helpers formats a millisecond timestamp in the default zone with one
	 * fixed pattern; most of them pin the English locale.
	 */
	public static String dateLongToStr(long data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateLongToStrA(Date data) {
		// With the English locale, "a" prints AM or PM before the 12-hour time, as in "13/08/25 PM
		// 03:30".
		SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd a hh:mm",Locale.ENGLISH);
		String str = format.format(data);
		return str;
	}
	public static String dateLongToStr9(long data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateLongToStr6(long data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateLongToStr2(long data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateLongToStr4(long data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateLongToStr3(long data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateLongToStr8(long data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateLongToStr10(long data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMM",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateLongToStr7(long data) {
		SimpleDateFormat format = new SimpleDateFormat("MM/yyyy",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateTimeLongToStr(long data){
		SimpleDateFormat format = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateLongToTimeStr(long data){
		// No locale is given here, so digits follow the default locale.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		String str = format.format(new Date(data));
		return str;
	}
	public static String dateLongToStr5(long data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}	
	public static String dateLongToStr11(long data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	/**
	 * Two-digit month from 01 to 12. This is a static overload beside the instance getMonth that
	 * takes two strings.
	 */
	public static String getMonth(long data){
		SimpleDateFormat format = new SimpleDateFormat("MM",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String getYear(long data){
		SimpleDateFormat format = new SimpleDateFormat("yyyy",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String getDay(long data){
		SimpleDateFormat format = new SimpleDateFormat("dd",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	}
	public static String getHours(long data){
		SimpleDateFormat format = new SimpleDateFormat("HH",Locale.ENGLISH);
		String str = format.format(new Date(data));
		return str;
	} 
	/**
	 * @param data 毫秒时间
	 * @return MM-dd HH:mm
	 */
	public static String dateLongToDateTime(long data){
		// The year is omitted, so timestamps a year apart give the same text.
		SimpleDateFormat formater = new SimpleDateFormat("MM-dd HH:mm");
		String day = formater.format(new Date(data));
		return day;
	} 
	
	/**
	 * 
	 * @date =yyyy-MM-dd HH:mm:ss
	 * @param data 
	 * @return
	 */
	public static String longToDateTime(long data){
		// Same pattern as dateLongToStr2, but formatted with the default locale instead of
		// English.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String day = formater.format(new Date(data));
		return day;
	}  
}
