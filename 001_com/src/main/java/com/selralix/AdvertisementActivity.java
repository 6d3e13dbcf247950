/*
 * Shows a web page whose address arrives as the "url" intent extra, under a custom title bar whose
 * back image closes the screen. The back key first steps back through the WebView's own history,
 * and leaves the activity only when there is no earlier page.
 */
package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class AdvertisementActivity extends Activity{
	private WebView mwebView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature must be requested before setContentView, and setFeatureInt
		// applies the title layout after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.advertisement);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.about_title_bar);
		init();
	}

	private void init(){
		ImageView back_setting=(ImageView) findViewById(R.id.back_setting);
		back_setting.setOnClickListener(backOnClick);
		
		TextView info= (TextView) findViewById(R.id.info);
		info.setText("");
		mwebView = (WebView) findViewById(R.id.mwebView);
		mwebView.getSettings().setJavaScriptEnabled(true);
		// Read with getSerializableExtra and cast, so the extra must hold a String.
		url = (String) getIntent().getSerializableExtra("url");
		mwebView.loadUrl(url);
	}
	
	View.OnClickListener backOnClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	
	//设置回退
	//覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法 
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && mwebView.canGoBack()) { 
	         mwebView.goBack(); //goBack()表示返回WebView的上一页面 
	return true; 
	     } 
	return super.onKeyDown(keyCode, event); 
	}
	
}
