/*
 * Builds the settings screen and routes its rows: most open other screens, while the push row, the
 * message-receive menu, the clear-chat dialog and the logout dialog act here. Push and receive
 * choices are posted by postDataToServer, which asks UtilityData for fresh information after a
 * code 0 reply. initData recomputes the push icon and isAll at start and again whenever the
 * update.my.information broadcast arrives. The voice toggle is only saved locally, and the uid and
 * session used by requests are read once from the sharedPre preferences in init.
 */
package com.selralix;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.database.DBConstant;
import com.selralix.database.TableHandle;
import com.selralix.model.DetailData;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.BindPushUtil;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;
import com.selralix.view.DeleteDialog;
import com.selralix.view.MyDialog;
import com.selralix.view.SelectFriendsMsg;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 设置
 */
public class SettingSafeActivity extends Activity implements View.OnClickListener {
	private RelativeLayout mesSet;
	private ToggleButton mToggleVoice;

	/**
	 * Bottom menu built on each tap of the receive row; topicItemsClick updates its check mark
	 * after a choice.
	 */
	SelectFriendsMsg menuWindow; // 自定义的底部菜单 消息好友选择

	private ProgressDialog loading;

	private String tag = "SettingSafeActivity";
	private SharedPreferences sharedPre;
	private String session;
	private String uid;
	/**
	 * True when the cached msgReceive is 0; passed to the menu so it marks the current choice, and
	 * set by topicItemsClick as soon as the user picks, before the server answers.
	 */
	private boolean isAll;
    DeleteDialog delDialog;
	private MyInformation myInfomation;
	private ImageView pushIv;
	private DetailData userinfo;

	private LinearLayout linear;

