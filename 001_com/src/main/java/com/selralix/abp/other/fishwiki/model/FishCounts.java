package com.selralix.abp.other.fishwiki.model;

import java.io.Serializable;
import java.util.List;

/** The fish encyclopedia's counts and its tabs, as the counts request answers them. */
public class FishCounts implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int fishSpecies;
        private int fishImageCounts;
        private List<HeadTabsBean> headTabs;

        public int getFishSpecies() {
            return fishSpecies;
        }

        public int getFishImageCounts() {
            return fishImageCounts;
        }

        public List<HeadTabsBean> getHeadTabs() {
            return headTabs;
        }

        /** One tab: its title and its type ("tab_" and the fish type). */
        public static class HeadTabsBean implements Serializable {
            private String name;
            private String type;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
