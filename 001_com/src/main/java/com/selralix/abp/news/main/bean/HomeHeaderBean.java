package com.selralix.abp.news.main.bean;

/**
 * An entry of the home header grid: icon drawable and label.
 */
public class HomeHeaderBean {
    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
