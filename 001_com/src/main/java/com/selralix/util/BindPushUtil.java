/*
 * Registers the device for push through Google Cloud Messaging or XGPushManager and reports the
 * token to the server. isGCM picks GCM when Play services are available and the network country
 * ISO is non-empty and does not contain "cn". Otherwise XG is used, and an empty GCM registration
 * id also falls back to XG. Tokens sit in static fields shared by all instances. bindNotification
 * sends them with type 4 for GCM or 3 for XG and can signal failure on an optional handler.
 */
package com.selralix.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.cache.CacheManager;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

public class BindPushUtil {
	
	GoogleCloudMessaging gcm;
	/**
	 * Posted when the user is not logged in or the server's code is non-zero.
	 */
	public static final int HANDLER_KEY_EXIT = 888;
	
	/**
	 * Filled in by the registration callbacks; null until they complete.
	 */
	public static String XGtoken;
	public static String GCMtoken;  
	static BindPushUtil instance;
    private String tag = "BindPushUtil";
    Context context;
    public BindPushUtil(Context context){
    	this.context = context;
    }
    public static BindPushUtil getInstance(Context context){
    	if(instance == null){
    		instance = new BindPushUtil(context);
    	}
    	return instance;
    }
     
    
	/**
	 * Returns only the token of the service isGCM currently picks, so it gives null if that
	 * service has not registered, even when the other token exists.
	 */
	public String getPushToken(Context context) {
		if(isGCM(context)){
			if(!Utility.isStringNull(GCMtoken)){
				return GCMtoken;
			}
		}else{
			if(!Utility.isStringNull(XGtoken)){
				return XGtoken;
			}
		}
			
		return null;
	}
	public void register(Context context){
		if(isGCM(context)){
			registerGCMPush();
		}else{
			registerXGPush();
		}
	}
	public void registerGCMPush(){
		Log.i(tag, "-------GCM\u63a8\ufffd--");
		gcm = GoogleCloudMessaging.getInstance(context);
		registerInBackground();
	}
	public void registerXGPush(){
		XGPushManager.registerPush(context, new XGIOperateCallback() {
			
			@Override
			public void onSuccess(Object data, int flag) {
				XGtoken = data.toString();
				Log.i(tag, "+++ register push sucess. token:" + data);  
				CacheManager.getRegisterInfo(context);
				bindNotification(data.toString(),3,null);
			}
			
			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.i(tag, "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:"+ msg);
			}
		});
	}
	/**
	 * register blocks, so it runs in an AsyncTask. On IOException the id stays empty, GCMtoken
	 * becomes "", and onPostExecute, on the main thread, switches to XG.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {

			@Override    
			protected String doInBackground(Void... params) {
				String regId = "";
				try {
					if (gcm == null){
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					regId = gcm.register("YOUR_GCM_SENDER_ID");
					Log.i(tag, "regId:" + regId);
				} catch (IOException e) {
					Log.i(tag, "regId Error: ");
				}
				Log.i(tag, "AsyncTask completed: " + regId);
				GCMtoken = regId;
				return regId;
			}
			@Override
        	protected void onPostExecute(String msg) {
				if(Utility.isStringNull(msg)){
					registerXGPush();
				}else{
					bindNotification(msg,4,null);
				}
			}
		}.execute(null, null, null);
	}
	/**
	 * Prefers the GCM token when GCM is chosen and present; otherwise it uses any XG token. With
	 * neither token it does nothing and posts no message.
	 */
	public void isBindNotification(final Handler handler,Context context) {
		if(isGCM(context) && !Utility.isStringNull(GCMtoken)){
			bindNotification(GCMtoken,4,handler);
		}else if(!Utility.isStringNull(XGtoken)){
			bindNotification(XGtoken,3,handler);
		}
	}
	/**
	 * Only a logged-in user is bound, and the request runs on a new thread. The exit message is
	 * posted from that worker thread, and the Handler delivers it on its own looper.
	 */
	public void bindNotification(final String token,final int type,final Handler handler) {
		final UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
		if(SharedPreferenceUtil.getInstance().isLogin(userInfo,context,false)){
			new Thread(new Runnable() {
				public void run() {
					List<NameValuePair> params = UrlMakerParameter.getInstance().pushBind(userInfo.getUid(), userInfo.getSessionid(), token, type);
					// params carry the session id and push token, so only their count is logged
					Log.i(tag, "params:" + params.size());
					String jsonStr = CounectServiceHttps.connectServicePost(params,
						"https://api.app.example/v2/my/addToken?", context);
					Log.i(tag, "\u7ed1\u5b9a\u63a8\ufffd" + jsonStr);
					int code = JsonParser.getCode2(jsonStr);
					if (code != 0) {
						 if(handler != null)
							 sendMessage("", HANDLER_KEY_EXIT, handler);
					}
				}
			}).start();
		}else{
			 if(handler != null){
				 sendMessage("", HANDLER_KEY_EXIT, handler);
			 }
		}
	}
	private void sendMessage(String message, int handlerKey, Handler handler) {
		Message mess = handler.obtainMessage();
		mess = handler.obtainMessage();
		mess.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message); 
		mess.setData(bundle);
		handler.sendMessage(mess);
	}
	
	
	private boolean isGCM(Context context){
		boolean isGCM = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = telMgr.getNetworkCountryIso();
        // For example, ISO "us" with Play services gives GCM, while "cn" or an empty ISO gives XG.
        if(resultCode == ConnectionResult.SUCCESS && !Utility.isStringNull(countryIso) && !countryIso.contains("cn")){
			isGCM = true;
		}
        return isGCM;
	}
	

}
