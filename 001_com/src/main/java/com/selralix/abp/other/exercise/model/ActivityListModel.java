package com.selralix.abp.other.exercise.model;

import java.util.List;

public class ActivityListModel {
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
        private List<ActivityListBean> activityList;

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityListBean> activityList) {
            this.activityList = activityList;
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

            public String getHasc() {
                return hasc;
            }

            public void setHasc(String hasc) {
                this.hasc = hasc;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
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

            public int getUserStatus() {
                return userStatus;
            }

            public void setUserStatus(int userStatus) {
                this.userStatus = userStatus;
            }
        }
    }
}
