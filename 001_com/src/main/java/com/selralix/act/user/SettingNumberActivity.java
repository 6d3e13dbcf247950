package com.selralix.act.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selralix.R;
import com.selralix.model.UserInfo;
import com.selralix.util.CacheData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.view.SelectPicPopupWindow;

public class SettingNumberActivity extends Activity implements View.OnClickListener {
	private EditText edit;
	private LinearLayout linear;
	SelectPicPopupWindow menuWindow;

	private String tag = SettingNumberActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_number);
		init();
	}

	/**
	 * Shows the login name as "+<code> <rest>". The country code is removed only when it is a
	 * leading prefix, for example code "86" and login "8613800000000" give "+86
	 * 13800000000". The field is only filled here and is not saved back.
	 */
	private void init() {
		UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		String num = CacheData.getInstance(getApplicationContext())
				.getCountryCode().getId();
		String names = userInfo.getLoginname();
		if (names.startsWith(num)) {
			names = names.substring(num.length());
		}
		names = names.trim();
		String name = "+" + num + " " + names;
		findViewById(R.id.back_setting).setOnClickListener(this);
		edit = (EditText) findViewById(R.id.detail_number);
		linear = (LinearLayout) findViewById(R.id.linear_main);
		linear.setOnClickListener(this);
		edit.setText(name);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_setting:
			finish();
			break;
		default:
			break;
		}
	}
}
