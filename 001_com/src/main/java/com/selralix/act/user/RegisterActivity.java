/*
 * Runs a two-stage phone-number registration screen. In the first stage the user picks a country
 * (read back from CacheData on resume) and enters a number; getVcode then asks the server to send
 * an SMS code, and a successful reply reveals the nickname, code and password fields and starts a
 * countdown. In the second stage submit checks the fields with validatePwd and posts the
 * registration, callbackResponseHandler stores the returned user, setNick writes the nickname, and
 * openGuide moves on. An SMS content observer fills the code field through mHandler, and the back
 * button or key returns from stage two to stage one.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.AreaActivity;
import com.selralix.ProtocolActivity;
import com.selralix.R;
import com.selralix.model.DialogModel;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.SMSBroadcastReceiver;
import com.selralix.service.UrlMakerParameter;
import com.selralix.service.push.BindPushUtil;
import com.selralix.util.CacheData;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.CountDownTime;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.window.UpdateDialog;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class RegisterActivity extends Activity implements View.OnClickListener,TextWatcher,TextView.OnEditorActionListener {

	private EditText moblieNumber; // 手机号
	private ImageView view1,view2;

	private TextView getVcodeBtn, text; // 获取验证码按钮
	private Button Ressubmit, Msubmit;

	/**
	 * Country id plus the local number, built by getVcode; submit sends it, so a code must have
	 * been requested before registering.
	 */
	String mobileNubmer;
	private String nickname;

	private UserInfo info;
	private EditText nickname_ed;
	private EditText setVcode, pwd, pwd2;
	/**
	 * Local number without the country id and with one leading zero removed; it becomes the login
	 * name of the registered user.
	 */
	private String nubmer;
	private LinearLayout Mnickname_grp, Mcode, Mpassword,Mcountry;
	private ImageView nickname_imgline;

	/**
	 * Countdown bound to getVcodeBtn; it is started when a code is sent and cancelled on back and
	 * in onDestroy.
	 */
	private CountDownTime regTime;

	private String tag = "RegisterActivity";

	/**
	 * Tags passed to callbackResponseHandler to tell which request a JSON reply belongs to.
	 */
	private final int     HANDLER_KEY_VCODE                =  1;
	private final int     HANDLER_KEY_SUBMIT                =  2;
	private final int     HANDLER_KEY_NICKNAME                =  4;
	/**
	 * Message code the SMS observer posts to mHandler; it shares the value 2 with
	 * HANDLER_KEY_SUBMIT, but the two are only compared in separate places.
	 */
	private final int MSG_INBOXCONTENT = 2;


	private ProgressDialog loading;
	private SMSBroadcastReceiver content;
	
	TextView countryName,countryNumber;
	/**
	 * Upper limit on the nickname length, used both by the live truncation in afterTextChanged and
	 * by validatePwd.
	 */
	private int MAX = 17;
	private UpdateDialog loginDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom title feature to be requested before setContentView, so this
		// order must be kept.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.register);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		
		// Watches the SMS provider and all of its descendants so an incoming code can be copied
		// into setVcode; onDestroy unregisters it.
		content = new SMSBroadcastReceiver(this, mHandler);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, content);
		
		init();
	}

	/**
	 * Binds views and listeners; the same TextWatcher (this) is attached to both the mobile and
	 * the nickname fields, so afterTextChanged must tell them apart.
	 */
	private void init() {
		loading = new ProgressDialog(this, getResources().getString(R.string.log_register));
		String name=getIntent().getStringExtra("loginname");

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		
		((TextView) findViewById(R.id.title)).setText(R.string.register);

		countryName=(TextView) findViewById(R.id.register_count);
		text=(TextView) findViewById(R.id.text);
		text.setOnClickListener(this);
		countryNumber=(TextView) findViewById(R.id.register_count_number);
		findViewById(R.id.linearlayout_area).setOnClickListener(this);

		moblieNumber = (EditText) findViewById(R.id.register_mobile_number);
		// A login name passed by the caller pre-fills the number, with the cursor placed after its
		// last character.
		if(!StringUtil.isStringNull(name)){
			moblieNumber.setText(name);
			moblieNumber.setSelection(name.length());
		}else{
			moblieNumber.setText("");
		}
		moblieNumber.requestFocus();
		nickname_ed = (EditText) findViewById(R.id.nickname_ed);
		nickname_ed.addTextChangedListener(this);
		setVcode = (EditText) findViewById(R.id.setVcode);
		pwd = (EditText) findViewById(R.id.pwd);
		pwd2 = (EditText) findViewById(R.id.pwd2);

		getVcodeBtn = (TextView) findViewById(R.id.getVcode);

		view1 = (ImageView) findViewById(R.id.view1);
		view2=(ImageView) findViewById(R.id.imageView_bg);
		nickname_imgline=(ImageView) findViewById(R.id.nickname_img);
		pwd2.setOnEditorActionListener(this);
		getVcodeBtn.setOnClickListener(this);

		Ressubmit = (Button) findViewById(R.id.reg_submit);
		Ressubmit.setOnClickListener(this);
		Msubmit = (Button) findViewById(R.id.submit);
		Msubmit.setOnClickListener(this);
		moblieNumber.addTextChangedListener(this);

		Mnickname_grp = (LinearLayout) findViewById(R.id.nickname_grp);
		Mcode = (LinearLayout) findViewById(R.id.pas_code);
		Mpassword = (LinearLayout) findViewById(R.id.password);
		Mcountry=(LinearLayout) findViewById(R.id.country_lin);

		regTime = new CountDownTime(this, getVcodeBtn);
	}

	/**
	 * Switches to stage two; the visibility of Mcode is what the back handlers use to tell which
	 * stage is showing.
	 */
	private void isVisibility() {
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
	 * Switches back to stage one and empties the nickname, code and both password fields, so
	 * nothing typed for an earlier number carries over.
	 */
	private void isGone() {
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
		// Refreshes the country label whenever the screen returns, so a choice just made in
		// AreaActivity is shown.
		if (CacheData.getInstance(getApplicationContext()).isCountryCodeDate()) {
			countryNumber.setText("+" + CacheData.getInstance(getApplicationContext()).getCountryCode().getId());
			countryName.setText(Utility.getCountryName(CacheData.getInstance(getApplicationContext()).getCountryCode()));
		}
		super.onResume();
	}

	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(content);
		if (regTime != null) {
			regTime.cancel();
		}
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}

	public void onClick(View v) {

		Intent intent;

		switch (v.getId()) {
		case R.id.text:
			Intent intents = new Intent(RegisterActivity.this,
					ProtocolActivity.class);
			startActivity(intents);
			break;
		case R.id.back:

			// In stage two, back only returns to number entry and stops the countdown; it leaves
			// the screen only from stage one.
			if (Mcode.getVisibility() == View.VISIBLE) {
				moblieNumber.requestFocus();
				isGone();
				if (regTime != null) {
					regTime.cancel();
				}
			} else {
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
			break;
		case R.id.submit:
			if (SystemTool.isNetworkOpen(getApplicationContext())) {
				if(CacheData.getInstance(getApplicationContext()).isCountryCodeDate()){
					// t1 and t2 form a 3000 ms throttle shared by submit and reg_submit: a click
					// at 10000 ms sets t2 to 10000, and a click at 12000 ms gives 2000, which is
					// not above 3000, so it is ignored. Since t2 starts at 0, the first click
					// always passes.
					t1 = System.currentTimeMillis();
					if (t1 - t2 > 3000) {
						t2 = t1;
						submit();
					}
				}else{
					ToastUtli.getInstance().showTopToast(R.string.register_select_area,Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net);
			}
			break;
		case R.id.linearlayout_area:

			intent = new Intent(this, AreaActivity.class);
			startActivity(intent);

			break;
		case R.id.getVcode:
			if (SystemTool.isNetworkOpen(getApplicationContext())) {
				getVcode();
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net);
			}
			break;
		case R.id.reg_submit:

			if (SystemTool.isNetworkOpen(getApplicationContext())) {
				if(CacheData.getInstance(getApplicationContext()).isCountryCodeDate()){
					t1 = System.currentTimeMillis();
					if (t1 - t2 > 3000) {
						t2 = t1;
						getVcode();
					}
				}else{
					ToastUtli.getInstance().showTopToast(R.string.register_select_area,Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net);
			}

			break;
		}
	}
	/**
	 * Timestamps of the latest click and of the last click that was let through.
	 */
	private long t1 = 0;
	private long t2 = 0;
	private void saveLoginInfo(Context context,String phone) {
		// Stores the typed number and the cached country's id and localized names so the login
		// screen can be pre-filled; commit writes synchronously, and the country code must already
		// be cached.
		SharedPreferences sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("login_name", phone);
		editor.putString("login_id",CacheData.getInstance(getApplicationContext()).getCountryCode().getId());
		editor.putString("login_zhTw",CacheData.getInstance(getApplicationContext()).getCountryCode().getZhTw());
		editor.putString("login_ja", CacheData.getInstance(getApplicationContext()).getCountryCode().getJa());
		editor.putString("login_en", CacheData.getInstance(getApplicationContext()).getCountryCode().getEn());
		editor.putString("login_zhCn", CacheData.getInstance(getApplicationContext()).getCountryCode().getZhCn());
		editor.commit();
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, showing a toast and
	 * focusing that field; it returns true only when every check passes.
	 */
	private boolean validatePwd() {
		boolean falg = false;
		String rePwd;
		// With a Japanese setting an empty number gets no toast and only the highlighted
		// background.
		if (StringUtil.isNull(moblieNumber)) {
			if(!Utility.isJaSetting()){
				ToastUtli.getInstance().showTopToast(R.string.register_hint_mobilenumber);
			}
			moblieNumber.requestFocus();
			view2.setBackgroundResource(R.drawable.login_select);
		} else if (StringUtil.isNull(nickname_ed)) {
			ToastUtli.getInstance().showTopToast(R.string.register_setnickname);
			nickname_ed.requestFocus();
		} else if (StringUtil.isNull(setVcode)) {
			ToastUtli.getInstance().showTopToast(R.string.register_setvcode1);
			setVcode.requestFocus();
		} else if (StringUtil.isNull(pwd)) {
			ToastUtli.getInstance().showTopToast(R.string.register_setpwd);
			pwd.requestFocus();
		} else {
			String pwds = pwd.getText().toString().trim();

			nickname = nickname_ed.getText().toString().trim();
			// The nickname is measured with StringUtil.getStringLength, which may count
			// differently from the plain character count used in afterTextChanged.
			int len=StringUtil.getStringLength(nickname);
			if(len>MAX){
				ToastUtli.getInstance().showTopToast(R.string.detail_nicknameerr2);
				nickname_ed.requestFocus();
			}else{
				// Length is taken after trimming, so "abc12" (5 characters) is rejected while
				// "abc123" passes.
				if (pwds.length() < 6) {
					ToastUtli.getInstance().showTopToast(R.string.login_less);
					pwd.requestFocus();
				} else if (StringUtil.isNull(pwd2)) {
					ToastUtli.getInstance().showTopToast(R.string.login_again);
					pwd2.requestFocus();
				} else {
					rePwd = pwd2.getText().toString().trim();

					if (pwds.equals(rePwd)) {
						falg = true;
					} else {
						ToastUtli.getInstance().showTopToast(R.string.register_pwd_disaffinity);
						pwd2.requestFocus();
					}
				}
			}

		}
		return falg;
	}

	private void submit() {

		// Password and code are read before validation, but they are only used when validatePwd
		// passes.
		String pwdString = pwd.getText().toString().trim();
		String vcodeString = setVcode.getText().toString().trim();

		// Does not call getVcode itself; it relies on mobileNubmer from the last code request.
		if (validatePwd()) {
			loading.show();
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.markRegisterParameter(mobileNubmer, pwdString, vcodeString);

			HttpHelper.getInstance().post(RegisterActivity.this,
					"https://api.fishing-app.example/register?", params,
					new JsonHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject obj) {
							loading.dismiss();
							Utility.onFailure(statusCode,obj);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject obj) {
							loading.dismiss();
							// Only a 200 status with a non-empty body reaches the handler; any
							// other success reply only closes the progress dialog.
							if (statusCode == 200
									&& StringUtil.jsonObjNotEmpty(obj)) {
								Log.i(tag, "注册成功：");
								callbackResponseHandler(obj, HANDLER_KEY_SUBMIT);
							}
						}
					});
		}

	}

	/**
	 * Sends a reply on by its return code and the tag of the request: 0 completes that request's
	 * step, and a few specific codes change the state of the code button; any other code shows the
	 * message ErrCode maps it to.
	 */
	private void callbackResponseHandler(JSONObject obj, int handlerCode) {
		if (loading!=null)
			loading.dismiss();

		int retCode = JsonParserHelper.getRetCode(obj);

		if (retCode == 0) {

			// A successful registration saves the session, then setNick posts the nickname using
			// the uid and session id from info, so info must be set first.
			if (handlerCode == HANDLER_KEY_SUBMIT) {
				info = HttpHelper.getInstance().getUserInfo(obj);
				// Sets the login name to the number without the country id (for example 901234567,
				// not 86901234567).
				info.setLoginname(nubmer);
				Log.i(tag, "注册成功----：" + info.getUid());
				SharedPreferenceUtil.getInstance().saveLoginInfo(
						getApplicationContext(), info);
				// 写到服务器
				setNick();

				CachData.getInstance().requestService();
				
			} else if (handlerCode == HANDLER_KEY_VCODE) {
				ToastUtli.getInstance().showTopToast(R.string.register_sendvcode_succeed,Toast.LENGTH_SHORT);
				isVisibility();
				regTime.start();
			}else if (handlerCode == HANDLER_KEY_NICKNAME) {
				openGuide();
			}
		} else if (retCode == 100003) {
			ToastUtli.getInstance().showToast(R.string.home_neterror);
		}  else if (retCode == 103005) {
			// Re-enables the code button and offers the login dialog, but only while the activity
			// is not finishing, because showing a dialog on a finishing activity can fail.
			getVcodeBtn.setEnabled(true);
			getVcodeBtn.setTextColor(getApplicationContext().getResources().getColor(R.color.login_text));
			if (!isFinishing()){
				initDialog();
			}
		}
		else if(retCode == 100008){

			// Handled like a sent code but without the success toast: stage two opens and the
			// countdown starts.
			getVcodeBtn.setEnabled(true);
			getVcodeBtn.setTextColor(getApplicationContext().getResources().getColor(R.color.login_text));
			isVisibility();
			regTime.start();

		}

		else {
			ToastUtli.getInstance().showTopToast(ErrCode.getErrorString(retCode));
		}
	}

	/**
	 * The account is registered: whether or not the nickname was saved, the profile is loaded,
	 * push is bound and the guide opens.
	 */
	private void openGuide() {
		CachData.getInstance().requestInformation(true);

		BindPushUtil.getInstance(this).register(this);

		Intent mIntent=new Intent("com.selralix.action.afterregist");
		sendBroadcast(mIntent);

		Intent i = new Intent(this, GuideOneActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

	/**
	 * Posts the nickname with the new user's uid and session, caches the returned profile, and
	 * then goes through callbackResponseHandler with HANDLER_KEY_NICKNAME.
	 */
	private void setNick(){
		nickname = nickname_ed.getText().toString().trim();
		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.feedDatailParameter("nickname", nickname,
						info.getUid(), info.getSessionid());
		HttpHelper.getInstance().post(this,
				"https://api.fishing-app.example/v2/my/?", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject obj) {
						Utility.onFailure(statusCode, obj);
						// A failed nickname request still leads to openGuide.
						openGuide();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject obj) {
						if (statusCode == 200
								&& !StringUtil.isStringNull(obj
										.toString())) {
							Log.i(tag, "onSuccess:" + obj.toString());

							// 缓存
							CachData.getInstance().setMyInformation(
									obj.toString(), true);

							// openGuide is reached from here only when the reply's return code is
							// 0.
							callbackResponseHandler(obj,
									HANDLER_KEY_NICKNAME);
						}
					}
				});
	}

	private void getVcode() {
		nubmer = moblieNumber.getText().toString().trim();
		String count = CacheData.getInstance(getApplicationContext()).getCountryCode().getId();
		// Both the number and the cached country id must be non-empty; otherwise only the hint
		// toast and refocus occur.
		if (nubmer.length() > 0 && count.length()>0) {

			// Only one leading zero is removed: "0901234567" becomes "901234567", while "00123"
			// becomes "0123".
			if(nubmer.substring(0, 1).equals("0")){
				nubmer = nubmer.replaceFirst("0", "");
			}
			getVcodeBtn.setEnabled(false);
			getVcodeBtn.setTextColor(getApplicationContext().getResources().getColor(R.color.huise));

			// The number is joined to the country id without a separator, so country "86" and
			// "901234567" give "86901234567".
			mobileNubmer = count+nubmer;
			Log.i(tag, "用户名：" + mobileNubmer);
			loading.show();
			String params = UrlMakerParameter.getInstance()
					.markerVcodeParameter(mobileNubmer,"mr");

			HttpHelper.getInstance().get(this,
					"https://api.fishing-app.example/sendsms?" + params,
					new JsonHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject obj) {
							loading.dismiss();
							Utility.onFailure(statusCode,obj);
							getVcodeBtn.setEnabled(true);
							getVcodeBtn.setTextColor(getApplicationContext().getResources().getColor(R.color.login_text));
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject obj) {

							loading.dismiss();
							getVcodeBtn.setEnabled(true);
							getVcodeBtn.setTextColor(getApplicationContext().getResources().getColor(R.color.login_text));
							if (statusCode == 200
									&& !StringUtil.isStringNull(obj
											.toString())) {
								Log.i(tag, "onSuccess:" + obj.toString());
								callbackResponseHandler(obj, HANDLER_KEY_VCODE);
							}

						}

					});

		} else {
			if(!Utility.isJaSetting()){
				ToastUtli.getInstance().showTopToast(R.string.register_hint_mobilenumber);
			}
			moblieNumber.requestFocus();
		}
	}


	@Override
	public void afterTextChanged(Editable s) {
		// Truncates the nickname live: a 20-character text gives remain = -3 and is cut to its
		// first 17 characters. The setText call runs this method again, and it stops there because
		// remain is then 0.
		String temp = StringUtil.topicRelaceBlank(s.toString());
		int remain = MAX-temp.length();

		Log.i(tag, "afterTextChanged===" + remain);
		// Comparing s with the nickname field's Editable keeps the mobile number field, which
		// shares this watcher, from being cut.
		if(remain<0 && s == nickname_ed.getText()){
			nickname_ed.setText(temp.substring(0, MAX));
			nickname_ed.setSelection(nickname_ed.getText().toString().length());
		}

	}


	/**
	 * Passes the blank-replaced current text on to onTextChanged, which only computes a length and
	 * logs.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		Log.i(tag, "beforeTextChanged===");
		String temp = StringUtil.topicRelaceBlank(s.toString());
		onTextChanged(temp, 0, temp.length(), 0);
	}


	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		Log.i(tag, "onTextChanged===");
		String temp = StringUtil.replaceEnterAndTab(s.toString());

		int leng = StringUtil.getStringLength(temp);
		int i1 = 1000 - (leng);
	}

	/**
	 * Attached only to pwd2, so any editor action there tries to submit, and this path skips the
	 * 3-second click throttle; returning true consumes the action.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (SystemTool.isNetworkOpen(getApplicationContext())) {
				submit();
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net,Toast.LENGTH_SHORT);
			}
		} else {
			if (SystemTool.isNetworkOpen(getApplicationContext())) {
				submit();
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net,Toast.LENGTH_SHORT);
			}
		}

		return true;
	}

	Dialog dialog;
	/**
	 * Builds a type-1 dialog whose confirm button saves the typed number and country to
	 * "sharedPre", opens LoginActivity and closes this screen.
	 */
	private void initDialog(){
		DialogModel dialogModel = new DialogModel();
		dialogModel.setTitle("");
		dialogModel.setContent(StringUtil.getString(R.string.register_sendvcode_alreadyRes));
		dialogModel.setOk(StringUtil.getString(R.string.register_now));
		dialogModel.setCancel(StringUtil.getString(R.string.cancel));
		dialogModel.setType(1);
		loginDialog = new UpdateDialog(this, dialogModel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginDialog.dismiss();
				saveLoginInfo(RegisterActivity.this,moblieNumber.getText().toString().trim());
				Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// Any exception thrown while showing the dialog is ignored, so the screen stays as it was.
		try {
			loginDialog.show();
		} catch (Exception e) {
		}
	}


	/**
	 * Receives the text the SMS observer posts and writes it into the verification code field;
	 * other message codes are ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			System.out.println("---mHanlder----");
			switch (msg.what) {
				case MSG_INBOXCONTENT:
					String outbox = (String) msg.obj;
					setVcode.setText(outbox);
					break;

				default:
					break;
			}
		}
	};


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Matches the back button handler: stage two returns to number entry, stage one finishes
		// with the same transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Mcode.getVisibility() == View.VISIBLE) {
				moblieNumber.requestFocus();
				isGone();
				if (regTime != null) {
					regTime.cancel();
				}
			} else {
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		}
		// Returns false for every key, reporting the event as not consumed, including back after
		// it has been handled above.
		return false;
	}
}
