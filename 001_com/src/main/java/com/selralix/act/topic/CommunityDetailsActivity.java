/*
 * Shows one community topic with either its comment list or its list of users who liked it, and
 * lets a signed-in user comment, reply, favorite, recommend, report and share. Every request goes
 * through CommunityDetailsUtil, which is built with the handler field. Each call passes a message
 * code, and the handler switches on those codes to parse the JSON, update the shared info object
 * and rebuild the list through addDate. The fields isReply, replyID and replyName hold the reply
 * target, while isRefresh and isUploading stop pull gestures from starting loads that overlap. A
 * global-layout listener measures the keyboard height so the emoji panel can take the keyboard's
 * place, and an unsent draft is saved to CachData on destroy and restored on create.
 */
package com.selralix.act.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selralix.R;
import com.selralix.adapter.CommunityDetailsAdapter;
import com.selralix.model.CommentInfo;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.Fans;
import com.selralix.model.MyInformation;
import com.selralix.model.ReplyTopicParament;
import com.selralix.model.UserInfo;
import com.selralix.service.UrlMakerParameter;
import com.selralix.solotshare.Share;
import com.selralix.util.CommunityDetailsUtil;
import com.selralix.util.DialogUtil;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.WidgetController;
import com.selralix.view.SelectOfficeWindow;
import com.selralix.view.SelectReportWindow;
import com.selralix.view.SelectTopicWindow;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

@SuppressLint({ "InlinedApi", "HandlerLeak" })
public class CommunityDetailsActivity extends FragmentActivity implements android.view.View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener{

