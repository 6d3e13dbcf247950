package com.selralix.abp.other.goship.model;

/**
 * One row of a boat trip's detail section: its title and its price (or, for the purchase notice, its text).
 */
public class ListItemModel {

    private String title;
    private String money;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
