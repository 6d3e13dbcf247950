/*
 * Runs a forgotten-password flow in two stages on one screen: the user enters a phone number under
 * a selected country code, the server checks that the account exists, and a verification SMS is
 * requested; then the code and a new password are entered and submitted. Network calls are
 * asynchronous, and their callbacks chain isAccount, accountBack, sendMSM and sendMSMonSuccess,
 * which switches the layout to the second stage and starts the resend countdown. The fields
 * moblile and uid, set in accountBack, carry the account into the resend and submit requests, so
 * the second stage relies on the first having succeeded. A content observer on the SMS provider
 * posts message text through mHandler into the code field; it is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.loopj.android.http.RequestParams;
import com.selralix.model.NewPwdParameter;
import com.selralix.service.HttpHelper;
import com.selralix.service.SMSBroadcastReceiver;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CacheData;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PasswordActivity extends Activity implements View.OnClickListener {
	private TextView getVcodeBtn;
	private EditText setVcode;
	private LinearLayout layout_country;
	private LinearLayout password;
	private LinearLayout pas_code;
	private Button submit;
	private Button pas_submit;
	private ImageView view1;

	private String tag = "PasswordActivity";

	private EditText moblieNumber;
	private TextView countryName;
	private TextView countryNumber;

	/**
	 * Typed number after one leading zero is stripped in isAccount, without the country code.
	 */
	private String nubmer;
	/**
	 * Holds the typed number across onPause/onResume and the trip to the area screen, so the entry
	 * is restored when the user comes back.
	 */
	private String userName;
	/**
	 * Account number read from the "userno" field of the lookup reply; sent with the resend and
	 * new-password requests.
	 */
	private String uid;
	/**
	 * Full country-code-prefixed number confirmed by the lookup; used by the resend and submit
	 * requests.
	 */
	private String moblile;

	/**
	 * Stays null until the first successful SMS send; cancelled on back and in onDestroy so its
	 * ticks stop touching the button.
	 */
	private TimeCount time;
	private EditText pwd;
	private EditText pwd2;
	/**
	 * Two separate dialogs: this one covers the lookup and SMS send, the other covers only the
	 * new-password submit, each with its own hide method.
	 */
	private ProgressDialog loading;
	private ProgressDialog newPwdloadingDialog;
	private SMSBroadcastReceiver smsReceiver;
	/**
	 * Message code that handler handles; the message carries a number and a uid in a Bundle built
	 * by sendMessage.
	 */
	private final int HANDLER_KEY_ISACCOUNT = 0x01;

	/**
	 * 1000 * 120 = 120000 ms of resend countdown; with the 1000 ms interval the button label
	 * counts down from about 120 seconds.
	 */
	private final int HANDLER_TIME = 1000 * 120;
	private final String PERSION_NUBMER = "persionNuber";

	// 短信
	private final int MSG_INBOXCONTENT = 0x02;
	/**
	 * Created in onCreate on the main thread, so the SMS text it receives is set on the UI thread.
	 */
	private Handler mHandler;
	/**
	 * Full number kept in a field so the asynchronous success callback in isAccount can hand it to
	 * accountBack.
	 */
	private String mobileNubmer; // 手机号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and the title layout
		// is set only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);

		// 注册短信监听
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				System.out.println("---mHanlder----");
				switch (msg.what) {
				case MSG_INBOXCONTENT:// 获取短信内容

					// The observer is expected to place the extracted text in obj as a String; any
					// other type would throw here on the cast.
					String strInbox = (String) msg.obj;
					setVcode.setText(strInbox);
					break;
				default:
					break;
				}
			}
		};

		smsReceiver = new SMSBroadcastReceiver(this, mHandler);
		// 设置监听
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsReceiver);
		// Runs after setContentView because every findViewById in init needs the inflated layout.
		init();
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText(R.string.login_forgot_password);
		layout_country = (LinearLayout) findViewById(R.id.country_lin);
		password = (LinearLayout) findViewById(R.id.password);
		pas_code = (LinearLayout) findViewById(R.id.pas_code);
		// 下一步按钮
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		pas_submit = (Button) findViewById(R.id.pas_submit);
		pas_submit.setOnClickListener(this);
		view1 = (ImageView) findViewById(R.id.view1);
		findViewById(R.id.linearlayout_area).setOnClickListener(this);
		// 国家名字、代码
		countryName = (TextView) findViewById(R.id.register_count);
		countryNumber = (TextView) findViewById(R.id.register_count_number);
		moblieNumber = (EditText) findViewById(R.id.register_mobile_number);
		moblieNumber.requestFocus();

		getVcodeBtn = (TextView) findViewById(R.id.getVcode);
		getVcodeBtn.setOnClickListener(this);
		setVcode = (EditText) findViewById(R.id.setVcode);
		// 密码输入框
		pwd = (EditText) findViewById(R.id.pwd);
		pwd2 = (EditText) findViewById(R.id.pwd2);
	}

	/**
	 * Switches to stage two: code, password fields and submit shown, country and number row and
	 * the first button hidden.
	 */
	private void isVisibility() {
		pas_code.setVisibility(View.VISIBLE);
		password.setVisibility(View.VISIBLE);
		pas_submit.setVisibility(View.VISIBLE);

		layout_country.setVisibility(View.GONE);
		submit.setVisibility(View.GONE);

		view1.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns to stage one, the reverse of isVisibility, and puts focus back on the number field.
	 */
	private void isGone() {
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
		// Also runs on return from AreaActivity, so a country chosen there is read from CacheData;
		// an id of 44 is shown as "+44".
		if (CacheData.getInstance(getApplicationContext()).isCountryCodeDate()) {
			countryNumber.setText("+" + CacheData.getInstance(getApplicationContext()).getCountryCode().getId());
			countryName.setText(Utility.getCountryName(CacheData.getInstance(getApplicationContext()).getCountryCode()));
		}
		// An empty saved entry is not written back, leaving whatever the field already holds.
		if (userName != null) {
			if (!"".equals(userName)) {
				moblieNumber.setText(userName);
				moblieNumber.requestFocus();
			}

		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		userName = moblieNumber.getText().toString().trim();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			// On stage two, back returns to stage one instead of closing, and stops the countdown.
			if (pas_code.getVisibility() == View.VISIBLE) {
				isGone();
				if (time != null) {
					time.cancel();
				}
			} else {
				finish();
			}
			break;
		case R.id.submit:// 下一步判断帐号是否存在
			userName = moblieNumber.getText().toString().trim();

			if (Utility.isNetworkOpen(getApplicationContext())) {
				if (CacheData.getInstance(getApplicationContext()).isCountryCodeDate()) {
					// Taps are throttled: t2 starts at 0, so the first tap passes; taps at 10000
					// and 12000 ms differ by 2000, so the second is ignored and t2 stays 10000,
					// letting a tap at 13500 through.
					t1 = System.currentTimeMillis();
					if (t1 - t2 > 3000) {
						t2 = t1;
						isAccount();
					}
				} else {
					ToastUtli.getInstance().showTopToast(R.string.register_select_area, Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}

			break;
		case R.id.linearlayout_area:// 选择地区

			userName = moblieNumber.getText().toString().trim();
			Intent intent = new Intent(this, AreaActivity.class);
			startActivity(intent);
			break;
		case R.id.getVcode:// 再次获取验证码
			if (Utility.isNetworkOpen(getApplicationContext())) {
				// Resend reuses moblile and uid from the last successful lookup.
				sendMSM(moblile, uid);
			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}

			break;
		case R.id.pas_submit:// 提交修改密码
			if (Utility.isNetworkOpen(getApplicationContext())) {

				boolean submit = validatePwd();
				if (submit) {
					// The submit dialog is hidden in both callbacks of setNewPwd.
					newPwdLoadingDialog();
					String newpwd = pwd.getText().toString().trim();
					String vcode = setVcode.getText().toString().trim();
					NewPwdParameter pwdParameter = new NewPwdParameter();
					pwdParameter.setMobile(moblile);
					pwdParameter.setUid(uid);
					pwdParameter.setVcode(vcode);
					pwdParameter.setNewpwd(newpwd);
					setNewPwd(pwdParameter);
				}

			} else {
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 判断改手机号是否存在
	 */
	private void isAccount() {
		nubmer = moblieNumber.getText().toString().trim();
		String count = CacheData.getInstance(getApplicationContext()).getCountryCode().getId();

		// An empty entry falls to the else branch with a prompt and focus on the field.
		if ((!Utility.isStringNull(nubmer)) && (nubmer.length() > 0)) {

			// Only one leading zero is removed: "0123" becomes "123", while "00123" becomes
			// "0123".
			String substring = nubmer.substring(0, 1);
			if (substring.equals("0")) {
				nubmer = nubmer.replaceFirst("0", "");
			}
			// The resend button stays disabled until the countdown's onFinish enables it.
			getVcodeBtn.setEnabled(false);
			getVcodeBtn.setTextColor(getApplicationContext().getResources().getColor(R.color.huise));
			// Country id and local number are joined without a separator: id "44" and "123" give
			// "44123".
			mobileNubmer = count + nubmer;
			Log.i(tag, "用户名：" + mobileNubmer);
			showLoadingDialog();
			List<NameValuePair> params = UrlMakerParameter.getInstance().isAccount(mobileNubmer, "rlpwd");
			HttpHelper.getInstance().post(this, "https://api.fishapp.example/exists?", params, new JsonHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
					Log.i(tag, "onFailure:" + statusCode);
					hideLoadingDialog();

					Utility.onFailure(statusCode, obj);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
					Log.i(tag, "onSuccess:" + statusCode);

					// On a good reply the loading dialog is left open, because accountBack goes on
					// to sendMSM, whose callbacks hide it; otherwise it is hidden here.
					if (statusCode == 200 && !Utility.isStringNull(obj.toString())) {
						Log.i(tag, "onSuccess:" + obj.toString());
						accountBack(obj.toString(), mobileNubmer); // 将用户名返回
					} else {
						hideLoadingDialog();
					}

				}

			});

		} else {
			// The prompt toast is skipped when Utility.isJaSetting() is true; focus moves to the
			// field either way.
			if (!Utility.isJaSetting()) {
				ToastUtli.getInstance().showTopToast(R.string.register_hint_mobilenumber, Toast.LENGTH_SHORT);
			}
			moblieNumber.requestFocus();

		}

	}

	/**
	 * 发送短信
	 * 
	 * @param mobile
	 * @param uid
	 */
	private void sendMSM(String mobile, String uid) {
		List<NameValuePair> params = UrlMakerParameter.getInstance().sendpwdSMSParameter(mobile, uid);
		// This post sends RequestParams converted from the pair list, while the other two posts
		// pass the list itself.
		RequestParams rParams = UrlMakerParameter.getInstance().transfromParameter(params);
		HttpHelper.getInstance().post(PasswordActivity.this, "https://api.fishapp.example/sendsms?", rParams,
				new JsonHttpResponseHandler() {// 发送验证码

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
						hideLoadingDialog();
						Utility.onFailure(statusCode, obj);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
						// Hides the lookup dialog from isAccount; on a resend none may be showing,
						// which hideLoadingDialog tolerates.
						hideLoadingDialog();
						Log.i(tag, "onSuccess:" + statusCode);

						if (statusCode == 200 && !Utility.isStringNull(obj.toString())) {
							Log.i(tag, "onSuccess:" + obj.toString());
							sendMSMonSuccess(obj.toString());
						}
					}

				});

	}

	/**
	 * 发送短信成功回调 <br>
	 * 0：验证码发送成功 <br>
	 * 
	 * @param jsonStr
	 */
	private void sendMSMonSuccess(String jsonStr) {
		// The network-error check runs before any code is parsed, and returns without changing the
		// stage.
		if (ErrCode.isNetWorkError(jsonStr)) {
			Toast.makeText(this, getResources().getString(R.string.home_neterror), Toast.LENGTH_SHORT).show();
			return;
		}
		int code = JsonParser.getCode2(jsonStr);
		// Code 0 toasts success and moves to stage two with a fresh countdown; code 100008 does
		// the same without the toast; any other code shows its error and stays on stage one.
		if (code == 0) {
			ToastUtli.getInstance().showTopToast(R.string.register_sendvcode_succeed, Toast.LENGTH_SHORT);
			isVisibility();
			time = new TimeCount(HANDLER_TIME, 1000);
			time.start();
		} else if (code == 100008) {
			isVisibility();
			time = new TimeCount(HANDLER_TIME, 1000);
			time.start();
		} else {
			ToastUtli.getInstance().showTopToast(ErrCode.getErrorString2(code), Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 设置新密码
	 * 
	 * @param pwd
	 */
	private void setNewPwd(NewPwdParameter pwd) {
		List<NameValuePair> params = UrlMakerParameter.getInstance().setNewPwd(pwd);
		HttpHelper.getInstance().post(this, "https://api.fishapp.example/newpwd?", params, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject obj) {
				hidePwdLoadingDialog();
				Utility.onFailure(statusCode, obj);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
				hidePwdLoadingDialog();
				if (statusCode == 200 && !Utility.isStringNull(obj.toString())) {
					setNewPwdonSuccess(obj.toString());
				}

			}

		});
	}

	/**
	 * 设置新密码的回调数据
	 * 
	 * @param jsonStr
	 */
	private void setNewPwdonSuccess(String jsonStr) {
		if (ErrCode.isNetWorkError(jsonStr)) {
			Toast.makeText(this, getResources().getString(R.string.home_neterror), Toast.LENGTH_SHORT).show();
			return;
		}
		int code = JsonParser.getCode2(jsonStr);
		// On success the screen is closed; any other code shows its error and keeps the entered
		// values for another try.
		if (code == 0) {
			ToastUtli.getInstance().showToast(getString(R.string.pas_succeed), Toast.LENGTH_SHORT);
			finish();
		} else {
			ToastUtli.getInstance().showTopToast(ErrCode.getErrorString2(code), Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 获取用户名 回调
	 * 
	 * @param jsonStr
	 * @param nubmer
	 */
	private void accountBack(String jsonStr, String nubmer) {
		// On code 0 the lookup confirmed the account; any other code hides the dialog and shows
		// the error, so the SMS is never requested.
		int code = JsonParser.getCode2(jsonStr);
		if (code == 0) {
			moblile = nubmer; // 用户名
			String countryId = CacheData.getInstance(getApplicationContext()).getCountryCode().getId();
			// Strips the country id to get the local number: "44123" with id "44" gives "123"; a
			// number without that prefix is kept whole.
			String nameNubmer = (nubmer.startsWith(countryId) ? nubmer.substring(countryId.length()) : nubmer).trim();
			Log.i(tag, "nameNubmer:" + nameNubmer);
			saveSharePreference(this, nameNubmer); // SharedPreferences 存储
			// 发送MSM短信
			JSONTokener jsonTokener = new JSONTokener(jsonStr);
			// If the reply has no "userno", the exception is printed, uid keeps its earlier value,
			// and sendMSM is still called.
			try {
				JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
				uid = jsonObject.getString("userno");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendMSM(nubmer, uid); // 发送手机信息
		} else {
			hideLoadingDialog();
			ToastUtli.getInstance().showTopToast(ErrCode.getErrorString2(code), Toast.LENGTH_SHORT);
		}
	}

	/*
	 * SharedPreferences 存储
	 */
	private void saveSharePreference(Context context, String username) {
		// Writes the local number and the selected country's id and names under login_* keys in
		// "sharedPre"; commit writes synchronously.
		SharedPreferences sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		Log.i(tag, "username=====" + username);
		editor.putString("login_name", username);
		editor.putString("login_id", CacheData.getInstance(getApplicationContext()).getCountryCode().getId());
		editor.putString("login_zhTw", CacheData.getInstance(getApplicationContext()).getCountryCode().getZhTw());
		editor.putString("login_ja", CacheData.getInstance(getApplicationContext()).getCountryCode().getJa());
		editor.putString("login_en", CacheData.getInstance(getApplicationContext()).getCountryCode().getEn());
		editor.putString("login_zhCn", CacheData.getInstance(getApplicationContext()).getCountryCode().getZhCn());
		editor.commit();
	}

	/**
	 * On HANDLER_KEY_ISACCOUNT it reads the number under PERSION_NUBMER and the uid under
	 * "jsonStr", then requests the SMS.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_ISACCOUNT:

				String nubmer = msg.getData().getString(PERSION_NUBMER);
				String uid = msg.getData().getString("jsonStr");
				sendMSM(nubmer, uid);

				break;

			default:
				break;
			}

		};

	};

	/**
	 * Packs message under "jsonStr" and the number under PERSION_NUBMER, so handler passes message
	 * to sendMSM as the uid.
	 */
	private void sendMessage(String message, int handlerKey, String nubmer) {
		handler.obtainMessage();
		android.os.Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		bundle.putString(PERSION_NUBMER, nubmer);
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	/**
	 * 验证码倒计时
	 * 
	 */
	class TimeCount extends CountDownTimer {

		/**
		 * Inner class, so its callbacks drive the outer activity's resend button.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When time runs out, the plain label and normal color come back and the button is
			// enabled again.
			getVcodeBtn.setText(getString(R.string.register_sendvcode));
			getVcodeBtn.setTextColor(getApplicationContext().getResources().getColor(R.color.login_text));
			getVcodeBtn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getVcodeBtn.setEnabled(false);
			getVcodeBtn.setTextColor(getApplicationContext().getResources().getColor(R.color.huise));
			// The label shows whole seconds left: 65000 ms remaining gives the send text followed
			// by "(65)".
			String codeTime = getString(R.string.register_sendvcode) + "(" + millisUntilFinished / 1000 + ")";
			getVcodeBtn.setText(codeTime);

		}
	}

	long t1;
	long t2;

	/**
	 * Checks in order the code, the password, a trimmed length of at least 6, the repeat and a
	 * match; the first failure toasts, focuses that field and returns false, so "abc12" (5
	 * characters) is rejected.
	 */
	private boolean validatePwd() { // 验证密码

		boolean submit = false;

		if (Utility.isNull(setVcode)) {
			ToastUtli.getInstance().showTopToast(R.string.register_setvcode1, Toast.LENGTH_SHORT);
			setVcode.requestFocus();
		} else if (Utility.isNull(pwd)) {
			ToastUtli.getInstance().showTopToast(R.string.register_setpwd, Toast.LENGTH_SHORT);
			pwd.requestFocus();
		} else {
			// 判断密码是否小于六位
			String pwds = pwd.getText().toString().trim();
			if (pwds.length() < 6) {
				ToastUtli.getInstance().showTopToast(R.string.login_less, Toast.LENGTH_SHORT);

				pwd.requestFocus();
			} else {
				if (Utility.isNull(pwd2)) {
					ToastUtli.getInstance().showTopToast(R.string.login_again, Toast.LENGTH_SHORT);

					pwd2.requestFocus();
				} else {
					String rePwd = pwd2.getText().toString().trim();
					if (!pwds.equals(rePwd)) {// 判断两次密码是否相同
						ToastUtli.getInstance().showTopToast(R.string.register_pwd_disaffinity, Toast.LENGTH_SHORT);

						pwd2.requestFocus();
					} else {// 密码正确
						submit = true;
					}
				}
			}
		}
		return submit;
	}

	@Override
	protected void onDestroy() {
		// Stops SMS callbacks and the countdown, then dismisses both dialogs so none stays
		// attached to the finished window.
		getContentResolver().unregisterContentObserver(smsReceiver);
		if (time != null) {
			time.cancel();
		}
		hideLoadingDialog();
		hidePwdLoadingDialog();
		super.onDestroy();
	}

	// 显示读取提示框
	public void showLoadingDialog() {
		// Any open dialog is closed first, then a new one is made and the loading field points to it.
		hideLoadingDialog();
		loading = new ProgressDialog(PasswordActivity.this, "");
		loading.show();
	}

	// 显示读取提示框
	public void newPwdLoadingDialog() {
		hidePwdLoadingDialog();
		newPwdloadingDialog = new ProgressDialog(PasswordActivity.this, getString(R.string.coupleback_submitData) + "...");
		newPwdloadingDialog.show();
	}

	// 关闭或隐藏读取提示框
	private void hideLoadingDialog() {
		// loading is null until showLoadingDialog first runs, and dismiss only runs on a dialog
		// still showing.
		if ((loading != null) && loading.isShowing()) {
			loading.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Hardware back mirrors the title back button: stage two returns to stage one and
			// stops the countdown, stage one closes the screen.
			if (pas_code.getVisibility() == View.VISIBLE) {
				isGone();
				if (time != null) {
					time.cancel();
				}
			} else {
				finish();
			}
		}
		return false;
	}

	// 隐藏读取提示框
	private void hidePwdLoadingDialog() {
		// Same guard as hideLoadingDialog, for the submit dialog created in newPwdLoadingDialog.
		if ((newPwdloadingDialog != null) && newPwdloadingDialog.isShowing()) {
			newPwdloadingDialog.dismiss();
		}
	}

}
