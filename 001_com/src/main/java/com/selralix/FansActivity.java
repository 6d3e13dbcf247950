/*
 * Lists the fans of the user given by the "userno" extra or, when that extra is empty, the fans of
 * the signed-in user, starting with a first page of SIZE entries. The list Info backs the adapter
 * and is shared by the loaders, the broadcast receiver and the click listener. Pulling down asks
 * for entries after the first row's createTime and puts them in front. Pulling up asks for entries
 * before the last row's createTime and adds them at the end. A relation-changed broadcast updates
 * the status of the matching fan, and tapping a row opens that fan's profile.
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
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.adapter.FansListAdapter;
import com.selralix.model.FansDetail;
import com.selralix.model.PhotoParament;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FansActivity extends Activity implements View.OnClickListener {
	private String tag = "FansActivity";
	/**
	 * Created in init before the first saveFans, which shows it at once; each handler of that
	 * request dismisses it.
	 */
	private ProgressDialog loading;
	private UserInfo info;
	/**
	 * Page size sent with every request, on the first load and on both pull directions.
	 */
	private final int SIZE = 10;
	private PullToRefreshListView publishList;
	private TextView text;
	private TextView allNum;
	private FansListAdapter adapter;
	/**
	 * Stays null until the first successful load, so the receiver, the click listener and onPull
	 * all depend on that load having finished.
	 */
	private List<FansDetail> Info;
	private ImageLoader mImageLoader;
	private String userno;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.follows);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		init();
	}

	private void init() {
		// Registered at the very start of init and unregistered in onDestroy, so the receiver
		// lives exactly as long as the screen.
		registerBoradcastReceiver();
		loading = new ProgressDialog(FansActivity.this, "");
		mImageLoader = ImageLoader.getInstance();
		info = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		userno = getIntent().getStringExtra("userno");
		Log.i(tag,"userno-----"+userno);
		findViewById(R.id.back).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.sliding_fan1));
		text = (TextView) findViewById(R.id.textNull);
		findViewById(R.id.add).setVisibility(View.GONE);
		allNum = (TextView) findViewById(R.id.allnum);
		publishList = (PullToRefreshListView) findViewById(R.id.follow_list);
		publishList.setOnItemClickListener(ItemClick);
		initPullToRefreshListView(publishList);
		// A given userno loads that user's fans; otherwise the signed-in user's own fans are
		// loaded.
		if(!Utility.isStringNull(userno))
		{
			saveFans("https://api.tackle.example/v2/user/" + userno + "/fans");
			Log.i(tag,"userno:     "+userno);
		}
		else
			saveFans("https://api.tackle.example/v2/my/fans/");
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void registerBoradcastReceiver() {
	    IntentFilter myIntentFilter = new IntentFilter();
	    myIntentFilter.addAction("com.selralix.action.relationchanged");
	    // 注册广播        
	    registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	 /** 自定义一个广播接收者*/
    BroadcastReceiver mBroadcastReceiver =new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取广播的Action
        	  String action = intent.getAction();
            if(action.equals("com.selralix.action.relationchanged")){
            	String friendId = intent.getStringExtra("friendId");
            	// relationCode falls back to 0 when the broadcast carries no value.
            	int relationCode = intent.getIntExtra("relationCode", 0);
            	Log.i(tag,"friendId==>"+friendId);
        		Log.i(tag,"relationCode==>"+relationCode);
        		// Both branches make the same call, so the update runs whether or not a userno was
        		// given.
        		if(!Utility.isStringNull(userno))
        		{
            updateFanType(friendId, relationCode);
            Log.i(tag,"userno:     "+userno);
        		}
        		else
            updateFanType(friendId, relationCode);
            }
        }
        };
		/**
		 * The parameter holds the changed friend's number, not this screen's userno field. Each
		 * row whose fan has that userno gets the new status, rows with no fan object are skipped,
		 * and the adapter is refreshed only if it already exists.
		 */
		private void updateFanType(String userno, int status) {
			if(Info.size()>0)
			{
				for (int i = 0; i < Info.size(); i++) {
					if (Info.get(i).getFans() != null && Info.get(i).getFans().getUserno().equals(userno)) {
						Info.get(i).setStatus(status);
					}
				}
				if(adapter!=null)
					adapter.notifyDataSetChanged();
			}
		}
	
	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.i(tag, "position:" + position + "   arg3=" + id);
			// Rows start at position 1, so position 1 maps to Info index 0.
			if (Info.get(position - 1).getFans() != null) {
				// The row's status is copied onto the fan object before that object is passed on,
				// so the profile screen gets the current relation.
				Info.get(position - 1).getFans()
						.setStatus(Info.get(position - 1).getStatus());
				//跳转到个人中心
				Intent mIntent = new Intent(getApplicationContext(),
						 OthersPersonalCenterActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("null", false);
				mBundle.putSerializable("othercenter",
						Info.get(position - 1).getFans());
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}

		}
	};


	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		if(loading != null && loading.isShowing())
			loading.dismiss();
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		super.onDestroy();
	}

	private PhotoParament setParameter(String uid, String sessionid, int size,
			String after, String before) {
		PhotoParament info = new PhotoParament();
		// Credentials are set only when both the uid and the session id are non-empty; size, after
		// and before are always set, and null cursors mean no paging bound.
		if (!Utility.isStringNull(uid) && !Utility.isStringNull(sessionid)) {
			info.setUserno(uid);
			info.setAccessToken(sessionid);
		}
		info.setSize(size);
		info.setAfter(after);
		info.setBefore(before);
		return info;
	}


	public void saveFans(String url) {
		loading.show();
		PhotoParament parament = setParameter(this.info.getUid(),
				this.info.getSessionid(), SIZE, null, null);
		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.photoParamet(parament);

		HttpHelper.getInstance().get(FansActivity.this, url, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						loading.dismiss();
						Log.i(tag, "onSuccessCode:" + statusCode);
						if (statusCode == 200
								&& !Utility.isStringNull(response.toString())) {

							onSuccessFans(response.toString());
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

	private void onSuccessFans(String jsonStr) {
		// Stops here if ErrCode.isNetWorkError flags the raw reply text.
		if (ErrCode.isNetWorkError(jsonStr))
			return;

		Info = JsonParser.gsonFans(jsonStr);
		Log.i(tag,"共"+Info.size()+"位粉丝");
		// Shows the list only when it has entries and the first fan's code is 0; any other case
		// shows the empty-list message.
		if (Info.size() > 0
				&& Info.get(0).getFans().getCode() == 0) {
			// A new adapter is built on every call, wrapped in the slide-in animation adapter and
			// bound to the inner ListView.
			adapter = new FansListAdapter(FansActivity.this, Info, info,userno,
					mImageLoader);
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			swingBottomInAnimationAdapter.setAbsListView(publishList
					.getListView());
			publishList.setAdapter(swingBottomInAnimationAdapter);
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			text.setText(getResources().getString(R.string.nomsg_fan));
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		// The transition is set after finish and before super.onBackPressed.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			// Mode is set to BOTH here as well as in initPullToRefreshListView, so both pull
			// directions are on.
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			// The "last updated" label shows the current date and time in abbreviated form.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			onPull(mPtflv, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
			onPull(mPtflv, true);
		}
	}

	private void onPull(final PullToRefreshListView mPtrlv,
			final boolean pullUp) {
		String after = null;
		String before = null;
		// Example: if Info holds rows with createTimes T1 (index 0) to T9 (last), pulling up sends
		// before=T9 and pulling down sends after=T1. With no rows yet, both stay null and the
		// request is the same as a first load.
		if (this.Info != null && this.Info.size() > 0) {
			if (pullUp) {
				Log.i(tag, "最新加载更多");
				before = Info.get(Info.size() - 1).getCreateTime();
			} else {
				Log.i(tag, "最新下拉刷新");
				after = Info.get(0).getCreateTime();
			}
		} else {
			after = null;
			before = null;
		}

		PhotoParament parament = setParameter(this.info.getUid(),
				this.info.getSessionid(), SIZE, after, before);
		List<NameValuePair> paraments = UrlMakerParameter.getInstance()
				.photoParamet(parament);
		String url = null;

		// A userno from the Intent needs no login check; the own-fans request goes out only when
		// isLogin passes, and otherwise the refresh spinner is stopped and nothing is sent.
		if(userno != null &&!"".equals(userno))
		url = "https://api.tackle.example/v2/user/" + userno + "/fans";
		else{ 
		if (SharedPreferenceUtil.getInstance().isLogin(this.info,
				getApplicationContext(), false)) {
			 url = "https://api.tackle.example/v2/my/fans/";
			}
			else {
				mPtrlv.onRefreshComplete();
				return;
			}
			}

		HttpHelper.getInstance().get(FansActivity.this, url, paraments,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						if (statusCode == 200) {
							List<FansDetail> temp = new ArrayList<FansDetail>();
							temp.clear();
							String result = response.toString();
							Log.i(tag, "up:" + result);
							// The reply text "[]" means nothing new, so the list and adapter are
							// left untouched.
							if (!result.equals("[]")) {

								temp.clear();
								temp = JsonParser.gsonFans(result);
								// On pull-up with no list yet, the result goes through
								// onSuccessFans, which builds the list and adapter. A pull-down
								// with no list adds nothing.
								if (pullUp) {
									if (Info != null)
										Info.addAll(temp);
									else
										onSuccessFans(result);
								} else {
									if (Info != null) {
										// Newer entries go in front; the current list is refilled
										// as new rows followed by old rows.
										List<FansDetail> merged = new ArrayList<FansDetail>();
										merged.clear();
										merged.addAll(temp);
										merged.addAll(Info);
										Info.clear();
										// Info keeps the same list object and is refilled in place
										// with the new rows in front, then the adapter is
										// notified.
										Info.addAll(merged);
									}
								}

								if (adapter != null)
									adapter.notifyDataSetChanged();
							}
						}
						// Reached after any 200 or non-200 JSON array reply, so the spinner always
						// stops.
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						mPtrlv.onRefreshComplete();
						Utility.onFailure(statusCode, errorResponse);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// These two overrides also stop the spinner, for replies that fail as
						// plain text or arrive as a JSON object instead of an array.
						mPtrlv.onRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						mPtrlv.onRefreshComplete();
					}
				});
	}
}
