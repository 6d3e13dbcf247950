/*
 * Holds three public string arrays of localized labels for a catch spot's type, its water quality
 * and its bottom material, each addressed by position.
 */
package com.selralix.abp.other.weather.util;

import com.selralix.R;
import com.selralix.util.StringUtils;

public class CatchDetailsUtil {

    /**
     * All three arrays are filled by the class's static initializer on first use, so each label is
     * resolved once at that point. The arrays are public and not final, so any caller can replace
     * or change them.
     */
    public static String[] TYPES = {StringUtils.getString(R.string.public_LocationSelect_City),
            StringUtils.getString(R.string.public_General_Lslands),
            StringUtils.getString(R.string.public_General_Lake),
            StringUtils.getString(R.string.SpotHome_Search_Port),
            StringUtils.getString(R.string.public_Catch_Pond),
            StringUtils.getString(R.string.public_Catch_Brook),
            StringUtils.getString(R.string.public_Catch_River),
            StringUtils.getString(R.string.public_Catch_Beach),
            StringUtils.getString(R.string.public_Catch_Wharf),
            StringUtils.getString(R.string.public_Catch_Groyne),
            StringUtils.getString(R.string.public_Catch_Marineland),
            StringUtils.getString(R.string.public_Catch_OuterReefs),
            StringUtils.getString(R.string.public_Catch_Wreck),
            StringUtils.getString(R.string.public_Catch_OilWell)};

    /**
     * Positions stand for labels, so reordering entries changes what a stored index shows. The
     * last entry here and in BOTTOM_MATERIAL is the same unknown label.
     */
    public static String[] WATER_QUALITY = {StringUtils.getString(R.string.Weather_Details_Excellent),
            StringUtils.getString(R.string.Weather_Details_Good),
            StringUtils.getString(R.string.Membership_VIPDescription_Ordinary),
            StringUtils.getString(R.string.public_General_Pollute),
            StringUtils.getString(R.string.public_General_SeverPolluted),
            StringUtils.getString(R.string.Place_Statistics_Unknown)};

    public static String[] BOTTOM_MATERIAL = {StringUtils.getString(R.string.public_General_SandButtom),
            StringUtils.getString(R.string.public_General_BudButtom),
            StringUtils.getString(R.string.Weather_Details_RockBottom),
            StringUtils.getString(R.string.public_General_Grass),
            StringUtils.getString(R.string.Weather_Details_CoralReefs),
            StringUtils.getString(R.string.Place_Statistics_Unknown)};

}
