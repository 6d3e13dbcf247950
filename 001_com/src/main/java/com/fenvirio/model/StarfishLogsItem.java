package com.fenvirio.model;

/**
 * A starfish record: type 1 earned, else spent; createtime in milliseconds.
 */
public class StarfishLogsItem {
    private String title;
    private int type;
    private int starfish;
    private long createtime;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getStarfish() {
        return starfish;
    }

    public long getCreatetime() {
        return createtime;
    }
}
