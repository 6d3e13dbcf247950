/*
 * Registers the device for push, keeps each provider's token in static fields, and sends the token
 * to the server with the logged-in user's uid and session id. register picks the provider through
 * isGCM. The XG path stores XGtoken in its success callback and then calls bindNotification with
 * type 3. The GCM path runs registerInBackground and either binds with type 4 or falls back to XG.
 * isBindNotification re-sends a token that is already stored, and bindNotification hands the
 * server reply, or an empty payload when no user is logged in, to an optional Handler under
 * HANDLER_KEY_EXIT.
 */
package com.selralix.service.push;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.cache.CacheManager;

import java.util.ConcurrentModificationException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class BindPushUtil {
   /**
    * Written by the registration callbacks and read by getPushToken and isBindNotification; being
    * static, they are shared by every instance.
    */
   public static String XGtoken,GCMtoken;
    /**
     * Key passed to SendMessageUtil.sendMessage for every reply bindNotification forwards:
     * success, failure and the not-logged-in case alike.
     */
    public static final int HANDLER_KEY_EXIT = 888;
    static BindPushUtil instance;
    Context context;
    private String tag = BindPushUtil.class.getSimpleName();

    public BindPushUtil(Context context) {
        this.context = context;
    }
    /**
     * Lazily creates one shared instance; the Context from the first call is kept, and the Context
     * passed on any later call is ignored.
     */
    public static BindPushUtil getInstance(Context context) {
        if (instance == null) {
            instance = new BindPushUtil(context);
        }
        return instance;
    }
    /**
     * Returns only the token of the provider isGCM selects, or null when StringUtil.isStringNull
     * reports that token unset; it never falls back to the other provider's token.
     */
    public  String getPushToken(Context context){
        if (isGCM(context)){
            if (!StringUtil.isStringNull(GCMtoken))
                return GCMtoken;
        }else{
            if (!StringUtil.isStringNull(XGtoken))
                return XGtoken;
        }
        return  null;
    }
    public  void  register(Context context){
       if (isGCM(context))registerGCMPush();
        else registerXGPush();
    }
    /**
     * 3 stands for XG and 4 for GCM, the same codes registerXGPush and registerInBackground pass
     * as type to bindNotification.
     */
    public int getType(){
        return isGCM(context)?4:3;
    }
    public void registerGCMPush(){
        Log.i(tag,"-------GCM推\ufffd--");
        registerInBackground();
    }
    public void registerXGPush() {
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // Stored before binding so getPushToken and isBindNotification can reuse the token
                // later without registering again.
                XGtoken = data.toString();
                Log.i(tag, "+++ register push sucess. token:" + data);
                CacheManager.getRegisterInfo(context);
                // Binds with type 3 and a null Handler, so in the not-logged-in branch
                // bindNotification posts no message.
                bindNotification(data.toString(),3,null);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.i(tag, "+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:"
                        + msg);
            }
        });
    }
    /**
     * doInBackground writes GCMtoken and returns the same string. onPostExecute, which runs on the
     * main thread, falls back to registerXGPush when StringUtil.isStringNull reports that string
     * null, and otherwise binds it as type 4 without a Handler.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                GCMtoken = msg;
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                if (StringUtil.isStringNull(msg))
                    registerXGPush();
                else
                    bindNotification(msg, 4,null);
            }
        }.execute(null, null, null);
    }
    /**
     * If GCM is selected but GCMtoken is unset, the stored XG token is bound instead; when no
     * token is found at all, nothing is sent and the Handler receives no message.
     */
    public void isBindNotification(Handler handler, Context context){
        if (isGCM(context)&&!StringUtil.isStringNull(GCMtoken))bindNotification(GCMtoken,4,handler);
        else{
            if (!StringUtil.isStringNull(XGtoken))bindNotification(XGtoken,3,handler);
        }
    }
	/**
	 * Makes no request unless SharedPreferenceUtil reports the stored user as logged in. The post
	 * carries the uid, session id, token and type built by UrlMakerParameter.pushBind, and the
	 * reply comes back later through the handler callbacks below.
	 */
	public void bindNotification(final String token, int type, final Handler handler){
        UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        if(SharedPreferenceUtil.getInstance().isLogin(userInfo, context,false)){
            List<NameValuePair> params = UrlMakerParameter.getInstance().pushBind(userInfo.getUid(),userInfo.getSessionid(),token,type);
            try {
                HttpHelper.getInstance().post(context, "https://api.fishapp.example/v2/my/addToken?",params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // Only a 200 with a non-empty JSON body is forwarded; any other success
                        // code, or an empty body, leaves the Handler without a message.
                        if (statusCode == 200) {
                            if (StringUtil.jsonObjNotEmpty(response)) {
                                SendMessageUtil.sendMessage(response.toString(), handler,HANDLER_KEY_EXIT);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        // A failure whose error body is not a non-empty JSON object is not
                        // reported to the Handler.
                        if (StringUtil.jsonObjNotEmpty(errorResponse)) {
                            SendMessageUtil.sendMessage(errorResponse.toString(), handler,HANDLER_KEY_EXIT);
                        }
                    }
                });
            } catch (ConcurrentModificationException e) {

            }
        }else{
            // Sends an empty payload under the same key, so a waiting caller still gets a reply
            // even though no request was made.
            if (handler != null)SendMessageUtil.sendMessage("", handler,HANDLER_KEY_EXIT);
        }
    }

    // GCM is currently disabled; the network country is read but always falls back to XG push
    private boolean isGCM(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telMgr.getNetworkCountryIso();
        return false;
    }


}
