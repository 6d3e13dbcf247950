package com.selralix.abp.other.exercise.model;

import java.util.List;

public class ActivityListModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ActivityListBean> activityList;

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public static class ActivityListBean {
            private long activityno;
            private int type;
            private String title;
            private String cover;
            private String hasc;
            private long createtime;
            private long currentTime;
            private long starttime;
            private long endtime;
            private int isNeedSignin;
            private long signInStarttime;
            private long signInEndtime;
            private int userStatus;

            public long getActivityno() {
                return activityno;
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

            public String getHasc() {
                return hasc;
            }

            public long getCreatetime() {
                return createtime;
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

            public int getUserStatus() {
                return userStatus;
            }
        }
    }
}
