/*
 * Edits a nickname of at most MAX (16) characters, preloaded from the "name" extra and returned
 * under "nickName" with RESULT_OK. The activity is its own TextWatcher: onTextChanged refreshes
 * the remaining-count label, beforeTextChanged calls it with the old text, and afterTextChanged
 * cuts text that grows past MAX. Confirm checks the length of the Utility.replaceBlank2 result,
 * then runs validatePwd, before finishing.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.util.ProgressDialog;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

public class SafeNickNameActivity extends Activity implements OnClickListener,
		TextWatcher {

	private String tag = "SafeNickNameActivity";

	public static final int FINISH_RESULTCODE = 1;
	private Context mContext;

	private EditText edit;

	private String content;
	private TextView sendName;

	private TextView limit;
	private int MAX = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_nickname);
		textWatcher = this;
		content = getIntent().getStringExtra("name");
		init();
	}

	private void init() {
		loading = new ProgressDialog(this, "");

		limit = (TextView) findViewById(R.id.limit);
		// The starting count uses the raw content length. The label is grey 0xffcfcfcf while
		// characters remain and red 0xffff0000 once the count reaches zero, so a 16-character name
		// shows "0" in red.
		if (content != null) {
			if (content.length() > 0) {
				limit.setText((MAX - content.length()) + "");
				limit.setTextColor(MAX - content.length() > 0 ? 0xffcfcfcf
						: 0xffff0000);
			} else {
				limit.setText(MAX + "");
			}
		} else {
			limit.setText(MAX + "");
		}

		findViewById(R.id.back_setting).setOnClickListener(this);
		sendName = (TextView) findViewById(R.id.nick_ok);
		sendName.setOnClickListener(this);
		TextView info = (TextView) findViewById(R.id.info);
		info.setText(getResources().getString(R.string.detail_nickname1));
		edit = (EditText) findViewById(R.id.edit);
		edit.setText(content);
		edit.requestFocus();
		if(!Utility.isNull(edit)) {
			edit.setSelection(content.length());
		}else {
			edit.setSelection(0);
		}
		
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Registered after setText, so loading the initial name fires no callbacks. limit must
		// already be found here because onTextChanged writes to it.
		edit.addTextChangedListener(textWatcher);
	}

	private boolean validatePwd() {

		// Blocks submission with the detail_nicknameerr toast when Utility.isNull reports the
		// field. Otherwise the text is accepted.
		if (Utility.isNull(edit)) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.detail_nicknameerr),
					Toast.LENGTH_SHORT);
			edit.requestFocus();
			return false;
		} else {
			return true;
		}
		
	}

	private ProgressDialog loading;

	@Override
	public void onClick(View v) {
		Intent aintent = new Intent(getApplicationContext(),SafeDetailActivity1.class);
		switch (v.getId()) {

		case R.id.back_setting:
			finish();
			break;
		case R.id.nick_ok:
			String temp = Utility.replaceBlank2(edit.getText().toString());
			// Accepts up to MAX characters as counted by String.length(): 16 passes, while 17
			// shows detail_nicknameerr2 and keeps the screen open.
			if(temp.length() < (MAX+1)) {
				if (validatePwd()) {
					content = temp;
					aintent.putExtra("nickName", content);
					setResult(RESULT_OK, aintent);
					finish();
				}
			}else {
				ToastUtli.getInstance().showToast(
						getResources().getString(R.string.detail_nicknameerr2),
						Toast.LENGTH_SHORT);
			}
			
			
			break;
		}

	}


	@Override
	public void afterTextChanged(Editable s) {
		Log.i(tag, "Editable  ===" + edit.getText().toString().trim().length());
		Log.i(tag, "Editable2 ===" + s.toString().trim() + ":"
				+ s.toString().trim().length());
		String temp = Utility.replaceBlank2(s.toString());
		int leng = Utility.getStringLength(temp);
		int remain = MAX - leng;
		if (remain < 0) {
			// Replacing the text fires this watcher again. The cursor is then moved to the end so
			// typing continues after the cut.
			edit.setText(Utility.cutString(temp, MAX));
			edit.setSelection(edit.getText().toString().length());
		}
		

	}

	private TextWatcher textWatcher;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		String temp = Utility.replaceBlank2(s.toString());
		// Recomputes the label from the text as it was before the edit. onTextChanged then updates
		// it again with the new text.
		onTextChanged(temp, 0, temp.length(), 0);
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String temp = Utility.replaceBlank2(s.toString());
		int leng = Utility.getStringLength(temp);
		int remain = MAX - leng;
		limit.setText(String.valueOf(remain) + "");
		limit.setTextColor(remain > 0 ? 0xffcfcfcf : 0xffff0000);
	}
	
	@Override
	protected void onDestroy() {

		if (loading != null && loading.isShowing())
			loading.dismiss();
		super.onDestroy();
	}

}
