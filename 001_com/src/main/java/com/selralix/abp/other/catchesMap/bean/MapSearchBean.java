package com.selralix.abp.other.catchesMap.bean;

import java.util.List;

public class MapSearchBean {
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

    public static class DataBean {
        private List<CatchRecordsBean> catchRecords;
        private List<PlacesBean> places;

        public List<CatchRecordsBean> getCatchRecords() {
            return catchRecords;
        }

        public void setCatchRecords(List<CatchRecordsBean> catchRecords) {
            this.catchRecords = catchRecords;
        }

        public List<PlacesBean> getPlaces() {
            return places;
        }

        public void setPlaces(List<PlacesBean> places) {
            this.places = places;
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

            public void setGeohash(String geohash) {
                this.geohash = geohash;
            }

            public long getCatchTime() {
                return catchTime;
            }

            public void setCatchTime(long catchTime) {
                this.catchTime = catchTime;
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

            public void setGeohash(String geohash) {
                this.geohash = geohash;
            }
        }
    }
}
