/*
 * Shows a list of messages fetched from the user's news endpoint in a pull-to-refresh list. The
 * first page is loaded on a plain thread, and its JSON is passed to the UI-thread handler. The
 * handler parses it into messageBeansList and sets an animated adapter. Later pulls run
 * GetNewsTask, which uses the first or last message's create time as a cursor and merges the new
 * page into that same shared list. A pull-down then asks the handler to rebuild the adapter, while
 * a pull-up only asks it to redraw.
 */
package com.selralix;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.adapter.ChatMsgAdapter;
import com.selralix.model.MessageBean;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MsgTopicsActivity extends Activity implements View.OnClickListener {

	String tag = "MsgTopicsActivity";

	/**
	 * The one list shared by the handler and GetNewsTask, which also reads it on its background
	 * thread. A pull-up appends to it in place, while the first load and pull-downs replace it
	 * with a new list object.
	 */
	private List<MessageBean> messageBeansList = new ArrayList<MessageBean>();
	private ChatMsgAdapter adapter;
	private PullToRefreshListView list;

	/**
	 * Handler keys: 3 only redraws the current adapter, 2 carries the first page's JSON, and 1
	 * builds a new adapter over the current list.
	 */
	private final int HANDLER_KEY_REFISH = 3;
	private final int HANDLER_KEY_ONE = 2;
	private final int HANDLER_KEY_UPDATECOMMUNITY = 1;

	private ProgressDialog loading;

	/**
	 * Read from preferences in onCreate and passed to every ChatMsgAdapter this activity builds.
	 */
	private Long isOpenTime;
	/**
	 * Page size sent with the first load and with both pull directions.
	 */
	private final int SIZE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, and its custom title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.chatmsg);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		// Read before the first load starts, so every adapter built later gets it.
		isOpenTime = SharedPreferenceUtil.getInstance().getChatMsg(
				getApplicationContext());
		Log.i(tag, "isOpenTime==" + isOpenTime);
		// init must run before addTopicMsg, because it creates the loading dialog that addTopicMsg
		// shows at once.
		init();

		addTopicMsg();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (messageBeansList != null) {
			messageBeansList.clear();
		}
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		adapter = null;
		// Detaches the list and its adapter so the views no longer point at the released data.
		list.removeAllViews();
		list.setAdapter(null);
		System.gc();
	}

	private void init() {
		loading = new ProgressDialog(this, "");
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.msg_topic));
		findViewById(R.id.back).setOnClickListener(this);
		list = (PullToRefreshListView) findViewById(R.id.publish_list);
		ImageView add = (ImageView) findViewById(R.id.add);
		add.setVisibility(View.GONE);
		list.setOnItemClickListener(ItemClick);
		initPullToRefreshListView(list);

	}

	/**
	 * Loads the first page off the UI thread and hands the JSON to the handler. Without a login no
	 * request is made and only the loading dialog is dismissed.
	 */
	private void addTopicMsg() {
		loading.show();
		new Thread() {
			public void run() {

				// The login check and the request both run on this worker thread, not on the UI
				// thread.
				if (SharedPreferenceUtil.getInstance().isLogin(
						getApplicationContext(), false)) {
					// Both cursors are null here, so this asks for the newest page.
					List<NameValuePair> paramsNews = UrlMakerParameter
							.getInstance().getNewsMessage(
									SharedPreferenceUtil.getInstance()
											.getUserInfo(getApplicationContext()),
									SIZE, null, null, 2);
					String urlCommunity = CounectServiceHttps
							.connectserviceGet("https://api.fishing-app.example/v2/my/news", paramsNews,
									getApplicationContext());
					Log.i(tag, "jsonStr:" + urlCommunity);
					// The handler was created on the UI thread, so handleMessage parses the result
					// there.
					sendMessage(urlCommunity, HANDLER_KEY_ONE);
				} else {
					// The dialog can't be touched from this worker thread, so its dismissal is
					// posted to the handler's thread.
					handler.post(new Runnable() {
						public void run() {
							loading.dismiss();
						}
					});
				}
			}

		}.start();

	}

	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id)

		{

		}
	};

	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		// BOTH enables pull-down for newer items and pull-up for older ones.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));

	}

	private void sendMessage(String comment, int key) {
		handler.obtainMessage();
		// Wraps the string in a Bundle under "jsonStr"; the refresh keys pass an empty string
		// because only HANDLER_KEY_ONE reads it.
		Message message = handler.obtainMessage();
		message.what = key;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", comment);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Needed after a pull-down, which swaps messageBeansList for a new list object. An
			// empty list leaves the current adapter in place.
			case HANDLER_KEY_UPDATECOMMUNITY:
				if (messageBeansList != null && messageBeansList.size() > 0) {

					adapter = new ChatMsgAdapter(getApplicationContext(),
							messageBeansList, isOpenTime);
					SwingBottomInAnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
							adapter);
					// Ties the swing-in animation to the ListView inside the pull-to-refresh
					// wrapper.
					animAdapter.setAbsListView(list.getListView());
					// 设置适配器
					list.setAdapter(animAdapter);
				}
				break;
			case HANDLER_KEY_ONE:
				// Dismissed before any check, so the dialog closes even when the response is
				// rejected.
				loading.dismiss();
				String jsonStr = msg.getData().getString("jsonStr");
				// The page is used only when getCode2 returns -10 and ErrCode does not flag a
				// network error.
				if (JsonParser.getCode2(jsonStr) == -10
						&& !ErrCode.isNetWorkError(jsonStr)) {
					// Replaces the whole list. An empty or null result leaves the view without an
					// adapter, and a null one an empty list for the pulls to fill.
					messageBeansList = JsonParser.getMessageTaken(jsonStr);
					if (messageBeansList == null) {
						messageBeansList = new ArrayList<MessageBean>();
					}
					if (messageBeansList != null && messageBeansList.size() > 0) {
						Log.i(tag, "tempList:" + messageBeansList.size());
						adapter = new ChatMsgAdapter(getApplicationContext(),
								messageBeansList, isOpenTime);
						SwingBottomInAnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
								adapter);
						animAdapter.setAbsListView(list.getListView());
						// 设置适配器
						list.setAdapter(animAdapter);
					}
				}
				break;
			// This works for pull-ups because they append to the same list object the adapter was
			// built with.
			case HANDLER_KEY_REFISH:
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * A pull-down stamps the time label and fetches newer items, and a pull-up fetches older ones.
	 * Each pull starts its own task.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Current time with date, time and abbreviated fields, shown as the last-updated
			// label.
			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			new GetNewsTask(mPtflv, false).execute();

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			new GetNewsTask(mPtflv, true).execute();
		}
	}

	class GetNewsTask extends AsyncTask<String, Void, String> {

		/**
		 * 下拉刷新最新，
		 * 上拉加载更多。
		 */

		private PullToRefreshListView mPtrlv;
		private boolean pullUp;

		public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {
			this.mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}

		@Override
		protected String doInBackground(String... params) {

			// A pull-up sends the last item's create time as before, and a pull-down sends the
			// first item's as after. With an empty list both stay null, the same request as the
			// first load.
			String after = null, before = null;
			if (messageBeansList != null && messageBeansList.size() > 0) {
				if (pullUp) {// 更多
					Log.i(tag, "底部加载更多");
					if (messageBeansList.size() > 0) {
						before = messageBeansList.get(
								messageBeansList.size() - 1).getCreateTime();
						Log.i(tag, "before====" + before);
					}

				} else {// 最新
					Log.i(tag, "最新下拉刷新");

					if (messageBeansList.size() > 0) {
						after = messageBeansList.get(0).getCreateTime();
						Log.i(tag, "after====" + after);

					}
				}
			}

			// Stays empty when the user is not logged in, so no request is made.
			String jsonStr = "";

			if (SharedPreferenceUtil.getInstance().isLogin(
					getApplicationContext(), false)) {

				List<NameValuePair> paramsNews = UrlMakerParameter
						.getInstance().getNewsMessage(
								SharedPreferenceUtil.getInstance()
										.getUserInfo(getApplicationContext()),
								SIZE, after, before, 2);
				jsonStr = CounectServiceHttps.connectserviceGet(
						"https://api.fishing-app.example/v2/my/news", paramsNews, getApplicationContext());
			}
			return jsonStr;

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (!Utility.isStringNull(result)) {
				Log.i(tag, "result===" + result);
				// A "[]" body, a network error or any code other than -10 leaves the list
				// unchanged.
				if (!result.equals("[]") && !ErrCode.isNetWorkError(result)
						&& JsonParser.getCode2(result) == -10) {

					List<MessageBean> tempList = JsonParser
							.getMessageTaken(result);
					if (tempList == null) {
						tempList = new ArrayList<MessageBean>();
					}
					// Example: with 5 items, a pull-up returning 3 gives 8, with the new ones at
					// the end, and then only a redraw.
					if (pullUp) {
						messageBeansList.addAll(tempList);
						Log.i(tag, "添加后：" + messageBeansList.size());
						sendMessage("", HANDLER_KEY_REFISH);
					} else {

						// New items go first, then the old ones. For example, 2 newer plus 5
						// existing gives 7, with the 2 on top. The adapter is then rebuilt because
						// the list object changed.
						List<MessageBean> merged = new ArrayList<MessageBean>();
						Log.i(tag, "上tempList:" + tempList.size());
						Log.i(tag, "上添加前:" + messageBeansList.size());
						merged.clear();
						merged.addAll(tempList);
						merged.addAll(messageBeansList);
						messageBeansList = merged;
						Log.i(tag, "上添加后:" + messageBeansList.size());
						sendMessage("", HANDLER_KEY_UPDATECOMMUNITY);
					}
					// The merged list already holds its own copies of the references, so clearing
					// tempList leaves it intact.
					tempList.clear();
				}
			}
			// Reached on every result, including empty and rejected ones, so the pull indicator
			// always stops.
			mPtrlv.onRefreshComplete();

		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// The exit animation is set right after finish so it applies to this close.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			// Same exit animation as the back key.
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;

		default:
			break;
		}
	}
}
