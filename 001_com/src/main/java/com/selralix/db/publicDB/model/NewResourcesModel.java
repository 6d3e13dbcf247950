package com.selralix.db.publicDB.model;

import java.util.List;

public class NewResourcesModel {
    private List<NewResourcesBean> data;

    public List<NewResourcesBean> getData() {
        return data;
    }
}
