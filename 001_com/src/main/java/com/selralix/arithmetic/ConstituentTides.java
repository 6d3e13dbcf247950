/*
 * Rates how far the current tide height has moved from the previous peak toward the next one, on a
 * 0-10 scale, and turns that rating into a localized label. beforeTides and rearTides find the two
 * peaks: they use curIndex directly into today's peak list when it is positive, and otherwise scan
 * by time. When today has no matching peak they fall back to yesterday's last peak or tomorrow's
 * first. getName reads label strings through the application context.
 */
package com.selralix.arithmetic;

import android.util.Log;

import com.selralix.R;
import com.selralix.model.ConstituentInfo;
import com.selralix.model.TidesViewData;
import com.selralix.service.MyApplicaton;
import com.selralix.util.tool.Utility;

import java.util.List;

public class ConstituentTides {

	private static String tag = "ConstituentTides";

	public static ConstituentInfo somewhatTides(TidesViewData tidesData, Tides.TidePoint mytide, int curIndex) {
		double mytideH = mytide.getHeight();
		int mytideTime = mytide.getMinuts();

		Tides.TidePeakPoint beforePeak = beforeTides(tidesData, mytideTime, curIndex);//cur
		Tides.TidePeakPoint rearPeak = rearTides(tidesData, mytideTime, curIndex);//next

		ConstituentInfo constituentInfo = new ConstituentInfo();
		constituentInfo.setBefore(beforePeak.getHeight());
		constituentInfo.setRear(rearPeak.getHeight());

		double difference = rearPeak.getHeight() - beforePeak.getHeight();//（高潮-低潮）得到差值

		Log.i(tag, "difference:" + difference);
		Log.i(tag, "height:" + mytideH);

		// The ratio is measured from the before peak toward the rear peak in either direction;
		// e.g. before 0.5, rear 2.5, height 1.25 gives 0.75/2*10 = 3.75, and rint gives 4. Exact
		// halves go to the even neighbour, so 4.5 gives 4.
		double tide = (mytideH - beforePeak.getHeight()) / difference * 10;
		Log.i(tag, "tide:" + tide);

		int tideINt = (int) Math.rint(tide);//根据当前点求10比例  返回double的近似整数
		
		String constituentStr = "";

		if (beforePeak != null && rearPeak != null) {
			// Both values are peak gaps in hundredths rounded up. constituent is 0 only when the
			// rear peak is at most 0.01 below the before peak and not above it. cancao is 0 only
			// when the rear peak is at most 0.01 above the before peak and not below it.
			int cancao = (int) Math.ceil(((beforePeak.getHeight() - rearPeak.getHeight()) * 100));
			int constituent = (int) Math.ceil((difference * 100));

			// A rating of 0, or peaks that are level, names the state after the before peak's
			// type; LOW maps to one string and any other type to the other.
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
					constituentStr = tideINt + " " + getName(R.string.constituent_fencao);
				} else {
					constituentStr = getName(R.string.constituent_level) + " " + tideINt + " " + getName(R.string.constituent_water);
				}

			}
		}

		// The number is stored whichever branch chose the text, including 0, 10 or a negative
		// value.
		constituentInfo.setConstituentNumber(tideINt);//分潮数字
		constituentInfo.setConstituent(constituentStr);

		return constituentInfo;

	}

	private static Tides.TidePeakPoint beforeTides(TidesViewData tidesData, int mytidesTime, int curIndex) {
		Tides.TidePeakPoint peakPoint = null;
		
		List<Tides.TidePeakPoint> tidePeakPoint = tidesData.getResult().peakPoints;
		List<Tides.TidePeakPoint> yestdayPeakPoint = tidesData.getYesterdayResult().peakPoints;

		// A positive curIndex treats it as the index of the next peak, so curIndex 2 pairs peaks 1
		// and 2. If the size check fails, the result falls through to yesterday's last peak.
		if (curIndex > 0) {
			if (tidePeakPoint.size() >= curIndex - 1) {
				return tidePeakPoint.get(curIndex - 1);
			}
		} else {
			for (Tides.TidePeakPoint tp : tidePeakPoint) {
				if (tp.getMinuts() <= mytidesTime) {

					// Keeps the latest peak at or before the given minute; the first match seeds
					// the result so list order does not matter.
					if (peakPoint != null && peakPoint.getMinuts() < tp.getMinuts()) {
						peakPoint = tp;
					}
					if (peakPoint == null) {//第一个点
						peakPoint = tp;
					}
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

	private static Tides.TidePeakPoint rearTides(TidesViewData tidesData, int mytideTime, int curIndex) {
		Tides.TidePeakPoint peakPoint = null;
		List<Tides.TidePeakPoint> tidePeakPoint = tidesData.getResult().peakPoints;

		if (curIndex > 0) {
			if (curIndex <= tidePeakPoint.size() - 1) {
				return tidePeakPoint.get(curIndex);
			}
		} else {
			// Takes the first peak in list order at or after the minute, which is the nearest one
			// only if the list is sorted by time.
			for (Tides.TidePeakPoint tp : tidePeakPoint) {
				if (tp.getMinuts() >= mytideTime) {
					peakPoint = tp;
					break;
				}
			}
		}
		if (peakPoint == null) {
			List<Tides.TidePeakPoint> tidePeakPointTomorrow = tidesData.getTomorrowResult().peakPoints;

			if (tidePeakPointTomorrow != null && tidePeakPointTomorrow.size() > 0) {
				peakPoint = tidePeakPointTomorrow.get(0);
			}
		}

		return peakPoint;
	}

	private static String getName(int id) {

		String name = MyApplicaton.getInstance().getContext().getString(id);

		return name;

	}
	
}
