/*
 * Holds a magazine listing as nested serializable beans: a response with an int code and a
 * DataBean, which groups entries into sub, top and hot-tag lists. Each SubDataBean entry is also a
 * MultiItemEntity, so a multi-type RecyclerView adapter from the BaseRecyclerViewAdapterHelper
 * library can ask it for its row type. Besides its data fields, an entry carries row state that
 * code can set after the entry is built: the item type, a show flag with its ym text, and nested
 * lists of hot tags and of other entries. All state is plain fields behind getters and setters,
 * with no checks or copying.
 */
package com.selralix.abp.news.magazine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so it can be written through Java serialization, which also requires
 * every nested object it reaches to be Serializable at the time of writing.
 */
public class MagazineModel implements Serializable {

    /**
     * Null until setData runs; a caller reading getData().getSubData() must handle null at both
     * levels.
     */
    private DataBean data;
    /**
     * Zero when never set; this class gives no meaning to particular values.
     */
    private int code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Groups entries into three lists; topData and subData share the SubDataBean type, so one
     * entry class serves both.
     */
    public static class DataBean implements Serializable {

        /**
         * All three lists stay null until their setters run; each getter hands back the stored
         * list itself, so changes made through it change this bean.
         */
        private ArrayList<SubDataBean> subData;
        private ArrayList<HotTagBean> hotTag;
        private ArrayList<SubDataBean> topData;

        public ArrayList<SubDataBean> getSubData() {
            return subData;
        }

        public void setSubData(ArrayList<SubDataBean> subData) {
            this.subData = subData;
        }

        public ArrayList<SubDataBean> getTopData() {
            return topData;
        }

        public void setTopData(ArrayList<SubDataBean> topData) {
            this.topData = topData;
        }

        public ArrayList<HotTagBean> getHotTag() {
            return hotTag;
        }

        public void setHotTag(ArrayList<HotTagBean> hotTag) {
            this.hotTag = hotTag;
        }

        /**
         * Pairs a tag string with an image string; both are null until set.
         */
        public static class HotTagBean implements Serializable {

            private String tag;
            private String image;

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * One listing entry: as a MultiItemEntity it reports its row type through getItemType, and
         * as Serializable it is written whole, nested lists included.
         */
        public static class SubDataBean implements MultiItemEntity, Serializable {

            private long boardId;
            private long themeId;
            private String boardName;
            private String themeName;
            private int viewCount;
            private int reviewCount;
            private int zanCount;
            private int isZaned;
            private List<String> images;
            private List<String> tags;
            /**
             * Typed as Object, so any value fits; writing this entry through Java serialization
             * throws NotSerializableException if one of these holds a value that is not
             * Serializable.
             */
            private Object lastZanUser;
            private Object videos;
            private Object summary;
            private String storiesid;
            /**
             * An int here but a long in SubdataEntity, so moving a value from that class into this
             * one needs a narrowing cast that keeps only the low 32 bits.
             */
            private int userno;
            private String language;
            private String title;
            private String cover;
            private String hasc;
            private String poslocation;
            private int status;
            private String device;
            private long createtime;
            private int recommended;
            private String nickname;
            private String avatar;
            private int type;
            private int subscribed;
            /**
             * Object here, while SubdataEntity declares the same name as long; a caller must check
             * the runtime type before casting.
             */
            private Object recommendedTime;
            private Object recommendedExpireTime;
            private int originalType;
            /**
             * Under JavaBean naming, the getter isShowYm and setter setShowYm make the property
             * name showYm, not isShowYm.
             */
            private boolean isShowYm;
            /**
             * Set separately from the show flag; nothing here ties the two, so changing one leaves
             * the other as it was.
             */
            private String ym;

            /**
             * Returns the stored list, which is empty but non-null by default unless setHotTagList
             * replaced it with null.
             */
            public ArrayList<HotTagBean> getHotTagList() {
                return hotTagList;
            }

            public void setHotTagList(ArrayList<HotTagBean> hotTagList) {
                this.hotTagList = hotTagList;
            }

            /**
             * Package-private and created empty for each entry, so code in this package can add to
             * it directly without calling the setter first.
             */
            ArrayList<HotTagBean> hotTagList = new ArrayList<>();

            /**
             * Replaces the default row type; the new value matters only to code that reads
             * getItemType.
             */
            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            /**
             * Every new entry reports this value from getItemType until setItemType changes it.
             */
            private int itemType = 65283;
            /**
             * Created empty for each entry, so one entry can hold further SubDataBean entries,
             * which in turn have their own lists; Java serialization writes these recursively and
             * handles an entry that refers back to itself.
             */
            ArrayList<SubDataBean> topModelList = new ArrayList<>();

            public ArrayList<SubDataBean> getTopModelList() {
                return topModelList;
            }

            public void setTopModelList(ArrayList<SubDataBean> topModelList) {
                this.topModelList = topModelList;
            }

            /**
             * Read by multi-item adapters to pick the layout for this entry's row.
             */
            @Override
            public int getItemType() {
                return itemType;
            }

