package com.selralix.model;

public class PhotoDetail {
    private String date;
    private String id;
    private String imageId;
    private String importDate;
    private String name;
    private double[] position;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImportDate() {
        return importDate;
    }

    public String getName() {
        return name;
    }

    public double[] getPosition() {
        return position;
    }
}
