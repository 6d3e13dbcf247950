/*
 * Turns app model objects into database rows in two forms: ContentValues keyed by column name, or
 * an SQL fragment of column names and "?" placeholders paired with an Object[] of bind values. For
 * the second form, each *Str or insert* builder must be used with its matching *Object method,
 * because values bind to columns purely by position. Every method that takes an owner string
 * parses it with Integer.parseInt, so a null or non-numeric owner throws NumberFormatException.
 * Multilingual Name objects are stored either as four separate language columns or as one JSON
 * string built by getNameJson.
 */
package com.selralix.database;

import android.content.ContentValues;

import com.selralix.model.Books;
import com.selralix.model.CacheAddress;
import com.selralix.model.ContinentLanguage;
import com.selralix.model.CountryCode;
import com.selralix.model.CountryLanguage;
import com.selralix.model.EquipBroad;
import com.selralix.model.Fish;
import com.selralix.model.FishSubject;
import com.selralix.model.Name;
import com.selralix.model.PortInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.model.VersionsInfo;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.model.im.LeaveMessage;
import com.selralix.model.im.MemberInfo;
import com.selralix.model.im.OfficialNews;
import com.selralix.util.tool.StringUtil;

import org.json.JSONObject;

public class TableHandleCV {
    static String tag = "TableHandleCV";

    public static ContentValues installOfficialNewsCV(OfficialNews info) {
        ContentValues cv = new ContentValues();
        cv.put("createTime", info.getCreateTime());
        cv.put("expireTime", info.getExpireTime());
        // The context column receives the whole JSON text from getAllJson, not a single field.
        cv.put("context", info.getAllJson());
        cv.put("officeChannel", info.getOfficeChannel());
        cv.put("isread", info.getIsread());
        cv.put("language", info.getLanguage());
        cv.put("newsId", info.getNewsId());
        return cv;
    }

    public static ContentValues insertEquipBroad(EquipBroad equipBroad) {
        ContentValues cv = new ContentValues();
        cv.put("type", equipBroad.getType());
        cv.put("version", equipBroad.getVersion());
        cv.put("en", equipBroad.getNameEN());
        cv.put("zh", equipBroad.getNameZH());
        cv.put("id", equipBroad.getId());
        return cv;

    }

    /**
     * Column names differ from getter names: msgId goes to "Id", msgType to "magtype", target to
     * "extension1" and the translated content to "extension2".
     */
    public static ContentValues insertChatRecordCV(ChatRecord record) {

        ContentValues cv = new ContentValues();
        cv.put("Id", record.getMsgId());
        cv.put("sender", record.getSender());
        cv.put("receiver", record.getReceiver());
        cv.put("content", record.getMsgContent());
        cv.put("date", record.getDate());
        cv.put("magtype", record.getMsgType());
        cv.put("state", record.getState());
        cv.put("owner", record.getOwner());
        cv.put("isread", record.getIsread());
        cv.put("isplay", record.getIsplay());
        cv.put("groupid", record.getGroupid());
        cv.put("type", record.getType());
        cv.put("headPortraits", record.getHeadPortraits());
        cv.put("userName", record.getUserName());
        cv.put("localPath", record.getLocalPath());
        cv.put("extension1", record.getTarget());
        cv.put("extension2", record.getMsgContentTranslate());
        return cv;
    }

    public static ContentValues insertGroupsCV(GroupInfo groupInfo, String owner) {
        ContentValues cv = new ContentValues();

        cv.put("groupId", groupInfo.getGroupId());
        cv.put("createTime", groupInfo.getCreateTime());
        cv.put("typeDescription", groupInfo.getTypeDescription());
        cv.put("groupName", groupInfo.getGroupName());
        cv.put("createUser", groupInfo.getCreateUser());
        cv.put("groupDescription", groupInfo.getGroupDescription());
        cv.put("notice", groupInfo.getNotice());

        cv.put("maxMember", groupInfo.getMaxMember());
        cv.put("photo", groupInfo.getPhoto());
        cv.put("typeId", groupInfo.getTypeId());
        // The owner string is stored as an integer, for example "1024" becomes 1024; a null or
        // non-numeric string throws here before the values are returned.
        cv.put("owner", Integer.parseInt(owner));

        cv.put("joinType", groupInfo.getJoinType());
        cv.put("groupNo", groupInfo.getGroupNo());
        cv.put("position", groupInfo.getPositionCV());
        return cv;
    }

