/*
 * Static helpers that format epoch milliseconds into fixed date patterns and do small calendar
 * sums. These include adding n days, the month difference between two dates, the weekday numbered
 * from Monday, and converting fractional hours to HH:mm or to minutes. The formatters are shared
 * static SimpleDateFormat fields. Those built without a locale use the device default. Most
 * formatting methods catch every exception and return "" in its place.
 */
package com.selralix.util.dateTime;

import com.selralix.R;
import com.selralix.util.Global;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/***
 * 时间帮助类
 * */
public class UtilityDateTime {
	/**
	 * Built with an English locale. It is used both to parse yyyy-MM-dd input and to produce
	 * today's date string.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd",Locale.ENGLISH);// 设置日期格式
	private static final SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");// 设置日期格式


	/**
	 * 将毫秒型字符串转换为具体时间
	 * */
	public static String formatDatetoString(String date){
		try{
			// Both a non-numeric string and a failed format give "".
			return dateFormaterTimer1.format(new Date(Long.parseLong(date)));
		}catch(Exception e){
			return "";
		}
	}

	public static String formatDatetoString(long date){
		try{
			// SimpleDateFormat.format(Object) takes the boxed long as epoch milliseconds.
			return dateFormaterTimer1.format(date);
		}catch(Exception e){
			return "";
		}
	}

	public static String timestampToDate1(long date)
	{try{
		return dateFormaterTimer10.format(new Date(date));
	}catch(Exception ex){
		return "";
	}
	}

	public static String timestampToTime1(long date)
	{try{
		return dateFormaterTimer13.format(new Date(date));
	}catch(Exception ex){
		return "";
	}
	}


	/** The instance-based date helpers of com.selralix.util.tool.UtilityDateTime, for callers using this name. */
	public static com.selralix.util.tool.UtilityDateTime getInstance() {
		// Hands over to the instance-based class of the same name in the tool package.
		return com.selralix.util.tool.UtilityDateTime.getInstance();
	}

	/** Epoch milliseconds as text to "HH:mm"; "" when the text is not a number. */
	public static String formatDatetoStringFormat2(String date){
		try{
			return dateFormaterTimer2.format(new Date(Long.parseLong(date)));
		}catch(Exception e){
			return "";
		}
	}

	public static String formatDatetoStringFormat3(long date){
		try{
			return dateFormaterTimer3.format(new Date(date));
		}catch(Exception e){
			return "";
		}
	}

	/** Epoch milliseconds as text to "yyyy.MM.dd"; "" when the text is not a number. */
	public static String formatDatetoStringFormat9(String date){
		try{
			return dateFormaterTimer9.format(new Date(Long.parseLong(date)));
		}catch(Exception e){
			return "";
		}
	}

	/**
	 * 将毫秒型字符串转换为日
	 * */
	public static String day(String date){
		try{
			// Gives the day of the month as two digits.
			return day.format(new Date(Long.parseLong(date)));
		}catch(Exception e){
			return "";  
		}
	}

	/** Epoch milliseconds as text to "yyyy-MM-dd HH:mm"; "" when the text is not a number. */
	public static String formatDatetoStringFormat12(String date){
		try{
			return timestampFormat.format(new Date(Long.parseLong(date)));
		}catch(Exception e){
			return "";
		}
	}
	/**
	 * 这天过后的n天
	 */

