package com.selralix.library.ad.model;

import java.io.Serializable;
import java.util.List;

/**
 * The app's own ad list from the server: each ad has its time window and where it leads (paras).
 */
public class AdRes implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Where an ad leads: a route (stories, url, mall, activity...), its target, the picture, and
     * how long (s) it shows and whether VIP or other users may skip it.
     */
    public static class ParasBean implements Serializable {
        private String gotoRoute;
        private String hrefType;
        private String href;
        private String storiesId;
        private int storiesType;
        private String targetNo;
        private String image;
        private String url;
        private int remaintime;
        private int vipskip;
        private int userskip;

        public String getGotoRoute() {
            return gotoRoute;
        }

        public String getHrefType() {
            return hrefType;
        }

        public String getHref() {
            return href;
        }

        public String getStoriesId() {
            return storiesId;
        }

        public int getStoriesType() {
            return storiesType;
        }

        public String getTargetNo() {
            return targetNo;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public int getRemaintime() {
            return remaintime;
        }

        public int getVipskip() {
            return vipskip;
        }

        public int getUserskip() {
            return userskip;
        }
    }

    /** One ad: its number, link, time window (ms) and paras. */
    public static class DataBean implements Serializable {
        private long adno;
        private String url;
        private long startTime;
        private long endTime;
        private ParasEntity paras;

        public long getAdno() {
            return adno;
        }

        public String getUrl() {
            return url;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public ParasEntity getParas() {
            return paras;
        }

        /** The paras of an ad as the splash screen reads them. */
        public static class ParasEntity extends ParasBean {
        }
    }
}
