package com.selralix.model;

public class ImageModel {
    private ImgInfoBean imgInfoBean;
    private String key;
    private String name;
    private String path;
    private String id;

    public ImgInfoBean getImgInfoBean() {
        return imgInfoBean;
    }

    public void setImgInfoBean(ImgInfoBean imgInfoBean) {
        this.imgInfoBean = imgInfoBean;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
