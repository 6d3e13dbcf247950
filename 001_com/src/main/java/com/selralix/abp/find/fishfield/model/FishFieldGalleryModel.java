package com.selralix.abp.find.fishfield.model;

import java.util.List;

/**
 * One page of the photos taken at a fishing field.
 */
public class FishFieldGalleryModel {

    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
