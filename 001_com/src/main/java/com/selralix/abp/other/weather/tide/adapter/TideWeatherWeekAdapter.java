/*
 * Binds one WeatherListShow to each row of a week weather list. Each row shows the date text and a
 * weather icon loaded through DisplayImage when an image string exists. It also shows one
 * temperature, converted with UnitsUtil and followed by its unit, the wind text, and a waves line
 * shown only for tide entries.
 */
package com.selralix.abp.other.weather.tide.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.model.WeatherListShow;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;

import java.util.List;

/**
 *  潮汐
 */

public class TideWeatherWeekAdapter extends BaseQuickAdapter<WeatherListShow, BaseViewHolder> {
    public static final String TAG = "PullToRefreshAdapter";


    public TideWeatherWeekAdapter(List<WeatherListShow> data) {
        super(R.layout.tide_weather_week_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WeatherListShow item) {
        /**
         * 星期
         */
        holder.setText(R.id.week,item.getDate());
        /**
         * 天气
         */
        SimpleDraweeView icon= (SimpleDraweeView) holder.getView(R.id.icon);
        // With no image string the icon view is cleared.
        if(!StringUtils.isStringNull(item.getImageStr()))//图片
            DisplayImage.getInstance().showWeatherNewsLeftTide(icon,item.getImageStr());
        else
            icon.setController(null);
        /**
         * 温度
         */
        String temper= UnitsUtil.getInstance().getTemperature(""+item.getTemperature())+UnitsUtil.getInstance().getTemperatureUnit();
        holder.setText(R.id.temperatureH,temper);
        // Each row shows a single temperature, so the low-temperature field stays hidden.
        holder.setVisible(R.id.temperatureL,false);
        /**
         * 风向
         */
        holder.setText(R.id.humidity,item.getWind());

        // Rows are recycled, so the tide view is hidden for non-tide items; otherwise a reused row
        // could keep an earlier item's waves text.
        if(item.isTide()){
            holder.setText(R.id.tide,item.getWaves());
            holder.setVisible(R.id.tide,true);
        }else {
            holder.setVisible(R.id.tide,false);
        }
    }
}
