/*
 * Turns stored weather and tide data into hourly fishing scores: calculate gives each fish mode
 * item 24 hourly values, one per hour of a date, built from that item's configured components. For
 * each hour, getRawComponentScore picks a scorer by the component key. ComponentScore then weights
 * the raw score by the component's weight over 100, and the weighted scores are summed and
 * rounded. createHourlyData parses weather and current JSON read through MyPreferences into
 * HourlyData, and createAstronomyDataByDate builds tide-backed AstronomyData per date; calculate
 * consumes both. getExtremeInfo flags severe rain or snow, strong wind and high waves for a single
 * hour. Date strings are split on '-' and turned into local-midnight calendars by calendarFor.
 */
package com.fenvirio.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.algorithm.TideApp;
import com.fenvirio.model.AstronomyData;
import com.fenvirio.model.ComponentScore;
import com.fenvirio.model.ExtremeInfoModel;
import com.fenvirio.model.FishModeItemModel;
import com.fenvirio.model.ForecastECMVFResp;
import com.fenvirio.model.GoPafDataSet;
import com.fenvirio.model.HourlyData;
import com.fenvirio.model.TidalV2Response;
import com.fenvirio.model.TidalV3DataModel;
import com.fenvirio.model.TidalV3Response;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.model.YQSFFishConfigModel;
import com.fenvirio.model.YQSMConfigModel;
import com.fenvirio.model.YQV3FishIndexModel;
import com.fenvirio.model.enumm.WeatherState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * YQ fishing index calculator: computes 24 hourly scores per fish mode item
 * from the configured weighted components.
 */
public final class YQV3FishIndexCalculator {

    /**
     * Returns one model per item, in item order, each holding exactly 24 scores and 24
     * per-component maps; a null item list gives an empty result. Example: temperature weight 60
     * with raw 100 plus humidity weight 40 with raw 50 gives 60 + 20 = 80 for that hour.
     */
    public static List<YQV3FishIndexModel> calculate(int benType,
                                                     List<FishModeItemModel> items,
                                                     HourlyData hourlyData,
                                                     AstronomyData astronomyData,
                                                     String dateStr) {
        List<YQV3FishIndexModel> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        // When dateStr is empty, calendarFor returns the current instant rather than midnight. The
        // millis value plus the hour index is what every HourlyData getter receives.
        Calendar selectedCalendar = calendarFor(dateStr);
        long selectedMillis = selectedCalendar.getTimeInMillis();
        for (FishModeItemModel item : items) {
            List<Integer> scores = new ArrayList<>();
            List<Map<String, ComponentScore>> componentScores = new ArrayList<>();
            List<YQFishingIndexModel> components = item.getConfig();
            for (int hour = 0; hour < 24; hour++) {
                Map<String, ComponentScore> hourComponentScores = new LinkedHashMap<>();
                // The map is added before it is filled, so index i always belongs to hour i, even
                // when that hour's score ends up null.
                componentScores.add(hourComponentScores);
                boolean missingRequiredData = false;
                double score = 0;
                int activeComponentCount = 0;
                // Components with an empty key are skipped entirely: they neither score nor mark
                // the hour as missing.
                for (YQFishingIndexModel component : components) {
                    if (TextUtils.isEmpty(component.getKey())) {
                        continue;
                    }
                    ComponentScore componentScore = getComponentScore(component, benType, hourlyData, astronomyData,
                            selectedMillis, hour);
                    if (componentScore == null) {
                        // One missing component nulls the whole hour, but the loop still runs on,
                        // so the components that did score are still recorded in the hour's map.
                        missingRequiredData = true;
                        continue;
                    }
                    hourComponentScores.put(component.getKey(), componentScore);
                    score += componentScore.weightedScore();
                    activeComponentCount++;
                }
                // Math.round rounds halves up, e.g. a sum of 79.5 becomes 80. An hour whose
                // components all have empty keys scores 0, not null.
                scores.add(missingRequiredData ? null : (int) Math.round(activeComponentCount == 0 ? 0 : score));
            }
            result.add(new YQV3FishIndexModel(item, scores, componentScores));
        }
        return result;
    }

    /**
     * Returns null when the raw scorer has no data; otherwise it pairs the raw score with raw ×
     * weight / 100, e.g. raw 85 at weight 30 gives 25.5.
     */
    private static ComponentScore getComponentScore(YQFishingIndexModel component,
                                                    int benType,
                                                    HourlyData hourlyData,
                                                    AstronomyData astronomyData,
                                                    long dateMillis,
                                                    int hour) {
        Double rawScore = getRawComponentScore(component, benType, hourlyData, astronomyData, dateMillis, hour);
        if (rawScore == null) {
            return null;
        }
        double result = rawScore;
        return new ComponentScore(result, result * component.getWeight() / 100.0);
    }

