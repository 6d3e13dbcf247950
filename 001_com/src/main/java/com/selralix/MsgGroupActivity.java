/*
 * Shows the signed-in user's group event messages in a pull-to-refresh list, fetched from a news
 * endpoint in pages of six with type 3. The first page loads on creation and again when a
 * "dismiss.neargroup" broadcast arrives: a worker thread fetches the JSON and posts it to the
 * handler, which parses it and builds the adapter through setData. Pulls run GetNewsTask, which
 * asks for events older than the last loaded one (pull up) or newer than the first (pull down),
 * then appends or prepends them to groupInfoData, the list the adapter shows. The isRefersh flag
 * stops a pull from starting its own request while another load runs, and the newest event's
 * create time is saved per user in preferences.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.GroupInfoListAdapter;
import com.selralix.model.Group;
import com.selralix.model.UserInfo;
import com.selralix.model.im.GroupEvent;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.util.UtilityIM;
import com.selralix.util.UtilityImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MsgGroupActivity  extends Activity implements View.OnClickListener{

	private String tag = MsgGroupActivity.class.getSimpleName();
	private PullToRefreshListView groupInfoList;
	/**
	 * Ordered newest first, since pull-down fetches items after index 0 and pull-up fetches items
	 * before the last index; the adapter is built on this same list object, so in-place changes
	 * show after notifyDataSetChanged.
	 */
	private List<GroupEvent> groupInfoData;
	private ImageLoader mImageLoader;
	private UserInfo userInfo;
	private final int HANDLER_KEY_ONE = 1;
	private TextView noData;
	/**
	 * Read once in init from preferences and passed to the adapter; setLastTime writes only to
	 * preferences, so this field keeps the value from the previous visit for the whole life of the
	 * activity.
	 */
	private long lastTime;
	private ProgressDialog loading;
	
	private GroupInfoListAdapter adapter;

	/**
	 * Page size sent with every request, for the first page and for both pull directions alike.
	 */
	private final int SIZE = 6;
	/**
	 * Set while a load is in flight; GetNewsTask returns an empty result without a request when it
	 * finds this set, and each load path clears it when it finishes or gives up.
	 */
	private boolean isRefersh = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title feature must be requested before setContentView, and its layout can be
		// set only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.group_info_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		mImageLoader = ImageLoader.getInstance(); 
		init();
		addMedageCount();
		registerBoradcastReceiver();

	
	}
	
	/**
	 * Must be paired with the unregisterReceiver in onDestroy, or the activity would leak the
	 * receiver.
	 */
	public void registerBoradcastReceiver(){  
	  IntentFilter myIntentFilter = new IntentFilter();  
	  myIntentFilter.addAction("dismiss.neargroup");  
	  //注册广播        
	  registerReceiver(mBroadcastReceiver, myIntentFilter);  
	}  
	/**
	 * A dismissed group reloads the first page, which replaces groupInfoData and rebuilds the
	 * adapter through the handler.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() { 
		
	     @Override
	     public void onReceive(Context context, Intent intent) {
	       //接收广播后的处理代码
	    	 if(intent.getAction().equals("dismiss.neargroup")){
	    		 Log.i(tag, "群组被解散");
	    		 addMedageCount();
	    	 }
	    	 
	    	 
	      }
	};
	
	
	@Override
	protected void onDestroy() {
		// Clears the list in place, which the adapter also holds, before releasing the adapter and
		// list views.
		if(groupInfoData != null){
			groupInfoData.clear();
		}
		if(loading != null){
			if(loading.isShowing()){
				loading.dismiss();
			}
		}
		adapter = null;
		ImageLoader.getInstance().clearMemoryCache();
		groupInfoList.removeAllViews();
		groupInfoList.setAdapter(null);
		System.gc();
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
	private void init() {
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(MsgGroupActivity.this);
		// Depends on userInfo being read on the line above, because the preferences file name is
		// built from its uid.
		lastTime = getLastTime();
		groupInfoData = new ArrayList<GroupEvent>();
		noData = (TextView) findViewById(R.id.no_data);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.msg_group);

		loading = new ProgressDialog(MsgGroupActivity.this, "");
		groupInfoList = (PullToRefreshListView) findViewById(R.id.groupinfolist);
		groupInfoList.setOnItemClickListener(itemClick);
		initPullToRefreshListView(groupInfoList);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	/*
	 * Loads the first page of group news from the server.
	 */
	private void addMedageCount() {
		// The dialog is shown before the network check, so the no-network branch has to dismiss it
		// again.
		loading.show();
		if(!Utility.isNetworkOpen(getApplicationContext())){
			if(!isFinishing())	loading.dismiss();
			ToastUtli.getInstance().showToast(getResources().getString(R.string.map_dialog_netTitle),Toast.LENGTH_SHORT);
			return;
		}
		// Raised on the UI thread before the worker starts, so a pull made during this first load
		// finds it set and skips its request.
		isRefersh = true;
		new Thread() {
			public void run() {
				super.run();
				if (SharedPreferenceUtil.getInstance().isLogin(
						getApplicationContext(), false)) {
					List<NameValuePair> paramss = UrlMakerParameter
							.getInstance().getNewsMessage(
									SharedPreferenceUtil.getInstance()
											.getUserInfo(
													getApplicationContext()),
									SIZE, null, null, 3);
					String jsonStr = CounectServiceHttps.connectserviceGet(
							"https://api.fishing-app.example/v2/my/news", paramss,
							getApplicationContext());
					Log.i(tag, "jsonStr:" + jsonStr);
					// The worker cannot touch views, so the raw JSON goes to the handler on the
					// main thread through sendMessage.
					sendMessage(jsonStr, HANDLER_KEY_ONE);
				} else {
					// Logged out, nothing is fetched: the dialog closes and pulls are taken again.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(!isFinishing())	loading.dismiss();
							isRefersh = false;
						}
					});
				}
			}

		}.start();

	}

	/**
	 * Created on the main thread, so handleMessage runs where views and groupInfoData may be
	 * changed safely.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case HANDLER_KEY_ONE:
				if(!isFinishing())	loading.dismiss();
				String jsonStr = msg.getData().getString("jsonStr");

				// On a network error the list keeps its current rows and only the in-flight flag
				// is released.
				if (ErrCode.isNetWorkError(jsonStr)) {
					// 连接失败 网络有问题
					isRefersh = false;
					break;
				}
				// A literal empty JSON array means the user has no group events, so the no-data
				// label is shown instead.
				if (jsonStr.equals("[]")) {
					noData.setVisibility(View.VISIBLE);
				} else {
					// Only code -10 counts as success here; any other code leaves the list as it
					// was.
					int state = JsonParser.getCode2(jsonStr);
					if (state == -10) {
						groupInfoData = JsonParser
								.getGroupEventTaken(jsonStr);
						Log.i(tag, "groupInfoData  ===================  "
								+ groupInfoData.toString());
						setData();
					
				}
				}
				isRefersh = false;
				break;
			}

		}
	};

	private void setData() {
		
		
		// Saves the create time of index 0, the newest event, so the next visit can compare
		// against it.
		if(groupInfoData != null && groupInfoData.size() > 0)	{
			
			setLastTime(groupInfoData.get(0).getCreateTime());
		}
		// An empty page sets no adapter at all, so later pulls take the setData branch in
		// onPostExecute when adapter is still null.
		if (groupInfoData != null && groupInfoData.size() > 0) {
			adapter = new GroupInfoListAdapter(MsgGroupActivity.this,
					groupInfoData, mImageLoader,lastTime);
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			swingBottomInAnimationAdapter.setAbsListView(groupInfoList
					.getListView());
			groupInfoList.setAdapter(swingBottomInAnimationAdapter);

			
			
		} 
		
	}

	/**
	 * The handler reads the text back from the bundle under the same "jsonStr" key.
	 */
	private void sendMessage(String jsonStr, int key) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = key;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", jsonStr);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private void initPullToRefreshListView(final PullToRefreshListView rtflv) {
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));

	}

	/**
	 * Both pull directions create a fresh GetNewsTask bound to the same list, so the two share
	 * groupInfoData and the isRefersh flag.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// 设置加载时显示的标签
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// 刷新数据
			new GetNewsTask(mPtflv, false).execute();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			// Pull up asks for older events, so the task gets true and pages with the before
			// argument.
			new GetNewsTask(mPtflv, true).execute();
		}

	}
	
	class GetNewsTask extends AsyncTask<String, Void, String> {
		private PullToRefreshListView mPtrlv;

		private boolean pullUp;

		public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {
			mPtrlv = ptrlv;
			this.pullUp = pullUp;

		}

		@Override
		protected String doInBackground(String... params) {
			String jsonArr = "";
			String before = null;
			String after = null;
			// Skipping returns the empty string, and onPostExecute then only finishes the refresh
			// without clearing the flag held by the running load.
			if(isRefersh) return jsonArr;
			isRefersh = true;
			
			// With nothing loaded yet, both bounds stay null and the request fetches the first
			// page just like addMedageCount.
			if (groupInfoData == null || groupInfoData.size() <= 0) {

				after = null;
				before = null;
			} else {
				// Example: with six events loaded, pull up sends before as the create time of
				// index 5; pull down sends after as that of index 0.
				if (pullUp) {
					Log.i(tag, "底部加载更多");
					if (groupInfoData.size() > 0) {
						before = groupInfoData.get(groupInfoData.size() - 1)
								.getCreateTime()
								+ "";
						Log.i(tag, "before====" + before);
					}

					

				} else {
					Log.i(tag, "最新下拉刷新");
					if (groupInfoData.size() > 0) {
						after = groupInfoData.get(0).getCreateTime() + "";
						Log.i(tag, "after====" + after);
					}
				}
			}

			if (SharedPreferenceUtil.getInstance().isLogin(
					getApplicationContext(), false)) {
				List<NameValuePair> newsParams = UrlMakerParameter
						.getInstance()
						.getNewsMessage(
								SharedPreferenceUtil.getInstance().getUserInfo(
										getApplicationContext()), SIZE, after,
								before, 3);
				jsonArr = CounectServiceHttps.connectserviceGet(
						"https://api.fishing-app.example/v2/my/news", newsParams,
						getApplicationContext());
			} else {
				isRefersh = false;
			}

			return jsonArr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!Utility.isStringNull(result)) {
				Log.i(tag, "result===" + result);
				// The same empty-array and network-error results as in the handler leave the list
				// unchanged, but the flag is still cleared below.
				if (!result.equals("[]") && !ErrCode.isNetWorkError(result)) {
					
					int state = JsonParser.getCode2(result);
					
					if (state == -10) {
						
						List<GroupEvent> tempList = JsonParser
								.getGroupEventTaken(result);
						if (pullUp) {
							// Example: six rows loaded and six older ones arrive, so the list
							// grows to twelve and the view scrolls to position 6, the first new
							// row.
							int oldSize = groupInfoData.size();
							Log.i(tag, "添加前：" + groupInfoData.size());
							groupInfoData.addAll(tempList);
							Log.i(tag, "添加后：" + groupInfoData.size());
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}else{
								setData();
							}
							
							groupInfoList.setSelection(oldSize);
						} else {
							// newer events go in front of the loaded ones
							List<GroupEvent> tempData = new ArrayList<GroupEvent>();
							// Example: two newer events and six loaded ones give a list of the two
							// new ones followed by the six, keeping newest first.
							tempData.addAll(tempList);
							tempData.addAll(groupInfoData);
							groupInfoData.clear();
							groupInfoData.addAll(tempData);
							tempData.clear();
							Log.i(tag, "上添加后:" + groupInfoData.size());
							if(adapter != null){
								adapter.notifyDataSetChanged();
							}else{
								setData();
							}
						}
						tempList.clear();
					}
				}
				// Cleared only when a result came back; onRefreshComplete is called on both
				// branches so the pull indicator always closes.
				isRefersh = false;
				mPtrlv.onRefreshComplete();
			} else {
				mPtrlv.onRefreshComplete();
			}

		}

		
	}


	/**
	 * Opens the chat for a group the user belongs to, otherwise the group's detail screen, passing
	 * the converted group info.
	 */
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// The pull-to-refresh list puts its header row at position 0, so the list index is one
			// less than the clicked position.
			GroupEvent info = groupInfoData.get(position - 1);
			if (info != null && info.getGroup() != null) {

				Group group = info.getGroup();
				GroupInfo groupInfo = UtilityImage.groupChange(group);
				
				
				// The uid is passed both as a converted number and as the raw string.
				if (UtilityIM.isMemberInGroup(UtilityConversion.stringToLong(userInfo.getUid()), group.getId(), userInfo.getUid())) {
					Intent intent = new Intent(MsgGroupActivity.this,
							ChatActivity.class);
					intent.putExtra("object", groupInfo);
					intent.putExtra("str", "");
					startActivity(intent);
					overridePendingTransition(R.anim.open_next, R.anim.close_main);
				}else{
				Intent intent = new Intent(MsgGroupActivity.this,
						GroupDetailActivity.class);
				intent.putExtra("neargroup", groupInfo);
				startActivity(intent);
				}
			}
			

		}
	};
	
	
	/**
	 * Each user has a separate preferences file named "MSGGROUP" plus the uid; with no stored
	 * value the result is 0.
	 */
	private long getLastTime() {

		SharedPreferences sharedPre = getApplicationContext()
				.getSharedPreferences("MSGGROUP" + userInfo.getUid(),
						Context.MODE_PRIVATE);

		long lastFavTime = sharedPre.getLong(
				"lastTime", 0);

		return lastFavTime;

	}

	/**
	 * Writes only to preferences under the same file and key getLastTime reads; the parameter
	 * hides the field, which stays unchanged.
	 */
	private void setLastTime(long lastTime) {
		SharedPreferences sharedPre = getApplicationContext()
				.getSharedPreferences("MSGGROUP" + userInfo.getUid(),
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putLong("lastTime", lastTime);
		editor.commit();

	}

}
