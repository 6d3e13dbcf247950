/*
 * Computes the same 0-10 tide rating and label as the single-day version, but over a list of daily
 * results where curIndex is the day. The previous and next days are read at curIndex-1 and
 * curIndex+1. A single lazily created instance is shared through getInstance. Here a missing peak
 * returns an empty label early. Rounding uses Math.round, and the number is stored only in the
 * Chinese-calendar 1-9 case.
 */
package com.selralix.arithmetic;

import android.util.Log;

import com.selralix.R;
import com.selralix.model.ConstituentInfo;
import com.selralix.service.MyApplicaton;
import com.selralix.util.tool.Utility;

import java.util.List;

public class ConstituentTidesGlobalTide {

	private static String tag = "ConstituentTides";

	static ConstituentTidesGlobalTide instance;
	
	public static ConstituentTidesGlobalTide getInstance(){
		if(instance == null)
			instance = new ConstituentTidesGlobalTide();
		return instance;
	}
	

	public ConstituentInfo somewhatTides(List<Tides.TideResult> listResults, Tides.TidePoint mytide, int curIndex) {
		
		Tides.TidePeakPoint beforePeak = beforeTides(listResults, mytide, curIndex);//cur
		Tides.TidePeakPoint rearPeak = rearTides(listResults, mytide, curIndex);//next

		ConstituentInfo constituentInfo = new ConstituentInfo();		
		// Stops before any height is read, so a day with no surrounding peak yields an empty label
		// rather than a rating.
		if (beforePeak == null || rearPeak == null) {
			constituentInfo.setConstituent("");
			return constituentInfo;
		}
		constituentInfo.setBefore(beforePeak.getHeight());
		constituentInfo.setRear(rearPeak.getHeight());

		double difference = rearPeak.getHeight() - beforePeak.getHeight();//（高潮-低潮）得到差值

		// Example of a falling tide: before 2.75 (HIGH), rear 0.75 (LOW) and height 1.25 give
		// (-1.5)/(-2.0)*10 = 7.5, which rounds to 8. Math.round sends halves upward, so 4.5 gives
		// 5 here where rint would give 4.
		double tideDouble = (mytide.getHeight() - beforePeak.getHeight()) / difference * 10;
		int tideINt = (int) Math.round(tideDouble);//根据当前点求10比例  返回double的近似整数
		
		Log.i(tag, "tide2:" + tideINt);
		
		String constituentStr = "";

		if (beforePeak != null && rearPeak != null) {
			int cancao = (int) Math.ceil(((beforePeak.getHeight() - rearPeak.getHeight()) * 100));
			int constituent = (int) Math.ceil((difference * 100));

			// The branch order matches the single-day version: a rating of 0 or level peaks uses
			// the before peak's type, a rating of 10 or more uses the rear peak's type, and a
			// negative rating with distinct peaks leaves the label empty.
			if (tideINt == 0 || constituent == 0) {

				if (beforePeak.getType().toString().equals("LOW")) {
					constituentStr = getName(R.string.constituent_kucao);
				} else {//高潮  
					constituentStr = getName(R.string.constituent_mancao);
				}

			} else if (tideINt >= 10 || cancao == 0) {

				if (rearPeak.getType().toString().equals("LOW")) {
					constituentStr = getName(R.string.constituent_kucao);
				} else {//高潮  
					constituentStr = getName(R.string.constituent_mancao);
				}

			} else if (tideINt > 0 && tideINt < 10) {

				if (Utility.isChineseCalendar()) {
					// Only this branch records the number; every other path leaves it as
					// ConstituentInfo starts it.
					constituentInfo.setConstituentNumber(tideINt);
					constituentStr = tideINt + " " + getName(R.string.constituent_fencao);
				} else {					
					constituentStr = getName(R.string.constituent_level) + " " + tideINt + " " + getName(R.string.constituent_water);
				}

			}
		}

		constituentInfo.setConstituent(constituentStr);

		return constituentInfo;

	}

	private Tides.TidePeakPoint beforeTides(List<Tides.TideResult> listResults, Tides.TidePoint mytide, int curIndex) {
		Tides.TidePeakPoint peakPoint = null;
		
		List<Tides.TidePeakPoint> tidePeakPoint = listResults.get(curIndex).peakPoints;
		// Always reads the previous day's entry, so curIndex must be at least 1 even when today
		// already has an earlier peak.
		List<Tides.TidePeakPoint> yestdayPeakPoint = listResults.get(curIndex-1).peakPoints;
		
		
		for (Tides.TidePeakPoint tp : tidePeakPoint) {
			if (tp.getMinuts() <= mytide.getMinuts()) {

				if (peakPoint != null && peakPoint.getMinuts() < tp.getMinuts()) {
					peakPoint = tp;
				}
				if (peakPoint == null) {//第一个点
					peakPoint = tp;
				}
			}
		}

		if (peakPoint == null) {
			if (yestdayPeakPoint != null && yestdayPeakPoint.size() > 0) {//如果当天没获取数据 取前一天的数据
				peakPoint = yestdayPeakPoint.get(yestdayPeakPoint.size() - 1);
			}
		}

		return peakPoint;
	}

	private Tides.TidePeakPoint rearTides(List<Tides.TideResult> listResults, Tides.TidePoint mytide, int curIndex) {
		Tides.TidePeakPoint peakPoint = null;
		List<Tides.TidePeakPoint> tidePeakPoint = listResults.get(curIndex).peakPoints;

		for (Tides.TidePeakPoint tp : tidePeakPoint) {
			if (tp.getMinuts() >= mytide.getMinuts()) {
				peakPoint = tp;
				break;
			}
		}
		if (peakPoint == null) {			
			// Reached only when no peak remains today, in which case the list must contain a day
			// at curIndex+1.
			List<Tides.TidePeakPoint> tidePeakPointTomorrow = listResults.get(curIndex+1).peakPoints;

			if (tidePeakPointTomorrow != null && tidePeakPointTomorrow.size() > 0) {
				peakPoint = tidePeakPointTomorrow.get(0);
			}
		}

		return peakPoint;
	}

	private String getName(int id) {

		String name = MyApplicaton.getInstance().getContext().getString(id);

		return name;

	}
	
}