    /**
     * Selects a scorer by exact key match. An unknown key returns null, which calculate treats as
     * missing data for that hour.
     */
    private static Double getRawComponentScore(YQFishingIndexModel component,
                                               int benType,
                                               HourlyData hourlyData,
                                               AstronomyData astronomyData,
                                               long dateMillis,
                                               int hour) {
        String key = component.getKey();
        if ("temperature".equals(key)) {
            Double value = hourlyData.getTemperature(dateMillis, hour);
            // Air temperature is converted through UnitsUtil.getTmpByK1 and then range-scored,
            // with the result clamped so it never drops below the component's minimum score.
            return value == null ? null : scoreRoundedRange(component, UnitsUtil.getTmpByK1(value.floatValue()), 1, true);
        }
        if ("pressure".equals(key)) {
            Double current = hourlyData.getPressure(dateMillis, hour);
            Double previous = hourlyData.getPreviousPressure(dateMillis, hour);
            // Needs both this hour's and the previous hour's pressure. Each is divided by 100 and
            // then scored by the change between them.
            return current == null || previous == null ? null : scorePressure(previous / 100.0, current / 100.0);
        }
        if ("speed".equals(key)) {
            Double value = hourlyData.getWind(dateMillis, hour);
            // The wind value is divided by 0.514444 and converted with unit "2", the same
            // conversion getExtremeInfo uses. The result is clamped at the minimum score.
            return value == null ? null : scoreRoundedRange(component,
                    UnitsUtil.getWindSpeedFromUnit(value / 0.514444, "2"), 1, true);
        }
        if ("humidity".equals(key)) {
            Double value = hourlyData.getHumidity(dateMillis, hour);
            // Humidity is used as is and not clamped, so a value far outside the range can score
            // below minScore or below zero.
            return value == null ? null : scoreRoundedRange(component, value, 1, false);
        }
        if ("rainfall".equals(key)) {
            Double value = hourlyData.getRainfall(dateMillis, hour);
            // Rainfall is penalised per fractional step rather than per rounded step, and it is
            // not clamped.
            return value == null ? null : scoreLinearRange(component, value, 1);
        }
        if ("weather".equals(key)) {
            Double rain = hourlyData.getRainfall(dateMillis, hour);
            if (rain == null) {
                return null;
            }
            // Only rainfall is required here. Missing cloud or snow counts as 0, and the third
            // argument is always 0.
            WeatherState weatherState = WeatherUtils.getWeatherState(
                    rain.floatValue(),
                    valueOrZero(hourlyData.getCloud(dateMillis, hour)),
                    0,
                    valueOrZero(hourlyData.getSnow(dateMillis, hour)));
            // The derived weather name is looked up in the component's options map.
            return scoreOption(component, weatherOption(weatherState));
        }
        if ("direction".equals(key)) {
            Double value = hourlyData.getWindDirection(dateMillis, hour);
            // The angle is reduced to one of eight compass labels, which are then looked up in the
            // options.
            return value == null ? null : scoreOption(component, windOption(value));
        }
        if ("waveHeight".equals(key)) {
            Double value = hourlyData.getWaveHeight(dateMillis, hour);
            return value == null ? null : scoreWaveHeight(component, value);
        }
        if ("waterTemperature".equals(key)) {
            Double value = hourlyData.getWaterTemperature(dateMillis, hour);
            // Unlike air temperature, water temperature is rounded to a whole degree before range
            // scoring, so a value such as 25.4 is scored as 25.
            return value == null ? null : scoreRoundedRange(component,
                    Math.round(UnitsUtil.getTmpByK1(value.floatValue())), 1, true);
        }
        if ("tideCurrent".equals(key)) {
            Double value = hourlyData.getTideCurrent(dateMillis, hour);
            return value == null ? null : scoreTideCurrent(component, value);
        }
        if ("oceanCurrent".equals(key)) {
            Double value = hourlyData.getOceanCurrent(dateMillis, hour);
            return value == null ? null : scoreOceanCurrent(component, value);
        }
        if ("moon".equals(key)) {
            // The moon score depends only on the date, so every hour of the day gets the same
            // value.
            return astronomyData == null ? null : (double) astronomyData.moonScore();
        }
        if ("active".equals(key)) {
            String atmosTime = hourlyData.getAtmosTime(dateMillis, hour);
            if (astronomyData == null || atmosTime == null) {
                return null;
            }
            // A fresh config with weight 100 and this component's options scores atmosTime against
            // the day's active range.
            YQSMConfigModel activeConfig = new YQSMConfigModel();
            activeConfig.setWeight(100);
            activeConfig.setOptions(component.getOptions());
            return (double) activeConfig.getResult(atmosTime, astronomyData.activeRange());
        }
        if ("tide".equals(key)) {
            String atmosTime = hourlyData.getAtmosTime(dateMillis, hour);
            // For benType 2 the tide component always scores 0 and never marks the hour missing.
            // Other types need both the astronomy data and an atmos time.
            if (benType != 2 && (astronomyData == null || atmosTime == null)) {
                return null;
            }
            if (benType == 2) {
                return 0d;
            }
            YQSFFishConfigModel tideConfig = new YQSFFishConfigModel();
            tideConfig.setWeight(100);
            // Needs yesterday's and tomorrow's tides as well as today's, which is why
            // createAstronomyDataByDate loads one extra day on each side.
            return (double) tideConfig.getResult(atmosTime, astronomyData.todayTide(),
                    astronomyData.yesterdayTide(), astronomyData.tomorrowTide());
        }
        return null;
    }

