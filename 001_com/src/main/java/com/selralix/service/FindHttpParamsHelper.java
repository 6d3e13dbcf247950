/*
 * Builds loopj RequestParams for the event and news endpoints. getUserParams() reads the stored
 * user and adds userno and accessToken; most builders start from it, while getEventList and
 * getNewList start empty and getEventTalkList adds credentials only when logged in. Paging adds a
 * size and adds before only when it is positive, so getEventMsgList(0) gives userno, accessToken
 * and size=10 with no before.
 */
package com.selralix.service;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.selralix.model.UserInfo;
import com.selralix.model.find.Event;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;

public class FindHttpParamsHelper {
	
	private String tag=FindHttpParamsHelper.class.getSimpleName();
	
	private static FindHttpParamsHelper instance;
	
	public static FindHttpParamsHelper getInstance(){
		if(instance==null){
			instance=new FindHttpParamsHelper();
		}
		return instance;
	}

	/**
	 * When no user info is stored, the params come back empty rather than null, so callers can
	 * still add fields.
	 */
	public  RequestParams getUserParams(){
		Context context=MyApplicaton.getInstance().getContext();
		RequestParams params=new RequestParams();
		UserInfo userInfo=SharedPreferenceUtil.getInstance().getUserInfo(context);
		if(userInfo!=null){
			params.put("userno", userInfo.getUid());
			params.put("accessToken", userInfo.getSessionid());
		}
		return params;
	}

	public RequestParams getEventCreateParams(Event event) {
		RequestParams params=getUserParams();
		params.put("telphone", event.getTelphone());
		params.put("contacts", event.getContacts());
		params.put("name", event.getName());
		// The group id is sent only when the event has a group; every other field is put as it is.
		if(event.getGroup()!=null){
			params.put("group", event.getGroup().getId());
		}
		params.put("startDate", event.getStartDate());
		params.put("endDate", event.getEndDate());
		params.put("minCount", event.getMinCount());
		params.put("maxCount", event.getMaxCount());
		params.put("address", event.getAddress());
		params.put("position", event.getPosition());
		params.put("summary", event.getSummary());
		params.put("cost", event.getCost());
		return params;
	}

	public RequestParams getEventList(long before) {
		RequestParams params=new RequestParams();
		params.put("size",10);
		if(before>0){
			params.put("before", before);
		}
		return params;
	}
	public RequestParams getEventMsgList(long before) {
		RequestParams params=getUserParams();
		params.put("size",10);
		if(before>0){
			params.put("before", before);
		}
		return params;
	}

	public RequestParams getEventJoin(String telphone, String contacts) {
		RequestParams params=getUserParams();
		params.put("telphone", telphone);
		params.put("contacts", contacts);
		return params;
	}

	/**
	 * uid and groupId are added only when StringUtil.isStringNull rejects them; this list pages 20
	 * at a time, where the event lists use 10.
	 */
	public RequestParams getMyEventList(long before,String userno,String groupId) {
		Context context=MyApplicaton.getInstance().getContext();
		RequestParams params=getUserParams();
		if(!StringUtil.isStringNull(userno)){
			params.put("uid", userno);
		}
		if(!StringUtil.isStringNull(groupId)){
			params.put("groupId", groupId);
		}
		params.put("size",20);
		if(before>0){
			params.put("before", before);
		}
		return params;
	}

	/**
	 * A logged-out caller gets no credentials, but still gets size=20 and before.
	 */
	public RequestParams getEventTalkList(Context context, long before) {
		RequestParams params=new RequestParams();
		if(SharedPreferenceUtil.getInstance().isLogin(context,false)){
			params=getInstance().getUserParams();
		}
		params.put("size",20);
		if(before>0){
			params.put("before", before);
		}
		return params;
	}

	public RequestParams getNewList(long before) {
		RequestParams params=new RequestParams();
		params.put("size",10);
		if(before>0){
			params.put("before", before);
		}
		return params;
	}
}
