/*
 * Spreads a change in a friend relation to three places. First a broadcast with action
 * com.selralix.action.relationchanged carrying friendId and relationCode, then a refresh of the
 * cached data, then a request to the chat service on a new thread. The first two run on the
 * caller's thread in that order. The chat request may still be running after friendsChange
 * returns.
 */
package com.selralix.util;

import android.content.Intent;
import android.util.Log;

import com.selralix.service.MyApplicaton;
import com.selralix.service.RequestChatService;
import com.selralix.util.tool.CachData;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

public class FriendsChange {
    static String tag="FriendsChange";
    /**
     * 更新某人好友信息，并刷新界面
     */
    public static void friendsChange(final String friendId,final int num){
        Log.i(tag,"friendId:"+friendId+" num:"+num);
        Intent mIntent = new Intent("com.selralix.action.relationchanged");
        mIntent.putExtra("friendId", friendId);//朋友的ID
        mIntent.putExtra("relationCode", num);//关系码，3为新增好友，其余为取消好友
        MyApplicaton.getInstance().sendBroadcast(mIntent);
        //刷新缓存信息
        CachData.getInstance().requestInformation();
        //IM通讯关系
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only relationCode 3 adds the friend on the chat service; any other value, such
                // as 0 or 4, cancels the friendship there.
                if(num==3){
                    OnDataHandler onDataHandlerBack=new OnDataHandler() {
                        @Override
                        public void onData(PomeloMessage.Message message) {
                            // Logs the server's reply body; the reply changes no state here.
                            Log.i(tag,"新增好友:"+message.getBodyJson().toString());
                        }
                    };
                    // Exceptions from the chat call are printed and dropped, so neither the caller
                    // nor the broadcast receivers learn that a request failed.
                    try {

                        RequestChatService.getInstance().addFriendEvent(friendId, onDataHandlerBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    OnDataHandler onDataHandlerBack=new OnDataHandler() {
                        @Override
                        public void onData(PomeloMessage.Message message) {
                            Log.i(tag,"取消好友:"+message.getBodyJson().toString());
                        }
                    };
                    try {
                        RequestChatService.getInstance().cancelFriendEvent(friendId, onDataHandlerBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }
}
