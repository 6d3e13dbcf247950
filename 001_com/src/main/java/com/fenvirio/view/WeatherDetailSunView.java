/*
 * Shows sun event times for one date and place and, on the current day during daylight, marks the
 * sun's progress along a half circle. setData decodes the geohash and asks SunCalc2 for the event
 * times at noon of that date. It fills six time labels and two duration labels, then rotates the
 * sun icon and sets the sweep of the arc drawn by the line view.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.DateUtils;
import com.fenvirio.algorithm.SunCalc2;

import java.util.Date;
import java.util.Map;

public class WeatherDetailSunView extends FrameLayout {

    private static final String TAG = "WeatherDetailSunView";

    private ImageView ivSun;
    private TextView tvTimeTop;
    private TextView tvTimeBot;
    private TextView tvTimeLeftTop;
    private TextView tvTimeLeftBot;
    private TextView tvTimeRightTop;
    private TextView tvTimeRightBot;
    private TextView tvTimeCenterTop;
    private TextView tvTimeCenterBot;
    private WeatherDetailSunLineView weatherDetailSunLineView;

    public WeatherDetailSunView(Context context) {
        super(context);
        init(context);
    }


    public WeatherDetailSunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_weather_detail_sun, this, true);
        ivSun = view.findViewById(R.id.ivSun);
        tvTimeTop = view.findViewById(R.id.tvTimeTop);
        tvTimeBot = view.findViewById(R.id.tvTimeBot);
        tvTimeLeftTop = view.findViewById(R.id.tvTimeLeftTop);
        tvTimeLeftBot = view.findViewById(R.id.tvTimeLeftBot);
        tvTimeRightTop = view.findViewById(R.id.tvTimeRightTop);
        tvTimeRightBot = view.findViewById(R.id.tvTimeRightBot);
        tvTimeCenterTop = view.findViewById(R.id.tvTimeCenterTop);
        tvTimeCenterBot = view.findViewById(R.id.tvTimeCenterBot);
        weatherDetailSunLineView = view.findViewById(R.id.weatherDetailSunLineView);
    }

    /**
     * date must be in yyyy-MM-dd form, because it is parsed with that pattern and also compared
     * with today's date formatted the same way.
     */
    public void setData(String date, String geoHash) {
        double[] coordinate = Geohash.decode(geoHash);
        // noon of the given day
        long timeStamp = DateUtils.toTimeStamp("yyyy-MM-dd", date) + 12 * 60 * 60 * 1000;
        Map map = new SunCalc2().getTimes(new Date(timeStamp), coordinate[0], coordinate[1]);
        Object[] keys = map.keySet().toArray(new String[]{});
        // Every returned event is logged at error level.
        for (Object key : keys) {
            Log.e(TAG, key + " " + map.get(key));
        }

        // Values are read as Date objects under fixed keys. If the map lacks a key, its label
        // keeps whatever text it showed before.
        Date solarNoon = (Date) map.get("solarNoon");
        if (solarNoon != null) {
            String strSolarNoon = DateUtils.dateTimeLongToHHMM(solarNoon.getTime());
            tvTimeTop.setText(strSolarNoon);
        }

        Date nadir = (Date) map.get("nadir");
        if (nadir != null) {
            String strNadir = DateUtils.dateTimeLongToHHMM(nadir.getTime());
            tvTimeBot.setText(strNadir);
        }

        Date sunrise = (Date) map.get("sunrise");
        if (sunrise != null) {
            String strSunrise = DateUtils.dateTimeLongToHHMM(sunrise.getTime());
            tvTimeLeftTop.setText(strSunrise);
        }

        Date dawn = (Date) map.get("dawn");
        if (dawn != null) {
            String strDawn = DateUtils.dateTimeLongToHHMM(dawn.getTime());
            tvTimeLeftBot.setText(strDawn);
        }

        Date sunset = (Date) map.get("sunset");
        if (sunset != null) {
            String strSunset = DateUtils.dateTimeLongToHHMM(sunset.getTime());
            tvTimeRightTop.setText(strSunset);
        }

        Date dusk = (Date) map.get("dusk");
        if (dusk != null) {
            String strDusk = DateUtils.dateTimeLongToHHMM(dusk.getTime());
            tvTimeRightBot.setText(strDusk);
        }

        // The durations need all four events. For example, 45,000,000 ms of daylight is 750
        // minutes, which is shown as 12h 30min.
        if (sunset != null && sunrise != null && dusk != null && dawn != null) {
            long timeDay = sunset.getTime() - sunrise.getTime();
            long minDay = timeDay / 1000 / 60;
            String hhmmDay = minDay / 60 + "h " + minDay % 60 + "min";
            tvTimeCenterTop.setText(hhmmDay);

            // night = whole day minus both twilights and the daylight span
            long timeNight = 24 * 60 * 60 * 1000 - (sunrise.getTime() - dawn.getTime() + (dusk.getTime() - sunset.getTime())) - timeDay;
            // With 750 minutes of daylight and 30 minutes of each twilight, this leaves 1440 - 60
            // - 750 = 630 minutes, shown as 10h 30min.
            long minNight = timeNight / 1000 / 60;
            String hhmmNight = minNight / 60 + "h " + minNight % 60 + "min";
            tvTimeCenterBot.setText(hhmmNight);
        }

        // Both views are hidden first, so a previous call's sun and arc do not stay on screen when
        // one of the returns below is taken.
        ivSun.setVisibility(View.INVISIBLE);
        weatherDetailSunLineView.setVisibility(View.INVISIBLE);

        long currentTime = System.currentTimeMillis();

        String strCurrentDay = DateUtils.formatTimeToDateStr(currentTime, "yyyy-MM-dd");
        // The sun's position is shown only for today's date.
        if (!strCurrentDay.equals(date)) return;

        if (sunset == null || sunrise == null) return;

        long sunRiseTime = sunrise.getTime();
        long sunSetTime = sunset.getTime();

        Log.e(TAG, "currentTime: " + currentTime);
        Log.e(TAG, "sunRiseTime: " + sunRiseTime);
        Log.e(TAG, "sunSetTime: " + sunSetTime);

        if (currentTime > sunSetTime || currentTime < sunRiseTime) return;

        // This is the fraction of daylight elapsed, scaled to half a turn: 0 at sunrise, 90
        // halfway through, and 180 at sunset.
        float rotation = (float) (currentTime - sunRiseTime) / (sunSetTime - sunRiseTime) * 180;
        // The offset of 90 puts the icon at -90 at sunrise, unrotated at midday and at 90 at
        // sunset.
        ivSun.setRotation(rotation - 90);

        weatherDetailSunLineView.setVisibility(View.VISIBLE);
        // The arc starts at the left (-180 degrees) and sweeps clockwise over the top by the same
        // angle, so at midday it ends pointing straight up.
        weatherDetailSunLineView.startDraw(-180f, rotation);

        ivSun.setVisibility(View.VISIBLE);

        Log.e(TAG, "rotation: " + rotation);
    }
}
