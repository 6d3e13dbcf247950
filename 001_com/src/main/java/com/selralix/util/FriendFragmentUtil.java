/*
 * Connects the chat push connection, the local database and a UI Handler for the friend and group
 * screens. requestFriendAndGroup starts a chain: the friend-list reply replaces the stored friends
 * and requests groups, and the group reply replaces the stored groups and registers the group
 * event listeners. notificationAll separately registers the chat, presence, offline and news
 * listeners. Most listeners send the raw JSON body to the handler under one of the what-codes
 * declared below, so the handler's owner must switch on these values. HTTP helpers refresh unread
 * counters and delete history on the server, and a static map of counts per sender drives a single
 * merged chat notification.
 */
package com.selralix.util;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.ViewpagersActivity;
import com.selralix.database.DBConstant;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.AddGroupRet;
import com.selralix.model.MessageInfo;
import com.selralix.model.MsgCountBean;
import com.selralix.model.UserInfo;
import com.selralix.model.im.ChatFriend;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.CreateGroupBack;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.Friends;
import com.selralix.model.im.Groups;
import com.selralix.model.im.KickGroupUser;
import com.selralix.model.im.OfficialNews;
import com.selralix.model.im.OfflineChatMsg;
import com.selralix.model.im.ReceiveChatMessage;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.RequestChatService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.service.push.XGPushMessageReceiver;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendFragmentUtil {
    /**
     * Log tag used by every Log.i call in this class.
     */
    String tag = "FriendFragmentUtil";
    /**
     * What-codes placed in Message.what for the handler. All values are distinct (INFORM_ADD_GROUP
     * is 21, out of sequence), so a switch on the receiving side can tell each event apart.
     */
    public final int FRIEND_HANDLER = 1;
    public final int GROUP_HANDLER = 2;
    public final int HANDLER_CHAT_MESSAGE = 3;
    public final int UPDATA_LINE = 4;
    public final int OFFLINE_CHAT_MSG = 5;
    public final int INFORM_ALL_JOIN_GROUP = 6;
    public final int INFORM_KICK_GROUP = 7;
    public final int INFORM_ADD_GROUP = 21;
    public final int INFORM_ALLKICK_GROUP = 8;
    public final int ONLINE_LEAVE_MESSAGE = 9;
    public final int OFFLINE_LEAVE_MESSAGE = 10;

    public final int ADD_FRIEND_MESSAGE = 11;//添加好友
    public final int REMOVE_FRIEND_MESSAGE = 12;//删除好友
    public final int GROUP_NOTIFICATION = 20;// 群通知
    public final int OFFICE_NEWSMSG = 22;// 官方消息
    /**
     * The only what-code declared static, so it can be read without an instance; getNewsCount
     * posts the raw count JSON under it.
     */
    public static final int MSG_COUNT = 24;// MSG通知消息
    public final int EDIT_GROUPNAME = 23;// 更新群
    public final int MSG_ADDCOUNT = 25;



    /**
     * Set only by the two-argument constructor. Every forwarding listener and both sendMessage
     * overloads post through it.
     */
    Handler handler;
    Context context;
    /**
     * Set only by the two-argument constructor; cancelNotification checks it for null for that
     * reason.
     */
    private NotificationManager mNotificationManager;
    /**
     * Cached logged-in user. Many methods reload it from SharedPreferenceUtil first, so they pick
     * up a login change made after construction. delDataBase, produceChatRecord, both
     * groupNotification overloads and the local part of delChatHistory use whatever value was
     * loaded last.
     */
    UserInfo userInfo;

    /**
     * Static copy of the onry value from the last successful newsCount reply. It is shared by all
     * instances and starts at 0.
     */
    public static int officeReply =0;//官方回复消息
    /**
     * Lightweight constructor. It leaves handler and mNotificationManager null and does not create
     * the static messageNum map, so methods that post to the handler or show notifications need
     * the two-argument form.
     */
    public FriendFragmentUtil(Context context){
        this.context=context;
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
    }

    /**
     * Full constructor used for event forwarding and notifications.
     */
    public FriendFragmentUtil(Context context, Handler getHandler) {
        this.context = context;
        handler=getHandler;
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        mNotificationManager = (NotificationManager)context.getSystemService(Context. NOTIFICATION_SERVICE);
        // messageNum is static, so this assignment replaces the map for every instance and drops
        // counts gathered through an earlier one.
        messageNum=new HashMap<Long, Long>();
    }

    /**
     * Runs getFriendlist on a new thread. The group list and the group listeners follow from its
     * reply, not from this method directly.
     */
    public void requestFriendAndGroup(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                getFriendlist();
            }
        }).start();
    }

    /**
     * Registers the chat, online, offline-message, friend-change and official-news listeners, then
     * issues the offline and news requests, all in order on one background thread. Inside
     * requestOfflineMsg and requestOfficeNews the listeners are registered before the request is
     * sent, so a quick reply already has a listener.
     */
    public void notificationAll(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                notification();
                notificationGroup();
                friendOnline();
                requestOfflineMsg();
                friendTransform();
                requestOfficeNews();
                onOfficeNewsDel();
                onOfficeNewsDelArray();
            }
        }).start();
    }

    /**
     * Registers the group membership, group rename and friend-event listeners on a background
     * thread. insertGroupAll calls it after every group-list reply, on both of its branches.
     */
    public void notificationGroupAll(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(tag,"----------群组添加删除等----------------");
                informKickGroup();
                informAllKickGroup();
                informAllJoinGroup();
                informJoinGroup();
                informEditGroupName();
                informFriendEvents();
            }
        }).start();

    }


    /**
     * Listens for a batch deletion of official news. It stores lastDeleteTime first, then removes
     * each listed id from the local table, skipping ids that StringUtil.isStringNull rejects. A
     * JSONException ends the loop early, after being printed.
     */
    public void onOfficeNewsDelArray() {

        OnDataHandler onDataHandlerBack = new OnDataHandler() {

            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"-------------批量删除官方新闻:"+message.getBodyJson().toString());
                long delTime;
                JSONArray newsIdArray;
                try {
                    delTime = message.getBodyJson().getLong("lastDeleteTime");
                    // Saved before the id array is read, so a missing newsIdArray still updates
                    // the time that requestOfficeNews later sends.
                    SharedPreferenceUtil.getInstance().setDelTime(context,delTime);
                    newsIdArray = message.getBodyJson().getJSONArray("newsIdArray");
                    for (int i = 0; i < newsIdArray.length(); i++) {
                        // get(i).toString() accepts both numeric and string ids in the array.
                        String newsId = newsIdArray.get(i).toString();
                        Log.i(tag,"-------------批量删除官方新闻newsId:"+newsId);
                        if (!StringUtil.isStringNull(newsId)) {
                            TableHandle.onOfficeNewsDel(newsId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        RequestChatService.getInstance().onOfficeNewsDelArray(onDataHandlerBack);
    }

    /**
     * Single-id version of onOfficeNewsDelArray. It deletes the row but leaves the stored delete
     * time unchanged.
     */
    public void onOfficeNewsDel() {

        OnDataHandler onDataHandlerBack = new OnDataHandler() {

            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"-------------删除官方新闻:"+message.getBodyJson().toString());
                String newsId;
                try {
                    newsId = message.getBodyJson().getString("newsId");
                    if (!StringUtil.isStringNull(newsId)) {
                        Log.i(tag,"-------------删除官方新闻newsId:"+newsId);
                        TableHandle.onOfficeNewsDel(newsId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        RequestChatService.getInstance().onOfficeNewsDel(onDataHandlerBack);
    }

    /**
     * Registers the push listener for incoming official news, then requests news with time 0, the
     * saved delete time, and "zh" or "en" chosen by Utility.isChina. Only pushed bodies whose code
     * equals -10 are parsed, stored and sent to the handler under OFFICE_NEWSMSG; all others are
     * only logged.
     */
    public void requestOfficeNews() {
        OnDataHandler onDataHandlerBack = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"-------------接收官方新闻:"+message.getBodyJson().toString());
                if (JsonParser.getCode2(message.getBodyJson().toString()) == -10) {
                    userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
                    Gson gson;
                    Type listType;
                    gson = new Gson();
                    listType = new TypeToken<OfficialNews>() {
                    }.getType();
                    OfficialNews info = gson.fromJson(message.getBodyJson().toString(), listType);
                    // Keeps the full raw JSON next to the parsed fields, and sets isread to 0
                    // before the row is inserted.
                    info.setAllJson(message.getBodyJson().toString());
                    info.setIsread((byte) 0);
                    Log.i(tag,"-------------接收官方新闻info:"+info.toString());
                    TableHandle.installOfficialNews(info);
                    SendMessageUtil.sendMessage( message.getBodyJson().toString(),handler,OFFICE_NEWSMSG);
                }
            }
        };
        RequestChatService.getInstance().onOfficeNews(onDataHandlerBack);

        // The direct reply to the request is only logged; storing happens only in the onOfficeNews
        // listener above.
        OnDataHandler onDataHandlerRequest = new OnDataHandler(){
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"------------请求官方新闻:"+message.getBodyJson().toString());
            }
        };

        try{
            String language = "";
            // time stays 0 on every call; only deltime, which the delete listeners update, changes
            // between requests.
            long time = 0l ;
            language = Utility.isChina() ? "zh" : "en";
            long deltime = SharedPreferenceUtil.getInstance().getDelTime(context);
            Log.i(tag, "请求官方新闻deltime:" + deltime);
            RequestChatService.getInstance().requestOfficeNews(time,deltime,language,onDataHandlerRequest);
        }catch(Exception e){
            e.printStackTrace();
            Log.i(tag,"请求官方新闻异常:" + e.toString());
        }
    }

    /**
     * Fetches the server's unread counts for four categories over HTTP. For each category whose
     * server count is positive and above the locally stored count, it inserts a chat-list cache
     * row for the matching pseudo sender id. It then overwrites the stored counts, saves onry and
     * posts the JSON under MSG_COUNT. Example: stored friend count 2 and server msgFriend 5 insert
     * a MSG_FRIEND row; a server value of 2 inserts none.
     */
    public void getNewsCount() {
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        try {
            List<NameValuePair> params = UrlMakerParameter.getInstance().getNewsCount(userInfo);
            HttpHelper.getInstance().get(context, "https://api.fishing-chat.example/v2/my/newsCount", params,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            // A non-200 status, an empty body, a network-error body or a code
                            // other than -10 leaves the counters and officeReply untouched.
                            if (statusCode == 200 && StringUtil.jsonObjNotEmpty(response)) {
                                String jsonStr = response.toString();
                                if (!StringUtil.isStringNull(jsonStr) && !ErrCode.isNetWorkErrorNoToast(jsonStr)) {
                                    if (JsonParser.getCode2(jsonStr) == -10) {
                                        // If Gson throws, this default bean is used instead of
                                        // aborting the callback.
                                        MsgCountBean msgCountBean = new MsgCountBean();
                                        try {
                                            Gson gson = new Gson();
                                            Type listType = new TypeToken<MsgCountBean>() {
                                            }.getType();
                                            msgCountBean = gson.fromJson(jsonStr, listType);
                                        } catch (Exception e) {
                                        }
                                        // 1.LBS, 2.Friend , 3.Group, 4.Topice
                                        if (msgCountBean.getMsgFriend() > 0
                                                && MsgCount.getInstance().getMgsCount(context, userInfo.getUid(), 2) < msgCountBean
                                                .getMsgFriend()) {
                                            // Type 0 marks the cache row as a single-chat entry,
                                            // like the rows addDataBase writes for offline single
                                            // chats.
                                            insertChatCach(Global.MSG_FRIEND, (byte) 0);
                                        }
                                        if (msgCountBean.getMsgGroup() > 0
                                                && MsgCount.getInstance().getMgsCount(context, userInfo.getUid(), 3) < msgCountBean
                                                .getMsgGroup()) {
                                            insertChatCach(Global.MSG_GROUP, (byte) 0);
                                        }
                                        if (msgCountBean.getMsgLbs() > 0
                                                && MsgCount.getInstance().getMgsCount(context, userInfo.getUid(), 1) < msgCountBean
                                                .getMsgLbs()) {
                                            insertChatCach(Global.MSG_LBS, (byte) 0);
                                        }
                                        if (msgCountBean.getMsgTopice() > 0
                                                && MsgCount.getInstance().getMgsCount(context, userInfo.getUid(), 4) < msgCountBean
                                                .getMsgTopice()) {
                                            insertChatCach(Global.MSG_TOPIC, (byte) 0);
                                        }
                                        // Stored only after all four comparisons, which must read
                                        // the previous counts.
                                        MsgCount.getInstance().setMsgCount(context, msgCountBean, userInfo.getUid());
                                        // Static, so every instance sees the latest reply value.
                                        officeReply = msgCountBean.getOnry();
                                        SendMessageUtil.sendMessage(jsonStr,handler,MSG_COUNT);
                                    }
                                }
                            }
                        }

                        // Failures are ignored; the counts and officeReply keep their old values.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                              JSONObject errorResponse) {

                        }
                    });
        } catch (ConcurrentModificationException e1) {}
    }

    /**
     * Clears the unread state of one pseudo sender. It maps the sender id to a local count type
     * and a server query type, asks the server through requestCount, and sets the local count to
     * zero. Example: MSG_GROUP gives local type 3 and server type 3, and MSG_LBS gives 1 and 0. An
     * unknown sender keeps type -1, sends no request, and still passes -1 to setMgsCount.
     */
    public void delMsgCachDate(ChatFriend chatFriend) {
        long send = UtilityConversion.stringToLong(chatFriend.getSender());
        int type = -1;
        if (send == Global.MSG_FRIEND) {
            type = 2;
            requestCount(1);
        } else if (send == Global.MSG_GROUP) {
            type = 3;
            requestCount(3);
        } else if (send == Global.MSG_LBS) {
            type = 1;
            requestCount(0);
        } else if (send == Global.MSG_TOPIC) {
            type = 4;
            requestCount(2);
        }
        MsgCount.getInstance().setMgsCount(context,userInfo.getUid(), type,0);
    }

    /**
     * Sends a page-1 news query for the given server type, reloading the user from preferences.
     * The success body is not used; failures go to Utility.onFailure.
     */
    private void requestCount(int type){
        List<NameValuePair> params = UrlMakerParameter.getInstance().getNewsMessage(
                SharedPreferenceUtil.getInstance().getUserInfo(context), 1, null, null, type);

        HttpHelper.getInstance().get(context, "https://api.fishing-chat.example/v2/my/news", params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode == 200) {
                            if (StringUtil.jsonObjNotEmpty(response)) {

                            }

                        }

                    }

                    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable,
                                          org.json.JSONObject errorResponse) {

                        Utility.onFailure(statusCode, errorResponse);
                    }

                });
    }

    /**
     * Sends friend-added and friend-removed pushes unchanged to the handler under separate codes;
     * no database change is made here.
     */
    public void friendTransform() {
        OnDataHandler onDataHandlerAddFriend = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"新增好友:"+message.getBodyJson().toString());
                SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,ADD_FRIEND_MESSAGE);
            }
        };
        RequestChatService.getInstance().informAddFriend(onDataHandlerAddFriend);

        OnDataHandler onDataHandlerCancelFriend = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"取消好友关系"+message.getBodyJson().toString());
                SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,REMOVE_FRIEND_MESSAGE);
            }
        };
        RequestChatService.getInstance().informCancelFriend(onDataHandlerCancelFriend);
    }

    /**
     * Registers the listeners for offline notices, offline single chats and offline group chats
     * and then sends the offline-message request. Both chat replies go through addDataBase.
     */
    public void requestOfflineMsg() {

        // The reply to the offline request itself is only logged; the content arrives through the
        // three listeners below.
        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"请求离线消息:"+message.getBodyJson().toString());
            }
        };

        OnDataHandler onDataHandlerBack = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"------------离线通知消息:"+message.getBodyJson().toString());
                // Offline notices are sent to the handler under GROUP_NOTIFICATION and are not
                // stored here.
                SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,GROUP_NOTIFICATION);
            }
        };
        RequestChatService.getInstance().responseOfflineInform(onDataHandlerBack);


        OnDataHandler onDataHandlerOfflineChat = new OnDataHandler() {

            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"返回离线单聊消息:"+message.getBodyJson().toString());
                // Single and group offline replies use the same parser and addDataBase, which
                // handles each list through its own field, so either reply may carry both lists.
                OfflineChatMsg offlineChatMsg = JsonParserIM.getOfflineChatMsg(message.getBodyJson().toString());
                addDataBase(offlineChatMsg);
            }
        };
        RequestChatService.getInstance().responseOfflineChat(onDataHandlerOfflineChat);

        OnDataHandler onDataHandlerOfflineGroupChat = new OnDataHandler() {

            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"返回离线群组消息:"+message.getBodyJson().toString());
                OfflineChatMsg offlineChatMsg = JsonParserIM.getOfflineChatMsg( message.getBodyJson().toString());
                addDataBase(offlineChatMsg);
            }

        };
        RequestChatService.getInstance().responseOfflineGroupChat(onDataHandlerOfflineGroupChat);

        // Sent only after all three listeners are registered. Any exception from the request is
        // logged and swallowed.
        try {
            RequestChatService.getInstance().requestOfflineMsg((byte) 0, onDataHandler);
        } catch (Exception e1) {
            Log.i(tag,"请求离线异常");

        }
    }

    /**
     * Stores offline messages on a new thread. Each message becomes a chat record plus a chat-list
     * cache row: type 0 with the sender id for single chats, type 1 with the group id for group
     * chats. A null or empty list is skipped. After a fixed 3-second pause it posts
     * OFFLINE_CHAT_MSG with an empty payload.
     */
    private void addDataBase(final OfflineChatMsg offlineChatMsg) {
        // Loaded on the calling thread before the worker starts; produceChatRecord reads this
        // field for receiver and owner.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (offlineChatMsg.getOfflineChat() != null && offlineChatMsg.getOfflineChat().size() > 0) {
                    Log.i(tag,"添加单聊");
                    for (int i = 0; i < offlineChatMsg.getOfflineChat().size(); i++) {
                        ChatRecord chatRecord = produceChatRecord(offlineChatMsg.getOfflineChat().get(i));
                        TableHandle.insertChatRecord(chatRecord);

                        ChatFriend chatFriend = new ChatFriend();
                        // The cache row takes the message's own chat time, not the time of
                        // insertion.
                        chatFriend.setCreatedtime(chatRecord.getDate());
                        chatFriend.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
                        // Concatenating with an empty string turns the numeric sender into the
                        // String that the cache row stores.
                        chatFriend.setSender("" + chatRecord.getSender());
                        chatFriend.setType((byte) 0);
                        TableHandle.insertChatCach(chatFriend);
                    }
                }
                if (offlineChatMsg.getOfflineGroupChat() != null && offlineChatMsg.getOfflineGroupChat().size() > 0) {
                    Log.i(tag,"添加群聊");
                    for (int i = 0; i < offlineChatMsg.getOfflineGroupChat().size(); i++) {
                        ChatRecord chatRecord = produceChatRecord(offlineChatMsg.getOfflineGroupChat().get(i));
                        TableHandle.insertChatRecord(chatRecord);

                        ChatFriend chatFriend = new ChatFriend();
                        chatFriend.setCreatedtime(chatRecord.getDate());
                        chatFriend.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
                        // Group rows are keyed by the group id, so several offline messages from
                        // one group all target the same conversation.
                        chatFriend.setSender(chatRecord.getGroupid());
                        chatFriend.setType((byte) 1);
                        TableHandle.insertChatCach(chatFriend);
                    }
                }
                try {
                    // Delay before the handler is told; an interrupt only cuts the wait short, and
                    // the message is still posted.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                SendMessageUtil.sendMessage("",handler,OFFLINE_CHAT_MSG);
            }
        }).start();
    }

    /**
     * Sends the notice that this user was removed from a group to the handler under
     * INFORM_KICK_GROUP; no local data is changed here.
     */
    public void informKickGroup() {

        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag," 通知自己被请出群组消息:" + message.getBodyJson().toString());
                SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,INFORM_KICK_GROUP);
            }
        };
        RequestChatService.getInstance().informKickGroup(onDataHandler);
    }

    /**
     * Same forwarding as informKickGroup, but checks the message, its body and the body string
     * before posting, and stays silent if any is missing.
     */
    public void informAllKickGroup() {

        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                if (message!=null) {
                    if (message.getBodyJson()!=null) {

                        if (!StringUtil.isStringNull(message.getBodyJson().toString())) {
                            Log.i(tag,"  通知群组成员有人被请出群组:"+ message.getBodyJson().toString());
                            SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,INFORM_ALLKICK_GROUP);
                        }
                    }
                }
            }
        };
        RequestChatService.getInstance().informAllKickGroup(onDataHandler);
    }

    /**
     * Sends to the handler, under INFORM_ALL_JOIN_GROUP, the notice that someone else joined a
     * group.
     */
    public void informAllJoinGroup() {

        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag," 通知群组成员有人加入群组:" + message.getBodyJson().toString());
                SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,INFORM_ALL_JOIN_GROUP);
            }
        };
        RequestChatService.getInstance().informAllJoinGroup(onDataHandler);
    }

    /**
     * Sends the notice that this user joined a group under INFORM_ADD_GROUP; insertGroup builds
     * the local rows from such data.
     */
    public void informJoinGroup() {
        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag," 通知自己加入群组:" + message.getBodyJson().toString());
                SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,INFORM_ADD_GROUP);
            }
        };
        RequestChatService.getInstance().informJoinGroup(onDataHandler);
    }

    /**
     * Incoming single-chat messages are posted raw under HANDLER_CHAT_MESSAGE; nothing is stored
     * at this point.
     */
    public void notification() {
        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"聊天信息11:"+message.getBodyJson().toString());
                SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,HANDLER_CHAT_MESSAGE);
            }
        };
        RequestChatService.getInstance().onChat(onDataHandler);
    }

    /**
     * Group rename events are posted raw under EDIT_GROUPNAME; the stored group row is not updated
     * here.
     */
    public void informEditGroupName() {

        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag," 修改群组名称:" + message.getBodyJson().toString());
                SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,EDIT_GROUPNAME);
            }
        };
        RequestChatService.getInstance().informEditGroupName(onDataHandler);
    }


    /**
     * Posts only an empty string under MSG_ADDCOUNT; the event body is logged but not sent on.
     */
    public void informFriendEvents() {

        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"//好友消息事件通知(离线为推送处理):"+ message.getBodyJson().toString());
                SendMessageUtil.sendMessage("",handler,MSG_ADDCOUNT);
            }
        };
        RequestChatService.getInstance().informFriendEvents(onDataHandler);
    }

    /**
     * Incoming group-chat messages are posted raw under GROUP_HANDLER, separate from single chats.
     */
    public void notificationGroup() {

        OnDataHandler onDataHandler = new OnDataHandler() {

            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"群组聊天信息:"+message.getBodyJson().toString());
                SendMessageUtil.sendMessage(message.getBodyJson().toString(),handler,GROUP_HANDLER);
            }
        };
        RequestChatService.getInstance().onGroupChat(onDataHandler);

    }

    /**
     * Online events use the Bundle form of sendMessage with status 1. Ids of 0 or below from
     * getFriendID are ignored.
     */
    public void friendOnline() {

        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"好友上线:"+message.getBodyJson().toString());
                int userId = JsonParserIM.getFriendID(message.getBodyJson());
                if (userId > 0) {
                    sendMessage((byte) 1, userId, UPDATA_LINE);
                }
            }
        };
        RequestChatService.getInstance().onInformFriendOnline(onDataHandler);
    }

    /**
     * Same as friendOnline with status 0. notificationAll registers only friendOnline, so this
     * must be called separately to receive offline events.
     */
    public void friendOffline() {

        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"好友下线:"+message.getBodyJson().toString());
                int userId = JsonParserIM.getFriendID(message.getBodyJson());
                if (userId > 0) {
                    sendMessage((byte) 0, userId, UPDATA_LINE);
                }
            }
        };
        RequestChatService.getInstance().onInformFriendOffline(onDataHandler);
    }

    /**
     * Registers the group-info listener, then requests groups, passing 100 to requestGroupList.
     * The reply replaces all stored groups and members through insertGroupAll, then posts an empty
     * FRIEND_HANDLER message.
     */
    public void getGrouplist() {

        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"请求群组:"+message.getBodyJson().toString());
            }
        };

        OnDataHandler onDataHandlerBack = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"请求群组内容:"+message.getBodyJson().toString());
                Gson gson;
                Type listType;
                gson = new Gson();
                listType = new TypeToken<Groups>() {
                }.getType();
                // A null body string would make fromJson return null; insertGroupAll handles a
                // null Groups by only clearing tables and registering listeners.
                Groups groups = gson.fromJson(message.getBodyJson().toString(), listType);
                insertGroupAll(groups);
                SendMessageUtil.sendMessage("",handler,FRIEND_HANDLER);
            }
        };
        RequestChatService.getInstance().responseGroupInfo(onDataHandlerBack);

        try {
            // Exceptions from the request are logged; the listener registered above stays in
            // place.
            RequestChatService.getInstance().requestGroupList(100, onDataHandler);
        } catch (Exception e) {
            Log.i(tag,"请求群组异常");
            e.printStackTrace();
        }
    }

    /**
     * Removes a group completely for the cached user: the chat-list row, the messages, the group
     * row and all member rows. It then broadcasts updatde.groupMember with no extras.
     */
    public void delDataBase(String groupID) {
        TableHandle.delChatCach(groupID,userInfo.getUid());
        TableHandle.delChat(groupID,userInfo.getUid());
        TableHandle.delGroup(groupID,userInfo.getUid());
        TableHandle.delAllGroupMember(groupID,userInfo.getUid());
        Intent mIntent= new Intent("updatde.groupMember");
        context.sendBroadcast(mIntent);
    }

    /**
     * Stores a created or joined group. It reads the member ids already stored, passes them to
     * insertGroupMember, sets the group photo from the returned photo map and saves the group. If
     * both an inviter name and a returned name list exist, it stores a system chat record and
     * broadcasts it under chat.members.change. updatde.groupMember is broadcast in every case.
     */
    public void insertGroup(CreateGroupBack groups) {
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        Log.i(tag,"!!!!!!!!!!!!!!!!!!!!!groups.getGroupInfo():"+groups.getGroupInfo().toString());
        String tagFrom = "";
        List<String> addList = new ArrayList<>();
        Cursor cursor = null;
        ArrayList<String> member_Id = new ArrayList<>();
        // The cursor is closed in finally even if reading the ids throws; an empty cursor leaves
        // member_Id empty.
        cursor = TableHandleQuery.getInstance().queryGroupMemberID(groups.getGroupInfo().getGroupId(), userInfo.getUid());
        try {
            if (cursor.getCount() > 0) {
                member_Id = CursorUtilsIM.getInstance().getFriendListID(cursor);
            }
        } finally {
            cursor.close();
        }

        AddGroupRet groupRet = TableHandle.insertGroupMember(groups.getFriendInfo(), userInfo.getUid(), groups.getGroupInfo().getGroupId(),member_Id);
        // The photo is looked up by this group's id; no entry leaves the photo null.
        groups.getGroupInfo().setPhoto(groupRet.getPhotoMap().get(groups.getGroupInfo().getGroupId()));
        TableHandle.insertGroups(groups.getGroupInfo(), userInfo.getUid());
        String str = "";
        addList = groupRet.getArrayList();
        // Joins the returned names with commas; for example, a list of "a" and "b" becomes "a,b".
        for (int i = 0; i < addList.size(); i++) {
            if (StringUtil.isStringNull(str)) {
                str = addList.get(i);
            } else {
                str += "," + addList.get(i);
            }
        }
        // The inviter name comes from the in-memory cache first, and otherwise from the stored row
        // for that member in this group.
        tagFrom = CachData.getInstance().getMemberName(groups.getFrom());
        if (StringUtil.isStringNull(tagFrom)) {
            cursor = TableHandleQuery.getInstance().queryMemberInfo(groups.getFrom(), groups.getGroupInfo().getGroupId(),
                    userInfo.getUid());
            try {
                if (cursor != null && cursor.getCount() > 0) {

                    FriendInfo friendInfo = CursorUtilsIM.getInstance().getFriendInfo(cursor);
                    tagFrom = friendInfo.getNickname();
                }
            } finally {
                cursor.close();
            }
        }
        Log.i(tag,"inviter:"+tagFrom+" str:"+str);
        // Both strings must be non-empty, so no record is written when the inviter is unknown or
        // no names were returned.
        if (!StringUtil.isStringNull(tagFrom) && !StringUtil.isStringNull(str)) {
            ChatRecord c = groupNotification(groups.getGroupInfo().getGroupId(), tagFrom, str);
            TableHandle.insertChatRecord(c);
            Intent chatIntent = new Intent("chat.members.change");
            Bundle mBundle = new Bundle();
            // The record travels as a Serializable extra under "object".
            mBundle.putSerializable("object", c);
            chatIntent.putExtras(mBundle);
            context.sendBroadcast(chatIntent);
            Log.i(tag,"-------------已发送广播----------------");

        }
        Intent mIntent= new Intent("updatde.groupMember");
        context.sendBroadcast(mIntent);
    }

    /**
     * Registers the friend-list listener, then requests friends for the current uid, passing 100.
     * The reply replaces the stored friends and then calls getGrouplist, so groups are requested
     * only after friends are saved.
     */
    public void getFriendlist() {

        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"请求好友:"+message.getBodyJson().toString());
            }
        };

        OnDataHandler onDataHandlerBack = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag,"请求好友返回:"+message.getBodyJson());
                Gson gson;
                Type listType;
                gson = new Gson();
                listType = new TypeToken<Friends>() {
                }.getType();
                Friends friends = gson.fromJson(message.getBodyJson().toString(), listType);
                insertFriend(friends);
                getGrouplist();
            }
        };

        // A disconnected socket during registration is ignored; the request below is still
        // attempted.
        try {
            RequestChatService.getInstance().responseFriendList(onDataHandlerBack);
        } catch (WebsocketNotConnectedException e1) {
        }
        try {
            userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
            Log.i(tag,"请求好友"+userInfo.getUid());
            // Each failure type is only logged. With no request sent, no reply arrives and the
            // group chain does not start.
            RequestChatService.getInstance().requestFriendList(userInfo.getUid(), 100,onDataHandler,context);
        } catch (NumberFormatException e) {
            Log.i(tag,"请求好友异常NumberFormatException");
            e.printStackTrace();
        } catch (JSONException e) {
            Log.i(tag,"请求好友异常JSONException");
            e.printStackTrace();
        } catch (PomeloException e) {
            Log.i(tag,"请求好友异常PomeloException");
            e.printStackTrace();
        } catch (WebsocketNotConnectedException e1) {

        }
    }

    /*** 存储群组****/
    public void insertGroupAll(Groups groups) {
        // Deletes this user's group and member rows before inserting, so the stored set matches
        // the latest reply; a null reply leaves both tables empty for this user. Members go in
        // first because their photo map supplies the group photos. The lists are cleared
        // afterwards, and the group listeners are registered on both branches.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        TableHandle.delOwnerInfo(userInfo.getUid(), DBConstant.group_info.getTableName());
        TableHandle.delOwnerInfo(userInfo.getUid(), DBConstant.group_member_info.getTableName());
        if (groups != null && groups.getGroupInfo() != null) {
            AddGroupRet groupRet = TableHandle.insertGroupMember(groups.getMemberInfo(), userInfo.getUid(), null,null);
            TableHandle.insertGroups(groups.getGroupInfo(), userInfo.getUid(), groupRet.getPhotoMap());
            groups.getGroupInfo().clear();
            groups.getMemberInfo().clear();
            notificationGroupAll();
        } else {
            Log.i(tag,"groups == null---groups.getGroupInfo() == null");
            notificationGroupAll();
        }
    }

    /**** 存储好友***/
    public void insertFriend(Friends friends) {
        Log.i(tag,"-------------开始插入好友0");
        // Reloaded so the delete and insert target the current uid.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        Log.i(tag,"-------------开始插入好友1");
        // Existing friend rows are deleted even when the reply is null, leaving no friends stored.
        TableHandle.delOwnerInfo(userInfo.getUid(), DBConstant.friend_info.getTableName());
        if (friends != null && friends.getFriendInfo() != null) {
            Log.i(tag,"-------------开始插入好友");
            TableHandle.insertFriend(friends.getFriendInfo(), userInfo.getUid());
            // Cleared after the insert.
            friends.getFriendInfo().clear();
        }else{
            Log.i(tag,"-------------开始插入好友== null");
        }
    }

    /**
     * Builds a received ChatRecord. Receiver and owner are the current user, state is 1 and isread
     * is 2; msgType 3, which getCount shows as voice, also sets isplay to 2. An empty group id
     * makes it a single chat (type 0) carrying the sender's name and photo; otherwise it is type 1
     * with target and group id.
     */
    public ChatRecord produceChatRecord(ReceiveChatMessage msg) {
        Log.i(tag,"************msg:"+msg.toString());
        ChatRecord chatRecord = new ChatRecord();
        chatRecord.setMsgId(msg.getMsgId());
        chatRecord.setMsgContent(msg.getMsg());
        chatRecord.setSender(msg.getFrom());
        chatRecord.setReceiver(UtilityConversion.stringToLong(userInfo.getUid()));
        chatRecord.setDate(msg.getChatTime());
        chatRecord.setMsgType(msg.getMsgType());
        chatRecord.setState((byte) 1);
        chatRecord.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
        chatRecord.setIsread((byte) 2);
        if (msg.getMsgType() == 3) {
            chatRecord.setIsplay((byte) 2);
        }
        if (StringUtil.isStringNull(msg.getGroupId())) {
            chatRecord.setType((byte) 0);
            chatRecord.setUserName(msg.getFromName());
            chatRecord.setHeadPortraits(msg.getFromPhoto());
        } else {
            chatRecord.setType((byte) 1);
            chatRecord.setTarget(msg.getTarget());
            chatRecord.setGroupid(msg.getGroupId());
        }
        return chatRecord;
    }

    /**
     * Wraps the list in a SendMsgObject and posts it under "object" in the Bundle with the given
     * what-code.
     */
    public void sendMessage(List<ChatFriend> chatFriends, int handlerKey) {
        SendMsgObject object = new SendMsgObject();
        object.setChatFriends(chatFriends);

        handler.obtainMessage();// 获得一个信息结构
        Message msg = handler.obtainMessage();
        msg.what = handlerKey;//信息号
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", object);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    /**
     * Posts an online or offline update: "code" holds the status byte and "userno" the friend id.
     */
    public void sendMessage(byte status, int userID, int handlerKey) {
        handler.obtainMessage();// 获得一个信息结构
        Message msg = handler.obtainMessage();
        msg.what = handlerKey;//信息号
        Bundle bundle = new Bundle();
        bundle.putByte("code", status);
        bundle.putInt("userno", userID);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Holder that lets a ChatFriend list go into a Bundle through putSerializable.
     */
    public class SendMsgObject implements Serializable {
        private static final long serialVersionUID = 1L;
        List<ChatFriend> chatFriends;

        public List<ChatFriend> getChatFriends() {
            return chatFriends;
        }

        public void setChatFriends(List<ChatFriend> chatFriends) {
            this.chatFriends = chatFriends;
        }

    }

    /**
     * Builds a local group notice with msgType -56 and the current time. When the inviter differs
     * from the joined names it formats kick_groupuser_more with both; when they are equal it
     * formats kick_groupuser_my with the inviter only. Example: inviter "x" with count "x" picks
     * the second form.
     */
    public ChatRecord groupNotification(String groupid, String inviter, String count) {

        String sFinalInfo = "";
        if (!inviter.equals(count)) {
            String sInfoFormat = context.getResources().getString(R.string.kick_groupuser_more);
            sFinalInfo = String.format(sInfoFormat, inviter, count);
        } else {
            String sInfoFormat = context.getResources().getString(R.string.kick_groupuser_my);
            sFinalInfo = String.format(sInfoFormat, inviter);
        }
        ChatRecord chatRecord = new ChatRecord();
        chatRecord.setMsgContent(sFinalInfo);
        chatRecord.setGroupid(groupid);
        chatRecord.setDate(System.currentTimeMillis());
        chatRecord.setMsgType((byte) -56);
        chatRecord.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
        return chatRecord;
    }

    /**
     * Notice for the removal of a member. It prefers the cached member name over the name in the
     * event, formats kick_groupuser, keeps the event's kick time, and sets the current user as
     * sender.
     */
    public ChatRecord groupNotification(KickGroupUser kickGroupUser) {

        String name = CachData.getInstance().getMemberName(kickGroupUser.getKickUserId());
        if (!StringUtil.isStringNull(name)) {
            kickGroupUser.setKickUserName(name);
        }
        String sInfoFormat = context.getResources().getString(R.string.kick_groupuser);
        String sFinalInfo = String.format(sInfoFormat, kickGroupUser.getKickUserName());

        ChatRecord chatRecord = new ChatRecord();
        chatRecord.setMsgContent(sFinalInfo);

        chatRecord.setGroupid(kickGroupUser.getGroupId());
        chatRecord.setDate(kickGroupUser.getKickTime());
        chatRecord.setMsgType((byte) -56);
        chatRecord.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
        chatRecord.setSender(UtilityConversion.stringToLong(userInfo.getUid()));
        return chatRecord;
    }

    /**
     * Inserts a chat-list cache row for a sender id at the current time. It reads the user through
     * the application context rather than the context field.
     */
    public void insertChatCach(long send, byte type) {
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(MyApplicaton.getInstance().getContext());

        ChatFriend chatFriend = new ChatFriend();
        chatFriend.setCreatedtime(System.currentTimeMillis());
        chatFriend.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
        chatFriend.setSender(String.valueOf(send));
        chatFriend.setType(type);
        TableHandle.insertChatCach(chatFriend);
    }

    /**
     * Reports whether this app's process has IMPORTANCE_BACKGROUND. Any other importance gives
     * false, as does not finding the process in the list.
     */
    public boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i(tag,"软件在后台运行---------:" + String.format("Background App:", appProcess.processName));
                    return true;
                } else {
                    Log.i(tag,"软件在前台运行---------:" + String.format("Foreground App:", appProcess.processName));
                    return false;
                }
            }
        }
        return false;
    }
    /**
     * Fixed id, so each chat notification replaces the previous one instead of adding another.
     */
    public static final int NOTIFICATIONID = 100000;
    /**
     * Static map from sender id to the number of messages counted since the last
     * cancelNotification; its size is the number of distinct senders.
     */
    public static Map<Long,Long> messageNum;
    /**
     * Builds the merged chat notification. The sender's count is raised first. With several
     * senders the text shows the sender and message totals through message_count. With one sender
     * it shows "name:preview" and adds a count to the title once that sender has more than one.
     * Example: two messages from one sender and one from another give size 2 and total 3.
     */
    public void sendNotification(String str) {
        ReceiveChatMessage chat=JsonParserIM.getChatMessage(str);
        addMessage(chat.getFrom());
        String nameString = context.getString(R.string.app_name);
        String countStr = "";
        if (messageNum.size() > 1) {
            String sAgeFormat = context.getResources().getString(R.string.message_count);
            countStr = String.format(sAgeFormat, messageNum.size(), getMessageCount());
        } else {
            // Cached member name first, falling back to the name carried in the message.
            countStr = CachData.getInstance().getMemberName(chat.getFrom());
            if(StringUtil.isStringNull(countStr))
                countStr=chat.getFromName();
            countStr = countStr +":"+ getCount(chat);
            // get cannot return null here, because addMessage has just stored this sender.
            if (messageNum.get(chat.getFrom()) > 1) {
                String sAgeFormat = context.getResources().getString(R.string.message_count_new);
                nameString = nameString + " (" + String.format(sAgeFormat, messageNum.get(chat.getFrom())) + ")";
            }
        }
        // Wakes the screen and shows the ticker, then posts the lasting notification under
        // NOTIFICATIONID.
        SystemTool.wakeUpAndUnlock(context);
        sendNotification(countStr, nameString);
        PendingIntent contentIntent = updateNotificationContent(chat);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(nameString)
                .setAutoCancel(true)//设置成为自动取消状态
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(countStr))
                .setContentText(countStr);
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATIONID, mBuilder.build());

    }
    /**
     * Uses its own icon and an empty Intent. Id 11 is separate from NOTIFICATIONID, so cancelling
     * it leaves the main notification in place.
     */
    private void sendNotification(String count, String name) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context).setSmallIcon(R.drawable.notify_logo)
                        .setTicker(count);


        Intent resultIntent = new Intent();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // Shows the ticker briefly, then removes the notification again
        mNotificationManager.notify(11, mBuilder.build());
        mNotificationManager.cancel( 11);
    }

    /**
     * Only an instance built with the two-argument constructor clears anything. Resetting
     * messageNum restarts the counts shown by the next notification.
     */
    public void cancelNotification(){
        if(mNotificationManager!=null) {
            mNotificationManager.cancel(NOTIFICATIONID);
            messageNum.clear();
        }
    }
    /**
     * Increases the sender's count, starting at 1 for a new key.
     */
    public void addMessage(long key){
        if(!messageNum.containsKey(key))
            messageNum.put(key, (long) 1);
        else {
            long temp= messageNum.get(key)+1;
            messageNum.remove(key);
            messageNum.put(key,temp);
        }
    }

    /**
     * Sums the counts of all senders, for example 2 + 1 = 3.
     */
    public long getMessageCount(){
        long num=0;
        Iterator<Long> iter = messageNum.keySet().iterator();
        while(iter.hasNext()){
            num=num+messageNum.get(iter.next());
        }
        return num;
    }

    /**
     * Preview text: message types 2 through 7 map to fixed string resources, and any other type
     * shows the message text itself.
     */
    private String getCount(ReceiveChatMessage chat){
        String str;
        byte msgType=chat.getMsgType();
        if(msgType==2){
            str=context.getString(R.string.chat_image);
        }else if(msgType==3){
            str=context.getString(R.string.chat_send_voice);
        }else if(msgType==4){
            str=context.getString(R.string.chat_loc);
        }else if(msgType==5){
            str=context.getString(R.string.chat_card);
        }else if(msgType==6){
            str=context.getString(R.string.chat_video);
        }else if(msgType==7){
            str=context.getString(R.string.sports);
        }else{
            str=chat.getMsg();
        }
        return str;
    }

    /**
     * Both branches open ViewpagersActivity and set XGPushMessageReceiver.isPunsh. With one
     * sender, pushInfo carries that sender's id, name and text; with several it is null. Request
     * code 0 with FLAG_UPDATE_CURRENT means every call updates the same PendingIntent.
     */
    private PendingIntent updateNotificationContent(ReceiveChatMessage chat) {
        // 定义一个PendingIntent，当用户点击通知时，跳转到某个Activity
        PendingIntent contentItent = null;
        if (messageNum.size() > 1) {
            XGPushMessageReceiver.isPunsh = true;
            XGPushMessageReceiver.pushInfo = null;
            Intent intent = new Intent(context, ViewpagersActivity.class);
            contentItent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            MessageInfo info = new MessageInfo();
            info.setDescription(chat.getMsg());
            info.setFromId(chat.getFrom());
            info.setFromName(chat.getFromName());
            XGPushMessageReceiver.isPunsh = true;
            XGPushMessageReceiver.pushInfo = info;
            Intent intent = new Intent(context, ViewpagersActivity.class);
            contentItent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return contentItent;
    }


    /**
     * Sets each friend's distance from the given point, using 1000000 when no position is stored,
     * then sorts the list in place in ascending order and returns it. A null or empty list is
     * returned unchanged.
     */
    public List<FriendInfo> sortDistance(List<FriendInfo> list, double latitude, double longitude) {

        if (list != null && list.size() > 0) {
            for (FriendInfo info : list) {
                if (info.getPosition2() != null){
                    info.setDistance(LocationUtil.GetDistance(latitude, longitude, info.getPosition2()));}
                else{
                    info.setDistance((double) 1000000);
                }

            }
            Collections.sort(list, new Comparator<FriendInfo>() {
                @Override
                public int compare(FriendInfo lhs, FriendInfo rhs) {

                    // Distances are scaled by 1000 and the difference truncated to int, so two
                    // friends less than 0.001 apart compare as equal.
                    return (int) (lhs.getDistance()*1000 - rhs.getDistance()*1000);
                }
            });
        }

        return list;
    }

    /**
     * Deletes one conversation locally: a single chat by sender for type 0, a group chat for type
     * 1. Then, if logged in, it sends an HTTP DELETE for that id with server type 1 or 2; the
     * result is only logged. The local deletion happens even when not logged in or when the
     * request fails.
     */
    public void delChatHistory(final ChatFriend chatFriend) {
        int type = 1;
        if (chatFriend.getType() == 0) {
            type = 1;
            TableHandle.delPersonChatCach(chatFriend.getSender(), userInfo.getUid());
        } else if (chatFriend.getType() == 1) {
            type = 2;
            TableHandle.delChatCach(chatFriend.getSender(), userInfo.getUid());
        }
        if (SharedPreferenceUtil.getInstance().isLogin(context,false)) {
            // Reloaded only for the server call; the local deletes above used the cached user.
            userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
            RequestParams params = UrlMakerParameter.getInstance().deleteChatHistory(type,
                    userInfo);

            HttpHelper.getInstance().del(context,
                    "https://api.fishing-chat.example/v2/my/msg/" + chatFriend.getSender() + "?", params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            Log.i(tag,"onSuccessCode:"+statusCode);
                        }
                        public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable,
                                              org.json.JSONObject errorResponse) {
                            Log.i(tag,"onFailure:"+statusCode);
                        }
                    });
        }

    }

    /**
     * True when the id equals one of the four pseudo sender ids that getNewsCount writes as
     * counter rows.
     */
    public boolean isMsg(String nameID){
        return String.valueOf(Global.MSG_GROUP).equals(nameID)||String.valueOf(Global.MSG_FRIEND).equals(nameID)||String.valueOf(Global.MSG_LBS).equals(nameID)||String.valueOf(Global.MSG_TOPIC).equals(nameID);
    }

}
