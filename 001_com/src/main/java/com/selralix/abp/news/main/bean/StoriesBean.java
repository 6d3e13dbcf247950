/*
 * Holds one entry of a story feed as a plain serializable data object. The top-level class carries
 * the post itself, its counters, author fields, local sending state, question-and-answer fields
 * and goods fields, while nested static classes model the sub-objects it contains. Through
 * MultiItemEntity, a multi-type adapter from the BaseRecyclerViewAdapterHelper library reads
 * getItemType, which returns the public itemType field, so the list builder chooses each entry's
 * layout by setting itemType to one of the VIEW_TYPE numbers. Almost every member is a field with
 * a getter and setter and no checks. The only derived values are the creation-time string and the
 * count strings capped at "999+". Every nested class implements Serializable, so the object graph
 * can go through Java serialization as long as the outside types it references, and whatever the
 * Object-typed fields hold at runtime, can too.
 */
package com.selralix.abp.news.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.dateTime.UtilityDateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No field outside the constants has an initializer. Every int and long therefore starts at 0,
 * every boolean at false, and every reference, lists included, at null until a setter or a
 * deserializer fills it, so readers of list or bean fields must allow for null.
 */
public class StoriesBean implements Serializable, MultiItemEntity {

    /**
     * The VIEW_TYPE constants run from 0 to 12 with no gaps and no repeats, thirteen values in
     * all. They are the numbers itemType is meant to take, so a new kind of row needs a new
     * distinct number here. VIEW_TYPE_STORIES is 0, which is also what an itemType that was never
     * set holds, so an unconfigured entry falls into the plain story layout.
     */
    public static final int VIEW_TYPE_STORIES = 0;//普通Stories 没有英文翻译的时候 可能有两种类型
    public static final int VIEW_TYPE_RECOMMEND = 1;//推荐关注
    public static final int VIEW_TYPE_NEARBY_PLACE = 2;//标记地点&&附近地点（区域热门） 两种状态
    public static final int VIEW_TYPE_NEARBY_SHOP = 3;//标记商店&&附近商店（区域推荐） 两种状态
    public static final int VIEW_TYPE_MAGZINE = 4;//杂志stories
    public static final int VIEW_TYPE_AD = 5;//广告标志
//    广告分为三类   外链广告：跳转网页  封面：跳转话题帖列表  普通Stories详情页
    public static final int VIEW_TYPE_LONG_VIDEO = 6;//长视频广告分发
    public static final int VIEW_TYPE_HOME_COLUMN = 7;//专栏首页
    public static final int VIEW_TYPE_AD_MOB_GEN = 8;//admob admob 广告英文名 Admob
    public static final int VIEW_TYPE_QUESTION = 9;//UI2.0 问答模式
    public static final int VIEW_TYPE_ANSWER = 10;//UI2.0 问答模式
    public static final int VIEW_TYPE_AD_RECOMMEND = 11;// common模式 应用内分发
    public static final int VIEW_TYPE_AD_NATIVE = 12;// native模式 应用内分发


    private int activityStoriesPos; //当前Stories在钓获动态列表的哪个位置

    /**
     * Public, and set directly or through setItemType. It is the only value getItemType reports, and
     * toString leaves it out.
     */
    public int itemType;
    private String address;
    private int areaRecommend;
    /**
     * areaRecommendHasc is typed Object, like poslocation and recommendedHasc. Any value fits, so
     * a reader must check its runtime type before casting, and toString prints whatever that
     * value's own toString gives.
     */
    private Object areaRecommendHasc;
    private String avatar;
    private int commentClose;//评论是否关闭 0不关闭 1关闭
    /**
     * Raw creation time as a long. getCrateTimeStr turns it into text through UtilityDateTime, and
     * that helper decides the unit and the output format.
     */
    private long createtime;
    private String device;
    private String hasc;
    private int imageCount;
    private int isTop;
    private int isZaned;
    /**
     * Kept apart from itemType. The adapter-facing getItemType never reads this field, so changing
     * viewType alone does not move an entry to another layout.
     */
    private int viewType;
    private String language;
    private String nickname;
    private int originalType;//1-朋友圈，2-动态
    private Object poslocation;
    private int privacy;//谁可见(0-公开，1-私密)
    private int recommended;
    private Object recommendedHasc;
    private int reviewCount;//评论数 - int
    private int status;//0-正常
    private String storiesid;
    private int subscribed;//1-已关注，0-未关注
    private int subscribedShop;//1-已关注，0-未关注
    private int type;
    private long userno;
    /**
     * Uses the outer VideosBean, which has duration, size, a long vid and a LocalMedia slot. It is
     * not the smaller VideosBean nested inside CatchrecordBean.
     */
    private VideosBean videos;

    /**
     * Ordered blocks that make up the post body. In each ContentBean the type string tells which
     * of its other fields carry data.
     */
    private List<ContentBean> content;
    /**
     * Declared as ArrayList rather than List, so setImages only accepts an ArrayList.
     * answerImages, nearbyPlace and nearbyShop follow the same rule, while the other collections
     * here accept any List.
     */
    private ArrayList<String> images;
    private List<RecommendBean> recommend;
    /**
     * relationUsers and relationFriends share the element type RelationUsersBean but are stored
     * and set independently, and nothing here keeps one a subset of the other.
     */
    private List<RelationUsersBean> relationUsers;
    private List<RelationUsersBean> relationFriends;//好友列表
    private ArrayList<AreaNearHomeBean.NearbyPlace> nearbyPlace;
    private ArrayList<AreaNearHomeBean.NearbyShop> nearbyShop;
    private List<ReviewsBean> reviews;
    private List<String> tags;
    private List<String> textContent;
    private ShopInfoBean shopInfo;
    private StoriesPosterBean storiesPoster;
    private AreaNearHomeBean.TopAdBean topAdBean;// 朋友圈广告数据
    private int editorRecommend;//0-不推荐，1-推荐加精


    private int isExtend;//0-没有外链 1-有外链
    private String btnName;//拓展信息按钮名称
    private String href;//拓展信息跳转链接

    private int viewCount;//播放量 - int
    private int zanCount;//赞数量 - int
    private int hrefCount;//热度 （外链点击量） -int
    private int shareCount;//分享数 - int
    private int collectionCount;//收藏数 - int

    private List<CatchrecordBean> catchrecords;//Stories 对应的内容钓获记录
    private String cover;//封面
    private String summary;//摘要
    private String title;
    private String boardName;//来自数钓板
    private String themeName;//来自渔汇报
    private StoriesAdBean storiesAd;//品牌号数据
    private long extendTime;//品牌号的时间
    private long boardId;
    private long themeId;

    /**
     * The getter for this flag is isSending() and the setter is setSending(boolean). The getter
     * has the same name as the field, which Java allows because methods and fields live in
     * separate namespaces.
     */
    private boolean isSending;//是否为发布中的Stories
    private int sendingStatus;//发送状态 0：发送中 1:发送成功 2：发送失败
    private int sendingProgress;//发送进度 只有当发送状态为 发送中的时候才显示
    /**
     * A list of channel strings stored as given, with no check for duplicates or empty entries.
     */
    private List<String> showChannels; //手动推荐的渠道

    private String key;//防止重复绑定的唯一key 绑定成功时加入当前阅读历史


