package com.selralix.abp.other.catchesMap.bean;

import java.util.List;

/** Catch records in a map area: each is a map point's catch record (where, when, the post it belongs to). */
public class MapCatchesBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends MapPointBean.DataBean.CatchRecordBean {

        public static class StoriesInfoBean {
            private String storiesid;

            public String getStoriesid() {
                return storiesid;
            }
        }
    }
}
