package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a request-parameter map through an Intent extra.
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
