package com.fenvirio.model;

import java.util.List;

/**
 * A fishing-index configuration saved by the user on the server. type 1 is sea, anything else
 * freshwater; config holds its factors.
 */
public class FishingConfigData {
    private long id;
    private String title;
    private int type;
    private List<YQFishingIndexModel> config;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<YQFishingIndexModel> getConfig() {
        return config;
    }
}
