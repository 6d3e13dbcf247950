/*
 * Turns raw marine and weather readings into levels, enum values, localized labels and image or
 * drawable names for the tide screens. Many methods are threshold ladders on one number:
 * temperature, wave height, wind bearing, AQI or UV. Others pass through to WeatherUtils, some
 * with the shared Global.CONTEXT, or chain each other. For example, getWindSpeedStr(float) goes
 * from speed to WindLevel to ordinal to a string id from initSpend, and getWeatherBg builds on
 * getWeatherImage. getWeatherStateDaily has its own multi-input rule, and getWeatherImageDaily
 * feeds its result to WeatherUtils. The class has no fields.
 */
package com.selralix.abp.other.weather.tide.util;

import android.content.Context;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.fenvirio.model.enumm.WindLevel;
import com.fenvirio.model.enumm.WeatherState;
import com.fenvirio.utils.WeatherUtils;

import java.util.HashMap;
import java.util.Map;

public class TideWeatherUtil {

    /**
     * Each band is open below and closed above, so 27 is Warm and 27.1 is Muggy. NaN fails every
     * test and falls through to Scorch.
     */
    public static TideWeatherEnum.TemperatureLevel getTemperatureLevel(float temp) {
        if(temp <= -10.0f) {
            return TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelSevereCold;
        } else if((temp>-10.0f) && (temp<=0)) {
            return TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelCold;
        } else if((temp>0) && (temp<=10)) {
            return TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelCool;
        } else if((temp>10) && (temp<=27)) {
            return TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelWarm;
        } else if ((temp>27) && (temp<=35)) {
            return TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelMuggy;
        } else if ((temp>35) && (temp<=37)) {
            return TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelHot;
        }else
            return TideWeatherEnum.TemperatureLevel.TW_TemperatureLevelScorch;
    }

    /**
     * Steps from 0.1 upward are closed at their lower edge: 1.25 is Moderate and 1.0 is Slight.
     * Heights at or below -0.5 give None, and the rest of the range up to and including 0 gives
     * Calm. NaN fails every comparison and ends at Phenomenal.
     */
    public static TideWeatherEnum.WaveLevel getWaveLevel(double dWave) {
        if(dWave<=-0.5)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelNone;

        if(dWave<=0)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelCalm;

        if(dWave<0.1)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelLight;

        if(dWave<0.5)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelSmooth;

        if(dWave<1.25)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelSlight;

        if(dWave<2.5)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelModerate;

        if(dWave<4)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelTough;

        if(dWave<6)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelVeryTough;

        if(dWave<9)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelHigh;

        if(dWave<14)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelVeryHigh;

        return TideWeatherEnum.WaveLevel.TW_WaveLevelPhenomenal;
    }

    /**
     * Uses the same thresholds as getWaveLevel, except that the None band and the Calm band share
     * one string. NaN gets the last string.
     */
    public static String getWaveStr(Context context, double dWave) {
        int resId = 0;
        if(dWave<=-0.5)
            resId = R.string.public_Tide_WuLang;

        else if(dWave<=0)
            resId =R.string.public_Tide_WuLang;

         else if(dWave<0.1)
            resId =R.string.public_Tide_WeiLang;

         else if(dWave<0.5)
            resId =R.string.public_Tide_XiaoLang;

         else if(dWave<1.25)
            resId =R.string.public_Tide_QingLang;

         else if(dWave<2.5)
            resId =R.string.public_Tide_ZhongLang;

         else if(dWave<4)
            resId =R.string.public_Tide_DaLang;

         else if(dWave<6)
            resId =R.string.public_Tide_JuLang;

         else if(dWave<9)
            resId =R.string.public_Tide_KuangLang;

        else if(dWave<14)
            resId =R.string.public_Tide_KuangTao;
        else
            resId =R.string.public_Tide_NuTao;

        // Every branch of the chain sets resId, so it is never 0 here.
        return  context.getString(resId);
    }

