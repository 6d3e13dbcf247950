/*
 * Lists chat groups near the user's stored location and lets the user page through them and open
 * one. The first page is fetched on a plain thread started from init, while pull-down and pull-up
 * gestures run GetNewsTask. Both paths end by posting a keyed message to handler, which either
 * builds a new adapter over info or notifies the existing one. info is the shared list: loads
 * replace or extend it, the receiver edits it in place, and item taps read from it. The receiver
 * is registered in init and unregistered in onDestroy.
 */
package com.selralix;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.adapter.NearByGroupListAdapter;
import com.selralix.model.NearByGroupInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class NearByGroupsActivity extends Activity implements
		View.OnClickListener {
	private ProgressDialog dialog;
	private PullToRefreshListView groupList;
	List<NearByGroupInfo> info;
	NearByGroupListAdapter groupAdapter;
	private UserInfo userInfo;
	UserSet userSet;
	private String tag = "NearByGroupsActivity";
	/**
	 * Message keys for handler: 1 carries the first page's raw response, 2 follows an append to
	 * info, 3 follows a replacement of info, and 4 asks only for a redraw after join states
	 * change.
	 */
	private final int HANDLER_KEY_GROUP = 1;
	private final int HANDLER_KEY_PULLUP = 2;
	private final int HANDLER_KEY_REFRESH = 3;
	private final int HANDLER_KEY_REFRESHDATA = 4;
	/**
	 * Page size sent with each search request; a pull-up uses the current count of info as the
	 * next start offset.
	 */
	private final int SIZE = 20;
	/**
	 * Type value passed to every search request, both the first load and GetNewsTask.
	 */
	private final int GROUPTYPR = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.neargroup_list
				);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		init();
	}

	private void init() {
		// Registered before anything else so join-state broadcasts can reach this screen;
		// onDestroy unregisters it, so the two calls must stay paired.
		registerBoradcastReceiver();
		dialog = new ProgressDialog(NearByGroupsActivity.this, "");
		findViewById(R.id.title_rel).setBackgroundResource(R.drawable.group_bar);
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		findViewById(R.id.add).setVisibility(View.GONE);
		title.setText(getString(R.string.radar_group));
		TextView create = (TextView) findViewById(R.id.text);
		create.setText(getString(R.string.create_group));
		create.setVisibility(View.GONE);
		create.setOnClickListener(this);
		groupList = (PullToRefreshListView) findViewById(R.id.group_list);
		groupList.setOnItemClickListener(chatItem);
		initPullToRefreshListView(groupList);

        userSet = Utility.getMyset();
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		// The first search runs only when a settings object exists and its location flag is set.
		// Otherwise the list stays empty and a location failure toast is shown, though a pull
		// still runs GetNewsTask, which checks only that userSet is not null.
		if (userSet != null && userSet.isLoc()) {
			getSearchGroup(userInfo, SIZE,
					userSet, 0, GROUPTYPR);
		} else {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.loction_fail),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog may still be visible if the first search has not answered yet, so it is
		// dismissed before the activity goes away.
		if (dialog!=null&&dialog.isShowing()) {
			Log.i(tag, "HANDLER_KEY_GROUP..........");
			dialog.dismiss();
		}
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	public void registerBoradcastReceiver() {
		Log.i(tag,"注册广播");
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.nearby");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i(tag,"广播接收："+action);
			// Only the nearby action is acted on; the extras give the group id and its new join
			// state, with 0 when isJoin is absent.
			if (action.equals("com.selralix.action.nearby")) {
				String gruopId = intent.getStringExtra("groupId");
				int isJoin = intent.getIntExtra("isJoin", 0);
				Log.i(tag, "groupId==>" + gruopId
						+ "  ==isJoinisJoin  :" + isJoin);
				updateGroupType(gruopId, isJoin);
			}

		}

	};
	
	
	/**
	 * Sets the join state on every entry whose id matches the broadcast id, then redraws through
	 * the handler. Nothing happens while info is not loaded yet. An empty list triggers no
	 * redraw.
	 */
	private void updateGroupType(String groupId,int isJoin){
		if(info != null && info.size()>0){
			for(int i=0;i<info.size();i++){
				if(info.get(i).getId().equals(groupId)){
					info.get(i).setIsJoin(isJoin);
				}
			}
			sendMessage("", HANDLER_KEY_REFRESHDATA);
		}
		
	}

	private void initPullToRefreshListView(PullToRefreshListView rtflv) {

		// BOTH enables pull-down to reload from offset 0 and pull-up to fetch the next page.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	private void getSearchGroup(final UserInfo userInfo,final int size,final UserSet userSet,
			final int start, final int type) {
		// The dialog is shown on the calling thread and hidden by handler when the
		// HANDLER_KEY_GROUP message arrives.
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread because the HTTPS call blocks; the response string,
				// including any error form, is handed back through handler rather than touching
				// views here.
				List<NameValuePair> paramss = UrlMakerParameter.getInstance()
						.getsearchArea(userInfo, size,
								userSet.getLongitude(), userSet.getLatitude(), start, type);
				String jsonStr = CounectServiceHttps.connectserviceGet(
                        "https://api.catchlog.example/v2/my/v15/searchArea",
						paramss, getApplicationContext());
				Log.i(tag, "jsonStr:" + jsonStr);
				sendMessage(jsonStr, HANDLER_KEY_GROUP);
			}
		}).start();
	}
	private void sendMessage(String str, int key) {
		handler.obtainMessage();
		// Messages obtained from handler are delivered to handleMessage on the thread that created
		// handler, which is the main thread because the field is set up with the activity, so
		// background threads use this to reach the views.
		Message message = handler.obtainMessage();
		message.what = key;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", str);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_GROUP:
				if (dialog.isShowing()) {
					Log.i(tag, "HANDLER_KEY_GROUP..........");
					dialog.hide();
				}
				String jsonStr = msg.getData().getString("jsonStr");
				// The list is rebuilt only when the response is not a network error and its code
				// parses as -10; any other outcome leaves the old list in place and shows the
				// location failure toast.
				if (!ErrCode.isNetWorkError(jsonStr)
						&& JsonParser.getCode2(jsonStr) == -10) {
					info = JsonParser.getNearByGroup(jsonStr);
					groupAdapter = new NearByGroupListAdapter(
							NearByGroupsActivity.this, info);
					SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
							groupAdapter);
					swingBottomInAnimationAdapter.setAbsListView(groupList
							.getListView());
					groupList.setAdapter(swingBottomInAnimationAdapter);
				} else {
					ToastUtli.getInstance().showToast(
							getResources().getString(R.string.loction_fail),
							Toast.LENGTH_SHORT);
				}
				break;
			case HANDLER_KEY_PULLUP:
				// A null info means neither the first load nor a refresh has succeeded, so there
				// is nothing to show; if no adapter exists yet one is built, else the appended
				// rows are just announced.
				if (info != null) {
					if (groupAdapter == null) {
						groupAdapter = new NearByGroupListAdapter(
								NearByGroupsActivity.this, info);
						SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
								groupAdapter);
						swingBottomInAnimationAdapter.setAbsListView(groupList
								.getListView());
						groupList.setAdapter(swingBottomInAnimationAdapter);
					} else {
						groupAdapter.notifyDataSetChanged();
					}
				}
				break;
			case HANDLER_KEY_REFRESH:
				// A refresh replaced info with a new list object, so a new adapter is built around
				// it instead of notifying the old one.
				if (info != null) {
					groupAdapter = new NearByGroupListAdapter(
							NearByGroupsActivity.this, info);
					SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
							groupAdapter);
					swingBottomInAnimationAdapter.setAbsListView(groupList
							.getListView());
					groupList.setAdapter(swingBottomInAnimationAdapter);

				}
				break;
			case HANDLER_KEY_REFRESHDATA:
				if (groupAdapter != null) {
					Log.i(tag, "HANDLER_KEY_REFRESHDATA");
					groupAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};

	AdapterView.OnItemClickListener chatItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int posotion,
				long id) {
			// Click positions count the pull-to-refresh header row ahead of the data, so 1 is
			// subtracted; tapping the first group gives position 1 and index 0.
			toGroupDetail(posotion - 1);

		}
	};
	/**
	 * Copies the chosen entry into a serializable GroupInfo for the next screen.
	 */
	private void toGroupDetail(int position) {
		GroupInfo groupinfo = new GroupInfo();
		groupinfo.setMaxMember(info.get(position).getMaxMember());
		groupinfo.setGroupName(info.get(position).getGroupName());
		groupinfo.setGroupDescription(info.get(position).getDescription());
		groupinfo.setCreateUser(info.get(position).getCreateUser());
		groupinfo.setMemberSize(info.get(position).getCurrentMumber());
		groupinfo.setGroupId(info.get(position).getId());
		groupinfo.setPosition(info.get(position).getPositionCV());
		groupinfo.setJoinType(info.get(position).getJoinType());
		groupinfo.setCreateName(info.get(position).getCreateName());
		groupinfo.setGroupNo(info.get(position).getGroupNo());
		groupinfo.setIsJoin(info.get(position).getIsJoin());

		Bundle mBundle = new Bundle();
		Intent intent;
		// A join state of 1 opens the chat directly, with the group under "object" and "str" set
		// to group; any other value opens the detail screen with the group under "neargroup".
		if (info.get(position).getIsJoin() == 1) {
			intent = new Intent(getApplicationContext(), ChatActivity.class);
			mBundle.putString("str", "group");
			mBundle.putSerializable("object", groupinfo);
		} else {
			intent = new Intent(getApplicationContext(),
					GroupDetailActivity.class);
			mBundle.putSerializable("neargroup", groupinfo);
		}

		intent.putExtras(mBundle);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		finish();
		// overridePendingTransition takes effect only when called right after finish or
		// startActivity, so this order matters.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	/**
	 * 上拉加载和下拉刷新功能
	 * 
	 */
	class GetNewsTask extends AsyncTask<String, Void, String> {
		private PullToRefreshListView mPtrlv;
		private boolean pullUp;
		List<NearByGroupInfo> temp = new ArrayList<NearByGroupInfo>();
		public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {
			mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}

		@Override
		protected String doInBackground(String... params) {
			int start = 0;
			// The offset is info.size() only for a pull-up with a non-empty list; for example,
			// after 20 rows a pull-up asks from 20, while a pull-down or an empty list asks from
			// 0.
			if (info != null && info.size() > 0) {
				if (pullUp) {
					Log.i(tag, "最新加载更多");
					start = info.size();
				} else {
					Log.i(tag, "最新下拉刷新");
					start = 0;
				}
			}
			// With no settings object there is no location to send, so the empty marker is
			// returned and onPostExecute skips parsing.
			if (userSet == null) {
				return "[]";
			}
			List<NameValuePair> paramss = UrlMakerParameter.getInstance()
					.getsearchArea(userInfo, SIZE,
							userSet.getLongitude(), userSet.getLatitude(), start, GROUPTYPR);
			String ret = CounectServiceHttps.connectserviceGet(
                    "https://api.catchlog.example/v2/my/v15/searchArea",
					paramss, getApplicationContext());
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i(tag, "result===" + result);
			// Both the empty marker and network errors leave info untouched.
			if (!result.equals("[]") && !ErrCode.isNetWorkError(result)) {
				temp = JsonParser.getNearByGroup(result);
				// A pull-up appends to the existing list; a pull-down, or a pull-up while info is
				// still null, replaces info with the new page.
				if (pullUp && info != null) {
					info.addAll(temp);
					Log.i(tag, "------------------>pullUp");
					sendMessage("", HANDLER_KEY_PULLUP);
				} else {
					info = temp;
					Log.i(tag, "+++++++++++++++>pullUp  " + temp.size());
					sendMessage("", HANDLER_KEY_REFRESH);
				}

			}
			// Called on every outcome so the pull indicator always closes, even when nothing was
			// loaded.
			mPtrlv.onRefreshComplete();
		}

	}

	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 显示最后更新的时间
			{
				Log.i(tag, "下拉刷新");
				// The last-updated label shows the current date and time in abbreviated form
				// before the reload starts.
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetNewsTask(mPtflv, false).execute();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 最新加载更多
			Log.i(tag, "上拉加载");
			new GetNewsTask(mPtflv, true).execute();
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;

		default:
			break;
		}
	}

}
