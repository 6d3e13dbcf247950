/*
 * Carries one analysis payload: two lists of CatchRecord, three integer counts and a Statistics
 * breakdown. Each is bound by @SerializedName and exposed through getters and setters with no
 * logic.
 */
package com.selralix.abp.other.fishwiki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FishRecordAnalyseModel implements Serializable {
    @SerializedName("fishinfo")
    private List<CatchRecord> fishinfo;
    @SerializedName("catchrecordCount")
    private int catchrecordCount;
    @SerializedName("recheckrecordCount")
    private int recheckrecordCount;
    /**
     * Null when the statistics key is missing, so check it before reading any breakdown.
     */
    @SerializedName("statistics")
    private Statistics statistics;
    @SerializedName("worldrecordCount")
    private int worldrecordCount;
    @SerializedName("catchrecordlist")
    private List<CatchRecord> catchrecordlist;

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public List<CatchRecord> getCatchrecordlist() {
        return catchrecordlist;
    }

    public void setCatchrecordlist(List<CatchRecord> catchrecordlist) {
        this.catchrecordlist = catchrecordlist;
    }

    public List<CatchRecord> getFishinfo() {
        return fishinfo;
    }

    public void setFishinfo(List<CatchRecord> fishinfo) {
        this.fishinfo = fishinfo;
    }

    public int getCatchrecordCount() {
        return catchrecordCount;
    }

    public void setCatchrecordCount(int catchrecordCount) {
        this.catchrecordCount = catchrecordCount;
    }

    public int getRecheckrecordCount() {
        return recheckrecordCount;
    }

    public void setRecheckrecordCount(int recheckrecordCount) {
        this.recheckrecordCount = recheckrecordCount;
    }

    public int getWorldrecordCount() {
        return worldrecordCount;
    }

    public void setWorldrecordCount(int worldrecordCount) {
        this.worldrecordCount = worldrecordCount;
    }

    public class Fishinfo implements Serializable {
    }

}
