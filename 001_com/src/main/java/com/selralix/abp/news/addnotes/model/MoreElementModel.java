package com.selralix.abp.news.addnotes.model;

/**
 * An entry of the "more" menu of the note editor: id, label and icon.
 */
public class MoreElementModel {
    private int id;
    private String titleStr;
    private int rid;

    public int getId() {
        return id;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public int getRid() {
        return rid;
    }
    public MoreElementModel(int id, String titleStr, int rid) {
        this.id = id;
        this.titleStr = titleStr;
        this.rid = rid;
    }
}
