package com.selralix.abp.other.exercise.model;

import java.util.List;

public class ActivityAwardModel {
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
        private String activityno;
        private String baseId;
        private int prizeGrade;
        private int userStatus;
        private List<PrizeListBean> prizeList;

        public String getActivityno() {
            return activityno;
        }

        public void setActivityno(String activityno) {
            this.activityno = activityno;
        }

        public String getBaseId() {
            return baseId;
        }

        public void setBaseId(String baseId) {
            this.baseId = baseId;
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

        public void setPrizeList(List<PrizeListBean> prizeList) {
            this.prizeList = prizeList;
        }

        public static class PrizeListBean {
            private int grade;
            private List<PrizesBean> prizes;
            private List<AwardUsersBean> awardUsers;

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public List<PrizesBean> getPrizes() {
                return prizes;
            }

            public void setPrizes(List<PrizesBean> prizes) {
                this.prizes = prizes;
            }

            public List<AwardUsersBean> getAwardUsers() {
                return awardUsers;
            }

            public void setAwardUsers(List<AwardUsersBean> awardUsers) {
                this.awardUsers = awardUsers;
            }

            public static class AwardUsersBean {
                private long userno;
                private String nickname;
                private String avatar;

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

                public void setPrizeName(String prizeName) {
                    this.prizeName = prizeName;
                }

                public String getPrizeImg() {
                    return prizeImg;
                }

                public void setPrizeImg(String prizeImg) {
                    this.prizeImg = prizeImg;
                }

                public int getPrizeType() {
                    return prizeType;
                }

                public void setPrizeType(int prizeType) {
                    this.prizeType = prizeType;
                }

                public int getPrizeNum() {
                    return prizeNum;
                }

                public void setPrizeNum(int prizeNum) {
                    this.prizeNum = prizeNum;
                }

                public Float getPrizeCny() {
                    return prizeCny;
                }

                public void setPrizeCny(Float prizeCny) {
                    this.prizeCny = prizeCny;
                }

                public Float getPrizeUsd() {
                    return prizeUsd;
                }

                public void setPrizeUsd(Float prizeUsd) {
                    this.prizeUsd = prizeUsd;
                }

                public long getProcode() {
                    return procode;
                }

                public void setProcode(long procode) {
                    this.procode = procode;
                }

                public String getWinnerName() {
                    return winnerName;
                }

                public void setWinnerName(String winnerName) {
                    this.winnerName = winnerName;
                }
            }
        }
    }
}
