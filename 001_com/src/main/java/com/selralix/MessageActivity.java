/*
 * Shows the signed-in user's messages from the news endpoint, filters them by a stored
 * comma-separated type setting, and lets the user page through them or clear them all on the
 * server. Network calls run off the main thread: a plain Thread for the first load and for
 * clearing, and GetNewsTask for pull gestures. Results are applied on the main thread, either
 * through sendMessage and the handler or in onPostExecute. messageBeansList holds every fetched
 * message, and selectList is the filtered list the adapter shows; getTempList rebuilds selectList
 * on every refresh. Leaving the screen through the back key or the back button starts
 * ViewpagersActivity.
 */
package com.selralix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.adapter.MessageAdapter;
import com.selralix.model.MessageBean;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.view.MyDialog;
import com.selralix.view.SelectMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MessageActivity extends Activity implements View.OnClickListener {

	String tag = MessageActivity.class.getSimpleName();
	private PullToRefreshListView list;
	private MessageAdapter adapter;
	private TextView text;
	/**
	 * Every fetched message, kept in server order. Index 0 is sent as the after bound on pull-down
	 * and the last item as the before bound on pull-up.
	 */
	private List<MessageBean> messageBeansList = new ArrayList<MessageBean>();
	private ProgressDialog loading;
	private Dialog makeSureDialog;// 提示对话框
	private SelectMessage topicWindow;
	/**
	 * The list the adapter shows. It is either a filtered copy of messageBeansList or that same
	 * list object, depending on getTempList.
	 */
	List<MessageBean> selectList = new ArrayList<MessageBean>();
	/**
	 * Message codes for the handler: HANDLER_KEY_ONE carries the first load's JSON,
	 * HANDLER_KEY_UPDATECOMMUNITY only redraws, and HANDLER_KEY_CLEANTOPICS carries the delete
	 * response.
	 */
	private final int HANDLER_KEY_ONE =2;
	private final int HANDLER_KEY_UPDATECOMMUNITY =1;
	private final int HANDLER_KEY_CLEANTOPICS =3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// come after it. Otherwise unify_title is not installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.publishtopic);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.unify_title);
		init();
		addMedageCount();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key events are consumed; other keys get the default handling. Back with repeat count 0 closes
		// topicWindow if it is showing, otherwise returns to ViewpagersActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (topicWindow != null && topicWindow.isShowing()) {
				topicWindow.dismiss();
			} else {
				Intent intent = new Intent(MessageActivity.this, ViewpagersActivity.class);
				startActivity(intent);
				MessageActivity.this.finish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(messageBeansList!=null){
			messageBeansList.clear();
		}
		// A dialog still showing when the activity is destroyed leaks its window, so loading is
		// dismissed here.
		if(loading!=null && loading.isShowing()){
			loading.dismiss();
		}
		adapter =null;
		list.removeAllViews();
		list.setAdapter(null);
		System.gc();
	}
	/**
	 * 初始化
	 */
	private void init() {
		// loading stays shown during the first load. It is dismissed by the handler on
		// HANDLER_KEY_ONE, on the no-network path, or by the posted runnable when no one is logged
		// in.
		loading = new ProgressDialog(this,"");
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources()
				.getString(R.string.sliding_news));
		text = (TextView) findViewById(R.id.textNull);
		findViewById(R.id.back).setOnClickListener(this);
		list = (PullToRefreshListView) findViewById(R.id.publish_list);
		ImageView add = (ImageView) findViewById(R.id.add);
		add.setImageResource(R.drawable.favorate_bg);
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(this);
		list.setOnItemClickListener(ItemClick);
		initPullToRefreshListView(list);
	}
	// 首次加载消息列表
	private void addMedageCount() {
		loading.show();
		if (!Utility.isNetworkOpen(getApplicationContext())) {
			loading.dismiss();
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);

		} else {
			new Thread() {
				public void run() {
					super.run();
					// When no user is logged in, no request is made; the runnable is posted to the
					// handler so that the dialog is dismissed on the main thread.
					if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
						// Requests a page of 20 with both time bounds null, which asks for the
						// newest page.
						List<NameValuePair> paramss = UrlMakerParameter
								.getInstance().getNewsMessage(
										SharedPreferenceUtil.getInstance()
										.getUserInfo(getApplicationContext()),20,null,null,1);
						String jsonStr = CounectServiceHttps.connectserviceGet(
								"https://api.fishing-app.example/v2/my/news", paramss,getApplicationContext());
						Log.i(tag, "jsonStr:" + jsonStr);
						sendMessage(jsonStr, HANDLER_KEY_ONE);
					} else {
						handler.post(new Runnable() {
							public void run() {
								loading.dismiss();
							}
						});
					}
				}
			}.start();
		}
	}
	/*
	 * 建立下拉刷新，上拉加载
	 * */
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		// Mode BOTH enables pull-down, which fetches newer messages, and pull-up, which fetches
		// older ones; both are routed to MyOnRefreshListener.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}
	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;
		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);

		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// The last-updated label shows the current date and time in abbreviated form, set as
			// the pull-down starts.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),

					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// 更新显示的label，
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			

			new GetNewsTask(mPtflv, false).execute();

		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			new GetNewsTask(mPtflv, true).execute();


		}

	}
	AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int persion,
								long id) {

		}
	};

	/**
	 * Fetches one page off the main thread and merges it into messageBeansList in onPostExecute.
	 * The pullUp flag decides whether the page is appended after the oldest item or placed before
	 * the newest.
	 */
	class GetNewsTask extends AsyncTask<String, Void, String> {

		private PullToRefreshListView mPtrlv;
		private boolean pullUp;

		public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {
			mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}
		@Override
		protected String doInBackground(String... params) {

			String after = null;
			String before = null;

			// With an empty list both bounds stay null, so either gesture requests the newest
			// page, just as the first load does.
			if (messageBeansList != null	&& messageBeansList.size() > 0) {

				if (pullUp) {
					Log.i(tag,"底部加载更多");
					if(messageBeansList.size()>0){
						before = messageBeansList.get(messageBeansList.size()-1).getCreateTime();
						Log.i(tag,"before===="+before);
					}
				} else {// 最新刷新
					Log.i(tag,"最新下拉刷新");
					if(messageBeansList.size()>0){
						after = messageBeansList.get(0).getCreateTime();
						Log.i(tag,"after===="+after);
					}
				}
			}
			// Returns an empty string when no one is logged in; onPostExecute then only ends the
			// refresh animation.
			String jsonStr="";
			if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)){
				List<NameValuePair> params3 = UrlMakerParameter.getInstance()
						.getNewsMessage(SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext()),
								20,after,before,1);
			  jsonStr = CounectServiceHttps.connectserviceGet("https://api.fishing-app.example/v2/my/news", params3,getApplicationContext());
			}
			return jsonStr;

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// The page is used only when the result is not empty, not "[]", not a network error
			// string, and getCode2 returns -10. Any other result leaves the list unchanged.
			if (!Utility.isStringNull(result)) {
				Log.i(tag, "result===" + result);
				if(!result.equals("[]") && !ErrCode.isNetWorkError(result) && JsonParser.getCode2(result)==-10){
					List<MessageBean> tempList = JsonParser.getMessageTaken(result);
					if(pullUp){//加载更多
						// oldCount is the number of rows shown before the append. After the
						// adapter is rebuilt, setSelection(oldCount) scrolls to the first newly
						// loaded row; for example, with 20 rows shown it jumps to row 20.
						int oldCount = selectList.size();
						Log.i(tag,"添加前："+selectList.size());
						messageBeansList.addAll(tempList);
						String typeString = SharedPreferenceUtil.getInstance().getMessagetype(getApplicationContext());
						serTakenAdapter(typeString);
						Log.i(tag,"添加后："+selectList.size());
						list.setSelection(oldCount);
					}else{//下拉刷新
						// Newer messages go in front of the existing ones, e.g. 3 new plus 20 old
						// gives 23 items with the new ones at index 0 to 2. The redraw is posted
						// to the handler, not done inline.
						List<MessageBean> merged =new ArrayList<MessageBean>();
						Log.i(tag, "上tempList:" + tempList.size());
						Log.i(tag, "上添加前:" + messageBeansList.size());
						merged.clear();
						merged.addAll(tempList);
						merged.addAll(messageBeansList);
						messageBeansList = merged;
						Log.i(tag, "上添加后:" + messageBeansList.size());
						sendMessage("", HANDLER_KEY_UPDATECOMMUNITY);
					}
					tempList.clear();
				}
				
				
			}
			// Runs on every path, including failures, so the pull-to-refresh header always closes.
			mPtrlv.onRefreshComplete();
		}

	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_UPDATECOMMUNITY: {// 添加新闻
				String typeString = SharedPreferenceUtil.getInstance().getMessagetype(getApplicationContext());
				serTakenAdapter(typeString);
			}
			break;
			case HANDLER_KEY_ONE: {// 首次加载的消息
				loading.dismiss();
				String jsonStr = msg.getData().getString("jsonStr");

				// On success the fetched list replaces messageBeansList outright, and the adapter
				// is rebuilt with the stored type filter.
				if (JsonParser.getCode2(jsonStr) == -10 && !ErrCode.isNetWorkError(jsonStr)) {
					messageBeansList = JsonParser.getMessageTaken(jsonStr);
					String typeString = SharedPreferenceUtil.getInstance().getMessagetype(getApplicationContext());
					 serTakenAdapter(typeString);
				}
			}
			break;
			case HANDLER_KEY_CLEANTOPICS: {// 清空消息

				String jsonStr = msg.getData().getString("jsonStr");
				// This uses getCode, not getCode2; a return of 0 is treated as success for the
				// delete.
				int ret = JsonParser.getCode(jsonStr);
				Log.i(tag,"jsonStr1==="+ret);
				// Both lists are emptied, as the server has deleted every message; selectList is the
				// same list as messageBeansList when getTempList got exactly four type entries.
				if(ret == 0){
					if(selectList!=null && adapter!=null){
						selectList.clear();
						messageBeansList.clear();
						adapter.notifyDataSetChanged();
						ToastUtli.getInstance().showToast(getResources().getString(R.string.message_clean_success), Toast.LENGTH_SHORT);
					}
				}
			}
			break;
			
			default:
				break;
			}
		}
	};
	/**
	 * 删除新闻
	 * 
	 * @param sesseion
	 * @param uid
	 */
	private void delnewTopics(final String sesseion,final String uid) {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = UrlMakerParameter.getInstance().feedUserParameter(uid, sesseion);
				String jsonStr = CounectServiceHttps.connectserviceDel("https://api.fishing-app.example/v2/my/news", params,getApplicationContext());
				sendMessage(jsonStr, HANDLER_KEY_CLEANTOPICS);
			}
		}).start();
	}
	/**
	 * 适配数据
	 * */
	private void serTakenAdapter(String type) {
		Log.i(tag, "type:"+type+"ddddd:"+messageBeansList.size());
		if (messageBeansList != null && messageBeansList.size() > 0) {
			getTempList(type);
			Log.i(tag, "tempList:" + selectList.size());
			adapter = new MessageAdapter(getApplicationContext(), selectList);
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
			swingBottomInAnimationAdapter.setAbsListView(list.getListView());
			list.setAdapter(swingBottomInAnimationAdapter);
			text.setVisibility(View.GONE);
		} else {
			text.setText(getResources()
					.getString(R.string.nomsg_msg));
			text.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds selectList from the comma-separated type setting. With exactly four entries every
	 * message is shown and selectList becomes the same object as messageBeansList. Otherwise it
	 * keeps messages whose type equals any entry; for example, "1,3" keeps only types "1" and "3".
	 */
	private void getTempList(String typeString) {
		String[] arrayStrings = typeString.split(",");

		
		if(arrayStrings.length !=4){
			List<MessageBean> tempList2 = new ArrayList<MessageBean>();
			for (int i = 0; i <messageBeansList.size(); i++) {
				MessageBean bean = messageBeansList.get(i);
				for(int j=0;j<arrayStrings.length;j++){
					if(bean.getType().equals(arrayStrings[j])){
						tempList2.add(bean);
					}	
				}
				
			}
			selectList = tempList2;
			Log.i(tag, "selectList:" + selectList.size());
		}else{
			selectList = messageBeansList;
			Log.i(tag, "selectList:" + selectList.size());
		}
	}
	/**
	 * Wraps the JSON string in a Bundle under the key "jsonStr", which handleMessage reads back.
	 * The handler was created on the main thread, so background threads can call this method.
	 */
	private void sendMessage(String jsonStr, int key) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = key;
		Bundle data = new Bundle();
		data.putString("jsonStr", jsonStr);
		msg.setData(data);
		handler.sendMessage(msg);

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, ViewpagersActivity.class);
		startActivity(intent);
		MessageActivity.this.finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent(MessageActivity.this, ViewpagersActivity.class);
			startActivity(intent);
			MessageActivity.this.finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.add:
			// The confirm dialog opens only when rows are visible, so an empty or fully filtered
			// list cannot be cleared from here.
			if(selectList!=null && selectList.size()>0){
				initDialog();
			}
			break;

		default:
			break;
		}
	}
	/* 确认清空消息对话框 */
	private void initDialog() {
		makeSureDialog = new MyDialog(this, R.style.MyDialog);
		makeSureDialog.setContentView(R.layout.report_dialog);
		TextView text = (TextView) makeSureDialog.findViewById(R.id.text);
		text.setText(getString(R.string.sure_clean_newTopic));
		TextView ok = (TextView) makeSureDialog.findViewById(R.id.ok);
		TextView cancel = (TextView) makeSureDialog.findViewById(R.id.cancel);
		// 清除服务器上的新闻
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
				// The delete is sent only if this login check passes with its last argument set to
				// true. The dialog closes either way.
				if(SharedPreferenceUtil.getInstance().isLogin(info,getApplicationContext(), true)){
					delnewTopics(info.getSessionid(),info.getUid());
				}
				makeSureDialog.dismiss();
			}

		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				makeSureDialog.dismiss();
			}
		});
		// The transparent window background lets the report_dialog layout draw its own shape. The
		// width is set to 90% of the screen, e.g. 972 px on a 1080 px wide display.
		makeSureDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = makeSureDialog.getWindow()
				.getAttributes();
		params.width = (int) (dm.widthPixels * 0.9);
		makeSureDialog.getWindow().setAttributes(params);
		makeSureDialog.show();
	}
}
