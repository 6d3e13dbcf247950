/*
 * Lets the user edit an email address and returns it to the caller. init fills the field from the
 * "email" extra. On confirm, while the network is up, the trimmed text goes through validate. An
 * empty field passes; otherwise the text must match EMAIL_REGEX and be at most 40 characters long.
 * A passing value is returned under "email" with RESULT_OK.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SafeEmailActivity extends Activity implements OnClickListener{

	private EditText edit;
	private String tag="SafeEmailActivity";
	/**
	 * The name part and the domain take word characters, dots and hyphens, and the address must
	 * end in a dot followed by letters. So "a.b@c-d.com" matches and "a@b" does not.
	 */
	private final String EMAIL_REGEX = "^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_email);  
		init();
	}
	private void init() {
		String email=getIntent().getStringExtra("email"); 
		
		findViewById(R.id.email_ok).setOnClickListener(this);
		findViewById(R.id.back_setting).setOnClickListener(this);
		edit = (EditText) findViewById(R.id.detail_email);
		edit.setText(email);
		edit.requestFocus();
		if (!StringUtil.isNull(edit)) {
			edit.setSelection(email.length()); 
		} else {
			edit.setSelection(0);
		}
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
	}
	private boolean validate(String emailContent) {
		boolean run = true;
		// An empty field skips both checks and counts as valid, so the user can clear the address.
		if (!StringUtil.isNull(edit)) {
			if (!isEmail(emailContent)) {
				ToastUtli.getInstance().showToast(getResources().getString(R.string.detail_emailerr), Toast.LENGTH_SHORT);
				edit.requestFocus();
				run = false;
			}else if (emailContent.length() > 40) {
				ToastUtli.getInstance().showToast(getResources().getString(R.string.detail_emailerr), Toast.LENGTH_SHORT);
				edit.requestFocus();
				run = false;
			}
			else {
				run = true;
			}
		} else {
			run = true;
		}
		return run;
	}
	private boolean isEmail(String email) {
		// The pattern is compiled again on every call.
		Pattern p = Pattern.compile(EMAIL_REGEX);
		Matcher m = p.matcher(email);
		return m.matches();
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(getApplicationContext(), SafeDetailActivity.class);
		switch (v.getId()) {
		case R.id.back_setting:
			finish();
			break;
		case R.id.email_ok: 
			if (!SystemTool.isNetworkOpen(getApplicationContext())) { 
				ToastUtli.getInstance().showToast(R.string.home_net);
			}else{
				// The text is trimmed before validation, so surrounding spaces neither fail the
				// regex nor count toward the 40-character limit.
				String emailContent = edit.getText().toString().trim();
				boolean ret = validate(emailContent);
				if (ret) {
					intent.putExtra("email", emailContent);
					setResult(RESULT_OK, intent); 
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
	 
}
