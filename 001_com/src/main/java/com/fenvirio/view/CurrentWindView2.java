/*
 * Shows wind like a plain wind view but from the wdir direction. It adds an arrow rotated to that
 * direction and the direction in degrees. Wind speed and gust keep one decimal and have no space
 * before the unit.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.model.Units;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.model.WindWavesModel;

/**
 * 风力风向(旋转)
 */
public class CurrentWindView2 extends LinearLayout {

    private TextView windd;
    private TextView windspeed;
    private TextView windlevel;
    private TextView gust;
    private ImageView ivRotation;
    private TextView tvDirNum;

    public CurrentWindView2(Context context) {
        super(context);
        initView(context);
    }

    public CurrentWindView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates into this view and keeps the text views and the arrow image that setData updates.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_current_wind, this, true);
        windd = view.findViewById(R.id.windd);
        windspeed = view.findViewById(R.id.windspeed);
        windlevel = view.findViewById(R.id.windlevel);
        gust = view.findViewById(R.id.gust);
        ivRotation = view.findViewById(R.id.ivRotation);
        tvDirNum = view.findViewById(R.id.tvDirNum);
    }

    public void setData(final WindWavesModel windWaves) {
        double dir = windWaves.getWdir();
        String dirStr = WeatherUtils.getWindDirectionStr2(getContext(), dir);
        windd.setText(dirStr);
        //转动箭头
        double rotationDegrees = 180.0 + dir;
        ivRotation.setRotation((float) rotationDegrees);
        // Casting to int drops the fraction, so 45.7 shows as "45°".
        String dirdegree = (int) dir + "°";
        tvDirNum.setText(dirdegree);

        //转换为节度
        double knot = windWaves.getWind() / 0.514444;
        // The level comes from the knot value before unit conversion, so it does not depend on the
        // user's display unit.
        int windSpeedLeval = WeatherUtils.getWindSpeed((float) knot).ordinal();
        String level = WeatherUtils.getWindSpeedStr2(getContext(), windSpeedLeval);
        windlevel.setText(level);
        Units units = UnitsUtil.getUnitsInstance();
        final String windUnit = units.getWindSpeed();
        final String windUnitStr = UnitsUtil.getWindSpeedStr(windUnit);
        knot = UnitsUtil.getWindSpeedFromUnit(knot, windUnit);
        // One decimal is kept, so 12.46 shows as 12.5 with the unit string appended directly.
        float speed = Math.round(knot * 10.0) / 10.0F;
        double gusts = UnitsUtil.getWindSpeedFromUnit(windWaves.getGust() / 0.514444, windUnit);//阵风sgust
        float gustSpeed = Math.round(gusts * 10.0) / 10.0F;
        String windSpeed = speed + windUnitStr;
        String gustSpeedStr = gustSpeed + windUnitStr;
        windspeed.setText(windSpeed);
        gust.setText(gustSpeedStr);
    }
}
