package com.selralix.abp.message.chat.model;

import java.io.Serializable;

/**
 * A place shared in a chat or shown on the location screen: its address, its geohash, its name, what
 * it is ("SHOP", "GROUP", ...) and whether it is a fishing spot. Sent as JSON and passed in bundles.
 */
public class EMLocation implements Serializable {
    private String addr;
    private String geo;
    private String name;
    private String type;
    private boolean fishPoint;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFishPoint() {
        return fishPoint;
    }

    public void setFishPoint(boolean fishPoint) {
        this.fishPoint = fishPoint;
    }
}
