/*
 * Shows a community topic's comment list and lets the user post a comment on the topic or a reply
 * to one comment. Every load goes through initData, which asks the server for the topic by the
 * extra id. The shared handler receives each server answer from CommunityDetailsUtil, stores the
 * first topic in detail and hands its review list to setAdapter. Sending needs detail to be
 * loaded, since the topic id comes from it, and the fields isReply, replyID and saveComment carry
 * the reply target and the draft from the send click to the answer in the handler. A successful
 * send, a successful delete and either pull direction all reload the whole topic through initData.
 */
package com.selralix.act.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.adapter.CommentDetailsListAdapter;
import com.selralix.model.CommentInfo;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.ReplyTopicParament;
import com.selralix.model.UserInfo;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CommunityDetailsUtil;
import com.selralix.util.DialogUtil;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.view.TopicDetailPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.http.NameValuePair;

@EActivity(R.layout.community_detail_comment_listview)
public class CommnuityDetailCommentListActivity extends Activity {
	@ViewById
	TextView title;
	@ViewById
	ImageView back;
	// const
	private String tag = "CommnuityDetailCommentListActivity";
	/**
	 * The handler switches on these what-codes; each request names the one its answer should
	 * arrive under.
	 */
	private final int HANDLER_KEY_REFRESHINFO = 6;
	private final int HANDLER_KEY_COMMENT = 1;//评论
	private final int HANDLER_KEY_SENDREPLY = 2;//回复
	private final int HANDLER_KEY_SETHINT = 20;

	//评论删除
	private final int HANDLER_KEY_DELCOM=13;
	// view
	@ViewById
	com.handmark.pulltorefresh.library.PullToRefreshListView courseCommentPrlv;
	@ViewById
	RelativeLayout bottomGrp;
	@ViewById
	TextView courseNoCommentTv;

	@ViewById
	Button commentSendBtn;
	@ViewById
	EditText commentContentEdt;
	@ViewById
	RelativeLayout comment_reply;
	@ViewById
	ImageView reply_close;
	@ViewById
	TextView reply_who, reply_content, comments_count;

	// value
	private CommentDetailsListAdapter commentAdapter;
	private List<CommentInfo> commentList;
	private UserInfo userInfo;
	@Extra("detailId")
	String id;
	private ImageLoader mImageLoader;//缓存图片
	private TopicDetailPopupWindow popupWindow;
	private CommunityDetailsUtil communityDetailsUtil;//服务器交互
	private CommunityGambitInfo detail;
	private ProgressDialog loading;

	//快速点击时间
	private long t1;
	/**
	 * t1 holds the time of the latest send click and t2 the time of the last accepted one; t2
	 * starts at 0, so the first click always passes the 3000 ms gap check.
	 */
	private long t2;
	/**
	 * Draft of the text being sent; the handler writes it back into the input after the answer,
	 * and sets it to null on success so the input ends up empty.
	 */
	private String saveComment ;
	//是否是回复
	private boolean isReply =false;
	private String replyName;//回复者的名字
	/**
	 * Id of the comment being replied to; set by showReply and cleared only by the reply panel's
	 * close button, so it survives a failed send and lets the restored draft go to the same
	 * comment.
	 */
	private String replyID = null;
	/**
	 * Runs once the injected views are bound. The CommunityDetailsUtil must exist before initData,
	 * which sends through it, and the refresh listener is attached after the first load has
	 * started.
	 */
	@AfterViews
	void init(){
		title.setText(StringUtil.getString(R.string.course_commentlist));
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		communityDetailsUtil= new CommunityDetailsUtil(getApplicationContext(), handler);
		loading=new ProgressDialog(this,"");
		mImageLoader = ImageLoader.getInstance();
		courseCommentPrlv.setOnItemClickListener(itemClicked);
		courseCommentPrlv.setOnItemLongClickListener(itemLongClicked);
		initData();
		courseCommentPrlv.setOnRefreshListener(new MyOnRefreshListener(courseCommentPrlv));
	}