	private final int HANDLER_KEY_LOGIN = 1;
	private final int HANDLER_KEY_LOGOUT = 2;
	private final int HANDLER_KEY_MESSAGE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.safe_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		init();
		// Registered here and unregistered in onDestroy, so the receiver stays active for the
		// whole life of the activity, not only while it is resumed.
		registerBoradcastReceiver();
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("update.my.information");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private void init() {
		Boolean open=SharedPreferenceUtil.getInstance().getUserVoice(getApplicationContext());
		Log.i(tag, "open ==============="+open);
		loading = new ProgressDialog(this, "");
		sharedPre = getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		linear=(LinearLayout) findViewById(R.id.linear);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.sliding_setting));
		mesSet = (RelativeLayout) findViewById(R.id.safe_msgAll);
		mesSet.setOnClickListener(this);
		pushIv = (ImageView)findViewById(R.id.tglSound);
		pushIv.setOnClickListener(this);
		mToggleVoice = (ToggleButton) findViewById(R.id.tglSound_voice);
		// The listener is attached before the initial setChecked, so restoring a saved true moves
		// the button from unchecked, fires the listener and writes true back to the preferences.
		mToggleVoice.setOnCheckedChangeListener(ToggleVoice);
		if (open) {
			mToggleVoice.setChecked(true);
		}else {
			mToggleVoice.setChecked(false);
		}
		findViewById(R.id.safe_data).setOnClickListener(this);
		findViewById(R.id.safe_privacy).setOnClickListener(this);
		findViewById(R.id.safe_password).setOnClickListener(this);
		findViewById(R.id.safe_number).setOnClickListener(this);
		findViewById(R.id.bindaccount_grp).setOnClickListener(this);
		findViewById(R.id.exit_login).setOnClickListener(this);
		findViewById(R.id.blacklists_lay).setOnClickListener(this);
		findViewById(R.id.safe_chat).setOnClickListener(this);
		// Both default to an empty string when missing; saveInfo then skips its request if
		// Utility.isStringNull reports either of them.
		session = sharedPre.getString("login_sessionid", "");
		uid = sharedPre.getString("uid", "");
		initData();
	}
	
	/**
	 * Posts msgreceive with the given value, 0 from the all-messages item and 1 from the other
	 * item in topicItemsClick, and only when both uid and session are present.
	 */
	private void saveInfo(String value) {
		if (!Utility.isStringNull(uid) && !Utility.isStringNull(session)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().feedDatailParameter("msgreceive", value, uid, session);
			postDataToServer("https://api.backend.example/v2/my/?", params);
		}
	}


	@Override
	protected void onResume() {
		Log.i(tag, "onResume");
		super.onResume();
	}
	
	/**
	 * Reads the cached information from UtilityData and does nothing when it is null, leaving the
	 * icon and isAll as they were; an ispush of 0 draws the on image and any other value draws the
	 * off image.
	 */
	private void initData(){
		myInfomation = UtilityData.getInstance().getMyInformation();
		if (myInfomation != null) {
			if (myInfomation.getIspush()==0) {
				pushIv.setImageResource(R.drawable.slip_bg_on);
			}else {
				pushIv.setImageResource(R.drawable.slip_bg_off);
			}
			if (myInfomation.getMsgReceive() == 0) {
				isAll = true;
			} else {
				isAll = false;
			}				
		}
	}

	/**
	 * Sends the ispush value chosen in onClick only if isLogin, called with true, reports a login;
	 * the icon is not changed here and only follows when initData runs again.
	 */
	private void savePush(String push) {
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), true)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().feedDatailParameter("ispush", push, uid, session);
			Log.i(tag, "params:" + params.toString());
			postDataToServer("https://api.backend.example/v2/my/?", params);
		}
	}

	/**
	 * Leaves with the same open_main/close_next transition as the back button in onClick.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);

		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.safe_number:
			intent.setClass(getApplicationContext(), SettingNumberActivity.class);
			startActivity(intent);
			break;
		case R.id.safe_data:
			intent.setClass(getApplicationContext(), SafeDetailActivity1.class);
			startActivity(intent);
			break;
		case R.id.safe_privacy:
			intent.setClass(getApplicationContext(), PrivacyActivity.class);
			startActivity(intent);
			break;
		case R.id.tglSound:
			// The cached information is read afresh on each tap and the opposite of its ispush is
			// sent: 0 sends 1, anything else sends 0; nothing happens while no information is
			// cached.
			myInfomation = UtilityData.getInstance().getMyInformation();
			if (myInfomation != null) {
				if (myInfomation.getIspush()==0) {
					savePush("1");
				}else {
					savePush("0");
				}
			}
			break;
		case R.id.safe_msgAll:
			Log.i(tag, "isAll==>" + isAll);
			// A new menu is made on every tap with the current isAll, so it shows the last choice
			// even if the server has not yet confirmed it.
			menuWindow = new SelectFriendsMsg(this, topicItemsClick,isAll);
			menuWindow.showAtLocation(linear, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
			break;
		case R.id.safe_password:
			intent.setClass(getApplicationContext(), SettingPasswordActivity.class);
			// The password screen takes session and uid only from these extras.
			intent.putExtra("session", session);
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		case R.id.bindaccount_grp:
			intent.setClass(this, BindAccountActivity.class);
			startActivity(intent);
			break;
		case R.id.blacklists_lay:
			intent.setClass(getApplicationContext(), BlacklistActivity.class);
			startActivity(intent);
			break;
		case R.id.safe_chat:
			delDialog = new DeleteDialog(this, getResources().getString(R.string.remove_groupdetail),
					itemsOnClick);
			delDialog.show();
			break;
		case R.id.exit_login:
			initDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server to delete the user's message history with a DELETE built from the stored
	 * UserInfo. It runs only when isLogin, called with false, reports a login, and the outcome is
	 * only logged, so a server failure leaves the local deletion in place.
	 */
	private void delServiceCach(){
		if (SharedPreferenceUtil.getInstance().isLogin(getApplication(), false)) {
			UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplication());
			RequestParams params = UrlMakerParameter.getInstance().deleteChatHistory(0,userInfo);
			HttpHelper.getInstance().del(getApplication(), "https://api.backend.example/v2/my/msg/"+userInfo.getUid()+"?", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					Log.i(tag,"onSuccessCode:" + statusCode);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					Log.i(tag,"onFailure:" + statusCode);
				}
			});
		}
	}

	/**
	 * Removes a file, or a directory depth-first: each child is deleted recursively before the
	 * directory itself, because a non-empty directory cannot be deleted. A null listFiles result
	 * is treated like an empty directory, and the results of delete are not checked.
	 */
	public void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	/**
	 * Confirm action of the clear-chat dialog: deletes the owner's rows by userno from the chat
	 * record, chat friend and stranger tables, then requests the server deletion, which runs even
	 * when no local information is cached, and closes the dialog.
	 */
	View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
				myInfomation = UtilityData.getInstance().getMyInformation();
				if (myInfomation != null) {
				TableHandle.delOwnerInfo(myInfomation.getUserno(), DBConstant.chat_record.getTableName());
				TableHandle.delOwnerInfo(myInfomation.getUserno(), DBConstant.chat_friend.getTableName());
				TableHandle.delOwnerInfo(myInfomation.getUserno(), DBConstant.stranger_info.getTableName());
				ToastUtli.getInstance().showToast(R.string.success_groupdetail, Toast.LENGTH_SHORT);
				}
				delServiceCach();
				delDialog.dismiss();
		}
	};

	/**
	 * Each menu item updates isAll and the menu's check mark at once and posts the matching
	 * msgreceive value; other ids are ignored.
	 */
	View.OnClickListener topicItemsClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lay_comment://仅接收@用户的消息 
				isAll = false;
				saveInfo("1");
				menuWindow.setCheck(isAll);
				break;
			case R.id.lay_follow:	//接收所有消息
				isAll = true;
				saveInfo("0");
				menuWindow.setCheck(isAll);
				break;
			default:
				break;
			}			
		}
	};

	ToggleButton.OnCheckedChangeListener ToggleVoice = new ToggleButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				SharedPreferenceUtil.getInstance().saveUserVoice(getApplicationContext(), true);
			} else {
				SharedPreferenceUtil.getInstance().saveUserVoice(getApplicationContext(), false);
			}
		}
	};
	private Dialog dialog;
	/**
	 * Builds a new logout confirmation each time. It cannot be cancelled, has a transparent window
	 * background and is 90% of the screen width, for example 972 px on a 1080 px wide screen.
	 */
	private void initDialog() {
		dialog = new MyDialog(this,
				R.style.MyDialog);
		dialog.setContentView(R.layout.report_dialog);
		TextView text = (TextView) dialog
				.findViewById(R.id.text);
		text.setText(getResources().getString(R.string.exit_text));
		TextView ok = (TextView) dialog
				.findViewById(R.id.ok);
		TextView cancel = (TextView) dialog
				.findViewById(R.id.cancel);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When no login is found the dialog just closes and the user stays on this screen.
				if (SharedPreferenceUtil.getInstance().isLogin(SettingSafeActivity.this, false)) {
					loginOut();
					dialog.dismiss();
				}else {
					dialog.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int)(dm.widthPixels * 0.9);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	// 退出登录
	private void loginOut() {
		// The server call that removes the push token is made only when uid, token and session are
		// all present; otherwise the app logs out locally at once, broadcasts the after-exit
		// action and closes.
		UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		String token = BindPushUtil.getInstance(getApplicationContext())
				.getPushToken(getApplicationContext());
		if (info != null && !Utility.isStringNull(info.getUid())
				&& !Utility.isStringNull(token) && !Utility.isStringNull(info.getSessionid())) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().markLogoutParameterDel(info, token);
			Log.i(tag, "---------------");
			delDataFromServer("https://api.backend.example/v2/my/token", params);
		} else {
			Log.i(tag, "+++++++++++++++");
			MyApplicaton.getInstance().logOut();
			Intent intent = new Intent("com.selralix.action.afterexit");
			sendBroadcast(intent);
			finish();
		}
	}

	/**
	 * Sends a DELETE, then logs out locally, broadcasts com.selralix.action.afterexit and finishes
	 * in every outcome except a 200 reply with a null body, which leaves the screen as it is.
	 */
	private void delDataFromServer(String url, List<NameValuePair> params) {
		HttpHelper.getInstance().del(this, url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.i(tag,"onSuccessCode:" + statusCode);
				if (statusCode == 200) {
					if (response != null) {
						Log.i(tag,"onSuccess:" + response.toString());
						try {
								MyApplicaton.getInstance().logOut();
								Intent intent = new Intent("com.selralix.action.afterexit");
								sendBroadcast(intent);
								finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					MyApplicaton.getInstance().logOut();
					Intent intent = new Intent("com.selralix.action.afterexit");
					sendBroadcast(intent);
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				MyApplicaton.getInstance().logOut();
				Intent intent = new Intent("com.selralix.action.afterexit");
				sendBroadcast(intent);
				finish();
				// Error handling through Utility.onFailure comes after the local logout and
				// finish.
				Utility.onFailure(statusCode, errorResponse);
			}
		});
	}

	/**
	 * Posts a setting change; only a 200 reply whose code field is 0 triggers requestInformation,
	 * and a missing or non-integer code makes getInt throw, which is caught and printed, so no
	 * refresh follows.
	 */
	private void postDataToServer(String url,List<NameValuePair> params) {
		HttpHelper.getInstance().post(this,url,params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.i(tag, "onSuccessCode:" + statusCode);
				if (statusCode == 200) {
					if (response != null) {
						Log.i(tag, "onSuccess:" + response.toString());
						try {
							int retCode = response.getInt("code");
							if (retCode == 0) {
								UtilityData.getInstance().requestInformation();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Utility.onFailure(statusCode, errorResponse);
			}
		});
	}

	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver would leak when the
		// activity is destroyed.
		unregisterReceiver(mBroadcastReceiver);
		if (loading != null && loading.isShowing()) {
			loading.dismiss();// 关闭ProgressDialog
		}
		super.onDestroy();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			// Re-reads the cached information so the push icon and isAll match the latest data.
			if (intent.getAction().equals("update.my.information")) {
				initData();
			}
		}
	};
}