    /**
     * Divides the configured min, max and step by localScale, and treats a step of 0 or less as 1.
     * Values inside the inclusive range score 100. Outside it, the distance is rounded to whole
     * steps, each costing penaltyPerStep. Example: min 15, max 25, step 2, penalty 10, value 10
     * gives 2.5 steps, which rounds to 3, for a score of 70.
     */
    private static double scoreRoundedRange(YQFishingIndexModel component, double rawValue, double localScale,
                                            boolean clampAtMinimumScore) {
        double min = component.getMinValue() / localScale;
        double max = component.getMaxValue() / localScale;
        double step = component.getStepSize() / localScale;
        if (step <= 0) {
            step = 1;
        }
        double score;
        if (rawValue >= min && rawValue <= max) {
            score = 100;
        } else if (rawValue < min) {
            long count = Math.round((min - rawValue) / step);
            score = 100 - count * component.getPenaltyPerStep();
        } else {
            long count = Math.round((rawValue - max) / step);
            score = 100 - count * component.getPenaltyPerStep();
        }
        return clampAtMinimumScore && score < component.getMinScore() ? component.getMinScore() : score;
    }

    /**
     * Same range rule as scoreRoundedRange, but the step count stays fractional and the result is
     * never clamped. Example: min 0, max 2, step 1, penalty 20, value 3.5 gives 1.5 steps and a
     * score of 70.
     */
    private static double scoreLinearRange(YQFishingIndexModel component, double rawValue, double localScale) {
        double min = component.getMinValue() / localScale;
        double max = component.getMaxValue() / localScale;
        double step = component.getStepSize() / localScale;
        if (step <= 0) {
            step = 1;
        }
        if (rawValue >= min && rawValue <= max) {
            return 100;
        }
        if (rawValue < min) {
            return 100 - ((min - rawValue) / step) * component.getPenaltyPerStep();
        }
        return 100 - ((rawValue - max) / step) * component.getPenaltyPerStep();
    }

    private static double scoreWaveHeight(YQFishingIndexModel component, double rawValue) {
        // A positive configured scale turns config values into the data's units, e.g. scale 10
        // makes a minValue of 5 mean 0.5. A scale of 0 or less means 1.
        double localScale = component.getScale() > 0 ? component.getScale() : 1.0;
        // Heights above 2.5 skip the range scoring and get minScore directly. Lower values go to
        // range scoring without clamping.
        if (rawValue > 2.5) {
            return component.getMinScore();
        }
        return scoreRoundedRange(component, rawValue, localScale, false);
    }

    private static double scoreTideCurrent(YQFishingIndexModel component, double rawValue) {
        // Values outside the range 0.1 to 2.5 get minScore directly; the rest are scored linearly
        // in scaled units.
        if (rawValue > 2.5 || rawValue < 0.1) {
            return component.getMinScore();
        }
        double localScale = component.getScale() > 0 ? component.getScale() : 1.0;
        return scoreLinearRange(component, rawValue, localScale);
    }

