package com.selralix.model;

public class TopicBean {
    private String id;
    private String postLocation;

    public String getId() {
        return id;
    }

    public String getPostLocation() {
        return postLocation;
    }
}
