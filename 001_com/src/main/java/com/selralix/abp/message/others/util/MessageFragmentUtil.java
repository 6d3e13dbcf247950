/*
 * Keeps the local chat database, the app's stores and the system notifications in step with the
 * chat socket server. Callers use the single shared instance from getInstance. It sends the first
 * friend-list and group-list requests and registers one handler for each ChatServiceProtocol
 * value. Each handler sends its payload to a private method that parses the JSON with
 * JsonParserHelper and writes friends, groups, members, records and sessions through the DB helper
 * singletons; the method then informs the rest of the app through Dispatcher events (via
 * PublicActionsCreator) and LocalBroadcastManager broadcasts. The shared state is groupMaps: the
 * full group list fills it, offline group messages get sessions only for groups found in it, and
 * so offline messages are requested only after that list is stored. System notifications are
 * raised only while the app's own process reports background importance.
 */
package com.selralix.abp.message.others.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.chat.model.ApplyJoinGroup;
import com.selralix.abp.message.chat.model.ApproveJoinGroup;
import com.selralix.abp.message.chat.model.DiscUpdataGroup;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.chat.model.GroupConfigBean;
import com.selralix.abp.message.chat.model.GroupModifyAdmin;
import com.selralix.abp.message.chat.model.GroupModifyDescription;
import com.selralix.abp.message.chat.model.GroupModifyName;
import com.selralix.abp.message.chat.model.GroupModifyPhoto;
import com.selralix.abp.message.chat.model.GroupModifyValidation;
import com.selralix.abp.message.chat.model.GroupNotice;
import com.selralix.abp.message.chat.model.IMAddCsModel;
import com.selralix.abp.message.chat.util.ChatUtil;
import com.selralix.abp.message.discugroup.model.GroupAllInfo;
import com.selralix.abp.message.discugroup.model.GroupInfoAndMembers;
import com.selralix.abp.message.discugroup.model.GroupOneInfo;
import com.selralix.abp.message.discugroup.model.kickGroup;
import com.selralix.abp.message.others.model.FriendInfos;
import com.selralix.abp.message.others.model.NoticeInfo;
import com.selralix.abp.message.others.model.OfflineMsg;
import com.selralix.abp.message.others.model.TransferNewCs;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.ChatMsgStore.Event;
import com.selralix.db.imDB.helper.DBApplyJoinGroupInfo;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.helper.DBInviteJoinGroupHelper;
import com.selralix.db.imDB.helper.DBOfflineModHelper;
import com.selralix.db.imDB.model.ChatGroupInfo;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.db.imDB.model.InviteJoinGroup;
import com.selralix.db.imDB.model.OfflineMod;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.push.BindPushUtil;
import com.selralix.util.ChatTipsUtils;
import com.selralix.util.FileUtils;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no constructor of its own. Callers go through getInstance so that context, actionsCreator,
 * messageSend and mNotificationManager are all set before any registered handler fires.
 */
public class MessageFragmentUtil {

    /**
     * Lazily created shared instance. getInstance is the only place in this class that assigns it.
     */
    static MessageFragmentUtil instance;
    String tag = MessageFragmentUtil.class.getSimpleName();

    /**
     * The first call builds the instance and wires it to the application context in Global.CONTEXT
     * and to a new PublicActionsCreator on the shared Dispatcher. Later calls return the same
     * object without rewiring it. A different context or creator has to be applied through
     * setMessageFragmentUtil or setActionsCreator.
     */
    public static MessageFragmentUtil getInstance() {
        if (instance == null) {
            instance = new MessageFragmentUtil();
            instance.setMessageFragmentUtil(Global.CONTEXT, new PublicActionsCreator(Dispatcher.get()));
        }
        return instance;
    }

    /**
     * Used for local broadcasts, system services and notifications. It is set only through
     * setMessageFragmentUtil.
     */
    Context context;
    /**
     * Receives every Dispatcher event that the protocol handlers post. It must be non-null before
     * any handler registered in monitorServer runs.
     */
    PublicActionsCreator actionsCreator;

