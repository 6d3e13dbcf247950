package com.fenvirio.model;

/**
 * Customer-service payload: url is the chat link opened by WxKeFu.startKeFu; null until set.
 */
public class WxKfData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
