/*
 * Lets the user edit a free-text area of at most 90 characters and hands it back to the caller.
 * init reads the "area" extra, fills the field, puts the cursor at its end and sets the
 * remaining-count label. The activity is its own TextWatcher on the field, so every edit refreshes
 * that label and afterTextChanged cuts any overflow back to MAX. Confirming while the network is
 * up returns the text under "location" with RESULT_OK.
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

import com.selralix.R;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;

public class SafeAreaActivity extends Activity implements OnClickListener, TextWatcher {

	private String tag="SafeAreaActivity";
	
	private EditText edit;
	private TextView limit;
	private TextWatcher textWatcher;
	
	/**
	 * Character cap shared by the counter, the truncation in afterTextChanged and the check in
	 * onClick.
	 */
	private int MAX=90;
	
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_area);  
		textWatcher = this;
		init();
	}
	private void init() {
		String area=getIntent().getStringExtra("area");
		area=StringUtil.replaceEnterAndTab(area);
		findViewById(R.id.back_setting).setOnClickListener(this);
		findViewById(R.id.nick_ok).setOnClickListener(this);
		TextView info = (TextView) findViewById(R.id.info);
		info.setText(getResources().getString(R.string.detail_location1));
		edit = (EditText) findViewById(R.id.area_edit);
		edit.setText(StringUtil.replaceEnterAndTab(area));
		edit.requestFocus();

		if (!StringUtil.isStringNull(area)) {
			// The cursor goes after the last character, so a 12-character value puts it at index
			// 12.
			edit.setSelection(area.length()); 
		}else {
			edit.setSelection(0);
		}
		
         getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
         // The listener is attached after setText, so filling the field does not run the watcher.
         edit.addTextChangedListener(textWatcher);
		limit = (TextView) findViewById(R.id.limit);
        if (area!=null) {
        	if (area.length()>0) {
        		limit.setText(""+(MAX-area.length()));
				// The count turns red only when the remaining count is zero or less. With MAX 90,
				// an 89-character value shows 1 in gray and a 90-character value shows 0 in red.
				limit.setTextColor((MAX-area.length()) > 0 ? 0xFFCFCFCF : 0xFFFF0000);
        	}else {
        		limit.setText(""+MAX);
        	}
		}else {
			limit.setText(""+MAX);
		}

         
	}
	@Override
	public void onClick(View v) {
		// This intent only carries the result extras back through setResult; it is never started.
		Intent intent=new Intent(getApplicationContext(), SafeDetailActivity.class);
		switch (v.getId()) {
		case R.id.back_setting:
			finish();
			break;
		case R.id.nick_ok:
			if (!SystemTool.isNetworkOpen(getApplicationContext())) {
				ToastUtli.getInstance().showToast(R.string.home_net);
			}else{
				String temp=edit.getText().toString();
				// The text passes through replaceEnterAndTab before the length check and before it
				// is returned, which is the same form the counter measures.
				temp= StringUtil.replaceEnterAndTab(temp);
				if (temp.length()>MAX) {
					
				}else {
					content=temp;
					intent.putExtra("location", content);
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
			// Writing the cut text back runs this watcher again; that pass sees exactly MAX
			// characters, so rema is 0 and it stops. Pasting text up to 95 characters keeps the
			// first 90.
			edit.setText(temp.substring(0, MAX));
			// setText moves the cursor, so it is put back at the end.
			edit.setSelection(edit.getText().toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		String temp=edit.getText().toString();
		temp=StringUtil.replaceEnterAndTab(temp);
		// Refreshes the label from the field's current content before the change lands, by calling
		// onTextChanged with the whole text as its range.
		onTextChanged(temp, 0, temp.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String temp=s.toString();
		temp=StringUtil.replaceEnterAndTab(temp);
		int rema= MAX-temp.length();
		limit.setText(String.valueOf(rema));
		limit.setTextColor(rema > 0 ? 0xFFCFCFCF : 0xFFFF0000);
	}

}
