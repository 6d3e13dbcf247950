/*
 * Handles taps and swipe menus on the message home list of chat sessions, sending each session by
 * its chat type to the matching chat, customer-service, push or review screen. onItemClick, the
 * swipe menu creator and the menu click listener all read the same session list, using a position
 * that is one higher than the list index. Menu actions update the session and record tables
 * through their database helpers, then clear the shared list and send an empty message with code 0
 * to the handler. Failures from the customer-service switch go to the handler as error text with
 * code 2.
 */
package com.selralix.abp.message.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.chat.act.CsChatListAct;
import com.selralix.abp.message.others.act.ReviewListAct;
import com.selralix.abp.message.push.act.PushListAct;
import com.selralix.db.imDB.helper.DBChatMerchantInfoHelper;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBSysMsgHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.FileUtils;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;

import org.json.JSONException;

/**
 * <p/>
 * 主页消息UI 工具
 * <p/>
 * 主页 ItemClick Swipe 等工具
 */
public class MessageMainUiUtil {


    /**
     * Log tag used by every Log and Loger call here.
     */
    String tag = "MessageFragmentUtil";

    /**
     * Activity that starts each target screen and backs every SwipeMenuItem.
     */
    Activity activity;
    /**
     * Receives the empty code 0 message after a session change, and error text with code 2 after a
     * failed customer-service switch.
     */
    Handler handler;

