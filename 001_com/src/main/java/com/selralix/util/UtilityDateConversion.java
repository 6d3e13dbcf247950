/*
 * Turns a past moment, given as a date string or a millisecond timestamp, into display text
 * relative to the current clock. Each method takes the seconds elapsed since that moment, splits
 * them into days, hours and minutes, and picks a label from the app's string resources, or a
 * formatted date once the gap grows. The static formatters and the newDate and newDate1 fields are
 * shared by all callers, and the string-based methods overwrite those fields on every call.
 */
package com.selralix.util;

import android.content.Context;
import android.util.Log;

import com.selralix.R;
import com.selralix.service.MyApplicaton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UtilityDateConversion {
	static String tag = "UtilityDateConversion";
	/**
	 * No locale or time zone is passed to these formatters, so their output follows the device
	 * defaults.
	 */
	private static final SimpleDateFormat dateFormaterTimer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat dateFormaterTimer1 = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat dateFormaterTimer3 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	private static final SimpleDateFormat dateFormaterTimer4 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	private static final SimpleDateFormat dateFormaterTimer5 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	
	private static final SimpleDateFormat dateFormaterTimer2 = new SimpleDateFormat("HH:mm");
	/**
	 * Hold the last parsed time as a full timestamp and as a date only; each string-based method
	 * writes them again.
	 */
	private static String newDate;
	private static String newDate1;
	@SuppressWarnings("deprecation")
	public static boolean isTimeOut(String sdate,Context context){
		boolean temp =false;
		try {
			Date olddate = UtilityConversion.parseDate(sdate);
			newDate = dateFormaterTimer.format(olddate);
			Date date = new Date();
			String str = UtilityConversion.DateToStr(date);
			// 得到秒数
			long l = (date.getTime() - olddate.getTime()) / 1000;
			// 得到天
			long day = l / (24 * 60 * 60);
			// 得到小时
			long hour = (l % (24 * 60 * 60)) / (60 * 60);
			// 得到分钟
			long minute = (l % (60 * 60)) / (60);
			// 得到秒
			long second = (l % 60) / 60;

			Log.i(tag, "" + day + "天" + hour + "小时" + minute + "分" + second + "秒");
			// day is the whole number of days, truncated, so l = 90000 seconds gives day 1 and the
			// result stays false.
			if (day<1) {
				temp=true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	
	@SuppressWarnings("deprecation")
	public static String isCommunityday(String sdate, Context context){
		String time="";
		try {
			Date olddate = UtilityConversion.parseDate(sdate);
			newDate = dateFormaterTimer.format(olddate);
			newDate1 = dateFormaterTimer1.format(olddate);
			Date date = new Date();
			String str = UtilityConversion.DateToStr(date);
			Log.i(tag, "dateFormater==" + newDate);
			Log.i(tag, "str==" + str);
			// 得到秒数
			long l = (date.getTime() - olddate.getTime()) / 1000;
			//  得到天
			long day = l / (24 * 60 * 60);
			//  得到小时
			long hour = (l % (24 * 60 * 60)) / (60 * 60);
			//  得到分钟
			long minute = (l % (60 * 60)) / (60);
			//  得到秒
			long second = (l % 60) / 60;
			// hour comes from a modulo of one day, so the deciding test is day == 0.
			if(hour<24&&day==0){
				if(hour>0){
					if (hour==1) {
						time=(hour+context.getResources().getString(R.string.community_hour));
						}
						else{
						time=(hour+context.getResources().getString(R.string.community_hours));
						}
				}else if(minute>0){
					if (minute==1) {
						time=(minute+context.getResources().getString(R.string.community_mint));
						}
						else{
						time=(minute+context.getResources().getString(R.string.community_mints));	
						}
				}else{
					time=context.getResources().getString(R.string.community_now);
				}
			}else{
				time=newDate1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	@SuppressWarnings("deprecation")
	public static String isToday(String sdate,Context context) {
		String time="";
		try {
			Date olddate = UtilityConversion.parseDate(sdate);
			newDate = dateFormaterTimer.format(olddate);
			newDate1 = dateFormaterTimer1.format(olddate);
			Date date = new Date();
			String str = UtilityConversion.DateToStr(date);
			Log.i(tag, "dateFormater==" + newDate);
			Log.i(tag, "str==" + str);
			// 得到秒数
			long l = (date.getTime() - olddate.getTime()) / 1000;
			// Months and years here are fixed spans of 30 and 360 days, not calendar months.
			long year=l/(3600 * 24 * 30 * 12);
			long mounth=l/(3600 * 24 * 30);
			// 得到天
			long day = l / (24 * 60 * 60);
			// 得到小时
			long hour = (l % (24 * 60 * 60)) / (60 * 60);
			// 得到分钟
			long minute = (l % (60 * 60)) / (60);
			// 得到秒
			long second = (l % 60) / 60;

			Log.i(tag, year+"year"+mounth+"mounth"+day+"天" + hour + "小时" + minute + "分" + second + "秒");
			if(hour<24&&day==0){
				if(hour>0){
					if (hour==1) {
						time=(hour+context.getResources().getString(R.string.community_hour));
					}
					else{
					    time=(hour+context.getResources().getString(R.string.community_hours));
					}
				}else if(minute>0){
					if (minute==1) {
						time=minute+context.getResources().getString(R.string.community_mint);
					}else{
						time=minute+context.getResources().getString(R.string.community_mints);	
					}
				}else{
					time=context.getResources().getString(R.string.community_now);
				}
				
			}else if(day>0&&mounth==0){
				if(day==1){
					time=day+context.getResources().getString(R.string.community_oneday);
				}else{
					time=day+context.getResources().getString(R.string.community_day);
				}
			}else if(mounth>0&&mounth<13){
				if(mounth==1){
					time=mounth+context.getResources().getString(R.string.community_mounth1);
				}else{
				time=mounth+context.getResources().getString(R.string.community_mounth);
				}		
			}else if(mounth>12&&year>0){
				time=year+context.getResources().getString(R.string.community_year);
			}
		
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	@SuppressWarnings("deprecation")
	public static String isOfficeNewsday(long  mouniteTimes,Context context) {
		String time="";
		if(context==null){
			context=MyApplicaton.getInstance().getContext();
		}
		Date date = new Date();
		//  得到秒数
		long l = (date.getTime()-mouniteTimes) / 1000;
		Log.i(tag, "today = "+date.getTime()+"   oldTime = "+mouniteTimes);
		long year=l/(3600 * 24 * 30 * 12);
		long mounth=l/(3600 * 24 * 30);
		//  得到天
		long day = l / (24 * 60 * 60);
		//  得到小时
		long hour = (l % (24 * 60 * 60)) / (60 * 60);
		//  得到分钟
		long minute = (l % (60 * 60)) / (60);
		//  得到秒
		long second = (l % 60) / 60;
		Log.i(tag, year+"year"+mounth+"mounth"+day+"天" + hour + "小时" + minute + "分" + second + "秒");
		// A post on today's calendar date shows only "HH:mm" of the post time, and one on the
		// previous calendar date shows the yesterday label, so 23:00 read at 08:00 the next day
		// is yesterday.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// DateFormat.format accepts a Number and reads it as milliseconds since the epoch, so the
		// raw long can be passed directly.
		String postDay = dateFormaterTimer1.format(mouniteTimes);
		if(postDay.equals(dateFormaterTimer1.format(date))){
			time=dateFormaterTimer2.format(mouniteTimes);		
			Log.i(tag, "isOfficeNewsday  24  "+time);
		}else if(postDay.equals(dateFormaterTimer1.format(yesterday.getTime()))){
			time=dateFormaterTimer2.format(mouniteTimes);
			Log.i(tag, "isOfficeNewsday  48 "+time);
			time=(context.getResources().getString(R.string.office_yesterday)+" "+time);
		}else{
			// "zh_cn" and "zh_tw" get the year-month-day pattern with Chinese characters, "ja"
			// gets "yyyy/MM/dd HH:mm", and any other value gets "dd/MM/yyyy HH:mm".
			String langString = Utility.getLanguageEnv();
			if (langString
					.equals("zh_cn")
					|| langString
							.equals("zh_tw")) {
				time=dateFormaterTimer5.format(mouniteTimes);
			} else if (langString.equals("ja")) {
				time=dateFormaterTimer3.format(mouniteTimes);
			} else {
				time=dateFormaterTimer4.format(mouniteTimes); 
			}
			Log.i(tag, "isOfficeNewsday  超过 48  "+time);
		}
		return time;
	}
	
	
@SuppressWarnings("deprecation")
public static String isToday(long  mouniteTimes,Context context) {
		if(context==null){
			context=MyApplicaton.getInstance().getContext();
		}
		String time="";
		Date date = new Date();
		//  得到秒数
		long l = (date.getTime()-mouniteTimes) / 1000;
		Log.i(tag, "today = "+date.getTime()+"   oldTime = "+mouniteTimes);
		long year=l/(3600 * 24 * 30 * 12);
		long mounth=l/(3600 * 24 * 30);
		//  得到天
		long day = l / (24 * 60 * 60);
		//  得到小时
		long hour = (l % (24 * 60 * 60)) / (60 * 60);
		//  得到分钟
		long minute = (l % (60 * 60)) / (60);
		//  得到秒
		long second = (l % 60) / 60;
		Log.i(tag, year+"year"+mounth+"mounth"+day+"天" + hour + "小时" + minute + "分" + second + "秒");
		if(hour<24&&day==0){
			if(hour>0){
				if (hour==1) {
					time=(hour+context.getResources().getString(R.string.community_hour));
				}
				else{
				    time=(hour+context.getResources().getString(R.string.community_hours));
				}
			}else if(minute>0){
				if (minute==1) {
					time=minute+context.getResources().getString(R.string.community_mint);
				}else{
					time=minute+context.getResources().getString(R.string.community_mints);	
				}
			}else{
				time=context.getResources().getString(R.string.community_now);
			}
			
		}else if(day>0&&mounth==0){
			if(day==1){
				time=day+context.getResources().getString(R.string.community_oneday);
			}else{
				time=day+context.getResources().getString(R.string.community_day);
			}
		}else if(mounth>0&&mounth<13){
			if(mounth==1){
				time=mounth+context.getResources().getString(R.string.community_mounth1);
			}else{
			time=mounth+context.getResources().getString(R.string.community_mounth);
			}		
		}else if(mounth>12&&year>0){
			time=year+context.getResources().getString(R.string.community_year);
		}
		return time;
	}

}
