/*
 * Shows a grid of tags and opens a user search for the chosen one. The adapter is given this
 * activity's handler. A message with code 1 and a "seltag" string starts SearchUserByTagActivity,
 * with the tag wrapped as a one-element JSON array string.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.selralix.adapter.TagsIconAdapter;

/**
 * 标签搜索
 */
public class SearchTagActivity extends Activity implements View.OnClickListener{
	private GridView searchtag_gv;
	private TagsIconAdapter tagAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.search_tag);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		init();
	}
	 private void init(){
		 TextView title=(TextView)findViewById(R.id.title);
		   title.setText(getResources().getString(R.string.bottommenu_search));
		   findViewById(R.id.back).setOnClickListener(this);
		   
		   searchtag_gv=(GridView)findViewById(R.id.searchtag_gv);
		   // The handler is handed to the adapter; tag selections arrive as messages handled
		   // below.
		   tagAdapter=new TagsIconAdapter(SearchTagActivity.this, handler);
		   searchtag_gv.setAdapter(tagAdapter);
	 }
	 /**
	  * Message code for a tag selection; other codes are ignored.
	  */
	 private final int HANDLER_KEY_SEL = 1;
	 Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Intent i = new Intent();
				switch (msg.what) {
				case HANDLER_KEY_SEL:  
					String seltag = msg.getData().getString("seltag");
					i.setClass(SearchTagActivity.this, SearchUserByTagActivity.class);
					// For example, the tag carp is sent as ["carp"] under the extra "tag".
					i.putExtra("tag", "[\""+seltag+"\"]");
					startActivity(i);
					overridePendingTransition(R.anim.open_next, R.anim.close_main);
					break;
				default:
					break;
				}
			}
		};
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;
		}
	}
}
