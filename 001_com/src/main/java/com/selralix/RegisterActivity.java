/*
 * Runs a two-step phone registration screen. In the first step the user picks a country area and
 * enters a number. A GET to the SMS endpoint then asks for a verification code, and its answer
 * reveals the nickname, code and password groups and starts a two-minute countdown on the send
 * button. In the second step the form is checked and the register POST is sent, the returned user
 * is saved, a second POST sets the nickname and the guide screen opens. The account number
 * mobileNubmer is set by getVcode and read by submit, so getVcode has to run first; a content
 * observer on the SMS provider hands message text to mHandler, which fills the code field.
 */
package com.selralix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.SMSBroadcastReceiver;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.BindPushUtil;
import com.selralix.util.CacheData;
import com.selralix.util.ErrCode;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;
import com.selralix.view.MyDialog;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the text watcher for both the number and nickname fields, and as the
 * editor-action listener of the repeated password field.
 */
public class RegisterActivity extends Activity implements OnClickListener,TextWatcher,OnEditorActionListener {
	private String tag = "RegisterActivity";
	private TextView getVcodeBtn;
	private TextView text;
	/**
	 * Typed number with one leading 0 removed, set by getVcode and later joined with the country
	 * id to form the login name saved after registering.
	 */
	private String nubmer;
	/**
	 * Country id followed by nubmer, built in getVcode; it is the account sent in the register
	 * POST and the name saved by the already-registered dialog.
	 */
	String mobileNubmer;
	private EditText moblieNumber;
	private EditText setVcode;
	private EditText pwd,pwd2;
	private ProgressDialog loading;
	/**
	 * Passed to callbackResponseHandler so that one JSON handler can choose the right follow-up
	 * for the code, register and nickname requests.
	 */
	private final int HANDLER_KEY_VCODE = 1;
	private final int HANDLER_KEY_SUBMIT = 2;
	private final int HANDLER_KEY_SYNCGET = 3;
	private final int HANDLER_KEY_NICKNAME = 4;
	private final int HANDLER_KEY_TIME = 60*2*1000;
	private LinearLayout Mnickname_grp,Mcode,Mpassword,Mcountry;
	private Button Msubmit,Ressubmit;
	Dialog dialog,registerDialog;
	TextView countryName,countryNumber;
	private EditText nickname_ed;
	/**
	 * User returned by the register reply; setNick reads its uid and session id, so it must be set
	 * before setNick runs.
	 */
	private UserInfo info;
	private ImageView view1,view2,nickname_imgline;
	private String codeTime;
	/**
	 * Countdown started whenever a code request succeeds; it is cancelled on going back to step
	 * one and in onDestroy, so no tick updates the button after that.
	 */
	private TimeCount time;
	private SMSBroadcastReceiver content;
	private String nickname;
	
	/**
	 * Message code that mHandler matches; the SMS observer gets mHandler in onCreate to deliver
	 * message text.
	 */
	private final int MSG_INBOXCONTENT = 2;

	/**
	 * Nickname limit, used by the live truncation in afterTextChanged (plain character count) and
	 * by validatePwd (Utility.getStringLength).
	 */
	private int MAX=17;
	
