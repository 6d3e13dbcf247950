/*
 * Lets the user edit an email address passed in the "email" extra and, on confirm, returns the
 * trimmed text to the caller with RESULT_OK. Confirm first needs an open network. It then runs
 * validate, which applies EMAIL_REGEX and a 40-character cap. Either failure shows the same error
 * toast and keeps the screen open.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SafeEmailActivity extends Activity implements OnClickListener {

	private String tag = "SafeEmailActivity";
	private final String EMAIL_REGEX = "^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_email);
		init();
	}

	private void init() {
		String email = getIntent().getStringExtra("email");
		findViewById(R.id.email_ok).setOnClickListener(this);
		findViewById(R.id.back_setting).setOnClickListener(this);
		edit = (EditText) findViewById(R.id.detail_email);
		edit.setText(email);
		edit.requestFocus();
		// Puts the cursor after the preloaded address, and only reads email's length when
		// Utility.isNull does not report the field.
		if (!Utility.isNull(edit)) {
			edit.setSelection(email.length());
		}else {
			edit.setSelection(0);
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private boolean validate(String emailContent) {
		
		// When Utility.isNull(edit) is true, neither check runs and true is returned. The pattern
		// is tested before the length cap, and both failures show the same message.
		if(!Utility.isNull(edit)) {
			if (!isEmail(emailContent)) {
				ToastUtli.getInstance().showToast(
						getResources().getString(R.string.detail_emailerr),
						Toast.LENGTH_SHORT);
				edit.requestFocus();
				return false;
			}else {
				if (emailContent.length() > 40) {
					ToastUtli.getInstance().showToast(
							getResources().getString(R.string.detail_emailerr),
							Toast.LENGTH_SHORT);
					edit.requestFocus();
					return false;
				}
			}
		}
		return true;
	}

	private boolean isEmail(String email) {

		Pattern pattern = Pattern.compile(EMAIL_REGEX);

		Matcher matcher = pattern.matcher(email);

		return matcher.matches();
	}

	private EditText edit;

	@Override
	public void onClick(View v) {
		Intent aintent = new Intent(getApplicationContext(), SafeDetailActivity1.class);

		switch (v.getId()) {
		case R.id.back_setting:
			finish();
			break;
		case R.id.email_ok:
			
			if(Utility.isNetworkOpen(getApplicationContext())) {
				String emailContent = edit.getText().toString().trim();
				if (validate(emailContent)) {
					aintent.putExtra("email", emailContent);
					setResult(RESULT_OK, aintent);
					finish();
				}
			}else {
				ToastUtli.getInstance().showToast(R.string.home_net, Toast.LENGTH_SHORT);
			}
			
			break;
		default:
			break;
		}

	}

}
