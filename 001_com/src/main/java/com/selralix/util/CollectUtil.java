/*
 * Adds, removes and checks ports in the current user's collection over HTTP, each request carrying
 * uid and session parameters built by UrlMakerParameter. Add and remove only log the code
 * JsonParser reads from a 200 non-empty reply, so callers learn nothing of their result. The
 * existence check instead posts that code to the caller's Handler, under one of two what values
 * chosen by a flag. Failures in all three go to Utility.onFailure.
 */
package com.selralix.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class CollectUtil {
	private final String tag;
	/**
	 * What codes for existCollect: 4 when flag is "1", 5 for any other flag.
	 */
	final int HANDLER_KEY_EXIST=5;
	final int HANDLER_KEY_DELEXIST=4;
	
	public CollectUtil() {
		super();
		this.tag = "CollectUtil";
	}
	/**
	 * Posts the ports string; the caller is not notified of the outcome.
	 */
	public void postCollect(UserInfo userInfo,String ports,final Context context){
		List<NameValuePair> params=UrlMakerParameter.getInstance().feedCollectParameter(userInfo.getUid(), 
				userInfo.getSessionid(),ports);
		HttpHelper.getInstance().post(context, "https://api.chatapp.example/v2/my/ports?", params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if(statusCode==200){
					if(StringUtil.jsonObjNotEmpty(response)){
						int ret = JsonParser.getCode(response.toString());
						Log.i(tag, "postCollect==="+ret);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);
			}
		});
	}
	public void delCollect(UserInfo userInfo,String ports,final Context context){
		List<NameValuePair> params=UrlMakerParameter.getInstance().feedCollectParameter(userInfo.getUid(), 
				userInfo.getSessionid(),ports);
		// Same parameters as postCollect, sent as a DELETE to the base path without a query
		// marker.
		HttpHelper.getInstance().del(context, "https://api.chatapp.example/v2/my/ports", params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if(statusCode==200){
					if(StringUtil.jsonObjNotEmpty(response)){
						int ret = JsonParser.getCode(response.toString());
						Log.i(tag, "delCollect==="+ret);
					}
				}
			}   

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);
			}
		});
	}public void existCollect(UserInfo userInfo,String port,final Context context,final Handler handler,final String flag){
		// Only uid and session are sent; the port goes in the path.
		List<NameValuePair> params=UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(), 
				userInfo.getSessionid());
		HttpHelper.getInstance().get(context, "https://api.chatapp.example/v2/my/ports/exist/"+port, params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if(statusCode==200){
					if(StringUtil.jsonObjNotEmpty(response)){
						int ret = JsonParser.getCode(response.toString());
						Log.i(tag, "existCollect==="+ret);
						// flag must not be null, since equals is called on it.
						if(flag.equals("1")){//判断是删除操作
							SendMessageUtil.sendMessageInt(ret, handler, HANDLER_KEY_DELEXIST);
						}else{
							SendMessageUtil.sendMessageInt(ret, handler, HANDLER_KEY_EXIST);
						}
					}
					
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);
			}
		});
	}

}
