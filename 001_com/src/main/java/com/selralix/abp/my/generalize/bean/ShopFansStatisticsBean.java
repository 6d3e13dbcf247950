/*
 * Holds fan statistics for a shop as a plain serializable data holder: new and cancelled follow
 * counts, per-gender and per-hasc counts, and day and hour count series. Setters store the given
 * list references as they are and getters return them, so callers share one list and may mutate
 * it. Lists that were never set stay null.
 */
package com.selralix.abp.my.generalize.bean;

import java.io.Serializable;
import java.util.List;

public class ShopFansStatisticsBean implements Serializable {

    /**
     * Both follow counters default to 0 when never set.
     */
    private int newFollow;
    private int cancelFollow;
    /**
     * Each entry pairs a gender code with its count. The codes are not interpreted by this class.
     */
    private List<SexCountBean> sexCount;
    /**
     * Each entry pairs a hasc string with its count.
     */
    private List<HascCountBean> hascCount;
    /**
     * Plain integer series whose length and order this class does not check.
     */
    private List<Integer> dayCount;
    private List<Integer> hourCount;

    public int getNewFollow() {
        return newFollow;
    }

    public void setNewFollow(int newFollow) {
        this.newFollow = newFollow;
    }

    public int getCancelFollow() {
        return cancelFollow;
    }

    public void setCancelFollow(int cancelFollow) {
        this.cancelFollow = cancelFollow;
    }

    public List<SexCountBean> getSexCount() {
        return sexCount;
    }

    public void setSexCount(List<SexCountBean> sexCount) {
        this.sexCount = sexCount;
    }

    public List<HascCountBean> getHascCount() {
        return hascCount;
    }

    public void setHascCount(List<HascCountBean> hascCount) {
        this.hascCount = hascCount;
    }

    public List<Integer> getDayCount() {
        return dayCount;
    }

    public void setDayCount(List<Integer> dayCount) {
        this.dayCount = dayCount;
    }

    public List<Integer> getHourCount() {
        return hourCount;
    }

    public void setHourCount(List<Integer> hourCount) {
        this.hourCount = hourCount;
    }

    /**
     * Implements Serializable like the outer class, so its entries can be written inside a
     * serialized ShopFansStatisticsBean, provided the holding list is serializable too.
     */
    public static class SexCountBean implements Serializable {
        private int gender;
        private int count;

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public static class HascCountBean implements Serializable {
        private String hasc;
        private int count;

        public String getHasc() {
            return hasc;
        }

        public void setHasc(String hasc) {
            this.hasc = hasc;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
