/*
 * Shows the children of one fish subject, read from a local database in pages of SIZE rows and
 * listed with an entry animation. The intent extras set which subject, the title and the query:
 * type 1 uses queryFishSubjectChildren, type 2 uses queryFishShapeChildren, and any other value
 * loads nothing, so the empty-text view shows. onCreate runs initView before initData because
 * setAdapter uses the list view and empty-text view that initView finds. The list field is shared
 * by loading, the adapter and item clicks, and tapping a row opens FishActivity for that row.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.FishSubjectAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.FishSubject;
import com.selralix.util.CursorUtility;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FishSubjectActivity extends Activity implements View.OnClickListener {
	private final String tag = "FishSubjectActivity";

	private PullToRefreshListView fishsubject_lv;
	private FishSubjectAdapter fishsubjectAdapter;
	private ArrayList<FishSubject> fishsubjectlist = new ArrayList<FishSubject>();

	private int type;
	private String fishsubjectid;
	private String name;

	private Cursor cursor;
	private TextView nofishsubject_tv;

	private ImageLoader mImageLoader;

	/**
	 * Both pull handlers check this flag; it starts true and nothing shown here sets it to false.
	 */
	private boolean isPush = true;
	/**
	 * Row limit passed to both child queries for each page.
	 */
	private int SIZE = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws; setFeatureInt
		// after it then puts the custom title layout in place.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fishsubject_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		mImageLoader = ImageLoader.getInstance();
		// If an extra is missing, getStringExtra gives null and getIntExtra gives 0, and with type
		// 0 no query runs.
		fishsubjectid = getIntent().getStringExtra("fishsubjectid");
		type = getIntent().getIntExtra("fishsubjecttype", 0);// 1种族 2形态
		name = getIntent().getStringExtra("fishsubjectname");
		initView();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	private void initView() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(name);
		ImageView add = (ImageView) findViewById(R.id.add);
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(this);
		View searchfishsubject = findViewById(R.id.searchfishsubject_grp);
		searchfishsubject.setOnClickListener(this);
		nofishsubject_tv = (TextView) findViewById(R.id.nofishsubject_tv);
		fishsubject_lv = (PullToRefreshListView) findViewById(R.id.fishsubject_lv);
		fishsubject_lv.setOnItemClickListener(ItemClick);
		// Pulling is off here; only MyOnRefreshListener's constructor switches the list to BOTH.
		fishsubject_lv.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/**
	 * Loads the first page with 0 as the starting time and replaces the list field with the rows
	 * read from the cursor.
	 */
	private void initData() {
		if (type == 1) {
			cursor = TableHandleQuery.getInstance().queryFishSubjectChildren(
					fishsubjectid, 0, SIZE);
			fishsubjectlist = CursorUtility.queryAllFishSubject(cursor);
		} else if (type == 2) {
			cursor = TableHandleQuery.getInstance().queryFishShapeChildren(
					fishsubjectid, 0, SIZE);
			fishsubjectlist = CursorUtility.queryAllFishSubject(cursor);
		}
		setAdapter();
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.searchfishsubject_grp:
			i.setClass(this, SearchFishSubjectActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.add:
			// Logged-in users go to FishAddActivity and others go to LoginActivity; both use the
			// same open and close animations.
			if (SharedPreferenceUtil.getInstance().isLogin(
					getApplicationContext(), false)) {
				i.setClass(this, FishAddActivity.class);
				this.startActivity(i);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				this.overridePendingTransition(R.anim.open_next,
						R.anim.close_main);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The first non-empty load builds the adapter, wraps it in the swing-in adapter bound to the
	 * inner ListView, and hides the empty text. Later loads hand the list to setValue. For
	 * example, 15 rows create the adapter, and a pull that adds 15 more calls setValue with 30. A
	 * null or empty list shows the empty text but keeps any adapter already set.
	 */
	private void setAdapter() {
		if (fishsubjectlist != null && fishsubjectlist.size() > 0) {
			if (fishsubjectAdapter == null) {
				fishsubjectAdapter = new FishSubjectAdapter(this,
						fishsubjectlist, mImageLoader);
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
						fishsubjectAdapter);
				swingBottomInAnimationAdapter
						.setAbsListView(fishsubject_lv.getListView());
				fishsubject_lv.setAdapter(swingBottomInAnimationAdapter);
				nofishsubject_tv.setVisibility(View.GONE);
			} else {
				fishsubjectAdapter.setValue(fishsubjectlist);
			}
		} else {
			nofishsubject_tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 上拉、下拉
	 * 
	 * @param mPtrlv
	 * @param pullUp
	 *            是否是上拉
	 */
	private void onPull(PullToRefreshListView mPtrlv, boolean pullUp) {
		// With an empty list the time stays 0, so the query starts where initData did. Otherwise
		// the last row's update time is the point the next page is read from.
		long time = 0;
		if (fishsubjectlist != null && fishsubjectlist.size() > 0) {
			Log.i(tag, "加载更多");
			time = fishsubjectlist.get(fishsubjectlist.size() - 1)
					.getUpdateTime();
			Log.i(tag, "before====" + time);
		}
		// Pull-up and pull-down both reach this same code, and the new rows are added to the end
		// of the list.
		if (type == 1) {
			cursor = TableHandleQuery.getInstance().queryFishSubjectChildren(
					fishsubjectid, time, SIZE);
			fishsubjectlist
					.addAll(CursorUtility
							.queryAllFishSubject(cursor));
		} else if (type == 2) {
			cursor = TableHandleQuery.getInstance().queryFishShapeChildren(
					fishsubjectid, time, SIZE);
			fishsubjectlist
					.addAll(CursorUtility
							.queryAllFishSubject(cursor));
		}
		setAdapter();
		// Ends the pull indicator; it runs even when the query adds no rows.
		mPtrlv.onRefreshComplete();
	}

	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// the list's header row takes position 0
			Intent intent = new Intent(FishSubjectActivity.this,
					FishActivity.class);
			// Position 3 on screen reads index 2 of fishsubjectlist.
			intent.putExtra("fishsubjectid",
					fishsubjectlist.get(position - 1).getId());
			// The name goes through Utility.getFishName first, and it is sent under the same extra
			// keys this activity reads, so FishActivity gets an id and a title.
			intent.putExtra("fishsubjectname", Utility
					.getFishName(fishsubjectlist.get(position - 1).getName()));
			FishSubjectActivity.this.startActivity(intent);
		}
	};

	/**
	 * Sets the given list to pull in both directions when it is built, and passes each pull to
	 * onPull while isPush is true.
	 */
	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (isPush) {
				// Pull-down shows the current date and time, abbreviated, as the last-updated
				// label before it loads.
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// 更新加载上下放刷新的提示标签；
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 下拉操作
				onPull(mPtflv, false);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (isPush) {
				// 上拉操作
				onPull(mPtflv, true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the list, closes the latest cursor, detaches the adapter and list, and empties
		// the image loader's memory cache.
		if (fishsubjectlist != null)
			fishsubjectlist.clear();
		if (cursor != null)
			cursor.close();
		fishsubjectAdapter = null;
		fishsubject_lv.removeAllViews();
		fishsubject_lv.setAdapter(null);
		mImageLoader.clearMemoryCache();
		System.gc();
		Log.i(tag, "gc======");
	}

}
