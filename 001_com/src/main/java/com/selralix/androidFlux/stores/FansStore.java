/*
 * Handles fan-list requests in a Flux-style store. onAction takes only a PublicAction whose type
 * string names an Event constant, reads the request parameters from the action's
 * PublicActionEntity map, and for FAN_LIST hands them to fansList. fansList sends the request
 * asynchronously through HttpUtil's user API. Later it emits FAN_LIST with the response data, or
 * FAN_LIST_FAIL with an error string. changeEvent wraps any emitted name and payload in the inner
 * MainStoreEvent.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.my.personal.model.FansRes;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FansStore extends Store {

	@Override
	public StoreChangeEvent changeEvent(String event_name, Object result) {
		return new MainStoreEvent(event_name,result);
	}

	
	/**
	 * The tag is the runtime class's fully qualified name, so log lines carry the package as well
	 * as the class.
	 */
	String tag=getClass().getName();
	@Override
	public void onAction(Action action) {
		if (action instanceof PublicAction){
			String operationType = action.getType();
			Loger.i(tag,"-----FansStore:"+operationType);

			// valueOf throws for any type string that is not an Event constant name, and for null,
			// so unhandled actions return here before the entity cast below.
			try {
				Event.valueOf(operationType);
			} catch (Exception e) {
				return;
			}
			PublicAction.PublicActionEntity entity=(PublicAction.PublicActionEntity)action.getData();
			Map<String,String> map=entity.getMap();
			switch (Event.valueOf(operationType)){
				case FAN_LIST:
					fansList(map,operationType);
					break;
				default:
					break;
			}
			
		}
	}
	private void fansList(Map<String, String> map, final String key) {
		Loger.i(tag, "粉丝列表：");
		// Each parameter is logged before the same map is passed unchanged as the request
		// parameters.
		for (String keyStr : map.keySet()) {
			Loger.i(tag,"key:"+keyStr+" values:"+map.get(keyStr).toString());
		}
		Call<FansRes> call= HttpUtil.getInstance().apiUser().fansUsersList(map);
		call.enqueue(new Callback<FansRes>() {
			@Override
			public void onResponse(Call<FansRes> call, Response<FansRes> response) {
				Log.i(tag,"response.code():"+response.code());
				FansRes body=response.body();
				// Success needs all four: HTTP 200, a parsed body, body code 0 and non-null data.
				// Any other combination, for example HTTP 200 with code 1, goes to FAN_LIST_FAIL.
				if (response.code()==200&&body!=null&&body.getCode()==0&&body.getData()!=null){
					Log.i(tag,"粉丝列表.body.data():"+body.getData().toString());
					emitStoreChange(key, body.getData());
				}else {
					// This local key shadows the key parameter, so rejected responses are reported
					// under FAN_LIST_FAIL rather than the requesting type.
					String key = Event.FAN_LIST_FAIL.name();
					emitStoreChange(key, ErrorUtil.getErrorStr(response));
				}
			}
			@Override
			public void onFailure(Call<FansRes> call, Throwable t) {
				// Transport and conversion errors also emit FAN_LIST_FAIL, with the throwable
				// turned into text by ErrorUtil.
				String key= Event.FAN_LIST_FAIL.name();
				emitStoreChange(key, ErrorUtil.getErrorStr(t));
			}
		});
	}
	/**
	 * Constant names double as action type strings and as emitted event names. Only FAN_LIST
	 * starts a request; the other names pass the valueOf check but reach the default branch.
	 */
	public enum Event{
		FAN_LIST,FAN_LIST_FAIL,SUBSCRIBE_LIST,SUBSCRIBE_LIST_FAIL
	}

	public class MainStoreEvent extends StoreChangeEvent {
		public MainStoreEvent(String eventName, Object object) {
			super(eventName, object);
		}
	}
}