    /**
     * Builds "( groupId,...,position ) values(?,...)" with 14 columns and 14 placeholders; the
     * fragment begins at the opening parenthesis, so the caller must put the table part of the
     * statement before it and bind the array from insertGroupsObject.
     */
    public static String insertGroupsStr(GroupInfo groupInfo, String owner) {
        StringBuilder groupStr = new StringBuilder();

        groupStr.append("( ");
        groupStr.append("groupId,");
        groupStr.append("createTime,");
        groupStr.append("typeDescription,");
        groupStr.append("groupName,");
        groupStr.append("createUser,");
        groupStr.append("groupDescription,");
        groupStr.append("notice,");

        groupStr.append("maxMember,");
        groupStr.append("photo,");
        groupStr.append("typeId,");
        groupStr.append("owner,");
        groupStr.append("joinType,");
        groupStr.append("groupNo,");
        groupStr.append("position )");
        groupStr.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
        return groupStr.toString();
    }

    public static Object[] insertGroupsObject(GroupInfo groupInfo, String owner) {
        // Values are listed in exactly the column order of insertGroupsStr; moving any element
        // would put it into the wrong column.
        Object[] object = {groupInfo.getGroupId(), groupInfo.getCreateTime(), groupInfo.getTypeDescription(),
                groupInfo.getGroupName(), groupInfo.getCreateUser(), groupInfo.getGroupDescription(),
                groupInfo.getNotice(), groupInfo.getMaxMember(), groupInfo.getPhoto(),
                groupInfo.getTypeId(), Integer.parseInt(owner), groupInfo.getJoinType(),
                groupInfo.getGroupNo(), groupInfo.getPositionCV()
        };

        return object;
    }


    public static ContentValues insertGroupMemberCV(MemberInfo memberInfo, String owner) {
        // Group members reuse the 12 friend columns from FriendCV and add groupId, so member rows
        // carry the same profile fields as friend rows.
        ContentValues cv = FriendCV(memberInfo, owner);
        cv.put("groupId", memberInfo.getGroupId());
        return cv;
    }

    /**
     * Fills 12 columns; the follower alias is stored as noteName. Unlike the string builders, it
     * sets neither userType nor mobile.
     */
    private static ContentValues FriendCV(FriendInfo friendInfo, String owner) {
        ContentValues cv = new ContentValues();
        cv.put("sign", friendInfo.getSign());
        cv.put("isOnline", friendInfo.getIsOnline());
        cv.put("nickname", friendInfo.getNickname());
        cv.put("objectId", friendInfo.getObjectId());
        cv.put("userId", friendInfo.getUserId());
        cv.put("gender", friendInfo.getGender());
        cv.put("shortUserId", friendInfo.getShortUserId());
        cv.put("photo", friendInfo.getPhoto());
        cv.put("noteName", friendInfo.getFollowerAlias());
        cv.put("position", friendInfo.getPositionCV());
        cv.put("owner", Integer.parseInt(owner));
        cv.put("lastTime", friendInfo.getLastTime());
        return cv;
    }


    public static StringBuilder insertGroupMemberStr(MemberInfo memberInfo, String owner) {
        // FriendCVStr ends with "userType," so this call only appends the last column and the
        // closing parenthesis: 13 shared columns plus groupId give the 14 placeholders below.
        StringBuilder groupStr = FriendCVStr(memberInfo, owner);
        groupStr.append("groupId )");
        groupStr.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
        return groupStr;
    }

    public static Object[] insertGroupMemberObject(MemberInfo friendInfo, String owner) {
        // Order must match FriendCVStr followed by groupId: userType sits at index 12 and groupId
        // at index 13.
        Object[] object = {friendInfo.getSign(), friendInfo.getIsOnline(), friendInfo.getNickname(),
                friendInfo.getObjectId(), friendInfo.getUserId(), friendInfo.getGender(),
                friendInfo.getShortUserId(), friendInfo.getPhoto(), friendInfo.getFollowerAlias()
                , friendInfo.getPositionCV(), Integer.parseInt(owner), friendInfo.getLastTime(),
                friendInfo.getUserType(), friendInfo.getGroupId()
        };

        return object;
    }

