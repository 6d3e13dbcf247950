package com.selralix.push;

import com.selralix.abp.message.push.model.CustomContent;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private CustomContent customContent;
    private String description;
    private long fromId;
    private String fromName;
    private String title;
    private int type;

    public CustomContent getCustomContent() {
        return customContent;
    }

    public void setCustomContent(CustomContent customContent) {
        this.customContent = customContent;
    }

    /** A push's content is the text the notification shows, kept as the description. */
    public void setContent(String content) {
        this.description = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
