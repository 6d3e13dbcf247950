/*
 * Bundles a Tides.TideResult with two SunMoonTime values, one for today and one for yesterday,
 * both from the arithmetic package. Setters store the references as given, and getters return them
 * unchanged.
 */
package com.selralix.model;

import com.selralix.arithmetic.SunMoonTime;
import com.selralix.arithmetic.Tides;

public class FishActiveData {
	/**
	 * Null until setResult is called, as are both SunMoonTime fields.
	 */
	private Tides.TideResult result;
	private SunMoonTime todaySunMoonTime;
	private SunMoonTime yesterdaySunMoonTime;

	public Tides.TideResult getResult() {
		return result;
	}

	public void setResult(Tides.TideResult result) {
		this.result = result;
	}

	public SunMoonTime getTodaySunMoonTime() {
		return todaySunMoonTime;
	}

	public void setTodaySunMoonTime(SunMoonTime todaySunMoonTime) {
		this.todaySunMoonTime = todaySunMoonTime;
	}

	public SunMoonTime getYesterdaySunMoonTime() {
		return yesterdaySunMoonTime;
	}

	public void setYesterdaySunMoonTime(SunMoonTime yesterdaySunMoonTime) {
		this.yesterdaySunMoonTime = yesterdaySunMoonTime;
	}

}
