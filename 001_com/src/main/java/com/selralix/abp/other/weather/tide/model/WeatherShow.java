package com.selralix.abp.other.weather.tide.model;

/**
 * One weather card of the tide screen: its icon, its name (string resource) and the value shown.
 */
public class WeatherShow {
    private int icon;
    private int name;
    private String content;

    public WeatherShow(int icon, int name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
