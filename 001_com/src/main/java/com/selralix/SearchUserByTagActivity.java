/*
 * Shows the users found for one tag, fetched from the search service in pages of SIZE rows.
 * onCreate reads the tag, and init wires the views and runs searchUserByTag for the first page
 * behind a loading dialog. Pulling down calls onPull to reload from offset 0 and replace the rows.
 * Pulling up calls onPull to append the next page, starting at userlist2.size(). Every successful
 * load ends in setAdapter, where clearFriends filters userlist in place before the adapter is
 * built or notified. Tapping a row opens OthersPersonalCenterActivity with that row's DetailData.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.RadarListAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchUserByTagActivity extends Activity implements View.OnClickListener {

	private String tag = SearchUserByTagActivity.class.getSimpleName();
	
	/**
	 * Tag text from the "tag" extra, or an empty string when the extra is absent; both requests
	 * send it as the "tag" parameter.
	 */
	private String selTag;
	private PullToRefreshListView searchPrlv;
	// 数据
	private UserInfo userInfo;
	/**
	 * Page size sent as "size" on every request.
	 */
	private final int SIZE = 10;
	// 设置缓存图片
	private ImageLoader mImageLoader;
	private RadarListAdapter adapter;
	/**
	 * Rows the adapter shows; clearFriends narrows this list in place after each load.
	 */
	private List<DetailData> userlist = new ArrayList<DetailData>();
	private ProgressDialog loading;
	
	/**
	 * Unfiltered copy of every fetched row, so its size counts what the server returned: after two
	 * pages of 10 the next start is 20, even if clearFriends dropped rows from userlist.
	 */
	private List<DetailData> userlist2 = new ArrayList<DetailData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_fans);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		
		Intent intent = getIntent();
		selTag = intent.getStringExtra("tag") != null ? intent.getStringExtra("tag") : "";

		mImageLoader = ImageLoader.getInstance();

		// 初始化
		init();
	}

	/** 初始化 */
	private void init() {
		loading = new ProgressDialog(this, "");
		findViewById(R.id.back).setOnClickListener(this);

		((TextView) findViewById(R.id.title)).setText(getString(R.string.serach_add));
		findViewById(R.id.add).setVisibility(View.GONE);
		TextView creates = (TextView) findViewById(R.id.text);
		creates.setText(getString(R.string.create_group));
		creates.setVisibility(View.GONE);
		creates.setOnClickListener(this);
		findViewById(R.id.searchbytag_grp).setVisibility(View.GONE);
		
		searchPrlv = (PullToRefreshListView) findViewById(R.id.userList);
		initPullToRefreshListView(searchPrlv);
		searchPrlv.setOnItemClickListener(ItemClick);
		// Must be loaded before searchUserByTag, which reads the uid and session id from it.
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());

		searchUserByTag();
	}
	@Override
	protected void onDestroy() {
		// Dismisses a dialog left showing by a request still in flight, so the window is not
		// leaked when the activity goes away.
		if (loading != null && loading.isShowing()) {
			Log.i(tag, "HANDLER_KEY_GROUP..........");
			loading.dismiss();
		}
		super.onDestroy();
	}
	/** 设置下拉刷新 */
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		// BOTH enables pull-down refresh and pull-up load-more on the same list.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}
	/**
	 * @param mPtrlv
	 * @param pullUp
	 *            true : 上拉加载更多, false : 下拉刷新
	 */
	private void onPull(final PullToRefreshListView mPtrlv, final boolean pullUp) {
		// With no rows loaded yet, start stays 0, so even a pull-up asks for the first page.
		int start = 0;
		
		if (userlist != null && userlist.size() > 0) {

			if (pullUp) {
				Log.i(tag, "底部加载更多");
				start = userlist2.size();
			} else {
				Log.i(tag, "最新下拉刷新");
				start = 0;
			}
		}
		
		RequestParams param = new RequestParams();
		param.put("userno", userInfo.getUid());
		param.put("accessToken", userInfo.getSessionid());
		param.put("tag", selTag);
		param.put("start", start);
		param.put("size", SIZE);
		String urlStr = "https://api.fishing-app.example/v2/my/searchUser";
		HttpHelper.getInstance().get(this, urlStr, param,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						// Only a non-empty array changes the lists; "[]" or any other status
						// leaves both untouched.
						if (statusCode == 200 && response != null) {
							String result = response.toString();
							Log.i(tag, "up:" + result);
							if (!result.equals("[]")) {
								List<DetailData> templist = JsonParser.getSearchUser(result);
								// Pull-up appends the page to both lists; pull-down replaces both
								// with it.
								if (pullUp) {
									userlist.addAll(templist);
									userlist2.addAll(templist);
								} else {
									userlist.clear();
									userlist.addAll(templist);
									userlist2.clear();
									userlist2.addAll(templist);
								}
								setAdapter();
							}
						}

						// Runs on every success path so the refresh indicator stops even when
						// nothing was added.
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// Stops the indicator on failure too, then hands status and error body to
						// Utility.onFailure.
						mPtrlv.onRefreshComplete();
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}
	/** 设置监听事件 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			// Date-and-time label of this pull, shown as the last-updated text in the header.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			onPull(mPtflv, false);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			onPull(mPtflv, true);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}


	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,long arg3) {


			Intent intent = new Intent(SearchUserByTagActivity.this, OthersPersonalCenterActivity.class);
			// The row position is one ahead of the userlist index, so row 1 opens userlist[0].
			intent.putExtra("othercenter", (Serializable) userlist.get(position - 1));
			intent.putExtra("null", false);
			startActivity(intent);
		}
	};
	private void searchUserByTag() {	
		RequestParams param = new RequestParams();
		param.put("userno", userInfo.getUid());
		param.put("accessToken", userInfo.getSessionid());
		param.put("tag", selTag);
		// First page only; later pages go through onPull.
		param.put("start", 0);
		param.put("size", SIZE);
		String urlStr = "https://api.fishing-app.example/v2/my/searchUser";
		// Shown before the request and dismissed in both callbacks.
		loading.show();
		HttpHelper.getInstance().get(this, urlStr, param,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						loading.dismiss();
						Log.i(tag, "onSuccessCode:" + statusCode);
						if (statusCode == 200 && response != null) {
							Log.i(tag, "onSuccess:" + response.toString());
							getSearchUserCompleteResponseHandler(response.toString());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						loading.dismiss();
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}


	private void getSearchUserCompleteResponseHandler(String jsonStr) {

		// An empty array shows the no-result toast and keeps the previous lists.
		if (!jsonStr.equals("[]")) {
			// Two separate parse calls give two distinct lists, so clearFriends filtering userlist
			// leaves userlist2 complete for the paging offset.
			userlist = JsonParser.getSearchUser(jsonStr);
			userlist2 = JsonParser.getSearchUser(jsonStr);
			
			setAdapter();
		} else {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_result), Toast.LENGTH_SHORT);
		}
	}
	private void setAdapter() {
		
		
			// The first call builds the adapter over userlist and wraps it in a
			// SwingBottomInAnimationAdapter bound to the inner ListView. Later calls only filter
			// and notify.
			if (adapter == null) {
				clearFriends();
				adapter = new RadarListAdapter(this, userlist, mImageLoader);
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
						adapter);
				swingBottomInAnimationAdapter.setAbsListView(searchPrlv
						.getListView());
				searchPrlv.setAdapter(swingBottomInAnimationAdapter);
			} else {
				clearFriends();
				adapter.notifyDataSetChanged();
			}
		
	}
	private void clearFriends() {
		// Returns at once on a null or empty list.
		if (userlist == null || userlist.size() <= 0) {
			return;
		}
		// Keeps only rows with status 0 or 2 and the first row of each userno, in order. Example:
		// [u1/0, u2/1, u1/2, u3/2] becomes [u1/0, u3/2].
		List<String> isReapt = new ArrayList<String>();
		List<DetailData> friends2 = new ArrayList<DetailData>();
		for (int i = 0; i < userlist.size(); i++) {
			Log.i(tag, userlist.get(i).toString());
			if (userlist.get(i).getStatus() == 0
					|| userlist.get(i).getStatus() == 2) {// 只保留状态为0或2的用户，并去掉重复的
				String userno = userlist.get(i).getUserno();
				if (!isReapt.contains(userno)) {
					isReapt.add(userno);
					friends2.add(userlist.get(i));
				}
			}

		}
		// Refilled in place so the adapter's list reference stays the same.
		userlist.clear();
		userlist.addAll(friends2);

	}
	@Override
	public void onBackPressed() {
		// Finishes with the custom exit animation before the default back handling runs.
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
		
		}
	}
}
