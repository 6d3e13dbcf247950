package com.selralix.abp.other.fishwiki.model;

import com.selralix.abp.my.account.model.MyInformation;

import java.util.List;

public class FishReviewBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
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

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public MyInformation.DataBean.ContributiveLevelBean getContributiveLevel() {
            return contributiveLevel;
        }
    }
}
