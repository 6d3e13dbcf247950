/*
 * Builds and sends instant-messaging requests over a Pomelo websocket client, and registers
 * handlers for events the server pushes. One shared instance comes from getInstance, and each
 * route or event name is kept in a string field next to the method that uses it. Each request
 * method asks CounectServiceSocket whether it is connected, builds a JSON body, hands the route,
 * the body text and the caller's OnDataHandler to PomeloClient.request, then logs the body. When
 * the check fails, nothing is sent. Push methods check with isConnectedNoExp instead and bind the
 * caller's handler to an event name through callbackPush. Replies and pushes arrive later through
 * those handlers, never as return values.
 */
package com.selralix.service;

import android.content.Context;
import android.util.Log;

import com.selralix.model.MyInformation;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityConversion;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.websocket.OnDataHandler;
import com.melderex.pomelo.websocket.PomeloClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天相关服务请求
 */
public class RequestChatService {
    /**
     * Log tag shared by every Log.i call in this class, so all outgoing bodies and registration
     * notes can be filtered together.
     */
    private String tag ="RequestChatService";
    /**
     * Shared instance; stays null until getInstance runs for the first time.
     */
    static RequestChatService instance ;
    /**
     * Creates the instance on the first call and returns that same object afterwards. Route
     * strings are non-static fields, so callers also read them through this instance.
     */
    public static RequestChatService getInstance(){
        if(instance == null){
            instance = new RequestChatService();
        }
        return instance;
    }
    // -------------------------REQUEST-------------im----------------------------------------

    /**
     * 请求好友列表
     */
     public final String IM_INFOHANDLER_REQUESTFRIENDLIST = "im.infoHandler.requestFriendList";

