package com.selralix.network.upload;

public class QiniuSignModel {
    private int code;
    private String file;
    private String sign;
    private String thumb;
    private String vid;

    public int getCode() {
        return code;
    }

    public String getFile() {
        return file;
    }

    public String getSign() {
        return sign;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVid() {
        return vid;
    }
}