    public static StringBuilder insertDirectory() {
        // Eleven columns from DirectoryCVStr are matched by eleven placeholders; bind the array
        // from insertDirectoryObject.
        StringBuilder stc = DirectoryCVStr();
        stc.append(" values(?,?,?,?,?,?,?,?,?,?,?) ");
        return stc;
    }

    private static StringBuilder DirectoryCVStr() {
        StringBuilder stc = new StringBuilder();
        stc.append("( ");
        stc.append("book,");
        stc.append("createTime,");
        stc.append("enable,");
        stc.append("id,");

        stc.append("isLast,");
        // The "read" column is filled from getIsRead and "_order" from getOrder in
        // insertDirectoryObject.
        stc.append("read,");
        stc.append("name,");
        stc.append("_order,");

        stc.append("parent,");
        stc.append("href,");
        stc.append("uptimeTime )");
        return stc;
    }

    public static Object[] insertDirectoryObject(Books.Directory directory) {
        // Element order follows DirectoryCVStr exactly, from book through uptimeTime.
        Object[] objects = {directory.getBook(), directory.getCreateTime(),
                directory.getEnable(), directory.getId(), directory.getIsLast(),
                directory.getIsRead(), directory.getName(), directory.getOrder(), directory.getParent()
                , directory.getHref(), directory.getUptimeTime()};
        return objects;
    }

    public static StringBuilder insertBook() {
        // Twelve columns from BookCVStr are matched by twelve placeholders, bound from
        // insertBookObject.
        StringBuilder stc = BookCVStr();
        stc.append(" values (?,?,?,?,?,?,?,?,?,?,?,?) ");
        return stc;
    }

    private static StringBuilder BookCVStr() {
        StringBuilder stc = new StringBuilder();
        stc.append("( ");
        stc.append("bookType,");
        stc.append("code,");
        stc.append("createTime,");
        stc.append("enable,");

        stc.append("id,");
        stc.append("read,");
        stc.append("language,");
        stc.append("name,");

        stc.append("_order,");
        stc.append("themeContent,");
        stc.append("themeImgName,");
        stc.append("updateTime)");
        return stc;
    }

    public static Object[] insertBookObject(Books.Book book) {
        // Element order follows BookCVStr; isRead fills "read" and order fills "_order".
        Object[] objects = {book.getBookType(), book.getCode(),
                book.getCreateTime(), book.getEnable(), book.getId(),
                book.getIsRead(), book.getLanguage(), book.getName(), book.getOrder(), book.getThemeContent()
                , book.getThemeImgName(), book.getUpdateTime()};
        return objects;
    }


    public static StringBuilder insertFriendStr(FriendInfo friendInfo, String owner) {
        // Thirteen shared columns ending in userType, plus mobile, give the 14 placeholders; pair
        // with insertFriendObject.
        StringBuilder groupStr = FriendCVStr(friendInfo, owner);
        groupStr.append("mobile )");
        groupStr.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
        return groupStr;
    }

