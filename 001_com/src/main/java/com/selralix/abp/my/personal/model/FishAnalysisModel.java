/*
 * Holds a fishing-analysis response as Serializable beans: an int code and a DataBean that groups
 * counts by species, place, bait, method, month and hour, plus several weather-like buckets. Every
 * nested class implements Serializable, so a whole DataBean graph, lists included, can go through
 * Java serialization as one object; a new nested class left without Serializable would make that
 * fail with NotSerializableException. The Gson annotation on FishPlacesBean shows that JSON keys
 * are matched to fields by field name or annotation, not through the getters. There is no logic:
 * each setter stores a reference and each getter returns that same reference, so callers share and
 * can mutate the lists.
 */
package com.selralix.abp.my.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so the runtime derives one from
 * each class's shape. Adding, removing or retyping a field changes it, and instances serialized
 * before the change then fail to load with InvalidClassException.
 */
public class FishAnalysisModel implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field starts as null, and with Gson a key missing from the JSON leaves its list null
     * rather than empty, so callers must null-check before iterating.
     */
    public static class DataBean implements Serializable {

        /**
         * Years are kept as strings, so sorting them compares text, which agrees with numeric
         * order only while every entry has the same number of digits.
         */
        private ArrayList<String> hasDataYears;
        /**
         * A list of lists: the outer index picks a group and each inner list holds per-species
         * counts keyed by fishLatin. Nothing here fixes how many groups there are or ties an index
         * to a particular month, so readers must bounds-check both levels.
         */
        private ArrayList<ArrayList<MonthDataBean>> monthData;
        private ArrayList<FishSpeciesBean> fishSpecies;
        private ArrayList<FishPlacesBean> fishPlaces;
        private ArrayList<FishBaitsBean> fishBaits;
        private ArrayList<FishMethodsBean> fishMethods;
        /**
         * Despite the name, nothing limits this list to three entries or guarantees three; code
         * that reads indexes 0 to 2 must check the size first.
         */
        private ArrayList<String> topThreeFishLatin;
        /**
         * Has the same two-level shape as monthData, with HourAnalyseBean entries; the number of
         * outer groups is not fixed here.
         */
        private ArrayList<ArrayList<HourAnalyseBean>> hourAnalyse;
        /**
         * These eight fields are declared as List rather than ArrayList. Serializing the enclosing
         * DataBean works only if the list object actually stored is Serializable, which holds for
         * the ArrayList that Gson creates by default. It does not hold for every List a caller
         * might pass to a setter, such as an ArrayList subList view.
         */
        private List<TemperatureLevelBean> temperatureLevel;
        private List<PressureLevelBean> pressureLevel;
        private List<TidalRangeBean> tidalRange;
        private List<TidalLevelBean> tidalLevel;
        private List<WaterTemperatureLevelBean> waterTemperatureLevel;
        private List<WeatherBean> weather;
        private List<WindDirectionBean> windDirection;
        private List<WindLevelBean> windLevel;

        /**
         * Like every getter here, this returns the stored list itself, so any change a caller
         * makes to it shows up in this DataBean.
         */
        public List<WindDirectionBean> getWindDirection() {
            return windDirection;
        }

        public void setWindDirection(List<WindDirectionBean> windDirection) {
            this.windDirection = windDirection;
        }

        public ArrayList<ArrayList<HourAnalyseBean>> getHourAnalyse() {
            return hourAnalyse;
        }

        public void setHourAnalyse(ArrayList<ArrayList<HourAnalyseBean>> hourAnalyse) {
            this.hourAnalyse = hourAnalyse;
        }

        public List<TemperatureLevelBean> getTemperatureLevel() {
            return temperatureLevel;
        }

        public void setTemperatureLevel(List<TemperatureLevelBean> temperatureLevel) {
            this.temperatureLevel = temperatureLevel;
        }

        public List<PressureLevelBean> getPressureLevel() {
            return pressureLevel;
        }

        public void setPressureLevel(List<PressureLevelBean> pressureLevel) {
            this.pressureLevel = pressureLevel;
        }

        public List<TidalRangeBean> getTidalRange() {
            return tidalRange;
        }

        public void setTidalRange(List<TidalRangeBean> tidalRange) {
            this.tidalRange = tidalRange;
        }

        public List<TidalLevelBean> getTidalLevel() {
            return tidalLevel;
        }

        public void setTidalLevel(List<TidalLevelBean> tidalLevel) {
            this.tidalLevel = tidalLevel;
        }

        public List<WaterTemperatureLevelBean> getWaterTemperatureLevel() {
            return waterTemperatureLevel;
        }

        public void setWaterTemperatureLevel(List<WaterTemperatureLevelBean> waterTemperatureLevel) {
            this.waterTemperatureLevel = waterTemperatureLevel;
        }

        public List<WeatherBean> getWeather() {
            return weather;
        }

        public void setWeather(List<WeatherBean> weather) {
            this.weather = weather;
        }

        public List<WindLevelBean> getWindLevel() {
            return windLevel;
        }

        public void setWindLevel(List<WindLevelBean> windLevel) {
            this.windLevel = windLevel;
        }


        public ArrayList<String> getHasDataYears() {
            return hasDataYears;
        }

        public void setHasDataYears(ArrayList<String> hasDataYears) {
            this.hasDataYears = hasDataYears;
        }


        public ArrayList<String> getTopThreeFishLatin() {
            return topThreeFishLatin;
        }

        public void setTopThreeFishLatin(ArrayList<String> topThreeFishLatin) {
            this.topThreeFishLatin = topThreeFishLatin;
        }

        public ArrayList<ArrayList<MonthDataBean>> getMonthData() {
            return monthData;
        }

        public void setMonthData(ArrayList<ArrayList<MonthDataBean>> monthData) {
            this.monthData = monthData;
        }

        public ArrayList<FishSpeciesBean> getFishSpecies() {
            return fishSpecies;
        }

        public void setFishSpecies(ArrayList<FishSpeciesBean> fishSpecies) {
            this.fishSpecies = fishSpecies;
        }

        public ArrayList<FishPlacesBean> getFishPlaces() {
            return fishPlaces;
        }

        public void setFishPlaces(ArrayList<FishPlacesBean> fishPlaces) {
            this.fishPlaces = fishPlaces;
        }

        public ArrayList<FishBaitsBean> getFishBaits() {
            return fishBaits;
        }

        public void setFishBaits(ArrayList<FishBaitsBean> fishBaits) {
            this.fishBaits = fishBaits;
        }

        public ArrayList<FishMethodsBean> getFishMethods() {
            return fishMethods;
        }

        public void setFishMethods(ArrayList<FishMethodsBean> fishMethods) {
            this.fishMethods = fishMethods;
        }

        /**
         * Each bucket class from here through TemperatureLevelBean pairs one int bucket value with
         * the count of records in that bucket. The numeric meaning of the bucket value is not
         * defined in this file, so whatever displays it has to supply the mapping.
         */
        public static class WindDirectionBean implements Serializable{

            private int count;
            /**
             * This int is a single bucket value and is separate from the List field of the same
             * name in DataBean.
             */
            private int windDirection;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getWindDirection() {
                return windDirection;
            }

            public void setWindDirection(int windDirection) {
                this.windDirection = windDirection;
            }
        }

        public static class WindLevelBean implements Serializable{

            private int count;
            private int windLevel;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getWindLevel() {
                return windLevel;
            }

            public void setWindLevel(int windLevel) {
                this.windLevel = windLevel;
            }
        }


        public static class WeatherBean implements Serializable{

            private int weather;
            private int count;

            public int getWeather() {
                return weather;
            }

            public void setWeather(int weather) {
                this.weather = weather;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        public static class WaterTemperatureLevelBean implements Serializable{

            private int count;
            private int waterTemperature;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getWaterTemperature() {
                return waterTemperature;
            }

            public void setWaterTemperature(int waterTemperature) {
                this.waterTemperature = waterTemperature;
            }
        }

        public static class TidalLevelBean implements Serializable{

            private int count;
            private int tidalLevel;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getTidalLevel() {
                return tidalLevel;
            }

            public void setTidalLevel(int tidalLevel) {
                this.tidalLevel = tidalLevel;
            }
        }

        public static class TidalRangeBean implements Serializable{

            private int count;
            private int tidalRange;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getTidalRange() {
                return tidalRange;
            }

            public void setTidalRange(int tidalRange) {
                this.tidalRange = tidalRange;
            }
        }

        public static class PressureLevelBean implements Serializable{

            private int count;
            private int pressureLevel;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getPressureLevel() {
                return pressureLevel;
            }

            public void setPressureLevel(int pressureLevel) {
                this.pressureLevel = pressureLevel;
            }
        }

        public static class TemperatureLevelBean implements Serializable{

            private int temperature;
            private int count;

            public int getTemperature() {
                return temperature;
            }

            public void setTemperature(int temperature) {
                this.temperature = temperature;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * Entries are tied to species only through the fishLatin string, so linking them to
         * FishSpeciesBean or topThreeFishLatin means comparing those strings; no object reference
         * connects them.
         */
        public static class HourAnalyseBean implements Serializable{

            private int count;
            private String fishLatin;

            public String getFishLatin() {
                return fishLatin;
            }

            public void setFishLatin(String fishLatin) {
                this.fishLatin = fishLatin;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        public static class FishMethodsBean implements Serializable{

            /**
             * The method is free text, and entries that share the same text are not merged here,
             * so such duplicates stay separate in the list.
             */
            private String method;
            private int count;

            public String getMethod() {
                return method;
            }

            public void setMethod(String method) {
                this.method = method;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * Besides bait and count, this carries four display strings, and any of them stays null
         * when its key is absent, so UI code should check each one before use.
         */
        public static class FishBaitsBean implements Serializable{

            private String bait;
            private int count;
            private String name;
            private String logo;
            private String brandName;
            private String seriesName;

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getSeriesName() {
                return seriesName;
            }

            public void setSeriesName(String seriesName) {
                this.seriesName = seriesName;
            }

            public String getBait() {
                return bait;
            }

            public void setBait(String bait) {
                this.bait = bait;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        /**
         * Places are identified by placeid; nothing here guarantees that names are unique across
         * entries.
         */
        public static class FishPlacesBean implements Serializable{

            private int placeid;
            private int count;
            private String name;
            private String hasc;
            // JSON key is matched exactly, spaces included
            @SerializedName("imag    eUrl")
            private String imageUrl;

            public int getPlaceid() {
                return placeid;
            }

            public void setPlaceid(int placeid) {
                this.placeid = placeid;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHasc() {
                return hasc;
            }

            public void setHasc(String hasc) {
                this.hasc = hasc;
            }

            /**
             * These accessor names play no part in JSON mapping, which goes through the field and
             * its annotation, so renaming this getter or setter affects only Java callers.
             */
            public String get_$ImagEUrl281() {
                return imageUrl;
            }

            public void set_$ImagEUrl281(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        public static class FishSpeciesBean implements Serializable{

            private int count;
            /**
             * Kept as a String, so comparing or sorting lengths needs a parse first, and a
             * non-numeric value would make Integer.parseInt or Double.parseDouble throw
             * NumberFormatException.
             */
            private String maxLength;
            private String fishLatin;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getMaxLength() {
                return maxLength;
            }

            public void setMaxLength(String maxLength) {
                this.maxLength = maxLength;
            }

            public String getFishLatin() {
                return fishLatin;
            }

            public void setFishLatin(String fishLatin) {
                this.fishLatin = fishLatin;
            }
        }

        /**
         * Has the same shape as HourAnalyseBean, a count plus fishLatin, and serves as the inner
         * element of monthData.
         */
        public static class MonthDataBean implements Serializable{

            private int count;
            private String fishLatin;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getFishLatin() {
                return fishLatin;
            }

            public void setFishLatin(String fishLatin) {
                this.fishLatin = fishLatin;
            }
        }
    }
}
