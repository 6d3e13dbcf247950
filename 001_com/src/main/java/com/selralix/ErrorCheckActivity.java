/*
 * Collects a free-text error report about one item (its id and name come from the launching
 * Intent) and posts it with the signed-in user's number and access token. A counter shows how many
 * of the MAX characters are left, and afterTextChanged cuts longer input back to MAX. Submitting
 * needs a non-blank explanation. Only a reply whose "code" is 0 shows a success toast and closes
 * the screen.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @category 纠错
 */
public class ErrorCheckActivity extends Activity implements View.OnClickListener,
		TextWatcher {
	private final String tag = "ErrorCheckActivity";
	private TextView nameTv;
	private EditText errorcheckEdt;
	private String comefrom, id, name;
	private TextView limit;
	private UserInfo userinfo;
	/**
	 * Character limit for the explanation; both the counter and the truncation in afterTextChanged
	 * measure against it.
	 */
	private int MAX = 1000;//设置EditText最大值为该值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fish_errorcheck);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		// Read before any click can happen, because submit takes the uid and session id from this
		// object.
		userinfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		initView();
		initData();
	}

	private void initView() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.errorcheck);
		errorcheckEdt = (EditText) findViewById(R.id.errorcheck_edt);
        errorcheckEdt.addTextChangedListener(this);
        limit = (TextView) findViewById(R.id.errorchecklimit_tv);
        // The counter starts at the full limit, 1000, before anything is typed.
        limit.setText(MAX+"");
		nameTv = (TextView) findViewById(R.id.name_tv);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	private void initData() {
		// The same three keys, "uid", "username" and "comefrom", are the ones FishActivity puts in
		// the bundle it sends to the web page screen.
		id = getIntent().getStringExtra("uid");
		name = getIntent().getStringExtra("username");
		comefrom = getIntent().getStringExtra("comefrom");
		nameTv.setText(name);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			if (validate()) {
				RequestParams params = new RequestParams();
				params.put("userno", userinfo.getUid());
				params.put("accessToken", userinfo.getSessionid());
				params.put("id", id);
				params.put("name", name);
				params.put("explain", errorcheckEdt.getText().toString());
				// Only these three sources set "table" and "errorType"; for any other "comefrom"
				// value the report goes out without those two fields.
				if (comefrom.equals("FishActivity") || comefrom.equals("SearchFishSubjectActivity") ) {
					params.put("table", "fish");
					params.put("errorType", "ency");
				} else if (comefrom.equals("BookCatalogActivity")) {
					params.put("table", "directory");
					params.put("errorType", "tutorial");
				}
				postDataToServer("https://api.tackle.example/v2/my/errorReport", params);
			}
			break;
		}
	}

	/**
	 * Trims first, so input made only of spaces counts as empty, shows the topic_null toast and
	 * blocks the post.
	 */
	private boolean validate() {
		String explain = errorcheckEdt.getText().toString().trim();
		if (Utility.isStringNull(explain)) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.topic_null),
					Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	private void postDataToServer(String url, RequestParams params) {
		HttpHelper.getInstance().post(this, url, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						Log.i(tag, "onSuccessCode:" + statusCode);
						// A 200 reply with any other "code", or with no "code" field (the
						// exception is caught and printed), leaves the screen open and shows
						// nothing.
						if (statusCode == 200 && response != null) {
							Log.i(tag, "onSuccess:" + response.toString());
							try {
								int retCode = response.getInt("code");
								if (retCode == 0) {
									ToastUtli.getInstance().showToast(getString(R.string.fishadd_success),
											Toast.LENGTH_SHORT);
									finish();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// All failure handling, including any message to the user, is left to
						// Utility.onFailure.
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		Log.i(tag, "gc======");
	}

	@Override
	public void afterTextChanged(Editable s) {
		String temp = Utility.topicRelaceBlank(s.toString());
		// Example: 1003 counted characters give remain = -3, so the field is reset to the first
		// 1000 characters and the cursor is moved to the end.
		int remain = MAX - temp.length();
        Log.i(tag, "afterTextChanged==="+ remain);
        if (remain < 0) {
        	errorcheckEdt.setText(temp.substring(0, MAX));
        	errorcheckEdt.setSelection(errorcheckEdt.getText().toString().length());
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.i(tag, "beforeTextChanged===");
		String temp = Utility.topicRelaceBlank(s.toString());
		// Refreshes the counter from the text as it was before the edit, using the same code as
		// onTextChanged.
		onTextChanged(temp, 0, temp.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i(tag, "onTextChanged===");
        String temp = Utility.topicRelaceBlank(s.toString());
        int remain = MAX - temp.length();
        limit.setText(String.valueOf(remain));
        // The counter is grey while characters remain and turns red once remain reaches 0 or goes
        // below it.
        limit.setTextColor(remain > 0?0xffcfcfcf:0xffff0000);
	}
}
