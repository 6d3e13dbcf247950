/*
 * Serializable data holder for one feedback entry: its text content, attached image references,
 * creation time, and reply state and time. Most getters and setters read and write their field
 * directly; getType instead derives its result from whether replyUserno is null.
 */
package com.selralix.abp.my.setting.model;

import java.io.Serializable;

public class FeedBack implements Serializable{
    /**
     * getImages hands back this array itself, so a caller that changes its elements changes this
     * object too.
     */
    private String []images;
    private int replied;
    private long replyTime;
    private long userno;
    private String content;
    private long createtime;
    private int type;
    /**
     * Held as Object, so any value from the source is accepted; getType looks only at whether it
     * is null.
     */
    private Object replyUserno;
    private int contentType;
    private int feedbackId;

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public int getReplied() {
        return replied;
    }

    public void setReplied(int replied) {
        this.replied = replied;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns 1 when replyUserno is null, also writing 1 into type, and returns 2 otherwise
     * without touching the field. So after setType(5) with a reply user set, getType returns 2
     * while toString still prints type=5.
     */
    public int getType() {
        if(replyUserno == null){
            type = 1;
            return 1;
        }else
            return 2;

    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getReplyUserno() {
        return replyUserno;
    }

    public void setReplyUserno(Object replyUserno) {
        this.replyUserno = replyUserno;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * Leaves out images, replied and replyTime, and prints the stored type field, not the value
     * getType computes.
     */
    @Override
    public String toString() {
        return "FeedBack{" +
                "userno=" + userno +
                ", content='" + content + '\'' +
                ", createtime=" + createtime +
                ", type=" + type +
                ", replyUserno=" + replyUserno +
                ", contentType=" + contentType +
                ", feedbackId=" + feedbackId +
                '}';
    }
}
