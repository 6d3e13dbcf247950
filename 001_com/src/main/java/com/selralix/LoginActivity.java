/*
 * Signs a user in with a phone number and password. login trims and validates the input, prefixes
 * the number with the country code from CacheData and posts it through HttpHelper. JSON replies,
 * whether they arrive as success or as failure, go to callbackResponseHandler, which acts on their
 * code field. On success the user is saved through SharedPreferenceUtil; then a socket connection
 * and push registration start and broadcasts go out. onResume shows the selected country,
 * pre-fills the number from the saved user and closes the screen once the saved state reads as
 * logged in.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceSocket;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.BindPushUtil;
import com.selralix.util.CacheData;
import com.selralix.util.ErrCode;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.view.DeleteDialog;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener,TextView.OnEditorActionListener {

	private String tag = "LoginActivity";
	private TextView countryName;
	private EditText userName;
	private EditText userPwd;
	private TextView loginNumber;
	private RelativeLayout login_area;
	private ProgressDialog loadingDialog;
	private SharedPreferences sharedPre;
	private final int HANDLER_KEY_LOGIN = 1;
	private final int HANDLER_KEY_SYNCGET = 2;
	private String usersString;
	private UserInfo info;
	String userString;//手机号
	String pwdString;//密码
	/**
	 * Read from the launching intent, with a default of true. After a successful login, true
	 * closes other screens through MyApplicaton.exitOther, and false finishes only this one.
	 */
	boolean exitOther = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.unify_title);
		exitOther = getIntent().getBooleanExtra("exitOther",true);
		init();
	}

	private void init() {
		sharedPre = getSharedPreferences("sharedPre",
				Context.MODE_PRIVATE);
		loadingDialog = new ProgressDialog(this, getResources().getString(R.string.login_load));
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.login));
		findViewById(R.id.registUser).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		login_area = (RelativeLayout) findViewById(R.id.linearlayout_area);
		userName = (EditText) findViewById(R.id.name_edit);
		userPwd = (EditText) findViewById(R.id.pwd_edit);
		userPwd.setOnEditorActionListener(this);
		countryName = (TextView) findViewById(R.id.login_areas);
		loginNumber = (TextView) findViewById(R.id.login_number);
		login_area.setOnClickListener(this);
		findViewById(R.id.retrievePwd).setOnClickListener(this);
		SharedPreferenceUtil.getInstance().getSharedPre(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the shared slide animation. The method returns false for
		// every key without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.open_main,
					R.anim.close_next);
			
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main,
					R.anim.close_next);
			break;
		case R.id.linearlayout_area:
			// The typed number is kept in usersString before the area picker opens.
			usersString = userName.getText().toString();
			Intent intent = new Intent(LoginActivity.this,
					AreaActivity.class);
			startActivity(intent);
			break;
		case R.id.login_btn:
			// The network check comes before any validation, so an offline tap only shows a toast.
			if(Utility.isNetworkOpen(getApplicationContext())){
				this.login();
			}else{
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}

			break;
		case R.id.registUser:
			Intent mIntent = new Intent(this, RegisterActivity.class);
			startActivity(mIntent);
			break;
		case R.id.retrievePwd:
			Intent intent1 = new Intent(this, PasswordActivity.class);
			startActivity(intent1);
			break;
		}
	}

	@Override
	protected void onResume() {
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(this);
		// Country name and prefix are shown only when CacheData reports a country code.
		if (CacheData.getInstance(getApplicationContext()).isCountryCodeDate()) {
			countryName.setText(Utility.getCountryName(CacheData.getInstance(getApplicationContext()).getCountryCode()));
			loginNumber.setText(CacheData.getInstance(getApplicationContext()).getCountryCode().getId());
		}

		String countryID = CacheData.getInstance(getApplicationContext()).getCountryCode().getId();
		Log.i(tag,"countryID======="+countryID);
		// The field is pre-filled only when there is a saved user with a login name and a country
		// prefix. Example: a saved name of 44712 with countryID 44 shows as 712, because login
		// saves the prefixed number.
		if (userInfo != null && !Utility.isStringNull(userInfo.getLoginname())&&!Utility.isStringNull(countryID)) {
			Log.i(tag,"userInfo:" + userInfo.toString());
			// countryID is removed only when it is a leading prefix.
			String name = userInfo.getLoginname();
			if (name.startsWith(countryID)) {
				name = name.substring(countryID.length());
			}
			name = name.trim();
			// Focus goes to the password when a number was filled in, otherwise back to the number
			// field.
			if(!Utility.isStringNull(name)){
				userPwd.requestFocus();
			}else{
				userName.requestFocus();
			}
			Log.i(tag, "loginName:" + name);
			userName.setText(name);
			// A user who is already logged in is sent away from this screen as soon as it resumes.
			if(SharedPreferenceUtil.getInstance().isLogin(this,true)){
				finish();
			}
		}
		super.onResume();
	}

	/***
	 * 登录
	 */
	private void login(){
		userString = userName.getText().toString().trim();
		pwdString = userPwd.getText().toString().trim();
		// Without a country code nothing is sent, because the number could not be prefixed.
		if(!CacheData.getInstance(getApplicationContext()).isCountryCodeDate()){
			ToastUtli.getInstance().showTopToast(R.string.register_select_area,Toast.LENGTH_SHORT);
		}else{
			if(validatePwd()){
				// A leading 0 is dropped before the country prefix is added; replaceFirst removes
				// that first character because it is the first 0 in the string. Example: 0712
				// typed with country id 44 becomes 44712, which is also the login name saved on
				// success.
				if(userString.substring(0,1).equals("0")){
					userString = userString.replaceFirst("0","");
				}
				userString = CacheData.getInstance(getApplicationContext()).getCountryCode().getId()+userString;
				Log.i(tag, "用户名：" + userString);
				// The loading dialog stays up until a failure callback or callbackResponseHandler
				// dismisses it.
				loadingDialog.show();
				List<NameValuePair> params = UrlMakerParameter.getInstance().markLoginParameter(userString,pwdString);
				HttpHelper.getInstance().post(this, "https://api.fishapp.example/login?",params, new JsonHttpResponseHandler() {
					// A failure that still carries a JSON body goes through the same code handling
					// as a success, so server error codes are still reported. A null body leaves
					// only the dismissed dialog and a log line.
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
						super.onFailure(statusCode,headers,throwable,obj);
						loadingDialog.dismiss();
						Log.i(tag,"onFailure:" + statusCode);
						if (obj != null && !Utility.isStringNull(obj.toString())) {
							Log.i(tag,"obj.toString():" + obj.toString());
							callbackResponseHandler(obj);
						}
					}

					// A failure whose body is plain text only gets the generic network error
					// toast.
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						loadingDialog.dismiss();
						Log.i(tag,"onFailure:" + statusCode);
						ToastUtli.getInstance().showToast(R.string.home_neterror, Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
						super.onSuccess(statusCode, headers, obj);
						Log.i(tag,"onSuccess:" + statusCode);
						// Only status 200 with a non-empty body is passed on for handling.
						if (statusCode == 200 && !Utility.isStringNull(obj.toString())) {
							Log.i(tag,"onSuccess:"+ obj.toString());
							callbackResponseHandler(obj);
						}
					}
				});
			}
		}

	}

	/***
	 * 返回Json返回码处理
	 */
	DeleteDialog delDialog;
	/**
	 * Branches on the code field. 0 logs the user in, 103002 offers registration in a
	 * DeleteDialog, and 100003 shows the network error toast. Any other code shows the login
	 * failure text joined to the message ErrCode maps that code to. A body without a code throws
	 * JSONException, which is only printed.
	 */
	private void callbackResponseHandler(JSONObject obj) {
		try {
			loadingDialog.dismiss();
			int retCode = obj.getInt("code");
			if (retCode == 0) {
				UserInfo userInfo = HttpHelper.getInstance().getUserInfo(obj);
				// The saved login name is the prefixed number built in login, not the text left in
				// the field.
				userInfo.setLoginname(userString);
				// Saving comes before the isLogin check, so that check sees the new account.
				SharedPreferenceUtil.getInstance().saveLoginInfo(getApplicationContext(),userInfo);
				/**检查之前的登入*/
				if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), true)){
					if(exitOther) {
						MyApplicaton.getInstance().exitOther(this);
					}else{
						finish();
					}
					overridePendingTransition(R.anim.open_main, R.anim.close_next);
				}
				// Whether or not the screen closed, the socket connection and push registration
				// start before the two broadcasts are sent.
				CounectServiceSocket.getInstance(getApplicationContext()).CounectSocket();
				BindPushUtil.getInstance(this).register(this);
				//登录成功后发送广播
				Intent mIntent = new Intent("com.selralix.action.loginsucceed");
				sendBroadcast(mIntent);
				//登录成功后刷新收藏
				Intent cIntent = new Intent("com.selralix.action.upadtacollect");
				sendBroadcast(cIntent);
			}else if (retCode == 103002){
				delDialog = new DeleteDialog(this, getResources().getString(R.string.login_regiser), itemsOnClick);
				delDialog.show();
			}else if(retCode == 100003){
				ToastUtli.getInstance().showToast(R.string.home_neterror, Toast.LENGTH_SHORT);
			}else {
				ToastUtli.getInstance().showTopToast(new StringBuilder(String.valueOf(getString(R.string.login_defeat))).append(",").append(getString(ErrCode.getErrorString(retCode))).toString(), Toast.LENGTH_SHORT);//登录失败
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the registration offer. If a number is typed, RegisterActivity opens with the
	 * unprefixed field text as the loginname extra; the dialog closes either way.
	 */
	View.OnClickListener itemsOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Log.i(tag,"userName.getText().toString():"+userName.getText().toString());
			if (!Utility.isStringNull(userName.getText().toString())) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				intent.putExtra("loginname", userName.getText().toString());
				startActivity(intent);
			}
			delDialog.dismiss();
		}
	};

	
	/***
	 * 验证登录用户不能为空
	 */
	private boolean validatePwd() {
		// Checks the number before the password and focuses the first field that Utility.isNull
		// rejects. It returns true only when neither field is rejected.
		boolean valid = false;
		if (Utility.isNull(userName)) {
			ToastUtli.getInstance().showTopToast(
					R.string.login_not_null, Toast.LENGTH_SHORT);//用户名不能为空！
			userName.requestFocus();
		} else if (Utility.isNull(userPwd)) {
			ToastUtli.getInstance().showTopToast(R.string.login_hint_pwd,
					Toast.LENGTH_SHORT);//请输入密码！
			userPwd.requestFocus();
		} else {
			valid = true;
		}
		return valid;

	}

	@Override
	public void onBackPressed() {
		// Cancels any toast still queued or showing, so it does not linger after the screen is
		// left.
		ToastUtli.getInstance().cancelToast();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		ToastUtli.getInstance().cancelToast();
		// Dismissing a dialog that is still showing before the activity goes away avoids a
		// leaked-window error.
		if(loadingDialog!= null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Both branches are the same, so any editor action on the password field starts a login,
		// once per key press for key events. The event is always consumed.
		if(event != null && event.getAction() != KeyEvent.ACTION_DOWN){
			return true;
		}
		if(actionId == EditorInfo.IME_ACTION_DONE){//监听到键盘完成键
			if(Utility.isNetworkOpen(getApplicationContext())){
				this.login();
			}else{
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}
		}else{
			if(Utility.isNetworkOpen(getApplicationContext())){
				this.login();
			}else{
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}
		}
		return true;
	}
}
