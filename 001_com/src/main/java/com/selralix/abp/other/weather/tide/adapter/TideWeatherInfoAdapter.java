/*
 * Binds WeatherShow items to tide_weather_info_item rows. It sets the icon view from the item's
 * getIcon value, which is used as a drawable resource id, and fills the name and content text
 * views.
 */
package com.selralix.abp.other.weather.tide.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.model.WeatherShow;

import java.util.List;

public class TideWeatherInfoAdapter extends BaseQuickAdapter<WeatherShow, BaseViewHolder> {

    public final static String TAG="PullToRefreshAdapter";


    public TideWeatherInfoAdapter(List<WeatherShow> data) {
        super(R.layout.tide_weather_info_item, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final WeatherShow s) {
        helper.setImageResource(R.id.icon, s.getIcon());
        helper.setText(R.id.name, s.getName());
        helper.setText(R.id.content, s.getContent());
    }


}
