/*
 * Edits a signature of at most MAX (190) characters, preloaded from the "sign" extra after
 * Utility.replaceBlank2 and returned under "sign" with RESULT_OK. As its own TextWatcher, the
 * activity keeps the remaining-count label current and cuts text past MAX. Confirm needs an open
 * network and collapses blank lines before the final length check. The session id and uid are read
 * from the "sharedPre" preferences during init.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.model.DetailData;
import com.selralix.util.ProgressDialog;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

public class SafeSignActivity extends Activity implements OnClickListener,
		TextWatcher {

	private String tag = "SafeSignActivity";
	private TextWatcher textWatcher;
	private int MAX = 190;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_sign);
		textWatcher = this;
		init();
	}

	private EditText edit;
	private String signContent;
	private TextView limit;

	private void init() {
		
		String sign = getIntent().getStringExtra("sign");
		sign = Utility.replaceBlank2(sign);
		loading = new ProgressDialog(this, "");
		sharedPre = getSharedPreferences("sharedPre", Activity.MODE_PRIVATE);
		findViewById(R.id.back_setting).setOnClickListener(this);
		findViewById(R.id.sign_ok).setOnClickListener(this);
		
		TextView info = (TextView)findViewById(R.id.info);
		info.setText(getResources().getString(R.string.detail_sign2));

		edit = (EditText) findViewById(R.id.sign_edit);
		edit.setText(Utility.replaceBlank2(sign));
		edit.requestFocus();
		// The cursor goes after the preloaded text, or to 0 when Utility.isStringNull reports the
		// signature empty.
		if(!Utility.isStringNull(sign)) {
			edit.setSelection(sign.length());
		}else {
			edit.setSelection(0);
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The watcher is attached after setText, so the preload does not trigger it. It is also
		// attached before limit is looked up, and since no edit happens in between, onTextChanged
		// never sees a null limit.
		edit.addTextChangedListener(textWatcher);

		limit = (TextView) findViewById(R.id.limit);
		// The initial count comes from the cleaned length. A 200-character signature shows -10 in
		// red, and a 150-character one shows 40 in grey.
		if(!Utility.isStringNull(sign)) {
			limit.setText((MAX - sign.length()) + "");
			limit.setTextColor(MAX - sign.length() > 0 ? 0xffcfcfcf
					: 0xffff0000);
		}else {
			limit.setText(MAX + "");
		}

		session = sharedPre.getString("login_sessionid", "");
		uid = sharedPre.getString("uid", "");
	}

	private SharedPreferences sharedPre;
	private ProgressDialog loading;

	@Override
	public void onClick(View v) {
		Intent aintent = new Intent(getApplicationContext(),SafeDetailActivity1.class);
		switch (v.getId()) {

		case R.id.back_setting:
			finish();
			break;
		case R.id.sign_ok:
			if(Utility.isNetworkOpen(getApplicationContext())) {
				// collapse runs of blank lines into a single line break
				String temp = Utility.replaceBlank2(edit.getText().toString().replaceAll("(\r?\n(\\s*\r?\n)+)","\r\n"));
				// For example, "a\n\n\nb" becomes "a\r\nb" before this check. The cap applies to
				// the cleaned text, not to what was typed.
				if (temp.length() <= MAX) {
					signContent = temp;
					aintent.putExtra("sign", signContent);
					setResult(RESULT_OK, aintent);
					finish();
				} else {
					ToastUtli.getInstance().showToast(
							getResources().getString(R.string.detail_signtext),
							Toast.LENGTH_SHORT);
				}
			}else {
				ToastUtli.getInstance().showToast(R.string.home_net, Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		String temp = Utility.replaceBlank2(s.toString());
		int remain = MAX - temp.length();
		if (remain < 0) {
			// Keeps the first MAX characters of the cleaned text, so any too-long entry is also
			// replaced by its cleaned form. The new setText runs the watcher again.
			edit.setText(temp.substring(0, MAX));
			edit.setSelection(edit.getText().toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Reads the field rather than s; both hold the text as it was before the edit.
		String temp = Utility.replaceBlank2(edit.getText().toString());
		onTextChanged(temp, 0, temp.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String temp = Utility.replaceBlank2(s.toString());
		int remain = MAX - temp.length();
		limit.setText(remain + "");
		limit.setTextColor(remain > 0 ? 0xffcfcfcf : 0xffff0000);
	}

	private String session, uid;

	private final int HANDLER_KEY_LOGIN = 1;

	@Override
	protected void onDestroy() {
		if (loading != null && loading.isShowing())
			loading.dismiss();
		super.onDestroy();
	}

	private DetailData signinfo;
}
