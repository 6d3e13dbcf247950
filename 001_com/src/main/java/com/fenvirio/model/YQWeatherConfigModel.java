/*
 * Scores the weather condition for the fishing index. Each WeatherState constant is matched to a
 * text key, and the inherited options map's score for that key is multiplied by the inherited
 * weight and divided by 100. getWeatherNameFromTag maps the same keys to localized names, so
 * option keys and display labels share one vocabulary.
 */
package com.fenvirio.model;

import android.content.Context;

import com.selralix.R;
import com.fenvirio.model.enumm.WeatherState;

import java.io.Serializable;
import java.util.Objects;

public class YQWeatherConfigModel extends YQFishingIndexModel implements Serializable {

    /**
     * Example: TW_WeatherStateLightRain reads the LightRain option; with LightRain=50 and weight
     * 30 the result is 50 * 30 / 100 = 15, and with LightRain absent it is 100 * 30 / 100 = 30.
     */
    public float getResult(WeatherState weatherCode){
        float result;
        // No per-condition options means every condition earns the full weight.
        if (options == null || options.isEmpty()){
            result = 100 * weight;
        } else {
            float optionScore;
            // Constants are compared by identity, and each key is the constant name without the
            // TW_WeatherState prefix. A new enum constant needs its own branch here, or it falls
            // into the default score of 100.
            if (weatherCode == WeatherState.TW_WeatherStateSunny) {
                optionScore = Objects.requireNonNullElse(options.get("Sunny"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateCloudy) {
                optionScore = Objects.requireNonNullElse(options.get("Cloudy"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStatePartlyCloudy) {
                optionScore = Objects.requireNonNullElse(options.get("PartlyCloudy"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateOvercast) {
                optionScore = Objects.requireNonNullElse(options.get("Overcast"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateLightRain) {
                optionScore = Objects.requireNonNullElse(options.get("LightRain"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateModerateRain) {
                optionScore = Objects.requireNonNullElse(options.get("ModerateRain"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateHeavyRain) {
                optionScore = Objects.requireNonNullElse(options.get("HeavyRain"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateHardRain) {
                optionScore = Objects.requireNonNullElse(options.get("HardRain"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateShower) {
                optionScore = Objects.requireNonNullElse(options.get("Shower"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateLightSnow) {
                optionScore = Objects.requireNonNullElse(options.get("LightSnow"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateModerateSnow) {
                optionScore = Objects.requireNonNullElse(options.get("ModerateSnow"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateHeavySnow) {
                optionScore = Objects.requireNonNullElse(options.get("HeavySnow"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateHardSnow) {
                optionScore = Objects.requireNonNullElse(options.get("HardSnow"), 100);
            } else if (weatherCode == WeatherState.TW_WeatherStateSnowShower) {
                optionScore = Objects.requireNonNullElse(options.get("SnowShower"), 100);
            } else {
                optionScore = 100;
            }
            // The product stays on the 0–100 scale times weight until the final division.
            result = optionScore * weight;
        }
        // Dividing here rather than per branch keeps the empty-options case and the per-condition
        // case on one scale.
        return result / 100;
    }

    /**
     * Accepts the same fourteen keys that getResult reads from options; null or any unknown tag
     * gives an empty string.
     */
    public static String getWeatherNameFromTag(Context activity, String tag){
        if ("Sunny".equals(tag)){
            return activity.getString(R.string.public_Weather_Sunny);
        }else if ("Cloudy".equals(tag)){
            return activity.getString(R.string.public_Weather_Cloudy);
        }else if ("PartlyCloudy".equals(tag)){
            return activity.getString(R.string.public_Weather_PartlyCloudy);
        }else if ("Overcast".equals(tag)){
            return activity.getString(R.string.public_Weather_Overcast);
        }else if ("LightRain".equals(tag)){
            return activity.getString(R.string.public_Weather_LightRain);
        }else if ("ModerateRain".equals(tag)){
            return activity.getString(R.string.public_Weather_ModerateRain);
        }else if ("HeavyRain".equals(tag)){
            return activity.getString(R.string.public_Weather_HeavyRain);
        }else if ("HardRain".equals(tag)){
            return activity.getString(R.string.public_Weather_HardRain);
        }else if ("Shower".equals(tag)){
            return activity.getString(R.string.public_Weather_Shower);
        }else if ("LightSnow".equals(tag)){
            return activity.getString(R.string.public_Weather_LightSnow);
        }else if ("ModerateSnow".equals(tag)){
            return activity.getString(R.string.public_Weather_ModerateSnow);
        }else if ("HeavySnow".equals(tag)){
            return activity.getString(R.string.public_Weather_HeavySnow);
        }else if ("HardSnow".equals(tag)){
            return activity.getString(R.string.public_Weather_HardSnow);
        }else if ("SnowShower".equals(tag)){
            return activity.getString(R.string.public_Weather_SnowShower);
        }
        return "";
    }
}
