/*
 * Lets the user edit a signature of at most 190 characters and returns it to the caller. init
 * cleans the "sign" extra with replaceEnterAndTab, fills the field and sets the remaining-count
 * label. The activity is its own TextWatcher, keeping that label current and cutting overflow in
 * afterTextChanged. On confirm, while the network is up, runs of blank lines are collapsed, the
 * text is checked against MAX and then returned under "sign" with RESULT_OK.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;

public class SafeSignActivity extends Activity implements OnClickListener, TextWatcher {
	private String tag="SafeSignActivity";
	private EditText edit;
	private ProgressDialog loading;
	private String signContent;
	private TextWatcher textWatcher;
	
	/**
	 * Cap used by the counter, by the truncation in afterTextChanged and by the check on confirm.
	 */
	private int MAX=190;
	
	private TextView limit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_sign);
		textWatcher = this;
		init();
	}
	
	private void init() {
		String sign=getIntent().getStringExtra("sign");
		sign=StringUtil.replaceEnterAndTab(sign);
		loading = new ProgressDialog(this, "");
		findViewById(R.id.back_setting).setOnClickListener(this);
		findViewById(R.id.sign_ok).setOnClickListener(this);
		TextView info = (TextView) findViewById(R.id.info);
		info.setText(getResources().getString(R.string.detail_sign2));
		edit = (EditText) findViewById(R.id.sign_edit);
		edit.setText(StringUtil.replaceEnterAndTab(sign));
		edit.requestFocus();
		if (!StringUtil.isStringNull(sign)) {
			edit.setSelection(sign.length()); 
		} else {
			edit.setSelection(0);
		}
		
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
        // The watcher is attached after setText, so filling the field does not run it.
        edit.addTextChangedListener(textWatcher);
		limit = (TextView) findViewById(R.id.limit);
        if (!StringUtil.isStringNull(sign)) {
        	 limit.setText(""+(MAX-sign.length()));
        	 // The count is gray while characters remain and red at zero or below, so a
        	 // 190-character signature shows 0 in red.
        	 limit.setTextColor((MAX-sign.length()) > 0 ? 0xFFCFCFCF : 0xFFFF0000);
		}else {
			limit.setText(""+MAX);
		}
   
	}
	 

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(getApplicationContext(), SafeDetailActivity.class);
		switch (v.getId()) {
		case R.id.back_setting:
			finish();
			break;
		case R.id.sign_ok:
			if (!SystemTool.isNetworkOpen(getApplicationContext())) {
				ToastUtli.getInstance().showToast(R.string.home_net, Toast.LENGTH_SHORT);
			}else{
				// collapse runs of blank lines into a single line break
				String temp=edit.getText().toString().replaceAll("(\r?\n(\\s*\r?\n)+)", "\r\n");
				// The collapse above turns "a\n\n\nb" into "a\r\nb", and a single line break is
				// left alone because the pattern needs at least two. The result then passes
				// through replaceEnterAndTab before the length check.
				temp=StringUtil.replaceEnterAndTab(temp);
				// Text that is too long only shows detail_signtext; the screen stays open and
				// nothing is returned.
				if (temp.length()>MAX) {
					ToastUtli.getInstance().showToast(getResources().getString(R.string.detail_signtext), Toast.LENGTH_SHORT);
				}else {
					signContent=temp;
					intent.putExtra("sign", signContent);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
	
	 
	@Override
	public void afterTextChanged(Editable s) {
		String temp=s.toString();
		temp=StringUtil.replaceEnterAndTab(temp);
		int rema= MAX-temp.length();
		if (rema<0) {
			// Writing the cut text back runs the watcher again; that pass sees exactly MAX
			// characters and stops. Pasting text up to 200 characters keeps the first 190.
			edit.setText(temp.substring(0, MAX));
			edit.setSelection(edit.getText().toString().length());
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		String temp=edit.getText().toString();
		temp=StringUtil.replaceEnterAndTab(temp);
		// Refreshes the label from the field's current text before the change, by calling
		// onTextChanged over the whole string.
		onTextChanged(temp, 0, temp.length(), 0);
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String temp= s.toString();
		temp=StringUtil.replaceEnterAndTab(temp);
		int rema= MAX-temp.length();
		limit.setText(String.valueOf(rema));
		limit.setTextColor(rema > 0 ? 0xFFCFCFCF : 0xFFFF0000);
	}


	@Override
	protected void onDestroy() {
		if (loading!=null) {
			// Dismisses the dialog if it is showing, so it closes together with the activity.
			if (loading.isShowing()) loading.dismiss();
		}
		super.onDestroy();
	}
}
