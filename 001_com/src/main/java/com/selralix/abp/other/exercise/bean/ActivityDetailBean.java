package com.selralix.abp.other.exercise.bean;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;

public class ActivityDetailBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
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

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public String getRemark() {
            return remark;
        }

        public String getAddress() {
            return address;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public int getRadius() {
            return radius;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getIsNeedSignin() {
            return isNeedSignin;
        }

        public long getSignInStarttime() {
            return signInStarttime;
        }

        public long getSignInEndtime() {
            return signInEndtime;
        }

        public Float getSignInCny() {
            return signInCny;
        }

        public Float getSignInUsd() {
            return signInUsd;
        }

        public String getProid() {
            return proid;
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

        public Long getUserVoteUserno() {
            return userVoteUserno;
        }

        public int getUserStoriesCount() {
            return userStoriesCount;
        }

        public int getStoriesType() {
            return storiesType;
        }

        public int getStoriesCount() {
            return storiesCount;
        }

        public int getVoteTotalCount() {
            return voteTotalCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public List<StoriesBean> getStoriesList() {
            return storiesList;
        }

        public List<JoinUsersBean> getJoinUsers() {
            return joinUsers;
        }

        public List<PrizeListBean> getPrizeList() {
            return prizeList;
        }

        public PrizeTotalPriceBean getPrizeTotalPrice() {
            return prizeTotalPrice;
        }

        public static class JoinUsersBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }

        public static class PrizeListBean {
            private int grade;
            private int num;
            private List<PrizesBean> prizes;

            public int getGrade() {
                return grade;
            }

            public int getNum() {
                return num;
            }

            public List<PrizesBean> getPrizes() {
                return prizes;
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

                public String getPrizeImg() {
                    return prizeImg;
                }

                public int getPrizeNum() {
                    return prizeNum;
                }

                public long getPrizeCny() {
                    return prizeCny;
                }

                public double getPrizeUsd() {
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

        public static class PrizeTotalPriceBean {
            private String cny;
            private String usd;

            public String getCny() {
                return cny;
            }

            public String getUsd() {
                return usd;
            }
        }
    }
}
