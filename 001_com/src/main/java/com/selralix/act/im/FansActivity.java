/*
 * Shows a paged, pull-to-refresh list of fans: those of the user whose number arrives in the
 * "userno" intent extra or, when that extra is empty, those of the signed-in user. init loads the
 * first page. MyOnRefreshListener then asks for rows after the first row's create time or before
 * the last row's. onPull merges each JSON array response into Info, and onSuccessFans builds or
 * refreshes the adapter. A broadcast receiver, registered in init and unregistered in onDestroy,
 * updates the relation status of matching rows while the screen is open. Info is the one list
 * shared by the adapter, the receiver and the pull handlers.
 */
package com.selralix.act.im;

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

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.adapter.FansListAdapter;
import com.selralix.model.FansDetail;
import com.selralix.model.PhotoParament;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FansActivity extends Activity implements View.OnClickListener {
	private String tag = "FansActivity";
	private PullToRefreshListView publishList;
	/**
	 * Rows keep the order of the responses: pull-down pages go in front, pull-up pages at the end.
	 * The same list object is kept on every prepend, since the adapter holds a reference to it.
	 */
	private List<FansDetail> Info = new ArrayList<FansDetail>();
	/**
	 * Page size sent with every request built in this class.
	 */
	private final int SIZE = 10;

	/**
	 * Signed-in user read from shared preferences; its uid and session id go into every request,
	 * and it is also handed to the adapter.
	 */
	private UserInfo info;

	/**
	 * Empty-state label; onSuccessFans shows it only when Info is still empty after an append
	 * (pullUp false) and hides it in every other case.
	 */
	private TextView text;

	private ImageLoader mImageLoader;

	private ProgressDialog loading;

	/**
	 * Number of the user whose fans are listed; null or empty selects the signed-in user's own
	 * my/fans URL.
	 */
	private String userno;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.follows);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	/**
	 * The receiver is registered before the first request, so relation changes broadcast during
	 * the first load already reach Info. The first page is requested with no after/before cursor
	 * and pullUp true, so it goes through the prepend branch of onPull.
	 */
	private void init() {
		registerBoradcastReceiver();
		loading = new ProgressDialog(this, "");
		mImageLoader = ImageLoader.getInstance();
		info = SharedPreferenceUtil
				.getInstance().getUserInfo(getApplicationContext());
		
		userno = getIntent().getStringExtra("userno");
		Log.i(tag, "userno-----"+userno);
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.sliding_fan1));
		text = (TextView) findViewById(R.id.textNull);
		findViewById(R.id.add).setVisibility(View.GONE);
		publishList = (PullToRefreshListView) findViewById(R.id.follow_list);
		// 为ListView设置点击事件监听器
		publishList.setOnItemClickListener(ItemClick);
		publishList.setOnRefreshListener(new MyOnRefreshListener(publishList));

		// Same URL choice as in both pull handlers: a non-empty userno selects that user's fans,
		// otherwise the signed-in user's own.
		String url = null;
		if (!StringUtil.isStringNull(userno)) {
			 url = "https://api.fishing-app.example/v2/user/"+userno+"/fans";
		}else {
		 url = "https://api.fishing-app.example/v2/my/fans/";
		}
		PhotoParament info2 = setParameter(info.getUid(),info.getSessionid(), SIZE, null, null);
		onPull(info2, url, true);
	}
	
	
	/**
	 * Listens only for the relation-changed action; this registration is paired with the
	 * unregisterReceiver call in onDestroy.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.relationchanged");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	// 创建广播接收者对象
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) { // 重写onReceive方法
			// The broadcast carries the other user's number as friendId and the new relation as
			// relationCode, which defaults to 0 when absent; both branches below apply it to Info
			// with the same call.
			if (intent.getAction().equals("com.selralix.action.relationchanged")) {
				String friendId = intent.getStringExtra("friendId");
				int relationCode = intent.getIntExtra("relationCode",0);
				Log.i(tag, "friendId==>"+friendId);
				Log.i(tag, "relationCode==>"+relationCode);

				if (!StringUtil.isStringNull(userno)) {
					updateFanType(friendId,relationCode);
					Log.i(tag, "userno:     "+userno);
				}else {
					
					updateFanType(friendId,relationCode);
				}
			}
		}

	};
	
	
	/**
	 * Sets status to type on every row whose fans user number equals Id, so duplicate rows are all
	 * updated. Rows with no fans object are skipped, and an empty Info does nothing. The adapter
	 * is only told to redraw once it exists, that is after the first successful page.
	 */
	private void updateFanType(String Id,int type){
		if (Info.size()>0) {
			for (int i = 0; i < Info.size(); i++) {
				if (Info.get(i).getFans() != null && Info.get(i).getFans().getUserno().equals(Id)) {
						Info.get(i).setStatus(type);
				}
			}
			if (adapter!=null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Unregisters the receiver from init, closes the dialog if it is still showing, and clears the
	 * image loader's memory cache.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		super.onDestroy();

	}

	/**
	 * The click position p is read as Info index p - 1, so a tap at position 1 opens Info.get(0).
	 */
	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
				long arg3) {

			Log.i(tag, "position:" + postion + "   arg3=" + arg3);
			if (Info.get(postion - 1).getFans() != null) {
				// Copies the row's relation status onto its fans object before opening that user's
				// profile with the "othercenter" extra.
				Info.get(postion - 1)
						.getFans().setStatus(Info.get(postion - 1).getStatus());
				Intent unLoginIntent = new Intent(getApplicationContext(),
						NewPersonalAcitivity_.class);
				unLoginIntent.putExtra("othercenter", Info.get(postion - 1).getFans().getUserno());
				startActivity(unLoginIntent);
			}

		}

	};

	

	/**
	 * User number and token are set only when both are non-empty; size, after and before are
	 * always set, and after/before stay null when no cursor is wanted.
	 */
	private PhotoParament setParameter(String userno, String token, int size2,
			String after, String before) {
		PhotoParament info = new PhotoParament();
		if (!StringUtil.isStringNull(userno) && !StringUtil.isStringNull(token))
		{
			info.setUserno(userno);
			info.setAccessToken(token);
		}
		info.setSize(size2);
		info.setAfter(after);
		info.setBefore(before);

		return info;

	}

	/**
	 * Created once by onSuccessFans on the first successful page and then reused; it holds Info
	 * itself, so later pages only need notifyDataSetChanged.
	 */
	private FansListAdapter adapter;

	/**
	 * pullUp is true for the first load and for pull-down (prepend), and false for pull-up
	 * (append). On the first call the adapter is wrapped in a bottom-in animation adapter bound to
	 * the inner ListView, and the label is hidden regardless of the check above. Later calls only
	 * redraw.
	 */
	private void onSuccessFans(boolean pullUp) {
		Log.i(tag, "Info:" + Info.size());

		if (Info.size() > 0) {
			text.setVisibility(View.GONE);
		} else {
			if (pullUp) {
				text.setVisibility(View.GONE);
			} else {
				text.setVisibility(View.VISIBLE);
				text.setText(getResources().getString(R.string.nomsg_fan));
			}
		}

		if (adapter == null) {

			adapter = new FansListAdapter(this, Info, info, userno,mImageLoader);
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			swingBottomInAnimationAdapter.setAbsListView(publishList
					.getListView());
			publishList.setAdapter(swingBottomInAnimationAdapter);
			text.setVisibility(View.GONE);
		} else {

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}

	}
	
	/**
	 * finish runs before the custom exit transition, and the default back handling follows.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed(); 
	}

	/**
	 * Sends a GET with parameters built from info; only a 200 JSON array that StringUtil accepts
	 * as non-empty is parsed into FansDetail rows. pullUp true prepends them and false appends
	 * them: with Info = [A, B] and a response [X, Y], true gives [X, Y, A, B] and false gives [A,
	 * B, X, Y].
	 */
	private void onPull(PhotoParament info, String url, boolean pullUp) {
		List<NameValuePair> paraments = UrlMakerParameter.getInstance()
				.photoParamet(info);
		HttpHelper.getInstance().get(this, url, paraments,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						// Every callback ends the pull animation first, whether or not any rows
						// are added.
						publishList.onRefreshComplete();

						if (statusCode == 200
								&& StringUtil.jsonNotEmpty(response)) {
							List<FansDetail> temp = new ArrayList<FansDetail>();
							String resultString = response.toString();
							 temp = JsonParserHelper.gsonList(resultString, listType);
							Log.i(tag,"----temp："+temp.size());
							if (pullUp) {
								 List<FansDetail> merged = new ArrayList<FansDetail>();
								merged.clear();
								merged.addAll(temp);
								merged.addAll(Info);
								Info.clear();
								Info.addAll(merged);
							} else {
								Info.addAll(temp);
							}
							onSuccessFans(pullUp);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						publishList.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						publishList.onRefreshComplete();
					}

					// A JSON object instead of an array adds no rows; it only stops the refresh
					// indicator.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						publishList.onRefreshComplete();
					}

				});
	}

	/**
	 * Gson type token for parsing the array into a list of FansDetail; as an instance field it is
	 * set before onCreate runs.
	 */
	Type listType = new TypeToken<ArrayList<FansDetail>>() {}.getType();
	
	
	/**
	 * The constructor puts the list into BOTH mode, so either pull direction calls back here.
	 * Pull-down sends after = the first row's create time and prepends; pull-up sends before = the
	 * last row's create time and appends. With an empty Info, neither handler sends a cursor.
	 */
	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv = null;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			this.mPtflv.setMode(PullToRefreshBase.Mode.BOTH);

		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "下拉刷新");
			// Stamps the pull-down header with the current abbreviated date and time as its
			// last-updated label.
			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);


			String url = null;
			if (!StringUtil.isStringNull(userno)) {
				 url = "https://api.fishing-app.example/v2/user/"+userno+"/fans";
			}else {
			 url = "https://api.fishing-app.example/v2/my/fans/";
			}

			String before = null;
			String after = null;
			
			if (Info != null && Info.size() > 0) {
				// Cursor taken from the head of Info, where this handler's pages are placed.
				after = String.valueOf(Info.get(0).getCreateTime());

			}
			PhotoParament info2 = setParameter(FansActivity.this.info.getUid(),FansActivity.this.info.getSessionid(), SIZE, after, before);
			onPull(info2, url, true);
			
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String url = null;
			if (!StringUtil.isStringNull(userno)) {
				 url = "https://api.fishing-app.example/v2/user/"+userno+"/fans";
			}else {
			 url = "https://api.fishing-app.example/v2/my/fans/";
			}

			String before = null;
			String after = null;
			


			if (Info != null && Info.size() > 0) {
				// Cursor taken from the tail of Info, where this handler's pages are added.
				before = String.valueOf(Info.get(Info.size()-1).getCreateTime());

			}
			PhotoParament info2 = setParameter(FansActivity.this.info.getUid(),FansActivity.this.info.getSessionid(), SIZE, after, before);
			onPull(info2, url, false);

		}

	}

}
