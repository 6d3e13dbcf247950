package com.selralix.abp.news.addnotes.model;

import java.io.Serializable;

/**
 * A user that can be @-mentioned in a post. Two models are the same user when their userno
 * matches, so a selection survives a new search.
 */
public class RelationUserModel implements Serializable {
    private long id;
    private long userno;
    private String nickname;
    private String avatar;

    public long getId() {
        return id;
    }

    public long getUserno() {
        return userno;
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
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RelationUserModel)) return false;
        return userno == ((RelationUserModel) o).userno;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(userno);
    }
}
