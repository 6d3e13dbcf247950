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
}
