/*
 * Serializable holder pairing a privacy type and a selected index with a list of FriendInfo
 * entries, all as public mutable fields.
 */
package com.selralix.abp.news.addnotes.model;

import com.selralix.db.imDB.model.FriendInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectPrivacyModel implements Serializable{
    public int type;
    public int selectIndex;
    public ArrayList<FriendInfo> mFriendInfos;

    /**
     * Arguments arrive as type, index, list; the list reference is stored as given, so later edits
     * by the caller show here.
     */
    public SelectPrivacyModel(int type, int selectIndex, ArrayList<FriendInfo> mFriendInfos) {
        this.type = type;
        this.mFriendInfos = mFriendInfos;
        this.selectIndex=selectIndex;
    }
}
