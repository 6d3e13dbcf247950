package com.selralix.network.upload;

import java.util.Map;

/**
 * Answer of the image check: for each md5 asked about, the URL of the image already stored (empty
 * when there is none).
 */
public class checkBean {
    private int code;
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
