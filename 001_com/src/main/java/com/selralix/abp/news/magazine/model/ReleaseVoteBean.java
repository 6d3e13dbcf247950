/*
 * Serializable bean describing a vote to publish: its type string, choice mode, theme, options,
 * end time and add mode, plus an adpterItemPos index kept beside them. It holds no logic beyond
 * getters, setters and toString.
 */
package com.selralix.abp.news.magazine.model;

import java.io.Serializable;
import java.util.List;

public class ReleaseVoteBean implements Serializable {
    private String type;//空  存包
    private int voteType;//0、单选 1、多选       选择
    private String theme;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<String> voteOptions;//投票选项
    private long endTime;//投票结束时间
    private int addtype;//添加方式

    public int getAdpterItemPos() {
        return adpterItemPos;
    }

    public void setAdpterItemPos(int adpterItemPos) {
        this.adpterItemPos = adpterItemPos;
    }

    /**
     * Starts at -1, which no list index can equal, so a reader can tell a set position from the
     * default.
     */
    private int adpterItemPos = -1;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public List<String> getVoteOptions() {
        return voteOptions;
    }

    public void setVoteOptions(List<String> voteOptions) {
        this.voteOptions = voteOptions;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getAddtype() {
        return addtype;
    }

    public void setAddtype(int addtype) {
        this.addtype = addtype;
    }

    /**
     * Leaves out addtype and adpterItemPos, so two beans that differ only in those print the same.
     */
    @Override
    public String toString() {
        return "ReleaseVoteBean{" +
                "type='" + type + '\'' +
                ", voteType=" + voteType +
                ", theme='" + theme + '\'' +
                ", voteOptions=" + voteOptions +
                ", endTime=" + endTime +
                '}';
    }
}
