/*
 * Shows a tappable grid of tags under a custom title bar and, when one is picked, opens the user
 * search for that tag. The grid's adapter is given this activity's handler and posts a message
 * with what 1 and the tag under "seltag". The handler turns that into an intent for
 * SearchUserByTagActivity.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.adapter.TagsIconAdapter;

public class SearchTagActivity extends Activity implements View.OnClickListener{
	
	private GridView searchtag_gv;
	
	private TagsIconAdapter tagAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.search_tag);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}
	
	private void init(){
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.bottommenu_search));
		findViewById(R.id.back).setOnClickListener(this);
		
		searchtag_gv = (GridView) findViewById(R.id.searchtag_gv);
		// The handler field is set when the object is built, before onCreate runs, so the adapter
		// never gets null here.
		tagAdapter = new TagsIconAdapter(this, handler);
		searchtag_gv.setAdapter(tagAdapter);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back:
			SearchTagActivity.this.finish();
			overridePendingTransition(R.anim.push_down_in,
					R.anim.push_down_out);
			break;

		default:
			break;
		}

	}
	
	private final int HANDLER_KEY_SEL = 1;
	// Opens the user search for the tag picked in the grid
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Intent i;
			switch (msg.what) {
			case HANDLER_KEY_SEL:
				String seltag = msg.getData().getString("seltag");
				i=new Intent();
				i.setClass(SearchTagActivity.this, SearchUserByTagActivity.class);
				// The tag is wrapped as a one-element JSON string array, so a pick of music is
				// sent as ["music"].
				i.putExtra("tag", "[\""+seltag+"\"]");
				SearchTagActivity.this.startActivity(i);
				SearchTagActivity.this.overridePendingTransition(R.anim.open_next, R.anim.close_main);
				break;

			default:
				break;
			}
		}
		
	};

}