    /**
     * Uses eight 45-degree sectors centred on the compass points, each closed at its lower edge:
     * 100 is E, 30 is NE, and 350 is N, as is any negative value. Values of 360 or more also land
     * in N. Only NaN fails every test and keeps the initial E.
     */
    public static TideWeatherEnum.WindDirection getWindDirection(double dWindDirection) {
        TideWeatherEnum.WindDirection  wmWindDirection = TideWeatherEnum.WindDirection.TW_Direction_E;
        if(dWindDirection >= 67.5 && dWindDirection < 112.5) {
            wmWindDirection = TideWeatherEnum.WindDirection.TW_Direction_E;
        } else if(dWindDirection>=112.5 && dWindDirection<157.5) {
            wmWindDirection = TideWeatherEnum.WindDirection.TW_Direction_SE;
        } else if(dWindDirection>=157.5 && dWindDirection<202.5) {
            wmWindDirection = TideWeatherEnum.WindDirection.TW_Direction_S;
        } else if(dWindDirection>=202.5 && dWindDirection<247.5) {
            wmWindDirection = TideWeatherEnum.WindDirection.TW_Direction_SW;
        } else if((dWindDirection>=247.5) && (dWindDirection<292.5)) {
            wmWindDirection = TideWeatherEnum.WindDirection.TW_Direction_W;
        } else if((dWindDirection>=292.5 && dWindDirection<337.5)) {
            wmWindDirection = TideWeatherEnum.WindDirection.TW_Direction_NW;
        } else if((dWindDirection>=337.5) ||  (dWindDirection<22.5)) {
            wmWindDirection = TideWeatherEnum.WindDirection.TW_Direction_N;
        } else if((dWindDirection>=22.5) && (dWindDirection<67.5)) {
            wmWindDirection = TideWeatherEnum.WindDirection.TW_Direction_NE;
        }
        return wmWindDirection;
    }

    /**
     * Uses the same sectors as getWindDirection but returns the English letters; NaN keeps "E".
     */
    public static String getDirectionEN(double dWindDirection) {
        String direction = "E";
        if(dWindDirection>=67.5 && dWindDirection < 112.5) {
            direction = "E";
        } else if(dWindDirection>=112.5 && dWindDirection<157.5) {
            direction = "SE";
        } else if(dWindDirection>=157.5 && dWindDirection<202.5) {
            direction = "S";
        } else if(dWindDirection>=202.5 && dWindDirection<247.5) {
             direction = "SW";
        } else if((dWindDirection>=247.5) && (dWindDirection<292.5)) {
            direction = "W";
        } else if((dWindDirection>=292.5 && dWindDirection<337.5)) {
            direction = "NW";
        } else if((dWindDirection>=337.5) ||  (dWindDirection<22.5)) {
            direction = "N";
        } else if((dWindDirection>=22.5) && (dWindDirection<67.5)) {
            direction = "NE";
        }
        return direction;
    }

    public static String getWindSpeedStr(int index) {
        Map<Integer,Integer> map=initSpend();
        // index must be 0 to 12; any other key gives null from the map, and unboxing it into int
        // throws NullPointerException.
        int resId=map.get(index);
        return StringUtils.getString(resId);
    }
    public static Map<Integer,Integer> initSpend(){
        // Builds a new map on each call; keys 0 to 12 map to the string ids for calm and for
        // levels one to twelve.
        Map<Integer, Integer> numberWordMap = new HashMap<>();
        numberWordMap.put(0, R.string.public_Weather_ZeroWind);
        numberWordMap.put(1, R.string.public_Weather_OneLevel);
        numberWordMap.put(2, R.string.public_Weather_TwoLevel);
        numberWordMap.put(3, R.string.public_Weather_ThreeLevel);
        numberWordMap.put(4, R.string.public_Weather_FourLevel);
        numberWordMap.put(5, R.string.public_Weather_FiveLevel);
        numberWordMap.put(6, R.string.public_Weather_SixLevel);
        numberWordMap.put(7, R.string.public_Weather_SevenLevel);
        numberWordMap.put(8, R.string.public_Weather_EightLevel);
        numberWordMap.put(9, R.string.public_Weather_NineLevel);
        numberWordMap.put(10, R.string.public_Weather_TenLevel);
        numberWordMap.put(11, R.string.public_Weather_ElevenLevel);
        numberWordMap.put(12, R.string.public_Weather_TwelveLevel);
        return numberWordMap;
    }