    public MessageMainUiUtil(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 消息item
     */
    public void onItemClick(List<ChatSession> data, final int i) {
        Log.i(tag, "onItemClick:" + i);
        // The clicked position is one ahead of the list index, so position 1 opens data[0]; the
        // position must lie between 1 and data.size().
        ChatSession chatSession = data.get(i - 1);
        Intent intent = new Intent(activity, ChatAct.class);
        Bundle bundle = new Bundle();// 主要用来传递复杂对象数据
        // chatType is put here for every branch, but types 90 and 9006 never send this bundle.
        bundle.putInt("chatType", chatSession.getChatType());
        if (chatSession.getChatType() == 0) {
            // A private chat needs no database lookup: the FriendInfo is built straight from the
            // session's sender name, number and photo.
            FriendInfo friendInfo = new FriendInfo();
            friendInfo.setNickname(chatSession.getFromName());
            friendInfo.setUserno(chatSession.getFromNumber());
            friendInfo.setPhoto(chatSession.getFromPhoto());
            bundle.putSerializable("object", friendInfo);
            bundle.putInt("chatType", 0);
            intent.putExtras(bundle);// 将Bundle对象放在intent中
            activity.startActivity(intent);

            //消息 设已读
            DBChatRecordDaoHelper.getInstance().setMsgRead(friendInfo.getUserno(), 0);
        } else if (chatSession.getChatType() == 1) {
            // A group chat opens only when the group is in the local group table; otherwise the
            // click does nothing and nothing is marked read.
            GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(chatSession.getFromNumber());
            if (groupInfo != null) {
                bundle.putSerializable("object", groupInfo);// 传递对象数据
                bundle.putInt("chatType", 1);
                intent.putExtras(bundle);// 将Bundle对象放在intent中
                activity.startActivity(intent);// 执行跳转动作

                //消息 设已读
                DBChatRecordDaoHelper.getInstance().setMsgRead(groupInfo.getGroupNo(), 1);
            }
        } else if (chatSession.getChatType() == 2) {//聊商家
            // The merchant is found by the session's shop number, and its userno is then set from
            // the session sender before it is passed on; an unknown shop makes the click do
            // nothing.
            ChatMerchantInfo objChatMerchant = DBChatMerchantInfoHelper.getInstance().getObj(chatSession.getCsShopNo());
            if (objChatMerchant != null) {
                Loger.i(tag, "------chatSession:" + chatSession.toString());
                objChatMerchant.setUserno(chatSession.getFromNumber());
                Loger.i(tag, "-----chatMerchantInfo:" + objChatMerchant.toString());
                bundle.putSerializable("object", objChatMerchant);// 传递对象数据
                bundle.putInt("chatType", 2);
                intent.putExtras(bundle);// 将Bundle对象放在intent中
                activity.startActivity(intent);// 执行跳转动作

                //消息 设已读
                DBChatRecordDaoHelper.getInstance().setMsgRead(objChatMerchant.getShopno(), 1);
            }
        } else if (chatSession.getChatType() == 80) {// 商家客服
            // Customer-service sessions pass the whole ChatSession to the list screen and mark
            // nothing read here.
            Intent intent2 = new Intent(activity, CsChatListAct.class);
            bundle.putSerializable("object", chatSession);
            intent2.putExtras(bundle);
            activity.startActivity(intent2);// 执行跳转动作

        } else if (chatSession.getChatType() == 90) {
            Loger.i(tag, "chatSession:" + chatSession.toString());
            //跳转 系统 通知
            int msgType = chatSession.getMsgType() - 9000;
            // msgType above is the session's type minus 9000; for example 9003 gives 3, which is
            // passed as "int" to the push list and then marked read in the system message table.
            Intent intent2 = new Intent(activity, PushListAct.class);
            Bundle data2 = new Bundle();// 主要用来传递复杂对象数据
            data2.putInt("int", msgType);
            intent2.putExtras(data2);
            activity.startActivity(intent2);
            DBSysMsgHelper.getInstance().setMsgRead(msgType);
            // Sends the same empty code 0 message that the menu actions send after changing
            // sessions.
            SendMessageUtil.sendMessage("", handler, 0);
        } else if (chatSession.getChatType() == 9006) {
            //跳转 鱼评 通知
            Intent intent2 = new Intent(activity, ReviewListAct.class);
            activity.startActivity(intent2);
        }
    }


    /**
     * 创建菜单：
     */
    public SwipeMenuCreator getSwipeMenuCreator(List<ChatSession> data) {
        // Runs for each view type; viewType stands for data[viewType - 1], so types outside
        // 1..data.size() get no menu.
        return (SwipeLeftMenu, swipeRightMenu, viewType) -> {
            Loger.i(tag, "viewType:" + viewType);
            // With 3 sessions, viewType 3 reads data[2] and viewType 4 is skipped.
            if (viewType > 0 && data.size() > viewType - 1) {//viewType 从1开始
                ChatSession chatSession = data.get(viewType - 1);
                Loger.i(tag, "chatSession:" + chatSession.toString());
                if (chatSession.getChatType() == 80) {//商家客服
                    Loger.i(tag, "swipeMenuCreator:商家客服");
                    // -2 equals LayoutParams.WRAP_CONTENT, so the button is as wide as its text.
                    int width = -2;
                    int height = LinearLayout.LayoutParams.MATCH_PARENT;
                    // 各种文字和图标属性设置。
                    String title = "   " + StringUtils.getString(chatSession.getWorking() > 0 ? R.string.MessagesHome_CSChat_Offline : R.string.MessagesHome_CSChat_Online) + "   ";
                    int size16 = 16;
                    // A working session (working > 0) gets the offline label and an idle one gets
                    // the online label, so the one red button names the switch that offOnLine will
                    // make.
                    SwipeMenuItem swipeMenuItem = new SwipeMenuItem(activity)
                            .setBackgroundColor(0xFFFF0000)
                            .setText(title)
                            .setTextSize(size16)
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(height);
                    swipeRightMenu.addMenuItem(swipeMenuItem);// 添加一个按钮到右侧侧菜单。
                } else {
                    Loger.i(tag, "swipeMenuCreator:其他");
                    // msgType 9006 (9006 - 9000 == 6) gets no buttons at all; every other row gets
                    // pin, then delete, in that order.
                    if (!(chatSession.getMsgType() - 9000 == 6)) {// 鱼评消息不可置顶

                        int width = -2;
                        int height = LinearLayout.LayoutParams.MATCH_PARENT;
                        // 各种文字和图标属性设置。
                        String title = "   " + StringUtils.getString((chatSession.getTopTime() != null && chatSession.getTopTime() > 0) ? R.string.MessagesHome_ChatSettings_CancelTop : R.string.MessagesHome_ChatList_ToTop) + "   ";//置顶
                        int size16 = 16;
                        // The label reads cancel-top when topTime is set and positive, and to-top
                        // otherwise, which matches the test onClick uses to choose between
                        // setUnUpTop and setUpTop.
                        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(activity)
                                .setBackgroundColor(0xFF8D8D92)
                                .setTextColor(Color.WHITE)
                                .setText(title)
                                .setTextSize(size16)
                                .setWidth(width)
                                .setHeight(height);
                        swipeRightMenu.addMenuItem(swipeMenuItem);// 添加一个按钮到右侧侧菜单。


                        String delete = StringUtils.getString(R.string.public_General_Delete);//鱼评消息不可删除
                        swipeMenuItem = new SwipeMenuItem(activity)
                                .setBackgroundColor(0xFFFF0000)
                                .setText("  " + delete + "  ")
                                .setTextSize(size16)
                                .setTextColor(Color.WHITE)
                                .setWidth(width)
                                .setHeight(height);
                        // Delete is added second, so it reaches onClick as menuPosition 1.
                        swipeRightMenu.addMenuItem(swipeMenuItem);// 添加一个按钮到右侧菜单。
                    }
                }
            }
        };
    }

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    public OnSwipeMenuItemClickListener getMenuItemClickListener(List<ChatSession> data) {
        // The menu closes first, whatever button was hit, and only right-side taps reach onClick.
        return (closeable, adapterPosition, menuPosition, direction) -> {
            // 关闭菜单，true表示平滑关闭，否则直接关闭。
            closeable.smoothCloseMenu();
            if (direction == -1) {// 右侧菜单
                onClick(data, adapterPosition, menuPosition);
            }
        };
    }

    /**
     * Uses the same one-ahead position as onItemClick.
     */
    private void onClick(List<ChatSession> data, int ItemPosition, int menuPosition) {
        Loger.i(tag, "-------onClick---000---");
        // Positions past the end return silently; for example, position 4 with 3 sessions gives 3
        // >= 3.
        if (ItemPosition - 1 >= data.size())
            return;
        Loger.i(tag, "-------onClick------");
        ChatSession chatSession = data.get(ItemPosition - 1);
        // Customer-service rows have a single button, so any menu position toggles working.
        if (chatSession.getChatType() == 80) {
            Loger.i(tag, "-------商家客服------");
            offOnLine(chatSession, data);
            return;
        }
        if (menuPosition == 0) {//置顶聊天
            Loger.i(tag, "-------置顶聊天------");
            // A session with no sender number can't be pinned or unpinned and falls through to the
            // refresh below.
            if (chatSession.getFromNumber() != null) {
                if (chatSession.getTopTime() != null && chatSession.getTopTime() > 0) {
                    DBChatSessionHelper.getInstance().setUnUpTop(chatSession.getFromNumber());
                } else
                    DBChatSessionHelper.getInstance().setUpTop(chatSession.getFromNumber());
            }
        } else if (menuPosition == 1) {
            Loger.i(tag, "--删除聊天-chatSessions:" + chatSession);
            // Public notices (msgType 9000..9005) are removed with removePublic, shop chats by
            // sender and shop number, and all others by sender alone; chat records and cached chat
            // files for the sender are deleted in every case.
            if (chatSession.getMsgType() >= 9000 && chatSession.getMsgType() <= 9005) {
                DBChatSessionHelper.getInstance().removePublic(chatSession.getFromNumber());
            } else if (chatSession.getCsShopNo() > 0) {
                DBChatSessionHelper.getInstance().remove(chatSession.getFromNumber(), chatSession.getCsShopNo());
            } else {
                DBChatSessionHelper.getInstance().remove(chatSession.getFromNumber());
            }
            DBChatRecordDaoHelper.getInstance().remove(chatSession.getFromNumber(), chatSession.getChatType());
            //删缓存文件
            FileUtils.deleteChatFile(String.valueOf(chatSession.getFromNumber()));
        }
        // The shared list is cleared and code 0 is sent after pin, after delete, and also for menu
        // positions other than 0 and 1.
        data.clear();
        SendMessageUtil.sendMessage("", handler, 0);
    }


    /***
     * 开启关闭 客服
     */
    private void offOnLine(ChatSession chatSession, List<ChatSession> data) {
        // Runs when the server replies: local working is flipped and saved only on code 200;
        // otherwise the server code is turned into text and sent with code 2.
        OnDataHandler onDataHandler = message -> {
            String json = message.getBodyJson().toString();
            Loger.i(tag, "csWorking：" + json);
            ErrorUtil.Code retObj = (ErrorUtil.Code) JsonParserHelper.getInstance().gsonObj(json, ErrorUtil.Code.class);
            Loger.i(tag, "retObj.getCode()：" + retObj.getCode());
            if (retObj.getCode() == 200) {
                // For example, working 1 becomes 0, the same value requested below.
                chatSession.setWorking(chatSession.getWorking() > 0 ? 0 : 1);
                DBChatSessionHelper.getInstance().setWoring(chatSession);
                data.clear();
                SendMessageUtil.sendMessage("", handler, 0);
            } else {
                SendMessageUtil.sendMessage(ErrorUtil.getCode(retObj.getCode()), handler, 2);
            }
        };
        try {
            // Requests the opposite of the current state: working 0 asks for 1, and any value
            // above 0 asks for 0.
            int working = chatSession.getWorking() > 0 ? 0 : 1;
            RequestChatService.getInstance().csWorking(working, chatSession.getCsShopNo(), onDataHandler);
        } catch (JSONException | PomeloException e) {
            // If sending fails, the stack trace is printed and the error text goes out with code 2;
            // no state changes.
            e.printStackTrace();
            SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(e), handler, 2);
        }
    }
}
