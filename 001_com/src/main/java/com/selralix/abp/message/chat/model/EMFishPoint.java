package com.selralix.abp.message.chat.model;

/** A fishing spot shared in a chat message: its kind, its shown name and its geohash. */
public class EMFishPoint {
    private String type;
    private String showName;
    private String poslocation;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPoslocation() {
        return poslocation;
    }

    public void setPoslocation(String poslocation) {
        this.poslocation = poslocation;
    }
}
