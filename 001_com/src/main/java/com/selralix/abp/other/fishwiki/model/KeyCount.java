package com.selralix.abp.other.fishwiki.model;

/** One bar of a statistics chart: its key, the name shown and the count. */
public class KeyCount {
    private String key;
    private String name;
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
