/*
 * Handles phone-number flows for ModifyMobPublicAction: requesting an SMS code, changing the
 * phone, requesting and submitting a binding code, and quick register-or-login. onAction checks
 * the type against Event. It then routes the entity's map to vCode, changePhone or BindingPhone,
 * or the entity's object to registerOrLogin. Each method sends a request through HttpUtil's user
 * API asynchronously and emits either a success event with the body or a _FAIL event with an error
 * string. On success, registerOrLogin also fills in mobile and country, updates CatchesPreferences
 * and AppCache, and may start a follow-up user-info request.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.ModifyMobPublicAction;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.preferences.RequestUserInfo;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyMobStore extends Store {

	@Override
	public StoreChangeEvent changeEvent(String event_name, Object result) {
		return new MainStoreEvent(event_name,result);
	}

	private String tag=getClass().getName();
	
	@Override
	public void onAction(Action action) {
		Loger.i(tag, "onAction:");
		if (action instanceof ModifyMobPublicAction) {
			String operationType = action.getType();
			Loger.i(tag, "operationType:" + operationType);
			// An unknown or null type makes valueOf throw and ends handling, so the entity cast
			// below only runs for Event names.
			try {
				Event.valueOf(operationType);
			} catch (Exception e) {
				return;
			}
			Loger.i(tag, "-----MerchantStore:" + operationType);

			ModifyMobPublicAction.PublicActionEntity entity = (ModifyMobPublicAction.PublicActionEntity) action.getData();

			switch (Event.valueOf(operationType)) {
				// Vcode and BindingPhoneCode share vCode; the type string passed along decides
				// which failure event vCode reports.
				case Vcode:
					vCode(entity.getMap(),operationType);
					break;
				case ChangePhone:
					changePhone(entity.getMap(),operationType);
					break;
				case BindingPhoneCode:
					vCode(entity.getMap(),operationType);
					break;
				case BindingPhone:
					BindingPhone(entity.getMap(),operationType);
					break;
				// This branch takes the entity's object, not its map, and casts it unchecked to
				// Map<String,Object>. registerOrLogin requires a "mobile" entry in that map.
				case REGISTER_OR_LOGIN:
					registerOrLogin((Map<String,Object>)entity.getObject(),operationType);
				default:
					break;
			}
		}
	}
	/**
	 * 快捷登录
	 */
	private void registerOrLogin(Map<String,Object> objectMap,final String operationType) {
		// The mobile is captured before the request because the success path writes it onto the
		// returned user data.
		final String mobile = objectMap.get("mobile").toString();
		Log.i(tag,"mobile:"+mobile);
		Call<MyInformation> call= HttpUtil.getInstance().apiUser().login(objectMap);
		call.enqueue(new Callback<MyInformation>() {
			@Override
			public void onResponse(Call<MyInformation> call, Response<MyInformation> response) {
				MyInformation body = response.body();
				// Success needs HTTP 200, a body, code 0 and non-null data; anything else emits
				// REGISTER_OR_LOGIN_FAIL with ErrorUtil's text.
				if(response.code()==200&&body!=null&&body.getCode()==0&&body.getData()!=null){
					Log.i(tag,"response.body().toString()------："+response.body().toString());
					Log.i(tag,"response.body().getData()------："+response.body().getData().toString());

					// Before caching, the returned data gets the mobile from the request and the
					// country currently held by CatchesPreferences.
					body.getData().setMobile(mobile);

					CountryCode currentCountry= CatchesPreferences.getCountry();
					body.getData().setCountryCode(currentCountry);
					
					// CatchesPreferences and AppCache are both updated before emitStoreChange, so
					// they already hold the new data when the event is emitted.
					CatchesPreferences.setStn(body.getData().getStn(),body.getData().getUserno());
					AppCache.getInstance().upDataMyInformation(body);

					emitStoreChange(operationType, response.body());
					// The follow-up user-info request runs only if AppCache reports a login after
					// the update; its parameters come from ParamApi.
					if (AppCache.getInstance().islogin()) {
						Map<String,String> infoParam = ParamApi.getInstance().userLoginInfoParams();
						new RequestUserInfo().getUserInformation(infoParam);
					}
				}else{
					String storeEvent=Event.REGISTER_OR_LOGIN_FAIL.name();
					emitStoreChange(storeEvent,ErrorUtil.getErrorStr(response));
				}

			}
			@Override
			public void onFailure(Call<MyInformation> call, Throwable t) {
				String storeEvent= Event.REGISTER_OR_LOGIN_FAIL.name();
				emitStoreChange(storeEvent,ErrorUtil.getErrorStr(t));
			}
		});
	}
	/**
	 * Submits the binding code through bindingSmsVcode. Success emits the incoming BindingPhone
	 * type with the PublicRetCode body.
	 */
	private void BindingPhone(Map<String, String> map, final String operationType) {
		Call<PublicRetCode> call = HttpUtil.getInstance().apiUser().bindingSmsVcode(map);
		call.enqueue(new Callback<PublicRetCode>() {
			@Override
			public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
				Log.i(tag, "Vcode:"+response.code());
				Log.i(tag, "------ Vcode-成功--------");
				PublicRetCode body=response.body();
				if(response.code()== 200 && body!=null && body.getCode()==0){
					emitStoreChange(operationType,body);
				}else{
					String operation=Event.Vcode_Fail.name();
					emitStoreChange(operation, ErrorUtil.getErrorStr(response));
				}
			}
			@Override
			public void onFailure(Call<PublicRetCode> call, Throwable t) {
				Log.i(tag, "------ Vcode-失败--------");
				String operation=Event.Vcode_Fail.name();
				emitStoreChange(operation, ErrorUtil.getErrorStr(t));
			}
		});
	}

	/**
	 * 获取vcode
	 * @param map
	 * @param operationType
	 */
	private void vCode(Map<String, String> map,final String operationType) {

		// Both Vcode and BindingPhoneCode send their map to smsVcode, and success re-emits
		// whichever type came in.
		Call<PublicRetCode> call= HttpUtil.getInstance().apiUser().smsVcode(map);
		call.enqueue(new Callback<PublicRetCode>() {
			@Override
			public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
				Log.i(tag, "Vcode:"+response.code());
				Log.i(tag, "------ Vcode-成功--------");
				PublicRetCode body=response.body();
				if(response.code()==200 && body!=null && body.getCode()==0){
					emitStoreChange(operationType,body);
				}else{
					String _operationType;
					// The failure name follows the caller: Vcode maps to Vcode_Fail, and any other
					// type, here BindingPhoneCode, maps to BindingPhoneCode_Fail.
					if(operationType.equals(Event.Vcode.name())){
						_operationType=Event.Vcode_Fail.name();
					}else {
						_operationType=Event.BindingPhoneCode_Fail.name();
					}
					emitStoreChange(_operationType, ErrorUtil.getErrorStr(response));
				}
			}
			@Override
			public void onFailure(Call<PublicRetCode> call, Throwable t) {
				Log.i(tag, "------ Vcode-失败--------");
				String _operationType;
				// The same mapping as in onResponse, so transport errors and rejected responses
				// share one failure event per caller.
				if(operationType.equals(Event.Vcode.name())){
					_operationType=Event.Vcode_Fail.name();
				}else {
					_operationType=Event.BindingPhoneCode_Fail.name();
				}
				emitStoreChange(_operationType, ErrorUtil.getErrorStr(t));
			}
		});
	}

	/**
	 * 修改手机
	 */
	private void changePhone(Map<String, String> map,final String operationType) {

		// Posts the map to the user API's changePhone call. Success emits ChangePhone with the
		// body; any rejection or transport error emits ChangePhone_Fail.
		Call<PublicRetCode> call= HttpUtil.getInstance().apiUser().changePhone(map);
		call.enqueue(new Callback<PublicRetCode>() {
			@Override
			public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
				Log.i(tag, "ChangePhone:"+response.code());
				Log.i(tag, "------ ChangePhone-成功--------");

				PublicRetCode body=response.body();
				if(response.code()==200 && body!=null && body.getCode()==0){
					emitStoreChange(operationType,body);
				}else{
					String _operationType=Event.ChangePhone_Fail.name();
					emitStoreChange(_operationType, ErrorUtil.getErrorStr(response));
				}
			}
			@Override
			public void onFailure(Call<PublicRetCode> call, Throwable t) {
				Log.i(tag, "------ ChangePhone_Fail--------");
				String operation=Event.ChangePhone_Fail.name();
				emitStoreChange(operation,ErrorUtil.getErrorStr(t));
			}
		});
	}

	/**
	 * Request names and their _FAIL counterparts share this enum. A _FAIL name sent as an action
	 * type passes the valueOf check but reaches the default branch.
	 */
	public enum Event {
		Vcode,Vcode_Fail,ChangePhone,ChangePhone_Fail,BindingPhoneCode,BindingPhoneCode_Fail,BindingPhone,BindingPhone_Fail,REGISTER_OR_LOGIN,REGISTER_OR_LOGIN_FAIL
	}

	public class MainStoreEvent extends StoreChangeEvent {
		public MainStoreEvent(String eventName, Object object) {
			super(eventName, object);
		}
	}
}
