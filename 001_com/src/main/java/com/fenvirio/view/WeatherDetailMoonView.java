/*
 * Fills the moon detail panel for a hyphen-separated year-month-day date and a geohash. It shows
 * the lunar-day image and name, the illumination percentage, the phase in days and the Earth–Moon
 * distance, and it hands both inputs to the timeline canvas. The distance and illumination are
 * computed for noon of the given date.
 */
package com.fenvirio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.DateUtils;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.algorithm.SunCalc2;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.Date;
import java.util.Map;

/**
 * <p describe="潮汐弹框 - 月份View"></>
 */
public class WeatherDetailMoonView extends FrameLayout {
    private static final String TAG = "WeatherDetailMoonView";
    private WeatherDetailMoonCanvasView mMoonCanvasView;
    private ImageView ivMoon;
    private TextView tvMoonName;
    private TextView tvFraction;
    private TextView tvPhase;
    private TextView tvDistance;

    public WeatherDetailMoonView(Context context) {
        super(context);
        init(context);
    }

    public WeatherDetailMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout into this frame and keeps the child views that setData fills.
        View view = LayoutInflater.from(context).inflate(R.layout.view_weather_detail_moon, this, true);
        mMoonCanvasView = view.findViewById(R.id.moonCanvasView);
        ivMoon = view.findViewById(R.id.ivMoon);
        tvMoonName = view.findViewById(R.id.tvMoonName);
        tvFraction = view.findViewById(R.id.tvFraction);
        tvPhase = view.findViewById(R.id.tvPhase);
        tvDistance = view.findViewById(R.id.tvDistance);
    }

    /**
     * <p describe="初始赋值"></p>
     *
     * @param date     日期
     * @param geoHash
     */
    public void setData(String date, String geoHash) {
        String[] split = date.split("-");
        // The lunar day from this model selects both the asset image file and the displayed name.
        YQNLModel nLModel = YQCalendarUtils.getNLModel(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        String moonAgeChina = nLModel.chineseDay + "";
        if (!TextUtils.isEmpty(moonAgeChina)) {
            String png = "file:///android_asset/moonage/" + moonAgeChina + ".png";
            Glide.with(ivMoon.getContext()).load(png).into(ivMoon);
            double[] gs = Geohash.decode(geoHash);
            if (gs[0] < 0) {
                // Southern-hemisphere locations show the image flipped; other locations reset it.
                ivMoon.setRotation(180);
            } else {
                ivMoon.setRotation(0);
            }
        }
        tvMoonName.setText(TideTextImageUtils.getMoonAgeName(getContext(), nLModel.chineseDay));
        // The canvas decodes the geohash itself and does its own calculation on a background
        // thread.
        mMoonCanvasView.setData(date, geoHash);
        double[] gs = Geohash.decode(geoHash);
        SunCalc2.test(gs[0], gs[1]);

        SunCalc2 sunCalc2 = new SunCalc2();
        long timeStamp = DateUtils.toTimeStamp("yyyy-MM-dd", date);
        // Noon of the given day, as twelve hours of milliseconds added to the day's timestamp, is
        // the moment used for the distance and illumination.
        long time = timeStamp + 12 * 60 * 60 * 1000;
        Date date1 = new Date(time);
        //地月距离
        Double distance = sunCalc2.getMoonPosition(date1, gs[0], gs[1]).get("distance");
        if (distance != null) {
            Log.e(TAG, "distance: " + distance);
            //四舍五入为整数
            String format = String.valueOf(Math.round(distance));
            if (format.length() > 3) {
                format = format.substring(0, format.length() - 3) + "," + format.substring(format.length() - 3);
                format = format + "km";
                tvDistance.setText(format);
            }
        }

        //关照强度 和 日期
        Map<String, Double> moonIllumination = sunCalc2.getMoonIllumination(date1);
        Double fraction = moonIllumination.get("fraction");
        if (fraction != null) {
            Log.e(TAG, "fraction: " + fraction);
            //转化为百分比(保留1位小数)
            double format = Math.round(fraction * 1000) / 10.0;
            Log.e(TAG, "关照: " + format + "%");
            String fc = format + "%";
            tvFraction.setText(fc);
        }

        Double phase = moonIllumination.get("phase");
        if (phase != null) {
            // The phase is multiplied by 29.5305882 days and rounded to one decimal: 0.5 gives
            // 147.65, which rounds to 148, so the text is "14.8days".
            double format = Math.round(phase * 29.5305882 * 10) / 10.0;
            Log.e(TAG, "日期: " + format);
            String fc = format + "days";
            tvPhase.setText(fc);
        }
    }
}