    /**
     * Replaces four collaborators at once: the context, the action creator, a new MessageSend
     * built from both, and the NotificationManager taken from that context. Calling it again drops
     * the previous MessageSend.
     */
    public void setMessageFragmentUtil(Context context, PublicActionsCreator actionsCreator) {
        this.context = context;
        this.actionsCreator = actionsCreator;
        this.messageSend = new MessageSend(context, actionsCreator);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * Swaps only the creator used for events posted from this class. The MessageSend built earlier
     * keeps the creator it was given.
     */
    public void setActionsCreator(PublicActionsCreator actionsCreator) {
        this.actionsCreator = actionsCreator;
    }

    /**
     * Used by the handlers to create a chat session for each received record. The handlers read
     * this field directly with a null check instead of calling getMessageSend, so they never
     * trigger the lazy creation below.
     */
    private MessageSend messageSend;

    /**
     * Returns the current MessageSend. If none exists yet, it builds one on Global.CONTEXT with a
     * fresh action creator; that happens only when setMessageFragmentUtil has not run on this
     * instance.
     */
    public MessageSend getMessageSend() {
        if (messageSend == null) {
            PublicActionsCreator actionsCreator = new PublicActionsCreator(Dispatcher.get());
            messageSend = new MessageSend(Global.CONTEXT, actionsCreator);
        }
        return messageSend;
    }

    /**
     * Starts the sync. client() fires the friend-list request, whose reply leads to the group-list
     * request. Server() registers the push handlers that receive the list payloads and the offline
     * payloads.
     */
    public void init() {
        client();
        Server();
    }

    private void client() {
        //获取好友列表
        responseFriendList();

    }

    private void Server() {
        //监听服务
        monitorServer();

    }

    //请求好友列表
    private void responseFriendList() {
        // Sends the friend-list request with argument 0. The callback only logs and then asks for
        // the group list; the friend rows are written by the responseFriendList case in
        // monitorServer. Both checked exceptions are printed and swallowed, so a send failure here
        // also means the group-list request is never sent.
        try {
            RequestChatService.getInstance().requestFriendList(0, new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message data) {

                    Loger.i(tag, "请求好友列表：" + data.getBodyJson().toString());
                    responseGroupListList();

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PomeloException e) {
            e.printStackTrace();
        }
    }

    //请求群列表
    private void responseGroupListList() {
        try {
            RequestChatService.getInstance().requestGroupList(0, new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message data) {

                    Loger.i(tag, "--请求群组列表：" + data.getBodyJson().toString());
                    // Parses the reply into GroupConfigBean. AppCache gets the config list only
                    // when both the bean and its list are non-null, so a failed parse leaves the
                    // previous cache as it was.
                    GroupConfigBean groupConfigBean = JsonParserHelper.getInstance().gsonObj(data.getBodyJson().toString(), GroupConfigBean.class);
                    if (groupConfigBean != null) {
                        if (groupConfigBean.getGroupConfig() != null)
                            AppCache.setGroupConfigList(groupConfigBean.getGroupConfig());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PomeloException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for pending offline items. The callback only logs, because offline friend
     * events, single chats and group chats come back through the responseOffline protocols handled
     * in monitorServer.
     */
    private void requestOfflineMsg() {
        Loger.i(tag, "获取离线相关消息");
        try {
            RequestChatService.getInstance().requestOfflineMsg(0, new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message data) {

                    Loger.i(tag, "获取离线相关消息：" + data.getBodyJson().toString());

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PomeloException e) {
            e.printStackTrace();
        }


    }

    //监听服务
    private void monitorServer() {

        // Registers one handler for each ChatServiceProtocol constant, under that constant's
        // protocol name. Each anonymous handler captures its own loop value of protocol, and the
        // switch below picks the branch for it. Constants without a case reach default and are
        // only logged.
        for (RequestChatService.ChatServiceProtocol protocol : RequestChatService.ChatServiceProtocol.values()) {
            Loger.i(tag, "--rate:" + protocol.getProtocolName());
            RequestChatService.getInstance().registrationServiceProtocol(protocol.getProtocolName(), new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message data) {
                    // The body is turned into a JSON string once. Most branches then parse that
                    // string again into their own model.
                    String message = data.getBodyJson().toString();
                    Loger.i(tag, "monitorServer:--name:" + protocol.getProtocolName());
                    switch (protocol) {
                        /**服务器消息通知*/

                        //服务器单聊聊天消息通知
                        case onChat:
                            Loger.i(tag, "--//单聊聊天消息--------：" + message);
                            onChat(message);
                            break;
                        //服务器群聊聊天消息通知
                        case onGroupChat:
                            Loger.i(tag, "--//群聊聊天消息--------：" + message);
                            onChatGroup(message);
                            break;
                        //好友下线通知
                        case onInformFriendOffline:
                            Loger.i(tag, "--//好友下线通知--------：" + message);
                            break;
                        //好友上线通知
                        case onInformFriendOnline:
                            Loger.i(tag, "--//好友上线通知--------：" + message);
                            break;

                        //客户发送聊天消息给服务器 单聊
                        case imImHandlerChat:
                            Loger.i(tag, "--//聊天回复--------：" + message);
                            break;
                        //回包-好友列表信息
                        case responseFriendList:
                            // Clears every stored friend before saving the new list, so the table
                            // matches the latest list. An empty or unparsable list leaves the
                            // table empty.
                            DBFriendInfoHelper.getInstance().clearAll();
                            addFriendList(message);
                            Loger.i(tag, "--//好友列表信息-------：" + message);
                            break;

                        //通知-收到好友请求
                        case informApplyFriend:
                            Loger.i(tag, "--//在线通知加好友请求-------：" + message);
                            // The request is stored first. The informApplyFriend event and the
                            // UPDATE_REQUEST_FRIENDS broadcast then let screens reload it, and
                            // ChatTipsUtils gives the alert.
                            informApplyFriend(message);
                            String applyFriends = Event.informApplyFriend.name();
                            actionsCreator.sendMessageMap(applyFriends, null, null);
                            updateRequestFriends();
                            ChatTipsUtils.chatTips(context);
                            break;
                        //通知回应加好友
                        case informReplyApplyFriend:
                            Loger.i(tag, "--// 通知回应加好友--------" + message);
                            break;

                        case informDeleteFriend:
                            Loger.i(tag, "--//通知删除好友,双向删除,静默删除--------：" + message);
                            // The record's from value names the removed friend. Its session, its
                            // single-chat records (remove with 0), its chat files and its friend
                            // row are deleted, and the record goes out with the event. The
                            // friend-list broadcast fires even when parsing yields null.
                            ChatRecord chatRecord = JsonParserHelper.getInstance().gsonObj(message, ChatRecord.class);
                            if (chatRecord != null) {
                                DBChatSessionHelper.getInstance().remove(chatRecord.getFrom());
                                DBChatRecordDaoHelper.getInstance().remove(chatRecord.getFrom(), 0);
                                FileUtils.deleteChatFile("" + chatRecord.getFrom());
                                DBFriendInfoHelper.getInstance().delFriend(chatRecord.getFrom());

                                String delFriends = Event.informDeleteFriend.name();
                                actionsCreator.sendMessageMap(delFriends, null, chatRecord);
                            }
                            updateFriends();
                            break;

                        //响应好友相关的离线消息
                        case responseOfflineFriendEvent:
                            Loger.i(tag, "--//好友相关的离线消息-------：" + message);
                            // offlineFriend stores the events first, so the event and the
                            // home-count broadcast that follow see the saved rows.
                            offlineFriend(message);
                            String offlineFrends = Event.responseOfflineFriendEvent.name();
                            actionsCreator.sendMessageMap(offlineFrends, null, null);
                            updateHomePageNum();
                            break;
                        //响应单聊离线信息
                        case responseOfflineChat:
                            Loger.i(tag, "--//离线聊天消息-------：" + message);
                            try {
                                // JSONObject.get throws JSONException when the offlineChat key is
                                // absent. The catch below then skips the whole batch before any
                                // record is handled.
                                String offlineChat = data.getBodyJson().get("offlineChat").toString();
                                Type type2 = new TypeToken<ArrayList<ChatRecord>>() {
                                }.getType();
                                List<ChatRecord> chatRecords = JsonParserHelper.getInstance().gsonList(offlineChat, type2);
                                for (int i = 0; i < chatRecords.size(); i++) {
                                    ChatRecord chatRecord2 = chatRecords.get(i);
                                    // A record with a csShopNo above zero gets chat type 2. If the
                                    // current user is not a service member of that shop according
                                    // to MyPreferences.isShopCs, every existing session for the
                                    // shop is deleted before the record is saved and
                                    // createSessionOfReceive runs for it.
                                    if (chatRecord2.getCsShopNo() > 0) {
                                        chatRecord2.setChatType(2);
                                        if (!MyPreferences.isShopCs(chatRecord2.getCsShopNo())) {
                                            List<ChatSession> chatSessions = DBChatSessionHelper.getInstance().getCsChatList(chatRecord2.getCsShopNo());
                                            if (chatSessions != null && !chatSessions.isEmpty()) {
                                                for (int j = 0; j < chatSessions.size(); j++) {
                                                    Loger.i(tag, i + "--chatSession:" + chatSessions.get(j));
                                                    DBChatSessionHelper.getInstance().delete(chatSessions.get(j));
                                                }
                                            }
                                        }
                                    }
                                    // Each offline record is assigned to the current user as both
                                    // owner and recipient before it is stored.
                                    long user = MyPreferences.getUserNo();
                                    chatRecord2.setOwner(user);
                                    chatRecord2.setToUser(user);
                                    DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord2);
                                    if (messageSend != null) {
                                        messageSend.createSessionOfReceive(chatRecord2);
                                    }
                                    // Runs once per record: a notification (only while in the
                                    // background), an onChat event and a home-count broadcast. A
                                    // batch of three records produces three of each.
                                    sendNotification(chatRecord2);

                                    String offlineChats = Event.onChat.name();
                                    actionsCreator.sendMessageMap(offlineChats, null, chatRecord2);
                                    updateHomePageNum();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                        //响应群聊离线信息
                        case responseOfflineGroupChat:
                            Loger.i(tag, "--//离线群组聊天消息-------：" + message);
                            // Offline group messages go to their own method because they are
                            // filtered against groupMaps.
                            responseOfflineGroupChat(data);
                            break;

                        //对新好友接受到的好友信息
                        case onFriendInfo:
                            Loger.i(tag, "--//如果双方确认为好友后.此数据包为双方接受到的好友用户信息-------：" + message);
                            // Saves the new friend and opens a local chat with them. The event and
                            // the Update_friends broadcast then refresh the friend screens.
                            onFriendInfo(message);
                            String onFriendInfo = Event.onFriendInfo.name();
                            actionsCreator.sendMessageMap(onFriendInfo, null, null);
                            updateFriends();
                            break;

                        case imImHandlerCreateGroup:
                            Loger.i(tag, "--//回包———创建群组-------：" + message);
                            break;
                        case imImHandlerJoinGroup:
                            Loger.i(tag, "--//回包———加入群组-------：" + message);
                            break;
                        case imImHandlerInviteJoinGroup:
                            Loger.i(tag, "--//回包———邀请加入群组-------：" + message);
                            break;
                        case responseGroupList:
                            Loger.i(tag, "--//初始化返回群组信息及成员列表----informGroupList---："
                                    + message);
                            // The two kick calls on the member and group helpers run before the
                            // new list is inserted. Offline messages are requested only after
                            // infoHandlerGroupList has refilled groupMaps. If the order were
                            // reversed, offline group messages would be checked against an empty
                            // or stale map.
                            DBGroupMemberInfo.getInstance().kickGroupMeberUser();
                            DBGroupInfoHelper.getInstance().kickGroupInfosUser();
                            infoHandlerGroupList(message);
                            requestOfflineMsg();
                            break;
                        case imImHandlerGiveGift:
                            Loger.i(tag, "--//回包———赠送礼物-------：" + message);
                            break;
                        case informGroupAndMembers:
                            Loger.i(tag, "--//通知群及成员信息---informGroupAndMembers----："
                                    + message);
                            // Stores one group and its members. It does not add the group to
                            // groupMaps.
                            infoHandlerOneGroup(message);
                            break;
                        case informJoinGroup:
                            Loger.i(tag, "--//加入群组-------：" + message);
                            ChatNameUtil.joinInGroup(message, context);
                            break;
                        case informKickGroup:
                            Loger.i(tag, "--//退出群组-------：" + message);
                            kickGroup(message);
                            break;
                        case informNewCs:
                            Loger.i(tag, "--//通知新客服-------：" + message);
                            // informNewCs decides whether this user received the transferred
                            // conversation or only sees the service member change.
                            informNewCs(message);
                            ChatTipsUtils.chatTips(context);
                            updateHomePageNum();
                            break;
                        case imImHandlerCsChat: // 客服聊天
                            Loger.i(tag, "--//回复——客服聊天------：" + message);
                            break;
                        case imImHandlerUpgradeNormalGroup: // 升级成群
                            Loger.i(tag, "--//回包—升级成群------：" + message);
                            break;
                        case imImHandlerCreateNormalGroup: // 创建群名片
                            break;
                        case informApplyJoinGroup:
                            Loger.i(tag, "--//通知-入群请求(仅管理员收到此消息)------：" + message);
                            break;
                        case informInviteJoinGroup:
                            Loger.i(tag, "// 通知-被邀请入群(被邀请人收到此消息)：" + message);
                            InviteJoinGroup inviteJoinGroup = JsonParserHelper.getInstance().gsonObj(message, InviteJoinGroup.class);
                            DBInviteJoinGroupHelper.getInstance().insertOrReplace(inviteJoinGroup);
                            // The invitation reuses the informApplyFriend event name, so the
                            // listeners that refresh on friend requests also refresh on group
                            // invitations.
                            String jsonString = Event.informApplyFriend.name();
                            actionsCreator.sendMessageMap(jsonString, null, null);
                            ChatTipsUtils.chatTips(context);
                            updateHomePageNum();
                            break;
                        case informBecomeCs: // 通知成为客服
                            Loger.i(tag, "--//通知成为客服------：" + message);
                            // Both the become and the cancel notices refresh AppCache through
                            // updata before doing anything else.
                            AppCache.getInstance().updata();
                            break;
                        case informCancelCs: // 通知取消客服
                            Loger.i(tag, "--//通知取消客服------：" + message);
                            AppCache.getInstance().updata();
                            IMAddCsModel account = JsonParserHelper.getInstance().gsonObj(message, IMAddCsModel.class);
                            // The selection is reset to -1 only when the parsed notice names the
                            // currently selected shop and its getModal() is 1. A CHANGE_ACCOUNT
                            // broadcast with SHOP_NO -1 then tells screens to switch away from
                            // that shop.
                            if (account != null && MyPreferences.getSelectedShopNo() == account.getCsShopNo() && account.getModal() == 1) {
                                MyPreferences.setSelectedShopNo(-1);
                                Intent intent = new Intent("CHANGE_ACCOUNT");
                                intent.putExtra("SHOP_NO", -1);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                            if (account != null) {//处理客服关闭时，数据库删除数据
                                // For any parsed notice, the shop's records and its sessions of
                                // chat type 2 are deleted, whether or not the shop was selected.
                                DBChatRecordDaoHelper.getInstance().removeCsAll(account.getCsShopNo());
                                DBChatSessionHelper.getInstance().deleteCs(2, account.getCsShopNo());
                            }
                            break;

                        default:
                            Loger.i(tag, "---monitorServer:--name:"
                                    + protocol.getProtocolName()
                                    + "\n message:" + message);
                            break;
                    }
                }
            });
        }
    }


    /**
     * This and the next two methods each send a local broadcast with no extras and a fixed action
     * string. Receivers must register for exactly Update_friends, UPDATE_REQUEST_FRIENDS or
     * updata_chat_num_home.
     */
    public void updateFriends() {
        Intent intentFriends = new Intent("Update_friends");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentFriends);
    }

    public void updateRequestFriends() {
        Intent intentFriends = new Intent("UPDATE_REQUEST_FRIENDS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentFriends);
    }

    public void updateHomePageNum() {
        Intent intentChatNum = new Intent("updata_chat_num_home");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentChatNum);
    }

    /**
     * Handles the handover of one conversation to a new service member of a shop. The first branch
     * runs on the receiving member's device; every other recipient takes the session-rewrite
     * branch.
     */
    private void informNewCs(String message) {
        TransferNewCs transferNewCs = JsonParserHelper.getInstance().gsonObj(message, TransferNewCs.class);
        long use = MyPreferences.getUserNo();
        // Taken when getNewCs equals the current user number and the current user serves the
        // notice's shop. The transferred party, getTarget, then appears as a new incoming
        // conversation.
        if (transferNewCs.getNewCs() == use && MyPreferences.isShopCs(transferNewCs.getCsShopNo())) { // 我是客服，转移给我一个新客户
            Loger.i(tag, "------ //我是门店客服，转移给我一个新客户---");
            // The record is built locally, not received. Its sender is the target, its text is the
            // reception string resource, its chat type is 2, it is owned by and addressed to the
            // current user, and it is stamped with the current time.
            ChatRecord chatRecord = new ChatRecord();
            chatRecord.setFrom(transferNewCs.getTarget());
            chatRecord.setFromNickname(transferNewCs.getTargetNickname());
            chatRecord.setFromPhoto(transferNewCs.getTargetPhoto());
            chatRecord.setiSCs(1);
            chatRecord.setMessage(StringUtils.getString(R.string.MessagesHome_CSChat_Reception));
            chatRecord.setCsShopPhoto(transferNewCs.getCsShopPhoto());
            chatRecord.setCsShopName(transferNewCs.getCsShopName());
            chatRecord.setCsShopNo(transferNewCs.getCsShopNo());
            chatRecord.setChatType(2);
            chatRecord.setOwner(use);
            chatRecord.setToUser(use);
            chatRecord.setChatTime(System.currentTimeMillis());

            Loger.i(tag, "----我是门店客服--chatRecord:" + chatRecord.toString());
            DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord);
            if (messageSend != null) {
                ChatSession chatSession = messageSend.createSessionOfReceive(chatRecord);
                Loger.i(tag, "----我是门店客服--chatSession:" + chatSession.toString());
            }
            sendNotification(chatRecord);

            String onChat = Event.onChat.name();
            actionsCreator.sendMessageMap(onChat, null, chatRecord);

        } else {
            Loger.i(tag, "------转移客服---");
            // Looks up the session for this shop and the old service member. The new session below
            // replaces it and points at the new member.
            ChatSession chatSession = DBChatSessionHelper.getInstance().getCsChat(transferNewCs.getCsShopNo(), transferNewCs.getOldCs());
            //update chatSession--
            ChatSession newChatSession = new ChatSession();
            if (chatSession != null) {
                Loger.i(tag, "------删除老的客服会话---");
                DBChatSessionHelper.getInstance().delete(chatSession);
                // The replacement keeps the old session's creation time. Without an old session it
                // starts at the current time.
                newChatSession.setCreateTime(chatSession.getCreateTime());
            } else {
                newChatSession.setCreateTime(System.currentTimeMillis());
            }
            newChatSession.setFromNumber(transferNewCs.getNewCs());
            newChatSession.setFromName(transferNewCs.getNewCsNickname());
            newChatSession.setFromPhoto(transferNewCs.getNewCsPhoto());
            newChatSession.setOwner(use);
            newChatSession.setChatType(2);
            newChatSession.setCsShopNo(transferNewCs.getCsShopNo());
            newChatSession.setCsShopName(transferNewCs.getCsShopName());
            newChatSession.setCsShopPhoto(transferNewCs.getCsShopPhoto());
            DBChatSessionHelper.getInstance().insertOrReplace(newChatSession);
            Loger.i(tag, "------更新会话---newChatSession：" + newChatSession.toString());
            String csChangeEvent = Event.UPDATA_CHAT_CS_CHANGE.name();
            // Posted through sendMessage, not sendMessageMap, with the new session itself as the
            // payload.
            actionsCreator.sendMessage(csChangeEvent, newChatSession);
            Loger.i(tag, "------更新会话---UPDATA_CHAT_CS_CHANGE");

            updateHomePageNum();
        }


    }

    /**
     * Stores offline group messages. Only groups known from the last full group list get a session
     * and an onChat event. A missing offlineGroupChat key throws JSONException, which skips the
     * batch.
     */
    private void responseOfflineGroupChat(PomeloMessage.Message data) {
        try {
            String offlineGroupChat = data.getBodyJson().get("offlineGroupChat").toString();
            Type type2 = new TypeToken<ArrayList<ChatRecord>>() {
            }.getType();
            List<ChatRecord> chatRecords = JsonParserHelper.getInstance().gsonList(offlineGroupChat, type2);
            for (int i = 0; i < chatRecords.size(); i++) {
                Loger.i(tag, "-离线群组消息--chatRecords.size():" + chatRecords.size());
                Loger.i(tag, groupMaps.size() + "-groupMaps-离线群组消息--chatRecords.get(i).getGroupNo():" + chatRecords.get(i).getGroupNo());
                // Records without a positive group number are skipped entirely.
                if (chatRecords.get(i).getGroupNo() > 0) {
                    ChatRecord chatRecord = chatRecords.get(i);
                    long user = MyPreferences.getUserNo();
                    chatRecord.setOwner(user);
                    chatRecord.setToUser(user);
                    chatRecord.setChatType(1);
                    // updataGroupInfo applies any group change the message carries before the
                    // record is stored, and every record reaching this point is stored. A session
                    // and an event follow only if the group number is a key in groupMaps. Example:
                    // with groupMaps holding groups 10 and 20, a record for group 30 is saved but
                    // gets no session and no event.
                    updataGroupInfo(chatRecord);
                    DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord);
                    Loger.i(tag, i + "-离线群组消息--chatRecord:" + chatRecord.toString());
                    if (groupMaps.containsKey(chatRecords.get(i).getGroupNo())) {
                        if (messageSend != null) {
                            messageSend.createSessionOfReceive(chatRecord);
                        }
                        String groupChat = Event.onChat.name();
                        actionsCreator.sendMessageMap(groupChat, null, chatRecord);

                    }
                }
            }
            // The tips and the home-count broadcast run once per batch, even when the batch is
            // empty.
            ChatTipsUtils.chatTips(context);
            updateHomePageNum();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes each listed user from the group's member rows. If the current user is among them,
     * the group is also removed locally.
     */
    private void kickGroup(String message) {
        kickGroup kickGroup = JsonParserHelper.getInstance().gsonObj(message, kickGroup.class);
        if (kickGroup.getKickArray() != null && kickGroup.getKickArray().length > 0) {
            String names = "";
            //remove DBGroupMemberInfo
            for (int i = 0; i < kickGroup.getKickArray().length; i++) {
                GroupMemberInfo groupMemberInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(kickGroup.getGroupNo(), kickGroup.getKickArray()[i]);
                if (i > 0) {
                    names += ",";
                    if (groupMemberInfo != null) {
                        names += ChatNameUtil.getGroupMerberName(groupMemberInfo);
                    } else {
                        names += kickGroup.getKickArray()[i];
                    }
                } else {
                    if (groupMemberInfo != null) {
                        names = ChatNameUtil.getGroupMerberName(groupMemberInfo);
                    } else {
                        names = kickGroup.getKickArray()[i] + "";
                    }
                }
                // Each member row is deleted before the check below, so the current user's own row
                // is removed too.
                DBGroupMemberInfo.getInstance().kickGroupMeber(kickGroup.getGroupNo(), kickGroup.getKickArray()[i]);

                //判断是否式删除用户
                if (kickGroup.getKickArray()[i] == MyPreferences.getUserNo()) {//如果被踢的是自己
                    // The current user's session, the group records (remove with 1), the chat
                    // files, every member row and the group row are removed, and del_chat is
                    // broadcast with the group number as id. The break then ends the loop, so
                    // users listed after the current user keep their member rows.
                    Loger.i(tag, "删除成功-----:" + kickGroup.getGroupNo());
                    DBChatSessionHelper.getInstance().remove(kickGroup.getGroupNo());
                    DBChatRecordDaoHelper.getInstance().remove(kickGroup.getGroupNo(), 1);
                    FileUtils.deleteChatFile("" + kickGroup.getGroupNo());
                    DBGroupMemberInfo.getInstance().kickGroupAllMeber(kickGroup.getGroupNo());
                    DBGroupInfoHelper.getInstance().kickGroup(kickGroup.getGroupNo());
                    String safd = "del_chat";
                    Intent intent = new Intent(safd);
                    intent.putExtra("id", kickGroup.getGroupNo());
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                    break;
                }

            }

        }


    }

    private void ChangeGroupOwner(String message) {
        PublicRetCode publicRetCode = JsonParserHelper.getInstance().gsonObj(message, PublicRetCode.class);
        DBGroupInfoHelper.getInstance().setOwnerUserNo(publicRetCode.getGroupNo(), publicRetCode.getUserno());
    }

    /**
     * Group number to GroupInfo for the groups in the last full group list. infoHandlerGroupList
     * fills it and responseOfflineGroupChat reads it; it starts empty until that list arrives.
     */
    Map<Long, GroupInfo> groupMaps = new ArrayMap<>();

    /**
     * Rebuilds groupMaps from scratch. The map is cleared before parsing, so a failed parse leaves
     * it empty.
     */
    private void infoHandlerGroupList(String message) {
        groupMaps.clear();
        GroupAllInfo groupAllInfo = JsonParserHelper.getInstance().gsonObj(message, GroupAllInfo.class);
        if (groupAllInfo != null && groupAllInfo.getGam() != null) {
            List<GroupInfoAndMembers> groupInfoAndMembers = groupAllInfo.getGam();
            Loger.i(tag, "-群组总数 size:--" + groupInfoAndMembers.size());
            for (int i = 0; i < groupInfoAndMembers.size(); i++) {
                GroupInfoAndMembers group = groupInfoAndMembers.get(i);
                if (group.getGroupMemberInfo() != null && group.getGroupInfo() != null) {
                    Loger.i(tag, i + "！！！！！插入群组成员:" + group.getGroupMemberInfo().size());
                    // The int returned by insertList is stored on the group as saveAddressBook
                    // before the group row is written, so the stored row carries it. A group whose
                    // member list is missing keeps whatever value came in the payload.
                    int address = DBGroupMemberInfo.getInstance().insertList(group.getGroupMemberInfo(), group.getGroupInfo().getGroupNo());
                    group.getGroupInfo().setSaveAddressBook(address);
                } else {
                    Loger.i(tag, i + "！！！插入群组成员=null");
                }

                // A group with info but no members is still stored and added to groupMaps. An
                // entry without info is skipped.
                if (group.getGroupInfo() != null) {
                    Loger.i(tag, i + "插入群组:" + group.getGroupInfo().toString());
                    DBGroupInfoHelper.getInstance().insertOrReplace(group.getGroupInfo());
                    groupMaps.put(group.getGroupInfo().getGroupNo(), group.getGroupInfo());
                }

            }
        } else {
            Loger.i(tag, "------解析失败--------");
        }
    }

    /**
     * Stores the members and the group like one entry of infoHandlerGroupList. Because it does not
     * touch groupMaps, offline messages for a group added this way get no session until a full
     * list includes that group.
     */
    private void infoHandlerOneGroup(String message) {
        GroupOneInfo groupOneInfo = JsonParserHelper.getInstance().gsonObj(message, GroupOneInfo.class);
        if (groupOneInfo != null && groupOneInfo.getGam() != null) {
            GroupInfoAndMembers group = groupOneInfo.getGam();
            if (group.getGroupMemberInfo() != null && group.getGroupInfo() != null) {
                Loger.i(tag, "插入群组成员:" + group.getGroupMemberInfo().size());
                int saveAddressBook;
                saveAddressBook = DBGroupMemberInfo.getInstance().insertList(group.getGroupMemberInfo(), group.getGroupInfo().getGroupNo());
                group.getGroupInfo().setSaveAddressBook(saveAddressBook);
            } else {
                Loger.i(tag, "插入群组成员=null");
            }

            if (group.getGroupInfo() != null) {
                DBGroupInfoHelper.getInstance().insertOrReplace(group.getGroupInfo());
            }
        }
    }

    //处理单聊消息
    private void onChat(String message) {
        long user = MyPreferences.getUserNo();
        // Assigns the incoming record to the current user as both owner and recipient before any
        // other step.
        ChatRecord chatRecord = JsonParserHelper.getInstance().gsonObj(message, ChatRecord.class);
        chatRecord.setOwner(user);
        chatRecord.setToUser(user);
        // Same shop-session rule as the offline path: chat type 2, and the shop's existing
        // sessions are deleted when the current user does not serve that shop.
        if (chatRecord.getCsShopNo() > 0) {
            chatRecord.setChatType(2);
            if (!MyPreferences.isShopCs(chatRecord.getCsShopNo())) {
                List<ChatSession> chatSessions = DBChatSessionHelper.getInstance().getCsChatList(chatRecord.getCsShopNo());
                if (chatSessions != null && chatSessions.size() > 0) {
                    for (int i = 0; i < chatSessions.size(); i++) {
                        Loger.i(tag, i + "--chatSession:" + chatSessions.get(i));
                        DBChatSessionHelper.getInstance().delete(chatSessions.get(i));
                    }
                }
            }
        }
        Loger.i(tag, "-单聊聊天消息-" + chatRecord.toString());
        DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord);
        if (messageSend != null) {
            messageSend.createSessionOfReceive(chatRecord);
        }
        // sendNotification returns at once unless the app is in the background, so this call only
        // raises a system notification in that state.
        sendNotification(chatRecord);

        String chats = Event.onChat.name();
        actionsCreator.sendMessageMap(chats, null, chatRecord);
        ChatTipsUtils.chatTips(context, chatRecord);
        BindPushUtil.showNotificationChat(chatRecord);
        updateHomePageNum();
    }

    //处理群聊消息
    private void onChatGroup(String message) {
        long user = MyPreferences.getUserNo();
        ChatGroupInfo chatGInfo = JsonParserHelper.getInstance().gsonObj(message, ChatGroupInfo.class);
        // Group messages arrive as ChatGroupInfo and are converted to a ChatRecord. Unlike single
        // chats, toUser keeps the converted value and sendNotification is not called.
        ChatRecord chatRecord = chatGInfo.gInfoToChatRecord();
        chatRecord.setOwner(user);
        chatRecord.setChatType(1);
        // Runs before the record is saved. A GROUP_EXIT that names the current user therefore
        // removes the group's session and records first, and the exit record itself is stored
        // afterwards.
        updataGroupInfo(chatRecord);
        Loger.i(tag, "-聊天消息-" + chatRecord.toString());
        // For message type 124, the message is dropped without being stored when the group row no
        // longer exists.
        if (chatRecord.getMsgType() == 124) {
            GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(chatRecord.getGroupNo());
            if (groupInfo == null) {
                Loger.i(tag, "-------群组已删除-------");
                return;
            }
        }
        DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord);

        if (messageSend != null) {
            messageSend.createSessionOfReceive(chatRecord);
        }
        String chats = Event.onChat.name();
        actionsCreator.sendMessageMap(chats, null, chatRecord);
        ChatTipsUtils.chatTips(context, chatRecord);
        BindPushUtil.showNotificationChat(chatRecord);
        updateHomePageNum();
    }

    /**
     * Applies the group change encoded in a group message's body, then refreshes the sender's
     * member profile from fields on the record. groupInfo is read once at the start and reused by
     * every case.
     */
    private void updataGroupInfo(ChatRecord chatRecord) {
        GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(chatRecord.getGroupNo());
        try {
            String message = chatRecord.getMessage();
            // If getValue yields null, switching on it throws NullPointerException. The empty
            // catch below absorbs that, and the same catch covers a null groupInfo or an unfound
            // member, so ordinary messages still reach the sender update.
            switch (EMMessageEnum.Type.getValue(chatRecord.getMsgType())) {
                // The name, notice and transfer cases return and skip the sender refresh at the
                // end. All other cases break and fall through to it.
                case GROUP_MODIFY_NAME:
                    Loger.i(tag, "修改群名字" );
                    GroupModifyName groupModifyName = JsonParserHelper.getInstance().gsonObj(message, GroupModifyName.class);
                    groupInfo.setGroupName(groupModifyName.getGn());
                    DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
                    updataNewGroup(groupInfo.getGroupNo());
                    return;
                case GROUP_NOTICE:
                    Loger.i(tag, "发布公告");
                    GroupNotice groupNotice = JsonParserHelper.getInstance().gsonObj(message, GroupNotice.class);
                    groupInfo.setGroupNoticeUserNo(groupNotice.getU());
                    groupInfo.setGroupNotice(groupNotice.getN());
                    groupInfo.setGroupNoticeTime(groupNotice.getT());
                    DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
                    updataNewGroup(groupInfo.getGroupNo());
                    return;
                case GROUP_EXIT:
                    NoticeInfo noticeInfo = JsonParserHelper.getInstance().gsonObj(chatRecord.getMessage(), NoticeInfo.class);
                    // The session and the group records are removed only when containsMy finds the
                    // current user in the notice's member list; otherwise the exit is just stored
                    // by the caller.
                    if (containsMy(noticeInfo.getM())) {
                        DBChatSessionHelper.getInstance().remove(chatRecord.getGroupNo());
                        DBChatRecordDaoHelper.getInstance().remove(chatRecord.getGroupNo(), 1);
                        String chats = Event.onChat.name();
                        actionsCreator.sendMessageMap(chats, null, chatRecord);
                    }
                    break;
                case GROUP_TRANSFER:
                    Loger.i(tag, "群主转让");
                    GroupNotice groupNotice2 = JsonParserHelper.getInstance().gsonObj(message, GroupNotice.class);
                    // The owner number comes from the notice's getN() parsed with
                    // StringUtils.toLong. The member matching getO() gets role 1 and the member
                    // matching the new number gets role 10.
                    groupInfo.setOwnerUserNo(StringUtils.toLong(groupNotice2.getN()));
                    DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
                    GroupMemberInfo oldOwner = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), groupNotice2.getO());
                    oldOwner.setRole(1);
                    DBGroupMemberInfo.getInstance().insertOrReplace(oldOwner, groupInfo.getGroupNo());
                    GroupMemberInfo newOwner = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), StringUtils.toLong(groupNotice2.getN()));
                    newOwner.setRole(10);
                    DBGroupMemberInfo.getInstance().insertOrReplace(newOwner, groupInfo.getGroupNo());
                    updataNewGroup(groupInfo.getGroupNo());
                    return;
                case GROUP_MODIFY_PHOTO:
                    GroupModifyPhoto groupModifyPhoto = JsonParserHelper.getInstance().gsonObj(message, GroupModifyPhoto.class);
                    groupInfo.setGroupPhoto(groupModifyPhoto.getGp());
                    DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
                    updataNewGroup(groupInfo.getGroupNo());
                    break;
                case GROUP_MODIFY_DESCRIPTION:
                    GroupModifyDescription groupModifyDescription = JsonParserHelper.getInstance().gsonObj(message, GroupModifyDescription.class);
                    groupInfo.setGroupDescription(groupModifyDescription.getGd());
                    DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
                    updataNewGroup(groupInfo.getGroupNo());
                    break;
                case GROUP_MODIFY_ADMIN:
                    GroupModifyAdmin groupModifyAdmin = JsonParserHelper.getInstance().gsonObj(message, GroupModifyAdmin.class);
                    if (groupModifyAdmin.getUa() != null && groupModifyAdmin.getUa().size() > 0) {
                        boolean isAdmin = false;
                        // A non-empty getNa() list decides the role for every member in getUa().
                        // Example: getUa() holds members 5 and 7 and getNa() is non-empty, so both
                        // are saved with role 9; with an empty getNa() both get role 1.
                        if (groupModifyAdmin.getNa() != null && groupModifyAdmin.getNa().size() > 0) {
                            isAdmin = true;
                        }
                        for (int i = 0; i < groupModifyAdmin.getUa().size(); i++) {
                            GroupMemberInfo groupMemberInfo = DBGroupMemberInfo.getInstance().
                                    getGroupMemberInfo(groupInfo.getGroupNo(), groupModifyAdmin.getUa().get(i).getU());
                            groupMemberInfo.setRole(isAdmin ? 9 : 1);
                            DBGroupMemberInfo.getInstance().insertOrReplace(groupMemberInfo, groupInfo.getGroupNo());

                        }
                    }
                    updataNewGroup(groupInfo.getGroupNo());
                    break;
                case GROUP_MODIFY_VALIDATION:
                    GroupModifyValidation groupModifyValidation = JsonParserHelper.getInstance().gsonObj(message, GroupModifyValidation.class);
                    groupInfo.setJoinType(groupModifyValidation.getJt());
                    groupInfo.setAuditType(groupModifyValidation.getAt());
                    DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
                    updataNewGroup(groupInfo.getGroupNo());
                    break;
                case DISC_UPDATA_GROUP:
                    DiscUpdataGroup discUpdataGroup = JsonParserHelper.getInstance().gsonObj(message, DiscUpdataGroup.class);
                    // The group row's type is set to 2 and saved. No field of the parsed body is
                    // used.
                    groupInfo.setType(2);
                    DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
                    updataNewGroup(groupInfo.getGroupNo());
                    break;
                case APPLY_JOIN_GROUP:
                    Loger.i(tag, "--------某申请加入群-----");
                    ApplyJoinGroup applyJoinGroup = JsonParserHelper.getInstance().gsonObj(message, ApplyJoinGroup.class);
                    // Join requests and approvals are only stored through DBApplyJoinGroupInfo. No
                    // broadcast is sent for them here.
                    DBApplyJoinGroupInfo.getInstance().insertOrReplace(applyJoinGroup);
                    break;
                case APPROVE_JOIN_GROUP:
                    Loger.i(tag, "--------某批准某加入群-----");
                    ApproveJoinGroup approveJoinGroup = JsonParserHelper.getInstance().gsonObj(message, ApproveJoinGroup.class);
                    DBApplyJoinGroupInfo.getInstance().insertOrReplace(approveJoinGroup);
                    break;
            }
        } catch (Exception e) {

        }

        // Runs only for a positive sender and a known group with a positive number.
        if (chatRecord != null && chatRecord.getFrom() > 0 && groupInfo != null && groupInfo.getGroupNo() > 0) {
            Loger.i(tag, "---更新群成员发言者信息------chatRecord:" + chatRecord.toString());
            Loger.i(tag, "---更新群成员发言者信息------groupInfo:" + groupInfo.getGroupNo());
            GroupMemberInfo groupMemberInfo = DBGroupMemberInfo.getInstance().
                    getGroupMemberInfo(groupInfo.getGroupNo(),chatRecord.getFrom());
            if (groupMemberInfo != null) {
                // The member row is saved only if at least one of the three fields is non-empty,
                // and only the non-empty fields overwrite stored values. Example: a record with a
                // nickname but no photo updates the nickname and keeps the stored photo.
                if (!StringUtils.isStringNull(chatRecord.getGroupFromNickname())
                        || !StringUtils.isStringNull(chatRecord.getGroupFromPhoto())
                        || !StringUtils.isStringNull(chatRecord.getFromGroupUseNickname())
                        ) {
                    if(!StringUtils.isStringNull(chatRecord.getGroupFromNickname()))
                        groupMemberInfo.setNickname(chatRecord.getGroupFromNickname());
                    if(!StringUtils.isStringNull(chatRecord.getGroupFromPhoto()))
                        groupMemberInfo.setPhoto(chatRecord.getGroupFromPhoto());
                    if(!StringUtils.isStringNull(chatRecord.getFromGroupUseNickname()))
                        groupMemberInfo.setGroupUseNickname(chatRecord.getFromGroupUseNickname());
                    Loger.i(tag,"更新群成员发言者的信息");
                    DBGroupMemberInfo.getInstance().insertOrReplace(groupMemberInfo, groupInfo.getGroupNo());
                }
            }
        }

    }

