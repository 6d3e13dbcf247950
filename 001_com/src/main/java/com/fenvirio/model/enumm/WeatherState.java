/*
 * Fourteen weather conditions: sun and three cloud levels, four rain intensities plus showers, and
 * four snow intensities plus snow showers. The config models compare by identity and use the name
 * without its TW_WeatherState prefix as the option key.
 */
package com.fenvirio.model.enumm;

public enum WeatherState {
    /**
     * 晴
     * */
    TW_WeatherStateSunny,
    /**
     * 阴
     * */
    TW_WeatherStateOvercast,
    /**
     * 多云
     * */
    TW_WeatherStateCloudy,
    /**
     * 少云
     * */
    TW_WeatherStatePartlyCloudy,
    /**
     * 小雨
     * */
    TW_WeatherStateLightRain,
    /**
     * 中雨
     * */
    TW_WeatherStateModerateRain,
    /**
     * 大雨
     * */
    TW_WeatherStateHeavyRain,
    /**
     * 特大雨
     * */
    TW_WeatherStateHardRain,
    /**
     * 阵雨
     * */
    TW_WeatherStateShower,
    /**
     * 小雪
     * */
    TW_WeatherStateLightSnow,
    /**
     * 中雪
     * */
    TW_WeatherStateModerateSnow,
    /**
     * 大雪
     * */
    TW_WeatherStateHeavySnow,
    /**
     * 特大雪
     * */
    TW_WeatherStateHardSnow,
    /**
     * 阵雪
     * */
    TW_WeatherStateSnowShower,
}
