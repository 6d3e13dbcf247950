package com.selralix.abp.other.camera.model;

import java.util.ArrayList;

/** Reply of the more-pictures request of a species: the picture addresses. */
public class FishMoreImages {
    private int code;
    private ArrayList<String> data;

    public int getCode() {
        return code;
    }

    public ArrayList<String> getData() {
        return data;
    }
}
