package com.selralix.abp.news.magazine.model;

import com.selralix.abp.news.addarticle.model.ArticleModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of storiesDetail: one story (article, magazine page) with its content blocks. An article
 * being written is previewed through the same DataBean.
 */
public class StoriesDetailModel implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable, Cloneable {
        private String storiesid;
        private int type;
        private String title;
        private String cover;
        private String summary;
        private long createtime;
        private List<String> tags;
        private long userno;
        private String nickname;
        private String avatar;
        private String authoerDescribe;
        private String hasc;
        private int subscribed;
        private int isZaned;
        private int isCollect;
        private int zanCount;
        private int reviewCount;
        private int isTop;
        private int recommended;
        private int areaRecommend;
        private List<String> showChannels;
        private int status;
        private int editorType;
        private int coverIsFront;
        private List<String> images;
        private List<String> textContent;
        private List<ContentBean> content;
        private List<LastZanUser> relationUsers;
        private ShopInfo shopInfo;
        private VideosBean videos;
        private LastZanUser lastZanUser;

        public String getStoriesid() {
            return storiesid;
        }

        public long getCreatetime() {
            return createtime;
        }

        public LastZanUser getLastZanUser() {
            return lastZanUser;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAuthoerDescribe() {
            return authoerDescribe;
        }

        public String getHasc() {
            return hasc;
        }

        public int getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(int subscribed) {
            this.subscribed = subscribed;
        }

        public int getIsZaned() {
            return isZaned;
        }

        public void setIsZaned(int isZaned) {
            this.isZaned = isZaned;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getZanCount() {
            return zanCount;
        }

        public void setZanCount(int zanCount) {
            this.zanCount = zanCount;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public int getRecommended() {
            return recommended;
        }

        public void setRecommended(int recommended) {
            this.recommended = recommended;
        }

        public int getAreaRecommend() {
            return areaRecommend;
        }

        public void setAreaRecommend(int areaRecommend) {
            this.areaRecommend = areaRecommend;
        }

        public List<String> getShowChannels() {
            return showChannels;
        }

        public void setShowChannels(List<String> showChannels) {
            this.showChannels = showChannels;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getEditorType() {
            return editorType;
        }

        public int getCoverIsFront() {
            return coverIsFront;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<String> getTextContent() {
            return textContent;
        }

        public void setTextContent(List<String> textContent) {
            this.textContent = textContent;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setRelationUsers(List<LastZanUser> relationUsers) {
            this.relationUsers = relationUsers;
        }

        public ShopInfo getShopInfo() {
            return shopInfo;
        }

        public VideosBean getVideos() {
            return videos;
        }
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * A content block: type "t" text, "i" image, "v" video.
         */
        public static class ContentBean implements Serializable {
            private String type;
            private String text;
            private String url;
            private String description;
            private String width;
            private String height;
            private String thumb;
            private ArticleModel.StyleBean style;
            private String cny;
            private String usd;
            private String name;
            private String shopShowImg;
            private String equipmentId;
            private String voteType;
            private List<String> voteOptions;
            private String endTime;
            private String theme;

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setStyle(ArticleModel.StyleBean style) {
                this.style = style;
            }

            public void setCny(String cny) {
                this.cny = cny;
            }

            public void setUsd(String usd) {
                this.usd = usd;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setShopShowImg(String shopShowImg) {
                this.shopShowImg = shopShowImg;
            }

            public void setEquipmentId(String equipmentId) {
                this.equipmentId = equipmentId;
            }

            public void setVoteType(String voteType) {
                this.voteType = voteType;
            }

            public void setVoteOptions(List<String> voteOptions) {
                this.voteOptions = voteOptions;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }

        /**
         * The shop (or user) a story is shown under.
         */
        public static class ShopInfo implements Serializable {
            private String shopno;
            private String name;
            private String logo;

            public String getShopno() {
                return shopno;
            }

            public void setShopno(String shopno) {
                this.shopno = shopno;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }
        }

        public static class LastZanUser implements Serializable {
            private long userno;
            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public long getUserno() {
                return userno;
            }

            public void setUserno(long userno) {
                this.userno = userno;
            }
        }

        public static class VideosBean implements Serializable {
            private int viewCount;

            public int getViewCount() {
                return viewCount;
            }
        }
    }
}
