/*
 * Shows a two-page screen for finding people and groups. A pager holds a friends page with a
 * hot-user list and a groups page with a nearby-group list, and a cursor image slides under the
 * two tab labels. onCreate builds the views in init, then initData sends one request per list;
 * each response is parsed into hotfigurelist or grouplist and bound through an adapter that is
 * created on the first result and only notified afterwards. Pulling up at the end of either page
 * calls onPull, which asks for the next batch starting at the current list size and appends it.
 * Tab taps, page swipes and some entry rows check the stored login state and open the login screen
 * for a logged-out user.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.FriendPagerAdapter;
import com.selralix.adapter.NearByGroupListAdapter;
import com.selralix.adapter.RadarListAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.NearByGroupInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.AES;
import com.selralix.util.Global;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zbar.lib.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFriendActivity extends Activity  implements View.OnClickListener{
	
	/**
	 * Serves both as the log tag and as the page name reported to the analytics agent in onResume
	 * and onPause.
	 */
	private final String tag = "SearchFriendActivity";
	private TextView addFriends;
	
	/**搜索好友列表*/
	private ListView hotfigure_lv;
	/**
	 * Backs the hot-user adapter and the item click handler; its size is the start offset for the
	 * next pull-up request.
	 */
	private List<DetailData> hotfigurelist = new ArrayList<DetailData>();
	private RadarListAdapter hotfigureAdapter;
	private ImageLoader mImageLoader;
	
	/**附近群列表*/
	private ListView nearbygroup_lv;
	/**
	 * Backs the nearby-group adapter and GroupItemClick; its size is the start offset for the next
	 * group request.
	 */
	private List<NearByGroupInfo> grouplist = new ArrayList<NearByGroupInfo>();
	private NearByGroupListAdapter nearbygroupAdapter;
	
	/**顶部切换*/
	private TextView friend_tv,group_tv;
	private CustomViewPager searchfriend_vp;
	private ImageView searchfriend_cursor_iv;
	private int offset = 0;// 动画图片偏移量
	/**
	 * Page the cursor currently sits under; onPageSelected reads it to pick the animation start
	 * point before overwriting it.
	 */
	private int currIndex = 0;// 当前页卡编号

	private List<View> views;
	private View groupView,friendsView;
	
	private PullToRefreshScrollView hotuserPrsv,groupPrsv;
	LinearLayout searchgroup_grp;
	LinearLayout searchfriend_grp;
	private UserInfo userInfo;
	private ProgressDialog loading;
	private UserSet userSet;
	/**
	 * Batch size sent with every list request, on the first load and on each pull-up.
	 */
	private final int SIZE = 10;
	/**
	 * Request keys: they tell a shared response callback which parser and list to use, and tell
	 * onPull which URL and parameters to build.
	 */
	private final int HANDLER_KEY_HOTUSER = 1;
	private final int HANDLER_KEY_NEARBYGROUP = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView and filled with
		// setFeatureInt after it, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.search_friendandgroup);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
		initData();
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



	private void init() {
		loading=new ProgressDialog(this,"");
		// The stored user is needed before initData, whose requests send its uid.
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		mImageLoader = ImageLoader.getInstance();
		userSet = Utility.getMyset();
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.serach_add));
		
		addFriends = (TextView) findViewById(R.id.text);
		addFriends.setText(getResources().getString(R.string.addfan_sao));
		addFriends.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		
		/** 顶部切换 */
		searchfriend_vp = (CustomViewPager) findViewById(R.id.searchfriend_vp);
		friend_tv = (TextView) findViewById(R.id.friend_tv);
		group_tv = (TextView) findViewById(R.id.group_tv);
		searchfriend_cursor_iv = (ImageView) findViewById(R.id.searchfriend_cursor_iv);
		
		friend_tv.setOnClickListener(new MyOnClickListener(0));
		group_tv.setOnClickListener(new MyOnClickListener(1));

		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		friendsView = inflater.inflate(R.layout.search_friend, null);
		groupView = inflater.inflate(R.layout.search_group, null);
		
		views.add(friendsView);
		views.add(groupView);
		searchfriend_vp.setScanScroll(true);
		// Page 0 is friendsView and page 1 is groupView, matching the indexes passed to the two
		// tab listeners.
		searchfriend_vp.setAdapter(new FriendPagerAdapter(views));
		searchfriend_vp.setCurrentItem(0);
		addFriends.setVisibility(View.VISIBLE);
		searchfriend_vp.setOnPageChangeListener(new MyOnPageChangeListener());

		// Computes offset and bmpW, which the page-change listener uses for its cursor animations.
		InitImageView();
		
		/**找群*/
		searchgroup_grp = (LinearLayout) groupView.findViewById(R.id.searchgroup_grp);
		searchgroup_grp.setOnClickListener(this);
		groupView.findViewById(R.id.creategroup_grp).setOnClickListener(this);
		nearbygroup_lv = (ListView) groupView.findViewById(R.id.nearbygroup_lv);
		nearbygroup_lv.setOnItemClickListener(GroupItemClick);//每条群信息点击事件
		groupPrsv = (PullToRefreshScrollView) groupView.findViewById(R.id.group_prsv);
		// Only a pull at the bottom triggers a refresh, so MyOnRefreshListener needs just
		// onPullUpToRefresh.
		groupPrsv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		groupPrsv.setOnRefreshListener(new MyOnRefreshListener(groupPrsv,HANDLER_KEY_NEARBYGROUP));
		
		/**搜好友*/
		searchfriend_grp = (LinearLayout) friendsView.findViewById(R.id.searchfriend_grp);
		searchfriend_grp.setOnClickListener(this);
		friendsView.findViewById(R.id.contactphone_grp).setOnClickListener(this);
		friendsView.findViewById(R.id.nearbyfriend_grp).setOnClickListener(this);
		friendsView.findViewById(R.id.searchtag_grp).setOnClickListener(this);
		hotfigure_lv = (ListView) friendsView.findViewById(R.id.hotfigure_lv);
		hotfigure_lv.setOnItemClickListener(HotUserItemClick);//每条人员点击事件
		hotuserPrsv = (PullToRefreshScrollView) friendsView.findViewById(R.id.hotuser_prsv);
		hotuserPrsv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		hotuserPrsv.setOnRefreshListener(new MyOnRefreshListener(hotuserPrsv,HANDLER_KEY_HOTUSER));	

		// Both pages start scrolled to their top with focus on their search row.
		hotuserPrsvScroll();
		groupPrsvScroll();
	}
	
	private void hotuserPrsvScroll() {
		// The Handler is created on the main thread, so the runnable runs on it after the pending
		// layout pass. Focusing the search row and then scrolling the ScrollView to the top keeps
		// the page header in view instead of the list position.
		new Handler().post(new Runnable() {  
			  
	        @Override  
	        public void run() { 
				searchfriend_grp.setFocusable(true);
				searchfriend_grp.setFocusableInTouchMode(true);
				searchfriend_grp.requestFocus();
	            hotuserPrsv.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
	        }  
	  
	    });  
	}
	
	private void groupPrsvScroll() {
		new Handler().post(new Runnable() {  
			  
	        @Override  
	        public void run() { 
	        	searchgroup_grp.setFocusable(true);
	        	searchgroup_grp.setFocusableInTouchMode(true);
	        	searchgroup_grp.requestFocus();
	            groupPrsv.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
	        }  
	  
	    });  
	}
	
	private void initData() {
		// First hot-user page: SIZE items from offset 0 for this user's uid.
		List<NameValuePair> paramss = UrlMakerParameter.getInstance().searchHotuser(SIZE,0,userInfo.getUid());
		getDataFromServer("https://api.service.example/v2/hotuser", paramss, HANDLER_KEY_HOTUSER);
		
		// First nearby-group page at offset 0, built from the user and the longitude and latitude
		// held in the user settings.
		List<NameValuePair> params = UrlMakerParameter.getInstance().getsearchArea(userInfo, SIZE,userSet.getLongitude(), userSet.getLatitude(),0,2);
		getDataFromServer("https://api.service.example/v2/my/v15/searchArea", params,HANDLER_KEY_NEARBYGROUP);
	}
	
	private int bmpW;
	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		// Width in pixels of the cursor drawable, used to centre it under each tab.
		bmpW = BitmapFactory.decodeResource(getResources(),R.drawable.community_select).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor in the left half of the screen. For example, screenW 1080 and bmpW
		// 200 give (540 - 200) / 2 = 170.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		searchfriend_cursor_iv.setImageMatrix(matrix);// 设置动画初始位置

	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		int one = offset * 1 + bmpW;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			Log.i(tag, "切换页面卡。。。。。。。。。。:"+arg0);
			Animation animation = null;
			// Without a login the pager is forced back to page 0. Login is opened only when the
			// selected page is not 1; a swipe to page 1 is undone by setCurrentItem(0), which
			// selects page 0 and opens login from that callback. In this path the cursor is not
			// animated and currIndex is not changed.
			if(!SharedPreferenceUtil.getInstance().isLogin(SearchFriendActivity.this,false)){
				if(arg0 != 1){
					Intent intent=new Intent(SearchFriendActivity.this, LoginActivity.class);
					intent.putExtra("exitOther", false);
					startActivity(intent);
				}
				searchfriend_vp.setCurrentItem(0);
			}else{
				switch (arg0) {
					case 0:
						if (currIndex == 1) {
							// Moves the cursor from tab 1's position, offset*2 + bmpW, back to 0.
							animation = new TranslateAnimation(offset * 2 + bmpW, 0, 0, 0);
						} else if (currIndex == 2) {
							animation = new TranslateAnimation(offset * 4 + bmpW * 2, 0, 0, 0);
						}
						friend_tv.setTextColor(getResources().getColor(R.color.searchfriend_sel));
						friend_tv.setTextSize(18);
						group_tv.setTextSize(16);
						group_tv.setTextColor(getResources().getColor(R.color.searchfriend_tip));
						addFriends.setVisibility(View.VISIBLE);
						break;
					case 1:
						if (currIndex == 0) {
							// Tab 1's x position is one half-screen width to the right: with
							// offset 170 and bmpW 200 it is 170*2 + 200 = 540.
							animation = new TranslateAnimation(0, offset * 2 + bmpW, 0, 0);
						} else if (currIndex == 2) {
							animation = new TranslateAnimation(offset * 4 + bmpW * 2, offset * 2 + bmpW, 0, 0);
						} 
						group_tv.setTextColor(getResources().getColor(R.color.searchfriend_sel));
						group_tv.setTextSize(18);
						friend_tv.setTextSize(16);
						friend_tv.setTextColor(getResources().getColor(R.color.searchfriend_tip));
						// The scan button in the title bar is shown only on the friends page.
						addFriends.setVisibility(View.GONE);
						break;
					default:
						break;
				}
				// currIndex is updated before the animation starts, so the next selection animates
				// from this page.
				currIndex = arg0;
				// Because the cursor view itself never moves, fill-after is what keeps it drawn at
				// the end position.
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				searchfriend_cursor_iv.startAnimation(animation);
			}	
		}
	}

	
	private class MyOnClickListener implements View.OnClickListener {

		/**
		 * Page index that a tap on this tab label selects: 0 for friends, 1 for groups.
		 */
		int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// A logged-in tap switches pages and re-scrolls that page to its top. A logged-out tap
			// keeps page 0 and opens login.
			if(SharedPreferenceUtil.getInstance().isLogin(SearchFriendActivity.this, false)){
				searchfriend_vp.setCurrentItem(index);
				if(index == 0){
					hotuserPrsvScroll();
				}else if(index == 1){
					groupPrsvScroll();
				}
			}else{	
				Log.i(tag, "点了没登陆。。。。。。。。。。");
				searchfriend_vp.setCurrentItem(0);
				Intent intent=new Intent(SearchFriendActivity.this, LoginActivity.class);	
				intent.putExtra("exitOther", false);
				startActivity(intent);
			}
			
		}

	};

	@Override
	public void onClick(View v) {
		// One Intent is reused; each case sets its target class before starting it.
		Intent i=new Intent();
		switch (v.getId()) {
		case R.id.text:
			i.setClass(this, CaptureActivity.class);
			// Request code 0 opens the scanner, whose result comes back in onActivityResult.
			startActivityForResult(i,0);
			overridePendingTransition(R.anim.open_next,R.anim.close_main);
			break;
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.push_down_in,
					R.anim.push_down_out);
			break;
		// Tag search and nearby friends require a login; otherwise the same Intent is sent to the
		// login screen with exitOther set to false.
		case R.id.searchtag_grp: {
			if(SharedPreferenceUtil.getInstance().isLogin(SearchFriendActivity.this, false)){
				i.setClass(SearchFriendActivity.this, SearchTagActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}else{
				i.setClass(SearchFriendActivity.this, LoginActivity.class);
				i.putExtra("exitOther", false);
				startActivity(i);
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}	
			break;
		}
		case R.id.searchfriend_grp: {
			i.setClass(this,SearchFriendAddActivity.class );
			// The flag value "1" is passed to SearchFriendAddActivity as a string.
			i.putExtra("flag", "1");
			startActivity(i);
			overridePendingTransition(R.anim.open_next,R.anim.close_main);
			break;
		}
		case R.id.contactphone_grp: {
			i.setClass(this,PhoneContactActivity.class );
			startActivity(i);
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		}
		case R.id.nearbyfriend_grp:{
			if(SharedPreferenceUtil.getInstance().isLogin(SearchFriendActivity.this, false)){
				i.setClass(SearchFriendActivity.this,NearByActivity.class );
				startActivity(i);
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}else{
				i.setClass(SearchFriendActivity.this, LoginActivity.class);
				i.putExtra("exitOther", false);
				startActivity(i);
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}	
			break;
		}	
		case R.id.rl_phone:{
			i.setClass(this,PhoneContactActivity.class );
			startActivity(i);
			overridePendingTransition(R.anim.open_next,R.anim.close_main);	
			break;
		}	
		case R.id.searchgroup_grp:
			i.setClass(this,SearchGroupActivity.class );
			startActivity(i);
			overridePendingTransition(R.anim.open_next,R.anim.close_main);
			break;
		case R.id.creategroup_grp:// 创建群
			i.setClass(this, CreateGroupActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next,R.anim.close_main);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//处理扫描结果
		if (resultCode == RESULT_OK) {
			String scanResult=data.getExtras().getString("result");
			Log.i(tag, "扫描结果："+scanResult);
			// The scanned text is decrypted with the app key. A null result counts as a code that
			// could not be read and shows a toast instead of opening a profile.
			String decodeStr = AES.decode(scanResult,Global.AES_KEY); 
			 Log.i(tag, "decodeStr："+decodeStr);
						if(decodeStr != null)
						{
							// Only the user number is filled in, so the profile screen gets just
							// that identifier.
							DetailData datas=new DetailData();
							datas.setUserno(decodeStr);
							
							
							Intent intent = new Intent();
							intent.setClass(this, OthersPersonalCenterActivity.class);
							intent.putExtra("othercenter", datas);
							intent.putExtra("null", false);
							startActivity(intent);
						}else{
							ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_zxing), Toast.LENGTH_SHORT);
						}
			
		}
	}
	
	
	
	/**
	 * The handler argument does not name an Android Handler: it is one of the HANDLER_KEY values
	 * and picks which parser handles the response.
	 */
	private void getDataFromServer(String url,List<NameValuePair> params,final int handler) {
		HttpHelper.getInstance().get(SearchFriendActivity.this, url, params,new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONArray response) {
						Log.i(tag, "onSuccessCode:"+statusCode);
						// Only an HTTP 200 response with a JSON array body is parsed; other
						// success bodies are not handled here.
						if (statusCode == 200 && response != null) {
							Log.i(tag, "onSuccess:"+response.toString());
								if(handler == HANDLER_KEY_HOTUSER){
									getHotFigureCompleteResponseHandler(response.toString());
								}else if(handler == HANDLER_KEY_NEARBYGROUP){
									getNearbyGroupCompleteResponseHandler(response.toString());
								}
						}						
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
						// Failures are passed to the shared error handler; the lists and adapters
						// stay as they were.
						Utility.onFailure(statusCode, errorResponse);
					}
				});
	}
	
	private void getNearbyGroupCompleteResponseHandler(String jsonStr) {
		// Replaces the list reference with the freshly parsed list before binding.
		grouplist = JsonParser.getNearByGroup(jsonStr);
		setGroupAdapter();
	}

	private void setGroupAdapter() {
		Log.i(tag, "-------setGroupAdapter");
		// The adapter is created once, on the first result, and later results only notify it.
		if (nearbygroupAdapter == null) {
			nearbygroupAdapter = new NearByGroupListAdapter(this,grouplist);
			nearbygroup_lv.setAdapter(nearbygroupAdapter);
			groupPrsvScroll();
		} else {
			nearbygroupAdapter.notifyDataSetChanged();
		}
	}	
	
	private void getHotFigureCompleteResponseHandler(String jsonStr) {
		hotfigurelist = JsonParser.getSearchUser(jsonStr);
		// A null or empty result leaves any earlier list and adapter on screen untouched.
		if(hotfigurelist != null && hotfigurelist.size() > 0){
			setHotUserAdapter();	
			hotuserPrsvScroll();
		}
	}
	
	private void setHotUserAdapter() {
		if(hotfigureAdapter == null){
			hotfigureAdapter = new RadarListAdapter(this, hotfigurelist,mImageLoader);
			hotfigure_lv.setAdapter(hotfigureAdapter);
			hotuserPrsvScroll();
		}else{
			hotfigureAdapter.notifyDataSetChanged();
		}
		
	}
 	  
	  AdapterView.OnItemClickListener HotUserItemClick = new AdapterView.OnItemClickListener() {
		  
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			Intent intent = new Intent(SearchFriendActivity.this,OthersPersonalCenterActivity.class);
			// The clicked row's position indexes hotfigurelist directly, so the list and the
			// adapter must stay in the same order.
			intent.putExtra("othercenter", (Serializable)hotfigurelist.get(position));
			intent.putExtra("null", false);
			startActivity(intent);
		}
	};
	  
    AdapterView.OnItemClickListener GroupItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2,long arg3) {
			int i = arg2;
			Intent intent = new Intent();
			GroupInfo groupinfo = new GroupInfo();
			// Copies the nearby-group fields into a GroupInfo, the type that the chat and detail
			// screens read.
			groupinfo.setMaxMember(grouplist.get(i).getMaxMember());
			groupinfo.setGroupName(grouplist.get(i).getGroupName());
			groupinfo.setGroupDescription(grouplist.get(i).getDescription());
			groupinfo.setCreateUser(grouplist.get(i).getCreateUser());
			groupinfo.setMemberSize(grouplist.get(i).getCurrentMumber());
			groupinfo.setGroupId(grouplist.get(i).getId());
			groupinfo.setPosition(grouplist.get(i).getPositionCV());
			groupinfo.setJoinType(grouplist.get(i).getJoinType());
			groupinfo.setCreateName(grouplist.get(i).getCreateName());
			groupinfo.setGroupNo(grouplist.get(i).getGroupNo());
			groupinfo.setIsJoin(grouplist.get(i).getIsJoin());
			Bundle mBundle = new Bundle();
			// An isJoin value of 1 opens the group chat directly. Any other value opens the group
			// detail screen under a different bundle key.
			if (grouplist.get(i).getIsJoin() == 1) {
				intent.setClass(SearchFriendActivity.this, ChatActivity.class);
				mBundle.putString("str", "group");
				mBundle.putSerializable("object", groupinfo);
			} else {
				intent.setClass(SearchFriendActivity.this, GroupDetailActivity.class);
				mBundle.putSerializable("neargroup", groupinfo);
			}
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	};    
	  
    private void onPull(final PullToRefreshScrollView mPtrlv,final int type) {
		// The next batch starts at the current list size. With 10 hot users loaded, the request
		// asks for 10 more from offset 10.
		int start = 0;
		String url = "";
		List<NameValuePair> params = null;
		if (type == HANDLER_KEY_HOTUSER) {
			if (hotfigurelist != null && hotfigurelist.size() > 0) {
				start = hotfigurelist.size();
			}
			url = "https://api.service.example/v2/hotuser";
			params = UrlMakerParameter.getInstance().searchHotuser(SIZE,start,userInfo.getUid());
		} 
		if (type == HANDLER_KEY_NEARBYGROUP) {
			if (grouplist != null && grouplist.size() > 0) {
				start = grouplist.size();
			}
			url = "https://api.service.example/v2/my/v15/searchArea";
			params = UrlMakerParameter.getInstance().getsearchArea(userInfo, SIZE,userSet.getLongitude(), userSet.getLatitude(),start,2);
		} 
		// The response callbacks capture type and mPtrlv, so each pull completes on the scroll
		// view that started it.
		HttpHelper.getInstance().get(SearchFriendActivity.this, url, params,new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONArray response) {
						// Every callback dismisses the loading dialog and calls onRefreshComplete.
						// Without the second call the pull indicator would stay visible and block
						// further pulls.
						loading.dismiss();
						Log.i(tag, "onSuccessCode:"+statusCode);
						if (statusCode == 200 && response != null) {
							Log.i(tag, "onSuccess:"+response.toString());
								if(type == HANDLER_KEY_HOTUSER){
									List<DetailData> tempList = JsonParser.getSearchUser(response.toString());
									if (hotfigurelist != null) {
										// Parsed rows are appended, not replaced, so the existing
										// adapter sees them through notifyDataSetChanged.
										hotfigurelist.addAll(tempList);
										setHotUserAdapter();
									}
								}if(type == HANDLER_KEY_NEARBYGROUP){
									List<NearByGroupInfo> tempList = JsonParser.getNearByGroup(response.toString());
									if (grouplist != null) {
										grouplist.addAll(tempList);
										setGroupAdapter();
									}
								}
						}	
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
						loading.dismiss();
						Utility.onFailure(statusCode, errorResponse);
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONArray errorResponse) {
						loading.dismiss();
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
						loading.dismiss();
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
						loading.dismiss();
						mPtrlv.onRefreshComplete();
					}
				});
	}
    
    
    /**
     * Links one pull-to-refresh scroll view to its request key, so the two pages share onPull.
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

		private PullToRefreshScrollView mPtflv;
		private int type  = 0;

		public MyOnRefreshListener(PullToRefreshScrollView rtflv, int type) {
			mPtflv = rtflv;
			this.type = type;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			onPull(mPtflv,type);
		}

	}
    
    
    @Override
    protected void onDestroy() {
    	// The dialog is dismissed before the activity is destroyed so that its window is not
    	// leaked.
    	if(loading!=null && loading.isShowing()){
			loading.dismiss();
		}
    	super.onDestroy();
    }

}
