/*
 * Runs the screen for writing a new topic or editing an existing one, with text, attached images,
 * an optional chosen address and toggles for forwarding to third-party sharing services. onCreate
 * wires the views and fills them from the topic passed as the "topic" extra or from the draft kept
 * in OptionsData. It then starts location updates and registers a receiver for images returned by
 * the picker screens. Pressing send runs sendBefore, which finishes the screen and carries on in
 * background threads: it uploads new images, then posts the topic. Each result reaches the shared
 * handler as a message. The handler shares, notifies and broadcasts, or on failure saves the draft
 * to OptionsData and reopens this screen.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import androidx.fragment.app.FragmentActivity;
import androidx.core.app.NotificationCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selralix.adapter.TopicImgAdapter;
import com.selralix.database.TableHandle;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.Info;
import com.selralix.model.Location;
import com.selralix.model.NearAddressBean;
import com.selralix.model.OptionsData;
import com.selralix.model.PublishStr;
import com.selralix.model.TopicParamsInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.CounectService;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.solotshare.AppPrefs;
import com.selralix.solotshare.Share;
import com.selralix.solotshare.ShareUtils;
import com.selralix.solotshare.TwitterUtil;
import com.selralix.util.CameraUtil;
import com.selralix.util.DialogUtil;
import com.selralix.util.ErrCode;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.JsonParser;
import com.selralix.util.MapViewUtil;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.view.MyDialog;
import com.selralix.view.ScrollGridView;
import com.selralix.view.SelectPicPopupWindow;
import com.prinenor.fragment.CommunityFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicActivity extends FragmentActivity implements
		View.OnClickListener, TextWatcher, EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener {

	/**
	 * Used as the log tag and as the analytics page name in onResume and onPause.
	 */
	private String tag = "TopicActivity";
 
	/**
	 * Values of Message.what that the handler switches on. They must stay distinct from each other
	 * and from 1001, the location code handled there.
	 */
	private final int HANDLER_KEY_SUCCEED = 1;
	private final int HANDLER_KEY_SEND = 2;
	private final int HANDLER_KEY_DEL = 3;
	private final int HANDLER_KEY_CLOSE = 4;
	private final int HANDLER_UPDATE_LOC = 7;
 

	private final int HANDLER_KEY_FAIL = 15;
	/**
	 * The last gap measured between the root view height and the visible frame. It starts at 1, so
	 * a first layout pass with a gap of 0 still counts as a change and sets keyFlag and the face
	 * icon.
	 */
	private int tempkeyHeigh = 1;
	/**
	 * Chooses the endpoint in publicTopic: "topic" posts to the create path. initDate sets
	 * "edittopic" when a topic was passed in, and that value posts to a path that carries the
	 * topic id.
	 */
	private String flag = "topic";// new topic;"edittopic":edit topic
	/**
	 * The length cap used for truncation and for the first counter text. The counters compute with
	 * the literal 1000, so both must change together.
	 */
	private int MAX = 1000;
 
	/**
	 * Every notification reuses this id, so each one replaces the last. sendNotification also
	 * cancels it right after posting.
	 */
	private final int Notification_ID_BASE = 1;
 
	/**
	 * Set once sending begins. onDestroy reads it to decide whether the typed text is kept as a
	 * draft.
	 */
	private boolean isSend = false;

	/**
	 * Written by the geocoding thread and read on the main thread when HANDLER_UPDATE_LOC arrives.
	 */
	private String locString;
	/**
	 * Once the user has chosen an address, later geocoding results no longer overwrite the shown
	 * address.
	 */
	private boolean isAddrPicked = false;
	/**
	 * The topic being edited, or null for a new one. Its id forms the edit endpoint path.
	 */
	private PublishStr strEdit;

	/**
	 * Gathers content, image data and coordinates; publicTopic turns these into request
	 * parameters.
	 */
	private TopicParamsInfo paramsInfo;
 
 
	private ScrollGridView topicList;
	private EditText edit;
	/**
	 * Sent with the topic and handed to the address picker. Both GPS fixes and chosen addresses
	 * fill it in.
	 */
	private Location myLocation = new Location();
	private LinearLayout showLoction;
	private Dialog dialog;
	private ImageView face;
	/**
	 * True in edit mode. Leaving the screen then asks for confirmation through initDialog instead
	 * of finishing at once.
	 */
	private boolean isEdit = false;
 
	private NotificationManager nm;
	List<Info> Arrayinfo;

	/**
	 * Which services syncToThird forwards a published topic to. Icon clicks and returns from the
	 * binding screen toggle them.
	 */
	private boolean syncFb = false, syncTw = false, syncSn = false,
			syncQq = false, syncWx = false;
	/**
	 * Request codes for the binding screen. onActivityResult refreshes the matching icon and flag
	 * when one returns RESULT_OK.
	 */
	private final int REQ_FACEBOOK = 1;
	private final int REQ_TWITTER = 2;
	private final int REQ_SINA = 3;
	private ImageView iconFacebook,iconTuite,iconSina,iconQq,iconWeixin;
	private ShareUtils shareUtils;
	private TextView content;
	private TopicImgAdapter adapter;

	MapViewUtil mapViewUtil;
	
	// menu
	SelectPicPopupWindow menuWindow;
	private LinearLayout imageLay;
	/**
	 * The images shown in the grid. Entries keyed "old" are paths already on the server, from an
	 * edited topic. Entries keyed "new" are local files that still need uploading. The receiver or
	 * a restored draft can replace the whole list.
	 */
	private ArrayList<ImageModel> imageModel = new ArrayList<ImageModel>();

	private AppPrefs mPrefs;
	/**
	 * Timestamps for the send-button throttle; t2 holds the last press that was accepted.
	 */
	long t1, t2;

	private int REQUESTCODE_ADDR = 5;
 
 

	/**
	 * The emoji panel. keyOpen shows it and places it just above the keyboard.
	 */
	private View faceLay;
	/**
	 * Height threshold read from preferences. A gap larger than this counts as the keyboard being
	 * open.
	 */
	private int bar;

	private RelativeLayout faceTitle,topicLayout;

	/**
	 * screenHeight comes from the display; keyHeigh is the last gap that counted as an open
	 * keyboard.
	 */
	private int screenHeight,keyHeigh;
	private TextView limit;

	/**
	 * Chooses the geocoding host in postLoction.
	 */
	private boolean isChina;

	String language;
	
	UserSet  infoSet;
	/**
	 * True while the keyboard is judged open. It decides whether the face button hides or shows
	 * the keyboard.
	 */
	boolean keyFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before initDate because initDate reads strEdit and the views that init
		// sets. keyHeig needs topicLayout, so it also comes after init.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_topic);
		bar = SharedPreferenceUtil.getInstance().getBarHeigh(getApplicationContext());
		screenHeight = getWindowManager().getDefaultDisplay().getHeight(); 

		language = Utility.getGoogleLocLanguage();
		
		
		mPrefs = AppPrefs.get(this);
		shareUtils = ShareUtils.getInstance(this);
		// Relaxes the thread policy so network or disk work on the main thread raises no
		// StrictMode violation.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		mapViewUtil = new MapViewUtil(getApplicationContext(), handler, null);
		init();
		initDate();
		mapViewUtil.startLoc();
		
		
		// The handler sets this extra when it reopens the screen after a code 103014 reply; any
		// non-empty value shows the banned dialog.
		String banned = getIntent().getStringExtra("jinyan");
		if (!Utility.isStringNull(banned)) {
			//禁言提示
			new DialogUtil().bannedToPostDialog(this, banned);
		}
		
		keyHeig();
		registerBoradcastReceiver();
	}

	/** 获取键盘打开键盘高度 */
	private void keyHeig() {
 
		// The keyboard height is the root view height minus the visible frame height. Example:
		// root 1920, visible top 72, bottom 1100 gives 1920 - 1028 = 892. If that exceeds bar, the
		// keyboard counts as open, keyHeigh becomes 892 and keyOpen places the panel. The work
		// runs only when the gap changes, not on every layout pass.
		topicLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						topicLayout.getWindowVisibleDisplayFrame(r);
						int screenHeight = topicLayout.getRootView().getHeight();
						int heightDifference = screenHeight - (r.bottom - r.top);

						if (tempkeyHeigh != heightDifference) {
							if (heightDifference > bar) {
								keyFlag = true;
								keyHeigh=heightDifference;
								keyOpen();
								face.setBackgroundResource(R.drawable.comment_face);
							}else {
								keyFlag = false;
								face.setBackgroundResource(R.drawable.key);
							}
							tempkeyHeigh = heightDifference;
							Log.i(tag, "Keyboard SizeSize:-------> "
									+ heightDifference);
						}
					}
				});
	}
 
	private void keyDone() {
		// Hides only the emoji panel and leaves the keyboard as it is.
		faceLay.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open emoji panel. Otherwise it asks for confirmation in edit mode,
		// or finishes the screen for a new topic. Repeated back events are ignored. false is
		// returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			 
			if (faceLay.getVisibility() == View.VISIBLE) {
				Log.i(tag, "keyDone:");
				keyDone();
			} else {

				Log.i(tag, "finish:");
				if (isEdit) {
					 initDialog();
				} else {
					finish();
				}

			}
		}

		return false;

	}

	public void onClick(View v) {
		// Only the binding branches use this intent, as the target of startActivityForResult.
		Intent intent = new Intent();
		switch (v.getId()) {
		 

		case R.id.back_setting:
			if (isEdit) {
				initDialog();
			} else {
				finish();
			}
			break;
		case R.id.topic_ok:
			if (!Utility.isNetworkOpen(TopicActivity.this)) {
				ToastUtli
						.getInstance()
						.showToast(R.string.map_dialog_netTitle, Toast.LENGTH_SHORT);
				return;
			}
			if (SharedPreferenceUtil.getInstance().isLogin(
					TopicActivity.this, false)) {
				t1 = System.currentTimeMillis();
				// Throttle: a press is accepted only if more than 3000 ms have passed since the
				// last accepted one. t2 starts at 0, so the first press passes. Example: accepted
				// at 10000, pressed again at 12000, gap 2000, so it is ignored and t2 stays 10000.
				if (t1 - t2 > 3000) {
					sendBefore();
					t2 = t1;
				}
			} else {
				// Without a login the screen closes and the menu opens with a login prompt.
				finish();
				IndicatorFragmentActivity.showMenu();
				ToastUtli.getInstance().showToast(
						getResources().getString(R.string.community_login),
						Toast.LENGTH_SHORT);
			}
			break;

		case R.id.icon_facebook:
			// A bound account toggles its sync flag and icon; an unbound one opens the binding
			// screen instead.
			if (mPrefs.getFbLogin()) {
				if (syncFb) {
					iconFacebook.setImageResource(R.drawable.icon_facebook1);
					syncFb = false;
				} else {
					iconFacebook.setImageResource(R.drawable.icon_facebook2);
					syncFb = true;
				}
			} else {
				Toast.makeText(this, R.string.let_youbindacount,
						Toast.LENGTH_SHORT).show();
				intent.setClass(this, BindAccountActivity.class);
				startActivityForResult(intent, REQ_FACEBOOK);
			}
			break;
		case R.id.icon_tuite:

			if (mPrefs.getTwitterLogin()) {
				if (syncTw) {
					iconTuite.setImageResource(R.drawable.icon_tuite1);
					syncTw = false;
				} else {
					iconTuite.setImageResource(R.drawable.icon_tuite2);
					syncTw = true;
				}
			} else {
				Toast.makeText(this, R.string.let_youbindacount,
						Toast.LENGTH_SHORT).show();
				intent.setClass(this, BindAccountActivity.class);
				startActivityForResult(intent, REQ_TWITTER);
			}
			break;
		case R.id.icon_sina:
			if (mPrefs.getSinaLogin()) {
				if (syncSn) {
					iconSina.setImageResource(R.drawable.icon_sina1);
					syncSn = false;
				} else {
					iconSina.setImageResource(R.drawable.icon_sina2);
					syncSn = true;
				}
			} else {
				Toast.makeText(this, R.string.let_youbindacount,
						Toast.LENGTH_SHORT).show();
				intent.setClass(this, BindAccountActivity.class);
				startActivityForResult(intent, REQ_SINA);
			}
			break;

		case R.id.icon_qq:
			// QQ and WeChat need no binding; they toggle only when the app is installed.
			if (shareUtils.isInstallQQ()) {
				if (syncQq) {
					iconQq.setImageResource(R.drawable.icon_qq);
					syncQq = false;
				} else {
					iconQq.setImageResource(R.drawable.icon_qq2);
					syncQq = true;
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.uninstall_app), Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.icon_weixin:
			if (shareUtils.isInstallWx()) {
				if (syncWx) {
					iconWeixin.setImageResource(R.drawable.icon_weixin1);
					syncWx = false;
				} else {
					iconWeixin.setImageResource(R.drawable.icon_weixin2);
					syncWx = true;
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.uninstall_app), Toast.LENGTH_LONG)
						.show();
			}

			break;
		case R.id.image_lay:
			// Hides the keyboard before showing the picture source popup at the bottom.
			keyboardClose();
			menuWindow.showAtLocation(topicList,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			case R.id.topic_face:
				Log.i(tag, "keyflag"+keyFlag);
				// The face button closes an open keyboard, or toggles the keyboard on when it is
				// judged closed.
				if (keyFlag) {
					keyboardClose();
				}else {
					showkey();
				}
				
			break;
			case R.id.topic_close:
				
				// Closes the keyboard, if open, as well as the panel.
				if (keyFlag) {
					keyboardClose();
				}
				
				keyDone();
				break;
		}

	}

	public void initIconView() {
		// Switches each of the three bound-account toggles on exactly when its account is bound,
		// with the matching icon.
		if (mPrefs.getFbLogin()) {
			iconFacebook.setImageResource(R.drawable.icon_facebook2);
			syncFb = true;
		} else {
			iconFacebook.setImageResource(R.drawable.icon_facebook1);
			syncFb = false;
		}
		if (mPrefs.getTwitterLogin()) {
			iconTuite.setImageResource(R.drawable.icon_tuite2);
			syncTw = true;
		} else {
			iconTuite.setImageResource(R.drawable.icon_tuite1);
			syncTw = false;
		}
		if (mPrefs.getSinaLogin()) {
			iconSina.setImageResource(R.drawable.icon_sina2);
			syncSn = true;
		} else {
			iconSina.setImageResource(R.drawable.icon_sina1);
			syncSn = false;
		}
	}

	public void syncToThird(Share sh) {
		// Facebook, Twitter and Sina each share independently. When both QQ and WeChat are on, a
		// single shareToQzone(sh, true) call is made and the method returns. QQ alone uses
		// shareToQzone(sh), and WeChat alone shares a webpage through WeChat.
		if (syncFb) {
			shareUtils.shareToFb(sh);
		}
		if (syncTw) {
			TwitterUtil.getInstance(this).shareToTwitter(sh);
		}
		if (syncSn) {
			shareUtils.shareToSina(sh);
		}
		if (syncQq) {
			if (syncWx) {
				Log.i("QzoneIUiListener", "syncWx:" + syncWx);
				shareUtils.shareToQzone(sh, true);
				return;
			} else {
				Log.i("QzoneIUiListener", "syncWx:" + syncWx);
				shareUtils.shareToQzone(sh);
			}
		}
		if (syncWx) {
			if(syncQq)
			{
				Log.i("QzoneIUiListener", "syncQq:" + syncQq);
				shareUtils.shareToQzone(sh, true);
			}else {
				Log.i("QzoneIUiListener", "syncWx:" + syncWx);
				shareUtils.shareByWeixin(sh, "webpage");
			}
		}

	}

	private void init() {
		
		// Binds views and listeners and reads the edit extra; initDate depends on both.
		isChina = Utility.isChinaSIM(this);
		 
 		showLoction = (LinearLayout) findViewById(R.id.show_loction);
		imageLay = (LinearLayout) findViewById(R.id.image_lay);
		topicLayout = (RelativeLayout) findViewById(R.id.topic);
		faceLay = (View) findViewById(R.id.face_lay);
		faceTitle = (RelativeLayout) findViewById(R.id.face_title);
 		content = (TextView) findViewById(R.id.loction_content);
		iconFacebook = (ImageView) findViewById(R.id.icon_facebook);
		iconQq= (ImageView) findViewById(R.id.icon_qq);
		iconTuite = (ImageView) findViewById(R.id.icon_tuite);
		iconWeixin = (ImageView) findViewById(R.id.icon_weixin);
		iconSina = (ImageView) findViewById(R.id.icon_sina);
		iconFacebook.setOnClickListener(this);
		iconQq.setOnClickListener(this);
		iconTuite.setOnClickListener(this);
		iconWeixin.setOnClickListener(this);
		iconSina.setOnClickListener(this);
		showLoction.setOnClickListener(checked);
		
		// The user settings row, logged here. The send path reads getMyset again for its
		// coordinates.
		infoSet=Utility.getMyset();
		Log.i(tag, "getStartdate=="+infoSet.toString());
		content.setText(getString(R.string.topice_setect_address));

		paramsInfo = new TopicParamsInfo();
		// A non-null "topic" extra switches the screen into edit mode.
		strEdit = (PublishStr) getIntent().getSerializableExtra("topic");
		if (strEdit != null) {
			isEdit = true;
			Log.i(tag, "strEdit:" + strEdit.toString());
		}
		//返回
		findViewById(R.id.back_setting).setOnClickListener(this);
		//发布
		findViewById(R.id.topic_ok).setOnClickListener(this);

		topicList = (ScrollGridView) findViewById(R.id.topic_gridview);
		edit = (EditText) findViewById(R.id.topic_message);
		face = (ImageView) findViewById(R.id.topic_face);
		findViewById(R.id.topic_close).setOnClickListener(this);
		edit.setOnClickListener(this);
		face.setOnClickListener(this);
		imageLay.setOnClickListener(this);
		
		limit = (TextView) findViewById(R.id.limit);
		// The counter starts at the full allowance.
		limit.setText(new StringBuilder().append(MAX).toString());
		edit.addTextChangedListener(this);
		nm = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	View.OnClickListener checked  = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Opens the address picker with the current location. onActivityResult handles the
			// result under REQUESTCODE_ADDR.
			Intent intent = new Intent(TopicActivity.this,
					TopiceSendMapActivity.class);
			intent.putExtra("object", myLocation);
			startActivityForResult(intent, REQUESTCODE_ADDR);

		}
	};

	private void initDate() {
 
		TextView info = (TextView) findViewById(R.id.info);
		info.setText(R.string.topic_title);

		// The picture source popup; popItemsClick handles its items.
		menuWindow = new SelectPicPopupWindow(getApplicationContext(), "1",
				popItemsClick);
		if (strEdit != null) {
			flag = "edittopic";
			Log.i(tag, "strEdit:" + strEdit.toString());
			info.setText(getString(R.string.topic_newtitle));
			 
			edit.setText(Utility.topicRelaceBlank(strEdit.getContent()));
			edit.setFocusable(true);

			String[] images = strEdit.getImages();
			int size = images.length;
			if (size > 0) {
				for (int i1 = 0; i1 < images.length; i1++) {
					ImageModel model = new ImageModel();
					model.setKey("old");
					model.setPath(images[i1]);
					imageModel.add(model);
				}
			}

		} else {

			
				if (OptionsData.content != null) {
					edit.setText(Utility.topicRelaceBlank(OptionsData.content));
					edit.setFocusable(true);
				}
				
			 
			if (OptionsData.imageModel != null) {
				imageModel = OptionsData.imageModel;
			}
			
		}

		// The adapter gets the handler so it can post HANDLER_KEY_DEL with an index. It also gets
		// the popup and the grid.
		adapter = new TopicImgAdapter(TopicActivity.this, imageModel,
				handler,menuWindow,topicList);
		topicList.setAdapter(adapter);

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case HANDLER_KEY_DEL:
				// The index arrives as a string under "jsonStr". The adapter was built over this
				// same list, so re-setting it redraws the grid without the removed image.
				int position = Integer.parseInt(msg.getData().getString(
						"jsonStr"));
				 
				imageModel.remove(position);
				topicList.setAdapter(adapter);
				break;
			case HANDLER_KEY_SUCCEED:
				// By now sendBefore has already finished this activity, so this branch works with
				// the old instance's fields. A retry reopens the screen as a new instance.
				// isPublish is cleared and updateend broadcast whatever the outcome.
				CommunityFragment.isPublish = false;
				Intent mIntent = new Intent("com.selralix.action.updateend");
				sendBroadcast(mIntent);

				String jsonStr2 = msg.getData().getString("jsonStr");
				
				Log.i(tag, "发表返回-----》：" + jsonStr2);
				if (!ErrCode.isNetWorkError(jsonStr2)) {
					Gson gson = new Gson();
					str = gson.fromJson(jsonStr2, PublishStr.class);
					// Codes 0 and 1 count as success. 103014 means the user is banned, 100005 only
					// shows a toast, and any other code is treated as a failure.
					if(str!=null&& (str.getCode()==0||str.getCode()==1)) {
						Share sh = new Share();

						// The share link is built from the returned id. The share image is the
						// first returned image name, or a fixed fallback image when there is none.
						sh.setContentUrl("http://www.topichub.example/share/"+str.getId());
						if (str!=null&&str.getImages().length>0&&!Utility.isStringNull(str.getImages()[0])) {
							String shareImage="http://img1.topichub.example/"+str.getImages()[0];
							sh.setImageUrl(shareImage);
						}else {
							sh.setImageUrl("http://topichub.example/images/erweima2.png");
							
						}
						Log.i(tag, sh.getImageUrl());
						sh.setTitle(str.getContent());
						sh.setDesc(getApplicationContext().getString(R.string.share));
						syncToThird(sh);
						ToastUtli
								.getInstance()
								.showToast(
										getResources()
												.getString(
														R.string.topic_succeeds),
										Toast.LENGTH_SHORT);
						// The draft is cleared so the next opening starts blank.
						OptionsData.content=null;
						OptionsData.imageModel=null;
						sendNotification(getResources().getString(
								R.string.topic_succeeds));
						Intent msIntent = new Intent("com.selralix.action.refreshtopic");
						sendBroadcast(msIntent);
					}else if(str!=null&&str.getCode() == 103014){
						// Banned: saves the draft and reopens the screen with the "jinyan" text,
						// which combines the banned message and the time parsed from the reply.
						Intent dIntent = new Intent("com.selralix.action.updateend");
						sendBroadcast(dIntent);
						OptionsData.content=Utility.topicRelaceBlank(edit.getText().toString());
						OptionsData.imageModel=imageModel;
						Intent intent = new Intent(getApplicationContext(),TopicActivity.class);
							        String jinyan = UtilityConversion.returnTime(JsonParser
									.getTime(jsonStr2));
							        String banned=getString(R.string.banned_to_post);
							        jinyan=banned+"\n"+jinyan;
							      
							        //禁言提示
							        intent.putExtra("jinyan", jinyan);
						startActivity(intent);
						sendNotification(getResources().getString(
								R.string.topic_fails));
						
					}else if(str!=null&&str.getCode() == 100005){
						// Only a toast here; no draft is saved and no notification is shown.
						ToastUtli
						.getInstance()
						.showToast(
								getResources().getString(
										R.string.public_edit),
								Toast.LENGTH_SHORT);
					}else{
						// Any other code: the draft is saved, the screen reopens for a retry, and
						// a failure notification and toast follow.
						Intent dIntent = new Intent("com.selralix.action.updateend");
						sendBroadcast(dIntent);
						OptionsData.content=Utility.topicRelaceBlank(edit.getText().toString());
						OptionsData.imageModel=imageModel;
						Intent intent = new Intent(getApplicationContext(),TopicActivity.class);
						startActivity(intent);
						sendNotification(getResources().getString(
								R.string.topic_fails));
						ToastUtli
						.getInstance()
						.showToast(
								getResources().getString(
										R.string.topic_resend),
								Toast.LENGTH_SHORT);
						
					}



				} else {
					// A network error is handled like a failed code: the draft is saved and the
					// screen reopens.
					Intent dIntent = new Intent("com.selralix.action.updateend");
					sendBroadcast(dIntent);
					OptionsData.content=Utility.topicRelaceBlank(edit.getText().toString());
					OptionsData.imageModel=imageModel;
					Intent intent = new Intent(getApplicationContext(),TopicActivity.class);
					startActivity(intent);
					sendNotification(getResources().getString(
							R.string.topic_fails));
					ToastUtli.getInstance().showToast(
							getResources().getString(R.string.topic_resend),
							Toast.LENGTH_SHORT);
				}
				// Runs after every outcome of this message.
				edit.setText(null);
				imageModel=null;
			 
				
				break;
			case HANDLER_KEY_SEND:
				

				// Sent by the upload thread. "jsonStr" holds the JSON array of newly uploaded
				// images and "jsonStr2" holds all image paths. Publishing proceeds only when
				// neither counts as a network error.
				String jsonStrs = msg.getData().getString("jsonStr");
				String jsonStrs2 = msg.getData().getString("jsonStr2");
				
				if (!ErrCode.isNetWorkError(jsonStrs)
						&&!ErrCode.isNetWorkError(jsonStrs2)) {
					String content = Utility.topicRelaceBlank(edit.getText().toString());
					UserInfo userInfo = SharedPreferenceUtil.getInstance()
							.getUserInfo(getApplicationContext());

					paramsInfo.setContent(content);
					paramsInfo.setImageIds(jsonStrs2);
					paramsInfo.setImageInfo(jsonStrs);
					paramsInfo.setLatitude(Utility.getMyset().getLatitude());
					paramsInfo.setLongitude(Utility.getMyset().getLongitude());
					Log.i(tag, "getShowaddr===="+paramsInfo.getShowaddr());
					
					publicTopic(userInfo, paramsInfo);
				}

				break;
			case HANDLER_KEY_CLOSE:
				keyDone();
				keyboardClose();
				break;

			case HANDLER_KEY_FAIL:
				// Sent by the upload thread on the first failed upload. The draft is saved and the
				// screen reopens for a retry.
				CommunityFragment.isPublish = false;
				Intent dIntent = new Intent(
						"com.selralix.action.updateend");
				sendBroadcast(dIntent);
				OptionsData.content=Utility.topicRelaceBlank(edit.getText().toString());
				OptionsData.imageModel=imageModel;
				Intent intent = new Intent(getApplicationContext(), TopicActivity.class);
				startActivity(intent);
				sendNotification(getResources().getString(R.string.topic_fails));
				ToastUtli
						.getInstance()
						.showToast(
								getResources()
										.getString(R.string.topic_resend),
								Toast.LENGTH_SHORT);
				break;
			case HANDLER_UPDATE_LOC:
				Log.i(tag, "HANDLER_UPDATE_LOC：" + locString);
				// The geocoded address is shown only while the user has not chosen one in the
				// picker.
				if (!isAddrPicked) {
					myLocation.setAddress(locString);
					

					showLoction.setVisibility(View.VISIBLE);
					content.setText(locString);
				}

				break;
			// location result from MapViewUtil
			case 1001 :
				 // A location fix from MapViewUtil. Updates stop after the first fix, then the fix
				 // is stored and geocoded.
				 mapViewUtil.baiduStop();
				 double lat3 = msg.getData().getDouble("lat");
				 double lng3 = msg.getData().getDouble("lng");
				 upDataSetTable(lat3,lng3);
				 break; 
			}

		}

	};

	/**
	 * Checks the login again, with its toast flag on, then posts on a new thread. flag picks the
	 * create or edit endpoint; jsonStr stays "" if flag is neither value. The reply always goes to
	 * HANDLER_KEY_SUCCEED.
	 */
	private void publicTopic(final UserInfo userInfo, final TopicParamsInfo paramsInfo) {
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
				getApplicationContext(), true)) {

			new Thread(new Runnable() {

				public void run() {
					List<NameValuePair> params = UrlMakerParameter
							.getInstance().PublicTopicParameter(userInfo,
									 paramsInfo, myLocation);
					Log.i(tag, "params:" + params.toString());
					String jsonStr = "";
					if (flag.equals("topic")) {
						jsonStr = CounectServiceHttps.connectServicePost(
								params, "https://api.topichub.example/v2/my/topic/?",
								getApplicationContext());

					} else if (flag.equals("edittopic")) {
						jsonStr = CounectServiceHttps.connectServicePost(
								params, "https://api.topichub.example/v2/my/topic/"
										+ strEdit.getId() + "?",
								getApplicationContext());

					}

					Log.i(tag, "publicTopicjsonStr==" + jsonStr);

					sendMessage(jsonStr, HANDLER_KEY_SUCCEED);

				}
			}).start();
		}
	}

	/**
	 * Wraps one string under "jsonStr" and posts it to the handler with the given what.
	 */
	private void sendMessage(String jsonStr, int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", jsonStr);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Like the one-string version, with a second string under "jsonStr2" for HANDLER_KEY_SEND.
	 */
	private void sendMessage(String jsonStr, String jsonStr2,
			int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", jsonStr);
		bundle.putString("jsonStr2", jsonStr2);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * The upload thread clears this when any upload fails, which stops HANDLER_KEY_SEND from being
	 * posted.
	 */
	private boolean isall = true;

	/**
	 * Validates the network, the login and the content, then announces the send and finishes the
	 * screen. After that it either uploads images on a thread, which continues through
	 * HANDLER_KEY_SEND, or publishes at once when there are no images.
	 */
	private void sendBefore() {
		final UserInfo userInfo = SharedPreferenceUtil.getInstance()
				.getUserInfo(getApplicationContext());
		if (!Utility.isNetworkOpen(getApplicationContext())) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.map_dialog_netTitle),
					Toast.LENGTH_SHORT);
		} else {
			if (SharedPreferenceUtil.getInstance().isLogin(userInfo,
					getApplicationContext(), true)) {
				// Content goes through topicRelaceBlank and trim, so whitespace-only text is
				// refused with a toast.
				String content = Utility.topicRelaceBlank(edit.getText().toString()).trim();
				if (content != null && content.length() > 0) {
					isSend = true;
					// isPublish and the updatestart broadcast announce that publishing has begun;
					// the handler later clears the flag and broadcasts updateend.
					CommunityFragment.isPublish = true;
					Intent mIntent = new Intent(
							"com.selralix.action.updatestart");
					sendBroadcast(mIntent);
					
						// The screen closes before the work starts. The threads and handler carry
						// on without it.
						finish();
					
					sendNotification(getResources().getString(
							R.string.topic_sending));

					if (imageModel != null
							&& imageModel.size() > 0) {
						Log.i(tag, "有图片请求");
						
						
						Log.i(tag, "------->"+imageModel.toString());
						final List<ImageModel> fileNames = new ArrayList<ImageModel>();
		 
						new Thread(new Runnable() {

							public void run() {
								FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(
										getApplicationContext());
								// Walks the list in order. "new" entries are uploaded one at a
								// time with a 100 ms pause after each, and "old" paths are copied
								// as they are. fileNames keeps the original order.
								for (int i = 0, j = imageModel
										.size(); i < j; i++) {
									if (imageModel.get(i).getKey().equals("new")) {
										Log.i(tag, "-------------->开始上传第" + i
												+ "张");
										String fileName=imgCompressUpload.uploadImg(imageModel.get(i).getPath());
										
										try {
											Thread.sleep(100);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										
										// An empty name or the "no sdcard" marker means failure:
										// FAIL is posted and the loop stops.
										if (Utility.isStringNull(fileName)) {
											Log.i(tag, "-------------->第" + i
													+ "张上传失败");
											 isall = false;
											 sendMessage("", HANDLER_KEY_FAIL);
										 
											 break;
										}
										if (fileName.equals("no sdcard")) {
											isall = false;
											Log.i(tag,
													getString(R.string.sd_nonentity));
											sendMessage("", HANDLER_KEY_FAIL);
											break;
										} else {
											Log.i(tag, "-------------->第" + i
													+ "张上传成功");

											// Image metadata is read from the local file. When
											// none is found, a blank bean is used so that the
											// filename can still be stored.
											ImgInfoBean bean = new CameraUtil()
													.readImgInfo(imageModel.get(
															i).getPath());
											if (bean == null) {
												bean = new ImgInfoBean();
											}
											Log.i(tag, "-------------->图片信息:"
													+ bean.toString());
											bean.setFileName(fileName);

											// Each uploaded entry stays keyed "new", with the
											// server filename as its path.
											ImageModel model=new ImageModel();
											model.setKey("new"); 
											model.setPath(fileName);
											model.setImgInfoBean(bean);
											
											fileNames.add(model);
										}
									}else {
										
										ImageModel model=new ImageModel();
										model.setKey("old"); 
										model.setPath(imageModel.get(i).getPath());
										
										fileNames.add(model);
										
									}  
									 
									
								}

								if (isall) {
									Log.i(tag,
											"-------------->话题图片上传成功");


									String[] returnImgInfos = buildImageInfo(fileNames);
									Log.i(tag, "新上传的图片:"+returnImgInfos[0]);
									Log.i(tag, "已上传的图片:"+returnImgInfos[1]);
									sendMessage(returnImgInfos[0],returnImgInfos[1],
											HANDLER_KEY_SEND);

								}

							}
						}).start();

					} else {
						Log.i(tag, "没图片请求");
						Log.i(tag, "没图片请\ufffd" +
								" paramsInfo==="+paramsInfo.getShowaddr()
								);
						// Without images, the content and the user's own coordinates go straight
						// to publicTopic.
						paramsInfo.setContent(content);
						
						//设置自己的地址
						UserSet infoSet=Utility.getMyset();
						paramsInfo.setLatitude(infoSet.getLatitude());
						paramsInfo.setLongitude(infoSet.getLongitude());
						publicTopic(userInfo, paramsInfo);
					}
				} else {
					ToastUtli.getInstance().showToast(
							getResources().getString(R.string.topic_content),
							Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtli.getInstance().showToast(
						getResources().getString(R.string.community_login),
						Toast.LENGTH_SHORT);
			}
		}
	}

	private void keyboardClose() {
		// Hides the keyboard through the window token of the view that has focus.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		inputMethodManager.hideSoftInputFromWindow(
	    TopicActivity.this.getCurrentFocus().getWindowToken(),
	    InputMethodManager.HIDE_NOT_ALWAYS);		

	}


	private void showkey() {
		
		// toggleSoftInput switches the keyboard state, so it is called only when keyFlag says the
		// keyboard is closed.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	// BroadcastReceiver
	public void registerBoradcastReceiver() {
		// Listens for images returned by the picker screens. On API 33 and later it is registered
		// as not exported, so only broadcasts from this app reach it.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.selralix.action.getpublishphoto");
		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Replaces the whole list with "allSelectList" and rebuilds the adapter over it. The
			// pickers receive the current list in the same extra, so the list comes back complete.
			imageModel = (ArrayList<ImageModel>) intent
					.getSerializableExtra("allSelectList");

			adapter = new TopicImgAdapter(TopicActivity.this, imageModel,
					handler,menuWindow,topicList);
			topicList.setAdapter(adapter);
			 
			
		}
	};

	@Override
	protected void onDestroy() {
		// Unregisters the receiver, stops location, and clears the draft. It then keeps the text
		// and images as a draft only for an unsent new topic. Example: backing out of a new topic
		// keeps it, while sending or editing does not.
		super.onDestroy();

		unregisterReceiver(mBroadcastReceiver);
		mapViewUtil.baiduStop();
		OptionsData.content=null;
		OptionsData.imageModel=null;
		if(!isSend&& strEdit==null)
		{
			OptionsData.content=Utility.topicRelaceBlank(edit.getText().toString());
			OptionsData.imageModel=imageModel;
		}
		topicList.setAdapter(null);
		System.gc();
	}

	/**
	 * The last parsed publish reply.
	 */
	private PublishStr str;

	@SuppressLint("SimpleDateFormat")
	private String[] buildImageInfo(List<ImageModel> fileNames) {
		String[] returnImgInfos = new String[2];
		try {
			JSONArray imagesNew = new JSONArray();
			List<String> imagesOld=new ArrayList<String>();
			for (int i = 0; i < fileNames.size(); i++) {
				if (fileNames.get(i).getKey().equals("new")) {
					JSONObject image = new JSONObject();
					image.put("filename", fileNames.get(i).getImgInfoBean()
							.getFileName());
					SimpleDateFormat dateformat = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					image.put("createTime", dateformat.format(new Date()));
					image.put("longitude", fileNames.get(i).getImgInfoBean()
							.getLongitude());
					image.put("latitude", fileNames.get(i).getImgInfoBean()
							.getLatitude());
					imagesNew.put(image);
				}
				imagesOld.add(fileNames.get(i).getPath());
				
			}
			returnImgInfos[0] = imagesNew.toString();
			if (imagesOld.size()>0) {
				String imagesOldJson=imagesOld.toString().replace("[", "[\"").replace("]", "\"]").replace(", ", "\",\"");
				returnImgInfos[1] = imagesOldJson;
			}else {
				returnImgInfos[1] =null ;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnImgInfos;
	}

	private void keyOpen() {
		// Panel top = screenHeight - keyHeigh - title height. Example: 1920 - 892 - 120 = 908,
		// which places the panel just above the keyboard.
		faceLay.setVisibility(View.VISIBLE);
		int ViewH = screenHeight - keyHeigh - Utility.getHeight(faceTitle);
		
		Log.i(tag, "keyHeigh:"+keyHeigh+"---ViewH:"+ViewH);
		setLayoutY(faceLay, ViewH);
	}
	
	
	
	public void setLayoutY(View view,int top) { 
		// Replaces the view's layout params entirely with match-parent RelativeLayout params and a
		// top margin, so any earlier rules are dropped.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);     
		params.setMargins(0, top, 0, 0);
	    view.setLayoutParams(params); 
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Each branch acts only on RESULT_OK and its own request code.
		if (resultCode == RESULT_OK && requestCode == REQ_FACEBOOK) {
			if (mPrefs.getFbLogin()) {
				iconFacebook.setImageResource(R.drawable.icon_facebook2);
				syncFb = true;
			} else {
				iconFacebook.setImageResource(R.drawable.icon_facebook1);
				syncFb = false;
			}
		}
		if (resultCode == RESULT_OK && requestCode == REQUESTCODE_ADDR) {
			NearAddressBean bean = (NearAddressBean) data.getExtras().get(
					"object");
			myLocation.setLoc(bean.getLocation().isLoc());
			myLocation.setLat(bean.getLocation().getLat());
			myLocation.setLng(bean.getLocation().getLng());
			// With both title and address, the address is prepended with no separator. Example:
			// "Main St" and "Cafe" give "Main StCafe".
			if (!Utility.isStringNull(bean.getTitle())) {
				if (!Utility.isStringNull(bean.getAddress())) {
					myLocation.setAddress(bean.getAddress()+bean.getTitle());
				} else {
					myLocation.setAddress(bean.getTitle());
				}
			} else {
				myLocation.setAddress(bean.getAddress());
			}

			content.setText(myLocation.getAddress());
			// Marks the address as chosen so that later geocoding results no longer replace it.
			isAddrPicked = true;
			Log.i(tag, "bean:" + bean.toString());
		}
		if (resultCode == RESULT_OK && requestCode == REQ_TWITTER) {
			if (mPrefs.getTwitterLogin()) {
				iconTuite.setImageResource(R.drawable.icon_tuite2);
				syncTw = true;
			} else {
				iconTuite.setImageResource(R.drawable.icon_tuite1);
				syncTw = false;
			}
		}
		if (resultCode == RESULT_OK && requestCode == REQ_SINA) {
			if (mPrefs.getSinaLogin()) {
				iconSina.setImageResource(R.drawable.icon_sina2);
				syncSn = true;
			} else {
				iconSina.setImageResource(R.drawable.icon_sina1);
				syncSn = false;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onResume() {
		super.onResume();
		// Reports page and session timing to the analytics SDK; onPause ends both.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);

	}
	
	 
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Over 1000 characters after replacement, the text is cut to MAX and the cursor moved to
		// the end. The setText call triggers the watcher again, but the length is then within the
		// cap, so it stops.
		String temp = Utility.topicRelaceBlank(s.toString());
		int remain = 1000 - temp.length();
		Log.i(tag, "afterTextChanged==="+remain);
		if (remain < 0) {
			edit.setText(temp.substring(0,MAX));
			edit.setSelection(edit.getText().toString().length());
		}
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		Log.i(tag, "beforeTextChanged===");
		// Refreshes the counter from the text as it was before the change.
		String temp = Utility.topicRelaceBlank(s.toString());
		onTextChanged(temp, 0, temp.length(), 0);
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.i(tag, "onTextChanged===");
		String temp = Utility.topicRelaceBlank(s.toString());
		
		// Example: 1003 characters give -3 in red, and afterTextChanged then truncates. The
		// counter is grey while above 0.
		int remain = 1000 - temp.length();
		
		limit.setText(String.valueOf(remain));
		limit.setTextColor(remain>0 ?  0xFFCFCFCF :  0xFFFF0000);
		
	}

	private void sendNotification(String ticker) {
		// Prepare intent which is triggered if the
		// notification is selected
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				getApplicationContext()).setSmallIcon(R.drawable.notify_logo)
				.setTicker(ticker);

		Intent resultIntent = new Intent();
		PendingIntent resultPendingIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(resultPendingIntent);

		nm.notify(Notification_ID_BASE, mBuilder.build());
		nm.cancel(Notification_ID_BASE);
	}

	/**
	 * Posts a location with "lat" and "lng" in the bundle.
	 */
	private void sendMessage(double lat,double lng,
			int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putDouble("lat", lat);
		bundle.putDouble("lng", lng);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	private void upDataSetTable(double latitude, double longitude) {
		// Stores the fix in myLocation and the settings table, then geocodes it on a thread.
		myLocation.setLat(latitude);
		myLocation.setLng(longitude);
		UserSet userSet=Utility.getMyset();
		userSet.setLatitude(latitude);
		userSet.setLongitude(longitude);
	    TableHandle.updateSet(userSet);
		postLoction(latitude,longitude);
	}

	private void postLoction(final double latitude, final double longitude) {

		new Thread(new Runnable() {

			public void run() {
				// Chooses between two geocoding hosts by isChina. The parameter array holds
				// longitude first, then latitude.
				String urlString ="http://maps.googleapis.com/maps/api/geocode/json";
				if (isChina) {
					urlString ="http://ditu.google.cn/maps/api/geocode/json";

				}
				double[] loc ={longitude,latitude};
				List<NameValuePair> params=UrlMakerParameter.getInstance().creatGoogleParamet(loc, language);
				String jsonStr = CounectService.connectserviceBaiduGet(urlString,params,getApplicationContext());
				
				locString=Utility.getGoogleLoc(jsonStr);
				
				
				 Log.i(tag, "google:locString:" + locString);
				// An empty result is ignored. Otherwise it is saved to settings and the handler is
				// told to show it.
				if(!Utility.isStringNull(locString))
				{
					UserSet userSet=Utility.getMyset();
					userSet.setStartdate(locString);
					TableHandle.updateSet(userSet);
					sendMessage("", HANDLER_UPDATE_LOC);

				}
			}
		}).start();

	}
	
	private void initDialog()
	  {
		
		 
	
		  // Confirmation before leaving edit mode: ok finishes the screen and cancel only closes
		  // the dialog. The width is 90% of the screen, for example 972 px on a 1080 px display.
		  dialog = new MyDialog(this,R.style.MyDialog);
		  dialog.setContentView(R.layout.report_dialog);
		  TextView text=(TextView) dialog.findViewById(R.id.text);
		  text.setText(getResources().getString(R.string.update_topic));
		  TextView ok=(TextView) dialog.findViewById(R.id.ok);
		  TextView cancel=(TextView) dialog.findViewById(R.id.cancel);
		  ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			 
				finish();	
				 dialog.dismiss();
			}
		});
		  cancel.setOnClickListener(new View.OnClickListener() {
	  		
	  		@Override
	  		public void onClick(View arg0) {
	  			
	  			 dialog.dismiss();
	  		}
	  	});
		  
		  dialog.getWindow().setBackgroundDrawableResource(
                  android.R.color.transparent);
		  DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		  WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		  params.width = (int) (dm.widthPixels * 0.9);
		  dialog.getWindow().setAttributes(params);
		  dialog.show();
		  
	  }
	
	
	

	 
	
	//键盘输入
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Emoji keys edit the text field directly, so the text watcher applies the length limit to
		// them as well.
		EmojiconsFragment.backspace(edit);
		
	}
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(edit, emojicon);
	}
	
	 View.OnClickListener popItemsClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
			// Closes the popup, then opens the chosen picker with the current list. The picked
			// images come back through the getpublishphoto broadcast. The gallery and album
			// pickers also receive a maximum count of 9.
			menuWindow.dismiss();
		
				
				switch (v.getId()) {
				case R.id.getImgFromGallery:
	                      //快速浏览
				Intent 	intentPhotos = new Intent(getApplicationContext(),SelectPhotosCatalogActivity.class);
				intentPhotos.putExtra("intenter", "topic");
				//拍摄最大数值传递
				intentPhotos.putExtra("checknum", 9);
				intentPhotos.putExtra("allSelectList", imageModel);
				startActivity(intentPhotos);
						
				break;
				
				case R.id.getImgFromCamera:
	                      //拍照
				Intent intentCamera = new Intent(
						getApplicationContext(),CameraActivity.class);
				intentCamera.putExtra("intenter", "topic");
				intentCamera.putExtra("isVisibility", true);
				intentCamera.putExtra("allSelectList", imageModel);
				startActivity(intentCamera);
						
				break;
				
				case R.id.getImgFromIntel:
						// 从本地获取
				Intent intentAlbuml = new Intent(getApplicationContext(),SelectAlbumActivity.class);
				intentAlbuml.putExtra("intenter", "topic");
				//拍摄最大数值传递
				intentAlbuml.putExtra("checknum", 9);
				intentAlbuml.putExtra("allSelectList", imageModel);
				startActivity(intentAlbuml);
						break;
				
				default:
						break;
				}
			

		}
	};
     
}
