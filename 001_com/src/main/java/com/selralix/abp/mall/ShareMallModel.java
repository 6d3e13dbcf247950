package com.selralix.abp.mall;

/**
 * A mall product the page asks the app to share: its code, name, picture and address.
 */
public class ShareMallModel {
    private String procode;
    private String proname;
    private String img;
    private String url;

    public String getProcode() {
        return procode;
    }

    public String getProname() {
        return proname;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
