/*
 * Shows a two-page search screen: the first page lists "hot" users and the second lists nearby
 * groups, each inside a pull-to-refresh scroll view. onCreate runs init() and then asks the server
 * for the first page of each list, with page size SIZE and offset 0. Pulling up on either scroll
 * view calls onPull, which asks for the next page starting at the current list size.
 * getDataFromServer appends the results to the shared lists that back the adapters. Switching
 * pages by tab click or swipe first checks login, and the cursor image under the tabs slides
 * between the two tab positions.
 */
package com.selralix.act.im;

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

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.act.find.NearByActivity;
import com.selralix.act.user.LoginActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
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
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFriendActivity extends Activity implements View.OnClickListener {
	private final String tag = "SearchFriendActivity";
	private CustomViewPager searchfriend_vp;
	private TextView friend_tv,group_tv,addFriends;
	private ImageView searchfriend_cursor_iv;
	/**
	 * Page order in the pager: index 0 is friendsView and index 1 is groupView; the indices used
	 * by MyOnClickListener and onPageSelected depend on this order.
	 */
	private List<View> views;
	/**
	 * Left margin in pixels that centres the cursor bitmap under the first tab; set by
	 * InitImageView.
	 */
	private int offset = 0;
	/**
	 * Page selected last; onPageSelected uses it to choose where the cursor animation starts, then
	 * updates it.
	 */
	private int currIndex = 0;
	private int bmpW;
	private View friendsView, groupView;
	LinearLayout searchfriend_grp, searchgroup_grp;
	private ImageLoader mImageLoader;

	private RadarListAdapter hotfigureAdapter;
	private ListView hotfigure_lv, nearbygroup_lv;
	private PullToRefreshScrollView hotuserPrsv, groupPrsv;
	private NearByGroupListAdapter nearbygroupAdapter;
	private ProgressDialog loading;
	/**
	 * Backing lists shared with the adapters: responses are appended to them in place, and their
	 * sizes give the next page's start offset in onPull.
	 */
	private List<NearByGroupInfo> grouplist = new ArrayList<NearByGroupInfo>();
	private List<DetailData> hotfigurelist = new ArrayList<DetailData>();
	/**
	 * Number of items asked for per request, both on the first load and on every pull-up.
	 */
	private final int SIZE = 10;
	/**
	 * Type codes passed to getDataFromServer and MyOnRefreshListener to choose which list and
	 * adapter a response fills.
	 */
	private final int HANDLER_KEY_HOTUSER = 1;
	private final int HANDLER_KEY_NEARBYGROUP = 2;
	/**
	 * Gson needs a TypeToken to keep the generic element type, which is erased at runtime; these
	 * are passed to JsonParserHelper.gsonList.
	 */
	Type listType = new TypeToken<ArrayList<DetailData>>() {
	}.getType();
	Type listTypeNearByGroupInfo = new TypeToken<ArrayList<NearByGroupInfo>>() {
	}.getType();
	private UserSet userSet;
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.search_friendandgroup);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		// Must run before the requests below, because it sets userInfo, userSet and the two scroll
		// views that those calls read.
		init();
		// First page of hot users: SIZE items from offset 0.
		List<NameValuePair> paramss = UrlMakerParameter.getInstance()
				.searchHotuser(SIZE, 0, userInfo.getUid());
		getDataFromServer("https://api.app-backend.example/v2/hotuser", paramss,
				HANDLER_KEY_HOTUSER, hotuserPrsv);

		// First page of nearby groups from offset 0, using the stored longitude and latitude from
		// userSet.
		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.getsearchArea(userInfo, SIZE, userSet.getLongitude(),
						userSet.getLatitude(), 0, 2);
		getDataFromServer("https://api.app-backend.example/v2/my/v15/searchArea", params,
				HANDLER_KEY_NEARBYGROUP, groupPrsv);

	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Page and session tracking is started here and ended in onPause, so each start has a
		// matching end.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	@SuppressWarnings("deprecation")
	private void init() {

		loading = new ProgressDialog(this, "");
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		mImageLoader = ImageLoader.getInstance();
		userSet = Utility.getMyset();
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.serach_add));

		addFriends = (TextView) findViewById(R.id.text);
		addFriends.setText(getResources().getString(R.string.addfan_sao));
		addFriends.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		searchfriend_vp = (CustomViewPager) findViewById(R.id.searchfriend_vp);
		friend_tv = (TextView) findViewById(R.id.friend_tv);
		group_tv = (TextView) findViewById(R.id.group_tv);
		searchfriend_cursor_iv = (ImageView) findViewById(R.id.searchfriend_cursor_iv);

		// Tab clicks carry the page index they select: 0 for friends and 1 for groups.
		friend_tv.setOnClickListener(new MyOnClickListener(0));
		group_tv.setOnClickListener(new MyOnClickListener(1));

		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		friendsView = inflater.inflate(R.layout.search_friend, null);
		groupView = inflater.inflate(R.layout.search_group, null);

		views.add(friendsView);
		views.add(groupView);

		searchfriend_vp.setScanScroll(true);
		searchfriend_vp.setAdapter(new FriendPagerAdapter(views));
		searchfriend_vp.setCurrentItem(0);
		addFriends.setVisibility(View.VISIBLE);
		// Swipes go through the same login gate and cursor animation as tab clicks.
		searchfriend_vp
				.setOnPageChangeListener(new MyOnPageChangeListener());
		// Runs after searchfriend_cursor_iv is looked up, because it sets that view's image
		// matrix.
		InitImageView();

		
		
		
		
		searchgroup_grp = (LinearLayout) groupView
				.findViewById(R.id.searchgroup_grp);
		searchgroup_grp.setOnClickListener(this);
		groupView.findViewById(R.id.creategroup_grp).setOnClickListener(this);
		nearbygroup_lv = (ListView) groupView
				.findViewById(R.id.nearbygroup_lv);
		nearbygroup_lv.setOnItemClickListener(GroupItemClick);
		groupPrsv = (PullToRefreshScrollView) groupView
				.findViewById(R.id.group_prsv);
		// Only pull-up is enabled, so the empty onPullDownToRefresh is never needed; each pull-up
		// loads the next page.
		groupPrsv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		groupPrsv.setOnRefreshListener(new MyOnRefreshListener(groupPrsv,
				HANDLER_KEY_NEARBYGROUP));
		
		
		
		
		
		
		searchfriend_grp = (LinearLayout) friendsView
				.findViewById(R.id.searchfriend_grp);
		searchfriend_grp.setOnClickListener(this);
		friendsView.findViewById(R.id.contactphone_grp).setOnClickListener(
				this);
		friendsView.findViewById(R.id.nearbyfriend_grp).setOnClickListener(
				this);
		friendsView.findViewById(R.id.searchtag_grp).setOnClickListener(this);

		hotfigure_lv = (ListView) friendsView
				.findViewById(R.id.hotfigure_lv);
		hotfigure_lv.setOnItemClickListener(HotUserItemClick);

		hotuserPrsv = (PullToRefreshScrollView) friendsView
				.findViewById(R.id.hotuser_prsv);
		hotuserPrsv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		hotuserPrsv.setOnRefreshListener(new MyOnRefreshListener(hotuserPrsv,
				HANDLER_KEY_HOTUSER));

		// Both scroll views are reset to the top after layout; the list responses call these again
		// once an adapter is first attached.
		hotuserPrsvScroll();
		groupPrsvScroll();
		
	}

	private void hotuserPrsvScroll() {
		// The posted Runnable runs on this thread's looper after the current work, such as
		// onCreate, returns. The header row takes focus and the scroll view jumps to the top, so
		// the view is not left scrolled to wherever focus last landed.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				searchfriend_grp.setFocusable(true);
				searchfriend_grp.setFocusableInTouchMode(true);
				searchfriend_grp.requestFocus();
				hotuserPrsv.getRefreshableView()
						.fullScroll(ScrollView.FOCUS_UP);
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
				groupPrsv.getRefreshableView()
						.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	private void InitImageView() {
		// Decodes the cursor drawable only to read its width in pixels.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.community_select).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the cursor within half the screen. For example, with screenW = 1080 and bmpW =
		// 200, offset = (540 - 200) / 2 = 170, so the cursor sits at x = 170 under the first tab.
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0); 
		searchfriend_cursor_iv.setImageMatrix(matrix); 
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int one = offset * 1 + bmpW;

		/**
		 * Only pages 0 and 1 exist, because views holds two pages.
		 */
		@Override
		public void onPageSelected(int index) {
			Log.i(tag,"切换页面卡。。。。。。。。。。:" + index);
			Animation animation = null;
			// A logged-in user gets the tab switch and animation; anyone else is sent back to page
			// 0.
			if (SharedPreferenceUtil.getInstance().isLogin(
					SearchFriendActivity.this, false)) {
				switch (index) {
				case 0:
					if (currIndex == 1) {
						// offset * 2 + bmpW is the distance between the two tab positions. With
						// the numbers above, 170 * 2 + 200 = 540, which is half the screen width,
						// so the cursor slides from x = 540 back to 0.
						animation = new TranslateAnimation(offset * 2 + bmpW, 0, 0, 0);
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(offset * 4 + bmpW * 2, 0, 0, 0);
					}
					friend_tv.setTextColor(getResources().getColor(
							R.color.searchfriend_sel));
					friend_tv.setTextSize(18);
					group_tv.setTextSize(16);
					group_tv.setTextColor(getResources().getColor(
							R.color.searchfriend_tip));
					// The scan button in the title bar is shown only on the friends page and
					// hidden on the groups page.
					addFriends.setVisibility(View.VISIBLE);
					break;
				case 1:
					if (currIndex == 0) {
						animation = new TranslateAnimation(0, offset * 2 + bmpW, 0, 0);
					} else if (currIndex == 2) {
						animation = new TranslateAnimation(offset * 4 + bmpW * 2,
								offset * 2 + bmpW, 0, 0);
					}
					group_tv.setTextColor(getResources().getColor(
							R.color.searchfriend_sel));
					group_tv.setTextSize(18);
					friend_tv.setTextSize(16);
					friend_tv.setTextColor(getResources().getColor(
							R.color.searchfriend_tip));
					addFriends.setVisibility(View.GONE);
					break;
				}
				currIndex = index;
				// setFillAfter keeps the cursor at the animation's end position; without it the
				// image would snap back to its matrix position at x = offset.
				animation.setFillAfter(true);
				animation.setDuration(300);
				searchfriend_cursor_iv.startAnimation(animation);
			} else {
				// A swipe to page 1 does not start login directly. The setCurrentItem(0) call
				// below changes the page, which enters this method again with index 0, and that
				// call starts LoginActivity. This way a single LoginActivity is launched.
				if (index != 1) {
					Intent intent = new Intent(SearchFriendActivity.this,
							LoginActivity.class);
					intent.putExtra("exitOther", false);
					
					startActivity(intent);
				}
				searchfriend_vp.setCurrentItem(0);
				
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	private class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index that this listener selects; it is fixed at construction.
		 */
		int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			

			if (SharedPreferenceUtil.getInstance().isLogin(
					SearchFriendActivity.this, false)) {
				searchfriend_vp.setCurrentItem(index);
				// After the page switch, the newly shown page's scroll view is reset to its top.
				if (index == 0) {
					hotuserPrsvScroll();
				} else if (index == 1) {
					groupPrsvScroll();
				}
			} else {
				
				Log.i(tag,"点了没登陆。。。。。。。。。。");
			
				// Keeps the pager on the first page while the login screen is opened.
				searchfriend_vp.setCurrentItem(0);
				Intent intent = new Intent(SearchFriendActivity.this,
						LoginActivity.class);
				intent.putExtra("exitOther", false);
				SearchFriendActivity.this.startActivity(intent);
				
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent i = new Intent();

		// A single dispatcher handles the title-bar buttons and the header rows of both pages,
		// chosen by view id.
		switch (v.getId()) {
		// The title-bar text button, labelled as a scan action, opens the QR scanner.
		case R.id.text:
			i.setClass(this, SimpleScannerActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.back:
			// Closes this screen with a slide-down transition instead of the forward transition
			// used elsewhere.
			finish();
			overridePendingTransition(R.anim.push_down_in,
					R.anim.push_down_out);

			break;

		case R.id.searchtag_grp:
			// Tag search and nearby-people both require login; without it the same intent is sent
			// to LoginActivity with exitOther set to false.
			if (SharedPreferenceUtil.getInstance().isLogin(this, false)) {
				i.setClass(this, SearchTagActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			} else {
				i.setClass(this, LoginActivity.class);
				i.putExtra("exitOther", false);
				startActivity(i);
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
			break;

		case R.id.searchfriend_grp:
			i.setClass(this, SearchFriendAddActivity.class);
			// Passes the string "1" as flag to the add-friend search screen.
			i.putExtra("flag", "1");
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.contactphone_grp:
			i.setClass(this, PhoneContactActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.nearbyfriend_grp:
			if (SharedPreferenceUtil.getInstance().isLogin(this, false)) {
				i.setClass(this, NearByActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			} else {
				i.setClass(this, LoginActivity.class);
				i.putExtra("exitOther", false);
				startActivity(i);
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
			break;
		case R.id.rl_phone:
			i.setClass(this, PhoneContactActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.searchgroup_grp:
			i.setClass(this, SearchGroupActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		case R.id.creategroup_grp:
			i.setClass(this, CreateGroupActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.open_next, R.anim.close_main);
			break;
		}

	}

	/**
	 * Fetches one page from url, parses the JSON array into the list chosen by type, and refreshes
	 * that list's adapter. Every success and failure callback calls onRefreshComplete on mPtrlv,
	 * so the pull-to-refresh indicator stops no matter how the request ends.
	 */
	private void getDataFromServer(final String url,
			final List<NameValuePair> params, final int type,
			final PullToRefreshScrollView mPtrlv) {
		HttpHelper.getInstance().get(this, url, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						Log.i(tag, "onSuccessCode:" + statusCode);
						// A response is parsed only when the status is 200 and the JSON array is
						// not empty; an empty page leaves the lists unchanged.
						if (statusCode == 200
								&& StringUtil.jsonNotEmpty(response)) {
							Log.i(tag, "onSuccess:" + response.toString());
							if (type == HANDLER_KEY_HOTUSER) {
								List<DetailData> tempList = JsonParserHelper
										.gsonList(response.toString(), listType);
								if (hotfigurelist != null) {
									// Appends rather than replaces, so each pull-up adds to the
									// pages already loaded.
									hotfigurelist.addAll(tempList);

									// The first non-empty response creates and attaches the
									// adapter over the shared list; later responses only notify
									// it, because the adapter already holds that same list.
									if (hotfigureAdapter == null) {
										hotfigureAdapter = new RadarListAdapter(
												SearchFriendActivity.this,
												hotfigurelist, mImageLoader);
										hotfigure_lv
												.setAdapter(hotfigureAdapter);
										hotuserPrsvScroll();
									} else {
										hotfigureAdapter.notifyDataSetChanged();
									}
								}
							}

							if (type == HANDLER_KEY_NEARBYGROUP) {
								List<NearByGroupInfo> tempList = JsonParserHelper
										.gsonList(response.toString(),
												listTypeNearByGroupInfo);
								if (grouplist != null) {
									grouplist.addAll(tempList);

									if (nearbygroupAdapter == null) {
										nearbygroupAdapter = new NearByGroupListAdapter(
												SearchFriendActivity.this,
												grouplist);
										nearbygroup_lv
												.setAdapter(nearbygroupAdapter);
										groupPrsvScroll();
									} else {
										nearbygroupAdapter
												.notifyDataSetChanged();
									}
								}

								if (nearbygroupAdapter != null)
									nearbygroupAdapter.notifyDataSetChanged();
							}

						}

						// Runs even when nothing was parsed, for example on an empty array, so the
						// indicator started by a pull-up always stops.
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						mPtrlv.onRefreshComplete();
						// Only the JSON-object error body is passed on to Utility.onFailure; the
						// other failure variants just stop the indicator.
						Utility.onFailure(statusCode, errorResponse);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONArray errorResponse) {
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// A JSON object reply is not treated as list data; it only stops the
						// refresh indicator.
						mPtrlv.onRefreshComplete();
					}
				});

	}

	/**
	 * The clicked position indexes straight into hotfigurelist, which is the adapter's own list,
	 * and that user's number is passed to the profile screen.
	 */
	AdapterView.OnItemClickListener HotUserItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int index,
				long arg3) {

			Intent intent2 = new Intent(SearchFriendActivity.this,
					NewPersonalAcitivity_.class);
			intent2.putExtra("othercenter",
					hotfigurelist.get(index).getUserno());
			startActivity(intent2);

		}
	};

	AdapterView.OnItemClickListener GroupItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int index,
				long arg3) {
			Intent intent = new Intent();
			// Copies the tapped nearby-group entry into a GroupInfo, mapping getDescription to the
			// group description, getCurrentMumber to the member count and getPositionCV to the
			// position.
			GroupInfo groupinfo = new GroupInfo();
			groupinfo.setMaxMember(grouplist.get(index).getMaxMember());
			groupinfo.setGroupName(grouplist.get(index).getGroupName());
			groupinfo.setGroupDescription(grouplist.get(index).getDescription());
			groupinfo.setCreateUser(grouplist.get(index).getCreateUser());
			groupinfo.setMemberSize(grouplist.get(index).getCurrentMumber());
			groupinfo.setGroupId(grouplist.get(index).getId());
			groupinfo.setPosition(grouplist.get(index).getPositionCV());
			groupinfo.setJoinType(grouplist.get(index).getJoinType());
			groupinfo.setCreateName(grouplist.get(index).getCreateName());
			groupinfo.setGroupNo(grouplist.get(index).getGroupNo());
			groupinfo.setIsJoin(grouplist.get(index).getIsJoin());
			Bundle mBundle = new Bundle();
			// A group with isJoin equal to 1 opens the group chat with the GroupInfo as a
			// serializable extra; any other value opens the group detail screen with the group id.
			if (grouplist.get(index).getIsJoin() == 1) {
				intent.setClass(SearchFriendActivity.this, ChatActivity.class);
				mBundle.putString("str", "group");
				mBundle.putSerializable("object", groupinfo);
				intent.putExtras(mBundle);
				startActivity(intent);
			} else {
				intent.setClass(SearchFriendActivity.this,
						GroupDetailNewActivity_.class);
				intent.putExtra("str", grouplist.get(index).getId());
				intent.putExtra("flag", grouplist.get(index).getIsJoin()>0 ? true : false);
				startActivity(intent);
			}

		}

	};

	// Loads the next page, starting after the items already in the list
	private void onPull(PullToRefreshScrollView mPtrlv,int flag) {

		List<NameValuePair> params = null;
		String url = "";
		if (flag == HANDLER_KEY_HOTUSER) {

			int start = 0;
			// The next page starts after the items already loaded. For example, with 20 hot users
			// loaded, start = 20 and the request asks for 10 more.
			if (hotfigurelist != null && hotfigurelist.size() > 0) {
				start = hotfigurelist.size();
			}
			url = "https://api.app-backend.example/v2/hotuser";

			params = UrlMakerParameter.getInstance().searchHotuser(SIZE, start,
					userInfo.getUid());

		}
		if (flag == HANDLER_KEY_NEARBYGROUP) {
			int start = 0;
			if (grouplist != null && grouplist.size() > 0) {
				start = grouplist.size();
			}

			url = "https://api.app-backend.example/v2/my/v15/searchArea";
			// Sends the same query as onCreate's first group request, changing only the start
			// offset.
			params = UrlMakerParameter.getInstance().getsearchArea(userInfo,
					SIZE, userSet.getLongitude(), userSet.getLatitude(), start,
					2);

		}
		// The scroll view that was pulled is passed on, so its indicator is stopped when this
		// request ends.
		getDataFromServer(url, params, flag, mPtrlv);

	}

	/**
	 * Links one scroll view to its list type so that a pull-up pages the right list.
	 */
	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ScrollView> {
		private PullToRefreshScrollView mPtflv;
		private int type;

		public MyOnRefreshListener(PullToRefreshScrollView rtflv,int type) {
			this.mPtflv = rtflv;
			this.type=type;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			onPull(mPtflv,type);

		}

	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog if it is showing so that its window is not left attached after the
		// activity is destroyed.
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}



}
