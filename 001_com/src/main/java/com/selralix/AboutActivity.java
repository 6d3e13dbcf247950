/*
 * Shows a fixed about screen. The custom title feature is requested before setContentView and
 * filled with about_title_bar after it, and the back image in that bar closes the activity.
 */
package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends Activity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.about_us);

	 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.about_title_bar);
		init();
	}

	private void init(){
		ImageView back_setting = (ImageView)findViewById(R.id.back_setting);
		TextView info_tv = (TextView)findViewById(R.id.info);
		info_tv.setText(R.string.about_WGFA);

		back_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.finish();
			}
		});

	}

}