	/**
	 * Runs on the main thread, so writing the received SMS text into setVcode is done on the UI
	 * thread.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			System.out.println("---mHanlder----");
			switch (msg.what) {
			
			case MSG_INBOXCONTENT:
				String outbox = (String) msg.obj; // 短信内容
				setVcode.setText(outbox); // 填入验证码输入框
				break;
				
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		content=new SMSBroadcastReceiver(this,mHandler);
		
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, content);
		init();
		
	}
	
	
	private void init() {
		loading = new ProgressDialog(this, this.getResources().getString(R.string.log_register));
		String name=getIntent().getStringExtra("loginname");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		((TextView)findViewById(R.id.title)).setText(R.string.register);
		countryName=(TextView) findViewById(R.id.register_count);
		text=(TextView) findViewById(R.id.text);
		text.setOnClickListener(this);
		countryNumber=(TextView) findViewById(R.id.register_count_number);
		findViewById(R.id.linearlayout_area).setOnClickListener(this);
		moblieNumber=(EditText) findViewById(R.id.register_mobile_number);
		// A login name passed in the intent prefills the number field, with the cursor placed at
		// its end so typing continues after it.
		if(!Utility.isStringNull(name)){
			moblieNumber.setText(name);
			moblieNumber.setSelection(name.length());
		}else{
			moblieNumber.setText("");
		}
		moblieNumber.requestFocus();
		nickname_ed=(EditText) findViewById(R.id.nickname_ed);
		// The same watcher is attached to the number field at the end of init; afterTextChanged
		// compares the Editable to tell the two apart.
		nickname_ed.addTextChangedListener(this);
		setVcode=(EditText) findViewById(R.id.setVcode);
		pwd=(EditText) findViewById(R.id.pwd);
		pwd2=(EditText) findViewById(R.id.pwd2);
		getVcodeBtn=(TextView) findViewById(R.id.getVcode);
		view1=(ImageView) findViewById(R.id.view1);
		view2=(ImageView) findViewById(R.id.imageView_bg);
		nickname_imgline=(ImageView) findViewById(R.id.nickname_img);
		pwd2.setOnEditorActionListener(this);
		getVcodeBtn.setOnClickListener(this);
		Ressubmit=(Button) findViewById(R.id.reg_submit);
		Ressubmit.setOnClickListener(this);
		Msubmit=(Button) findViewById(R.id.submit);
		Msubmit.setOnClickListener(this);
		moblieNumber.addTextChangedListener(this);
		Mnickname_grp=(LinearLayout) findViewById(R.id.nickname_grp);
		Mcode=(LinearLayout) findViewById(R.id.pas_code);
		Mpassword=(LinearLayout) findViewById(R.id.password);
		Mcountry=(LinearLayout) findViewById(R.id.country_lin);
		
	}
	
	/**
	 * Switches to step two: shows the nickname, code and password groups and the submit button,
	 * and hides the country row and the send-code button.
	 */
	private void isVisibility(){
		Mnickname_grp.setVisibility(View.VISIBLE);
		Mcode.setVisibility(View.VISIBLE);
		Mpassword.setVisibility(View.VISIBLE);
		Msubmit.setVisibility(View.VISIBLE);
		text.setVisibility(View.VISIBLE);
		Mcountry.setVisibility(View.GONE);
		Ressubmit.setVisibility(View.GONE);
		view1.setVisibility(View.VISIBLE);
		nickname_imgline.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns to step one and first empties all four step-two inputs, so an old code or password
	 * is not submitted after restarting.
	 */
	private void isGone(){
		nickname_ed.setText("");
		setVcode.setText("");
		pwd.setText("");
		pwd2.setText("");
		Mnickname_grp.setVisibility(View.GONE);
		Mcode.setVisibility(View.GONE);
		Mpassword.setVisibility(View.GONE);
		Msubmit.setVisibility(View.GONE);
		text.setVisibility(View.GONE);
		view1.setVisibility(View.GONE);
		nickname_imgline.setVisibility(View.GONE);
		Mcountry.setVisibility(View.VISIBLE);
		Ressubmit.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		// Refreshes the shown country after returning from AreaActivity; nothing changes until
		// CacheData reports a chosen code.
		if(CacheData.getInstance(getApplicationContext()).isCountryCodeDate()){
			countryNumber.setText("+"+CacheData.getInstance(getApplicationContext()).getCountryCode().getId());
			countryName.setText(Utility.getCountryName(CacheData.getInstance(getApplicationContext()).getCountryCode()));
		}
		super.onResume();
	}
	

	@Override
	protected void onDestroy() {
		// Removes the SMS observer and cancels the countdown, so neither reaches this activity's
		// views after it is destroyed.
		getContentResolver().unregisterContentObserver(content);
		if(time!=null){
			time.cancel();
		}
		if (null != loading && loading.isShowing()) {
            loading.dismiss();
        }
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// A visible code group means step two, so back returns to step one instead of closing
			// the screen.
			if(Mcode.getVisibility()==View.VISIBLE){
				moblieNumber.requestFocus();
				isGone();
				if(time!=null){
					time.cancel();
				}
			}else{
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
			break;
		case R.id.getVcode:
			// The resend path on the countdown button; unlike reg_submit it has no country check
			// and no three-second guard.
			if (Utility.isNetworkOpen(getApplicationContext())) {
				getVcode();
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}
			
			break;
		case R.id.reg_submit:
			if (Utility.isNetworkOpen(getApplicationContext())) {
				if(CacheData.getInstance(getApplicationContext()).isCountryCodeDate()){
					t1=System.currentTimeMillis();
					// Ignores clicks within 3000 ms of the last accepted one. For example, clicks
					// at 10000, 12000 and 13500 ms send at 10000, skip 12000 (2000 ms gap) and
					// send at 13500 (3500 ms gap); t2 starts at 0, so the first click always
					// passes.
					if(t1-t2>3000){
						t2=t1;
						getVcode();
					}
						
				}else{
					ToastUtli.getInstance().showTopToast(R.string.register_select_area, Toast.LENGTH_SHORT);
				}
				
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}
			
			break;
			
		case R.id.submit:
			if (Utility.isNetworkOpen(getApplicationContext())) {
				if(CacheData.getInstance(getApplicationContext()).isCountryCodeDate()){
					submit();
				}else{
					ToastUtli.getInstance().showTopToast(R.string.register_select_area, Toast.LENGTH_SHORT);
				}	
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}
			
			break;
			
		case R.id.linearlayout_area:
			Intent intent=new Intent(this,AreaActivity.class);
			startActivity(intent);
			break;
		case R.id.text:
			Intent intents=new Intent(this,ProtocolActivity.class);
			startActivity(intents);
			break;
			
		default:
			break;
		}
	}
	/**
	 * Stores the number and the selected country's id and names in the private sharedPre file,
	 * using a synchronous commit, before LoginActivity opens.
	 */
	private void saveLoginInfo(Context mContext, String login) {
		SharedPreferences sharedPre = mContext.getSharedPreferences("sharedPre",
				mContext.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("login_name", login);
		editor.putString("login_id", CacheData.getInstance(getApplicationContext()).getCountryCode().getId());
		editor.putString("login_zhTw", CacheData.getInstance(getApplicationContext()).getCountryCode().getZhTw());
		editor.putString("login_ja", CacheData.getInstance(getApplicationContext()).getCountryCode().getJa());
		editor.putString("login_en", CacheData.getInstance(getApplicationContext()).getCountryCode().getEn());
		editor.putString("login_zhCn", CacheData.getInstance(getApplicationContext()).getCountryCode().getZhCn());
		editor.commit();
	}
	/**
	 * 验证账号
	 */
	private  boolean validatePwd(){
		// Checks run in a fixed order and stop at the first failure, which shows a toast, focuses
		// that field and leaves flag false.
		boolean flag=false;
		// With the Japanese setting the toast is skipped, but the field still gets focus and the
		// highlight background.
		if (Utility.isNull(moblieNumber)) {
			if(!Utility.isJaSetting()){
				ToastUtli.getInstance().showTopToast(R.string.register_hint_mobilenumber,
						Toast.LENGTH_SHORT);
			}
			
			moblieNumber.requestFocus();
			view2.setBackgroundResource(R.drawable.login_select);
		} else if(Utility.isNull(nickname_ed)){
			ToastUtli.getInstance().showTopToast(R.string.register_setnickname,
					Toast.LENGTH_SHORT);
			nickname_ed.requestFocus();
		}
		else if (Utility.isNull(setVcode)) {
			ToastUtli.getInstance().showTopToast(R.string.register_setvcode1,
					Toast.LENGTH_SHORT);
			setVcode.requestFocus();
		}else if (Utility.isNull(pwd)) {
			ToastUtli.getInstance().showTopToast(R.string.register_setpwd,
					Toast.LENGTH_SHORT);
			pwd.requestFocus();
		} else{
			String pwds = pwd.getText().toString().trim();
			nickname=nickname_ed.getText().toString().trim();
			 // Nickname length is measured with Utility.getStringLength on the trimmed text and
			 // must not exceed MAX.
			 int len=Utility.getStringLength(nickname);
			if(len > MAX) {
				ToastUtli.getInstance().showTopToast(R.string.detail_nicknameerr2,Toast.LENGTH_SHORT);
				nickname_ed.requestFocus();
			}else{
				// The length is counted after trimming, so "abc12 " has 5 characters and is
				// rejected as too short.
				if (pwds.length() < 6) {
					ToastUtli.getInstance().showTopToast(R.string.login_less,Toast.LENGTH_SHORT);
					pwd.requestFocus();
				}else if (Utility.isNull(pwd2)) {
					ToastUtli.getInstance().showTopToast(R.string.login_again,Toast.LENGTH_SHORT);
					pwd2.requestFocus();
				} else {
					String rePwd = pwd2.getText().toString().trim();
					if (pwds.equals(rePwd)) {
						flag = true;
					} else {
						ToastUtli.getInstance().showTopToast(R.string.register_pwd_disaffinity,Toast.LENGTH_SHORT);
						pwd2.requestFocus();
					}
				}
			}
		}
	
		return flag;
	}
	
	
	/**
	 * 提交
	 */
	private void submit(){
		// Both values are read before validation; validatePwd re-reads the fields itself.
		final String pwdString = pwd.getText().toString().trim();
		String vcodeString = setVcode.getText().toString().trim();
		// Nothing is sent unless every check passes, so a failed check leaves the loading dialog
		// hidden.
		if(validatePwd()){
			loading.show();
			List<NameValuePair> params= UrlMakerParameter.getInstance().markRegisterParameter(mobileNubmer,pwdString,vcodeString);
			HttpHelper.getInstance().post(this,"https://api.appserver.example/register?", params, new JsonHttpResponseHandler(){
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					loading.dismiss();
					Utility.onFailure(statusCode, errorResponse);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					loading.dismiss();
					// Only a 200 reply with a non-empty body goes on to callbackResponseHandler;
					// any other success reply just closes the dialog.
					if(statusCode==HttpStatus.SC_OK && !Utility.isStringNull(response.toString())){
						Log.i(tag, "注册成功："+response.toString());
						callbackResponseHandler(response, HANDLER_KEY_SUBMIT);
					}
				}
				
			});
		}
	}
	
	/**
	 * 请求回调
	 */
	private void callbackResponseHandler(final JSONObject obj,
			final int handlerCode) {
		// The dialog is dismissed here as well, because this method is reached from both the code
		// and register replies.
		try {
			if(loading!=null){
				loading.dismiss();
			}
			// Every reply must carry an integer "code"; without one a JSONException is thrown and
			// only a stack trace is printed, so the user sees nothing.
			int retCode = obj.getInt("code");
			if (retCode == 0) {
				if (handlerCode == HANDLER_KEY_SUBMIT) {
					info=HttpHelper.getInstance().getUserInfo(obj);
					// The login name uses the stripped number. For example, country id "12" and
					// typed "0345" give nubmer "345" and the login "12345".
					info.setLoginname(CacheData.getInstance(getApplicationContext()).getCountryCode().getId()+nubmer);
					Log.i(tag, "注册成功----："+info.toString());
					SharedPreferenceUtil.getInstance().saveLoginInfo(getApplicationContext(), info);
					// The nickname is set in a second request using the uid and sessionid from the
					// register reply. The next screen opens when that reply has code 0 or the
					// request fails.
					setNick();
					
				}else if(handlerCode == HANDLER_KEY_VCODE){
					ToastUtli.getInstance().showTopToast(R.string.register_sendvcode_succeed,Toast.LENGTH_SHORT);
					// Step two appears and the 120000 ms countdown with 1000 ms ticks starts; the
					// first tick greys the button that getVcode had just re-enabled.
					isVisibility();
					time = new TimeCount(60*2 * 1000, 1000);
					time.start();
					
				}else if(handlerCode ==HANDLER_KEY_NICKNAME){
					openGuide();
				}
			}else if(retCode==100003){
				ToastUtli.getInstance().showToast(
		                R.string.home_neterror, Toast.LENGTH_SHORT);
			}
			else if(retCode==103005){
				getVcodeBtn.setEnabled(true);
				getVcodeBtn.setTextColor(getApplicationContext()
						.getResources().getColor(R.color.login_text));
				initDialog();
			}else if(retCode==100008){
				getVcodeBtn.setEnabled(true);
				getVcodeBtn.setTextColor(getApplicationContext()
						.getResources().getColor(R.color.login_text));
				isVisibility();
				time = new TimeCount(60*2 * 1000, 1000);
				time.start();
			}else {
				// Any other code is mapped to a message text through ErrCode.
				ToastUtli.getInstance().showTopToast(ErrCode.getErrorString(retCode),Toast.LENGTH_SHORT);
			}
		} catch (JSONException e) {
		    e.printStackTrace();
		}
	}
	
	
	/**
	 * The account is registered: whether or not the nickname was saved, the profile is loaded,
	 * push is bound and the guide opens.
	 */
	private void openGuide() {
		UtilityData.getInstance().requestInformation();
		BindPushUtil.getInstance(this).register(this); // 绑定推送
		// The broadcast with the app's afterregist action is sent before the guide activity starts
		// and this screen finishes.
		Intent mIntent=new Intent("com.selralix.action.afterregist");
		sendBroadcast(mIntent);
		Intent i=new Intent(this,GuideOneActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

	/**
	 * 注册成功后设置昵称
	 */
	private void setNick(){
		// The nickname is read from the field again and not taken from validatePwd, so the same
		// trimmed text is used.
		nickname = nickname_ed.getText().toString().trim();
		// The uid and session id from info authorise this update, so callbackResponseHandler must
		// have set info first.
		List<NameValuePair> params=UrlMakerParameter.getInstance().feedDatailParameter("nickname", nickname,info.getUid(),info.getSessionid());
		HttpHelper.getInstance().post(this, "https://api.appserver.example/v2/my/?", params, new JsonHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);
				// A failed request still opens the guide, because the account already exists at
				// this point.
				openGuide();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// On a 200 reply the response text is stored as the user's information. A nonzero
				// code then only shows its error text and does not open the guide.
				if(statusCode==HttpStatus.SC_OK && !Utility.isStringNull(response.toString())){
					Log.i(tag,"onSuccess:"+response.toString());
					UtilityData.getInstance().setMyInformation(response.toString());
					callbackResponseHandler(response, HANDLER_KEY_NICKNAME);
				}
			
			}
			
		});
	}
	
