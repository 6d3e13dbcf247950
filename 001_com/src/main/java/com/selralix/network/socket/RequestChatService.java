/*
 * Builds JSON request bodies for an instant-messaging server and sends them through the socket
 * client that the CounectServiceSocket singleton owns, with each route string held in a public
 * final field next to the method that uses it. The request methods share one pattern: check
 * isConnect(), fill a JSONObject from the arguments, then call getPomeloClient().request(route,
 * body, handler) so the handler gets the server's reply. When the socket is not connected, either
 * at the check or through WebsocketNotConnectedException, the handler is called at once with the
 * message from getCounectServiceError and then CounectServiceIM() is called on the socket
 * singleton. registrationServiceProtocol attaches push listeners by name, and the
 * ChatServiceProtocol enum lists those names. Only singleChat and groupChat report back whether
 * the request was handed to the client.
 */
package com.selralix.network.socket;

import android.util.Log;

import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state: each call builds a fresh JSONObject and reads the shared connection
 * from CounectServiceSocket.getInstance(), so results depend only on the arguments and the
 * socket's state at that moment.
 */
public class RequestChatService {

    /**
     * Log tag used for every Loger and Log call in this class.
     */
    private String tag = "RequestChatService";
    /**
     * Created lazily by getInstance and reused afterwards; the route fields are instance fields,
     * so callers reach them through this object.
     */
    static RequestChatService instance;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RequestChatService getInstance() {
        if (instance == null) {
            instance = new RequestChatService();
        }
        return instance;
    }


    /**
     * Builds a local failure reply whose body is {"code": ErrorUtil.IMCounectServiceError}, so a
     * handler can tell it apart from a server reply by that code. A new message is made on each
     * call, so handlers never share one body object.
     */
    public PomeloMessage.Message getCounectServiceError(){
        PomeloMessage.Message message = new PomeloMessage.Message();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",ErrorUtil.IMCounectServiceError);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setBodyJson(jsonObject);
        return message;
    }

    /**
     * IM_INFOHANDLER_FRIENDLIST    //请求好友列表 -前端请求
     *
     * @throws JSONException
     */
    public final String IM_INFOHANDLER_FRIENDLIST = "im.infoHandler.friendList";

    /**
     * Sends {"localUpdateTime": value}; for example 1500 gives the body {"localUpdateTime":1500}.
     * JSONException and PomeloException are not caught and reach the caller; only
     * WebsocketNotConnectedException is handled here.
     */
    public void requestFriendList(long localUpdateTime, OnDataHandler handler) throws JSONException, PomeloException {
        // Checking first avoids building a body when the socket is known to be down; the catch
        // below covers a drop between this check and the send.
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("localUpdateTime", localUpdateTime);
            try {
                // The handler is passed on to the client and receives the reply; the log line
                // after it runs only when request did not throw.
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_INFOHANDLER_FRIENDLIST, jsonObject.toString(), handler);
                Loger.i(tag, jsonObject.toString());
            } catch (WebsocketNotConnectedException e) {
                // The handler is called directly on the caller's thread with the local error
                // before CounectServiceIM() runs, so the handler sees the failure even if that
                // call blocks or throws.
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            // Same outcome as the catch branch: the handler gets the error code and
            // CounectServiceIM() is called, and no request is sent.
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * IM_INFOHANDLER_GROUPLIST    //请求群组列表 -前端请求
     *
     * @throws JSONException
     */
    public final String IM_INFOHANDLER_GROUPLIST = "im.infoHandler.groupList";

    /**
     * Same shape as requestFriendList but on the group-list route; the body is only
     * {"localUpdateTime": value}.
     */
    public void requestGroupList(long localUpdateTime, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("localUpdateTime", localUpdateTime);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_INFOHANDLER_GROUPLIST, jsonObject.toString(), handler);
                Loger.i(tag, jsonObject.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }


    //添加好友 -前端请求
    public final String IM_FRIENDHANDLER_APPLYFRIEND = "im.friendHandler.applyFriend";

    /**
     * The entry log runs before the connection check, so it appears even when the request is never
     * sent.
     */
    public void addFriend(long target, String reason, OnDataHandler handler) throws JSONException, PomeloException {
        Loger.i(tag, "------addFriend-------");
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject json = new JSONObject();
            // target is written as a JSON number, while replyApplyFriend sends its target as text.
            json.put("target", target);
            json.put("reason", reason);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_FRIENDHANDLER_APPLYFRIEND, json.toString(), handler);
                Loger.i(tag, "addFriend:" + json.toString());
            } catch (WebsocketNotConnectedException e) {
                // Unlike most methods, this one prints the stack trace and logs the exception
                // message before reporting the error to the handler.
                e.printStackTrace();
                Loger.i(tag, "------addFriend fail-------" + e.getMessage());
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }


