package com.fenvirio.model;

/**
 * A VIP product that can be exchanged for starfish: status 1 means it can be exchanged now.
 */
public class StarfishHomeProductModel {
    private long id;
    private String title;
    private String cover;
    private int starfish;
    private int status;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getStarfish() {
        return starfish;
    }

    public int getStatus() {
        return status;
    }
}
