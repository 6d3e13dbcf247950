package com.fenvirio.model;

import java.util.List;

/**
 * The fish model a user picked and saved (stored in MyPreferences): type 1 sea, else freshwater,
 * with its factors.
 */
public class FishModelSaveDataModel {
    private String name;
    private String img;
    private int type;
    private List<YQFishingIndexModel> config;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public List<YQFishingIndexModel> getConfig() {
        return config;
    }
}
