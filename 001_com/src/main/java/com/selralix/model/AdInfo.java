package com.selralix.model;

public class AdInfo {
    private String href;
    private String imageId;
    private String playtime;
    private String skip;
    private String type;

    public String getHref() {
        return href;
    }

    public String getImageId() {
        return imageId;
    }

    public String getPlaytime() {
        return playtime;
    }

    public String getSkip() {
        return skip;
    }

    public String getType() {
        return type;
    }
}
