/*
 * Scores wind direction for the fishing index. A bearing in degrees is placed in one of eight
 * compass sectors, and the inherited options map's score for that sector key is multiplied by the
 * inherited weight and divided by 100. getWindStr turns the same sector keys into localized
 * labels.
 */
package com.fenvirio.model;

import android.content.Context;

import com.selralix.R;

import java.io.Serializable;
import java.util.Objects;

public class YQWDirConfigModel extends YQFishingIndexModel implements Serializable {

    /**
     * Example: windDeg 90 falls in E, so with options E=60 and weight 20 the result is 60 * 20 /
     * 100 = 12.
     */
    public float getResult(double windDeg){
        float result;
        // With no per-direction options, every bearing scores the full weight.
        if (options == null || options.isEmpty()){
            result = 100 * weight;
        } else {
            float optionScore;
            // Each sector spans 45 degrees centred on its compass point, and a key missing from
            // options scores 100.
            if (windDeg >= 67.5 && windDeg < 112.5) {
                optionScore = Objects.requireNonNullElse(options.get("E"), 100);
            } else if (windDeg >= 112.5 && windDeg < 157.5) {
                optionScore = Objects.requireNonNullElse(options.get("SE"), 100);
            } else if (windDeg >= 157.5 && windDeg < 202.5) {
                optionScore = Objects.requireNonNullElse(options.get("S"), 100);
            } else if (windDeg >= 202.5 && windDeg < 247.5) {
                optionScore = Objects.requireNonNullElse(options.get("SW"), 100);
            } else if (windDeg >= 247.5 && windDeg < 292.5) {
                optionScore = Objects.requireNonNullElse(options.get("W"), 100);
            } else if (windDeg >= 292.5 && windDeg < 337.5) {
                optionScore = Objects.requireNonNullElse(options.get("NW"), 100);
            } else if (windDeg >= 337.5 || windDeg < 22.5) {
                optionScore = Objects.requireNonNullElse(options.get("N"), 100);
            } else if (windDeg >= 22.5) {
                optionScore = Objects.requireNonNullElse(options.get("NE"), 100);
            } else {
                optionScore = 100;
            }
            result = optionScore * weight;
        }
        return result / 100;
    }

    /**
     * Keys match those read in getResult; null or any other string gives an empty string.
     */
    public static String getWindStr(Context activity, String dir){
        if ("E".equals(dir)){
            return activity.getString(R.string.public_Weather_WindE);
        }else if ("SE".equals(dir)){
            return activity.getString(R.string.public_Weather_WindSE);
        }else if ("S".equals(dir)){
            return activity.getString(R.string.public_Weather_WindS);
        }else if ("SW".equals(dir)){
            return activity.getString(R.string.public_Weather_WindSW);
        }else if ("W".equals(dir)){
            return activity.getString(R.string.public_Weather_WindW);
        }else if ("NW".equals(dir)){
            return activity.getString(R.string.public_Weather_WindNW);
        }else if ("N".equals(dir)){
            return activity.getString(R.string.public_Weather_WindN);
        }else if ("NE".equals(dir)){
            return activity.getString(R.string.public_Weather_WindNE);
        }
        return "";
    }
}