            /**
             * Stored apart from the images list; nothing here keeps it equal to images.size().
             */
            private int imageCount;
            private int isTop;
            private int areaRecommend;
            private Object recommendedHasc;
            private Object areaRecommendHasc;
            private Object areaRecommendTime;

            public boolean isShowYm() {
                return isShowYm;
            }

            public void setShowYm(boolean showYm) {
                isShowYm = showYm;
            }

            public String getYm() {
                return ym;
            }

            public void setYm(String ym) {
                this.ym = ym;
            }

            public String getStoriesid() {
                return storiesid;
            }

            public void setStoriesid(String storiesid) {
                this.storiesid = storiesid;
            }

            public int getUserno() {
                return userno;
            }

            public void setUserno(int userno) {
                this.userno = userno;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getSummary() {
                return summary;
            }

            public void setSummary(Object summary) {
                this.summary = summary;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getHasc() {
                return hasc;
            }

            public void setHasc(String hasc) {
                this.hasc = hasc;
            }

            public String getPoslocation() {
                return poslocation;
            }

            public void setPoslocation(String poslocation) {
                this.poslocation = poslocation;
            }

            /**
             * AddressBean declares no fields, so this field can only record whether an address
             * object is present.
             */
            private AddressBean address;

            public AddressBean getAddress() {
                return address;
            }

            public void setAddress(AddressBean address) {
                this.address = address;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getDevice() {
                return device;
            }

            public void setDevice(String device) {
                this.device = device;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public int getRecommended() {
                return recommended;
            }

            public void setRecommended(int recommended) {
                this.recommended = recommended;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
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

            public Object getVideos() {
                return videos;
            }

            public void setVideos(Object videos) {
                this.videos = videos;
            }

            public int getSubscribed() {
                return subscribed;
            }

            public void setSubscribed(int subscribed) {
                this.subscribed = subscribed;
            }

            public Object getRecommendedTime() {
                return recommendedTime;
            }

            public void setRecommendedTime(Object recommendedTime) {
                this.recommendedTime = recommendedTime;
            }

            public Object getRecommendedExpireTime() {
                return recommendedExpireTime;
            }

            public void setRecommendedExpireTime(Object recommendedExpireTime) {
                this.recommendedExpireTime = recommendedExpireTime;
            }

            public int getOriginalType() {
                return originalType;
            }

            public void setOriginalType(int originalType) {
                this.originalType = originalType;
            }

            public int getImageCount() {
                return imageCount;
            }

            public void setImageCount(int imageCount) {
                this.imageCount = imageCount;
            }

            public int getIsTop() {
                return isTop;
            }

            public void setIsTop(int isTop) {
                this.isTop = isTop;
            }

            public int getAreaRecommend() {
                return areaRecommend;
            }

            public void setAreaRecommend(int areaRecommend) {
                this.areaRecommend = areaRecommend;
            }

            public Object getRecommendedHasc() {
                return recommendedHasc;
            }

            public void setRecommendedHasc(Object recommendedHasc) {
                this.recommendedHasc = recommendedHasc;
            }

            public Object getAreaRecommendHasc() {
                return areaRecommendHasc;
            }

            public void setAreaRecommendHasc(Object areaRecommendHasc) {
                this.areaRecommendHasc = areaRecommendHasc;
            }

            public Object getAreaRecommendTime() {
                return areaRecommendTime;
            }

            public void setAreaRecommendTime(Object areaRecommendTime) {
                this.areaRecommendTime = areaRecommendTime;
            }

            public long getBoardId() {
                return boardId;
            }

            public void setBoardId(long boardId) {
                this.boardId = boardId;
            }

            public long getThemeId() {
                return themeId;
            }

            public void setThemeId(long themeId) {
                this.themeId = themeId;
            }

            public String getBoardName() {
                return boardName;
            }

            public void setBoardName(String boardName) {
                this.boardName = boardName;
            }

            public String getThemeName() {
                return themeName;
            }

            public void setThemeName(String themeName) {
                this.themeName = themeName;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            public int getReviewCount() {
                return reviewCount;
            }

            public void setReviewCount(int reviewCount) {
                this.reviewCount = reviewCount;
            }

            public int getZanCount() {
                return zanCount;
            }

            public void setZanCount(int zanCount) {
                this.zanCount = zanCount;
            }

            public int getIsZaned() {
                return isZaned;
            }

            public void setIsZaned(int isZaned) {
                this.isZaned = isZaned;
            }

            public Object getLastZanUser() {
                return lastZanUser;
            }

            public void setLastZanUser(Object lastZanUser) {
                this.lastZanUser = lastZanUser;
            }

            /**
             * May return null; the list is returned as stored, not copied.
             */
            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            /**
             * Like images: null until set, and returned without copying.
             */
            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }


            /**
             * Declares no members, so an instance carries no data beyond being present or null.
             */
            public static class AddressBean implements Serializable {
            }
        }
    }
}
