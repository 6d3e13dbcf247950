/*
 * Static screen that shows the version text under a custom about title bar; the back_setting view
 * in that bar just finishes the activity.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

public class VersionsActivity  extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.version);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.about_title_bar); 
		init();
	}
	
	private void init(){
		ImageView back_setting=(ImageView)findViewById(R.id.back_setting);
		TextView info=(TextView)findViewById(R.id.info);
		info.setText(getString(R.string.menu_more_version));
		back_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
}
