/*
 * Shows a pull-to-refresh list of official news loaded from the local database. On creation it
 * loads one batch of at most COUNT rows and reverses it into officalDta, which backs the adapter.
 * A pull from the top runs an empty AsyncTask whose onPostExecute calls upData on the UI thread;
 * upData loads the next batch by the first item's create time and puts it at the front of the
 * list. A broadcast receiver, registered in onCreate and unregistered in onDestroy, adds pushed
 * news to the end. The delete dialog empties the table and reloads.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.adapter.OfficalNewsAdapter;
import com.selralix.database.DBConstant;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.FansDetail;
import com.selralix.model.im.OfficialNews;
import com.selralix.util.CursorUtility;
import com.selralix.util.JsonParserIM;
import com.selralix.view.DeleteDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OfficeNewsActivity extends Activity implements View.OnClickListener{
	OfficalNewsAdapter adapter;
	PullToRefreshListView officeNewsList;
	TextView emptyData;
	String tag = OfficeNewsActivity.class.getSimpleName();
	/**
	 * Backs the adapter; getOfficalData, upData and notificationUpData all change it in place.
	 */
	List<OfficialNews> officalDta = new ArrayList<OfficialNews>();
	/**
	 * Scratch list; each query replaces it with a new list from CursorUtility.
	 */
	List<OfficialNews> temp = new ArrayList<OfficialNews>();
	/**
	 * Row limit passed to every news query.
	 */
	private final int COUNT = 6;
	private DeleteDialog delDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title feature must be requested before setContentView; setFeatureInt is only
		// valid after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.office_news);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		init();
		registerBoradcastReceiver();
	}
	
	@Override 
	protected void onDestroy() {
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag); //统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	public void registerBoradcastReceiver() {
		Log.i(tag, "注册广播");
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("send.officenews");

		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}
	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(R.string.office_news);
		emptyData = (TextView)findViewById(R.id.emptyData);
		emptyData.setText(R.string.empty_data_offlceNewsMsg);
		ImageView delete = (ImageView) findViewById(R.id.topic_delete);
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(this);
		delete.setVisibility(View.GONE);
		officeNewsList = (PullToRefreshListView)findViewById(R.id.officeNews_lsit);
		initPullToRefreshListView(officeNewsList);
		getOfficalData();
		TableHandle.upDataOfficialNews();
	}

	/**
	 * 读取最新的官方新闻并显示
	 */
	private void getOfficalData() {
		// Uses the current time as the query anchor, so the first load is not tied to any item
		// already shown.
		Cursor cursor = TableHandleQuery.getInstance().queryOfficialNews(System.currentTimeMillis(), COUNT, true);
		 temp.clear();
		try {
			// temp is reassigned here, so the clear above only empties the previous list; the
			// finally block closes the cursor even if reading fails.
			temp = CursorUtility.getListOffical(cursor);
			
		} finally {
			cursor.close();
		}
		int tempSize = temp.size();
		// Adds the rows in reverse cursor order, so the cursor's last row ends up first in
		// officalDta.
		for (int i = tempSize -1; i >= 0; i--) {
			officalDta.add(temp.get(i));
			Log.i(tag, "官方新闻："+temp.get(i).getCreateTime()	);	
		}
		temp.clear();		
		// A new adapter is built on each call, and the rows are appended to officalDta, so callers
		// clear officalDta first when a full reload is wanted.
		adapter = new OfficalNewsAdapter(this, officalDta);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
		// The animation wrapper needs the inner ListView to run its slide-in on each row.
		swingBottomInAnimationAdapter.setAbsListView(officeNewsList.getListView());
		officeNewsList.setAdapter(swingBottomInAnimationAdapter);
		officeNewsList.scrollTo(0, 0);
		// Selects the index past the last item, which moves the view to the end of the list.
		officeNewsList.setSelection(officalDta.size());
		if (officeNewsList.getMoreScreen()){
			officeNewsList.scrollBottom();
        	
        }
		// Shows the empty-data text only when no rows were loaded.
		if (officalDta.size()>0) {
			emptyData.setVisibility(View.GONE);
		} else{
			emptyData.setVisibility(View.VISIBLE);
		}
	}
	
	private void initPullToRefreshListView(PullToRefreshListView listView) {
		// 只允许下拉刷新
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new OnFriendsRefreshListener(listView));
	}
	
	class GetFriendsTask extends AsyncTask<String, Void, String> {
		private PullToRefreshListView mListView;
		List<FansDetail> temp = new ArrayList<FansDetail>();
		private boolean pullUp;

		public GetFriendsTask(PullToRefreshListView listView, boolean pullUp) {
			mListView = listView;
			this.pullUp = pullUp;
		}

		/**
		 * No background work is done; the task only puts upData and onRefreshComplete after the
		 * pull gesture.
		 */
		protected String doInBackground(String... params) {
				return null;
			}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i(tag, " friends 下拉刷新");	
			upData();
			// Ends the spinner after upData has changed the list.
			mListView.onRefreshComplete();
		}
	}
		/**
		 * 刷新
		 */
		class OnFriendsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
			private PullToRefreshListView mListView;

			public OnFriendsRefreshListener(PullToRefreshListView listView) {
				mListView = listView;
			}

		
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 更新时间标签
				String label = DateUtils.formatDateTime(OfficeNewsActivity.this,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Starts a new task for each pull; an AsyncTask instance can run only once.
				new GetFriendsTask(mListView, false).execute();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.i(tag, "上拉加载");	
			}

		}
		
		private void upData(){
			if (officalDta != null && officalDta.size()>0) {
				int tempSize = officalDta.size();
				Log.i(tag, "tempSize:" + tempSize);	
				temp.clear();
				// Uses the create time of the current first item as the query anchor.
				Cursor cursor =  TableHandleQuery.getInstance().queryOfficialNews(officalDta.get(0).getCreateTime(), COUNT, true);
				try {
					temp = CursorUtility.getListOffical(cursor);
				} finally {
					cursor.close(); 
				}
				List<OfficialNews> officalTemp = new ArrayList<OfficialNews>();
				officalTemp.clear();
				int tempsize = temp.size();
				for (int i = tempsize-1; i >= 0; i--) {
					officalTemp.add(temp.get(i));
					Log.i(tag, "下拉刷新："+temp.get(i).getCreateTime()	);	
				}
				// The new rows go before the old ones. For example, 6 old items and 4 new rows
				// give 10 items, with the new rows at indices 0 to 3.
				officalTemp.addAll(officalDta);
				officalDta.clear();
				officalDta.addAll(officalTemp);
				Log.i(tag, "officalDta:" + officalDta.size());	
				// Counts the added rows; in the example 10 - 6 = 4.
				int size = officalDta.size() - tempSize;
				if (size>0) {
					adapter.notifyDataSetChanged();
					// Posting defers the selection until the list has handled the data change.
					// Selecting index 4 keeps the old first item in view.
					Handler handler = new Handler();
					  handler.post(new Runnable() {
					      public void run() {
					    	  officeNewsList.setSelection(size);
					      }			      });
				}
			} else {
				// With nothing shown there is no anchor item, so a full first load runs instead.
				getOfficalData();
			}		
		}
		
		private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context mContext, Intent intent) { 
				String action = intent.getAction();
				Log.i(tag, "广播接收：" + action);
				// The filter only passes this action, so action is not null here.
				if (action.equals("send.officenews")) { // 官方新闻
					Log.i(tag, "-------------接收到官方新闻的广播-------------------");
					String str = intent.getStringExtra("str");
					notificationUpData(str);
					TableHandle.upDataOfficialNews();
				} 
			  }
		};
		
		private void notificationUpData(String s){
			OfficialNews offical = JsonParserIM.getOfficeNewsMsg(s);
			// Pushed news is appended to the end, unlike refreshed rows, which go to the front.
			officalDta.add(offical);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onBackPressed() {
			// The transition must be set right after finish to replace the default exit animation.
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			super.onBackPressed();
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
				break;
			case R.id.topic_delete:
				delDialog = new DeleteDialog(OfficeNewsActivity.this, getResources()
						.getString(R.string.remove_officeNews),
						exititemsOnClick);
				delDialog.show();
				break;
			default:
				break;
			}

		}
		
		View.OnClickListener exititemsOnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the stored news table; the in-memory list is cleared next so
				// getOfficalData rebuilds from the empty table without keeping old items.
				TableHandle.deltable(DBConstant.OfficeNews.getTableName());
				officalDta.clear();
				getOfficalData();
				delDialog.dismiss();
			}
		};
}
