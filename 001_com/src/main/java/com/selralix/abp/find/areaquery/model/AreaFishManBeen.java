package com.selralix.abp.find.areaquery.model;

import com.selralix.abp.my.account.model.MyInformation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the area fishermen list: one page of anglers seen in the area.
 */
public class AreaFishManBeen implements Serializable {

    private int code;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long userno;
        private String nickname;
        private String avatar;
        private int gender;
        private String poslocation;
        private long lastVisitTime;
        private int commonFriendsCount;
        private MyInformation.DataBean.AuthenticateInfoBean authenticateInfo;

        public long getUserno() {
            return userno;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public long getLastVisitTime() {
            return lastVisitTime;
        }

        public int getCommonFriendsCount() {
            return commonFriendsCount;
        }

        public MyInformation.DataBean.AuthenticateInfoBean getAuthenticateInfo() {
            return authenticateInfo;
        }
    }
}
