package com.selralix.abp.other.fishwiki.model;

import com.selralix.abp.my.account.model.MyInformation;

import java.util.List;

public class ContributionBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private MyRankBean myRank;
        private List<DatasBean> datas;

        public MyRankBean getMyRank() {
            return myRank;
        }

        public void setMyRank(MyRankBean myRank) {
            this.myRank = myRank;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class MyRankBean {
            private int rank;
            private String avatar;
            private String hasc;
            private MyInformation.DataBean.ContributiveLevelBean contributiveLevel;

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getHasc() {
                return hasc;
            }

            public void setHasc(String hasc) {
                this.hasc = hasc;
            }

            public MyInformation.DataBean.ContributiveLevelBean getContributiveLevel() {
                return contributiveLevel;
            }

            public void setContributiveLevel(MyInformation.DataBean.ContributiveLevelBean contributiveLevel) {
                this.contributiveLevel = contributiveLevel;
            }
        }
    }
}
