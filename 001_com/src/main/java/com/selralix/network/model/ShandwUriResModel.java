/*
 * Holds a numeric code plus a nested data object whose single field is a URL string. Nothing here
 * parses or checks values, so data stays null until setData is called.
 */
package com.selralix.network.model;

public class ShandwUriResModel {

    private int code;
    private ShandwUriData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ShandwUriData getData() {
        return data;
    }

    public void setData(ShandwUriData data) {
        this.data = data;
    }

    public static class ShandwUriData {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
