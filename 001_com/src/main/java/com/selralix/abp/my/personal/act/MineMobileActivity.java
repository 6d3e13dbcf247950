/*
 * Shows the user's linked mobile number in masked form, read from the "string" extra. rightText
 * returns the same number unchanged with RESULT_OK. btnCommit opens MobileModifyAct with the
 * number and closes this screen.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.StringUtils;
import com.fenvirio.base.BaseActivity;

public class MineMobileActivity extends BaseActivity {
	private TextView title,tvMobileNo;
	private String selected;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_personal_mobile);
		initView();
		init();
	}
	
	private void initView(){
		title = (TextView) findViewById(R.id.tvTitle);
		tvMobileNo = (TextView) findViewById(R.id.tvMobileNo);
		findViewById(R.id.ivBack).setOnClickListener(view->{finish();});
		findViewById(R.id.rightText).setOnClickListener(view->{
			Bundle bundle = new Bundle();
			bundle.putString("string", selected);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		});
		findViewById(R.id.btnCommit).setOnClickListener(view->{

			Bundle bundle = new Bundle();
			bundle.putString("string", selected);
			Intent intent = new Intent();
			intent.setClass(MineMobileActivity.this, MobileModifyAct.class);
			intent.putExtras(bundle);
			startActivity(intent);
			// Closing here means backing out of MobileModifyAct does not return to this screen.
			finish();
		});
	}
	
	private void init(){
		title.setText(StringUtils.getString(R.string.MeProfile_Mobile_LinkTitle));
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			selected  = bundle.getString("string");
		}
		if(!StringUtils.isStringNull(selected)) {
			if (!StringUtils.isStringNull(selected)) {
				String mobile = StringUtils.getString(R.string.MeProfile_Mobile_PhoneNum) + "："+"+"+selected;
				if (selected.length() > 5) {
					// Keeps the first 5 characters, inserts six asterisks, then appends everything
					// from index 11. "8613812345678" becomes "+86138******78", a 7-character
					// "8613812" becomes "+86138******", and 5 characters or fewer are shown whole.
					mobile = StringUtils.getString(R.string.MeProfile_Mobile_PhoneNum) + "：" + "+" + selected.substring(0, Math.min(5, selected.length())) + "******" + selected.substring(Math.min(11, selected.length()));
				}
				tvMobileNo.setText(mobile);
			}
		}
	}

}
