/*
 * Wraps one row of a multi-type list: the row kind, a list of WeatherInfo and a TidesViewData. The
 * adapter reads the row kind through getItemType and can then read the data for that row.
 */
package com.selralix.abp.other.weather.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesViewData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;

import java.util.List;

public class TideMultipleItem implements MultiItemEntity {
    TideItemView itemView;
    List<WeatherInfo> weatherInfoList;
    TidesViewData tidesData;

    public TideMultipleItem(TideItemView itemView, List<WeatherInfo> weatherInfoList, TidesViewData tidesData) {
        this.itemView = itemView;
        this.weatherInfoList = weatherInfoList;
        this.tidesData = tidesData;
    }

    /**
     * Leaves itemView null, so setItemView must be called before getItemType, or getItemType
     * throws a NullPointerException.
     */
    public TideMultipleItem(List<WeatherInfo> weatherInfoList, TidesViewData tidesData) {
        this.weatherInfoList = weatherInfoList;
        this.tidesData = tidesData;
    }

    public List<WeatherInfo> getWeatherInfoList() {
        return weatherInfoList;
    }

    public void setWeatherInfoList(List<WeatherInfo> weatherInfoList) {
        this.weatherInfoList = weatherInfoList;
    }

    public TidesViewData getTidesData() {
        return tidesData;
    }

    public void setTidesData(TidesViewData tidesData) {
        this.tidesData = tidesData;
    }

    @Override
    public int getItemType() {
        // The view type is the enum ordinal: WeatherInfo 0, WeatherWeek 1, WaterTemperature 2,
        // Movement 3. Reordering or inserting constants changes these numbers for every row.
        return itemView.ordinal();
    }

    public TideItemView getItemView() {
        return itemView;
    }

    public void setItemView(TideItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * The declaration order fixes the integer view types that getItemType returns, so any layout
     * registered per type depends on this order.
     */
    public enum TideItemView {
        WeatherInfo,
        WeatherWeek,
        WaterTemperature,//水温
        Movement;//活动指数
    }
}
