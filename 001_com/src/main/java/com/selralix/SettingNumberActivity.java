/*
 * Shows the logged-in user's number as "+<country code> <number>" in an edit box, using the stored
 * login name and the cached country code. Only the back control closes the screen.
 */
package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selralix.model.UserInfo;
import com.selralix.util.CacheData;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.view.SelectPicPopupWindow;

public class SettingNumberActivity extends Activity implements View.OnClickListener{

	private EditText edit;
	private LinearLayout linear;
	private String tag="SettingNumberActivity";
	 SelectPicPopupWindow menuWindow; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.safe_number); 
		init();
	}
	
	private void init(){
		UserInfo userInfo=SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		// The login name is expected to begin with the country code id. It is removed only when
		// it is a leading prefix. For example, id "86" and login "861234" give "+86
		// 1234".
		String num= CacheData.getInstance(getApplicationContext()).getCountryCode().getId();
		String names=userInfo.getLoginname();
		if(names.startsWith(num)){
			names=names.substring(num.length());
		}
		// Trimming after the prefix is removed avoids a doubled space; for example, id "86" and
		// login "86 1234" give " 1234", then "1234", then "+86 1234".
		names=names.trim();
		names="+"+num+" "+names;
		findViewById(R.id.back_setting).setOnClickListener(this);
		edit=(EditText)findViewById(R.id.detail_number);
		
		linear=(LinearLayout)findViewById(R.id.linear_main);
		linear.setOnClickListener(this);
		
		edit.setText(names);
		
	}

	@Override
	public void onClick(View v) {
		// Only the back control is handled; clicks on the main layout reach this method but match
		// no case.
		switch(v.getId()){
		case R.id.back_setting:
			finish();
		break;
		}
	}
	
	
}
