package com.selralix.abp.other.weather.tide.model;

/**
 * One activity card of the tide screen (fishing, swimming, surfing, diving): the top of its level
 * scale, the level reached, its title, the text for that level and the card background.
 */
public class MovementShow {
    private int totalNum;
    private int currentCounts;
    private String titleName;
    private String content;
    private int bg;

    public MovementShow(int totalNum, int currentCounts, String titleName, String content, int bg) {
        this.totalNum = totalNum;
        this.currentCounts = currentCounts;
        this.titleName = titleName;
        this.content = content;
        this.bg = bg;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getCurrentCounts() {
        return currentCounts;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getContent() {
        return content;
    }

    public int getBg() {
        return bg;
    }
}
