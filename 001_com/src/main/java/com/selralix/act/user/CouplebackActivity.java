/*
 * Feedback form where the user types up to 250 characters, picks a feedback type on a separate
 * selection screen, and posts it to the feedback endpoint. The TextWatcher callbacks keep a
 * remaining-character counter current and cut off text past the limit. The draft is copied into
 * the static cacheText on pause and written back on resume. A request is sent only when the user
 * is logged in or a push token is available; credentials and token are added when present.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.R;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;
import com.selralix.service.push.BindPushUtil;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CouplebackActivity extends Activity implements TextWatcher {
	private String tag = CouplebackActivity.class.getSimpleName();

	/**
	 * Character limit used by the counter, the trimming in afterTextChanged and the length check
	 * before submitting.
	 */
	private int MAX = 250;

	
	private RelativeLayout layFeedType;
	public static EditText content;
	/**
	 * Static, so a draft saved on pause is still there for a later instance of this screen.
	 */
	public static String cacheText;

	private Button submit;
	private TextView limit;
	/**
	 * Time of the current submit tap; t2 holds when the last warning toast was shown.
	 */
	long t1;

	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.couple_back);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.about_title_bar);

		init();
		
	}

	private void init() {
		content = (EditText) findViewById(R.id.edit);
		submit = (Button) findViewById(R.id.submit);
		limit = (TextView) findViewById(R.id.limit);
		tvSelected=(TextView)findViewById(R.id.tvSelected);
		userInfo=SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		CachData.getInstance().getMyInformation();
		content.requestFocus();
		limit.setText(MAX + "");
		content.addTextChangedListener(this);
		submit.setOnClickListener(submitOnClick);
		layFeedType=(RelativeLayout)findViewById(R.id.layFeedType);
		layFeedType.setOnClickListener(gradeItemClick);
		ImageView back = (ImageView) findViewById(R.id.back_setting);
		TextView info=(TextView)findViewById(R.id.info);
		info.setText(getString(R.string.feed_back));
		
		back.setOnClickListener(backOnClick);
	}

	View.OnClickListener gradeItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ArrayList<String>sourceList=new ArrayList<String>();
			// Opens the type picker with three option labels, a title and the current selection,
			// using request code 100002, which onActivityResult handles.
			Intent intent=new Intent(CouplebackActivity.this, SettingThirdActivity_.class);
			Bundle bundle=new Bundle();
			sourceList.add(StringUtil.getString(R.string.break_down));
			sourceList.add(StringUtil.getString(R.string.seek_advice));
			sourceList.add(StringUtil.getString(R.string.bug_report));
			bundle.putStringArrayList("data", sourceList);
			bundle.putString("title", StringUtil.getString(R.string.break_down));
			bundle.putString("selected", tvSelected.getText().toString());
			intent.putExtras(bundle);
			startActivityForResult(intent, 100002);
		}
	};

	View.OnClickListener backOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CouplebackActivity.this.finish();
		}
	};
	private String selected;
	long t2 = 0;
	long t3 = 0;
	long t4 = 0;

	View.OnClickListener submitOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			submint();
		}
	};
	private TextView tvSelected;
	// 反馈类型
	private int type = 0;
	/**
	 * Empty text or text longer than MAX only shows a toast; anything else goes to submit.
	 */
	private void submint() {
		String str = content.getText().toString();
		if (tvSelected.getText().toString()!=null&&!tvSelected.getText().toString().equals(StringUtil.getString(R.string.public_mile_conversion))) {
		}
		int strLength = str.length();
		t1 = System.currentTimeMillis();
		if (!TextUtils.isEmpty(str)) {
			
			if (strLength > MAX) {
				// Warning toasts are spaced at least 1200 ms apart: taps at t2 = 4500 and t1 =
				// 5000 differ by 500, so the second tap shows nothing.
				if ((t1 - t2) > 1200) {
					t2 = t1;
					 
					Toast.makeText(CouplebackActivity.this,
							getString(R.string.coupleback_exceed),
							Toast.LENGTH_SHORT).show();
				}
			}else if(!TextUtils.isEmpty(str)){
					submit(str);
					
			}
			
		} else {
			if ((t1 - t2) > 1200) {
				t2 = t1;
				Toast.makeText(CouplebackActivity.this,R.string.coupleback_empty, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 提交反馈信息
	 * @param str
	 */
	private void submit(final String str) {
		
		
		String XGtoken = BindPushUtil.getInstance(MyApplicaton.getInstance().getContext()).getPushToken(MyApplicaton.getInstance().getContext());
		List<NameValuePair> params=new ArrayList<>();
		// A logged-out user with no push token gets the login toast and no request is made.
		if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)) {
			params.add(new BasicNameValuePair("userno", userInfo.getUid()));
			params.add(new BasicNameValuePair("accessToken", userInfo.getSessionid()));
		}else{
			if (StringUtil.isStringNull(XGtoken)){
				Toast.makeText(this,R.string.community_login,Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The token and its type are sent whenever a token exists, whether or not the user is
		// logged in.
		if (!StringUtil.isStringNull(XGtoken)) {
			params.add(new BasicNameValuePair("apptoken",XGtoken));
			params.add(new BasicNameValuePair("tokenType", BindPushUtil.getInstance(MyApplicaton.getInstance().getContext()).getType() + ""));
		}
        params.add(new BasicNameValuePair("content", str));
        params.add(new BasicNameValuePair("type", type + ""));
		// Logs only whether a token is set, not its value.
		Log.i("HttpHelper", "apptoken:"+ (StringUtil.isStringNull(XGtoken) ? "none" : "set"));
		HttpHelper.getInstance().post(CouplebackActivity.this,"https://api.app-backend.example/feedback",params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode==200) {
							// Only a non-null response counts as success: the cached profile is
							// refreshed, the field is cleared and the screen closes.
							if (response != null&& !StringUtil.isStringNull(response.toString())) {
								Log.i(tag, "onSuccess:" + response.toString());
								ToastUtli.getInstance().showToast(StringUtil.getString(R.string.submit_success));
								CachData.getInstance().getMyInformation();
								if (content != null) {
									content.setText("");
								}
								CouplebackActivity.this.finish();
							}
						}else{
							Utility.onFailure(statusCode,response);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						Utility.onFailure(statusCode,errorResponse);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 100002://反馈类型
				if (resultCode == RESULT_OK) {
					// The picker returns the chosen label under "string" and its index under
					// "selected", which becomes the type sent with the feedback, defaulting to 0.
					selected = data.getStringExtra("string");
					type = data.getIntExtra("selected",0);
					tvSelected.setText(selected);
					tvSelected.setTextColor(getResources().getColor(R.color.black));
				}

				break;
			default:
				break;
		}
	}

	
	@Override
	public void afterTextChanged(Editable s) {
		// Pasting 260 characters gives leg = -10, so the text is cut to its first 250 characters
		// and the cursor moved to the end; the setText call runs the watcher again, where leg is 0
		// and nothing more is cut.
		int leg = MAX - s.toString().length();
		if (leg < 0) {
			content.setText(s.toString().substring(0, MAX));
			content.setSelection(MAX);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Refreshes the counter from the field's current text before each edit is applied.
		onTextChanged(content.getText(), 0, content.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int leg = MAX - s.toString().length();
		limit.setText(String.valueOf(leg));
		// The counter is grey while characters remain and red at zero or below.
		limit.setTextColor((leg > 0 ? 0xFFCFCFCF : 0xFFFF0000));
	}
	@Override
	protected void onPause() {
		// Saves the draft so onResume can restore it; a non-empty cached draft replaces the
		// field's text on resume.
		cacheText=content.getText().toString();
		super.onPause();
	}
	@Override
	protected void onResume() {
		if (cacheText!=null) {
			if (cacheText.length()>0) {
				content.setText(cacheText);
			}
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// content is static, so it is cleared only if it still refers to this instance's edit
		// view.
		if (content == findViewById(R.id.edit)) {
			content = null;
		}
		super.onDestroy();
	}
}