    private static double scoreOceanCurrent(YQFishingIndexModel component, double rawValue) {
        // Same as the tide current rule, except that the lower cut-off is 0.05.
        if (rawValue > 2.5 || rawValue < 0.05) {
            return component.getMinScore();
        }
        double localScale = component.getScale() > 0 ? component.getScale() : 1.0;
        return scoreLinearRange(component, rawValue, localScale);
    }

    private static double scorePressure(double last, double pressure) {
        // Each pressure is rounded before subtracting, e.g. 1012.4 and 1014.6 become 1012 and
        // 1015, a change of +3, which scores 80. A rise of 1 scores highest (100) and no change
        // scores 85. Falls lose score faster than small rises, a change of -6 drops through to the
        // final 10, and a change of 7 or more either way scores 0.
        long pressureCha = Math.round(pressure) - Math.round(last);
        if (pressureCha >= 7 || pressureCha <= -7) {
            return 0;
        }
        if (pressureCha >= 6) {
            return 10;
        }
        if (pressureCha >= 5) {
            return 20;
        }
        if (pressureCha >= 4) {
            return 30;
        }
        if (pressureCha >= 3) {
            return 80;
        }
        if (pressureCha >= 2) {
            return 90;
        }
        if (pressureCha >= 1) {
            return 100;
        }
        if (pressureCha >= 0) {
            return 85;
        }
        if (pressureCha >= -1) {
            return 60;
        }
        if (pressureCha >= -2) {
            return 50;
        }
        if (pressureCha >= -3) {
            return 40;
        }
        if (pressureCha >= -4) {
            return 30;
        }
        if (pressureCha >= -5) {
            return 20;
        }
        return 10;
    }

    private static double scoreOption(YQFishingIndexModel component, String option) {
        // Returns 100 when the options map is null or has no entry for the option.
        Integer score = component.getOptions() == null ? null : component.getOptions().get(option);
        return score == null ? 100 : score;
    }

    /**
     * Each label covers a 45-degree sector centred on its direction. "N" covers 337.5 up to 360
     * and 0 up to 22.5, and also any angle below 0 or at 360 and above, because no other branch
     * matches those.
     */
    private static String windOption(double angle) {
        if (angle >= 67.5 && angle < 112.5) {
            return "E";
        }
        if (angle >= 112.5 && angle < 157.5) {
            return "SE";
        }
        if (angle >= 157.5 && angle < 202.5) {
            return "S";
        }
        if (angle >= 202.5 && angle < 247.5) {
            return "SW";
        }
        if (angle >= 247.5 && angle < 292.5) {
            return "W";
        }
        if (angle >= 292.5 && angle < 337.5) {
            return "NW";
        }
        if (angle >= 22.5 && angle < 67.5) {
            return "NE";
        }
        return "N";
    }

