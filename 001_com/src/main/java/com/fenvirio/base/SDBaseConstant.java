/*
 * Shared constants: integer codes for the hourly chart's weather tabs, and string values such as
 * "10m" for the wind tabs.
 */
package com.fenvirio.base;

public class SDBaseConstant {

    /**
     * Tab 0 is also what SDBasePref.getHourChartTabType returns when nothing is stored.
     */
    public static final int WEATHER_TAB_TYPE_0=0;

    public static final int WEATHER_TAB_TYPE_1=1;
    public static final int WEATHER_TAB_TYPE_2=2;
    public static final int WEATHER_TAB_TYPE_3=3;
    public static final int WEATHER_TAB_TYPE_4=4;
    public static final int WEATHER_TAB_TYPE_5=5;
    public static final int WEATHER_TAB_TYPE_6=6;

    //风tab类型
    public static final String WEATHER_WIND_TAB_TYPE_10="10m";
    public static final String WEATHER_WIND_TAB_TYPE_20="20m";
    public static final String WEATHER_WIND_TAB_TYPE_30="30m";
    public static final String WEATHER_WIND_TAB_TYPE_50="50m";
    public static final String WEATHER_WIND_TAB_TYPE_80="80m";
    public static final String WEATHER_WIND_TAB_TYPE_40="40m";
    public static final String WEATHER_WIND_TAB_TYPE_100="100m";
    public static final String WEATHER_WIND_TAB_TYPE_200="200m";

    
}
