/*
 * Shows three privacy switches, for birthday, email and photo, whose images come from the pub
 * values of the cached MyInformation, where 0 draws the "on" image. A tap posts the opposite value
 * for that one field to the server through savePrivacy and postDataToServer. On a success code,
 * the shared UtilityData is asked to request the information again. After that, the images are
 * redrawn when the "update.my.information" broadcast arrives, so the receiver registered in
 * onCreate stays registered until onDestroy removes it.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.model.DetailData;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 隐私设置
 */
public class PrivacyActivity extends Activity implements View.OnClickListener {
	private String tag = "PrivacyActivity";
	private SharedPreferences sharedPre;
	private final int HANDLER_KEY_LOGIN = 1;
	private final int HANDLER_KEY_USER = 2;
	private String uid;
	private String session;
	private DetailData userinfo;
	private ImageView photoIv;
	private ImageView birthdayIv;
	private ImageView emailIv;
	private TextView privacyText;
	private MyInformation myInfomation;
	private ProgressDialog loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature is requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_privacy);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		init();
		registerBoradcastReceiver();
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("update.my.information");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private void init() {
		loading = new ProgressDialog(this, "");
		// The login_sessionid and uid keys are read from this file, with an empty default.
		sharedPre = getSharedPreferences("sharedPre", MODE_PRIVATE);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.title);
		privacyText = (TextView) findViewById(R.id.privacy_text);
		titleView.setText(getResources().getString(R.string.setting_privacy));
		birthdayIv = (ImageView) findViewById(R.id.tglSound_birthday);
		birthdayIv.setOnClickListener(this);
		emailIv = (ImageView) findViewById(R.id.tglSound_email);
		emailIv.setOnClickListener(this);
		photoIv = (ImageView) findViewById(R.id.tglSound_photo);
		photoIv.setOnClickListener(this);
		session = sharedPre.getString("login_sessionid", "");
		uid = sharedPre.getString("uid", "");
		initData();
	}
	
	/**
	 * Reads UtilityData's cached information. If it or its pub part is still null, the switches
	 * keep their layout images until the broadcast calls this again.
	 */
	private void initData() {
		myInfomation = UtilityData.getInstance().getMyInformation();
		if(myInfomation != null && myInfomation.getPub() != null){
			if (myInfomation.getPub().getIsbirthday() == 0) {
				birthdayIv.setImageResource(R.drawable.slip_bg_on);
			} else {
				birthdayIv.setImageResource(R.drawable.slip_bg_off);
			}
			if (myInfomation.getPub().getIsuserEmail() == 0) {
				emailIv.setImageResource(R.drawable.slip_bg_on);
			} else {
				emailIv.setImageResource(R.drawable.slip_bg_off);
			}
			if (myInfomation.getPub().getIsphoto() == 0) {
				photoIv.setImageResource(R.drawable.slip_bg_on);
			} else {
				photoIv.setImageResource(R.drawable.slip_bg_off);
			}
		}
	}
	
	/**
	 * Posts only when isLogin returns true for the stored UserInfo; otherwise nothing is sent.
	 * Every call here fills exactly one of photo, birthday and email, so each request changes a
	 * single setting. The uid and session id come from UserInfo, not from the fields read in init.
	 */
	private void savePrivacy(String note,String photo,String birthday,String email) {
		UserInfo userInfo = (SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()));
		boolean flag = SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(), true);
		if (flag) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().feedSettingParameter(note, photo, birthday, email,userInfo.getUid(), userInfo.getSessionid());
			String url = "https://api.tideapp.example/v2/my/setPubInfo?";
			postDataToServer(url, params);
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action redraws the switches from the cached data.
			if (intent.getAction().equals("update.my.information")) {
				initData();
			}
		}
	};
	
	@Override
	public void onClick(View view) {
		int mid = view.getId();
		// Switch taps are ignored until the pub data has loaded, because every case below reads
		// getPub(); only back works before then.
		if (mid != R.id.back && (myInfomation == null || myInfomation.getPub() == null)) {
			return;
		}
		switch (mid) {
		case R.id.back:
			finish();
			break;
		case R.id.tglSound_birthday:
			// The value sent is the inverse of the current one: a birthday value of 0 (shown on)
			// sends "1", and anything else sends "0". Email and photo below follow the same rule.
			if(myInfomation.getPub().getIsbirthday() == 0){
				savePrivacy("", "", "1", "");
			}else{
				savePrivacy("", "", "0", "");
			}
			break;
		case R.id.tglSound_email:
			if(myInfomation.getPub().getIsuserEmail() == 0){
				savePrivacy("", "", "", "1");
			}else{
				savePrivacy("", "", "", "0");
			}
			break;
		case R.id.tglSound_photo:
			if(myInfomation.getPub().getIsphoto() == 0){
				savePrivacy("", "1", "", "");
			}else{
				savePrivacy("", "0", "", "");
			}
			break;
		}
	}
	
	/**
	 * These listeners map checked to "0" and unchecked to "1", matching the 0-means-on reading in
	 * initData; TogglePhoto also switches the explanation text.
	 */
	CompoundButton.OnCheckedChangeListener ToggleBirthday = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				savePrivacy("", "", "0", "");
			} else {
				savePrivacy("", "", "1", "");
			}
		}
	};
	CompoundButton.OnCheckedChangeListener ToggleEmail = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				savePrivacy("", "", "", "0");
			} else {
				savePrivacy("", "", "", "1");
			}
		}
	};
	CompoundButton.OnCheckedChangeListener TogglePhoto = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				privacyText.setText(getResources().getString(R.string.privacy_all));
				savePrivacy("", "0", "", "");
			} else {
				privacyText.setText(getResources().getString(R.string.privacy_other));
				savePrivacy("", "1", "", "");
			}
		}
	};
	
	private void postDataToServer(String url,List<NameValuePair> params){
		HttpHelper.getInstance().post(this, url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.i(tag, "onSuccessCode:" + statusCode);
				// Only HTTP 200 with a JSON code of 0 triggers the refresh. A missing or
				// non-integer code makes getInt throw; the exception is only printed, and the
				// switches stay unchanged.
				if (statusCode == 200) {
					if(response!=null){
						Log.i(tag, "onSuccess:" + response.toString());
						try {
							int retCode = response.getInt("code");
							if(retCode==0){
								UtilityData.getInstance().requestInformation();
							}
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}
				}
			}
			@Override
			public void onFailure(int reCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				// HTTP errors are handed to Utility.onFailure, and the switches keep their old
				// images.
				Utility.onFailure(reCode, errorResponse);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate. A dialog still showing when the activity is
		// destroyed is dismissed first so that its window is not leaked.
		unregisterReceiver(mBroadcastReceiver);
		if (loading != null && loading.isShowing())
			loading.dismiss();
		super.onDestroy();
	}
}
