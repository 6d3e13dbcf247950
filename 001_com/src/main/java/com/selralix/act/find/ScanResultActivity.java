/*
 * Shows the text passed in the "scantext" extra, makes any web link in it clickable, and offers a
 * copy button. When the text holds a link, tapping it opens that link with a VIEW intent and
 * closes this screen; otherwise the text is shown plain. The copy button puts the full text on the
 * clipboard using whichever clipboard API the running version provides.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;

public class ScanResultActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // A custom title must be requested before setContentView, and its layout can only be set
	    // after that call.
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.scan_result);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}
	private void init(){
		
		ImageView back_setting=(ImageView) findViewById(R.id.back);
		
		TextView commoncaption=(TextView) findViewById(R.id.title);
		commoncaption.setText(R.string.scan_result);
		final TextView copy=(TextView) findViewById(R.id.text);
		copy.setVisibility(View.VISIBLE);
		copy.setText(R.string.chat_copy);
		TextView scanTv=(TextView) findViewById(R.id.scanTv);
		// The launching intent is expected to supply this extra, because the checks below call
		// methods on it directly.
		final String result=getIntent().getStringExtra("scantext");
		
		// This is a substring test, so text with a link anywhere in it counts. The click handler
		// takes the first link out of the text as the URI.
		if(result.contains("http://")||result.contains("https://")){
			scanTv.setAutoLinkMask(Linkify.ALL);
			// Html.fromHtml parses the text as markup, so any tags in the scanned text are
			// rendered rather than shown.
			scanTv.setText(Html.fromHtml(result));
			scanTv.setMovementMethod(LinkMovementMethod.getInstance());
			scanTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					int start = result.indexOf("http://");
					int secure = result.indexOf("https://");
					if (start < 0 || (secure >= 0 && secure < start)) start = secure;
					Uri content_url = Uri.parse(result.substring(start).split("\\s")[0]);
					intent.setData(content_url);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.open_main, R.anim.close_next);
				}
			});
		}else{
			scanTv.setText(result);
		}
		
		back_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null or empty text copies nothing and shows no toast.
				if(!StringUtil.isStringNull(result)){
					// The comparison is strict, so API level 11 itself takes the older text
					// clipboard branch.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {// 判断Android版本
						ClipboardManager cmb = (ClipboardManager) ScanResultActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setPrimaryClip(ClipData.newPlainText(null, result));
					} else {
						android.text.ClipboardManager c = (android.text.ClipboardManager) ScanResultActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
						c.setText(result);
					}
					ToastUtli.getInstance().showToast(getResources().getString(R.string.copy_successful), Toast.LENGTH_SHORT);
				}
				
			}
		});
		
	}
}
