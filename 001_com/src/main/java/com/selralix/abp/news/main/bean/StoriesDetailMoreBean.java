package com.selralix.abp.news.main.bean;

import java.util.List;

/**
 * Reply of the story detail request: the story, its first reviews, related stories and an ad.
 */
public class StoriesDetailMoreBean {
    private int code;
    private StoriesBean data;
    private List<StoriesBean.ReviewsBean> review;
    private List<RelatedBean> related;
    private List<AdBean> ad;

    public int getCode() {
        return code;
    }

    public StoriesBean getData() {
        return data;
    }

    public List<StoriesBean.ReviewsBean> getReview() {
        return review;
    }

    public List<RelatedBean> getRelated() {
        return related;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    /**
     * A related story shown under a long video.
     */
    public static class RelatedBean {
        private String storiesid;
        private String title;
        private String nickname;
        private VideosBeanX videos;

        public String getStoriesid() {
            return storiesid;
        }

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public VideosBeanX getVideos() {
            return videos;
        }

        public static class VideosBeanX {
            private int viewCount;
            private int duration;
            private String thumb;

            public int getViewCount() {
                return viewCount;
            }

            public int getDuration() {
                return duration;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }

    /**
     * Ad block: type "i" is an image ad; href/hrefType say where a tap goes.
     */
    public static class AdBean {
        private String type;
        private String url;
        private String name;
        private String hrefType;
        private String href;
        private String storiesId;
        private String storiesType;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getHrefType() {
            return hrefType;
        }

        public String getHref() {
            return href;
        }

        public String getStoriesId() {
            return storiesId;
        }

        public String getStoriesType() {
            return storiesType;
        }
    }
}
