/*
 * Mutable view model for a tide chart. It carries chart sizes, a TideResult in resultAll, the
 * yesterday, tomorrow and after-tomorrow results with their SunMoonTime data, fish activity
 * levels, weather lists and marks. Nearly every member is a getter or setter that stores or
 * returns the reference as given. Only resetMinute changes data: it shifts the tide points and
 * peak times of resultAll and tomorrowResult by whole five-minute steps and borrows points from
 * neighbouring results, so each point list keeps its length. The results it reads must be set
 * before it is called.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

import com.selralix.model.FishActiveInfo;
import com.selralix.abp.other.weather.tide.model.MovementShow;
import com.selralix.abp.other.weather.tide.model.WeatherListShow;
import com.selralix.abp.other.weather.tide.model.WeatherShow;
import com.selralix.db.publicDB.model.FishingSpots;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TidesViewData {
	private int tidesMapHeight;
	private int tidesMapWidth;
	private int textHeight;
	private int topanddateH;

	private SunMoonTime sunMoonTime;
	private TideResult result;
	/**
	 * waveMark starts as five zeros, while timeMark stays null until set.
	 */
	private float[] waveMark = new float[5];
	private String[] timeMark;
	private boolean Offset;
	private boolean drawFish;

	private String tideDate;

	private List<FishActiveInfo> listFishActive;

	private SunMoonTime yesterdaySunMoonTime;

	private TideResult yesterdayResult;

	private TideResult tomorrowResult;
	private SunMoonTime tomorrowSunMoonTime;
	private TideResult todayResult;
	
	private int[] fishLevel;
	private int[] tomorrowFishLevel;

	public int[] getFishLevel() {
		return fishLevel;
	}

	public void setFishLevel(int[] fishLevel) {
		this.fishLevel = fishLevel;
	}

	private FishingSpots fishingSpots;

	private String tomorrowDate;

	private SunMoonTime afterTomorrowSunMoonTime;

	private TideResult afterTomorrowResult;

	public TideResult getAfterTomorrowResult() {
		return afterTomorrowResult;
	}

	public void setAfterTomorrowResult(TideResult afterTomorrowResult) {
		this.afterTomorrowResult = afterTomorrowResult;
	}

	public SunMoonTime getAfterTomorrowSunMoonTime() {
		return afterTomorrowSunMoonTime;
	}

	public void setAfterTomorrowSunMoonTime(SunMoonTime afterTomorrowSunMoonTime) {
		this.afterTomorrowSunMoonTime = afterTomorrowSunMoonTime;
	}

	private boolean is48h;

	/**
	 * resetMinute takes its own is48h argument rather than reading this field.
	 */
	public boolean is48h() {
		return is48h;
	}

	public void setIs48h(boolean is48h) {
		this.is48h = is48h;
	}
	WeatherInfo weatherInfo;
	private int nowHourPos;
	private WeatherData todayWeather;
	List<MovementShow> moveMentlist;

	public List<MovementShow> getMoveMentlist() {
		return moveMentlist;
	}

	public void setMoveMentlist(List<MovementShow> moveMentlist) {
		this.moveMentlist = moveMentlist;
	}
	
	public WeatherData getTodayWeather() {
		return todayWeather;
	}

	public void setTodayWeather(WeatherData todayWeather) {
		this.todayWeather = todayWeather;
	}

	public List<WeatherShow> getWeatherShowlist() {
		return weatherShowlist;
	}

	public void setWeatherShowlist(List<WeatherShow> weatherShowlist) {
		this.weatherShowlist = weatherShowlist;
	}

	public List<WeatherListShow> getListWeatherwShow() {
		return listWeatherwShow;
	}

	public void setListWeatherwShow(List<WeatherListShow> listWeatherwShow) {
		this.listWeatherwShow = listWeatherwShow;
	}

	List<WeatherListShow> listWeatherwShow;
	List<WeatherShow> weatherShowlist;
	
	public WeatherInfo getWeatherInfo() {
		return weatherInfo;
	}

	public void setWeatherInfo(WeatherInfo weatherInfo) {
		this.weatherInfo = weatherInfo;
	}

	private TideResult resultAll;
	public TideResult getResultAll() {
		return resultAll;
	}

	public void setResultAll(TideResult resultAll) {
		this.resultAll = resultAll;
	}

	private int xstart;
	public int[] getTomorrowFishLevel() {
		return tomorrowFishLevel;
	}

	public void setTomorrowFishLevel(int[] tomorrowFishLevel) {
		this.tomorrowFishLevel = tomorrowFishLevel;
	}

	public String getTomorrowDate() {
		return tomorrowDate;
	}

	public void setTomorrowDate(String tomorrowDate) {
		this.tomorrowDate = tomorrowDate;
	}

	public FishingSpots getFishingSpots() {
		return fishingSpots;
	}

	public void setFishingSpots(FishingSpots fishingSpots) {
		this.fishingSpots = fishingSpots;
	}

	public TideResult getYesterdayResult() {
		return yesterdayResult;
	}

	public void setYesterdayResult(TideResult yesterdayResult) {
		this.yesterdayResult = yesterdayResult;
	}

	public TideResult getTomorrowResult() {
		return tomorrowResult;
	}

	public void setTomorrowResult(TideResult tomorrowResult) {
		this.tomorrowResult = tomorrowResult;
	}

	public int getTextHeight() {
		return textHeight;
	}

	public void setTextHeight(int textHeight) {
		this.textHeight = textHeight;
	}

	public TideResult getTodayResult() {
		return todayResult;
	}

	public void setTodayResult(TideResult todayResult) {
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

	public void setOffset(boolean offset) {
		Offset = offset;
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

	public SunMoonTime getSunMoonTime() {
		return sunMoonTime;
	}

	public void setSunMoonTime(SunMoonTime sunMoonTime) {
		this.sunMoonTime = sunMoonTime;
	}

	public TideResult getResult() {
		return result;
	}

	public void setResult(TideResult result) {
		this.result = result;
	}

	public float[] getWaveMark() {
		return waveMark;
	}

	public void setWaveMark(float[] waveMark) {
		this.waveMark = waveMark;
	}

	public String[] getTimeMark() {
		return timeMark;
	}

	public void setTimeMark(String[] timeMark) {
		this.timeMark = timeMark;
	}

	/**
	 * Shifts the chart by minute, truncated toward zero to a multiple of five: pos = |minute / 5|,
	 * so 12 gives 2 steps (10 minutes) and −4 gives 0, which changes nothing. Positive values move
	 * data later and negative values earlier. Lists are edited in place through subList views, so
	 * the point and peak lists must be modifiable. yesterdayResult, tomorrowResult and
	 * afterTomorrowResult must be set for the branch that reads them.
	 */
	public void resetMinute(int minute, boolean is48h) {
		int pos = Math.abs(minute / 5);
		List<TidePoint> todayAndYesterday = this.getResultAll().getTidePoints();
		if (minute > 0 && pos > 0) {
			// The last pos points of resultAll will move to the head of the tomorrow series.
			List<TidePoint> needAdd = todayAndYesterday.subList(
					todayAndYesterday.size() - pos, todayAndYesterday.size());
			// Copied before clear(), because needAdd is a view: clearing it empties the view and
			// removes those points from resultAll.
			List<TidePoint> addList=new ArrayList<TidePoint>(needAdd); 
			needAdd.clear();
			List<TidePoint> yesterdayList = this.getYesterdayResult().getTidePoints();
			// Prepends pos points from the end of yesterday while skipping yesterday's last point;
			// with pos 2 and 289 points these are indices 286 and 287.
			todayAndYesterday.addAll(0,yesterdayList.subList(yesterdayList.size() - pos - 1, yesterdayList.size() - 1));
			// Renumbers every point at five-minute spacing from zero after the shift.
			for (int i = 0; i < todayAndYesterday.size(); i++) {
				todayAndYesterday.get(i).setMinute(i * 5);
			}
			// Peak times move with the data, and peaks pushed past 1440 minutes are dropped. The
			// removal loop runs backwards so that a removal does not skip the next index.
			List<TidePeakPoint> peaks = this.getResultAll().getPeakPoints();
			Iterator<TidePeakPoint> iter = peaks.iterator();
			while (iter.hasNext()) {
				TidePeakPoint peak = iter.next();
				peak.minuts += pos * 5;
			}
			for (int i = peaks.size() - 1; i >= 0; i--) {
				if (peaks.get(i).minuts > 1440) {
					// A peak at 1435 moved by 10 becomes 1445 and is removed, while one landing on
					// exactly 1440 stays.
					peaks.remove(i);
				}
			}

			// The list held in today belongs to tomorrowResult. Its last pos points are removed
			// and the points cut from resultAll go in front, so its length is kept.
			List<TidePoint> today = this.getTomorrowResult().getTidePoints();
			today.subList(today.size() - pos, today.size()).clear();
			today.addAll(0,addList);
			for (int i = 0; i < today.size(); i++) {
				today.get(i).setMinute(i * 5);
			}
			// tomorrowResult's peaks get the same shift and the same 1440 limit.
			List<TidePeakPoint> yestdeydaypeaks = this.getTomorrowResult().getPeakPoints();
			Iterator<TidePeakPoint> iteryestdeyapeaks = yestdeydaypeaks.iterator();
			while (iteryestdeyapeaks.hasNext()) {
				TidePeakPoint yertdydaypeak = iteryestdeyapeaks.next();
				yertdydaypeak.minuts += pos * 5;
			}
			for (int i = yestdeydaypeaks.size() - 1; i >= 0; i--) {
				if (yestdeydaypeaks.get(i).minuts > 1440) {
					yestdeydaypeaks.remove(i);
				}
			}
		} else if (minute < 0 && pos > 0) {
			// Negative shift: drops the first pos points, then appends pos points from the next
			// series starting at its index 1, skipping its first point.
			List<TidePoint> needRemove = todayAndYesterday.subList(0, pos);
			needRemove.clear();
			// With is48h the points come from afterTomorrowResult, otherwise from tomorrowResult;
			// either list needs at least pos + 1 points. tomorrowResult is read here, before its
			// head is trimmed below.
			if(is48h){
				todayAndYesterday.addAll(this.getAfterTomorrowResult().getTidePoints().subList(1, pos + 1));
			}else{
				todayAndYesterday.addAll(this.getTomorrowResult().getTidePoints().subList(1, pos + 1));
			}
			for (int i = 0; i < todayAndYesterday.size(); i++) {
				todayAndYesterday.get(i).setMinute(i * 5);
			}
			// Peaks move earlier by pos * 5 minutes, and any that become negative are removed.
			List<TidePeakPoint> peaks = this.getResultAll().getPeakPoints();
			Iterator<TidePeakPoint> iter = peaks.iterator();
			while (iter.hasNext()) {
				TidePeakPoint peak = iter.next();
				peak.minuts -= pos * 5;
			}
			for (int i = peaks.size() - 1; i >= 0; i--) {
				// A peak at 5 shifted by 10 becomes −5 and is removed, while one landing on
				// exactly 0 stays.
				if (peaks.get(i).minuts < 0) {
					peaks.remove(i);
				}
			}

			// tomorrowResult always refills from afterTomorrowResult, whatever is48h says.
			List<TidePoint> today = this.getTomorrowResult().getTidePoints();
			today.subList(0, pos).clear();
			today.addAll(this.getAfterTomorrowResult().getTidePoints().subList(1, pos + 1));
			for (int i = 0; i < today.size(); i++) {
				today.get(i).setMinute(i * 5);
			}
			// Applies the same shift to tomorrowResult's peaks and drops those below zero.
			List<TidePeakPoint> yestdeydaypeaks = this.getTomorrowResult().getPeakPoints();
			Iterator<TidePeakPoint> iteryestdeyapeaks = yestdeydaypeaks.iterator();
			while (iteryestdeyapeaks.hasNext()) {
				TidePeakPoint yertdydaypeak = iteryestdeyapeaks.next();
				yertdydaypeak.minuts -= pos * 5;
			}
			for (int i = yestdeydaypeaks.size() - 1; i >= 0; i--) {
				if (yestdeydaypeaks.get(i).minuts < 0) {
					yestdeydaypeaks.remove(i);
				}
			}
		}
	}

	public int getNowHourPos() {
		return nowHourPos;
	}

	public void setNowHourPos(int nowHourPos) {
		this.nowHourPos = nowHourPos;
	}

}
