package com.selralix.model;

public class TopicBean {
    private String id;
    private double[] postLocation;
    private String addr;
    private String content;
    private int course;
    private String createTime;
    private String[] images;
    private String lang;
    private int showaddr;
    private int topicCounts;
    private int upCounts;

    public String getId() {
        return id;
    }

    public double[] getPostLocation() {
        return postLocation;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getContent() {
        return content;
    }

    public int getCourse() {
        return course;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String[] getImages() {
        return images;
    }

    public String getLang() {
        return lang;
    }

    public int getShowaddr() {
        return showaddr;
    }

    public int getTopicCounts() {
        return topicCounts;
    }

    public int getUpCounts() {
        return upCounts;
    }
}
