/*
 * Shows the user's saved fishing spots, read from a local database table, in a pull-to-refresh
 * list, and lets the user open, delete or add spots. The list in field info is shared with the
 * adapter: loaders fill it from a cursor, drop entries with a repeated creation time, and then
 * either rebuild the adapter or notify it. Pulling up appends the next page after the last item's
 * creation time, while pulling down only updates the last-updated label. Deleting a synced spot
 * posts to the server on a worker thread and hands the reply to the main-thread handler, which
 * reloads the list. An add.fishing.sport broadcast, registered in init and unregistered in
 * onDestroy, also triggers a reload.
 */
package com.selralix;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.adapter.FishPlaceListAdapter;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.FishAddEdit;
import com.selralix.model.FishingSpotInfo;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CursorUtility;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.view.MyDialog;
import com.selralix.view.PopMenu;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class FishingSpotActivity extends Activity implements OnClickListener {
	private final String tag = "FishingSpotActivity";
	private ProgressDialog loading;
	private FishAddEdit deljson;
	/**
	 * Message codes read by handler; HANDLER_KEY_FISHDEL is the one this class posts itself, from
	 * delFish.
	 */
	private final int HANDLER_KEY_FISH = 1;
	private final int HANDLER_KEY_FISHDEL = 2;
	private final int HANDLER_KEY_FISHREFISH = 3;
	private RelativeLayout fishnoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmenu);
		// init looks views up by id, so it has to run after setContentView.
		init();
	}

	private void init() {
		loading = new ProgressDialog(this, "");
		findViewById(R.id.back).setOnClickListener(this);
		// userInfo must be set before fishSpotData runs below, because every query and delete uses
		// its uid.
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());

		list = (PullToRefreshListView) findViewById(R.id.fishList);
		initPullToRefreshListView(list);
		
		ImageView add = (ImageView) findViewById(R.id.title_add2);
		add.setOnClickListener(this);
		add.setVisibility(View.VISIBLE);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.sports));
		fishnoData = (RelativeLayout) findViewById(R.id.rel_nodata);
		list.setOnItemClickListener(listOnItem);
		list.setOnItemLongClickListener(onItemLongClick);
		// The receiver is registered before the first load so that a spot added while this screen
		// is open causes a reload; onDestroy unregisters it.
		registerBoradcastReceiver();
		fishSpotData();
	}

	// 实现广播接收器
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter holds only this action, so every broadcast that reaches here reloads the
			// list.
			if (intent.getAction().equals("add.fishing.sport")) {
				// refresh
				fishSpotData();
			}
		}

	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("add.fishing.sport");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	OnItemClickListener listOnItem = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.i(tag, "position===================>" + position);
			Intent mIntent = new Intent(FishingSpotActivity.this,
					FishingAddActivity.class);
			Bundle mBundle = new Bundle();
			// The list reports row positions one higher than the index into info, so the first row
			// maps to info.get(0).
			mBundle.putSerializable("fish", (Serializable) info.get(position-1));
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}
	};

	OnItemLongClickListener onItemLongClick = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Uses the same minus-one shift as the click handler, and opens the dialog only when
			// that index is still inside info.
			if (info.size() > position-1) {
				// dialog
				initDialog(position-1);
			}
			// Returning true consumes the long press, so the normal item click does not also open
			// the spot.
			return true;
		}
	};

	private void initDialog(final int position) {
		Log.i(tag, "position:" + position);
		dialog = new MyDialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.report_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		String sInfoFormat = getResources().getString(R.string.fish_delete);
		// The point name is put into the fish_delete format string, and a question mark is
		// appended to make the prompt.
		String sFinalInfo = String.format(sInfoFormat, info.get(position)
				.getPointName());
		text.setText(sFinalInfo + "?");

		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spots with flag 1 are only deleted from the local table; any other flag marks
				// the row with flag 2 and also asks the server to delete the spot.
				if (info.get(position).getFlag() != 1) {
					Log.i(tag, "getFlag   ！= 1：" + info.toString());
					TableHandle.updataFishSpotInfoFlag(userInfo.getUid(), info
							.get(position).getId(), 2);
					String json = JsonParser.delPointJson(info.get(position)
							.getId());
					Log.i(tag, "json   ：" + json);
					delFish(json);
					// The item leaves the list right away, before the server replies; the handler
					// reloads from the database once the reply arrives.
					info.remove(position);

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

				} else {
					Log.i(tag, "remove  ..." + info.toString());
					TableHandle.delFishSpotInfo(userInfo.getUid(), info.get(
							position).getId());
					info.remove(position);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				// Both branches send del.fishing.sport so that other screens can react to the
				// removal.
				Intent sIntent = new Intent("del.fishing.sport");
				sendBroadcast(sIntent);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog takes 90% of the screen width, for example 972 px on a 1080 px wide display.
		params.width = (int) (dm.widthPixels * 0.9);
		dialog.getWindow().setAttributes(params);

		dialog.show();
	}

	// 设置刷新模式和监听器
	void initPullToRefreshListView(PullToRefreshListView rtflv) {
		// With BOTH, pull-down and pull-up each reach MyOnRefreshListener.
		rtflv.setMode(Mode.BOTH); // 同时支持下拉刷新以及上拉加载更多
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	// 自定义下拉刷新上拉加载更多监听器
	class MyOnRefreshListener implements OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			mPtflv.setMode(Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "最新下拉刷新");
			t1 = System.currentTimeMillis();
			String label = DateUtils.formatDateTime(FishingSpotActivity.this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// pullUp is false here, so the task only ends the refresh and loads nothing.
			new GetNewsTask(mPtflv, false).execute();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "最新上拉加载");
			new GetNewsTask(mPtflv, true).execute();
		}
	}

	class GetNewsTask extends AsyncTask<String, Void, String> {
		private PullToRefreshListView mPtrlv;
		private boolean pullUp;

		public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {
			this.mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}

		@Override
		protected String doInBackground(String... params) {
			// No work happens off the UI thread; the returned string is ignored, and all loading
			// is done in onPostExecute.
			String time = "0";
			return time;
		}

		@Override
		protected void onPostExecute(String time) {
			super.onPostExecute(time);
			if (pullUp) {
				String createTime = null;
				if (info != null && info.size() > 0) {
					// The creation time of the last shown item is the anchor for the next page;
					// with an empty list it stays null.
					createTime = info.get((info.size() - 1)).getCreateTime();

				}

				// Asks for SIZE + 1 rows, which is 11 with SIZE at 10.
				Cursor cursor = TableHandleQuery.getInstance()
						.queryFishingSpot((byte) 4, userInfo.getUid(), SIZE + 1,
								createTime);
				try {
					Log.i(tag, "cursor 数据库 数据" + cursor.getCount());
					if (cursor != null && cursor.getCount() > 0) {
						showFish();
						List<FishingSpotInfo> info2 = CursorUtility
								.getListFishSpot(cursor);
						for (int i = 0; i < info2.size(); i++) {
							Log.i(tag, "info2:" + info2.get(i).toString());
						}

						// New rows are appended and then deduplicated by creation time, so rows
						// already on screen appear only once. Clearing and refilling info keeps
						// the same list object that the adapter holds.
						info.addAll(info2);
						Log.i(tag, "热门去重复前：" + info.size());
						List<FishingSpotInfo> infos = removeReapt(info);

						info.clear();
						info.addAll(infos);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

						for (int i = 0; i < infos.size(); i++) {
							Log.i(tag, "infos:" + infos.get(i).toString());
						}
						Log.i(tag, "热门去重复后：" + info.size());

					} else if (info.isEmpty()) {
						haveNoData();
					}
				} finally {
					cursor.close();
				}
			}
			// Runs on every path, so the refresh indicator always stops.
			mPtrlv.onRefreshComplete();
		}
	}

	/**
	 * Keeps the first entry for each creation time and preserves order: times a, b, a give the
	 * first a and b. Entries with a null time are also collapsed to one.
	 */
	private List<FishingSpotInfo> removeReapt(List<FishingSpotInfo> distanceInfo) {

		// 定义空的集合
		List<FishingSpotInfo> newArray = new ArrayList<FishingSpotInfo>();

		// 放置创建时间
		ArrayList<String> isReapt = new ArrayList<String>();

		FishingSpotInfo cgi;
		// for 循环遍历
		for (int i = 0; i < distanceInfo.size(); i++) {
			// 获取对象
			cgi = distanceInfo.get(i);

			// 判断是否重复了
			String idString = cgi.getCreateTime();
			if (!(isReapt.contains(idString))) { // 把不重复的加入到list里面
				isReapt.add(idString);
				newArray.add(cgi); // 加入到新的集合中，
			}
		}
		return newArray;
	}

	private void delFish(final String json) {
		// The post runs off the main thread, and its reply is passed back through handler so that
		// the views are only touched on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = UrlMakerParameter.getInstance()
						.delPointsParameter(userInfo, json);

				String jsonStr = CounectServiceHttps.connectServicePost(params,
						"https://api.fishlog.example/v2/my/points/synchro?", getApplicationContext());
				Log.i(tag, "jsonStr....====" + jsonStr);
				// The request JSON goes into the idd slot of the message.
				sendMessage(jsonStr, json, HANDLER_KEY_FISHDEL);
			}
		}).start();
	}

	private void showFish() {
		list.setVisibility(View.VISIBLE);
		fishnoData.setVisibility(View.GONE);
	}

	private void haveNoData() {
		list.setVisibility(View.GONE);
		fishnoData.setVisibility(View.VISIBLE);
	}

	private PullToRefreshListView list;
	/**
	 * The same list object is passed to the adapter in fishSpotData, so in-place changes only need
	 * notifyDataSetChanged; fishSpotData replaces it and therefore builds a new adapter.
	 */
	private List<FishingSpotInfo> info = new ArrayList<FishingSpotInfo>();
	private UserInfo userInfo; // 用户信息
	private FishPlaceListAdapter adapter;
	private Dialog dialog;
	/**
	 * Loads the first page (SIZE rows, no time anchor), deduplicates it, and shows either the list
	 * or the empty view. It is called at start-up, on the add broadcast and after a server delete
	 * reply.
	 */
	private void fishSpotData() {
		Cursor cursor = TableHandleQuery.getInstance().queryFishingSpot(
				(byte) 4, userInfo.getUid(), SIZE, null);
		try {
			Log.i(tag, "cursor 数据库 数据" + cursor.getCount());
			if (cursor != null && cursor.getCount() > 0) {
				showFish();
				info = CursorUtility.getListFishSpot(cursor);
				info = removeReapt(info);
			} else {
				haveNoData();
			}
		} finally {
			cursor.close();
		}

		// A new adapter is needed because info may now be a different list object; the swing
		// wrapper animates rows as they come into view.
		adapter = new FishPlaceListAdapter(this, info);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapters = new SwingBottomInAnimationAdapter(
				adapter);
		swingBottomInAnimationAdapters.setAbsListView(list.getListView());
		list.setAdapter(swingBottomInAnimationAdapters);
	}

	boolean isOne = true;
	/**
	 * Page size for database queries.
	 */
	int SIZE = 10;
	boolean isChina;
	/**
	 * Created on the UI thread, so handleMessage runs there and may update views and info.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_FISH:
				break;
			case HANDLER_KEY_FISHDEL:
				String jsonStr = msg.getData().getString("jsonStr");
				String id = msg.getData().getString("idd");
				// Looks for an entry whose id equals the idd value and removes the first match
				// only.
				for (int i = 0; i < info.size(); i++) {
					if (info.get(i).getId().equals(id)) {
						info.remove(i);
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				Log.i(tag, "jsonStr  id==============>" + jsonStr);
				// Reloads from the database whatever the server replied, so the list matches the
				// local table.
				fishSpotData();
				// On a non-network reply with code 0, the first id in data.del is deleted from the
				// local table, and the success toast is shown even when code is not 0.
				if (!ErrCode.isNetWorkError(jsonStr)) {
					deljson = JsonParser.getFishAdd(jsonStr);
					if (deljson.getCode() == 0 && deljson.getData() != null
							&& deljson.getData().getDel() != null
							&& deljson.getData().getDel().length > 0) {
						Log.i(tag, "delFish===" + deljson.getData().getDel()[0]);
						TableHandle.delFishSpotInfo(userInfo.getUid(),
								deljson.getData().getDel()[0]);
					}

					ToastUtli.getInstance().showToast(
							getResources().getString(R.string.fish_delsuccess),
							Toast.LENGTH_SHORT);
				}

				break;
			case HANDLER_KEY_FISHREFISH:

				// Rebuilds the adapter around the current info list, as fishSpotData does.
				adapter = new FishPlaceListAdapter(FishingSpotActivity.this,
						info);
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapters = new SwingBottomInAnimationAdapter(
						adapter);
				swingBottomInAnimationAdapters.setAbsListView(list
						.getListView());
				list.setAdapter(swingBottomInAnimationAdapters);
				break;
			default:
				break;
			}
		}
	};
	long t1, t2;

	/**
	 * Packs the server reply and the id into the keys that the HANDLER_KEY_FISHDEL case reads
	 * back.
	 */
	private void sendMessage(String message, String id, int handlerKey) {

		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		bundle.putString("idd", id);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 统计时长
		MobclickAgent.onPageStart("FishingSpotActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计时长
		MobclickAgent.onPageEnd("FishingSpotActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			// The custom transition is set after finish so that it applies to leaving this screen.
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.title_add2:
			PopMenu pop = new PopMenu(this);
			pop.showAsDropDown(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts coordinates under lat and lng; none of the handler's cases read these keys.
	 */
	public void sendMessage(double lat, double lng, int handlerKey) {

		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putDouble("lat", lat);
		bundle.putDouble("lng", lng);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		// finish has already been called, so the super call only goes through the default back
		// handling.
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		// The progress dialog is dismissed before destruction if it is still showing.
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}
}
