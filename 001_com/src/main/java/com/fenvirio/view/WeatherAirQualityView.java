package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvirio.model.AqiDataSet;

/**
 * The air-quality card fed by its fragment: the fragment requests the AQI series once and hands
 * it in, and the card shows the hour of the selected day. Drawing is that of
 * {@link WeatherAirQualityView2}.
 */
public class WeatherAirQualityView extends WeatherAirQualityView2 {

    public WeatherAirQualityView(Context context) {
        super(context);
    }

    public WeatherAirQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherAirQualityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The day (yyyy-MM-dd) whose current hour is shown; redraws when a series is held. */
    public void setSelectedYmd(String ymd) {
        mYmd = ymd;
        refreshAqiData();
    }

    public void refreshAqiData(AqiDataSet dataSet) {
        mAqiDataSet = dataSet;
        refreshAqiData();
    }
}
