/*
 * Converts between yyyy-MM-dd strings, millisecond timestamps and Date or Calendar values, and
 * turns elapsed time into display labels. Most string methods read and write the Locale.ENGLISH
 * formatters held by the singleton from getInstance, and those formatter objects are reused across
 * calls. The relative-time methods subtract a past moment from the current clock and split the
 * difference into day, hour and minute counts by integer division. They then pick a string
 * resource or a date pattern by which count is non-zero. Methods taking a Context use the
 * application's context when given null.
 */
package com.selralix.util.tool;

import android.content.Context;
import android.util.Log;

import com.selralix.R;
import com.selralix.service.MyApplicaton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class UtilityDateTime {
	/**
	 * Created by the first getInstance call and returned to every later caller.
	 */
	static UtilityDateTime instance;
	/**
	 * Overwritten by isTimeOut, isCommunityday and isToday(String) with the last parsed date in
	 * their own patterns; isCommunityday returns it as the label for dates a day old or more.
	 */
	private static String newDate;
	private static String newDate1;

	/**
	 * These static formatters use the device's default locale and are shared by all instances;
	 * isOfficeNewsday chooses among the HH:mm, slash, day-first and 年月日 patterns.
	 */
	private static final SimpleDateFormat dateFormaterTimer =
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat dateFormaterTimer1 =
			new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat dateFormaterTimer3 =
			new SimpleDateFormat("yyyy/MM/dd HH:mm");
	private static final SimpleDateFormat dateFormaterTimer4 =
			new SimpleDateFormat("dd/MM/yyyy HH:mm");
	private static final SimpleDateFormat dateFormaterTimer5 =
			new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private static final SimpleDateFormat dateFormaterTimer2 =
			new SimpleDateFormat("HH:mm");
	public final String tag = "DateUtility";
	/**
	 * Locale.ENGLISH keeps parsing and output digits the same whatever the device language; every
	 * yyyy-MM-dd string parameter of the instance methods is read with this formatter.
	 */
	private SimpleDateFormat dateFormat=new  SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
	private SimpleDateFormat dateFormat2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
	public SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	// 每个线程独立的格式化实例
	private ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	/**
	 * Creates the instance lazily on the first call, so the formatter fields exist before any
	 * instance method runs.
	 */
	public static UtilityDateTime getInstance() {
		if (null == instance) {
			instance = new UtilityDateTime();
		}

		return instance;
	}
	/**
	 * Reads the string as epoch milliseconds and formats it as yyyy-MM-dd; a non-numeric or null
	 * string falls into the catch and yields "".
	 */
	public static String formatDatetoString(String mseconds){
		String ret ="";
		try {
			Date d = new Date(Long.parseLong(mseconds));
			ret = dateFormaterTimer1.format(d);
		} catch (Exception e) {
		}
		return ret;
	}
	public String timestampToDateTime(long timestamp) {
		Date date = new Date(timestamp);
		String dateString = timestampFormat.format(date);
		return dateString;
	}
	public String timestampToDate(long timestamp) {
		Date date = new Date(timestamp);
		String dateString = dateFormat.format(date);
		return dateString;
	}

	/** Hour of day ("HH") of the timestamp. */
	public String timestampToDateHH(long timestamp) {
		return timestampToDate(timestamp, new SimpleDateFormat("HH", Locale.ENGLISH));
	}

	public String timestampToDate(long timestamp, SimpleDateFormat sdf) {
		Date date = new Date(timestamp);
		String dateString = sdf.format(date);
		return dateString;
	}

	/**
	 * If basicDate does not parse, tmpDate stays null and the setTime call below throws instead of
	 * returning a value.
	 */
	public String nDaysAfterOneDateString(String basicDate, int n) {
		Date tmpDate = null;
		try {
			tmpDate = dateFormat.parse(basicDate);
		} catch (Exception e) {
			Log.i(tag, "Exception:" + e);
		}

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(tmpDate);
		// 5 is the value of Calendar.DATE, so this shifts the day of month and rolls over months
		// and years as needed; a negative n moves back.
		gc.add(5, n);//把日期往后增加n天
		gc.set(gc.get(Calendar.YEAR),gc.get(Calendar.MONTH),gc.get(Calendar.DAY_OF_MONTH));

		return df.format(gc.getTime());
		
	}

	/**
	 * Counts from today's date, as given by getDate, to end, so both ends are midnight in the
	 * default time zone.
	 */
	public int getQuot(String end) {
		String start = getDate();
		Date date1;
		Date date2;
		int quot = 0;
		try {

			date1 = dateFormat.parse(end);
			date2 = dateFormat.parse(start);
			// Days from today to end, rounded; an end in the past gives a negative count. Stays
			// 0 if parsing fails.
			quot = (int) Math.round((date1.getTime() - date2.getTime()) / (double) (24 * 60 * 60 * 1000));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return quot;

	}

	/**
	 * Returns true when end is the same day as start or later; an earlier end or either string
	 * failing to parse gives false.
	 */
	public boolean compareDate(String start, String end) {
		boolean result = false;

		Log.i(tag, "start:" + start + "  end:" + end);
		Date dt1;
		Date dt2;
		try {

			dt1 = dateFormat.parse(start);
			dt2 = dateFormat.parse(end);
			if (dt2.getTime() >= dt1.getTime()) {

				result = true;
				Log.i(tag, "true");
			} else if (dt2.getTime() == dt1.getTime()) {

				Log.i(tag, "false");
			} else {
				Log.i(tag, "false");
			}
		} catch (ParseException e) {
			e.printStackTrace();
			Log.i(tag, "false");
		}
		return result;
	}

	public String getDate() {
		Date today = new Date();
		return dateFormat.format(today);
	}

	public String getTimeDate() {
		Date today = new Date();
		return dateFormat2.format(today);
	}

	/**
	 * Returns null when the string cannot be parsed, so callers must check before using the
	 * result.
	 */
	public Date StringToDate(String dateStr) {
		Date date = null;
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;

	}

	/**
	 * The formatter is lenient and parses from the start of the string, so an out-of-range month
	 * that rolls over, or trailing text after a valid date, still counts as valid.
	 */
	public boolean isValidDate(String s) {
		boolean result = false;
		try {
			dateFormat.parse(s);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Compares against today's date, so a DateStr three days ahead gives 3 and yesterday gives -1.
	 */
	public long getDaySub(String DateStr) {
		String nowDateStr = dateFormat.format(new Date());

		return getDaySub(DateStr, nowDateStr);
	}

	public long getDaySub(String limitDate, String choiceDate) {
		long day = -1000;

		try {
			Date limit = dateFormat.parse(limitDate);
			Date choice = dateFormat.parse(choiceDate);

			// Whole days from choiceDate to limitDate, rounded to the nearest day; a limit three days
			// later gives 3. Stays -1000 when either string cannot be parsed.
			day = Math.round((limit.getTime() - choice.getTime()) / (double) (24 * 60 * 60 * 1000));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Log.i(tag, "day:" + day);
		return day;

	}

	/**
	 * Splits hours given as a decimal into HH:mm, truncating leftover seconds; 7.5 gives "07:30"
	 * and 7.99 gives "07:59".
	 */
	public String doubleToHour(double time) {
		int hour = (int) Math.floor(time);
		int minute = (int) ((time - hour) * 60);
		String strhour;
		if (hour < 10) {
			strhour = "0" + hour;
		} else {
			strhour = "" + hour;
		}
		if (minute < 10) {
			return strhour + ":0" + minute;
		} else {
			return strhour + ":" + minute;
		}
	}

	/**
	 * A negative time makes hour negative, so the text contains "-" and becomes "----". Zero also
	 * becomes "----".
	 */
	public String doubleToHourNoNegative(double time) {
		String date = doubleToHour(time);
		if (date.indexOf("-") != -1) {
			date = "----";
		}
		if (date.equals("00:00"))
			date = "----";
		return date;
	}

	/**
	 * Uses the same truncation as doubleToHour; 1.75 hours gives 60 + 45 = 105 minutes.
	 */
	public int doubleToMinute(double time) {

		int hour = (int) Math.floor(time);
		int minute = (int) ((time - hour) * 60);
		return hour * 60 + minute;
	}

	/**
	 * 125 minutes gives hour 2 and remainder 5, padded to "02:05"; hours of 100 or more keep all
	 * their digits.
	 */
	public String minuteToHour(int minute) {
		int hour = (int) Math.floor(minute / 60);
		String shour;
		if (String.valueOf(hour).length() < 2) {
			// Adding the int 0 to a String concatenates, producing a leading "0" character.
			shour = 0 + String.valueOf(hour);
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
	 * month is 1-based here and converted to Calendar's 0-based month; month 2 in a leap year
	 * gives 29.
	 */
	public int getMonthDays(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// Setting the day to 1 first keeps a current day such as the 31st from rolling the month
		// forward when the shorter month is applied.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Maps Calendar's Sunday-first numbering, where Sunday is 1 and Saturday is 7, to Monday = 1
	 * through Sunday = 7.
	 */
	public int getToday() {
		Calendar c = Calendar.getInstance();
		int dayInt = c.get(Calendar.DAY_OF_WEEK);
		switch (dayInt) {
			case 1:
				dayInt = 7;
				break;
			default:
				dayInt--;
				break;
		}
		return dayInt;
	}

	/**
	 * 得到相差的月份
	 * <p/>
	 * 
	 * @param d1
	 *            日期的字符串
	 * @param d2
	 *            日期的字符串
	 * @return int 相差的月份
	 */
	public int getMonth(String d1, String d2) {

		// If a string fails to parse, the calendar keeps its earlier time: the current moment for
		// d1, and d1's date for d2.
		Calendar c = Calendar.getInstance();

		try {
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

		int result;
		if (year1 == year2) {
			result = month1 - month2;
		} else {
			// Example: d1 in March of one year and d2 in November of the year before give 12 * 1 +
			// 2 - 10 = 4; d1 earlier than d2 gives a negative count.
			result = 12 * (year1 - year2) + month1 - month2;
		}

		return result;
	}

	/**
	 * Expects "year-month…" text and wraps the year only when the sum hits exactly 13 or 0; month
	 * 12 plus 1 gives next year's "1", and month 5 plus 1 gives "year-6" without zero padding.
	 */
	public String ReturnMoun(String data, int num) {
		Log.i(tag, "data=====" + data);
		String[] datanum = data.split("-");
		String str;
		int year = Integer.parseInt(datanum[0]);
		int moun = Integer.parseInt(datanum[1]);

		if (moun + num == 13) {
			year++;
			moun = 1;

		} else if (moun + num == 0) {
			year--;
			moun = 12;
		} else {
			moun = moun + num;
			str = year + "-" + moun;
		}
		str = year + "-" + moun;
		return str;
	}

	/**
	 * Turns "yyyy-MM-dd" into "MM-dd"; input with fewer than three dash-separated parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getMonthDay(String dateString) {
		String[] dateArray = dateString.split("-");
		return dateArray[1] + "-" + dateArray[2];

	}

	/**
	 * Uses the offset at the current instant, so daylight saving time is included.
	 */
	public int getTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		// Integer division truncates toward zero, so +05:30 gives 5 and -03:30 gives -3.
		int mTimeZone = tz.getOffset(new Date().getTime()) / 1000 / 60 / 60;
		Log.i(tag, "mTimeZone:" + mTimeZone);
		return mTimeZone;
	}

	/**
	 * Falls back to the current moment when the string does not parse, so a Calendar is always
	 * returned.
	 */
	public Calendar getStrToCalendar(String dateStr) {
		Date date = new Date();
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		return calendar;
	}

	/**
	 * Returns true while the age of sdate, in whole hours, is within the limit from
	 * SharedPreferenceUtil; a ParseException leaves it false.
	 */
	@SuppressWarnings("unused")
	public boolean isTimeOut(String sdate, Context context) {
		boolean result = false;
		Date oldDate;

		try {
			oldDate = UtilityConversion.parseDate(sdate);

			newDate = dateFormaterTimer.format(oldDate);
			Date today = new Date();
			long between = (today.getTime() - oldDate.getTime()) / 1000;
			// 除以1000是为了转换成秒

			long day = between / (24 * 3600);

			long hour = between % (24 * 3600) / 3600;
			long minute = between % 3600 / 60;
			long second = (between % 60) / 60;

			Log.i(tag, "" + day + "天" + hour + "小时" + minute + "分" + second
					+ "秒");

			// Minutes are not added, so 26 hours 40 minutes gives day 1 and hour 2, which makes
			// time 26.
			float time = (day * 24) + hour + (second / 60);

			if (time > SharedPreferenceUtil.getInstance().getTopiceLimittime(
					context)) {

				result = false;
			} else {
				result = true;
			}
		} catch (ParseException e) {

			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Labels a post made less than a day ago in hours, then minutes, then the community_now
	 * resource; anything older is shown in the yyyy-MM-dd HH:mm pattern. A parse failure returns
	 * "".
	 */
	public String isCommunityday(String sdate, Context context) {
		String time = "";

		Date oldDate;

		try {
			oldDate = UtilityConversion.parseDate(sdate);

			newDate = timestampFormat.format(oldDate);
			Date today = new Date();
			String dateStr = UtilityConversion.DateToStr(today);
			Log.i(tag, "dateFormater==" + newDate);
			Log.i(tag, "str==" + dateStr);
			long between = (today.getTime() - oldDate.getTime()) / 1000;

			// 除以1000是为了转换成秒
			long day = between / (24 * 3600);
			long hour = between % (24 * 3600) / 3600;
			long minute = between % 3600 / 60;

			// day == 0 means fewer than 24 * 3600 elapsed seconds; within it, the singular
			// resource is used only when the count is exactly 1.
			if (hour < 24 && day == 0) {// 一天之內

				if(hour>0){
					if(hour == 1){
						time = hour + context.getResources().getString(R.string.community_hour);
					}else{
						time = hour + context.getResources().getString(R.string.community_hours);
					}
				}else {

					if (minute > 0){
						if(minute == 1){
							time = minute + context.getResources().getString(R.string.community_mint);
						}else{
							time = minute + context.getResources().getString(R.string.community_mints);
						}

					} else {
						time = context.getResources().getString(R.string.community_now);
					}
				}
			} else {

				time = newDate;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * Same labels as isToday(long), but the moment comes from parsing sdate; a ParseException
	 * returns "".
	 */
	public String isToday(String sdate, Context context) {
		String time = "";

		Date oldDate;

		try {

			oldDate = UtilityConversion.parseDate(sdate);

			newDate = dateFormaterTimer.format(oldDate);
			newDate1 = dateFormaterTimer1.format(oldDate);
			Date today = new Date();
			String dateStr = UtilityConversion.DateToStr(today);
			Log.i(tag, "dateFormater==" + newDate);
			Log.i(tag, "str==" + dateStr);
			long between = (today.getTime() - oldDate.getTime()) / 1000;
			// 除以1000是为了转换成秒

			long year = between / (360 * 24 * 3600);
			// Months are fixed 30-day blocks and years 360-day blocks, so these are approximations
			// and not calendar months.
			long mounth = between / (30 * 24 * 3600);
			long day = between / (24 * 3600);
			long hour = between % (24 * 3600) / 3600;

			long minute = between % 3600 / 60;
			long second = (between % 60) / 60;

			Log.i(tag, "" + year + "year" + mounth + "mounth" + day + "天"
					+ hour + "小时" + minute + "分" + second + "秒");

			// The branches are tested in order: under a day, then days under 30, then months 1 to
			// 12, then years. 400 days gives month count 13 and year count 1, so the label is "1"
			// followed by community_year.
			if (hour < 24 && day == 0) {// 一天之內

				if(hour>0){
					if(hour == 1){
						time = hour + context.getResources().getString(R.string.community_hour);
					}else{
						time = hour + context.getResources().getString(R.string.community_hours);
					}
				}else {

					if (minute > 0){
						if(minute == 1){
							time = minute + context.getResources().getString(R.string.community_mint);
						}else{
							time = minute + context.getResources().getString(R.string.community_mints);
						}

					} else {
						time = context.getResources().getString(R.string.community_now);
					}
				}
			} else if (day > 0 && mounth == 0) {
				if (day == 1) {
					time = day + context.getResources().getString(R.string.community_oneday);
				} else {
					time = day + context.getResources().getString(R.string.community_day);
				}

			} else if (mounth > 0 && mounth < 13) {
				if (mounth == 1) {
					time = mounth + context.getResources().getString(R.string.community_mounth1);
				} else {
					time = mounth + context.getResources().getString(R.string.community_mounth);
				}

			} else if (mounth > 12 && year > 0) {
				time = year + context.getResources().getString(R.string.community_year);
			}

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return time;
	}

	/**
	 * Same as the three-argument form with the clock time included in the yesterday and older
	 * labels.
	 */
	public String isOfficeNewsday(long oldTime, Context context){
		return isOfficeNewsday(oldTime, true, context);
	}
	
	/**
	 * Within the current local day, elapsed times under an hour are shown in minutes, with a
	 * minimum of 1. Otherwise the HH:mm time is shown. Other dates are shown as yesterday or a
	 * full date.
	 */
	public String isOfficeNewsday(long oldTime, boolean isShowTime, Context context) {
		String time;
		
		if (context == null) {
			
			context = MyApplicaton.getInstance().getContext();
			
		}

		Date today = new Date();
		long between = (today.getTime() - oldTime) / 1000;
		Log.i(tag,"today = "+today.getTime()+"   oldTime = "+ oldTime);

		long year = between / (360 * 24 * 3600);
		long mounth = between / (30 * 24 * 3600);
		long day = between / (24 * 3600);
		long hour = between % (24 * 3600) / 3600;

		long minute = between % 3600 / 60;
		long second = (between % 60) / 60;

		Log.i(tag,""+year+"-year"+ mounth+"-mounth"+day+"-天"+hour+"-小时"+minute+"-分"+second+"-秒");
		
		Calendar cal = Calendar.getInstance();
		// The ThreadLocal gives each calling thread its own yyyy-MM-dd formatter, so both dates
		// are compared as default-zone calendar days.
		String  calDate = dateFormater2.get().format(cal.getTime()) ;
		String  oldDate = dateFormater2.get().format(oldTime) ;
        if (calDate.equals(oldDate)){//是否同一天
        	int hour2 = (int)((cal.getTimeInMillis()- oldTime)/ (1000   *   60   *   60 ));	
            if (hour2 == 0){//对于当天的按照分计算
            	time = ( Math.max((cal.getTimeInMillis()- oldTime)/
						(1000   *   60 ),1)) + context.getResources().getString(R.string.community_mint);
            }else{//超过一小时按照时间显示
            	time = dateFormaterTimer2.format(oldTime);
            }
         } else {  
        	 // These day numbers come from integer division of UTC milliseconds. The count can
        	 // therefore be 0 while the local dates differ, and that case gets the same minute or
        	 // HH:mm label as a same-day time.
        	 long lt = oldTime / 86400000;  
             long ct = cal.getTimeInMillis() / 86400000;  
             int days = (int) (ct - lt);  
             if(days == 0){//是否同一天
             	int hour2 = (int)((cal.getTimeInMillis()- oldTime)/ (1000   *   60   *   60 ));	
                if (hour2 == 0){//对于当天的按照分计算
                	time = ( Math.max((cal.getTimeInMillis()- oldTime)/
    						(1000   *   60 ),1)) + context.getResources().getString(R.string.community_mint);
                }else{//超过一小时按照时间显示
                	time = dateFormaterTimer2.format(oldTime);
                }
             }else if(days == 1){
            	 time = dateFormaterTimer2.format(oldTime);
            	 Log.i(tag,"isOfficeNewsday  48 "+ time);
            	 // With isShowTime false only the yesterday resource is returned; with true its
            	 // text is followed by a space and HH:mm.
            	 time = isShowTime ? (context.getResources().getString(
 						R.string.office_yesterday)) + " " + time : (context.getResources().getString(
 	 						R.string.office_yesterday));
            	 
            	
             }else{
            	 // Chinese locales get the 年月日 pattern, Japanese the yyyy/MM/dd HH:mm pattern, and
            	 // every other language dd/MM/yyyy HH:mm. Without time, all of them fall back to
            	 // yyyy-MM-dd.
            	 String langString = Utility.getLanguageEnv();
            	 
            	 if (langString.equals("zh_cn") || langString.equals("zh_tw")) {
            		 time = isShowTime ? dateFormaterTimer5.format(oldTime) : dateFormaterTimer1.format(oldTime);
            	 }else if(langString.equals("ja")){
            		 time = isShowTime ? dateFormaterTimer3.format(oldTime) : dateFormaterTimer1.format(oldTime);
            	 }else{
            		 time = isShowTime ? dateFormaterTimer4.format(oldTime) : dateFormaterTimer1.format(oldTime);
            	 }
            	 Log.i(tag,"isOfficeNewsday  超过 48  "+ time);
             }
         }  
		
		return time;
	}
	
	/**
	 * Passes the literal "-" to the string parser. Any other text is converted to epoch
	 * milliseconds, and a result of zero or less gives an empty label.
	 */
	public String isTodayStrOrLong(String Str, Context context) {
		String time;
		if (Str.equals("-")) {
			time = isToday(Str, context);
		} else {
			long newTimeSt = UtilityConversion.stringToLong(Str);
			if (newTimeSt > 0) {
				time = isToday(newTimeSt, context);
			} else {
				time = "";
			}
		}
		return time;
	}
	/**
	 * The elapsed time is measured from oldTime in milliseconds to now. A moment in the future
	 * makes between negative, so day is 0 and neither the hour nor the minute test passes, which
	 * yields community_now.
	 */
	public String isToday(long oldTime, Context context) {
		String time = "";
		
		if (context == null) {
			
			context = MyApplicaton.getInstance().getContext();
			
		}

		Date today = new Date();
		long between = (today.getTime() - oldTime) / 1000;// 除以1000是为了转换成秒

		Log.i(tag,"today = "+today.getTime()+"   oldTime = "+ oldTime);
		
		long year = between / (360 * 24 * 3600);
		long mounth = between / (30 * 24 * 3600);
		long day = between / (24 * 3600);
		long hour = between % (24 * 3600) / 3600;

		long minute = between % 3600 / 60;
		long second = (between % 60) / 60;

		Log.i(tag,""+year+"year"+ mounth+"mounth"+day+"天"+hour+"小时"+minute+"分"+second+"秒");
		
		// Each bucket pairs its count with a singular resource when the count is 1 and a plural
		// resource otherwise. Exactly 30 days gives month count 1 and community_mounth1.
		if (hour < 24 && day == 0) {// 一天之內
			if (hour > 0) {
				if(hour == 1){
					time = hour + context.getResources().getString(R.string.community_hour);
				}else{
					time = hour + context.getResources().getString(R.string.community_hours);
				}
			} else {
				if (minute > 0){
					if(minute == 1){
						time = minute + context.getResources().getString(R.string.community_mint);
					}else{
						time = minute + context.getResources().getString(R.string.community_mints);
					}

				} else{
					time = context.getResources().getString(R.string.community_now);
				}
			}
		} else if (day > 0 && mounth == 0) {
			if (day == 1) {
				time = day + context.getResources().getString(R.string.community_oneday);
			} else {
				time = day + context.getResources().getString(R.string.community_day);
			}

		} else if (mounth > 0 && mounth < 13) {
			if (mounth == 1) {
				time = mounth + context.getResources().getString(R.string.community_mounth1);
			} else {
				time = mounth + context.getResources().getString(R.string.community_mounth);
			}

		} else if (mounth > 12 && year > 0) {
			time = year + context.getResources().getString(R.string.community_year);
		}
		
		return time;
	}
}
