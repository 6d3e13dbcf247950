package com.selralix.model;

public class AdInfo {
    private String href;
    private String imageId;
    private int playtime;
    private int skip;
    private int type;

    public String getHref() {
        return href;
    }

    public String getImageId() {
        return imageId;
    }

    public int getPlaytime() {
        return playtime;
    }

    public int getSkip() {
        return skip;
    }

    public int getType() {
        return type;
    }

    public String id;
}
