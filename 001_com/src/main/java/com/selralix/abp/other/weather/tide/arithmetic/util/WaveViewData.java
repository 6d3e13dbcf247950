/*
 * Holds display state for a wave view: a list of WaveInfo entries, a position index, screen and
 * canvas sizes, several per-day arrays and a FishingSpots record. Every field is read and written
 * through plain accessors with no checks. The list and array setters keep the caller's own
 * objects, so later edits on either side are shared.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

import com.selralix.db.publicDB.model.FishingSpots;

import java.util.List;

public class WaveViewData {
    /**
     * Starts at 0, the same value the other int fields get by default.
     */
    private int loadDate = 0;
    /**
     * Nothing here checks this index against the size of weatherinfos.
     */
    private int nowpos;
    private List<WaveInfo> weatherinfos;
    private int screenWidth;// 屏幕宽
    private int screenHeight;// 屏幕高

    private int canvasTop;// 画布顶部坐标
    private int numDay[];//日期数字
    private String strDay[];//日期
    private boolean nowseltDay[];//是否是当前日期
    private String menuDays[];//日期

    /**
     * Package-private, so classes in this package can reach it without the accessors.
     */
    FishingSpots fishingSpots;


    public FishingSpots getFishingSpots() {
        return fishingSpots;
    }

    public void setFishingSpots(FishingSpots fishingSpots) {
        this.fishingSpots = fishingSpots;
    }

    public String[] getMenuDays() {
        return menuDays;
    }

    public void setMenuDays(String[] menuDays) {
        this.menuDays = menuDays;
    }

    public int getLoadDate() {
        return loadDate;
    }

    public void setLoadDate(int loadDate) {
        this.loadDate = loadDate;
    }

    public int getNowpos() {
        return nowpos;
    }

    public void setNowpos(int nowpos) {
        this.nowpos = nowpos;
    }

    public List<WaveInfo> getWeatherinfos() {
        return weatherinfos;
    }

    public void setWeatherinfos(List<WaveInfo> weatherinfos) {
        this.weatherinfos = weatherinfos;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getCanvasTop() {
        return canvasTop;
    }

    public void setCanvasTop(int canvasTop) {
        this.canvasTop = canvasTop;
    }



    public int[] getNumDay() {
        return numDay;
    }

    /**
     * numDay, strDay, nowseltDay and menuDays are separate fields; nothing here ties their lengths
     * together.
     */
    public void setNumDay(int[] numDay) {
        this.numDay = numDay;
    }

    public String[] getStrDay() {
        return strDay;
    }

    public void setStrDay(String[] strDay) {
        this.strDay = strDay;
    }

    public boolean[] getNowseltDay() {
        return nowseltDay;
    }

    public void setNowseltDay(boolean[] nowseltDay) {
        this.nowseltDay = nowseltDay;
    }
}
