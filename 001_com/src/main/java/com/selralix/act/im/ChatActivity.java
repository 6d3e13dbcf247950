/*
 * Runs the chat screen for a one-to-one conversation (chatType 0) or a group (chatType 1), picked
 * from the launching intent. init binds the views, shows the newest local page from the database
 * and, when earlier bounds exist, fetches the gap from the server before building ChatUtil and the
 * input bar. Outgoing records get a millisecond-timestamp msgId, are appended through
 * updateChatView and sent; send, upload and recording results come back as what-codes to handler,
 * which patches the chatRecordList entry with that msgId. Incoming messages and app events arrive
 * on mBroadcastReceiver, and onTouchEvent drives voice recording through the flag field.
 */
package com.selralix.act.im;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selralix.R;
import com.selralix.SelectPhotosCatalogActivity;
import com.selralix.act.find.CameraActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.act.video.AudioUtils;
import com.selralix.act.video.RecordVideoActivity;
import com.selralix.adapter.ChatAdapter2;
import com.selralix.adapter.ChatMenuAdapter;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.ImageModel;
import com.selralix.model.UserInfo;
import com.selralix.model.find.EventDetail;
import com.selralix.model.im.ChatFriend;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.ChatServerRecord;
import com.selralix.model.im.EditGroupInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupActivityID;
import com.selralix.model.im.GroupInfo;
import com.selralix.model.im.Member;
import com.selralix.service.HttpHelper;
import com.selralix.service.UploadManagerQINiu;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ChatUtil;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.FriendsChange;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.util.tool.UtilityIM;
import com.selralix.util.tool.WidgetController;
import com.selralix.view.MyDialog;
import com.selralix.view.window.ChatGroupEventInfoWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, emoji listener, text watcher for the input box and
 * proximity sensor listener, so most UI events end up in methods of this class rather than
 * separate objects.
 */
@SuppressLint("CutPasteId")
public class ChatActivity extends FragmentActivity implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, TextWatcher, SensorEventListener {

	/**
	 * Static, so the value is shared by every instance of the activity; onCreate resets both
	 * fields to -1 each time a chat opens.
	 */
	public static int showFirstVisibleItem = -1;
	public static int showVisibleItemCount = -1;

	private String tag = "ChatActivity";
	private PullToRefreshListView chatListView;
	private Button number;//新消息数量提示
	private View emojiconsView;// 表情布局
	private View faceRelativeLayout;
	private RelativeLayout facelayout;
	private View inputLayout;
	private View emojicons;
	GridView gridMenu;
	private View cover;
	private EditText messagEditText;
	private ImageView chatFace;
	private Button sendButton;
	private ImageView chatMore;
	private TextView title;
	private RelativeLayout rel;
	private ChatAdapter2 chatAdapter;	
	/**
	 * Keyboard height in pixels, taken from the visible-frame measurement in keyHeig; faceVisible
	 * and menuVisible add bar to it before sizing the panel.
	 */
	private int keyHeigh;
	FriendInfo friendInfo;
	/**
	 * 0 for a one-to-one chat and 1 for a group, set in initChatDate; updateChatView and init also
	 * test for 3, and a follow result with code 3 sets it to 0 again.
	 */
	private byte chatType;
	GroupInfo group;
	ChatFriend chatFriend;
	ChatUtil chatUtil;
	/**
	 * Backing list of the chat adapter, kept oldest first: index 0 is the oldest loaded record and
	 * its date is the pivot for loading older pages.
	 */
	public List<ChatRecord> chatRecordList = new ArrayList<ChatRecord>();
	/**
	 * Records converted from the last server response in countService; only its first entry's date
	 * is read afterwards, in addCachList.
	 */
	List<ChatRecord> chatCachRecordList = new ArrayList<ChatRecord>();
	UserInfo userInfo;
	ImageView previewIv;
	public static final int REQUESTCODE_ADDR = 5;
	public static final int REQUESTCODE_ADD_FISHINGSPOT = 7;
	/**
	 * Milliseconds between amplitude polls of mPollTask while recording.
	 */
	private static final int POLL_INTERVAL = 300; //正在录音声音监听
	/**
	 * 45dp in pixels, the collapsed height of faceRelativeLayout when no emoji or menu panel is
	 * open.
	 */
	private int chatHeigh;//表情高度
	
	/**
	 * What-codes for handler; ChatUtil, AudioUtils and the upload manager receive handler and
	 * report back with these values, alongside the literal codes 903, 904, 906 and 7000.
	 */
	private final int SENDMESSAGE_OK = 1; // handler发送消息成功
	private final int SENDMESSAGE_ERROR = 7; // handler发送消息失败
	private final int SEND_VOICE = 2; // handler发送语音成功
	private final int SEND_VOICE_FAIL = 18; //  	录音上传失败
	private final int RECORDING_TIMEOUT = 112; // 录音超时
	private final int COUNT_DOWN = 113; // 录音超时倒计时提示
	private final int HANDLER_UPLOADIMAGE_FAIL = 3; // 上传图片失败
	private final int HANDLER_UPLOADIMAGE_OK = 4; // 上传图片成功
	private final int HANDLER_ADD_ATTENTION = 5; // 添加关注
	private final int HANDLER_ADD_BLACKLISTS = 6; // 添加黑名单
	private final int HANDLER_UPDATA_SERVICE = 10; // 服务器消息添加完成,更新界面
	private final int HANDLER_CACH_SERVICE = 11; // 缓存消息添加完成,更新界面
	private final int HANDLER_NOTE = 9; 
	private final int SENDMESSAGE_PROGRESS = 17; // 正在传输语音
	private final int SENDMESSAGE_PLAYOVER = 20; // 播放结束回调
	private final int REPEAL_TRANSLATE = 205; // 撤销翻译
	
	/**
	 * Page sizes for server requests: SIZE for loading one older page, CHAT_SIZE and GROUP_SIZE
	 * for the larger catch-up request made when a chat opens.
	 */
	private final int SIZE = 10;
	private final int GROUP_SIZE = 300;
	private final int CHAT_SIZE = 1000;
	/**
	 * True while keyHeig sees the visible frame shrunk by more than bar, meaning the soft keyboard
	 * is up.
	 */
	boolean keyFlag = false;//系统键盘显示标志
	/**
	 * Set true once the opening catch-up has finished or was not needed.
	 */
	boolean cach = false;
	/**
	 * Last height difference seen by keyHeig; starting at 1 makes the first layout pass count as a
	 * change.
	 */
	int tempkeyHeigh = 1;
	private TextView mBtnRcd;// 语音录制按钮
	/**
	 * Set when voice mode is first entered; onTouchEvent runs its recording logic only while this
	 * is true.
	 */
	private boolean btn_vocie = false;
	/**
	 * Recording state: 1 means idle and a press may start recording, 2 means recording is running
	 * and a release finishes it.
	 */
	private int flag = 1;
	/**
	 * True for the 500 ms the "too short" hint is shown; the delayed runnables check it so they do
	 * not bring back the recording hints meanwhile.
	 */
	private boolean isShosrt = false;
	private LinearLayout rcChatPopup, del_re;
	private AudioUtils audioUtils;
	ImageView volume;
	private LinearLayout voice_rcd_hint_rcding, voice_rcd_hint_loading,
			voice_rcd_hint_tooshort;
	ImageView sc_img1;
	private DisplayImageOptions options;
	/**
	 * True while the text input is shown (the voice button will switch to voice mode); false while
	 * in voice mode, which is the only time screenOff acts.
	 */
	boolean isVoice = true;
	ImageView voiceImageView;
	private RelativeLayout recordLay;
	TextView timeOut;
	/**
	 * Height of the unusable bottom area from preferences; keyHeig treats a frame shrink larger
	 * than this as the keyboard opening.
	 */
	int bar;//手机底部不可用高度
	private AudioManager audioManager = null;

	private SensorManager _sensorManager = null;
	private Sensor mProximiny = null;
	private float f_proximiny;

	private TextView whoAt;
	private TextView contentAt;
	private ImageView iconAt;
	private ImageView closeAt;
	private TextView msgIdAt;
	private LinearLayout alertAtLay;
	
	public final int REQUESTCODE_ATFRIEND = 1;
	/**
	 * User id to mention in the next group message; "0" means none, and only one mention is
	 * allowed per message.
	 */
	private String atUserId ="0";
	/**
	 * Range of the typed '@' in the edit text, replaced by the chosen name in onActivityResult.
	 */
	private int atStart;
	private int atEnd;
	/**
	 * -1 until known; 3 is set for friends or customer-service chats and unlocks voice and the
	 * more-menu in single chat.
	 */
	private int relationCode = -1;
	/**
	 * Count of incoming messages that arrived while the list was scrolled up; shown on the number
	 * badge, capped at "99+".
	 */
	private int numberMsg = 0;

	/**
	 * Fallback for isScollBottom, updated by the list's onScroll callback.
	 */
	private boolean isBottom = true;
	/**
	 * First visible position and visible count from the last onScroll call.
	 */
	int start = -1;
	int visible = -1;
	
	/**
	 * Order matters: userInfo must be loaded before init, which reads the uid, and the receiver is
	 * registered only after init has bound every view it touches.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the title layout
		// set right after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.chat);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.unify_title);
		
		showFirstVisibleItem = -1;
		showVisibleItemCount = -1;
		audioUtils = AudioUtils.getInstance(this);
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(10);
		chatHeigh = DensityUtils.dip2px(getApplicationContext(), 45);
		
		// Created with handler so the upload manager can report back into handleMessage; the
		// receiver's video and retry branches use it.
		uploadManagerQINiu = new UploadManagerQINiu(handler,this);
		
		init();
		registerBoradcastReceiver();
		Loger.i(tag, "进入ChatActivity");
	}
	
	/**
	 * Asks the list how far it is from the bottom: -1 means it cannot tell, so the isBottom flag
	 * from onScroll decides; 0 means at the bottom; any other value means scrolled up.
	 */
	private boolean isScollBottom(){
		boolean b = true;
		int s = chatListView.getScollBottom();
		if(s!=-1){
			if(s==0){
				b = true;
			}else{
				b = false;
			}
		}else{
			b = isBottom;
		}
		return b;
	}
	
	/**
	 * Builds a fresh adapter over chatRecordList wrapped in a slide-in animation adapter and jumps
	 * to the last record; called from init, after the first local page loads and after a follow
	 * result turns the chat into a normal one.
	 */
	private void addAdapter(){
		chatAdapter = new ChatAdapter2(this, chatRecordList, chatType,audioUtils,handler);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(chatAdapter);
		swingBottomInAnimationAdapter.setAbsListView(chatListView.getListView());
		chatListView.setAdapter(swingBottomInAnimationAdapter);
		chatListView.setSelection(chatRecordList.size() - 1);

		// The view is shifted by -300 while getMoreScreen decides between scrollBottom (content
		// taller than one screen) and noScroll, then set back to 0.
		chatListView.scrollTo(-300, 0);
		if (chatListView.getMoreScreen()) {
			Log.i(tag, "超出一屏--------------------");
			chatListView.scrollBottom();
		} else {
			Log.i(tag, "没超出一屏--------------------");
			chatListView.noScroll();
		}
		chatListView.scrollTo(0, 0);
	}

	/**
	 * 添加关注
	 */
	private void addAttentionUp(){
		// Switches the input bar to the full layout (more-menu and voice button, no send button)
		// and hides the follow/block bar after a follow succeeds.
		chatMore.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		voiceImageView.setVisibility(View.VISIBLE);
		findViewById(R.id.leave_lay).setVisibility(View.GONE);
	}
	
