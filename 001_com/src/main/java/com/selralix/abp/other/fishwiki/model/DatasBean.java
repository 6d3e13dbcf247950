package com.selralix.abp.other.fishwiki.model;

import com.selralix.abp.my.account.model.MyInformation;

public class DatasBean {
    private long userno;
    private String nickname;
    private String avatar;
    private String hasc;
    private int contributiveScore;
    private MyInformation.DataBean.ContributiveLevelBean contributiveLevel;

    public long getUserno() {
        return userno;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHasc() {
        return hasc;
    }

    public int getContributiveScore() {
        return contributiveScore;
    }

    public MyInformation.DataBean.ContributiveLevelBean getContributiveLevel() {
        return contributiveLevel;
    }
}
