/*
 * Shows the signed-in user's own topics and the topics they took part in as two swipeable pages,
 * each a pull-to-refresh list filled from the server. onCreate builds both pages, then initData
 * requests both lists. getDataFromServer sends each returned JSON array, by its handler key, to
 * the pub or join response handler. That handler replaces, prepends to or appends to pubList or
 * joinList according to the push mode: 0 is a first load, 1 a pull-down and 2 a pull-up. Tapping a
 * row converts it to a CommunityGambitInfo and opens a detail screen, a broadcast reloads the
 * published list, and a Handler shared with the list adapter removes deleted topics.
 */
package com.selralix.act.user;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.selralix.adapter.FriendPagerAdapter;
import com.selralix.adapter.PublishListAdapter;
import com.selralix.adapter.TakenAdapter;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.PublishStr;
import com.selralix.model.TakenBean;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.MyPublishTopicUtil;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.CustomViewPager;
import com.selralix.view.window.TopicMenuWindow;
import com.prinenor.fragment.CommunityFragment;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyPublishTopicActivity extends Activity implements View.OnClickListener{

	private final String tag="MyPublishTopicActivity";
	private CustomViewPager publictopicVp;
	private TextView pubTv,joinTv;
	private ImageView publictopic_cursor_iv;
	
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	
	private List<View> views;
	
	private View pubView,joinView;
	private TopicMenuWindow topicMenu;
	
	/**
	 * Backing data for page 0; setPubAdapter hands it to the adapter, and setValue is called again
	 * after every change to it.
	 */
	private List<PublishStr> pubList = new ArrayList<PublishStr>();
	/**
	 * Backing data for page 1, built from TakenBean rows and merged with the same push rules as
	 * pubList.
	 */
	private List<TakenBean> joinList = new ArrayList<TakenBean>();
	
	private PublishListAdapter pubAdapter;
	private PullToRefreshListView pubLv,joinLv;
	private TakenAdapter joinAdapter;
	
	
	private UserInfo userInfo;
	/**
	 * Row count sent with every list request, both on first load and on each pull.
	 */
	private final int SIZE=10;

	 private ImageLoader mImageLoader;

	 private ProgressDialog loading;
	 
	 private TextView noPubTv,noJoinTv;
	 
	 /**
	  * Keys 1 and 2 pick the target list in getDataFromServer and setRefreshComplete; 3 is the
	  * message code the delete Handler below reacts to.
	  */
	 private final int HANDLER_KEY_PUB=1;
	 private final int HANDLER_KEY_JOIN=2;
	 private final int HANDLER_KEY_DELETEPUB=3;
	 
	 /**
	  * Converts list rows into the CommunityGambitInfo objects that the detail screens receive.
	  */
	 private MyPublishTopicUtil myPublishTopicUtil;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.my_publishtopic);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		// init must run first, because initData reads userInfo and shows the loading dialog that
		// init creates.
		init();

		initData();
		// The receiver stays registered for the activity's whole life; onDestroy unregisters it.
		registerBoradcastReceiver();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// These page and duration calls are paired with the matching calls in onPause under the
		// same tag.
		MobclickAgent.onPageStart(tag); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		 // Undoes the registration made in onCreate, and closes any open dialog or popup so its
		 // window does not outlive the activity.
		 unregisterReceiver(mBroadcastReceiver);
		if (loading != null&&loading.isShowing()) {
			loading.dismiss();
		}
		if(topicMenu!=null&&topicMenu.isShowing()){
			topicMenu.dismiss();
		}
		super.onDestroy();
	}
	
	private void init() {
		loading = new ProgressDialog(MyPublishTopicActivity.this, "");
		// Read once; its uid and sessionid go into every request, so a logged-out state with no
		// stored user leaves this null for initData.
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		
		mImageLoader = ImageLoader.getInstance();
		
		myPublishTopicUtil=new MyPublishTopicUtil();
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.sliding_topice));
		
		ImageView rightIv = (ImageView) findViewById(R.id.pub);
		rightIv.setOnLongClickListener(pubTopicOnLongClick);
		rightIv.setOnClickListener(this);

		findViewById(R.id.back).setOnClickListener(this);
		
		publictopicVp = (CustomViewPager) findViewById(R.id.publictopic_vp);
		
		pubTv=(TextView) findViewById(R.id.pub_tv);
		joinTv=(TextView) findViewById(R.id.join_tv);
		publictopic_cursor_iv=(ImageView) findViewById(R.id.publictopic_cursor_iv);
		
		pubTv.setOnClickListener(new MyOnClickListener(0));
		joinTv.setOnClickListener(new MyOnClickListener(1));

		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();

		pubView= inflater.inflate(R.layout.mypublic_topic, null);
		joinView= inflater.inflate(R.layout.mypublic_join, null);
		
		// Order matters: index 0 is the published page and 1 the joined page, matching the
		// MyOnClickListener indexes and the onPageSelected cases.
		views.add(pubView);
		views.add(joinView);
		
		publictopicVp.setScanScroll(true);
		
		 FriendPagerAdapter fpa = new FriendPagerAdapter(views);
		 publictopicVp.setAdapter(fpa);
		 publictopicVp.setCurrentItem(0);
		 publictopicVp.setOnPageChangeListener(new MyOnPageChangeListener());
		 
		 // Needs publictopic_cursor_iv, which is looked up above.
		 InitImageView();
		 
		 pubLv=(PullToRefreshListView) pubView.findViewById(R.id.pub_lv);
		 pubLv.setOnItemClickListener(pubItemClick);
		 // Type 1 sends pulls on this list to the published request in pullRefresh; the joined
		 // list below uses type 2.
		 pubLv.setOnRefreshListener(new MyOnRefreshListener(pubLv, 1));
		 noPubTv=(TextView) pubView.findViewById(R.id.nopub_tv);
		 
		 
		 joinLv=(PullToRefreshListView) joinView.findViewById(R.id.join_lv);
		 joinLv.setOnItemClickListener(joinItemClick);
		 joinLv.setOnRefreshListener(new MyOnRefreshListener(joinLv, 2));
		 noJoinTv=(TextView) joinView.findViewById(R.id.nojoin_tv);
		 
		// Created eagerly; onClick still re-creates it if it is null.
		topicMenu=new TopicMenuWindow(MyPublishTopicActivity.this);
		 
	}
	
	 /**
	  * While CommunityFragment.isPublish is set, publishing is refused with a toast. That branch
	  * returns true, consuming the long press, so the view's click handler does not also run when
	  * the finger lifts.
	  */
	 View.OnLongClickListener pubTopicOnLongClick = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A tap (onClick) opens topicMenu, but a long press goes straight to TopicActivity
				// with the newTopic extra when logged in, or to LoginActivity otherwise.
				Intent i = new Intent();
					if(CommunityFragment.isPublish){
						ToastUtli.getInstance().showToast(getString(R.string.no_publish), Toast.LENGTH_SHORT);
						return true;
					}else{
						if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)){
							i.setClass(MyPublishTopicActivity.this, TopicActivity.class);
							i.putExtra("newTopic", "newTopic");
							startActivity(i);
						}else{
							 i.setClass(MyPublishTopicActivity.this, LoginActivity.class);
							 startActivity(i);
							 overridePendingTransition(R.anim.open_next, R.anim.close_main);
						}
					 }
					
				return true;
			}
		};
	 
	 AdapterView.OnItemClickListener pubItemClick=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			 Intent mIntent = new Intent();
			 Bundle mBundle = new Bundle();
			 // The pull-to-refresh list counts its header row as position 0, so a row's data sits
			 // at position - 1. A course value of 0 opens CommunityDetailsActivity with flag
			 // content; any other value opens the course screen with no flag.
			 CommunityGambitInfo communitydetails =myPublishTopicUtil.userSet(pubList.get(position-1));
			 if(communitydetails.getCourse()==0){
			 
			 mIntent.setClass(MyPublishTopicActivity.this,
			 		CommunityDetailsActivity.class);
			 
			 mBundle.putString("flag", "content");
			 }else{
				 mIntent.setClass(MyPublishTopicActivity.this,
				 		CommunityCourseDetailActivity_.class);
			 }

			 mBundle.putSerializable("communitydetails", communitydetails);
			 mIntent.putExtras(mBundle);
			 startActivity(mIntent);
			
		}
	};
 
	AdapterView.OnItemClickListener joinItemClick=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent mIntent = new Intent();
			Bundle mBundle = new Bundle();
			// Same header offset as the published list; getCourse again chooses between the two
			// detail screens.
			CommunityGambitInfo communitydetails = myPublishTopicUtil.getTakeninfo(joinList.get(position - 1));
		 
		  if(communitydetails.getCourse()==0){
		 // For non-course rows the flag is zan when the row type is uptopic and comment for every
		 // other type, so getType must not be null here.
		 if(joinList.get(position - 1).getType().equals("uptopic")){
			 mBundle.putString("flag", "zan");
		 }else{
			 mBundle.putString("flag", "comment");
		 }
		 
		  mIntent.setClass(MyPublishTopicActivity.this, CommunityDetailsActivity.class);
		  }else{
			  mIntent.setClass(MyPublishTopicActivity.this,
				 		CommunityCourseDetailActivity_.class);
		  }

		 mBundle.putSerializable("communitydetails",communitydetails);
		  mIntent.putExtras(mBundle);
		 startActivity(mIntent);
		 
		}
	};
	
	
	// 删除完成操作
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// This handler is passed to PublishListAdapter, which posts the deleted topic's id under
				// the key "userno".
				case HANDLER_KEY_DELETEPUB:
					// The id arrives in the message bundle; each entry whose id equals it is
					// removed from pubList.
					String id=msg.getData().getString("userno");
					for (int i = 0; i < pubList.size(); i++) {
						if(pubList.get(i).getId().equals(id)){
							pubList.remove(i);
						}
					}
					// Visibility only switches once an adapter exists, that is after a non-empty
					// load has gone through setPubAdapter; the toast shows either way.
					if(pubAdapter!=null){
						if (pubList.size() == 0) {
							noPubTv.setVisibility(View.VISIBLE);
							pubLv.setVisibility(View.GONE);
						} else {
							noPubTv.setVisibility(View.GONE);
							pubLv.setVisibility(View.VISIBLE);
							pubAdapter.setValue(pubList);
						}
					}
					ToastUtli.getInstance().showToast(getApplicationContext().getResources().getString(R.string.topic_delete));
					break;
				}
			}
			
		};
		
	
	private void initData() {
		List<NameValuePair> params = null;
		// Both pages start as first loads (push 0): no after or before bound, SIZE rows, and the
		// loading dialog shown.
		params = UrlMakerParameter.getInstance()
				.feedAllUserParameter1(userInfo.getUid(),userInfo.getSessionid(),SIZE,null,null);
		
		getDataFromServer("https://api.fishingapp.example/v2/my/topic/", params,HANDLER_KEY_PUB,0);
		
		List<NameValuePair> paramss = null;
		paramss = UrlMakerParameter.getInstance()
				.feedAllUserParameter1(userInfo.getUid(),userInfo.getSessionid(),SIZE,null,null);
		
		getDataFromServer("https://api.fishingapp.example/v2/my/topics", paramss,HANDLER_KEY_JOIN,0);

	}
	
	public void registerBoradcastReceiver(){  
        IntentFilter myIntentFilter = new IntentFilter();  
        // This is the only action received; when it arrives, the published page reloads.
        myIntentFilter.addAction("com.selralix.action.refreshtopic");  
        //注册广播        
        registerReceiver(mBroadcastReceiver, myIntentFilter);  
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {     
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	List<NameValuePair> params = null;
			params = UrlMakerParameter.getInstance()
					.feedAllUserParameter1(userInfo.getUid(),userInfo.getSessionid(),SIZE,null,null);
			
			// Reloads only the published list as a first load, which replaces pubList and shows
			// the dialog; joinList is left unchanged.
			getDataFromServer("https://api.fishingapp.example/v2/my/topic/", params,HANDLER_KEY_PUB,0);
                  
        }     
  }; 
	
	private class MyOnClickListener implements View.OnClickListener {
		 int index = 0;
		 
		 public MyOnClickListener(int i) {
		     // The page this tab label selects: 0 for published, 1 for joined.
		     index = i;
		 }
		 
		 @Override
		 public void onClick(View v) {
			 // A logged-out tap does not switch pages; it snaps back to page 0 and opens
			 // LoginActivity with exitOther set to false.
			 if(SharedPreferenceUtil.getInstance().isLogin(MyPublishTopicActivity.this,false)){
				 publictopicVp.setCurrentItem(index);
			 }else{
				 Log.i(tag,"点了没登陆。。。。。。。。。。");
				 publictopicVp.setCurrentItem(0);
					Intent intent = new Intent(MyPublishTopicActivity.this,LoginActivity.class);
					intent.putExtra("exitOther", false);
					MyPublishTopicActivity.this.startActivity(intent);
				}
		 }
	 };
	 
	 private void InitImageView() {

		 // offset centres the cursor bitmap within half the screen width. For a 1080 px screen and
		 // a 100 px bitmap, offset = (540 - 100) / 2 = 220, so the cursor starts at x = 220.
		 bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.community_select).getWidth();
		 int screenW =  DensityUtils.getScreenW(MyPublishTopicActivity.this);
		 offset = (screenW / 2 - bmpW) / 2;
		 Matrix matrix = new Matrix();
		 matrix.postTranslate(offset, 0);
		 publictopic_cursor_iv.setImageMatrix(matrix);// 设置动画初始位置

	 }

	 public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		 int one = offset * 1 + bmpW;// 页卡1
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			
		}

		@Override
		public void onPageSelected(int position) {
			Log.i(tag, "切换页面卡。。。。。。。。。。:"+position);
			Animation animation = null;
			// When logged out, the pager is always forced back to page 0, and the login screen
			// opens for any selected page except 1.
			if(!SharedPreferenceUtil.getInstance().isLogin(MyPublishTopicActivity.this,false)){
				if(position != 1){
					Intent intent = new Intent(MyPublishTopicActivity.this,LoginActivity.class);
					intent.putExtra("exitOther", false);
					MyPublishTopicActivity.this.startActivity(intent);
				}	
				publictopicVp.setCurrentItem(0);
			}else{
				
				switch (position) {
				   case 0:
					   if (currIndex == 1) {
	                       // A shift of offset * 2 + bmpW moves the cursor exactly half a screen.
	                       // With the figures above, 220 * 2 + 100 = 540, taking it from the left
	                       // tab's slot to the right tab's.
	                       animation = new TranslateAnimation(offset * 2 + bmpW, 0, 0, 0);
	                   } else if (currIndex == 2) {
	                       animation = new TranslateAnimation(offset * 4 + bmpW * 2, 0, 0, 0);
	                   }
					   // The selected label is drawn in the selected colour at 18 sp and the other
					   // label in the tip colour at 16 sp; case 1 mirrors this.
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
				// Records where the cursor now sits, so the next selection knows which position to
				// animate from.
				currIndex = position;
				if (animation != null) {
					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(300);
					publictopic_cursor_iv.startAnimation(animation);
				}
				
			}
			
		}

	 }

	@Override
	public void onClick(View view) {
		Intent i = new Intent();
		switch (view.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;
		case R.id.pub:
			if(CommunityFragment.isPublish){
				ToastUtli.getInstance().showToast(getString(R.string.no_publish), Toast.LENGTH_SHORT);
			}else{
				if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)){
					 if(topicMenu==null){
						 topicMenu=new TopicMenuWindow(MyPublishTopicActivity.this);
					 }
					 // The menu drops below the published tab label, shifted up by 50 dp converted
					 // to pixels.
					 topicMenu.showAsDropDown(pubTv, 0, -DensityUtils.dip2px(getApplicationContext(), 50));
					}else{
						 i = new Intent(MyPublishTopicActivity.this, LoginActivity.class);
						 startActivity(i);
						 MyPublishTopicActivity.this.overridePendingTransition(R.anim.open_next, R.anim.close_main);
					}
			}
			break;

		}
	}
	
	// 刷新完成接口
		public void setRefreshComplete(int handler) {
			// 停止下拉刷新和上拉加载
			if (handler == HANDLER_KEY_PUB) {
				// Stops the refresh indicator on the matching list. Each of the four response
				// callbacks calls this, so a pull ends whatever the outcome.
				pubLv.onRefreshComplete();
			} else if (handler == HANDLER_KEY_JOIN) {
				joinLv.onRefreshComplete();
			}
		}
		
		private void getDataFromServer(String uri, List<NameValuePair> params,
				final int handler,final int push) {
			
			// Only first loads show the blocking dialog; pulls rely on the list's own indicator.
			// Each callback dismisses the dialog under the same push check.
			if (push == 0) {
				loading.show();
			}

			HttpHelper.getInstance().get(this, uri, params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,JSONArray response) {
							if (push == 0) {
								loading.dismiss();
							}
							Log.i(tag, "onSuccessCode:" + statusCode);
							// Only a 200 response whose array StringUtil.jsonNotEmpty accepts
							// reaches the list handlers. The array's text form is passed on for
							// Gson parsing.
							if (statusCode == 200) {
								if (StringUtil.jsonNotEmpty(response)) {
									Log.i(tag, "onSuccess:" + response.toString());
									if (handler == HANDLER_KEY_PUB) {
										getPubCompleteResponseHandler(response.toString(), push);
									} else if (handler == HANDLER_KEY_JOIN) {
										getJoinCompleteResponseHandler(response.toString(), push);
									}
								}
							} 

							setRefreshComplete(handler);
						}

						@Override
						public void  onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
							if (push == 0) {
								loading.dismiss();
							}
							setRefreshComplete(handler);
							// The error body goes to Utility.onFailure only when it is non-null
							// and StringUtil.isStringNull accepts its text.
							if(errorResponse!=null&&StringUtil.isStringNull(errorResponse.toString())){
								   Utility.onFailure(statusCode, errorResponse);
							}
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
							if (push == 0) {
								loading.dismiss();
							}
							setRefreshComplete(handler);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
							if (push == 0) {
								loading.dismiss();
							}
							setRefreshComplete(handler);
						}

					});
		}
		
		private void getPubCompleteResponseHandler(String jsonStr, int push) {
			// An exact "[]" body means no rows. Otherwise push chooses the merge: 0 replaces the
			// list and rebinds it, 1 puts the newer rows first, and 2 appends older rows at the
			// end.
			if (!("[]").equals(jsonStr)) {
				Type listType = new TypeToken<ArrayList<PublishStr>>() {}.getType();
				List<PublishStr> tempList = JsonParserHelper.gsonList(jsonStr,listType);
				if (push == 0) {
					pubList.clear();
					pubList = tempList;
					setPubAdapter();
				} else if (push == 1) {
					// Example: pubList [C, B, A] plus newer rows [E, D] gives [E, D, C, B, A],
					// copied back into the same pubList object.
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
				} else if(push == 2){
					pubList.addAll(tempList);
					if (pubAdapter != null) {
						pubAdapter.setValue(pubList);
					}
				}

		    } else {
		    	// An empty reply changes nothing while rows are shown; the empty text appears only
		    	// when a first load finds no rows.
		    	if(pubList!=null&&pubList.size() == 0){
		    		if (push == 0) {
						noPubTv.setVisibility(View.VISIBLE);
						pubLv.setVisibility(View.GONE);
					}
			    	if (pubAdapter != null) {
						pubAdapter.notifyDataSetChanged();
					}
		    	}
			}
		}
		
		private void setPubAdapter() {
			Log.i(tag, "-------setGroupAdapter");
			// The adapter is created once, wrapped so rows swing in from the bottom, and given
			// handler so that deletions come back as HANDLER_KEY_DELETEPUB. Later loads only pass
			// the list through setValue.
			if (pubList.size() > 0) {
				noPubTv.setVisibility(View.GONE);
				pubLv.setVisibility(View.VISIBLE);
				if (pubAdapter == null) {
					pubAdapter = new PublishListAdapter(this, pubList,mImageLoader,"",userInfo,handler);
					SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(pubAdapter);
					swingBottomInAnimationAdapter.setAbsListView(pubLv.getListView());
					pubLv.setAdapter(swingBottomInAnimationAdapter);
				} else {
					pubAdapter.setValue(pubList);
				}
			} else {
				if (pubAdapter != null) {
					pubAdapter.notifyDataSetChanged();
				}
				noPubTv.setVisibility(View.VISIBLE);
				pubLv.setVisibility(View.GONE);
			}
		}
		
		private void getJoinCompleteResponseHandler(String jsonStr, int push) {
			// Same rules as the published handler: "[]" means no rows, and push 0, 1 and 2
			// replace, prepend or append joinList.
			if (!("[]").equals(jsonStr)) {
				Type listType = new TypeToken<ArrayList<TakenBean>>() {}.getType();
				List<TakenBean> tempList = JsonParserHelper.gsonList(jsonStr,listType);
				if (push == 0) {
					joinList.clear();
					joinList = tempList;
					setJoinAdapter();
				} else if (push == 1) {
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
				} else if(push == 2){
					joinList.addAll(tempList);
					if (joinAdapter != null) {
						joinAdapter.setValue(joinList);
					}
				}

		    } else {
		    	// Empty replies leave shown rows in place; only a first load with no rows shows
		    	// noJoinTv.
		    	if(joinList!=null&&joinList.size() == 0){
		    		if (push == 0) {
						noJoinTv.setVisibility(View.VISIBLE);
						joinLv.setVisibility(View.GONE);
					}
			    	if (joinAdapter != null) {
						joinAdapter.notifyDataSetChanged();
					}
		    	}
			}
		}
		
		private void setJoinAdapter() {
			if (joinList.size() > 0) {
				noJoinTv.setVisibility(View.GONE);
				joinLv.setVisibility(View.VISIBLE);
				// Uses the same create-once pattern as setPubAdapter; a later load with rows only
				// calls setValue on the existing adapter.
				if (joinAdapter == null) {
					joinAdapter = new TakenAdapter(this, joinList,null,mImageLoader);
					SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(joinAdapter);
					swingBottomInAnimationAdapter.setAbsListView(joinLv.getListView());
					joinLv.setAdapter(swingBottomInAnimationAdapter);
				} else {
					joinAdapter.setValue(joinList);
				}
			} else {
				if (joinAdapter != null) {
					joinAdapter.notifyDataSetChanged();
				}
				noJoinTv.setVisibility(View.VISIBLE);
				joinLv.setVisibility(View.GONE);
			}
		}
		
		// 上下拉刷新
		private void pullRefresh(int pullUp,int type) {
			String after = null;
			String before = null;
			// pullUp 2 asks for rows before the oldest loaded createTime (the last entry), and any
			// other value asks for rows after the newest (the first entry). With an empty list
			// both bounds stay null, so the request matches a first load, but pullUp still chooses
			// how the result is merged.
			if (type == 1) {
				if (pubList != null && pubList.size() > 0) {
					if (pullUp == 2) {
						before = pubList.get(pubList.size() - 1).getCreateTime();
					} else {
						after = pubList.get(0).getCreateTime();
					}
				} else {
					 after = null;
					 before = null;
				}
				
				List<NameValuePair> params = null;
				params = UrlMakerParameter.getInstance()
						.feedAllUserParameter1(userInfo.getUid(),userInfo.getSessionid(),SIZE,after,before);
				getDataFromServer("https://api.fishingapp.example/v2/my/topic/",params,HANDLER_KEY_PUB,pullUp);
			} else if (type == 2) {
				if (joinList != null && joinList.size() > 0) {
					if (pullUp == 2) {
						if(joinList.size()>0){
							before = joinList.get(joinList.size() - 1).getCreateTime();
						}
					} else {
						if(joinList.size()>0){
							after = joinList.get(0).getCreateTime();
						}
						
					}
				}else {
					 after = null;
					 before = null;
				}
				List<NameValuePair> paramss = null;
				paramss = UrlMakerParameter.getInstance()
						.feedAllUserParameter1(userInfo.getUid(),userInfo.getSessionid(),SIZE,after,before);
				getDataFromServer("https://api.fishingapp.example/v2/my/topics",paramss,HANDLER_KEY_JOIN,pullUp);
			}

		}
		
		 class MyOnRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
			private PullToRefreshListView mPtflv;
			private int type;

			public MyOnRefreshListener(PullToRefreshListView rtflv, int type) {
				this.mPtflv = rtflv;
				// Mode BOTH enables both pull-down and pull-up on the list; these map to
				// pullRefresh modes 1 and 2.
				this.mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
				this.type = type;
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				String label = DateUtils.formatDateTime(MyPublishTopicActivity.this
						.getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down fetches rows newer than the first entry and merges them at the top
				// (push 1); pull-up below fetches older rows and appends them (push 2).
				pullRefresh(1, type);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				pullRefresh(2, type);
			}

		}
}
