/*
 * Lists the users who match a tag, taken from the "tag" extra, by calling a paged search service
 * with the stored user's uid and session token. searchUserByTag loads the first page behind a
 * progress dialog. After that, pulling down reloads from offset 0 and pulling up appends the next
 * page. Every response goes through setAdapter, which filters the shown list in place with
 * clearFriends and then binds or refreshes the adapter. userlist holds the filtered rows on
 * screen, while userlist2 keeps every row the server returned so paging offsets count them all.
 * Tapping a row opens that user's profile.
 */
package com.selralix.act.im;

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

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.adapter.RadarListAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchUserByTagActivity extends Activity implements
		View.OnClickListener {

	private String tag = "SearchUserByTagActivity";

	private String selTag;

	private UserInfo userInfo;

	private RadarListAdapter adapter;

	private ProgressDialog loading;

	private PullToRefreshListView searchPrlv;

	/**
	 * Page size sent with every request, both on the first load and on each pull.
	 */
	private final int SIZE = 10;
	/**
	 * Rows shown on screen, filtered in place by clearFriends, so entries can drop out after each
	 * load.
	 */
	private List<DetailData> userlist = new ArrayList<DetailData>();
	/**
	 * Unfiltered copy of every row received, used only to work out the pull-up offset.
	 */
	private List<DetailData> userlist2 = new ArrayList<DetailData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_fans);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		Intent intent = getIntent();
		// A missing extra becomes an empty tag rather than null, so the request parameter is
		// always a string.
		selTag = intent.getStringExtra("tag") != null ? intent
				.getStringExtra("tag") : "";

		init();

	}

	private void init() {
		loading = new ProgressDialog(this, "");

		findViewById(R.id.back).setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.title);
		findViewById(R.id.add).setVisibility(View.GONE);
		title.setText(getString(R.string.serach_add));

		TextView create = (TextView) findViewById(R.id.text);
		create.setText(getString(R.string.create_group));
		create.setVisibility(View.GONE);
		create.setOnClickListener(this);
		findViewById(R.id.searchbytag_grp).setVisibility(View.GONE);

		searchPrlv = (PullToRefreshListView) findViewById(R.id.userList);
		searchPrlv.setOnRefreshListener(new MyOnRefreshListener(searchPrlv));
		searchPrlv.setOnItemClickListener(ItemClick);
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		searchUserByTag();
	}

	@Override
	protected void onDestroy() {
		if (loading != null && loading.isShowing())
			loading.dismiss();
		super.onDestroy();
	}

	private void onPull(final PullToRefreshListView mPtrlv, final boolean pullUp) {
		// The offset stays 0 while nothing is shown, so a pull-up on an empty list fetches the
		// first page. Once rows exist, for example after two pages of 10 raw rows, userlist2 holds
		// 20 and the next start is 20, even if filtering left only 15 on screen.
		int start = 0;
		if (userlist != null && userlist.size() > 0) {
			if (pullUp) {// 上拉
				Log.i(tag, "底部加载更多");
				start = userlist2.size();
			} else {// 下拉
				Log.i(tag, "最新下拉刷新");
				start = 0;
			}
		}
		RequestParams params = new RequestParams();
		params.put("userno", userInfo.getUid());
		params.put("accessToken", userInfo.getSessionid());
		params.put("tag", selTag);
		params.put("start", start);
		params.put("size", SIZE);

		HttpHelper.getInstance().get(this,
				"https://api.sample-service.example/v2/my/searchUser", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						// A non-200 status or an empty array leaves both lists as they were, but
						// the refresh indicator is still stopped below.
						if (statusCode==200 && StringUtil.jsonNotEmpty(response)) {
							Type listType = new TypeToken<ArrayList<DetailData>>() {
							}.getType();
							List<DetailData> templist = JsonParserHelper.gsonList(response.toString(), listType);
							if (pullUp) {
								userlist.addAll(templist);
								userlist2.addAll(templist);
							} else {
								// A pull-down replaces both lists, so the offset count restarts
								// from this page.
								userlist.clear();
								userlist.addAll(templist);
								userlist2.clear();
								userlist2.addAll(templist);
							}
							setAdapter();
						}

						// This runs on every success path so the pull indicator never stays
						// spinning.
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
										  JSONObject errorResponse) {
						mPtrlv.onRefreshComplete();
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}
	

	// --------------------ListView 刷新 事件
	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv = null;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			// Mode BOTH enables both gestures, pull-down to reload and pull-up to load more.
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			// The last-updated label shows an abbreviated date and time of this pull.
			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			onPull(mPtflv, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");

			onPull(mPtflv, true);
		}

	}


	private void searchUserByTag() {
		RequestParams params = new RequestParams();
		params.put("userno", userInfo.getUid());
		params.put("accessToken", userInfo.getSessionid());
		params.put("tag", selTag);
		params.put("start", 0);
		params.put("size", SIZE);
		loading.show();
		HttpHelper.getInstance().get(this,
				"https://api.sample-service.example/v2/my/searchUser", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
						// The dialog is closed before the status check, so it also goes away when
						// the result is empty.
						loading.dismiss();
						Log.i(tag, "onSuccessCode:" + statusCode);
						if (statusCode==200 && StringUtil.jsonNotEmpty(response)) {
							Type
									listType = new TypeToken<ArrayList<DetailData>>() {
									}.getType();
							userlist = JsonParserHelper.gsonList(response.toString(), listType);
							// The response is parsed a second time to fill userlist2, which
							// clearFriends never filters.
							userlist2 = JsonParserHelper.gsonList(response.toString(), listType);
							setAdapter();

						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
										  JSONObject errorResponse) {
						loading.dismiss();
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}

	private void setAdapter() {
		// An empty result shows a toast but still binds, so the list is cleared on screen.
		if (userlist == null || userlist.size() <= 0) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.addfan_result),
					Toast.LENGTH_SHORT);
		}

		// The first call wraps the adapter in a swing-in animation adapter. Later calls only
		// notify the existing adapter, which relies on userlist being changed in place.
		if (adapter == null) {
			clearFriends();
			adapter = new RadarListAdapter(this, userlist,
					ImageLoader.getInstance());
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			swingBottomInAnimationAdapter.setAbsListView(searchPrlv.getListView());
			searchPrlv.setAdapter(swingBottomInAnimationAdapter);
		} else {
			clearFriends();
			adapter.notifyDataSetChanged();
		}
	}
	
	private void clearFriends() {
		// Keeps only rows whose status is 0 or 2, and the first row for each userno. For example,
		// A(0), B(1), A(2) becomes just A(0).
		if (null != userlist && userlist.size() > 0) {
			ArrayList<String> isReapt = new ArrayList<String>();
			List<DetailData> friends2 = new ArrayList<DetailData>();
			for (int i = 0; i < userlist.size(); i++) {
				Log.i(tag, userlist.get(i).toString());
				if ((userlist.get(i).getStatus() == 0 || userlist.get(i)
						.getStatus() == 2)
						&& !isReapt.contains(userlist
								.get(i).getUserno())) {// 跳过重复用户
					isReapt.add(userlist.get(i).getUserno());
					friends2.add(userlist.get(i));
				}
			}
			// Clearing and refilling the same list, instead of assigning a new one, keeps the
			// adapter's reference valid.
			userlist.clear();
			userlist.addAll(friends2);
		}
	}

	@Override
	public void onBackPressed() {
		// Sets the closing transition before super, so the default back handling runs with the
		// custom animation.
		SearchUserByTagActivity.this.finish();
		overridePendingTransition(R.anim.open_main,
				R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			SearchUserByTagActivity.this.finish();
			overridePendingTransition(R.anim.open_main,
					R.anim.close_next);
			break;

		default:
			break;
		}
	}

	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent2 = new Intent(SearchUserByTagActivity.this,
					NewPersonalAcitivity_.class);
			// The click position is one ahead of the userlist index, so 1 is subtracted before
			// looking up the user number.
			intent2.putExtra("othercenter",
					userlist.get(position - 1).getUserno());
			startActivity(intent2);
		}

	};

}
