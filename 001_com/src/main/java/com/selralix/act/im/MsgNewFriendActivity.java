/*
 * Shows a pull-to-refresh list of message items loaded from the news endpoint in pages of ten, and
 * lets the user open a chat or a profile from a row. onCreate runs init to build the views, then
 * sends the first request. service parses each response and either inserts the new page at the top
 * of newFriendData or appends it, then setData updates the notice and the adapter. The refresh
 * listener builds an after or before cursor from the first or last row. A per-user preference
 * stores the first row's create time for the next visit.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.adapter.NewFriendListAdapter;
import com.selralix.model.MessageBean;
import com.selralix.model.Poster;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.Member;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityIM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MsgNewFriendActivity extends Activity implements
		View.OnClickListener {
	private String tag = "MsgNewFriendActivity";
	private ImageLoader mImageLoader;
	private NewFriendListAdapter adapter;
	private PullToRefreshListView newFriendList;
	/**
	 * init replaces this list before any request; the response handler then changes it in place
	 * and setData notifies the adapter that was built from it.
	 */
	private List<MessageBean> newFriendData = new ArrayList<MessageBean>();
	private TextView noData;
	/**
	 * Read from preferences in init and passed to the adapter when it is first built; setLastTime
	 * writes only to preferences, so this field keeps the value saved on an earlier visit, and is
	 * 0 on the first one.
	 */
	private long lastTime;
	private UserInfo userInfo;
	/**
	 * Page size passed with every request.
	 */
	private final int SIZE = 10;
	private ProgressDialog loading;
	/**
	 * Gson type used to parse a JSON array response into a list of MessageBean items.
	 */
	Type listType = new TypeToken<ArrayList<MessageBean>>() {
	}.getType();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.new_friend_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);

		mImageLoader = ImageLoader.getInstance();
		// init must run before the first request, because the callbacks use newFriendList and
		// loading.
		init();
		
		// The first load passes neither an after nor a before cursor.
		List<NameValuePair> params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()), SIZE, null, null,1);
		service(params,false);
		
	}
	/**
	 * Sends the GET request and merges the parsed page into newFriendData; pullUp chooses between
	 * appending and inserting at index 0. Both callbacks stop the refresh indicator and dismiss
	 * the dialog.
	 */
	private void service(List<NameValuePair> params,final boolean pullUp){
		HttpHelper.getInstance().get(this, "https://api.fishapp.example/v2/my/news", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				newFriendList.onRefreshComplete();
				loading.dismiss();
				  // A non-200 status or an empty array leaves the list and adapter untouched.
				  if(statusCode==200&&StringUtil.jsonNotEmpty(response)){
	        		 List<MessageBean> temp=JsonParserHelper.gsonList(response.toString(), listType);
	        		 // A pull-up page is appended after the existing rows; every other load
	        		 // inserts the new items before the existing rows in the same list.
	        		 if(pullUp){
	        			  newFriendData.addAll(temp); 
	        		 }else{
	        			  newFriendData.addAll(0, temp);
	        		 }
	        		    setData();
	        	 }
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				newFriendList.onRefreshComplete();
				loading.dismiss();
				// Error reporting is handed to Utility.onFailure.
				Utility.onFailure(statusCode, errorResponse);
			}
			
		});
	}
	@Override
	protected void onDestroy() {
		
		// Releases the rows, the dialog, the adapter reference, the image memory cache and the
		// list's views before the base teardown.
		if(newFriendData!=null)
			newFriendData.clear();
		if(loading.isShowing())
			loading.dismiss();
		adapter=null;
		ImageLoader.getInstance().clearMemoryCache();
		newFriendList.removeAllViews();
		newFriendList.setAdapter(null);
		System.gc();
		super.onDestroy();
	}
	private void init() {
		
		// userInfo must be set before getLastTime, which builds the preference file name from its
		// uid.
		userInfo=SharedPreferenceUtil.getInstance().getUserInfo(this);
		lastTime=getLastTime();
		newFriendData = new ArrayList<MessageBean>();
		
		findViewById(R.id.back).setOnClickListener(this);
		noData = (TextView) findViewById(R.id.no_data);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.msg_friend);
		 loading = new ProgressDialog(this,"");

		newFriendList = (PullToRefreshListView) findViewById(R.id.new_friend_list);
		newFriendList.setOnItemClickListener(itemClick);
		// BOTH enables both the pull-down and the pull-up gesture.
		newFriendList.setMode(PullToRefreshBase.Mode.BOTH);
		newFriendList.setOnRefreshListener(new MyOnRefreshListener(newFriendList));
	}

	/**
	 * How long, in milliseconds, the empty-list notice stays visible.
	 */
	long delayMillis = 1200;
	Handler handler = new Handler();

	/**
	 * With rows present, saves the first row's create time and hides the notice; with none, shows
	 * the notice and hides it again 1200 ms later. The adapter is built only once, wrapped in a
	 * bottom-in animation adapter, and is only notified after that.
	 */
	private void setData() {

		if (newFriendData != null  && newFriendData.size() > 0) {
			// Row 0 is where pull-down pages are inserted; its create time string is converted to
			// long and stored under lastTime for the next visit.
			setLastTime(UtilityConversion.stringToLong(newFriendData.get(0).getCreateTime()));
			noData.setVisibility(View.GONE);
		} else {
			Log.i(tag, "无数据　到此了");
			noData.setVisibility(View.VISIBLE);
			handler.postDelayed(new Runnable() {
				public void run() {
					noData.setVisibility(View.GONE);
				}
			}, delayMillis);
		}

		if (newFriendData != null && newFriendData.size() > 0) {
			if (adapter == null) {
				adapter = new NewFriendListAdapter(this, newFriendData,
						mImageLoader,lastTime);
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
				swingBottomInAnimationAdapter.setAbsListView(newFriendList.getListView());
				newFriendList.setAdapter(swingBottomInAnimationAdapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Ignores clicks while the list is empty.
			if (newFriendData == null || newFriendData.size() == 0)
				return;
			// Positions are offset by one, so a click at position 1 reads item 0.
			if(newFriendData.get(position-1)==null)
				return;

			Poster poster = newFriendData.get(position-1).getPoster();
			// A friend opens the chat screen; anyone else opens the personal page keyed by the
			// poster's userno.
			if(UtilityIM.isFriend(userInfo.getUid(), poster.getUnino())){
				FriendInfo friendInfo = new FriendInfo();
				// A cached member supplies the nickname, photo and alias; if there is none, the
				// poster's data is used and a new Member is cached under the userno parsed as a
				// long.
				Member member = CachData.getInstance().getMember(poster.getUserno());
				friendInfo.setUserId(UtilityConversion.stringToLong(poster.getUserno()));

				if (member != null) {
					friendInfo.setNickname(member.getNickname());
					friendInfo.setPhoto(member.getPhoto());
					friendInfo.setFollowerAlias(member.getShowName());
				} else {
					friendInfo.setNickname(poster.getNickname());
					friendInfo.setPhoto(poster.getAvatar());
					Member member2 = new Member();
					member2.setNickname(poster.getNickname());
					member2.setPhoto(poster.getAvatar());
					CachData.getInstance().addMemberMap(UtilityConversion.stringToLong(poster.getUserno()),
							member2);
				}

				Intent intent = new Intent(MsgNewFriendActivity.this,
						ChatActivity.class);
				Bundle mBundle = new Bundle();
				// ChatActivity receives the FriendInfo under "object" and the literal "person"
				// under "str".
				mBundle.putSerializable("object", friendInfo);
				mBundle.putString("str", "person");
				intent.putExtras(mBundle);
				startActivity(intent);
				MsgNewFriendActivity.this.overridePendingTransition(R.anim.open_next, R.anim.close_main);

			}else{
				Intent intent = new Intent(getApplicationContext(), NewPersonalAcitivity_.class);
				intent.putExtra("othercenter",poster.getUserno());
				startActivity(intent);
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}

	}
	/**
	 * Turns pull gestures into cursor requests: pull-down sends an after cursor and pull-up sends
	 * a before cursor, never both.
	 */
	class MyOnRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
		
		private PullToRefreshListView mPtflv;
		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
		}
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			final String after;
			final String before=null;
			if(newFriendData.size()>0){
				// Pull-down asks for items after the first row's create time and places them
				// before the existing rows.
				after = newFriendData.get(0).getCreateTime();
			}else{
				// With an empty list no cursor is sent, the same as the first load.
				after = null;
			}

			// Without a login only the indicator is stopped, so the gesture does not stay stuck in
			// the refreshing state.
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)) {

			List<NameValuePair>	params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()), SIZE, after, before,1);
			service(params,false);
			}else{
				mPtflv.onRefreshComplete();
			}
		}
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			
			final String after=null;
			final String before;
			if(newFriendData.size()>0){
				// Pull-up asks for items before the last row's create time, and service appends
				// them.
				before = newFriendData.get(newFriendData.size()-1).getCreateTime();
			}else{
				before = null;
			}

			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)) {
			List<NameValuePair>	params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()), SIZE, after, before,1);
			service(params,true);
			}else{
				mPtflv.onRefreshComplete();
			}

		}
		
	}


	/**
	 * Reads from a preference file named per user by uid; returns 0 if nothing has been stored
	 * yet.
	 */
	private long getLastTime() {
		SharedPreferences sharedPre = getApplicationContext()
				.getSharedPreferences("MSGFRIEND" + userInfo.getUid(), MODE_PRIVATE);
		long lastTime=sharedPre.getLong("lastTime", 0);
		return lastTime;
	}

	private void setLastTime(long lastTime) {
		SharedPreferences sharedPre = getApplicationContext()
				.getSharedPreferences("MSGFRIEND" + userInfo.getUid(), MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPre.edit();
		edit.putLong("lastTime", lastTime);
		// commit writes synchronously before returning.
		edit.commit();
	}
}
