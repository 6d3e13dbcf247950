package com.selralix.abp.other.weather.bean;

/**
 * One ad slot entry as the ad list request answers it: its state and display window, the link it
 * opens (url) and its display parameters (paras).
 */
public class AdBean {
    private int status;
    private Long startTime;
    private Long endTime;
    private Integer remainGetCount;
    private String url;
    private ParasBean paras;

    public int getStatus() {
        return status;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getRemainGetCount() {
        return remainGetCount;
    }

    public String getUrl() {
        return url;
    }

    public ParasBean getParas() {
        return paras;
    }

    public static class ParasBean {
        private String image;
        private String language;
        private int remaintime;
        private String hrefType;
        private String storiesId;
        private String storiesType;

        public String getImage() {
            return image;
        }

        public String getLanguage() {
            return language;
        }

        public int getRemaintime() {
            return remaintime;
        }

        public String getHrefType() {
            return hrefType;
        }

        public String getStoriesId() {
            return storiesId;
        }

        public String getStoriesType() {
            return storiesType;
        }
    }
}
