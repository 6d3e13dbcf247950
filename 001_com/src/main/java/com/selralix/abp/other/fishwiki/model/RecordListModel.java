package com.selralix.abp.other.fishwiki.model;

import java.util.List;

public class RecordListModel {
    private int code;
    private List<CatchRecord> data;

    public int getCode() {
        return code;
    }

    public List<CatchRecord> getData() {
        return data;
    }
}
