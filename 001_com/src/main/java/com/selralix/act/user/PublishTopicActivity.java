/*
 * Shows a pull-to-refresh list of the topics or courses one user has published, loaded a page at a
 * time from a server. init reads the intent extras and the stored login, then initData starts a
 * first load with push mode 0. Pull gestures go through onPull, which uses the createTime of the
 * first or last entry as a cursor and asks for newer or older pages. Every response is merged into
 * strList, which the adapter also holds, so changes are made in place and then announced with
 * notifyDataSetChanged. Item clicks, adapter messages to the handler and a refresh broadcast all
 * read or reload that same list.
 */
package com.selralix.act.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.topic.CommunityCourseDetailActivity_;
import com.selralix.act.topic.CommunityDetailsActivity;
import com.selralix.TopicActivity;
import com.selralix.adapter.PublishListAdapter;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.DetailData;
import com.selralix.model.Poster;
import com.selralix.model.PublishStr;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.prinenor.fragment.CommunityFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PublishTopicActivity extends Activity implements View.OnClickListener {
	private String tag = "PublishTopicActivity";
	private ImageView pub;
	private PullToRefreshListView list;
	private PublishListAdapter adapter;
	/**
	 * Message codes handled in handler, which is passed to PublishListAdapter so rows can ask for
	 * a reload, a removal or a detail screen.
	 */
	private final int HANDLER_KEY_UPDATECOMMUNITY = 2, HANDLER_KEY_DELETEPUB = 3;
	private final int HANDLER_KEY_CONTENT = 6;
	/**
	 * Never reassigned: the adapter is built on this exact instance, so every load edits it in
	 * place rather than swapping in a new list.
	 */
	private List<PublishStr> strList = new ArrayList<PublishStr>();

	/**
	 * Both objects are reused and overwritten on each click before being put into the detail
	 * intent.
	 */
	private Poster poster;
	CommunityGambitInfo community;
	private String uid;
	private DetailData userinfo, usernoOther;
	private String userno;

	private ProgressDialog loading;
	private UserInfo info;
	private TextView text;

	boolean isPush = true;
	/**
	 * Page size sent with every request.
	 */
	final int SIZE = 10;
	/**
	 * Once strList holds more than 20 entries after a paging load, the image loader's memory cache
	 * is cleared.
	 */
	int showSize = 20;
	private boolean isCourse = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.publishtopic);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		// Registered before init so a refresh broadcast is heard for the whole life of the screen;
		// onDestroy unregisters it.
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
		
		if(loading!=null&&loading.isShowing()){
			loading.dismiss();
		}
		
		// Drops the adapter, detaches the list and clears cached images so the rows and bitmaps
		// can be freed when the screen closes.
		adapter = null;
		list.removeAllViews();
		list.setAdapter(null);
		
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		
		Log.i(tag, "gc======");
	}

	private void init() {

		// Shown only for push-mode-0 loads; pull loads use the list's own refresh indicator
		// instead.
		loading=new ProgressDialog(this, "");
		
		SharedPreferences preferences = getSharedPreferences("sharedPre",
				Context.MODE_PRIVATE);
		// Stored uid, defaulting to an empty string, later compared with the viewed user's number
		// in setPublishAdapter.
		uid = preferences.getString("uid", "");

		Intent intent = getIntent();
		usernoOther = (DetailData) intent.getSerializableExtra("otherdetail");
		userinfo = (DetailData) intent.getSerializableExtra("userinfo");
		// A missing isCourse extra reads as false, which means the published-topics title and a
		// topic query.
		isCourse = intent.getExtras().getBoolean("isCourse");
		Log.i("personal", "isCourse:" + isCourse);

		info = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		community = new CommunityGambitInfo();

		poster = new Poster();

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.add).setVisibility(View.GONE);
		findViewById(R.id.more_texts).setVisibility(View.GONE);

		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(this.getResources().getString(
				R.string.sliding_publish));

		if (isCourse) {
			titleView.setText(this.getResources().getString(
					R.string.published_course));
		}

		text = (TextView) findViewById(R.id.textNull);

		list = (PullToRefreshListView) this.findViewById(R.id.publish_list);
		list.setOnItemClickListener(ItemClick);

		// The listener's constructor also sets the list to accept pulls from both ends.
		list.setOnRefreshListener(new MyOnRefreshListener(list));

	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// Chooses among three first loads, all with push 0: courses of the viewed user, the
		// viewer's own topics when the logged-in uid equals the viewed user's number, or another
		// user's topics.
		if (usernoOther != null && isCourse) {
			getCourse();
			Log.i(tag, "分支一");
		} else {
			if (info.getUid().equals(usernoOther.getUserno())) {
				savePublish();
				Log.i(tag, "分支二");
			} else {
				otherPublish();
				Log.i(tag, "分支三");

			}
		}
	}

	/**
	 * push selects the merge: 0 replaces strList and shows the loading dialog, 1 appends an older
	 * page after a pull-up, 2 puts a newer page in front after a pull-down.
	 */
	private void getDataFromServer(List<NameValuePair> params, String url,
			final int push) {
		if(push==0){
			loading.show();
		}
		HttpHelper.getInstance().get(this, url, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						Log.i(tag, "onSuccessCode:" + statusCode);

						// Only status 200 changes the list; other success codes fall through to
						// ending the refresh.
						if (statusCode == 200) {
							if(push==0){
								loading.dismiss();
							}
							// An empty array on a first load clears the list and shows the
							// empty-state text; on a pull load it leaves the list unchanged.
							if (StringUtil.jsonNotEmpty(response)) {
								Log.i(tag, response.toString());
								List<PublishStr> tempList = new ArrayList<PublishStr>();
								Type type = new TypeToken<ArrayList<PublishStr>>() {
								}.getType();
								if(push==0){
									// The parsed list replaces strList's contents. setPublishAdapter then
									// builds the adapter on first use, or shows the empty text
									// when nothing came back.
									tempList = JsonParserHelper.gsonList(response.toString(), type);
									strList.clear();
									strList.addAll(tempList);
									setPublishAdapter();
								}else{
									tempList = JsonParserHelper.gsonList(response.toString(), type);
									if(push==1){
										strList.addAll(tempList);
										// The cache is only cleared when the list has grown past
										// showSize; for example 15 entries plus a page of 10 gives
										// 25, which is over 20.
										if(strList.size()>showSize){
											ImageLoader.getInstance().clearMemoryCache();
										}
										if(adapter!=null){
											adapter.notifyDataSetChanged();
										}
										
									}else{
										// New entries go before the old ones: with strList holding
										// C and D and the response holding A and B, the result is
										// A, B, C, D.
										List<PublishStr> temp = new ArrayList<PublishStr>();
										temp.clear();
										temp.addAll(tempList);
										temp.addAll(strList);
										strList.clear();
										strList.addAll(temp);
										temp.clear();
										if(strList.size()>showSize){
											ImageLoader.getInstance().clearMemoryCache();
										}
										if(adapter!=null){
											adapter.notifyDataSetChanged();
										}
									}
									tempList.clear();
								}
								
							} else if (push == 0) {
								strList.clear();
								setPublishAdapter();
							}
						}
						// Called on every success, whatever the status, so the pull indicator
						// always stops spinning.
						list.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						if(push==0){
							loading.dismiss();
						}
						// Error reporting is left to Utility.onFailure; the list keeps its current
						// contents.
						Utility.onFailure(statusCode, errorResponse);
						list.onRefreshComplete();
					}
				});
	}

	/**
	 * Connects the list's two pull gestures to onPull, adding a last-updated label on pull-down.
	 */
	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;
		
		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		/**
		 * 下拉刷新时要回调的方法
		 */
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			// Label shows the current date and time in abbreviated form.
			String label = DateUtils.formatDateTime(
					getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			onPull(mPtflv,false);
		}

		/**
		 * 上拉加载更多时要回调的方法
		 */
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			onPull(mPtflv,true);
		}

	}
	
	/**
	 * Works out the cursors and the push mode from the current list; with an empty list both
	 * cursors stay null and push stays 0, so either pull reloads the first page as a full replace.
	 */
	private void onPull(PullToRefreshListView mPtrlv, boolean pullUp) {
	
		String after = null, before = null;
		int push = 0;
		
		if (strList != null && strList.size() > 0) {
			if (pullUp) {
				Log.i(tag, "最新加载更多");
				// Pull-up asks for items created before the last entry; with 10 entries that is
				// the createTime of entry 9.
				before = strList.get(strList.size() - 1).getCreateTime();
				push = 1;
			} else {
				Log.i(tag, "最新下拉刷");
				// Pull-down asks for items created after the newest entry, the one at index 0.
				after = strList.get(0).getCreateTime();
				push = 2;
			}
		}
		List<NameValuePair> paraments = UrlMakerParameter.getInstance()
				.publishOtherTopic(SIZE, after, before, isCourse);
		Log.i(tag, "before paraments == " + paraments.toString());
		
		// With a viewed user the request targets that user's topic list; otherwise the viewer's
		// own list, and only if the stored login is valid, else no request is sent.
		if (usernoOther != null) {
			List<NameValuePair> paramet = UrlMakerParameter.getInstance()
					.publishOtherTopic(SIZE, after, before, isCourse);
			getDataFromServer(paramet, "https://api.fishingapp.example/v2/user/"
					+ usernoOther.getUserno() + "/topic", push);
		} else {
			if (SharedPreferenceUtil.getInstance().isLogin(info,
					getApplicationContext(), false)) {

				List<NameValuePair> paramss = UrlMakerParameter.getInstance()
						.feedAllUserParameter1(info.getUid(),
								info.getSessionid(), SIZE, after, before);
				getDataFromServer(paramss, "https://api.fishingapp.example/v2/my/topic/", push);
			}

		}
	}
	
	
	/**
	 * Click positions count the list's header row, so position 1 is strList index 0; the handler's
	 * content message passes its position through unchanged.
	 */
	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int persion,
				long arg3) {
			Log.i(tag, "persion==" + persion);
			if (userinfo != null) {
				userSet(persion-1);
			} else {
				otherSet(persion-1);
			}
		}
	};
	
	
	/**
	 * Fills poster from the viewed user's details and community from the chosen strList entry,
	 * then opens the course screen or the topic screen.
	 */
	private void otherSet(int persion){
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
			community.setCourse(strList.get(persion).getCourse());

			community.setPoster(poster);

			// A course flag of 1 opens the course detail screen; any other value opens the general
			// detail screen, both receiving the same community bundle and flag.
			if (community != null && community.getCourse() == 1) {
				Intent mIntent = new Intent(this,
						CommunityCourseDetailActivity_.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("communitydetails", community);
				mBundle.putString("flag", "content");
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			} else {
				Intent mIntent = new Intent(this,
						CommunityDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("communitydetails", community);
				mBundle.putString("flag", "content");
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}

		}
	}
	
	/**
	 * Same as otherSet but takes the poster's details from the userinfo extra.
	 */
	private void userSet(int persion){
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

			community.setCourse(strList.get(persion).getCourse());
			Log.i(tag, "user community.getCourse():" + community.getCourse());

			if (community != null && community.getCourse() == 1) {

				Intent mIntent = new Intent(this,
						CommunityCourseDetailActivity_.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("communitydetails", community);
				mBundle.putString("flag", "content");
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			} else {

				Intent mIntent = new Intent(this,
						CommunityDetailsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("communitydetails", community);
				mBundle.putString("flag", "content");
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}

		}
	}
	
	
	/**
	 * First page of the viewed user's entries with no cursors, replacing the list.
	 */
	public void getCourse() {
		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.publishOtherTopic(SIZE, null, null, isCourse);
		getDataFromServer(params, "https://api.fishingapp.example/v2/user/"
				+ usernoOther.getUserno() + "/topic", 0);
	}

	/**
	 * Reloads the first page of the viewed user's entries as a full replace; the refresh broadcast
	 * and the update message both land here, and nothing is requested without a valid login.
	 */
	public void savePublish() {

		if (SharedPreferenceUtil.getInstance().isLogin(info,
				getApplicationContext(), false)) {

			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.publishOtherTopic(SIZE,null, null, isCourse);
			getDataFromServer(params, "https://api.fishingapp.example/v2/user/"
					+ usernoOther.getUserno() + "/topic", 0);

		}
	}

	/**
	 * Sends the viewed user's number together with the viewer's own session id.
	 */
	public void otherPublish() {

		if (SharedPreferenceUtil.getInstance().isLogin(info,
				getApplicationContext(), false)) {

			List<NameValuePair> paramss = UrlMakerParameter.getInstance()
					.feedAllUserParameter1(usernoOther.getUserno(),
							info.getSessionid(), SIZE, null, null);
			getDataFromServer(paramss, "https://api.fishingapp.example/v2/user/"
					+ usernoOther.getUserno() + "/topic", 0);

		}
	}

	/**
	 * Builds the adapter on the first non-empty result and only notifies it afterwards; the empty
	 * text is shown whenever the list is empty.
	 */
	private void setPublishAdapter() {

		if (userno == null) {
			userno = "";
		}
		
		if(strList !=null&& strList.size()>0){
			if (adapter == null) {

				// The adapter's third argument is an empty string when there is no viewed user or
				// the viewed user's number ends with the stored uid, and the logged-in uid
				// otherwise.
				if (usernoOther == null) {
					adapter = new PublishListAdapter(this, strList,
							ImageLoader.getInstance(), "", info, handler);
				} else {

					if (!usernoOther.getUserno().endsWith(uid)) {
						adapter = new PublishListAdapter(this, strList,
								ImageLoader.getInstance(), info.getUid(), info,
								handler);
					} else {
						adapter = new PublishListAdapter(this, strList,
								ImageLoader.getInstance(), "", info, handler);
					}

				}
				// Wraps the adapter so rows animate in from the bottom; the animator needs the
				// inner ListView, not the pull-to-refresh wrapper.
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
						adapter);
				swingBottomInAnimationAdapter.setAbsListView(list.getListView());
				list.setAdapter(swingBottomInAnimationAdapter);
				
			} else {
				adapter.notifyDataSetChanged();
			}
			text.setVisibility(View.GONE);
		}else{
			if(adapter !=null){
				adapter.notifyDataSetChanged();
			}
			text.setVisibility(View.VISIBLE);
		}
		
	}

	@SuppressLint("HandlerLeak")
	@SuppressWarnings("unchecked")
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_UPDATECOMMUNITY:
				savePublish();
				break;
			// Removes entries whose id matches the string sent under the key "userno", then
			// refreshes the rows and shows a deleted toast.
			case HANDLER_KEY_DELETEPUB:
				int removePublish = 0;
				String id = msg.getData().getString("userno");
				for (int i = 0; i < strList.size(); i++) {
					if (strList.get(i).getId().equals(id)) {
						removePublish = i;
						strList.remove(removePublish);
					}

				}

				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}

				ToastUtli.getInstance().showToast(
						getApplicationContext().getResources().getString(
								R.string.topic_delete), Toast.LENGTH_SHORT);
				break;
			case HANDLER_KEY_CONTENT:// 点击内容执行跳转
				// The position arrives already zero-based, so unlike the item click listener it is
				// used without subtracting one.
				int persion = msg.getData().getInt("position");
				Log.i(tag, "persion===" + persion);

				if (userinfo != null) {
					userSet(persion);
				} else {
					otherSet(persion);
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.pub:

			// While CommunityFragment reports a publish in progress, a toast is shown instead of
			// opening the new-topic screen.
			if (CommunityFragment.isPublish == true) {
				ToastUtli.getInstance().showToast(
						getString(R.string.no_publish), Toast.LENGTH_SHORT);
			} else {

				Intent intent = new Intent(PublishTopicActivity.this,
						TopicActivity.class);
				intent.putExtra("newTopic", "newTopic");
				startActivity(intent);
				break;
			}
		default:
			break;
		}
	}

	/**
	 * Any broadcast matching the filter below reloads the first page through savePublish.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			savePublish();
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.refreshtopic");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void onBackPressed() {
		// Uses the same closing animation as the title bar's back button.
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

}
