package com.selralix.model;

public class OfficeNewMsg {
    private String content;
    private long createTime;
    private News news;
    private Poster poster;
    private String rContent;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public News getNews() {
        return news;
    }

    public Poster getPoster() {
        return poster;
    }

    public String getrContent() {
        return rContent;
    }

    /** The official news item the message is about. */
    public static class News {
        private String newsId;
        private String themeContent;
        private long createTime;

        public String getNewsId() {
            return newsId;
        }

        public String getThemeContent() {
            return themeContent;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
