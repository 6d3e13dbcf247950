/*
 * A Serializable model of a magazine feed response: a numeric code plus a data block holding two
 * lists of story beans and a list of hot tags. Each story bean also serves as a row for a
 * multi-type list adapter and reports an item type that can be set and defaults to 0xFF03. It also
 * carries a month label with a show flag, plus two lists of its own for top stories and hot tags.
 * Every accessor reads or writes its field directly, without copies or checks.
 */
package com.selralix.abp.other.magazine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization walks the whole tree, so each nested bean must be Serializable as well; all
 * three here are.
 */
public class MagazineModel implements Serializable {

    /**
     * Null until setData is called, so getData returns null on a fresh instance and callers must
     * check it before reading the lists.
     */
    private DataBean data;
    /**
     * Reads 0 until set.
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
     * The three lists start null and are stored by reference, so a list passed in or read out is
     * the same object the bean holds, and changes made through it show up here.
     */
    public static class DataBean implements Serializable {
        private ArrayList<SubDataBean> subData;
        /**
         * Holds SubDataBean elements like subData; nothing here separates the two lists beyond
         * which field they sit in.
         */
        private ArrayList<SubDataBean> topData;
        private ArrayList<HotTagBean> hotTag;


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
         * Pairs a tag string with an image string; both stay null until set.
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
         * One story entry. MultiItemEntity lets a multi-type adapter ask getItemType which layout
         * to use, and Serializable lets the bean be written out with the enclosing tree.
         */
        public static class SubDataBean implements MultiItemEntity, Serializable {

            private String storiesid;
            private int userno;
            private String language;
            private String title;
            private String hasc;
            private String poslocation;
            private AddressBean address;
            private int status;
            private String device;
            /**
             * A long, unlike the int counters below; like every primitive field it reads 0 until
             * set.
             */
            private long createtime;
            private int recommended;
            private int isTop;
            private int areaRecommend;
            /**
             * Declared as Object, so the compiler does not check serializability: any value stored
             * here must itself be Serializable, or writing the bean throws
             * NotSerializableException. The same holds for each Object field below.
             */
            private Object recommendedHasc;
            private Object areaRecommendHasc;
            private String nickname;
            private String avatar;
            private Object recommendedTime;
            private Object recommendedExpireTime;
            private Object lastZanUser;
            /**
             * Declared as the List interface; serialization succeeds only if the stored list
             * implementation is Serializable, as ArrayList is.
             */
            private List<String> tags;
            private int originalType;
            private int imageCount;
            private Object areaRecommendTime;
            private long boardId;
            private String boardName;
            private long themeId;
            private String themeName;
            private int isZaned;
            private String cover;
            private Object summary;
            private Object videos;
            private int type;
            /**
             * zanCount, reviewCount and viewCount are independent ints; nothing here updates one
             * when another changes.
             */
            private int zanCount;
            private int reviewCount;
            private List<String> images;
            private int subscribed;
            private int viewCount;
            /**
             * Month label paired with isShowYm; both are read and written only through their
             * accessors, with no link to createtime in this class.
             */
            private String ym;
            private boolean isShowYm;//总的是否显示这个月份title


            /**
             * Starts as an empty list rather than null, so getTopModelList returns a non-null list
             * unless setTopModelList is given null.
             */
            ArrayList<SubDataBean> topModelList = new ArrayList<>();
            /**
             * Follows the same rule as topModelList: empty by default, and replaceable by
             * reference through its setter.
             */
            ArrayList<HotTagBean> hotTagList = new ArrayList<>();

            public ArrayList<HotTagBean> getHotTagList() {
                return hotTagList;
            }

            public void setHotTagList(ArrayList<HotTagBean> hotTagList) {
                this.hotTagList = hotTagList;
            }

            /**
             * Item type reported to the adapter; it stays 0xFF03 unless setItemType changes it, so
             * every bean shares that type until changed.
             */
            private int itemType = 0xFF03;

            /**
             * To switch a bean's row layout, call this before the adapter reads the value through
             * getItemType.
             */
            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public ArrayList<SubDataBean> getTopModelList() {
                return topModelList;
            }

            public void setTopModelList(ArrayList<SubDataBean> topModelList) {
                this.topModelList = topModelList;
            }

            /**
             * Required by MultiItemEntity; returns the stored itemType with no mapping.
             */
            @Override
            public int getItemType() {
                return itemType;
            }

            /**
             * Returns false until setShowYm(true) is called.
             */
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

            /**
             * Returns whatever Object was stored, possibly null; callers must cast it to use it.
             */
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
             * Returns an AddressBean, which declares no fields, so it tells callers only whether
             * an address object is present.
             */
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


            /**
             * Returns the raw int type; this file does not interpret its values, and it is
             * separate from getItemType.
             */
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

            /**
             * isTop, recommended, areaRecommend, isZaned and subscribed are plain ints with no
             * range check; any int a setter receives is kept.
             */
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

            /**
             * boardId and themeId are longs, each paired with a name string stored separately;
             * nothing ties an id to its name.
             */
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
             * Returns the stored list itself or null; imageCount is a separate field and is not
             * kept in step with this list's size.
             */
            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            /**
             * tags is a List<String>, independent of hotTag and hotTagList, which hold HotTagBean
             * objects.
             */
            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            /**
             * Declares no fields, so an instance holds no data; it only decides whether the
             * address field is null or not.
             */
            public static class AddressBean implements Serializable {
            }
        }
    }
}
