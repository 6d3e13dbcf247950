/*
 * Guide screen offering to search for friends from phone contacts. Tapping the group opens
 * `PhoneContactActivity` and closes this screen. The back icon and the button only close it. Every
 * case uses the same transition animations.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.act.im.PhoneContactActivity;

public class GuideThreeActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.guide_searchfriend);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	private void init() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.guide_searchfriendtitle);

		Button guideone_btn = (Button) findViewById(R.id.guidethree_btn);
		guideone_btn.setOnClickListener(this);
		LinearLayout guide_searchfriend_grp = (LinearLayout) findViewById(R.id.searchfriend_grp);
		guide_searchfriend_grp.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the `searchfriend_grp` case uses this intent.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			// Called right after `finish()` so the closing uses these animations instead of the
			// default ones.
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.searchfriend_grp:
			i.setClass(this, PhoneContactActivity.class);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.guidethree_btn:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;

		}

	}

}
