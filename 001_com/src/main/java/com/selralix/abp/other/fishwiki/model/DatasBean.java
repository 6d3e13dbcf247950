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

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public int getContributiveScore() {
        return contributiveScore;
    }

    public void setContributiveScore(int contributiveScore) {
        this.contributiveScore = contributiveScore;
    }

    public MyInformation.DataBean.ContributiveLevelBean getContributiveLevel() {
        return contributiveLevel;
    }

    public void setContributiveLevel(MyInformation.DataBean.ContributiveLevelBean contributiveLevel) {
        this.contributiveLevel = contributiveLevel;
    }
}
