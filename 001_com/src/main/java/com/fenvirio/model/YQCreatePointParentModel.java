package com.fenvirio.model;

import java.util.List;

/**
 * A group of point kinds in the create-point dialog (type 0 common, 1 ..., 2 structure).
 */
public class YQCreatePointParentModel {
    private String text;
    private int type;
    private List<YQCreatePointModel> dataList;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<YQCreatePointModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<YQCreatePointModel> dataList) {
        this.dataList = dataList;
    }
}