	// Used both as the log tag and as the page name reported to the analytics agent in onResume
	// and onPause.
	private String tag = CommunityDetailsActivity.class.getSimpleName();
	private PullToRefreshListView communityParentList;
	CommunityDetailsAdapter communityAdapter;
	// The topic being shown. HANDLER_KEY_REFRESHINFO replaces it wholesale, and later responses
	// replace its review and like lists, so every adapter that addDate builds reads whatever this
	// holds at that moment.
	CommunityGambitInfo info;
	// Set only by topicRemoved. Once true, the menu key no longer opens the topic action window.
	private boolean isDel = false;
	CommunityDetailsUtil communityDetailsUtil;
	private SelectReportWindow reportWindow;
	private SelectTopicWindow topicWindow;
	private SharedPreferences sharedPre;
	// When this equals "comment", addDate scrolls the list to position 2 after installing the
	// adapter.
	private String allowSelection;
	// Message codes that the handler switches on. Several are passed as the last argument of
	// request calls, and the handler then reads the response text from the "jsonStr" bundle entry
	// under that code.
	private final int HANDLER_KEY_CLICKCOMMENT = 0;
	private final int HANDLER_KEY_COMMENT = 1;
	private final int HANDLER_KEY_SENDREPLY = 2;
	private final int HANDLER_KEY_ZAN = 3;
	private final int HANDLER_KEY_CLICKZAN = 4;
	private final int HANDLER_KEY_UPDATECOMMUNITY = 5;
	private final int HANDLER_KEY_REFRESHINFO = 6;
	private final int HANDLER_KEY_COLLECT = 7;
	private final int HANDLER_KEY_RECOMMEND = 8;
	private final int HANDLER_KEY_REPORT = 9;
	private final int HANDLER_KEY_CLOSE = 10;
	private final int HANDLER_KEY_UPZAN = 11;
	private final int HANDLER_KEY_DELCOM = 13;
	private final int HANDLER_KEY_REPLY = 17;
	private final int HANDLER_KEY_REPLYID = 18;
	private final int HANDLER_KEY_SETHINT = 20;
	private final int HANDLER_KEY_GONELAY = 21;
	private final int HANDLER_KEY_CHANGELAY = 22;
	// Reply target. When isReply is true, a send posts a reply to replyID instead of a top-level
	// comment, and replyName labels the reply header and is stored with a saved draft.
	private boolean isReply = false;
	private String replyID = null;
	private String replyName;
	private String session;
	private String uid;
	// Page size for comment requests. It is also the fallback count when no review list has been
	// loaded yet.
	final int SIZE = 10;
	final String COMMENT = "comment";
	final String ZAN = "zan";
	// Passed to every new adapter and holds either COMMENT or ZAN. The ZAN response only rebuilds
	// the list while this is ZAN.
	String dateFlag = COMMENT;
	private EditText communitEditText;
	LinearLayout bottom, topiceRemoveLay;
	private ImageView add;
	// Pull gestures load comments only while this is true. HANDLER_KEY_CLICKZAN clears it, so
	// pulling on the like list just stops the spinner.
	boolean isPush = true;
	private MyInformation myInformation;
	View faceRelativeLayout;
	// The last keyboard-height difference measured. It starts at 1 so the first real measurement
	// counts as a change.
	int tempkeyHeigh = 1;
	// Height in pixels of the area the keyboard covered at its last measurement. faceVisible uses
	// it to size the emoji panel.
	private int keyHeigh;
	// True while the last layout measurement found the keyboard open, meaning the covered height
	// exceeded bar.
	boolean keyFlag = false;
	private View view;
	// Threshold height read from preferences. A covered height above it counts as an open
	// keyboard, and faceVisible adds it to the panel height.
	int bar;
	View inputLayout;
	private ProgressDialog loading;
	// Text of the comment being sent. It is cleared on success, so a failed send puts the text
	// back into the input field.
	private String saveComment;
	// t1 is the time of the current send tap and t2 the time of the last accepted one. Both are
	// used for the 3000 ms gap in onClick.
	long t1, t2;
	ImageView faceView;
	RelativeLayout facelayout;
	// True from a send tap until its result arrives. While true, onPull does nothing.
	private boolean isUploading = false;
	private RelativeLayout commentReplyLay;
	// Set by getCommentInfo and cleared when its response or the topic refresh arrives. While
	// true, both pull gestures end at once.
	private boolean isRefresh = false;
	RelativeLayout rel;
	// Share payload. initView fills in its link, image, title and description, and both share
	// entry points pass it to SelectOfficeWindow.
	private Share sh = new Share();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView. After that,
		// setFeatureInt can install the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.community_comment_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		 // Resize mode shrinks the layout above the keyboard, and keyHeig relies on that to
		 // measure the keyboard height.
		 getWindow().setSoftInputMode(
                 WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		
		// The handler field is initialised before onCreate runs, so the util gets a live handler
		// here.
		communityDetailsUtil = new CommunityDetailsUtil(
				getApplicationContext(), handler);
		// Without the serialised topic extra an empty topic is used, so the requests below are
		// built from its default id.
		if (getIntent().getSerializableExtra("communitydetails") != null) {
			info = (CommunityGambitInfo) getIntent().getSerializableExtra(
					"communitydetails");
		}else{
			info = new CommunityGambitInfo();
		}
		// A "zan" flag opens the like list while still scrolling to the list section:
		// allowSelection becomes "comment" and dateFlag becomes "zan".
		allowSelection = getIntent().getStringExtra("flag");
		if (!StringUtil.isStringNull(allowSelection)) {
			if (allowSelection.equals("zan")) {
				allowSelection = "comment";
				dateFlag = "zan";
			}
		}
		// initView has to run before the refresh request because it reads uid and session from
		// preferences, and it also creates the views that the draft restore below writes into.
		initView();
		List<NameValuePair> params;
		// A signed-in user sends uid and session with the refresh, and an anonymous user gets
		// plain parameters. The response arrives as HANDLER_KEY_REFRESHINFO.
		if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false))
		 params = UrlMakerParameter.getInstance().topicUserRefresh(uid, session);
		else{
			params = UrlMakerParameter.getInstance().topicRefresh();
		}
		communityDetailsUtil.requestServiceGet(params, "https://api.fishing.example/v2/user/topic/"+info.getId(), false, HANDLER_KEY_REFRESHINFO);
		
		facelayout = (RelativeLayout) findViewById(R.id.FaceRelativeLayout);
		// Registered after facelayout is assigned, because the layout listener reads it on every
		// pass.
		keyHeig();
		
		// Restores a draft saved by addCach for this topic id. The cursor is put after the last
		// character.
		ReplyTopicParament topic = CachData.getInstance().getTopicCach(info.getId());
		if(topic!=null){
			communitEditText.setText(topic.getContent());
			communitEditText.setSelection(topic.getContent().length());
			// A draft that was a reply also restores reply mode, and HANDLER_KEY_CHANGELAY then
			// fills the reply header with the draft text and the target's name.
			if(!StringUtil.isStringNull(topic.getCommentId())){
				commentReplyLay.setVisibility(View.VISIBLE);
				isReply = true;
				replyID = topic.getCommentId();
				SendMessageUtil.sendMessage(topic.getContent(), topic.getCommentName(), HANDLER_KEY_CHANGELAY, handler);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	private void initView() {
		myInformation = CachData.getInstance().getMyInformation();
		sharedPre = this.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		// Both fall back to an empty string when nothing is stored, and that value then goes into
		// the refresh parameters.
		session = sharedPre.getString("login_sessionid", "");
		uid = sharedPre.getString("uid", "");
		bar = SharedPreferenceUtil.getInstance().getBarHeigh(getApplicationContext());
		view = findViewById(R.id.ll_facechoose);
		inputLayout = findViewById(R.id.rl_input);
		faceRelativeLayout = findViewById(R.id.FaceRelativeLayout);
		topiceRemoveLay = (LinearLayout) findViewById(R.id.topice_remove_lay);
		rel = (RelativeLayout) findViewById(R.id.rel);
		communityParentList = (PullToRefreshListView) findViewById(R.id.parent_list);
		findViewById(R.id.comment_save).setOnClickListener(this);
		communitEditText = (EditText) findViewById(R.id.et_sendmessage);
		communitEditText.setOnClickListener(this);
	
		findViewById(R.id.back).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setVisibility(View.VISIBLE);
		tv.setText(getResources().getString(R.string.topic_titles));
		// The listener's constructor switches the list to allow pulling from both ends.
		communityParentList.setOnRefreshListener(new MyOnRefreshListener(communityParentList));
		bottom = (LinearLayout) findViewById(R.id.rl_bottom);
		add = (ImageView) findViewById(R.id.add);
		faceView = (ImageView) findViewById(R.id.comment_face);
		faceView.setOnClickListener(this);
		loading = new ProgressDialog(this, "");
		commentReplyLay = (RelativeLayout) findViewById(R.id.comment_reply);
		// Any "flag" extra, including "zan", makes the bottom bar focusable in touch mode.
		if (getIntent().getStringExtra("flag") != null) {
			bottom.setFocusableInTouchMode(true);
		}
		// Builds the first adapter from the intent data so the topic shows before the server
		// refresh replaces it.
		addDate(dateFlag);
		
		String url= "http://www.fishing.example/share/" + info.getId();
		sh.setContentUrl(url);
		
		// When the topic has no images, or its first image name is empty, a fixed fallback image
		// is shared instead.
		if(info != null && info.getImages() != null){
			if(info.getImages().length > 0 && !StringUtil.isStringNull(info.getImages()[0])){
				String imageUrl= "http://img1.fishing.example/" + info.getImages()[0];
				sh.setImageUrl(imageUrl);
			}else{
				sh.setImageUrl("http://fishing.example/images/erweima2.png");
			}
		}else{
			sh.setImageUrl("http://fishing.example/images/erweima2.png");
		}
		sh.setTitle(info.getContent());
		sh.setDesc(getApplicationContext().getString(R.string.share));
	}

	/**
	 *  销毁，保存缓存
	 */
	@Override
	protected void onDestroy() {
		// Frees cached bitmaps and detaches the adapter before the dialogs and popup are closed.
		ImageLoader.getInstance().clearMemoryCache();
		communityParentList.removeAllViews();
		communityParentList.setAdapter(null);
		if(backWindow!=null)
			backWindow.dismiss();
		if(loading!=null && loading.isShowing())
			loading.dismiss();
		// The draft has to be saved before the reply fields are reset below, because addCach
		// stores replyID and replyName only while isReply is still true.
		addCach();
		replyName = "";
		isReply = false;
		replyID = null;
		super.onDestroy();
	}

	private void addDate(String flag) {
		// Builds a new adapter on every call instead of notifying the old one, so the list goes
		// back to the top unless the selection below applies.
		communityAdapter = new CommunityDetailsAdapter(this, info,
				communityDetailsUtil, flag);
		communityParentList.setAdapter(communityAdapter);
		Log.i(tag, "话题详情 ========== " + info.toString());
		if (allowSelection != null) {
			if (allowSelection.equals("comment")) {
				communityParentList.setSelection(2);
			}
		}
		// Also ends any pull spinner, because most handler paths finish by calling addDate.
		communityParentList.onRefreshComplete();
	}

	// 加载处理
	@SuppressLint("ShowToast")
	Handler handler = new Handler() {
		// Runs on the main thread and handles both the network results and the UI commands sent by
		// SendMessageUtil. Code 100006 in any response hides the list and input and shows the
		// removed-topic layout.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case HANDLER_KEY_CLICKCOMMENT:
				// Switching back to comments turns pull loading on again. A review list already
				// loaded is shown right away, and otherwise the first page of SIZE comments is
				// requested.
				isPush = true;
				allowSelection = COMMENT;
				dateFlag = COMMENT;
				if (info.getReviewlist() != null
						&& info.getReviewlist().size() > 0) {
					addDate(dateFlag);
				} else {
					getCommentInfo(SIZE, null, null);
				}
				break;

			// 刷新评论列表
			case HANDLER_KEY_COMMENT:
				
				// Response to getCommentInfo. It clears both busy flags first, so the gates lift
				// even when the topic turns out to be removed.
				String jsonStr = msg.getData().getString("jsonStr");	
				
				int ret = JsonParser.getCode2(jsonStr);
				isRefresh = false;
				isUploading = false;
				if(ret == 100006){
					topicRemoved();
					break;
				}
			
				// The whole review list is replaced, and the topic's count is set to the number of
				// comments received, not to a server total.
				if (!ErrCode.isNetWorkError(jsonStr)) {
					Type listType = new TypeToken<ArrayList<CommentInfo>>() {
					}.getType();
					List<CommentInfo> reviewlist = JsonParserHelper.gsonList(jsonStr, listType);
					info.setReviewlist(reviewlist);
					if (info.getReviewlist() != null) {
						info.setTopicCounts(info.getReviewlist().size());
					}
				}
				dateFlag = COMMENT;
				Log.i(tag, "请求评论");
				addDate(dateFlag);
				break;
			// 发表评论，回复评论
			case HANDLER_KEY_SENDREPLY:
				// Any send result ends the saved draft for this topic.
				CachData.getInstance().clearTopicCach(info.getId());
				String replyStr = msg.getData().getString("jsonStr");
				// Type 2 selects the reply messages and type 1 the plain-comment messages.
				int flag = msg.getData().getInt("type");
				loading.dismiss();

				if (replyStr != null && replyStr.length() > 0
						&& !ErrCode.isNetWorkError(replyStr)) {

					int replyRet = JsonParser.getCode2(replyStr);
					
					if(replyRet == 100006){
						topicRemoved();
						isUploading = false;
						break;
					}
					// Codes 0 and 1 both count as success. Only code 0 increments the topic's
					// comment count.
					if (replyRet == 0||replyRet == 1) {

						// Clearing the saved text here is what leaves the input empty when it is
						// restored at the end of this case.
						saveComment = null;
						if (flag == 2) {
							ToastUtli.getInstance().showToast(
									getResources().getString(R.string.topic_reply),Toast.LENGTH_SHORT);
						}else if(flag == 1){
							ToastUtli.getInstance().showToast(
									getResources().getString(R.string.topic_succeed),Toast.LENGTH_SHORT);
						}

						Intent iconIntent = new Intent("com.selralix.action.updatebroadsidemenu");
						sendBroadcast(iconIntent);

						
						// Reloads enough comments to include the new one. For example, 7 loaded
						// comments request 8, and with no list the request is for 10. isUploading
						// stays true until that response arrives.
						getCommentInfo(info.getReviewlist() == null ? SIZE : info.getReviewlist().size() + 1, null,
								null);
						if(replyRet == 0)
						info.setTopicCounts(info.getTopicCounts() + 1);
						save();
						if (communityAdapter != null) {
							communityAdapter.notifyDataSetChanged();
						}
					} else if (replyRet == 103014){
						String timeString = UtilityConversion.returnTime(JsonParser.getTime(replyStr));
						timeString= getString(R.string.banned_to_post)+"\n"+ timeString;
						new DialogUtil().bannedToPostDialog(CommunityDetailsActivity.this, timeString);
						isUploading = false;
					}else {
						ToastUtli.getInstance().showToast(ErrCode.getErrorString(replyRet), Toast.LENGTH_SHORT);
						isUploading = false;
					}
				} else {
					if (flag == 2) {
						ToastUtli.getInstance().showToast(
								getResources().getString(R.string.topic_replyfail),Toast.LENGTH_SHORT);
					}else if(flag == 1){
						ToastUtli.getInstance().showToast(
								getResources().getString(R.string.topic_fail),Toast.LENGTH_SHORT);
					}
					isUploading = false;
				}
				// On failure saveComment still holds the sent text, so it goes back into the
				// input.
				communitEditText.setText(saveComment);
				// A failed reply restores reply mode. replyID was never cleared on send, so a
				// retry targets the same comment.
				if(flag == 2){
					if(!StringUtil.isStringNull(saveComment)){
						commentReplyLay.setVisibility(View.VISIBLE);
						isReply = true;
					}
				}
				break;
			// 获取点赞用户信息
			case HANDLER_KEY_ZAN:
				// Like-list response. The list is only rebuilt when the like view is selected, so
				// a background like load does not switch away from the comments.
				String zanStr = msg.getData().getString("jsonStr");
				Log.i(tag, "zanStr:" + zanStr);

				int zanRet = JsonParser.getCode2(zanStr);
				if(zanRet == 100006){
					topicRemoved();
					break;
				}
				if (!ErrCode.isNetWorkError(zanStr)) {

					Type listType = new TypeToken<ArrayList<Fans>>() {
					}.getType();
					List<Fans> uplist = JsonParserHelper.gsonList(zanStr,
							listType);
					info.setUplist(uplist);
				}
					if (dateFlag.equals(ZAN)) {
						Log.i(tag, "请求赞");
						addDate(dateFlag);
					} 
				break;

			// 点击点赞
			case HANDLER_KEY_CLICKZAN:
				// Switches to the like view. This stops pull loading and fetches the like list,
				// which comes back as HANDLER_KEY_ZAN and is rebuilt there.
				isPush = false;
				allowSelection = COMMENT;
				dateFlag = ZAN;
				Log.i(tag, "----请求赞");
				communityDetailsUtil.requestServiceGet(
						null,
						"https://api.fishing.example/v2/topic/" + info.getId() + "/up",
						false, HANDLER_KEY_ZAN);

				communityParentList.onRefreshComplete();
				
				break;

			case HANDLER_KEY_UPDATECOMMUNITY:
				communityParentList.onRefreshComplete();
				// Response to onPull. The boolean under "flag" picks whether the page is added to
				// the end or the start of the loaded comments.
				boolean ISFIRST = msg.getData().getBoolean("flag");
				String pullReplyStr = null;

				pullReplyStr = msg.getData().getString("jsonStr");
				int refreshRet = JsonParser.getCode2(pullReplyStr);
				if(refreshRet == 100006){
					topicRemoved();
					break;
				}
				Log.i(tag, "下拉刷新");

				Type listType = new TypeToken<ArrayList<CommentInfo>>() {
				}.getType();
				List<CommentInfo> tempList = JsonParserHelper.gsonList(pullReplyStr, listType);
				if (info != null) {
					// Older comments are appended in place. If no review list exists yet, the page
					// is dropped.
					if (ISFIRST) {
						if (info.getReviewlist() != null) {
							info.getReviewlist().addAll(tempList);
						}
						if (communityAdapter != null) {
							communityAdapter.notifyDataSetChanged();
						}
					} else {
						// Newer comments go before the existing ones. The adapter is then rebuilt
						// through addDate, which resets the scroll.
						List<CommentInfo> merged = new ArrayList<CommentInfo>();
						merged.clear();
						merged.addAll(tempList);
						if (info.getReviewlist() != null) {
							merged.addAll(info.getReviewlist());
						}
						info.setReviewlist(merged);
						if (communityAdapter != null) {
							communityAdapter.notifyDataSetChanged();
						}
						addDate(dateFlag);
					}
				}
				communityParentList.onRefreshComplete();
				break;

			// 将动态详情传给头部适配器  刷新当前数据，得到账号信息
			case HANDLER_KEY_REFRESHINFO:
				// Topic refresh. Codes 0 and -10 are both accepted, the first parsed topic
				// replaces info, and the view is rebuilt from it.
				String json = msg.getData().getString("jsonStr");
				if (!ErrCode.isNetWorkError(json)) {
					int code = JsonParser.getCode2(json);
					Log.i(tag, "_________________code = "+ code);
					if(code == 100006){
						topicRemoved();
						break;
					}
					if(code == 0 || code == -10){			
						Type infoListType = new TypeToken<ArrayList<CommunityGambitInfo>>() {}.getType();
						List<CommunityGambitInfo> infos = JsonParserHelper.gsonList(json,infoListType);
						if (infos != null && infos.size() > 0) {
							info = infos.get(0);
							Log.i(tag, "请求话题");
							addDate(dateFlag);
							// On their own topic a signed-in user gets the share button. On
							// others' topics the same view opens the topic action window through
							// onClick. Anonymous users get no button.
							if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)){
								if(myInformation!=null && info.getPoster()!=null
										&& myInformation.getUserno().equals(info.getPoster().getUserno())){
									add.setVisibility(View.VISIBLE);
									add.setImageResource(R.drawable.share_bg);
									add.setOnClickListener(shardListener);
								}else{
									add.setImageResource(R.drawable.community_menu);
									add.setVisibility(View.VISIBLE);
									add.setOnClickListener(CommunityDetailsActivity.this);
								}
							}else{
								add.setVisibility(View.GONE);
							}
							// The bottom bar only appears after a successful refresh. The add
							// button and the menu key both check its visibility and treat a hidden
							// bar as still loading.
							bottom.setVisibility(View.VISIBLE);
						}
					}
				}
				isRefresh = false;
				break;
			// 收藏的结果
			case HANDLER_KEY_COLLECT:
				// On code 0 the topic is marked favorited, and on code 100005 the
				// already-collected message is shown. Other codes show nothing.
				String collectJson = msg.getData().getString("jsonStr");
				if (!ErrCode.isNetWorkError(collectJson)) {
					int code = JsonParser.getCode2(collectJson);
					if(code == 0){
						info.setIsfavorite(1);
						ToastUtli.getInstance().showToast(
								getResources().getString(
										R.string.topic_collect), Toast.LENGTH_SHORT);
					}else if(code == 100005){
						ToastUtli.getInstance().showToast(
								getResources().getString(R.string.topic_alreadycollect),Toast.LENGTH_SHORT);
					}
				}
				break;
			// 推荐的结果
			case HANDLER_KEY_RECOMMEND:

				// Same pattern as the favorite result: code 0 marks the topic recommended, and
				// code 100005 shows the already-recommended message.
				String recommendJson = msg.getData().getString("jsonStr");
				if (!ErrCode.isNetWorkError(recommendJson)) {
					int code = JsonParser.getCode2(recommendJson);
					if(code == 0){
						info.setRecmded(1);
						ToastUtli.getInstance().showToast(
								getResources().getString(
										R.string.topic_recommend), Toast.LENGTH_SHORT);
					}else if(code == 100005){
						ToastUtli.getInstance().showToast(
								getResources().getString(R.string.topic_alreadyrecommend),Toast.LENGTH_SHORT);
					}
				}
				break;
			// 举报的结果
			case HANDLER_KEY_REPORT:

				// Same pattern again: code 0 marks the topic reported, and code 100005 shows the
				// already-reported message.
				String reportJson = msg.getData().getString("jsonStr");
				if (!ErrCode.isNetWorkError(reportJson)) {
					int code = JsonParser.getCode2(reportJson);
					if(code == 0){
						info.setIsreport(1);
						ToastUtli.getInstance().showToast(
								getResources().getString(
										R.string.topic_report), Toast.LENGTH_SHORT);
					}else if(code == 100005){
						ToastUtli.getInstance().showToast(
								getResources().getString(R.string.topic_alreadyreport),Toast.LENGTH_SHORT);
					}
				}
				break;
				//关闭键盘
			case HANDLER_KEY_CLOSE:
				// Closes the keyboard and then folds the emoji panel back to its collapsed height.
				SystemTool.keyboardClose(CommunityDetailsActivity.this);
				keyDone();
				break;
				//加载点赞
			case HANDLER_KEY_UPZAN:
				// Reloads the like list through the JSON variant of the request. dateFlag is left
				// unchanged, so the list is only rebuilt if the like view is already showing.
				communityDetailsUtil.requestServiceGetJson(null,
						"https://api.fishing.example/v2/topic/" + info.getId()
								+ "/up",
						 HANDLER_KEY_ZAN);
				break;
				//删除评论结果
			case HANDLER_KEY_DELCOM:
				String replyJson = msg.getData().getString("jsonStr");
				// After a successful delete the first page of comments is requested again. Network
				// errors are ignored here without a toast.
				if (!ErrCode.isNetWorkErrorNoToast(replyJson)){
					int comRet = JsonParser.getCode2(replyJson);
					if(comRet == 0){
						allowSelection = COMMENT;
						getCommentInfo(SIZE, null, null);
					}
				}
				break;
				//设置是否回复
			case HANDLER_KEY_REPLY:
				// Reply-mode flag set from elsewhere through the message bundle. It changes only
				// the flag, not the header.
				isReply = msg.getData().getBoolean("flag");
				break;
				//设置回复ID
			case HANDLER_KEY_REPLYID:
				
				// Replaces the reply target id. A null value leaves reply mode pointing nowhere.
				replyID = msg.getData().getString("jsonStr");
				break;
			case HANDLER_KEY_SETHINT:
				// An empty hint is ignored, so the previous hint stays.
				String hint = msg.getData().getString("jsonStr");
				if(!StringUtil.isStringNull(hint)){
					communitEditText.setHint(hint);
				}
			
				break;
			case HANDLER_KEY_GONELAY:
				// Shows or hides the reply header according to the boolean under "flag". It does
				// not change isReply.
				boolean show = msg.getData().getBoolean("flag");
				if(show){
					commentReplyLay.setVisibility(View.VISIBLE);
				}else{
					commentReplyLay.setVisibility(View.GONE);
				}
				break;

			case HANDLER_KEY_CHANGELAY:
				// Fills the reply header with the target's name and the quoted text. Each message
				// sets a new close listener, which leaves reply mode and restores the comment
				// hint.
				String content = msg.getData().getString("jsonStr");
				String name = msg.getData().getString("jsonStr2");
				replyName = name;
				TextView replyWho = (TextView) commentReplyLay.findViewById(R.id.reply_who);
				TextView replyContent = (TextView) commentReplyLay.findViewById(R.id.reply_content);
				replyWho.setText(getString(R.string.message_select_reply)+"\t"+name);
				replyContent.setText("\t:\t"+StringUtil.getTextString(content));
				ImageView replyClose = (ImageView) commentReplyLay.findViewById(R.id.reply_close);
				replyClose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						commentReplyLay.setVisibility(View.GONE);
						isReply = false;
						replyID = null;
						communitEditText.setHint(getString(R.string.message_select_comment));
					} 
				});
				break;
			}
		}
	};

	// Routes pull gestures. The top edge loads newer comments and the bottom edge loads older
	// ones, through onPull.
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			// 设置上拉下拉并存
			mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
		}

		// 下拉刷新
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A comment load is already running, so this pull just ends.
			if (isRefresh) {
				Log.i(tag, "下拉刷新0：" + isRefresh);
				communityParentList.onRefreshComplete();
				return;
			}
			// Only the comment view loads on a pull. The label shows the current date and time in
			// abbreviated form.
			if (isPush) {
				Log.i(tag, "下拉刷新1：" + isPush);
			
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示的label
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				onPull(false);
			}else{
				Log.i(tag, "下拉刷新22："+isPush);
				communityParentList.onRefreshComplete();
			}
				

		}

		// 上拉加载
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			// Same guards as the pull-down: a running load or the like view only stops the
			// spinner.
			if (isRefresh) {
				communityParentList.onRefreshComplete();
				Log.i(tag, "上拉加载0："+isRefresh);
				return;
			}
			if (isPush) {
				Log.i(tag, "上拉加载1："+isPush);
				onPull(true);
			}else{
				Log.i(tag, "下拉加载222："+isPush);
				communityParentList.onRefreshComplete();
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open emoji panel and keeps the activity open. Only a back with no
		// panel showing finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (onKeyDown()) {
				return false;
			}
			CommunityDetailsActivity.this.finish();
		}

		// The menu key opens the topic action window only for a signed-in user on a topic that has
		// not been removed and that someone else posted, and only after the bottom bar has
		// appeared.
		if (keyCode == KeyEvent.KEYCODE_MENU && SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false)
				&&!isDel && myInformation!=null && info.getPoster()!=null &&!myInformation.getUserno().equals(info.getPoster().getUserno())) {
			if(bottom.getVisibility() ==View.VISIBLE){
				SystemTool.keyboardClose(CommunityDetailsActivity.this);
				keyDone();
				topicWindow = new SelectTopicWindow(CommunityDetailsActivity.this, topicItemsClick,info);
				topicWindow.showAtLocation(communityParentList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				
			}
		}

		// Returns false for every key, including keys this method has acted on.
		return false;
	}
	/**
	 * 保存输入缓存
	 */
	private void addCach(){
		// Saves non-empty input as a draft under the topic id, with the reply target if reply mode
		// is on. onCreate restores it.
		String cach = communitEditText.getText().toString();
		if(!StringUtil.isStringNull(cach)){
			ReplyTopicParament parament = new ReplyTopicParament();
			parament.setTopicId(info.getId());
			parament.setContent(cach);
			if(isReply){
				parament.setCommentId(replyID);
				parament.setCommentName(replyName);
			}
			CachData.getInstance().addTopicCach(info.getId(), parament);	
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			CommunityDetailsActivity.this.finish();
			break;
		case R.id.comment_face:// 表情
			// Resizing is turned off first, so closing the keyboard does not shrink the layout
			// before the emoji panel takes its space.
			getWindow()
			.setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			// With the keyboard open, it is closed and the panel shown at keyboard height.
			// Otherwise the keyboard is toggled, with resize mode restored unless the panel is
			// showing.
			if (keyFlag) {
				SystemTool.keyboardClose(CommunityDetailsActivity.this);
				faceVisible();
			} else {
				if (view.getVisibility() != View.VISIBLE)
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				showkey();
			}
			break;
		case R.id.comment_save:
			if(!SystemTool.isNetworkOpen(getApplicationContext())){
				ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle, Toast.LENGTH_SHORT);
				break;
			}
			// Passing true to isLogin here, unlike the other calls, is the only difference in how
			// login is checked. A user who is not signed in gets the community_login toast.
			if(SharedPreferenceUtil.getInstance().isLogin(CommunityDetailsActivity.this,true)){
				String content  = StringUtil.replaceEnterAndTab(communitEditText.getText().toString());
				if(content!=null&&!content.equals("")){
					// Length counts after replaceEnterAndTab. For example, 300 characters are
					// accepted and 301 are rejected.
					if(content.length()>300){
						ToastUtli.getInstance().showToast(R.string.comment_length,Toast.LENGTH_SHORT);
						break;
					}
					t1 = System.currentTimeMillis();
					// Sends within 3000 ms of the last accepted send are dropped without feedback.
					// t2 starts at 0, so the first send always passes.
					if (t1 - t2 > 3000) {
						t2 = t1;
						isUploading = true;
						saveComment = content;
						// The input is emptied at once, and the handler puts the text back if the
						// send fails.
						communitEditText.setText(null);
						SystemTool.keyboardClose(CommunityDetailsActivity.this);
						keyDone();
						loading.show();

						UserInfo userInfo = SharedPreferenceUtil
								.getInstance().getUserInfo(v.getContext());
						
						ReplyTopicParament parament = new ReplyTopicParament();
						parament.setAccessToken(userInfo.getSessionid());
						parament.setUserno(userInfo.getUid());
						parament.setTopicId(info.getId());
						// Type 2 posts a reply to replyID, and type 1 posts a top-level comment on
						// the topic. The handler picks its toast texts by the same 1 or 2.
						if (isReply) {
							parament.setCommentId(replyID);
							parament.setContent(content);
							parament.setType(2);
						} else {
							parament.setContent(content);
							parament.setType(1);
						}
						// Leaves reply mode as soon as the request is built but keeps replyID,
						// which a failed reply reuses.
						if(isReply){
							commentReplyLay.setVisibility(View.GONE);
							isReply = false;
							replyName = "";
						}
						List<NameValuePair> paramet = UrlMakerParameter
								.getInstance().commentParametre(parament);
						// A comment posts under the topic id and a reply under the comment id,
						// with 201 or 202 as the request code.
						if(parament.getType() == 1){
							communityDetailsUtil
							.requestServicePost(
									paramet,
									"https://api.fishing.example/v2/my/review/" + parament.getTopicId()
											+ "?", 201);
						}else if(parament.getType() == 2){
							
							communityDetailsUtil
							.requestServicePost(
									paramet,
									"https://api.fishing.example/v2/my/review/" + parament.getCommentId()
											+ "?", 202);
						}
						
				
					}
				}else{
					ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_null), Toast.LENGTH_SHORT);
				}
			}else {
				ToastUtli.getInstance().showToast(getApplicationContext().getResources().getString(R.string.community_login),Toast.LENGTH_SHORT);
			}
			break;
		case R.id.add:
			// The action window opens only once the bottom bar is visible, meaning after a
			// successful topic refresh. Before that, a loading toast is shown.
			if(bottom.getVisibility() ==View.VISIBLE){
				SystemTool.keyboardClose(CommunityDetailsActivity.this);
				keyDone();
				topicWindow = new SelectTopicWindow(CommunityDetailsActivity.this, topicItemsClick,info);
				topicWindow.showAtLocation(communityParentList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}else{
				ToastUtli.getInstance().showToast(getString(R.string.pulldown_loading), Toast.LENGTH_SHORT);
			}
			break;
		}

	}
	/**
	 * 监听键盘的打开和关闭
	 */
	private void keyHeig() {
		// Infers keyboard state on each layout pass from how much of the root view the visible
		// frame leaves uncovered.
		rel.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						// 获取当前根视图在屏幕上显示的大小
						Rect r = new Rect();
						facelayout.getWindowVisibleDisplayFrame(r);
						int screenHeight = facelayout.getRootView().getHeight();
						// For example, a root 1920 px tall with a visible frame from 72 to 1100
						// gives 1920 - 1028 = 892 px covered.
						int heightDifference = screenHeight
								- (r.bottom - r.top);
						// Work runs only when the covered height changes. Anything above bar
						// counts as an open keyboard, and its height is kept for the emoji panel.
						if (tempkeyHeigh != heightDifference) {
							if (heightDifference > bar) {
								keyFlag = true;
								keyHeigh = heightDifference;
								// Resize mode is restored only while the emoji panel is hidden, so
								// an open panel keeps the layout fixed.
								if (view.getVisibility() != View.VISIBLE)
									getWindow()
											.setSoftInputMode(
													WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							} else {
								keyFlag = false;
							}
							tempkeyHeigh = heightDifference;
						}

					}
				});
	}

	/**
	 * 返回按钮触发事件
	 */
	public boolean onKeyDown() {
		// Same folding as keyDone, but it reports whether the emoji panel was open, so the back
		// key can stop at closing the panel.
		boolean z = false;

		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			// The collapsed height of the panel container is 50 dp, converted to pixels for the
			// current density.
			int heigh = DensityUtils.dip2px(getApplicationContext(), 50);
			setLayoutY2(faceRelativeLayout, heigh);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			z = true;
		}
		return z;
	}

	/**
	 * 设置布局高度
	 */
	public void setLayoutY2(View view, int viewH) {
		// Builds LinearLayout parameters, so it suits a view whose parent is a LinearLayout. The
		// width fills the parent and the height is given in pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, viewH);
		params.setMargins(0, 0, 0, 0);
		view.setLayoutParams(params);
	}

	public void setLayoutY(View view, int viewH) {
		// Same as setLayoutY2 but with RelativeLayout parameters, for a view whose parent is a
		// RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, viewH);
		params.setMargins(0, 0, 0, 0);
		view.setLayoutParams(params);
	}

	private void faceVisible() {
		// The panel height is the last keyboard height plus bar, for example 892 + 72 = 964. The
		// sum is written back to keyHeigh, so it holds until the next layout measurement changes
		// it.
		keyHeigh += bar;
		// The input row keeps its measured height while the panel container is resized around it.
		int titleH = WidgetController.getHeight(inputLayout);
		setLayoutY2(faceRelativeLayout, keyHeigh);
		setLayoutY(inputLayout, titleH);
		view.setVisibility(View.VISIBLE);

		inputLayout.invalidate();
		view.invalidate();
		faceRelativeLayout.invalidate();
	}

	// Does nothing unless the emoji panel is showing. It then hides the panel, shrinks its
	// container to 50 dp and turns resize mode back on.
	private void keyDone() {
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			int heigh = DensityUtils.dip2px(getApplicationContext(), 50);
			setLayoutY2(faceRelativeLayout, heigh);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	private void showkey() {

		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard. HIDE_NOT_ALWAYS means a keyboard that was shown explicitly is
		// not hidden by this call.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void topicRemoved(){
		// Used for code 100006 from any response. It hides the list, input, reply header and
		// action button, and shows the removed-topic layout in their place.
		isDel = true;
		bottom.setVisibility(View.GONE);
		commentReplyLay.setVisibility(View.GONE);
		communityParentList.setVisibility(View.GONE);
		topiceRemoveLay.setVisibility(View.VISIBLE);
		add.setVisibility(View.GONE);
	}
	
	/**
	 * 拉动刷新
	 * @param ISFIRST true 为上拉加载更多，false 为下拉刷新
	 */
	public void onPull(boolean ISFIRST){
		// Does nothing while a send is in progress.
		if(isUploading) return;
		String after = null;
		String before = null;

		// Up-pull pages older than the last loaded comment's creation time, and down-pull asks for
		// items after the first one's. With no comments loaded both bounds stay null.
		if (info.getReviewlist() != null && info.getReviewlist().size() > 0) {
			if (ISFIRST) {
				Log.i(tag, "最新加载更多");

				before = info.getReviewlist()
						.get(info.getReviewlist().size() - 1)
						.getCreateTime();
			} else {
				Log.i(tag, "最新下拉刷新");
				after = info.getReviewlist().get(0)
						.getCreateTime();
			}
		}

		// No user info is sent with pull pages, unlike getCommentInfo.
		List<NameValuePair> commentParams = UrlMakerParameter
				.getInstance().topicCommentaryParamet(SIZE, after,
						before, null);
		communityDetailsUtil.requestServiceGet(commentParams,
				"https://api.fishing.example/v2/user/review/"
						+ info.getId(), ISFIRST, HANDLER_KEY_UPDATECOMMUNITY);

	}
	/**
	 * 收起表情布局
	 */
	public void save() {
		// Folds the emoji panel and closes the keyboard after a successful send. The keyDone call
		// then finds the panel already hidden.
		getWindow()
		.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		view.setVisibility(View.GONE);
		int heigh = DensityUtils.dip2px(getApplicationContext(), 50);
		setLayoutY2(faceRelativeLayout, heigh);
		SystemTool.keyboardClose(CommunityDetailsActivity.this);
		keyDone();
		view.invalidate();
	}
	/**
	 * 加载评论信息
	 */
	private void getCommentInfo(int size,String after,String before){
		
		

		// Marks a load in progress, so pull gestures stop until HANDLER_KEY_COMMENT clears the
		// flag. Signed-in users send their info with the request.
		isRefresh = true;
		UserInfo userInfo = null;
		if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(),false))
		{
			userInfo =	SharedPreferenceUtil.getInstance()
				.getUserInfo(getApplicationContext());
		}
		List<NameValuePair> params = UrlMakerParameter.getInstance()
				.topicCommentaryParamet(size, after, before,
						userInfo);
		communityDetailsUtil.requestServiceGet(
				params,
				"https://api.fishing.example/v2/user/review/" + info.getId(),false,
				HANDLER_KEY_COMMENT);
	}
	
	// The share popup. It is created anew on every share and dismissed in onDestroy.
	private SelectOfficeWindow backWindow;

	// 分享
	View.OnClickListener shardListener = new View.OnClickListener() {

		// Opens the share popup anchored at the bottom of the root layout, using the payload built
		// in initView.
		@Override
		public void onClick(View v) {
			backWindow = new SelectOfficeWindow(
					CommunityDetailsActivity.this, sh, "Topice");
			backWindow.showAtLocation(rel,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	};

	// Handles the items of the topic action window, which is dismissed before any item is acted
	// on.
	View.OnClickListener topicItemsClick = new View.OnClickListener() {

		public void onClick(View v) {
			topicWindow.dismiss();
			UserInfo userInfo = SharedPreferenceUtil.getInstance()
					.getUserInfo(getApplicationContext());
			switch (v.getId()) {
			case R.id.collect:
				// Favoriting needs a login. Without one the tap does nothing further.
				if(SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(),false))
				{
					List<NameValuePair> params = UrlMakerParameter.getInstance().addFavorateParameter(userInfo.getUid(), userInfo.getSessionid(), info.getId()); 
					communityDetailsUtil.requestServicePost(params, "https://api.fishing.example/v2/my/favorite?", HANDLER_KEY_COLLECT);
				}
				break;

			case R.id.recommend:
				// Recommending one's own topic shows the topic_myself message. Otherwise it posts
				// the recommend request when signed in.
				if(info.getPoster().getUserno().equals(userInfo.getUid())){
					ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_myself),Toast.LENGTH_SHORT);
				}else{
					if(SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(),false))
					{
						List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(), userInfo.getSessionid());
						communityDetailsUtil.requestServicePost(
								params,
								"https://api.fishing.example/v2/topics/" + info.getId()
										+ "/recmd?",
								HANDLER_KEY_RECOMMEND);
					}
				}
				
				
				
				break;

			case R.id.report:
				// Report opens a second window, whose items are handled by reportItemsClick.
				reportWindow = new SelectReportWindow(
						CommunityDetailsActivity.this, reportItemsClick);
				reportWindow.showAtLocation(communityParentList,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				
				
				
				break;

			case R.id.community_share:
				 backWindow = new SelectOfficeWindow(
                         CommunityDetailsActivity.this, sh, "Topice");
				backWindow.showAtLocation(rel,
                 Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
				
			}
		}

	};
	
	
	// Maps the chosen report reason to a type code and posts it. The result comes back as
	// HANDLER_KEY_REPORT.
	View.OnClickListener reportItemsClick = new View.OnClickListener() {

		public void onClick(View v) {

			reportWindow.dismiss();
			// An id outside the four handled reasons leaves the type empty, and it is posted as it
			// stands.
			String type = "";
			switch (v.getId()) {
			case R.id.advertisement:
				type = "1";
				break;

			case R.id.cheat:
				type = "2";
				break;

			case R.id.pornographic:
				type = "3";
				break;
			case R.id.pop_else:
				type = "0";
				break;
			}
			UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
			if(SharedPreferenceUtil.getInstance().isLogin(userInfo,getApplicationContext(),false))
			{
				List<NameValuePair> params = UrlMakerParameter.getInstance().reportTopicParameter(userInfo.getUid(), userInfo.getSessionid(), type);
				communityDetailsUtil.requestServicePost(params,"https://api.fishing.example/v2/my/report/" + info.getId()+"?",HANDLER_KEY_REPORT);
			}
		}

	};

	
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Deletes from the input as a backspace would, for the emoji panel's delete key.
		EmojiconsFragment.backspace(communitEditText);
		
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Inserts the chosen emoji into the input.
		EmojiconsFragment.input(communitEditText, emojicon);
		
	}

}