	/*** 评论长度限制**/
	@AfterTextChange
	public void commentContentEdtAfterTextChanged(TextView v){
		// Caps the input at 1000 characters while typing; the send click separately rejects text
		// longer than 300.
		int limit = Utility.setEditLimitMax(v, 1000, commentContentEdt);
		Log.i(tag, "tag:" + limit);
	}
	/**
	 * Builds anonymous or user-specific query parameters by login state and GETs the topic named
	 * by the detailId extra; the answer arrives as HANDLER_KEY_REFRESHINFO, the only place where
	 * pull-to-refresh completion is signalled.
	 */
	public void initData(){
		List<NameValuePair> params;
		if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false) == false){
			params = UrlMakerParameter.getInstance().topicRefresh();
		}else{
			params = UrlMakerParameter.getInstance().topicUserRefresh(userInfo.getUid(), userInfo.getSessionid());
		}
		communityDetailsUtil.requestServiceGet(params, "https://api.service.example/v2/user/topic/"+id, false, HANDLER_KEY_REFRESHINFO);

	}
	@Click(
			{R.id.back,R.id.commentSendBtn})
	void onclick(View v){
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.commentSendBtn:
			/*检测网络*/
			if (!SystemTool.isNetworkOpen(getApplicationContext())) {
				ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle,Toast.LENGTH_SHORT);
				return;
			}
			//检测登录与否
			if (SharedPreferenceUtil.getInstance().isLogin(this, true) == false) {//用户未登录
				ToastUtli.getInstance().showToast(getApplicationContext().getResources().getString(R.string.community_login),Toast.LENGTH_SHORT);
				return;
			}
			String content = StringUtil.replaceEnterAndTab(commentContentEdt.getText().toString());
			if (content == null||content.equals("")) {
				ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_null),Toast.LENGTH_SHORT);
				return;
			}
			if (content.length() > 300) {
				ToastUtli.getInstance().showToast(R.string.comment_length,Toast.LENGTH_SHORT);
				return;
			}
			// Nothing is sent until the topic has loaded.
			if (detail == null) {
				return;
			}
			/**防止点击过快出错**/
			t1 = System.currentTimeMillis();
			// Clicks within 3000 ms of the last accepted send are dropped: an accepted send at
			// 10000 ms blocks a click at 12500 ms, while one at 13001 ms passes and becomes the
			// new t2. The checks above return before t2 is touched, so a rejected click does not
			// start the gap.
			if (t1-t2<=3000) {
				return;
			}
			t2=t1;
			// Kept so the handler can put the text back if the server refuses it.
			saveComment = content;
			// 清除回复框
			commentContentEdt.setText(null);
			InputMethodManager imm = (InputMethodManager)this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentContentEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
			loading.show();
			//请求结构
			ReplyTopicParament parament = new ReplyTopicParament();
			parament.setAccessToken(userInfo.getSessionid());
			parament.setUserno(userInfo.getUid());

			parament.setTopicId(detail.getId());

			//回复
			if (isReply) {
				parament.setCommentId(replyID);
				parament.setContent(content);
				parament.setType(2);
			}else{
				//评论
				parament.setContent(content);
				parament.setType(1);
			}
			// The reply panel is closed before the answer arrives, but replyID is left as is,
			// which lets the handler reopen the panel for the same comment after a failed reply.
			if (isReply) {
				comment_reply.setVisibility(View.GONE);
				isReply=false;
				replyName="";
			}
			List<NameValuePair> paramet=UrlMakerParameter.getInstance().commentParametre(parament);

			//分两种情况 一个是对Topic ，一个对Review
			if (parament.getType()==1) {//(评论)review on topic
				communityDetailsUtil.requestServicePost(paramet, "https://api.service.example/v2/my/review/"+parament.getTopicId()+"?",201);
			}else if (parament.getType()==2) {//(回复)review on review
				communityDetailsUtil.requestServicePost(paramet, "https://api.service.example/v2/my/review/"+parament.getCommentId()+"?",202);
			}

			break;

		default:
			break;
		}
	}
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message message) {

			switch (message.what) {
			// Refresh completion is signalled first, so the pull indicator stops even when the
			// answer is a network error or an unknown code.
			case HANDLER_KEY_REFRESHINFO:
				courseCommentPrlv.onRefreshComplete();
				String json=message.getData().getString("jsonStr");
				if (!ErrCode.isNetWorkError(json)) {
					int code = JsonParser.getCode2(json);
					Log.i(tag, "_________________code = "+code);
					switch (code) {
					// As in the other cases, 100006 calls topicRemoved.
					case 100006:
						topicRemoved();
						break;
					// Codes 0 and -10 both mean the topic came back; only the first element of the
					// parsed list is used, and a null or empty list leaves detail and the visible
					// list unchanged.
					case 0:
					case -10:
						Type listType = new TypeToken<ArrayList<CommunityGambitInfo>>(){}.getType();
						List<CommunityGambitInfo> infos = JsonParserHelper.gsonList(json, listType);
						if(null!=infos&&infos.size()>0){
							detail=infos.get(0);
							comments_count.setText(detail.getTopicCounts()+"");

							// Every successful load broadcasts the count, including pull refreshes
							// where it has not changed.
							Intent intent=new Intent("com.selralix.action.sendcomment");
							intent.putExtra("commentlist", detail.getTopicCounts());
							sendBroadcast(intent);
							//动态显示评论数
							//评论数据。
							setAdapter();
						}
						break;
					default:
						break;
					}
				}
				break;
			// The 100006 check runs before the network-error test. The parsed reviews replace
			// those in detail without calling setAdapter, so the visible list shows them only
			// after a later load.
			case HANDLER_KEY_COMMENT:
				String jsonStr=message.getData().getString("jsonStr");
				int localCode=JsonParser.getCode2(jsonStr);
				if (localCode==100006) {
					topicRemoved();
					break;
				}
				if (!ErrCode.isNetWorkError(jsonStr)) {
					Type listType = new TypeToken<ArrayList<CommentInfo>>(){}.getType();
					List<CommentInfo> reviewlist = JsonParserHelper.gsonList(jsonStr, listType);
					detail.setReviewlist(reviewlist);
				}
				break;
			case HANDLER_KEY_SENDREPLY://type 1 评论,2 回复
				loading.dismiss();
				// The topic's cache entry is cleared on every answer, failed or not, before the
				// answer is read.
				CachData.getInstance().clearTopicCach(detail.getId());//清楚上一条话题的缓存
				String replyStr = message.getData().getString("jsonStr");
				int type=message.getData().getInt("type");//类型1：评论 2：回复
				// A null, empty or network-error answer counts as a failed send; the toast text is
				// chosen by the type carried in the message data.
				if (replyStr == null || replyStr.length() <= 0 || ErrCode.isNetWorkError(replyStr)) {
					//失败
					if (type==2) {
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_replyfail),Toast.LENGTH_SHORT);
					}else if (type==1) {
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_fail),Toast.LENGTH_SHORT);
					}
				} else {
					int ret = JsonParser.getCode2(replyStr);
					switch (ret) {
					// Returns out of handleMessage, so the draft is not put back and the reply
					// panel stays closed.
					case 100006:
						topicRemoved();
						return;
					// Codes 0 and 1 count as success; clearing saveComment makes the restore step
					// below empty the input, and initData reloads the topic to show the new entry.
					case 0:
					case 1:
						saveComment = null;
						//成功
						if (type==2) {
							ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_reply),Toast.LENGTH_SHORT);
						}else if (type==1) {
							ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_succeed),Toast.LENGTH_SHORT);
						}
						initData();
						break;
					// Banned from posting: the time in the answer is formatted and shown under the
					// banned message in a dialog.
					case 103014:
						//发表或回复被禁言
						String time =UtilityConversion.returnTime(JsonParser.getTime(replyStr));
						time=getString(R.string.banned_to_post) +"\n"+time;
						new DialogUtil().bannedToPostDialog(CommnuityDetailCommentListActivity.this, time);
						break;
					default:
						ToastUtli.getInstance().showToast(ErrCode.getErrorString(ret),Toast.LENGTH_SHORT);
						break;
					}
				}
				// Runs for every outcome except 100006. After a failure it puts the draft back,
				// and for a failed reply it also reopens the reply panel, still aimed at replyID.
				// Example: a reply refused with an unknown code leaves saveComment set, so the
				// text returns and isReply becomes true again.
				commentContentEdt.setText( saveComment);
				if (type==2) {
					if (!StringUtil.isStringNull(saveComment)) {
						comment_reply.setVisibility(View.VISIBLE);
						isReply = true;
					}
				}
				break;

				/*删除评论*/
			case HANDLER_KEY_DELCOM:
				// Delete answers are checked without a network toast; only code 0 reloads, and
				// other codes are ignored silently.
				String jsonStr2=message.getData().getString("jsonStr");
				if (!ErrCode.isNetWorkErrorNoToast(jsonStr2)) {
					int code=JsonParser.getCode2(jsonStr2);
					switch (code) {
					case 0:
						initData();
						break;
					default:
						break;
					}
				}
				break;
			}

		}
	};
	/*** 刷新接口 */
	class MyOnRefreshListener implements OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;
		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			// Mode.BOTH enables pulling from either end; both directions call initData, which
			// reloads the whole topic, so pulling up fetches no further page.
			mPtflv.setMode(Mode.BOTH);
		}
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			//下拉刷新
			initData();

		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			//上拉刷新
			initData();

		}
	}
	/**评论列表事件*/
	OnItemClickListener itemClicked=new OnItemClickListener() {

		// Tapping a review opens reply mode for it when logged in. The tap position is shifted by
		// one to index the review list, so position 1 maps to the first review; detail must
		// already be loaded.
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			/*回复*/
			if (SharedPreferenceUtil.getInstance().isLogin(CommnuityDetailCommentListActivity.this, false)) {
				//已经登录

				CommentInfo commentInfo=detail.getReviewlist().get(position-1);
				showReply(commentInfo,communityDetailsUtil.getHandler());

			}else {
				//未登录
				ToastUtli.getInstance().showToast(StringUtil.getString(R.string.community_login));
			}

		}
	};
	OnItemLongClickListener itemLongClicked=new OnItemLongClickListener() {

		// Every user gets a popup with the review's text; only the review's poster gets a delete
		// action, which sends a DELETE for the review and reloads through HANDLER_KEY_DELCOM.
		// Returning true consumes the long press so the tap listener does not also fire.
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			/**弹出评论选择框*/
			final CommentInfo commentInfo=detail.getReviewlist().get(position-1);
			if(SharedPreferenceUtil.getInstance().isLogin(CommnuityDetailCommentListActivity.this,false)){
				if(commentInfo.getPoster().getUserno().equals(userInfo.getUid()))
				{
					popupWindow = new TopicDetailPopupWindow(CommnuityDetailCommentListActivity.this,commentInfo.getContent(),
							new OnClickListener() {
						@Override
						public void onClick(View v) {
							List<NameValuePair> params=UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(), userInfo.getSessionid());
							communityDetailsUtil.requestServiceDel(params, "https://api.service.example/v2/my/review/"+commentInfo.getId(), HANDLER_KEY_DELCOM);
							popupWindow.dismiss();
						}
					},commentInfo.getId());
				}else{
					popupWindow = new TopicDetailPopupWindow(CommnuityDetailCommentListActivity.this,commentInfo.getContent(),
							null,commentInfo.getId());

				}
			}else{//没登陆也要能复制
				popupWindow = new TopicDetailPopupWindow(CommnuityDetailCommentListActivity.this,commentInfo.getContent(),null,commentInfo.getId());
			}
			popupWindow.showAtLocation(commentContentEdt, Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM, 0, 0); 
			return true;
		}
	};
	/**
	 * The adapter is created once and later fed new lists through setValue, so the list keeps the
	 * same adapter across reloads; a null or empty review list swaps the list for the no-comments
	 * text.
	 */
	private void setAdapter(){
		commentList = detail.getReviewlist();
		if (commentList!=null&&commentList.size()>0) {
			courseCommentPrlv.setVisibility(View.VISIBLE);
			courseNoCommentTv.setVisibility(View.GONE);
			if (commentAdapter==null) {
				commentAdapter = new CommentDetailsListAdapter(CommnuityDetailCommentListActivity.this, commentList,mImageLoader);
				courseCommentPrlv.setAdapter(commentAdapter);
			}else{
				commentAdapter.setValue(commentList);
			}

		}else{
			courseCommentPrlv.setVisibility(View.GONE);
			courseNoCommentTv.setVisibility(View.VISIBLE);
			courseNoCommentTv.setText(StringUtil.getString(R.string.nocommentsdata));
		}
	}
	/**
	 * Puts the input into reply mode for one review. The hint first switches to the reply text and
	 * a message with what-code 20 goes to the util's handler; a review posted by the current user
	 * is refused and the input falls back to plain comment mode.
	 */
	private void showReply(CommentInfo commentInfo,Handler handler){
		Log.i(tag, "________________________showReply");
		SendMessageUtil.sendMessage(StringUtil.getString(R.string.message_select_reply), communityDetailsUtil.getHandler(), 20);
		commentContentEdt.setHint(StringUtil.getString(R.string.message_select_reply));
		if (commentInfo.getPoster().getUserno().equals(userInfo.getUid())) {
			//不能评论自己
			isReply=false;
			comment_reply.setVisibility(View.GONE);
			commentContentEdt.setHint(StringUtil.getString(R.string.message_select_comment));
			return;
		}
		// From here on, isReply and replyID make the send click post a type 2 reply to this
		// review.
		comment_reply.setVisibility(View.VISIBLE);
		isReply=true;
		replyID=commentInfo.getId();
		String contentStr =commentInfo.getContent();
		replyName=commentInfo.getPoster().getNickname();
		reply_who.setText(getString(R.string.message_select_reply) + "\t"+ replyName);
		reply_content.setText("\t"+":"+"\t"+StringUtil.getTextString(contentStr));
		// Closing the panel clears both isReply and replyID, so the next send posts a plain
		// comment on the topic.
		reply_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//关闭回复
				comment_reply.setVisibility(View.GONE);
				isReply=false;
				replyID=null;
				commentContentEdt.setHint(StringUtil.getString(R.string.message_select_comment));
			}
		});
	}
	/*** 话题被删 */
	private void topicRemoved() {// 话题被删
		// Hides the input bar and the list and shows the no-comments view; its text is not set
		// here, so it keeps whatever it last showed.
		bottomGrp.setVisibility(View.GONE);
		courseCommentPrlv.setVisibility(View.GONE);
		courseNoCommentTv.setVisibility(View.VISIBLE);
	}
	/**
	 * Resume and pause are each forwarded to the Umeng analytics agent after the superclass call.
	 */
	@Override
	public void onResume() {
		super.onResume(); 
		MobclickAgent.onResume(this); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}

}
