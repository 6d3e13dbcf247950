package com.selralix.model.im;

public class Member {
    private String followerAlias;
    private String nickname;
    private String photo;
    private String showName;
    private int userType;

    public String getFollowerAlias() {
        return followerAlias;
    }

    public void setFollowerAlias(String followerAlias) {
        this.followerAlias = followerAlias;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getShowName() {
        return showName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
