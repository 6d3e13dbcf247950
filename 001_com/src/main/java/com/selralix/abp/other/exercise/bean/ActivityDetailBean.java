package com.selralix.abp.other.exercise.bean;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;

public class ActivityDetailBean {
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
        private long activityno;
        private int type;
        private String title;
        private String cover;
        private String description;
        private String remark;
        private String address;
        private String poslocation;
        private int radius;
        private long currentTime;
        private long starttime;
        private long endtime;
        private int isNeedSignin;
        private long signInStarttime;
        private long signInEndtime;
        private Float signInCny;
        private Float signInUsd;
        private String proid;
        private int userStatus;
        private String userOrderno;
        private Long userVoteUserno;
        private int userStoriesCount;
        private int storiesType;
        private int storiesCount;
        private int voteTotalCount;
        private int memberCount;
        private List<StoriesBean> storiesList;
        private List<JoinUsersBean> joinUsers;
        private List<PrizeListBean> prizeList;
        private PrizeTotalPriceBean prizeTotalPrice;

        public long getActivityno() {
            return activityno;
        }

        public void setActivityno(long activityno) {
            this.activityno = activityno;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public void setPoslocation(String poslocation) {
            this.poslocation = poslocation;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public int getIsNeedSignin() {
            return isNeedSignin;
        }

        public void setIsNeedSignin(int isNeedSignin) {
            this.isNeedSignin = isNeedSignin;
        }

        public long getSignInStarttime() {
            return signInStarttime;
        }

        public void setSignInStarttime(long signInStarttime) {
            this.signInStarttime = signInStarttime;
        }

        public long getSignInEndtime() {
            return signInEndtime;
        }

        public void setSignInEndtime(long signInEndtime) {
            this.signInEndtime = signInEndtime;
        }

        public Float getSignInCny() {
            return signInCny;
        }

        public void setSignInCny(Float signInCny) {
            this.signInCny = signInCny;
        }

        public Float getSignInUsd() {
            return signInUsd;
        }

        public void setSignInUsd(Float signInUsd) {
            this.signInUsd = signInUsd;
        }

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public String getUserOrderno() {
            return userOrderno;
        }

        public void setUserOrderno(String userOrderno) {
            this.userOrderno = userOrderno;
        }

        public Long getUserVoteUserno() {
            return userVoteUserno;
        }

        public void setUserVoteUserno(Long userVoteUserno) {
            this.userVoteUserno = userVoteUserno;
        }

        public int getUserStoriesCount() {
            return userStoriesCount;
        }

        public void setUserStoriesCount(int userStoriesCount) {
            this.userStoriesCount = userStoriesCount;
        }

        public int getStoriesType() {
            return storiesType;
        }

        public void setStoriesType(int storiesType) {
            this.storiesType = storiesType;
        }

        public int getStoriesCount() {
            return storiesCount;
        }

        public void setStoriesCount(int storiesCount) {
            this.storiesCount = storiesCount;
        }

        public int getVoteTotalCount() {
            return voteTotalCount;
        }

        public void setVoteTotalCount(int voteTotalCount) {
            this.voteTotalCount = voteTotalCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public List<StoriesBean> getStoriesList() {
            return storiesList;
        }

        public void setStoriesList(List<StoriesBean> storiesList) {
            this.storiesList = storiesList;
        }

        public List<JoinUsersBean> getJoinUsers() {
            return joinUsers;
        }

        public void setJoinUsers(List<JoinUsersBean> joinUsers) {
            this.joinUsers = joinUsers;
        }

        public List<PrizeListBean> getPrizeList() {
            return prizeList;
        }

        public void setPrizeList(List<PrizeListBean> prizeList) {
            this.prizeList = prizeList;
        }

        public PrizeTotalPriceBean getPrizeTotalPrice() {
            return prizeTotalPrice;
        }

        public void setPrizeTotalPrice(PrizeTotalPriceBean prizeTotalPrice) {
            this.prizeTotalPrice = prizeTotalPrice;
        }

        public static class JoinUsersBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        public static class PrizeListBean {
            private int grade;
            private int num;
            private List<PrizesBean> prizes;

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public List<PrizesBean> getPrizes() {
                return prizes;
            }

            public void setPrizes(List<PrizesBean> prizes) {
                this.prizes = prizes;
            }

            public static class PrizesBean {
                private String prizeName;
                private String prizeImg;
                private int prizeNum;
                private long prizeCny;
                private double prizeUsd;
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

                public int getPrizeNum() {
                    return prizeNum;
                }

                public void setPrizeNum(int prizeNum) {
                    this.prizeNum = prizeNum;
                }

                public long getPrizeCny() {
                    return prizeCny;
                }

                public void setPrizeCny(long prizeCny) {
                    this.prizeCny = prizeCny;
                }

                public double getPrizeUsd() {
                    return prizeUsd;
                }

                public void setPrizeUsd(double prizeUsd) {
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

        public static class PrizeTotalPriceBean {
            private String cny;
            private String usd;

            public String getCny() {
                return cny;
            }

            public void setCny(String cny) {
                this.cny = cny;
            }

            public String getUsd() {
                return usd;
            }

            public void setUsd(String usd) {
                this.usd = usd;
            }
        }
    }
}
