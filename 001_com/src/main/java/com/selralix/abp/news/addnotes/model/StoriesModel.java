package com.selralix.abp.news.addnotes.model;

import com.luck.picture.lib.entity.LocalMedia;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A story being posted (catch, images, video, article, second-hand item, question). Gson writes it as the
 * body of postStories; mLocalMedias holds the picked files and is cleared before that.
 */
public class StoriesModel implements Serializable {
    private int type;
    private String key;
    private String storiesid;
    private String title;
    private String cover;
    private ArrayList<ContentModel> content;
    private ArrayList<String> tags;
    private String userPoslocation;
    private String address;
    private String isShowAddress;
    private String placeType;
    private String harborId;
    private String shopno;
    private String activityno;
    private ArrayList<Long> relationUsers;
    private ArrayList<Long> togetherUsers;
    private CatchRecordModel catchrecord;
    private ArrayList<CatchRecordModel> catchrecords;
    private String questionType;
    private String questionStoriesid;
    private String bigCategoryId;
    private String currency;
    private String buyingPrice;
    private String price;
    private String secondHandStatus;
    private ArrayList<LocalMedia> mLocalMedias;
    private ArrayList<Long> relationFriends;
    private int privacy;
    private ArrayList<Long> privacyUsers;
    private String lotteryId;
    private boolean showFaceBook;
    private int appraiseStatus;
    private ArrayList<String> appraiseResult;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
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

    public ArrayList<ContentModel> getContent() {
        return content;
    }

    public void setContent(List<ContentModel> content) {
        this.content = content == null || content instanceof ArrayList ? (ArrayList<ContentModel>) content : new ArrayList<>(content);
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getUserPoslocation() {
        return userPoslocation;
    }

    public void setUserPoslocation(String userPoslocation) {
        this.userPoslocation = userPoslocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsShowAddress() {
        return isShowAddress;
    }

    public void setIsShowAddress(String isShowAddress) {
        this.isShowAddress = isShowAddress;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getHarborId() {
        return harborId;
    }

    public void setHarborId(String harborId) {
        this.harborId = harborId;
    }

    public String getShopno() {
        return shopno;
    }

    public void setShopno(String shopno) {
        this.shopno = shopno;
    }

    public String getActivityno() {
        return activityno;
    }

    public void setActivityno(String activityno) {
        this.activityno = activityno;
    }

    public ArrayList<Long> getRelationUsers() {
        return relationUsers;
    }

    public void setRelationUsers(ArrayList<Long> relationUsers) {
        this.relationUsers = relationUsers;
    }

    public ArrayList<Long> getTogetherUsers() {
        return togetherUsers;
    }

    public void setTogetherUsers(ArrayList<Long> togetherUsers) {
        this.togetherUsers = togetherUsers;
    }

    public CatchRecordModel getCatchrecord() {
        return catchrecord;
    }

    public ArrayList<CatchRecordModel> getCatchrecords() {
        return catchrecords;
    }

    public void setCatchrecords(ArrayList<CatchRecordModel> catchrecords) {
        this.catchrecords = catchrecords;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionStoriesid() {
        return questionStoriesid;
    }

    public String getBigCategoryId() {
        return bigCategoryId;
    }

    public void setBigCategoryId(String bigCategoryId) {
        this.bigCategoryId = bigCategoryId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBuyingPrice() {
        return buyingPrice;
    }

    public void setBuyingPrice(String buyingPrice) {
        this.buyingPrice = buyingPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSecondHandStatus() {
        return secondHandStatus;
    }

    public void setSecondHandStatus(String secondHandStatus) {
        this.secondHandStatus = secondHandStatus;
    }

    public ArrayList<LocalMedia> getmLocalMedias() {
        return mLocalMedias;
    }

    public void setmLocalMedias(ArrayList<LocalMedia> mLocalMedias) {
        this.mLocalMedias = mLocalMedias;
    }

    public void setRelationFriends(ArrayList<Long> relationFriends) {
        this.relationFriends = relationFriends;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public void setPrivacyUsers(ArrayList<Long> privacyUsers) {
        this.privacyUsers = privacyUsers;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public boolean isShowFaceBook() {
        return showFaceBook;
    }

    public void setShowFaceBook(boolean showFaceBook) {
        this.showFaceBook = showFaceBook;
    }

    public void setAppraiseStatus(int appraiseStatus) {
        this.appraiseStatus = appraiseStatus;
    }

    public void setAppraiseResult(ArrayList<String> appraiseResult) {
        this.appraiseResult = appraiseResult;
    }

    /**
     * One content block: type "t" text, "i" image, "v" video.
     */
    public static class ContentModel implements Serializable {
        private String type;
        private String text;
        private String url;
        private String thumb;
        private String vid;
        private String description;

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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
