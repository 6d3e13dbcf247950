/*
 * Shows a paged list of child fish subjects under one parent, read from the local database, and
 * lets the user open one, search, or add a new entry. onCreate reads the parent id, type and name
 * from the launching Intent. initView then wires the title bar and the list, and initData loads
 * the first page of SIZE rows. Pulling either end of the list calls onPull, which fetches the next
 * page from the last item's update time, appends it to fishsubjectlist and rebinds through
 * setAdapter. Type 1 queries subject children and type 2 shape children; any other type loads
 * nothing and shows the empty text.
 */
package com.selralix.act.find;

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
import com.selralix.R;
import com.selralix.act.user.LoginActivity;
import com.selralix.adapter.FishSubjectAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.FishSubject;
import com.selralix.util.CursorUtility;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FishSubjectActivity extends Activity implements View.OnClickListener {

	private final String tag = "FishSubjectActivity";
	private TextView nofishsubject_tv;
	private PullToRefreshListView fishsubject_lv;
	/**
	 * Passed to the adapter on the first non-empty bind; onPull appends to it in place, so its
	 * last element decides where the next page starts.
	 */
	private ArrayList<FishSubject> fishsubjectlist = new ArrayList<FishSubject>();
	private FishSubjectAdapter fishsubjectAdapter;
	private String fishsubjectid;
	private ImageLoader mImageLoader;
	private String name;
	/**
	 * Gates both pull handlers; nothing in this class sets it to false.
	 */
	private boolean isPush = true;
	/**
	 * Taken from the "fishsubjecttype" extra, defaulting to 0, and selects which query initData
	 * and onPull run.
	 */
	private int type;
	/**
	 * Holds only the cursor from the most recent query, and that is the one onDestroy closes.
	 */
	private Cursor cursor;
	/**
	 * Row limit passed as the last argument of every query.
	 */
	private int SIZE = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fishsubject_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		mImageLoader = ImageLoader.getInstance();
		fishsubjectid = getIntent().getStringExtra("fishsubjectid");
		type = getIntent().getIntExtra("fishsubjecttype", 0);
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
		findViewById(R.id.searchfishsubject_grp).setOnClickListener(this);
		nofishsubject_tv = (TextView) findViewById(R.id.nofishsubject_tv);
		fishsubject_lv = (PullToRefreshListView) findViewById(R.id.fishsubject_lv);
		fishsubject_lv.setOnItemClickListener(ItemClick);
		// The MyOnRefreshListener constructor on the next line switches the mode to BOTH, so the
		// list ends up pullable from both ends despite this line.
		fishsubject_lv.setMode(PullToRefreshBase.Mode.DISABLED);
		fishsubject_lv.setOnRefreshListener(new MyOnRefreshListener(fishsubject_lv));

	}

	private void initData() {

		if (type == 1) {

			// The first page starts from time 0; later pages start from the last loaded item's
			// update time in onPull.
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

	/**
	 * 
	 * 事件监听
	 * 
	 */
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.searchfishsubject_grp:// 搜索
			i.setClass(FishSubjectActivity.this, SearchFishSubjectActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.add://添加
			if (SharedPreferenceUtil.getInstance().isLogin(
					getApplicationContext(), false)) {
				i.setClass(FishSubjectActivity.this, FishAddActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			} else {
				Intent intent = new Intent(FishSubjectActivity.this,
						LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
			break;

		default:
			break;

		}

	}

	/**
	 * Rebinds the list view after a load. The first non-empty load creates the adapter, wraps it
	 * in the swing-in animation adapter attached to the inner ListView, and shows the list. Later
	 * non-empty loads hand the list to setValue. An empty or null list shows the no-data text and
	 * hides the list.
	 */
	private void setAdapter() {
		if (fishsubjectlist != null && fishsubjectlist.size() > 0) {
			if (fishsubjectAdapter == null) {// new
				fishsubjectAdapter = new FishSubjectAdapter(
						FishSubjectActivity.this, fishsubjectlist, mImageLoader);
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(fishsubjectAdapter);
				swingBottomInAnimationAdapter.setAbsListView(fishsubject_lv.getListView());
				fishsubject_lv.setAdapter(swingBottomInAnimationAdapter);
				fishsubject_lv.setVisibility(View.VISIBLE);
				nofishsubject_tv.setVisibility(View.GONE);
			} else {
				fishsubjectAdapter.setValue(fishsubjectlist);
			}
		} else {
			nofishsubject_tv.setVisibility(View.VISIBLE);
			if (fishsubjectAdapter != null) {
				fishsubjectAdapter.notifyDataSetChanged();
			}
			fishsubject_lv.setVisibility(View.GONE);
		}

	}

	/**
	 * 
	 * list 条目点击监听
	 * 
	 */
	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(FishSubjectActivity.this,
					FishActivity.class);

			// Subtracts one because the pull-to-refresh list puts its header at position 0, so row
			// 1 maps to fishsubjectlist index 0.
			intent.putExtra("fishsubjectid", fishsubjectlist.get(position - 1)
					.getId());
			intent.putExtra(
					"fishsubjectname",
					Utility.getFishName(fishsubjectlist.get(position - 1).getName()));

			startActivity(intent);

		}

	};

	/**
	 * Constructed once in initView; setting Mode.BOTH in the constructor enables both
	 * onPullDownToRefresh and onPullUpToRefresh.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {

			mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);

		}

		/**
		 * 下拉刷新
		 */
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			if (isPush) {
				// Stamps the pull header with the current date and time in abbreviated form before
				// reloading.
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				onPull(mPtflv, false);
			}
		}

		/**
		 * 上拉加载
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (isPush) {
				onPull(mPtflv, true);
			}
		}

	}

	/**
	 * 加载更多
	 * 
	 * @param listView
	 * @param isDown
	 *            true：上拉加载 false：下拉刷新
	 */
	private void onPull(final PullToRefreshListView listView, boolean isDown) {
		// Stays 0 when nothing is loaded yet, so an empty list requests the first page again. For
		// example, if the last of 15 loaded items has update time T, the next query receives T and
		// the limit 15.
		long time = 0;
		if (fishsubjectlist != null && fishsubjectlist.size() > 0) {
			Log.i(tag, "加载更多");
			time = fishsubjectlist.get(fishsubjectlist.size() - 1)
					.getUpdateTime();
			Log.i(tag, "before====" + time);
		}
		
		if (type == 1) {
			cursor = TableHandleQuery.getInstance().queryFishSubjectChildren(
					fishsubjectid, time, SIZE);
			// Appends rather than replaces, so both pull directions grow the list; the isDown
			// argument does not change the query.
			fishsubjectlist.addAll(CursorUtility.queryAllFishSubject(cursor));
		} else if (type == 2) {
			cursor = TableHandleQuery.getInstance().queryFishShapeChildren(
					fishsubjectid, time, SIZE);
			fishsubjectlist.addAll(CursorUtility.queryAllFishSubject(cursor));
		}

		setAdapter();
		// Runs after the reload so the pull indicator is reset; without it the list stays in its
		// refreshing state.
		listView.onRefreshComplete();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the list, the latest cursor, the adapter and the image memory cache so the
		// activity's data is not held after it is gone.
		if (fishsubjectlist != null) {
			fishsubjectlist.clear();
		}
		if (cursor != null) {
			cursor.close();
		}

		fishsubjectAdapter = null;

		fishsubject_lv.removeAllViews();
		fishsubject_lv.setAdapter(null);
		mImageLoader.clearMemoryCache();
		System.gc();
		Log.i(tag, "gc======");
	}

}