    /**
     * Holds LastZanUserBean entries in whatever order they were set. zanCount is a separate
     * counter, so the size of this list and the count need not match.
     */
    private List<LastZanUserBean> lastZanUserArr;
    //问答模式新加字段
    private QuestionDataBean questionData;
    private String questionShareTitle;
    private ArrayList<String> answerImages;
    private String questionStoriesid;
    private int answered;//问题是否已经回答
    private int answerCounts;//回答的数量
    private int adNum;//如果这个参数大于1，就标识是广告贴
    private String bigCategoryId;//商品大类ID
    /**
     * Held as text, while price is a float, so the two are read and formatted differently and
     * nothing in this class converts one into the other.
     */
    private String buyingPrice;//转手价格
    private int secondHandStatus;//0 新品,1 二手
    /**
     * A float keeps only about seven significant decimal digits, so long price values come back
     * rounded. currency sits beside it as free text with no link to the number.
     */
    private float price;//商品价格
    private String currency;//商品货币单位
    private ExtendInfoBean extendInfo;//二手商品扩展信息
    /**
     * An int flag like the others here. The setter stores any value, so 0 and 1 are not enforced.
     */
    private int isShowAddress;

    @Override
    public String toString() {
        // Builds the text by plain string concatenation. A null String field therefore prints as
        // 'null' inside its quotes, which looks the same as the four-letter text, and list and
        // bean fields print through their own toString. None of the nested classes in this file
        // override toString, so each prints as its class name and hash. The output stops at
        // lastZanUserArr, so activityStoriesPos, voteCount and the question, answer and goods
        // fields declared later are never printed.
        return "StoriesBean{" +
                "address='" + address + '\'' +
                ", areaRecommend=" + areaRecommend +
                ", areaRecommendHasc=" + areaRecommendHasc +
                ", avatar='" + avatar + '\'' +
                ", commentClose=" + commentClose +
                ", createtime=" + createtime +
                ", device='" + device + '\'' +
                ", hasc='" + hasc + '\'' +
                ", imageCount=" + imageCount +
                ", isTop=" + isTop +
                ", isZaned=" + isZaned +
                ", viewType=" + viewType +
                ", language='" + language + '\'' +
                ", nickname='" + nickname + '\'' +
                ", originalType=" + originalType +
                ", poslocation=" + poslocation +
                ", privacy=" + privacy +
                ", recommended=" + recommended +
                ", recommendedHasc=" + recommendedHasc +
                ", status=" + status +
                ", storiesid='" + storiesid + '\'' +
                ", subscribed=" + subscribed +
                ", subscribedShop=" + subscribedShop +
                ", type=" + type +
                ", userno=" + userno +
                ", videos=" + videos +
                ", content=" + content +
                ", images=" + images +
                ", recommend=" + recommend +
                ", relationUsers=" + relationUsers +
                ", relationFriends=" + relationFriends +
                ", nearbyPlace=" + nearbyPlace +
                ", nearbyShop=" + nearbyShop +
                ", reviews=" + reviews +
                ", tags=" + tags +
                ", textContent=" + textContent +
                ", shopInfo=" + shopInfo +
                ", storiesPoster=" + storiesPoster +
                ", topAdBean=" + topAdBean +
                ", editorRecommend=" + editorRecommend +
                ", isExtend=" + isExtend +
                ", btnName='" + btnName + '\'' +
                ", href='" + href + '\'' +
                ", viewCount=" + viewCount +
                ", zanCount=" + zanCount +
                ", reviewCount=" + reviewCount +
                ", hrefCount=" + hrefCount +
                ", shareCount=" + shareCount +
                ", collectionCount=" + collectionCount +
                ", catchrecords=" + catchrecords +
                ", cover='" + cover + '\'' +
                ", summary='" + summary + '\'' +
                ", title='" + title + '\'' +
                ", boardName='" + boardName + '\'' +
                ", themeName='" + themeName + '\'' +
                ", storiesAd=" + storiesAd +
                ", extendTime=" + extendTime +
                ", boardId=" + boardId +
                ", themeId=" + themeId +
                ", isSending=" + isSending +
                ", sendingStatus=" + sendingStatus +
                ", sendingProgress=" + sendingProgress +
                ", showChannels=" + showChannels +
                ", key='" + key + '\'' +
                ", lastZanUserArr=" + lastZanUserArr +
                '}';
    }

    public int getActivityStoriesPos() {
        return activityStoriesPos;
    }

    public void setActivityStoriesPos(int activityStoriesPos) {
        this.activityStoriesPos = activityStoriesPos;
    }

    /**
     * Reads voteCount, which is declared below its accessors. Where a field sits in the class body
     * does not matter to methods, and it holds 0 until setVoteCount runs.
     */
    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    private int voteCount;

    /**
     * Null unless question data was set. questionStoriesid on this bean and storiesid inside
     * QuestionDataBean are separate fields, and nothing in this class keeps them equal.
     */
    public QuestionDataBean getQuestionData() {
        return questionData;
    }

    public void setQuestionData(QuestionDataBean questionData) {
        this.questionData = questionData;
    }

    public String getQuestionShareTitle() {
        return questionShareTitle;
    }

    public void setQuestionShareTitle(String questionShareTitle) {
        this.questionShareTitle = questionShareTitle;
    }

    /**
     * Returns the stored ArrayList itself and not a copy, so a caller that adds or removes images
     * changes this bean directly.
     */
    public ArrayList<String> getAnswerImages() {
        return answerImages;
    }

    public void setAnswerImages(ArrayList<String> answerImages) {
        this.answerImages = answerImages;
    }

    public String getQuestionStoriesid() {
        return questionStoriesid;
    }

    public void setQuestionStoriesid(String questionStoriesid) {
        this.questionStoriesid = questionStoriesid;
    }