	public static String nDaysAfterOneDateString(String basicDate, int n) {
		try {
			// Adding through GregorianCalendar rolls over months and years. For example, the last
			// day of a month plus 1 gives the first day of the next month. Any parse failure gives
			// "".
			Date date = dateFormat.parse(basicDate);
			if (date == null)
				return "";
			SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
			GregorianCalendar gc1 = new GregorianCalendar();
			gc1.setTime(date);
			gc1.add(Calendar.DAY_OF_MONTH, n);
			gc1.set(gc1.get(Calendar.YEAR), gc1.get(Calendar.MONTH),
					gc1.get(Calendar.DAY_OF_MONTH));
			String mydate1 = sdfd.format(gc1.getTime());
			return mydate1;
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * 获取当前日期
	 */
	public static String getDate(){
		return dateFormat.format(new Date());
	}

	public static String minuteToHour(int minute) {
		// For example, 125 gives hour 2 and minute 5, shown as "02:05". Hours of 100 or more keep
		// every digit.
		int hour = (int) Math.floor(minute / 60);

		String strhour = String.valueOf(hour);

		if (strhour.length() < 2) {
			strhour = "0" + String.valueOf(hour);
		}

		int min = minute % 60;

		String strminute = min + "";

		if (strminute.length() < 2) {
			strminute = "0" + strminute;
		}

		return strhour + ":" + strminute;
	}
	public static int getToday() {
		Calendar c_today =Calendar.getInstance(); // 今天
		// Calendar numbers Sunday as 1. This remaps the days so that Monday is 1 and Sunday is 7.
		int day = c_today.get(Calendar.DAY_OF_WEEK); // 获得今天是星期几？
		if (day == 1) // 如果day=1,说明今天是星期日
			day = 7;
		else
			day = day - 1;
		return day;
	}
	/**
	 * interval时间的间隔
	 */
	public static int getMonth(String current, String interval) {
		// Both variables point to the same Calendar. The year and month of current must therefore
		// be read before interval is parsed, because that parse overwrites them.
		Calendar c_interval = Calendar.getInstance(); // 两个日期共用同一个日历
		Calendar c_current = c_interval;
		//当前时间
		try {
			Date dNow = dateFormat.parse(current);
			if (dNow != null) {
				// If current fails to parse, the calendar stays at now.
				c_current.setTime(dNow);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		int current_year = c_current.get(Calendar.YEAR);
		int current_month = c_current.get(Calendar.MONTH);
		//目标时间
		try {
			Date Next = dateFormat.parse(interval);
			if (Next != null) {
				c_interval.setTime(Next);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		int interval_year = c_interval.get(Calendar.YEAR);
		int interval_month = c_interval.get(Calendar.MONTH);
		int month = 0;
		if(current_year == interval_year){

			month = current_month - interval_month;
		}
		else {
			// For example, current month index 2 with interval month index 10 of the year before
			// gives 12 + 2 - 10 = 4.
			month = (current_year - interval_year)*12+current_month - interval_month;
		}

		return month;
	}
	/**
	 * 小时数转 HH:mm，负值或零显示为 ----
	 */
	public static String doubleToHourNoNegative(double hour) {

		// For example, -0.5 floors to -1 with 30 minutes, which gives "0-1:30". That contains "-",
		// so it becomes "----".
		String strdouble = doubleToHour(hour);

		if (strdouble.contains("-")) {
			strdouble = "----";
		}

		if (strdouble.equals("00:00")) {
			strdouble = "----";
		}

		return strdouble;
	}

	/**
	 * 小时数（带小数）转 HH:mm
	 */
	public static String doubleToHour(double hour) {
		// For example, 2.75 gives 2 hours and (int) 45.0 minutes, which is "02:45". Fractions of a
		// minute are cut off.
		int hourPl = (int) Math.floor(hour);
		int minutePl = (int) (60 * (hour - hourPl));
		String strhour = hourPl < 10 ? "0" + hourPl : hourPl + "";
		String strminute = minutePl < 10 ? "0" + minutePl : minutePl + "";
		return strhour + ":" + strminute;
	}
	/**
	 * 小时数（带小数）转分钟数
	 */
	public static int doubleToMinute(double hour) {
		int hourPl = (int) Math.floor(hour);
		int minutePl = (int) (60 * (hour - hourPl));
		// For example, 2.75 gives 2 * 60 + 45 = 165.
		return hourPl*60+minutePl;
	}


	/**
	 * These are static fields, set up when the class loads, so they exist before any method uses
	 * them.
	 */
	private static final SimpleDateFormat dateFormaterTimer1 = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
	private static final SimpleDateFormat dateFormaterTimer2 = new SimpleDateFormat("HH:mm");// 设置日期格式
	private static final SimpleDateFormat dateFormaterTimer3 = new SimpleDateFormat("yyyy/MM/dd HH:mm");// 设置日期格式
	private static final SimpleDateFormat dateFormaterTimer9 = new SimpleDateFormat("yyyy.MM.dd");
	private static final SimpleDateFormat dateFormaterTimer10 = new SimpleDateFormat("yyyy年MM月dd日");// 设置日期格式
	private static final SimpleDateFormat dateFormaterTimer11 = new SimpleDateFormat("MM-dd HH:mm");// 设置日期格式
	private static final SimpleDateFormat dateFormaterTimer13 = new SimpleDateFormat("HH时mm分");// 设置日期格式
	private static final SimpleDateFormat day = new SimpleDateFormat("dd");// 设置日期格式
	/**
	 * 格式化timestamp
	 */
	public static String timestampToDateTime2(long date) {

		Date dateDate=new Date(date);
		Date nowdate=new Date(System.currentTimeMillis());
		// Same day gives HH:mm. The previous day within the same month gives "yesterday" plus
		// HH:mm. Any other date this year gives MM-dd HH:mm, and older dates give the full
		// timestamp. The yesterday test only works within one month, so the first day of a month
		// shows the day before as MM-dd HH:mm.
		if (dateDate.getYear()==nowdate.getYear()){
			if (dateDate.getMonth()==nowdate.getMonth()){
				if (dateDate.getDate()==nowdate.getDate()){
					return dateFormaterTimer2.format(dateDate);
				}else if (nowdate.getDate()-dateDate.getDate()==1){
					return  Global.CONTEXT.getString(R.string.Android_New_Yesterday)+" " + dateFormaterTimer2.format(dateDate);
				}
				return dateFormaterTimer11.format(dateDate);
			}
			return  dateFormaterTimer11.format(dateDate);
		}
		return timestampFormat.format(dateDate);
	}

	public static String timestampToDateTime(long date) {

		return timestampFormat.format(new Date(date));
	}





		/**
			 * 按给定格式返回当前日期的整数值，如 yyyyMMdd
			 * @return
			 */
			public static int getDate(String yyyyMMdd){
				SimpleDateFormat sdf = new SimpleDateFormat(yyyyMMdd,Locale.ENGLISH); // 设置时间格式
				// For example, "yyyyMMdd" gives an eight-digit integer. A pattern that yields
				// anything other than digits makes parseInt throw.
				return Integer.parseInt(sdf.format(new Date())); // new Date()为获取当前系统时间
			}
}