	private void getVcode(){
		// The number is trimmed and kept in the field nubmer, which later feeds the login name.
		nubmer=moblieNumber.getText().toString().trim();
		
		String count=CacheData.getInstance(getApplicationContext()).getCountryCode().getId();
		// Both the number and the selected country id must be non-empty; otherwise nothing is
		// sent.
		if(nubmer.length()>0&&count.length()>0){
			// Only one leading zero is removed. replaceFirst hits index 0 because the first
			// character was just checked, so "00345" becomes "0345".
			if(nubmer.substring(0, 1).equals("0")){
				nubmer=nubmer.replaceFirst("0", "");
			}
			// The button is greyed before the request. It is enabled again when the answer or a
			// failure arrives; a started countdown greys it again until TimeCount ends.
			getVcodeBtn.setEnabled(false);
			getVcodeBtn.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.huise));
			mobileNubmer=count+nubmer;
			Log.i(tag, "用户名："+mobileNubmer);
			loading.show();
			// The "mr" argument passes a fixed value through to the SMS code parameters along with
			// the full number.
			String  params= UrlMakerParameter.getInstance().markerVcodeParameter(mobileNubmer,"mr");
			HttpHelper.getInstance().get(RegisterActivity.this,"https://api.appserver.example/sendsms?"+params, new JsonHttpResponseHandler(){
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					loading.dismiss();
					Utility.onFailure(statusCode, errorResponse);
					// The button is re-enabled on failure, so the user can ask again without
					// waiting for a countdown.
					getVcodeBtn.setEnabled(true);
					getVcodeBtn.setTextColor(getApplicationContext()
							.getResources().getColor(R.color.login_text));
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					loading.dismiss();
					getVcodeBtn.setEnabled(true);
					getVcodeBtn.setTextColor(getApplicationContext()
							.getResources().getColor(R.color.login_text));
					// Non-200 or empty replies re-enable the button but never reach
					// callbackResponseHandler, so step two does not appear.
					if(statusCode==HttpStatus.SC_OK && !Utility.isStringNull(response.toString())){
						Log.i(tag,"onSuccess:"+response.toString());
						callbackResponseHandler(response, HANDLER_KEY_VCODE);
					}
				
				}
				
			});
		}else{
			// As in validatePwd, the empty-number toast is not shown with the Japanese setting,
			// but focus still moves to the field.
			if(!Utility.isJaSetting()){
				ToastUtli.getInstance().showTopToast(R.string.register_hint_mobilenumber,Toast.LENGTH_SHORT);
			}
			moblieNumber.requestFocus();
		}
			
	}

	/**
	 * Inner class that reaches the activity's button, so it must be cancelled before the activity
	 * goes away.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// 如果计时器正常结束，则执行此代码
			getVcodeBtn.setText(getString(R.string.register_sendvcode));
			getVcodeBtn.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.login_text));
			getVcodeBtn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getVcodeBtn.setEnabled(false);
			getVcodeBtn.setTextColor(getApplicationContext()
					.getResources().getColor(R.color.huise));
			// The seconds left are shown in brackets; for example, 119400 ms left shows the label
			// followed by "(119)".
			codeTime=(getString(R.string.register_sendvcode)+"("+(millisUntilFinished / 1000)+")");
			getVcodeBtn.setText(codeTime);
		}
	}

	
	
	@Override
	public void afterTextChanged(Editable s) {
		// The watcher is shared by both fields, but only the nickname is cut. The text from
		// topicRelaceBlank is compared with MAX.
		String temp = Utility.topicRelaceBlank(s.toString());
		Utility.getStringLength(temp);
		int remain=MAX-temp.length();
		Log.i(tag, "afterTextChanged==="+remain);
			// For example, 20 characters give remain -3, so the field is replaced with the first
			// 17 and the cursor moves to the end. That setText runs the watcher again with remain
			// 0, which stops the loop.
			if(remain < 0 && s == nickname_ed.getText()){
				nickname_ed.setText(temp.substring(0, MAX));
				nickname_ed.setSelection((nickname_ed.getText().toString().length()));
			}
		
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.i(tag, "beforeTextChanged===");
		String temp=Utility.topicRelaceBlank(s.toString());
		// The text, as returned by topicRelaceBlank, is forwarded to onTextChanged with start 0
		// and a count equal to its length.
		onTextChanged(temp, 0, temp.length(), 0);
	}
	
	
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.i(tag, "onTextChanged===");
		int leng=0;
        String temp=Utility.replaceBlank2(s.toString());
        leng=Utility.getStringLength(temp);
        int remaining=1000-leng;
	}


	 /**
	  * Times for the reg_submit guard, in milliseconds; both start at 0.
	  */
	 long t1 = 0;
	 long t2 = 0;

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Both branches submit, so any editor action on the repeated password field sends the
		// form; unlike the submit button, there is no country check here.
		if(actionId == EditorInfo.IME_ACTION_DONE){
			if (Utility.isNetworkOpen(getApplicationContext())) {
				submit();
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}
		}else{
			if (Utility.isNetworkOpen(getApplicationContext())) {
				submit();
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}
		}
		
		return true;
	}
	
	
	/**
	 * 该用户已经注册!please Register Now?
	 */
	private void initDialog(){
		// Shown when code 103005 reports the number as already registered.
		dialog = new MyDialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.report_dialog);
		TextView text=(TextView) dialog.findViewById(R.id.text);
		text.setText(getResources().getString(R.string.register_sendvcode_alreadyRes));
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		ok.setText(getString(R.string.register_now));
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the full number and the country before LoginActivity opens; this screen
				// stays open under it.
				saveLoginInfo(RegisterActivity.this,mobileNubmer );
			    dialog.dismiss();
			    Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
				startActivity(intent);
			}
		
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moblieNumber.requestFocus();
				dialog.dismiss();
			}
		});
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog width is 90% of the screen, so a 1080-pixel-wide display gives 972 pixels.
		params.width = (int)(dm.widthPixels*0.9);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as the on-screen back button: it leaves step two
		// first and closes the screen only from step one.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(Mcode.getVisibility()==View.VISIBLE){
				moblieNumber.requestFocus();
				isGone();
				if(time!=null){
					time.cancel();
				}
			}else{
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		}
		return false;
	}
	
	
}
