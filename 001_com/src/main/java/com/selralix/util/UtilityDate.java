package com.selralix.util;

import android.util.Log;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helper for "yyyy-MM-dd" date strings. getInstance hands out one shared instance, but the
 * constructor is public, so separate instances can also be made.
 */
public class UtilityDate {
	public final String tag = "DateUtility";

	static UtilityDate instance;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static UtilityDate getInstance() {
		if (instance == null) {
			instance = new UtilityDate();
		}
		return instance;

	}

	private SimpleDateFormat dateFormat;
	private SimpleDateFormat dateFormat2;

	public SimpleDateFormat timestampFormat;

	public UtilityDate() {
		dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd",
				java.util.Locale.ENGLISH);
		dateFormat2 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				java.util.Locale.ENGLISH);
		// The two formats above pin Locale.ENGLISH. This one follows the device's default locale.
		timestampFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	/**
	 * Formats a millisecond timestamp as "yyyy-MM-dd HH:mm".
	 * 
	 * @param timestamp
	 *            milliseconds since the epoch
	 * @return formatted date and time
	 */
	public String timestampToDateTime(long timestamp) {
		return timestampFormat.format(new Date(timestamp));
	}

	/**
	 * Formats a millisecond timestamp as "yyyy-MM-dd".
	 * 
	 * @param timestamp
	 *            milliseconds since the epoch
	 * @return formatted date
	 */
	public String timestampToDate(long timestamp) {
		return dateFormat.format(new Date(timestamp));
	}

	 /**
     * 根据输入的开始日期String型，和间隔天数，得到结束日期的String。n天后日期
     */
    public String nDaysAfterOneDateString(String basicDate, int n){
    	Date tmpDate = null ;
        try{
            tmpDate = dateFormat.parse(basicDate) ;
        }catch (Exception e){
        	Log.i(tag, "Exception:"+e);
        }
        // Adds n calendar days in the default time zone, so "2013-11-12" with n=3 gives
        // "2013-11-15".
        Calendar cal = Calendar.getInstance();
        cal.setTime(tmpDate);
        cal.add(Calendar.DAY_OF_MONTH, n);
        tmpDate = cal.getTime();
        return dateFormat.format(tmpDate);
    }
	
	/**
	 * 算出时间相差多少天
	 */
	public int getQuot(String time) {
		String time1 = time;
		String time2 = getDate();
		Date date1;
		int Quot = 0;
		try {
			date1 = dateFormat.parse(time1);
			Date date2 = dateFormat.parse(time2);
			long quot = date1.getTime() - date2.getTime();
			// The result is the parsed date minus today, rounded to whole days, so future dates
			// are positive. A parse failure also returns 0, the same as for today.
			quot = Math.round(quot / (1000.0 * 60 * 60 * 24));
			Quot = (int) quot;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return Quot;
	}

	// 比较日期
	public boolean compareDate(String start, String end) {
		java.util.Date dt1;
		java.util.Date dt2;
		Log.i(tag, "start:"+start+"  end:"+end);
		boolean result=false;
		try {
			dt1 = dateFormat.parse(start);
			dt2 = dateFormat.parse(end);
			// True when end is on or after start. False when end is earlier or either string fails
			// to parse.
			if (dt2.getTime() >= dt1.getTime())
			// 得到dt2的毫秒数大于dt1的毫秒数,日期大
			{
				Log.i(tag, "true");
				result=true;
			} else if (dt2.getTime() == dt1.getTime()) {
				Log.i(tag, "false");
			} else
			{
				Log.i(tag, "false");
			}

		} catch (ParseException e) {
			e.printStackTrace();
			Log.i(tag, "false");
		}
		return result;

	}

	// 日期文本 格式
	public String getDate() {
		return dateFormat.format(new Date());
	}

	public String getTimeDate() {
		return dateFormat2.format(new Date());
	}

	// 日期文本 格式
	public Date StringToDate(String time) {//2013-11-12
		Date date = null;
		try {
			date = dateFormat.parse(time);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return date;
	}

	// 判断日期是否格式是否合法
	public boolean isValidDate(String str) {
		boolean convertSuccess = true;
		try {
			// A strict format is used and the whole string must be consumed, so rolled-over
			// fields such as month 13 and trailing text are rejected.
			SimpleDateFormat strictFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			strictFormat.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			if (strictFormat.parse(str, pos) == null || pos.getIndex() != str.length()) {
				convertSuccess = false;
			}
		} catch (Exception e) {
			convertSuccess = false;
		}
		return convertSuccess;
	}

	// 与现在的时间相差天数
	public long getDaySub(String time) {
		long day = 0;
		Date date = new Date();
		String time2 = dateFormat.format(date);
		day = getDaySub(time, time2);

		return day;
	}

	// 获得两个时间相差的天数
	public long getDaySub(String time, String time2) {
		// -1000 is returned when either string fails to parse.
		long day = -1000;
		Date date1;
		try {
			date1 = dateFormat.parse(time);
			Date date2 = dateFormat.parse(time2);
			day = Math.round((date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000.0));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.i(tag, "day:"+day);
		return day;
	}


	/**
	 * Double 转几点几分
	 * 
	 * @param time
	 *            小时数
	 * @return HH:mm
	 */
	public String doubleToHour(double time) {
		int hour = (int) Math.floor(time);
		// Minutes are truncated, not rounded: 7.5 gives "07:30" and 7.999 gives "07:59".
		int minute = (int) ((time - hour) * 60);
		String strhour = "";
		if (hour < 10) {
			strhour = "0" + hour;
		} else {
			strhour = hour + "";
		}
		String s = "";
		if (minute < 10) {
			s += "0" + minute;
		} else {
			s += minute + "";
		}
		return strhour + ":" + s;
	}

	/**
	 * Double 转几点几分 负数--
	 * 
	 * @param time
	 *            小时数
	 * @return HH:mm，负数时为 "------"
	 */
	public String doubleToHourNoNegative(double time) {
		String date = doubleToHour(time);
		// Any negative input floors to an hour of -1 or less, so the text always contains '-'.
		if (date.indexOf("-") != -1) {
			date = "------";
		}
		return date;
	}

	public int doubleToMinute(double time) {
		int hour = (int) Math.floor(time);
		int minute = (int) ((time - hour) * 60);
		// 1.25 hours gives 60 + 15 = 75.
		return hour * 60 + minute;
	}

	/**
	 * 转换分钟数成几点几分
	 * 
	 * @param minute
	 * @return HH:mm
	 */
	public String minuteToHour(int minute) {
		// Hours do not wrap at 24: 75 gives "01:15" and 1500 gives "25:00".
		int hour = (int) Math.floor(minute / 60);
		String shour = String.valueOf(hour).length() < 2 ? 0 + String
				.valueOf(hour) : String.valueOf(hour);
		String yminu = minute % 60 + "";
		yminu = yminu.length() < 2 ? 0 + yminu : yminu;
		return shour + ":" + yminu;
	}

	/**
	 * 获取某年某月的天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public int getMonthDays(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		// Callers pass a 1-based month, while Calendar.MONTH is 0-based. (2012, 2) gives 29.
		cal.set(Calendar.MONTH, month - 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);

	}

	/**
	 * 返回当前日期为 周一/1 周二/2 周三/3 周四/4 周五/5 周六/6 周日/7
	 * 
	 * @return
	 */
	public int getToday() {
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		// Calendar runs SUNDAY=1 to SATURDAY=7. This remaps to Monday=1 through Sunday=7.
		int i = cal.get(Calendar.DAY_OF_WEEK);
		switch (i) {
		case 1:
			i = 7;
			break;

		default:
			i -= 1;
			break;
		}
		return i;
	}

	/**
	 * 两个日期相差的月数 (d1 - d2)
	 */
	public int getMonth(String d1, String d2) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(dateFormat.parse(d1));
		} catch (ParseException e1) {
			e1.printStackTrace();
			return 0;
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
		// Only the year and month count, and the day is ignored: "2014-01-31" against "2013-12-01"
		// gives 1. If d1 or d2 fails to parse, the result is 0.
		if (year1 == year2)
			result = month1 - month2;
		else
			result = 12 * (year1 - year2) + month1 - month2;

		return result;

	}

	public String ReturnMoun(String data, int num) {
		Log.i(tag, "data=====" + data);
		String[] datanum = data.split("-");
		int year = Integer.parseInt(datanum[0]);
		int moun = Integer.parseInt(datanum[1]);
		String datetime = "";
		// Wraps only when moun+num is exactly 13 or 0, so num is expected to be +1 or -1. The
		// month is not zero-padded: "2013-12-05" with +1 gives "2014-1".
		if ((moun + num) == 13) {
			moun = 1;
			year++;
		} else if ((moun + num) == 0) {
			moun = 12;
			year--;
		} else {
			moun = moun + num;
		}
		datetime = year + "-" + moun;
		return datetime;
	}

	public String getMonthDay(String date) {
		String[] dateArray = date.split("-");
		// "2013-11-12" gives "11-12". The input needs at least three '-'-separated parts.
		return dateArray[1] + "-" + dateArray[2];
	}

	public int getTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		// Whole hours truncated toward zero, so +5:30 gives 5. The offset includes any daylight
		// saving time in effect at this moment.
		int mTimeZone = tz.getOffset(new Date().getTime()) / 1000 / 60 / 60;
		Log.i(tag, "mTimeZone:"+mTimeZone);
		return mTimeZone;
	}
	
	
	public Calendar getStrToCalendar(String time){
		Date currentTime = new Date();
		try {
			// If parsing fails, the calendar keeps the current time.
			currentTime = dateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		Calendar instance = Calendar.getInstance();
		instance.setTime(currentTime);
		return instance;
	}
}
