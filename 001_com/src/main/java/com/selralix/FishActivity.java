/*
 * Shows a non-pullable list of fish read from the local database: those of the subject whose id
 * comes from the Intent or, when no id is given, the set returned by queryFishByDangerous. Tapping
 * a row opens the fish's web page in OfficalSpecialWebActivity, and the add button opens
 * FishAddActivity. Page views are reported to the analytics agent in onResume and onPause.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.FishAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.Fish;
import com.selralix.util.CursorUtility;
import com.selralix.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @category 鱼信息
 */
public class FishActivity extends Activity implements View.OnClickListener {
	private final String tag = "FishActivity";
	private FishAdapter fishAdapter;
	private ArrayList<Fish> fishList = new ArrayList<Fish>();
	private PullToRefreshListView fishLv;
	private ImageLoader mImageLoader;
	private TextView nofishTv;
	private boolean isPush = true;
	/**
	 * Replaced in onCreate by the Intent extra, which decides in initData which of the two
	 * database queries runs.
	 */
	private String fishsubjectid = "";
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fishrecognizer_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		Intent intent = getIntent();
		fishsubjectid = intent.getStringExtra("fishsubjectid");
		name = intent.getStringExtra("fishsubjectname");
		initView();
		initData();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPageEnd and onPause calls in onPause, so every visible period is
		// counted once.
		MobclickAgent.onPageStart("FishActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FishActivity");
		MobclickAgent.onPause(this);
	}
	private void initView() {
		mImageLoader=ImageLoader.getInstance();
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(name);
		ImageView commoncaption = (ImageView) findViewById(R.id.add);
		commoncaption.setVisibility(View.VISIBLE);
		commoncaption.setOnClickListener(this);
		nofishTv = (TextView) findViewById(R.id.nofishrecognizer_tv);
		fishLv = (PullToRefreshListView) findViewById(R.id.fishrecognizer_lv);
		fishLv.setOnItemClickListener(ItemClick);
		// DISABLED turns off pull-to-refresh, because the data comes from the local database and
		// is loaded once in initData.
		fishLv.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	private void initData() {
		Cursor	cursor = null;
		if (!Utility.isStringNull(fishsubjectid)) {
			cursor = TableHandleQuery.getInstance().queryFishBySubjectId(fishsubjectid);
		}else cursor = TableHandleQuery.getInstance().queryFishByDangerous();
		// With a null cursor setAdapter is not called, so neither the list nor the empty-state
		// text is changed. Otherwise the finally block closes the cursor after all rows are read,
		// even if reading or binding throws.
		if (cursor != null)
		try 
		{
			fishList = CursorUtility.queryAllFish(cursor);
			setAdapter();
		} finally {
			cursor.close();
		}
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.add:
			i.setClass(FishActivity.this, FishAddActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		}
	}
	
	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				// Rows start at position 1, so position 1 maps to fishList index 0.
				Fish fish = fishList.get(position-1);
				// The page address is built from the device's default language and the fish id.
				String url ="http://species.tackle.example/fish/"+Utility.getDefaultLanguage()+"/"+fish.getId()+".html";
				Log.i(tag, "url:"+url);
				Intent intent = new Intent(FishActivity.this,OfficalSpecialWebActivity.class);		
				Bundle mBundle = new Bundle();
				mBundle.putString("url", url);
				mBundle.putString("uid", fish.getId());
				mBundle.putString("username",Utility.getFishName(fish.getName()));
				// "comefrom" carries this class's tag, "FishActivity", one of the values
				// ErrorCheckActivity matches to report against the fish table.
				mBundle.putString("comefrom", tag);
				mBundle.putInt("isBook", 2);
				intent.putExtras(mBundle);
				startActivity(intent);
		}
	};

	private void setAdapter() {
		if (fishList != null && fishList.size()>0) {
				// Only the first call builds the adapter and wraps it in the slide-in animation;
				// later calls hand the new list to the existing adapter through setValue.
				if (fishAdapter == null) {
					fishAdapter = new FishAdapter(FishActivity.this, fishList,mImageLoader);
					SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(fishAdapter);
					swingBottomInAnimationAdapter.setAbsListView(fishLv.getListView());
					fishLv.setAdapter(swingBottomInAnimationAdapter);
					nofishTv.setVisibility(View.GONE);
				} else {
					fishAdapter.setValue(fishList);
				}
		} else {
			// An empty or null list shows the no-fish text instead of rows.
			nofishTv.setVisibility(View.VISIBLE);
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the list and drops the adapter, then detaches the adapter from the list view.
		if(fishList != null)fishList.clear();
		fishAdapter = null;
		fishLv.removeAllViews();
		fishLv.setAdapter(null);
		System.gc();
		Log.i(tag, "gc======");
	}
	
}
