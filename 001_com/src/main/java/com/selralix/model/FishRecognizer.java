package com.selralix.model;

public class FishRecognizer {
    private String name;
    private String themeImgName;

    public String getName() {
        return name;
    }

    public String getThemeImgName() {
        return themeImgName;
    }
}