    /**
     * Sends the updata_new_group broadcast with the group number as the long extra GroupId. It
     * uses Global.CONTEXT instead of the context field.
     */
    private void updataNewGroup(long group) {
        String offlineFrends = "updata_new_group";
        Intent intent = new Intent(offlineFrends);
        Bundle bundle = new Bundle();
        bundle.putLong("GroupId", group);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
    }

    /**
     * Saves the list only when it has at least one friend. The caller has already cleared the
     * table, so an empty list leaves no friends.
     */
    private void addFriendList(String message) {
        FriendInfos friendInfos = JsonParserHelper.getInstance().gsonObj(message, FriendInfos.class);

        if (friendInfos != null && friendInfos.getFriendInfo() != null && friendInfos.getFriendInfo().size() > 0) {
            List<FriendInfo> friends = friendInfos.getFriendInfo();
            Loger.i(tag, "friendInfos:" + friendInfos.getFriendInfo().size());
            DBFriendInfoHelper.getInstance().saveFriendInfos(friends);

        }
    }

    /**
     * Saves the friend, then writes a local opening message from the current user to that friend
     * and creates the session from it through the static createSessionOfSend.
     */
    private void onFriendInfo(String message) {
        FriendInfo friendInfos = JsonParserHelper.getInstance().gsonObj(message, FriendInfo.class);
        DBFriendInfoHelper.getInstance().saveFriendInfos(friendInfos);
        ChatRecord chatRecord = getLocChatRecord(friendInfos.getUserno());
        MessageSend.createSessionOfSend(chatRecord, friendInfos);
        sendNotification(chatRecord);
        String onFriends = Event.onChat.name();
        actionsCreator.sendMessageMap(onFriends, null, chatRecord);
        ChatTipsUtils.chatTips(context, chatRecord);
        BindPushUtil.showNotificationChat(chatRecord);
        updateHomePageNum();
    }

