/*
 * Searches the local fish table by name and lists the matches; a blank search box lists every row.
 * Rows are read from a database cursor into fishList, which setAdapter hands to a FishAdapter
 * wrapped in a slide-in animation adapter. The item listener reads the same fishList to build a
 * web page URL from the current language and the fish id. The add button opens the fish-adding
 * screen when logged in and the login screen otherwise. A search runs only when the search button
 * is tapped.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.OfficalSpecialWebActivity;
import com.selralix.R;
import com.selralix.act.user.LoginActivity;
import com.selralix.adapter.FishAdapter;
import com.selralix.database.DBConstant;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.Fish;
import com.selralix.util.CursorUtility;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.util.ArrayList;

public class SearchFishSubjectActivity extends Activity implements
View.OnClickListener{
	private PullToRefreshListView searchgroupPrlv;
	private EditText searchgroupEt;
	private FishAdapter fishAdapter;
	private ImageLoader mImageLoader;
	/**
	 * Used both as the log tag and as the "comefrom" value sent to the web page screen.
	 */
	private String tag="SearchFishSubjectActivity";
	/**
	 * Reassigned by every search; the item listener indexes into whichever list was loaded last.
	 */
	private ArrayList<Fish> fishList=new ArrayList<Fish>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.searchgroup_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();

	}

	private void init(){
		mImageLoader = ImageLoader.getInstance();

		findViewById(R.id.back).setOnClickListener(this);


		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.search_friend));

		ImageView commoncaption=(ImageView) findViewById(R.id.add);
		commoncaption.setVisibility(View.VISIBLE);
		commoncaption.setOnClickListener(this);

		searchgroupPrlv=(PullToRefreshListView)findViewById(R.id.searchgroup_prlv);
		searchgroupPrlv.setOnItemClickListener(chatItem);
		// Pull gestures are turned off, so the control only displays results.
		searchgroupPrlv.setMode(PullToRefreshBase.Mode.DISABLED);



		searchgroupEt=(EditText)findViewById(R.id.searchgroup_et);
		searchgroupEt.setHint(getString(R.string.fishkind_searchtip));
		findViewById(R.id.searchgroup_btn).setOnClickListener(this);
	}


	AdapterView.OnItemClickListener chatItem = new  AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view,
								int position, long arg3) {
			// Ignores taps before any search and after a search with no results.
			if(fishList.size()>0) {
				// the pull-to-refresh header occupies position 0
				Fish fish =fishList.get(position-1);
				String url ="http://fish.catalog.example/fish/" + Utility.getDefaultLanguage() + "/" + fish.getId() + ".html";
				Log.i(tag, "url:" + url);
				Intent intent = new Intent(SearchFishSubjectActivity.this, OfficalSpecialWebActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("url", url);
				mBundle.putString("uid" ,fish.getId() );
				mBundle.putString("username" ,Utility.getFishName(fish.getName()));
				mBundle.putString("comefrom" ,tag);
				mBundle.putInt("isBook" , 2);
				intent.putExtras(mBundle);
				startActivity(intent);
			}

		}
	};



	@Override
	protected void onDestroy(){
		super.onDestroy();

	}
	@Override
	public void onResume() {
		super.onResume();
	}
	private void toSearch(){

		// Whitespace-only input is blank after trim and falls through to the full-table query.
		String fishName=searchgroupEt.getText().toString().trim();
		Cursor cursor = null ;
		if(!StringUtil.isStringNull(fishName)){
			 cursor = TableHandleQuery.getInstance().queryFishByName(fishName);
		}else {
			String tableName = DBConstant.Fish.getTableName();
			cursor  = TableHandleQuery.getInstance().queryTableAll(tableName);
			// Logs the row count of the full-table query only.
			Log.i(tag,"cursor:"+cursor.getCount());
		}

		// The cursor is closed in finally, so CursorUtility has to read every row before it
		// returns.
		try {
			fishList = CursorUtility.queryAllFish(cursor);

			if (fishList.size() > 0) {
				setAdapter();
			} else {
				// An empty result still goes through setAdapter, so the previous results are
				// replaced by the empty list before the toast is shown.
				if (fishAdapter != null)
					fishAdapter.notifyDataSetChanged();
				setAdapter();
				ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_result), Toast.LENGTH_SHORT);
				
			}

		}finally {
			if(cursor!=null)
				cursor.close();
		}
				

	}
private void setAdapter(){
	// The animation wrapper is built once and bound to the inner ListView; later searches only
	// push the new list into the existing FishAdapter.
	if(fishAdapter==null)
	{
		fishAdapter=new FishAdapter(this,fishList,mImageLoader);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter =new SwingBottomInAnimationAdapter(fishAdapter);
		swingBottomInAnimationAdapter.setAbsListView(searchgroupPrlv.getListView());
		searchgroupPrlv.setAdapter(swingBottomInAnimationAdapter);
	}else{
		fishAdapter.setValue(fishList);
	}
}
	@Override
	public void onBackPressed() {
		finish();
		// Sets the exit animation for this finish.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v){

		// Only the add branch uses this intent.
		Intent i=new Intent();
		switch (v.getId()){
			case R.id.back:{
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
				break;
			}
			case R.id.add:{
				// Logged-in users go to FishAddActivity and others go to LoginActivity, both with
				// the forward animation.
				if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)){
					i.setClass(this, FishAddActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.open_next, R.anim.close_main);
				}else{
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.open_next, R.anim.close_main);
				}
				break;
			}
			case R.id.searchgroup_btn:{
				toSearch();
				break;
			}
			default:{
				break;
			}
		}
	}
}
