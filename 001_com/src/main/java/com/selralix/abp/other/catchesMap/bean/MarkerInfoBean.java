package com.selralix.abp.other.catchesMap.bean;

/**
 * What a map marker carries: its kind (type), the title and geohash of the place it marks, and the
 * bean it was made from (data), read back when the marker is clicked.
 */
public class MarkerInfoBean {
    private int type;
    private String title;
    private String geohash;
    private Object data;
    private String storiesid;
    private long id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
    }

    public long getId() {
        return id;
    }
}
