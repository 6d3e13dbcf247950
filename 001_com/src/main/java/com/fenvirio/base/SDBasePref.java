/*
 * Static store over one private SharedPreferences file, holding display settings and location
 * choices such as the chart tab, unit config, city, province, coordinate format, position type and
 * status bar height. init must run first with the application and the file name. Every method
 * except the two hour-chart-tab ones reads the stored application, so they throw a
 * NullPointerException before init. Writes use apply, which updates memory at once and saves to
 * disk in the background.
 */
package com.fenvirio.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SDBasePref {

    /**
     * File name used by every method; init replaces it.
     */
    private static String SD_BASE_PREF = "SDBasePref";

    private static Application mMyApp;

    private static Context getContext() {
        return mMyApp;
    }



    /**
     * Call once at startup before any other method; calling again with another name moves every
     * later read and write to that file.
     */
    public static void init(Application application,String sdBasePref) {
        mMyApp = application;
        SD_BASE_PREF=sdBasePref;
    }

    /**
     * Uses the caller's context rather than the stored application, so it works before init, but
     * it still uses the current file name.
     */
    public static void putHourChartTabType(Context context, int type) {
        SharedPreferences preferences = context.getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("HourChartTabType", type);
        edit.apply();
    }

    public static int getHourChartTabType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        // Defaults to tab 0 when nothing is stored.
        return preferences.getInt("HourChartTabType", SDBaseConstant.WEATHER_TAB_TYPE_0);
    }





    public static String getUnitsConfig() {
        SharedPreferences preferences=getContext().getSharedPreferences(SD_BASE_PREF,Context.MODE_PRIVATE);
        // Returns an empty string when no unit config has been saved.
        return preferences.getString("UnitsConfig","");
    }


    public static void setUnitsConfig(String unitsConfig) {
        SharedPreferences preferences=getContext().getSharedPreferences(SD_BASE_PREF,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString("UnitsConfig",unitsConfig);
        editor.apply();
    }

    public static void setMyHasc(String hasc) {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("MyHasc", hasc);
        editor.apply();
    }


    public static void setCurCity(String cityName) {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("curCity", cityName);
        editor.apply();
    }

    public static String getCurCity() {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        // Returns an empty string when no city is stored.
        return preferences.getString("curCity", "");
    }


    public static void setCurProvince(String province) {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CurProvince", province);
        editor.apply();
    }

    public static String getCurProvince() {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        return preferences.getString("CurProvince", "");
    }


    public static void setCoordinateUnit(String units) {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Coordinate", units);
        editor.apply();
    }


    public static String getCoordinateUnit() {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        // Defaults to "DMS" when no format is stored.
        return preferences.getString("Coordinate", "DMS");
    }


    ///存储经纬度选择的哪个位置的数据lat和lng
    public static void setLatLngPositionType(int type) {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("LatLngPositionType", type);
        editor.apply();
    }

    public static int getLatLngPositionType() {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        // Defaults to 0 when no position type is stored.
        return preferences.getInt("LatLngPositionType", 0);
    }


    /**
     * SDBaseActivity's insets listener calls this with the top inset in pixels on each inset
     * change.
     */
    public static void setStatusHeight(int height) {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("statusHeight", height);
        editor.apply();
    }

    public static int getStatusHeight() {
        SharedPreferences preferences = getContext().getSharedPreferences(SD_BASE_PREF, Context.MODE_PRIVATE);
        // Falls back to 80 until the first inset pass has stored a real height.
        return preferences.getInt("statusHeight", 80);
    }

}
