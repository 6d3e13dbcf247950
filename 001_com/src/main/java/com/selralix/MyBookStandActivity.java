/*
 * Shows the user's books in a pull-to-refresh grid. onCreate reads the stored user and sends one
 * search request with a loading dialog, and that request's success callback only logs the result.
 * Each pull goes through onPull. onPull sends the first or last book's create time as a cursor,
 * parses the returned array into mybooklist and redraws the adapter. Pulls do nothing unless
 * isPush is set.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.MyBookStandAdapter;
import com.selralix.model.Books;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyBookStandActivity extends Activity implements View.OnClickListener {

	private final String tag = "MyBookStandActivity";

	private PullToRefreshGridView mybook_gv;// 我的书架
	private TextView nobook_tv;

	private ImageLoader mImageLoader;// 使用imageloader

	private MyBookStandAdapter mybookstandAdapter;
	/**
	 * Replaced by a new list on a pull-down and appended to in place on a pull-up.
	 */
	private ArrayList<Books.Book> mybooklist = new ArrayList<Books.Book>();

	/**
	 * Page size for pulls. initData sends the same value as a literal.
	 */
	private final int SIZE = 10;

	private UserInfo userinfo;
	private ProgressDialog loading;
	/**
	 * Both pull handlers check this flag before starting a request.
	 */
	private boolean isPush = true;// 判断pulltorefreshgridview是否可拉

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.mybookstand_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		mImageLoader = ImageLoader.getInstance();
		// Must be loaded before initData, which reads its uid and session id.
		userinfo = SharedPreferenceUtil.getInstance().getUserInfo(this);
		initView();
		initData();
	}

	private void initView() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.mybookstand_title);
		TextView send = (TextView) findViewById(R.id.text);
		send.setText(getString(R.string.commonbookstand_title));
		send.setVisibility(View.VISIBLE);
		send.setOnClickListener(this);
		nobook_tv = (TextView) findViewById(R.id.nobook_tv);
		mybook_gv = (PullToRefreshGridView) findViewById(R.id.mybook_gv);
		mybookstandAdapter = new MyBookStandAdapter(this);
		mybook_gv.setMode(PullToRefreshBase.Mode.BOTH);
		// The listener's constructor also sets BOTH mode on the same grid.
		mybook_gv.setOnRefreshListener(new MyOnRefreshListener(mybook_gv));
		loading = new ProgressDialog(this, "");

	}

	private void initData() {
		RequestParams params = new RequestParams();
		// The uid is sent both as userno and as uid, with the session id as the access token.
		params.put("userno", userinfo.getUid());
		params.put("accessToken", userinfo.getSessionid());
		params.put("size", 10);
		params.put("uid", userinfo.getUid());
		getDataToServer("https://api.fishing-app.example/book/search", params);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.text://common
			intent.setClass(this, MyBookStandActivity.class);
			this.startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;

		}
	}

	private void getDataToServer(String url, RequestParams params) {
		// Shown here and dismissed in both callbacks, so it closes on success and on failure.
		loading.show();
		HttpHelper.getInstance().get(this, url, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						loading.dismiss();
						Log.i(tag, "onSuccessCode:" + statusCode);
						// Only a 200 response with a non-null array is logged. Nothing else is
						// done with it.
						if (statusCode == 200 && response != null) {
							Log.i(tag, "onSuccess:" + response.toString());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable,
							JSONObject errorResponse) {
						loading.dismiss();
						// Passes the status and the error body to Utility.onFailure.
						Utility.onFailure(statusCode, errorResponse);
					}

				});
	}

	private void setAdapter() {
	}

	private void onPull(final PullToRefreshGridView mPtrlv, final boolean pullUp) {

		// A pull-up asks for books before the last one shown and a pull-down for books after the
		// first; with no books both cursors stay null, so they are sent empty.
		String after = null, before = null;
		if (mybooklist.size() > 0) {
			if (pullUp) {
				before = String.valueOf(mybooklist.get(mybooklist.size() - 1).getCreateTime());
			} else {
				after = String.valueOf(mybooklist.get(0).getCreateTime());
			}
		}

		RequestParams params = new RequestParams();
		// Unlike initData, this request does not send uid but does send both cursors.
		params.put("userno", userinfo.getUid());
		params.put("accessToken", userinfo.getSessionid());
		params.put("size", SIZE);
		params.put("before", before);
		params.put("after", after);
		HttpHelper.getInstance().get(this, "https://api.fishing-app.example/book/search", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						// Only a 200 response whose array isn't "[]" changes the list.
						if (statusCode == 200 && response != null) {

							String result = response.toString();
							Log.i(tag, "up:" + result);
							if (!result.equals("[]")) {

								ArrayList<Books.Book> tempList = JsonParser
										.gsonBook(response);
								Log.i(tag, "tempList:" + tempList.size());
								// Example: with 10 books, a pull-down returning 3 gives 13, with
								// the 3 new ones first. A pull-up returning 3 gives 13, with them
								// last.
								if (pullUp) {
									mybooklist.addAll(tempList);
								} else {
									ArrayList<Books.Book> merged = new ArrayList<Books.Book>();
									merged.clear();
									merged.addAll(tempList);
									merged.addAll(mybooklist);
									mybooklist = merged;
								}
								// 清理内存缓存
								if (mybooklist.size() > 20) {
									ImageLoader.getInstance().clearMemoryCache();
								}
								if (mybookstandAdapter != null) {
									mybookstandAdapter.notifyDataSetChanged();
								}
								// mybooklist already holds its own copies of these references, so
								// clearing tempList does not shrink it.
								tempList.clear();
								setAdapter();
							}
						}

						// Called whether or not the list changed, so the pull indicator always
						// stops after a success callback.
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable,
							JSONObject errorResponse) {
						// Also stops the pull indicator when the request fails.
						mPtrlv.onRefreshComplete();
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mybooklist != null) {
			mybooklist.clear();
		}
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		mybookstandAdapter = null;
		mybook_gv.removeAllViews();
		mybook_gv.setAdapter(null);
		// Frees images cached in memory once the grid is gone.
		mImageLoader.clearMemoryCache();
		System.gc();
		Log.i(tag, "gc======");
	}

	/**
	 * A pull-down stamps the last-updated label and fetches newer books, and a pull-up fetches
	 * older ones. Both go through onPull and both are gated by isPush.
	 */
	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<GridView> {
		private PullToRefreshGridView mPtflv;

		public MyOnRefreshListener(PullToRefreshGridView ptflv) {
			this.mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<GridView> refreshView) {
			if (isPush) {
				// Current time with date, time and abbreviated fields.
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				onPull(mPtflv, false);
			}
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<GridView> refreshView) {
			if (isPush) {
				onPull(mPtflv, true);
			}
		}

	}
}