    //回复添加好友申请 -前端请求
    public final String IM_FRIENDHANDLER_REPLYAPPLYFRIEND = "im.friendHandler.replyApplyFriend";

    /**
     * Builds a two-level body: an inner object {"agree","reason"} is turned into a string and
     * stored under the outer "reason". For example target 42, agree 1, reason "ok" gives
     * {"target":"42","reason":"{\"agree\":1,\"reason\":\"ok\"}"}.
     */
    public void replyApplyFriend(long target, int agree, String reason, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject replyJson = new JSONObject();
            replyJson.put("agree", agree);
            // String concatenation always yields a string value; a null reason becomes the text
            // null, so the key is never left out.
            replyJson.put("reason", "" + reason);
            Loger.i(tag, "replyJson.toString():" + replyJson.toString());
            JSONObject reasonjsonobject = new JSONObject();
            // The target is converted to text, so the server receives "42" and not the number 42.
            reasonjsonobject.put("target", "" + target);
            // The inner object is stored as a JSON string, not as a nested object, so the server
            // must parse it a second time.
            reasonjsonobject.put("reason", replyJson.toString());
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_FRIENDHANDLER_REPLYAPPLYFRIEND, reasonjsonobject.toString(), handler);
                Loger.i(tag, "replyApplyFriend:" + reasonjsonobject.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }


    //删除好友 -前端请求
    public final String IM_FRIENDHANDLER_DELETEFRIEND = "im.friendHandler.deleteFriend";

