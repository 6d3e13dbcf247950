/*
 * Shows a static about screen under a custom title bar: onCreate sets up the window, then init
 * fills the info label from a string resource and makes the back image close the activity.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, or the window
		// rejects it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.about_us);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.about_title_bar);
		init();
	}

	private void init() {
		ImageView back_setting = (ImageView) findViewById(R.id.back_setting);
		TextView info = (TextView) findViewById(R.id.info);
		info.setText(R.string.about_WGFA);
		back_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
