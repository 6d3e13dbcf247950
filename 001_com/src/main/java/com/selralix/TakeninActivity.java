/*
 * Shows a pull-to-refresh list of activity entries. They belong either to another user, passed as
 * the "otherdetail" extra, or, when that extra is absent, to the signed-in user from
 * SharedPreferenceUtil. init picks one of two endpoints, and getDataFromServer loads the first
 * page of SIZE entries, which onSuccessTakenin parses into Takeninfo and serTakenAdapter binds.
 * Later pulls go through onPull, which pages by createTime around the current list and merges the
 * result into Takeninfo in place. Tapping a row fills the shared poster and community objects from
 * that entry and opens CommunityDetailsActivity.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.TakenAdapter;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.DetailData;
import com.selralix.model.Poster;
import com.selralix.model.TakenBean;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TakeninActivity extends Activity implements View.OnClickListener {
	private PullToRefreshListView list;
	private TextView text;
	private ProgressDialog loading;
	private String tag = "TakeninActivity";
	/**
	 * Holds the rows with the newest at index 0, which is the order onPull relies on.
	 * onSuccessTakenin swaps in a new list, while onPull only clears and refills this one.
	 */
	private List<TakenBean> Takeninfo = new ArrayList<TakenBean>();
	private TakenAdapter takenAdapter;
	private ImageLoader mImageLoader;
	/**
	 * Non-null only when viewing another user; it decides the endpoint, the row click handler and
	 * where the poster details come from.
	 */
	private DetailData otherFan;
	private UserInfo info;
	/**
	 * community and poster are reused for every tap: each click overwrites their fields before
	 * community is passed to the next page.
	 */
	CommunityGambitInfo community;
	private Poster poster;
	/**
	 * Both refresh callbacks do nothing while this is false.
	 */
	boolean isPush = true;
	// above this many items the image memory cache is cleared
	int showSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.takin_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		init();
	}

	@Override
	protected void onDestroy() {
		// Empties the data and detaches the adapter, and dismisses the dialog so it is not left
		// showing once the activity is gone.
		Takeninfo.clear();
		list.removeAllViews();
		list.setAdapter(null);
		if (this.loading != null && this.loading.isShowing()) {
			this.loading.dismiss();
		}
		System.gc();
		super.onDestroy();
	}

	private void init() {

		loading = new ProgressDialog(this, "");
		mImageLoader = ImageLoader.getInstance();
		otherFan = (DetailData) getIntent().getSerializableExtra("otherdetail");
		info = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		community = new CommunityGambitInfo();
		poster = new Poster();

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.more_texts).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.sliding_takein));

		text = (TextView) findViewById(R.id.textNull);

		list = (PullToRefreshListView) findViewById(R.id.taken_list);
		list.setOnItemClickListener(ItemClick);
		initPullToRefreshListView(list);
		// Without otherFan, info supplies the uid and session id, so a stored user is needed on
		// this path; unlike onPull, this path makes no login check.
		if (otherFan != null) {
			Log.i(tag, "otherFan===" + otherFan.toString());
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.publishOtherTopic(SIZE, null, null);
			getDataFromServer(
					"https://api.fishapp.example/v2/user/"
							+ otherFan.getUserno() + "/topics", params);
		} else {
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.feedAllUserParameter1(info.getUid(), info.getSessionid(),
							SIZE, null, null);
			getDataFromServer("https://api.fishapp.example/v2/my/topics", params);
		}

	}

	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		// Both ends can be pulled: the top loads newer entries and the bottom loads older ones.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	/**
	 * Page size sent with every request.
	 */
	final int SIZE = 10;

	private void onPull(final PullToRefreshListView mPtrlv, final boolean pullUp) {
		String after = null;
		String before = null;
		// With an empty list both bounds stay null, so either pull asks for the first page again.
		// Otherwise a pull up sends the createTime of the last row as before, and a pull down
		// sends that of the first row as after. For example, rows created at T1 to T9 give
		// after=T1 or before=T9.
		if (Takeninfo != null && Takeninfo.size() > 0) {
			if (pullUp) {
				Log.i(tag, "底部加载更多");
				before = Takeninfo.get(Takeninfo.size() - 1).getCreateTime();
				Log.i(tag, "before====" + before);
			} else {
				Log.i(tag, "最新下拉刷新");
				after = Takeninfo.get(0).getCreateTime();
				Log.i(tag, "after====" + after);
			}
		}
		String url;
		List<NameValuePair> params;
		if (otherFan != null) {
			params = UrlMakerParameter.getInstance().publishOtherTopic(SIZE,
					after, before);
			url = "https://api.fishapp.example/v2/user/"
					+ otherFan.getUserno() + "/topics";
		} else {
			// For the user's own feed, a user who is not logged in only gets the spinner stopped,
			// and no request is sent.
			if (!SharedPreferenceUtil.getInstance().isLogin(info,
					getApplicationContext(),false)) {
				mPtrlv.onRefreshComplete();
				return;
			}
			params = UrlMakerParameter.getInstance().feedAllUserParameter1(
					info.getUid(), info.getSessionid(), SIZE, after, before);
			url = "https://api.fishapp.example/v2/my/topics";
		}

		HttpHelper.getInstance().get(this, url, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						if (statusCode == 200 && response != null) {
							String result = response.toString();
							Log.i(tag, "up:" + result);
							// An empty JSON array means there are no rows to add, so the list and
							// the adapter are left unchanged.
							if (!result.equals("[]")) {
								List<TakenBean> tempList = JsonParser
										.gsonTaken(result);
								Log.i(tag, "tempList:" + tempList.size());
								if (pullUp) {
									Takeninfo.addAll(tempList);
								} else {
									// Prepends the new rows ahead of the old ones, then copies the
									// result back into Takeninfo so the list object itself stays
									// the same.
									List<TakenBean> temp = new ArrayList<TakenBean>();
									temp.clear();
									temp.addAll(tempList);
									temp.addAll(Takeninfo);
									Takeninfo.clear();
									Takeninfo.addAll(temp);
								}
								if (Takeninfo.size() > showSize) {
									ImageLoader.getInstance()
											.clearMemoryCache();
								}
								if (takenAdapter != null) {
									takenAdapter.notifyDataSetChanged();
								}
								// tempList is cleared only after its rows have been copied into
								// Takeninfo.
								tempList.clear();
								// An adapter is bound only when none exists yet; otherwise the
								// existing one shows the updated Takeninfo.
								if (takenAdapter == null) {
									serTakenAdapter();
								}
							}
						}
						// Reached on every success callback, including non-200 or empty results,
						// so the refresh indicator is released after each response.
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// Stops the spinner first, then lets Utility.onFailure handle the status
						// code and error body.
						mPtrlv.onRefreshComplete();

						Utility.onFailure(statusCode, errorResponse);
					}

				});
	}

	/**
	 * Connects the library's pull callbacks to onPull for the list given to the constructor.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (isPush) {
				// Shows the current time, with abbreviated date and time, as the last-update
				// label.
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				onPull(mPtflv, false);

			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (isPush) {
				onPull(mPtflv, true);
			}

		}

	};

	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int persion,
				long arg3) {
			// The position the list reports runs one ahead of the Takeninfo index, so position 1
			// maps to index 0.
			if (otherFan == null) {
				userSet(persion - 1);
			} else {
				otherSet(persion - 1);
			}
		}
	};

	/**
	 * Builds the poster from the entry's own user and the topic from the entry, then opens the
	 * details page. An "uptopic" entry opens with flag "zan" and any other type with "comment";
	 * the index must lie inside Takeninfo.
	 */
	private void userSet(int position) {
		if (Takeninfo != null) {
			poster.setUserno(Takeninfo.get(position).getUser().getUserno());
			poster.setAvatar(Takeninfo.get(position).getUser().getAvatar());
			poster.setNickname(Takeninfo.get(position).getUser().getNickname());
			poster.setGender(Takeninfo.get(position).getUser().getGender());
			poster.setGlamour(Takeninfo.get(position).getUser().getGlamour());
			poster.setFans(Takeninfo.get(position).getUser().getFans());
			poster.setFollows(Takeninfo.get(position).getUser().getFollows());
			poster.setFollowers(Takeninfo.get(position).getUser().getFollows());

			community.setId(Takeninfo.get(position).getTopic().getId());
			community
					.setContent(Takeninfo.get(position).getTopic().getContent());
			community.setCreateTime(Takeninfo.get(position).getCreateTime());
			community.setTopicCounts(Takeninfo.get(position).getTopic()
					.getTopicCounts());
			community.setUpCounts(Takeninfo.get(position).getTopic()
					.getUpCounts());
			community.setPoster(poster);

			Intent mIntent = new Intent(this, CommunityDetailsActivity.class);
			Bundle mBundle = new Bundle();
			if (Takeninfo.get(position).getType().equals("uptopic")) {
				mBundle.putString("flag", "zan");
			} else {
				mBundle.putString("flag", "comment");
			}
			mBundle.putSerializable("communitydetails", community);// 传递community
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}
	}

	/**
	 * Like userSet, but the poster is always filled from otherFan and the flag is always
	 * "content".
	 */
	private void otherSet(int position) {
		if (otherFan != null) {
			poster.setUserno(otherFan.getUserno());
			poster.setAvatar(otherFan.getAvatar());
			poster.setNickname(otherFan.getNickname());
			poster.setGender(otherFan.getGender());
			poster.setGlamour(otherFan.getGlamour());
			poster.setFans(otherFan.getFans());
			poster.setFollows(otherFan.getFollows());
			poster.setFollowers(otherFan.getFollows());

			community.setId(Takeninfo.get(position).getTopic().getId());
			community
					.setContent(Takeninfo.get(position).getTopic().getContent());
			community.setCreateTime(Takeninfo.get(position).getCreateTime());
			community.setTopicCounts(Takeninfo.get(position).getTopic()
					.getTopicCounts());
			community.setUpCounts(Takeninfo.get(position).getTopic()
					.getUpCounts());
			community.setPoster(poster);

			Intent mIntent = new Intent(getApplicationContext(), CommunityDetailsActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("flag", "content");
			mBundle.putSerializable("communitydetails", community);// 传递community
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}
	}

	private void getDataFromServer(String url, List<NameValuePair> params) {
		// The dialog is dismissed in both callbacks, so it shows only while the request is in
		// flight.
		loading.show();

		HttpHelper.getInstance().get(this, url, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						loading.dismiss();
						Log.i(tag, "onSuccessCode:" + statusCode);

						if (statusCode == 200 && response != null) {
							Log.i(tag, "onSuccess:" + response.toString());

							// Only a 200 reply with a body reaches the parser; any other status
							// just closes the dialog.
							onSuccessTakenin(response.toString());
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

	private void onSuccessTakenin(String jsonStr) {
		// Replaces the list reference, so serTakenAdapter builds a new adapter around it instead
		// of notifying the old one.
		Takeninfo = JsonParser.gsonTaken(jsonStr);
		Log.i(tag, "Takeninfo===" + Takeninfo.toString());
		serTakenAdapter();
	}

	private void serTakenAdapter() {
		// An empty or null result shows the textNull view instead of the list. The animation
		// wrapper is given the inner ListView before it is set as the list's adapter.
		if (Takeninfo != null && Takeninfo.size() > 0) {
			takenAdapter = new TakenAdapter(getApplicationContext(),
					Takeninfo, otherFan,mImageLoader);
			
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(takenAdapter);
			swingBottomInAnimationAdapter.setAbsListView(list.getListView());
			
			list.setAdapter(swingBottomInAnimationAdapter);

			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// The custom transition is set right after finish so it applies to this exit.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		}
	}
}
