package com.selralix.abp.other.fishwiki.model;

import com.selralix.abp.my.account.model.MyInformation;

import java.util.List;

public class ContributionBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MyRankBean myRank;
        private List<DatasBean> datas;

        public MyRankBean getMyRank() {
            return myRank;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class MyRankBean {
            private int rank;
            private String avatar;
            private String hasc;
            private MyInformation.DataBean.ContributiveLevelBean contributiveLevel;

            public int getRank() {
                return rank;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getHasc() {
                return hasc;
            }

            public MyInformation.DataBean.ContributiveLevelBean getContributiveLevel() {
                return contributiveLevel;
            }
        }
    }
}
