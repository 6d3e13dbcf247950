/*
 * Turns rows of Android database cursors into chat model objects: chat-list entries, friends,
 * groups, chat messages, the logged-in user and a cached address. Public list methods walk the
 * cursor with moveToNext and hand each row to a private builder that reads columns by name, so the
 * list and single-row forms share one row mapping. Optional columns are read inside try blocks so
 * that a query lacking them still yields an object. Only getUserInfo and getAddress close the
 * cursor; every other method leaves closing to the caller.
 */
package com.selralix.util;

import android.database.Cursor;

import com.selralix.model.CacheAddress;
import com.selralix.model.UserInfo;
import com.selralix.model.im.ChatFriend;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CursorUtilsIM {
    private String tag = "CursorUtility";
    static CursorUtilsIM instance;

    /**
     * Lazily creates the shared instance on the first call; later calls return that same object.
     */
    public static CursorUtilsIM getInstance() {
        if (instance == null) {
            instance = new CursorUtilsIM();
        }
        return instance;
    }

    /******
     * 获取聊天人列表好友列表
     *******/
    public List<ChatFriend> getChatFriend(Cursor cursor) {
        List<ChatFriend> list = new ArrayList<>();
        // A null or empty cursor yields an empty list, never null; iteration starts from the
        // cursor's current position, so rows the caller has already moved past are not read.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ChatFriend info = new ChatFriend();
                info.setOwner(cursor.getLong(cursor.getColumnIndex("owner")));
                info.setSender(cursor.getString(cursor.getColumnIndex("sender")));
                info.setCreatedtime(cursor.getLong(cursor.getColumnIndex("createdtime")));
                // The stored int is narrowed to a byte, so values outside -128..127 wrap, for
                // example 200 becomes -56.
                info.setType((byte) cursor.getInt(cursor.getColumnIndex("type")));
                // If the query did not select lististop, getColumnIndex gives -1, the read fails,
                // the exception is swallowed and the setter is simply skipped for this row.
                try {
                    info.setLististop(cursor.getLong(cursor.getColumnIndex("lististop")));
                }catch (Exception e){

                }
                list.add(info);
            }
        }
        return list;
    }

    /*******
     * 获取用户基本信息
     ********/
    public ArrayList<FriendInfo> getFriendList(Cursor cursor) {
        ArrayList<FriendInfo> list = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Maps each row without the cached member name, so the sort name comes from the
                // noteName alias or the nickname.
                FriendInfo info = getFriendInfoModer(cursor,false);
                list.add(info);
            }
        }
        return list;
    }

    public List<FriendInfo> getFriendList(Cursor cursor,boolean isNote) {
        List<FriendInfo> list = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Maps each row with the cached member name taken into account for the sort name.
                FriendInfo info = getFriendInfoModer(cursor,true);
                list.add(info);
            }
        }
        return list;
    }
    public ArrayList<String> getFriendListID(Cursor cursor) {
        ArrayList<String> idArray = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                // Collects only the userId column as text, one entry per row; duplicate ids in the
                // result set stay duplicated.
                idArray.add(cursor.getString(cursor.getColumnIndex("userId")));
            }
        }
        return idArray;
    }

    /**
     * Returns null for a null or empty cursor; otherwise maps only the row after the current
     * position, which is the first row when the cursor is fresh.
     */
    public FriendInfo getFriendInfo(Cursor cursor) {
        FriendInfo info=null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            info = getFriendInfoModer(cursor,false);
        }

        return info;
    }
    /**
     * Builds one FriendInfo from the current row. gender, userId, nickname, photo, shortUserId and
     * sign must be present; the other columns sit in try blocks so a narrower query still produces
     * an object. isNote chooses where the sort name comes from.
     */
    private FriendInfo getFriendInfoModer(Cursor cursor,boolean isNote) {
        FriendInfo info = new FriendInfo();
        info.setGender((byte) cursor.getInt(cursor.getColumnIndex("gender")));
        info.setUserId(cursor.getLong(cursor.getColumnIndex("userId")));
        try {
            info.setIsOnline((byte) cursor.getInt(cursor.getColumnIndex("isOnline")));
        }catch (Exception e){

        }
        info.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
        try {
            info.setFollowerAlias(cursor.getString(cursor.getColumnIndex("noteName")));
        }catch (Exception e){

        }
        try {
            info.setObjectId(cursor.getString(cursor.getColumnIndex("objectId")));
        }catch (Exception e){

        }
        try {
            info.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
        }catch (Exception e){

        }
        try {
            info.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        }catch (Exception e){

        }
        info.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
        info.setShortUserId(cursor.getInt(cursor.getColumnIndex("shortUserId")));
        info.setSign(cursor.getString(cursor.getColumnIndex("sign")));

        try {
            info.setPosition(cursor.getString(cursor.getColumnIndex("position")));
        }catch (Exception e){

        }
        try {
            info.setLastTime(cursor.getLong(cursor.getColumnIndex("lastTime")));
        }catch (Exception e){

        }
        // With isNote, a non-empty name from CachData for this userId wins and the nickname column
        // is the fallback: if the cache holds a name for user 42 that name sorts the entry,
        // otherwise the nickname does.
        if(isNote) {
            String noteName = CachData.getInstance().getMemberName(info.getUserId());
            if (!StringUtil.isStringNull(noteName))
                info.setSortName(noteName);
            else
                info.setSortName(cursor.getString(cursor.getColumnIndex("nickname")));
        }else{
            // Without isNote, the nickname is the default and a non-empty noteName alias overrides
            // it, so a friend with an alias is sorted by the alias.
            info.setSortName(info.getNickname());
            if (!StringUtil.isStringNull(info.getFollowerAlias()))
                info.setSortName(info.getFollowerAlias());
        }
        return info;
    }

    /*********
     * 群组列表
     ********/
    public ArrayList<GroupInfo> getGroupList(Cursor cursor) {
        ArrayList<GroupInfo> groups = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                groups.add(getGroupInfoMode(cursor));
            }

        }
        return groups;
    }


    /**
     * Unlike getGroupList there is no null or empty check: the cursor must be non-null and hold a
     * row after its current position.
     */
    public GroupInfo getGroupInfo(Cursor cursor) {

        cursor.moveToNext();
        GroupInfo info=getGroupInfoMode(cursor);
        return info;
    }
    /**
     * Maps the current row to a GroupInfo; joinType, groupNo and position are optional columns and
     * every other column must be present.
     */
    private GroupInfo getGroupInfoMode(Cursor cursor) {
        GroupInfo info = new GroupInfo();
        info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
        info.setCreateUser(cursor.getLong(cursor.getColumnIndex("createUser")));
        info.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
        info.setGroupDescription(cursor.getString(cursor.getColumnIndex("groupDescription")));
        info.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
        info.setMaxMember(cursor.getInt(cursor.getColumnIndex("maxMember")));
        info.setNotice(cursor.getString(cursor.getColumnIndex("notice")));
        info.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
        info.setTypeDescription(cursor.getString(cursor.getColumnIndex("typeDescription")));
        // typeId is narrowed to a byte, so values outside -128..127 wrap.
        info.setTypeId((byte) cursor.getInt(cursor.getColumnIndex("typeId")));
        try {
            info.setJoinType(cursor.getInt(cursor.getColumnIndex("joinType")));
        }catch (Exception e){

        }
        try {
            info.setGroupNo(cursor.getInt(cursor.getColumnIndex("groupNo")));
        }catch (Exception e){

        }
        try {
            info.setPosition(cursor.getString(cursor.getColumnIndex("position")));
        }catch (Exception e){

        }
        return info;
    }

    /**********
     * 聊天内容
     *********/
    public List<ChatRecord> getChatRecordList(Cursor cursor){
        List<ChatRecord> list=new ArrayList<>();
        if(cursor!=null&&cursor.getCount()>0){
            while(cursor.moveToNext()){
                ChatRecord info=getChatRecordMode(cursor);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Same precondition as getGroupInfo: a non-null cursor with a row after its current position.
     */
    public ChatRecord getChatRecord(Cursor cursor){

        cursor.moveToNext();
        ChatRecord info=getChatRecordMode(cursor);
        return info;
    }
    /**
     * Several column names differ from the model fields: Id feeds the message id, extension2 the
     * translated content, extension1 the target and magtype the message type, so schema changes
     * must keep these pairings.
     */
    private ChatRecord getChatRecordMode(Cursor cursor){
        ChatRecord chat=new ChatRecord();
        chat.setMsgId(cursor.getString(cursor.getColumnIndex("Id")));
        chat.setSender(cursor.getLong(cursor.getColumnIndex("sender")));
        chat.setReceiver(cursor.getLong(cursor.getColumnIndex("receiver")));
        chat.setMsgContent(cursor.getString(cursor.getColumnIndex("content")));
        chat.setMsgContentTranslate(cursor.getString(cursor.getColumnIndex("extension2")));
        chat.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        chat.setMsgType((byte) cursor.getInt(cursor.getColumnIndex("magtype")));
        chat.setState((byte) cursor.getInt(cursor.getColumnIndex("state")));
        chat.setOwner(cursor.getLong(cursor.getColumnIndex("owner")));
        chat.setIsread((byte) cursor.getInt(cursor.getColumnIndex("isread")));
        chat.setIsplay((byte) cursor.getInt(cursor.getColumnIndex("isplay")));
        chat.setGroupid(cursor.getString(cursor.getColumnIndex("groupid")));
        chat.setType((byte) cursor.getInt(cursor.getColumnIndex("type")));
        chat.setHeadPortraits(cursor.getString(cursor.getColumnIndex("headPortraits")));
        chat.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
        chat.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
        chat.setTarget(cursor.getString(cursor.getColumnIndex("extension1")));
        return chat;
    }

    /**
     * Reads uid, sid and user_name from the first row into a UserInfo and closes any non-null
     * cursor in the finally block, even if a read throws; a null or empty cursor returns an empty
     * UserInfo rather than null.
     */
    public UserInfo getUserInfo(Cursor cursor)
    {
        UserInfo info = new UserInfo();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                info.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                info.setSessionid(cursor.getString(cursor.getColumnIndex("sid")));
                info.setLoginname(cursor.getString(cursor.getColumnIndex("user_name")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }
    /**
     * 取缓存地址
     */
    public CacheAddress getAddress(Cursor cursor)
    {
        CacheAddress info = new CacheAddress();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                info.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                info.setNewDate(cursor.getString(cursor.getColumnIndex("date")));
                info.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
                info.setNortheastLat(cursor.getDouble(cursor.getColumnIndex("northeast_lat")));
                info.setNortheastLng(cursor.getDouble(cursor.getColumnIndex("northeast_lng")));
                info.setSouthwestLat(cursor.getDouble(cursor.getColumnIndex("southwest_lat")));
                info.setSouthwestLng(cursor.getDouble(cursor.getColumnIndex("southwest_lng")));

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }
}