    /**
     * Requests the friend list for userid, sending userId and friendCount. The connection check
     * uses the application context, while the client is fetched with the context passed in. This
     * method, requestGroupList and requestOfflineMsg pass false to isConnected; every other
     * request method passes true.
     */
    public void requestFriendList(String userid, int friendCount, OnDataHandler onDataHandler,Context context )
            throws org.json.JSONException, PomeloException {
        // When the check fails, no body is built, nothing is sent and onDataHandler is not called
        // from here, so a caller must not wait for it in that case.
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(false)) {
            JSONObject json = new JSONObject();
            json.put("userId", userid);
            json.put("friendCount", friendCount);
            // The reply comes back asynchronously through onDataHandler. The log line below runs
            // as soon as the request is handed off, not when the reply arrives.
            CounectServiceSocket.getInstance(context).getPomeloClient()
                    .request(IM_INFOHANDLER_REQUESTFRIENDLIST, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }

    /**
     * 请求群组列表
     */
    public final String IM_INFOHANDLER_REQUESTGROUPLIST = "im.infoHandler.requestGroupList";

    /**
     * Sends only groupMemberCount. This follows the same pattern as requestFriendList, but uses
     * the application context for both the check and the client.
     */
    public void requestGroupList(int groupMemberCount, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {

        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(false)) {
            JSONObject json = new JSONObject();
            json.put("groupMemberCount", groupMemberCount);
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_INFOHANDLER_REQUESTGROUPLIST, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }


    /***
     * 请求离线消息
     */
    public final String IM_INFOHANDLER_REQUESTOFFLINEMSG = "im.infoHandler.requestOfflineMsg";

    /**
     * The style byte is stored by org.json as a number, so style 2 sends {"style":2}.
     */
    public void requestOfflineMsg(byte style, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(false)) {
            JSONObject json = new JSONObject();
            json.put("style", style);
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_INFOHANDLER_REQUESTOFFLINEMSG, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }


    /**
     * 聊天
     */
    public final String IM_IMHANDLER_CHAT = "im.imHandler.chat";

    /**
     * Sends a one-to-one message to targetID. msgType goes out as a string built by msgType + "",
     * so byte 3 becomes "msgType":"3". groupChat puts the byte in as a number instead, so the two
     * routes receive different JSON types for this key.
     */
    public void chat(String msg, long targetID, byte msgType, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        // Chat and group calls pass true to isConnected, unlike the list requests above.
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("msg", msg);
            json.put("target", targetID);
            json.put("msgType", msgType + "");
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_IMHANDLER_CHAT, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }


    /**
     * 群聊
     * @param msg
     * @param groupId
     * @param msgType
     * @param onDataHandler
     */
    public void groupChat(String msg, String groupId, byte msgType,String targetID, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        // Converts the text target with UtilityConversion.stringToInt and passes it to the int
        // overload, which sends the target only when it is above zero. For example, "42" becomes
        // 42 and is included.
        groupChat( msg,  groupId,  msgType, UtilityConversion.stringToInt(targetID), onDataHandler);
    }
    /**
     * Route used by both groupChat overloads.
     */
    public final String IM_IMHANDLER_GROUPCHAT = "im.imHandler.groupChat";

    /**
     * Sends a message to groupId. msgType is a JSON number here, and the target is optional.
     */
    public void groupChat(String msg, String groupId, byte msgType,int targetID, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("msg", msg);
            json.put("groupId", groupId);
            json.put("msgType", msgType);
            // A target of 0 or below is left out of the body. targetID 5 adds "target":5, while
            // targetID 0 adds no target key at all.
            if(targetID>0){
                json.put("target",targetID);
            }
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient().
                    request(IM_IMHANDLER_GROUPCHAT, json.toString(), onDataHandler);
            Log.i(tag,"===============>" +json.toString());
        }

    }

    /**
     * 创建组
     */
    public final String IM_IMHANDLER_CREATEGROUP = "im.imHandler.createGroup";

    /**
     * Creates a group with the given name, description and position, and invites the caller plus
     * the given friends. myInformation must be non-null because its getters are called
     * unconditionally.
     */
    public void createGroup(MyInformation myInformation, String name, String description, FriendInfo[] friendInfos, String position
            , OnDataHandler onDataHandler)

            throws org.json.JSONException, PomeloException {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            // inviteIdArray starts with the caller's own entry, built from getUserno as userId and
            // getId as objectId, so the creator is always its first element.
            JSONArray jsonArray = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("userId", myInformation.getUserno());
            json.put("objectId", myInformation.getId());
            jsonArray.put(json);
            // A null or empty friendInfos adds nothing, leaving only the creator. With two friends
            // the array holds three entries, creator first.
            if (friendInfos != null && friendInfos.length > 0) {
                for (int j = 0; j < friendInfos.length; j++) {
                    JSONObject jsonOther = new JSONObject();
                    jsonOther.put("userId", friendInfos[j].getUserId());
                    jsonOther.put("objectId", friendInfos[j].getObjectId());
                    jsonArray.put(jsonOther);
                }
            }
            // The body is sent as description, groupName, position and inviteIdArray, with the
            // member array nested as a JSON array.
            JSONObject jsonSend = new JSONObject();
            jsonSend.put("description", description);
            jsonSend.put("groupName", name);
            jsonSend.put("position", position);
            jsonSend.put("inviteIdArray", jsonArray);
            // The same body text is logged both before and after the request is handed to the
            // client.
            Log.i(tag,jsonSend.toString());
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_IMHANDLER_CREATEGROUP, jsonSend.toString(), onDataHandler);
            Log.i(tag,jsonSend.toString());
        }
    }

    /**
     * 邀请加入组群成员
     */
    public final String IM_IMHANDLER_INVITEJOINGROUP = "im.imHandler.inviteJoinGroup";

    /**
     * Invites the listed friends into an existing group. friendInfos must be non-null because
     * size() is called on it; an empty list sends an empty inviteIdArray. Unlike createGroup, the
     * caller is not added to the array.
     */
    public void inviteJoinGroup(String groupId, String groupName,String reason, List<FriendInfo> friendInfos
            , OnDataHandler onDataHandler) throws org.json.JSONException, PomeloException {

        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONArray jsonArray = new JSONArray();
            for (int j = 0; j < friendInfos.size(); j++) {
                JSONObject jsonOther = new JSONObject();
                jsonOther.put("userId", friendInfos.get(j).getUserId());
                jsonOther.put("objectId", friendInfos.get(j).getObjectId());
                jsonArray.put(jsonOther);
            }
            JSONObject jsonSend = new JSONObject();
            jsonSend.put("groupId", groupId);
            jsonSend.put("groupName", groupName);
            jsonSend.put("inviteIdArray", jsonArray);
            // reason is put only when StringUtil.isStringNull(reason) returns false; otherwise the
            // key is absent. kickGroup and dismissGroup apply the same rule.
            if(!StringUtil.isStringNull(reason)) {
                jsonSend.put("reason", reason);
            }
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_IMHANDLER_INVITEJOINGROUP, jsonSend.toString(), onDataHandler);
            Log.i(tag, "邀请加入群组：" + jsonSend.toString());

        }

    }


    /**
     * 剔除群 组群成员
     */
    public final String IM_IMHANDLER_KICKGROUP = "im.imHandler.kickGroup";

    /**
     * Asks the server to remove kickUserId from groupId, with an optional reason.
     */
    public void kickGroup(String kickUserId, String groupId,String reason, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("kickUserId", kickUserId);
            json.put("groupId", groupId);
            // This log runs before reason is added, so it shows the body without it. The log after
            // the request shows the body exactly as sent.
            Log.i(tag, "剔出群组：" + json.toString());
            if(!StringUtil.isStringNull(reason)) {
                json.put("reason", reason);
            }
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_IMHANDLER_KICKGROUP, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }

    /**
     * 解散群组
     */
    public final String IM_IMHANDLER_DISMISSGROUP = "im.imHandler.dismissGroup";

    /**
     * Dismisses groupId. The body is just groupId, plus reason when one is given.
     */
    public void dismissGroup(String groupId,String reason, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("groupId", groupId);
            if(!StringUtil.isStringNull(reason)) {
                json.put("reason", reason);
            }
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_IMHANDLER_DISMISSGROUP, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }

    /**
     * 请求黑名单列表
     *
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_INFOHANDLER_REQUESTBLACKLISTS = "im.infoHandler.requestBlacklists";

    /**
     * The type argument is sent under the key "mark", so a maintainer searching for "type" in the
     * traffic will not find it.
     */
    public void requestBlacklists(int type, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("mark", type);
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_INFOHANDLER_REQUESTBLACKLISTS, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }

    /**
     * 添加某人为黑名单
     *
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_ADDBLACKLISTS = "im.imHandler.addBlacklists";

    /**
     * Sends under renamed keys: userId as "target", name as "targetName" and type as "reasonType".
     * The target goes out as a JSON string here.
     */
    public void addBlacklists(String userId, String name, int type, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("target", userId);
            json.put("targetName", name);
            json.put("reasonType", type);
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_IMHANDLER_ADDBLACKLISTS, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }

    /**
     * 取消黑名单
     *
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_CANCELBLACKLISTS = "im.imHandler.cancelBlacklists";

    /**
     * userId is a long, so "target" goes out as a JSON number, for example {"target":1001}.
     * addBlacklists sends the same key as a string.
     */
    public void cancelBlacklists(long userId, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("target", userId);
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_IMHANDLER_CANCELBLACKLISTS, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }


    /**
     * 新增好友事件 
     *
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_INFOHANDLER_ADDFRIENDEVENT = "im.infoHandler.addFriendEvent";

    /**
     * The body is only friendId. cancelFriendEvent builds the identical body for its own route.
     */
    public void addFriendEvent(String friendId, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("friendId", friendId);
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_INFOHANDLER_ADDFRIENDEVENT, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }

    /**
     * 删除好友事件 
     *
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_INFOHANDLER_CANCELFRIENDEVENT = "im.infoHandler.cancelFriendEvent";

    /**
     * Same body as addFriendEvent, sent on the cancel-friend-event route.
     */
    public void cancelFriendEvent(String friendId, OnDataHandler onDataHandler)
            throws org.json.JSONException, PomeloException {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("friendId", friendId);
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .request(IM_INFOHANDLER_CANCELFRIENDEVENT, json.toString(), onDataHandler);
            Log.i(tag,json.toString());
        }
    }

    /**
     * 请求官方新闻
     */
    public final String IM_INFOHANDLER_REQUESTOFFICENEWS = "im.infoHandler.requestOfficeNews";

    /**
     * @param lastNewsTime
     * @param lastDeleteNewsTime
     * @param language
     * @param onDataHandler
     * @throws JSONException
     * @throws PomeloException
     */
    public void requestOfficeNews(long lastNewsTime, long lastDeleteNewsTime, String language, OnDataHandler onDataHandler) throws
            org.json.JSONException, PomeloException {

        // Sends both timestamps and language as given, with no validation or defaulting.
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("lastDeleteNewsTime", lastDeleteNewsTime);
            json.put("lastNewsTime", lastNewsTime);
            json.put("language", language);

            // The body is serialized once, and that exact text is both logged and sent. The last
            // log serializes the object again.
            String string = json.toString();
            Log.i(tag, "请求官方新闻0:" + string);

            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient().
                    request(IM_INFOHANDLER_REQUESTOFFICENEWS, string, onDataHandler);
            Log.i(tag, "请求官方新闻:" + json.toString());
        }

    }

    /**
     * 修改群组 名称
     * @param groupId
     * @param name
     * @param information
     * @param joinGroup 加群权限，小于0时不修改
     * @param onDataHandler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_REQUESTEDITGROUPNAME = "im.imHandler.requestEditGroupName";

    /**
     * Edits group settings and sends only the fields supplied. name and information are skipped
     * when null, and joinGroup is skipped when below zero; groupId is always present. If all three
     * are left out, only groupId is sent.
     */
    public void requestEditGroupName(String groupId, String name,String information,int joinGroup, OnDataHandler onDataHandler) throws
            org.json.JSONException, PomeloException {

        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            json.put("groupId", groupId);

            if(name!=null) {
                json.put("newGroupName", name);
            }
            if(information!=null) {
                json.put("groupIntro", information);
            }
            // Zero is a valid permission and is sent. joinGroup -1 omits groupPermission, while
            // joinGroup 0 sends "groupPermission":0.
            if(joinGroup>=0) {
                json.put("groupPermission", joinGroup);
            }
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient().
                    request(IM_IMHANDLER_REQUESTEDITGROUPNAME, json.toString(), onDataHandler);
            Log.i(tag, "修改群组名称:" + json.toString());
        }

    }

    /**
     * Changes name and intro only. Passing -1 keeps groupPermission out of the body.
     */
    public void  requestEditGroupName(String groupId, String name,String information, OnDataHandler onDataHandler) throws org.json.JSONException, PomeloException {
        requestEditGroupName( groupId,  name, information,-1, onDataHandler);
    }

    /**
     * Changes only the join permission by passing null for name and intro. ("g1", 2, h) sends
     * {"groupId":"g1","groupPermission":2}.
     */
    public void  requestEditGroupName(String groupId, int joinGroup, OnDataHandler onDataHandler) throws org.json.JSONException, PomeloException {
        requestEditGroupName( groupId,  null, null, joinGroup, onDataHandler);
    }


    /**
     * 主动加入群组
     */
    public final String IM_IMHANDLER_JOINGROUP = "im.imHandler.joinGroup";

    /**
     * @param onDataHandler
     * @throws JSONException
     * @throws PomeloException
     */
    public void joinGroup(String groupID, String objectId,String reason, OnDataHandler onDataHandler) throws PomeloException, org.json.JSONException {
        // Requests to join groupID for objectId. reason is put without a check, and org.json
        // removes a key whose value is null, so a null reason is simply not sent.
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnected(true)) {
            JSONObject json = new JSONObject();
            Log.i(tag, "主动加入群组groupID:" + groupID);
            json.put("groupId", groupID);
            json.put("objectId", objectId);
            json.put("reason",  reason);

            Log.i(tag, "主动加入群组:" + json.toString());

            // The reply comes through onDataHandler. joinGroupBack registers a push handler under
            // this same route string.
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient().
                    request(IM_IMHANDLER_JOINGROUP, json.toString(), onDataHandler);

            Log.i(tag, "主动加入群组2:" + json.toString());
        }

    }


    // -------------------------回调  onPush-------------im----------------------------------------

    public final static String  CONNECTOR_CONHANDLER_ENTRY = "connector.conHandler.entry";
    /**
     * Static route strings, readable without an instance, unlike the other route fields here.
     */
    public final static String  GATE_GATEHANDLER_GATEAUTH = "gate.gateHandler.gateAuth";
    /**
     * Instance field with the same route text as the static GATE_GATEHANDLER_GATEAUTH.
     */
    public final String GATE_GATEHANDLER_GATEAUTH_BACK = "gate.gateHandler.gateAuth";


    /**
     * 好友上线 回调
     */
    public final String ONINFORM_FRIEND_ONLINE = "onInformFriendOnline";

    /**
     * Binds onDataHandler to the "onInformFriendOnline" push. Registration methods check with
     * isConnectedNoExp(false), declare no checked exceptions, and register nothing when the check
     * fails, so a handler added while disconnected must be added again later.
     */
    public void onInformFriendOnline(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(ONINFORM_FRIEND_ONLINE, onDataHandler);

        }
    }


    /**
     * 好友下线回调
     */
    public final String ONINFORM_FRIEND_OFFLINE = "onInformFriendOffline";

    /**
     * Same registration pattern for the "onInformFriendOffline" event.
     */
    public void onInformFriendOffline(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(ONINFORM_FRIEND_OFFLINE, onDataHandler);
        }
    }


    /**
     * 好友列表 回调
     */
    public final String RESPONSE_FRIEND_LIST = "responseFriendList";

    /**
     * Binds a handler to the "responseFriendList" push. This is separate from the handler passed
     * to requestFriendList, which receives the direct reply.
     */
    public void responseFriendList(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(RESPONSE_FRIEND_LIST, onDataHandler);
        }
    }

    /**
     * 收到聊天
     */
    public final String ON_CHAT = "onChat";

    /**
     * Binds the handler that receives incoming one-to-one messages pushed as "onChat".
     */
    public void onChat(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(ON_CHAT, onDataHandler);

        }
    }

    /**
     * 收到群聊天
     */
    public final String ON_GROUP_CHAT = "onGroupChat";

    /**
     * Binds the handler for group messages pushed as "onGroupChat".
     */
    public void onGroupChat(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(ON_GROUP_CHAT, onDataHandler);

        }
    }


    /**
     * 群成员群添加成功,通知加入群的成员回调
     */
    public final String INFORM_JOIN_GROUP = "informJoinGroup";

    /**
     * Binds the handler for the "informJoinGroup" event, pushed to the member who was added.
     */
    public void informJoinGroup(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(INFORM_JOIN_GROUP, onDataHandler);

        }
    }


    /**
     * 群成员群添加成功,通知群的所有成员回调
     */
    public final String INFORM_ALL_JOIN_GROUP = "informAllJoinGroup";

    /**
     * Binds the handler for the "informAllJoinGroup" event, pushed to every group member.
     */
    public void informAllJoinGroup(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            // Unlike the other registration methods, this one keeps the client in a local variable
            // and skips callbackPush when getPomeloClient returns null.
            PomeloClient pomeloClient = CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient();
            if (pomeloClient != null) {
                pomeloClient
                        .callbackPush(INFORM_ALL_JOIN_GROUP, onDataHandler);
            }

        }
    }

    /**
     * 踢出群成功,通知回调
     */
    public final String INFORM_KICK_GROUP = "informKickGroup";

    /**
     * Binds the handler for the "informKickGroup" push.
     */
    public void informKickGroup(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(INFORM_KICK_GROUP, onDataHandler);

        }
    }

    /**
     * 群成员群提出成员成功,通知群的所有成员回调
     */
    public final String INFORM_ALL_KICK_GROUP = "informAllKickGroup";

    /**
     * Binds the handler for the "informAllKickGroup" push sent to all members.
     */
    public void informAllKickGroup(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(INFORM_ALL_KICK_GROUP, onDataHandler);
        }
    }

    /**
     * 离线信息回调
     */
    public final String RESPONSE_OFFLINE_INFORM = "responseOfflineInform";

    /**
     * Binds the handler for the "responseOfflineInform" push.
     */
    public void responseOfflineInform(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(RESPONSE_OFFLINE_INFORM, onDataHandler);

        }
    }

    /**
     * 离线消息列表回调
     */
    public final String RESPONSE_OFFLINE_CHAT = "responseOfflineChat";

    /**
     * Binds the handler for the "responseOfflineChat" push of stored one-to-one messages.
     */
    public void responseOfflineChat(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(RESPONSE_OFFLINE_CHAT, onDataHandler);

        }
    }

    /**
     * 离线群聊消息回调
     */
    public final String RESPONSE_OFFLINE_GROUP_CHAT = "responseOfflineGroupChat";

    /**
     * Binds the handler for the "responseOfflineGroupChat" push.
     */
    public void responseOfflineGroupChat(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(RESPONSE_OFFLINE_GROUP_CHAT, onDataHandler);
        }
    }

    /**
     * 群信息及成员列表
     */
    public final String RESPONSE_GROUP_INFO = "responseGroupInfo";

    /**
     * Binds the handler for the "responseGroupInfo" push.
     */
    public void responseGroupInfo(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(RESPONSE_GROUP_INFO, onDataHandler);
            // Logs only that registration happened, not any group data.
            Log.i(tag,"群组信息及成员列表");
        }
    }


    /**
     * 通知被加好友,通知另一方已被添加好友
     */
    public final String INFORMADDFRIEND = "informAddFriend";

    /**
     * Binds the handler for the "informAddFriend" push.
     */
    public void informAddFriend(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(INFORMADDFRIEND, onDataHandler);
        }
    }

    /**
     * 被删好友，通知另一方已被删好友
     */
    public final String INFORMCANCELFRIEND = "informCancelFriend";

    /**
     * Binds the handler for the "informCancelFriend" push.
     */
    public void informCancelFriend(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(INFORMCANCELFRIEND, onDataHandler);
        }
    }

    /**
     * 官方新闻
     */
    public final String ONOFFICENEWS = "onOfficeNews";

    /**
     * Binds the handler for single "onOfficeNews" pushes. requestOfficeNews is the matching
     * request.
     */
    public void onOfficeNews(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(ONOFFICENEWS, onDataHandler);
        }
    }

    /**
     * 官方新闻 批量删除
     */
    public final String ONOFFICENEWSDELARRAY = "onOfficeNewsDelArray";

    /**
     * Binds the handler for the "onOfficeNewsDelArray" push.
     */
    public void onOfficeNewsDelArray(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(ONOFFICENEWSDELARRAY, onDataHandler);
        }
    }

    /**
     * 官方新闻 删除
     */
    public final String ONOFFICENEWSDEL = "onOfficeNewsDel";

    /**
     * Binds the handler for the single-item "onOfficeNewsDel" push.
     */
    public void onOfficeNewsDel(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(ONOFFICENEWSDEL, onDataHandler);
        }
    }

    /**
     * 修改群组 名称 ，加群限制通知
     */
    public final String INFORMEDITGROUPNAME = "informEditGroupName";

    /**
     * Binds the handler for the "informEditGroupName" push that follows requestEditGroupName
     * changes.
     */
    public void informEditGroupName(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(INFORMEDITGROUPNAME, onDataHandler);

        }
    }


    /**
     * 主动加入群组回调
     */
    public void joinGroupBack(OnDataHandler onDataHandler) {
        // Registers a push handler under IM_IMHANDLER_JOINGROUP, the same route string that
        // joinGroup sends its request on, rather than under a separate event name.
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient().
                    callbackPush(IM_IMHANDLER_JOINGROUP, onDataHandler);
        }

    }


    /**
     * 好友事件通知
     */
    public final String INFORMFRIENDEVENTS = "informFriendEvents";

    /**
     * Binds the handler for the "informFriendEvents" push.
     */
    public void informFriendEvents(OnDataHandler onDataHandler) {
        if (CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).isConnectedNoExp(false)) {
            CounectServiceSocket.getInstance(MyApplicaton.getInstance().getContext()).getPomeloClient()
                    .callbackPush(INFORMFRIENDEVENTS, onDataHandler);
        }
    }


}
