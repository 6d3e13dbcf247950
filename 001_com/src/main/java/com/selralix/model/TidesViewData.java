/*
 * Carries everything one tide-curve drawing needs for a day: tide results for yesterday, today and
 * tomorrow, matching sun and moon times, the port, map size, layout offsets, axis marks, a date
 * string and optional fishing-activity data. Members are plain getters and setters with no checks.
 * Until whoever builds the object fills them, object fields stay null, ints 0 and booleans false.
 * Arrays and lists are stored and returned by reference rather than copied.
 */
package com.selralix.model;

import com.selralix.arithmetic.SunMoonTime;
import com.selralix.arithmetic.Tides;

import java.util.List;

public class TidesViewData {
	//水位Y坐标标记
	private float[] waveMark= new float[5];
	//时间X坐标标记
	private String[] timeMark ={ "00:00","06:00","12:00","18:00", "00:00"};
	//潮汐结果
	private Tides.TideResult result;
	//日出日落时间
	private SunMoonTime sunMoonTime;
	/**
	 * Sun and moon times for the neighbouring days are kept apart from sunMoonTime, and each must
	 * be set on its own.
	 */
	private SunMoonTime tomorrowSunMoonTime;
	private SunMoonTime yesterdaySunMoonTime;
	//港口信息
	private PortInfo portInfo;
	/**
	 * Map width and height share one declaration and read 0 until set.
	 */
	private int tidesMapWidth,tidesMapHeight;
	//标题起始整坐标，标题头和日期条高度
	private int xstart,topanddateH;
	//昨日结果、明日结果
	private Tides.TideResult yesterdayResult,tomorrowResult;
	//今日结果
	private Tides.TideResult todayResult;
	//是否合并时差
	private boolean Offset;
	//合并时为向后推多少小时
	private int offsetHours = 0;
	//日期
	private String tideDate;
	//文字高度
	private int textHeight;
	
	//是否画钓鱼指数
	private boolean drawFish;
	
	/**
	 * Stays null unless set; setting drawFish does not fill it, so the flag and the data are set
	 * independently.
	 */
	private List<FishActiveInfo> listFishActive;
	
	private int[] fishLevel;

	public int[] getFishLevel() {
		return fishLevel;
	}

	public void setFishLevel(int[] fishLevel) {
		this.fishLevel = fishLevel;
	}

	public Tides.TideResult getYesterdayResult() {
		return yesterdayResult;
	}

	public void setYesterdayResult(Tides.TideResult yesterdayResult) {
		this.yesterdayResult = yesterdayResult;
	}

	public Tides.TideResult getTomorrowResult() {
		return tomorrowResult;
	}

	public void setTomorrowResult(Tides.TideResult tomorrowResult) {
		this.tomorrowResult = tomorrowResult;
	}

	public int getTextHeight() {
		return textHeight;
	}
	public void setTextHeight(int textHeight) {
		this.textHeight = textHeight;
	}
	/**
	 * todayResult is a separate field from result; setting one leaves the other unchanged.
	 */
	public Tides.TideResult getTodayResult() {
		return todayResult;
	}
	public void setTodayResult(Tides.TideResult todayResult) {
		this.todayResult = todayResult;
	}
	public SunMoonTime getTomorrowSunMoonTime() {
		return tomorrowSunMoonTime;
	}
	public void setTomorrowSunMoonTime(SunMoonTime tomorrowSunMoonTime) {
		this.tomorrowSunMoonTime = tomorrowSunMoonTime;
	}
	public boolean isOffset() {
		return Offset;
	}
	/**
	 * The field is named Offset with a capital O, so the lowercase parameter does not shadow it
	 * and the assignment needs no this.
	 */
	public void setOffset(boolean offset) {
		Offset = offset;
	}
	public int getOffsetHours() {
		return offsetHours;
	}
	public void setOffsetHours(int offsetHours) {
		this.offsetHours = offsetHours;
	}
	public boolean isDrawFish() {
		return drawFish;
	}
	public void setDrawFish(boolean drawFish) {
		this.drawFish = drawFish;
	}
	public String getTideDate() {
		return tideDate;
	}
	public void setTideDate(String tideDate) {
		this.tideDate = tideDate;
	}
	public int getTidesMapHeight() {
		return tidesMapHeight;
	}
	public void setTidesMapHeight(int tidesMapHeight) {
		this.tidesMapHeight = tidesMapHeight;
	}
	public int getTidesMapWidth() {
		return tidesMapWidth;
	}
	public void setTidesMapWidth(int tidesMapWidth) {
		this.tidesMapWidth = tidesMapWidth;
	}

	public List<FishActiveInfo> getListFishActive() {
		return listFishActive;
	}
	public void setListFishActive(List<FishActiveInfo> listFishActive) {
		this.listFishActive = listFishActive;
	}
	
    public SunMoonTime getYesterdaySunMoonTime() {
		return yesterdaySunMoonTime;
	}
	public void setYesterdaySunMoonTime(SunMoonTime yesterdaySunMoonTime) {
		this.yesterdaySunMoonTime = yesterdaySunMoonTime;
	}
	public int getTopanddateH() {
		return topanddateH;
	}
	public void setTopanddateH(int topanddateH) {
		this.topanddateH = topanddateH;
	}
	public int getXstart() {
		return xstart;
	}
	public void setXstart(int xstart) {
		this.xstart = xstart;
	}
	public PortInfo getPortInfo() {
		return portInfo;
	}
	public void setPortInfo(PortInfo portInfo) {
		this.portInfo = portInfo;
	}
	public SunMoonTime getSunMoonTime() {
		return sunMoonTime;
	}
	public void setSunMoonTime(SunMoonTime sunMoonTime) {
		this.sunMoonTime = sunMoonTime;
	}
	public Tides.TideResult getResult() {
		return result;
	}
	public void setResult(Tides.TideResult result) {
		this.result = result;
	}
	/**
	 * Returns the live five-slot array, which holds zeros until filled, so callers may write the y
	 * marks in place.
	 */
	public float[] getWaveMark() {
		return waveMark;
	}
	public void setWaveMark(float[] waveMark) {
		this.waveMark = waveMark;
	}
	/**
	 * The default labels mark midnight, 06:00, 12:00, 18:00 and midnight again: five labels
	 * bounding four six-hour spans of one day.
	 */
	public String[] getTimeMark() {
		return timeMark;
	}
	public void setTimeMark(String[] timeMark) {
		this.timeMark = timeMark;
	}
	
	
	
	
	
	
	

}
