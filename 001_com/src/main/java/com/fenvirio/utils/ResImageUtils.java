package com.fenvirio.utils;

import com.selralix.R;
import com.fenvirio.base.SDBaseConstant;

public class ResImageUtils {

    /**
     * The icon of an hour-chart tab type (the same icons the tab picker, WeatherHourChartDialog,
     * shows); unknown types get the weather icon of type 0.
     */
    public static int getTabTypeResId(int tabType) {
        switch (tabType) {
            case SDBaseConstant.WEATHER_TAB_TYPE_1:
                return R.drawable.ic_weather_detail_tab_apcp;
            case SDBaseConstant.WEATHER_TAB_TYPE_2:
                return R.drawable.ic_weather_detail_tab_rh;
            case SDBaseConstant.WEATHER_TAB_TYPE_3:
                return R.drawable.ic_weather_detail_tab_wind;
            case SDBaseConstant.WEATHER_TAB_TYPE_4:
                return R.drawable.ic_weather_detail_tab_pre;
            case SDBaseConstant.WEATHER_TAB_TYPE_5:
                return R.drawable.ic_weather_detail_tab_sst;
            case SDBaseConstant.WEATHER_TAB_TYPE_6:
                return R.drawable.ic_weather_detail_tab_lmlt;
            default:
                return R.drawable.ic_weather_detail_tab_weather;
        }
    }
}