    /**
     * 当前天气
     * @brief  根据公式,获取当前天气
     * @return 返回天气状态
     */
    public static  TideWeatherEnum.WeatherState4 getWeather4(float dCurPrecipitation, float dCurRH, float dCurCloudiness, float dCurTemperature)
    {
        // This starting value is returned for any WeatherUtils state that none of the cases below
        // match.
        TideWeatherEnum.WeatherState4 eWeatherState = TideWeatherEnum.WeatherState4.TW_WeatherStateSunny;

        WeatherState eQWeatherState = WeatherUtils.getWeatherState(dCurPrecipitation,dCurRH,dCurCloudiness,dCurTemperature);

        switch (eQWeatherState)
        {
            // Sunny, cloudy and partly cloudy all collapse to Sunny; the four-state scale keeps
            // only overcast, rain and snow apart.
            case TW_WeatherStateSunny: // 晴天
            case TW_WeatherStateCloudy: // 多云
            case TW_WeatherStatePartlyCloudy: // 少云
                eWeatherState = TideWeatherEnum.WeatherState4.TW_WeatherStateSunny;
                break;
            case TW_WeatherStateOvercast:
                eWeatherState = TideWeatherEnum.WeatherState4.TW_WeatherStateOvercast;
                break;
            case TW_WeatherStateLightRain: // 小雨
            case TW_WeatherStateModerateRain: // 中雨
            case TW_WeatherStateHeavyRain: // 大雨
            case TW_WeatherStateHardRain: // 暴雨
            case TW_WeatherStateShower: // 阵雨
                eWeatherState = TideWeatherEnum.WeatherState4.TW_WeatherStateRain;
                break;
            case TW_WeatherStateLightSnow: // 小雪
            case TW_WeatherStateModerateSnow: // 中雪
            case TW_WeatherStateHeavySnow: // 大雪
            case TW_WeatherStateHardSnow: // 暴雪
            case TW_WeatherStateSnowShower: // 阵雪
                eWeatherState = TideWeatherEnum.WeatherState4.TW_WeatherStateSnow;
                break;
        }
        return eWeatherState;
    }

