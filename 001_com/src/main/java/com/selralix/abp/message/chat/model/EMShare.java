package com.selralix.abp.message.chat.model;

/**
 * Body of a shared item message (topic, catch, shop card ...): id, title, content and image.
 */
public class EMShare {
    String id;
    String title;
    String content;
    String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
