package com.selralix.abp.news.magazine.model;

/**
 * One slide of a slide show: image url, title, name line and an id (story id or index).
 */
public class SlideModel {
    private String url;
    private String title;
    private String name;
    private String id;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
    public SlideModel(String url, String title, String name, String id) {
        this.url = url;
        this.title = title;
        this.name = name;
        this.id = id;
    }
}
