/*
 * Shows the comment list for one news item and lets the signed-in user post a comment, reply to a
 * comment or a reply, and delete either. The send and delete callbacks pass their JSON to the
 * shared handler, whose cases update the count, the reply target and the input on the main thread.
 * The list loader updates commentsInfo directly in its callbacks. The handler is also given to the
 * adapter, and its reply and delete cases act on the objects posted to it. Shared state is
 * commentsInfo, the reply target (rid, uid, commentOrReply) and the isRefresh and isSending flags,
 * which keep a list load and a send from overlapping. After a send or delete that succeeds, the
 * first page is fetched again and the new comment count is broadcast.
 */
package com.selralix.act.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.selralix.R;
import com.selralix.adapter.NewsCommentsAdapter;
import com.selralix.model.NewsComments;
import com.selralix.model.NewsCommentsSon;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements TextWatcher only so that afterTextChanged can cap the length of the comment input.
 */
public class NewsCommentsActivity extends Activity implements TextWatcher{

	private final String TAG = NewsCommentsActivity.class.getSimpleName();
	private PullToRefreshListView commentsListView;
	private NewsCommentsAdapter newsCommentAdapter;
	private ProgressDialog loading;
	private EmojiconEditText commentEnter;

	/**
	 * Public codes that handler treats as requests carrying a comment or reply object under the
	 * bundle key jsonStr: 3 and 4 set a reply target, 6 and 7 delete the item by id.
	 */
	public static final int HANDLER_KEY_COMMENTS_CREPLY = 3; 	// 回评论评论
	public static final int HANDLER_KEY_COMMENTS_RREPLY = 4; 	// 回复回复
	public static final int HANDLER_KEY_COMMENTS_CDEL = 6; 	//删除评论
	public static final int HANDLER_KEY_COMMENTS_RDEL = 7; 	//删除回复
    /**
     * Codes 1, 2 and 5 are handler message codes. Codes 3 and 4 below are never posted as
     * messages; they are passed as the key argument of getCommentsInfo, which only tests for INIT
     * to decide whether the progress dialog is shown.
     */
    private final int HANDLER_KEY_COMMENTS_COMMIT = 1;		//发评论回复
	private final int HANDLER_KEY_COMMENTS_DEL = 2;			//评论回复删除
	private final int HANDLER_KEY_COMMENTS_PULL = 3; 		// 做下拉or上拉刷新操作
	private final int HANDLER_KEY_COMMENTS_INIT = 4; 		// 初始化
	private final int HANDLER_KEY_CLEARREPLY = 5; 		// 清除reply缓存
	private List<NewsComments> commentsInfo = new ArrayList<NewsComments>(); // 评论列表
	private UserInfo userInfo;
	private RelativeLayout bottom; // 底部布局
	/**
	 * Chooses the request parameters in sendComment; showReply sets it false and closeReply sets
	 * it back to true.
	 */
	private boolean commentOrReply = true; // TRUE评论 FALSE回复
	private RelativeLayout replyLay; // 回复who
	private EmojiconTextView replyWho; // 回复who
	private ImageView replyClose; // 关闭回复who

	/**
	 * Comment id and poster id of the reply target; both are null again after closeReply.
	 */
	private String rid = null; // 回复
    private String uid = null; // 回复

	/**
	 * Page size passed to every list request.
	 */
	private final int SIZE = 10; // 每次获取10条数据
	private String NEWS_ID;
    /**
     * True while a list request is in flight; the pull listeners check it so that a second load
     * does not start.
     */
    private boolean isRefresh;//刷新
	/**
	 * Set in commentSend and cleared by every path that ends a send, so pull() and further sends
	 * wait for the answer.
	 */
	private boolean isSending;//发送
	/**
	 * Text of the pending send, put back into the input when the send fails; cleared once the
	 * server returns code 0.
	 */
	private String saveComment;//保存发表文字，发送失败重新填充
	private Bundle bundle;
	/**
	 * t2 holds the time of the last accepted send and starts at 0, so the first click always
	 * passes. A click at 10000 ms after one accepted at 8000 ms gives 2000 ms, which is not over
	 * 3000, so it is dropped.
	 */
	long t1, t2;
	/**
	 * Comment count from the launching bundle, given to the adapter; it is raised by one after a
	 * successful send and lowered by one after a successful delete.
	 */
	int rCounts; // 评论条数

