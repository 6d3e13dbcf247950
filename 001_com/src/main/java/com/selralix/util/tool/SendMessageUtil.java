/*
 * Sends data to a Handler by packing it into a Bundle on a Message taken from that handler's pool,
 * with msg.what set to handlerKey; the handler then receives it in handleMessage on its own
 * thread. The overloads differ only in the keys and value types they store, so a receiver must
 * read the same key with the matching getter. The key "jsonStr" holds a String in most overloads,
 * an int in one and a Serializable in another. The overloads that check for a null handler return
 * silently; the rest throw NullPointerException on it.
 */
package com.selralix.util.tool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selralix.adapter.CommunityListviewAdapter;

import java.io.Serializable;
import java.util.List;

public class SendMessageUtil {


    /**
     * Puts message under "jsonStr"; a String argument selects this overload instead of the Object
     * one, since Java picks the most specific match.
     */
    public static void sendMessage(String message, Handler handler, int handlerKey){

        if(handler==null){
            return;
        }

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Uses the caller's str as the key; the String, String, int, Handler overload is chosen only
     * by its different parameter order and stores two values instead.
     */
    public static void sendMessage(String message,String str, Handler handler, int handlerKey){

        if(handler==null){
            return;
        }

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString(str, message);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }





    /**
     * Puts num under "num"; there is no null check here, so a null handler throws.
     */
    public static void sendMessageInt(int num,Handler handler,int handlerKey){
        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putInt("num", num);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Like the overload above, but the int is stored under the key the caller passes in.
     */
    public static void sendMessageInt(String str,int num,Handler handler,int handlerKey){
        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putInt(str, num);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }





    /**
     * Stores three strings, under "jsonStr", "jsonStr2" and "groupinfo".
     */
    public static void sendMessage(String message,String newGroupName,String groupInfo,
                                   int handlerKey,Handler handler){

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        bundle.putString("jsonStr2",newGroupName);
        bundle.putString("groupinfo",groupInfo);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Coordinates go as doubles under "lat" and "lng".
     */
    public static void sendMessageLoc(double lat,double lng,Handler handler,int handlerKey){
        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng",lng);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Note the order: handlerKey comes before handler here, unlike the overloads that check for
     * null.
     */
    public static void sendMessage(String message,int type,int handlerKey,Handler handler){

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        bundle.putInt("type",type);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }



    public static void sendMessage(String message,boolean flag,Handler handler,int handlerKey){

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        bundle.putBoolean("flag", flag);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    public static void sendMessage(String message,String mesage2,int handlerKey,Handler handler){

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        bundle.putString("jsonStr2", mesage2);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    /**
     * Here "jsonStr" carries an int, so the receiver must use getInt; the ViewHolder goes in as a
     * Parcelable under "object".
     */
    public static void sendMessage(int message,int handlerKey,CommunityListviewAdapter.ViewHolder object,Handler handler){

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putInt("jsonStr", message);
        bundle.putParcelable("object", object);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public static void sendMessage(String message,int handlerKey,CommunityListviewAdapter.ViewHolder object,Handler handler){

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        bundle.putParcelable("object", object);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The list must also be Serializable (for example, an ArrayList); otherwise the cast throws
     * ClassCastException.
     */
    public static <T> void sendMessage(List<T> obj, Handler handler, int handlerKey) {
        if(handler==null){
            return;
        }

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putSerializable("object",(Serializable)obj);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    /**
     * Stores obj under "jsonStr" as a Serializable; obj must implement Serializable, or the cast
     * throws.
     */
    public static void sendMessage(Object obj, Handler handler, int handlerKey) {
        if(handler==null){
            return;
        }

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putSerializable("jsonStr",(Serializable)obj);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }


    /**
     * Puts the type string under "type" and obj under "object".
     */
    public static void sendMessage(Object obj,String type, Handler handler, int handlerKey) {
        if(handler==null){
            return;
        }

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("type",type);

        bundle.putSerializable("object",(Serializable)obj);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    /**
     * Same as the overload above, with the type stored as an int.
     */
    public static void sendMessage(Object obj,int type, Handler handler, int handlerKey) {
        if(handler==null){
            return;
        }

        Message msg = handler.obtainMessage();
        msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);

        bundle.putSerializable("object",(Serializable)obj);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }


}
