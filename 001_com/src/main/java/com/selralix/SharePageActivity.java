/*
 * Edits and sends a share text to one of five targets named by the "shareto" extra: facebook,
 * twitter, sina, qzone or weixin. onCreate reads the Share object and the target from the Intent,
 * and init sets the title and fills the editor with the default share text. The TextWatcher
 * callbacks keep a 140-character counter up to date. Pressing send copies the edited text into the
 * Share as its title, posts a notification, hands the Share to the matching helper and closes the
 * page.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.solotshare.NotificationHelper;
import com.selralix.solotshare.Share;
import com.selralix.solotshare.ShareUtils;
import com.selralix.solotshare.TwitterUtil;
import com.selralix.util.Utility;

public class SharePageActivity extends Activity implements View.OnClickListener,
		TextWatcher {
	
	private String tag = "SharePageActivity";

	private TextView shareContentLimit_tv;
	private EditText shareContent_tv;
	private Share sh;
	private ShareUtils shareUtils;
	private String shareto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.share_page);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		 // Above Gingerbread this lets every StrictMode thread check pass, so disk or network work
		 // done on the main thread later is not flagged.
		 if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
	            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	            StrictMode.setThreadPolicy(policy);
	        }
		Intent in = this.getIntent();
		// Both extras are used without a check: init calls equals on shareto, so a missing
		// "shareto" throws there, and onClick needs sh to be non-null.
		sh = (Share) in.getSerializableExtra("share");
		shareto =in.getStringExtra("shareto");
		shareUtils = ShareUtils.getInstance(this);
		init();

	}

	private void init() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		TextView send = (TextView) findViewById(R.id.text);
		send.setText(getString(R.string.chat_send));
		send.setVisibility(View.VISIBLE);
		send.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.title);
		// An unknown target leaves the title as the layout sets it; the same five strings pick the
		// helper in onClick.
		if (shareto.equals("facebook")) {
			title.setText(getString(R.string.shareto_facebook));
			
		}else if (shareto.equals("twitter")) {
			title.setText(getString(R.string.shareto_twitter));
			
		}else if (shareto.equals("sina")) {
			title.setText(getString(R.string.shareto_sina));
			
		}else if (shareto.equals("qzone")) {
			title.setText(getString(R.string.shareto_qzone));
			
		}else if (shareto.equals("weixin")) {
			title.setText(getString(R.string.shareto_weixin));
			
		}
		
		shareContent_tv = (EditText) findViewById(R.id.sharecontent_tv);
		shareContent_tv.setText(getApplicationContext().getString(
				R.string.share_content));
		shareContent_tv.addTextChangedListener(this);
		shareContentLimit_tv = (TextView) findViewById(R.id.sharecontent_limit);
		// setText ran before the watcher was added, so this one direct call shows the remaining
		// count for the default text.
		onTextChanged(shareContent_tv.getText(), 0, 0, 0);
		shareUtils = ShareUtils.getInstance(this);
	}

	@Override
	public void onClick(View v) {
		// This runs for both buttons, so the edited text is stored in the Share even when the user
		// only goes back.
		sh.setTitle(shareContent_tv.getText().toString());
		switch (v.getId()) {
		case R.id.text:
			
			// The notification is posted before the share call, and the page then finishes without
			// waiting for any result.
			NotificationHelper.getInstance(this).sendNotification("正在后台分享!");
			
			if (shareto.equals("facebook")) {
			
				shareUtils.shareToFb(sh);
				
			}else if (shareto.equals("twitter")) {
				
				TwitterUtil.getInstance(this).shareToTwitter(sh);
				
			}else if (shareto.equals("sina")) {
				
				shareUtils.shareToSina(sh);
				
			}else if (shareto.equals("qzone")) {
				
				shareUtils.shareToQzone(sh);
				
			}else if (shareto.equals("weixin")) {
				
				
				shareUtils.shareByWeixin(sh, "text");
				
			}
			
			
			finish();
			break;

		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String temp = Utility.topicRelaceBlank(s.toString());
		// The limit is measured on the text after Utility.topicRelaceBlank. For example, 150
		// characters give remain -10, so the box is reset to the first 140 characters of that
		// processed text and the cursor moves to its end.
		int remain = 140 - temp.length();
		Log.i(tag, "afterTextChanged===" + remain);
		if (remain < 0) {
			shareContent_tv.setText(temp.substring(0, 140));
			shareContent_tv.setSelection(shareContent_tv.getText().toString()
					.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.i(tag, "beforeTextChanged===");
		String temp = Utility.topicRelaceBlank(s.toString());
		// Refreshes the counter from the text as it was before the edit; onTextChanged then
		// updates it again with the new text.
		onTextChanged(temp, 0, temp.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.i(tag, "onTextChanged===");
		String temp = Utility.topicRelaceBlank(s.toString());
		int remain = 140 - temp.length();
		shareContentLimit_tv.setText(String.valueOf(remain));
		// The counter is grey while characters remain and turns red once remain reaches 0 or goes
		// below.
		shareContentLimit_tv.setTextColor(remain > 0 ? 0xffcfcfcf : 0xffff0000);
	}
}
