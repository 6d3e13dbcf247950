/*
 * Holds the aggregated figures of a record analysis as Gson reads them: integer lists, two
 * free-form Object values, and three lists of inner classes that pair a count with a method, a
 * bait or a place. Every field is bound by @SerializedName and exposed through getters and
 * setters. The class computes nothing and checks nothing about list lengths or totals.
 */
package com.selralix.abp.other.fishwiki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Statistics implements Serializable {
    @SerializedName("spotsStatistics")
    private Object spotsStatistics;
    @SerializedName("specialStatistics")
    private Object specialStatistics;
    /**
     * Because the field's generic type is List<Integer>, Gson reads each element as an Integer, so
     * [3, 0, 5] gives 3, 0, 5. A fractional value such as 2.5 makes parsing fail. The same applies
     * to every List<Integer> field here.
     */
    @SerializedName("waveStatistics")
    private List<Integer> waveStatistics;
    @SerializedName("windSpeedStatistics")
    private List<Integer> windSpeedStatistics;
    @SerializedName("windDirectionStatistics")
    private List<Integer> windDirectionStatistics;
    @SerializedName("tidalRangeStatistics")
    private List<Integer> tidalRangeStatistics;
    /**
     * Entries keep the order they had in the input. Nothing here sorts them or merges duplicate
     * methods.
     */
    @SerializedName("methodStatistics")
    private List<MethodStatistics> methodStatistics;
    @SerializedName("placeStatistics")
    private List<PlaceStatistics> placeStatistics;
    @SerializedName("baitStatistics")
    private List<BaitStatistics> baitStatistics;
    /**
     * No list length is fixed, so code that reads an index in monthStatistics or hourStatistics
     * must check size() first. An absent key leaves the field null.
     */
    @SerializedName("monthStatistics")
    private List<Integer> monthStatistics;
    @SerializedName("hourStatistics")
    private List<Integer> hourStatistics;
    @SerializedName("tidalLevelStatistics")
    private List<Integer> tidalLevelStatistics;
    @SerializedName("temperatureStatistics")
    private List<Integer> temperatureStatistics;
    @SerializedName("weatherStatistics")
    private List<Integer> weatherStatistics;

    public Object getSpecialStatistics() {
        return specialStatistics;
    }

    public void setSpecialStatistics(Object specialStatistics) {
        this.specialStatistics = specialStatistics;
    }

    public List<MethodStatistics> getMethodStatistics() {
        return methodStatistics;
    }

    public void setMethodStatistics(List<MethodStatistics> methodStatistics) {
        this.methodStatistics = methodStatistics;
    }

    public List<BaitStatistics> getBaitStatistics() {
        return baitStatistics;
    }

    public void setBaitStatistics(List<BaitStatistics> baitStatistics) {
        this.baitStatistics = baitStatistics;
    }

    public List<Integer> getMonthStatistics() {
        return monthStatistics;
    }

    public void setMonthStatistics(List<Integer> monthStatistics) {
        this.monthStatistics = monthStatistics;
    }

    public List<Integer> getHourStatistics() {
        return hourStatistics;
    }

    public void setHourStatistics(List<Integer> hourStatistics) {
        this.hourStatistics = hourStatistics;
    }

    public List<Integer> getTidalLevelStatistics() {
        return tidalLevelStatistics;
    }

    public void setTidalLevelStatistics(List<Integer> tidalLevelStatistics) {
        this.tidalLevelStatistics = tidalLevelStatistics;
    }

    public List<Integer> getTidalRangeStatistics() {
        return tidalRangeStatistics;
    }

    public void setTidalRangeStatistics(List<Integer> tidalRangeStatistics) {
        this.tidalRangeStatistics = tidalRangeStatistics;
    }

    public List<Integer> getTemperatureStatistics() {
        return temperatureStatistics;
    }

    public void setTemperatureStatistics(List<Integer> temperatureStatistics) {
        this.temperatureStatistics = temperatureStatistics;
    }

    public List<Integer> getWeatherStatistics() {
        return weatherStatistics;
    }

    public void setWeatherStatistics(List<Integer> weatherStatistics) {
        this.weatherStatistics = weatherStatistics;
    }

    public List<Integer> getWaveStatistics() {
        return waveStatistics;
    }

    public void setWaveStatistics(List<Integer> waveStatistics) {
        this.waveStatistics = waveStatistics;
    }

    public List<Integer> getWindDirectionStatistics() {
        return windDirectionStatistics;
    }

    public void setWindDirectionStatistics(List<Integer> windDirectionStatistics) {
        this.windDirectionStatistics = windDirectionStatistics;
    }

    public List<Integer> getWindSpeedStatistics() {
        return windSpeedStatistics;
    }

    public void setWindSpeedStatistics(List<Integer> windSpeedStatistics) {
        this.windSpeedStatistics = windSpeedStatistics;
    }

    public Object getSpotsStatistics() {
        return spotsStatistics;
    }

    public void setSpotsStatistics(Object spotsStatistics) {
        this.spotsStatistics = spotsStatistics;
    }

    public List<PlaceStatistics> getPlaceStatistics() {
        return placeStatistics;
    }

    public void setPlaceStatistics(List<PlaceStatistics> placeStatistics) {
        this.placeStatistics = placeStatistics;
    }

    /**
     * Non-static inner class, so Java code must create it through a Statistics instance, as in
     * stats.new PlaceStatistics(), and it keeps a reference to that instance. BaitStatistics and
     * MethodStatistics are declared the same way.
     */
    public class PlaceStatistics implements Serializable {
        @SerializedName("count")
        private int count;
        @SerializedName("placeHasc")
        private String placeHasc;
        /**
         * placeid and placename use the same keys and types as in CatchRecord, so entries can be
         * matched to records by placeid. placeid is a boxed Long and is null when absent.
         */
        @SerializedName("placeid")
        private Long placeid;
        @SerializedName("placename")
        private String placename;

        public Long getPlaceid() {
            return placeid;
        }

        public void setPlaceid(Long placeid) {
            this.placeid = placeid;
        }

        public String getPlacename() {
            return placename;
        }

        public void setPlacename(String placename) {
            this.placename = placename;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getPlaceHasc() {
            return placeHasc;
        }

        public void setPlaceHasc(String placeHasc) {
            this.placeHasc = placeHasc;
        }
    }


    public class BaitStatistics implements Serializable {
        @SerializedName("count")
        private int count;
        /**
         * bait is kept as the raw string, so two entries whose bait differs only in case or
         * spacing stay separate.
         */
        @SerializedName("bait")
        private String bait;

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
    }
    public class MethodStatistics implements Serializable {
        @SerializedName("count")
        private int count;
        @SerializedName("method")
        private String method;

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


}
