package com.fenvirio.model;

/**
 * A day cell of the fishing-index calendar: moon-age icon name, star rating (1-3) and percent
 * of the day's index; hidden cells pad the first week.
 */
public class YQCalendarModel {
    private int year;
    private int month;
    private int day;
    private String icon;
    private int star;
    private int percent;
    private boolean hideView;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isHideView() {
        return hideView;
    }

    public void setHideView(boolean hideView) {
        this.hideView = hideView;
    }
}
