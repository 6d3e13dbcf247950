/*
 * Collects a feedback message and a contact email, and sends both, AES-encrypted, through a
 * CouplebackSync request. While the user types, a character counter is kept current and the text
 * is cut back to 250 characters. The submit button checks the input in order (both fields filled,
 * length within the cap, email accepted) and shows a toast for the first check that fails. The
 * typed text is held in static fields during onPause and put back in onResume. A separate row
 * opens the app's store page.
 */
package com.selralix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.CouplebackSync;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.selralix.util.UtilityData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CouplebackActivity extends Activity implements TextWatcher {

	/**
	 * Static, so these views and the cached strings below are shared by every instance in the
	 * process; a later instance's onResume reads what an earlier onPause stored.
	 */
	public static EditText content;
	public static EditText eMail;
	private TextView limit;

	private Button submit;

	private UserInfo userInfo;

	private RelativeLayout grade;
	private ImageView gradeIcon;

	public static CouplebackSync couplebackSync;
	public static String cacheText;
	public static String cacheEmail;

	private String tag = "CouplebackActivity";
	/**
	 * Cap on the feedback text: afterTextChanged truncates to it, and onTextChanged shows MAX
	 * minus the current length in limit.
	 */
	private int MAX = 250;
	long t1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.couple_back);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.about_title_bar);
		init();
	}

	OnClickListener gradeItemClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			grade(v);
		}
	};

	private void init() {

		content = (EditText) findViewById(R.id.edit);
		eMail = (EditText) findViewById(R.id.email);
		submit = (Button) findViewById(R.id.submit);
		limit = (TextView) findViewById(R.id.limit);
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		MyInformation myInformation = UtilityData.getInstance()
				.getMyInformation();
		content.requestFocus();
		limit.setText("" + MAX);
		// The email field is prefilled only when the cached profile holds a non-empty address;
		// otherwise it stays blank.
		if (myInformation != null
				&& !Utility.isStringNull(myInformation.getUserEmail())) {
			eMail.setText(myInformation.getUserEmail());
		}
		content.addTextChangedListener(this);
		submit.setOnClickListener(submitOnClick);

		grade = (RelativeLayout) findViewById(R.id.licence_grade);
		grade.setOnClickListener(gradeItemClick);
		gradeIcon = (ImageView) findViewById(R.id.grade_icon);

		ImageView back = (ImageView) findViewById(R.id.back_setting);
		TextView info = (TextView) findViewById(R.id.info);
		info.setText(getString(R.string.menu_more_tickling));
		back.setOnClickListener(backOnClick);
	}

	private void grade(View v) {
		Uri uri = Uri.parse("market://details?id="
				+ v.getContext().getPackageName());
		Log.i(tag, uri.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(v.getContext(),
					getString(R.string.licence_storeError), Toast.LENGTH_SHORT)
					.show();
		}

	}

	OnClickListener backOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	// timestamps of the last shown toasts, used to throttle repeated toasts
	long t2 = 0;
	long t3 = 0;
	long t4 = 0;
	OnClickListener submitOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String str = content.getText().toString();
			String email = eMail.getText().toString();
			int strLength = str.length();
			t1 = System.currentTimeMillis();
			// Checks run in a fixed order: both fields filled, then length within MAX, then email
			// format. Only the first check that fails produces a toast.
			if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(email)) {
				Log.i(tag, "length:" + strLength);
				if (strLength > MAX) {
					// Each kind of error has its own timestamp and shows again only after more
					// than 1200 ms. For example, with t2 = 4000 and a click at t1 = 5000, the
					// difference is 1000, so no toast appears.
					if ((t1 - t2) > 1200) {
						t2 = t1;
						Toast.makeText(CouplebackActivity.this,
								R.string.coupleback_exceed, Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					if (!TextUtils.isEmpty(str)
							&& Utility.isisEmailAdress(email)) {
						// Only input that passes every check reaches the network request.
						submit(str, email);
					} else {
						if ((t1 - t3) > 1200) {
							t3 = t1;
							Toast.makeText(CouplebackActivity.this,
									R.string.coupleback_emailError,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else {
				if ((t1 - t4) > 1200) {
					t4 = t1;
					Toast.makeText(CouplebackActivity.this,
							R.string.coupleback_empty, Toast.LENGTH_SHORT)
							.show();
				}
			}

		}
	};

	/**
	 * what == 0 means success: the text is cleared and the screen closes. Any other value shows
	 * the failure toast and leaves the input so it can be resubmitted.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(CouplebackActivity.this,
						R.string.coupleback_succeed, Toast.LENGTH_SHORT)
						.show();
				// Clearing before finish() means the onPause that follows caches an empty
				// cacheText, so onResume in a later instance does not restore the sent message.
				content.setText("");
				finish();
			} else {

				Toast.makeText(CouplebackActivity.this,
						R.string.coupleback_lose, Toast.LENGTH_SHORT).show();
			}

		};
	};

	private void submit(String content, String email) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The encrypted user id is sent as cid only when the user is logged in; otherwise only
		// idea and email go out.
		if (SharedPreferenceUtil.getInstance().isLogin(
				getApplicationContext(), false)) {
			params.add(new BasicNameValuePair("cid", CounectServiceHttps
					.aesEncrypt(userInfo.getUid())));

		}
		params.add(new BasicNameValuePair("idea", CounectServiceHttps
				.aesEncrypt(content)));
		params.add(new BasicNameValuePair("email", CounectServiceHttps
				.aesEncrypt(email)));

		// Kept in a static field, so the last request object outlives this activity.
		couplebackSync = new CouplebackSync(this, params);
		couplebackSync.syncRecSrever();

	}

	@Override
	protected void onPause() {
		cacheText = content.getText().toString();
		cacheEmail = eMail.getText().toString();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Restores only when cached text exists; the cached email is restored together with it,
		// never on its own.
		if (cacheText != null && cacheText.length() > 0) {
			content.setText(cacheText);
			eMail.setText(cacheEmail);
		}
		super.onResume();
	}

	@Override
	public void afterTextChanged(Editable s) {
		int leng = s.toString().length();
		int remain = MAX - leng;
		// Text longer than MAX is cut back. For example, pasting 260 characters gives remain =
		// -10, so the text becomes its first 250 characters and the cursor moves to the end. The
		// setText call fires the listener again, but then remain is 0 and nothing more is cut.
		if (remain < 0) {
			content.setText(s.toString().substring(0, MAX));
			content.setSelection(MAX);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		// Refreshes the counter from the field's current contents; the system calls onTextChanged
		// again after the edit with the new text.
		onTextChanged(content.getText(), 0, content.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int leng = s.toString().length();
		int remain = MAX - leng;
		limit.setText(String.valueOf(remain));
		// Grey while room is left, red once the count reaches 0.
		if (remain > 0) {
			limit.setTextColor(0xffcfcfcf);
		} else {
			limit.setTextColor(0xffff0000);
		}
	}

}