    /**
     * Sends only {"target": id} on the delete route; the error handling is the same as in the
     * other request methods.
     */
    public void delFriend(long target, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject json = new JSONObject();
            json.put("target", target);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_FRIENDHANDLER_DELETEFRIEND, json.toString(), handler);
                Loger.i(tag, "addFriend:" + json.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    //发送单聊消息 -前端请求
    public final String IM_IMHANDLER_CHAT_CLIENT = "im.imHandler.chat";
    /**
     * Route used in place of the normal chat route when the record is a merchant chat.
     */
    public final String IM_IMHANDLER_CSCHAT = "im.imHandler.csChat";

    /**
     * Returns true once request has returned without WebsocketNotConnectedException, which means
     * the message was handed to the client and not that the server accepted it. Returns false
     * after reporting the local error to the handler.
     */
    public boolean singleChat(ChatRecord chat, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jsonObject = new JSONObject();
            // Starts from the plain chat route; only chat type 2 switches it.
            String key = IM_IMHANDLER_CHAT_CLIENT;
            // chat type 2 is a merchant (customer service) chat
            if (chat.getChatType() == 2) {
                // A chat of type 2 goes to the customer-service route and also carries the shop
                // number, name and photo from the record.
                key = IM_IMHANDLER_CSCHAT;
                jsonObject.put("shopNo", chat.getCsShopNo());
                jsonObject.put("shopName", chat.getCsShopName());
                jsonObject.put("shopPhoto", chat.getCsShopPhoto());
            }
            Loger.i(tag, chat.getChatType() + "key:" + key);
            // target, msgType and message are added for both routes, after the shop fields. For a
            // type-1 record to user 9 the body holds only these three keys.
            jsonObject.put("target", chat.getToUser());
            jsonObject.put("msgType", chat.getMsgType());
            jsonObject.put("message", chat.getMessage());
            try {
                // Uses the route chosen above, so the same handler receives replies from either
                // route.
                CounectServiceSocket.getInstance().getPomeloClient().request(key, jsonObject.toString(), handler);
                Loger.i(tag, "key:" + key + " singleChat:" + jsonObject.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
                return false;
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
            return false;
        }
        return true;
    }

    /**
     * 发送是否在线 -前端请求
     *
     * @throws JSONException
     */
    public final String IM_IMHANDLER_CSWORKING = "im.imHandler.csWorking";

    /**
     * Sends {"working": value, "shopNo": value}. The log call comes after the try, so it runs even
     * when the send failed with WebsocketNotConnectedException.
     */
    public void csWorking(int working, long shopNo, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("working", working);
            jsonObject.put("shopNo", shopNo);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_CSWORKING, jsonObject.toString(), handler);
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
            Loger.i(tag, "csWorking:" + jsonObject.toString());
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 修改客服 -前端请求
     *
     * @throws JSONException
     */
    public final String IM_IMHANDLER_CSCHANGE = "im.imHandler.csChange";

    /**
     * The new customer-service user and the shop fields all come from chatMerchantInfo, so it must
     * not be null, or its getters throw before anything is sent.
     */
    public void csChange(long target, ChatMerchantInfo chatMerchantInfo, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("target", target);
            // The key newCs carries the merchant record's userno, while target is the id passed
            // in.
            jsonObject.put("newCs", chatMerchantInfo.getUserno());
            jsonObject.put("shopNo", chatMerchantInfo.getShopno());
            jsonObject.put("shopName", chatMerchantInfo.getShopName());
            jsonObject.put("shopPhoto", chatMerchantInfo.getShopLogo());
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_CSCHANGE, jsonObject.toString(), handler);
                Loger.i(tag, "csChange:" + jsonObject.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }


    //加入黑名单 -前端请求
    public final String IM_FRIENDHANDLER_ADDBLACK = "im.friendHandler.addBlack";

    /**
     * reason is an int code here, while addFriend sends its reason as text.
     */
    public void addBlack(long target, int reason, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject json = new JSONObject();
            json.put("target", target);
            json.put("reason", reason);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_FRIENDHANDLER_ADDBLACK, json.toString(), handler);
                Loger.i(tag, "addBlack:" + json.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }


    //移出黑名单 -前端请求
    public final String IM_FRIENDHANDLER_REMOVEBLACK = "im.friendHandler.removeBlack";

    /**
     * Sends only {"target": id} to the remove route.
     */
    public void removeBlack(long target, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject json = new JSONObject();
            json.put("target", target);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_FRIENDHANDLER_REMOVEBLACK, json.toString(), handler);
                Loger.i(tag, "removeBlack:" + json.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }


    //向群组发送消息 -前端请求
    public final String IM_IMHANDLER_GROUPCHAT = "im.imHandler.groupChat";

    /**
     * Returns false from the not-connected branch and from the catch branch below, after reporting
     * the error to the handler.
     */
    public boolean groupChat(ChatRecord chat, OnDataHandler handler) throws JSONException, PomeloException {
        // Builds {"groupNo","msgType","message"} from the record and adds a target array only when
        // the record has one.
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupNo", chat.getGroupNo());
            jsonObject.put("msgType", chat.getMsgType());
            jsonObject.put("message", chat.getMessage());
            Log.i(tag, ">>>>>>>>>>>>>>>>>>>groupChat----000");
            // A null or empty target array leaves the key out, so the body then holds only the
            // three fields above.
            if (chat.getTarget() != null && chat.getTarget().length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < chat.getTarget().length; i++) {
                    // Each element goes through a string so that it can be parsed as an Integer. A
                    // value that is not a whole number, or falls outside int range, throws
                    // NumberFormatException, which this method does not catch. For example targets
                    // 101 and 202 give "target":[101,202].
                    String str = chat.getTarget()[i] + "";
                    Loger.i(tag, "str:" + str);
                    jsonArray.put(new Integer(str));
                }
                jsonObject.put("target", jsonArray);
            }
            Log.i(tag, ">>>>>>>>>>>>>>>>>>>groupChat----json:" + jsonObject.toString());
            try {
                // Reached only after the body is complete, so a parse failure above means no
                // request is sent and the handler is not called.
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_GROUPCHAT, jsonObject.toString(), handler);
                Loger.i(tag, "groupChat:" + jsonObject.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
                return false;
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
            return false;
        }
        return true;
    }

    /**
     * 发起群聊-前端请求
     *
     * @param friendList
     * @param position
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_CREATEGROUP = "im.imHandler.createGroup";

    /**
     * Each friend becomes its own object {"userno": n} in inviteIdArray; for friends 7 and 9 the
     * array is [{"userno":7},{"userno":9}]. friendList must not be null, and an empty list sends
     * an empty array. position is sent as the given text.
     */
    public void createGroup(List<FriendInfo> friendList, String position, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            //inviteIdArray
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < friendList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userno", friendList.get(i).getUserno());
                jsonArray.put(jsonObject);
            }
            jb.put("inviteIdArray", jsonArray);
            jb.put("position", position);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_CREATEGROUP, jb.toString(), handler);
                Loger.i(tag, "createGroup:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }


    /**
     * 加入群聊-前端请求
     *
     * @param groupNo
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_JOINGROUP = "im.imHandler.joinGroup";
    /**
     * Forwards to the three-argument form with an empty reason, so the reason key is always
     * present.
     */
    public void joinGroup(String groupNo, OnDataHandler handler) throws JSONException, PomeloException {
        joinGroup(groupNo, "", handler);
    }
    /**
     * Sends {"groupNo","reason"}; groupNo is text here, while most other group methods take a
     * long.
     */
    public void joinGroup(String groupNo, String reason, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            jb.put("groupNo", groupNo);
            jb.put("reason", reason);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_JOINGROUP, jb.toString(), handler);
                Loger.i(tag, "joinGroup:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();

            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }




    /**
     * 邀请多人聊天
     *
     * @param friendList
     * @param groupNo
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_INVITEJOINGROUP="im.imHandler.inviteJoinGroup";
    /**
     * Builds the same inviteIdArray shape as createGroup and adds groupNo. The invite code travels
     * under the key reason, and only when StringUtils.isStringNull(inviteCode) returns false.
     */
    public void inviteJoinGroup(List<FriendInfo> friendList,  long groupNo,String inviteCode,  OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            //inviteIdArray
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < friendList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userno", friendList.get(i).getUserno());
                jsonArray.put(jsonObject);
            }
            JSONObject nobj = new JSONObject();
            nobj.put("groupNo", groupNo);
            // When this check is true the reason key is left out entirely rather than sent empty.
            if (!StringUtils.isStringNull(inviteCode))  nobj.put("reason",inviteCode);
            nobj.put("inviteIdArray", jsonArray);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_INVITEJOINGROUP, nobj.toString(), handler);
                Loger.i(tag, "邀请多人聊天,限定同上:" + nobj.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();

            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }


