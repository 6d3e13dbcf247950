package com.selralix.abp.other.fishwiki.model;

import com.selralix.abp.my.account.model.MyInformation;

import java.util.List;

/** Reply of the fish wiki's contribution ranking. */
public class FishRankModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            private String avatar;
            private String nickname;
            private long userno;
            private String hasc;
            private int imageCount;
            private MyInformation.DataBean.ContributiveLevelBean contributiveLevel;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public long getUserno() {
                return userno;
            }

            public String getHasc() {
                return hasc;
            }

            public int getImageCount() {
                return imageCount;
            }

            public MyInformation.DataBean.ContributiveLevelBean getContributiveLevel() {
                return contributiveLevel;
            }
        }
    }
}
