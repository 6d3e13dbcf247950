package com.selralix.abp.other.exercise.model;

import java.util.List;

public class ActivityAwardModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String activityno;
        private String baseId;
        private int prizeGrade;
        private int userStatus;
        private List<PrizeListBean> prizeList;

        public String getActivityno() {
            return activityno;
        }

        public String getBaseId() {
            return baseId;
        }

        public int getPrizeGrade() {
            return prizeGrade;
        }

        public void setPrizeGrade(int prizeGrade) {
            this.prizeGrade = prizeGrade;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public List<PrizeListBean> getPrizeList() {
            return prizeList;
        }

        public static class PrizeListBean {
            private int grade;
            private List<PrizesBean> prizes;
            private List<AwardUsersBean> awardUsers;

            public int getGrade() {
                return grade;
            }

            public List<PrizesBean> getPrizes() {
                return prizes;
            }

            public List<AwardUsersBean> getAwardUsers() {
                return awardUsers;
            }

            public static class AwardUsersBean {
                private long userno;
                private String nickname;
                private String avatar;

                public long getUserno() {
                    return userno;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }
            }

            public static class PrizesBean {
                private String prizeName;
                private String prizeImg;
                private int prizeType;
                private int prizeNum;
                private Float prizeCny;
                private Float prizeUsd;
                private long procode;
                private String winnerName;

                public String getPrizeName() {
                    return prizeName;
                }

                public String getPrizeImg() {
                    return prizeImg;
                }

                public int getPrizeType() {
                    return prizeType;
                }

                public int getPrizeNum() {
                    return prizeNum;
                }

                public Float getPrizeCny() {
                    return prizeCny;
                }

                public Float getPrizeUsd() {
                    return prizeUsd;
                }

                public long getProcode() {
                    return procode;
                }

                public String getWinnerName() {
                    return winnerName;
                }
            }
        }
    }
}
