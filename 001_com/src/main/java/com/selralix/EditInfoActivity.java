/*
 * Shows the signed-in user's profile fields (nickname, gender, birthday, location, email and
 * signature), lets the user change them, and sends only the changed fields to the server. initData
 * copies the cached profile from UtilityData into paired fields, one holding the stored value and
 * one the pending value. Gender and birthday are edited in place through a list dialog and a date
 * wheel. The other four fields are edited in child activities, whose results arrive in
 * onActivityResult. isChange compares each pair and builds the JSON in userinfo, so it must run
 * before postDataToServer, which sends userinfo.
 */
package com.selralix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.model.MyInformation;
import com.selralix.service.HttpHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;
import com.selralix.view.MyDialog;
import com.selralix.view.SelectBirPopupWindow;
import com.selralix.wheel.JudgeDate;
import com.selralix.wheel.ScreenInfo;
import com.selralix.wheel.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields ending in _newval hold edits that are not yet saved; the matching fields without that
 * suffix hold what the profile contained when initData last ran.
 */
public class EditInfoActivity extends Activity implements View.OnClickListener {
	private TextView editnickname_etv, editsexval_tv, editbirthdayval_tv,
			editareaval_tv, editmailval_tv, editsign_etv;
	private String nickname_newval, birthday_newval, area_newval, mail_newval,
			sign_newval;
	/**
	 * Gender codes are 0 for unset, 1 for men and 2 for women, matching both initData and
	 * showDialog.
	 */
	private int sex_newval;
	private String nicknameval, birthdayval, areaval, mailval, signval;
	private int sexval;

	private SharedPreferences sharedPre;
	/**
	 * userinfo is set only by isChange, and only when it finds a difference, so it holds the JSON
	 * of the last changes detected.
	 */
	private String session, uid, userinfo;
	private MyDialog dialog;
	private WheelMain wheelMain;
	private RelativeLayout editnickname_grp;
	private ProgressDialog loading;
	private MyInformation myInfomation;
	private String tag = "EditInfoActivity";

