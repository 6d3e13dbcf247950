/*
 * Shows a list of fishing spots passed in the starting Intent under "FishSpots", revealing them
 * ten at a time. paging copies the next slice of fishSpotData into temp, the list the adapter
 * displays, and advances loadNum; the title shows loadNum against the total. Pulling up runs
 * GetNewsTask, which pages again while items remain, and pulling down only updates the timestamp
 * label. Back either finishes or, when started with "frommap", brings MapActivity to the front,
 * and an "add.fishing.sport" broadcast closes the screen.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.FishPlaceListAdapter;
import com.selralix.model.FishingSpotInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FishSpotListActivity extends Activity implements View.OnClickListener {
	private final String tag = "FishSpotListActivity";
	/**
	 * Full list from the Intent; temp always holds its first loadNum items.
	 */
	private List<FishingSpotInfo> fishSpotData;
	private int loadNum = 0;// 记录加载数据的条数
	private FishPlaceListAdapter adapter;
	private TextView title;
	private PullToRefreshListView fishSpotList;
	private List<FishingSpotInfo> temp = new ArrayList<FishingSpotInfo>();
	ImageLoader mImageLoader;
	private boolean isFromMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fishspot_marklist);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		mImageLoader = ImageLoader.getInstance();
		// Without the extra, the list is empty, so paging adds nothing and the title reads 0/0.
		if (this.getIntent().getSerializableExtra("FishSpots") != null) {
			fishSpotData = (ArrayList<FishingSpotInfo>) this.getIntent().getSerializableExtra("FishSpots");
		} else {
			fishSpotData = new ArrayList<FishingSpotInfo>();
		}
		isFromMap = this.getIntent().getBooleanExtra("frommap", false);
		init();
		initData();

	}

	private void init() {
		registerBoradcastReceiver();
		findViewById(R.id.back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		fishSpotList = (PullToRefreshListView) findViewById(R.id.fishspot);
		initPullToRefreshListView(fishSpotList);

	}

	private void initData() {
		temp.clear();
		// Paging runs before the adapter is built, so the first slice of up to ten items shows at
		// once.
		paging();
		adapter = new FishPlaceListAdapter(this, temp);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
		swingBottomInAnimationAdapter.setAbsListView(fishSpotList.getListView());
		fishSpotList.setAdapter(swingBottomInAnimationAdapter);
		fishSpotList.setOnItemClickListener(listOnItem);

		title.setText(loadNum + "/" + fishSpotData.size());
	}

	AdapterView.OnItemClickListener listOnItem = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent mIntent = new Intent(FishSpotListActivity.this, FishingAddActivity.class);
			Bundle mBundle = new Bundle();
			// The clicked position runs one ahead of the data index; because temp is a prefix of
			// fishSpotData, position - 1 picks the same spot.
			mBundle.putSerializable("fish", (Serializable) fishSpotData.get(position - 1));
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}
	};

	private void paging() {
		// Example with 25 spots: the first call copies 0–9 (loadNum 10), the second 10–19 (20),
		// and the third copies the remaining 20–24 and sets loadNum to 25. Exactly ten remaining
		// also takes the else branch, with the same result.
		if (fishSpotData.size() - loadNum > 10) {
			for (int i = loadNum; i < loadNum + 10; i++) {
				temp.add(fishSpotData.get(i));
			}
			loadNum += 10;
		} else {
			for (int i = loadNum; i < fishSpotData.size(); i++) {
				temp.add(fishSpotData.get(i));
			}
			loadNum = fishSpotData.size();
		}
	}

	// 加载更多内容
	class GetNewsTask extends AsyncTask<String, Void, String> {

		private PullToRefreshListView mPtrlv;
		private boolean pullUp;// 标记是否为上拉刷新

		public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {

			this.mPtrlv = ptrlv;
			this.pullUp = pullUp;

		}

		/**
		 * 后台刷新
		 */
		@Override
		protected String doInBackground(String... params) {
			// Results: "[]" means nothing is left, "load" means more can be shown, and "" marks a
			// pull-down.
			if (pullUp) {
				if (loadNum >= fishSpotData.size()) {
					return "[]";
				} else {
					return "load";
				}
			} else {
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only "load" pages and refreshes the title; the other results just end the refresh.
			if (!result.equals("[]") && result.equals("load")) {
				paging();
				adapter.notifyDataSetChanged();

				title.setText(loadNum + "/" + fishSpotData.size());

			}

			// Always stops the pull indicator, whatever the result.
			mPtrlv.onRefreshComplete();

		}

	}

	private void myFinish() {
		if (isFromMap) {
			Intent mapIntent = new Intent(this, MapActivity.class);
			// Reorder-to-front reuses an existing MapActivity instead of starting a new one, and
			// this screen is not finished.
			mapIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(mapIntent);
		} else {
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			myFinish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same path as the title back button; returning true
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化上拉加载更多
	 */
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {

		// BOTH enables pull-down and pull-up, and the listener sets the same mode again.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));

	}

	// 下拉刷新响应事件
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);

		}

		/**
		 * 下拉事件
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			// The last-updated label shows the current date and time in abbreviated form.
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			new GetNewsTask(mPtflv, false).execute();
		}

		/**
		 * 上拉事件
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			new GetNewsTask(mPtflv, true).execute();
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Closes this list when another screen broadcasts that a fishing spot was added.
			if (intent.getAction().equals("add.fishing.sport")) {
				finish();

			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("add.fishing.sport");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
}
