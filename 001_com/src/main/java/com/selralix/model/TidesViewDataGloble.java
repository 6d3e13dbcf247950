/*
 * Holds just three tide results, the main one plus yesterday's and tomorrow's, without any of the
 * layout fields of TidesViewData; all three start null and are set independently.
 */
package com.selralix.model;

import com.selralix.arithmetic.Tides;

public class TidesViewDataGloble {
	
	private Tides.TideResult result;

	private Tides.TideResult yesterdayResult;
	private Tides.TideResult tomorrowResult;

	public Tides.TideResult getResult() {
		return result;
	}

	public void setResult(Tides.TideResult result) {
		this.result = result;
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
	

}
