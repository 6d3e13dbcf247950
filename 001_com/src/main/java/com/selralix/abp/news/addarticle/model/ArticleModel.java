package com.selralix.abp.news.addarticle.model;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.abp.news.addarticle.adapter.ArticleAdapter;
import com.selralix.abp.news.addarticle.adapter.WriteArticleAdapter;
import com.selralix.abp.news.addnotes.model.NotesText;
import com.selralix.abp.news.addnotes.model.RelationUserModel;
import com.selralix.abp.news.addnotesV3_3.model.NotesModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An article (or answer) being written: title, cover, summary and its content blocks. Gson writes it
 * as the body sent to the server and as the local draft; the picked images and @-users only live here.
 */
public class ArticleModel implements Serializable {
    private String type;
    private String key;
    private String title;
    private String cover;
    private String summary;
    private ArrayList<ContentStr> content;
    private List<String> tags;
    private List<Long> relationUsers;
    private String shopno;
    private String activityno;
    private String userPoslocation;
    private String questionStoriesid;
    private transient List<LocalMedia> mImgList;
    private transient List<RelationUserModel> mRelationUserModels;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public ArrayList<ContentStr> getContent() {
        return content;
    }

    public void setContent(List<ContentStr> content) {
        this.content = content == null || content instanceof ArrayList ? (ArrayList<ContentStr>) content : new ArrayList<>(content);
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<Long> getRelationUsers() {
        return relationUsers;
    }

    public void setRelationUsers(List<Long> relationUsers) {
        this.relationUsers = relationUsers;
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

    public void setUserPoslocation(String userPoslocation) {
        this.userPoslocation = userPoslocation;
    }

    public String getQuestionStoriesid() {
        return questionStoriesid;
    }

    public void setQuestionStoriesid(String questionStoriesid) {
        this.questionStoriesid = questionStoriesid;
    }

    public void setmImgList(List<LocalMedia> mImgList) {
        this.mImgList = mImgList;
    }

    public void setmRelationUserModels(List<RelationUserModel> mRelationUserModels) {
        this.mRelationUserModels = mRelationUserModels;
    }

    /**
     * One block of an article: type "t" text, "i" image, "v" video, "ph" goods link, "vote" vote.
     * articleType/itemType are the editor rows it is shown in; the notes models hold the text being edited.
     */
    public static class ContentStr implements Serializable {
        private String type;
        private String text;
        private String url;
        private String description;
        private String thumb;
        private String vid;
        private String w;
        private String h;
        private StyleBean style;
        private String cny;
        private String usd;
        private String name;
        private String shopShowImg;
        private String equipmentId;
        private String equipmentName;
        private String voteType;
        private List<String> voteOptions;
        private String endTime;
        private String theme;
        private WriteArticleAdapter.ITEM_TYPE articleType;
        private ArticleAdapter.ITEM_TYPE itemType;
        private transient NotesModel mNotesModel;
        private transient NotesText mNotesText;

        public ContentStr() {
        }

        public ContentStr(WriteArticleAdapter.ITEM_TYPE articleType, String type) {
            this.articleType = articleType;
            this.type = type;
        }

        public ContentStr(ArticleAdapter.ITEM_TYPE itemType) {
            this.itemType = itemType;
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

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public StyleBean getStyle() {
            return style;
        }

        public void setStyle(StyleBean style) {
            this.style = style;
        }

        public String getCny() {
            return cny;
        }

        public void setCny(String cny) {
            this.cny = cny;
        }

        public String getUsd() {
            return usd;
        }

        public void setUsd(String usd) {
            this.usd = usd;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShopShowImg() {
            return shopShowImg;
        }

        public void setShopShowImg(String shopShowImg) {
            this.shopShowImg = shopShowImg;
        }

        public String getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getVoteType() {
            return voteType;
        }

        public void setVoteType(String voteType) {
            this.voteType = voteType;
        }

        public List<String> getVoteOptions() {
            return voteOptions;
        }

        public void setVoteOptions(List<String> voteOptions) {
            this.voteOptions = voteOptions;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public WriteArticleAdapter.ITEM_TYPE getArticleType() {
            return articleType;
        }

        public void setArticleType(WriteArticleAdapter.ITEM_TYPE articleType) {
            this.articleType = articleType;
        }

        public ArticleAdapter.ITEM_TYPE getItemType() {
            return itemType;
        }

        public NotesModel getmNotesModel() {
            return mNotesModel;
        }

        public void setmNotesModel(NotesModel mNotesModel) {
            this.mNotesModel = mNotesModel;
        }

        public NotesText getmNotesText() {
            return mNotesText;
        }

        public void setmNotesText(NotesText mNotesText) {
            this.mNotesText = mNotesText;
        }
    }

    /**
     * Text style of a block; font is the size in sp.
     */
    public static class StyleBean implements Serializable {
        private String font;

        public String getFont() {
            return font;
        }

        public void setFont(String font) {
            this.font = font;
        }
    }
}
