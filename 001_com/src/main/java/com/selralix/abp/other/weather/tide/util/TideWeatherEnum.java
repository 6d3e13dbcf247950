package com.selralix.abp.other.weather.tide.util;

/**
 * Holder for the enums that TideWeatherUtil and TideWeatherIndexStr map raw readings and grades
 * to.
 */
public class TideWeatherEnum {

    /**@brief 风向**/
    public enum WindDirection
    {
        /**
         * Constants run clockwise from east in 45° steps. getWindDirection maps degree sectors
         * onto them, and N covers both ≥337.5 and <22.5.
         */
        TW_Direction_E,                // 正东风
        TW_Direction_SE,               // 东南风
        TW_Direction_S,                // 正南风
        TW_Direction_SW,               // 西南风
        TW_Direction_W,                // 正西风
        TW_Direction_NW,               // 西北风
        TW_Direction_N,                // 正北风
        TW_Direction_NE                // 东北风
    }

    /**@brief 浪等级*/
    /**
     * 定义浪等级
     */
    public enum WaveLevel
    {
        /**
         * None is returned for heights ≤ -0.5. The remaining constants follow rising height
         * thresholds in getWaveLevel.
         */
        TW_WaveLevelNone,        //定义-->未取到浪等级
        TW_WaveLevelCalm,        //定义-->无浪:
        TW_WaveLevelLight,       //定义-->微浪:
        TW_WaveLevelSmooth,      //定义-->小浪:
        TW_WaveLevelSlight,      //定义-->轻浪:
        TW_WaveLevelModerate,    //定义-->中浪:
        TW_WaveLevelTough,       //定义-->大浪:
        TW_WaveLevelVeryTough,   //定义-->巨浪:
        TW_WaveLevelHigh,        //定义-->狂浪:
        TW_WaveLevelVeryHigh,    //定义-->狂涛:
        TW_WaveLevelPhenomenal   //定义-->怒涛:
    }

    /**@brief 气象状况,四种状态**/
    public enum WeatherState4
    {
        /**
         * Collapses the finer WeatherState. getWeather4 folds cloudy and partly cloudy into Sunny.
         */
        TW_WeatherStateSunny,          // 晴天
        TW_WeatherStateOvercast ,      // 阴天
        TW_WeatherStateRain,           // 雨天
        TW_WeatherStateSnow,           // 雪天
    }


    /* 定义温度等级 */
    public enum  TemperatureLevel
    {
        /**
         * getTemperatureLevel treats each upper bound as inclusive, so exactly 0 is Cold and
         * exactly 10 is Cool.
         */
        TW_TemperatureLevelSevereCold,   //定义-->严寒：-10度及以下
        TW_TemperatureLevelCold,         //定义-->冷：-10到0度
        TW_TemperatureLevelCool,         //定义-->凉：0到10度
        TW_TemperatureLevelWarm,         //定义-->暖和：10到27度
        TW_TemperatureLevelMuggy,        //定义-->酷热：27到35度
        TW_TemperatureLevelHot,          //定义-->热：35到37度
        TW_TemperatureLevelScorch        //定义-->烈热：37度以上

    }

    /** @enum TW_SwimmingLevel
     *  @brief 游泳适宜指数*/
    public enum TW_SwimmingLevel
    {
        /**
         * None means no index was available. Levels 1 to 5 rise in suitability.
         */
        TW_SwimmingIndexNone,            //海水浴适宜指数getSwimmingIndex():游泳适宜指数未获取到
        TW_SwimmingLevel1,               //定义-->海水浴适宜指数1级，极不适宜游泳
        TW_SwimmingLevel2,               //定义-->海水浴适宜指数2级，不适宜游泳
        TW_SwimmingLevel3,               //定义-->海水浴适宜指数3级，较不适宜游泳
        TW_SwimmingLevel4,               //定义-->海水浴适宜指数4级，适宜游泳
        TW_SwimmingLevel5,               //定义-->海水浴适宜指数5级，适宜游泳
    }

    /** @enum TW_FishingLevel
     *  @brief 钓鱼适宜指数等级*/
    /**
     * 定义钓鱼适宜指数等级
     */
    public enum TW_FishingLevel
    {
        /**
         * getFishingLevelStr2 has no case for IndexNone, so it yields "N/A".
         */
        TW_FishingIndexNone,           //定义-->钓鱼时空适宜度未获取到
        TW_FishingLevel1,              //定义-->Terrible，极不适合钓鱼，待在家里
        TW_FishingLevel2,              //定义-->Poor，较不适合钓鱼，待在家里
        TW_FishingLevel3,              //定义-->General，一般适合钓鱼，可以钓
        TW_FishingLevel4,              //定义-->Good，较适合钓鱼，可以钓
        TW_FishingLevel5,              //定义-->Better,非常适合钓鱼，赶快去钓
        TW_FishingLevel6,              //定义-->Best,极为适合钓鱼，赶快去钓
    }

    /** Surfing index: None, then levels 1 to 3 as TideWeatherIndex.getSurfLevel grades them. */
    public enum TW_SurfingLevel
    {
        TW_SurfingIndexNone,
        TW_SurfingLevel1,
        TW_SurfingLevel2,
        TW_SurfingLevel3,
    }

    /** Diving index: None, then levels 1 to 3 as TideWeatherIndex.getDiveLe grades them. */
    public enum TW_DivingLevel
    {
        TW_DivingIndexNone,
        TW_DivingLevel1,
        TW_DivingLevel2,
        TW_DivingLevel3,
    }

    /** Rock fishing index: None, then levels 1 to 10 as TideWeatherIndex.getRockFishingLevel grades them. */
    public enum TW_RockFishingLevel
    {
        TW_RockFishingIndexNone,
        TW_RockFishingLevel1,
        TW_RockFishingLevel2,
        TW_RockFishingLevel3,
        TW_RockFishingLevel4,
        TW_RockFishingLevel5,
        TW_RockFishingLevel6,
        TW_RockFishingLevel7,
        TW_RockFishingLevel8,
        TW_RockFishingLevel9,
        TW_RockFishingLevel10,
    }
}
