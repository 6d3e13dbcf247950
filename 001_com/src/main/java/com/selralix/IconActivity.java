/*
 * Shows a help list that pairs nine string labels with nine drawables by index, under a custom
 * title bar whose back arrow closes the screen.
 */
package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.adapter.IconMenuAdapter;
import com.selralix.view.ScrollListView;

public class IconActivity extends Activity{
	
	private ScrollListView icon_list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title feature must be requested before setContentView, and the title layout
		// set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.icon_item);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.about_title_bar);	
				
		init();
	}
	
	private void init(){
		String[] icon = {getString(R.string.icon_time),getString(R.string.icon_tidal),getString(R.string.icon_flow),
						 getString(R.string.icon_map),getString(R.string.icon_port),getString(R.string.icon_collection),
						 getString(R.string.icon_show_tidal),getString(R.string.icon_location),getString(R.string.icon_near)};
				
		icon_list = (ScrollListView) findViewById(R.id.icon_list);
		// Labels and drawables are matched by position, so both arrays must keep the same order
		// and length.
		icon_list.setAdapter(new IconMenuAdapter(IconActivity.this, icon, new int[]{
				R.drawable.icon_time,
				R.drawable.icon_tide,	
				R.drawable.icon_flow,	
				R.drawable.icon_map,
				R.drawable.icon_port,
				R.drawable.icon_collection,
				R.drawable.icon_show_tidal,
				R.drawable.icon_location,
				R.drawable.icon_near}));
		

		ImageView back_setting = (ImageView) findViewById(R.id.back_setting);
		TextView info = (TextView)findViewById(R.id.info);
		info.setText(getString(R.string.menu_more_Icon));

		
	       back_setting.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					IconActivity.this.finish();
				}
			});

	}
}
