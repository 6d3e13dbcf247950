/*
 * Shows wind direction text, wind-scale level, wind speed and gust in whole numbers for a
 * WindWavesModel. It takes the direction from dirpw. Speeds are turned into knots first so the
 * level can be found, then converted into the user's wind-speed unit for display.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.model.Units;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.model.WindWavesModel;

/**
 * 风力风向
 */
public class CurrentWindView extends LinearLayout {

    private TextView windd;
    private TextView windspeed;
    private TextView windlevel;
    private TextView gust;

    public CurrentWindView(Context context) {
        super(context);
        initView(context);
    }

    public CurrentWindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates into this view and keeps the four text views setData writes to.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_curwindview, this, true);
        windd = view.findViewById(R.id.windd);
        windspeed = view.findViewById(R.id.windspeed);
        windlevel = view.findViewById(R.id.windlevel);
        gust = view.findViewById(R.id.gust);
    }

    public void setData(final WindWavesModel windWaves) {
        double dir = windWaves.getDirpw();
        String dirStr = WeatherUtils.getWindDirectionStr2(getContext(), dir);
        windd.setText(dirStr);
        //转换为节度
        double knot = windWaves.getWind() / 0.514444;
        // The ordinal of the returned value is the index used to pick the level text, so the level
        // always comes from knots whatever the display unit.
        int windSpeedLeval = WeatherUtils.getWindSpeed((float) knot).ordinal();
        String level = WeatherUtils.getWindSpeedStr2(getContext(), windSpeedLeval);
        windlevel.setText(level);
        Units units = UnitsUtil.getUnitsInstance();
        final String windUnit = units.getWindSpeed();
        final String windUnitStr = UnitsUtil.getWindSpeedStr(windUnit);
        knot = UnitsUtil.getWindSpeedFromUnit(knot, windUnit);
        // The gust value goes through the same knot and unit conversion as the wind.
        double gusts = UnitsUtil.getWindSpeedFromUnit(windWaves.getGust() / 0.514444, windUnit);//阵风sgust
        // Both values are rounded to whole numbers and joined to the unit with a space, so 12.6
        // shows as "13 " plus the unit.
        long speed = Math.round(knot);
        long gustSpeed = Math.round(gusts);
        String windSpeed = speed + " " + windUnitStr;
        String gustSpeedStr = gustSpeed + " " + windUnitStr;
        windspeed.setText(windSpeed);
        gust.setText(gustSpeedStr);
    }
}
