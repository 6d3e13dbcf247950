/*
 * Lets the user change the password: validatePwd checks the three fields, then onClick reads the
 * old and new text and calls savePsd. savePsd posts them on a background thread, together with
 * uid, session and the stored login name. The raw reply is put into a Message and sent to handler,
 * which runs on the main thread, dismisses the progress dialog and picks a toast from the reply
 * code. session and uid come only from the launching Intent's extras, so the caller must supply
 * them.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selralix.model.UserInfo;
import com.selralix.service.CounectService;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

import java.util.List;

import org.apache.http.NameValuePair;

// 修改密码
public class SettingPasswordActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Last values read from the old and new fields in onClick; savePsd receives them as parameters
	 * rather than reading these fields.
	 */
	private String newContent;
	private String oldContent;

	private String tag = "SettingPasswordActivity";

	private String session, uid;

	private ProgressDialog loading;

	private UserInfo userInfo;

	private EditText oldpsd, newpsd, newpsd2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_password);
		init();
	}

	private void init() {
		loading = new ProgressDialog(this, "");
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		findViewById(R.id.password_ok).setOnClickListener(this);
		findViewById(R.id.back_setting).setOnClickListener(this);
		oldpsd = (EditText) findViewById(R.id.old_pwd);
		newpsd = (EditText) findViewById(R.id.new_pwd);
		newpsd2 = (EditText) findViewById(R.id.new_pwd2);

		Intent intent = getIntent();
		session = intent.getStringExtra("session");
		uid = intent.getStringExtra("uid");

	}

	/**
	 * Checks the fields in order and stops at the first problem, showing one toast and focusing
	 * that field; returns true only when neither the old nor the new field is reported by
	 * Utility.isNull, the new one has at least six characters and its trimmed text equals the
	 * trimmed repeat.
	 */
	private boolean validatePwd() {
		boolean valid = false;
		if (Utility.isNull(oldpsd)) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.setting_newpassnull), Toast.LENGTH_SHORT);
			oldpsd.requestFocus();
		} else if (Utility.isNull(newpsd)) {
			ToastUtli.getInstance().showTopToast(R.string.register_setpwd, Toast.LENGTH_SHORT);
			newpsd.requestFocus();
		} else {
			final String pwds = newpsd.getText().toString().trim();
			// The length is taken from the field as typed, so spaces count toward the minimum of
			// six while the match below compares trimmed text; for example "12345 " has length 6
			// and passes this check.
			final int pwdsize = newpsd.length();
			if (pwdsize < 6) {
				ToastUtli.getInstance().showTopToast(R.string.login_less, Toast.LENGTH_SHORT);
				newpsd.requestFocus();
			} else if (Utility.isNull(newpsd2)) {
				ToastUtli.getInstance().showTopToast(R.string.login_again, Toast.LENGTH_SHORT);
				newpsd2.requestFocus();
			} else {
				String rePwd = newpsd2.getText().toString().trim();
				if (!pwds.equals(rePwd)) {
					ToastUtli.getInstance().showTopToast(R.string.register_pwd_disaffinity, Toast.LENGTH_SHORT);
					newpsd2.requestFocus();
				} else {
					valid = true;
				}
			}
		}
		return valid;
	}

	private void savePsd(final String oldContent,final  String newContent) {
		loading.show();
		// The request runs off the main thread, and its result comes back only through
		// sendMessage, because the handler below touches the dialog and shows toasts.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = UrlMakerParameter.getInstance().feedPsdParameter(uid, userInfo.getLoginname(), oldContent,newContent, session);
				String jsonStr = CounectServiceHttps.connectServicePost(params, "https://api.backend.example/setPwd/?", getApplicationContext());
				Log.i(tag, "savePsd===" + jsonStr);
				sendMessage(jsonStr, HANDLER_KEY_LOGIN);
			}
		}).start();
	}

	/**
	 * Stores the reply under the key jsonStr with the given what code; handleMessage reads the
	 * same key back.
	 */
	private void sendMessage(String message, int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private final int HANDLER_KEY_LOGIN = 1;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_LOGIN:
				loading.dismiss();
				String jsonStr = msg.getData().getString("jsonStr");
				// On a network error a network toast is shown. Codes other than 103008 and 0
				// leave the screen open with a failure message.
				if (!ErrCode.isNetWorkError(jsonStr)) {
					int ret = CounectService.returnLoginCode(jsonStr);
					if (ret == 103008) {
						ToastUtli.getInstance().showToast(getString(R.string.password_error), Toast.LENGTH_SHORT);
					} else if (ret == 0) {
						finish();
						ToastUtli.getInstance().showTopToast(getResources().getString(R.string.setting_newpasssuc), Toast.LENGTH_SHORT);
					} else {
						ToastUtli.getInstance().showTopToast(getResources().getString(R.string.setting_passwordfail), Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
				}
				break;
			}
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.password_ok:
			// The network check comes first, so with no connection the fields are not validated at
			// all.
			if (Utility.isNetworkOpen(getApplicationContext())) {
				if (validatePwd()) {
					//请求服务改密码
					oldContent = oldpsd.getText().toString();
					newContent = newpsd.getText().toString();
					// When the new password equals the old one, no request is sent and the failure
					// toast is shown instead.
					if (!oldContent.equals(newContent)) 
						 savePsd(oldContent,newContent);
					 else{
						ToastUtli.getInstance().showTopToast(getResources().getString(R.string.setting_passwordfail), Toast.LENGTH_SHORT);
					}
				}
			}else {
				ToastUtli.getInstance().showTopToast(R.string.home_net, Toast.LENGTH_SHORT);
			}
			break;
		case R.id.back_setting:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Dismisses the progress dialog if it is still up when the screen is destroyed, for example
	 * when the back row is tapped during a request.
	 */
	protected void onDestroy() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();// 关闭ProgressDialog
		}

		super.onDestroy();
	}
}
