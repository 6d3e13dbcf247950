/*
 * Runs a forgot-password flow on one screen: the user enters a mobile number under a selected
 * country code, the server checks that the account exists, an SMS code is requested, and then the
 * code and a new password are posted. Every request goes through postDataToServer, whose
 * handlerKey decides both whether a loading dialog is shown and how the reply's retCode is
 * handled. The steps share state in fields: nubmer (the typed digits), moblile (country code plus
 * digits) and uid (read from the existence reply), which the SMS and reset requests reuse. isGone
 * and isVisibility switch between the number-entry view and the code-and-password view, and back
 * navigation returns from the second view to the first before closing. A content observer on the
 * SMS provider posts to mHandler, which fills the code field.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.AreaActivity;
import com.selralix.R;
import com.selralix.model.NewPwdParameter;
import com.selralix.service.HttpHelper;
import com.selralix.service.SMSBroadcastReceiver;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CacheData;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CountDownTime;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PasswordActivity extends Activity implements View.OnClickListener{

	private String tag = PasswordActivity.this.getClass().getSimpleName();
	
	private TextView countryName;
	private TextView countryNumber;
    private EditText moblieNumber;
    private TextView getVcodeBtn;
    private Button submit;
    private Button pas_submit;
    
    private LinearLayout layout_country;
    private LinearLayout pas_code;
    private LinearLayout password;
    private ImageView view1;
    
    private EditText setVcode;
    private EditText pwd;
    private EditText pwd2;
    private String uid;//用户id 
	private String userName;
	/**
	 * Typed digits with a leading zero removed, set by isAccount and saved to preferences once the
	 * account check succeeds.
	 */
	private String nubmer;
	/**
	 * Country code joined to nubmer with no separator and sent to the existence check; for
	 * example, code 81 and input 0901234 give 81901234.
	 */
	private String mobileNubmer;
	/**
	 * t2 holds the time of the last accepted submit, and a submit is acted on only when more than
	 * 3000 ms have passed since then, so repeated taps within three seconds are dropped. Because
	 * t2 starts at 0, the first tap always passes.
	 */
	private long t1;//用户点击时间
	private long t2;//用有效点击时间
	/**
	 * Stays null until an existence check succeeds, then holds the trimmed country code plus
	 * nubmer, which both the SMS and reset requests send.
	 */
	private String  moblile;//手机号
	private CountDownTime forTime;
	private ProgressDialog loading;
	
	private SMSBroadcastReceiver content;//系统自带短信监听
	
    /**
     * Keys that postDataToServer uses to route each reply. MSG_INBOXCONTENT below shares the value
     * 2 with HANDLER_KEY_VCODE, but the two never meet, because only mHandler reads that one and
     * only postDataToServer reads these.
     */
    private final int HANDLER_KEY_ISACCOUNT=1;//判断用户名
	private final int HANDLER_KEY_VCODE=2;//获取验证码
	private final int HANDLER_KEY_NEWPWD=3;//重置密码
	
	private final int MSG_INBOXCONTENT = 2;
	/**
	 * Created while the activity is constructed, so it handles messages on the main thread and can
	 * write to setVcode directly.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			System.out.println("---mHanlder----");
			switch (msg.what) {
			case MSG_INBOXCONTENT:
				String outbox = (String) msg.obj;
				setVcode.setText(outbox);
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only set the title layout after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.unify_title);
		
		//注册短信输入变化
		content=new SMSBroadcastReceiver(this, mHandler);
		// The observer watches the whole SMS provider tree (notifyForDescendants is true) and
		// stays registered until onDestroy.
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true,
				content);
        
		init();
		
		
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText(R.string.login_forgot_password);
		
		layout_country = (LinearLayout) findViewById(R.id.country_lin);
		password=(LinearLayout)findViewById(R.id.password);
		pas_code=(LinearLayout)findViewById(R.id.pas_code);
		
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
		pas_submit=(Button) findViewById(R.id.pas_submit);
		pas_submit.setOnClickListener(this);
		
		view1 = (ImageView) findViewById(R.id.view1);
		//选择区域
		findViewById(R.id.linearlayout_area).setOnClickListener(this);
		
		countryName = (TextView) findViewById(R.id.register_count);
		countryNumber = (TextView) findViewById(R.id.register_count_number);
		moblieNumber = (EditText) findViewById(R.id.register_mobile_number);
        moblieNumber.requestFocus();        
		getVcodeBtn=(TextView) findViewById(R.id.getVcode);
		getVcodeBtn.setOnClickListener(this);
		setVcode=(EditText) findViewById(R.id.setVcode);
		pwd=(EditText) findViewById(R.id.pwd);
		pwd2=(EditText) findViewById(R.id.pwd2);
		//手机验证码倒计时
		forTime=new CountDownTime(this,getVcodeBtn);
		
	}

	/**
	 * 步骤二、三、四的显示
	 */
	private void isVisibility(){
		pas_code.setVisibility(View.VISIBLE);
		password.setVisibility(View.VISIBLE);
		pas_submit.setVisibility(View.VISIBLE);
		layout_country.setVisibility(View.GONE);
		submit.setVisibility(View.GONE);
		view1.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 步骤一的显示
	 */
	private void isGone(){
		pas_code.setVisibility(View.GONE);
		password.setVisibility(View.GONE);
		pas_submit.setVisibility(View.GONE);
		view1.setVisibility(View.GONE);
		layout_country.setVisibility(View.VISIBLE);
		submit.setVisibility(View.VISIBLE);
		moblieNumber.requestFocus();
	}

	@Override
	protected void onResume() {
		// Runs again after AreaActivity closes, so a newly picked country code and name show up
		// here.
		if (CacheData.getInstance(getApplicationContext()).isCountryCodeDate()) {
			countryNumber.setText("+"
					+ CacheData.getInstance(getApplicationContext())
							.getCountryCode().getId());
			countryName.setText(Utility.getCountryName(CacheData.getInstance(getApplicationContext())
					.getCountryCode()));
		}

		// userName is captured in onPause, on submit and before opening the area picker, so the
		// typed number is put back when the screen resumes.
		if (userName != null && !"".equals(userName)) {
			moblieNumber.setText(userName);
			moblieNumber.requestFocus();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		userName=moblieNumber.getText().toString().trim();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// While the code field is visible the user is in step two, so back returns to number
			// entry instead of closing.
			if(pas_code.getVisibility()==View.VISIBLE){
				isGone();
				if(null!=forTime)	forTime.cancel();// 关闭掉forTime
			}else
			finish();
			break;
		case R.id.submit://判断手机号是否已存在
			userName=moblieNumber.getText().toString().trim();
			if (SystemTool.isNetworkOpen(getApplicationContext())) {
				if (CacheData.getInstance(getApplicationContext())
						.isCountryCodeDate()) {//选择地区
					t1 = System.currentTimeMillis();
					// For example, taps at 10000 ms and then 12500 ms give a difference of 2500,
					// so the second tap is ignored and t2 stays at 10000.
					if (t1 - t2 > 3000) {
						t2 = t1;	
						isAccount();
					}
				} else 
					ToastUtli.getInstance().showTopToast(R.string.register_select_area);
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net);
			
			}
			break;
		case R.id.linearlayout_area://选择城市
			userName=moblieNumber.getText().toString().trim();
			 Intent  intent = new Intent(this, AreaActivity.class);
			 startActivity(intent);
			break;
	   case R.id.getVcode://获取验证码
		   if (SystemTool.isNetworkOpen(getApplicationContext())) {
				// Resends using the moblile and uid kept from the last successful existence check.
				sendMSM(moblile,uid);
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net);
			}
			break;
		case R.id.pas_submit://发送新密码
			if (SystemTool.isNetworkOpen(getApplicationContext())) {
				// Nothing is sent unless every check in validatePwd passes.
				if(validatePwd()){
					String newpwd=pwd.getText().toString().trim();
					String vcode=setVcode.getText().toString().trim();
					
					NewPwdParameter pwdParameter=new NewPwdParameter();
					pwdParameter.setMobile(moblile);
					pwdParameter.setUid(uid);
					pwdParameter.setVcode(vcode);
					pwdParameter.setNewpwd(newpwd);
					List<NameValuePair> params=UrlMakerParameter
							.getInstance().setNewPwd(pwdParameter);
					postDataToServer(params,
							"https://api.fishing-app.example/newpwd?",
							HANDLER_KEY_NEWPWD);
				}
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net);
			}
			break;
		default:
			break;
		}
	}
	
	
	private void postDataToServer(List<NameValuePair> params, String url,
			final int handlerKey) {

		// SMS requests run without a dialog. The account path hides its dialog before calling
		// sendMSM.
		if (handlerKey == HANDLER_KEY_ISACCOUNT || handlerKey==HANDLER_KEY_NEWPWD) {
			showLoadingDialog();
		}
		HttpHelper.getInstance().post(this,url, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						Log.i(tag, "onSuccessCode:" + statusCode);
						// A non-200 status or an empty body only closes the dialog, with no
						// message to the user.
						if (statusCode == 200&&StringUtil.jsonObjNotEmpty(response)) {
							Log.i(tag, response.toString());
							int retCode = JsonParserHelper
									.getRetCode(response);
							if(handlerKey == HANDLER_KEY_ISACCOUNT){
								hideLoadingDialog();
								if(0==retCode){
								//用户名判断成功后则去获取验证码
								moblile = CacheData
										.getInstance(getApplicationContext())
										.getCountryCode()
										.getId().trim() + nubmer;
								Log.i(tag, "nameNubmer:" + nubmer);
								saveSharePreference(
										PasswordActivity.this,nubmer);
								
								// The whole response is parsed again to read userno. On
								// JSONException, uid keeps its earlier value and sendMSM still
								// runs.
								JSONTokener jsonTokener = new JSONTokener(
										response.toString());
								try {
									JSONObject jsonObject = (JSONObject) jsonTokener
											.nextValue();
									uid = jsonObject
											.getString("userno");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								sendMSM(moblile,uid);
								
								}else {
									hideLoadingDialog();
									ToastUtli.getInstance().showTopToast( ErrCode.getErrorString2(retCode));
								}
							}else if(handlerKey==HANDLER_KEY_VCODE){
								if(0==retCode){
									//验证码获取成功
									ToastUtli.getInstance().showTopToast(R.string.register_sendvcode_succeed, Toast.LENGTH_SHORT);
									isVisibility();
									forTime.start();
								}else if(100008==retCode){
									 isVisibility();
									 forTime.start();
								}else
									ToastUtli.getInstance().showTopToast( ErrCode.getErrorString2(retCode));
							}else if(handlerKey==HANDLER_KEY_NEWPWD){
								hideLoadingDialog();
								if(0==retCode){
									ToastUtli.getInstance().showToast(getString(R.string.pas_succeed));
									// Closes the screen only when the reset returns retCode 0; any
									// other code shows its error and leaves the form as it is.
									finish();
								}else
									ToastUtli.getInstance().showTopToast(ErrCode.getErrorString2(retCode));
							}
						} else if (handlerKey == HANDLER_KEY_ISACCOUNT || handlerKey==HANDLER_KEY_NEWPWD) {
							hideLoadingDialog();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// Only the keys that opened a dialog close one. The error display is left
						// to Utility.onFailure.
						if(handlerKey == HANDLER_KEY_ISACCOUNT || handlerKey==HANDLER_KEY_NEWPWD)
							hideLoadingDialog();
						Utility.onFailure(statusCode, errorResponse);
					}

				});
	}

    /**
     * 用户名是否存在
     */
	private void isAccount(){
		nubmer=moblieNumber.getText().toString().trim();
		String count = CacheData
				.getInstance(getApplicationContext())
				.getCountryCode().getId();
		if (!StringUtil.isStringNull(nubmer)&&nubmer.length()>0) {
			// The first character is known to be '0', so replaceFirst removes exactly that one; an
			// input of 00123 becomes 0123.
			if (nubmer.substring(0, 1).equals("0")) {
				nubmer = nubmer.replaceFirst("0", "");
			}
			// The get-code button is disabled and greyed out before the request is sent.
			getVcodeBtn.setEnabled(false);
			getVcodeBtn.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.huise));
			mobileNubmer = count + nubmer;
			Log.i(tag, "用户名：" + mobileNubmer);
		List<NameValuePair> params=UrlMakerParameter.getInstance().isAccount(
				mobileNubmer,"rlpwd");
		postDataToServer(params,
				"https://api.fishing-app.example/exists?",
				HANDLER_KEY_ISACCOUNT);
		} else {
			// On empty input the toast is skipped when Utility.isJaSetting() is true, but focus
			// still returns to the number field.
			if (!Utility.isJaSetting())
				ToastUtli.getInstance().showTopToast(R.string.register_hint_mobilenumber);
			moblieNumber.requestFocus();
		}
	}
	
	/**
	 * 发送短信
	 */
	private void sendMSM(String mobile,String uid) {

		List<NameValuePair> params = UrlMakerParameter
				.getInstance().sendpwdSMSParameter(mobile,uid);
		postDataToServer(params, "https://api.fishing-app.example/sendsms?", HANDLER_KEY_VCODE);

	}
	
	/**
	 * 将username 存入共享首选项
	 */
	private void saveSharePreference(Context context, String username) {
		// Stores the number and every localized name of the selected country under the private
		// file sharedPre. commit writes them synchronously.
		SharedPreferences sharedPre = context.getSharedPreferences(
				"sharedPre", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		Log.i(tag, "username=====" + username);
		// put 为输入   get 为输出
		editor.putString("login_name", username);
		editor.putString("login_id",CacheData
				.getInstance(getApplicationContext())
				.getCountryCode()
				.getId());
		editor.putString("login_zhTw",CacheData
				.getInstance(getApplicationContext())
				.getCountryCode()
				.getZhTw());
		editor.putString("login_ja",CacheData
				.getInstance(getApplicationContext())
				.getCountryCode()
				.getJa());
		editor.putString("login_en",CacheData
				.getInstance(getApplicationContext())
				.getCountryCode()
				.getEn());
		editor.putString("login_zhCn",CacheData
				.getInstance(getApplicationContext())
				.getCountryCode()
				.getZhCn());
		// 提交数据
		editor.commit();
	}
	
/**
 * Checks run in a fixed order: code present, password present, password at least 6 characters,
 * confirmation present, and both passwords equal. The first failure shows a toast, moves focus and
 * returns false; for example, abc12 stops at the length check.
 */
private boolean validatePwd(){
		boolean isOk=false;
		if(StringUtil.isNull(setVcode)){
			ToastUtli.getInstance().showTopToast(R.string.register_setvcode1, Toast.LENGTH_SHORT);
			setVcode.requestFocus();
		}else if(StringUtil.isNull(pwd)){
			ToastUtli.getInstance().showTopToast(R.string.register_setpwd);
			pwd.requestFocus();
		}else {
			String pwds=pwd.getText().toString().trim();
			if(pwds.length()<6){
				ToastUtli.getInstance().showTopToast(R.string.login_less);
				pwd.requestFocus();
			}else if(StringUtil.isNull(pwd2)){
				ToastUtli.getInstance().showTopToast(R.string.login_again);
				pwd2.requestFocus();
			}else{
				String rePwd=pwd2.getText().toString().trim();
				if(!pwds.equals(rePwd)){
					ToastUtli.getInstance().showTopToast(R.string.register_pwd_disaffinity);
					pwd2.requestFocus();
				}else 
					isOk=true;
			}
		}
		return isOk;
	}

	@Override
	protected void onDestroy() {
		// Undoes the registrations made in onCreate and stops the countdown and dialog so they do
		// not outlive the activity.
		getContentResolver().unregisterContentObserver(content);
		if(null!=forTime)	forTime.cancel();// 关闭掉forTime
		hideLoadingDialog();
		super.onDestroy();
	}

	public void showLoadingDialog() {
		// Each call closes any open dialog, then builds a new one and replaces the previous reference.
		hideLoadingDialog();
		loading = new ProgressDialog(this, "");
		loading.show();
	}

	/**
	 * Only dismisses the dialog; the reference is kept until showLoadingDialog replaces it.
	 */
	private void hideLoadingDialog() {
		if (loading != null&&loading.isShowing()) {
			loading.dismiss();
		}
	}
	
	/**
	 * The back key follows the same rule as the title bar's back button. The method returns false
	 * for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(pas_code.getVisibility()==View.VISIBLE){
				isGone();
				if(null!=forTime)	forTime.cancel();// 关闭掉forTime
			}else
				finish();
           
		}
		return false;
	}
	
}
