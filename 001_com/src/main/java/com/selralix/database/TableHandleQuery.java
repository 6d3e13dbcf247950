package com.selralix.database;

import android.database.Cursor;
import android.util.Log;

import com.selralix.model.FindCoord;

import java.util.ArrayList;
import java.util.List;

/**
 * Read side of the local wgfa.db: every query returns a cursor over the DBConstant tables (the
 * caller closes it) or a count. IM rows belong to the signed-in user named in "owner".
 */
public class TableHandleQuery {

    private static final String tag = TableHandleQuery.class.getSimpleName();
    private static TableHandleQuery instance;

    public static TableHandleQuery getInstance() {
        if (instance == null) {
            instance = new TableHandleQuery();
        }
        return instance;
    }

    private Cursor query(String sql, Object... args) {
        String[] params = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = String.valueOf(args[i]);
        }
        Log.i(tag, "sql--->:" + sql);
        return TableHandle.queryBySql(sql, params);
    }

    private long count(String sql, Object... args) {
        Cursor cursor = query(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static String like(String text) {
        return "%" + (text == null ? "" : text) + "%";
    }

    // ---- versions, languages, settings, user

    public Cursor queryVersions() {
        return query("SELECT * FROM " + DBConstant.versions_table.TABLE_NAME + " LIMIT 1");
    }

    public Cursor queryTableAll(String tableName) {
        return query("SELECT * FROM " + tableName);
    }

    /** Newest update time of a fish table, read as "maxTime". */
    public Cursor queryMaxTime(String tableName) {
        return query("SELECT MAX(updateTime) AS maxTime FROM " + tableName);
    }

    /** Newest update time of the book directory, read as "maxTime". */
    public Cursor queryMaxTime2(String tableName) {
        return query("SELECT MAX(uptimeTime) AS maxTime FROM " + tableName);
    }

    /** The languages the port names come in. */
    public Cursor queryLanguage() {
        return query("SELECT DISTINCT tlanguage FROM " + DBConstant.continent_language_table.TABLE_NAME);
    }

    public Cursor queryContinentLanguage(String language) {
        return query("SELECT * FROM " + DBConstant.continent_language_table.TABLE_NAME + " WHERE tlanguage = ?", language);
    }

    public Cursor queryCountryLanguage(String sid, String language) {
        return query("SELECT * FROM " + DBConstant.country_language_table.TABLE_NAME + " WHERE sid = ? AND tlanguage = ?", sid, language);
    }

    public Cursor queryCountryName(String cid, String language) {
        return query("SELECT * FROM " + DBConstant.country_language_table.TABLE_NAME + " WHERE cid = ? AND tlanguage = ?", cid, language);
    }

    /** The dialling-code row of a country, by its ISO code. */
    public Cursor queryContry(String countryIso) {
        return query("SELECT * FROM " + DBConstant.mobile_cache.TABLE_NAME + " WHERE UPPER(code) = UPPER(?)", countryIso);
    }

    public Cursor likeContrys(String keyword) {
        String k = like(keyword);
        return query("SELECT * FROM " + DBConstant.mobile_cache.TABLE_NAME
                + " WHERE idd LIKE ? OR zh_TW LIKE ? OR en LIKE ? OR ja LIKE ? OR zh_CN LIKE ?", k, k, k, k, k);
    }

    /** The user's settings row; an empty userId reads the first one. */
    public Cursor querySet(String userId) {
        if (userId == null || userId.isEmpty()) {
            return query("SELECT * FROM " + DBConstant.set_table.TABLE_NAME + " LIMIT 1");
        }
        return query("SELECT * FROM " + DBConstant.set_table.TABLE_NAME + " WHERE user_id = ?", userId);
    }

    /** The signed-in user stored locally. */
    public Cursor queryUser() {
        return query("SELECT * FROM " + DBConstant.UserTable.TABLE_NAME + " LIMIT 1");
    }

    public Cursor queryAddress(double latitude, double longitude) {
        return query("SELECT * FROM " + DBConstant.address_cache.TABLE_NAME
                + " WHERE southwest_lat <= ? AND northeast_lat >= ? AND southwest_lng <= ? AND northeast_lng >= ?",
                latitude, latitude, longitude, longitude);
    }

    // ---- ports

    public Cursor getAllItems(int firstResult, int maxResult) {
        return query("SELECT * FROM " + DBConstant.monitor_ports.TABLE_NAME + " LIMIT ? OFFSET ?", maxResult, firstResult);
    }

    public Cursor idSeekPortsInfo(String tid) {
        return query("SELECT * FROM " + DBConstant.monitor_ports.TABLE_NAME + " WHERE tid = ?", tid);
    }

    public Cursor likeQueryPorts(String name) {
        String k = like(name);
        return query("SELECT * FROM " + DBConstant.monitor_ports.TABLE_NAME + " WHERE tname LIKE ? OR ename LIKE ?", k, k);
    }

    public Cursor likeQueryCountryPorts(String name, String cid) {
        String k = like(name);
        return query("SELECT * FROM " + DBConstant.monitor_ports.TABLE_NAME + " WHERE cid = ? AND (tname LIKE ? OR ename LIKE ?)", cid, k, k);
    }

    /** The user's own port names whose text matches; each row gives a tid. */
    public Cursor likeCustomPorts(String name, String userId) {
        return query("SELECT * FROM " + DBConstant.custom_table.TABLE_NAME + " WHERE user_id = ? AND custom LIKE ?", userId, like(name));
    }

    /** The custom name of a port; an empty userId matches any user. */
    public Cursor queryCustom(String tid, String userId) {
        if (userId == null || userId.isEmpty()) {
            return query("SELECT * FROM " + DBConstant.custom_table.TABLE_NAME + " WHERE tid = ?", tid);
        }
        return query("SELECT * FROM " + DBConstant.custom_table.TABLE_NAME + " WHERE tid = ? AND user_id = ?", tid, userId);
    }

    public Cursor queryCountryByState(String state) {
        return query("SELECT DISTINCT country, cid FROM " + DBConstant.monitor_ports.TABLE_NAME + " WHERE state = ?", state);
    }

    public Cursor queryPortByCountryName(String cid) {
        return query("SELECT * FROM " + DBConstant.monitor_ports.TABLE_NAME + " WHERE cid = ?", cid);
    }

    /** Ports inside the box of coord (left/right = west/east corners). */
    public Cursor coordQuery(FindCoord coord) {
        return query("SELECT * FROM " + DBConstant.monitor_ports.TABLE_NAME
                        + " WHERE longitude >= ? AND longitude <= ? AND latitude <= ? AND latitude >= ?",
                coord.getLeftlng(), coord.getRightlng(), coord.getLeftlat(), coord.getRightlat());
    }

    /** Number of ports (as "portnum") between west and east longitudes and north and south latitudes. */
    public Cursor countcoordQuery(Double westLng, Double northLat, Double eastLng, Double southLat) {
        return query("SELECT COUNT(*) AS portnum FROM " + DBConstant.monitor_ports.TABLE_NAME
                + " WHERE longitude >= ? AND longitude <= ? AND latitude <= ? AND latitude >= ?", westLng, eastLng, northLat, southLat);
    }

    /** Ports within the latitude band of coord, nearest latitude first. */
    public Cursor queryNearbylatitudePort(FindCoord coord, double longitude, double latitude) {
        return query("SELECT * FROM " + DBConstant.monitor_ports.TABLE_NAME
                        + " WHERE latitude <= ? AND latitude >= ? ORDER BY ABS(latitude - ?) + ABS(longitude - ?)",
                coord.getLeftlat(), coord.getRightlat(), latitude, longitude);
    }

    /** Ports within the longitude band of coord, nearest first. */
    public Cursor queryNearbylongitudePort(FindCoord coord, double longitude, double latitude) {
        return query("SELECT * FROM " + DBConstant.monitor_ports.TABLE_NAME
                        + " WHERE longitude >= ? AND longitude <= ? ORDER BY ABS(latitude - ?) + ABS(longitude - ?)",
                coord.getLeftlng(), coord.getRightlng(), latitude, longitude);
    }

    public Cursor queryCollectPort(String userId) {
        return query("SELECT * FROM " + DBConstant.user_collect.TABLE_NAME + " WHERE user_id = ?", userId);
    }

    public Cursor queryPortsId(String portsId, String userId) {
        return query("SELECT * FROM " + DBConstant.user_collect.TABLE_NAME + " WHERE ports_id = ? AND user_id = ?", portsId, userId);
    }

    // ---- equipment brands, books, fish

    public Cursor likeTypeBroad(String type) {
        return query("SELECT * FROM " + DBConstant.EquipBrand.TABLE_NAME + " WHERE type = ?", type);
    }

    /** Brands of a type whose name matches; fuzzy matches anywhere in the name, else at its start. */
    public Cursor likeBroad(String name, boolean fuzzy, String type) {
        String k = fuzzy ? like(name) : (name == null ? "" : name) + "%";
        return query("SELECT * FROM " + DBConstant.EquipBrand.TABLE_NAME + " WHERE type = ? AND (zh LIKE ? OR en LIKE ?)", type, k, k);
    }

    public Cursor queryBooks() {
        return query("SELECT * FROM " + DBConstant.Books.TABLE_NAME + " WHERE enable = 1 ORDER BY _order");
    }

    public Cursor queryBookDirectory(String bookId, int size, int offset) {
        return query("SELECT * FROM " + DBConstant.BookDirectory.TABLE_NAME + " WHERE book = ? AND enable = 1 ORDER BY dorder LIMIT ? OFFSET ?",
                bookId, size, offset);
    }

    public Cursor queryFishSubjectByType(int type, int offset, int size) {
        return query("SELECT * FROM " + DBConstant.FishSubject.TABLE_NAME + " WHERE type = ? AND enable = 1 LIMIT ? OFFSET ?", type, size, offset);
    }

    public Cursor queryFishSubjectChildren(String parentId, long offset, int size) {
        return query("SELECT * FROM " + DBConstant.FishSubject.TABLE_NAME + " WHERE pid = ? AND enable = 1 LIMIT ? OFFSET ?", parentId, size, offset);
    }

    public Cursor queryFishShapeChildren(String shapeId, long offset, int size) {
        return query("SELECT * FROM " + DBConstant.Fish.TABLE_NAME + " WHERE sid = ? AND enable = 1 LIMIT ? OFFSET ?", shapeId, size, offset);
    }

    public Cursor queryFishBySubjectId(String subjectId) {
        return query("SELECT * FROM " + DBConstant.Fish.TABLE_NAME + " WHERE sid = ? AND enable = 1", subjectId);
    }

    /** Fish with a risk entry. */
    public Cursor queryFishByDangerous() {
        return query("SELECT * FROM " + DBConstant.Fish.TABLE_NAME + " WHERE enable = 1 AND fishDetail IS NOT NULL AND fishDetail != ''");
    }

    public Cursor queryFishByName(String name) {
        String k = like(name);
        return query("SELECT * FROM " + DBConstant.Fish.TABLE_NAME
                + " WHERE en LIKE ? OR ja LIKE ? OR zh_Hant LIKE ? OR zh_Hans LIKE ? OR latinName LIKE ? OR fishalias LIKE ?", k, k, k, k, k, k);
    }

    // ---- official news

    public Cursor queryOfficialNews(String newsId) {
        return query("SELECT * FROM " + DBConstant.OfficeNews.TABLE_NAME + " WHERE newsId = ?", newsId);
    }

    /** News still valid at the given time. */
    public Cursor queryOfficialNews(long time) {
        return query("SELECT * FROM " + DBConstant.OfficeNews.TABLE_NAME + " WHERE expireTime > ? ORDER BY createTime DESC", time);
    }

    /** Up to count news created before (or, when before is false, after) the given time. */
    public Cursor queryOfficialNews(long time, int count, boolean before) {
        return query("SELECT * FROM " + DBConstant.OfficeNews.TABLE_NAME + " WHERE createTime " + (before ? "<" : ">")
                + " ? ORDER BY createTime DESC LIMIT ?", time, count);
    }

    public long queryUnreadOfficialNews() {
        return count("SELECT COUNT(*) FROM " + DBConstant.OfficeNews.TABLE_NAME + " WHERE isread = 0");
    }

    // ---- friends, groups and members (IM, per owner)

    public Cursor queryFriends(long owner) {
        return query("SELECT * FROM " + DBConstant.friend_info.TABLE_NAME + " WHERE owner = ?", owner);
    }

    public Cursor queryFriends(String userId, String owner) {
        return query("SELECT * FROM " + DBConstant.friend_info.TABLE_NAME + " WHERE userId = ? AND owner = ?", userId, owner);
    }

    public Cursor queryFriendInfo(String userId, String owner) {
        return queryFriends(userId, owner);
    }

    public Cursor likeFriends(String text) {
        String k = like(text);
        return query("SELECT * FROM " + DBConstant.friend_info.TABLE_NAME + " WHERE nickname LIKE ? OR noteName LIKE ?", k, k);
    }

    public Cursor likeFriends(String text, long owner) {
        String k = like(text);
        return query("SELECT * FROM " + DBConstant.friend_info.TABLE_NAME + " WHERE owner = ? AND (nickname LIKE ? OR noteName LIKE ?)", owner, k, k);
    }

    public Cursor queryMobile(String mobile, String owner) {
        return query("SELECT * FROM " + DBConstant.friend_info.TABLE_NAME + " WHERE mobile = ? AND owner = ?", mobile, owner);
    }

    public Cursor queryGroupinfo(String groupId, String owner) {
        return query("SELECT * FROM " + DBConstant.group_info.TABLE_NAME + " WHERE groupId = ? AND owner = ?", groupId, owner);
    }

    /** The owner's groups of one type (typeId). */
    public Cursor queryGroups(String owner, byte type) {
        return query("SELECT * FROM " + DBConstant.group_info.TABLE_NAME + " WHERE owner = ? AND typeId = ?", owner, type);
    }

    public long queryGroupsCount(String owner) {
        return count("SELECT COUNT(*) FROM " + DBConstant.group_info.TABLE_NAME + " WHERE owner = ?", owner);
    }

    public Cursor queryGroupImage(String groupId, String owner) {
        return query("SELECT photo FROM " + DBConstant.group_info.TABLE_NAME + " WHERE groupId = ? AND owner = ?", groupId, owner);
    }

    public Cursor queryGroupMember(String groupId, String owner) {
        return query("SELECT * FROM " + DBConstant.group_member_info.TABLE_NAME + " WHERE groupId = ? AND owner = ?", groupId, owner);
    }

    public int queryGroupMemberCount(String groupId, String owner) {
        return (int) count("SELECT COUNT(*) FROM " + DBConstant.group_member_info.TABLE_NAME + " WHERE groupId = ? AND owner = ?", groupId, owner);
    }

    public Cursor queryGroupMemberID(String groupId, String owner) {
        return query("SELECT userId FROM " + DBConstant.group_member_info.TABLE_NAME + " WHERE groupId = ? AND owner = ?", groupId, owner);
    }

    /** Photos of the group's members, at most 9 (the group picture is made of them). */
    public Cursor queryGroupMemberImage(String groupId, String owner) {
        return query("SELECT photo FROM " + DBConstant.group_member_info.TABLE_NAME + " WHERE groupId = ? AND owner = ? LIMIT 9", groupId, owner);
    }

    /** As above, leaving out one member. */
    public Cursor queryGroupMemberImage(String groupId, String leftOutUserId, String owner) {
        return query("SELECT photo FROM " + DBConstant.group_member_info.TABLE_NAME
                + " WHERE groupId = ? AND userId != ? AND owner = ? LIMIT 9", groupId, leftOutUserId, owner);
    }

    public Cursor likeGroupMember(String text, String groupId) {
        String k = like(text);
        return query("SELECT * FROM " + DBConstant.group_member_info.TABLE_NAME + " WHERE groupId = ? AND (nickname LIKE ? OR noteName LIKE ?)", groupId, k, k);
    }

    /** One member of a group; with groupId 0 or empty any stored row of the user. */
    public Cursor queryMemberInfo(long userId, String groupId, String owner) {
        if (groupId == null || groupId.isEmpty() || "0".equals(groupId)) {
            return query("SELECT * FROM " + DBConstant.group_member_info.TABLE_NAME + " WHERE userId = ? AND owner = ?", userId, owner);
        }
        return query("SELECT * FROM " + DBConstant.group_member_info.TABLE_NAME + " WHERE userId = ? AND groupId = ? AND owner = ?", userId, groupId, owner);
    }

    // ---- chat records and conversations

    /** The owner's conversation entry with a sender. */
    public Cursor queryChatCach(String owner, String sender) {
        return query("SELECT * FROM " + DBConstant.chat_friend.TABLE_NAME + " WHERE owner = ? AND sender = ?", owner, sender);
    }

    /** The last size messages the owner sent to the friend. */
    public Cursor queryChatCach(String friendId, String owner, int size) {
        return query("SELECT * FROM " + DBConstant.chat_record.TABLE_NAME
                + " WHERE owner = ? AND sender = ? AND receiver = ? ORDER BY date DESC LIMIT ?", owner, owner, friendId, size);
    }

    /**
     * Up to size messages between the owner and the friend of one chat type, newest first when
     * newestFirst; before a time when date > 0; state 1 read only, 2 unread only, 0 all.
     */
    public Cursor queryChatCach(String friendId, String owner, int size, boolean newestFirst, byte chatType, long date, byte state) {
        return queryChatCach(friendId, owner, size, newestFirst, chatType, date, state, false);
    }

    /** As above; receivedOnly keeps the messages the friend sent. */
    public Cursor queryChatCach(String friendId, String owner, int size, boolean newestFirst, byte chatType, long date, byte state, boolean receivedOnly) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM " + DBConstant.chat_record.TABLE_NAME + " WHERE owner = ? AND type = ?");
        args.add(owner);
        args.add(chatType);
        if (receivedOnly) {
            sql.append(" AND sender = ?");
            args.add(friendId);
        } else {
            sql.append(" AND (sender = ? OR receiver = ?)");
            args.add(friendId);
            args.add(friendId);
        }
        sql.append(" AND (groupid IS NULL OR groupid = '' OR groupid = '0')");
        appendWindow(sql, args, size, newestFirst, date, state);
        return query(sql.toString(), args.toArray());
    }

    /** Every message between the owner and the friend from a time on. */
    public Cursor queryChatCach(String friendId, String owner, boolean newestFirst, byte chatType, boolean receivedOnly, long fromDate) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM " + DBConstant.chat_record.TABLE_NAME + " WHERE owner = ? AND type = ?");
        args.add(owner);
        args.add(chatType);
        sql.append(receivedOnly ? " AND sender = ?" : " AND (sender = ? OR receiver = ?)");
        args.add(friendId);
        if (!receivedOnly) {
            args.add(friendId);
        }
        sql.append(" AND (groupid IS NULL OR groupid = '' OR groupid = '0') AND date >= ? ORDER BY date ").append(newestFirst ? "DESC" : "ASC");
        args.add(fromDate);
        return query(sql.toString(), args.toArray());
    }

    public Cursor queryGroupChatCach(String groupId, String owner, int size, boolean newestFirst, long date, byte state) {
        return queryGroupChatCach(groupId, owner, size, newestFirst, date, state, false, false);
    }

    public Cursor queryGroupChatCach(String groupId, String owner, int size, boolean newestFirst, long date, byte state, boolean othersOnly) {
        return queryGroupChatCach(groupId, owner, size, newestFirst, date, state, othersOnly, false);
    }

    /**
     * Messages of a group, windowed as queryChatCach; othersOnly leaves out the owner's own;
     * mentionsOnly keeps the ones that name the owner.
     */
    public Cursor queryGroupChatCach(String groupId, String owner, int size, boolean newestFirst, long date, byte state, boolean othersOnly, boolean mentionsOnly) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM " + DBConstant.chat_record.TABLE_NAME + " WHERE owner = ? AND groupid = ?");
        args.add(owner);
        args.add(groupId);
        if (othersOnly) {
            sql.append(" AND sender != ?");
            args.add(owner);
        }
        if (mentionsOnly) {
            sql.append(" AND extension1 LIKE ?");
            args.add(like(owner));
        }
        appendWindow(sql, args, size, newestFirst, date, state);
        return query(sql.toString(), args.toArray());
    }

    public Cursor queryGroupChatCach(String groupId, String owner, boolean newestFirst, byte state, boolean othersOnly, long fromDate) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM " + DBConstant.chat_record.TABLE_NAME + " WHERE owner = ? AND groupid = ? AND date >= ?");
        args.add(owner);
        args.add(groupId);
        args.add(fromDate);
        if (othersOnly) {
            sql.append(" AND sender != ?");
            args.add(owner);
        }
        if (state == 1) {
            sql.append(" AND isread = 1");
        } else if (state == 2) {
            sql.append(" AND isread = 0");
        }
        sql.append(" ORDER BY date ").append(newestFirst ? "DESC" : "ASC");
        return query(sql.toString(), args.toArray());
    }

    private static void appendWindow(StringBuilder sql, List<Object> args, int size, boolean newestFirst, long date, byte state) {
        if (date > 0) {
            sql.append(" AND date < ?");
            args.add(date);
        }
        if (state == 1) {
            sql.append(" AND isread = 1");
        } else if (state == 2) {
            sql.append(" AND isread = 0");
        }
        sql.append(" ORDER BY date ").append(newestFirst ? "DESC" : "ASC").append(" LIMIT ?");
        args.add(size);
    }

    /** Unread messages the owner received from one user in one chat type. */
    public long queryUnreaMsg(String senderId, String owner, byte chatType) {
        return count("SELECT COUNT(*) FROM " + DBConstant.chat_record.TABLE_NAME
                + " WHERE owner = ? AND sender = ? AND type = ? AND isread = 0", owner, senderId, chatType);
    }

    /** Unread messages of the owner in one chat type (0 = every type). */
    public long queryAllUnreaMsg(String owner, byte chatType) {
        if (chatType == 0) {
            return count("SELECT COUNT(*) FROM " + DBConstant.chat_record.TABLE_NAME + " WHERE owner = ? AND sender != ? AND isread = 0", owner, owner);
        }
        return count("SELECT COUNT(*) FROM " + DBConstant.chat_record.TABLE_NAME
                + " WHERE owner = ? AND sender != ? AND type = ? AND isread = 0", owner, owner, chatType);
    }

    // ---- the user's own fishing spots

    /**
     * type 1, 2 or 3: the user's spots added, deleted or edited here and not yet sent (flag = type).
     * type 4: the spots to show, newest first, size of them (all when size is 0), from createTime
     * down when it is given.
     */
    public Cursor queryFishingSpot(byte type, String userId, int size, String createTime) {
        String table = DBConstant.FishingSpot.TABLE_NAME;
        if (type != 4) {
            return query("SELECT * FROM " + table + " WHERE userId = ? AND flag = ?", userId, type);
        }
        String limit = size > 0 ? " LIMIT " + size : "";
        if (createTime == null || createTime.isEmpty()) {
            return query("SELECT * FROM " + table + " WHERE userId = ? AND flag != 2 ORDER BY CAST(createTime AS INTEGER) DESC" + limit, userId);
        }
        return query("SELECT * FROM " + table + " WHERE userId = ? AND flag != 2 AND CAST(createTime AS INTEGER) <= CAST(? AS INTEGER)"
                + " ORDER BY CAST(createTime AS INTEGER) DESC" + limit, userId, createTime);
    }

    /** How many spots the user has stored, whatever their flag. */
    public long queryUserFishingSpot(String userId) {
        return count("SELECT COUNT(*) FROM " + DBConstant.FishingSpot.TABLE_NAME + " WHERE userId = ?", userId);
    }
}
