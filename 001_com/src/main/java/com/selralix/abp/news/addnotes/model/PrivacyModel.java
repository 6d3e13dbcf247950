/*
 * Builds the privacy choices shown to a user as lists of entries, each with an id, a title and a
 * description read from string resources. The two-argument addData picks one of three lists.
 * getItem rebuilds that list on every call to find an entry by id.
 */
package com.selralix.abp.news.addnotes.model;

import com.selralix.R;
import com.selralix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PrivacyModel implements Serializable{
    private int id;
    private String title;
    private String context;
    /**
     * Defaults to 0; setSelected accepts any int.
     */
    private int selected;
    private boolean isAddFriend;

    public boolean isAddFriend() {
        return isAddFriend;
    }

    public void setAddFriend(boolean addFriend) {
        isAddFriend = addFriend;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PrivacyModel(int id,String title, String context) {
        this.id=id;
        this.title = title;
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
    /**
     * subType 1 yields the catch-record list. Otherwise ids 0 to 2 always appear, and ids 3 and 4,
     * both flagged for adding friends, appear only when isHaveFriend is true. Example:
     * addData(0,false) gives three entries and addData(0,true) gives five.
     */
    public static ArrayList<PrivacyModel> addData(int subType, boolean isHaveFriend){
        ArrayList<PrivacyModel> mData=new ArrayList<>();
        if(subType==1){
            return addData();
        }else if(isHaveFriend){
            mData.add(new PrivacyModel(0, StringUtils.getString(R.string.Home_StoryPricacy_Public),StringUtils.getString(R.string.Home_StoryPricacy_AllSee)));
            mData.add(new PrivacyModel(1, StringUtils.getString(R.string.Chat_Contact_Friends),StringUtils.getString(R.string.Home_StoryPricacy_OnlyCATCHES)));
            mData.add(new PrivacyModel(2, StringUtils.getString(R.string.Home_CatchRecord_OnlyMe),StringUtils.getString(R.string.Home_StoryPricacy_OnlyMyself)));
            PrivacyModel notFriend=new PrivacyModel(3, StringUtils.getString(R.string.Home_StoryPricacy_FriendNoSee),StringUtils.getString(R.string.Home_StoryPricacy_FriendApart));
            // The flag separates the two friend-list choices from the three plain ones.
            notFriend.setAddFriend(true);
            mData.add(notFriend);
            PrivacyModel anyFriend=new PrivacyModel(4, StringUtils.getString(R.string.Home_StoryPricacy_SelectFriend),StringUtils.getString(R.string.Home_StoryPricacy_SomeFriends));
            anyFriend.setAddFriend(true);
            mData.add(anyFriend);
        }else{
            mData.add(new PrivacyModel(0, StringUtils.getString(R.string.Home_StoryPricacy_Public),StringUtils.getString(R.string.Home_StoryPricacy_AllSee)));
            mData.add(new PrivacyModel(1, StringUtils.getString(R.string.Chat_Contact_Friends),StringUtils.getString(R.string.Home_StoryPricacy_OnlyCATCHES)));
            mData.add(new PrivacyModel(2, StringUtils.getString(R.string.Home_CatchRecord_OnlyMe),StringUtils.getString(R.string.Home_StoryPricacy_OnlyMyself)));
        }
        return mData;
    }
    /**
     * Ids run 2, 1, 0 in list order, so an entry's position is not its id; position 0 holds id 2.
     */
    public static ArrayList<PrivacyModel> addData(){
        ArrayList<PrivacyModel> mData=new ArrayList<>();
        mData.add(new PrivacyModel(2, StringUtils.getString(R.string.Home_CatchRecord_EntirelyPublic),StringUtils.getString(R.string.Home_StoryReview_PublicPlaceSpot)));
        mData.add(new PrivacyModel(1, StringUtils.getString(R.string.Home_CatchRecord_OnlyGround),StringUtils.getString(R.string.Home_CatchRecord_HidePoint)));
        mData.add(new PrivacyModel(0, StringUtils.getString(R.string.Home_CatchRecord_OnlyMe),StringUtils.getString(R.string.Home_CatchRecord_MySee)));
        return mData;
    }


    /**
     * Linear search by id over a freshly built list, so each call reads the string resources again
     * and returns a new object. Example: getItem(1,false,0) searches the catch-record list and
     * returns its third entry; getItem(0,false,3) returns null because id 3 exists only with
     * friends.
     */
    public static PrivacyModel getItem(int type,boolean isHaveFriend,int id){
        ArrayList<PrivacyModel> mData = PrivacyModel.addData(type,isHaveFriend);
        if(mData!=null){
            for (PrivacyModel mModel:mData){
                if(mModel.getId()==id){
                    return mModel;
                }
            }
        }
        return null;
    }
}
