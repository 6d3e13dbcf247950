package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's props (items in the backpack).
 */
public class Prop implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long userPropno;
        private String type;
        private List<String> imgUrl;
        private int count;
        private int isUse;

        public long getUserPropno() {
            return userPropno;
        }

        public void setUserPropno(long userPropno) {
            this.userPropno = userPropno;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIsUse() {
            return isUse;
        }

        public void setIsUse(int isUse) {
            this.isUse = isUse;
        }
    }
}
