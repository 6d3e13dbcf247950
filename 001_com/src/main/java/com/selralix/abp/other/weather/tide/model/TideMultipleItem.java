/*
 * Wraps the weather list and tide data as one row of a multi-type list adapter. getItemType
 * returns the ordinal of itemView, so the adapter chooses a layout by row kind. The two-argument
 * constructor leaves itemView null, so setItemView must be called before the adapter asks for the
 * item type.
 */
package com.selralix.abp.other.weather.tide.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesViewData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;

import java.util.List;

public class TideMultipleItem implements MultiItemEntity {

    /**
     * The declaration order of these constants is the type number the adapter sees, so reordering
     * or inserting constants changes which layout each row gets.
     */
    public enum TideItemView
    {
        WeatherInfo, WeatherWeek,WaterTemperature,Movement
    }

    TideItemView itemView;
    List<WeatherInfo> weatherInfoList;
    TidesViewData tidesData;



    public TideMultipleItem(TideItemView itemView,List<WeatherInfo> weatherInfoList,TidesViewData tidesData){
        this.itemView=itemView;
        this.weatherInfoList=weatherInfoList;
        this.tidesData=tidesData;
    }

    /**
     * itemView stays null here and getItemType dereferences it.
     */
    public TideMultipleItem(List<WeatherInfo> weatherInfoList,TidesViewData tidesData){
        this.weatherInfoList=weatherInfoList;
        this.tidesData=tidesData;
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
        // For example, WaterTemperature gives 2 and Movement gives 3.
        return itemView.ordinal();
    }

    public TideMultipleItem.TideItemView getItemView() {
        return itemView;
    }

    public void setItemView(TideMultipleItem.TideItemView itemView) {
        this.itemView = itemView;
    }
}