	/**
	 * onActivityResult switches on the literals 1 to 4, so these values must stay in step with it.
	 */
	public final int REQUESTCODE_NAME = 1, REQUESTCODE_EMAIL = 2,
			REQUESTCODE_LOCATION = 3, REQUESTCODE_SIGN = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView, and the custom title layout
		// can only be set after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		sharedPre = getSharedPreferences("sharedPre", MODE_PRIVATE);
		// Both values default to an empty string when nothing is stored, and they are sent
		// unchanged with each update request.
		session = sharedPre.getString("login_sessionid", "");
		uid = sharedPre.getString("uid", "");
		initView();
		initData();
	}

	/**
	 * Registers the receiver below for the profile update action.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("update.my.information");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * When the profile update action arrives, the fields are reloaded from the cache and then this
	 * screen closes.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("update.my.information")) {
				initData();
				EditInfoActivity.this.finish();
			}
		}

	};

	/**
	 * The "finish" text in the custom title acts as the save button; onClick treats its id,
	 * R.id.text, as submit.
	 */
	private void initView() {
		((View) findViewById(R.id.back)).setOnClickListener(this);
		((TextView) findViewById(R.id.title))
				.setText(R.string.editinfo_title);
		TextView finish_tv = ((TextView) findViewById(R.id.text));
		finish_tv.setText(getString(R.string.finish));
		finish_tv.setVisibility(View.VISIBLE);
		finish_tv.setOnClickListener(this);
		editnickname_etv = ((TextView) findViewById(R.id.editnickname_etv));
		editsexval_tv = ((TextView) findViewById(R.id.editsexval_tv));
		editbirthdayval_tv = ((TextView) findViewById(R.id.editbirthdayval_tv));
		editareaval_tv = ((TextView) findViewById(R.id.editareaval_tv));
		editmailval_tv = ((TextView) findViewById(R.id.editmailval_tv));
		editsign_etv = ((TextView) findViewById(R.id.editsign_etv));
		findViewById(R.id.editbirthday_grp).setOnClickListener(this);
		findViewById(R.id.editsex_grp).setOnClickListener(this);
		findViewById(R.id.editarea_grp).setOnClickListener(this);
		findViewById(R.id.editmail_grp).setOnClickListener(this);
		findViewById(R.id.editsign_grp).setOnClickListener(this);
		editnickname_grp = (RelativeLayout) findViewById(R.id.editnickname_grp);
		editnickname_grp.setOnClickListener(this);
		loading = new ProgressDialog(this, "");
	}

	/**
	 * Resets both halves of each pair from the cache, which discards any pending edits. An empty
	 * field sets both halves to null and leaves its TextView text untouched. If the cache holds no
	 * profile, nothing changes.
	 */
	private void initData() {
		myInfomation = UtilityData.getInstance().getMyInformation();
		if (myInfomation != null) {
			if (!Utility.isStringNull(myInfomation.getNickname())) {
				nicknameval = myInfomation.getNickname();
				nickname_newval = nicknameval;
				editnickname_etv.setText(nicknameval);
			} else {
				nicknameval = null;
				nickname_newval = null;
			}
			if (!Utility.isStringNull(myInfomation.getBirthday())) {
				birthdayval = myInfomation.getBirthday();
				birthday_newval = birthdayval;
				editbirthdayval_tv.setText(birthdayval);
			} else {
				birthdayval = null;
				birthday_newval = null;
			}

			// Any gender other than 1 or 2 is treated as unset (0), and its label is not touched.
			if (myInfomation.getGender() == 1) {
				editsexval_tv.setText(getString(R.string.detail_men));
				sexval = 1;
				sex_newval = sexval;
			} else if (myInfomation.getGender() == 2) {
				editsexval_tv.setText(getString(R.string.detail_women));
				sexval = 2;
				sex_newval = sexval;
			} else {
				sexval = 0;
				sex_newval = sexval;
			}
			if (!Utility.isStringNull(myInfomation.getLocation())) {
				areaval = myInfomation.getLocation();
				area_newval = areaval;
				editareaval_tv.setText(areaval);
			} else {
				areaval = null;
				area_newval = null;
			}
			if (!Utility.isStringNull(myInfomation.getUserEmail())) {
				mailval = myInfomation.getUserEmail();
				mail_newval = mailval;
				editmailval_tv.setText(mailval);
			} else {
				mailval = null;
				mail_newval = null;
			}
			if (!Utility.isStringNull(myInfomation.getSign())) {
				signval = myInfomation.getSign();
				sign_newval = signval;
				editsign_etv.setText(signval);
			} else {
				signval = null;
				sign_newval = null;
			}
		}
	}

	/**
	 * Checks the six fields in turn and puts each pending value that differs from the stored one
	 * into a JSON object under the server's key. For example, stored nickname "Ann" with pending
	 * "Bob", plus gender going from 0 to 2, gives {"nickname":"Bob","gender":2}. A field is
	 * skipped when its pending value is empty by Utility.isStringNull and its stored value is
	 * null. Any exception is printed and the result so far is returned.
	 */
	private boolean isChange() {
		boolean change = false;
		try {
			JSONObject obj = new JSONObject();
			if ((!Utility.isStringNull(nickname_newval) || nicknameval != null)
					&& !nickname_newval.equals(nicknameval)) {
				change = true;
				obj.put("nickname", nickname_newval);
			}
			// Gender is compared as ints, so going from 0 to 1 counts as a change while 0 to 0
			// does not.
			if ((sex_newval != 0 || sexval != 0) && sex_newval != sexval) {
				change = true;
				obj.put("gender", sex_newval);
			}
			if ((!Utility.isStringNull(birthday_newval) || birthdayval != null)
					&& !birthday_newval.equals(birthdayval)) {
				change = true;
				obj.put("birthday", birthday_newval);
			}
			if ((!Utility.isStringNull(area_newval) || areaval != null)
					&& !area_newval.equals(areaval)) {
				change = true;
				obj.put("location", area_newval);
			}
			if ((!Utility.isStringNull(mail_newval) || mailval != null)
					&& !mail_newval.equals(mailval)) {
				change = true;
				obj.put("userEmail", mail_newval);
			}
			if ((!Utility.isStringNull(sign_newval) || signval != null)
					&& !sign_newval.equals(signval)) {
				change = true;
				obj.put("sign", sign_newval);
			}
			// userinfo keeps its old value when nothing changed, so callers must check the result
			// before sending it.
			if (change) {
				userinfo = obj.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return change;
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by the cases that start a child activity; each case sets its own
		// target class and extra.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.text:
			// Submit sends the changes; when there are none, the screen simply closes with the
			// slide animation.
			if (isChange()) {
				RequestParams params = new RequestParams();
				params.put("userno", uid);
				params.put("accessToken", session);
				params.put("userinfo", userinfo);
				postDataToServer("https://api.fishing-app.example/v2/my/updateUserInfos", params);
			} else {
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
			break;
		case R.id.back:
			// Back with pending changes asks whether to submit them first, through initDialog.
			if (isChange()) {
				initDialog();
			} else {
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}

			break;
		case R.id.editnickname_grp:
			if (myInfomation != null) {
				// Only a nickname_days value of zero or less opens the nickname editor. A positive
				// value is instead formatted into the limit message and shown in a toast, the same
				// way onFailure handles the server's days reply.
				if (myInfomation.getNickname_days() <= 0) {
					i.setClass(getApplicationContext(),
							SafeNickNameActivity.class);
					// Each child activity gets the current text of its field, which may already
					// hold an unsaved edit.
					i.putExtra("name", editnickname_etv
							.getText().toString());
					startActivityForResult(i, REQUESTCODE_NAME);
				} else {
					String stringStart = getResources().getString(
							R.string.limit_nickname_remain);
					String startResult = String.format(stringStart, myInfomation.getNickname_days());
					ToastUtli.getInstance().showToast(startResult,Toast.LENGTH_SHORT);
				}
			}
			break;
		case R.id.editsex_grp:
			showDialog();
			break;
		case R.id.editbirthday_grp:
			initWheel();
			break;
		case R.id.editarea_grp:
			i.setClass(getApplicationContext(), SafeAreaActivity.class);
			i.putExtra("area", editareaval_tv.getText().toString());
			startActivityForResult(i, REQUESTCODE_LOCATION);
			break;
		case R.id.editmail_grp:
			i.setClass(getApplicationContext(), SafeEmailActivity.class);
			i.putExtra("email", editmailval_tv.getText().toString());
			startActivityForResult(i, REQUESTCODE_EMAIL);
			break;
		case R.id.editsign_grp:
			i.setClass(getApplicationContext(), SafeSignActivity.class);
			i.putExtra("sign", editsign_etv.getText().toString());
			startActivityForResult(i, REQUESTCODE_SIGN);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing the progress dialog here keeps it from staying attached to an activity that
		// is being destroyed mid-request.
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}

	private SelectBirPopupWindow birWindow;
	/**
	 * Passed to SelectBirPopupWindow; any click it forwards just closes the popup.
	 */
	View.OnClickListener birItemsClick = new View.OnClickListener() {
		public void onClick(View v) {
			birWindow.dismiss();
		}
	};

	/**
	 * Builds a date wheel in a popup at the bottom of the screen. The wheel starts at the birthday
	 * shown, or at today when the text is not a yyyy-MM-dd date or fails to parse. Picks after
	 * today are refused with a toast; any other pick becomes birthday_newval and is shown at once.
	 */
	private void initWheel() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = editbirthdayval_tv.getText().toString();
		Calendar calendar = Calendar.getInstance();
		final Calendar now = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd") == true) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

		}
		TextView ok = (TextView) timepickerview.findViewById(R.id.tv_ok);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		final int monthyear = now.get(Calendar.YEAR);
		final int monthNow = now.get(Calendar.MONTH);
		final int dayNow = now.get(Calendar.DAY_OF_MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The current year and the 1-based current month are passed to WheelMain as its end year
		// and month.
		WheelMain.setEND_YEAR(monthyear);
		WheelMain.setEND_MONTH(monthNow + 1);
		// month comes from Calendar and is 0-based here, unlike the 1-based wheel values compared
		// in the OK handler.
		wheelMain.initDateTimePicker(getApplicationContext(), year, month, day);
		birWindow = new SelectBirPopupWindow(this, timepickerview,
				birItemsClick);
		birWindow.showAtLocation(editnickname_grp, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				birWindow.dismiss();
				// The wheel month is compared against monthNow + 1, so it is treated as 1-based.
				// For example, if today is the 15th of month 6, then month 7 of the current year,
				// or month 6 day 16, is refused, while month 6 day 15 is accepted. Any earlier
				// year is accepted without further checks.
				if (wheelMain.getYear() == monthyear
						&& wheelMain.getMonth() > (monthNow + 1)) {
					ToastUtli
							.getInstance()
							.showToast(
									getResources().getString(
											R.string.safe_errBirthday), Toast.LENGTH_SHORT);
				} else if (wheelMain.getYear() == monthyear
						&& wheelMain.getMonth() == (monthNow + 1)
						&& wheelMain.getDay() > dayNow) {
					ToastUtli
							.getInstance()
							.showToast(
									getResources().getString(
											R.string.safe_errBirthday), Toast.LENGTH_SHORT);
				} else {
					birthday_newval = wheelMain.getTime();
					editbirthdayval_tv.setText(birthday_newval);
				}
			}
		});
	}

	/**
	 * Item 0 is men and item 1 is women; the choice only updates the label and sex_newval, which
	 * isChange picks up later.
	 */
	private void showDialog() {
		String[] mItems = { getResources().getString(R.string.detail_men),
				getResources().getString(R.string.detail_women) };
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.detail_sex));
		builder.setItems(mItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 1) {
					editsexval_tv.setText(getResources().getString(
							R.string.detail_women));
					sex_newval = 2;
				} else {
					editsexval_tv.setText(getResources().getString(
							R.string.detail_men));
					sex_newval = 1;
				}
			}
		});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case copies the returned extra into the pending value and its label. A result that
		// is not RESULT_OK, or has no data, leaves the pending value unchanged. The keys differ
		// from the ones sent: for the nickname, "name" goes out and "nickName" comes back.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && null != data) {
				nickname_newval = data.getStringExtra("nickName");
				editnickname_etv.setText(nickname_newval);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK && null != data) {
				mail_newval = data.getStringExtra("email");
				editmailval_tv.setText(mail_newval);
			}
			break;
		case 3:
			if (resultCode == RESULT_OK && null != data) {
				area_newval = data.getStringExtra("location");
				editareaval_tv.setText(area_newval);
			}
			break;
		case 4:
			if (resultCode == RESULT_OK && null != data) {
				sign_newval = data.getStringExtra("sign");
				editsign_etv.setText(sign_newval);
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the progress dialog, posts the parameters through HttpHelper, and hides the dialog
	 * again on success or failure.
	 */
	private void postDataToServer(String url, RequestParams params) {
		loading.show();
		HttpHelper.getInstance().post(this, url, params,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						loading.dismiss();
						Log.i(tag, "onSuccessCode:" + statusCode);
						if (statusCode == 200
								&& !Utility.isStringNull(response.toString())) {
							Log.i(tag, "onSuccess:" + response.toString());
							try {
								int retCode = response.getInt("code");
								// Only code 0 counts as saved: the cached profile is asked to
								// reload and the screen closes. Any other code, or a reply without
								// a code key, leaves the screen open with the edits kept.
								if (retCode == 0) {
									UtilityData.getInstance()
											.requestInformation();
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						loading.dismiss();
						if (errorResponse != null
								&& !Utility.isStringNull(errorResponse
										.toString())) {
							try {
								// A positive "days" means the nickname change was refused, so the
								// nickname is reset to the stored one. A response without "days"
								// ends in the catch block and gets the generic failure handling.
								int day = errorResponse.getInt("days");
								if (day > 0) {
									String stringStart = getResources()
											.getString(
													R.string.limit_nickname_remain);
									String startResult = String.format(
											stringStart, day);
									ToastUtli.getInstance().showToast(
											startResult, Toast.LENGTH_SHORT);
									// Resetting both the stored and the pending nickname stops
									// isChange from reporting the nickname, so a second submit
									// sends only the other changes.
									nicknameval = myInfomation.getNickname();
									nickname_newval = nicknameval;
									editnickname_etv.setText(nicknameval);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Utility.onFailure(statusCode, errorResponse);
							}
						} else {
							// With no usable error body, the status code and body are handed to
							// Utility.onFailure.
							Utility.onFailure(statusCode, errorResponse);
						}
					}
				});
	}

	/**
	 * Confirm dialog for leaving with pending edits. OK submits the userinfo built by the isChange
	 * call that led here; Cancel drops the edits and closes the screen.
	 */
	private void initDialog() {
		dialog = new MyDialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.report_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		ok.setText(getString(R.string.pas_submit));
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		text.setText(getApplicationContext().getResources().getString(
				R.string.editinfo_exitcomfig));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				RequestParams params = new RequestParams();
				params.put("userno", uid);
				params.put("accessToken", session);
				params.put("userinfo", userinfo);
				postDataToServer("https://api.fishing-app.example/v2/my/updateUserInfos", params);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		});
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog takes 90% of the screen width; on a 1080-pixel-wide display that is 972
		// pixels, with the int cast dropping any fraction.
		params.width = (int) (dm.widthPixels * 0.9);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	/**
	 * Closes with the slide animation without checking for pending edits.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key with pending edits shows the confirm dialog; without them, the activity
		// closes and the key is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isChange()) {
				initDialog();
			} else {
				finish();
				return true;
			}
		}
		return false;
	}
}
