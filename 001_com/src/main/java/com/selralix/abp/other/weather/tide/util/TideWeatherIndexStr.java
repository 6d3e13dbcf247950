package com.selralix.abp.other.weather.tide.util;

import com.selralix.R;
import com.selralix.util.StringUtils;

public class TideWeatherIndexStr {

    /**
     * Maps a fishing level to a localized label, and levels 5 and 6 share one string. A null level
     * throws NullPointerException at the enum switch.
     */
    public static String getFishingLevelStr2(TideWeatherEnum.TW_FishingLevel level) {
        int resId = 0;
        switch (level) {
            case TW_FishingLevel1:
                resId = R.string.Weather_Details_Terrible; // bad
                break;
            case TW_FishingLevel2:
                resId = R.string.Weather_Details_Poor; // poor
                break;
            case TW_FishingLevel3:
                resId = R.string.public_General_Common; // common
                break;
            case TW_FishingLevel4:
                resId= R.string.Weather_Details_StillGood;
                break;
            case TW_FishingLevel5:
                resId = R.string.Weather_Details_Perfect; // perfect
                break;
            case TW_FishingLevel6:
                resId= R.string.Weather_Details_Perfect;
                break;
        }
        // resId stays 0 when no case matched, since real resource ids are nonzero.
        if (resId > 0) {
            return StringUtils.getString(resId);
        } else {
            return "N/A";
        }
    }

    /** Label of a swimming level: 1 terrible to 5 excellent; "N/A" when there is none. */
    public static String getSwimStr(TideWeatherEnum.TW_SwimmingLevel level) {
        int[] res = {0, R.string.Weather_Details_Terrible, R.string.Weather_Details_Poor, R.string.public_General_Common,
                R.string.Weather_Details_Good, R.string.Weather_Details_Excellent};
        return label(res, level.ordinal());
    }

    /** Label of a surfing level (ordinal of TW_SurfingLevel): getSurfLevel gives 3 to the best conditions. */
    public static String getSurfingStr(int level) {
        int[] res = {0, R.string.Weather_Details_Poor, R.string.public_General_Common, R.string.Weather_Details_Good};
        return label(res, level);
    }

    /** Label of a diving level (ordinal of TW_DivingLevel): getDiveLe gives 1 to the best conditions. */
    public static String getDiveLeStr(int level) {
        int[] res = {0, R.string.Weather_Details_Good, R.string.public_General_Common, R.string.Weather_Details_Poor};
        return label(res, level);
    }

    /** Label of a UV index, by TideWeatherUtil.getUVlevel (1 weak to 5 extreme). */
    public static String getUVlevelStr(float value) {
        int[] res = {0, R.string.tide_uv_level1, R.string.tide_uv_level2, R.string.tide_uv_level3,
                R.string.tide_uv_level4, R.string.tide_uv_level5};
        return label(res, TideWeatherUtil.getUVlevel(value));
    }

    /** Label of an AQI value, by TideWeatherUtil.getAqilevel (1 excellent to 6 severe). */
    public static String getAqilevelStr(int value) {
        int[] res = {0, R.string.Weather_Weather_Excellent, R.string.Weather_Weather_AllRight,
                R.string.Weather_Weather_MildContamination, R.string.Weather_Weather_MiddleLevelPollution,
                R.string.Weather_Weather_SeriousContamination, R.string.Weather_Weather_SevereContamination};
        return label(res, TideWeatherUtil.getAqilevel(value));
    }

    private static String label(int[] res, int index) {
        return index > 0 && index < res.length ? StringUtils.getString(res[index]) : "N/A";
    }
}
