/*
 * Shows three profile privacy switches (birthday, email and photo) from the cached MyInformation
 * and sends changes to the server. A tap does not change the image locally; it posts the opposite
 * of the cached flag, where 0 means on and 1 means off. A reply with retCode 0 asks the cache to
 * reload, and whenever an update.my.information broadcast arrives, initData reruns so the images
 * and the photo text follow the cached values.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.R;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class PrivacyActivity extends Activity implements View.OnClickListener{
	private  String tag = PrivacyActivity.this.getClass().getSimpleName();
	private ProgressDialog loading;
	private ImageView  birthdayIv,emailIv,photoIv;
	private MyInformation myInfomation;
	private TextView privacyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 加入Tiile
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_privacy);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		init();
		// The receiver stays registered for the activity's lifetime and is removed in onDestroy.
		registerBoradcastReceiver();
	}
	
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("update.my.information");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
   
   private void init(){
	   loading = new ProgressDialog(this, "");
	   findViewById(R.id.back).setOnClickListener(this);
	   findViewById(R.id.more_texts).setVisibility(View.GONE);
	   TextView titleView =(TextView) findViewById(R.id.title);
	   privacyText= (TextView) findViewById(R.id.privacy_text);
	   titleView.setText(getResources().getString(R.string.setting_privacy));
	   birthdayIv= (ImageView) findViewById(R.id.tglSound_birthday);
	   birthdayIv.setOnClickListener(this);
	   emailIv= (ImageView) findViewById(R.id.tglSound_email);
	   emailIv.setOnClickListener(this);
	   photoIv= (ImageView) findViewById(R.id.tglSound_photo);
	   photoIv.setOnClickListener(this);
	   initData();
   }
   
   private void initData(){
	   myInfomation=CachData.getInstance().getMyInformation();
	   // A missing cache or pub section leaves the images as the layout set them. Each flag maps 0
	   // to the on image and any other value to the off image.
	   if(myInfomation!=null&&myInfomation.getPub()!=null){
	   if(myInfomation.getPub().getIsbirthday()==0)
		   birthdayIv.setImageResource(R.drawable.slip_bg_on);
	   else
		   birthdayIv.setImageResource(R.drawable.slip_bg_off);
	   if(myInfomation.getPub().getIsuserEmail()==0)
		   emailIv.setImageResource(R.drawable.slip_bg_on);
	   else
		   emailIv.setImageResource(R.drawable.slip_bg_off);
	   // Only the photo flag also changes the explanatory text below the switches.
	   if(myInfomation.getPub().getIsphoto()==0){
		   photoIv.setImageResource(R.drawable.slip_bg_on);
		   privacyText.setText(getResources().getString(R.string.privacy_all));
	   }else{
		   photoIv.setImageResource(R.drawable.slip_bg_off);
		   privacyText.setText(getResources().getString(R.string.privacy_other));
	   }
	   }
   }
   
   CompoundButton.OnCheckedChangeListener ToggleBirthday =new CompoundButton.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				savePrivacy("","","0","");
			}else {
				savePrivacy("","","1","");
			}
		}
	};
	
	CompoundButton.OnCheckedChangeListener ToggleEmail =new CompoundButton.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				savePrivacy("","","","0");
			}else {
				savePrivacy("","","","1");
			}
		}
	};
	
	CompoundButton.OnCheckedChangeListener TogglePhoto =new CompoundButton.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				privacyText.setText(getResources().getString(R.string.privacy_all));
				savePrivacy("","0","","");
			}else {
				privacyText.setText(getResources().getString(R.string.privacy_other));
				savePrivacy("","1","","");
			}
		}
	};
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("update.my.information")) {
				initData();
				
			}
		}
	};
	
	/**
	 * Each call fills exactly one flag and leaves the others as empty strings; argument position
	 * decides the field, with the second for photo, the third for birthday and the fourth for
	 * email. The request is sent only when the stored user is logged in, and it carries that
	 * user's uid and session id.
	 */
	private void savePrivacy(String myAabout,String isphoto,String isbirthday,String isuserEmail){
    	UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
				getApplicationContext(), true)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().feedSettingParameter(
					myAabout, isphoto, isbirthday,isuserEmail, userInfo.getUid(), userInfo.getSessionid());
			postDataToServer(
					"https://api.fishing-app.example/v2/my/setPubInfo?", params);
		}
	}
	@Override
	public void onClick(View v) {
		// Toggles are ignored until the cache has loaded, which guarantees myInfomation is
		// non-null in the cases below.
		if(v.getId()!=R.id.back&&myInfomation==null){
			return;
		}
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.tglSound_birthday://生日
			// A cached 0 (on) sends 1. Any other value, or a missing pub section, sends 0.
			if(myInfomation.getPub()!=null&&myInfomation.getPub().getIsbirthday()==0)
				savePrivacy("","","1","");
			else savePrivacy("","","0","");
			break;
		case R.id.tglSound_email://邮件
			if(myInfomation.getPub()!=null&&myInfomation.getPub().getIsuserEmail()==0)
				savePrivacy("","","","1");
			else savePrivacy("","","","0");
			break;	
		case R.id.tglSound_photo://照片
			if(myInfomation.getPub()!=null&&myInfomation.getPub().getIsphoto()==0)
				savePrivacy("","1","","");
			else savePrivacy("","0","","");
			break;
		default:
			break;

		}

	}
	
	/**
	 * Shows no dialog and changes no view itself. On retCode 0 it only requests a cache refresh,
	 * and the screen updates when the broadcast arrives.
	 */
	private void postDataToServer(String url, List<NameValuePair> params) {
		HttpHelper.getInstance().post(this,url, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						Log.i(tag, "onSuccessCode:" + statusCode);
						if (statusCode == 200&&StringUtil.jsonObjNotEmpty(response)) {
							Log.i(tag, "onSuccess:" + response.toString());
							int retCode = JsonParserHelper
									.getRetCode(response);
							if(retCode==0){
								CachData.getInstance().requestInformation();
								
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
	
	@Override
	protected void onDestroy() {
		// Unregistering here balances the registration in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		if (loading!= null&&loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}

}
