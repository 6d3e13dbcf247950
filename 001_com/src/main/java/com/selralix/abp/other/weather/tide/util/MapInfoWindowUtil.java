/*
 * Fills a fishing spot's map info window with tide figures computed on the device: the tide state
 * now and up to two nearby high or low peaks. showView looks up the widgets, then getNowTime
 * computes the tide curves and picks the points, then setUI writes them to the widgets. getNowTime
 * must run before setUI because it fills nowTidePeakPoint, peakPointsList and tidesViewData, which
 * setUI only reads. Curves for yesterday, today and tomorrow come from Tides.tideResultFor, using
 * the spot's datum and hc and the device time zone. The instance keeps this state between calls,
 * and getNowTime never resets nowTidePeakPoint.
 */
package com.selralix.abp.other.weather.tide.util;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.ConstituentTides;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesViewData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.db.publicDB.model.FishingSpots;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.DateUtils;
import com.selralix.util.dateTime.UtilityDateTime;

import java.util.ArrayList;
import java.util.List;

public class MapInfoWindowUtil {

    /**
     * initUi also assigns each of these widget fields from the passed view with findViewById.
     */
    @Bind(R.id.tvObservation)
    TextView tvObservation;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.nowTideImage)
    ImageView nowTideImage;
    @Bind(R.id.nowTideTime)
    TextView nowTideTime;
    @Bind(R.id.nowTideHigh)
    TextView nowTideHigh;

    @Bind(R.id.partialTideImage0)
    ImageView partialTideImage0;
    @Bind(R.id.partialTideTime0)
    TextView partialTideTime0;
    @Bind(R.id.partialTideHigh0)
    TextView partialTideHigh0;

    @Bind(R.id.partialTideImage1)
    ImageView partialTideImage1;
    @Bind(R.id.partialTideTime1)
    TextView partialTideTime1;
    @Bind(R.id.partialTideHigh1)
    TextView partialTideHigh1;

    /**
     * These containers wrap the first and second peak rows and are visible only when that many
     * peaks are listed.
     */
    @Bind(R.id.partialTideLay1)
    RelativeLayout partialTideLay1;
    @Bind(R.id.partialTideLay2)
    RelativeLayout partialTideLay2;

    String tag = MapInfoWindowUtil.class.getSimpleName();

    public void showView(View view, FishingSpots fishingSpots) {
        ButterKnife.bind(view);
        // The widgets must be assigned before setUI writes to them.
        initUi(view);
        getNowTime(fishingSpots);
        setUI();
    }


    /**
     * Holds a TidePoint sampled from the curve, or a TidePeakPoint when a peak falls
     * exactly on the current minute. If it is null, setUI leaves the current-tide views unchanged.
     */
    Object nowTidePeakPoint;
    /**
     * After getNowTime, holds the latest past peak, if any, followed by later peaks in the order
     * result.peakPoints yields them. setUI shows only the first two.
     */
    List<TidePeakPoint> peakPointsList = new ArrayList();
    /**
     * Today's result is stored both as the main result and as the today result, beside the
     * neighbouring days. ConstituentTides.somewhatTides reads this object when it labels the
     * current tide.
     */
    TidesViewData tidesViewData = new TidesViewData();

    private void setUI() {
        String timeZoneStr = null;

        // For a curve point, the arrow points up only when speed is positive; a speed of zero
        // shows the down arrow. The label is the constituent text, not a clock time, and
        // timeZoneStr is only logged.
        if (nowTidePeakPoint instanceof TidePoint) {
            TidePoint peakPoint1 = (TidePoint) nowTidePeakPoint;
            timeZoneStr = UtilityDateTime.getInstance().minuteToHour(peakPoint1.getMinute());
            Loger.i(tag, peakPoint1.getMinute() + "当前时间：" + timeZoneStr);
            String constituent = StringUtils.getString(R.string.noData);
            if (peakPoint1 != null)
                constituent = ConstituentTides.somewhatTides(tidesViewData, peakPoint1, 0).getConstituent();
            // The raw height is turned into a string, converted by UnitsUtil, and then given the
            // unit suffix.
            String high = UnitsUtil.getInstance().getHeight(peakPoint1.getHeight() + "") + UnitsUtil.getInstance().getLengthResStr();
            if (peakPoint1.getSpeed() > 0) {
                nowTideImage.setImageResource(R.drawable.obvation_tide_arrow_up);
            } else {
                nowTideImage.setImageResource(R.drawable.obvation_tide_arrow_down);
            }
            nowTideHigh.setText(high);
            nowTideTime.setText(constituent);
        } else if (nowTidePeakPoint instanceof TidePeakPoint) {
            TidePeakPoint peakPoint2 = (TidePeakPoint) nowTidePeakPoint;
            // The type is matched by its text, so any type other than "LOW" is shown as high tide.
            if (peakPoint2.getType().toString().equals("LOW")) {
                nowTideImage.setImageResource(R.drawable.tide_v2_low_tide);
                nowTideTime.setText(StringUtils.getString(R.string.public_Weather_DeadTide));
            } else {
                nowTideImage.setImageResource(R.drawable.tide_v2_high_tide);
                nowTideTime.setText(StringUtils.getString(R.string.public_Tide_FullTide));
            }
            String high = UnitsUtil.getInstance().getHeight(peakPoint2.getHeight() + "") + UnitsUtil.getInstance().getLengthResStr();
            nowTideHigh.setText(high);

        }
        // Both rows are hidden first so that rows from an earlier call do not stay visible when
        // fewer peaks are found now.
        partialTideLay1.setVisibility(View.GONE);
        partialTideLay2.setVisibility(View.GONE);
        if (peakPointsList.size() >= 1) {
            partialTideLay1.setVisibility(View.VISIBLE);
            TidePeakPoint peakPoint3 = peakPointsList.get(0);
            if (peakPoint3.getType().toString().equals("LOW")) {
                partialTideImage0.setImageResource(R.drawable.tide_v2_low_tide);
            } else {
                partialTideImage0.setImageResource(R.drawable.tide_v2_high_tide);
            }
            String high = UnitsUtil.getInstance().getHeight(peakPoint3.getHeight() + "") + UnitsUtil.getInstance().getLengthResStr();
            partialTideHigh0.setText(high);
            // The peak's minute of the day is formatted as a clock time by minuteToHour.
            timeZoneStr = UtilityDateTime.getInstance().minuteToHour(peakPoint3.getMinuts());
            partialTideTime0.setText(timeZoneStr);
        }

        if (peakPointsList.size() >= 2) {
            partialTideLay2.setVisibility(View.VISIBLE);
            TidePeakPoint peakPoint3 = peakPointsList.get(1);
            if (peakPoint3.getType().toString().equals("LOW")) {
                partialTideImage1.setImageResource(R.drawable.tide_v2_low_tide);
            } else {
                partialTideImage1.setImageResource(R.drawable.tide_v2_high_tide);
            }
            String high = UnitsUtil.getInstance().getHeight(peakPoint3.getHeight() + "") + UnitsUtil.getInstance().getLengthResStr();
            partialTideHigh1.setText(high);
            timeZoneStr = UtilityDateTime.getInstance().minuteToHour(peakPoint3.getMinuts());
            partialTideTime1.setText(timeZoneStr);
        }
    }

    /**
     * Takes the minute of the day from the device clock; for example, 14:37 gives 14*60+37 = 877.
     */
    public void getNowTime(FishingSpots fishingSpots) {
        String dateStr = DateUtils.getDate();
        int nowTideMinuts = 0;
        Time time = new Time();
        time.setToNow();

        int hour = time.hour;    // 0-23
        int minute = time.minute;
        nowTideMinuts = hour * 60 + minute ;
        Loger.i(tag, hour + ":" + minute + "--nowTideMinuts:" + nowTideMinuts);
        peakPointsList.clear();
        // The neighbouring dates are derived from today's date string by shifting it by one day
        // either way.
        String dateStrYesterday = UtilityDateTime.getInstance().nDaysAfterOneDateString(dateStr, -1);
        String dateStrTomorrow = UtilityDateTime.getInstance().nDaysAfterOneDateString(dateStr, 1);
        TideResult result = getTide(dateStr, fishingSpots);
        tidesViewData.setResult(result);
        tidesViewData.setTodayResult(result);
        tidesViewData.setYesterdayResult(getTide(dateStrYesterday, fishingSpots));
        tidesViewData.setTomorrowResult(getTide(dateStrTomorrow, fishingSpots));
        // The index treats the curve as one point every 5 minutes from midnight, so 877 reads
        // index 175, the 14:35 sample. If the list is shorter, the earlier value is kept, which is
        // null on a fresh instance.
        if (result.getTidePoints().size() > (nowTideMinuts / 5)) {
            nowTidePeakPoint = result.getTidePoints().get(nowTideMinuts / 5);
        }
        // Example with now = 600 and peaks at 180, 540, 900 and 1260: 180 gives [180], 540 clears
        // it to [540], then 900 and 1260 are appended, so setUI shows 540 and 900. A peak at
        // exactly 600 replaces the curve point and is not listed.
        for (TidePeakPoint peakPoint : result.peakPoints) {
            Loger.i(tag, "peakPoint.getMinuts():" + peakPoint.getMinuts());
            if (peakPoint.getMinuts() > nowTideMinuts) {
                peakPointsList.add(peakPoint);
            } else if (peakPoint.getMinuts() == nowTideMinuts) {
                nowTidePeakPoint = peakPoint;
            } else if (peakPoint.getMinuts() < nowTideMinuts) {
                // keep only the latest past peak ahead of the upcoming ones
                peakPointsList.clear();
                peakPointsList.add(peakPoint);
            }
        }

    }

    public TideResult getTide(String dateStr, FishingSpots fishingSpots) {
        String[] mDateStrs = dateStr.split("-");
        int year = Integer.parseInt(mDateStrs[0]);
        int month = Integer.parseInt(mDateStrs[1]);
        int day = Integer.parseInt(mDateStrs[2]);
        float timeZone = Utility.getTimeZoneD();
        TideResult result = Tides.tideResultFor(year, month, day, timeZone, StringUtils.toDouble(fishingSpots.getDatum()), fishingSpots.getHc());
        return result;
    }

    private void initUi(View view) {
        tvObservation = view.findViewById(R.id.tvObservation);
        tvDistance = view.findViewById(R.id.tvDistance);
        nowTideImage = view.findViewById(R.id.nowTideImage);
        nowTideTime = view.findViewById(R.id.nowTideTime);
        nowTideHigh = view.findViewById(R.id.nowTideHigh);
        partialTideImage0 = view.findViewById(R.id.partialTideImage0);
        partialTideTime0 = view.findViewById(R.id.partialTideTime0);
        partialTideHigh0 = view.findViewById(R.id.partialTideHigh0);
        partialTideImage1 = view.findViewById(R.id.partialTideImage1);
        partialTideTime1 = view.findViewById(R.id.partialTideTime1);
        partialTideHigh1 = view.findViewById(R.id.partialTideHigh1);
        partialTideLay1 = view.findViewById(R.id.partialTideLay1);
        partialTideLay2 = view.findViewById(R.id.partialTideLay2);
    }


    /**
     * Returns the same minute-of-day value as getNowTime without touching any state.
     */
    public int nowTime() {
        Time time = new Time();
        time.setToNow();
        int nowTideMinuts = time.hour * 60 + time.minute;
        return nowTideMinuts;
    }

    /**
     * Linear search that returns the first entry whose getTday equals dateStr exactly. Null
     * entries and empty tday values are skipped. Returns null when the list is null, dateStr is
     * empty or nothing matches.
     */
    public WeatherInfo getWeatherInfo(String dateStr, List<WeatherInfo> weatherInfoList) {
        if (weatherInfoList == null) return null;
        for (int i = 0; i < weatherInfoList.size(); i++) {
            Log.i(tag, "********weatherInfoList.get(i).getTday():" + weatherInfoList.get(i).getTday());
            if (weatherInfoList == null || weatherInfoList.get(i) == null || StringUtils.isStringNull(weatherInfoList.get(i).getTday())
                    || StringUtils.isStringNull(dateStr)) continue;
            if (dateStr.equals(weatherInfoList.get(i).getTday())) {
                return weatherInfoList.get(i);
            }
        }
        return null;
    }

}
