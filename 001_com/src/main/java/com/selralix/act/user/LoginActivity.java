/*
 * Presents a sign-in form made of a country code chosen on another screen and read back from
 * CacheData in onResume, a user name and a password. The login button and the password field's
 * editor action both check the network and then call login(). login() validates the input, builds
 * the full number and posts it. JSON replies, from success or failure alike, go to
 * callbackResponseHandler, which acts on the server's "code" value. userString, set in login(), is
 * shared with that handler, which stores it as the login name.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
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
import com.selralix.AreaActivity;
import com.selralix.R;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceSocket;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.UrlMakerParameter;
import com.selralix.service.push.BindPushUtil;
import com.selralix.util.CacheData;
import com.selralix.util.ErrCode;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.DeleteDialog;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener,TextView.OnEditorActionListener{

	 private TextView countryName;

	 private EditText userName;

	 private EditText userPwd;
	
	private TextView loginNumber;
	
	private RelativeLayout login_area;

	private DeleteDialog delDialog;

	/**
	 * Trimmed user input with at most one leading zero removed and no country code;
	 * callbackResponseHandler saves it as the login name, so login() must set it before any
	 * response arrives.
	 */
	private String userString;
	private String pwdString;
	/**
	 * Country code id followed by userString, so an id "86" and an input "0123" give "86123".
	 */
	private String iddNumber;

	private String tag = LoginActivity.class.getSimpleName();

	private ProgressDialog loadingDialog;

	/**
	 * Defaults to true when the starting intent has no "exitOther" extra; on a successful login,
	 * true calls MyApplicaton.exitOther(this), while false only finishes this activity.
	 */
	boolean exitOther=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and setFeatureInt after it, for
		// the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		
		exitOther=getIntent().getBooleanExtra("exitOther", true);
		init();
	}

	private void init() {
		loadingDialog = new ProgressDialog(this, getResources().getString(R.string.login_load));
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.login));
		findViewById(R.id.registUser).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		
		
		login_area=(RelativeLayout)findViewById(R.id.linearlayout_area);
		
		userName = (EditText) findViewById(R.id.name_edit);
		userPwd = (EditText) findViewById(R.id.pwd_edit);
		userPwd.setOnEditorActionListener(this);
		
		countryName=(TextView)findViewById(R.id.login_areas);
		loginNumber=(TextView)findViewById(R.id.login_number);

		login_area.setOnClickListener(this);
		
		findViewById(R.id.retrievePwd).setOnClickListener(this);
		SharedPreferenceUtil.getInstance().getSharedPre(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the same animation as the title's back button, and
		// false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.login_btn:
			if (SystemTool.isNetworkOpen(getApplicationContext())) {
				login();
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net,Toast.LENGTH_SHORT);
			}
			break;
		case R.id.registUser:
			Intent mIntent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(mIntent);
			// Registration replaces this screen, while password retrieval keeps it on the back
			// stack.
			finish();
			break;
		case R.id.retrievePwd:
			Intent intent=new Intent(LoginActivity.this,PasswordActivity.class);
			startActivity(intent);
			break;
			case R.id.linearlayout_area:
				Intent areaintent=new Intent(LoginActivity.this,AreaActivity.class);
				startActivity(areaintent);
				break;
		}
	}

	@Override
	protected void onResume() {
		// Runs every time the screen returns to the front, for example after AreaActivity, so the
		// country labels and the prefilled name are refreshed.
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(this);

		if(CacheData.getInstance(getApplicationContext()).isCountryCodeDate()){
			countryName.setText(Utility.getCountryName(CacheData.getInstance(getApplicationContext()).getCountryCode()));
			loginNumber.setText(CacheData.getInstance(getApplicationContext()).getCountryCode().getId());
		}
		String countryID= CacheData.getInstance(getApplicationContext()).getCountryCode().getId();
		Log.i(tag, "countryID======="+countryID);
		// The stored name is prefilled only when both it and the country id are non-empty; focus
		// goes to the password when the trimmed name has text.
		if (userInfo != null && !StringUtil.isStringNull(userInfo.getLoginname())&&!StringUtil.isStringNull(countryID)) {
			Log.i(tag, "userInfo:" + userInfo.toString());
			String loginName=userInfo.getLoginname().trim();
			if(!StringUtil.isStringNull(loginName)){
				userPwd.requestFocus();
			}else{
				userName.requestFocus();
			}
			Log.i(tag, "loginName:" + loginName);

			userName.setText(loginName);
			// A session that is already logged in closes this screen at once.
			if (SharedPreferenceUtil.getInstance().isLogin(this,true)) {
				finish();
			}
		}
		super.onResume();
	}
	
	
	private void login() {
		userString = userName.getText().toString().trim();
		pwdString = userPwd.getText().toString().trim();
		
		
		// The country check comes before validatePwd, so a missing area is reported before empty
		// fields are.
		if(!CacheData.getInstance(getApplicationContext()).isCountryCodeDate()){
			ToastUtli.getInstance().showTopToast(R.string.register_select_area,Toast.LENGTH_SHORT);
			return;
		}else if(validatePwd()){
			// drop a leading zero before the country code is prefixed
			if(userString.substring(0,1).equals("0")){
				userString=userString.replaceFirst("0","");
			}
			
			iddNumber=CacheData.getInstance(getApplicationContext()).getCountryCode().getId()+userString;
			Log.i(tag,"用户名："+iddNumber);
			// Every callback below dismisses this dialog, so it never stays on screen after a
			// reply.
			loadingDialog.show();
			List<NameValuePair> params = UrlMakerParameter.getInstance().markLoginParameter(
					iddNumber, pwdString);
			
			HttpHelper.getInstance().post(this, "https://api.service-host.example/login?", params, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
					super.onFailure(statusCode, headers, throwable, obj);
					loadingDialog.dismiss();
					Log.i(tag, "onFailure:" + statusCode);
					if (obj != null && !StringUtil.isStringNull(obj.toString())) {
						Log.i(tag, "obj.toString():" + obj.toString());
						callbackResponseHandler(obj);
					} else {
						ToastUtli.getInstance().showToast(R.string.home_neterror,Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					loadingDialog.dismiss();
					Log.i(tag, "onFailure:" + statusCode);
					ToastUtli.getInstance().showToast(R.string.home_neterror,Toast.LENGTH_SHORT);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
					super.onSuccess(statusCode, headers, obj);
					loadingDialog.dismiss();
					// A success that is not 200, or whose JSON text is empty, is reported as a
					// failed login.
					if (statusCode == 200 && !StringUtil.isStringNull(obj.toString())) {
						Log.i(tag, "onSuccess:" + obj.toString());
						callbackResponseHandler(obj);
					} else {
                        ToastUtli.getInstance().showTopToast(R.string.login_defeat,Toast.LENGTH_SHORT);
					}
				}
			});
		}
	}

	/**
	 * Codes are handled as follows: 0 signs in, 103002 offers registration, 100003 shows a network
	 * error, and any other code shows the failure text with ErrCode's message. A reply with no
	 * "code" key ends in the JSONException branch, which only prints the stack trace.
	 */
	private void callbackResponseHandler(JSONObject obj) {
		try {
		loadingDialog.dismiss();
				int retCode = obj.getInt("code");
				if (retCode == 0) {
					UserInfo info = HttpHelper.getInstance().getUserInfo(obj);
					// The name from the server is replaced by what the user typed, without the
					// country code, so onResume can prefill it later.
					info.setLoginname(userString);
					SharedPreferenceUtil.getInstance().saveLoginInfo(getApplicationContext(), info);
					// The screen closes only if the preferences report a login after the save; the
					// socket, push and broadcast steps below run either way.
					if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), true)) {
						if(exitOther){
						MyApplicaton.getInstance().exitOther(this);
						}else{
							finish();
						}
						overridePendingTransition(R.anim.open_main, R.anim.close_next);
					}
					// After a success, the service socket connects, push registers, the two
					// broadcasts tell receivers elsewhere that login and collections changed, and
					// CachData requests its service data.
					CounectServiceSocket.getInstance(getApplicationContext()).CounectSocket();

					BindPushUtil.getInstance(LoginActivity.this).register(this);

					Intent mIntent = new Intent("com.selralix.action.loginsucceed");
					sendBroadcast(mIntent);

					Intent cIntent = new Intent("com.selralix.action.upadtacollect");
					sendBroadcast(cIntent);

					CachData.getInstance().requestService();
				}else if(retCode == 103002){
					// The dialog's confirm button runs itemsOnClick, which opens registration for
					// this name.
					delDialog = new DeleteDialog(LoginActivity.this, getResources().getString(R.string.login_regiser), itemsOnClick);
					delDialog.show();
				} else if(retCode==100003){
					ToastUtli.getInstance().showToast(R.string.home_neterror,Toast.LENGTH_SHORT);
				} else {
					ToastUtli.getInstance().showTopToast(getString(R.string.login_defeat)+","+getString(ErrCode.getErrorString(retCode)),Toast.LENGTH_SHORT);
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when both fields are non-empty by StringUtil.isNull; the first empty field
	 * gets the toast and the focus.
	 */
	private boolean validatePwd() {
		boolean b = false;
			if (StringUtil.isNull(userName)) {
				ToastUtli.getInstance().showTopToast(R.string.login_not_null,Toast.LENGTH_SHORT);
				userName.requestFocus();
			} else if (StringUtil.isNull(userPwd)) {
				ToastUtli.getInstance().showTopToast(R.string.login_hint_pwd,Toast.LENGTH_SHORT);
				userPwd.requestFocus();
			} else {
				b = true;
			}
		return b;
	}
	
	/**
	 * Passes the raw field text, without the country code or zero stripping, to RegisterActivity
	 * as "loginname"; an empty field opens nothing, and the dialog is dismissed in both cases.
	 */
	View.OnClickListener itemsOnClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Log.i(tag, "userName.getText().toString():"+ userName.getText().toString());
			if(!StringUtil.isStringNull(userName.getText().toString())) {
				Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
				intent.putExtra("loginname",userName.getText().toString());
				startActivity(intent);
			}
			delDialog.dismiss();
		}
	};
	
	
 @Override
	public void onBackPressed() {
		 ToastUtli.getInstance().cancelToast();
		super.onBackPressed();
	}
 
 @Override
protected void onDestroy() {
	 // Dismisses a dialog that is still showing so its window does not outlive the activity.
	 ToastUtli.getInstance().cancelToast();
	 if(loadingDialog!=null&&loadingDialog.isShowing()){
		 loadingDialog.dismiss();
	 }
	super.onDestroy();
}

/**
 * Whatever the action id, the same network check runs and login() is called; true is returned so
 * the editor does nothing further with the event.
 */
@Override
public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	// A hardware Enter sends key-down and key-up; only key-down starts a login.
	if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
		return true;
	}
	if (actionId == EditorInfo.IME_ACTION_DONE) {  
		if (SystemTool.isNetworkOpen(getApplicationContext())) {
			login();
		} else {
			ToastUtli.getInstance().showTopToast(R.string.home_net,Toast.LENGTH_SHORT);
		}
    }else{
    	if (SystemTool.isNetworkOpen(getApplicationContext())) {
			login();
		} else {
			ToastUtli.getInstance().showTopToast(R.string.home_net,Toast.LENGTH_SHORT);
		}
    }
	return true;
}
	
}