    public static StringBuilder insertFriendStr2(FriendInfo friendInfo, String owner) {
        // FriendCVStr2 has no userType column, so 12 columns plus mobile give 13 placeholders;
        // pair with insertFriendObject2, not insertFriendObject.
        StringBuilder groupStr = FriendCVStr2(friendInfo, owner);
        groupStr.append("mobile )");
        groupStr.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?) ");
        return groupStr;
    }

    public static Object[] insertFriendObject(FriendInfo friendInfo, String owner) {
        // userType at index 12 and mobile at index 13 line up with the last two columns of
        // insertFriendStr.
        Object[] object = {friendInfo.getSign(), friendInfo.getIsOnline(), friendInfo.getNickname(),
                friendInfo.getObjectId(), friendInfo.getUserId(), friendInfo.getGender(),
                friendInfo.getShortUserId(), friendInfo.getPhoto(), friendInfo.getFollowerAlias(), friendInfo.getPositionCV(),
                Integer.parseInt(owner), friendInfo.getLastTime(), friendInfo.getUserType(), friendInfo.getMobile()
        };

        return object;
    }

    public static Object[] insertFriendObject2(FriendInfo friendInfo, String owner) {
        // Same as insertFriendObject without userType, so mobile moves to index 12 to match
        // insertFriendStr2.
        Object[] object = {friendInfo.getSign(), friendInfo.getIsOnline(), friendInfo.getNickname(),
                friendInfo.getObjectId(), friendInfo.getUserId(), friendInfo.getGender(),
                friendInfo.getShortUserId(), friendInfo.getPhoto(), friendInfo.getFollowerAlias(), friendInfo.getPositionCV(),
                Integer.parseInt(owner), friendInfo.getLastTime(), friendInfo.getMobile()
        };

        return object;
    }

    /**
     * Returns an unclosed column list ending in a comma; every caller must append its final column
     * and the closing parenthesis before adding placeholders.
     */
    private static StringBuilder FriendCVStr(FriendInfo friendInfo, String owner) {

        StringBuilder groupStr = new StringBuilder();

        groupStr.append("( ");
        groupStr.append("sign,");
        groupStr.append("isOnline,");
        groupStr.append("nickname,");
        groupStr.append("objectId,");

        groupStr.append("userId,");
        groupStr.append("gender,");
        groupStr.append("shortUserId,");
        groupStr.append("photo,");
        groupStr.append("noteName,");
        groupStr.append("position,");
        groupStr.append("owner,");
        groupStr.append("lastTime,");
        groupStr.append("userType,");
        return groupStr;
    }

    /**
     * Identical to FriendCVStr except that userType is left out, giving 12 columns that end with
     * "lastTime,".
     */
    private static StringBuilder FriendCVStr2(FriendInfo friendInfo, String owner) {

        StringBuilder groupStr = new StringBuilder();

        groupStr.append("( ");
        groupStr.append("sign,");
        groupStr.append("isOnline,");
        groupStr.append("nickname,");
        groupStr.append("objectId,");

        groupStr.append("userId,");
        groupStr.append("gender,");
        groupStr.append("shortUserId,");
        groupStr.append("photo,");
        groupStr.append("noteName,");
        groupStr.append("position,");
        groupStr.append("owner,");
        groupStr.append("lastTime,");

        return groupStr;
    }


    /**
     * Builds a stranger row from the sender side of a LeaveMessage, using its "Form"-prefixed
     * getters; the sender id becomes userId, and online state, alias and position are not stored.
     */
    public static ContentValues insertStranger(LeaveMessage friendInfo, String owner) {
        ContentValues cv = new ContentValues();
        cv.put("sign", friendInfo.getFormSign());
        cv.put("nickname", friendInfo.getFormNickname());
        cv.put("userId", friendInfo.getFromId());
        cv.put("gender", friendInfo.getFormGender());
        cv.put("shortUserId", friendInfo.getFormShortUserId());
        cv.put("photo", friendInfo.getFormPhoto());
        cv.put("owner", Integer.parseInt(owner));
        return cv;
    }


    public static ContentValues getMobileCV(CountryCode info) {
        ContentValues cv = new ContentValues();
        // The id of the country code is stored in a column named "idd".
        cv.put("idd", info.getId());
        cv.put("en", info.getEn());
        cv.put("ja", info.getJa());
        cv.put("zh_TW", info.getZhTw());
        cv.put("zh_CN", info.getZhCn());
        cv.put("code", info.getCode());
        return cv;
    }

    public static ContentValues getAddressCV(CacheAddress address) {
        ContentValues cv = new ContentValues();
        // The four corner values describe the bounding box the cached address belongs to, stored
        // together with the language it was resolved in.
        cv.put("northeast_lat", address.getNortheastLat());
        cv.put("northeast_lng", address.getNortheastLng());
        cv.put("southwest_lat", address.getSouthwestLat());
        cv.put("southwest_lng", address.getSouthwestLng());
        cv.put("language", address.getLanguage());
        cv.put("address", address.getAddress());
        // The date column is filled from getNewDate.
        cv.put("date", address.getNewDate());
        return cv;
    }

    public static ContentValues getCountryLanguageCV(CountryLanguage info) {
        ContentValues cv = new ContentValues();
        cv.put("cid", info.getCid());
        cv.put("tid", info.getTid());
        cv.put("sid", info.getSid());
        cv.put("tlanguage", info.getTlanguage());
        cv.put("tvalue", info.getTvalue());
        cv.put("tversion", info.getTversion());
        return cv;

    }


    public static ContentValues getContinentLanguageCV(ContinentLanguage info) {
        ContentValues cv = new ContentValues();
        cv.put("tid", info.getTid());
        cv.put("sid", info.getSid());
        cv.put("tlanguage", info.getTlanguage());
        cv.put("tvalue", info.getTvalue());
        cv.put("tversion", info.getTversion());
        return cv;

    }

    public static ContentValues getPortInfoCV(PortInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("tid", info.getTid());
        cv.put("tname", info.getTname());
        cv.put("hc", info.getHc());
        cv.put("ccind", info.getCcind());
        cv.put("state", info.getState());
        cv.put("datum", info.getDatum());
        cv.put("country", info.getCountry());
        cv.put("ttimezone", info.getTimezone());
        cv.put("nc", info.getNc());
        cv.put("c_id_mod", info.getcIdMod());
        cv.put("geo_nc", info.getGeoNc());
        cv.put("province", info.getProvince());
        cv.put("latitude", info.getLatitude());
        cv.put("longitude", info.getLongitude());
        cv.put("status", info.getStatus());
        cv.put("createtime", info.getCreatetime());
        cv.put("tversion", info.getTversion());
        cv.put("ecountry", info.getEcountry());
        cv.put("ename", info.getEname());
        cv.put("clanguage", info.getClanguage());
        cv.put("cid", info.getCid());
        return cv;

    }


    public static ContentValues getSetCV(UserSet userSet) {
        // Insert values are the update values plus user_id, so an update built with getUpdateSetCV
        // never rewrites the key column.
        ContentValues cv = getUpdateSetCV(userSet);
        cv.put("user_id", userSet.getUserid());
        return cv;
    }


    public static ContentValues getUpdateSetCV(UserSet userSet) {
        ContentValues cv = new ContentValues();
        cv.put("distance", userSet.getDistance());
        cv.put("temperature", userSet.getTemperature());
        cv.put("speed", userSet.getSpeed());
        cv.put("longitude", userSet.getLongitude());
        cv.put("latitude", userSet.getLatitude());
        cv.put("startdate", userSet.getStartdate());
        cv.put("enddate", userSet.getEnddate());
        return cv;

    }

    public static ContentValues getVersionsCV(VersionsInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("app_versions", info.getAppVersions());
        cv.put("language_versions", info.getLanguageVersions());
        cv.put("ports_versions", info.getPortsVersions());
        cv.put("continent_language_versions", info.getContinentLanguageVersions());
        cv.put("country_language_versions", info.getCountryLanguageVersions());
        cv.put("equipbrand_versions", info.getEquipbrandVersions());
        return cv;
    }

    public static ContentValues getUserCV(UserInfo userInfo) {
        // As with the settings table, uid is added only for inserts; updateUserCV sets just the
        // session id and login name.
        ContentValues cv = updateUserCV(userInfo);
        cv.put("uid", userInfo.getUid());
        return cv;
    }

    public static ContentValues updateUserCV(UserInfo userInfo) {
        ContentValues cv = new ContentValues();
        cv.put("sid", userInfo.getSessionid());
        cv.put("user_name", userInfo.getLoginname());
        return cv;
    }

    public static ContentValues getFishSubjectCV(FishSubject fishsubject) {
        ContentValues cv = new ContentValues();
        cv.put("id", fishsubject.getId());
        // Parent goes to "pid" and the form value to "comefrom"; getName() must not be null
        // because its four languages are read into separate columns.
        cv.put("pid", fishsubject.getParent());
        cv.put("comefrom", fishsubject.getForm());
        cv.put("type", fishsubject.getType());
        cv.put("en", fishsubject.getName().getEn());
        cv.put("ja", fishsubject.getName().getJa());
        cv.put("zh_Hant", fishsubject.getName().getZhHant());
        cv.put("zh_Hans", fishsubject.getName().getZhHans());
        cv.put("latinName", fishsubject.getLatinName());
        cv.put("imgName", fishsubject.getImgName());
        cv.put("updateTime", fishsubject.getUpdateTime());
        cv.put("createTime", fishsubject.getCreateTime());
        cv.put("enable", fishsubject.getEnable());
        // remark is stored as JSON only when present; when null the key is left out of the values,
        // so an insert leaves that column to the table default and an update leaves it unchanged.
        if (fishsubject.getRemark() != null) {
            cv.put("remark", getNameJson(fishsubject.getRemark()));
        }
        return cv;
    }

    public static ContentValues getFishCV(Fish fish) {
        // Arrays are stored as comma-separated strings
        String[] fishMethod = fish.getFishingMethod();
        String fishMethodstr = "";
        // Joins the array with commas: {"a","b","c"} becomes "a,b,c", a single element {"a"}
        // becomes "a", and a null or empty array stays "".
        if (fishMethod != null && fishMethod.length > 1) {
            for (int i = 0; i < fishMethod.length; i++) {
                if (i == fishMethod.length - 1) {
                    fishMethodstr += fishMethod[i];
                } else {
                    fishMethodstr += fishMethod[i] + ",";
                }
            }
        } else if (fishMethod != null && fishMethod.length > 0) {
            fishMethodstr = fishMethod[0];
        }

        String[] imgName = fish.getImgName();
        String imgNamestr = "";
        // Same joining as for fishing methods: {"x.png","y.png"} becomes "x.png,y.png".
        if (imgName != null && imgName.length > 1) {
            for (int i = 0; i < imgName.length; i++) {
                if (i == imgName.length - 1) {
                    imgNamestr += imgName[i];
                } else {
                    imgNamestr += imgName[i] + ",";
                }
            }

        } else if (imgName != null && imgName.length > 0) {
            imgNamestr = imgName[0];
        }

        ContentValues cv = new ContentValues();
        cv.put("id", fish.getId());
        cv.put("sid", fish.getSid());
        cv.put("latinName", fish.getLatinName());
        cv.put("en", fish.getName().getEn());
        cv.put("ja", fish.getName().getJa());
        cv.put("zh_Hant", fish.getName().getZhHant());
        cv.put("zh_Hans", fish.getName().getZhHans());
        cv.put("fishmethod", fishMethodstr);
        cv.put("taste", fish.getTaste());
        // getSize() must not be null, since its four size fields are read directly into columns.
        cv.put("best", fish.getSize().getBest());
        cv.put("big", fish.getSize().getBig());
        cv.put("common", fish.getSize().getCommon());
        cv.put("small", fish.getSize().getSmall());
        cv.put("themeImgName", fish.getThemeImgName());
        cv.put("imgName", imgNamestr);
        cv.put("updateTime", fish.getUpdateTime());
        cv.put("createTime", fish.getCreateTime());
        cv.put("enable", fish.getEnable());
        // Aliases are stored as one JSON object and only when present, unlike the display name,
        // which is split into four columns.
        if (fish.getFishAlias() != null) {
            cv.put("fishalias", getNameJson(fish.getFishAlias()));
        }
        // fishDetail is written only when the risk text has at least one language that StringUtil
        // does not treat as empty.
        if (fish.getRisk() != null && (!StringUtil.isStringNull(fish.getRisk().getEn()) || !StringUtil.isStringNull(fish.getRisk().getJa())
                || !StringUtil.isStringNull(fish.getRisk().getZhHans()) || !StringUtil.isStringNull(fish.getRisk().getZhHant()))) {
            // getNameJsonNotNull can still return null, for instance when getNameJson fails, so
            // the result is checked before it is stored.
            if (!StringUtil.isStringNull(getNameJsonNotNull(fish.getRisk()))) {
                cv.put("fishDetail", getNameJsonNotNull(fish.getRisk()));
            }
        }
        return cv;
    }


    /**
     * Keys use hyphens ("zh-Hant", "zh-Hans") while table columns use underscores; org.json drops
     * a key whose value is null, so missing languages are left out of the JSON rather than written
     * as null.
     */
    public static String getNameJson(Name name) {
        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put("zh-Hant", name.getZhHant());
            obj.put("zh-Hans", name.getZhHans());
            obj.put("en", name.getEn());
            obj.put("ja", name.getJa());
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returns null when the name is missing or every language is empty
    public static String getNameJsonNotNull(Name name) {
        if (name != null && (!StringUtil.isStringNull(name.getEn()) || !StringUtil.isStringNull(name.getZhHans())
                || !StringUtil.isStringNull(name.getJa()) || !StringUtil.isStringNull(name.getZhHant()))) {
            return getNameJson(name);
        }
        return null;
    }

}