    /**
     * 踢人
     * @param deleteUserNo
     * @param groupNo
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_KICKGROUP = "im.imHandler.kickGroup";

    /**
     * kickArray holds plain usernos, for example [5,6], not {"userno": n} objects as in
     * inviteIdArray. reason is added only when StringUtils.isStringNull(reason) returns false. The
     * log runs before the send, so it appears even when the send fails.
     */
    public void kickGroup(List<GroupMemberInfo> deleteUserNo, long groupNo, String reason, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            jb.put("groupNo", groupNo);
            if (!StringUtils.isStringNull(reason)) {
                jb.put("reason", reason);
            }
            // An empty deleteUserNo list still sends an empty kickArray; a null list throws before
            // any request is made.
            JSONArray kickArray = new JSONArray();
            for (int i = 0; i < deleteUserNo.size(); i++) {
                kickArray.put(deleteUserNo.get(i).getUserno());
            }
            jb.put("kickArray", kickArray);
            Loger.i(tag, "---kickGroup:" + jb.toString());
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_KICKGROUP, jb.toString(), handler);
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 修改群名
     * @param groupNo
     * @param groupName
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_EDITGROUPNAME = "im.imHandler.editGroupName";

    /**
     * Sends {"groupNo","groupName"}; the name is passed through as given, with no check.
     */
    public void editGroupName(long groupNo, String groupName, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            jb.put("groupNo", groupNo);
            jb.put("groupName", groupName);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_EDITGROUPNAME, jb.toString(), handler);
                Loger.i(tag, "IM_IMHANDLER_EDITGROUPNAME:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }


    /**
     * 备注群公告
     * @param groupNo
     * @param groupNotice
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_PUBLISHGROUPNOTICE = "im.imHandler.publishGroupNotice";

    /**
     * Sends {"groupNo","groupNotice"}; the notice text is passed through as given.
     */
    public void publishGroupNotice(long groupNo, String groupNotice, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            jb.put("groupNo", groupNo);
            jb.put("groupNotice", groupNotice);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_PUBLISHGROUPNOTICE, jb.toString(), handler);
                Loger.i(tag, "IM_IMHANDLER_PUBLISHGROUPNOTICE：" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 修改群主
     * @param groupNo
     * @param newOwnerNo
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_CHANGEGROUPOWNER="im.imHandler.changeGroupOwner";
    /**
     * The new owner goes under the key newOwner; the log label names the edit-name route while the
     * request uses the change-owner route.
     */
    public void changeGroupOwner(long groupNo,long newOwnerNo,OnDataHandler handler) throws JSONException, PomeloException{
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            jb.put("groupNo", groupNo);
            jb.put("newOwner", newOwnerNo);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_CHANGEGROUPOWNER, jb.toString(), handler);
                Loger.i(tag, "IM_IMHANDLER_EDITGROUPNAME:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 送礼物
     * @param target
     * @param userPropNo
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_GIVEGIFT="im.imHandler.giveGift";
    /**
     * Sends the receiver as a number and the prop as the text userPropNo.
     */
    public void giveGift(long target, String userPropNo, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            jb.put("target", target);
            jb.put("userPropNo", userPropNo);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_GIVEGIFT, jb.toString(), handler);
                Loger.i(tag, "IM_IMHANDLER_GIVEGIFT:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 领取礼物
     * @param givingNo
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_RECEIVEGIFT="im.imHandler.receiveGift";
    /**
     * Identifies the gift only by the text givingNo.
     */
    public void receiveGift(String givingNo, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            jb.put("givingNo", givingNo);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_RECEIVEGIFT, jb.toString(), handler);
                Loger.i(tag, "IM_IMHANDLER_RECEIVEGIFT:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 晋升普通群
     * @param bean
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_UPGRADENORMALGROUP="im.imHandler.upgradeNormalGroup";
    /**
     * groupNo comes from getDiscId and position from getGroupGeoshasc. Every field is put without
     * a check; with org.json, putting a null value removes that key, so null getters leave keys
     * out instead of sending null.
     */
    public void upgradeNormalGroup(CreateGroupBean bean, OnDataHandler handler)throws JSONException,PomeloException{
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            jb.put("groupNo", bean.getDiscId());
            jb.put("groupName", bean.getGroupName());
            jb.put("groupPhoto", bean.getGroupPhoto());
            // The bean's geo value is sent under the key position, the same key that createGroup
            // uses.
            jb.put("position", bean.getGroupGeoshasc());

            jb.put("groupDescription", bean.getGroupDescription());
            jb.put("groupAddress", bean.getGroupAddress());
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_UPGRADENORMALGROUP, jb.toString(), handler);
                Loger.i(tag, "IM_IMHANDLER_UPGRADENORMALGROUP:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 创建普通群
     * @param bean
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_CREATENORMALGROUP="im.imHandler.createNormalGroup";
    /**
     * Same fields as upgradeNormalGroup apart from groupNo, which is absent because the group does
     * not exist yet. The body is logged both before and after the send.
     */
    public void createNormalGroup(CreateGroupBean bean, OnDataHandler handler)throws JSONException,PomeloException{
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            jb.put("groupName", bean.getGroupName());
            jb.put("groupPhoto", bean.getGroupPhoto());
            jb.put("position", bean.getGroupGeoshasc());

            jb.put("groupDescription", bean.getGroupDescription());
            jb.put("groupAddress", bean.getGroupAddress());
            Loger.i(tag, "创建普通群组:" + jb.toString());
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_CREATENORMALGROUP, jb.toString(), handler);
                Loger.i(tag, "创建普通群组 IM_IMHANDLER_CREATENORMALGROUP:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                // The stack trace is printed here before the handler is told about the failure;
                // the other methods skip this step.
                e.printStackTrace();
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 更新群信息
     * @param bean
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_UPDATEGROUPINFO="im.imHandler.updateGroupInfo";
    /**
     * Partial update: groupNo is always sent, and each of name, photo and description is added
     * only when StringUtils.isStringNull returns false for it. For example a bean with only a new
     * name gives {"groupNo":n,"groupName":"..."}. Address and position are never sent from here.
     */
    public void updateGroupInfo(CreateGroupBean bean, OnDataHandler handler)throws JSONException,PomeloException{
        if (CounectServiceSocket.getInstance().isConnect()) {

            JSONObject jb = new JSONObject();
            jb.put("groupNo",bean.getDiscId());
            if (!StringUtils.isStringNull(bean.getGroupName())) jb.put("groupName",bean.getGroupName());
            if (!StringUtils.isStringNull(bean.getGroupPhoto())) jb.put("groupPhoto", bean.getGroupPhoto());
            if (!StringUtils.isStringNull(bean.getGroupDescription())) jb.put("groupDescription",bean.getGroupDescription());
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_UPDATEGROUPINFO, jb.toString(), handler);
                Loger.i(tag, "IM_IMHANDLER_UPDATEGROUPINFO:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 设置群规则 群加入条件记录 0-所有人 1-所有人需审核 2-封闭群
     *               群认证记录  0-所有人审核   1- 管理员审核
     * @param groupNo
     * @param groupJoinConditionRecord
     * @param groupAuthenticationRecord
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_ALTERGROUPRULES="im.imHandler.alterGroupRules";
    /**
     * The argument names map to the wire keys joinType and auditType; the values are passed
     * through without a range check.
     */
    public void alterGroupRules(long groupNo,int groupJoinConditionRecord,int groupAuthenticationRecord,OnDataHandler handler)throws JSONException,PomeloException{
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();
            jb.put("groupNo", groupNo);
            jb.put("joinType", groupJoinConditionRecord);
            jb.put("auditType", groupAuthenticationRecord);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_ALTERGROUPRULES, jb.toString(), handler);
                Loger.i(tag, "IM_IMHANDLER_ALTERGROUPRULES:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 任命和撤销管理员
     * @param groupNo
     * @param list
     * @param type 0任命  1撤销
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_APPOINTADMIN="im.imHandler.appointAdmin";
    /**
     * The list becomes a flat array of usernos. type 0 puts it under newAdminArray, and any other
     * value puts it under recallAdminArray.
     */
    public void appointAdmin(long groupNo,List<GroupMemberInfo> list,int type,OnDataHandler handler)throws JSONException, PomeloException{
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject jb = new JSONObject();

            jb.put("groupNo", groupNo);
            // A null or empty list sends only {"groupNo": n}, with no array key.
            if (list!=null&&list.size()>0){
                JSONArray jsonArray=new JSONArray();
                for (int i=0;i<list.size();i++){
                    jsonArray.put(list.get(i).getUserno());
                }
                // For example type 1 with members 5 and 6 gives "recallAdminArray":[5,6].
                String typekey=(type==0)?"newAdminArray":"recallAdminArray";
                jb.put(typekey,jsonArray);
            }

            try {
               CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_APPOINTADMIN, jb.toString(), handler);
                Loger.i(tag, "IM_IMHANDLER_APPOINTADMIN:" + jb.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 回复申请加群请求
     * @param target
     * @param groupNo
     * @param inviteUserNo 被邀请人的ID
     * @param agree 0-不同意  1-同意
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_REPLYAPPLYJOINGROUP="im.imHandler.replyApplyJoinGroup";
    /**
     * target and groupNo are numbers. inviteUserNo is added only when it is greater than zero, so
     * zero or a negative value leaves it out. The answer goes in a nested string like
     * replyApplyFriend, but its inner reason is always empty.
     */
    public void replyApplyJoinGroup(long target,long groupNo, long inviteUserNo, int agree,OnDataHandler handler)throws JSONException,PomeloException{
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject json = new JSONObject();
            json.put("target", target);
            json.put("groupNo", groupNo);
            if (inviteUserNo>0)json.put("inviteUserNo", inviteUserNo);
            JSONObject json2 = new JSONObject();
            json2.put("agree", agree);
            json2.put("reason", "");
            // For agree 1 this stores "reason":"{\"agree\":1,\"reason\":\"\"}". The body is logged
            // before the send.
            json.put("reason", json2.toString());
            Loger.i(tag, "IM_IMHANDLER_REPLYAPPLYJOINGROUP:" + json.toString());
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_REPLYAPPLYJOINGROUP, json.toString(), handler);
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 回复邀请加群请求
     * @param inviteUserNo
     * @param groupNo
     * @param agree 0-不同意  1-同意
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_IMHANDLER_REPLYINVITEJOINGROUP="im.imHandler.replyInviteJoinGroup";
    /**
     * Unlike replyApplyJoinGroup, inviteUserNo is always sent, even when it is zero or negative,
     * and there is no target key.
     */
    public void replyInviteJoinGroup(long inviteUserNo, long groupNo,  int agree,OnDataHandler handler)throws JSONException,PomeloException{
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject json = new JSONObject();
            json.put("groupNo", groupNo);
            json.put("inviteUserNo", inviteUserNo);
            JSONObject json2 = new JSONObject();
            json2.put("agree", agree);
            json2.put("reason", "");
            // Same nested-string reply as replyApplyJoinGroup, with agree and an empty inner
            // reason.
            json.put("reason", json2.toString());
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_IMHANDLER_REPLYINVITEJOINGROUP, json.toString(), handler);
                Loger.i(tag, "IM_IMHANDLER_REPLYINVITEJOINGROUP:" + json.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 添加客服
     * @param shopNo
     * @param csNo
     * @param modal 0- 申请客服  1-同意成为专属客服
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_CSHANDLER_ADDCS="im.csHandler.addCs";
    /**
     * Sends shopNo, csNo and modal as numbers without checking their values. The body is logged
     * once before and once after the send.
     */
    public void addCs(long shopNo,long csNo,int modal,OnDataHandler handler)throws JSONException,PomeloException{
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject json = new JSONObject();
            json.put("shopNo", shopNo);
            json.put("csNo",csNo);
            json.put("modal",modal);
            Loger.i(tag,"000-IM_CSHANDLER_ADDCS:"+json.toString());
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_CSHANDLER_ADDCS, json.toString(), handler);
                Loger.i(tag, "IM_CSHANDLER_ADDCS:" + json.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 删除客服
     * @param shopNo
     * @param csNo
     * @param modal 1-专属客服  0-聊过的客服
     * @param handler
     * @throws JSONException
     * @throws PomeloException
     */
    public final String IM_CSHANDLER_DELETECS="im.csHandler.deleteCs";
    /**
     * Same body shape as addCs on the delete route; modal is passed through as given.
     */
    public void deleteCs(long shopNo,long csNo,int modal,OnDataHandler handler)throws JSONException,PomeloException{
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject json = new JSONObject();
            json.put("shopNo", shopNo);
            json.put("csNo",csNo);
            json.put("modal",modal);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_CSHANDLER_DELETECS, json.toString(), handler);
                Loger.i(tag, "IM_CSHANDLER_DELETECS:" + json.toString());
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }

    /**
     * 获取离线消息 -前端请求
     *
     * @throws JSONException
     */
    public final String IM_INFOHANDLER_REQUESTOFFLINEMSG = "im.infoHandler.requestOfflineMsg";

    /**
     * Sends {"style": value}. The log call follows the try, so it runs whether or not the send
     * succeeded.
     */
    public void requestOfflineMsg(int style, OnDataHandler handler) throws JSONException, PomeloException {
        if (CounectServiceSocket.getInstance().isConnect()) {
            JSONObject json = new JSONObject();
            json.put("style", style);
            try {
                CounectServiceSocket.getInstance().getPomeloClient().request(IM_INFOHANDLER_REQUESTOFFLINEMSG, json.toString(), handler);
            } catch (WebsocketNotConnectedException e) {
                handler.onData(getCounectServiceError());
                CounectServiceSocket.getInstance().CounectServiceIM();
            }
            Loger.i(tag, "addFriend:" + json.toString());
        } else {
            handler.onData(getCounectServiceError());
            CounectServiceSocket.getInstance().CounectServiceIM();
        }
    }


    /**
     * Attaches a push listener only when the socket is connected at the time of the call. When it
     * is not, nothing is registered, the handler is not called and CounectServiceIM() is not
     * called, so registration must come after the connection is up. Every exception is caught and
     * printed, so callers never see a failure.
     */
    public void registrationServiceProtocol(String protocol, OnDataHandler handler) {
        try {
            if (CounectServiceSocket.getInstance().isConnect()) {
                // The protocol string is used as the push name; callers pass getProtocolName()
                // from ChatServiceProtocol.
                CounectServiceSocket.getInstance().getPomeloClient().callbackPush(protocol, handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //监听服务器推送信息协议
    public enum ChatServiceProtocol {

        /**
         * Each constant's text is the push name handed to registrationServiceProtocol; some of
         * them, such as im.imHandler.chat, are the same strings as the request route fields above.
         */
        onInformFriendOnline("onInformFriendOnline"),
        onInformFriendOffline("onInformFriendOffline"),
        onChat("onChat"),
        onGroupChat("onGroupChat"),
        imImHandlerChat("im.imHandler.chat"),
        responseFriendList("responseFriendList"),
        informApplyFriend("informApplyFriend"),
        informReplyApplyFriend("informReplyApplyFriend"),
        informDeleteFriend("informDeleteFriend"),
        responseOfflineFriendEvent("responseOfflineFriendEvent"),
        responseOfflineChat("responseOfflineChat"),
        responseOfflineGroupChat("responseOfflineGroupChat"),
        onFriendInfo("onFriendInfo"),
        imImHandlerCreateGroup("im.imHandler.createGroup"),
        imImHandlerJoinGroup("im.imHandler.joinGroup"),
        imImHandlerInviteJoinGroup("im.imHandler.inviteJoinGroup"),
        responseGroupList("responseGroupList"),
        imImHandlerGiveGift("im.imHandler.giveGift"),
        informGroupAndMembers("informGroupAndMembers"),
        informJoinGroup("informJoinGroup"),
        informKickGroup("informKickGroup"),
        informNewCs("informNewCs"),
        imImHandlerCsChat("im.imHandler.csChat"),
        imImHandlerUpgradeNormalGroup("im.imHandler.upgradeNormalGroup"),
        imImHandlerCreateNormalGroup("im.imHandler.createNormalGroup"),
        informApplyJoinGroup("informApplyJoinGroup"),
        informInviteJoinGroup("informInviteJoinGroup"),
        informBecomeCs("informBecomeCs"),
        informCancelCs("informCancelCs");

        /**
         * Holds the wire name exactly as sent to the client, which may differ from the constant's
         * own name (imImHandlerChat maps to im.imHandler.chat).
         */
        String name;

        ChatServiceProtocol(String name) {
            this.name = name;
        }

        /**
         * Returns the wire name, not name(), which would return the Java constant's identifier.
         */
        public String getProtocolName() {
            return name;
        }
    }


}
