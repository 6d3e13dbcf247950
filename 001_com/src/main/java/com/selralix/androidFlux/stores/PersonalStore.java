/*
 * Loads the current user's information. onAction accepts a PublicAction whose type names an Event
 * constant and, for MY_INFO, passes the entity's string map to personalInfo. personalInfo calls
 * getUserInformation on the user API asynchronously. It emits MY_INFO with the MyInformation body
 * on success, or MY_INFO_FAIL with an error string. changeEvent wraps each emitted event in
 * MainStoreEvent.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalStore extends Store {


	@Override
	public StoreChangeEvent changeEvent(String event_name, Object result) {
		return new MainStoreEvent(event_name,result);
	}

	
	private String tag=getClass().getName();
	@Override
	public void onAction(Action action) {
		if (action instanceof PublicAction){
			String operationType = action.getType();
			Loger.i(tag,"-----PersonalStore-----"+operationType);
			// valueOf throws for unknown or null types, which ends handling before the entity
			// cast.
			try {
				Event.valueOf(operationType);
			} catch (Exception e) {
				return;
			}
			PublicAction.PublicActionEntity entity=(PublicAction.PublicActionEntity)action.getData();
			switch (Event.valueOf(operationType)){
				case MY_INFO:
					personalInfo(entity.getMap(),operationType);
					break;
				default:
					break;
			}
			
		}
	}
	private void personalInfo(Map<String, String> map, final String operationType) {
		Call<MyInformation> call= HttpUtil.getInstance().apiUser().getUserInformation(map);
		call.enqueue(new Callback<MyInformation>() {
			@Override
			public void onResponse(Call<MyInformation> call, Response<MyInformation> response) {
				Log.i(tag, "response.code():" + response.code());

				// Success here does not check the data field: HTTP 200, a body and code 0 are
				// enough, and the whole MyInformation is emitted.
				if (response.code()==200&&response.body()!=null&&response.body().getCode()== 0){
					MyInformation iRespone=response.body();
					Log.i(tag,"toString---"+iRespone.toString());
					emitStoreChange(operationType, iRespone);
				}else {
					String key= Event.MY_INFO_FAIL.name();
					emitStoreChange(key, ErrorUtil.getErrorStr(response));
				}
			}
			@Override
			public void onFailure(Call<MyInformation> call, Throwable t) {
				// Network and conversion errors share MY_INFO_FAIL with rejected responses,
				// carrying ErrorUtil's text for the throwable.
				String key= Event.MY_INFO_FAIL.name();
				emitStoreChange(key, ErrorUtil.getErrorStr(t));
			}
		});
	}

	/**
	 * PersonalHome and PersonalHome_Fail pass the valueOf check but reach the default branch
	 * without sending a request.
	 */
	public enum Event {
		MY_INFO,MY_INFO_FAIL,PersonalHome,PersonalHome_Fail
	}


	public class MainStoreEvent extends StoreChangeEvent {
		public MainStoreEvent(String eventName, Object object) {
			super(eventName, object);
		}
	}
}
