/*
 * Holds an image string and a video string with getters and setters, and toString shows both.
 */
package com.selralix.abp.message.chat.model;

/**
 * 传送图片和视频地址
 */
public class VideoMessageBody {
    String img;
    String vide;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVide() {
        return vide;
    }

    public void setVide(String vide) {
        this.vide = vide;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "VideoMessageBody{" +
                "img='" + img + '\'' +
                ", vide='" + vide + '\'' +
                '}';
    }
}