    /**
     * Maps each state to the option key used in the config maps. Any state not listed throws, and
     * that error propagates out of calculate.
     */
    private static String weatherOption(WeatherState weatherState) {
        switch (weatherState) {
            case TW_WeatherStateSunny:
                return "Sunny";
            case TW_WeatherStateCloudy:
                return "Cloudy";
            case TW_WeatherStatePartlyCloudy:
                return "PartlyCloudy";
            case TW_WeatherStateOvercast:
                return "Overcast";
            case TW_WeatherStateLightRain:
                return "LightRain";
            case TW_WeatherStateModerateRain:
                return "ModerateRain";
            case TW_WeatherStateHeavyRain:
                return "HeavyRain";
            case TW_WeatherStateHardRain:
                return "HardRain";
            case TW_WeatherStateShower:
                return "Shower";
            case TW_WeatherStateLightSnow:
                return "LightSnow";
            case TW_WeatherStateModerateSnow:
                return "ModerateSnow";
            case TW_WeatherStateHeavySnow:
                return "HeavySnow";
            case TW_WeatherStateHardSnow:
                return "HardSnow";
            case TW_WeatherStateSnowShower:
                return "SnowShower";
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Returns an empty map for an empty station id or an empty or null list. The tide span runs
     * from the day before the first listed date to the day after the last one, so the list is
     * expected to be in ascending order. A date outside that span gets null tides.
     */
    public static Map<String, AstronomyData> createAstronomyDataByDate(String stationId, List<String> dateStrArray) {
        Map<String, AstronomyData> result = new HashMap<>();
        if (TextUtils.isEmpty(stationId) || dateStrArray == null || dateStrArray.isEmpty()) {
            return result;
        }
        Calendar firstDate = calendarFor(dateStrArray.get(0));
        Calendar lastDate = calendarFor(dateStrArray.get(dateStrArray.size() - 1));
        Calendar startDate = (Calendar) firstDate.clone();
        startDate.add(Calendar.DATE, -1);
        Calendar endDate = (Calendar) lastDate.clone();
        endDate.add(Calendar.DATE, 1);
        // Tide results cover one extra day on each side for yesterday/tomorrow lookups.
        List<String> tideDateArray = new ArrayList<>();
        Calendar cursor = (Calendar) startDate.clone();
        // The loop is inclusive of endDate, so three listed consecutive days produce five tide
        // dates.
        while (!cursor.after(endDate)) {
            tideDateArray.add(formatDate(cursor));
            cursor.add(Calendar.DATE, 1);
        }
        Map<String, TideResult> tideMap = createTideResultsByDate(stationId, tideDateArray);
        for (String dateStr : dateStrArray) {
            // Duplicate dates are built only once.
            if (result.containsKey(dateStr)) {
                continue;
            }
            Calendar dateCalendar = calendarFor(dateStr);
            String yesterdayStr = formatDate(offsetDate(dateCalendar, -1));
            String tomorrowStr = formatDate(offsetDate(dateCalendar, 1));
            // A date with no tide result, for example when no tide JSON is stored, passes null
            // into AstronomyData.create.
            AstronomyData data = AstronomyData.create(stationId, dateStr,
                    tideMap.get(yesterdayStr),
                    tideMap.get(dateStr),
                    tideMap.get(tomorrowStr));
            result.put(dateStr, data);
        }
        return result;
    }

    /**
     * Lets optional hourly values feed the float parameters of WeatherUtils as 0 when they are
     * absent.
     */
    private static float valueOrZero(Double value) {
        return value == null ? 0 : value.floatValue();
    }

    private static Map<String, TideResult> createTideResultsByDate(String stationId, List<String> dateStrArray) {
        Map<String, TideResult> tideMap = new HashMap<>();
        if (dateStrArray == null || dateStrArray.isEmpty()) {
            return tideMap;
        }
        // This string preference is separate from the int benType used in calculate. "OLAT"
        // selects the stored V2 tide JSON and Tides; any other value selects the V3 JSON and
        // TideApp.
        String benType = MyPreferences.getBenType();
        String tideJson = "OLAT".equals(benType)
                ? MyPreferences.getTideData(stationId)
                : MyPreferences.getTideDataV3(stationId);
        // When no JSON is stored, the map is empty and every date later receives null tides.
        if (TextUtils.isEmpty(tideJson)) {
            return tideMap;
        }
        if ("OLAT".equals(benType)) {
            TidalV2Response tidalData = new Gson().fromJson(tideJson, TidalV2Response.class);
            for (String dateStr : dateStrArray) {
                Calendar dateCalendar = calendarFor(dateStr);
                // Calendar months are zero-based, hence the +1. The V2 path also passes the device
                // time zone offset from DateUtils.
                tideMap.put(dateStr, Tides.tideResultFor(
                        dateCalendar.get(Calendar.YEAR),
                        dateCalendar.get(Calendar.MONTH) + 1,
                        dateCalendar.get(Calendar.DATE),
                        DateUtils.getTimeZoneD(),
                        tidalData.getDatum(),
                        tidalData.getHc()));
            }
        } else {
            TidalV3Response tidalData = new Gson().fromJson(tideJson, TidalV3Response.class);
            // A V3 response with no data or no harmonic list gives an empty map, not a partial
            // one.
            TidalV3DataModel tideDataModel = tidalData == null ? null : tidalData.getData();
            if (tideDataModel == null || tideDataModel.getTide_hc() == null) {
                return tideMap;
            }
            // The harmonic constants are unboxed once and reused for every date.
            double[] hcArray = tideDataModel.getTide_hc().stream().mapToDouble(Double::doubleValue).toArray();
            for (String dateStr : dateStrArray) {
                Calendar dateCalendar = calendarFor(dateStr);
                tideMap.put(dateStr, TideApp.predictDayWithOffset(
                        dateCalendar.get(Calendar.YEAR),
                        dateCalendar.get(Calendar.MONTH) + 1,
                        dateCalendar.get(Calendar.DATE),
                        hcArray,
                        tideDataModel.getDatum()));
            }
        }
        return tideMap;
    }

    /**
     * Expects year-month-day numeric parts separated by '-'. The month is made zero-based, and the
     * time is set to local midnight with zero milliseconds. A non-numeric part throws
     * NumberFormatException, and fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    private static Calendar calendarFor(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(dateStr)) {
            return calendar;
        }
        String[] dateArray = dateStr.split("-");
        calendar.set(Integer.parseInt(dateArray[0]),
                Integer.parseInt(dateArray[1]) - 1,
                Integer.parseInt(dateArray[2]), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Calendar offsetDate(Calendar calendar, int amount) {
        // Works on a clone, so the caller's calendar is left unchanged.
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DATE, amount);
        return result;
    }

    private static String formatDate(Calendar calendar) {
        // Produces zero-padded year-month-day strings that calendarFor can parse back.
        // Locale.ENGLISH keeps the digits ASCII on any device locale.
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE));
    }

    /**
     * Returns null for an empty argument. Otherwise the same string is passed to the MyPreferences
     * lookups for both the weather part and the current part. Either part may be null when it is
     * absent or fails to parse.
     */
    public static HourlyData createHourlyData(String originalData) {
        if (TextUtils.isEmpty(originalData)) {
            return null;
        }
        return HourlyData.create(getWeatherData(originalData), getCurrentData(originalData));
    }

    private static WeatherDataAll getWeatherData(String originalData) {
        // Weather data type 1 selects the ECM JSON, which is parsed as ForecastECMVFResp and
        // converted by formatDataFromEcm. Any other type is parsed straight into WeatherDataAll.
        String weatherJson = MyPreferences.getWeatherDataType() == 1
                ? MyPreferences.getWeatherEcm(originalData)
                : MyPreferences.getWeatherData(originalData);
        if (TextUtils.isEmpty(weatherJson)) {
            return null;
        }
        try {
            return MyPreferences.getWeatherDataType() == 1
                    ? WeatherDataAll.formatDataFromEcm(new Gson().fromJson(weatherJson, ForecastECMVFResp.class))
                    : new Gson().fromJson(weatherJson, WeatherDataAll.class);
        } catch (Exception e) {
            // Any parse or conversion failure yields null instead of propagating.
            return null;
        }
    }

    private static GoPafDataSet getCurrentData(String originalData) {
        String currentJson = MyPreferences.getGoPafData(originalData);
        if (TextUtils.isEmpty(currentJson)) {
            return null;
        }
        try {
            return new Gson().fromJson(currentJson, GoPafDataSet.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static ExtremeInfoModel getExtremeInfo(HourlyData hourlyData, int benType,
                                                  String originalData, int currentHour) {
        // Null data or an hour outside 0 to 23 yields a model with no weather state and both flags
        // false.
        if (hourlyData == null || currentHour < 0 || currentHour >= 24) {
            return new ExtremeInfoModel(null, false, false);
        }
        // Here the string is parsed as a date to find the day's start millis.
        long startDate = calendarFor(originalData).getTimeInMillis();
        Double rain = hourlyData.getRainfall(startDate, currentHour);
        Double cloud = hourlyData.getCloud(startDate, currentHour);
        Double snow = hourlyData.getSnow(startDate, currentHour);
        // When the csnow flag is TRUE, the snow input is forced to 1. Otherwise the snow amount is
        // used, or 0 if it is missing.
        float csnow = Boolean.TRUE.equals(hourlyData.getCsnow(startDate, currentHour))
                ? 1
                : valueOrZero(snow);

        WeatherState weatherState = WeatherUtils.getWeatherState(
                valueOrZero(rain),
                valueOrZero(cloud),
                0,
                csnow);
        // Only the HardRain and HardSnow states count, and the state is reported only when it is
        // one of them.
        boolean isBadWeather = weatherState == WeatherState.TW_WeatherStateHardRain
                || weatherState == WeatherState.TW_WeatherStateHardSnow;

        Double windRaw = hourlyData.getWind(startDate, currentHour);
        double localWind = windRaw == null ? 0 : UnitsUtil.getWindSpeedFromUnit(windRaw / 0.514444, "2");
        // The wind is converted as in the speed component and rounded to one decimal before
        // comparing with 36, so 35.96 becomes 36.0 and is flagged. Missing wind counts as 0.
        boolean isBadWind = Math.round(localWind * 10) / 10.0 >= 36;

        Double waveHeight = hourlyData.getWaveHeight(startDate, currentHour);
        // Waves are ignored for benType 2, and a missing height is never flagged. 1.45 rounds to
        // 1.5 and is flagged.
        boolean isBadWave = 2 != benType && waveHeight != null && Math.round(waveHeight * 10) / 10.0 >= 1.5;
        return new ExtremeInfoModel(isBadWeather ? weatherState : null, isBadWind, isBadWave);
    }
}
