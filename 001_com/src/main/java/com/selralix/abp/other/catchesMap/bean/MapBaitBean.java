/*
 * Holds an integer code and a list of per-fish entries. Each entry pairs a Latin fish name and a
 * count with its own list of bait-name and count pairs, so the data forms a two-level tree that is
 * read and written through plain getters and setters.
 */
package com.selralix.abp.other.catchesMap.bean;

import java.util.List;

public class MapBaitBean {

    private int code;
    /**
     * Stays null until setData is called, and setData stores the given list reference, so later
     * changes to that list show through getData.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int count;
        private String fishLatin;
        private List<BaitsBean> baits;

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

        public List<BaitsBean> getBaits() {
            return baits;
        }

        public void setBaits(List<BaitsBean> baits) {
            this.baits = baits;
        }

        /**
         * Leaf of the tree, whose count reads 0 when never set.
         */
        public static class BaitsBean {

            private String bait;
            private int count;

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
    }
}