	/**
	 * Gson needs this anonymous TypeToken subclass to keep the generic element type when parsing
	 * the JSON array into ArrayList<NewsComments>.
	 */
	Type listType = new TypeToken<ArrayList<NewsComments>>() {
	}.getType();

    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_comments);

		// The launching Intent must carry a Bundle under "bundle" with news_id; getInt gives 0
		// when rCounts is absent.
		bundle = getIntent().getBundleExtra("bundle");
		NEWS_ID = bundle.getString("news_id");
		rCounts = bundle.getInt("rCounts");

		// Views and the dialog must exist before the first request, because its callbacks use
		// commentsListView and loading.
		initView();
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		// With no after or before cursor this asks for the first page; push 0 replaces the list
		// and builds the adapter.
		List<NameValuePair> params = UrlMakerParameter.getInstance().topicCommentaryParamet(SIZE, null, null, null);
		getCommentsInfo(params, 0, HANDLER_KEY_COMMENTS_INIT);
	}

	//页面销毁判断dialog状态
    protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would outlive its window, so it is
		// dismissed first.
		if (null != loading && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}

    //-----------------------------------------------------------------------------初始化
    private void initView() {
		loading = new ProgressDialog(NewsCommentsActivity.this, "");
		// Replaces the list created at the field declaration; setAdapter may swap it again when a
		// load returns nothing.
		commentsInfo = new ArrayList<NewsComments>();
		commentEnter = (EmojiconEditText) findViewById(R.id.comment_enter);
		commentEnter.addTextChangedListener(this);
		commentsListView = (PullToRefreshListView) findViewById(R.id.comments_listview);
		bottom = (RelativeLayout) findViewById(R.id.bottom);
		replyLay = (RelativeLayout) findViewById(R.id.reply_lay);
		replyWho = (EmojiconTextView) findViewById(R.id.reply_who);
		replyClose = (ImageView) findViewById(R.id.reply_close);
		replyClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭回复 变成评论
				closeReply();
			}

		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
		// The listener's constructor sets mode BOTH, so both the pull-down and the pull-up
		// callbacks fire.
		commentsListView
				.setOnRefreshListener(new MyOnRefreshListener(commentsListView));
	}

	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down does nothing while a load is in flight; otherwise it stamps the header
			// with the current date and time and asks for newer comments.
			if (!isRefresh) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pull(1);
			}

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// While a load is in flight, the footer spinner is closed at once and no second
			// request starts.
			if (isRefresh) {
				commentsListView.onRefreshComplete();
			}else {
				pull(2);
			}// end if(){}else{}
		}// end onPullUpToRefresh()

	}// end class MyOnRefreshListener

	/**
	 * 发送评论
	 * @param view
     */
	public void commentSend(View view) {
		// A send is still waiting for its answer, so this click only shows a toast.
		if (isSending) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_comment), Toast.LENGTH_SHORT).show();
		}else {
			String commentMsg = commentEnter.getText().toString();
			// Empty input, as judged by StringUtil.isStringNull, is rejected with a toast and
			// nothing is sent.
			if (StringUtil.isStringNull(commentMsg)) {
				ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_null), Toast.LENGTH_SHORT);
			}else {

				t1 = System.currentTimeMillis();
				// Clicks within 3000 ms of the last accepted send are silently ignored.
				if (t1 - t2 > 3000) {
					t2 = t1;//防止连续点击相同按钮
					// The text is saved before the input is cleared and the keyboard hidden, so
					// every failure path can restore it.
					saveComment = commentMsg;
					commentEnter.setText(null);//关闭前清空
					keyboardClose();
					// Cleared in the COMMIT handler case, or at once when the send cannot go out;
					// it also blocks pull() until the server answers.
					isSending = true;
					sendComment(commentMsg);
				}//end if(t1-t2>3000)
			}//end if(){}else{}
		}//end if(){}else{}
	}// end commentSend(View view) 发送评论


	/**
	 * 发送评论
	 * @param commentMsg
	 */
	private void sendComment(final String commentMsg) {
		// Without a network no callback will run, so the send state is rolled back here: isSending
		// cleared and the saved text restored.
		if (!SystemTool.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
			isSending = false;
			commentEnter.setText(saveComment);
		} else {
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {

				loading.show();

				// The mode is copied into the final z before the request, so the result toast
				// matches the kind of send even if the reply target changes before the answer
				// arrives.
				boolean flag = false;
				List<NameValuePair> paramet = null ;
				if (commentOrReply) {
					flag = true;
					paramet = UrlMakerParameter.getInstance().newsCommentsCommit(userInfo, commentMsg, NEWS_ID);
				} else {
					flag= false;
					paramet = UrlMakerParameter.getInstance().newsReplyCommit(userInfo, commentMsg, NEWS_ID, rid, uid);
				}

				final boolean z=flag;

				// POSTs either the comment or the reply parameters; each callback below posts a
				// COMMIT message carrying the body (or "") and the flag z.
				HttpHelper.getInstance().post(
						getApplicationContext(),
						"https://api.service-backend.example/v2/my/onry?",
						paramet,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
								
								if (statusCode == 200) {
									if (StringUtil.jsonObjNotEmpty(response)) {
										// CLEARREPLY is queued before COMMIT, so the reply target
										// is cleared first. This happens only when the code is 0,
										// so a failed reply keeps its target for a retry.
										if (0 == JsonParser.getCode2(response.toString())) {
											SendMessageUtil.sendMessage("", handler, HANDLER_KEY_CLEARREPLY);
										}
										SendMessageUtil.sendMessage(response.toString(), z, handler,
												HANDLER_KEY_COMMENTS_COMMIT);
									} else {
										// An empty body is passed on as "", which the COMMIT case
										// treats as a failure and uses to restore the text.
										SendMessageUtil.sendMessage("", z, handler, HANDLER_KEY_COMMENTS_COMMIT);
									}
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers, Throwable throwable,
												  JSONObject errorResponse) {
								// Utility.onFailure gets the status and the JSON error body, then
								// the handler receives the same failure message as for an empty
								// body.
								Utility.onFailure(statusCode, errorResponse);
								SendMessageUtil.sendMessage("", z, handler, HANDLER_KEY_COMMENTS_COMMIT);
							}

							@Override
							public void onFailure(int statusCode, Header[] headers, String responseString,
												  Throwable throwable) {
								// A failure with a text body skips Utility.onFailure and only
								// reports the failure to the handler.
								SendMessageUtil.sendMessage("", z, handler, HANDLER_KEY_COMMENTS_COMMIT);
							}
						});
			} else {
				// Not logged in: the send is rolled back the same way as with no network.
				isSending = false;
				commentEnter.setText(saveComment);
			}// end if(){}
		}// 网络
	}// 发送评论

	/**
	 * 删除评论
	 * @param commentsId
     */
	private void delComment(final String commentsId) {
		if (!SystemTool.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
		} else {
			// The delete request carries only the user's uid and session id; the comment or reply
			// id is appended to the path.
			List<NameValuePair> paramet = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(),userInfo.getSessionid());
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				loading.show();
				HttpHelper.getInstance().del(
						getApplicationContext(),
						"https://api.service-backend.example/v2/my/onry/" + commentsId,
						paramet,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
								// The dialog is dismissed here, and the DEL case checks it again
								// before use.
								loading.dismiss();
								if (statusCode == 200) {
									if (StringUtil.jsonObjNotEmpty(response)) {
										// Only a non-empty 200 response reaches the handler;
										// otherwise the dialog is dismissed and no result toast is
										// shown.
										SendMessageUtil.sendMessage(response.toString(), handler, HANDLER_KEY_COMMENTS_DEL);
									}
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers, Throwable throwable,
												  JSONObject errorResponse) {
								loading.dismiss();
								Utility.onFailure(statusCode, errorResponse);
							}
						});
			}// end if(){}

		}// 网络
	}// 删除评论

	/**
	 * Builds a new adapter over commentsInfo each time, passing the bundle, handler, user and
	 * count. The bottom input bar is made visible only when the list has items; with none, the
	 * list is replaced by a new empty one and the bar's visibility is left as it was.
	 */
	private void setAdapter() {
		if (null != commentsInfo && commentsInfo.size() > 0) {//如果集合有数据
			newsCommentAdapter = new NewsCommentsAdapter(
					NewsCommentsActivity.this, commentsInfo, bundle, handler, userInfo,rCounts);// 设置适配器
			commentsListView.setAdapter(newsCommentAdapter);
			bottom.setVisibility(View.VISIBLE);// 列表显示 底部说说显示
		} else {
			commentsInfo = new ArrayList<NewsComments>();
			newsCommentAdapter = new NewsCommentsAdapter(
					NewsCommentsActivity.this, commentsInfo, bundle,handler, userInfo, rCounts);// 设置适配器
			commentsListView.setAdapter(newsCommentAdapter);
		}
		// Ends the first-load state, so pull gestures are accepted again.
		isRefresh = false;
	}

	/**
	 * 显示回复名称
	 * 
	 * @param who
	 */
	private void showReply(String rid, String uid, String who) {
		// Switches the input into reply mode; the next send uses these ids through
		// newsReplyCommit.
		this.rid = rid;
		this.uid = uid;
		this.commentOrReply = false;
		replyLay.setVisibility(View.VISIBLE);
		replyWho.setText(getResources().getString(R.string.message_select_reply)+ " : " + who);
		commentEnter.setHint(getResources().getString(R.string.message_select_reply));
	}

	/**
	 * 关闭回复
	 * 
	 */
	private void closeReply() {
		// Returns to comment mode and drops the reply ids, so the next send goes out through
		// newsCommentsCommit.
		this.rid = null;
		this.uid = null;
		this.commentOrReply = true;
		replyLay.setVisibility(View.GONE);
		replyWho.setText(null);
		commentEnter.setHint(getResources().getString(R.string.message_select_comment));
	}

	/**
	 * 下拉刷新上拉加载
	 * 
	 * @param push
	 *            1 下拉刷新, 2 上拉加载
	 */
	private void pull(int push) {
		// While a send is pending, the gesture only closes its spinner and no load starts.
		if (!isSending) {
			String after = null;
			String before = null;
			// The list is kept newest first, because pull-down results are prepended and pull-up
			// results appended. With creation times [500, 400, 300], pull-down sends after=500 and
			// pull-up sends before=300. With an empty list both cursors stay null.
			if (null != commentsInfo && commentsInfo.size() > 0) {// 已有数据
				if (push == 2) {
					before = commentsInfo.get(commentsInfo.size() - 1).getCreateTime() + "";
				} else {
					after = commentsInfo.get(0).getCreateTime() + ""; // 拿评论列表最新消息
				}
				
			}
			List<NameValuePair> params2 = UrlMakerParameter.getInstance().topicCommentaryParamet(SIZE, after, before, null);
			getCommentsInfo(params2, push, HANDLER_KEY_COMMENTS_PULL);
		} else {
			commentsListView.onRefreshComplete();
		}
	}

	/**
	 * 获取数据
	 * @param paramet
	 */
	private void getCommentsInfo(final List<NameValuePair> paramet, final int push, final int key) {
		// Without a network only the spinner is closed; the dialog was never shown on this path.
		if (!SystemTool.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.map_dialog_netTitle), Toast.LENGTH_SHORT);
			commentsListView.onRefreshComplete();
		} else {
			if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
				if (key == HANDLER_KEY_COMMENTS_INIT) {
					loading.show();
				}
				// Set before the request so that pull gestures are ignored until a callback clears
				// it.
				isRefresh = true;
				HttpHelper.getInstance().get(
						getApplicationContext(),
						"https://api.service-backend.example/v2/onry/" + NEWS_ID,
						paramet,
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
								commentsListView.onRefreshComplete();
								if (key == HANDLER_KEY_COMMENTS_INIT) {
									loading.dismiss();
								}
								// A 200 answer with an empty array leaves the list and the adapter
								// unchanged.
								if (statusCode == 200
										&& StringUtil.jsonNotEmpty(response)) {// 正常获取数据
									List<NewsComments> tempList = JsonParserHelper.gsonList(response.toString(),
											listType);
									// push 0 replaces the list and rebuilds the adapter through
									// setAdapter, which also clears isRefresh.
									if (push == 0) {
										// 首次获取
										commentsInfo.clear();
										commentsInfo.addAll(tempList);
										setAdapter();

									} else {
										isRefresh = false;
										if (push == 1) {// 下拉加载
											// A temporary list is needed to prepend: existing
											// [300, 200] and new [500, 400] give [500, 400, 300,
											// 200].
											List<NewsComments> merged = new ArrayList<NewsComments>();
											merged.clear();
											merged.addAll(tempList);
											merged.addAll(commentsInfo);
											commentsInfo.clear();
											commentsInfo.addAll(merged);
											// The adapter is null until a first load has run
											// setAdapter, so then the data changes without a
											// redraw.
											if (null != newsCommentAdapter) {
												newsCommentAdapter.notifyDataSetChanged();
											}

										} else if (push == 2) {// 上拉加载
											commentsInfo.addAll(tempList);
											if (null != newsCommentAdapter) {
												newsCommentAdapter.notifyDataSetChanged();
											}
										}// 刷新
									}// 首次
								}
								// Closes the spinner and clears the flag on every path through
								// this callback, including an empty or non-200 answer.
								commentsListView.onRefreshComplete();
								isRefresh = false;
							}

							@Override
							public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
								// On a JSON failure the dialog (first load only) and the spinner
								// are closed, and the flag is cleared so that a later pull can
								// retry.
								if (key == HANDLER_KEY_COMMENTS_INIT) {
									loading.dismiss();
								}
								commentsListView.onRefreshComplete();
								Utility.onFailure(statusCode, errorResponse);
								isRefresh = false;
							}
						});
			}// end if(){}
		}// 网络
	}// 获取评论列表


	/**
	 * Created during construction on the main thread, so every case runs on the UI thread and may
	 * touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages that arrive after finish() are dropped, so no views or toasts are used on a
			// closing screen.
			if (!isFinishing()) {
				switch (msg.what) {
				case HANDLER_KEY_COMMENTS_COMMIT: {
					// 发送评论回复
					String commitStr = msg.getData().getString("jsonStr");
					boolean tag = msg.getData().getBoolean("flag"); // TRUE评论
																			// FALSE回复
					if (loading!=null){//添加非空判断
						if (null != loading && loading.isShowing()) {
							loading.dismiss();
						}
					}

					boolean commentSuccess = false;
					// A send counts as successful only when the body is non-empty, is not flagged
					// as a network error and has code 0.
					if (!StringUtil.isStringNull(commitStr) && !ErrCode.isNetWorkErrorNoToast(commitStr)) {
						int ret = JsonParser.getCode2(commitStr);
						if (0 == ret) {
							commentSuccess = true;
							saveComment = null;
							if (tag) {
								ToastUtli.getInstance().showToast(getResources().getString(R.string.comment_succeed), Toast.LENGTH_SHORT);
							} else {
								ToastUtli.getInstance().showToast(getResources().getString(R.string.reply_succeed), Toast.LENGTH_SHORT);
							}
							// The count is raised here; the list is then fetched again from its
							// first page, with the dialog, and the new count is broadcast.
							rCounts = rCounts+1;
							List<NameValuePair> params = UrlMakerParameter.getInstance().topicCommentaryParamet(SIZE, null, null, null);
							getCommentsInfo(params, 0, HANDLER_KEY_COMMENTS_INIT);
							//-------------------------发送广播
							Intent mIntent23 = new Intent("the.columnist");
							mIntent23.putExtra("rCounts", rCounts);
							sendBroadcast(mIntent23);

						}// 存在
					}// json
					// On failure the saved text is put back with the cursor at its end, and the
					// toast names a comment or a reply according to the flag.
					if (!commentSuccess) {//发表或者回复失败，回复到状态
						commentEnter.setText(saveComment);
						commentEnter.setSelection(saveComment.length());
						if (tag) {
							ToastUtli.getInstance().showToast(getResources().getString(R.string.comment_fail), Toast.LENGTH_SHORT);
						} else {
							ToastUtli.getInstance().showToast(getResources().getString(R.string.reply_fail), Toast.LENGTH_SHORT);
						}
					}
					// Cleared on both the success and the failure path, so new sends and pulls are
					// allowed again.
					isSending = false;

				}
					break;

				case HANDLER_KEY_CLEARREPLY: {
					// 清空回复缓存
					closeReply();
				}
					break;

				case HANDLER_KEY_COMMENTS_DEL: {
					// 删除结果
					String delStr = msg.getData().getString("jsonStr");
					if (null != loading && loading.isShowing()) {
						loading.dismiss();
					}
					
					boolean delSuccess = false;
					// A non-empty response not flagged as a network error counts as deleted only
					// when its code is 0.
					if (!StringUtil.isStringNull(delStr) && !ErrCode.isNetWorkErrorNoToast(delStr)
							&& 0 == JsonParser.getCode2(delStr)) {
						delSuccess = true;
						// As for a send, the count changes by one, the new value is broadcast and
						// the first page is fetched again.
						rCounts = rCounts-1;
						Intent mIntent23 = new Intent("the.columnist");
						mIntent23.putExtra("rCounts", rCounts);
						sendBroadcast(mIntent23);
						List<NameValuePair> params = UrlMakerParameter.getInstance().topicCommentaryParamet(SIZE, null,null, null);
						getCommentsInfo(params, 0, HANDLER_KEY_COMMENTS_INIT);
					}
					// Any answer that does not pass the check above, including one with a non-zero
					// code, shows the failure toast.
					if(delSuccess){
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_delete), Toast.LENGTH_SHORT);
					}else {
						ToastUtli.getInstance().showToast(getResources().getString(R.string.del_fail), Toast.LENGTH_SHORT);
					}
				}
					break;

				// The reply target becomes this comment's id and its poster's id, and the poster's
				// nickname is shown in the reply bar.
				case HANDLER_KEY_COMMENTS_CREPLY: {
					// 评论评论
					NewsComments comment = (NewsComments) msg.getData().getSerializable("jsonStr");

					if (null != comment) {
						showReply(comment.getId(), comment.getPoster().getId(),comment.getPoster().getNickname());
					}

				}
					break;

					case HANDLER_KEY_COMMENTS_RREPLY: {
						// 回复回复
						NewsCommentsSon commentSon = (NewsCommentsSon) msg.getData()
								.getSerializable("jsonStr");

						if (null != commentSon) {
							// Replying to a reply uses the reply's getrId value as rid, together
							// with the poster of that reply.
							showReply(commentSon.getrId(), commentSon.getPoster().getId(), commentSon.getPoster().getNickname());
						}
					}
						break;

					case HANDLER_KEY_COMMENTS_CDEL: {
						// 删除评论
						NewsComments comment_d = (NewsComments) msg.getData().getSerializable("jsonStr");
						if (null != comment_d) {
							// A comment and a reply are both deleted through the same delComment
							// path, using their getId value.
							delComment(comment_d.getId());
						}
					}
						break;

					case HANDLER_KEY_COMMENTS_RDEL: {
						// 删除回复
						NewsCommentsSon commentSon_d = (NewsCommentsSon) msg.getData().getSerializable("jsonStr");
						if (null != commentSon_d) {
							delComment(commentSon_d.getId());
						}
					}
					break;
				}// end switch
			}// end if(){}
		}
	};

	/**
	 * 关闭虚拟键盘
	 */
	private void keyboardClose() {
		// Hides the soft keyboard using the window token of the view that currently has focus.
		InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Caps the normalized text at 300 characters. For 305 characters remain is -5, so the
		// first 300 are set back and the cursor moves to the end. That setText calls this method
		// again, but remain is then 0, so it does not loop.
		String temp = StringUtil.topicRelaceBlank(s.toString());
		int remain = 300 - temp.length();
		if (remain < 0) {
			commentEnter.setText(temp.substring(0, 300));
			commentEnter.setSelection(commentEnter.getText().toString().length());
		}
	}
}