	/***
	 * 显示添加关注和屏蔽布局
	 */
	private void leaveInit(){
		// Shows the bar offering follow and block and routes both buttons into onClick.
		findViewById(R.id.leave_lay).setVisibility(View.VISIBLE);
		findViewById(R.id.leave_add_attention).setOnClickListener(this);
		findViewById(R.id.leave_shield).setOnClickListener(this);
	}

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		// Every action below is delivered to the single mBroadcastReceiver, which branches on the
		// action string; it is unregistered in onDestroy.
		Log.i(tag, "注册广播");
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("chat.message");// 接收与个人聊天消息
		myIntentFilter.addAction("com.selralix.action.chat.getalbumphoto");// 接收相册照片
		myIntentFilter.addAction("chat.send.card");//名片消息
		myIntentFilter.addAction("add.friend");//添加好友
		myIntentFilter.addAction("remove.friend");//移除好友
		myIntentFilter.addAction("del.onechat.msg");//删除单个信息
		myIntentFilter.addAction("retry.msg");//重新发送
		myIntentFilter.addAction("update.remarkname");//修改别名广播
		myIntentFilter.addAction("EXIT_GROUPS");//退出群组
		myIntentFilter.addAction("clear.groups.cach");//清空历史聊天记录广播
		myIntentFilter.addAction("back.intent.chat");//返回聊天时选中的图片
		myIntentFilter.addAction("update.isRead");//播放过语音更改状态广播
		myIntentFilter.addAction("updatde.groupMember");//群成员更新
		myIntentFilter.addAction("dismiss.group");//解散群组
		myIntentFilter.addAction("chat.members.change");//成员发生变化
		myIntentFilter.addAction("inform.kick.group");//被移出群组
		myIntentFilter.addAction("edit.groupname");//修改群名
		myIntentFilter.addAction("com.selralix.action.longclickat");//长按@某人
		myIntentFilter.addAction("com.selralix.action.relationchanged");//关系发生变化，
		myIntentFilter.addAction("message.scroll.bottom");//滚动到最底部
		myIntentFilter.addAction("intent_chat_vide");//小视频录制完成
		myIntentFilter.addAction("message.scroll.item");
		myIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// On API 33 and later the receiver is registered as not exported, so app broadcasts come
		// only from this app; system broadcasts such as screen-off are still delivered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private void screenOff(){
		// Cancels a recording in progress when the screen turns off, a touch is cancelled or the
		// activity pauses: the hints are hidden, the recorder stopped and its file name ignored,
		// and flag goes back to 1 so the next press can start again.
		if(!isVoice){
			Log.i(tag, "--------//黑屏,锁屏--------");
			rcChatPopup.setVisibility(View.GONE);
			del_re.setVisibility(View.GONE);
			if(audioUtils!=null){
				audioUtils.stopRecording();
				Log.i(tag, "--------stopRecording--------");
			}
			mBtnRcd.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
			flag = 1;
		}
	}

	private void scrollStateIdle(int start,int visible){
	}

	/**
	 * 发送名片
	 * @param selectFriendInfo
	 */
	private void sendCard(FriendInfo selectFriendInfo){
		// Packs the chosen friend's nickname, photo, id and gender into JSON and sends it as a
		// msgType 5 record with state 3; if any put throws, nothing is sent or shown.
		JSONObject json = new JSONObject();
		try {
			json.put("nickname", selectFriendInfo.getNickname());
			json.put("head", selectFriendInfo.getPhoto());
			json.put("userID", selectFriendInfo.getUserId());
			json.put("gender",selectFriendInfo.getGender());
			ChatRecord beforeRecord = chatUtil.produceChatRecord(System.currentTimeMillis() + "", json.toString(),(byte) 5, (byte) 3);
			chatUtil.sendMessageService(beforeRecord);
			updateChatView(beforeRecord,true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scratch list that cursor reads land in before being reversed into chatRecordList.
	 */
	public List<ChatRecord> chatRecordListTemp = new ArrayList<ChatRecord>();
	/**
	 * True until this conversation has been written to the chat list table; the delete branch of
	 * the receiver sets it back when the last message is removed.
	 */
	boolean isadd = true;
	public void updateChatView(ChatRecord chatRecord,boolean msgBottom) {
		// The first non-null record of a conversation whose type is not 3 inserts chatFriend into
		// the chat list table once and broadcasts chat.cach.updatde so other screens refresh.
		if (isadd) {
			if (chatRecord != null) {
				if (chatType != 3 && chatFriend.getType() != 3) {
					TableHandle.insertChatCach(chatFriend);
					isadd = false;
					Intent mIntent = new Intent("chat.cach.updatde");
					sendBroadcast(mIntent);// 转发广播
				}
			}
		}
		if (chatRecord != null) {
			// 更新数据源
			chatRecordList.add(chatRecord);
		}
		//上一次更新未完成时跳过
		if(!isFlag){
			isFlag = false;
		}else{
			isFlag = false;
			// 更新ListView
			chatAdapter.notifyDataSetChanged();
			//更新到最新处
			if(msgBottom||isScollBottom()){
				chatListView.setSelection(chatRecordList.size() - 1);
				number.setVisibility(View.GONE);
				numberMsg = 0;
			}
			// Shows the badge for unseen messages while scrolled up: numberMsg 5 shows "5",
			// numberMsg 120 shows "99+"; the receiver increments numberMsg before calling here.
			if(!msgBottom&&!isScollBottom()&&numberMsg>0){
				number.setVisibility(View.VISIBLE);
				if(numberMsg>99){
					number.setText("99+");
				}else{
					number.setText(""+numberMsg);
				}
			}
			isFlag = true;
		}
	}
	/**
	 * Guard for updateChatView's refresh section, true when no refresh is running.
	 */
	boolean isFlag = true; 

	
	private void chageList(String magId,String translate){
		// Sets the translation on the first loaded record with this msgId and writes it to the
		// database even when the record is not loaded; an empty translation is how
		// REPEAL_TRANSLATE removes one.
		Log.i(tag, "translate:" + translate + "    magId:" + magId);
		for (int j = 0; j < chatRecordList.size(); j++) {
			if (magId.equals(chatRecordList.get(j).getMsgId())) {
				chatRecordList.get(j).setMsgContentTranslate(translate);
				Log.i(tag, "translate:" + translate);
				break;
			}
		}
		Log.i(tag, "translate2:" + translate + "    magId:" + magId);
		TableHandle.updateChatRecordTranslate(magId, translate);
		chatAdapter.notifyDataSetChanged();
	}
	/**
	 * Uploader for short videos, built in onCreate with handler.
	 */
	UploadManagerQINiu uploadManagerQINiu;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The hidden msgid_at view holds the msgId of the latest mention; the list jumps to the
		// first loaded record with that id and does nothing if that record is not loaded yet.
		case R.id.alert_at_lay://跳转最后未读@你的聊天位置
			TextView atTxV = (TextView)alertAtLay.findViewById(R.id.msgid_at);
			String atMsgid = atTxV.getText().toString();
			if(!StringUtil.isStringNull(atMsgid)){
				for (int i = 0; i < chatRecordList.size(); i++) {
					if(!StringUtil.isStringNull(chatRecordList.get(i).getMsgId())){
						if(chatRecordList.get(i).getMsgId().equals(atMsgid)){
							chatListView.setSelection(i);
							break;
						}
					}
				}
			}
			break;
		case R.id.leave_add_attention://添加关注
				// The follow result arrives in handler as HANDLER_ADD_ATTENTION.
				chatUtil.addAttention();
			break;
		case R.id.leave_shield://屏蔽
			// Blocking only happens after the confirmation dialog's OK button.
			initDialog();
			break;
		case R.id.chat_more:
			// Toggles the more-menu: an open menu collapses through save(); otherwise the keyboard
			// closes, the 250dp menu panel opens and the input bar returns to text mode.
			if (gridMenu.getVisibility() == View.VISIBLE) {
				Log.i(tag, "chat_more显示");
				save();
			} else {
				Log.i(tag, "chat_more隐藏");
				keyboardClose();
				menuVisible();
				mBtnRcd.setVisibility(View.GONE);
				messagEditText.setVisibility(View.VISIBLE);
				chatFace.setVisibility(View.VISIBLE);
				voiceImageView.setBackgroundResource(R.drawable.voice_btn_normal);
				// A new animated adapter replaces the plain one menuVisible just set, so the items
				// slide in each time the menu opens.
				ChatMenuAdapter adapter = new ChatMenuAdapter(this);
				SwingRightInAnimationAdapter swingBottomInAnimationAdapter = new SwingRightInAnimationAdapter(adapter);
				swingBottomInAnimationAdapter.setAbsListView(gridMenu);
				gridMenu.setAdapter(swingBottomInAnimationAdapter);
			}
			Log.i(tag, "执行了 加号");
			break;
		case R.id.chat_face: 
			// Resizing is switched off while the keyboard and the emoji panel swap, so the window
			// does not reflow in between.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			Log.i(tag, "keyFlag:"+keyFlag);
			// If the keyboard is up, it is hidden and the emoji panel takes its height; otherwise
			// every panel is collapsed, resizing restored and the keyboard brought back with
			// showkey.
			if (keyFlag) {
				keyboardClose();// 隐藏键盘
				faceVisible();
			} else {
				save();
				emojicons.setVisibility(View.VISIBLE);
				gridMenu.setVisibility(View.GONE);
				if(emojiconsView.getVisibility() !=  View.VISIBLE){
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				}
				showkey();
			}
			break;
		case R.id.back:
			// Back in the title bar hides the keyboard, finishes and plays the closing animation.
			myFinish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.previewIv:
			// t1 is this tap's time; t2 is set when the event popup is dismissed.
			t1 = System.currentTimeMillis();
			
			// No popup exists before getGroupActivity succeeds; a tap within 100 ms of a dismissal
			// is dropped so the tap that closed the popup does not reopen it, e.g. dismiss at t2 =
			// 1000 and tap at t1 = 1050 is ignored.
			if(eventInfo==null||t1-t2<=100){
				return;
			}
			Loger.i(tag, "eventInfo.isPopShowing():      eventInfo.isShowing():"+eventInfo.isShowing());
			if(eventInfo.isShowing()){
				eventInfo.hide();
				previewIv.setImageResource(R.drawable.group_event);
			}else{
				eventInfo.showAtLocation(previewIv,
						Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
						DensityUtils.dip2px(getApplicationContext(), 50)+DensityUtils.getStatusHeight(this));
				previewIv.setImageResource(R.drawable.group_event_expand);
			}
			break;
		case R.id.finishIv:
			// Single chats open the friend's personal page with the user id as a string; groups
			// open the group detail page.
			if (chatType == 0) {
				Intent intent2 = new Intent(getApplicationContext(), NewPersonalAcitivity_.class);
				intent2.putExtra("othercenter", "" + friendInfo.getUserId());
				startActivity(intent2);
			} else {
				Intent intent = new Intent(getApplicationContext(), GroupDetailNewActivity_.class);
				intent.putExtra("str", group.getGroupId());
				intent.putExtra("flag", true);
				startActivity(intent);
			}
			break;
		case R.id.chat_sendmessage:	
			// Tapping the text box while the more-menu is open collapses the menu and restores
			// resizing so the keyboard can appear without leaving a gap.
			if (gridMenu.getVisibility() == View.VISIBLE) {
				Log.i(tag, "chat_more显示填出键盘");
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				emojiconsView.setVisibility(View.GONE);// 隐藏表情布局
				setLayoutY2(faceRelativeLayout, chatHeigh);
				gridMenu.setVisibility(View.GONE);
				emojiconsView.invalidate();
			}
			break;
		case R.id.chat_send:	
			String contentStr = messagEditText.getText().toString();
			// Text is normalised by topicRelaceBlank first, and a blank result only shows a toast.
			contentStr = StringUtil.topicRelaceBlank(contentStr);
			if (StringUtil.isStringNull(contentStr)) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.chat_nonull), Toast.LENGTH_SHORT).show();
			} else {
				ChatRecord beforeRecord;
				// A group message with a pending mention is built with produceChatRecordGroup
				// carrying atUserId, which is then reset so the mention goes on this message only.
				if (chatType == 1 && !atUserId.equals("0")) {// 执行发送带@消息
					Log.i(tag, "执行了   atUserId:"+atUserId);
					beforeRecord = chatUtil.produceChatRecordGroup(System.currentTimeMillis() + "", contentStr, (byte) 1, (byte) 3,atUserId);
					Log.i(tag, "beforeRecord:"+beforeRecord.toString());
					atUserId = "0";
				} else {
					beforeRecord = chatUtil.produceChatRecord(System.currentTimeMillis() + "", contentStr, (byte) 1, (byte) 3);
				}
				// The record is sent before it is shown; the reply reaches handler as
				// SENDMESSAGE_OK or SENDMESSAGE_ERROR and is matched by this record's msgId.
				chatUtil.sendMessageService(beforeRecord);
				updateChatView(beforeRecord,true);
				messagEditText.setText("");
				// Clears the saved draft so onDestroy does not restore sent text.
				clearCachText();
			}
			break;
		case R.id.voice_btn:
			Log.i(tag, "voice_btn:"+isVoice);
			// isVoice true enters voice mode: keyboard and text box hide, the hold-to-record
			// button shows and btn_vocie enables recording in onTouchEvent.
			if(isVoice){
				keyboardClose();
				mBtnRcd.setVisibility(View.VISIBLE);
				messagEditText.setVisibility(View.GONE);
				chatFace.setVisibility(View.GONE);
				voiceImageView.setBackgroundResource(R.drawable.btn_chat_key);
				btn_vocie = true;
				// An open menu is first swapped for the emoji view so the next check collapses the
				// whole panel through save().
				if(gridMenu.getVisibility() == View.VISIBLE){
					gridMenu.setVisibility(View.GONE);
					emojicons.setVisibility(View.VISIBLE);
					setLayoutY2(faceRelativeLayout, chatHeigh);
				}
				if(emojicons.getVisibility()==View.VISIBLE){
					emojicons.setVisibility(View.GONE);
					save();
				}
			}else{
				// Leaving voice mode brings back the text box and opens the keyboard.
				mBtnRcd.setVisibility(View.GONE);
				messagEditText.setVisibility(View.VISIBLE);
				chatFace.setVisibility(View.VISIBLE);
				voiceImageView.setBackgroundResource(R.drawable.voice_btn_normal);
				showkey();
			}
			// Flipped after either branch, so the next tap takes the other path.
			isVoice = !isVoice;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back (not a repeat) first closes an open emoji panel; only when none was open does it
		// finish the activity. The method returns false for every key without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(!onKeyDown()){
				myFinish();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		}
		return false;
	}
	
	private void myFinish(){
		// Hides the keyboard before finishing, while the current focus still has a window token.
		keyboardClose();
		finish();
	}
	
	public boolean onKeyDown() {
		// Returns true when an open emoji panel was closed, which keeps the back press from
		// finishing the activity.
		boolean z = false;
		if (emojiconsView.getVisibility() == View.VISIBLE) {
			emojiconsView.setVisibility(View.GONE);
			setLayoutY2(faceRelativeLayout, chatHeigh);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			z = true;
		}
		return z;
	}

	/** 收回表情键盘 和 menu菜单 */
	public void save() {
		// Collapses every bottom panel: resizing back on, emoji container hidden,
		// faceRelativeLayout shrunk to chatHeigh, keyboard hidden and the menu grid hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		emojiconsView.setVisibility(View.GONE);
		setLayoutY2(faceRelativeLayout, chatHeigh);
		keyboardClose();
		keyDone();
		gridMenu.setVisibility(View.GONE);
		emojiconsView.invalidate();
	}

	/** 收回表情键盘 */
	private void keyDone() {
		// Closes the emoji panel only if it is open, restoring the collapsed height and resizing.
		if (emojiconsView.getVisibility() == View.VISIBLE) {
			emojiconsView.setVisibility(View.GONE);
			setLayoutY2(faceRelativeLayout, chatHeigh);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	/** 收回键盘 */
	private void keyboardClose() {
		// Does nothing when no view has focus, because the hide call needs a window token.
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** 切换软键盘显示 */
	private void showkey() {
		// toggleSoftInput flips the keyboard, so callers use it only where they expect the
		// keyboard to be closed.
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	      imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** 点击表情隐藏键盘显示表情 */
	private void faceVisible() {
		// Gives faceRelativeLayout the keyboard height plus bar, e.g. keyHeigh 800 and bar 96 give
		// 896 px, so the emoji panel fills the space the keyboard had, and pins inputLayout at its
		// current height.
		Log.i(tag, "onClick----keyHeigh:" + keyHeigh);
			keyHeigh += bar;

		int titleH = WidgetController.getHeight(inputLayout);
		setLayoutY2(faceRelativeLayout, keyHeigh);
		Log.i(tag, "onClick----titleH:" + titleH);
		setLayoutY(inputLayout, titleH);
		emojiconsView.setVisibility(View.VISIBLE);
		emojicons.setVisibility(View.VISIBLE);
		gridMenu.setVisibility(View.GONE);
		inputLayout.invalidate();
		emojiconsView.invalidate();
		faceRelativeLayout.invalidate();
	}
	/** 点击加号隐藏键盘显示menu键盘 */
	private void menuVisible() {
		// Unlike faceVisible, the panel height here is a fixed 250dp rather than the keyboard
		// height.
		Log.i(tag, "onClick----keyHeigh:" + keyHeigh);
		keyHeigh += bar;

		int titleH = WidgetController.getHeight(inputLayout);
		int heigh = DensityUtils.dip2px(getApplicationContext(), 250);
		
		setLayoutY2(faceRelativeLayout, heigh);
		Log.i(tag, "onClick----titleH:" + titleH);
		setLayoutY(inputLayout, titleH);
		emojiconsView.setVisibility(View.VISIBLE);
		gridMenu.setVisibility(View.VISIBLE);
		emojicons.setVisibility(View.GONE);
		gridMenu.setAdapter(new ChatMenuAdapter(this));
		inputLayout.invalidate();
		gridMenu.invalidate();
		faceRelativeLayout.invalidate();
	}

	/**
	 * 设置View布局参数高
	 * @param view
	 * @param viewH
	 */
	public void setLayoutY2(View view, int viewH) {
		// Replaces the view's layout params with LinearLayout params of full width and the given
		// height, so the view's parent must be a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, viewH);
		params.setMargins(0, 0, 0, 0);
		view.setLayoutParams(params);// 应用布局参数
	}
	/**
	 * 设置View布局参数高
	 * @param view
	 * @param viewH
	 */
	public void setLayoutY(View view, int viewH) {
		// Same as setLayoutY2 but for views whose parent is a RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, viewH);
		params.setMargins(0, 0, 0, 0);
		view.setLayoutParams(params);// 应用布局参数
	}

	/**
	 * Watches every layout pass of rel to tell whether the soft keyboard is up, by comparing the
	 * root height with the visible window frame.
	 */
	private void keyHeig() {
		rel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						facelayout.getWindowVisibleDisplayFrame(r);
						int screenHeight = facelayout.getRootView().getHeight();
						// 屏幕高度和当前显示高度差
						int heightDifference = screenHeight - (r.bottom - r.top);
						// Example: root 2400 px with a visible frame from 0 to 1500 gives a
						// difference of 900, which is above bar, so the keyboard counts as open.
						Log.i(tag, "tempkeyHeigh:"+tempkeyHeigh+"\t heightDifference:"+heightDifference);
						// Only a change from the last difference flips keyFlag and arms
						// pendingScrollToBottom; equal differences fall to the else branch.
						if (tempkeyHeigh != heightDifference) {
							if (heightDifference> bar) {// 系统键盘弹出来的时候
								keyFlag = true;
								keyHeigh = heightDifference ;
								
								// Resizing is restored only when the emoji panel is closed; with
								// the panel open its own height already reserves the space.
								if(emojiconsView.getVisibility() !=  View.VISIBLE){
									getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
								}
								 
								// If the keyboard opens over the menu grid, the grid is swapped
								// for the emoji view and the panel collapsed so the two do not
								// stack.
								if(gridMenu.getVisibility() == View.VISIBLE){
									gridMenu.setVisibility(View.GONE);
									emojicons.setVisibility(View.VISIBLE);
									setLayoutY2(faceRelativeLayout, chatHeigh);
			                	}
							} else {
								
								keyFlag = false;
							}
							tempkeyHeigh = heightDifference;
							pendingScrollToBottom = true;
						}else{
							Log.i(tag, "键盘");
							// On the first stable pass after a change with the keyboard up, the
							// list is refreshed and scrolled to the newest record once.
							if(tempkeyHeigh == heightDifference && heightDifference>bar && pendingScrollToBottom){
								Log.i(tag, "键盘0");
								updateChatView(null, true);
								pendingScrollToBottom = false;
							}
							// isOne gives one extra scroll-to-bottom on the first stable
							// keyboard-up pass after the activity starts.
							if(isOne&&tempkeyHeigh == heightDifference && heightDifference>bar){
								Log.i(tag, "键盘1");
								isOne = false;
								updateChatView(null, true);
							}
							
						}
					}
				});

	}
	/**
	 * Armed by each keyboard height change and consumed by the next stable keyboard-up pass in
	 * keyHeig.
	 */
	boolean pendingScrollToBottom = true;
	/**
	 * Cleared after the first stable keyboard-up pass in keyHeig.
	 */
	boolean isOne = true;
	/**
	 * Receives touches no child view consumed; the record button's own listener returns false, so
	 * this method implements the press-to-record gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// Without external storage nothing is recorded and the event is reported as not handled.
		if (!Environment.getExternalStorageDirectory().exists()) {
			ToastUtli.getInstance().showToast(R.string.sd_nonentity, Toast.LENGTH_SHORT);
			handled = false;
		} else {
			// Any touch stops voice playback, and code 201 tells the adapter to reset the item
			// that was playing.
			if(audioUtils!=null&&audioUtils.isPlaying()){
				if(audioUtils!=null){
					audioUtils.stopPlaying();
				}
				
				if(audioUtils!=null&&audioUtils.getViewHolder()!=null){
					chatAdapter.sendMessage(201, audioUtils.getViewHolder());	
				}
				
			}
			if (btn_vocie) {
				Log.i(tag, "---------------1：flag：" + flag);
				// Window coordinates of the record button and the cancel zone, used as hit areas
				// for the press and the release.
				int[] location = new int[2];
				mBtnRcd.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
				int btn_rc_Y = location[1];
				int btn_rc_X = location[0];
				int[] del_location = new int[2];
				del_re.getLocationInWindow(del_location);
				int del_Y = del_location[1];
				int del_x = del_location[0];
				// flag == 1 keeps a second ACTION_DOWN from restarting a recording already in
				// progress.
				if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {

					if (!Environment.getExternalStorageDirectory().exists()) {

						Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
						return false;

					}

					Log.i(tag, "---------------2：flag：" + flag);
					// The press counts when it lies below and right of the button's top-left
					// corner, e.g. button at (40, 1800): (200, 1850) starts recording, (200, 1700)
					// does not.
					if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {// 判断手势按下的位置是否是语音录制按钮的范围内
						Log.i(tag, "在录音范围");
						mBtnRcd.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);
						rcChatPopup.setVisibility(View.VISIBLE);

						voice_rcd_hint_loading.setVisibility(View.VISIBLE);
						recordLay.setVisibility(View.VISIBLE);
						voice_rcd_hint_rcding.setVisibility(View.GONE);
						voice_rcd_hint_tooshort.setVisibility(View.GONE);
						// The loading hint turns into the recording hint after 300 ms unless the
						// too-short hint is showing.
						handler.postDelayed(new Runnable() {
							public void run() {
								if (!isShosrt) {
									voice_rcd_hint_loading.setVisibility(View.GONE);
									voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
								}
							}
						}, 300);
						del_re.setVisibility(View.GONE);
						// Start time for the one-second minimum checked in tapeToComplete.
						startVoiceT = System.currentTimeMillis();
						try {
							timeOut.setVisibility(View.GONE);
							if(audioUtils!=null){
								audioUtils.startRecording(handler);
							}
						} catch (Exception e) {
							// If the recorder fails to start, the hints are hidden and flag stays
							// 1, so the next press can try again.
							Log.i(tag, "录音异常");
							e.printStackTrace();
							rcChatPopup.setVisibility(View.GONE);
							recordLay.setVisibility(View.GONE);
							mBtnRcd.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
							return false;
						}
						
						// Removing pending callbacks first keeps a single polling chain running.
						handler.removeCallbacks(mPollTask);
						handler.postDelayed(mPollTask, POLL_INTERVAL);
						flag = 2;
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP
						&& flag == 2) {// 松开手势时执行录制完成
					// Release while recording: inside the cancel zone the recording is stopped and
					// discarded, anywhere else it is finished and sent.
					Log.i(tag, "松开手势时执行录制完成");
					mBtnRcd.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
					
					if (event.getY() >= del_Y
							&& event.getY() <= del_Y + del_re.getHeight()
							&& event.getX() >= del_x
							&& event.getX() <= del_x + del_re.getWidth()) {
						rcChatPopup.setVisibility(View.GONE);
						del_re.setVisibility(View.GONE);
						if(audioUtils!=null){
							audioUtils.stopRecording();									
						}
						Log.i(tag, "删除录音");
						flag = 1;
					} else {
						
						handler.post(new Runnable() {
							@Override
							public void run() {
								recordLay.setVisibility(View.GONE);
							}
						});
						Log.i(tag, "bbbbbbbbb录制完成");
						// tapeToComplete returns false for recordings under one second, and the
						// event then ends here without reaching super.
						handled = tapeToComplete();
						if(!handled){
							return handled;
						}
					}
					
				}
				// Checked on every touch event in voice mode: a finger above the button shows the
				// cancel zone and highlights it when the finger is inside; otherwise the zone
				// hides.
				if (event.getY() < btn_rc_Y) {// 手势按下的位置不在语音录制按钮的范围内
					Log.i(tag, "手势按下的位置不在语音录制按钮的范围内");
					Animation mLitteAnimation = AnimationUtils.loadAnimation(this, R.anim.cancel_rc);
					Animation mBigAnimation = AnimationUtils.loadAnimation(this, R.anim.cancel_rc2);
					del_re.setVisibility(View.VISIBLE);
					recordLay.setVisibility(View.GONE);
					del_re.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
					if (event.getY() >= del_Y
							&& event.getY() <= del_Y + del_re.getHeight()
							&& event.getX() >= del_x
							&& event.getX() <= del_x + del_re.getWidth()) {
						del_re.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
						sc_img1.startAnimation(mLitteAnimation);
						sc_img1.startAnimation(mBigAnimation);
					}
				} else {

					// Back below the button the cancel zone goes away and the volume layout
					// returns unless the too-short hint is up.
					del_re.setVisibility(View.GONE);
					del_re.setBackgroundResource(0);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(!isShosrt){
								recordLay.setVisibility(View.VISIBLE);
							}
						}
					});
					Log.i(tag, "--------------------10");
				}
			}
			
			// A cancelled gesture, such as the system taking the touch away, discards the
			// recording through screenOff.
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Log.i(tag, "---------ACTION_UP-----------");
					break;
				case MotionEvent.ACTION_CANCEL:
					screenOff();
					break;
				default:
					break;
			}
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	/**
	 * 完成录音
	 * @return
	 */
	private boolean tapeToComplete() {
		// Stops the recorder and takes its file name; flag returns to 1 so a later release or
		// timeout does not finish twice.
		voice_rcd_hint_rcding.setVisibility(View.GONE);
		String vName = audioUtils.stopRecording();
		Log.i(tag, "------录音文件名字：" + vName);
		endVoiceT = System.currentTimeMillis();
		flag = 1;
		boolean z = false;
		// Duration is compared in whole seconds: 950 ms gives 0 and is too short, 1200 ms gives 1
		// and is sent.
		if ((endVoiceT - startVoiceT) / 1000 < 1) {
			isShosrt = true;
			voice_rcd_hint_loading.setVisibility(View.GONE);
			voice_rcd_hint_rcding.setVisibility(View.GONE);
			voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
			// The too-short hint stays 500 ms, then the popup and countdown are cleared and
			// isShosrt released.
			handler.postDelayed(new Runnable() {
				public void run() {
					voice_rcd_hint_tooshort.setVisibility(View.GONE);
					rcChatPopup.setVisibility(View.GONE);
					timeOut.setVisibility(View.GONE);
					timeOut.setText("");
					isShosrt = false;
				}
			}, 500);
			z = false;
		} else {
			File file = new File(vName);
			// An empty file only shows a failure toast; otherwise a msgType 3 record with the
			// local path is shown and stored before the upload starts.
			if (file.length() > 0) {
				final ChatRecord beforeRecord = chatUtil.produceChatRecord(System.currentTimeMillis()+"", "", (byte) 3, (byte) 3, vName);
				updateChatView(beforeRecord, true);
				TableHandle.insertChatRecord(beforeRecord);
				
				// The upload runs on its own thread and reports through handler as SEND_VOICE or
				// SEND_VOICE_FAIL, which sends the message or marks it failed.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final String result = audioUtils.audioUpload(handler,beforeRecord);
						Log.i(tag, "-----上传语音返回：" + result);
					}
				}).start();
			} else {
				ToastUtli.getInstance().showToast(R.string.v_fall, Toast.LENGTH_SHORT);
			}
			// Any recording of at least one second returns true, even when its file turned out
			// empty.
			z = true;
		}
		return z;
	}

	/**
	 * Decides from the intent which conversation this is, marks its messages read, and finds the
	 * two dates that bound the catch-up request: after from the first single-row query, before
	 * from the second, each 0 when its query finds nothing.
	 */
	private void initChatDate(){
		chatRecordList.clear();
		chatRecordListTemp.clear();
		long after = 0;
		long before = 0;
		// Expects a non-null "str" extra; "person" selects a one-to-one chat, any other value a
		// group, and "object" carries the FriendInfo or GroupInfo.
		String str = getIntent().getStringExtra("str");
		if (str.equals("person")) {
			friendInfo = (FriendInfo) getIntent().getSerializableExtra("object");
			
			// A nickname equal to the user id is treated as a placeholder and replaced from the
			// member cache, along with alias and photo when the cache has them.
			if((""+friendInfo.getUserId()).equals(friendInfo.getNickname())){
				Member mm  = CachData.getInstance().getMember(friendInfo.getUserId());
				if(mm!=null){
					friendInfo.setNickname(mm.getNickname());
					if(!StringUtil.isStringNull(mm.getFollowerAlias())){
						friendInfo.setFollowerAlias(mm.getFollowerAlias());
					}
					if(!StringUtil.isStringNull(mm.getPhoto())){
						friendInfo.setPhoto(mm.getPhoto());
					}
				}
			}
			
			// chatFriend was created in init before this call; here it gets the sender id and type
			// that the server requests use.
			chatType = 0;
			TableHandle.upDataAllMsgStatus(""+friendInfo.getUserId(), userInfo.getUid(),chatType,false);
			chatFriend.setSender(""+friendInfo.getUserId());
			chatFriend.setType(chatType);
			Cursor readCursor = null;
			try {
				readCursor = TableHandleQuery.getInstance().queryChatCach(""+friendInfo.getUserId(), userInfo.getUid(), 1, true, chatType,0,(byte) 1,true);
				if (readCursor != null && readCursor.getCount() > 0) {
					ChatRecord readChatRecord = CursorUtilsIM.getInstance().getChatRecord(readCursor);
					Log.i(tag, "readChatRecord:" + readChatRecord.toString());
					after = readChatRecord.getDate();
				}
			} finally {
				if (readCursor != null) {
					readCursor.close();
					readCursor = null;
				}
			}

			// Its date becomes the before bound of the catch-up request.
			Cursor unreadCursor = TableHandleQuery.getInstance().queryChatCach(""+friendInfo.getUserId(), userInfo.getUid(), 1, false, chatType,0,(byte) 2,true);
			if (unreadCursor != null && unreadCursor.getCount() > 0) {
				try {
					ChatRecord unreadChatRecord = CursorUtilsIM.getInstance().getChatRecord(unreadCursor);
					Log.i(tag, "unreadChatRecord:" + unreadChatRecord.toString());
					before = unreadChatRecord.getDate();
				} finally {
					if (unreadCursor != null) {
						unreadCursor.close();
						unreadCursor = null;
					}
				}
			}else{
				unreadCursor.close();
				unreadCursor = null;
			}
			
		} else {
			Log.i(tag, "*******************");
			// Group path: same two queries against the group table, then the mention banner.
			group = (GroupInfo) getIntent().getSerializableExtra("object");
			chatType = 1;
			chatFriend.setSender(group.getGroupId());
			chatFriend.setType(chatType);
			
			TableHandle.upDataAllMsgStatus(""+group.getGroupId(), userInfo.getUid(), chatType, true);
			Cursor readCursor = TableHandleQuery.getInstance().queryGroupChatCach(""+group.getGroupId(), userInfo.getUid(), 1,true, 0,(byte) 1,true);
			if (readCursor != null && readCursor.getCount() > 0) {
				try {
					ChatRecord readChatRecord = CursorUtilsIM.getInstance().getChatRecord(readCursor);
					Log.i(tag, "readChatRecord:" + readChatRecord.toString());
					after = readChatRecord.getDate();
				} finally {
					if (readCursor != null) {
						readCursor.close();
					}
				}
			}else{
				readCursor.close();
				readCursor = null;
			}

			Cursor unreadCursor = TableHandleQuery.getInstance().queryGroupChatCach(""+group.getGroupId(), userInfo.getUid(), 1, false, 0,(byte) 2,true);
			if (unreadCursor != null && unreadCursor.getCount() > 0) {
				try {
					ChatRecord unreadChatRecord = CursorUtilsIM.getInstance().getChatRecord(unreadCursor);
					Log.i(tag, "unreadCursor:" + unreadCursor.toString());
					before = unreadChatRecord.getDate();
				} finally {
					if (unreadCursor != null) {
						unreadCursor.close();
					}
				}
			}else{
				unreadCursor.close();
				unreadCursor = null;
			}
			
			// Fills the mention banner from the database before the list loads.
			getUnReadAt();
		}
		
		Log.i(tag, "after:"+after+"\tbefore:"+before);
		// With either bound known, the newest local page is shown at once and the server is asked
		// for the range between the bounds; with neither, the local data is all there is.
		if (after > 0 || before > 0) {
			//先显示库中的数据
			addCachList(true);
			//请求缓存数据
			requestChatMsg2(after,before);	
		}else{
			cach = true;
		}
	}
	
	private void getUnReadAt(){
		// Reads one record through the query variant with the extra true flag and, if found, fills
		// the banner with the sender's cached photo and alias, the message text, and its msgId for
		// the jump in onClick.
		Cursor unreadCursor = TableHandleQuery.getInstance().queryGroupChatCach(""+group.getGroupId(), userInfo.getUid(), 1, true, 0,(byte) 2,true,true);
		if (unreadCursor != null && unreadCursor.getCount() > 0) {
			ChatRecord chatRecord = CursorUtilsIM.getInstance().getChatRecord(unreadCursor);
			Member member  = CachData.getInstance().getMember(chatRecord.getSender());
				if(chatRecord!=null){
					String headString = "";
					String nickName = "";
					if(member!=null){
						headString = member.getPhoto();
						nickName = member.getFollowerAlias();
					}
					
					alertAtLay.setVisibility(View.VISIBLE);
					if(!StringUtil.isStringNull(headString)){
						// The avatar is requested as a 30x30 image; without a cached photo the
						// default drawable is shown.
						String iconUrl = DisPlayImageOption.getInstance().getImageWH(headString, 30, 30,false);
						ImageLoader.getInstance().displayImage(iconUrl, iconAt, options);
					}else{
						iconAt.setImageResource(R.drawable.topic_default);
					}
					if(!StringUtil.isStringNull(nickName)){
						whoAt.setText(nickName+" : ");
					}
					if(!StringUtil.isStringNull(chatRecord.getMsgContent())){
						contentAt.setText(chatRecord.getMsgContent());
					}
					if(!StringUtil.isStringNull(chatRecord.getMsgId())){
						msgIdAt.setText(chatRecord.getMsgId());
					}
				}
		}
		if (unreadCursor != null) {
			unreadCursor.close();
		}
	}
	
	/**
	 * isOne true loads the 10 newest local rows for the first screen; false reloads local rows
	 * from a start date after the server catch-up has been written to the database.
	 */
	private void addCachList(boolean isOne){
		long start = 0;
		if(!isOne){
			// start is the older of the first dates of the loaded list and the server batch, e.g.
			// 5000 and 3000 give 3000; with both empty it stays 0 and no query runs.
			if(chatRecordList.size()>0&&chatCachRecordList.size()>0){
				if(chatRecordList.get(0).getDate()>=chatCachRecordList.get(0).getDate()){
					start = chatCachRecordList.get(0).getDate();
				}else{
					start = chatRecordList.get(0).getDate();
				}
			}else if(chatCachRecordList.size()>0){
				start = chatCachRecordList.get(0).getDate();
			}
		}
		if (chatType == 0) {
			Cursor cursor = null;
			if(isOne){
				cursor = TableHandleQuery.getInstance().queryChatCach(""+friendInfo.getUserId(), userInfo.getUid(), 10,true, chatType,0,(byte) 0);
			}else{
				if(start>0){
					cursor = TableHandleQuery.getInstance().queryChatCach("" + friendInfo.getUserId(), userInfo.getUid(),true,chatType,false,start);
				}
			}
			try {
				// The list is replaced only when the cursor has rows, so an empty result keeps
				// what is already shown.
				if (cursor != null && cursor.getCount() > 0) {
					chatRecordListTemp = CursorUtilsIM.getInstance().getChatRecordList(cursor);
					if(chatRecordListTemp!=null&&chatRecordListTemp.size()>0){
						chatRecordList.clear();
					}
					// Rows come back newest first and are added in reverse so chatRecordList stays
					// oldest first.
					for (int i = chatRecordListTemp.size() - 1; i >= 0; i--) {
						chatRecordList.add(chatRecordListTemp.get(i));
						 Log.i(tag, "聊天记录：" + chatRecordListTemp.get(i).toString());
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// Marks this friend's messages read now that they are on screen.
			TableHandle.upDataMsgStatus(String.valueOf(friendInfo.getUserId()), userInfo.getUid(), chatType);
		} else if (chatType == 1) {
			Cursor cursor = null;
			if (isOne) {
				cursor = TableHandleQuery.getInstance().queryGroupChatCach(""+group.getGroupId(), userInfo.getUid(), 10,true, 0,(byte) 0);
			}else{
				if(start>0){
					cursor = TableHandleQuery.getInstance().queryGroupChatCach("" + group.getGroupId(), userInfo.getUid(), true,(byte)0,false,start);
				}
			}
			try {
				if (cursor != null && cursor.getCount() > 0) {
					chatRecordListTemp = CursorUtilsIM.getInstance().getChatRecordList(cursor);
					if(chatRecordListTemp!=null&&chatRecordListTemp.size()>0){
						chatRecordList.clear();
					}
					for (int i = chatRecordListTemp.size() - 1; i >= 0; i--) {
						chatRecordList.add(chatRecordListTemp.get(i));
						Log.i(tag, "聊天记录：" + chatRecordListTemp.get(i).toString());
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// Same read marking for the group.
			TableHandle.upDataGroupMsgStatus(group.getGroupId(), userInfo.getUid());
		}
		// The first load builds a new adapter; a later reload only refreshes and scrolls to the
		// bottom.
		if(isOne){
			addAdapter();
		}else{
			updateChatView(null, true);
		}
	}
	
	/**
	 * 请求服务消息缓存数据
	 */
	private void requestChatMsg2(long after,long before) {
		// Requests the catch-up range with the larger page size (1000 single, 300 group) and only
		// when logged in; the response is stored with isRead 2 and then HANDLER_CACH_SERVICE runs
		// addCachList(false).
		Log.i(tag, "请求群聊");
		String url = "";
		int size = SIZE;
		if (chatType == 0) {// 单聊
			url = "https://api.chatservice.example/v2/my/chatmsg/" + chatFriend.getSender();
			size = CHAT_SIZE;
		} else if (chatType == 1) {// 群聊
			Log.i(tag, "群聊");
			url = "https://api.chatservice.example/v2/groupmsg/" + chatFriend.getSender();
			size = GROUP_SIZE;
		} else {
			cach = true;
			return;
		}
		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
			List<NameValuePair> params = UrlMakerParameter.getInstance().chatMsgParameter(userInfo.getUid(), userInfo.getSessionid(),size,after,before);
			countService(params, url,HANDLER_CACH_SERVICE,(byte) 2);
		}
	}
	
	/**
	 * 请求服务消息界面展示数据
	 */
	private void requestChatMsg() {
		// Requests one older page of 10 before the oldest loaded record (or with before 0 when the
		// list is empty); results are stored and HANDLER_UPDATA_SERVICE reloads them from the
		// database.
		String url = "";
		if (chatType == 0) {
			url = "https://api.chatservice.example/v2/my/chatmsg/" + chatFriend.getSender();
		} else if (chatType == 1) {
			url = "https://api.chatservice.example/v2/groupmsg/" + chatFriend.getSender();
		} else {
			return;
		}
		int size = SIZE;

		long after = 0;
		long before = 0;
		if (chatRecordList.size() > 0) {
			before = chatRecordList.get(0).getDate();
		}
		List<NameValuePair> params = UrlMakerParameter.getInstance().chatMsgParameter(userInfo.getUid(), userInfo.getSessionid(),size,after,before);
		// isRead 1 marks this page as already read, and the handler reloads with
		// addChatList(false) so an empty result does not trigger another request.
		countService(params, url,HANDLER_UPDATA_SERVICE,(byte) 1);
	}

	/**
	 * Fetches a page of server records, converts each to a ChatRecord, writes the batch to the
	 * database and posts hanlerKey to handler; the handler then reads from the database, not from
	 * chatCachRecordList.
	 */
	private void countService(List<NameValuePair> params, String url,
			final int hanlerKey,final byte isRead) {
		HttpHelper.getInstance().get(this, url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				byte STATE_RECEIVE_OK = 1;
				// Only a 200 with a non-empty JSON array is processed; any other result, or a
				// failure, posts nothing, so no follow-up load runs.
				if (statusCode == 200 && StringUtil.jsonNotEmpty(response)) {
					Type listType = new TypeToken<ArrayList<ChatServerRecord>>() {}.getType();
					List<ChatServerRecord> chatCachList = JsonParserHelper.gsonList(response.toString(), listType);
					chatCachRecordList.clear();
					for(int i=0;i<chatCachList.size();i++){
						ChatServerRecord chatCach = chatCachList.get(i);
						ChatRecord record = new ChatRecord();
						record.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
						record.setState(STATE_RECEIVE_OK);
						// Voice records default to played; the read flags below may override that.
						if (chatCach.getMsgType() == 3) {
							record.setIsplay((byte)1);
						}
						// In a catch-up batch (isRead 2) the user's own messages are marked read
						// 1; everything else takes isRead, and voice records also take it as the
						// played flag, e.g. a friend's voice message in catch-up gets isread 2 and
						// isplay 2.
						if(isRead==2
								&&userInfo.getUid().equals(""+chatCach.getFrom())){
							record.setIsread((byte)1);
						}else{
							record.setIsread(isRead);
							if (chatCach.getMsgType() == 3) {
								record.setIsplay(isRead);
							}
						}
						
						record.setType(chatType);
						record.setDate(chatCach.getChatTime());
						record.setMsgType(chatCach.getMsgType());
						record.setMsgContent(chatCach.getContent());
						record.setMsgId(chatCach.getChatUid());
						
						// In single chat the name and photo are the friend's when the sender is
						// the friend, otherwise the user's own.
						if (chatType == 0) {
							record.setSender(chatCach.getFrom());
							record.setReceiver(chatCach.getTarget());
							if (chatCach.getFrom() == friendInfo.getUserId()) {
								record.setUserName(friendInfo.getNickname());
								record.setHeadPortraits(friendInfo.getPhoto());
							} else {
								record.setUserName(userInfo.getNickname());
								record.setHeadPortraits(userInfo.getAvatar());
							}
						} else if (chatType == 1) {
							// Group records carry the sender's profile inline, and the user is
							// recorded as the receiver.
							record.setSender(chatCach.getUser().getUserno());
							record.setReceiver(UtilityConversion.stringToLong(userInfo.getUid()));
							record.setUserName(chatCach.getUser().getNickname());
							record.setHeadPortraits(chatCach.getUser().getAvatar());
							record.setGroupid(chatCach.getGroupInfo());
							record.setTarget(""+chatCach.getTarget());
						}
						chatCachRecordList.add(record);
						Log.i(tag, "--------缓存聊天-chatCachList:" + record.toString());
					}
					TableHandle.insertChatRecord(chatCachRecordList);
					// Posted only after the whole batch is stored, so the handler's database read
					// sees every record.
					SendMessageUtil.sendMessage("", handler, hanlerKey);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			}
			
		});
	}

	// 表情事件
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(messagEditText);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Inserts the chosen emoji at the cursor of the text box.
		EmojiconsFragment.input(messagEditText, emojicon);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Mention handling only exists in group chats.
		if(chatType == 1){
			// Only an insertion of exactly "@" opens the picker; pasting "@abc" does not, and a
			// pending mention blocks a second one.
			CharSequence editChar = s.subSequence(start, start + count);
			if(editChar.toString().equals("@")){
				if(atUserId.equals("0")){
					atStart = start;
					atEnd = start + count;
					keyboardClose();
					Intent intent = new Intent(this,SelectUserForAtActivity.class);
					intent.putExtra("str",group.getGroupId());
					startActivityForResult(intent, REQUESTCODE_ATFRIEND);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}
			}
			// If the "@nickname" text of the pending mention is no longer in the box, the mention
			// is dropped, e.g. deleting the last letter of "@Tom" resets atUserId to "0".
			if(!StringUtil.isStringNull(atUserId)){
				Member member = CachData.getInstance().getMember(atUserId);
				if(member!=null){
					if(!StringUtil.isStringNull(member.getNickname())){
						String atName = "@"+member.getNickname();
						if(!s.toString().contains(atName)){
							atUserId = "0";
						}
					}
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// In group chats and friend chats (relationCode 3), non-blank text shows the send button
		// instead of voice, and empty text shows voice again; other chats always keep the send
		// button.
		if(messagEditText.getText().toString().trim().length()>0){
			if(chatType == 1||relationCode==3){
				sendButton.setVisibility(View.VISIBLE);
				voiceImageView.setVisibility(View.GONE);
				messagEditText.setVisibility(View.VISIBLE);
				mBtnRcd.setVisibility(View.GONE);
				chatFace.setVisibility(View.VISIBLE);
			}
		}else{
			if(chatType == 1||relationCode==3){
				sendButton.setVisibility(View.GONE);
				voiceImageView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Tears down in reverse of setup: receiver, polling, popup and audio first, then the
		// current text is saved as a draft.
		unregisterReceiver(mBroadcastReceiver);
		handler.removeCallbacks(mPollTask);
		if(eventInfo!=null&&eventInfo.isShowing()){
			eventInfo.dismiss();
		}
		if(audioUtils!=null){
			audioUtils.whenPause();
		}
		keyboardClose();
		// addCachText sleeps one second on this thread before broadcasting the draft change.
		addCachText();
		super.onDestroy();
	}



	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
		Log.i(tag, "--------onWindowStartingActionMode");
		return super.onWindowStartingActionMode(callback);
	}

	@Override
	public Window getWindow() {
		return super.getWindow();
	}

	@Override
	public WindowManager getWindowManager() {
		return super.getWindowManager();
	}

	@Override
	public boolean hasWindowFocus() {
		return super.hasWindowFocus();
	}

	

	@Override
	protected void onResume() {
		// A group that no longer exists in the local database closes the chat when it returns to
		// the foreground.
		super.onResume();
		//查询当前群组是否存在
		if(chatType==0){
			
		}else if(chatType==1){
			Cursor cursor = TableHandleQuery.getInstance().queryGroupinfo(chatFriend.getSender(), userInfo.getUid());
			try {
				if (cursor != null && cursor.getCount() > 0) {
					
				}else{
					myFinish();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				} 
			}
		}
		
		// The proximity sensor is listened to only while in the foreground; onPause unregisters
		// it.
		_sensorManager.registerListener(this, mProximiny,
				SensorManager.SENSOR_DELAY_NORMAL);
		// Analytics page timing is paired with onPause.
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each time a group chat gains focus the group activity is fetched again, and every
		// success replaces the popup.
		if(hasFocus){
			if(chatType==0){
				
			}else if(chatType==1){
				getGroupActivity();
			}
			
		}
	}

	@Override
	protected void onPause() {
		// Stops sensor updates and audio, tells the adapter (code 201) to reset the playing item,
		// and cancels any recording.
		_sensorManager.unregisterListener(this);
		if(audioUtils!=null){
			audioUtils.whenPause();
		}
		
		if(audioUtils!=null&&audioUtils.getViewHolder()!=null){
			chatAdapter.sendMessage(201, audioUtils.getViewHolder());	
		}
		screenOff();
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	/**
	 * Last parsed group activity response.
	 */
	GroupActivityID groupAct;
	/**
	 * Popup for the group activity, created anew on every successful fetch; the previewIv click
	 * toggles it.
	 */
	private ChatGroupEventInfoWindow eventInfo;
	private void getGroupActivity() {
		// Only a 200 with a non-empty JSON object shows the preview icon and opens the popup; the
		// event may be null if the response has no activity.
		HttpHelper.getInstance().get(this, "https://api.chatservice.example/v2/group/activity/" + group.getGroupId(), new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
						Log.i(tag, "getGroupActivity------:");
						if (statusCode == 200
								&& StringUtil.jsonObjNotEmpty(response)) {
							Type listType = new TypeToken<GroupActivityID>() {}.getType();
							groupAct = (GroupActivityID) JsonParserHelper.gsonObj( response.toString(), listType);
							previewIv.setVisibility(View.VISIBLE);
							EventDetail event = null;
							if(groupAct!=null&&groupAct.getActivity()!=null){
								event = groupAct.getActivity();
							}
							if(eventInfo!=null&&eventInfo.isShowing()){
								eventInfo.dismiss();
							}
							eventInfo = new ChatGroupEventInfoWindow(
									ChatActivity.this, event, group);
							// Placed 50dp plus the status bar height below the top, which puts it
							// just under the title bar.
							eventInfo
									.showAtLocation(
											previewIv,
											Gravity.TOP
													| Gravity.CENTER_HORIZONTAL,
											0,
											DensityUtils.dip2px(getApplicationContext(), 50)+DensityUtils.getStatusHeight(ChatActivity.this));
							// On dismiss the icon resets and t2 records the time used by the tap
							// filter in onClick.
							eventInfo.setOnDismissListener(new PopupWindow.OnDismissListener() {
								@Override
								public void onDismiss() {
									Log.i(tag, "onDismiss:");
									previewIv.setImageResource(R.drawable.group_event);
									t2 = System.currentTimeMillis();
								}
							});
							Log.i(tag, "eventInfo------:"+eventInfo.isShowing());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {

					}
				});
	}
	/**
	 * Tap and dismiss times for the event popup, in milliseconds.
	 */
	long t1;
	long t2;
	
	/**
	 * Created on the main thread, so messages posted from the upload and recording threads run
	 * here on the UI thread and may touch views and chatRecordList.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Undo of a translation: the msgId arrives in "jsonStr" and the translation is
			// cleared.
			case REPEAL_TRANSLATE:
				String magId2 = msg.getData().getString("jsonStr");
				chageList(magId2, "");
				break;
			// Translation result: the text is in "jsonStr" and the msgId in "jsonStr2".
			case 906: // 翻译成功
				String translate = msg.getData().getString("jsonStr");
				String magId = msg.getData().getString("jsonStr2");
				chageList(magId, translate);
				break;
			case SENDMESSAGE_ERROR:
				Log.i(tag, "发送消息失败");
				ChatRecord beforeRecord3 = (ChatRecord) msg.getData().getSerializable("object");
				int CodeDefeat = msg.getData().getInt("code");
				// Failed records get state 2; codes 3018 and 3015 use state 1 with their own
				// toasts instead.
				byte state = 2;
				// 3020 shows the group toast and closes the chat, 3024 shows the ban message with
				// its end time when gagtime is above 0, and any other code is looked up in
				// ErrCodeIM.
				if(CodeDefeat==3018){
					state = 1;
					ToastUtli.getInstance().showToast(R.string.target_reject_receive, Toast.LENGTH_SHORT);
				}else if(CodeDefeat==3020){
					ToastUtli.getInstance().showToast(getString(R.string.group_kikc), Toast.LENGTH_SHORT);
					myFinish();
				}else if(CodeDefeat==3015){
					state = 1;
					ToastUtli.getInstance().showToast(R.string.target_not_friend, Toast.LENGTH_SHORT);
				}else if(CodeDefeat==3024){//禁言
					String gagTimeString = "";
					long gagtime = msg.getData().getLong("gagtime");
					Log.i(tag, "禁言--------------time:"+gagtime);
					if(gagtime>0){
						String sAgeFormat = getResources().getString(R.string.user_banned_time);
						String date = UtilityDateTime.getInstance().timestampToDateTime(gagtime);
						gagTimeString = String.format(sAgeFormat, date);
					}else{
						gagTimeString = getResources().getString(R.string.user_banned);
					}
					ToastUtli.getInstance().showToast(gagTimeString, Toast.LENGTH_LONG);
				}else{
					ToastUtli.getInstance().showToast(getString(ErrCodeIM.getErrorString(CodeDefeat)), Toast.LENGTH_SHORT);
				}
				
				// Searches from the newest end because the failing record is usually among the
				// most recent ones.
				for (int i = chatRecordList.size() - 1; i >= 0; i--) {
					if (chatRecordList.get(i).getMsgId()
							.equals(beforeRecord3.getMsgId())) {
						chatRecordList.get(i).setState(state);
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
				
				// The state is written to the database as well, so it survives reopening the chat.
				TableHandle.updateChatRecord(beforeRecord3,state);
				
				break;
			case SENDMESSAGE_OK:
				Log.i(tag, "发送消息成功");
				// "object" is the record as first shown and "object2" the server-confirmed one;
				// the latter replaces it at the same index.
				ChatRecord beforeRecord = (ChatRecord) msg.getData().getSerializable("object");
				ChatRecord record = (ChatRecord) msg.getData().getSerializable("object2");
				
				for (int i = chatRecordList.size() - 1; i >= 0; i--) {
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord.getMsgId())) {
						chatRecordList.set(i, record);
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
				
				break;
			
			// An uploaded image now has its remote content: it is stored with state 3, sent as a
			// message, and the shown record takes the new content.
			case HANDLER_UPLOADIMAGE_OK:
				ChatRecord beforeRecord1 = (ChatRecord) msg.getData().getSerializable("object");
				TableHandle.updateChatRecordMsgContent(beforeRecord1, (byte)3);
				chatUtil.sendMessageService(beforeRecord1);
				for (int i = chatRecordList.size() - 1; i >= 0; i--) {
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord1.getMsgId())) {
						chatRecordList.get(i).setMsgContent(beforeRecord1.getMsgContent());
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
				
				break;
				
			case HANDLER_ADD_ATTENTION:
				String jsonStr1 = msg.getData().getString("jsonStr");
				Log.i(tag, "添加关注：" + jsonStr1);
				if (!ErrCode.isNetWorkError(jsonStr1)) {
					// A network error string is ignored; otherwise the follow code is shared
					// through FriendsChange.
					int code = JsonParser.getFollowNum(jsonStr1);
					FriendsChange.friendsChange(chatFriend.getSender(), code);
					// Code 3 turns the chat into a normal single chat: ChatUtil is rebuilt for
					// type 0, the full input bar unlocked and the list cleared behind a new
					// adapter.
					if(code==3){
						chatType = 0;
						chatFriend.setType(chatType);
						chatUtil = null;
						chatUtil = new ChatUtil(ChatActivity.this, handler, friendInfo,group,chatType);
						addAttentionUp();
						chatRecordList.clear();
						addAdapter();
					}
					// Codes 3 and 1 count as success for the toast; any other code shows the
					// failure toast.
					if(code==3||code==1){
						ToastUtli.getInstance().showToast(getString(R.string.addfan_succeed), Toast.LENGTH_SHORT);
					}else{
						ToastUtli.getInstance().showToast(getString(R.string.addfan_fail), Toast.LENGTH_SHORT);
					}
					
				}
				break;
			case HANDLER_ADD_BLACKLISTS:
				String jsonStr2 = msg.getData().getString("jsonStr");
				// Only code 200 counts as blocked; other codes show the mapped error.
				int retCode = JsonParser.getCode2(jsonStr2);
				if (retCode == 200) {
					ToastUtli.getInstance().showToast(R.string.add_blacklist_succeed, Toast.LENGTH_SHORT);
				}else{
					ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(retCode), Toast.LENGTH_SHORT);
				}
				break;
				
			// Reloads from the database after an older page was stored; false keeps an empty
			// result from requesting again.
			case HANDLER_UPDATA_SERVICE://服务器消息更新完成
				addChatList(false);
				break;
			case HANDLER_CACH_SERVICE://缓存消息更新完成
				// Reloads the screen from the stored catch-up data and marks the catch-up
				// finished.
				addCachList(false);
				cach = true;
				break;
			case SEND_VOICE://语音上传成功
				// Voice upload finished: stored with state 3, sent as a message, and the shown
				// record takes the uploaded content.
				ChatRecord beforeRecord2 = (ChatRecord) msg.getData().getSerializable("object");
				TableHandle.updateChatRecordMsgContent(beforeRecord2, (byte)3);
				chatUtil.sendMessageService(beforeRecord2);
				for (int i = chatRecordList.size() - 1; i >= 0; i--) {
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord2.getMsgId())) {
						chatRecordList.get(i).setMsgContent(beforeRecord2.getMsgContent());
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
				
				Log.i(tag, "语音发送成功");
				break;
			case SEND_VOICE_FAIL://语音上传失败
				// Voice upload failed: the record is marked state 2 in the database and in the
				// list.
				ChatRecord beforeRecord4 = (ChatRecord) msg.getData().getSerializable("object");
				TableHandle.updateChatRecord(beforeRecord4,(byte)2);
				for (int i = chatRecordList.size() - 1; i >= 0; i--) {
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord4.getMsgId())) {
						chatRecordList.get(i).setState((byte) 2);
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
				
				Log.i(tag, "语音上传失败");
				break;
			case SENDMESSAGE_PROGRESS://语音发送当前回调长度
				// Progress is only logged; the list is not refreshed.
				ChatRecord progressRecord = (ChatRecord) msg.getData().getSerializable("object");
				Log.i(tag, "当前进度============="+progressRecord.getProgressLength());
				break;
			case HANDLER_UPLOADIMAGE_FAIL://图片上传失败
				// Image upload failed: state 2 in the database and the list, plus a toast.
				ChatRecord beforeRecord6 = (ChatRecord) msg.getData().getSerializable("object");
				TableHandle.updateChatRecord(beforeRecord6,(byte)2);
				for (int i = chatRecordList.size() - 1; i >= 0; i--) {
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord6.getMsgId())) {
						chatRecordList.get(i).setState((byte) 2);
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
				ToastUtli.getInstance().showTopToast(R.string.picture_uploadfail, Toast.LENGTH_LONG);
				break;
			case 7000:
				Log.i(tag, "---------------70007000---------------");
				
				break;
			// Playback finished, so the proximity cover no longer needs to block touches.
			case SENDMESSAGE_PLAYOVER:
				cover.setVisibility(View.GONE);
				break;
				
			case RECORDING_TIMEOUT:
				// The recorder hit its time limit and the recording is finished as if the finger
				// had lifted; flag is back to 1 afterwards, so the later release does nothing.
				mBtnRcd.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
				tapeToComplete();
				break;
			case COUNT_DOWN:
				// Remaining time shown with a trailing quote mark, e.g. "5" shows as 5".
				String countDown = msg.getData().getString("jsonStr");
				timeOut.setVisibility(View.VISIBLE);
				timeOut.setText(countDown + "\"");
				break;
			case HANDLER_NOTE:
				// Only non-200 codes surface as a toast.
				String jsonStr = msg.getData().getString("jsonStr");
				int code = JsonParser.getCode2(jsonStr);
				if(code!=200){
					ToastUtli.getInstance().showToast(ErrCodeIM.getErrorString(code), Toast.LENGTH_LONG);
				}
				break;
			case 903: // 上传视频成功
				// Video uploaded: the URL in "jsonStr" becomes the record's content, which is
				// stored with state 3 and sent.
				String playVideoUrl = msg.getData().getString("jsonStr");
				ChatRecord beforeRecord5 = (ChatRecord) msg.getData().getSerializable("object");
				beforeRecord5.setMsgContent(playVideoUrl);
				TableHandle.updateChatRecordMsgContent(beforeRecord5, (byte)3);
				chatUtil.sendMessageService(beforeRecord5);
				chatAdapter.notifyDataSetChanged();
				
				Log.i(tag, "视频上传成功");
				break;
			case 904: // 上传视频失败
				// Video upload failed: state 2 in the database and the list.
				ChatRecord beforeRecord7 = (ChatRecord) msg.getData().getSerializable("object");
				TableHandle.updateChatRecord(beforeRecord7,(byte)2);
				for (int i = chatRecordList.size() - 1; i >= 0; i--) {
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord7.getMsgId())) {
						chatRecordList.get(i).setState((byte) 2);
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
				Log.i(tag, "视频上传失败");
				break;
			default:
				break;
			}
		}
	};
	
	private Runnable mPollTask = new Runnable() {
		// Maps the current amplitude to a volume drawable and reschedules itself every 300 ms
		// while flag is 2, so it stops by itself once recording ends.
		public void run() {
			double amp = audioUtils.getAmplitude();  
			volume.setImageResource(chatUtil.updateDisplay(amp));
			if (flag == 2) {
				handler.postDelayed(mPollTask, POLL_INTERVAL);
			}
		}
	};
	
	private void init() {
		// Binds the views and state in dependency order: list and adapter, banner, sensors and
		// chatFriend before initChatDate, which needs them; ChatUtil after it, since it needs the
		// friend or group and chatType; then the input bar.
		number = (Button) findViewById(R.id.number);
		chatListView = (PullToRefreshListView) findViewById(R.id.chat_list);
		// The list sends "message.scroll.item", which this activity's receiver handles.
		chatListView.setBroadcastReceiver("message.scroll.item");
		chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				switch (arg1) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					Log.i(tag, "SCROLL_STATE_IDLE");
					scrollStateIdle(start,visible);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					Log.i(tag, "SCROLL_STATE_TOUCH_SCROLL");
					onScrollStart();
					break;
				default:
					break;
				}
			}
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// At the bottom when the last visible position reaches the final item, e.g. first
				// 40 + visible 9 = 49 against 50 items counts; reaching it also clears the badge.
				start = arg1;
				visible = arg2;
				if ((arg1 + arg2) >= arg3 -1) {
					isBottom = true;
					number.setVisibility(View.GONE);
					numberMsg = 0;
					number.setText("" + numberMsg);
				} else {
					isBottom = false;
				}
			}
		});
		//添加适配器
		addAdapter();
		// Pull-down at the top of the list loads older messages.
		initchatPullToRefreshListView(chatListView);
		
		cover = findViewById(R.id.cover);
		
		alertAtLay = (LinearLayout)findViewById(R.id.alert_at_lay);
		iconAt = (ImageView)alertAtLay.findViewById(R.id.icon_at);
		whoAt = (TextView)alertAtLay.findViewById(R.id.who_at);
		contentAt = (TextView)alertAtLay.findViewById(R.id.content_at);
		closeAt = (ImageView)alertAtLay.findViewById(R.id.close_at);
		msgIdAt = (TextView)alertAtLay.findViewById(R.id.msgid_at);
		// Closing the mention banner only hides it; the mention stays in the list.
		closeAt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertAtLay.setVisibility(View.GONE);
			}
		});
		
		audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);

		// The proximity sensor drives the audio mode and the touch cover in onSensorChanged.
		_sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		

		chatFriend = new ChatFriend();
		chatFriend.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));

		// Read before initChatDate, because keyHeig compares against it.
		bar = SharedPreferenceUtil.getInstance().getBarHeigh(getApplicationContext());
	
		initChatDate();
		// Built only now because it needs the friend or group and chatType that initChatDate just
		// set.
		chatUtil = new ChatUtil(this, handler, friendInfo, group, chatType);
		
		title = (TextView) findViewById(R.id.title);
		LinearLayout titleRightGrp = (LinearLayout) findViewById(R.id.titleRightGrp);
		titleRightGrp.setVisibility(View.VISIBLE);
		previewIv = (ImageView) findViewById(R.id.previewIv);
		previewIv.setVisibility(View.GONE);
		previewIv.setOnClickListener(this);
		previewIv.setImageResource(R.drawable.group_event_expand);
		ImageView personal = (ImageView) findViewById(R.id.finishIv);
		personal.setVisibility(View.VISIBLE);
		
		personal.setOnClickListener(this);
		// Customer-service chats hide the profile button and use a fixed title; other single chats
		// use the cached member name, then the nickname, then the raw user id.
		if (chatType == 0||chatType == 3) {
			if(UtilityIM.isCustomerServiceID(friendInfo.getUserId())){
				personal.setVisibility(View.GONE);
				title.setText(R.string.customer_service);
			}else{
				personal.setImageResource(R.drawable.friend_personal_bg);
				String nameString = CachData.getInstance().getMemberName(friendInfo.getUserId());
				if(StringUtil.isStringNull(nameString)){
					nameString = friendInfo.getNickname();
				}
				if(StringUtil.isStringNull(nameString)){
					nameString = ""+friendInfo.getUserId();
				}
				title.setText(nameString);
			}
		} else {
			personal.setImageResource(R.drawable.chat_group_bg);
			title.setText(group.getGroupName());
		}
		findViewById(R.id.back).setOnClickListener(this);
		messagEditText = (EditText) findViewById(R.id.chat_sendmessage);
		messagEditText.addTextChangedListener(this);
		messagEditText.setOnClickListener(this);
		rel = (RelativeLayout) findViewById(R.id.chat_rel);
		sendButton = (Button) findViewById(R.id.chat_send);
		chatFace = (ImageView) findViewById(R.id.chat_face);
		emojiconsView = findViewById(R.id.ll_facechoose);
		faceRelativeLayout = findViewById(R.id.FaceRelativeLayout);
		inputLayout = findViewById(R.id.rl_input);
		emojicons = findViewById(R.id.emojicons);
		gridMenu = (GridView)findViewById(R.id.gridMenu);
		gridMenu.setOnItemClickListener(onItemClick);
		chatMore = (ImageView) findViewById(R.id.chat_more);
		chatMore.setOnClickListener(this);
		chatFace.setOnClickListener(this);
		alertAtLay.setOnClickListener(this);
		facelayout = (RelativeLayout) findViewById(R.id.FaceRelativeLayout);
		
		
		// 录音 开始---------------------------------
		mBtnRcd = (TextView) findViewById(R.id.btn_rcd);
		voiceImageView = (ImageView) findViewById(R.id.voice_btn);
		rcChatPopup = (LinearLayout) findViewById(R.id.rcChat_popup);
		voiceImageView.setOnClickListener(this);
		rcChatPopup.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		timeOut = (TextView) findViewById(R.id.timeout);
		timeOut.setVisibility(View.GONE);
		volume = (ImageView) findViewById(R.id.volume);
		del_re = (LinearLayout) findViewById(R.id.del_re);
		recordLay = (RelativeLayout)findViewById(R.id.rcd_lay);
		voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		voice_rcd_hint_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		sc_img1 = (ImageView) findViewById(R.id.sc_img1);
		// Attached after all panel views are bound, since the listener touches them on every
		// layout pass.
		keyHeig();
		// Returning false leaves the touch unconsumed by this listener.
		mBtnRcd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 录音 结束---------------------------------
		
		// 单聊或群聊
		Log.i(tag, "------------1442------");
		// Single chats start with the send-only bar; relationCode becomes 3 when either side is
		// customer service or the two are friends.
		if (chatType == 0) {
			if(UtilityIM.isCustomerServiceID(UtilityConversion.stringToLong(userInfo.getUid()))||UtilityIM.isCustomerServiceID(friendInfo.getUserId())){
				isKefu = true;
			}
			
			chatMore.setVisibility(View.GONE);
			voiceImageView.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			if(isKefu){
				relationCode = 3;
			}else if(UtilityIM.isFriend(userInfo.getUid(), ""+friendInfo.getUserId())){
				relationCode = 3;
			}
		}
		
		// Non-group chats without relationCode 3 keep the send-only bar and get a local add-friend
		// prompt; everyone else gets the more-menu and voice button.
		if(chatType != 1&&relationCode != 3){
			chatMore.setVisibility(View.GONE);
			voiceImageView.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			//非好友关系，提示添加好友
			addFridesMsg();
		}else{
			chatMore.setVisibility(View.VISIBLE);
			voiceImageView.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		}
		
		// Restores the draft last; the text watcher runs and sets the buttons for the restored
		// text.
		setCachText();
		
	}

	private void setCachText(){
		// The draft is keyed by friend or group id and the cursor goes to its end.
		String chatCach = CachData.getInstance().getChatCachText(getKey());
		if(!StringUtil.isStringNull(chatCach)){
			messagEditText.setText(chatCach);
			messagEditText.setSelection(chatCach.length());
		}
	}
	
	private void addCachText(){
		// Saves the current text, empty included, then waits one second before telling other
		// screens the chat cache changed.
		String chatCach = messagEditText.getText().toString();
		CachData.getInstance().addChatCachText(getKey(), chatCach);
		try {
			Thread.sleep(1000);
			Intent mIntent = new Intent("chat.cach.updatde");
			sendBroadcast(mIntent);// 转发广播
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void clearCachText(){
		CachData.getInstance().clearChatCachText(getKey());
	}
	
	/**
	 * Friend id for single chats, group id for groups, and an empty key for any other chatType.
	 */
	private String getKey(){
		String keyStr="";
		if (chatType == 0) {
			keyStr = ""+friendInfo.getUserId();
		}
		if(chatType == 1){
			keyStr = group.getGroupId();
		}
		return keyStr;
	}
	
	private void addFridesMsg(){
		// If either single-row query is empty, a local hint record from msgChatRecord is appended;
		// it is not sent or stored here.
		Cursor readCursor = TableHandleQuery.getInstance().queryChatCach(""+friendInfo.getUserId(), userInfo.getUid(), 1, true, chatType,0,(byte) 0,true);
		Cursor mySendCursor = TableHandleQuery.getInstance().queryChatCach(""+friendInfo.getUserId(), userInfo.getUid(), 1);
		
		if(readCursor.getCount()==0||mySendCursor.getCount()==0){
			ChatRecord chartR = chatUtil.msgChatRecord(friendInfo.getUserId(),getString(R.string.to_be_fiend));
			if(chartR!=null){
				chatRecordList.add(chartR);
				chatAdapter.notifyDataSetChanged();
			}
		}
		readCursor.close();
		readCursor = null;
		mySendCursor.close();
		mySendCursor = null;
	}

	private void initchatPullToRefreshListView(PullToRefreshListView rtflv) {
		// Only pull-from-start is enabled, so the pull-up callback does not fire.
		rtflv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}
	
	/**
	 * 更新历史数据
	 * @param isRequest 本地没有数据时是否请求服务器
	 */
	private void addChatList(boolean isRequest) {
		// The pivot is the oldest loaded date, or now when the list is empty, and up to 10 older
		// local rows are read before it.
		long time = System.currentTimeMillis();
		if(chatRecordList!=null&&chatRecordList.size()>0){
			time = chatRecordList.get(0).getDate();
		}
		Cursor cursor;
		if (chatType == 1) {
			cursor = TableHandleQuery.getInstance().queryGroupChatCach(chatFriend.getSender(), userInfo.getUid(), 10,true, time,(byte) 0);
		} else {
			cursor = TableHandleQuery.getInstance().queryChatCach(""+friendInfo.getUserId(), userInfo.getUid(), 10,true, chatType,time,(byte) 0);
		}
		if (cursor != null && cursor.getCount() != 0) {
			add(cursor);
		} else {
			
			cursor.close();
			cursor = null;
			// With no local rows, a server page is requested only when isRequest is true; the
			// reply reloads with false, so one pull gives at most one request.
			if(isRequest){
				requestChatMsg();//调服务器消息
			}
		}
	}
	

	/**
	 * 添加数据
	 * @param cursor
	 * 
	 */
	private void add(Cursor cursor) {
		// Reverses the cursor rows to oldest first and puts them in front of the loaded records,
		// then keeps the view on what was the top: with 20 loaded and 10 added, position 10 is
		// selected.
		final int temp = chatRecordList.size();
		Log.i(tag, "添加qian:" + temp);
		try {
			chatRecordListTemp.clear();
			
			chatRecordListTemp = CursorUtilsIM.getInstance().getChatRecordList(cursor);
			List<ChatRecord> chatRecordList2 = new ArrayList<ChatRecord>();
			chatRecordList2.clear();
			for (int i = chatRecordListTemp.size() - 1; i >=0; i--) {
				chatRecordList2.add(chatRecordListTemp.get(i));
			}
			
			chatRecordListTemp.clear();
			chatRecordList2.addAll(chatRecordList);
			chatRecordList.clear();
			chatRecordList.addAll(chatRecordList2);
			
			Log.i(tag, "添加后:" + chatRecordList.size());
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		final int size = chatRecordList.size() - temp;
		Log.i(tag, "++++++++++++++++++size:" + size);
		if (size > 0) {
			chatAdapter.notifyDataSetChanged();
			// Posted so the selection runs after the list has laid out the new rows.
			handler.post(new Runnable() {

				@Override
				public void run() {
					chatListView.setSelection(size);
				}
			});
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A reading at the sensor's maximum range means nothing is near: normal audio mode and no
		// cover; anything closer switches to in-call mode and covers the screen only while voice
		// is playing.
		f_proximiny = event.values[0];
		if (f_proximiny == mProximiny.getMaximumRange()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			cover.setVisibility(View.GONE);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			if(audioUtils!=null&&audioUtils.isPlaying()){
				cover.setVisibility(View.VISIBLE);
			}else{
				cover.setVisibility(View.GONE);
			}
			
		}
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	// 监听每个ITEM 的各类型条目的点击
	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		// Positions match the menu grid: 0 album (up to 9 photos), 1 camera, 2 location picked for
		// REQUESTCODE_ADDR, 3 contact card, 4 short video; every entry except the album also
		// collapses the panel.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.i(tag, "=======position:"+position);
			Intent intent;
			switch (position) {
			case 0://相册
				intent = new Intent(ChatActivity.this,SelectPhotosCatalogActivity.class);
				intent.putExtra("intenter", "chat");
				intent.putExtra("checknum", 9);
				startActivity(intent);
				break;
			case 1://相机
				intent = new Intent(getApplicationContext(),CameraActivity.class);
				intent.putExtra("intenter", "chat");
				intent.putExtra("isVisibility", true);
				startActivity(intent);
				save();
				break;
			case 2://地图
				 intent = new Intent(ChatActivity.this,ChatSendMapActivity.class);
				 startActivityForResult(intent,REQUESTCODE_ADDR);
				 save();
				break;
			case 3://名片
				 intent = new Intent(ChatActivity.this,AddChatCardActivity.class);
				 startActivity(intent);
				 save();
				break;
			case 4://小视频
				intent = new Intent(ChatActivity.this,RecordVideoActivity.class);
				intent.putExtra("flag", true);
				startActivity(intent);
				overridePendingTransition(R.anim.open_next,R.anim.close_main);
				save();
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * doInBackground does nothing; its only job is to run addChatList(true) in onPostExecute on
	 * the UI thread and then end the refresh animation.
	 */
	class GetNewsTask extends AsyncTask<String, Void, String> {

		private PullToRefreshListView mPtrlv;
		private boolean pullUp;

		public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp) {
			this.mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i(tag, "chat 下拉刷新");
			addChatList(true);
			mPtrlv.onRefreshComplete();
		}
	}

	/**
	 * Pull-down stamps the last-updated label with the current date and time and starts
	 * GetNewsTask; pull-up only logs.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(ChatActivity.this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			new GetNewsTask(mPtflv, false).execute();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.i(tag, "上拉加载");
		}
	}

	private Dialog makeSureDialog;

	/**
	 * 确定屏蔽对方的dialog
	 */
	private void initDialog() {
		// Confirmation dialog at 90% of the screen width, e.g. 1080 px wide gives 972 px; OK asks
		// ChatUtil to block the contact, whose result arrives as HANDLER_ADD_BLACKLISTS.
		makeSureDialog = new MyDialog(this, R.style.MyDialog);
		makeSureDialog.setContentView(R.layout.report_dialog);
		TextView text = (TextView) makeSureDialog.findViewById(R.id.text);

		text.setText(getString(R.string.sure_pingbi));
		TextView ok = (TextView) makeSureDialog.findViewById(R.id.ok);
		TextView cancel = (TextView) makeSureDialog.findViewById(R.id.cancel);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chatUtil.addBlacklists();
				makeSureDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				makeSureDialog.dismiss();
			}
		});

		makeSureDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		android.view.WindowManager.LayoutParams params = makeSureDialog
				.getWindow().getAttributes();
		params.width = (int) (dm.widthPixels * 0.9);
		makeSureDialog.getWindow().setAttributes(params);
		makeSureDialog.show();
	}

	/**
	 * 开始滑动时收起键盘和菜单
	 */
	private void onScrollStart(){
		// The moment the user starts dragging the list, the keyboard closes and an open menu
		// collapses.
		keyboardClose();
		if (gridMenu.getVisibility() == View.VISIBLE) {
			save();
		}
	}
	/**
	 * True when either side is a customer-service id; relation-change broadcasts are ignored then.
	 */
	private boolean isKefu = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String str;
		// REQUESTCODE_ATFRIEND shares value 1 with SENDMESSAGE_OK, but request codes and handler
		// codes never meet.
		switch (requestCode) {
		case REQUESTCODE_ATFRIEND://@好友回调
			// The picked name replaces the typed '@' range, e.g. "hi @" with atStart 3 and atEnd
			// 4; if the picker is cancelled the '@' stays as plain text and atUserId stays "0".
			if (resultCode == RESULT_OK && data!=null) {
				if(data.getSerializableExtra("atFriend")!=null){
					FriendInfo friendInfo = (FriendInfo)data.getSerializableExtra("atFriend");
					if(friendInfo!=null&&!StringUtil.isStringNull(friendInfo.getNickname())){
						SpannableString spanStr = Utility.getSpanString(getApplicationContext(),friendInfo.getNickname());
						messagEditText.getText().replace(atStart, atEnd, spanStr);
						atUserId = "" + friendInfo.getUserId();
						atStart = 0;
						atEnd = 0;
					}
				}
			}
			break;
		case REQUESTCODE_ADDR:
			// The picker's JSON string is sent as a msgType 4 record, shown at the bottom.
			if (resultCode == RESULT_OK && data!=null) {
				 str = data.getStringExtra("object");
				Log.i(tag, "json.toString():" + str);
				ChatRecord beforeRecord = chatUtil.produceChatRecord(System.currentTimeMillis() + "", str,(byte) 4, (byte) 3);
				chatUtil.sendMessageService(beforeRecord);
				updateChatView(beforeRecord,true);
			}
			break;
		//钓点回调
		case REQUESTCODE_ADD_FISHINGSPOT:
			// Same flow with msgType 7 for the spot picker's JSON.
			if (resultCode == RESULT_OK && data!=null) {
				 str = data.getStringExtra("object");
				Log.i(tag, "钓点 json.toString():" + str);
				ChatRecord beforeRecord = chatUtil.produceChatRecord(System.currentTimeMillis() + "", str,(byte) 7, (byte) 3);
				chatUtil.sendMessageService(beforeRecord);
				updateChatView(beforeRecord,true);
			}
			break;
		default:
			break;
		}
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every branch runs on the main thread and compares the action string; branches for
			// another friend or group are ignored.
			String action = intent.getAction();
			Log.i(tag, "广播接收：" + action);
			// Forwards the list's reported visible range to scrollStateIdle.
			if (action.equals("message.scroll.item")) {
				scrollStateIdle(chatListView.getShowFirstVisibleItem(),chatListView.getShowVisibleItemCount());
			}else if(action.equals(Intent.ACTION_SCREEN_OFF)){
				screenOff();
			} else if (action.equals("message.scroll.bottom")) {
				Log.i(tag, "----------滚动--------------------");
				// The list reached the bottom, so the badge and unseen count reset.
				number.setVisibility(View.GONE);
				numberMsg = 0;
			}else if(action.equals("edit.groupname")){
				EditGroupInfo editGroupInfo = (EditGroupInfo)intent.getExtras().getSerializable("object");
				Log.i(tag, "广播接收：" + editGroupInfo.toString());
				// Only a rename of this group changes the title.
				if(chatType == 1){
					if(group.getGroupId().equals(editGroupInfo.getGroupId())){
						if(!StringUtil.isStringNull(editGroupInfo.getNewGroupName())){
							title.setText(editGroupInfo.getNewGroupName());
						}
					}
				}
			}else if(action.equals("chat.members.change")){
				ChatRecord chatM = (ChatRecord)intent.getExtras().getSerializable("object");
				Log.i(tag, "----------踢出群组成员通知chatM:"+chatM.toString());
				if(chatType == 1){
					if(group.getGroupId().equals(chatM.getGroupid())){
						Log.i(tag, "----------踢出群组成员通知");
						// Appended without forcing a scroll.
						updateChatView(chatM,false);
					}
				}
			}else if (intent.getAction().equals("chat.message")) {
				ChatRecord chat = (ChatRecord) intent.getExtras().getSerializable("object");
				Log.i(tag, "广播接收：" + chat.toString());
				// Single chat accepts only records from this friend that carry no group id; unseen
				// count grows if scrolled up, and the friend's name and photo are applied before
				// showing and marking read.
				if (chatType == 0) {
					if(chat.getSender()==friendInfo.getUserId()){
						if(StringUtil.isStringNull(chat.getGroupid())){
							if(!isScollBottom()){
								numberMsg++;
							}
							chat.setUserName(friendInfo.getNickname());
							chat.setHeadPortraits(friendInfo.getPhoto());
							updateChatView(chat,false);
							TableHandle.upDataMsgStatus(String.valueOf(friendInfo.getUserId()), userInfo.getUid(), chatType);
						}
					}
				} else {
					//群消息
					if(group.getGroupId().equals(chat.getGroupid())){
						// Group records for this group count as unseen while scrolled up, and the
						// sender's name comes from the member cache, then the database, then the
						// raw id.
						if(!isScollBottom()){
							numberMsg++;
							Log.i(tag, "--------群组数量加-------------");
						}
						Member member= CachData.getInstance().getMember(chat.getSender());
						if(member!=null){
							chat.setUserName(member.getNickname());
							chat.setHeadPortraits(member.getPhoto());
							updateChatView(chat,false);
							TableHandle.upDataGroupMsgStatus(group.getGroupId(), userInfo.getUid());
						}else{
							Cursor cursor =TableHandleQuery.getInstance().queryMemberInfo(chat.getSender(), chat.getGroupid(),userInfo.getUid());
							try {
								FriendInfo friendtemp = CursorUtilsIM.getInstance().getFriendInfo(cursor);
								if (friendtemp != null) {
									chat.setUserName(friendtemp.getNickname());
									chat.setHeadPortraits(friendtemp.getPhoto());
								}else{
									chat.setUserName(""+chat.getSender());
								}
								updateChatView(chat,false);
								TableHandle.upDataGroupMsgStatus(group.getGroupId(), userInfo.getUid());
							} finally {
								if (cursor != null) {
									cursor.close();
									cursor = null;
								}
							}
						}
						//@检测
						if(!StringUtil.isStringNull(chat.getTarget())){
							
							// A record whose target is the user's own id fills the mention banner,
							// and its msgId becomes the jump target.
							if(chat.getTarget().equals(userInfo.getUid())){
								alertAtLay.setVisibility(View.VISIBLE);
								
								if(!StringUtil.isStringNull(chat.getHeadPortraits())){
									String iconUrl = DisPlayImageOption.getInstance().getImageWH(chat.getHeadPortraits(), 30, 30,false);
									ImageLoader.getInstance().displayImage(iconUrl, iconAt, options);
								}else{
									iconAt.setImageResource(R.drawable.topic_default);
								}
								if(!StringUtil.isStringNull(chat.getUserName())){
									whoAt.setText(chat.getUserName()+" : ");
								}
								if(!StringUtil.isStringNull(chat.getMsgContent())){
									contentAt.setText(chat.getMsgContent());
								}
								if(!StringUtil.isStringNull(chat.getMsgId())){
									msgIdAt.setText(chat.getMsgId());
								}
							}
						}
					}
					
				}
			} else if (intent.getAction().equals("com.selralix.action.chat.getalbumphoto")|| intent.getAction().equals("back.intent.chat")) {
				// Each selected image becomes a msgType 2 record with its local path, its upload
				// starts, and it is stored and shown; the upload result returns as
				// HANDLER_UPLOADIMAGE_OK or HANDLER_UPLOADIMAGE_FAIL.
				@SuppressWarnings("unchecked")
				List<ImageModel> list = (ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");
				for (int i = 0; i < list.size(); i++) {
					ChatRecord beforeRecord = chatUtil.produceChatRecord(System.currentTimeMillis() + "", "",(byte) 2, (byte) 3,list.get(i).getPath());
					
					chatUtil.uploadImg(list.get(i),beforeRecord);
					Log.i(tag, "+++++++++++++++图片路径：" + list.get(i).toString());
					
					
					TableHandle.insertChatRecord(beforeRecord);
					updateChatView(beforeRecord,true);
				}
			} else if (action.equals("intent_chat_vide")) {//录制小视频
				// The recorded video becomes a msgType 6 record named after the file; it is stored
				// and shown before the upload starts.
				String path = intent.getExtras().getString("str");
				Log.i(tag, "----------视频path:" + path);
				File file = new File(path);
				long time = System.currentTimeMillis();
				ChatRecord beforeRecord = chatUtil.produceChatRecord(
						time + "", "", (byte) 6, (byte) 3,file.getName());
				Log.i(tag, "----------视频beforeRecord2:" + beforeRecord.toString());
				TableHandle.insertChatRecord(beforeRecord);
				updateChatView(beforeRecord,true);
				//上传视频
				uploadManagerQINiu.UploadVoide(file.getName(), beforeRecord);
			} else if (intent.getAction().equals("chat.send.card")) {
				FriendInfo selectFriendInfo = (FriendInfo)intent.getExtras().getSerializable("object");
				// The chosen contact is sent as a card message.
				sendCard(selectFriendInfo);
			} else if (intent.getAction().equals("add.friend")) {
				long num = intent.getExtras().getLong("num");
				// Becoming friends with this contact unlocks the more-menu and sets send or voice
				// from the current text.
				if(chatType==0&&chatFriend.getSender().equals(""+num)){
					Log.i(tag, "----------------添加好友");
					if(messagEditText.getText().toString().trim().length()>0){
						sendButton.setVisibility(View.VISIBLE);
						voiceImageView.setVisibility(View.GONE);
					}else{
						sendButton.setVisibility(View.GONE);
						voiceImageView.setVisibility(View.VISIBLE);
					}
					chatMore.setVisibility(View.VISIBLE);
					
					ToastUtli.getInstance().showToast(getString(R.string.chat_add_fridend), Toast.LENGTH_SHORT);
				}
			} else if (intent.getAction().equals("remove.friend")) {
				long num = intent.getExtras().getLong("num");
				Log.i(tag, "----------------移除好友：chatType："+chatType +"\t num:"+num);
				// Losing the friendship locks the bar back to send-only.
				if(chatType==0&&chatFriend.getSender().equals(""+num)){
					Log.i(tag, "----------------移除好友");
					sendButton.setVisibility(View.VISIBLE);
					voiceImageView.setVisibility(View.GONE);
					chatMore.setVisibility(View.GONE);
				}
			} else if (intent.getAction().equals("del.onechat.msg")) {
				ChatRecord chat = (ChatRecord) intent.getExtras().getSerializable("object");
				Log.i(tag, "广播接收删除消息：" + chat.toString());
				// Removes the first record with the deleted msgId, scanning from the newest end,
				// and deletes it from the database.
				for (int i = chatRecordList.size() - 1; i >= 0; i--) {
					ChatRecord chatTemp = chatRecordList.get(i);
					Log.i(tag, "删除：chatTemp.getMsgId()==null:"+chatTemp.getMsgId());
					if(chatTemp==null&&chatTemp.getMsgId()==null){
						continue;
					}
					if(chatRecordList!=null&&chatRecordList.get(i)!=null&&chat!=null&&chat.getMsgId().equals(chatTemp.getMsgId())){
						Log.i(tag, "删除："+chatRecordList.get(i).getMsgId());
						chatRecordList.remove(chatRecordList.get(i));
						
						TableHandle.delOneMsg(chat.getMsgId(),userInfo.getUid());
						if(chatType == 0){
							// If no local rows remain, the conversation entry is deleted, isadd
							// resets so the next message re-registers it, and a broadcast tells
							// the list screen (chat.cach.updatde for single chats,
							// update.msg.buttom for groups).
							Cursor cursor = TableHandleQuery.getInstance().queryChatCach(""+friendInfo.getUserId(), userInfo.getUid(), 10,true, chatType,0,(byte) 0);
							Log.i(tag, "---------dan--cursor:"+cursor.getCount());
							if (cursor != null && cursor.getCount()>0) {
								
							}else{
								isadd = true;
								TableHandle.delChat(""+friendInfo.getUserId(), userInfo.getUid());
								Intent mIntent = new Intent(
										"chat.cach.updatde");
								sendBroadcast(mIntent);// 转发广播
							}
							cursor.close();
							cursor = null;
						}else if(chatType == 1){
							Cursor cursor = TableHandleQuery.getInstance().queryGroupChatCach(""+group.getGroupId(), userInfo.getUid(), 10,true, 0,(byte) 0);
							Log.i(tag, "---------shuang--cursor:"+cursor.getCount());
							if (cursor != null && cursor.getCount()>0) {
								
							}else{
								isadd = true;
								TableHandle.delChat(group.getGroupId(), userInfo.getUid());
								Intent mIntent = new Intent("update.msg.buttom");
								sendBroadcast(mIntent);// 转发广播
							}
							cursor.close();
							cursor = null;
						}
						
						chatAdapter.notifyDataSetChanged();
						break;
					}
				}
			} else if (intent.getAction().equals("retry.msg")) {//重发消息
				final ChatRecord chat = (ChatRecord) intent.getExtras().getSerializable("object");
				Log.i(tag, "广播接收重发消息：" + chat.toString());
				for (int i = chatRecordList.size() - 1; i >= 0; i--) {
					// The retried record gets a new timestamp msgId and date with state 3,
					// replaces the old row in the database and moves to the bottom of the list.
					if (chat.getMsgId().equals(chatRecordList.get(i).getMsgId())) {
						
						chat.setMsgId(System.currentTimeMillis() + "");
						chat.setDate(System.currentTimeMillis());
						chat.setState((byte) 3);
						TableHandle.updateChatRecord(chatRecordList.get(i),chat);
						chatRecordList.remove(chatRecordList.get(i));
						updateChatView(chat,true);
						// Media whose content is still empty was never uploaded, so voice, image
						// and video go back to their uploads; anything else is just sent again.
						if (chat.getMsgType()==3 && StringUtil.isStringNull(chat.getMsgContent())) {
							new Thread(new Runnable() {
								public void run() {
									if(audioUtils!=null){
										audioUtils.audioUpload(handler, chat);
									}
								}
							}).start();
							
						} else if (chat.getMsgType()==2 && StringUtil.isStringNull(chat.getMsgContent())) {
							// 本地文件
							chatUtil.uploadImg(chat);
						} else if (chat.getMsgType()==6 && StringUtil.isStringNull(chat.getMsgContent())) {
							uploadManagerQINiu.UploadVoide(chat.getLocalPath(), chat);
						} else{
							chatUtil.sendMessageService(chat);
						}
						break;
					}
				}
			}else if(action.equals("update.remarkname")){
				String othersUid = intent.getStringExtra("othersUid");
				String remarkName = intent.getStringExtra("remarkName");
				// A new remark name for this friend becomes the title.
				if(!StringUtil.isStringNull(othersUid)&&!StringUtil.isStringNull(remarkName)&&chatType==0){
					if(friendInfo.getUserId()==UtilityConversion.stringToLong(othersUid)){
						title.setText(remarkName);
					}
				}
			}else if(action.equals("EXIT_GROUPS")){
				String groupid = intent.getStringExtra("groupID");
				// Leaving this group closes the chat.
				if(chatType==1&&groupid.equals(group.getGroupId())){
					myFinish();
				}
			}else if(action.equals("clear.groups.cach")){
				String groupid = intent.getStringExtra("groupID");
				// Clearing this group's history empties the list on screen.
				if(chatType==1&&groupid.equals(group.getGroupId())){
					chatRecordList.clear();
					chatAdapter.notifyDataSetChanged();
				}
			}else if(action.equals("update.isRead")){
				ChatRecord chat = (ChatRecord) intent.getExtras().getSerializable("object");
				Log.i(tag, "广播接收播放语音改变状态：" + chat.toString());
				for (int i = chatRecordList.size() - 1; i >= 0; i--) {
					// Marks the played voice record so its unplayed marker goes away.
					if (chat.getMsgId()!= null && chat.getMsgId().equals(chatRecordList.get(i).getMsgId())) {
						chatRecordList.get(i).setIsplay((byte)1);
						chatAdapter.notifyDataSetChanged();
						break;
					}
				}
			}else if(action.equals("updatde.groupMember")){
				String groupID = intent.getStringExtra("groupID");
				// A member-list update for this group closes the chat, as do dismissal and being
				// removed below.
				if(chatType==1&&group.getGroupId().equals(groupID)){
					myFinish();
				}
			}else if(action.equals("dismiss.group")){
				String groupID = intent.getStringExtra("groupID");
				if(chatType==1&&group.getGroupId().equals(groupID)){
					myFinish();
				}
			}else if(action.equals("inform.kick.group")){
				String groupID = intent.getStringExtra("groupID");
				if(chatType==1&&group.getGroupId().equals(groupID)){
					myFinish();
				}
			}else if(action.equals("com.selralix.action.longclickat")){
				
				// A long-press mention inserts the name span at the cursor in group chats when no
				// mention is pending; with one pending it only shows a toast.
				if(atUserId.equals("0")){
					String userName = intent.getStringExtra("userName");
					long userId = intent.getLongExtra("userId",0);
					
					if(chatType == 1){
						if(userId>0){
							//执行@了
							SpannableString spanStr = Utility.getSpanString(getApplicationContext(),userName);
							messagEditText.getText().insert(messagEditText.getSelectionStart(), spanStr);
							
							atUserId = ""+userId;
						}
					}
				}else{
					ToastUtli.getInstance().showToast(getString(R.string.at_only_one), Toast.LENGTH_SHORT);
				}
			}else if(action.equals("com.selralix.action.relationchanged")){
				// A new relation code for this friend: 3 unlocks the full input bar, any other
				// code locks it to send-only.
				if(chatType==0&&!isKefu){
					String friendId = intent.getStringExtra("friendId");
					int relaCode = intent.getIntExtra("relationCode", -1);
					if(!StringUtil.isStringNull(friendId)&&chatType==0){
						if((""+friendInfo.getUserId()).equals(friendId)){
							relationCode = relaCode;
							if(relaCode==3){
								if(messagEditText.getText().toString().trim().length()>0){
									sendButton.setVisibility(View.VISIBLE);
									voiceImageView.setVisibility(View.GONE);
								}else{
									sendButton.setVisibility(View.GONE);
									voiceImageView.setVisibility(View.VISIBLE);
								}
								chatMore.setVisibility(View.VISIBLE);
							}else{
								sendButton.setVisibility(View.VISIBLE);
								voiceImageView.setVisibility(View.GONE);
								chatMore.setVisibility(View.GONE);
							}
						}
					}
				}
			}
			
			
		}
	};
	
	/**
	 * Millisecond timestamps around a recording, compared in tapeToComplete.
	 */
	private long startVoiceT, endVoiceT;
	
	
}
