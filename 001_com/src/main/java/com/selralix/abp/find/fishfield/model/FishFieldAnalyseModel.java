/*
 * Holds a nested result with an int code beside a DataBean that groups counts by hour, month,
 * method, bait, distribution, tidal level and more, with no logic of its own. Every class here is
 * a plain mutable holder whose getters return exactly the object the setter last stored, so lists
 * are shared by reference and a caller changing a returned list changes the model. Unset fields
 * keep Java defaults: 0 for ints and doubles, null for lists and objects, so readers must
 * null-check each list before iterating. Nothing validates lengths, ranges or agreement between
 * fields.
 */
package com.selralix.abp.find.fishfield.model;

import java.util.List;

/**
 * A fresh instance has code 0 and data null, so getData() must be checked before use.
 */
public class FishFieldAnalyseModel {

    private DataBean data;
    /**
     * Kept apart from data; nothing here ties its value to whether data is set.
     */
    private int code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested, so it can be built without an outer instance; its lists are independent and
     * nothing checks that they share a length or line up index by index.
     */
    public static class DataBean {

        /**
         * Stored as given; it is not derived from, or checked against, the sizes or counts of the
         * lists below.
         */
        private int totalCount;
        /**
         * hour and month are bare Integer lists, so what a position means comes from the code that
         * fills them, and null elements are allowed because the element type is Integer.
         */
        private List<Integer> hour;
        private List<Integer> month;
        private List<MethodBean> method;
        private List<BaitBean> bait;
        /**
         * point and geom are kept as raw strings; nothing in this model parses or validates them.
         */
        private List<String> point;
        private List<DistributeBean> distribute;
        private List<Integer> tidalLevel;
        /**
         * statistics and tidalRange are single objects that stay null until set, unlike the list
         * fields.
         */
        private StatisticsEntity statistics;
        private TidalRangeEntity tidalRange;
        private List<String> geom;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public TidalRangeEntity getTidalRange() {
            return tidalRange;
        }

        public void setTidalRange(TidalRangeEntity tidalRange) {
            this.tidalRange = tidalRange;
        }

        public StatisticsEntity getStatistics() {
            return statistics;
        }

        public void setStatistics(StatisticsEntity statistics) {
            this.statistics = statistics;
        }

        public List<Integer> getHour() {
            return hour;
        }

        public void setHour(List<Integer> hour) {
            this.hour = hour;
        }

        public List<Integer> getMonth() {
            return month;
        }

        public void setMonth(List<Integer> month) {
            this.month = month;
        }

        public List<MethodBean> getMethod() {
            return method;
        }

        public void setMethod(List<MethodBean> method) {
            this.method = method;
        }

        public List<BaitBean> getBait() {
            return bait;
        }

        public void setBait(List<BaitBean> bait) {
            this.bait = bait;
        }

        public List<String> getPoint() {
            return point;
        }

        public void setPoint(List<String> point) {
            this.point = point;
        }

        public List<DistributeBean> getDistribute() {
            return distribute;
        }

        public void setDistribute(List<DistributeBean> distribute) {
            this.distribute = distribute;
        }

        public List<Integer> getTidalLevel() {
            return tidalLevel;
        }

        public void setTidalLevel(List<Integer> tidalLevel) {
            this.tidalLevel = tidalLevel;
        }

        public List<String> getGeom() {
            return geom;
        }

        public void setGeom(List<String> geom) {
            this.geom = geom;
        }

        /**
         * MethodBean and BaitBean have the same three fields but are distinct types, so a list of
         * one cannot stand in for the other; no rule here links ratenum to cou or to totalCount.
         */
        public static class MethodBean {

            private String name;
            private int cou;
            private double ratenum;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCou() {
                return cou;
            }

            public void setCou(int cou) {
                this.cou = cou;
            }

            public double getRatenum() {
                return ratenum;
            }

            public void setRatenum(double ratenum) {
                this.ratenum = ratenum;
            }
        }

        /**
         * Same shape as MethodBean; a change to one class is not reflected in the other.
         */
        public static class BaitBean {

            private String name;
            private int cou;
            private double ratenum;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCou() {
                return cou;
            }

            public void setCou(int cou) {
                this.cou = cou;
            }

            public double getRatenum() {
                return ratenum;
            }

            public void setRatenum(double ratenum) {
                this.ratenum = ratenum;
            }
        }

        /**
         * Like BaitBean without ratenum, so only a name and an int cou are carried.
         */
        public static class DistributeBean {

            private String name;
            private int cou;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCou() {
                return cou;
            }

            public void setCou(int cou) {
                this.cou = cou;
            }
        }

        /**
         * Mixes typed Integer lists with four fields declared as Object, so those four accept any
         * value and callers must check and cast what they read.
         */
        public static class StatisticsEntity {
            /**
             * Declared Object, so getMethodStatistics() gives no compile-time type and a wrong
             * cast fails only at run time with ClassCastException.
             */
            private Object methodStatistics;
            private Object baitStatistics;
            private List<Integer> temperatureStatistics;
            private List<Integer> weatherStatistics;
            private List<Integer> waveStatistics;
            private List<Integer> windDirectionStatistics;
            private List<Integer> windSpeedStatistics;
            private Object spotsStatistics;
            private Object placeStatistics;
            /**
             * The only list here with structured entries; each pairs an int count with a fishLatin
             * string.
             */
            private List<SpecialStatisticsEntity> specialStatistics;
            private List<Integer> monthStatistics;
            private List<Integer> hourStatistics;
            private List<Integer> tidalLevelStatistics;
            /**
             * Independent of DataBean.tidalRange; setting one leaves the other unchanged.
             */
            private List<Integer> tidalRangeStatistics;

            public Object getMethodStatistics() {
                return methodStatistics;
            }

            public void setMethodStatistics(Object methodStatistics) {
                this.methodStatistics = methodStatistics;
            }

            public Object getBaitStatistics() {
                return baitStatistics;
            }

            public void setBaitStatistics(Object baitStatistics) {
                this.baitStatistics = baitStatistics;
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

            public Object getPlaceStatistics() {
                return placeStatistics;
            }

            public void setPlaceStatistics(Object placeStatistics) {
                this.placeStatistics = placeStatistics;
            }

            public List<SpecialStatisticsEntity> getSpecialStatistics() {
                return specialStatistics;
            }

            public void setSpecialStatistics(List<SpecialStatisticsEntity> specialStatistics) {
                this.specialStatistics = specialStatistics;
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

            /**
             * count defaults to 0 and fishLatin to null; nothing here keeps fishLatin unique
             * across a list.
             */
            public static class SpecialStatisticsEntity {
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
        /**
         * sum is stored, not computed: after setRange1(2), setRange2(3) and setRange3(5), getSum()
         * still returns 0 until setSum is called, so readers should not assume it equals the three
         * ranges added.
         */
        public static class TidalRangeEntity {
            private int sum;
            private int range1;
            private int range2;
            private int range3;

            public int getSum() {
                return sum;
            }

            public void setSum(int sum) {
                this.sum = sum;
            }

            public int getRange1() {
                return range1;
            }

            public void setRange1(int range1) {
                this.range1 = range1;
            }

            public int getRange2() {
                return range2;
            }

            public void setRange2(int range2) {
                this.range2 = range2;
            }

            public int getRange3() {
                return range3;
            }

            public void setRange3(int range3) {
                this.range3 = range3;
            }
        }
    }
}