    /**
     * 根据一天的天气，来设置对应的天气情况
     * @param dCurPrecipitation 降雨量
     * @param dCurRH 相对湿度
     * @param dCurCloudiness 云量
     * @param dCurTemperature 温度
     * @return 天气状态
     */
    public static WeatherState getWeatherStateDaily(float dCurPrecipitation, float dCurRH, float dCurCloudiness, float dCurTemperature) {
        // Splits first on temperature above zero. Then it checks whether humidity is below 80 and
        // precipitation is at or under a cutoff: 2.5 in this branch and 10 in the other. Inside
        // that test, lower humidity and cloud cover pick the clear, partly cloudy or cloudy state,
        // and precipitation above a small floor turns it into a shower. Past the cutoff,
        // precipitation alone sets the intensity.
        if(dCurTemperature>0)
        {
            if(dCurRH<80 && dCurPrecipitation<=2.5) {
                // Example: 10 degrees, humidity 30, cloud 50 and precipitation 0 pass this test
                // but fail the RH<10 test below, giving PartlyCloudy. Precipitation 3 fails the
                // check above and goes to the intensity ladder instead.
                if((dCurRH<40) && (dCurCloudiness<60)){
                    if((dCurRH<10) && (dCurCloudiness<40))
                    {
                        // This branch compares exactly with 0, unlike the 0.1 floor in the other
                        // branch, so any trace of precipitation counts.
                        if(dCurPrecipitation==0)
                            return WeatherState.TW_WeatherStateSunny;
                        else
                            return WeatherState.TW_WeatherStateSnowShower;
                    }
                    else
                    {
                        if(dCurPrecipitation==0)
                            return WeatherState.TW_WeatherStatePartlyCloudy;
                        else
                            return WeatherState.TW_WeatherStateSnowShower;
                    }
                }
                else
                {
                    if(dCurPrecipitation==0)
                        return WeatherState.TW_WeatherStateCloudy;
                    else
                        return WeatherState.TW_WeatherStateSnowShower;
                }
            } else {

                // Also reached when humidity is 80 or more with no precipitation; 0 then fails
                // every test and gives Overcast, as does a negative value.
                if(dCurPrecipitation>0 && dCurPrecipitation<=2.5) {
                    return WeatherState.TW_WeatherStateLightSnow;
                } else if(dCurPrecipitation>2.5 && dCurPrecipitation<=5)
                    return WeatherState.TW_WeatherStateModerateSnow;
                else if(dCurPrecipitation>5 && dCurPrecipitation<=10)
                    return WeatherState.TW_WeatherStateHeavySnow;
                else if(dCurPrecipitation>10)
                    return WeatherState.TW_WeatherStateHardSnow;
                else
                    return WeatherState.TW_WeatherStateOvercast;
            }
        }else
        {
            // The cutoff here is 10, and precipitation under 0.1 counts as none.
            if(dCurRH<80 && dCurPrecipitation<=10) {
                if((dCurRH<40) && (dCurCloudiness<60)){
                    if((dCurRH<10) && (dCurCloudiness<40))
                    {
                        if(dCurPrecipitation<0.1)
                            return WeatherState.TW_WeatherStateSunny;
                        else
                            return WeatherState.TW_WeatherStateShower;
                    }
                    else
                    {
                        if(dCurPrecipitation<0.1)
                            return WeatherState.TW_WeatherStatePartlyCloudy;
                        else
                            return WeatherState.TW_WeatherStateShower;
                    }
                }
                else
                {
                    if(dCurPrecipitation<0.1)
                        return WeatherState.TW_WeatherStateCloudy;
                    else
                        return WeatherState.TW_WeatherStateShower;
                }
            } else {

                // Precipitation below 0.1 with humidity of 80 or more ends at Overcast;
                // precipitation 30 gives HeavyRain.
                if(dCurPrecipitation>=0.1 && dCurPrecipitation<=10) {
                    return WeatherState.TW_WeatherStateLightRain;
                } else if(dCurPrecipitation>10 && dCurPrecipitation<=25)
                    return WeatherState.TW_WeatherStateModerateRain;
                else if(dCurPrecipitation>25 && dCurPrecipitation<=50)
                    return WeatherState.TW_WeatherStateHeavyRain;
                else if(dCurPrecipitation>50)
                    return WeatherState.TW_WeatherStateHardRain;
                else
                    return WeatherState.TW_WeatherStateOvercast;
            }
        }

    }




    public static String getWeatherImageDaily(float dCurPrecipitation, float dCurRH, float dCurCloudiness, float dCurTemperature) {

      // Always asks WeatherUtils for the daytime image, whatever the hour.
      return   WeatherUtils.getWeatherEnumToImage(getWeatherStateDaily( dCurPrecipitation,  dCurRH,  dCurCloudiness,  dCurTemperature),true);
    }

    public static int getAqilevel(int value) {
        // Bands are 50 wide up to 200, then 200 to 300, each closed above: 120 gives 3, 300 gives
        // 5 and 301 gives 6. Zero and negative values give 1. The results match the indexes of the
        // label table in getAqilevelStr.
        if(value<=50)
            return 1;
        else if(value>50 && value<=100)
            return 2;
        else if(value>100 && value<=150)
            return 3;
        else if(value>150 && value<=200)
            return 4;
        else if(value>200 && value<=300)
            return 5;
        else
            return 6;

    }

    public static int getUVlevel(float value) {
        // Bands are closed above: 2 gives 1, 6.5 gives 4, and anything above 9 gives 5, as does
        // NaN.
        if(value<=2)
            return 1;
        else if(value>2 && value<=4)
            return 2;
        else if(value>4 && value<=6)
            return 3;
        else if(value>6 && value<=9)
            return 4;
        else
            return 5;
    }

    /** Wind force (Beaufort level) of a wind speed in m/s. */
    public static WindLevel getWindSpeed(float speed) {
        return WeatherUtils.getWindSpeed(speed);
    }

    /** Localized name of the wind direction in degrees, as WeatherUtils.getWindDirectionStr. */
    public static String getWindDirectionStr(double direction) {
        return WeatherUtils.getWindDirectionStr(Global.CONTEXT, direction);
    }

