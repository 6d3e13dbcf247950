/*
 * Shows one community topic with its comments or likes in a pull-to-refresh list, and lets a
 * signed-in user comment, reply, share, favorite, recommend and report it. onCreate reads the
 * topic from the intent, shows it at once, then refreshInfo fetches the current copy on a worker
 * thread. Every network call runs on a Thread or AsyncTask and posts its JSON string through
 * sendMessage to the single handler, whose switch updates the shared info object and rebuilds the
 * adapter through addDate. The handler is also given to the adapter, and several codes this class
 * never posts itself (CLICKCOMMENT, REPLY, REPLYID, SETHINT and others) can only reach it from
 * other holders. Unsent text is saved per topic on destroy and restored in onCreate.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selralix.adapter.CommunityDetailsAdapter;
import com.selralix.model.CommentInfo;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.MyInformation;
import com.selralix.model.ReplyTopicParament;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.solotshare.Share;
import com.selralix.util.DialogUtil;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.util.UtilityData;
import com.selralix.view.SelectOfficeWindow;
import com.selralix.view.SelectReportWindow;
import com.selralix.view.SelectTopicWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

@SuppressLint({"InlinedApi", "HandlerLeak"})
public class CommunityDetailsActivity extends FragmentActivity implements
		OnClickListener,OnEmojiconClickedListener,OnEmojiconBackspaceClickedListener {

	// Used both as the log tag and as the analytics page name in onResume and onPause.
	private String tag = "CommunityDetailsActivity";
	private ImageView add;
	private PullToRefreshListView communityParentList;

	private SelectTopicWindow topicWindow;
	private SelectReportWindow reportWindow;

	private MyInformation myInformation;
	private SharedPreferences sharedPre;

	// The topic on screen; REFRESHINFO replaces the whole object, so anything holding the old
	// reference, such as the adapter, must be rebuilt through addDate.
	CommunityGambitInfo info;

	LinearLayout topiceRemoveLay;
	RelativeLayout rel;
	LinearLayout bottom;
	private EditText communitEditText;
	
	

	// Set only by topicRemoved; once true, the menu key no longer opens the topic menu.
	private boolean isDel = false;

	// Message codes for the handler's switch; each value must stay distinct, because the handler
	// picks its case from msg.what alone.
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
    private final int HANDLER_KEY_REPLY =17;
    private final int HANDLER_KEY_REPLYID =18;
    private final int HANDLER_KEY_SETHINT =20;
    private final int HANDLER_KEY_GONELAY =21;
    private final int HANDLER_KEY_CHANGELAY =22;

	private ProgressDialog loading;

	
	// Reply state: while isReply is true, the next send is posted as a reply to replyID, and
	// replyName is saved with the draft so the reply banner can be rebuilt.
	private boolean isReply = false;
	private  String replyName;
	private String replyID = null;
	
	
	
	

	// When equal to COMMENT, addDate scrolls the list to position 2 after each rebuild; an intent
	// flag of "zan" is also turned into COMMENT here.
	private String allowSelection;

	// Page size for comment requests.
	final int SIZE = 10;
	final String COMMENT = "comment";
	final String ZAN = "zan";

	private RelativeLayout commentReplyLay;
	
	
	// Chooses what the adapter shows, COMMENT or ZAN; it is passed into every new adapter.
	String dateFlag = COMMENT;
	// Written from refreshInfo's worker thread.
	List<NameValuePair> params;
	// True in comment mode, where pull gestures load more comments; the likes tab sets it false,
	// so pulls there only end the spinner.
	boolean isPush = true;


	CommunityDetailsAdapter communityAdapter;

	RelativeLayout facelayout;
	// Last height difference seen by the layout listener. It starts at 1, so the first layout pass
	// is evaluated unless its difference happens to be exactly 1.
	int tempkeyHeigh = 1;
	// Last measured keyboard height in pixels; faceVisible sizes the emoji panel from it.
	private int keyHeigh;
	// Status bar height from preferences; a height difference larger than this is taken to mean
	// the keyboard is open.
	int bar;
	// True while the layout listener judges the soft keyboard to be open.
	boolean keyFlag = false;
	// The emoji panel container; its visibility decides several soft-input mode switches.
	private View view;
	View inputLayout;
	View faceRelativeLayout;
	ImageView faceView;

	private String session;
	private ImageLoader mImageLoader;
	private String uid;

	// True while a comment is being sent; GetNewsTask returns "[]" meanwhile, so a pull cannot
	// merge a page into the list during the send.
	private boolean isUploading = false;
	// True while refreshInfo or getCommentInfo is in flight; pull gestures then only end the
	// spinner instead of starting another load.
	private boolean isRefresh = false;

	// Share content, filled in initView and handed to the share window.
	private Share sh = new Share();
	// Loads the session and user id from the "sharedPre" preferences, wires the click listeners
	// and shows the intent's data before any server reply. It needs info and dateFlag already set
	// by onCreate.
	private void initView() {
		myInformation = UtilityData.getInstance().getMyInformation();
		sharedPre = getSharedPreferences("sharedPre", MODE_PRIVATE);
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
		initPullToRefreshListView(communityParentList);
		
		bottom = (LinearLayout) findViewById(R.id.rl_bottom);

		add = (ImageView) findViewById(R.id.add);
		faceView = (ImageView) findViewById(R.id.comment_face);
		faceView.setOnClickListener(this);
		loading = new ProgressDialog(this, "");
		commentReplyLay = (RelativeLayout) findViewById(R.id.comment_reply);
		// A non-null "flag" extra makes the bottom bar focusable in touch mode.
		if (getIntent().getStringExtra("flag") != null) {
			bottom.setFocusableInTouchMode(true);

		}
		// Draws the intent copy of the topic right away; REFRESHINFO redraws it once the server
		// answers.
		addDate(dateFlag);
		
		String url="http://www.fishsite.example/share/"+info.getId();
		sh.setContentUrl(url);
		
		// The first image of the topic is shared when there is a non-empty one; otherwise a fixed
		// image is used.
		if(info != null && info.getImages() != null && info.getImages().length > 0 && !Utility.isStringNull(info.getImages()[0]) )
		{
			String imageUrl = "http://img1.fishsite.example/"+info.getImages()[0];
			sh.setImageUrl(imageUrl);
		}else
		{
			sh.setImageUrl("http://fishsite.example/images/erweima2.png");
		}
		sh.setTitle(info.getContent());
		sh.setDesc(getApplicationContext().getString(R.string.share));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and the custom title layout can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.community_comment_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title); 
		// ADJUST_RESIZE makes the window shrink when the keyboard opens, which is the change the
		// layout listener in keyHeig measures.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mImageLoader = ImageLoader.getInstance();
		// Without the extra, an empty topic object is used so later calls on info still have an
		// object to work on.
		if (getIntent().getSerializableExtra("communitydetails") != null) {
			info = (CommunityGambitInfo) getIntent().getSerializableExtra("communitydetails");
		} else {
			info = new CommunityGambitInfo();
		}
		allowSelection = getIntent().getStringExtra("flag");
		// Flag "zan" opens the likes tab while still scrolling the list; for example flag "zan"
		// gives dateFlag ZAN and allowSelection COMMENT, while flag "comment" keeps dateFlag
		// COMMENT.
		if (!Utility.isStringNull(allowSelection) && allowSelection.equals(ZAN)) {
			allowSelection = COMMENT;
			dateFlag = ZAN;
		}
		// initView needs info and dateFlag, initData starts the refresh, and initFace sets
		// facelayout before keyHeig's listener reads it.
		initView();
		initData();
		initFace();
		
		// Restores a saved draft for this topic. If the draft was a reply, reply mode is switched
		// back on and CHANGELAY is posted with the draft text as "jsonStr" and the saved name as
		// "idd" to rebuild the reply banner.
		ReplyTopicParament topic = UtilityData.getInstance().getTopicCach(info.getId());
		if (topic != null) {
			communitEditText.setText(topic.getContent());
			communitEditText.setSelection(topic.getContent().length());
			if (!Utility.isStringNull(topic.getCommentId())) {
				commentReplyLay.setVisibility(View.VISIBLE);
				isReply = true;
				
				replyID = topic.getCommentId();
				sendMessage(topic.getContent(), topic.getCommentName(), HANDLER_KEY_CHANGELAY);
			}
		}
	}

	public void onResume() {
		super.onResume();
		// Reports the start of this page to the analytics library; onPause reports its end.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	
	private void initData() {
		refreshInfo();
	}

	// Releases image memory, detaches the list adapter and closes any open share window or
	// progress dialog.
	@Override
	protected void onDestroy() {
		ImageLoader.getInstance().clearMemoryCache();
		communityParentList.removeAllViews();
		communityParentList.setAdapter(null);
		if (backWindow != null) {
			backWindow.dismiss();
		}

		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		// The draft must be saved before the reply state is cleared on the next lines, because
		// addCach reads isReply, replyID and replyName.
		addCach();
		replyName = "";
		isReply = false;
		replyID = null;
		super.onDestroy();
	}

	private void initFace() {
		facelayout = (RelativeLayout) findViewById(R.id.FaceRelativeLayout);
		keyHeig();
	}

	// Marks a refresh in flight and fetches the topic on a worker thread, with user parameters
	// when logged in and anonymous ones otherwise. The reply arrives as REFRESHINFO, where
	// isRefresh is cleared.
	private void refreshInfo() {
		isRefresh = true;
		new Thread() {
			public void run() {
				if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
					params = UrlMakerParameter.getInstance().topicUserRefresh(uid, session);
				} else {
					params = UrlMakerParameter.getInstance().topicRefresh();
				}

				String commentRet = CounectServiceHttps.connectserviceGet(
						"https://api.fishsite.example/v2/user/topic/" + info.getId(), params,
						getApplicationContext());
				sendMessage(commentRet, HANDLER_KEY_REFRESHINFO);
			};
		}.start();
	}

	// Builds a new adapter for the current info and flag each time instead of notifying the old
	// one, since info itself may have been replaced.
	private void addDate(String flag) {
		communityAdapter = new CommunityDetailsAdapter(CommunityDetailsActivity.this,
				info, mImageLoader, handler,flag);
		communityParentList.setAdapter(communityAdapter);
		Log.i(tag, "话题详情 ========== " + info.toString());
		if (null != allowSelection && allowSelection.equals(COMMENT)) {
			communityParentList.setSelection(2);
		}
	}

	// Back first closes an open emoji panel and keeps the activity; only when no panel was open
	// does it finish.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(onKeyDown()){
				return false;
			}
			finish();
		}
		// The menu key opens the topic menu only for a logged-in user on a topic that is not
		// deleted, not posted by that user, and whose bottom bar has been shown by a successful
		// refresh.
		if (keyCode == KeyEvent.KEYCODE_MENU && SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false) && !isDel) {

			if (null != myInformation && null != info.getPoster()) {
				if (myInformation.getUserno().equals(info.getPoster().getUserno())) {
					return false;
				}
			} else {
				return false;
			}
			if (bottom.getVisibility() == View.VISIBLE) {
				keyboardClose();
				keyDone();
				topicWindow = new SelectTopicWindow(this, topicItemsClick, info);
				topicWindow.showAtLocation(communityParentList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
		return false;
	}

	
	// Saves the edit box text as a draft keyed by topic id, with reply target and name when in
	// reply mode. Empty text saves nothing and leaves any earlier draft for the topic as it was.
	private void addCach()
	{
		String cach=communitEditText.getText().toString();
		if(Utility.isStringNull(cach))return;
		ReplyTopicParament parament=new ReplyTopicParament();
		parament.setTopicId(info.getId());
		parament.setContent(cach);
		if(isReply)
		{
			parament.setCommentId(replyID);
			parament.setCommentName(replyName);
		}
		UtilityData.getInstance().addTopicCach(info.getId(),parament);
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// ADJUST_NOTHING keeps the layout from resizing while the emoji panel takes the keyboard's
		// place. With the keyboard open it is closed and the panel shown; otherwise the keyboard
		// is toggled, and resize is restored if the panel is not visible.
		case R.id.comment_face:
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			if (keyFlag) {
				keyboardClose();
				faceVisible();
			} else {
					if (view.getVisibility() != View.VISIBLE) {
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					}
					showkey();
			}
			break;
		case R.id.comment_save:
			// Checks run in order: network, login, non-empty text after replaceBlank2, at most 300
			// characters, and the 3-second throttle.
			if (!Utility.isNetworkOpen(getApplicationContext())) {
				ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle, Toast.LENGTH_SHORT);
				return;
			}
			if (SharedPreferenceUtil.getInstance().isLogin(this, true)) {
				String content = Utility.replaceBlank2(communitEditText
						.getText().toString());
				if (content == null || content.equals("")) {
					ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_null),Toast.LENGTH_SHORT);
					return;
				}
				if (content.length() > 300) {
					ToastUtli.getInstance().showToast(R.string.comment_length,Toast.LENGTH_SHORT);
					return;
				}
				// t2 starts at 0, so the first send always passes; a second tap 2000 ms after an
				// accepted one gives 2000, not above 3000, and is dropped.
				t1 = System.currentTimeMillis();
				if (t1 - t2 > 3 * 1000) {
					t2 = t1;
				}else {
					return;
				}
				isUploading = true;
				// The text is kept so the handler can put it back into the edit box if the send
				// fails.
				saveComment = content;
				communitEditText.setText(null);
				keyboardClose();
				keyDone();
				loading.show();
				UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(v.getContext());
				ReplyTopicParament parament = new ReplyTopicParament();
				parament.setAccessToken(userInfo.getSessionid());
				parament.setUserno(userInfo.getUid());
				parament.setTopicId(info.getId());
				// Type 1 posts a comment on the topic and type 2 posts a reply to replyID;
				// sendComment picks the endpoint from this type.
				if (isReply) {
						parament.setCommentId(replyID);
						parament.setContent(content);
						parament.setType(2);
				} else {
					parament.setContent(content);
					parament.setType(1);
				}
				// Reply mode is cleared before sending; replyID is kept, so a failed reply can be
				// restored by the handler.
				if (isReply) {
					commentReplyLay.setVisibility(View.GONE);
					isReply = false;
					replyName = "";
				}
				sendComment(parament);
			} else {
				ToastUtli.getInstance().showToast(getApplicationContext()
						.getResources().getString(R.string.community_login),Toast.LENGTH_SHORT);
			}
			break;
		case R.id.add:
			// The bottom bar becomes visible only after a successful refresh, so until then the
			// menu is refused with a loading message.
			if (bottom.getVisibility() == View.VISIBLE) {
				keyboardClose();
				keyDone();
				topicWindow = new SelectTopicWindow(this, topicItemsClick, info);
				topicWindow.showAtLocation(communityParentList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}else {
				ToastUtli.getInstance().showToast(getString(R.string.pulldown_loading),Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	// Milliseconds for the send throttle; t2 holds the time of the last accepted send.
	long t1;
	long t2;
	// Text of the send in flight; set to null on success, so the handler's setText empties the
	// box, and kept on failure so the text comes back.
	private String saveComment;


	// Detects the soft keyboard from the change of the visible window height
	private void keyHeig() {
		rel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						Rect r = new Rect();
						facelayout.getWindowVisibleDisplayFrame(r);
						int screenHeight = facelayout.getRootView().getHeight();
						// Height not covered by the visible frame; for example a root of 1920 px
						// with a visible frame from 0 to 1100 gives 820, above a bar height such
						// as 75, so the keyboard counts as open with height 820.
						int heightDifference = screenHeight - (r.bottom - r.top);
						if (tempkeyHeigh != heightDifference) {
							if (heightDifference > bar) {
								keyFlag = true;
								keyHeigh = heightDifference;
								// Resize is turned back on only while the emoji panel is hidden,
								// so an open panel is not pushed around.
								if (view.getVisibility() != View.VISIBLE) {
									getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
								}
							} else {
								keyFlag = false;
							}
							tempkeyHeigh = heightDifference;
						}
					}
				});
	}

	// Hides the emoji panel; returns true if it was visible
	public boolean onKeyDown() {
		boolean z = false;
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			// Puts the face container back to 50 dp, the height it has when the panel is closed.
			int heigh = UtilityConversion.dpToPx(getApplicationContext(), 50);
			setLayoutY2(faceRelativeLayout, heigh);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			z = true;
		}
		return z;
	}

	// Replaces the view's layout params with LinearLayout params, so the view's parent must be a
	// LinearLayout; width matches the parent and height is in pixels.
	public void setLayoutY2(View view, int viewH) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, viewH);
		params.setMargins(0, 0, 0, 0);
		view.setLayoutParams(params);
	}

	// Same as setLayoutY2 but builds RelativeLayout params, for a view whose parent is a
	// RelativeLayout.
	public void setLayoutY(View view, int viewH) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, viewH);
		params.setMargins(0, 0, 0, 0);
		view.setLayoutParams(params);
	}

	// Sizes the face container to the last keyboard height plus the status bar height, so the
	// panel fills the space the keyboard left; for example 820 + 75 gives 895 px. The input row is
	// fixed at its measured height.
	private void faceVisible()
	{
		keyHeigh=keyHeigh+bar;
		int titleH = Utility.getHeight(inputLayout);
		setLayoutY2(faceRelativeLayout,keyHeigh);
		setLayoutY(inputLayout, titleH);
		view.setVisibility(View.VISIBLE);
		inputLayout.invalidate();
		view.invalidate();
		faceRelativeLayout.invalidate();
	}
	
	
	// Does nothing when no view has focus, since there is no window token to hide the keyboard
	// from.
	private void keyboardClose()
	{
		InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	// Closes the emoji panel like onKeyDown() but without reporting whether it was open.
	private void keyDone()
	{
		if(view.getVisibility() == View.VISIBLE)
		{
			view.setVisibility(View.GONE);
			int heigh = UtilityConversion.dpToPx(getApplicationContext(), 50);
			setLayoutY2(faceRelativeLayout, heigh);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);	
		}
	}
	
	private void showkey()
	{
		InputMethodManager inputMethodManager =(InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard if hidden, hides it if shown.
		inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}
	

	// Kept so onDestroy can dismiss a share window that is still showing.
	private SelectOfficeWindow backWindow;

	private void showShare() {
		backWindow = new SelectOfficeWindow(CommunityDetailsActivity.this,sh,"Topice");
		backWindow.showAtLocation(rel, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// Used as the add button action when the current user posted the topic, so the poster gets
	// sharing directly instead of the menu.
	OnClickListener shardListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showShare();
		}
	};

	// Dismisses the menu first, then runs the chosen action on the current topic.
	OnClickListener topicItemsClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			topicWindow.dismiss();
			switch (v.getId()) {
			case R.id.community_share:
				showShare();
				break;
			case R.id.collect:
				addFavorate(info.getId());
				break;
			case R.id.recommend:
				recommendTopic(info.getId());
				break;
			case R.id.report:
				reportWindow = new SelectReportWindow(CommunityDetailsActivity.this, reportItemsClick);
				reportWindow.showAtLocation(communityParentList,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;

			default:
				break;
			}

		}
	};

	// Maps the chosen reason to the type code sent to the server: 1, 2, 3, or 0 for other.
	OnClickListener reportItemsClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			reportWindow.dismiss();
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
			postReport(info.getId(), type);
		}
	};

	// Returns silently unless logged in; the server reply arrives as COLLECT. The local info here
	// is the user, not the topic.
	private void addFavorate(String id) {
		final UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if (!SharedPreferenceUtil.getInstance().isLogin(info, getApplicationContext(), false)) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = UrlMakerParameter.getInstance().addFavorateParameter(info.getUid(), info.getSessionid(), id);
				String jsonStr = CounectServiceHttps.connectServicePost(params, "https://api.fishsite.example/v2/my/favorite?", getApplicationContext());
				sendMessage(jsonStr, HANDLER_KEY_COLLECT);
			}

		}).start();

	}

	// The local info is the user while this.info is the topic; a user recommending their own topic
	// gets a message before the login check runs.
	private void recommendTopic(String tid) {
		final UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if (this.info.getPoster() != null && this.info.getPoster().getUserno().equals(info.getUid())) {
			ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_myself),Toast.LENGTH_SHORT);
			return;
		}
		if (!SharedPreferenceUtil.getInstance().isLogin(info, getApplicationContext(),false)) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = UrlMakerParameter.getInstance().recommendTopicParameter(info.getUid(), info.getSessionid());
				String jsonStr = CounectServiceHttps.connectServicePost(params, "https://api.fishsite.example/v2/topics/" + tid + "/recmd?",getApplicationContext());
				sendMessage(jsonStr, HANDLER_KEY_RECOMMEND);
			}

		}).start();
	}

	// Sends the report with its type code for the given topic; the reply is handled as REPORT.
	private void postReport(String id, final String type) {
		final UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if (!SharedPreferenceUtil.getInstance().isLogin(info, getApplicationContext(), false)) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = UrlMakerParameter.getInstance().reportTopicParameter(info.getUid(), info.getSessionid(), type);
				String jsonStr = CounectServiceHttps.connectServicePost(params, "https://api.fishsite.example/v2/my/report/" + id + "?",getApplicationContext());
				sendMessage(jsonStr, HANDLER_KEY_REPORT);
			}
		}).start();

	}



	// Called when the server answers 100006: hides the list, input and reply banner, shows the
	// removed notice and sets isDel.
	private void topicRemoved() {
		isDel = true;
		bottom.setVisibility(View.GONE);
		commentReplyLay.setVisibility(View.GONE);
		communityParentList.setVisibility(View.GONE);
		topiceRemoveLay.setVisibility(View.VISIBLE);
		add.setVisibility(View.GONE);
	}

	// Allows both pull-down and pull-up gestures on the list.
	private void initPullToRefreshListView(PullToRefreshListView rtflv) {
		rtflv.setMode(Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	// Resets the input area after a successful send: panel hidden at 50 dp, keyboard closed,
	// resize mode restored.
	public void save() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		view.setVisibility(View.GONE);
		int heigh = UtilityConversion.dpToPx(getApplicationContext(), 50);
		setLayoutY2(faceRelativeLayout, heigh);
		keyboardClose();
		keyDone();
		view.invalidate();
	}

	// Pulls start a real load only when no refresh is in flight and comment mode is active; every
	// other case runs GetNewsTask2, which only ends the spinner.
	class MyOnRefreshListener implements OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
			ptflv.setMode(Mode.BOTH);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (isRefresh) {
				new GetNewsTask2(mPtflv).execute();
				return;
			}
			if (isPush) {
				// Pull-down also updates the "last updated" label with the current date and time.
				String label = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetNewsTask(mPtflv,false).execute();
			} else {
				new GetNewsTask2(mPtflv).execute();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (isRefresh) {
				new GetNewsTask2(mPtflv).execute();
				return;
			}
			if (isPush) {
				new GetNewsTask(mPtflv, true).execute();
			} else {
				new GetNewsTask2(mPtflv).execute();
			}
		}
	}

	// Marks a refresh in flight and fetches comments, with user info only when logged in. A code
	// of -10 is treated as success and posted as COMMENT; any other code clears the flags on the
	// worker thread and posts nothing, so the list stays as it was.
	private void getCommentInfo(final int size, final String after, final String before) {
		isRefresh=true;
		new Thread(new Runnable() {
			@Override
			public void run() {

				UserInfo userInfo = null;
				if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
					userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
				}
				List<NameValuePair> params = UrlMakerParameter.getInstance().topicCommentaryParamet(size, after, before, userInfo);
				String commentRet = CounectServiceHttps.connectserviceGet("https://api.fishsite.example/v2/user/review/" + info.getId(), params, getApplicationContext());
				Log.i(tag, "__________________________getCommentInfo : " + commentRet);
				if(JsonParser.getCode2(commentRet)==-10)
				{
					sendMessage(commentRet, HANDLER_KEY_COMMENT);
				}else{
					isRefresh=false;
					isUploading = false;
				}
			}
		}).start();
	}

	// Fetches the likes list. Empty replies, network errors and codes other than -10 are dropped
	// without a message.
	private void getZanInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String zanRet = CounectServiceHttps.connectserviceGet("https://api.fishsite.example/v2/topic/" + info.getId() + "/up", "",getApplicationContext());
				if(Utility.isStringNull(zanRet))return;
				if(ErrCode.isNetWorkErrorNoToast(zanRet)) return;
				if(JsonParser.getCode2(zanRet)==-10)
				{
					sendMessage(zanRet, HANDLER_KEY_ZAN);
				}
			}
		}).start();
	}

	// Type 1 posts to the topic's id and tags the reply "topic"; type 2 posts to the comment's id
	// and tags it "reply"; the handler uses the tag to pick its messages.
	private void sendComment(final ReplyTopicParament parament) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> paramet = UrlMakerParameter.getInstance().commentParametre(parament);
				if (parament.getType() == 1) {
					String ret = CounectServiceHttps.connectServicePost(paramet, "https://api.fishsite.example/v2/my/review/" + parament.getTopicId() + "?",getApplicationContext());
					sendMessage(ret, "topic", HANDLER_KEY_SENDREPLY);
				} else if (parament.getType() == 2) {
					String ret = CounectServiceHttps.connectServicePost(paramet,"https://api.fishsite.example/v2/my/review/" + parament.getCommentId() + "?",getApplicationContext());
					sendMessage(ret, "reply", HANDLER_KEY_SENDREPLY);
				}
			}
		}).start();
	}

	// Packs the reply under "jsonStr" and posts it to the handler, so the result is handled on the
	// thread the handler belongs to.
	private void sendMessage(String returnStr, int code) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = code;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", returnStr);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	// Adds a second string under "idd"; SENDREPLY reads it as the send kind and CHANGELAY as the
	// reply name.
	private void sendMessage(String returnStr,String id, int code) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = code;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", returnStr);
		bundle.putString("idd", id);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	// Created in a field initializer on the activity's thread, so every case runs there and may
	// touch views and the shared fields.
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Switches to comments and reuses a cached review list, fetching the first page only
			// when there is none.
			case HANDLER_KEY_CLICKCOMMENT:
				isPush = true;
				allowSelection = COMMENT;
				dateFlag = COMMENT;
				if (null == info.getReviewlist() || info.getReviewlist().size() <= 0) {
					getCommentInfo(SIZE, null, null);
				} else {
					addDate(dateFlag);
				}
				break;
			case HANDLER_KEY_CLICKZAN:
				// Likes mode turns off real pull loads; cached likes are reused and fetched only
				// when empty.
				isPush = false;
				allowSelection = COMMENT;
				dateFlag = ZAN;
				if (null == info.getUplist() || info.getUplist().size() <= 0) {
					getZanInfo();
				} else {
					Log.i(tag, "点击赞");
					addDate(dateFlag);
				}
				break;
			// Reloads the first page of comments.
			case HANDLER_KEY_DELCOM:
				allowSelection = COMMENT;
				getCommentInfo(SIZE, null, null);
				break;
			case HANDLER_KEY_CLOSE:
				keyboardClose();
				keyDone();
				break;
			case HANDLER_KEY_UPZAN:
				getZanInfo();
				break;
			// Removed topics end here; otherwise the likes list is stored, but redrawn only if the
			// likes tab is still showing.
			case HANDLER_KEY_ZAN:
				String zanStr = msg.getData().getString("jsonStr");
				int code = JsonParser.getCode2(zanStr);
				if (code == 100006) {
					topicRemoved();
					return;
				}
				if (!ErrCode.isNetWorkError(zanStr)) {
					info.setUplist(JsonParser.getZanInfo(zanStr));
				}
				if (dateFlag.equals(ZAN)) {
					Log.i(tag, "请求赞");
					addDate(dateFlag);
				}
				break;
			// Posted by GetNewsTask after a pull-down merge so the whole adapter is rebuilt.
			case HANDLER_KEY_UPDATECOMMUNITY:
				String replyStr = msg.getData().getString("jsonStr");
				code = JsonParser.getCode2(replyStr);
				if (code == 100006) {
					topicRemoved();
					return;
				}
				Log.i(tag, "下拉刷新");
				addDate(dateFlag);
				break;
			// Clears both flags first so pulls work again, then replaces the review list; the
			// topic's count is set to the list size, so 10 loaded comments give a count of 10.
			case HANDLER_KEY_COMMENT:
				String jsonStr = msg.getData().getString("jsonStr");
				code = JsonParser.getCode2(jsonStr);
				isRefresh=false;
				isUploading = false;
				if (code == 100006) {
					topicRemoved();
					return;
				}
				if (!ErrCode.isNetWorkError(jsonStr)) {
					info.setReviewlist(JsonParser.getCommentInfo(jsonStr));
					if (null != info.getReviewlist()) {
						info.setTopicCounts(info.getReviewlist().size());
					}
				}
				dateFlag = COMMENT;
				Log.i(tag, "请求评论");
				addDate(dateFlag);
				break;
			case HANDLER_KEY_SENDREPLY:
				// The saved draft is dropped whatever the outcome; a failure puts the text back
				// into the edit box instead.
				UtilityData.getInstance().clearTopicCach(info.getId());
				String replyStr1 = msg.getData().getString("jsonStr");
				String strId = msg.getData().getString("idd");
				loading.dismiss();
				if (null != replyStr1 && replyStr1.length() > 0 && !ErrCode.isNetWorkError(replyStr1)) {
					code = JsonParser.getCode2(replyStr1);
					if (code == 100006) {
						topicRemoved();
						isUploading = false;
						return;
					} else if (code == 0 || code == 1) {
						saveComment = null;
						if(!Utility.isStringNull(strId)&&strId.equals("reply")){
							ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_reply),Toast.LENGTH_SHORT);
						}else if(!Utility.isStringNull(strId)&&strId.equals("topic")){
							ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_succeed),Toast.LENGTH_SHORT);
						}
						Intent iconIntent=new Intent("com.selralix.action.updatebroadsidemenu");
						sendBroadcast(iconIntent);
						getCommentInfo(info.getReviewlist() == null ? SIZE : info.getReviewlist().size() + 1, null, null);
						if(code==0)
						{
							int topicCount=info.getTopicCounts();
							info.setTopicCounts(topicCount+1);
						}
						save();
						if(communityAdapter != null ){
							communityAdapter.notifyDataSetChanged();
						}
					}else if(code==103014){
						String timeString=UtilityConversion.returnTime(JsonParser.getTime(replyStr1));
						timeString=getString(R.string.banned_to_post)+"\n"+timeString;
						new DialogUtil().bannedToPostDialog(CommunityDetailsActivity.this,timeString);
						isUploading = false;
					}
					else {
						ToastUtli.getInstance().showToast(ErrCode.getErrorString(code), Toast.LENGTH_SHORT);
						isUploading = false;
					}

				} else {
					if(!Utility.isStringNull(strId)&&strId.equals("reply")){
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_replyfail),Toast.LENGTH_SHORT);
					}else if(!Utility.isStringNull(strId)&&strId.equals("topic")){
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_fail),Toast.LENGTH_SHORT);
					}
					isUploading = false;
				}
				// On success saveComment is null and the box empties; on failure the sent text
				// comes back.
				communitEditText.setText(saveComment);
				// A failed reply that still has text switches reply mode back on; replyID was kept
				// when sending, so the retry goes to the same comment.
				if(!Utility.isStringNull(strId)&&strId.equals("reply")&&!Utility.isStringNull(saveComment)){
					commentReplyLay.setVisibility(View.VISIBLE);
					isReply=true;
				}
				break;
			case HANDLER_KEY_REFRESHINFO:
				String json = msg.getData().getString("jsonStr");
				Log.i(tag, "______________________________json : " + json);
				if(!ErrCode.isNetWorkError(json))
				{
					code = JsonParser.getCode2(json);
					Log.i(tag, "_________________code = " + code);
					// Codes 0 and -10 count as success; the first parsed topic replaces info and
					// the list is rebuilt.
					if (code == 0 || code == -10) {
						List<CommunityGambitInfo> infos = JsonParser.getGambitInfos(json);
						if (infos != null && infos.size() > 0) {
							info = infos.get(0);
							Log.i(tag, "请求话题");
							addDate(dateFlag);
							// The add button shares for the poster, opens the menu for other
							// logged-in users and is hidden when logged out; the bottom bar is
							// shown only here, which unlocks the menu key and the add button.
							if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
								if (null != myInformation && null != info.getPoster() && myInformation.getUserno().equals(info.getPoster().getUserno())) {
									add.setVisibility(View.VISIBLE);
									add.setImageResource(R.drawable.share_bg);
									add.setOnClickListener(shardListener);
								} else {
									add.setImageResource(R.drawable.community_menu);
									add.setVisibility(View.VISIBLE);
									add.setOnClickListener(CommunityDetailsActivity.this);
								}
							} else {
								add.setVisibility(View.GONE);
							}
							bottom.setVisibility(View.VISIBLE);
						}
					}else if (code == 100006) {
						topicRemoved();
						return;
					}
				}
				isRefresh = false;
				break;
			// Code 0 marks the topic as favorited; 100005 means it was already done; other codes
			// show nothing.
			case HANDLER_KEY_COLLECT:
				String favoriteJson = msg.getData().getString("jsonStr");
				if(!ErrCode.isNetWorkError(favoriteJson))
				{
					code = JsonParser.getCode2(favoriteJson);
					if (code == 0) {
						info.setIsfavorite(1);
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_collect),Toast.LENGTH_SHORT);
					} else if (code == 100005) {
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_alreadycollect),Toast.LENGTH_SHORT);
					}
				}
				break;
			// Same code handling as favorites, marking the topic as recommended.
			case HANDLER_KEY_RECOMMEND:
				String recommendJson = msg.getData().getString("jsonStr");
				if(!ErrCode.isNetWorkError(recommendJson))
				{
					code = JsonParser.getCode2(recommendJson);
					if (code == 0) {
						info.setRecmded(1);
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_recommend),Toast.LENGTH_SHORT);
					} else if (code == 100005) {
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_alreadyrecommend),Toast.LENGTH_SHORT);
					}
				}
				break;
			// Same code handling as favorites, marking the topic as reported.
			case HANDLER_KEY_REPORT:
				String reportJson = msg.getData().getString("jsonStr");
				if(!ErrCode.isNetWorkError(reportJson))
				{
					code = JsonParser.getCode2(reportJson);
					if (code == 0) {
						info.setIsreport(1);
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_report),Toast.LENGTH_SHORT);
					} else if (code == 100005) {
						ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_alreadyreport),Toast.LENGTH_SHORT);
					}
				}
				break;
            // The boolean arrives under the "jsonStr" key, the same key used for strings.
            case HANDLER_KEY_REPLY:
                isReply=msg.getData().getBoolean("jsonStr");
                break;
            case HANDLER_KEY_REPLYID:
            	replyID =msg.getData().getString("jsonStr");
            	break;
            // An empty hint leaves the current one in place.
            case HANDLER_KEY_SETHINT:
            	String hint=msg.getData().getString("jsonStr");
            	if(!Utility.isStringNull(hint)){
            		communitEditText.setHint(hint);
            	}
            	break;
            // true shows the reply banner and false hides it.
            case HANDLER_KEY_GONELAY:
            	boolean isGone=msg.getData().getBoolean("jsonStr");
            	if(isGone){
            		commentReplyLay.setVisibility(View.VISIBLE);
            	}else{
            		commentReplyLay.setVisibility(View.GONE);
            	}
            	break;
            // Fills the reply banner from "jsonStr" and "idd" and wires its close button, which
            // leaves reply mode and resets the hint.
            case HANDLER_KEY_CHANGELAY:
            	String content=msg.getData().getString("jsonStr");
            	final String niceName=msg.getData().getString("idd");
            	replyName = niceName;
            	TextView replyWho = (TextView) commentReplyLay.findViewById(R.id.reply_who);
            	TextView replyContent=(TextView) commentReplyLay.findViewById(R.id.reply_content);
            	replyWho.setText(getString(R.string.message_select_reply)+"\t"+niceName);
            	replyContent.setText("\t:\t"+Utility.getTextString(content));
            	ImageView replyClose=(ImageView) commentReplyLay.findViewById(R.id.reply_close);
            	replyClose.setOnClickListener(new OnClickListener() {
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

	// Loads one page next to the loaded comments: pull-up asks for items before the last one's
	// time, pull-down for items after the first one's time. No user info is sent, unlike
	// getCommentInfo.
	class GetNewsTask extends AsyncTask<String, Void, String> {
		private PullToRefreshListView mPtrlv;
		private boolean pullUp;

		public GetNewsTask(PullToRefreshListView ptrlv,boolean pullUp) {
			mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}

		@Override
		protected String doInBackground(String... params) {
			String s;
			// While a send is running, "[]" stands for "no page", and onPostExecute skips it.
			if (isUploading) {
				s = "[]";
			} else {
				String after = null;
				String before = null;
				if(info.getReviewlist() != null && info.getReviewlist().size() > 0)
				{
					if(pullUp)
					{
						if (info.getReviewlist().size() > 0) {
							before = info.getReviewlist().get(info.getReviewlist().size()-1).getCreateTime();
						}
					}else
					{
						if (info.getReviewlist().size() > 0) {
							after = info.getReviewlist().get(0).getCreateTime();
						}
					}
				}
				List<NameValuePair> params2 = UrlMakerParameter.getInstance().topicCommentaryParamet(SIZE, after, before, null);
				s = CounectServiceHttps.connectserviceGet("https://api.fishsite.example/v2/user/review/" + info.getId(), params2,
						getApplicationContext());
			}
			return s;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(!result.equals("[]") && !ErrCode.isNetWorkError(result) && JsonParser.getCode2(result)==-10)
			{
				List<CommentInfo> tempList = JsonParser.getCommentInfo(result);
				if(info != null)
				{
					// Pull-up appends the page to the existing list; pull-down builds a new list
					// with the page in front of the old items, then posts UPDATECOMMUNITY to
					// rebuild the adapter.
					if(pullUp)
					{
						if(info.getReviewlist() != null)
							info.getReviewlist().addAll(tempList);
						if(communityAdapter != null)
						communityAdapter.notifyDataSetChanged();
					}else
					{
						List<CommentInfo> merged = new ArrayList<CommentInfo>();
						merged.clear();
						merged.addAll(tempList);
						if(info.getReviewlist() != null)
							merged.addAll(info.getReviewlist());
						info.setReviewlist(merged);
						if(communityAdapter != null)
						communityAdapter.notifyDataSetChanged();
						sendMessage(result, HANDLER_KEY_UPDATECOMMUNITY);
					}
				}
			}
			// Runs whatever the result, so the spinner always stops.
			mPtrlv.onRefreshComplete();
		}
	}

	// Does no loading; its only effect is to end the refresh spinner once the gesture has started
	// it.
	class GetNewsTask2 extends AsyncTask<String, Void, String> {

		PullToRefreshListView ptrlv;

		public GetNewsTask2(PullToRefreshListView ptrlv) {
			this.ptrlv = ptrlv;
		}

		@Override
		protected String doInBackground(String... arg0) {
			return "a";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			ptrlv.onRefreshComplete();
		}
	}

	// Emoji panel callbacks edit the comment box directly: backspace removes text and a chosen
	// emoji is inserted.
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(communitEditText);	
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(communitEditText, emojicon);
	}
}
