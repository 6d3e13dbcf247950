package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fans of a shop; a fan may be made one of its managers (isRuler).
 */
public class ShopFansBean implements Serializable {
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
        private long userno;
        private String nickname;
        private String avatar;
        private int isRuler;
        private long createtime;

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

        public int getIsRuler() {
            return isRuler;
        }

        public void setIsRuler(int isRuler) {
            this.isRuler = isRuler;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }
    }
}
