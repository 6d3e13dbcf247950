package com.selralix.abp.news.addnotes.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of keywordSearch: tags, places, fish and users matching a keyword.
 */
public class LabelModel {
    private int code;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One match. item_type picks the row layout of the search adapters.
     */
    public static class DataBean implements Serializable, MultiItemEntity {
        private long id;
        private String tag;
        private String name;
        private String address;
        private String fishLatin;
        private long userno;
        private String avatar;
        private String nickname;
        private long harborId;
        private int storiesCount;
        private int item_type;

        public DataBean() {
        }

        public DataBean(int item_type) {
            this.item_type = item_type;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getFishLatin() {
            return fishLatin;
        }

        public long getUserno() {
            return userno;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public long getHarborId() {
            return harborId;
        }

        public int getStoriesCount() {
            return storiesCount;
        }

        public void setStoriesCount(int storiesCount) {
            this.storiesCount = storiesCount;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }
        @Override
        public int getItemType() {
            return item_type;
        }
    }
}
