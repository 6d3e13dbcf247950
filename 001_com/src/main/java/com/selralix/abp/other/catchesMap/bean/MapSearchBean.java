package com.selralix.abp.other.catchesMap.bean;

import java.util.List;

public class MapSearchBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CatchRecordsBean> catchRecords;
        private List<PlacesBean> places;

        public List<CatchRecordsBean> getCatchRecords() {
            return catchRecords;
        }

        public List<PlacesBean> getPlaces() {
            return places;
        }

        public static class CatchRecordsBean {
            private String storiesid;
            private String geohash;
            private long catchTime;

            public String getStoriesid() {
                return storiesid;
            }

            public void setStoriesid(String storiesid) {
                this.storiesid = storiesid;
            }

            public String getGeohash() {
                return geohash;
            }

            public long getCatchTime() {
                return catchTime;
            }
        }

        public static class PlacesBean {
            private String id;
            private String geohash;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGeohash() {
                return geohash;
            }
        }
    }
}
