/*
 * Holds one alarm record with text fields, a location and a type code, and derives two things from
 * that code: a three-character level suffix and a localized category name. getYJLevel and
 * getYjLevelName read the same type field but apply different length rules, so a type of three to
 * eight characters can yield a level yet no name. No other state is shared, and the setters do no
 * validation.
 */
package com.fenvirio.model;

import android.content.Context;
import android.text.TextUtils;

import com.selralix.R;

public class AlarmResponse {
    private String id;

    private String headline;

    private String effective;

    private String description;

    /**
     * Parsed by the two getters at the end of the class; typeName is stored separately and is
     * never derived from type here.
     */
    private String type;
    private String typeName;
    private double longitude;
    private double latitude;
    private String title;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Three-character codes with the same shape as the suffix getYJLevel returns; nothing in this
     * class compares against them.
     */
    public static String YJ_LEVEL_1 = "001";
    public static String YJ_LEVEL_2 = "002";
    public static String YJ_LEVEL_3 = "003";
    public static String YJ_LEVEL_4 = "004";

    /**
     * Accepts only types of three to nine characters and returns their last three: "ab003" gives
     * "003". Null, empty, shorter than three, or longer than nine-character types give "".
     */
    public String getYJLevel() {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        int length = type.length();
        if (length > 9 || length < 3) {
            return "";
        }
        return type.substring(length - 3, length);
    }
    /**
     * Returns a localized category name from the first five characters of a type that is exactly
     * nine characters long; for "p0001abcd" the prefix p0001 selects text_tf_typhoon_5. Null,
     * empty or other-length types, and any unlisted prefix, return "".
     */
    public String getYjLevelName(Context context) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        int length = type.length();
        if (length != 9) {
            return "";
        }
        // Only characters 0 to 4 count here; the three-character suffix that getYJLevel returns
        // plays no part in the name.
        String prefix = type.substring(0, 5);
        // Matching is exact and case-sensitive, so P0001 falls to the default. Two pairs share a
        // string: p0039 and p0043 both give text_heavy_pollution, and p0030 and p0044 both give
        // text_forest_fire.
        switch (prefix){
            // p0000 is a listed prefix and maps to the general warnings text, not to the empty
            // default.
            case "p0000":
                return context.getString(R.string.text_warnings);
            case "p0001":
                return context.getString(R.string.text_tf_typhoon_5);
            case "p0002":
                return context.getString(R.string.public_Weather_HardRain);
            case "p0003":
                return context.getString(R.string.text_high_temperature);
            case "p0004":
                return context.getString(R.string.text_cold_wave);
            case "p0005":
                return context.getString(R.string.text_dense_fog);
            case "p0006":
                return context.getString(R.string.public_Weather_HardSnow);
            case "p0007":
                return context.getString(R.string.public_Weather_EightLevel);
            case "p0008":
                return context.getString(R.string.text_sand_storm);
            case "p0009":
                return context.getString(R.string.text_hail);
            case "p0010":
                return context.getString(R.string.text_drought);
            case "p0011":
                return context.getString(R.string.text_icy_road);
            case "p0012":
                return context.getString(R.string.text_thunder);
            case "p0013":
                return context.getString(R.string.text_frost);
            case "p0014":
                return context.getString(R.string.text_haze);
            case "p0015":
                return context.getString(R.string.text_thunderstorms_strong_winds);
            case "p0016":
                return context.getString(R.string.text_snowstorm);
            case "p0017":
                return context.getString(R.string.text_severe_cold);
            case "p0018":
                return context.getString(R.string.text_low_temperature);
            case "p0019":
                return context.getString(R.string.text_low_temperature_freezing_damage);
            case "p0020":
                return context.getString(R.string.text_low_waterlogging);
            case "p0021":
                return context.getString(R.string.text_geologic_hazard);
            case "p0022":
                return context.getString(R.string.public_Weather_HeavySnow);
            case "p0023":
                return context.getString(R.string.text_cold);
            case "p0024":
                return context.getString(R.string.text_mountain_flood_disasters);
            case "p0025":
                return context.getString(R.string.text_dry_hot_air);
            case "p0026":
                return context.getString(R.string.text_strong_convection);
            case "p0027":
                return context.getString(R.string.text_strong_cooling);
            case "p0028":
                return context.getString(R.string.text_heavy_rainfall);
            case "p0029":
                return context.getString(R.string.text_continuous_low_temperature);
            case "p0030":
                return context.getString(R.string.text_forest_fire);
            case "p0031":
                return context.getString(R.string.text_sand_dust);
            case "p0032":
                return context.getString(R.string.text_debris_flow);
            case "p0033":
                return context.getString(R.string.text_dHeavy_fog_at_sea);
            case "p0034":
                return context.getString(R.string.text_strong_winds_at_sea);
            case "p0035":
                return context.getString(R.string.text_landslide);
            case "p0036":
                return context.getString(R.string.text_air_pollution);
            case "p0037":
                return context.getString(R.string.text_grassland_fire_insurance);
            case "p0038":
                return context.getString(R.string.text_road_snow_accumulation);
            case "p0039":
                return context.getString(R.string.text_heavy_pollution);
            case "p0040":
                return context.getString(R.string.text_cooling);
            case "p0041":
                return context.getString(R.string.text_thunderstorm);
            case "p0042":
                return context.getString(R.string.text_thunderstorms_and_strong_winds);
            case "p0043":
                return context.getString(R.string.text_heavy_pollution);
            case "p0044":
                return context.getString(R.string.text_forest_fire);
            default:
                return "";
        }
    }
}