    /** Localized short name of the wind direction in degrees, as WeatherUtils.getWindDirectionStr2. */
    public static String getWindDirectionStr2(float direction) {
        return WeatherUtils.getWindDirectionStr2(Global.CONTEXT, direction);
    }

    /** Image name of the weather at hour time of the day of sunTimes. */
    public static String getWeatherImage(com.fenvirio.algorithm.SunMoonTime sunTimes, int time, float rain, float clouds, float rh, float snow) {
        return WeatherUtils.getWeatherImage(sunTimes, time, rain, clouds, rh, snow);
    }

    /** Image name of the weather at hour time of the day of sunTimes (the tide screens' sun times). */
    public static String getWeatherImage(SunMoonTime sunTimes, int time, float rain, float clouds, float rh, float snow) {
        // Only the first element of each array is used, compared with time as a number of hours.
        double sunRise = sunTimes.getSunRise()[0];
        double sunSet = sunTimes.getSunSet()[0];
        // When sunrise is later than sunset on the clock, the day wraps past midnight: with rise
        // 22 and set 10, hours 23 and 5 are day and hour 15 is night. Otherwise, for example with
        // rise 6 and set 18, day runs from 6 to 18 inclusive.
        boolean isDay = sunRise < sunSet ? time >= sunRise && time <= sunSet : time >= sunRise || time <= sunSet;
        return WeatherUtils.getWeatherEnumToImage(WeatherUtils.getWeatherState(rain, clouds, rh, snow), isDay);
    }

    /** Localized name of the weather. */
    public static String getWeatherName(float rain, float clouds, float rh, float snow) {
        return WeatherUtils.getWeatherName(Global.CONTEXT, rain, clouds, rh, snow);
    }

    /**
     * Background drawable of the weather at hour of the day of m: weather_bg_ plus the weather's
     * image name where the app has one, else the clear day or night background.
     */
    public static int getWeatherBg(SunMoonTime m, int hour, float rain, float clouds, float rh, float snow) {
        String img = getWeatherImage(m, hour, rain, clouds, rh, snow);
        double sunRise = m.getSunRise()[0];
        double sunSet = m.getSunSet()[0];
        // Same day rule as getWeatherImage, recomputed to choose the fallback background.
        boolean isDay = sunRise < sunSet ? hour >= sunRise && hour <= sunSet : hour >= sunRise || hour <= sunSet;
        // The drawable is found by name at run time, so a missing or renamed weather_bg_ drawable,
        // or a null context, leaves res at 0 and sends the call to the fallback below.
        int res = Global.CONTEXT == null ? 0 : Global.CONTEXT.getResources()
                .getIdentifier("weather_bg_" + img, "drawable", Global.CONTEXT.getPackageName());
        if (res != 0) {
            return res;
        }
        return isDay ? R.drawable.weather_bg_sunshine : R.drawable.weather_bg_moonshine;
    }

    /**
     * Felt temperature (°C) from air temperature (°C), relative humidity (%) and wind speed (m/s):
     * the apparent temperature of Steadman, AT = T + 0.33e - 0.70v - 4.00, e the water vapour
     * pressure in hPa.
     */
    public static float getBodyFeelingTemperature1(float temperature, float humidity, float windSpeed) {
        // Example: at 20 degrees, 50 percent humidity and 2 m/s, the exponential is about 3.82 and
        // e about 11.7 hPa, so the result is about 18.4.
        double e = humidity / 100.0 * 6.105 * Math.exp(17.27 * temperature / (237.7 + temperature));
        return (float) (temperature + 0.33 * e - 0.70 * windSpeed - 4.00);
    }

    /** Label of the wind force of a wind speed in m/s. */
    public static String getWindSpeedStr(float speed) {
        // The WindLevel ordinal must lie within 0 to 12, the keys of initSpend.
        return getWindSpeedStr(getWindSpeed(speed).ordinal());
    }

    /** getWaveStr with the application context. */
    public static String getWaveStr(double dWave) {
        // Global.CONTEXT must be set before this call, because getWaveStr calls getString on the
        // context it is given.
        return getWaveStr(Global.CONTEXT, dWave);
    }
}
