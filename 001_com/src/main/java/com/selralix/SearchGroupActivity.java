/*
 * Lets the user search groups by typed text and shows the matches in a pull-to-refresh list. The
 * search button runs a first-page query behind a progress dialog. Pulling down reloads from offset
 * 0, and pulling up appends the next page; both send the same text, offset and page size to the
 * same search endpoint. Every path writes into the shared groupList and then calls setAdapter,
 * which builds the animated adapter once and afterwards only hands it the new list. A broadcast
 * carrying a group id and join flag updates matching rows, and tapping a row opens chat for joined
 * groups or group detail otherwise.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.adapter.NearByGroupListAdapter;
import com.selralix.model.NearByGroupInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索鱼组
 */
public class SearchGroupActivity extends Activity implements View.OnClickListener {

	/**
	 * Loaded in init and read for userno and accessToken by every search request, so no search can
	 * run before init.
	 */
	private UserInfo userInfo;
	private String tag = "SearchGroupActivity";
	private ProgressDialog loading;
	private PullToRefreshListView searchgroupPrlv;
	/**
	 * Page size sent as "size" on every request; a pull-up uses the current list size as the next
	 * "start" offset.
	 */
	private final int SIZE = 10;
	/**
	 * Backing data for the list, replaced or extended by search responses and indexed by row taps,
	 * so its order must match the adapter rows.
	 */
	private List<NearByGroupInfo> groupList = new ArrayList<NearByGroupInfo>();
	private NearByGroupListAdapter groupAdapter;
	private EditText searchgroupEt;
	/**
	 * Trimmed text of the last button search; the pull handlers read the text field directly
	 * instead.
	 */
	private String searchString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it, for the
		// custom title layout to take effect.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.searchgroup_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		init();
	}

	private void init() {
		// Registered here and unregistered in onDestroy, so the receiver is active for the
		// activity's whole life.
		registerBoradcastReceiver();
		loading = new ProgressDialog(SearchGroupActivity.this, "");
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		findViewById(R.id.add).setVisibility(View.GONE);
		title.setText(getString(R.string.serach_add));
		TextView create = (TextView) findViewById(R.id.text);
		create.setText(getString(R.string.create_group));
		create.setVisibility(View.GONE);
		create.setOnClickListener(this);
		searchgroupPrlv = (PullToRefreshListView) findViewById(R.id.searchgroup_prlv);
		searchgroupPrlv.setOnItemClickListener(chatItem);
		initPullToRefreshListView(searchgroupPrlv);

		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		
		searchgroupEt = (EditText) findViewById(R.id.searchgroup_et);
		findViewById(R.id.searchgroup_btn).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog can still be showing if the activity closes while a button search is in
		// flight.
		if (loading != null && loading.isShowing()) {
			Log.i(tag, "HANDLER_KEY_GROUP..........");
			loading.dismiss();
		}
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	   /**
	    * Receives join-state changes for a group; isJoin falls back to 0 when the extra is
	    * missing.
	    */
	   private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
	    		Log.i(tag, "广播接收："+action);
	           String groupId=intent.getStringExtra("groupId");
	        	int isJoin=intent.getIntExtra("isJoin", 0);
	        	Log.i(tag, "groupId==>"+groupId+"  ==isJoinisJoin  :"+isJoin);
	    		updateGroupType(groupId,isJoin);
	           
	        }
	    };
	    
		/**
		 * Only broadcasts with the "com.selralix.action.nearby" action reach the receiver.
		 */
		public void registerBoradcastReceiver() {
			Log.i(tag, "注册广播");
	        IntentFilter myIntentFilter = new IntentFilter();
	        myIntentFilter.addAction("com.selralix.action.nearby");
	        registerReceiver(mBroadcastReceiver, myIntentFilter);
	    }

		/**
		 * Sets the join flag on every entry whose id matches, then refreshes once. For example,
		 * with ids A, B, A and id A with status 1, both A rows get 1. An empty list does nothing.
		 */
		private void updateGroupType(String id, int status) {
			if (groupList.size() > 0) {
				for (int i = 0; i < groupList.size(); i++) {
					if (groupList.get(i).getId().equals(id))
						groupList.get(i).setIsJoin(status);
				}
				setAdapter();
			}
	   }
	   
	private void initPullToRefreshListView(
			PullToRefreshListView rtflv) {
		// BOTH enables pull-down refresh at the top and pull-up loading at the bottom.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	/**
	 * Routes both gestures to onPull for the list it was built with: pull-down passes pullUp
	 * false, and pull-up passes true.
	 */
	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(
				PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			// Shows the time of this refresh as the header's last-updated label, with the date and
			// time abbreviated.
			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			onPull(mPtflv, false);

		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			onPull(mPtflv, true);
		}
	}

	/**
	 * Computes the offset and sends the current text. The offset stays 0 unless this is a pull-up
	 * with loaded rows. For example, with 10 rows loaded, a pull-up sends start=10, size=10, and a
	 * pull-down sends start=0.
	 */
	private void onPull(final PullToRefreshListView mPtrlv, final boolean pullUp) {
		int start = 0;
		if (groupList != null && groupList.size() > 0) {
			if (pullUp) {
				Log.i(tag, "底部加载更多");
				start = groupList.size();
			} else {
				Log.i(tag, "最新下拉刷新");
				start = 0;
			}
		}

		String str = searchgroupEt.getText().toString();
		if (Utility.isStringNull(str)) {
			// With empty text no request is sent, but the refresh indicator must still be stopped
			// or it stays visible.
			mPtrlv.onRefreshComplete();
			return;
		} else {
			RequestParams params = new RequestParams();
			params.put("userno", userInfo.getUid());
			params.put("accessToken", userInfo.getSessionid());
			params.put("content", str);
			params.put("start", start);
			params.put("size", SIZE);
			HttpHelper.getInstance().get(SearchGroupActivity.this,
					"https://api.fishing-app.example/v2/my/searchGroup", params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONArray response) {
							if (statusCode == 200) {
								if (response != null) {
									String result = response.toString();
									Log.i(tag, "up:" + result);
									// An empty array on pull-up keeps the loaded rows, since there
									// is no further page; on pull-down it clears the list because
									// the search now has no matches.
									if (result.equals("[]")) {
										if (!pullUp) {
											groupList.clear();
											setAdapter();
										}
									} else {
										List<NearByGroupInfo> tempList = JsonParser.getNearByGroup(result);
										Log.i(tag,"tempList:" + tempList.size());
										if (pullUp) {
											groupList.addAll(tempList);
										}else {
											// Pull-down replaces the list reference with the
											// parsed page; setAdapter then passes the new
											// reference to the existing adapter.
											groupList = tempList;
										}
										setAdapter();
									}
								}
							}

							// Reached for any successful callback, including non-200 codes or a
							// null body, so the header or footer always resets; onFailure does the
							// same.
							mPtrlv.onRefreshComplete();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							mPtrlv.onRefreshComplete();
							Utility.onFailure(statusCode, errorResponse);
						}

					});
		
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 获取群组列表
	 */
	private void getSearchGroup() {
		// Unlike the pull path, the text is trimmed here; blank text sends nothing and shows no
		// dialog.
		searchString = searchgroupEt.getText().toString().trim();
		if (!Utility.isStringNull(searchString)) {

			RequestParams params = new RequestParams();
			params.put("userno", userInfo.getUid());
			params.put("accessToken", userInfo.getSessionid());
			params.put("content", searchString);
			params.put("start", 0);
			params.put("size", SIZE);
			// The dialog is shown only once a request is actually sent, and both callbacks dismiss
			// it.
			loading.show();
			HttpHelper.getInstance().get(SearchGroupActivity.this,
					"https://api.fishing-app.example/v2/my/searchGroup", params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONArray response) {
							loading.dismiss();
							Log.i(tag, "onSuccessCode:" + statusCode);
							if (statusCode == 200) {
								if (response != null) {
									Log.i(tag, "onSuccess:" + response.toString());
									getSearchGroupCompleteResponseHandler((response.toString()));
								}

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
	}

	/**
	 * Either way the adapter is refreshed, so earlier results disappear. Non-empty JSON replaces
	 * the list with the parsed groups, while an empty array leaves it empty and shows a toast.
	 */
	private void getSearchGroupCompleteResponseHandler(String jsonStr) {
		groupList.clear();
		if (!jsonStr.equals("[]")) {
			groupList = JsonParser.getNearByGroup(jsonStr);
			setAdapter();
		} else {
			setAdapter();
			ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_result), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * The first call creates the adapter with the current list and wraps it in a swing-in
	 * animation bound to the inner ListView. Later calls only pass the list through setValue, so
	 * the wrapper is built once.
	 */
	private void setAdapter() {
		if (groupAdapter == null) {
			groupAdapter = new NearByGroupListAdapter(SearchGroupActivity.this, groupList);
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					groupAdapter);
			swingBottomInAnimationAdapter.setAbsListView(searchgroupPrlv.getListView());
			searchgroupPrlv.setAdapter(swingBottomInAnimationAdapter);
		} else {
			groupAdapter.setValue(groupList);
		}
	}
	AdapterView.OnItemClickListener chatItem = new AdapterView.OnItemClickListener() {
		// For example, the first result appears at position 1 and maps to groupList index 0.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// the pull-to-refresh header takes list position 0
			toGroupDetail(position-1);

		}
	};
	
	/**
	 * Copies the tapped entry's fields into a GroupInfo that travels to the next screen as a
	 * Serializable extra.
	 */
	private void toGroupDetail(int position) {
		Intent intent = new Intent();
		GroupInfo groupinfo=new GroupInfo();
		groupinfo.setMaxMember(groupList.get(position).getMaxMember());
		groupinfo.setGroupName(groupList.get(position).getGroupName());
		groupinfo.setGroupDescription(groupList.get(position).getDescription());
		groupinfo.setCreateUser(groupList.get(position).getCreateUser());
		groupinfo.setMemberSize(groupList.get(position).getCurrentMumber());
		groupinfo.setGroupId(groupList.get(position).getId());
		groupinfo.setPosition(groupList.get(position).getPositionCV());
		groupinfo.setJoinType(groupList.get(position).getJoinType());
		groupinfo.setCreateName(groupList.get(position).getCreateName());
		groupinfo.setGroupNo(groupList.get(position).getGroupNo());
		groupinfo.setIsJoin(groupList.get(position).getIsJoin());
		
		Bundle mBundle = new Bundle();
		// An isJoin of 1 opens chat with the group under "object" plus "str"="group"; any other
		// value opens group detail under "neargroup".
		if (groupList.get(position).getIsJoin() == 1) {
			intent.setClass(this, ChatActivity.class);
			mBundle.putString("str", "group");
			mBundle.putSerializable("object", groupinfo);

		} else {
			intent.setClass(this, GroupDetailActivity.class);
			mBundle.putSerializable("neargroup", groupinfo);
		}
		intent.putExtras(mBundle);
		startActivity(intent);

	}

	@Override
	public void onBackPressed() {
		finish();
		// Uses the same transition pair as the back button in onClick, so both exits animate
		// alike.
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
		case R.id.searchgroup_btn:
			// Cleared before getSearchGroup re-reads and trims the text field.
			searchString = "";
			getSearchGroup();
			break;
		}
	}
}
