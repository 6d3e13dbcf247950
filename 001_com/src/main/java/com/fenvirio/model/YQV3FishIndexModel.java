/*
 * Holds one fish's per-hour index scores, indexed by hour of day, with a matching list of per-hour
 * component score maps, and tracks which hour is selected. getSelectedScore reads the score at the
 * selected hour, and setSelectedHour only accepts an index inside the score list.
 */
package com.fenvirio.model;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class YQV3FishIndexModel {
    private final FishModeItemModel fish;
    private final List<Integer> hourlyScores;
    private final List<Map<String, ComponentScore>> hourlyComponentScores;
    /**
     * Starts at the device's current hour (0–23) even if the list is shorter, e.g. 10 scores at
     * 14:00 leaves 14 here and getSelectedScore returns null.
     */
    private int selectedHour; // 默认当前时刻

    public YQV3FishIndexModel(
            FishModeItemModel fish,
            List<Integer> hourlyScores,
            List<Map<String, ComponentScore>> hourlyComponentScores
    ) {
        this.fish = fish;
        this.hourlyScores = hourlyScores;
        this.hourlyComponentScores = hourlyComponentScores;
        this.selectedHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public FishModeItemModel getFish() {
        return fish;
    }

    public List<Integer> getHourlyScores() {
        return hourlyScores;
    }

    public List<Map<String, ComponentScore>> getHourlyComponentScores() {
        return hourlyComponentScores;
    }

    public int getSelectedHour() {
        return selectedHour;
    }

    public void setSelectedHour(int hour) {
        if (hourlyScores != null && hour >= 0 && hour < hourlyScores.size()) {
            this.selectedHour = hour;
        }
    }

    public Integer getSelectedScore() {
        return hourlyScores != null && selectedHour >= 0 && selectedHour < hourlyScores.size()
                ? hourlyScores.get(selectedHour) : null;
    }
}
