/*
 * Runs GET, POST and DELETE requests for a caller-supplied URL and parameters and relays each 200
 * reply with a non-empty body, as a string, to a Handler under a caller-chosen key. Callbacks read
 * the handler field when they run, so a handler set through setHandler also receives replies to
 * requests already in flight. Some keys change the packing: 5 adds the boolean flag on GET, 6
 * forwards error bodies on GET failure, and on POST 201 and 202 use fixed arguments instead of the
 * key. Other failures go to Utility.onFailure.
 */
package com.selralix.util;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.service.HttpHelper;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityDetailsUtil {
	String tag="CommunityDetailsUtil";
	Handler handler;
	Context context;
	private final int HANDLER_KEY_UPDATECOMMUNITY=5;
	private final int HANDLER_KEY_REFRESHINFO=6;
	public CommunityDetailsUtil(Context context ,Handler handler) {
		super();
		this.context=context;
		this.handler = handler;
	}
	public Handler getHandler() {
		return handler;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	/**
	 * @param params
	 * @param url
	 * @param falg
	 * @param key：更新key
	 */
	public void requestServiceGet(List<NameValuePair> params,final String url,final boolean falg,final int key){
		
		// This variant expects a JSON array reply; requestServiceGetJson handles object replies.
		HttpHelper.getInstance().get(context,url, params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				if(statusCode==200){
					// The unbraced if covers the whole key check, so an empty array posts nothing
					// for any key.
					if(StringUtil.jsonNotEmpty(response))
					if(key==HANDLER_KEY_UPDATECOMMUNITY){
						SendMessageUtil.sendMessage(response.toString(),falg,handler,key);
					}else{
						SendMessageUtil.sendMessage(response.toString(),handler,key);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				// For key 6 a failure that has an error body is posted like a success; without a
				// body, and for every other key, it goes to Utility.onFailure.
				if(key==HANDLER_KEY_REFRESHINFO){
					if(errorResponse !=null){
						SendMessageUtil.sendMessage(errorResponse.toString(), handler, key);
					}else{
						Utility.onFailure(statusCode, errorResponse);
					}
				}else{
					Utility.onFailure(statusCode, errorResponse);
				}
			}
		});
	}
	public void requestServiceGetJson(List<NameValuePair> params,String url,final int key){
		
		HttpHelper.getInstance().get(context,url, params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if(statusCode==200){
					if(StringUtil.jsonObjNotEmpty(response))
						SendMessageUtil.sendMessage(response.toString(),handler,key);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);
			}
		});
	}
	public void requestServicePost(List<NameValuePair> params, String url,final int key) {
		HttpHelper.getInstance().post(context, url, params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				if(statusCode==200){
					if(StringUtil.jsonObjNotEmpty(response)){
                       // Keys 201 and 202 are not posted as what codes; they call another
                       // SendMessageUtil overload with 1 or 2 followed by 2.
                       if(key==201){                     //同步到个人空间
						SendMessageUtil.sendMessage(response.toString(),1,2,handler);
						}else if(key==202){        //取消同步到个人空间
						SendMessageUtil.sendMessage(response.toString(),2,2,handler);
						}else{
						SendMessageUtil.sendMessage(response.toString(),handler,key);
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
	public void requestServiceDel(List<NameValuePair> params,String url,final int key){
		
		// Like requestServicePost but as a DELETE, with no special keys.
		HttpHelper.getInstance().del(context,url, params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if(statusCode==200){
					if(StringUtil.jsonObjNotEmpty(response))
						SendMessageUtil.sendMessage(response.toString(),handler,key);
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
