/*
 * Lets the user edit a nickname capped at 16 and returns it to the caller. onCreate reads the
 * "name" extra before init, which needs it for the counter and the field. While the user types,
 * the activity, acting as TextWatcher, measures the text with StringUtil.getStringLength and trims
 * overflow with cutString. On confirm, onClick rejects text longer than MAX characters and
 * validatePwd rejects an empty field. Anything else is returned under "nickName" with RESULT_OK.
 */
package com.selralix.act.user;

import android.app.Activity;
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

import com.selralix.R;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;

public class SafeNickNameActivity extends Activity implements OnClickListener,TextWatcher {
	private String tag="SafeNickNameActivity";
	private EditText edit;
	private ProgressDialog loading;
	private String content;
	private TextWatcher textWatcher;
	/**
	 * Cap shared by the counter, the trimming in afterTextChanged and the length check in onClick.
	 */
	private int MAX=16;
	private TextView limit;
	private TextView sendName;
	public static final int FINISH_RESULTCODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_nickname);
		textWatcher = this;
		content=getIntent().getStringExtra("name");
		init();
	}

	private void init() {
		loading = new ProgressDialog(this, "");
		
		limit = (TextView) findViewById(R.id.limit);
        if (content!=null) {
        	if (content.length()>0) {
        		// This first count uses content.length(), while later updates go through
        		// StringUtil.getStringLength.
        		limit.setText(""+(MAX-content.length()));
				limit.setTextColor((MAX-content.length()) > 0 ? 0xFFCFCFCF : 0xFFFF0000);
        	}else {
        		limit.setText(""+MAX);
        	}
		}else {
			limit.setText(""+MAX);
		}
		findViewById(R.id.back_setting).setOnClickListener(this);
		sendName=(TextView) findViewById(R.id.nick_ok);
		sendName.setOnClickListener(this);
		TextView info = (TextView) findViewById(R.id.info);
  	  info.setText(getResources().getString(R.string.detail_nickname1));
		edit = (EditText) findViewById(R.id.edit);
		edit.setText(content);
		edit.requestFocus();
		if (!StringUtil.isNull(edit)) {
			// Puts the cursor at the end of the name already in the field.
			edit.setSelection(content.length()); 
		} else {
			edit.setSelection(0);
		}
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		// The watcher is attached after setText, so filling the field does not fire it.
		edit.addTextChangedListener(textWatcher);
	}
	 
	private boolean validatePwd() {
		boolean run = false;
		// An empty field shows detail_nicknameerr and keeps focus on the field; nothing is
		// returned.
		if (StringUtil.isNull(edit)) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.detail_nicknameerr), Toast.LENGTH_SHORT);
			edit.requestFocus();
		} else {
			run = true;
		}
		return run;
	}
 

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(getApplicationContext(), SafeDetailActivity.class);
		switch (v.getId()) {
		case R.id.back_setting:
			finish();
			break;
		case R.id.nick_ok:
			String temp=edit.getText().toString();
			temp=StringUtil.replaceEnterAndTab(temp);
			// At most MAX characters pass. With MAX 16, a 16-character name goes on, while a
			// 17-character one shows detail_nicknameerr2 and the return keeps the screen open.
			if (temp.length()<MAX+1) {
				 
			}else {
				ToastUtli.getInstance().showToast(getResources().getString(R.string.detail_nicknameerr2));
				return;
			}
			
			boolean ret = validatePwd();
			if (ret) {
				// The name returned is the replaceEnterAndTab result, not the raw field text.
				content=temp;
				intent.putExtra("nickName", content);
				setResult(RESULT_OK, intent); 
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.i(tag, "Editable  ==="+edit.getText().toString().trim().length());
		Log.i(tag, "Editable2 ==="+s.toString().trim()+":"+s.toString().trim().length());
		String temp = s.toString();
		temp=StringUtil.replaceEnterAndTab(temp);
		int leng=StringUtil.getStringLength(temp);
		int rema= MAX-leng;
		if (rema<0) {
			// The cut text is written back to the field, which runs the watchers again on the new
			// content; the cursor is then moved to its end.
			edit.setText(StringUtil.cutString(temp,MAX));
			edit.setSelection(edit.getText().toString().length());
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		String temp=s.toString();
		temp=StringUtil.replaceEnterAndTab(temp);
		// Refreshes the label from the text before the change by calling onTextChanged over its
		// whole range.
		onTextChanged(temp, 0, temp.length(), 0);
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String temp= s.toString();
		temp=StringUtil.replaceEnterAndTab(temp);
		int leng=StringUtil.getStringLength(temp);
		int rema= MAX-leng;
		limit.setText(String.valueOf(rema));
		limit.setTextColor(rema > 0 ? 0xFFCFCFCF : 0xFFFF0000);
	}

	@Override
	protected void onDestroy() {
		if (loading!=null) {
			// Closes the dialog if it is still showing, so it is shut with the activity.
			if (loading.isShowing()) loading.dismiss();
		}
		super.onDestroy();
	}
}