    /**
     * Builds and stores a local chat record from the current user to friendNO. It is marked read,
     * has send state 0 and chat type 0, and its text is the start-chat string resource. The msgId
     * is the current millisecond time written as a decimal string, so two records built in the
     * same millisecond share a msgId.
     */
    private ChatRecord getLocChatRecord(long friendNO) {
        long user = MyPreferences.getUserNo();
        long time = System.currentTimeMillis();
        ChatRecord chatRecord2 = new ChatRecord();
        chatRecord2.setIsRead(1);//已读
        chatRecord2.setOwner(user);
        chatRecord2.setToUser(friendNO);
        chatRecord2.setSendState(0);//发送成功
        chatRecord2.setFrom(user);
        chatRecord2.setChatTime(time);
        chatRecord2.setMsgId(time + "");
        chatRecord2.setChatType(0);//单聊
        chatRecord2.setMsgType(0);
        chatRecord2.setMessage(StringUtils.getString(R.string.NewCamera_Photo_StartChat));
        DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord2);
        return chatRecord2;
    }

    /**
     * Saves every offline friend event, then opens a chat for each event of type 2 whose reason
     * says agree 1. informApplyFriend saves events of type 1 through the same helper.
     */
    private void offlineFriend(String message) {

        OfflineMsg offlineMsg = JsonParserHelper.getInstance().gsonObj(message, OfflineMsg.class);
        if (offlineMsg == null) {
            Loger.i(tag, "offlineMsg==null");
        }
        if (offlineMsg != null && offlineMsg.getOfflineMod() != null) {
            Loger.i(tag, "offlineMsg:" + offlineMsg.getOfflineMod().size());
            DBOfflineModHelper.getInstance().saveOfflineMod(offlineMsg.getOfflineMod());
            for (int i = 0; i < offlineMsg.getOfflineMod().size(); i++) {
                OfflineMod offlineMod = offlineMsg.getOfflineMod().get(i);
                if (offlineMod.getType() == 2) {
                    String reason = offlineMod.getReason();
                    try {
                        // reason must be a JSON object with an integer agree field. Example: a
                        // reason of {"agree":1} creates a friend from the event's sender fields
                        // plus a session, {"agree":0} does nothing, and a missing field or invalid
                        // JSON throws JSONException, which is printed and skips only that event.
                        JSONObject jsonObject = new JSONObject(reason);
                        int agree = jsonObject.getInt("agree");
                        if (agree == 1) {

                            FriendInfo friendInfo = new FriendInfo();
                            friendInfo.setAvatar(offlineMod.getFromPhoto());
                            friendInfo.setUserno(offlineMod.getFrom());
                            friendInfo.setNickname(offlineMod.getFromNickname());
                            MessageSend.createSessionOfSend(getLocChatRecord(offlineMod.getFrom()), friendInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        }

    }

    /**
     * A live friend request is stored as a one-item list through the same saveOfflineMod used for
     * offline events. It gets type 1 and the current time as its time.
     */
    private void informApplyFriend(String message) {
        OfflineMod offlineMod = JsonParserHelper.getInstance().gsonObj(message, OfflineMod.class);
        offlineMod.setType(1);
        offlineMod.setTime(System.currentTimeMillis());
        List<OfflineMod> list = new ArrayList<>();
        list.add(offlineMod);
        DBOfflineModHelper.getInstance().saveOfflineMod(list);
    }

    /**
     * Looks for a running process whose name equals the app's package name. Importance 400 on that
     * process gives true, any other importance gives false, and false is also returned when no
     * process matches.
     */
    public boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                // 400: background importance
                if (appProcess.importance == 400) {
                    Log.i(tag, "软件在后台运行---------:"
                            + String.format("Background App:", appProcess.processName));
                    return true;
                } else {
                    Log.i(tag, "软件在前台运行---------:"
                            + String.format("Foreground App:", appProcess.processName));
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 消息提醒
     */
    NotificationManager mNotificationManager;// 消息提醒管理器

    /**
     * Shows a message notification only while isBackground is true; in the foreground it returns
     * without doing anything.
     */
    public void sendNotification(ChatRecord chatRecord) {
        if (!isBackground()) {
            return;
        }
        // First posts the short ticker notification, then builds the full one below.
        sendNotification(chatRecord.getFromNickname() + ":" + ChatUtil.getMessage(chatRecord));

        PendingIntent pendingIntent = updateNotificationContent(context, chatRecord);
        String id1 = "NotificationCompat1";
        Log.i(tag, "----------- 发送广播1------------");
        // Uses channel NotificationCompat1 with the sender's nickname as title and the text from
        // ChatUtil.getMessage as both the expanded text and the content. Auto-cancel removes it
        // when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id1)
                .setSmallIcon(R.drawable.push_logo)
                .setContentTitle(chatRecord.getFromNickname()) // 设置下拉列表里的标题
                .setAutoCancel(true) // 设置为true，点击再会自动消除
                .setStyle(new NotificationCompat.BigTextStyle().bigText(ChatUtil.getMessage(chatRecord)))
                .setContentText(ChatUtil.getMessage(chatRecord)); // 设置上下文内容

        builder.setContentIntent(pendingIntent);
        Log.i(tag, "----------- 发送广播2------------");
        // The fixed id 1002 makes each new message replace the previous notification instead of
        // adding another.
        Notification notify2 = builder.setChannelId(id1).build();
        mNotificationManager.notify(1002, notify2); // 发起通知
        Log.i(tag, "----------- 发送广播3------------");

    }

    /**
     * Posts a notification with only an icon and the ticker text under id 11 and cancels it at
     * once, so no entry stays in the list. Its intent is empty.
     */
    private void sendNotification(String message) {
        String id1 = "NotificationCompat1";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id1)
                .setSmallIcon(R.drawable.push_logo)
                .setTicker(message);

        Intent mIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notify2 = builder.setChannelId(id1).build();
        mNotificationManager.notify(11, notify2); // 发起通知
        mNotificationManager.cancel(11);
    }

    /**
     * Builds the intent that opens ChatAct for the record's sender. It passes the stored
     * FriendInfo, which may be null for a non-friend, together with chatType 0 and the sender
     * number as userno.
     */
    public PendingIntent updateNotificationContent(Context context, ChatRecord chatMessage) {

        FriendInfo friendInfo = DBFriendInfoHelper.getInstance().getFriendInfo(chatMessage.getFrom());
        Intent intent = new Intent(context, ChatAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("FriendInfo", friendInfo);
        bundle.putInt("chatType", 0);
        bundle.putLong("userno", chatMessage.getFrom());
        intent.putExtras(bundle);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for ChatAct and
        // replaces its extras. Tapping any older notification therefore opens the chat of the
        // latest sender.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Reports whether the current user appears in a notice's member list. It returns false
     * whenever the stored profile is missing, even if a number would match.
     */
    public boolean containsMy(List<NoticeInfo.NoticeUser> m) {
        long userno = MyPreferences.getUserNo();
        MyInformation.DataBean myData = MyPreferences.getMyInformationData();
        if (myData != null) {
            String nickname = myData.getNickname();
            for (int i = 0; i < m.size(); i++) {
                NoticeInfo.NoticeUser noticeUser = m.get(i);
                // A positive getU() is compared with the user number. Otherwise getN() is compared
                // with the stored nickname, and only when both are non-empty. Example: an entry
                // with getU() 0 and getN() "Ann" matches a user whose nickname is "Ann".
                if (noticeUser.getU() > 0) {
                    if (userno == noticeUser.getU()) {
                        return true;
                    }
                } else {
                    if (!StringUtils.isStringNull(nickname) && !StringUtils.isStringNull(noticeUser.getN())) {
                        if (nickname.equals(noticeUser.getN())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


}
