package com.selralix.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.selralix.model.MsgCountBean;
import com.selralix.service.MyApplicaton;

/**
 * Counts are kept per user in a SharedPreferences file named "MSG"+uid, so each uid has its own
 * six counters.
 */
public class MsgCount {
    static MsgCount instance;
    public static MsgCount getInstance() {
        if (instance == null) {
            instance = new MsgCount();
        }

        return instance;
    }

    String tag="MsgCount";


    public void setMsgCount(Context context,MsgCountBean msg,String uid){
        // A null context falls back to the application context. The other methods here have no
        // such fallback and need a non-null context.
        if(context == null){
            context =  MyApplicaton.getInstance().getContext();
        }
        Log.i(tag, "----" + msg.getSys());

        SharedPreferences sharedPre = context.getSharedPreferences("MSG"+uid, Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sharedPre.edit();

        // These key names must match the ones read in getMgsCount and getMsgCountnums.
        editor.putInt("MsgLbs",msg.getMsgLbs());
        editor.putInt("MsgFriend",msg.getMsgFriend());
        editor.putInt("MsgGroup",msg.getMsgGroup());
        editor.putInt("MsgTopice",msg.getMsgTopice());
        editor.putInt("MsgActivity",msg.getActivity());
        editor.putInt("MsgSys",msg.getSys());

        // commit writes synchronously, so receivers of the broadcast below read the new values.
        editor.commit();

        Intent mIntentM = new Intent("message.updata");
        context.sendBroadcast(mIntentM);


    }

    /**
     * type 1..6 maps to MsgLbs, MsgFriend, MsgGroup, MsgTopice, MsgActivity, MsgSys. Any other
     * type writes nothing but still commits and broadcasts.
     */
    public void setMgsCount(Context context,String uid,int type,int count){
        SharedPreferences sharedPre = context.getSharedPreferences("MSG"+uid, Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sharedPre.edit();
        switch (type){
            case 1:
                editor.putInt("MsgLbs",count);
                break;
            case 2:
                editor.putInt("MsgFriend",count);
                break;
            case 3:
                editor.putInt("MsgGroup",count);
                break;
            case 4:
                editor.putInt("MsgTopice",count);
                break;
            case 5:
                editor.putInt("MsgActivity",count);
                break;
            case 6:
                editor.putInt("MsgSys",count);
                break;

        }
        editor.commit();
        Intent mIntentM = new Intent("message.updata");
        context.sendBroadcast(mIntentM);
    }

    /**
     * Uses the same type mapping as setMgsCount. An unknown type or a missing key returns 0.
     */
    public int getMgsCount(Context context,String  uid,int type){
        SharedPreferences sharedPre = context.getSharedPreferences("MSG"+uid, Context.MODE_PRIVATE);
        int msgCount=0;
        switch (type){
            case 1:
                msgCount=sharedPre.getInt("MsgLbs",msgCount);
                break;
            case 2:
                msgCount=sharedPre.getInt("MsgFriend",msgCount);
                break;
            case 3:
                msgCount=sharedPre.getInt("MsgGroup",msgCount);
                break;
            case 4:
                msgCount=sharedPre.getInt("MsgTopice",msgCount);
                break;
            case 5:
                msgCount=sharedPre.getInt("MsgActivity",msgCount);
                break;
            case 6:
                msgCount=sharedPre.getInt("MsgSys", msgCount);
                break;
        }
        Log.i(tag, type + "----" + msgCount);
        return msgCount;
    }

    public int getMsgCountnums(Context context,String uid){
        SharedPreferences   sharedPre = context.getSharedPreferences("MSG"+uid, Context.MODE_PRIVATE);
        Log.i(tag,"MsgLbs:"+sharedPre.getInt("MsgLbs",0));
        Log.i(tag,"MsgFriend:"+sharedPre.getInt("MsgFriend",0));
        Log.i(tag,"MsgGroup:"+sharedPre.getInt("MsgGroup",0));
        Log.i(tag,"MsgTopice:"+sharedPre.getInt("MsgTopice",0));
        Log.i(tag,"MsgSys:"+sharedPre.getInt("MsgSys",0));


        // This sums only the first four counters; MsgActivity and MsgSys are left out. For
        // example, Lbs 2, Friend 1, Group 0, Topice 3 gives 6.
        return sharedPre.getInt("MsgLbs",0)
                +sharedPre.getInt("MsgFriend",0)
                +sharedPre.getInt("MsgGroup",0)
                +sharedPre.getInt("MsgTopice",0);
    }
}
