package com.selralix.library.Media.model;

/**
 * Server reply with the play addresses of a video: the domain, the expiry of the signed address,
 * the paths of each resolution, the size and the thumbnail.
 */
public class VideoUrlModel {

    private int code;
    private String msg;
    private String domain;
    private long expire;
    private String p360;
    private String p480;
    private String p720;
    private int width;
    private int height;
    private String thumb;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDomain() {
        return domain;
    }

    public long getExpire() {
        return expire;
    }

    public String getP360() {
        return p360;
    }

    public String getP480() {
        return p480;
    }

    public String getP720() {
        return p720;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumb() {
        return thumb;
    }
}
