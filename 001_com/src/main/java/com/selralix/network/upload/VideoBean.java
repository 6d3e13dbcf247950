package com.selralix.network.upload;

public class VideoBean {
    private int flag;
    private String locPath;
    private String summary;
    private String tagStr;
    private String thumb;
    private String title;
    private long updatetime;
    private int vid;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLocPath(String locPath) {
        this.locPath = locPath;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }
}
