package com.selralix.model;

import java.io.Serializable;

public class Message implements Serializable {
    private String content;
    private long createTime;
    private Notice notice;
    private String title;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Notice getNotice() {
        return notice;
    }

    public String getTitle() {
        return title;
    }

    public static class Notice implements Serializable {
        private String content;
        private String href;
        private String[] images;
        private String title;

        public String getContent() {
            return content;
        }

        public String getHref() {
            return href;
        }

        public String[] getImages() {
            return images;
        }

        public String getTitle() {
            return title;
        }
    }
}
