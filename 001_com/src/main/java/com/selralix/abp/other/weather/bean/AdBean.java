package com.selralix.abp.other.weather.bean;

/**
 * One ad as the ad list of the server gives it (parsed by Gson in AdModule): its status, the window in
 * which it shows, how many showings remain (-1 = no limit), its link and its display parameters.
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
        private String language;
        private String image;
        private String hrefType;
        private String storiesId;
        private String storiesType;
        private int remaintime;

        public String getLanguage() {
            return language;
        }

        public String getImage() {
            return image;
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

        public int getRemaintime() {
            return remaintime;
        }
    }
}
