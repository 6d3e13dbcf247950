/*
 * Shows official news stored in a local database table, with the oldest item at the top and the
 * newest at the bottom. getOfficalData loads up to COUNT rows and reverses them into officalDta. A
 * pull-down runs upData, which queries rows before the top item's time and prepends them. When the
 * database has none, addServiceCach fetches older items from the server, stores each one and calls
 * upData again. A broadcast receiver appends pushed news and toggles the unread-reply dot, and
 * msgIv opens OfficeNewMsgActivity. officalDta and temp are shared by all of these paths.
 */
package com.selralix.act.topic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.R;
import com.selralix.adapter.OfficalNewsAdapter;
import com.selralix.database.DBConstant;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.FansDetail;
import com.selralix.model.im.OfficialNews;
import com.selralix.service.HttpHelper;
import com.selralix.util.CursorUtility;
import com.selralix.util.FriendFragmentUtil;
import com.selralix.util.JsonParserIM;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.DeleteDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeNewsActivity extends Activity implements View.OnClickListener {

	PullToRefreshListView officeNewsList;
	String tag = "OfficeNewsActivity";
	OfficalNewsAdapter adapter;
	private ImageView msgDianIv;
	private DeleteDialog delDialog;
	/**
	 * Maximum number of rows taken from the database per query.
	 */
	private final int COUNT=10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.office_news);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		init();
		// Registered after init, because the receiver touches msgDianIv and the adapter. It is
		// unregistered in onDestroy.
		registerBoradcastReceiver();

	}
	@Override
	protected void onDestroy() {
		if (mBroadcastReceiver != null)
			unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		// A positive officeReply count shows the red dot; the dot is rechecked on every resume and
		// on each "updatde.MSG" broadcast.
		if (FriendFragmentUtil.officeReply > 0){
			msgDianIv.setVisibility(View.VISIBLE);
		}
		else{
			msgDianIv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	public void registerBoradcastReceiver() {
		Log.i(tag, "注册广播");
		IntentFilter myIntentFilter = new IntentFilter();
		// "send.officenews" carries a pushed item as JSON in the "str" extra, and "updatde.MSG"
		// only refreshes the dot.
		myIntentFilter.addAction("send.officenews");
		myIntentFilter.addAction("updatde.MSG");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.office_news);

		FrameLayout fly = (FrameLayout) findViewById(R.id.msgCountFly);
		fly.setVisibility(View.VISIBLE);
		ImageView msgIv = (ImageView) findViewById(R.id.msgIv);
		msgIv.setOnClickListener(this);
		msgDianIv = (ImageView) findViewById(R.id.msgDianIv);
		if (FriendFragmentUtil.officeReply > 0)
			msgDianIv.setVisibility(View.VISIBLE);
		else
			msgDianIv.setVisibility(View.GONE);

		officeNewsList = (PullToRefreshListView) findViewById(R.id.officeNews_lsit);
		// Only the pull-down gesture is enabled, so onPullUpToRefresh is not normally reached.
		officeNewsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		officeNewsList
				.setOnRefreshListener(new OnFriendsRefreshListener(
						officeNewsList));

		// true makes the first load store a read time.
		getOfficalData(true);
		TableHandle.upDataOfficialNews();

	}

	private void getOfficalData(boolean isone) {

		long time = System.currentTimeMillis();
		Cursor cursor = TableHandleQuery.getInstance().queryOfficialNews(time,
				COUNT, true);
		temp.clear();
		try {
			// temp is replaced by the converted list, and the finally block closes the cursor even
			// if the conversion throws.
			temp = CursorUtility.getListOffical(cursor);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// The rows are walked in reverse, so cursor rows [A,B,C] are appended as C,B,A and the
		// cursor's first row ends up at the bottom.
		for (int i = temp.size() - 1; i >= 0; i--) {
			officalDta.add(temp.get(i));

			// Stores the time of the cursor's first row, which is the bottom item, and only on the
			// first load.
			if (i == 0 && isone) {
				SharedPreferenceUtil.getInstance().setReadTime(
						getApplicationContext(), temp.get(i).getCreateTime());
			}
		}
		temp.clear();

		// A new adapter is built on every call and wrapped in the swing-in animation adapter.
		adapter = new OfficalNewsAdapter(this, officalDta);

		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
				adapter);
		swingBottomInAnimationAdapter.setAbsListView(officeNewsList.getListView());

		officeNewsList.setAdapter(swingBottomInAnimationAdapter);
		officeNewsList.scrollTo(0, 0);
		// Selecting the position equal to the list size jumps to the bottom, where the
		// latest-loaded row sits.
		officeNewsList.setSelection(officalDta.size());

		if (officeNewsList.getMoreScreen()) {
			officeNewsList.scrollBottom();
		}

		// An empty table only shows a toast; the list stays in place.
		if (officalDta.size() <= 0) {
			ToastUtli.getInstance().showToast(R.string.empty_data_offlceNewsMsg, Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 网络缓存
	 */
	private void addServiceCach() {

		// Nothing is fetched when the list is empty. Otherwise the top (oldest shown) item's time
		// is sent as the "before" value.
		if (officalDta != null && officalDta.size() > 0) {
			long time = officalDta.get(0).getCreateTime();


			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("before", time + ""));

			HttpHelper.getInstance().get(this,
					"https://api.sample-host.example/v2/news", params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONArray response) {
							Log.i(tag, "onSuccessCode:" + statusCode);
							if (statusCode == 200
									&& !StringUtil
											.isStringNull(response.toString())) {
								Log.i(tag, "response:" + response.toString());

								for (int i = 0; i < response.length(); i++) {

									try {
										String json = response.getJSONObject(i)
												.toString();
										if (!StringUtil.isStringNull(json)) {
											Gson gson = new Gson();
											Type listType = new TypeToken<OfficialNews>() {
											}.getType();
											OfficialNews info = gson.fromJson(
													json, listType);
											info.setAllJson(json);
											// Items stored from this fetch are marked as read.
											info.setIsread((byte) 1);
											TableHandle.installOfficialNews(info);
											Log.i(tag, "i=" + i + "   info:"
													+ info.toString());
											// Runs after every stored item and re-queries the
											// database with false, so this path never starts
											// another network request.
											upData(false);
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Utility.onFailure(statusCode, errorResponse);

						}

					});

		}




	}

	List<OfficialNews> officalDta = new ArrayList<OfficialNews>();
	List<OfficialNews> temp = new ArrayList<OfficialNews>();

	private void upData(boolean isRequestCach) {

		if (officalDta != null && officalDta.size() > 0) {
			// The size before merging is kept so the number of prepended rows can be worked out.
			final int tempSize = officalDta.size();
			Log.i(tag, "tempSize:" + tempSize + "   getCreateTime:"
					+ officalDta.get(0).getCreateTime());
			temp.clear();
			Cursor cursor = TableHandleQuery.getInstance().queryOfficialNews(
					officalDta.get(0).getCreateTime(), COUNT,
					true);

			// Rows found are merged in. Otherwise the cursor is closed and, when requested, the
			// server is asked for older items.
			if (cursor != null && cursor.getCount() > 0) {
				Log.i(tag, "cursor:" + cursor.getCount());
				try {
					temp = CursorUtility.getListOffical(cursor);
				} finally {
					if (cursor != null)
						cursor.close();
				}

				List<OfficialNews> merged = new ArrayList<OfficialNews>();
				merged.clear();
				// Example: existing [D,E] and cursor [C,B] give merged [B,C,D,E], so size=2 and
				// the selection moves to index 2 to keep D in view.
				for (int i = temp.size() - 1; i >= 0; i--) {
					merged.add(temp.get(i));
					Log.i(tag, "下拉刷新：" + temp.get(i).getCreateTime());
				}
				merged.addAll(officalDta);
				officalDta.clear();
				officalDta.addAll(merged);

				final int size = officalDta.size() - tempSize;
				Log.i(tag, "----size:" + size);
				if (size > 0) {
					adapter.notifyDataSetChanged();
					// Posted so the selection is applied after the list has handled the data
					// change.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							officeNewsList.setSelection(size);
						}
					});

				}
			} else {
				if (cursor != null)
					cursor.close();
				if (isRequestCach) {
					addServiceCach();
				}
			}

		} else {
			// An empty list falls back to a full reload, which does not store a read time.
			getOfficalData(false);
		}

	}

	/**
	 * doInBackground does no work; onPostExecute runs the database merge, with a server fallback,
	 * on the UI thread and then ends the refresh.
	 */
	class GetFriendsTask extends AsyncTask<String, Void, String> {
		private PullToRefreshListView mPtrlv;
		private boolean pullUp;
		List<FansDetail> temp = new ArrayList<FansDetail>();

		public GetFriendsTask(PullToRefreshListView ptrlv, boolean pullUp) {
			mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i(tag, " friends 下拉刷新");

			upData(true);
			mPtrlv.onRefreshComplete();
		}
	}

	class OnFriendsRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public OnFriendsRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(OfficeNewsActivity.this,
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			new GetFriendsTask(mPtflv, false).execute();

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
		}

	}

	private void notificationUpData(String str) {

		// A pushed item is appended at the bottom, the end for the newest news.
		OfficialNews info = JsonParserIM.getOfficeNewsMsg(str);

		officalDta.add(info);
		if(adapter!=null)
			adapter.notifyDataSetChanged();

	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			Log.i(tag, "广播接收：" + action);
			if (action.equals("send.officenews")) {
				Log.i(tag, "-------------接收到官方新闻的广播-------------------");
				String str = intent.getStringExtra("str");
				notificationUpData(str);
				TableHandle.upDataOfficialNews();

			} else if (action.equals("updatde.MSG")) {

				if (FriendFragmentUtil.officeReply > 0)
					msgDianIv.setVisibility(View.VISIBLE);
				else
					msgDianIv.setVisibility(View.GONE);

			}
		}
	};

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.topic_delete:
			delDialog = new DeleteDialog(this,getResources().getString(R.string.remove_officeNews),exititemsOnClick);
			delDialog.show();
			break;
		case R.id.msgIv:
			i.setClass(this, OfficeNewMsgActivity.class);
			startActivity(i);

			break;

		}
	}



	/**
	 * Confirm action: drops the whole news table, clears the list and reloads it; the now-empty
	 * table shows the empty toast.
	 */
	View.OnClickListener exititemsOnClick = new View.OnClickListener(){


		@Override
		public void onClick(View v) {

				TableHandle.deltable(DBConstant.OfficeNews.getTableName());
				officalDta.clear();
				getOfficalData(false);
				delDialog.dismiss();

		}
	};



}
