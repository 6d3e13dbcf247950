/*
 * Shows a paged, pull-to-refresh list of the users followed either by the user named in the
 * "userno" extra or, when it is empty, by the signed-in user. init loads the first page.
 * MyOnRefreshListener asks for rows after the first row's create time or before the last row's.
 * onPull merges each JSON array into publishInfo, and onSuccessFollows builds or refreshes the
 * adapter and toggles the empty state. A relation-changed broadcast removes the matching rows from
 * the signed-in user's own list, or updates their status on another user's list. In this class
 * onPull's flag true means append, the reverse of FansActivity.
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
import android.widget.ImageView;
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
import com.selralix.adapter.FollowListAdapter;
import com.selralix.model.FansBean;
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

public class FollowsActivity extends Activity implements View.OnClickListener {
	private String tag = "FollowsActivity";

	private PullToRefreshListView publishList;
	/**
	 * Signed-in user from shared preferences; supplies the uid and session id for every request
	 * and is passed to the adapter.
	 */
	private UserInfo info;
	/**
	 * Same ordering as in FansActivity; every prepend refills this same list.
	 */
	private List<FansBean> publishInfo = new ArrayList<FansBean>();
	private final int SIZE = 10;
	private TextView text;
	private ProgressDialog loading;
	/**
	 * Whose follow list is shown; null or empty selects the my/follow URL and makes updateFanType
	 * remove rows instead of updating them.
	 */
	private String userno;
	/**
	 * Null until onSuccessFollows handles the first successful page, and set back to null in
	 * onDestroy, so updateFanType checks it before redrawing.
	 */
	private FollowListAdapter adaptr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.follows);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		init();
	}

	/**
	 * Registers the relation receiver before the first request, then loads the first page with no
	 * cursor and pullUp false, which goes through the prepend branch of onPull.
	 */
	private void init() {
		registerBoradcastReceiver();
		loading = new ProgressDialog(this, "");
		info = SharedPreferenceUtil
				.getInstance().getUserInfo(getApplicationContext());
		userno = getIntent().getStringExtra("userno");
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.person_atten));
		text = (TextView) findViewById(R.id.textNull);
		((ImageView) findViewById(R.id.add)).setVisibility(View.GONE);
		publishList = (PullToRefreshListView) findViewById(R.id.follow_list);
		// 为ListView设置点击事件监听器
		publishList.setOnItemClickListener(ItemClick);
		publishList.setOnRefreshListener(new MyOnRefreshListener(publishList));

		// A non-empty userno selects that user's follow list, otherwise the signed-in user's own;
		// both pull handlers repeat this choice.
		String url = null;
		if (!StringUtil.isStringNull(userno)) {
			url = "https://api.fishing-app.example/v2/user/"+userno+"/follow";
		} else {
			url = "https://api.fishing-app.example/v2/my/follow/";
		}
		PhotoParament info2 = setParameter(info.getUid(),
				info.getSessionid(), SIZE, null, null);
		onPull(info2, url, false);

	}
	
	
	
	/**
	 * Pairs with init: the receiver is unregistered, the rows, the adapter field and the list's
	 * adapter are all released, and the image loader's memory cache is cleared.
	 */
	@Override
	protected void onDestroy() {
		if (publishInfo!=null) {
			publishInfo.clear();
		}
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		adaptr =null;
		unregisterReceiver(mBroadcastReceiver);
		ImageLoader.getInstance().clearMemoryCache();
		publishList.removeAllViews();
		publishList.setAdapter(null);
		
		System.gc();
		super.onDestroy();

	}
	
	
	/**
	 * Listens only for the relation-changed action; this registration is paired with
	 * unregisterReceiver in onDestroy.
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

			// The extras are read before the action is checked, and relationCode defaults to 0.
			// Both branches below make the same call, because updateFanType itself chooses by
			// userno.
			String action = intent.getAction();
			String frendId = intent.getStringExtra("friendId");
			int	 status = intent.getIntExtra("relationCode",0);
			
			if (action.equals("com.selralix.action.relationchanged")) {
				if (userno != null && !"".equals(userno)) {
					updateFanType(frendId,status);
				} else {
					updateFanType(frendId,status);
				}
			}
		}
	};

	/**
	 * On the signed-in user's own list (userno empty), rows whose follower number equals frendId
	 * are removed; on another user's list, their status is set instead. The adapter is notified
	 * whenever it exists, even when the list is empty.
	 */
	private void updateFanType(String frendId,int status) {
		if (publishInfo.size() > 0) {
				if (StringUtil.isStringNull(userno)) {
					for (int i = 0; i < publishInfo.size(); i++) {
						if (publishInfo.get(i).getFollower().getUserno()
								.equals(frendId)) {
							publishInfo.remove(i);
						}
					}
				} else {
					for (int i = 0; i < publishInfo.size(); i++) {
						if (publishInfo.get(i).getFollower().getUserno()
								.equals(frendId)) {
							publishInfo.get(i).setStatus(status);
						}
					}
				}

		}
		if (adaptr!=null) {
			adaptr.notifyDataSetChanged();
			}

	}

	/**
	 * Builds the animated adapter on the first call and only redraws after that. Unlike
	 * FansActivity, it then sets the empty state from the list size on every call: with no rows
	 * the label shows and the list is hidden, otherwise the reverse.
	 */
	private void onSuccessFollows() {
		Log.i(tag, "publishInfo.size():" + publishInfo.size());

	

			if (adaptr == null) {
				adaptr = new FollowListAdapter(this, publishInfo, info);
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
						adaptr);
				swingBottomInAnimationAdapter.setAbsListView(publishList
						.getListView());
				publishList.setAdapter(swingBottomInAnimationAdapter);
				text.setVisibility(View.GONE);
			} else {
				
				adaptr.notifyDataSetChanged();
			}
			
			if (publishInfo.size()<=0) {
				text.setVisibility(View.VISIBLE);
				text.setText(getResources().getString(R.string.nomsg_follow));
				publishList.setVisibility(View.GONE);
			}else {
				text.setVisibility(View.GONE);
				publishList.setVisibility(View.VISIBLE);
			}

	}

	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int persion,
				long arg3) {

			// Position p is read as publishInfo index p - 1. The row's status is copied onto its
			// follower before that user's profile opens with the "othercenter" extra.
			publishInfo.get(persion - 1)
					.getFollower()
					.setStatus(publishInfo.get(persion - 1).getStatus());
			Intent unLoginIntent = new Intent(getApplicationContext(),
					NewPersonalAcitivity_.class);
			unLoginIntent.putExtra(
					"othercenter",
					publishInfo.get(persion - 1).getFollower()
							.getUserno());
			startActivity(unLoginIntent);
		}

	};

	/**
	 * Same rule as in FansActivity: user number and token are set only when both are non-empty,
	 * and the remaining fields are always set.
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
	 * The back case finishes with the custom transition, as onBackPressed does but without the
	 * default handling. The add case opens SearchFriendAddActivity with flag "2".
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.add:
			Intent Intent1 = new Intent(arg0.getContext(),
					SearchFriendAddActivity.class);
			Intent1.putExtra("flag", "2");
			startActivity(Intent1);
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	/**
	 * pullUp true appends the parsed FansBean rows and false prepends them: with publishInfo = [A,
	 * B] and a response [X], true gives [A, B, X] and false gives [X, A, B]. Only a 200 array that
	 * StringUtil.jsonNotEmpty accepts reaches onSuccessFollows.
	 */
	private void onPull(PhotoParament info, String url, boolean pullUp) {
		List<NameValuePair> paraments = UrlMakerParameter.getInstance()
				.photoParamet(info);
		HttpHelper.getInstance().get(this, url, paraments,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONArray response) {
						// The refresh indicator is stopped first in every callback, so a failed or
						// empty response still ends the pull.
						publishList.onRefreshComplete();
						if (statusCode == 200
								&& StringUtil.jsonNotEmpty(response)) {
							String resultString = response.toString();
							List<FansBean> temp = new ArrayList<FansBean>();
							temp.clear();
							temp = JsonParserHelper.gsonList(resultString,
									listType);
							if (pullUp) {
								publishInfo.addAll(temp);
							} else {
								List<FansBean> merged = new ArrayList<FansBean>();
								merged.clear();
								merged.addAll(temp);
								merged.addAll(publishInfo);
								publishInfo.clear();
								publishInfo.addAll(merged);
							}
							onSuccessFollows();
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

					// An object response adds no rows; it only stops the refresh indicator.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						publishList.onRefreshComplete();
					}
				});
	}

	/**
	 * Gson type token for parsing the response array into a list of FansBean.
	 */
	Type listType = new TypeToken<ArrayList<FansBean>>() {
	}.getType();

	/**
	 * BOTH mode lets either pull direction call back. Pull-down sends after = the first row's
	 * create time and prepends (flag false); pull-up sends before = the last row's create time and
	 * appends (flag true). With no rows, neither handler sends a cursor.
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
			// Sets the pull-down header's last-updated label to the current abbreviated date and
			// time.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			String url = null;
			if (!StringUtil.isStringNull(userno)) {
				url = "https://api.fishing-app.example/v2/user/"+userno+"/follow";
			} else {
				url = "https://api.fishing-app.example/v2/my/follow/";
			}
			String before = null;
			String after = null;
			if (publishInfo != null && publishInfo.size() > 0) {
				// Cursor taken from the head of publishInfo, where this handler's pages are
				// placed.
				after = String.valueOf(publishInfo.get(0).getCreateTime());
			}
			PhotoParament info2 = setParameter(FollowsActivity.this.info.getUid(),FollowsActivity.this.info.getSessionid(), SIZE, after, before);
			onPull(info2, url, false);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String url = null;
			if (!StringUtil.isStringNull(userno)) {
				url = "https://api.fishing-app.example/v2/user/"+userno+"/follow";
			} else {
				url = "https://api.fishing-app.example/v2/my/follow/";
			}
			String before = null;
			String after = null;
			if (publishInfo != null && publishInfo.size() > 0) {
				// Cursor taken from the tail of publishInfo, where this handler's pages are added.
				before = String.valueOf(publishInfo.get(publishInfo.size()-1).getCreateTime());
			}
			PhotoParament info2 = setParameter(FollowsActivity.this.info.getUid(),FollowsActivity.this.info.getSessionid(), SIZE, after, before);
			onPull(info2, url, true);

		}

	}

}
