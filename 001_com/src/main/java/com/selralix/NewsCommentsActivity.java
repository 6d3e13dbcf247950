/*
 * Shows the comment list for one news item and lets a logged-in user post a comment, reply to an
 * entry or delete one. Network calls run on plain threads or an AsyncTask, and each thread posts
 * its raw response to the handler under an integer key. The handler then updates the list, the
 * adapter, the input field and toasts on the main thread. The flags isSending and isRefresh are
 * shared between threads to block repeat sends and to hold off pull-to-refresh during a full
 * reload. commentOrReply, rid and uid decide whether the next send is a new comment or a reply.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selralix.adapter.NewsCommentsAdapter;
import com.selralix.model.NewsComments;
import com.selralix.model.NewsCommentsSon;
import com.selralix.model.UserInfo;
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

public class NewsCommentsActivity extends Activity implements TextWatcher{

	private final String TAG = "NewsCommentsActivity";
	
	/**
	 * Message keys the handler switches on. The four public keys carry a serialized comment in the
	 * "jsonStr" extra and ask this activity to open a reply or start a delete; the handler itself
	 * is given to every adapter it builds.
	 */
	private final int HANDLER_KEY_COMMENTS = 0;
	private final int HANDLER_KEY_COMMENTS_COMMIT = 1;
	private final int HANDLER_KEY_COMMENTS_DEL = 2;
	public final static int HANDLER_KEY_COMMENTS_CREPLY = 3;
	public final static int HANDLER_KEY_COMMENTS_RREPLY = 4;
	private final int HANDLER_KEY_CLEARREPLY = 5;
	public final static int HANDLER_KEY_COMMENTS_CDEL = 6;
	public final static int HANDLER_KEY_COMMENTS_RDEL = 7;
	/**
	 * Page size passed with every list request, for the first load and for each pull.
	 */
	private final int SIZE = 10;
	private ImageView replyClose;
	private List<NewsComments> commentsInfo;
	private NewsCommentsAdapter newsCommentAdapter;
	private ProgressDialog loading;
	private PullToRefreshListView commentsListView;
	private EmojiconEditText commentEnter;
	private RelativeLayout bottom;
	private UserInfo userInfo;
	private String NEWS_ID;
	private boolean isRefresh;
	private boolean isSending;
	private RelativeLayout replyLay;
	private EmojiconTextView replyWho;
	private String saveComment;
	private Bundle bundle;
	/**
	 * True means a send posts a new comment. False, set by showReply together with rid and uid,
	 * means the send is a reply to that entry.
	 */
	private boolean commentOrReply = true;
	private String rid = null;
	private String uid = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_comments);
		// Precondition: the launching intent must carry a Bundle extra "bundle" holding "news_id".
		// The same bundle is later handed to each adapter.
		bundle = getIntent().getBundleExtra("bundle");
		NEWS_ID = bundle.getString("news_id");
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		if(loading != null && loading.isShowing()){
			loading.dismiss();
		}
		super.onDestroy();
	}
	
	private void initView() {
		loading = new ProgressDialog(this, "");
		// Starts as an empty list, so a pull before the first load finishes reads a non-null list
		// and asks for the first page.
		commentsInfo = new ArrayList<NewsComments>();
		commentEnter = (EmojiconEditText)findViewById(R.id.comment_enter);
		commentEnter.addTextChangedListener(this);
		commentsListView = (PullToRefreshListView)findViewById(R.id.comments_listview);
		bottom = (RelativeLayout)findViewById(R.id.bottom);
		replyLay = (RelativeLayout)findViewById(R.id.reply_lay);
		replyWho = (EmojiconTextView)findViewById(R.id.reply_who);
		replyClose = (ImageView)findViewById(R.id.reply_close);
		replyClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeReply();
			}
		});
		findViewById(R.id.back_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initPullToRefreshListView(commentsListView);
	}
	
	private void initData() {
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(
				getApplicationContext());
		getCommentsInfo(NEWS_ID);
	}
	
	public void returnBack(View view) {
		finish();
	}
	
	/**
	 * Accepts at most one send every 3 seconds. t2 holds the last accepted time and starts at 0,
	 * so the first tap passes. For example, with taps at 10000 and 12000 ms the gap is 2000, which
	 * is not over 3000, so the second tap is dropped with no message.
	 */
	public void commentSend(View view) {
		if(isSending) {
			Toast.makeText(getApplicationContext(), getResources().
					getString(R.string.no_comment), 0).show();
		}else {
			String commentMsg = commentEnter.getText().toString();
			if(!Utility.isStringNull(commentMsg)){
				t1 = System.currentTimeMillis();
				if((t1 - t2) > 3000){
					t2 = t1;
					// The text is kept here because the field is cleared next, and every failure
					// path writes it back into the field.
					saveComment = commentMsg;
					commentEnter.setText(null);
					keyboardClose();
					// isSending stays true until the commit response is handled, or until
					// sendComment finds no network or no login. Until then,
					// further taps only show a toast and pull-to-refresh fetches nothing.
					isSending = true;
					sendComment(commentMsg);
				}
			}else{
				ToastUtli.getInstance().showToast(getResources().
						getString(R.string.topic_null), Toast.LENGTH_SHORT);
			}
		}
	}
	
	/**
	 * Timestamps for the 3-second send throttle; t2 is only advanced when a send is accepted.
	 */
	long t1,t2;
	/**
	 * Checks the network first and then the login. Either failure releases isSending and puts the
	 * saved text back. Otherwise it posts on a worker thread, and the result always arrives as a
	 * commit message.
	 */
	private void sendComment(final String commentMsg) {
		if (!Utility.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
			isSending = false;
			commentEnter.setText(saveComment);
		} else {
			if (!SharedPreferenceUtil.getInstance().isLogin(
					getApplicationContext(), false)) {
				isSending = false;
				commentEnter.setText(saveComment);
				
			} else {
				loading.show();
				new Thread() {
					public void run() {
						super.run();
						boolean tag = true ;
						List<NameValuePair> paramet;
						// commentOrReply, rid and uid are read on the worker thread at send time.
						// The reply target is therefore whatever was selected when the thread ran.
						if(commentOrReply) {
							tag = true;
							paramet = UrlMakerParameter.getInstance()
									.newsCommentsCommit(userInfo, commentMsg,NEWS_ID);
						}else {
							tag = false;
							paramet = UrlMakerParameter.getInstance()
									.newsReplyCommit(userInfo,commentMsg,NEWS_ID,rid,uid);
						}
						String jsonStr = CounectServiceHttps.connectServicePost(paramet,
								"https://api.service.example/v2/my/onry?", getApplicationContext());
						// The reply bar is cleared only when the post succeeded, so a failed
						// reply keeps its target for a retry.
						if (0 == JsonParser.getCode2(jsonStr)) {
							sendMessage("", HANDLER_KEY_CLEARREPLY);
						}
						// tag travels as "jsonStr2", so the handler can show the comment wording
						// or the reply wording for both success and failure.
						sendMessage(jsonStr,tag, HANDLER_KEY_COMMENTS_COMMIT);
					};
				}.start();
			}
		}
	}
	
	/**
	 * Sends the user's uid and session id with a delete request for the given id. The response is
	 * handled under HANDLER_KEY_COMMENTS_DEL, which reloads the whole list on success.
	 */
	private void delComment(final String commentId) {
		if (!Utility.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
		} else {
			if (!SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				// 未登录
				
			} else {
				loading.show();
				new Thread() {
					public void run() {
						super.run();
						List<NameValuePair> paramet = UrlMakerParameter
								.getInstance().sendCommentParametre(
										userInfo.getUid(),
										userInfo.getSessionid());
						String jsonStr = CounectServiceHttps.connectserviceDel("https://api.service.example/v2/my/onry/"+ commentId, 
								paramet,getApplicationContext());
						sendMessage(jsonStr, HANDLER_KEY_COMMENTS_DEL);
					};
				}.start();
			}
		}
	}
	
	/**
	 * Fetches the first page with no bounds and hands it to the handler, which replaces the list
	 * and the adapter. Without network or login it only returns, and isRefresh is left unchanged.
	 */
	private void getCommentsInfo(final String NEWS_ID) {
		if (!Utility.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
		} else {
			if (!SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				// 未登录
				
			} else {
				loading.show();
				// Set before the thread starts and cleared only by the HANDLER_KEY_COMMENTS case.
				// Until then, pull gestures start no task.
				isRefresh = true;
				new Thread() {
					public void run() {
						super.run();
						List<NameValuePair> params = UrlMakerParameter.getInstance()
								.topicCommentaryParamet(SIZE,null, null, null);
						String jsonStr = CounectServiceHttps.connectserviceGet("https://api.service.example/v2/onry/"+NEWS_ID,
								params,getApplicationContext());
						sendMessage(jsonStr,HANDLER_KEY_COMMENTS);
					};
				}.start();
			}
		}
	}
	
	/**
	 * Switches the next send to reply mode and shows the bar naming the target. Both ids are kept
	 * until closeReply runs.
	 */
	private void showReply(String rid_c,String uid_c,String who) {
		rid = rid_c;
		uid = uid_c;
		commentOrReply = false;
		replyLay.setVisibility(View.VISIBLE);
		replyWho.setText(getResources().getString(R.string.message_select_reply)+ " : "+ who);
		commentEnter.setHint(getResources().getString(R.string.message_select_reply));
	}
	
	/**
	 * Restores comment mode. It runs from the close button and after a reply post returns code 0.
	 */
	private void closeReply() {
		rid = null;
		uid = null;
		commentOrReply = true;
		replyLay.setVisibility(View.GONE);
		replyWho.setText(null);
		commentEnter.setHint(getResources().getString(R.string.message_select_comment));
	}
	
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		// BOTH lets the user pull down for newer entries and pull up for older ones; each
		// direction creates its own GetNewsTask.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}
	
	/**
	 * Both callbacks do nothing while a full load started by getCommentsInfo is still pending.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

		private PullToRefreshListView mPtflv;
		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(!isRefresh) {
				String label = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// false marks a pull-down, which bounds the request from the first item and
				// prepends the result.
				new GetNewsTask(mPtflv,false).execute();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (!isRefresh) {
				new GetNewsTask(mPtflv,true).execute();
			}
		}
	}
		
	/**
	 * Fetches one page next to the current list. The createTime of the first or the last loaded
	 * item is sent as the bound.
	 */
	class GetNewsTask extends AsyncTask<String, Void, String>{

		private PullToRefreshListView mPtrlv;
		private boolean pullUp;
		public GetNewsTask(PullToRefreshListView ptrlv,boolean pullUp) {
			mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}
		
		@Override
		protected String doInBackground(String... params) {
			String s = null;
			// While a send is pending, no request is made. "[]" is returned, which onPostExecute
			// treats as no data, so it only ends the refresh animation.
			if(isSending){
				s = "[]";
			}else{
				String startCommentID = null;
				String endCommentID = null;
				// On an empty list both bounds stay null, and the request is the same as the
				// first-page load.
				if(commentsInfo!= null && commentsInfo.size()>0){
					if(pullUp){
						// Example: with 10 items loaded, a pull-up sends the createTime of item 9
						// as the end bound, and the rows it returns are appended after it.
						endCommentID = ""+commentsInfo.get(commentsInfo.size()-1).getCreateTime();
					}else{
						startCommentID ="" + commentsInfo.get(0).getCreateTime();
					}
				}
				List<NameValuePair> params2 = UrlMakerParameter.getInstance().topicCommentaryParamet(SIZE, startCommentID, endCommentID, null);
				s = CounectServiceHttps.connectserviceGet("https://api.service.example/v2/onry/"+ NEWS_ID, 
						params2,getApplicationContext());
			}
			return s;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!result.equals("[]")
					&& !ErrCode.isNetWorkError(result)) {
				List<NewsComments> tempList = JsonParser.getCommentsInfo(result);
				if (commentsInfo != null) {
					if (pullUp) {
						commentsInfo.addAll(tempList);
						if(newsCommentAdapter != null){
							newsCommentAdapter.notifyDataSetChanged();
						}
					}else {
						// Newer rows go in front. Existing [A, B] and fetched [X, Y] become [X, Y,
						// A, B]. The result is copied back into commentsInfo in place, so the
						// adapter's list object stays the same.
						List<NewsComments> merged = new ArrayList<NewsComments>();
						merged.clear();
						merged.addAll(tempList);
						merged.addAll(commentsInfo);
						commentsInfo.clear();
						commentsInfo.addAll(merged);
						if(newsCommentAdapter != null){
							newsCommentAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			// Runs on every path, including "[]" and error responses, so the pull indicator always
			// stops.
			mPtrlv.onRefreshComplete();
		}
	}
		
	/**
	 * Created on the main thread, so all cases run there and may touch views. Messages that arrive
	 * while the activity is finishing are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(!isFinishing()){
				switch (msg.what) {
				case HANDLER_KEY_COMMENTS:
					String commentStr = msg.getData().getString("jsonStr");
					if(loading != null && loading.isShowing()){
						loading.dismiss();
					}
					if (!Utility.isStringNull(commentStr)
							&& !ErrCode.isNetWorkErrorNoToast(commentStr)) {
						Log.i(TAG, "咨询评论数据："+commentStr);
						// commentsInfo is replaced by a new list here. A new adapter is built for
						// it, because an existing adapter would still hold the old list.
						commentsInfo = JsonParser.getCommentsInfo(commentStr);
						if (commentsInfo != null && commentsInfo.size() > 0) {
							newsCommentAdapter = new NewsCommentsAdapter(NewsCommentsActivity.this,
									commentsInfo,bundle,handler,userInfo);
							commentsListView.setAdapter(newsCommentAdapter);
							bottom.setVisibility(View.VISIBLE);
						}else {
							// A null or empty parse still gets an empty list and an adapter. Later
							// pulls then have a non-null list to append to.
							commentsInfo = new ArrayList<NewsComments>();
							newsCommentAdapter = new NewsCommentsAdapter(NewsCommentsActivity.this,
									commentsInfo,bundle,handler,userInfo);
							commentsListView.setAdapter(newsCommentAdapter);
							bottom.setVisibility(View.VISIBLE);
							Log.i(TAG, "JSON解析出错");
						}
					}
					// Cleared even when the response was empty or an error, so pull-to-refresh
					// works again after a failed load.
					isRefresh = false;
					break;
				case HANDLER_KEY_COMMENTS_COMMIT:
					String commitStr = msg.getData().getString("jsonStr");
					boolean tag = msg.getData().getBoolean("jsonStr2");
					if(loading != null && loading.isShowing()){
						loading.dismiss();
					}
					boolean commentSuccess = false;
					if (!Utility.isStringNull(commitStr)
							&& !ErrCode.isNetWorkErrorNoToast(commitStr)) {
						int ret = JsonParser.getCode2(commitStr);
						if (ret == 0) {
							commentSuccess = true;
							saveComment = null;
							if(tag){
								ToastUtli.getInstance().showToast(
										getResources().
										getString(R.string.comment_succeed), Toast.LENGTH_SHORT);
							}else{
								ToastUtli.getInstance().showToast(
										getResources().
										getString(R.string.reply_succeed), Toast.LENGTH_SHORT);
							}
							// On success the whole list is reloaded and a broadcast with action
							// "the.columnist" is sent.
							getCommentsInfo(NEWS_ID);
							final Intent mIntent23 = new Intent("the.columnist");
					        sendBroadcast(mIntent23);
						}
					}
					// Covers empty, network-error and non-zero-code responses. The saved text goes
					// back into the field, and the cursor moves to its end.
					if(!commentSuccess){
						commentEnter.setText(saveComment);
						commentEnter.setSelection(saveComment.length());
						if(tag){
							ToastUtli.getInstance().showToast(
									getResources().getString(R.string.comment_fail), Toast.LENGTH_SHORT);
						}else{
							ToastUtli.getInstance().showToast(
									getResources().getString(R.string.reply_fail), Toast.LENGTH_SHORT);
						}
					}
					// The only place a posted send releases isSending. Pulls fetch data again from
					// here on.
					isSending = false;
					break;
				case HANDLER_KEY_COMMENTS_DEL:
					String delStr = msg.getData().getString("jsonStr");
					if(loading != null && loading.isShowing()){
						loading.dismiss();
					}
					boolean delSuccess = false;
					if (!Utility.isStringNull(delStr)
							&& !ErrCode.isNetWorkErrorNoToast(delStr)
							&& 0 == JsonParser.getCode2(delStr)) {
						// A delete counts as successful only when the response is non-empty, not
						// a network error, and its code is 0.
						delSuccess = true;
						getCommentsInfo(NEWS_ID);
					}
					if(delSuccess){
						ToastUtli.getInstance().showToast(
								getResources().getString(R.string.topic_delete), Toast.LENGTH_SHORT);
					}else{
						ToastUtli.getInstance().showToast(
								getResources().getString(R.string.del_fail), Toast.LENGTH_SHORT);
					}
					break;
				case HANDLER_KEY_COMMENTS_CREPLY:
					// A top-level comment is replied to by its getId. A child entry below uses
					// getrId as the reply target instead.
					NewsComments commentR = (NewsComments) msg.getData().getSerializable("jsonStr");
					if(commentR != null){
						showReply(commentR.getId(),commentR.getPoster().getId(),
								commentR.getPoster().getNickname());
					}
					break;
				case HANDLER_KEY_COMMENTS_RREPLY:
					NewsCommentsSon commentRR = (NewsCommentsSon) msg.getData().getSerializable("jsonStr");
					if(commentRR != null){
						showReply(commentRR.getrId(),commentRR.getPoster().getId(),
								commentRR.getPoster().getNickname());
					}
					break;
				case HANDLER_KEY_CLEARREPLY:
					closeReply();
					break;
				case HANDLER_KEY_COMMENTS_CDEL:
					// Both delete keys pass the entry's getId to delComment, which checks the
					// network and login first.
					NewsComments commentD = (NewsComments) msg.getData().getSerializable("jsonStr");
					if(commentD != null){
						delComment(commentD.getId());
					}
					break;
				case HANDLER_KEY_COMMENTS_RDEL:
					NewsCommentsSon commentDD = (NewsCommentsSon) msg.getData().getSerializable("jsonStr");
					if(commentDD != null){
						delComment(commentDD.getId());
					}
					break;
				}
			}
		};
	};
	
	/**
	 * Wraps a response string under "jsonStr" and posts it to the handler, which reads it back
	 * under the same key.
	 */
	private void sendMessage(String message,int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/**
	 * Adds the comment-or-reply flag under "jsonStr2" for the commit case.
	 */
	private void sendMessage(String message,boolean tag,int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		bundle.putBoolean("jsonStr2", tag);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/**
	 * Hides the soft keyboard using the window token of the currently focused view.
	 */
	private void keyboardClose(){
		InputMethodManager inputMethodManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	
	// Trims the entered text to at most 300 characters
	@Override
	public void afterTextChanged(Editable s) {
		String temp  = Utility.topicRelaceBlank(s.toString());
		// The length is counted after Utility.topicRelaceBlank, and the cut is taken from that
		// processed text. For example, 305 processed characters give remain -5, so the field is
		// set to the first 300 and the cursor is moved to the end.
		int remain = 300 - temp.length();
		if(remain < 0){
			commentEnter.setText(temp.substring(0, 300));
			commentEnter.setSelection(commentEnter.getText().toString().length());
		}
	}
	/**
	 * The two callbacks left empty are required by TextWatcher; only afterTextChanged does work.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
