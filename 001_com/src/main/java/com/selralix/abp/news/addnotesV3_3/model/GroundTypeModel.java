/*
 * Serializable record of an id, a name and an isShow flag, all set by the constructor and then
 * read or replaced one at a time through getters and setters.
 */
package com.selralix.abp.news.addnotesV3_3.model;

import java.io.Serializable;

public class GroundTypeModel implements Serializable {
    private int id;
    private String name;
    /**
     * Package-private, so classes in this package can also reach it directly, besides isShow and
     * setShow.
     */
    boolean isShow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GroundTypeModel(int id, String name, boolean isShow) {
        this.id = id;
        this.name = name;
        this.isShow=isShow;

    }
}
