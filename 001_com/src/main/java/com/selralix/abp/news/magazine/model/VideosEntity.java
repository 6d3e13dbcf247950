package com.selralix.abp.news.magazine.model;

import java.io.Serializable;

/**
 * The video of a magazine story: its cover picture.
 */
public class VideosEntity implements Serializable {
    private String thumb;

    public String getThumb() {
        return thumb;
    }
}
