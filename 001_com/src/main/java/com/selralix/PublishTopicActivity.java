/*
 * Shows a pull-to-refresh list of published topics, either the logged-in user's own or another
 * user's, chosen by the "otherdetail" intent extra. The first page is fetched on a plain Thread,
 * and the reply comes back to the UI thread through handler, which replaces strList and builds a
 * new adapter over it. Paging runs in GetNewsTask, which changes strList in place and then only
 * notifies the existing adapter. Tapping a row copies that topic and the poster's profile into a
 * CommunityGambitInfo and opens CommunityDetailsActivity, and a "refreshtopic" broadcast reloads
 * the first page.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.PublishListAdapter;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.DetailData;
import com.selralix.model.Poster;
import com.selralix.model.PublishStr;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.prinenor.fragment.CommunityFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PublishTopicActivity extends Activity implements View.OnClickListener {

	private PullToRefreshListView list;
	CommunityGambitInfo community;
	private TextView text;
	private ProgressDialog loading;
	private String uid;
	private UserInfo info;
	private PublishListAdapter adapter;
	private Poster poster;
	private String tag = "PublishTopicActivity";
	/**
	 * Message codes read by handler. Only code 1 is sent from this class; the handler is also
	 * passed to PublishListAdapter, the only other holder of it shown.
	 */
	private final int HANDLER_KEY_LOGIN = 1;
	private final int HANDLER_KEY_UPDATECOMMUNITY = 2;
	private final int HANDLER_KEY_DELETEPUB = 3;
	/** 更新详情 **/
	private final int HANDLER_KEY_CONTENT = 6;
	private ImageView pub;
	private String userno;
	/**
	 * userinfo comes from the "userinfo" extra and usernoOther from "otherdetail". A non-null
	 * userinfo makes row taps use userSet, otherwise otherSet.
	 */
	private DetailData userinfo, usernoOther;

	/**
	 * Current topics, newest first. Its indexes are the list rows shifted by one, and its first
	 * and last createTime values are the paging bounds.
	 */
	private List<PublishStr> strList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, and setFeatureInt only
		// after it, or the custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.publishtopic);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		// Registered before any data loads, so a refresh broadcast can arrive at any time after
		// this; onDestroy unregisters it.
		registerBoradcastReceiver();
		init();
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		if (strList != null) {
			strList.clear();
		}
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}

		adapter = null;
		list.removeAllViews();
		list.setAdapter(null);
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		Log.i(tag, "gc======");
	}

	private void init() {
		loading = new ProgressDialog(this, "");
		// Empty string when no uid is stored; initData compares it with the viewed user's userno
		// to decide whether the list is the user's own.
		uid = getSharedPreferences("sharedPre", Activity.MODE_PRIVATE)
				.getString("uid", "");

		Intent intent = getIntent();

		usernoOther = (DetailData) intent.getSerializableExtra("otherdetail");
		userinfo = (DetailData) intent.getSerializableExtra("userinfo");

		info = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		community = new CommunityGambitInfo();
		poster = new Poster();
		findViewById(R.id.back).setOnClickListener(this);
		pub = (ImageView) findViewById(R.id.pub);
		findViewById(R.id.add).setVisibility(View.GONE);
		pub.setOnClickListener(this);
		if (usernoOther == null) {
			pub.setVisibility(View.VISIBLE);
		} else {
			if (usernoOther.getUserno().endsWith(uid)) {
				pub.setVisibility(View.VISIBLE);
			} else {
				pub.setVisibility(View.GONE);
			}
		}

		findViewById(R.id.more_texts).setVisibility(View.GONE);

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.sliding_publish));
		text = (TextView) findViewById(R.id.textNull);
		list = (PullToRefreshListView) findViewById(R.id.publish_list);
		list.setOnItemClickListener(ItemClick);
		initPullToRefreshListView(list);
	}

	private void initData() {

		if (usernoOther != null) {
			userno = usernoOther.getUserno();
			Log.i(tag, "usernoOther=" + usernoOther.getUserno());
			// Viewing your own profile through "otherdetail" loads the private own-topic list, and
			// userno is reset to "" before it reaches the adapter.
			if (usernoOther.getUserno().equals(uid)) {
				savePublish();
				userno = "";
			} else {
				topicOther();
			}

		} else {
			savePublish();
		}

	}

	/**
	 * Shows the dialog and, only when logged in, fetches the first 10 topics with no time bounds.
	 * The list is updated only when the response code is -10; otherwise the dialog just closes.
	 */
	public void savePublish() {
		loading.show();
		if (SharedPreferenceUtil.getInstance().isLogin(info,
				getApplicationContext(), false)) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					List<NameValuePair> paramss = null;
					paramss = UrlMakerParameter.getInstance()
							.feedAllUserParameter1(info.getUid(),
									info.getSessionid(), 10, null, null);

					String jsonStr = CounectServiceHttps.connectserviceGet(
							"https://api.fishing-app.example/v2/my/topic/", paramss,
							PublishTopicActivity.this);
					int ret = JsonParser.getCode2(jsonStr);
					Log.i(tag, "------------->" + ret);
					if (ret == -10) {
						sendMessage(jsonStr, HANDLER_KEY_LOGIN);
					} else {
						// This runs on the worker thread, so the dialog must be dismissed on the
						// UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loading.dismiss();
							}
						});
					}
				}
			}).start();
		} else {
			loading.dismiss();
		}

	}

	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		// BOTH enables pull-down, which fetches newer topics, and pull-up, which fetches older
		// ones; MyOnRefreshListener sets the same mode again.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int persion,
				long id) {
			if (userinfo != null) {
				// Click positions are reduced by one because the pull-to-refresh list puts its
				// header row at position 0; HANDLER_KEY_CONTENT positions are used unshifted.
				userSet(persion - 1);
			} else {
				otherSet(persion - 1);
			}

		}
	};

	/**
	 * Does nothing when usernoOther is null. The shared community and poster objects are
	 * overwritten on each tap before being put into the intent.
	 */
	private void otherSet(int persion) {
		if (usernoOther != null) {
			poster.setUserno(usernoOther.getUserno());
			poster.setAvatar(usernoOther.getAvatar());
			poster.setNickname(usernoOther.getNickname());
			poster.setGender(usernoOther.getGender());
			poster.setGlamour(usernoOther.getGlamour());
			poster.setFans(usernoOther.getFans());
			poster.setFollows(usernoOther.getFollows());
			poster.setFollowers(usernoOther.getFollows());

			community.setId(strList.get(persion).getId());
			community.setContent(strList.get(persion).getContent());
			community.setCreateTime(strList.get(persion).getCreateTime());
			community.setImages(strList.get(persion).getImages());
			community.setTopicCounts(strList.get(persion).getTopicCounts());
			community.setUpCounts(strList.get(persion).getUpCounts());
			community.setPoster(poster);
			Intent mIntent = new Intent(this, CommunityDetailsActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("communitydetails", community);
			mBundle.putString("flag", "content");
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}

	}

	private void userSet(int persion) {
		if (userinfo != null) {
			poster.setUserno(userinfo.getUserno());
			poster.setAvatar(userinfo.getAvatar());
			poster.setNickname(userinfo.getNickname());
			poster.setGender(userinfo.getGender());
			poster.setGlamour(userinfo.getGlamour());
			poster.setFans(userinfo.getFans());
			poster.setFollows(userinfo.getFollows());
			poster.setFollowers(userinfo.getFollows());

			community.setId(strList.get(persion).getId());
			community.setContent(strList.get(persion).getContent());
			community.setCreateTime(strList.get(persion).getCreateTime());
			community.setImages(strList.get(persion).getImages());
			community.setTopicCounts(strList.get(persion).getTopicCounts());
			community.setUpCounts(strList.get(persion).getUpCounts());
			community.setPoster(poster);
			Intent mIntent = new Intent(this, CommunityDetailsActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("communitydetails", community);
			mBundle.putString("flag", "content");
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}

	}

	/**
	 * Loads the first 10 topics of another user with no time bounds. Unlike savePublish, the reply
	 * is always forwarded with code 1 without checking the response code, and handler dismisses
	 * the dialog.
	 */
	public void topicOther() {
		loading.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> paramet = UrlMakerParameter.getInstance()
						.publishOtherTopic(10, null, null);
				String ret = CounectServiceHttps.connectserviceGet(
						"https://api.fishing-app.example/v2/user/" + usernoOther.getUserno()
								+ "/topic", paramet,
						getApplicationContext());
				sendMessage(ret, HANDLER_KEY_LOGIN);
			}
		}).start();
	}

	/**
	 * Wraps the response under "jsonStr" and posts it to handler. The handler was created with the
	 * activity on the main thread, so handleMessage runs there even when called from a worker
	 * thread.
	 */
	private void sendMessage(String message, int handlerKey) {

		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/** 判断发布 **/
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A network-error response leaves the old strList and adapter in place. Otherwise
			// strList becomes a new parsed list and setPublishAdapter rebuilds the adapter over
			// it.
			case HANDLER_KEY_LOGIN:
				loading.dismiss();
				String jsonStr1 = msg.getData().getString("jsonStr");
				Log.i(tag, jsonStr1);
				if (!ErrCode.isNetWorkError(jsonStr1)) {
					strList = JsonParser.gsonPublish(jsonStr1);
					setPublishAdapter();
				}

				break;
			case HANDLER_KEY_UPDATECOMMUNITY:// 更新最新

				savePublish();
				break;
			case HANDLER_KEY_DELETEPUB:
				// The topic id arrives under the "userno" key, and entries whose id matches it are
				// removed from strList.
				String id = msg.getData().getString("userno");
				for (int i = 0; i < strList.size(); i++) {
					if (strList.get(i).getId().equals(id)) {
						strList.remove(i);
					}
				}

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				ToastUtli.getInstance().showToast(
						getApplicationContext().getResources().getString(
								R.string.topic_delete), Toast.LENGTH_SHORT);
				break;
			case HANDLER_KEY_CONTENT:// 更新详情

				// The position is used as a direct strList index, with no header shift.
				int persion = msg.getData().getInt("position");
				Log.i(tag, "persion===" + persion);
				if (userinfo != null) {
					userSet(persion);
				} else {
					otherSet(persion);
				}
				break;

			}
		}
	};
	/**
	 * Gates both pull directions; it is assigned only here.
	 */
	boolean isPush=true;
	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;

			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(isPush){
					String label = DateUtils.formatDateTime(
							getApplicationContext(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);

					// Update the LastUpdatedLabel
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

					new GetNewsTask(mPtflv, false).execute();

			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if(isPush){
				new GetNewsTask(mPtflv, true).execute();
            }
		}

	}
	/**
	 * Page size for each paging request. Once strList holds more than showSize (20) items after a
	 * merge, the image memory cache is cleared.
	 */
	final int SIZE=10;
	int showSize=SIZE*2;
	class GetNewsTask extends AsyncTask<String, Void, String> {

		private PullToRefreshListView mPtrlv;
		private boolean pullUp;

		public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {
			this.mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}

		@Override
		protected String doInBackground(String... params) {
			// Both bounds stay null when strList is empty, so the request asks for the first page.
			String after = null, before = null;

			if (strList != null && strList.size() > 0) {

				if (pullUp) {

					Log.i(tag, "底部加载更多");
					if (strList.size() > 0) {

						// Pull-up asks for topics created before the oldest loaded one, at the end
						// of strList.
						before = strList.get(strList.size() - 1).getCreateTime();
						Log.i(tag, "before====" + before);
					}

				} else {

					Log.i(tag, "最新下拉刷新");
					if (strList.size() > 0) {

						// Pull-down asks for topics created after the newest loaded one, at the
						// head of strList.
						after = strList.get(0).getCreateTime();
						Log.i(tag, "after====" + after);
					}

				}
			}
			String s = null;
			// Another user's list needs no login. The own list is requested only when logged in,
			// and otherwise the result is "[]", which onPostExecute skips.
			if (usernoOther != null) {
				List<NameValuePair> paramet = UrlMakerParameter.getInstance()
						.publishOtherTopic(SIZE, after, before);
				s = CounectServiceHttps.connectserviceGet("https://api.fishing-app.example/v2/user/"
						+ usernoOther.getUserno() + "/topic",
						paramet, getApplicationContext());
			} else {
				if (SharedPreferenceUtil.getInstance().isLogin(info,
						getApplicationContext(), false)) {
					List<NameValuePair> paramss = UrlMakerParameter
							.getInstance().feedAllUserParameter1(info.getUid(),
									info.getSessionid(), SIZE, after, before);
					s = CounectServiceHttps.connectserviceGet(
							"https://api.fishing-app.example/v2/my/topic/", paramss,
							getApplicationContext());
				} else {
					s = "[]";
				}

			}

			return s;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i(tag, "result===" + result);
			// An empty array or a network error leaves the list unchanged. onRefreshComplete still
			// runs afterwards, so the refresh indicator always stops.
			if (!result.equals("[]")&&!ErrCode.isNetWorkErrorNoToast(result)) {
				int ret = JsonParser.getCode2(result);
				Log.i(tag, "------------->" + ret);
				if (ret == -10) {
					List<PublishStr> tempList = JsonParser.gsonPublish(result);
					Log.i(tag, "tempList:" + tempList.size());
					// Older pages are appended. For example, 20 loaded items plus 10 more gives
					// 30, which is over showSize, so the image cache is cleared.
					if (pullUp) {
						strList.addAll(tempList);
						if(strList.size()>showSize){
							ImageLoader.getInstance().clearMemoryCache();
						}
						// When the first load was empty, no adapter exists, so fetched items go
						// into strList but are not shown until setPublishAdapter runs again.
						if (adapter != null)
							adapter.notifyDataSetChanged();
					} else {

						// Newer items are put in front, keeping newest-first order: [C,B,A] plus a
						// reply [E,D] becomes [E,D,C,B,A].
						List<PublishStr> merged = new ArrayList<>();
						merged.clear();
						merged.addAll(tempList);
						merged.addAll(strList);
						strList.clear();
						strList.addAll(merged);
						merged.clear();

						if(strList.size()>showSize){
							ImageLoader.getInstance().clearMemoryCache();
						}
						if (adapter != null)
							adapter.notifyDataSetChanged();
					}
					
					tempList.clear();
				}

			} 
			mPtrlv.onRefreshComplete();
		}
	}

	private void setPublishAdapter() {

		// userno is null for the own list reached without "otherdetail"; the adapter always
		// receives a non-null string.
		if (userno == null) {
			userno = "";
		}

		// An empty list shows the textNull view and creates no adapter. Otherwise the adapter is
		// wrapped in an animation adapter that needs the inner ListView to animate rows.
		if (strList != null && strList.size() > 0) {
			adapter = new PublishListAdapter(this, strList,
					ImageLoader.getInstance(), userno, info, handler);
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
						adapter);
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
		case R.id.pub:

			// A true static flag in CommunityFragment shows a toast instead of opening
			// TopicActivity.
			if (CommunityFragment.isPublish) {
				ToastUtli.getInstance().showToast(
						getString(R.string.no_publish), Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent(this, TopicActivity.class);
				intent.putExtra("newTopic", "newTopic");
				startActivity(intent);
			}

			break;
		}

	}

	/** 更新发布列表 **/
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		// Any "com.selralix.action.refreshtopic" broadcast reloads the whole list from the
		// first page.
		@Override
		public void onReceive(Context context, Intent intent) {
			savePublish();
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.refreshtopic");

		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
}
