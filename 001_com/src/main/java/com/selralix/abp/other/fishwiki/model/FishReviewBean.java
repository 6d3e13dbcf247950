package com.selralix.abp.other.fishwiki.model;

import com.selralix.abp.my.account.model.MyInformation;

import java.util.List;

public class FishReviewBean {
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

    public static class DataBean {
        private long userno;
        private String nickname;
        private String avatar;
        private String content;
        private long createtime;
        private MyInformation.DataBean.ContributiveLevelBean contributiveLevel;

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

        public MyInformation.DataBean.ContributiveLevelBean getContributiveLevel() {
            return contributiveLevel;
        }

        public void setContributiveLevel(MyInformation.DataBean.ContributiveLevelBean contributiveLevel) {
            this.contributiveLevel = contributiveLevel;
        }
    }
}
