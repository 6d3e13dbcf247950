/*
 * Shows the signed-in user's own topics and the topics they took part in, as two swipeable pages,
 * each holding a pull-to-refresh list. onCreate builds the views, loads both lists from the server
 * and registers a broadcast receiver that reloads the first list. getDataFromServer sends each
 * response, by its handler code (1 for published, 2 for joined), to a merge step that replaces,
 * prepends or appends to pubList or joinList by its push code, then pushes the result to that
 * list's adapter. The Handler field takes delete messages from PublishListAdapter and removes the
 * matching topic from pubList. Tab clicks and page swipes both check login first, and send a
 * logged-out user back to page 0 and the login screen.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.FriendPagerAdapter;
import com.selralix.adapter.PublishListAdapter;
import com.selralix.adapter.TakenAdapter;
import com.selralix.model.PublishStr;
import com.selralix.model.TakenBean;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParser;
import com.selralix.util.MyPublishTopicUtil;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.view.CustomViewPager;
import com.prinenor.fragment.CommunityFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyPublishTopicActivity extends Activity implements
		OnClickListener {
	
	/**
	 * Used both as the log tag and as the page name reported to MobclickAgent in onResume and
	 * onPause.
	 */
	private final String tag = "MyPublishTopicActivity";
	/**
	 * ViewPager
	 */
	private CustomViewPager publictopicVp; //我的发表/参与页面
	/** views */
	private List<View> views;
	/** view*/
	private View pubView, joinView; 
	/** TextView*/
	private TextView pubTv, joinTv;
	/** 动画图片 */  
	private ImageView publictopic_cursor_iv;
	/** 动画图片偏移量 */  
	private int offset = 0;
	/** 当前页卡编号 */  
	private int currIndex = 0;
	/** 页卡宽度 */  
	private int bmpW;
	
	/**
	 * Kept in display order from newest to oldest: pull-down results are put in front and pull-up
	 * results at the end, so index 0 and the last index give the date bounds used in pullRefresh.
	 */
	private List<PublishStr> pubList = new ArrayList<PublishStr>(); //我的发表
	
	private List<TakenBean> joinList = new ArrayList<TakenBean>(); //我的参与

	/** 列表适配器 */
	private PublishListAdapter pubAdapter;
	private TakenAdapter joinAdapter;;
	/** 加载框 */
	private ProgressDialog loading;

	private PullToRefreshListView pubLv, joinLv;
	/**用户信息*/
	private UserInfo userInfo;
	
	/**
	 * Page size passed to every list request, both for the first load and for pulls.
	 */
	private final int SIZE = 10;
	
	/**我的发表中没有话题*/
	private TextView noPubTv, noJoinTv;
	
	/**ImageLoader*/
	private ImageLoader mImageLoader;
	
	private MyPublishTopicUtil myPublishTopicUtil;
	
	/**
	 * Message.what codes read by the Handler at the end of the class; only HANDLER_KEY_DELETEPUB
	 * does any work there.
	 */
	private final int HANDLER_KEY_PUB = 1, HANDLER_KEY_JOIN = 2, HANDLER_KEY_DELETEPUB = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only run after it, so these three calls have to stay in this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_publishtopic);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		// init must run before initData, because initData reads userInfo and shows the loading
		// dialog, and both are created in init.
		init();
		initData();
		registerBoradcastReceiver();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		//取消注册广播接收器
		unregisterReceiver(mBroadcastReceiver);
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}

	private void init() {
		// One dialog is shared by every request made with push 0, so overlapping loads show and
		// dismiss the same instance.
		loading = new ProgressDialog(MyPublishTopicActivity.this, "");
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		mImageLoader = ImageLoader.getInstance();
		myPublishTopicUtil = new MyPublishTopicUtil();
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.sliding_topice));
		
		ImageView rightIv = (ImageView) findViewById(R.id.pub);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		publictopicVp = (CustomViewPager) findViewById(R.id.publictopic_vp);
		pubTv = (TextView) findViewById(R.id.pub_tv);
		joinTv = (TextView) findViewById(R.id.join_tv);
		publictopic_cursor_iv = (ImageView) findViewById(R.id.publictopic_cursor_iv);
		// 设置选项卡的监听器
		pubTv.setOnClickListener(new MyOnClickListener(0));
		joinTv.setOnClickListener(new MyOnClickListener(1));
		views = new ArrayList<View>();
		LayoutInflater lInflater = getLayoutInflater();
		pubView = lInflater.inflate(R.layout.mypublic_topic, null);
		joinView = lInflater.inflate(R.layout.mypublic_join, null);
		views.add(pubView);
		views.add(joinView);
		// Lets the pager be swiped as well as switched by the tab labels.
		publictopicVp.setScanScroll(true);
		publictopicVp.setAdapter(new FriendPagerAdapter(views));
		publictopicVp.setCurrentItem(0);
		publictopicVp.setOnPageChangeListener(new MyOnPageChangeListener());
		InitImageView();
		
		pubLv = (PullToRefreshListView) pubView.findViewById(R.id.pub_lv);
		pubLv.setOnItemClickListener(pubItemClick);
		pubLv.setMode(Mode.BOTH);
		// The second argument is the list type given to pullRefresh: 1 for published topics and 2
		// for joined topics.
		pubLv.setOnRefreshListener(new MyOnRefreshListener(pubLv, 1));
		
		noPubTv = (TextView) pubView.findViewById(R.id.nopub_tv);
		
		joinLv = (PullToRefreshListView) joinView.findViewById(R.id.join_lv);
		joinLv.setOnItemClickListener(joinItemClick);
		joinLv.setMode(Mode.BOTH);
		joinLv.setOnRefreshListener(new MyOnRefreshListener(joinLv, 2));
		
		noJoinTv = (TextView) joinView.findViewById(R.id.nojoin_tv);
	}
	
	private void initData() {
		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.feedAllUserParameter1(userInfo.getUid(), userInfo.getSessionid(), SIZE, null, null);
		// Both first loads use push 0 and no date bounds, so each shows the loading dialog and
		// replaces its list completely.
		getDataFromServer("https://api.fishapp.example/v2/my/topic/", params, 1, 0);
		
		List<NameValuePair> paramss = UrlMakerParameter.getInstance()
				.feedAllUserParameter1(userInfo.getUid(), userInfo.getSessionid(), SIZE, null, null);
		getDataFromServer("https://api.fishapp.example/v2/my/topics", paramss, 2, 0);
	}
	
	/**
	 * 注册一个广播接收器
	 */
	public void registerBoradcastReceiver(){
		  IntentFilter myIntentFilter = new IntentFilter();
		  myIntentFilter.addAction("com.selralix.action.refreshtopic");
		  //注册广播        
		  registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	/**
	 * On the refresh broadcast only the published list is reloaded, as a full replace with the
	 * loading dialog; the joined list is left as it is.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		   List<NameValuePair> params = UrlMakerParameter.getInstance()
		   .feedAllUserParameter1(userInfo.getUid(), userInfo.getSessionid(), SIZE, null, null);
		   getDataFromServer("https://api.fishapp.example/v2/my/topic/", params, 1, 0);
	    }
	};

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.community_select).getWidth();// 获取图片宽度 
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int screenW = dm.widthPixels;// 获取分辨率宽度  
		// Centres the cursor under the first half of the screen: with screenW 1080 and bmpW 200,
		// offset is (540 - 200) / 2 = 170.
		offset = (screenW / 2 - bmpW) / 2;//计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		publictopic_cursor_iv.setImageMatrix(matrix);// 设置动画初始位置 
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;
		case R.id.pub:
			// A static flag set elsewhere blocks starting a new topic and shows a toast instead.
			if(CommunityFragment.isPublish){
				ToastUtli.getInstance().showToast(
						getString(R.string.no_publish),
						Toast.LENGTH_SHORT);
			}else{	
			i.setClass(MyPublishTopicActivity.this, TopicActivity.class);
			// The "newTopic" extra is passed to TopicActivity along with the launch.
			i.putExtra("newTopic", "newTopic");
			startActivity(i);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 选项卡点击事件. 
	 */
	private class MyOnClickListener implements OnClickListener {
		int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Switching tabs needs a logged-in user; otherwise the pager is held on page 0 and
			// LoginActivity opens with exitOther set to false.
			if(SharedPreferenceUtil.getInstance().isLogin(MyPublishTopicActivity.this, false)){
				publictopicVp.setCurrentItem(index);	
			}else{
				Log.i(tag, "点了没登陆。。。。。。。。。。");
				 publictopicVp.setCurrentItem(0);
				 Intent intent=new Intent(MyPublishTopicActivity.this, LoginActivity.class);
				  intent.putExtra("exitOther", false);
				  MyPublishTopicActivity.this.startActivity(intent);
					
			}
		}
	}

	/**
	 * 页卡切换监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		// 一个页卡的偏移量  
		int one = offset * 1 + bmpW;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		/**	
		 * 页卡切换事件.
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#
		 * onPageSelected(int)
		 */ 
		@Override
		public void onPageSelected(int arg0) {
			Log.i(tag, "切换页面卡。。。。。。。。。。:"+arg0);
			Animation animation = null;
			if(SharedPreferenceUtil.getInstance().isLogin(MyPublishTopicActivity.this, false)){
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(offset * 2 + bmpW, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(offset * 4 + bmpW * 2, 0, 0, 0);
				}
				pubTv.setTextColor(getResources().getColor(R.color.searchfriend_sel));
				pubTv.setTextSize(18);
				joinTv.setTextSize(16);
				joinTv.setTextColor(getResources().getColor(R.color.searchfriend_tip));
			
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, offset * 2 + bmpW, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(offset * 4 + bmpW * 2, offset * 2 + bmpW, 0, 0);
				}
				joinTv.setTextColor(getResources().getColor(R.color.searchfriend_sel));
				joinTv.setTextSize(18);
				pubTv.setTextSize(16);
				pubTv.setTextColor(getResources().getColor(R.color.searchfriend_tip));
				break; 
			default:
				break;
			}
			// Saved before the animation starts, so the next switch can work out its start
			// position from this page.
			currIndex = arg0;
			if (animation != null) {
				// Without fill-after the cursor would jump back to its matrix position once the
				// 300 ms animation ends.
				animation.setFillAfter(true);//True: 图片停在动画结束位置
				animation.setDuration(300);
				publictopic_cursor_iv.startAnimation(animation);
			}
		}else{
			// While logged out the pager is always forced back to page 0, and the login screen
			// opens for any selected page other than 1.
			if(arg0 != 1){
				  Intent intent=new Intent(MyPublishTopicActivity.this, LoginActivity.class);
				  intent.putExtra("exitOther", false);
				  MyPublishTopicActivity.this.startActivity(intent);
			}
			 publictopicVp.setCurrentItem(0);
			
		}
	}
}
	
	/**
	 * Called after every response, success or failure, so the pull-to-refresh header or footer of
	 * that list always stops spinning.
	 */
	public void setRefreshComplete(int handler){
		if(handler == 1){
			pubLv.onRefreshComplete();
		}else if(handler == 2){
			joinLv.onRefreshComplete();
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param key
	 *            接口
	 * @param params
	 *            参数
	 * @param handler
	 *            1我的发表，2我的参与
	 * @param push
	 *            0加载（有加载动画），1下拉，2上拉
	 */
	private void getDataFromServer(String key, List<NameValuePair> params, final int handler, final int push) {

		if (push == 0) {
			loading.show();
		}
		
		HttpHelper.getInstance().get(MyPublishTopicActivity.this, key, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						if (push == 0) {
							loading.dismiss();
						}
						Log.i(tag, "onSuccessCode:" + statusCode);
						if (statusCode == 200 && response != null) {
							Log.i(tag, "onSuccess:" + response.toString());
							if(handler == 1){
								getPubCompleteResponseHandler(response.toString(), push);
							}else if(handler == 2){
								getJoinCompleteResponseHandler(response.toString(), push);
							}
						}
						setRefreshComplete(handler);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						if(push == 0){
							loading.dismiss();
						}
						setRefreshComplete(handler);
						// Error handling is passed to Utility.onFailure along with the status code
						// and error body.
						Utility.onFailure(statusCode, errorResponse);
					}
					
				});
	}

	private void getPubCompleteResponseHandler(String jsonStr, int push) {
		// The raw response text is compared with the literal "[]" to detect an empty result; an
		// empty reply to a pull changes nothing.
		if (!"[]".equals(jsonStr)) {
			List<PublishStr> tempList = JsonParser.gsonPublish(jsonStr);
			if (push == 0) {
				pubList.clear();
				// A full load replaces the list reference with the parsed list, and setPubAdapter
				// then either creates the adapter on it or passes it to setValue.
				pubList = tempList;
				setPubAdapter();
			} else if(push == 1){
				// Pull-down results are newer, so they go ahead of the current items: with 2 new
				// and 10 current, the list becomes the 2 new items followed by the 10 old ones.
				List<PublishStr> merged = new ArrayList<PublishStr>();
				merged.clear();
				merged.addAll(tempList);
				merged.addAll(pubList);
				pubList.clear();
				pubList.addAll(merged);
				merged.clear();
				if (pubAdapter != null) {
					pubAdapter.setValue(pubList);
				}
			}else if(push == 2){
				// Pull-up results are older, so they are added after the last item.
				pubList.addAll(tempList);
				if (pubAdapter != null) {
					pubAdapter.setValue(pubList);
				}
			}
		}else if (pubList != null && push == 0) {
			 // An empty full load clears whatever was shown and switches to the empty-state text.
			 pubList.clear();
			 if (pubAdapter != null) {
				 pubAdapter.setValue(pubList);
			 }
			 noPubTv.setVisibility(View.VISIBLE);
			 pubLv.setVisibility(View.GONE);
		}
	}
	
	private void setPubAdapter() {
		Log.i(tag, "-------setGroupAdapter");
		// Chooses between the list and the empty-state text based on size, and creates the adapter
		// only once; later loads reuse it through setValue.
		if (pubList.size() > 0) {
			noPubTv.setVisibility(View.GONE);
			pubLv.setVisibility(View.VISIBLE);
			if (pubAdapter == null) {
				pubAdapter = new PublishListAdapter(MyPublishTopicActivity.this,
						pubList, mImageLoader, "", userInfo, handler);
				pubLv.setAdapter(pubAdapter);
			} else {
				pubAdapter.setValue(pubList);
			}
		} else {
			 noPubTv.setVisibility(View.VISIBLE);
			 pubLv.setVisibility(View.GONE);
		}
	}
	
	private void getJoinCompleteResponseHandler(String jsonStr, int push) {
		if (!"[]".equals(jsonStr)) {
			List<TakenBean> tempList = JsonParser.gsonTaken(jsonStr);
			if (push == 0) {
				joinList.clear();
				// Unlike the published list, an empty full load here does not clear items already
				// shown; the empty text appears only if joinList was already empty.
				joinList = tempList;
				setJoinAdapter();
			} else if(push == 1){
				List<TakenBean> merged = new ArrayList<TakenBean>();
				merged.clear();
				merged.addAll(tempList);
				merged.addAll(joinList);
				joinList.clear();
				joinList.addAll(merged);
				merged.clear();
				if (joinAdapter != null) {
					joinAdapter.setValue(joinList);
				}
			}else if(push == 2){
				joinList.addAll(tempList);
				if (joinAdapter != null) {
					joinAdapter.setValue(joinList);
				}
			}
		}else if (joinList != null && joinList.size() == 0 && push == 0) {
			 noJoinTv.setVisibility(View.VISIBLE);
			 joinLv.setVisibility(View.GONE);
		}
	}
	
	private void setJoinAdapter() {
		if (joinList.size() > 0) {
			noJoinTv.setVisibility(View.GONE);
			joinLv.setVisibility(View.VISIBLE);
			if (joinAdapter == null) {
				joinAdapter = new TakenAdapter(MyPublishTopicActivity.this, joinList, null, mImageLoader);
				joinLv.setAdapter(joinAdapter);
			} else {
				joinAdapter.setValue(joinList);
			}
		} else {
			noJoinTv.setVisibility(View.VISIBLE);
			joinLv.setVisibility(View.GONE); 
		}
	}
	
	/**
	 * 刷新
	 * @param pullUp 1下拉，2上拉
	 * @param type 1我的发表，2我的参与
	 */
	private void pullRefresh(int pullUp, int type) {
		String afterDate = null;
		String beforeDate = null;
		if (type == 1) {
			if (pubList != null &&pubList.size() > 0) {
				if (pullUp == 2) {
					if (pubList.size() > 0) {
						beforeDate = pubList.get(pubList.size() - 1)
								.getCreateTime();
					}
				} else {
					if (pubList.size() > 0) {
						afterDate = pubList.get(0).getCreateTime();
					}
				}
			} else {
				afterDate = null;
				beforeDate = null;
			}
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.feedAllUserParameter1(userInfo.getUid(), userInfo.getSessionid(), SIZE, afterDate, beforeDate);
			getDataFromServer("https://api.fishapp.example/v2/my/topic/", params, 1, pullUp);
		} else if (type == 2) {
			if (joinList != null &&joinList.size() > 0) {
				if (pullUp == 2) {
					if (joinList.size() > 0) {
						beforeDate = joinList.get(joinList.size() - 1)
								.getCreateTime();
					}
				} else {
					if (joinList.size() > 0) {
						afterDate = joinList.get(0).getCreateTime();
					}
				}
			} else {
				afterDate = null;
				beforeDate = null;
			}
			List<NameValuePair> params = UrlMakerParameter.getInstance()
					.feedAllUserParameter1(userInfo.getUid(), userInfo.getSessionid(), SIZE, afterDate, beforeDate);
			getDataFromServer("https://api.fishapp.example/v2/my/topics", params, 2, pullUp);
		}
	}
	
	/** 上拉下拉 */
	class MyOnRefreshListener implements OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;
		private int type = 0; //1我的发表，2我的参与
		public MyOnRefreshListener(PullToRefreshListView rtflv, int type) {
			mPtflv = rtflv;
			// The mode is set to BOTH again here, so any list given to this listener is
			// refreshable from both ends.
			mPtflv.setMode(Mode.BOTH);
			this.type = type;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The label shows the current date and time in abbreviated form as the list's
			// last-updated text.
			String label = DateUtils.formatDateTime(
					getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Do work to refresh the list here.
			if (type == 1) {
				// Both list types go through pullRefresh with the same direction code; the type
				// alone decides which URL and which list are used.
				pullRefresh(1, type);
			} else if (type == 2) {
				pullRefresh(1, type);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (type == 1) {
				pullRefresh(2, type);
			} else if (type == 2) {
				pullRefresh(2, type);
			}
		}

	}
	
	AdapterView.OnItemClickListener pubItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			Intent mIntent = new Intent(MyPublishTopicActivity.this,
					CommunityDetailsActivity.class);
			Bundle mBundle = new Bundle();
			// position is taken as one-based here, so position 1 maps to pubList index 0.
			mBundle.putSerializable("communitydetails", 
					myPublishTopicUtil.userSet(pubList.get(position - 1)));
			mBundle.putString("flag", "content");
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
			
		}
	};
	
	AdapterView.OnItemClickListener joinItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent mIntent = new Intent(MyPublishTopicActivity.this,
					CommunityDetailsActivity.class);
			Bundle mBundle = new Bundle();
			// Entries of type "uptopic" open the details screen with the "zan" flag; every other
			// type opens it with "comment".
			if(joinList.get(position - 1).getType().equals("uptopic")){
				mBundle.putString("flag", "zan");
			}else{
				mBundle.putString("flag", "comment");
			}
			mBundle.putSerializable("communitydetails", 
					myPublishTopicUtil.getTakeninfo(joinList.get(position - 1)));
			mIntent.putExtras(mBundle);
			startActivity(mIntent);
		}
	};
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_PUB:
				break;
			case HANDLER_KEY_DELETEPUB:
				// The topic id to delete comes from the "userno" bundle key and is matched against
				// each PublishStr id.
				String id =msg.getData().getString("userno");
				for(int i = 0; i < pubList.size(); i++ ){
					if(pubList.get(i).getId().equals(id)){
						pubList.remove(i);
					}
				}
				// The view switch happens only once the adapter exists, that is, after at least
				// one non-empty full load; the toast is shown either way.
				if (pubAdapter != null) {
					if(pubList.size()==0){
						pubLv.setVisibility(View.GONE);
						 noPubTv.setVisibility(View.VISIBLE);
					}else{
						pubLv.setVisibility(View.VISIBLE);;
						 noPubTv.setVisibility(View.GONE);
						if (pubAdapter != null) {
							  pubAdapter.setValue(pubList);
						   }  
					}
				}
				ToastUtli.getInstance().showToast(
						getApplicationContext().getResources().getString(R.string.topic_delete),
						Toast.LENGTH_SHORT);
				break;
			case HANDLER_KEY_JOIN:
				
				break;
			}
		}
	};
	
}
