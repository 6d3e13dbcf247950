package com.selralix.model;

import java.util.ArrayList;
import java.util.HashMap;

public class AddGroupRet {
    private ArrayList<String> arrayList;
    private HashMap<String,String> photoMap;

    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }

    public HashMap<String,String> getPhotoMap() {
        return photoMap;
    }

    public void setPhotoMap(HashMap<String,String> photoMap) {
        this.photoMap = photoMap;
    }
}
