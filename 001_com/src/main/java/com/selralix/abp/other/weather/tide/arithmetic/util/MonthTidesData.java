/*
 * Mutable per-day holder that pairs a date string with that day's SunMoonTime, its TideResult and
 * an integer moon age. Nothing is checked or derived, and each getter returns exactly what its
 * setter stored, or null or zero before that.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.TideResult;

public class MonthTidesData {
	private String date;
	private SunMoonTime sunMoonTime;
	private TideResult result;
	private int nowAge;//0是新月 15是满月
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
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

	public int getNowAge() {
		return nowAge;
	}

	public void setNowAge(int nowAge) {
		this.nowAge = nowAge;
	}
}
