/*
 * Lists the user's favourite topics with paging in both directions. saveFavorate loads the first
 * page of SIZE items under a progress dialog, and onSuccessCollectTopic turns it into a
 * FavorateAdapter wrapped in a swing-in animation adapter, or shows the empty-text view. Pulling
 * down asks for entries after the first item's favourite time and puts them in front; pulling up
 * asks for entries before the last item's time and appends them. All of these, plus the handler's
 * delete message, work on the shared listInfos, which the adapter displays.
 */
package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.FavorateAdapter;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.PhotoParament;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CollectTopicActivity extends Activity implements View.OnClickListener {
	private String tag = "CollectTopicActivity";
	private TextView text;
	private PullToRefreshListView favorateList;
	private ProgressDialog dialog;
	private ImageLoader mImageLoader;
	/**
	 * Page size sent with every favourites request.
	 */
	private final int SIZE = 10;
	private UserInfo info;
	List<CommunityGambitInfo> listInfos = new ArrayList<CommunityGambitInfo>();
	private final int HANDLER_KEY_LOGIN = 1;
	private final int HANDLER_KEY_REFRESH = 2;
	private final int HANDLER_KEY_DELETEFAV = 5;
	private FavorateAdapter adapter;
	/**
	 * Once the list grows past this many items, each successful pull clears the image loader's
	 * memory cache.
	 */
	int showSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.favorate);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	@Override
	protected void onDestroy() {
		if (listInfos != null)
			listInfos.clear();
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		adapter = null;
		favorateList.removeAllViews();
		favorateList.setAdapter(null);
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		super.onDestroy();
	}

	private void init() {
		dialog = new ProgressDialog(this, "");

		info = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());

		mImageLoader = ImageLoader.getInstance();

		findViewById(R.id.back).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.sliding_favorate));
		text = (TextView) findViewById(R.id.textNull);

		ImageView del = (ImageView) findViewById(R.id.topic_delete);
		ImageView add = (ImageView) findViewById(R.id.add);
		add.setVisibility(View.GONE);
		del.setVisibility(View.GONE);
		del.setOnClickListener(this);

		// 收藏话题列表
		favorateList = (PullToRefreshListView) findViewById(R.id.follow_list);
		initPullToRefreshListView(favorateList);
		// saveFavorate reads info's uid directly, so a stored user must exist by this point.
		saveFavorate();
	}

	// 初始上下拉监听
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			onPull(mPtflv, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			onPull(mPtflv, true);
		}
	}

	private void onPull(final PullToRefreshListView mPtrlv, final boolean pullUp) {
		// Both bounds stay null when the list is empty, so that pull fetches a first page with the
		// same parameters as saveFavorate.
		String after = null, before = null;
		// With items T0..T9 shown, pulling up sends before = T9's time and pulling down sends
		// after = T0's time.
		if (listInfos != null && listInfos.size() > 0) {
			if (pullUp) {
				Log.i(tag, "最新加载更多");
				before = listInfos.get(listInfos.size() - 1).getFavoriteTime();

			} else {
				Log.i(tag, "最新下拉刷新");
				after = listInfos.get(0).getFavoriteTime();
			}
		}
		// When isLogin returns false, no request is made, but onRefreshComplete still runs so the
		// pull indicator stops.
		if (SharedPreferenceUtil.getInstance().isLogin(info,
				getApplicationContext(), false)) {
			PhotoParament parament = setParameter(info.getUid(),
					info.getSessionid(), SIZE, after, before);
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.photoParamet(parament);
			HttpHelper.getInstance().get(CollectTopicActivity.this,
					"https://api.fishapp.example/v2/my/favorite", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONArray response) {
							if (statusCode == 200) {
								List<CommunityGambitInfo> temp = new ArrayList<CommunityGambitInfo>();
								String result = response.toString();
								Log.i(tag, "up:" + result);
								// An empty JSON array leaves the list and adapter unchanged; only
								// the refresh indicator is stopped below.
								if (!result.equals("[]")) {
									temp.clear();
									temp = JsonParser.getGambitInfos(result);
									if (pullUp)
										listInfos.addAll(temp);
									else {
										// Items are merged in a scratch list and copied back with
										// clear and addAll, so listInfos stays the same object the
										// adapter was built on and notifyDataSetChanged sees the
										// change.
										List<CommunityGambitInfo> merged = new ArrayList<CommunityGambitInfo>();
										merged.clear();
										merged.addAll(temp);
										merged.addAll(listInfos);
										listInfos.clear();
										listInfos.addAll(merged);
										merged.clear();
									}

									if (listInfos.size() > showSize)
										ImageLoader.getInstance()
												.clearMemoryCache();
									// If no adapter exists yet, as after an empty or failed first
									// load, onSuccessCollectTopic builds one; it parses result
									// again and replaces listInfos with just this page.
									if (adapter != null)
										adapter.notifyDataSetChanged();
									else
										onSuccessCollectTopic(result);
								}

							}
							// Runs whatever the status code, so the pull indicator stops after any
							// successful reply.
							mPtrlv.onRefreshComplete();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							mPtrlv.onRefreshComplete();
							Utility.onFailure(statusCode, errorResponse);
						}
					});

		} else
			mPtrlv.onRefreshComplete();
	}

	/**
	 * Initial load: shows the dialog and requests the first page with no time bounds; unlike
	 * onPull, it does not check the login state first.
	 */
	public void saveFavorate() {

		dialog.show();
		PhotoParament parament = setParameter(info.getUid(),
				info.getSessionid(), SIZE, null, null);

		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.photoParamet(parament);
		HttpHelper.getInstance().get(CollectTopicActivity.this,
				"https://api.fishapp.example/v2/my/favorite", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						// The dialog is dismissed before the status check, so a non-200 reply
						// still closes it.
						dialog.dismiss();
						Log.i(tag, "onSuccessCode:" + statusCode);
						if (statusCode == 200) {
							Log.i(tag, "onSuccess:" + response.toString());
							onSuccessCollectTopic(response.toString());
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						dialog.dismiss();
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}

	/**
	 * 收藏话题成功后显示的ui
	 **/
	private void onSuccessCollectTopic(String jsonStr) {

		// listInfos is replaced by a new list here, and the adapter built below keeps this object,
		// which later pulls then edit in place.
		listInfos = JsonParser.getGambitInfos(jsonStr);

		if (listInfos.size() > 0) {
			adapter = new FavorateAdapter(this, listInfos, mImageLoader,
					handler);
			// The animation adapter wraps FavorateAdapter and is given the inner ListView of the
			// pull-to-refresh widget.
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			swingBottomInAnimationAdapter
					.setAbsListView(favorateList.getListView());
			favorateList.setAdapter(swingBottomInAnimationAdapter);

			text.setVisibility(View.GONE);
		} else
			text.setVisibility(View.VISIBLE);
	}

	/** 设置 上传对象 **/
	private PhotoParament setParameter(String uid, String sessionid, int size,
			String after, String before) {

		// The same object carries the login pair, page size and both time bounds for every
		// favourites call.
		PhotoParament info = new PhotoParament();
		info.setUserno(uid);
		info.setAccessToken(sessionid);
		info.setSize(size);
		info.setAfter(after);
		info.setBefore(before);
		return info;

	}

	/**
	 * This handler is also handed to each FavorateAdapter built here and in onSuccessCollectTopic.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_LOGIN:
				dialog.dismiss();
				String jsonStr = msg.getData().getString("jsonStr");
				// A network error string stops processing, leaving the current list and views as
				// they were.
				if (ErrCode.isNetWorkError(jsonStr))
					break;
				listInfos = JsonParser.getGambitInfos(jsonStr);
				if (listInfos.size() > 0) {
					adapter = new FavorateAdapter(CollectTopicActivity.this,
							listInfos, mImageLoader, handler);
					SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
							adapter);
					swingBottomInAnimationAdapter
							.setAbsListView(favorateList.getListView());
					favorateList.setAdapter(swingBottomInAnimationAdapter);

					text.setVisibility(View.GONE);
				} else
					text.setVisibility(View.VISIBLE);

				break;
			case HANDLER_KEY_REFRESH:
				Log.i(tag, "HANDLER_KEY_REFRESH");
				break;
			case HANDLER_KEY_DELETEFAV:
				// The id to remove arrives under the key userno and is matched against each
				// entry's getId.
				String id = msg.getData().getString("userno");
				for (int i = 0; i < listInfos.size(); i++) {
					if (listInfos.get(i).getId().equals(id)) {
						listInfos.remove(i);
					}
				}
				ToastUtli.getInstance().showToast(
						getApplicationContext().getResources().getString(
								R.string.community_favorate), Toast.LENGTH_SHORT);
				// Rows refresh only when an adapter exists; the toast shows either way.
				if (adapter != null)
					adapter.notifyDataSetChanged();
				break;

			}

		}

	};

	@Override
	protected void onResume() {

		super.onResume();

	};

	@Override
	public void onBackPressed() {
		// The same transition animation is applied here as for the title back button.
		this.finish();
		// 切换动画
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			this.finish();
			// 切换动画
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		}

	}
}
