/*
 * Resolves display names for friends, group members and groups from the local database, and turns
 * group notice chat records into localized text. The name lookups use the friend alias first, then
 * the in-group nickname, then the plain nickname. getNoticeStr parses the JSON message of records
 * whose msgType is above 100. It picks a string resource from the record's type and fills in names
 * through getMName, getAdminName and groupFindMemberName. joinInGroup parses a join message,
 * stores each new member, and only then sends a local "join_InGroup" broadcast.
 */
package com.selralix.abp.message.others.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.message.chat.model.ApplyJoinGroup;
import com.selralix.abp.message.chat.model.ApproveJoinGroup;
import com.selralix.abp.message.chat.model.DiscUpdataGroup;
import com.selralix.abp.message.chat.model.GroupModifyAdmin;
import com.selralix.abp.message.chat.model.GroupModifyDescription;
import com.selralix.abp.message.chat.model.GroupModifyPhoto;
import com.selralix.abp.message.chat.model.GroupModifyValidation;
import com.selralix.abp.message.chat.model.ServiceMessageBody;
import com.selralix.abp.message.discugroup.model.GroupJoin;
import com.selralix.abp.message.group.bean.NewDiscuGroupMemberBean;
import com.selralix.abp.message.others.model.NoticeInfo;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatNameUtil {
    /**
     * Log tag used by joinInGroup and getNoticeStr.
     */
    static String tag = ChatNameUtil.class.getSimpleName();

    /**
     * Looks the friend up by number and falls back to the caller's name only when no local record
     * exists; for example, an unknown number with name "Ann" returns "Ann".
     */
    public static String getFriendName(long no, String name) {
        FriendInfo friendInfo = DBFriendInfoHelper.getInstance().getFriendInfo(no);
        if (friendInfo != null) {
            return getFriendName(friendInfo);
        }
        return name;
    }

    /**
     * Returns the alias when StringUtils.isStringNull rejects it as non-empty, otherwise the
     * nickname, which may itself be empty; friendInfo is dereferenced directly, so it must not be
     * null.
     */
    public static String getFriendName(FriendInfo friendInfo) {
        if (!StringUtils.isStringNull(friendInfo.getFriendAlias())) {
            return friendInfo.getFriendAlias();
        }
        return friendInfo.getNickname();
    }


    /**
     * Same alias test as getFriendName, but returns "" instead of falling back to the nickname.
     */
    public static String getFriendAliasName(FriendInfo friendInfo) {
        if (!StringUtils.isStringNull(friendInfo.getFriendAlias())) {
            return friendInfo.getFriendAlias();
        }
        return "";
    }


    /**
     * Precedence is friend alias, then group-specific nickname, then nickname; it returns "" when
     * there is no friend alias and the user has no member row in that group.
     */
    public static String getGroupMerberName(long userno, long groupno) {
        String name = "";
        FriendInfo friendInfo = DBFriendInfoHelper.getInstance().getFriendInfo(userno);
        if (friendInfo != null && !StringUtils.isStringNull(friendInfo.getFriendAlias())) {
            return friendInfo.getFriendAlias();
        }
        GroupMemberInfo groupMemberInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupno, userno);
        if (groupMemberInfo == null) {
            return name;
        }
        if (!StringUtils.isStringNull(groupMemberInfo.getGroupUseNickname())) {
            name = groupMemberInfo.getGroupUseNickname();
        } else {
            name = groupMemberInfo.getNickname();
        }
        return name;
    }

    /**
     * Same precedence as the (userno, groupno) overload, but the member row is passed in, so only
     * the friend table is queried; itemBean must not be null.
     */
    public static String getGroupMerberName(GroupMemberInfo itemBean) {
        String name = "";
        FriendInfo friendInfo = DBFriendInfoHelper.getInstance().getFriendInfo(itemBean.getUserno());
        if (friendInfo != null && !StringUtils.isStringNull(friendInfo.getFriendAlias())) {
            return friendInfo.getFriendAlias();
        }

        if (!StringUtils.isStringNull(itemBean.getGroupUseNickname())) {
            name = itemBean.getGroupUseNickname();
        } else {
            name = itemBean.getNickname();
        }
        return name;
    }


    /**
     * Both branches return the nickname, so the result is the friend alias if one exists,
     * otherwise the item's nickname.
     */
    public static String getNewGroupMerberName(NewDiscuGroupMemberBean.DataBean itemBean) {
        String name = "";
        FriendInfo friendInfo = DBFriendInfoHelper.getInstance().getFriendInfo(itemBean.getUserno());
        if (friendInfo != null && !StringUtils.isStringNull(friendInfo.getFriendAlias())) {
            return friendInfo.getFriendAlias();
        }

        if (!StringUtils.isStringNull(itemBean.getNickname())) {
            name = itemBean.getNickname();
        } else {
            name = itemBean.getNickname();
        }
        return name;
    }


    /**
     * The broadcast is sent only when the message parses and carries at least one member; a failed
     * parse, a null member list or an empty one stores nothing and notifies nobody.
     */
    public static void joinInGroup(String message, Context context) {
        Loger.i(tag, "插入群组新成员:" + message);
        GroupJoin groupJoin = (GroupJoin) JsonParserHelper.getInstance().gsonObj(message, GroupJoin.class);
        if (groupJoin != null && groupJoin.getMemberInfo() != null) {
            if (groupJoin.getMemberInfo().size() > 0) {
                for (int i = 0; i < groupJoin.getMemberInfo().size(); i++) {
                    GroupMemberInfo groupMemberInfo = groupJoin.getMemberInfo().get(i);
                    // Each member is stamped with the group number before insertOrReplace, so rows
                    // parsed without a group number are still stored under the right group.
                    groupMemberInfo.setGroupNo(groupJoin.getGroupNo());
                    DBGroupMemberInfo.getInstance().insertOrReplace(groupMemberInfo, groupJoin.getGroupNo());
                }
                // Sent after the loop so listeners for "join_InGroup" see every new member already
                // stored.
                Intent intent = new Intent("join_InGroup");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                localBroadcastManager.sendBroadcast(intent);
            }
        }
    }

    /**
     * An explicit group name wins; otherwise the name is built from the owner's nickname followed
     * by other members' nicknames, separated by commas.
     */
    public static String getGroupName(GroupInfo groupInfo) {
        if (!StringUtils.isStringNull(groupInfo.getGroupName())) {
            return groupInfo.getGroupName();
        } else {
            String name = "";
            GroupMemberInfo groupMemberInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), groupInfo.getOwnerUserNo());
            if (groupMemberInfo != null && !StringUtils.isStringNull(groupMemberInfo.getNickname())) {
                name = groupMemberInfo.getNickname();
            }
            List<GroupMemberInfo> groupMemberInfoList = DBGroupMemberInfo.getInstance().getGroupMembers(groupInfo.getGroupNo());
            for (int i = 0; i < groupMemberInfoList.size(); i++) {
                // The break fires once i reaches 11, so indexes 0 to 10 are examined; with 15
                // members only the first 11 rows can contribute names.
                if (i > 10) {
                    break;
                }
                if (groupMemberInfoList.get(i) != null) {
                    // The owner is skipped here because their nickname was already placed first;
                    // members with empty nicknames add nothing.
                    if (groupMemberInfoList.get(i).getUserno() != groupInfo.getOwnerUserNo() && !StringUtils.isStringNull(groupMemberInfoList.get(i).getNickname())) {
                        if (StringUtils.isStringNull(name)) {
                            name = groupMemberInfoList.get(i).getNickname();
                        } else {
                            name += "," + groupMemberInfoList.get(i).getNickname();
                        }
                    }
                }
            }
            return name;
        }
    }


    /**
     * Falls back to returning the userno string itself when the group has no such member row.
     */
    public static String groupFindMemberName(String groupNo, String userno) {
        GroupMemberInfo groupMemberInfo = getGroupFindMember(groupNo, userno);
        if (groupMemberInfo != null) {
            return getGroupMerberName(groupMemberInfo);
        }
        return userno;

    }

    public static GroupMemberInfo getGroupFindMember(String groupNo, String userno) {
        return DBGroupMemberInfo.getInstance().getGroupMemberInfo(StringUtils.toLong(groupNo), StringUtils.toLong(userno));

    }

    /**
     * Instance method that mutates the caller's list by removing the owner, then returns a new
     * list with the owner first and the remaining members in their original order.
     */
    public List<GroupMemberInfo> getOrderMembers(List<GroupMemberInfo> groupMemberInfos, GroupInfo groupInfo) {
        //获取群主
        GroupMemberInfo owner = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), groupInfo.getOwnerUserNo());
        groupMemberInfos.remove(owner);
        List list = new ArrayList();
        list.add(owner);
        list.addAll(groupMemberInfos);
        return list;
    }


    public static String getNoticeStr(ChatRecord chatRecord) {
        // Records with msgType 100 or below return their message text unchanged.
        String str = chatRecord.getMessage();
        // 类型大于100的是带JSON内容的群通知
        if (chatRecord.getMsgType() > 100) {
            NoticeInfo noticeInfo = (NoticeInfo) JsonParserHelper.getInstance().gsonObj(chatRecord.getMessage(), NoticeInfo.class);
            // noticeStr starts as the raw message, so any type not handled below, or a handled
            // case whose guard fails, returns the raw JSON.
            String noticeStr = str;
            // Kept as a string because GROUP_TRANSFER compares it with the string field n of the
            // notice.
            String userno = MyPreferences.getUserNo() + "";
            // groupType stays 1 when the record has no group number or the group is not stored
            // locally; 1 selects the group-chat strings, any other value selects the ChatPage
            // variants.
            int groupType = 1;
            long groupNo = chatRecord.getGroupNo();
            if (groupNo > 0) {
                GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(chatRecord.getGroupNo());
                if (groupInfo != null) {
                    groupType = groupInfo.getType();
                }
            }
            switch (chatRecord.getType()) {

                //修改群名
                case GROUP_MODIFY_NAME:
                    // When the current user sent the rename, the localized "you" string replaces
                    // the sender's name pn.
                    if (userno.equals(String.valueOf(chatRecord.getFrom()))) {
                        noticeStr = String.format(StringUtils.getString(R.string.MessagesHome_ChatSettings_ChatNameChanged), StringUtils.getString(R.string.Android_New_You), noticeInfo.getGn());
                    } else {
                        noticeStr = String.format(StringUtils.getString(R.string.MessagesHome_ChatSettings_ChatNameChanged), noticeInfo.getPn(), noticeInfo.getGn());
                    }
                    break;
                case GROUP_NOTICE:
                    noticeStr = StringUtils.getString(R.string.MessagesHome_ChatSettings_ChatNotice) + ":" + noticeInfo.getN();
                    break;
                case GROUP_TRANSFER:
                    // For a transfer, n carries the new owner's user number; it becomes "you" for
                    // the current user, otherwise it is resolved to a member name or left as the
                    // raw number.
                    if (userno.equals(noticeInfo.getN())) {
                        noticeStr = String.format(StringUtils.getString(groupType == 1 ? R.string.MessagesHome_GroupChat_BecomeNewAdmin : R.string.MessagesHome_ChatPage_newOwner), StringUtils.getString(R.string.Android_New_You));
                    } else {
                        noticeStr = String.format(StringUtils.getString(groupType == 1 ? R.string.MessagesHome_GroupChat_BecomeNewAdmin : R.string.MessagesHome_ChatPage_newOwner), groupFindMemberName(chatRecord.getGroupNo() + "", noticeInfo.getN()));
                    }
                    break;
                case GROUP_GIFT_ITEMS:
                    noticeStr = "[" + StringUtils.getString(R.string.MessagesHome_ChatPage_CSGIft) + "]";
                    break;
                case GROUP_RECEIVE_ITEMS:
                    // This case parses the message again as ServiceMessageBody; the item label
                    // defaults to the prop string, and only the two ship ticket kinds switch it to
                    // the boat ticket string.
                    String json = chatRecord.getMessage();
                    ServiceMessageBody msg = (ServiceMessageBody) JsonParserHelper.getInstance().gsonObj(json, ServiceMessageBody.class);
                    int typeResId = R.string.Pocket_PocketHome_Prop;
                    switch (msg.getGivType()) {
                        case ShipTicket:
                        case ShipCharterTicket:
                            typeResId = R.string.Pocket_PocketHome_BoatTicket;
                            break;
                    }
                    noticeStr = String.format(StringUtils.getString(R.string.MessagesHome_ChatPage_AReceiveFromB), msg.getUn(), StringUtils.getString(typeResId));
                    break;
                //创建群:
                case GROUP_CREATE:
                    // GROUP_CREATE compares the sender number directly as a long, unlike
                    // GROUP_MODIFY_NAME, which compares strings.
                    if (chatRecord.getFrom() == MyPreferences.getUserNo()) {
                        noticeStr = String.format(StringUtils.getString(R.string.MessagesHome_ChatSettings_InviteSomeoneJoinChat), StringUtils.getString(R.string.Android_New_You), getMName(noticeInfo.getM()));
                    } else {
                        noticeStr = String.format(StringUtils.getString(R.string.MessagesHome_ChatSettings_InviteSomeoneJoinChat), noticeInfo.getN(), getMName(noticeInfo.getM()));
                    }
                    break;
                case GROUP_JOIN:
                    noticeStr = String.format(StringUtils.getString(groupType == 1 ? R.string.MessagesHome_ChatSettings_JoinTheChat : R.string.MessagesHome_ChatPage_SomeoneJoin), noticeInfo.getN());
                    break;
                case GROUP_EXIT:
                    // A non-empty member list m names those who left; otherwise the single name in
                    // pn is used.
                    if (noticeInfo.getM() != null && noticeInfo.getM().size() > 0) {
                        noticeStr = String.format(StringUtils.getString(groupType == 1 ? R.string.MessagesHome_ChatSettings_SomeoneLeaveChat : R.string.MessagesHome_ChatPage_ExitGroup), getMName(noticeInfo.getM()));
                    } else {
                        noticeStr = String.format(StringUtils.getString(groupType == 1 ? R.string.MessagesHome_ChatSettings_SomeoneLeaveChat : R.string.MessagesHome_ChatPage_ExitGroup), noticeInfo.getPn());
                    }
                    break;

                case GROUP_INVITATION:
                    if (chatRecord.getFrom() == MyPreferences.getUserNo()) {
                        noticeStr = String.format(StringUtils.getString(groupType == 1 ? R.string.MessagesHome_ChatSettings_InviteSomeoneJoinChat : R.string.MessagesHome_ChatPage_SomeoneInvite), StringUtils.getString(R.string.Android_New_You), getMName(noticeInfo.getM()));
                    } else {
                        noticeStr = String.format(StringUtils.getString(groupType == 1 ? R.string.MessagesHome_ChatSettings_InviteSomeoneJoinChat : R.string.MessagesHome_ChatPage_SomeoneInvite), noticeInfo.getN(), getMName(noticeInfo.getM()));
                    }
                    break;
                case GROUP_MODIFY_PHOTO:
                    GroupModifyPhoto groupModifyPhoto = (GroupModifyPhoto) JsonParserHelper.getInstance().gsonObj(chatRecord.getMessage(), GroupModifyPhoto.class);
                    noticeStr = String.format(StringUtils.getString(R.string.public_General_ModifiedGroupIcon), groupModifyPhoto.getPn());

                    break;
                case GROUP_MODIFY_DESCRIPTION:
                    GroupModifyDescription groupModifyDescription = (GroupModifyDescription) JsonParserHelper.getInstance().gsonObj(chatRecord.getMessage(), GroupModifyDescription.class);

                    noticeStr = String.format(StringUtils.getString(R.string.MessagesHome_ChatPage_ModifiedGroupDescription), groupModifyDescription.getPn(), groupModifyDescription.getGd());

                    break;
                case GROUP_MODIFY_ADMIN:
                    GroupModifyAdmin groupModifyAdmin = (GroupModifyAdmin) JsonParserHelper.getInstance().gsonObj(chatRecord.getMessage(), GroupModifyAdmin.class);
                    // Text is produced only when ua is non-empty; a non-empty na means a promotion
                    // listing the names in na, otherwise a demotion listing the names in oa.
                    if (groupModifyAdmin != null && groupModifyAdmin.getUa() != null && groupModifyAdmin.getUa().size() > 0) {
                        boolean isUp = groupModifyAdmin.getNa() != null && groupModifyAdmin.getNa().size() > 0;
                        noticeStr = String.format(StringUtils.getString(isUp ? R.string.MessagesHome_ChatPage_UpgradeAdministrator : R.string.MessagesHome_ChatPage_UndoAdministrator), groupModifyAdmin.getPn(), getAdminName(isUp ? groupModifyAdmin.getNa() : groupModifyAdmin.getOa()));
                    }
                    break;
                case GROUP_MODIFY_VALIDATION:
                    GroupModifyValidation groupModifyValidation = (GroupModifyValidation) JsonParserHelper.getInstance().gsonObj(chatRecord.getMessage(), GroupModifyValidation.class);
                    // A positive at selects variant A of the permission message; jt values 0, 1
                    // and 2 map to the three join policies, and any other jt keeps the "anyone can
                    // join" text.
                    int pr2 = R.string.MessagesHome_ChatPage_ModifyGroupPermissionsB;
                    if (groupModifyValidation.getAt() > 0) {
                        pr2 = R.string.MessagesHome_ChatPage_ModifyGroupPermissionsA;
                    }
                    int txt = R.string.MessagesHome_GroupChat_AllAnyoneJoin;
                    switch (groupModifyValidation.getJt()) {
                        case 0:
                            txt = R.string.MessagesHome_GroupChat_AllAnyoneJoin;
                            break;
                        case 1:
                            txt = R.string.MessagesHome_GroupChat_MemberInvite;
                            break;
                        case 2:
                            txt = R.string.MessagesHome_GroupChat_NoAddInviteGroup;
                            break;
                    }
                    noticeStr = String.format(StringUtils.getString(pr2), groupModifyValidation.getPn(), StringUtils.getString(txt));
                    break;
                case DISC_UPDATA_GROUP:
                    DiscUpdataGroup discUpdataGroup = (DiscUpdataGroup) JsonParserHelper.getInstance().gsonObj(chatRecord.getMessage(), DiscUpdataGroup.class);
                    noticeStr = String.format(StringUtils.getString(R.string.Chat_Contact_UpgradeDiscussion), discUpdataGroup.getN());
                    break;
                case APPLY_JOIN_GROUP:

                    Loger.i(tag, "--message.getMessage():" + chatRecord.getMessage());
                    ApplyJoinGroup applyJoinGroup = (ApplyJoinGroup) JsonParserHelper.getInstance().gsonObj(chatRecord.getMessage(), ApplyJoinGroup.class);
                    if (applyJoinGroup != null) {
                        // A positive iu marks an invitation by that user, shown with the fixed
                        // count "1"; otherwise a generic join-request text is shown, and a failed
                        // parse keeps the raw message.
                        if (applyJoinGroup.getIu() > 0) {
                            if (applyJoinGroup.getIu() == MyPreferences.getUserNo()) {
                                //你邀请…加入了群聊
                                noticeStr = String.format(StringUtils.getString(R.string.MessagesHome_ChatPage_InviteJoinGroup), StringUtils.getString(R.string.Android_New_You), "1");
                            } else {
                                noticeStr = String.format(StringUtils.getString(R.string.MessagesHome_ChatPage_InviteJoinGroup), applyJoinGroup.getIn(), "1");
                            }
                        } else {
                            //申请加入群聊
                            noticeStr = StringUtils.getString(R.string.MessagesHome_ChatPage_ApplyGroupChat);
                        }
                    }
                    break;
                case APPROVE_JOIN_GROUP:
                    ApproveJoinGroup approveJoinGroup = (ApproveJoinGroup) JsonParserHelper.getInstance().gsonObj(chatRecord.getMessage(), ApproveJoinGroup.class);
                    if (approveJoinGroup != null) {
                        // A pr of 1 selects the approved text; every other value selects the
                        // rejected text.
                        noticeStr = String.format(StringUtils.getString(approveJoinGroup.getPr() == 1 ? R.string.Chat_Contact_AgreedIntoGroup : R.string.Chat_Contact_RejectedIntoGroup), approveJoinGroup.getPn(), approveJoinGroup.getN());
                    }
                    break;
            }
            return noticeStr;
        }
        return str;
    }

    /**
     * 通知中成员的名字，以逗号连接
     */
    public static String getMName(List<NoticeInfo.NoticeUser> mlist) {
        // Concatenation restarts while mName is still empty, so leading empty names are dropped;
        // names "", "A", "B" give "A,B", while "A", "" gives "A,". mlist must not be null.
        String mName = "";
        for (int i = 0; i < mlist.size(); i++) {
            if (StringUtils.isStringNull(mName)) {
                mName = mlist.get(i).getN();
            } else {
                mName = mName + "," + mlist.get(i).getN();
            }

        }
        return mName;
    }

    /**
     * 管理员的名字
     */
    public static String getAdminName(List<GroupModifyAdmin.Name> mlist) {
        // Same joining rule as getMName, applied to administrator names; mlist must not be null.
        String mName = "";
        for (int i = 0; i < mlist.size(); i++) {
            if (StringUtils.isStringNull(mName)) {
                mName = mlist.get(i).getN();
            } else {
                mName = mName + "," + mlist.get(i).getN();
            }

        }
        return mName;
    }
}