    /**
     * The answered flag and answerCounts are independent ints. Nothing here derives one from the
     * other, so answered can be 0 while answerCounts is positive.
     */
    public int getAnswered() {
        return answered;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    public int getAnswerCounts() {
        return answerCounts;
    }

    public void setAnswerCounts(int answerCounts) {
        this.answerCounts = answerCounts;
    }

    /**
     * Returns the raw int. The greater-than-1 reading noted on the field is left to the callers,
     * because this class never tests it.
     */
    public int getAdNum() {
        return adNum;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public String getBigCategoryId() {
        return bigCategoryId;
    }

    public void setBigCategoryId(String bigCategoryId) {
        this.bigCategoryId = bigCategoryId;
    }

    /**
     * Returns the price text exactly as stored. It is not parsed or formatted, so an empty or null
     * value passes through unchanged.
     */
    public String getBuyingPrice() {
        return buyingPrice;
    }

    public void setBuyingPrice(String buyingPrice) {
        this.buyingPrice = buyingPrice;
    }

    public int getSecondHandStatus() {
        return secondHandStatus;
    }

    public void setSecondHandStatus(int secondHandStatus) {
        this.secondHandStatus = secondHandStatus;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public ExtendInfoBean getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(ExtendInfoBean extendInfo) {
        this.extendInfo = extendInfo;
    }

    public int getIsShowAddress() {
        return isShowAddress;
    }

    public void setIsShowAddress(int isShowAddress) {
        this.isShowAddress = isShowAddress;
    }

    /**
     * Returns whatever setKey stored. No key is derived from storiesid or anything else here, so
     * an entry that never had setKey called reports null.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getShowChannels() {
        return showChannels;
    }

    public void setShowChannels(List<String> showChannels) {
        this.showChannels = showChannels;
    }

    /**
     * An entry never given a status reads 0, which by the field's own legend is the in-progress
     * state. The isSending flag is a separate field and is not tied to this value.
     */
    public int getSendingStatus() {
        return sendingStatus;
    }

    public void setSendingStatus(int sendingStatus) {
        this.sendingStatus = sendingStatus;
    }

    /**
     * No range is enforced here. setSendingProgress stores any int, including negative values or
     * values above 100, and the getter hands it back unchanged.
     */
    public int getSendingProgress() {
        return sendingProgress;
    }

    public void setSendingProgress(int sendingProgress) {
        this.sendingProgress = sendingProgress;
    }

    public boolean isSending() {
        return isSending;
    }

    /**
     * The parameter is named sending, so the assignment can write to the isSending field without a
     * this qualifier.
     */
    public void setSending(boolean sending) {
        isSending = sending;
    }



    public List<LastZanUserBean> getLastZanUserArr() {
        return lastZanUserArr;
    }

    public void setLastZanUserArr(List<LastZanUserBean> lastZanUserArr) {
        this.lastZanUserArr = lastZanUserArr;
    }

    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public long getBoardId() {
        return boardId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    /**
     * The type is nested in AreaNearHomeBean. This field is only stored and returned here, and no
     * other member reads it.
     */
    public AreaNearHomeBean.TopAdBean getTopAdBean() {
        return topAdBean;
    }

    public void setTopAdBean(AreaNearHomeBean.TopAdBean topAdBean) {
        this.topAdBean = topAdBean;
    }

    /**
     * A plain long with no conversion. extendTime and createtime are separate fields, and only
     * createtime has a formatting helper.
     */
    public long getExtendTime() {
        return extendTime;
    }

    public void setExtendTime(long extendTime) {
        this.extendTime = extendTime;
    }

    public StoriesAdBean getStoriesAd() {
        return storiesAd;
    }

    public void setStoriesAd(StoriesAdBean storiesAd) {
        this.storiesAd = storiesAd;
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

    /**
     * Returns the stored list itself, so edits made through it change this bean. It is null when
     * no catch records were set.
     */
    public List<CatchrecordBean> getCatchrecords() {
        return catchrecords;
    }

    public void setCatchrecords(List<CatchrecordBean> catchrecords) {
        this.catchrecords = catchrecords;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getHrefCount() {
        return hrefCount;
    }

    public void setHrefCount(int hrefCount) {
        this.hrefCount = hrefCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * An int flag, per the field legend. btnName and href are stored independently of it, so
     * nothing here clears them when isExtend is 0 or requires them when it is 1.
     */
    public int getIsExtend() {
        return isExtend;
    }

    public void setIsExtend(int isExtend) {
        this.isExtend = isExtend;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAreaRecommend() {
        return areaRecommend;
    }

    public void setAreaRecommend(int areaRecommend) {
        this.areaRecommend = areaRecommend;
    }

    /**
     * Hands back the Object exactly as stored. Callers decide what type it is before casting.
     */
    public Object getAreaRecommendHasc() {
        return areaRecommendHasc;
    }

    public void setAreaRecommendHasc(Object areaRecommendHasc) {
        this.areaRecommendHasc = areaRecommendHasc;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCommentClose() {
        return commentClose;
    }

    public void setCommentClose(int commentClose) {
        this.commentClose = commentClose;
    }

    public long getCreatetime() {
        return createtime;
    }

    /**
     * Formats createtime by passing it to UtilityDateTime.timestampToDateTime. When createtime was
     * never set the value passed is 0, and the text for 0 is whatever that helper returns. It
     * reads the field through getCreatetime, so an override of that getter would also change this
     * string.
     */
    public String getCrateTimeStr() {
        return UtilityDateTime.timestampToDateTime(getCreatetime());
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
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

    public int getIsZaned() {
        return isZaned;
    }

    public void setIsZaned(int isZaned) {
        this.isZaned = isZaned;
    }

    /**
     * Returns the stored int. It is unrelated to getItemType, so rows in the adapter are not
     * grouped by this value.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    /**
     * Returns the stored Object. Unlike CatchrecordBean.poslocation, which is a String, this one
     * can hold any type.
     */
    public Object getPoslocation() {
        return poslocation;
    }

    public void setPoslocation(Object poslocation) {
        this.poslocation = poslocation;
    }

    /**
     * Returns the raw int. The two values named in the field legend are not enforced by
     * setPrivacy.
     */
    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public int getRecommended() {
        return recommended;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
    }

    public Object getRecommendedHasc() {
        return recommendedHasc;
    }

    public void setRecommendedHasc(Object recommendedHasc) {
        this.recommendedHasc = recommendedHasc;
    }

    public int getReviewCount() {
        return reviewCount;
    }
    /**
     * Caps the review count for display. Any value above 999 becomes the fixed text "999+", and
     * anything else is printed as is. For example, 1000 gives "999+", 999 gives "999" and 0 gives
     * "0". A negative count is not clamped, so -3 gives "-3".
     */
    public String getReviewCountStr() {
        if(getReviewCount() > 999){
            return "999+";
        }
        return String.valueOf(getReviewCount());
    }
    /**
     * Applies the same cap as the instance method, but to a count that is not held in a
     * StoriesBean. Because it is static it needs no instance. The two methods repeat the same
     * test, so changing the limit in one and not the other would make them disagree. For example,
     * 1500 gives "999+" and 42 gives "42".
     */
    public static String getReviewCountStr(int reviewCount) {
        if(reviewCount > 999){
            return "999+";
        }
        return String.valueOf(reviewCount);
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The story id is a String here. LastZanUserBean and the user beans carry long numbers
     * instead, so ids of different kinds are not interchangeable.
     */
    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
    }

    /**
     * Returns the stored int. The setter accepts any value, so the 0 and 1 of the field legend are
     * only a convention. subscribedShop is tracked separately.
     */
    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public int getSubscribedShop() {
        return subscribedShop;
    }

    public void setSubscribedShop(int subscribedShop) {
        this.subscribedShop = subscribedShop;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    /**
     * Null until setVideos runs. The value returned is the outer VideosBean, with duration, size
     * and a LocalMedia slot.
     */
    public VideosBean getVideos() {
        return videos;
    }

    public void setVideos(VideosBean videos) {
        this.videos = videos;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getZanCount() {
        return zanCount;
    }
    /**
     * Applies the same 999 cap to zanCount: 1000 or more becomes "999+", so 1000 and 25000 look
     * alike on screen, while 999 prints as "999". Unlike the review count, there is no static form
     * that takes a raw number.
     */
    public String getZanCountStr() {
        if(getZanCount() > 999){
            return "999+";
        }
        return String.valueOf(getZanCount());
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself and not a copy, so changes a caller makes show up in this
     * bean. It is null when no images were set.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public List<RelationUsersBean> getRelationUsers() {
        return relationUsers;
    }

    public void setRelationUsers(List<RelationUsersBean> relationUsers) {
        this.relationUsers = relationUsers;
    }

    public List<RelationUsersBean> getRelationFriends() {
        return relationFriends;
    }

    public void setRelationFriends(List<RelationUsersBean> relationFriends) {
        this.relationFriends = relationFriends;
    }

    public List<ReviewsBean> getReviews() {
        return reviews;
    }

    public void setReviews(List<ReviewsBean> reviews) {
        this.reviews = reviews;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTextContent() {
        return textContent;
    }

    public void setTextContent(List<String> textContent) {
        this.textContent = textContent;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * Returns the nearby places list as stored. The ArrayList parameter type of the setter carries
     * over here, so callers get ArrayList methods directly.
     */
    public ArrayList<AreaNearHomeBean.NearbyPlace> getNearbyPlace() {
        return nearbyPlace;
    }

    public void setNearbyPlace(ArrayList<AreaNearHomeBean.NearbyPlace> nearbyPlace) {
        this.nearbyPlace = nearbyPlace;
    }

    public ArrayList<AreaNearHomeBean.NearbyShop> getNearbyShop() {
        return nearbyShop;
    }

    public void setNearbyShop(ArrayList<AreaNearHomeBean.NearbyShop> nearbyShop) {
        this.nearbyShop = nearbyShop;
    }

    public StoriesPosterBean getStoriesPoster() {
        return storiesPoster;
    }

    public void setStoriesPoster(StoriesPosterBean storiesPoster) {
        this.storiesPoster = storiesPoster;
    }

    public int getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(int editorRecommend) {
        this.editorRecommend = editorRecommend;
    }


    /**
     * Overrides MultiItemEntity. For each position the adapter calls this method and uses the
     * returned number to pick the layout it registered under that number. For example, an entry
     * with itemType 9, VIEW_TYPE_QUESTION, is drawn with the layout registered for 9, and one
     * never given an itemType is drawn with the layout for 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Does the same as assigning the public itemType field directly. Both paths exist, and neither
     * checks that the value is one of the VIEW_TYPE constants.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Carries the display and jump fields of a promoted entry. Several fields can name a target,
     * namely gotoPageNo, pageRoute, url, href with hrefType, storiesId with storiesType, and vid,
     * and nothing here enforces that only one of them is set. Its type is a String, unlike the int
     * type of the outer bean.
     */
    public static class StoriesAdBean implements Serializable {
        private String name;
        private String gotoPageNo;
        private String pageRoute;
        private String thumb;
        private String storiesId;
        private String storiesType;
        //红点跳转
        private int num;
        private String type;
        private String url;
        private String href;
        private String hrefType;
        /**
         * A long id that defaults to 0 when unset, so 0 cannot be told apart from a missing value.
         */
        private long vid;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getHrefType() {
            return hrefType;
        }

        public void setHrefType(String hrefType) {
            this.hrefType = hrefType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGotoPageNo() {
            return gotoPageNo;
        }

        public void setGotoPageNo(String gotoPageNo) {
            this.gotoPageNo = gotoPageNo;
        }

        public String getPageRoute() {
            return pageRoute;
        }

        public void setPageRoute(String pageRoute) {
            this.pageRoute = pageRoute;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getStoriesId() {
            return storiesId;
        }

        public void setStoriesId(String storiesId) {
            this.storiesId = storiesId;
        }

        public String getStoriesType() {
            return storiesType;
        }

        public void setStoriesType(String storiesType) {
            this.storiesType = storiesType;
        }

        public long getVid() {
            return vid;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }
    }


    /**
     * One block of the post body, placed in the order of the outer content list. The Javadoc
     * sample shows a text block, with type "text" plus a style and some text. Fields the block
     * type does not use stay null, or 0 for the primitive long ids vid, urlId and voteId, so a
     * reader should branch on type before trusting them.
     */
    public static class ContentBean implements Serializable {
        /**
         * style : {"color":"大大方法","font":12}
         * text : 短短的急急急讽定位和可发布的咖啡机反反复复范德萨芳年服饰回复士大夫他的回复建档立卡加附件的花费身高发黑凤凰佛挂回覅奋达是副刊甘迪国防生计大大岁的 法士大夫是地方辅导讲话甫哥手机登机前SDK；及完善的风格和发改委的规划方法多个电话工富干个电话斯柯达图纸的医改方面水电费个人方面的工会等待规划定为发发可
         * type : text
         */

        private StyleBean style;
        private String text;
        private String type;
        private String description;
        private String url;
        private String thumb;
        private String title;
        /**
         * Three long ids follow, and each defaults to 0. A block without a video, link or vote
         * therefore reports 0 for that id rather than null.
         */
        private long vid;
        private long urlId;
        private long voteId;

        public long getVoteId() {
            return voteId;
        }

        public void setVoteId(long voteId) {
            this.voteId = voteId;
        }

        public long getUrlId() {
            return urlId;
        }

        public void setUrlId(long urlId) {
            this.urlId = urlId;
        }

        public StyleBean getStyle() {
            return style;
        }

        public void setStyle(StyleBean style) {
            this.style = style;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getVid() {
            return vid;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }

        /**
         * Styling for a text block. color is free text and font is an int, and neither is checked,
         * so any string or number is accepted.
         */
        public static class StyleBean  implements Serializable{
            /**
             * color : 大大方法
             * font : 12
             */

            private String color;
            private int font;

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public int getFont() {
                return font;
            }

            public void setFont(int font) {
                this.font = font;
            }
        }
    }

    /**
     * A suggested user. findTypeKey follows its legend, commonFriendCount is a plain count and
     * isSubscribe is an int flag, and the setters store any value without checks.
     */
    public static class RecommendBean implements Serializable {
        /**
         * avatar : adasdasdasd
         * commonFriendCount : 1
         * nickname : asdasd
         * userno : 1
         * findTypeKey : 1
         */
        private int findTypeKey;//1-附近的人，2-可能认识的人，3-你可能喜欢的人,4-你感兴趣的人,

        private String avatar;
        private int commonFriendCount;
        private String nickname;
        private long userno;
        private String hasc;
        private int isSubscribe;

        public int getFindTypeKey() {
            return findTypeKey;
        }

        public void setFindTypeKey(int findTypeKey) {
            this.findTypeKey = findTypeKey;
        }

        public int getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getCommonFriendCount() {
            return commonFriendCount;
        }

        public void setCommonFriendCount(int commonFriendCount) {
            this.commonFriendCount = commonFriendCount;
        }

        public String getHasc() {
            return hasc;
        }

        public void setHasc(String hasc) {
            this.hasc = hasc;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }
    }

    /**
     * Only a nickname and a long user number. The outer bean uses this one class for both
     * relationUsers and relationFriends.
     */
    public static class RelationUsersBean implements Serializable {
        /**
         * nickname : sadasd
         * userno : 1
         */

        private String nickname;
        private long userno;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }
    }

    /**
     * One comment on the story. The commenting user and the passive user use two separate nested
     * classes, ReviewuserBean and PassiveuserBean, which have the same three fields. A value of
     * one type cannot be assigned to the other, so moving data between them means copying each
     * field.
     */
    public static class ReviewsBean implements Serializable {
        /**
         * content : asdasd
         * createtime : 1
         * firstreviewid : 1
         * isZan : 1
         * passivereviewid : 0
         * passiveuser : {"avatar":"asdad","nickname":"sampleuser","userno":718}
         * poslocation : null
         * reviewCount : 0
         * reviewid : 1234
         * reviewuser : {"avatar":"dasdasd","nickname":"asdasd","userno":2654}
         * storiesid : 353345
         * type : 1
         * zanCount : 1
         * relationUsers : [{"nickname":"haha","userno":1},{"nickname":"sampleuser2","userno":2}]
         */

        private String content;
        private long createtime;
        private long firstreviewid;
        private int isZan;
        /**
         * passivereviewid and firstreviewid are primitive longs, so an unset id reads 0. The
         * sample in the Javadoc also shows 0 for passivereviewid.
         */
        private long passivereviewid;
        private PassiveuserBean passiveuser;
        private Object poslocation;
        private int reviewCount;
        private long reviewid;
        private ReviewuserBean reviewuser;
        private String storiesid;
        private int type;
        private int zanCount;
        /**
         * Uses RelationUsersBeanX, which has the same two fields as the outer RelationUsersBean
         * but is a distinct type. A list of one cannot be passed where a list of the other is
         * expected.
         */
        private List<RelationUsersBeanX> relationUsers;
        private List<LinkParamsBean> linkParams;

        //钓获验证
        private int isAppraiseFish;   //是否已鉴定：0-未鉴定，1-已鉴定
        private ReviewerShopInfoBean reviewerShopInfo; //鉴定的店铺信息

        public int getIsAppraiseFish() {
            return isAppraiseFish;
        }

        public void setIsAppraiseFish(int isAppraiseFish) {
            this.isAppraiseFish = isAppraiseFish;
        }

        public ReviewerShopInfoBean getReviewerShopInfo() {
            return reviewerShopInfo;
        }

        public void setReviewerShopInfo(ReviewerShopInfoBean reviewerShopInfo) {
            this.reviewerShopInfo = reviewerShopInfo;
        }

        /**
         * Has the same logo, name and shopno fields as the outer ShopInfoBean but no status, and
         * it is a separate class, so the two cannot be swapped.
         */
        public static class ReviewerShopInfoBean implements Serializable {
            private long shopno;
            private String logo;
            private String name;

            public long getShopno() {
                return shopno;
            }

            public void setShopno(long shopno) {
                this.shopno = shopno;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getFirstreviewid() {
            return firstreviewid;
        }

        public void setFirstreviewid(long firstreviewid) {
            this.firstreviewid = firstreviewid;
        }

        public int getIsZan() {
            return isZan;
        }

        public void setIsZan(int isZan) {
            this.isZan = isZan;
        }

        public long getPassivereviewid() {
            return passivereviewid;
        }

        public void setPassivereviewid(long passivereviewid) {
            this.passivereviewid = passivereviewid;
        }

        public PassiveuserBean getPassiveuser() {
            return passiveuser;
        }

        public void setPassiveuser(PassiveuserBean passiveuser) {
            this.passiveuser = passiveuser;
        }

        public Object getPoslocation() {
            return poslocation;
        }

        public void setPoslocation(Object poslocation) {
            this.poslocation = poslocation;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public long getReviewid() {
            return reviewid;
        }

        public void setReviewid(long reviewid) {
            this.reviewid = reviewid;
        }

        public ReviewuserBean getReviewuser() {
            return reviewuser;
        }

        public void setReviewuser(ReviewuserBean reviewuser) {
            this.reviewuser = reviewuser;
        }

        public String getStoriesid() {
            return storiesid;
        }

        public void setStoriesid(String storiesid) {
            this.storiesid = storiesid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getZanCount() {
            return zanCount;
        }

        public void setZanCount(int zanCount) {
            this.zanCount = zanCount;
        }

        public List<RelationUsersBeanX> getRelationUsers() {
            return relationUsers;
        }

        public void setRelationUsers(List<RelationUsersBeanX> relationUsers) {
            this.relationUsers = relationUsers;
        }

        public List<LinkParamsBean> getLinkParams() {
            return linkParams;
        }

        public void setLinkParams(List<LinkParamsBean> linkParams) {
            this.linkParams = linkParams;
        }

        /**
         * The second user attached to a comment. Its fields are the same as ReviewuserBean's, and
         * its userno is a long.
         */
        public static class PassiveuserBean implements Serializable {
            /**
             * avatar : asdad
             * nickname : sampleuser
             * userno : 718
             */

            private String avatar;
            private String nickname;
            private long userno;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public long getUserno() {
                return userno;
            }

            public void setUserno(long userno) {
                this.userno = userno;
            }
        }

        /**
         * The comment's author. Like PassiveuserBean it holds only avatar, nickname and a long
         * userno, with no validation.
         */
        public static class ReviewuserBean implements Serializable {
            /**
             * avatar : dasdasd
             * nickname : asdasd
             * userno : 2654
             */

            private String avatar;
            private String nickname;
            private long userno;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public long getUserno() {
                return userno;
            }

            public void setUserno(long userno) {
                this.userno = userno;
            }
        }

        /**
         * The same fields as the outer RelationUsersBean, kept as a separate class inside
         * ReviewsBean.
         */
        public static class RelationUsersBeanX implements Serializable {
            /**
             * nickname : haha
             * userno : 1
             */

            private String nickname;
            private long userno;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public long getUserno() {
                return userno;
            }

            public void setUserno(long userno) {
                this.userno = userno;
            }
        }

        /**
         * All three values are strings. param is not parsed here, so turning it into a shop number
         * or goods number is left to whoever reads it.
         */
        public static class LinkParamsBean implements Serializable {
            //关联的类型：editGoods：编辑商品，managementPage：该商品发布的店铺管理页面，productDetails：商品详情，myProfile：我的个人主页
            private String type;
            private String tag;//关联关系标签: 编辑商品，店铺管理页面1，商品详情页面1+编辑商品
            private String param;//参数： shopno，productGoodsno


            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }
        }
    }

    /**
     * A shop reference stored on the outer bean. status is a raw int whose values are not checked
     * here.
     */
    public static class ShopInfoBean implements Serializable {
        private String logo;
        private String name;
        private long shopno;
        private int status;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getShopno() {
            return shopno;
        }

        public void setShopno(long shopno) {
            this.shopno = shopno;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Poster details for the story. profession is a list of strings that may be null, and
     * authenticateInfo reuses the nested type from MyInformation rather than a class declared
     * here.
     */
    public static class StoriesPosterBean implements Serializable {
        private MyInformation.DataBean.AuthenticateInfoBean authenticateInfo;
        private String avatar;
        private String nickname;
        private List<String> profession;

        public MyInformation.DataBean.AuthenticateInfoBean getAuthenticateInfo() {
            return authenticateInfo;
        }

        public void setAuthenticateInfo(MyInformation.DataBean.AuthenticateInfoBean authenticateInfo) {
            this.authenticateInfo = authenticateInfo;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public List<String> getProfession() {
            return profession;
        }

        public void setProfession(List<String> profession) {
            this.profession = profession;
        }
    }

    /**
     * The video attached to a story. duration, height and width are ints, vid is a long id, and
     * viewCount is a counter kept apart from the outer bean's own viewCount.
     */
    public static class VideosBean implements Serializable {
        /**
         * duration : 70
         * height : 1280
         * thumb : adasd
         * vid : 1
         * width : 720
         */

        private int duration;
        private int height;
        private String thumb;
        private long vid;
        private int width;
        private int viewCount;
        /**
         * Because VideosBean is Serializable, a non-null localMedia is written along with it
         * during Java serialization, which only works if the runtime class of that LocalMedia
         * supports it.
         */
        private LocalMedia localMedia;//点击已预览的时候 传递LocalMedia



        public LocalMedia getLocalMedia() {
            return localMedia;
        }

        public void setLocalMedia(LocalMedia localMedia) {
            this.localMedia = localMedia;
        }


        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public long getVid() {
            return vid;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }
    }

    /**
     * One catch record. Each of seven tackle kinds, bait, rod, hook, tippet, line, reel and
     * floats, has four parallel members: a Name object, a plain string, a Custom string and an
     * image list, all set independently. Adding another kind means adding all four members and
     * their accessors together, and nothing here keeps the four in step.
     */
    public static class CatchrecordBean implements Serializable {

        private Name baitName;
        private Name rodName;
        private Name hookName;
        private Name tippetName;
        private Name lineName;
        private Name reelName;
        private Name floatsName;
        private String rod;
        private String hook;
        private String tippet;
        private String line;
        private String reel;
        private String floats;
        private String baitCustom;
        private String rodCustom;
        private String hookCustom;
        private String tippetCustom;
        private String lineCustom;
        private String reelCustom;
        private String floatsCustom;
        private int status;
        private int counts;
        private String bait;
        private Object biggestCaTime;
        /**
         * Boxed as Integer, so it can be null when no value was set. Unboxing a null into an int
         * throws NullPointerException.
         */
        private Integer biggestType;
        private int caStatus;
        /**
         * caTime and biggestCaTime are typed Object, as is oldCaStatus, so any value fits and a
         * reader must cast it. caStatus, by contrast, is a primitive int.
         */
        private Object caTime;
        private long catchTime;
        private long catchrecordid;
        private long createtime;
        private String customFishName;
        private int enable;
        private String fishLatin;
        private String hasc;
        private int isNewFish;
        private int isRelease;
        /**
         * Length is a double while weight is a String, so the two measurements are stored and
         * compared in different ways.
         */
        private double length;
        private String logo;
        private String method;
        private Object oldCaStatus;
        private String originImg;//鉴定后图片
        private String recognizeImg;//原图
        private String recognizeid;//识别的id
        private long placeid;
        private String placename;
        /**
         * A String here, while the outer StoriesBean.poslocation is typed Object, so a value
         * cannot be copied between them without a conversion.
         */
        private String poslocation;
        private int privacySettings; //隐私设置（0公开，1私密，2仅好友可见，3部分好友可见，4不给谁可见）
        private String spotGeohash;
        private String temperature;
        private String tidalLevel;
        private String tidalRange;
        private long updateTime;
        private long userno;
        private String wave;
        private String weather;
        private WeatherDataBean weatherData;
        private String weight;
        private String windDirection;
        private String windSpeed;

        /**
         * friends holds user objects and friendsUserno holds user numbers as strings. Nothing here
         * keeps the two lists the same length or in the same order.
         */
        private List<FriendsBean> friends;
        private List<String> friendsUserno;

        private List<String> images;
        /**
         * VideosBean here resolves to CatchrecordBean.VideosBean, declared further down, because a
         * member class shadows an outer class of the same name. It holds a thumb, a title and an
         * int vid, not the duration and size of StoriesBean.VideosBean.
         */
        private List<VideosBean> videos;

        private List<String> baitImages;
        private List<String> rodImages;
        private List<String> hookImages;
        private List<String> tippetImages;
        private List<String> lineImages;
        private List<String> reelImages;
        private List<String> floatsImages;

        private int imagePos; //点击进行编辑图片保存的位置

        private Object tidalInfo;//潮汐信息

        public String getRecognizeid() {
            return recognizeid;
        }

        public void setRecognizeid(String recognizeid) {
            this.recognizeid = recognizeid;
        }

        public String getRecognizeImg() {
            return recognizeImg;
        }

        public void setRecognizeImg(String recognizeImg) {
            this.recognizeImg = recognizeImg;
        }

        public Name getBaitName() {
            return baitName;
        }

        public void setBaitName(Name baitName) {
            this.baitName = baitName;
        }

        public Name getRodName() {
            return rodName;
        }

        public void setRodName(Name rodName) {
            this.rodName = rodName;
        }

        public Name getHookName() {
            return hookName;
        }

        public void setHookName(Name hookName) {
            this.hookName = hookName;
        }

        public Name getTippetName() {
            return tippetName;
        }

        public void setTippetName(Name tippetName) {
            this.tippetName = tippetName;
        }

        public Name getLineName() {
            return lineName;
        }

        public void setLineName(Name lineName) {
            this.lineName = lineName;
        }

        public Name getReelName() {
            return reelName;
        }

        public void setReelName(Name reelName) {
            this.reelName = reelName;
        }

        public Name getFloatsName() {
            return floatsName;
        }

        public void setFloatsName(Name floatsName) {
            this.floatsName = floatsName;
        }

        public int getImagePos() {
            return imagePos;
        }

        public void setImagePos(int imagePos) {
            this.imagePos = imagePos;
        }

        public Object getTidalInfo() {
            return tidalInfo;
        }

        public void setTidalInfo(Object tidalInfo) {
            this.tidalInfo = tidalInfo;
        }

        public String getRod() {
            return rod;
        }

        public void setRod(String rod) {
            this.rod = rod;
        }

        public String getHook() {
            return hook;
        }

        public void setHook(String hook) {
            this.hook = hook;
        }

        public String getTippet() {
            return tippet;
        }

        public void setTippet(String tippet) {
            this.tippet = tippet;
        }

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getReel() {
            return reel;
        }

        public void setReel(String reel) {
            this.reel = reel;
        }

        public String getFloats() {
            return floats;
        }

        public void setFloats(String floats) {
            this.floats = floats;
        }

        public String getBaitCustom() {
            return baitCustom;
        }

        public void setBaitCustom(String baitCustom) {
            this.baitCustom = baitCustom;
        }

        public String getRodCustom() {
            return rodCustom;
        }

        public void setRodCustom(String rodCustom) {
            this.rodCustom = rodCustom;
        }

        public String getHookCustom() {
            return hookCustom;
        }

        public void setHookCustom(String hookCustom) {
            this.hookCustom = hookCustom;
        }

        public String getTippetCustom() {
            return tippetCustom;
        }

        public void setTippetCustom(String tippetCustom) {
            this.tippetCustom = tippetCustom;
        }

        public String getLineCustom() {
            return lineCustom;
        }

        public void setLineCustom(String lineCustom) {
            this.lineCustom = lineCustom;
        }

        public String getReelCustom() {
            return reelCustom;
        }

        public void setReelCustom(String reelCustom) {
            this.reelCustom = reelCustom;
        }

        public String getFloatsCustom() {
            return floatsCustom;
        }

        public void setFloatsCustom(String floatsCustom) {
            this.floatsCustom = floatsCustom;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public String getBait() {
            return bait;
        }

        public void setBait(String bait) {
            this.bait = bait;
        }

        public Object getBiggestCaTime() {
            return biggestCaTime;
        }

        public void setBiggestCaTime(Object biggestCaTime) {
            this.biggestCaTime = biggestCaTime;
        }

        /**
         * Returns the boxed value as is. Assigning the result to an int when it is null throws
         * NullPointerException.
         */
        public Integer getBiggestType() {
            return biggestType;
        }

        public void setBiggestType(Integer biggestType) {
            this.biggestType = biggestType;
        }

        public int getCaStatus() {
            return caStatus;
        }

        public void setCaStatus(int caStatus) {
            this.caStatus = caStatus;
        }

        public Object getCaTime() {
            return caTime;
        }

        public void setCaTime(Object caTime) {
            this.caTime = caTime;
        }

        public long getCatchTime() {
            return catchTime;
        }

        public void setCatchTime(long catchTime) {
            this.catchTime = catchTime;
        }

        public long getCatchrecordid() {
            return catchrecordid;
        }

        public void setCatchrecordid(long catchrecordid) {
            this.catchrecordid = catchrecordid;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getCustomFishName() {
            return customFishName;
        }

        public void setCustomFishName(String customFishName) {
            this.customFishName = customFishName;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getFishLatin() {
            return fishLatin;
        }

        public void setFishLatin(String fishLatin) {
            this.fishLatin = fishLatin;
        }

        public String getHasc() {
            return hasc;
        }

        public void setHasc(String hasc) {
            this.hasc = hasc;
        }

        public int getIsNewFish() {
            return isNewFish;
        }

        public void setIsNewFish(int isNewFish) {
            this.isNewFish = isNewFish;
        }

        public int getIsRelease() {
            return isRelease;
        }

        public void setIsRelease(int isRelease) {
            this.isRelease = isRelease;
        }

        /**
         * Returns the double exactly as stored. No unit is attached, and there is no formatting or
         * rounding here.
         */
        public double getLength() {
            return length;
        }

        public void setLength(double length) {
            this.length = length;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public Object getOldCaStatus() {
            return oldCaStatus;
        }

        public void setOldCaStatus(Object oldCaStatus) {
            this.oldCaStatus = oldCaStatus;
        }

        public String getOriginImg() {
            return originImg;
        }

        public void setOriginImg(String originImg) {
            this.originImg = originImg;
        }

        public long getPlaceid() {
            return placeid;
        }

        public void setPlaceid(long placeid) {
            this.placeid = placeid;
        }

        public String getPlacename() {
            return placename;
        }

        public void setPlacename(String placename) {
            this.placename = placename;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public void setPoslocation(String poslocation) {
            this.poslocation = poslocation;
        }

        public int getPrivacySettings() {
            return privacySettings;
        }

        public void setPrivacySettings(int privacySettings) {
            this.privacySettings = privacySettings;
        }

        public String getSpotGeohash() {
            return spotGeohash;
        }

        public void setSpotGeohash(String spotGeohash) {
            this.spotGeohash = spotGeohash;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getTidalLevel() {
            return tidalLevel;
        }

        public void setTidalLevel(String tidalLevel) {
            this.tidalLevel = tidalLevel;
        }

        public String getTidalRange() {
            return tidalRange;
        }

        public void setTidalRange(String tidalRange) {
            this.tidalRange = tidalRange;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public String getWave() {
            return wave;
        }

        public void setWave(String wave) {
            this.wave = wave;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public WeatherDataBean getWeatherData() {
            return weatherData;
        }

        public void setWeatherData(WeatherDataBean weatherData) {
            this.weatherData = weatherData;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public void setWindDirection(String windDirection) {
            this.windDirection = windDirection;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public List<FriendsBean> getFriends() {
            return friends;
        }

        public void setFriends(List<FriendsBean> friends) {
            this.friends = friends;
        }

        public List<String> getFriendsUserno() {
            return friendsUserno;
        }

        public void setFriendsUserno(List<String> friendsUserno) {
            this.friendsUserno = friendsUserno;
        }


        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        /**
         * Returns the list of CatchrecordBean.VideosBean, resolved as described at the field, so
         * elements have an int vid and no duration.
         */
        public List<VideosBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

        public List<String> getBaitImages() {
            return baitImages;
        }

        public void setBaitImages(List<String> baitImages) {
            this.baitImages = baitImages;
        }

        public List<String> getRodImages() {
            return rodImages;
        }

        public void setRodImages(List<String> rodImages) {
            this.rodImages = rodImages;
        }

        public List<String> getHookImages() {
            return hookImages;
        }

        public void setHookImages(List<String> hookImages) {
            this.hookImages = hookImages;
        }

        public List<String> getTippetImages() {
            return tippetImages;
        }

        public void setTippetImages(List<String> tippetImages) {
            this.tippetImages = tippetImages;
        }

        public List<String> getLineImages() {
            return lineImages;
        }

        public void setLineImages(List<String> lineImages) {
            this.lineImages = lineImages;
        }

        public List<String> getReelImages() {
            return reelImages;
        }

        public void setReelImages(List<String> reelImages) {
            this.reelImages = reelImages;
        }

        public List<String> getFloatsImages() {
            return floatsImages;
        }

        public void setFloatsImages(List<String> floatsImages) {
            this.floatsImages = floatsImages;
        }

        /**
         * A friend tagged on a catch. userno is an int here while the other user beans in this
         * file use long, so values above 2147483647 cannot be stored in it.
         */
        public static class FriendsBean implements Serializable {
            /**
             * nickname : hh
             * userno : 718
             */

            private String avatar;
            private String nickname;
            private int userno;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getUserno() {
                return userno;
            }

            public void setUserno(int userno) {
                this.userno = userno;
            }
        }

        /**
         * Every field is a String, even numeric readings such as temperature, humidity and
         * windspeed, so a value like "24.0" must be parsed before any arithmetic, and a missing
         * reading stays null. The Javadoc sample shows several readings as null.
         */
        public static class WeatherDataBean implements Serializable {
            /**
             * dirpw : 55.0
             * geohash : wtmm3jw0
             * gust : 6.6
             * hcloudcover : 75.0
             * humidity : 76.0
             * lcloudcover : 19.0
             * mcloudcover : 94.0
             * orgWeather : 多雨
             * perpw : null
             * precipitation : 0.0
             * pressure : 4.0
             * snow : 0.0
             * swdir1 : null
             * swdir2 : 55.0
             * swell1 : 110.0
             * swell2 : 110.0
             * swper1 : null
             * swper2 : 63.0
             * tcloudcover : 92.0
             * temperature : 24.0
             * waveLevel : 1级
             * wave : 2米
             * weather : 多雨
             * weatherTime : 2018-04-21 11:00:00
             * winddirection : 西北
             * windDirectionLevel : null
             * windLevel : 1级
             * windspeed : 4.0
             * wvdir : null
             * wvhgt : null
             * wvper : null
             * waterTemperature : 21.5
             * pressureLevel : 7~9级
             * temperatureLevel : 26~28度
             */

            private String temperatureLevel;

            /**
             * The Level fields hold ready-made range text, like "26~28度" in the sample for
             * temperatureLevel, and sit beside raw readings such as pressure and temperature. No
             * code here derives one from the other.
             */
            private String pressureLevel;

            private String windLevel;

            private String waterTemperature;

            private String dirpw;
            private String geohash;
            private String gust;
            private String hcloudcover;
            private String humidity;
            private String lcloudcover;
            private String mcloudcover;
            private String orgWeather;
            private String perpw;
            private String precipitation;
            private String pressure;
            private String snow;
            private String swdir1;
            private String swdir2;
            private String swell1;
            private String swell2;
            private String swper1;
            private String swper2;
            private String tcloudcover;
            private String temperature;
            private String waveLevel;
            private String wave;
            private String weather;
            /**
             * A date-time kept as text, not as a number. The sample shows a year-month-day
             * hour:minute:second layout, and the text is never parsed here.
             */
            private String weatherTime;
            private String winddirection;
            private String windDirectionLevel;
            private String windspeed;
            private String wvdir;
            private String wvhgt;
            private String wvper;

            public String getPressureLevel() {
                return pressureLevel;
            }

            public void setPressureLevel(String pressureLevel) {
                this.pressureLevel = pressureLevel;
            }

            public String getWaterTemperature() {
                return waterTemperature;
            }

            public void setWaterTemperature(String waterTemperature) {
                this.waterTemperature = waterTemperature;
            }

            public String getDirpw() {
                return dirpw;
            }

            public void setDirpw(String dirpw) {
                this.dirpw = dirpw;
            }

            public String getGeohash() {
                return geohash;
            }

            public void setGeohash(String geohash) {
                this.geohash = geohash;
            }

            public String getGust() {
                return gust;
            }

            public void setGust(String gust) {
                this.gust = gust;
            }

            public String getHcloudcover() {
                return hcloudcover;
            }

            public void setHcloudcover(String hcloudcover) {
                this.hcloudcover = hcloudcover;
            }

            public String getHumidity() {
                return humidity;
            }

            public void setHumidity(String humidity) {
                this.humidity = humidity;
            }

            public String getLcloudcover() {
                return lcloudcover;
            }

            public void setLcloudcover(String lcloudcover) {
                this.lcloudcover = lcloudcover;
            }

            public String getMcloudcover() {
                return mcloudcover;
            }

            public void setMcloudcover(String mcloudcover) {
                this.mcloudcover = mcloudcover;
            }

            public String getOrgWeather() {
                return orgWeather;
            }

            public void setOrgWeather(String orgWeather) {
                this.orgWeather = orgWeather;
            }

            public String getPerpw() {
                return perpw;
            }

            public void setPerpw(String perpw) {
                this.perpw = perpw;
            }

            public String getPrecipitation() {
                return precipitation;
            }

            public void setPrecipitation(String precipitation) {
                this.precipitation = precipitation;
            }

            public String getPressure() {
                return pressure;
            }

            public void setPressure(String pressure) {
                this.pressure = pressure;
            }

            public String getSnow() {
                return snow;
            }

            public void setSnow(String snow) {
                this.snow = snow;
            }

            public String getSwdir1() {
                return swdir1;
            }

            public void setSwdir1(String swdir1) {
                this.swdir1 = swdir1;
            }

            public String getSwdir2() {
                return swdir2;
            }

            public void setSwdir2(String swdir2) {
                this.swdir2 = swdir2;
            }

            public String getSwell1() {
                return swell1;
            }

            public void setSwell1(String swell1) {
                this.swell1 = swell1;
            }

            public String getSwell2() {
                return swell2;
            }

            public void setSwell2(String swell2) {
                this.swell2 = swell2;
            }

            public String getSwper1() {
                return swper1;
            }

            public void setSwper1(String swper1) {
                this.swper1 = swper1;
            }

            public String getSwper2() {
                return swper2;
            }

            public void setSwper2(String swper2) {
                this.swper2 = swper2;
            }

            public String getTcloudcover() {
                return tcloudcover;
            }

            public void setTcloudcover(String tcloudcover) {
                this.tcloudcover = tcloudcover;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getTemperatureLevel() {
                return temperatureLevel;
            }

            public void setTemperatureLevel(String temperatureLevel) {
                this.temperatureLevel = temperatureLevel;
            }

            public String getWave() {
                return wave;
            }

            public void setWave(String wave) {
                this.wave = wave;
            }

            public String getWaveLevel() {
                return waveLevel;
            }

            public void setWaveLevel(String waveLevel) {
                this.waveLevel = waveLevel;
            }

            public String getWeather() {
                return weather;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }

            public String getWeatherTime() {
                return weatherTime;
            }

            public void setWeatherTime(String weatherTime) {
                this.weatherTime = weatherTime;
            }

            public String getWindDirectionLevel() {
                return windDirectionLevel;
            }

            public void setWindDirectionLevel(String windDirectionLevel) {
                this.windDirectionLevel = windDirectionLevel;
            }

            public String getWindLevel() {
                return windLevel;
            }

            public void setWindLevel(String windLevel) {
                this.windLevel = windLevel;
            }

            public String getWinddirection() {
                return winddirection;
            }

            public void setWinddirection(String winddirection) {
                this.winddirection = winddirection;
            }

            public String getWindspeed() {
                return windspeed;
            }

            public void setWindspeed(String windspeed) {
                this.windspeed = windspeed;
            }

            public String getWvdir() {
                return wvdir;
            }

            public void setWvdir(String wvdir) {
                this.wvdir = wvdir;
            }

            public String getWvhgt() {
                return wvhgt;
            }

            public void setWvhgt(String wvhgt) {
                this.wvhgt = wvhgt;
            }

            public String getWvper() {
                return wvper;
            }

            public void setWvper(String wvper) {
                this.wvper = wvper;
            }
        }


        /**
         * Distinct from StoriesBean.VideosBean despite sharing its name. Inside CatchrecordBean
         * the simple name VideosBean means this class, and elsewhere it has to be written as
         * CatchrecordBean.VideosBean.
         */
        public static class VideosBean implements Serializable {
            /**
             * thumb : adasd
             * title : 23233
             * vid : 590420075
             */

            private String thumb;
            private String title;
            /**
             * An int id, unlike the long vid of the outer VideosBean and of ContentBean. It
             * defaults to 0 when unset.
             */
            private int vid;

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getVid() {
                return vid;
            }

            public void setVid(int vid) {
                this.vid = vid;
            }
        }

    }

    /**
     * The three ids are boxed Long, so a missing id is null rather than 0. Unboxing one into a
     * long, for example by passing getExtendShopno() to a long parameter, throws
     * NullPointerException when it is null.
     */
    public static class ExtendInfoBean implements Serializable {
        private String btnName;//外链的title
        private String href;//外链的href
        private Long extendUserno;//外链扩展的userno
        private Long extendShopno;//外链扩展的
        private Long extendId;

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public Long getExtendUserno() {
            return extendUserno;
        }

        public void setExtendUserno(Long extendUserno) {
            this.extendUserno = extendUserno;
        }

        public Long getExtendShopno() {
            return extendShopno;
        }

        public void setExtendShopno(Long extendShopno) {
            this.extendShopno = extendShopno;
        }

        public Long getExtendId() {
            return extendId;
        }

        public void setExtendId(Long extendId) {
            this.extendId = extendId;
        }
    }

    /**
     * Question details attached to an answer entry. The images list is an ArrayList and may be
     * null. storiesid is held independently of the outer bean's questionStoriesid.
     */
    public static class QuestionDataBean implements Serializable {
        private ArrayList<String> images;//图片
        private String storiesid;//问题id
        private String title;//标题
        /**
         * A raw int type. The setter stores any value, and nothing here ties it to the outer
         * bean's type or itemType.
         */
        private int type;//类型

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

    }

    /**
     * One of the latest users who liked the story (shown as piled avatars).
     */
    public static class LastZanUserBean implements Serializable {
        /**
         * Users who liked the story are identified by a long userno. Nickname and avatar are plain
         * strings that may be null.
         */
        private long userno;
        private String nickname;
        private String avatar;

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
    }
}
