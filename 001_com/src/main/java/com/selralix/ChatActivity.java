/*
 * Runs a one-to-one or group chat screen. It loads the conversation from the local tables into
 * chatRecordList, fetches missing history from the server on a worker thread, and shows it through
 * ChatAdapter2 in a pull-to-refresh list. Outgoing text, image, voice, location and card records
 * are built by ChatUtil and appended through updateChatView in state 3. Replies to the shared
 * handler later set them to 1 (sent) or 2 (failed). A broadcast receiver feeds in new messages,
 * deletions, retries, and group or friendship changes. init must run first, because it reads the
 * intent, sets chatType, friendInfo or group, and builds the chatUtil that later steps use.
 */
package com.selralix;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.selralix.adapter.ChatAdapter2;
import com.selralix.adapter.ChatMenuAdapter;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.ImageModel;
import com.selralix.model.UserInfo;
import com.selralix.model.im.ChatFriend;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.ChatServerRecord;
import com.selralix.model.im.EditGroupInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.model.im.Member;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.UrlMakerParameter;
import com.selralix.act.video.AudioUtils;
import com.selralix.util.ChatUtil;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.FriendsChange;
import com.selralix.util.JsonParser;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.util.UtilityData;
import com.selralix.util.UtilityDate;
import com.selralix.util.UtilityIM;
import com.selralix.view.CustomPopupWindow;
import com.selralix.view.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天
 */
@SuppressLint("CutPasteId")
public class ChatActivity extends FragmentActivity implements View.OnClickListener,
		EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
		TextWatcher, SensorEventListener
{
	/**
	 * Request code for the map picker opened from the chat menu; onActivityResult sends its result
	 * as a type 4 record.
	 */
	public static final int REQUESTCODE_ADDR = 5;
	/**
	 * Log tag, also used as the analytics page name; it is taken from the runtime class.
	 */
	private String tag = ChatActivity.this.getClass().getSimpleName();
	private PullToRefreshListView chatListView;// 聊天视图
	/**
	 * Records shown by chatAdapter, oldest first: new messages are appended and older pages are
	 * prepended. The adapter holds this same list object, so the code changes it in place with
	 * clear, add and addAll and never reassigns it.
	 */
	public List<ChatRecord> chatRecordList = new ArrayList<ChatRecord>();// 聊天列表
	/**
	 * Last batch parsed from the server by countService. It is replaced on the main thread, and
	 * addCachList reads it to pick the start date for the local reload.
	 */
	List<ChatRecord> chatCachRecordList = new ArrayList<ChatRecord>();// 缓存聊天列表
	private RelativeLayout rel;// 顶部
	private RelativeLayout facelayout;// 最外的父view(键盘和录音图标视图的父视图)
	private Button sendButton;// 发送按钮
	ImageView voiceImageView;// 录音按钮
	private EditText messagEditText;// 输入框
	private ImageView chatFace;// 表情按钮
	private ImageView chatMore;// 加好按钮
	private AudioUtils audioUtils;// 录音播放工具类
	private TextView mBtnRcd;// 录音按钮
	/**
	 * Badge over the list that counts messages which arrived while the user was scrolled away from
	 * the bottom.
	 */
	private Button number;// 未读条数
	private LinearLayout rcChatPopup;
	TextView timeOut;
	FriendInfo friendInfo;
	private LinearLayout voice_rcd_hint_rcding;// 手指向上滑动
	private LinearLayout voice_rcd_hint_loading;// 录音
	private LinearLayout voice_rcd_hint_tooshort;// 录音过短
	private LinearLayout del_re;// 手指向上滑动取消发送视图
	ImageView sc_img1;
	ImageView volume;

	private LinearLayout alertAtLay;
	private ImageView iconAt;
	private TextView whoAt;
	private TextView contentAt;
	private TextView msgIdAt;
	private ImageView closeAt;

	private TextView title;// 聊天标题
	UserInfo userInfo = null;// 用户信息
	private View inputLayout;// 输入条
	private View emojicons;// 表情视图
	private RelativeLayout recordLay;
	private View emojiconsView;// 表情和聊天菜单父视图
	private View faceRelativeLayout;// 表情和聊天菜单视图
	GridView gridMenu;// 聊天菜单视图
	private CustomPopupWindow mPopupWindow;// 菜单弹出框
	ChatFriend chatFriend;
	/**
	 * Count shown in the number badge. updateChatView displays it as 99+ above 99, and it is reset
	 * to 0 whenever the list reaches the bottom.
	 */
	private int numberMsg;// 未读消息数量
	/**
	 * Bottom state from the last onScroll call; isScollBottom falls back to it when the list view
	 * cannot report one.
	 */
	private boolean isBottom = true;

	/**
	 * Codes that handleMessage switches on; the same handler is given to ChatAdapter2, ChatUtil
	 * and AudioUtils.
	 */
	private final int SENDMESSAGE_OK = 1;// 发送消息成功
	private final int SENDMESSAGE_ERROR = 7;// 发送消息失败
	private final int SEND_VOICE = 2;
	private final int SEND_VOICE_FAIL = 18;// 语音上传失败
	private final int RECORDING_TIMEOUT = 112;
	private final int COUNT_DOWN = 113;
	private final int HANDLER_UPLOADIMAGE_FAIL = 3;
	private final int HANDLER_UPLOADIMAGE_OK = 4;
	private final int HANDLER_ADD_ATTENTION = 5;// 添加关注返回
	private final int HANDLER_ADD_BLACKLISTS = 6;// 添加到黑名单
	private final int HANDLER_UPDATA_SERVICE = 10;// 加载更多聊天记录
	private final int HANDLER_CACH_SERVICE = 11;// 更新缓存聊天
	private final int HANDLER_NOTE = 9;// 发送失败吐司
	private final int SENDMESSAGE_PROGRESS = 17;// 语音进度
	private final int SENDMESSAGE_PLAYOVER = 20;// 语音播放完成
	private final int REPEAL_TRANSLATE = 205;// 撤销翻译

	/**
	 * Page size for local-table pages and for the older-history request made by pull-down loading.
	 */
	private final int SIZE = 10;
	/**
	 * Largest number of records asked from the server by the first sync of a group chat in
	 * requestChatMsg2.
	 */
	private final int GROUP_SIZE = 300;
	/**
	 * Largest number of records asked from the server by the first sync of a one-to-one chat in
	 * requestChatMsg2.
	 */
	private final int CHAT_SIZE = 1000;
	// 键盘切换的辅助判断
	boolean keyFlag = false;// 键盘是否显示
	/**
	 * Becomes true once the first server sync has finished, returned nothing, hit a network error
	 * or was not needed. countService also writes it from its worker thread.
	 */
	boolean cach = false;// 缓存是否请求完成
	private DisplayImageOptions options;
	/**
	 * Last soft-keyboard height measured in keyHeig; faceVisible and menuVisible add bar to it.
	 */
	private int keyHeigh;// 键盘的高度
	/**
	 * Stored bar height in pixels. A visible-frame gap larger than this is taken to mean the
	 * keyboard is open.
	 */
	int bar;
	/**
	 * 45dp in pixels; the collapsed height given to faceRelativeLayout whenever the emoji and menu
	 * panel closes.
	 */
	private int chatHeigh;
	/**
	 * 0 for a one-to-one chat and 1 for a group, set in initChatDate; several checks also exclude
	 * the value 3.
	 */
	private byte chatType;
	ChatUtil chatUtil;
	private ChatAdapter2 chatAdapter;
	/**
	 * Height gap seen on the previous layout pass; starting at 1 makes the first real measurement
	 * count as a change.
	 */
	int tempkeyHeigh = 1;
	/**
	 * Set when voice mode is entered; onTouchEvent runs its record-gesture logic only while this
	 * is true.
	 */
	private boolean btn_vocie = false;
	/**
	 * 1 means idle and ready for a press, 2 means recording; mPollTask keeps rescheduling itself
	 * only while it is 2.
	 */
	private int flag = 1;// 判断是否录音的标志位（录制模式）
	/**
	 * Blocks both the delayed switch to the recording hint and the re-showing of recordLay while
	 * the 500 ms too-short hint is up.
	 */
	private boolean isShosrt = false;// 录音是否小于1秒
	private long startVoiceT;// 开始录制的时间
	private long endVoiceT;// 结束录制的时间
	/**
	 * True while the text box is shown, so the next tap on the voice button enters recording mode.
	 * onClick flips it after each tap, and screenOff acts only when it is false.
	 */
	boolean isVoice = true;
	private AudioManager audioManager = null;
	private SensorManager _sensorManager = null;
	private Sensor mProximiny = null;// 传感器
	private View cover;// 遮罩层（语音播放时出现）
	GroupInfo group;

	/**
	 * Request code for the member picker that opens when '@' is typed in a group chat.
	 */
	public final int REQUESTCODE_ATFRIEND = 1;

	/**
	 * Range of the typed '@' character; onActivityResult replaces it with the chosen member's
	 * name.
	 */
	private int atStart;
	private int atEnd;
	/**
	 * Id of the member mentioned in the draft, or "0" when there is none; a message carries at
	 * most one mention.
	 */
	private String atUserId = "0";

	/**
	 * Friendship code. 3 is set for friends and customer-service chats, and it unlocks voice, the
	 * extra menu and the send button that depends on the text.
	 */
	private int relationCode = -1; // 与好友关系

	/**
	 * True when either side is a customer-service id; relation-change broadcasts are then ignored.
	 */
	private boolean isKefu = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The custom title feature must be requested before setContentView, and the title layout
		// set after it. userInfo and chatHeigh are needed by init, and the receiver is registered
		// only after init so that broadcasts find the views and chatUtil already built.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.chat);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
		audioUtils = AudioUtils.getInstance(this);

		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());// 用户信息
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(10);

		chatHeigh = UtilityConversion.dpToPx(getApplicationContext(), 45);
		init();

		registerBoradcastReceiver();

	}

	/**
	 * 判断聊天是否滚动到底部
	 * 
	 * @return
	 */
	private boolean isScollBottom()
	{
		// getScollBottom returns -1 when the list cannot tell. In that case the cached isBottom
		// from onScroll is used; otherwise any non-zero value counts as being at the bottom.
		boolean scollbb = false;
		int s = chatListView.getScollBottom();
		if (s != -1)
		{
			if (0 != s)
			{
				scollbb = true;
			}
		} else
		{
			scollbb = isBottom;
		}
		return scollbb;
	}

	/**
	 * A touch scroll closes the keyboard and the menu panel, and every scroll updates the bottom
	 * state.
	 */
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1)
		{
			switch (arg1)
			{
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				Log.i(tag, "SCROLL_STATE_TOUCH_SCROLL");
				onScrollStart();
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
		{
			// Counts as the bottom when the last visible row is within one of the end. With 3 rows
			// shown from 17 in a list of 21, 17+3=20 >= 20, so the badge is cleared.
			if (arg1 + arg2 >= arg3 - 1)
			{
				isBottom = true;
				number.setVisibility(View.GONE);
				numberMsg = 0;
				number.setText(numberMsg + "");
			} else
				isBottom = false;

		}
	};

	/**
	 * Replaces chatAdapter with a new ChatAdapter2 over chatRecordList, wrapped in a slide-in
	 * animation adapter, and jumps to the newest row. Later notifications go to the new adapter.
	 */
	private void addAdapter()
	{
		chatAdapter = new ChatAdapter2(this, chatRecordList, chatType, audioUtils, handler);
		SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(chatAdapter);
		swingBottomInAnimationAdapter.setAbsListView(chatListView.getListView());
		chatListView.setAdapter(swingBottomInAnimationAdapter);
		chatListView.setSelection(chatRecordList.size() - 1);

		chatListView.scrollTo(0, 0);
		// getMoreScreen chooses between scrolling to the bottom, when the content is taller than
		// one screen, and leaving the list unscrolled when it fits.
		if (chatListView.getMoreScreen())
		{
			Log.i(tag, "超出一屏--------------------");
			chatListView.scrollBottom();
		} else
		{
			Log.i(tag, "没超出一屏--------------------");
			chatListView.noScroll();
		}

	}

	/**
	 * Restores the friend input bar after a follow becomes mutual: menu and voice are shown, send
	 * is hidden until text is typed, and the stranger bar is removed.
	 */
	private void addAttentionUp()
	{
		chatMore.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		voiceImageView.setVisibility(View.VISIBLE);
		findViewById(R.id.leave_lay).setVisibility(View.GONE);
	}

	/**
	 * 陌生人处理
	 */
	private void leaveInit()
	{
		// Shows the stranger bar and routes its follow and block buttons to onClick.
		findViewById(R.id.leave_lay).setVisibility(View.VISIBLE);
		findViewById(R.id.leave_add_attention).setOnClickListener(this);
		findViewById(R.id.leave_shield).setOnClickListener(this);
	}

	/**
	 * Handles every action added in registerBoradcastReceiver on the main thread. Most branches
	 * first compare chatType and the chat or group id, so events for other conversations are
	 * ignored.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		public void onReceive(final Context context, Intent intent)
		{
			String action = intent.getAction();
			Log.i(tag, "广播接收：" + action);
			if (action.equals(Intent.ACTION_SCREEN_OFF))
			{
				screenOff();

			} else if (action.equals("message.scroll.bottom"))
			{
				Log.i(tag, "----------滚动--------------------");
				number.setVisibility(View.GONE);
				numberMsg = 0;
			} else if (action.equals("edit.groupname"))
			{

				// Only a non-empty new name for this same group replaces the title.
				EditGroupInfo editGroupInfo = (EditGroupInfo) intent.getExtras().getSerializable("object");
				Log.i(tag, "广播接收：" + editGroupInfo.toString());
				if (chatType == 1 && group.getGroupId().equals(editGroupInfo.getGroupId()))
				{
					if (!Utility.isStringNull(editGroupInfo.getNewGroupName()))
						title.setText(editGroupInfo.getNewGroupName());
				}
			} else if (action.equals("chat.members.change"))// 群成员改变通知
			{
				// A membership notice for this group is appended as an ordinary record, without
				// forcing a scroll.
				ChatRecord chatM = (ChatRecord) intent.getExtras().getSerializable("object");
				Log.i(tag, "----------踢出群组成员通知chatM:" + chatM.toString());
				if (chatType == 1 && group.getGroupId().equals(chatM.getGroupid()))
				{
					Log.i(tag, "----------踢出群组成员通知");
					updateChatView(chatM, false);
				}
			} else if (action.equals("chat.message"))
			{
				ChatRecord chat = (ChatRecord) intent.getExtras().getSerializable("object");
				Log.i(tag, "广播接收：" + chat.toString());
				// In a one-to-one chat the record is shown only if it comes from this friend and
				// has no group id; its name and photo are filled from friendInfo before display.
				if (chatType == 0)
				{
					if (chat.getSender() == friendInfo.getUserId() && Utility.isStringNull(chat.getGroupid()))
					{
						// numberMsg is raised before updateChatView so that, when the user is
						// scrolled up, the badge shows the new total.
						if (!isScollBottom())
						{
							numberMsg++;
						}

						chat.setUserName(friendInfo.getNickname());
						chat.setHeadPortraits(friendInfo.getPhoto());
						updateChatView(chat, false);
						// Marks this friend's messages as read in the table, because they are now
						// on screen.
						TableHandle.upDataMsgStatus(String.valueOf(friendInfo.getUserId()), userInfo.getUid(),
								chatType);
					}

				} else
				{

					if (group.getGroupId().equals(chat.getGroupid()))
					{
						String imageUrl = null;
						if (!isScollBottom())
						{
							numberMsg++;
							Log.i(tag, "--------群组数量加-------------");
						}

						// The sender's name and photo come from the cached member list first, then
						// from the member table. The numeric sender id is the last fallback.
						Member member = UtilityData.getInstance().getMember(chat.getSender());
						if (member != null)
						{
							chat.setUserName(member.getNickname());
							chat.setHeadPortraits(member.getPhoto());
							updateChatView(chat, false);
							TableHandle.upDataGroupMsgStatus(group.getGroupId(), userInfo.getUid());
						} else
						{
							Cursor cursor = TableHandleQuery.getInstance().queryMemberInfo(chat.getSender(),
									chat.getGroupid(), userInfo.getUid());
							try
							{
								FriendInfo friendtemp = CursorUtilsIM.getInstance().getFriendInfo(cursor);
								if (friendtemp != null)
								{
									chat.setUserName(friendtemp.getNickname());
									chat.setHeadPortraits(friendtemp.getPhoto());
								} else
									chat.setUserName(chat.getSender() + "");

								updateChatView(chat, false);
								TableHandle.upDataGroupMsgStatus(group.getGroupId(), userInfo.getUid());
							} finally
							{
								cursor.close();
							}
						}

						// A record whose target equals the current user's uid is a mention. The
						// top banner shows its sender, text and id, so a tap on the banner can
						// jump to it.
						if (!Utility.isStringNull(chat.getTarget()) && chat.getTarget().equals(userInfo.getUid()))
						{
							alertAtLay.setVisibility(View.VISIBLE);
							if (!Utility.isStringNull(chat.getHeadPortraits()))
							{

								imageUrl = DisPlayImageOption.getInstance().getImageWH(chat.getHeadPortraits(), 30, 30,
										false);
								ImageLoader.getInstance().displayImage(imageUrl, iconAt, options);
							} else
							{
								iconAt.setImageResource(R.drawable.topic_default);
							}
							if (!Utility.isStringNull(chat.getUserName()))
								whoAt.setText(chat.getUserName() + " : ");
							if (!Utility.isStringNull(chat.getMsgContent()))
								contentAt.setText(chat.getMsgContent());
							if (!Utility.isStringNull(chat.getMsgId()))
								msgIdAt.setText(chat.getMsgId());
						}
					}

				}
			} else if (action.equals("com.selralix.action.chat.getalbumphoto") || action.equals("back.intent.chat"))
			{
				// Each selected image gets its own type 2 record in state 3, keyed by the current
				// time. The upload starts first, then the record is inserted into the table and
				// appended with a forced scroll.
				List<ImageModel> list = (ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");
				for (int i = 0; i < list.size(); i++)
				{

					long time = System.currentTimeMillis();
					ChatRecord beforeRecord2 = chatUtil.produceChatRecord(time + "", "", (byte) 2,
							(byte) 3, list.get(i).getPath());
					chatUtil.uploadImg(list.get(i), beforeRecord2);
					Log.i(tag, "+++++++++++++++图片路径：" + list.get(i).toString());
					TableHandle.insertChatRecord(beforeRecord2);
					updateChatView(beforeRecord2, true);
				}

			} else if (action.equals("chat.send.card"))
			{
				FriendInfo selectFriendInfo = (FriendInfo) intent.getExtras().getSerializable("object");
				sendCard(selectFriendInfo);
			} else if (action.equals("add.friend"))// 添加好友
			{
				// The friend id arrives as a long and is compared as a string with the chat's
				// sender.
				long num = intent.getExtras().getLong("num");
				if (chatType == 0 && chatFriend.getSender().equals(new StringBuilder().append(num).toString()))
				{
					Log.i(tag, "----------------添加好友");

					// After becoming friends, send is shown only if the draft has text; otherwise
					// the voice button takes its place, as in afterTextChanged.
					if(messagEditText.getText().toString().trim().length()>0)
					{
						sendButton.setVisibility(View.VISIBLE);
						voiceImageView.setVisibility(View.GONE);
					}
					else
					{
						sendButton.setVisibility(View.GONE);
						voiceImageView.setVisibility(View.VISIBLE);	
					}
					
					chatMore.setVisibility(View.VISIBLE);
					ToastUtli.getInstance().showToast(getString(R.string.chat_add_fridend), Toast.LENGTH_SHORT);
				}
			} else if (action.equals("remove.friend"))// 移除好友
			{
				long num = intent.getExtras().getLong("num");
				Log.i(tag, "----------------移除好友：chatType：" + chatType + "\t num:" + num);
				if (chatType == 0 && chatFriend.getSender().equals(new StringBuilder().append(num).toString()))
				{
					Log.i(tag, "----------------移除好友");
					// When the friendship ends, only plain text sending stays available: send is
					// visible, voice and the menu are hidden.
					sendButton.setVisibility(View.VISIBLE);
					voiceImageView.setVisibility(View.GONE);
					chatMore.setVisibility(View.GONE);
				}
			} else if (action.equals("del.onechat.msg"))// 删除单条消息
			{
				ChatRecord chat = (ChatRecord) intent.getExtras().getSerializable("object");
				Log.i(tag, "广播接收删除消息：" + chat.toString());

				// Searches from newest to oldest for the deleted id, removes the first match from
				// the list and the table, then stops.
				for (int i = chatRecordList.size() - 1; i >= 0; i--)
				{
					ChatRecord chatTemp = chatRecordList.get(i);
					Log.i(tag, "删除：chatTemp.getMsgId()==null:" + chatTemp.getMsgId());
					if (chatTemp != null || chatTemp.getMsgId() != null)
						if (chatRecordList != null && chatRecordList.get(i) != null && chat != null
								&& chat.getMsgId().equals(chatTemp.getMsgId()))
						{
							Log.i(tag, "删除：" + chatRecordList.get(i).getMsgId());
							chatRecordList.remove(chatRecordList.get(i));
							TableHandle.delOneMsg(chat.getMsgId(), userInfo.getUid());
							// If no cached record is left for this chat, the conversation row is
							// deleted and isadd is set back to true, so the next message recreates
							// the row through updateChatView.
							if (chatType == 0)
							{
								Cursor cursor = TableHandleQuery.getInstance().queryChatCach(
										friendInfo.getUserId() + "", userInfo.getUid(), SIZE, true, chatType,
										0L, (byte) 0);
								Log.i(tag, "---------dan--cursor:" + cursor.getCount());
								if (cursor != null && cursor.getCount() > 0)
								{

								} else
								{
									isadd = true;
									TableHandle.delChat(friendInfo.getUserId() + "", userInfo.getUid());
									Intent mIntent = new Intent("chat.cach.updatde");// 广播
									sendBroadcast(mIntent);
								}
								cursor.close();
							} else if (chatType == 1)
							{
								Cursor cursor = TableHandleQuery.getInstance().queryGroupChatCach(
										group.getGroupId() + "", userInfo.getUid(), SIZE, true, 0L,
										(byte) 0);
								Log.i(tag, "---------shuang--cursor:" + cursor.getCount());
								if (cursor != null && cursor.getCount() > 0)
								{

								} else
								{

									isadd = true;
									TableHandle.delChat(group.getGroupId(), userInfo.getUid());
									Intent mIntent = new Intent("update.msg.buttom");// 广播
									sendBroadcast(mIntent);
								}
								cursor.close();
							}
							chatAdapter.notifyDataSetChanged();
							break;
						}
				}
			} else if (action.equals("retry.msg"))// 重发消息
			{
				// The failed record gets a new time-based id, a new date and state 3. The table
				// row is rewritten from the old record to the new one, and the record moves to the
				// end of the list.
				final ChatRecord chat = (ChatRecord) intent.getExtras().getSerializable("object");
				Log.i(tag, "广播接收重发消息：" + chat.toString());

				for (int i = chatRecordList.size() - 1; i >= 0; i--)
				{
					if (chat.getMsgId().equals(chatRecordList.get(i).getMsgId()))
					{
						chat.setMsgId(System.currentTimeMillis() + "");
						chat.setDate(System.currentTimeMillis());
						chat.setState((byte) 3);

						TableHandle.updateChatRecord(chatRecordList.get(i), chat);
						chatRecordList.remove(chatRecordList.get(i));

						updateChatView(chat, true);
						// Voice (type 3) and image (type 2) records with empty content never
						// finished uploading, so the upload is repeated, on a new thread for
						// voice. Any other record already has content and is simply sent again.
						if (chat.getMsgType() == 3
								&& Utility.isStringNull(chat.getMsgContent()))
						{
							new Thread(new Runnable()
							{

								@Override
								public void run()
								{
									if (audioUtils != null)
										audioUtils.audioUpload(handler, chat);

								}
							}).start();

						} else if (chat.getMsgType() == 2
								&& Utility.isStringNull(chat.getMsgContent()))
						{

							chatUtil.uploadImg(chat);

						} else
							chatUtil.sendMessageService(chat);
						break;
					}
				}

			} else if (action.equals("update.remarkname"))
			{
				String othersUid = intent.getStringExtra("othersUid");
				String remarkName = intent.getStringExtra("remarkName");
				// A remark name replaces the title only when it is non-empty and belongs to this
				// friend.
				if (!Utility.isStringNull(othersUid) && !Utility.isStringNull(remarkName)
						&& chatType == 0
						&& friendInfo.getUserId() == UtilityConversion.stringToLong(othersUid))
				{
					title.setText(remarkName);
				}
			} else if (action.equals("EXIT_GROUPS"))// 退出群组
			{
				// Leaving, dismissal, kick and member-update notices for this group all close the
				// screen through myFinish.
				String groupid = intent.getStringExtra("groupID");

				if (chatType == 1 && groupid.equals(group.getGroupId()))
				{

					myFinish();
				}
			} else if (action.equals("clear.groups.cach"))// 清空群组聊天缓存
			{
				// Clears only the in-memory list for this group and redraws it.
				String groupid = intent.getStringExtra("groupID");
				if (chatType == 1 && groupid.equals(group.getGroupId()))
				{

					chatRecordList.clear();
					chatAdapter.notifyDataSetChanged();
				}
			} else if (action.equals("update.isRead"))// 播放语音改变状态
			{
				ChatRecord chat = (ChatRecord) intent.getExtras().getSerializable("object");
				Log.i(tag, "广播接收播放语音改变状态：" + chat.toString());

				for (int i = chatRecordList.size() - 1; i >= 0; i--)
				{
					// Sets isplay to 1 on the played voice record and redraws the list.
					if (chat.getMsgId() != null && chat.getMsgId().equals(chatRecordList.get(i).getMsgId()))
					{
						chatRecordList.get(i).setIsplay((byte) 1);
						chatAdapter.notifyDataSetChanged();
						break;
					}
				}
			} else if (action.equals("updatde.groupMember"))
			{
				String groupID = intent.getStringExtra("groupID");
				if (chatType == 1 && group.getGroupId().equals(groupID))
				{
					myFinish();
				}
			} else if (action.equals("dismiss.group"))
			{
				String groupID = intent.getStringExtra("groupID");
				if (chatType == 1 && group.getGroupId().equals(groupID))
				{
					myFinish();
				}
			} else if (action.equals("inform.kick.group"))
			{
				String groupID = intent.getStringExtra("groupID");
				if (chatType == 1 && group.getGroupId().equals(groupID))
				{
					myFinish();
				}
			} else if (action.equals("com.selralix.action.longclickat"))
			{
				// A long press on a member inserts a mention only when no mention is pending and
				// the id is positive; otherwise the one-mention-only toast is shown.
				if (atUserId.equals("0"))
				{
					String userName = intent.getStringExtra("userName");
					long userId = intent.getLongExtra("userId", 0L);
					if (chatType == 1 && userId > 0)
					{
						SpannableString spanStr = Utility.getSpanString(getApplicationContext(), userName);
						messagEditText.getText().insert(messagEditText.getSelectionStart(), spanStr);
						atUserId = userId + "";
					}
				} else
					ToastUtli.getInstance().showToast(getString(R.string.at_only_one), Toast.LENGTH_SHORT);
			} else if (action.equals("com.selralix.action.relationchanged"))
			{
				// Ignored for customer-service chats, whose relationCode stays at 3. For this
				// friend the new code is stored: 3 restores the full input bar, and any other
				// value leaves text only.
				if (chatType == 0 && !isKefu)
				{
					String friendId = intent.getStringExtra("friendId");
					int relaCode = intent.getIntExtra("relationCode", -1);
					if (!Utility.isStringNull(friendId) && chatType == 0
							&& (friendInfo.getUserId() + "").equals(friendId))
					{
						relationCode = relaCode;
						if (relaCode == 3)
						{
							if(messagEditText.getText().toString().trim().length()>0)
							{
								sendButton.setVisibility(View.VISIBLE);
								voiceImageView.setVisibility(View.GONE);
							}
							else
							{
								sendButton.setVisibility(View.GONE);
								voiceImageView.setVisibility(View.VISIBLE);	
							}
							
							chatMore.setVisibility(View.VISIBLE);
						} else
						{
							sendButton.setVisibility(View.VISIBLE);
							voiceImageView.setVisibility(View.GONE);
							chatMore.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	};

	// 黑屏，锁屏
	private void screenOff()
	{
		// Acts only in voice mode (isVoice false). It hides the recording popup, stops any
		// recording and sets flag back to 1 so the next press starts afresh. It is also called
		// from onPause and on ACTION_CANCEL.
		if (!isVoice)
		{
			Log.i(tag, "--------//黑屏,锁屏--------");
			rcChatPopup.setVisibility(View.GONE);
			del_re.setVisibility(View.GONE);
			if (audioUtils != null)
			{
				audioUtils.stopRecording();
				Log.i(tag, "--------stopRecording--------");
			}
			mBtnRcd.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
			flag = 1;
		}
	}

	/**
	 * 发送名片
	 * 
	 * @param selectFriendInfo
	 */
	private void sendCard(FriendInfo selectFriendInfo)
	{
		// Packs the chosen friend's nickname, photo, id and gender as JSON into a type 5 record,
		// sends it and appends it with a forced scroll. A JSONException is only printed, and
		// nothing is sent.
		JSONObject json = new JSONObject();
		try
		{

			json.put("nickname", selectFriendInfo.getNickname());
			json.put("head", selectFriendInfo.getPhoto());
			json.put("userID", selectFriendInfo.getUserId());
			json.put("gender", selectFriendInfo.getGender());
			ChatRecord beforeRecord = chatUtil.produceChatRecord(System.currentTimeMillis() + "", json.toString(),
					(byte) 5, (byte) 3);

			chatUtil.sendMessageService(beforeRecord);
			updateChatView(beforeRecord, true);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * True until the conversation row has been written in this session; it is set back to true
	 * when the chat's last message is deleted.
	 */
	boolean isadd = true;
	/**
	 * Re-entry guard for updateChatView. It is false while a refresh runs, so a nested call only
	 * appends its record.
	 */
	boolean isFlag = true;

	/**
	 * 更新聊天消息
	 * 
	 * @param chatRecord
	 */
	public void updateChatView(ChatRecord chatRecord, boolean msgBottom)
	{
		// The first non-null record of a session, outside type 3 chats, writes the conversation
		// row and tells listeners through the chat.cach.updatde broadcast.
		if (isadd && chatRecord != null && chatType != 3 && chatFriend.getType() != 3)
		{

			TableHandle.insertChatCach(chatFriend);
			isadd = false;
			Intent mIntent = new Intent("chat.cach.updatde");// 广播
			sendBroadcast(mIntent);
		}

		// A null record only refreshes and scrolls; keyHeig and addCachList call it that way.
		if (chatRecord != null)
			chatRecordList.add(chatRecord);
		if(!isFlag)
		{
			isFlag=false;
			
		}
		else
		{
			isFlag=false;
			Log.i(tag, "chatRecordList:" + chatRecordList.size());
			chatAdapter.notifyDataSetChanged();
			Log.i(tag, "msgBottom:" + msgBottom + "\tisBottom:" + isScollBottom() + "numberMsg:" + numberMsg);

			// Own messages (msgBottom true), and messages that arrive while already at the bottom,
			// scroll to the newest row and clear the badge. Otherwise a positive count is shown;
			// for example, 120 unread displays as 99+.
			if (msgBottom || isScollBottom())
			{
				chatListView.setSelection(chatRecordList.size() - 1);
				number.setVisibility(View.GONE);
				numberMsg = 0;

			}

			if (!msgBottom && !isScollBottom())
			{
				if (numberMsg > 0)
				{
					number.setVisibility(View.VISIBLE);

					if (numberMsg > 99)
						number.setText("99+");
					else
						number.setText(numberMsg + "");
				}
			}
			isFlag=true;//跳出的前一刻改为true
		}
	}

	private void chageList(String magId, String translate)
	{
		// Sets the translation on the first record with this id, redraws the list and stores it in
		// the table. An empty string, as REPEAL_TRANSLATE passes, clears it. The table update runs
		// even when no record matched.
		Log.i(tag, "translate:" + translate + "    magId:" + magId);
		for (int j = 0; j < chatRecordList.size(); j++)
		{

			if (magId.equals(chatRecordList.get(j).getMsgId()))
			{
				chatRecordList.get(j).setMsgContentTranslate(translate);
				Log.i(tag, "translate:" + translate);
				break;
			}
		}

		chatAdapter.notifyDataSetChanged();

		TableHandle.updateChatRecordTranslate(magId, translate);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.alert_at_lay:
			// The banner keeps the mention's id in a hidden text view; the list jumps to the first
			// record with that id.
			TextView textView = (TextView) alertAtLay.findViewById(R.id.msgid_at);
			String msgId = textView.getText().toString();
			if (!Utility.isStringNull(msgId))
				for (int i = 0; i < chatRecordList.size(); i++)
				{
					if (!Utility.isStringNull(chatRecordList.get(i).getMsgId()) && chatRecordList.get(i).getMsgId().equals(msgId))
					{
						chatListView.setSelection(i);
						break;
					}
				}
			break;
		case R.id.leave_add_attention:// 陌生人添加好友
			chatUtil.addAttention();
			break;
		case R.id.leave_shield:// 屏蔽陌生人
			initDialog();
			break;
		case R.id.chat_more:

			// The plus button toggles the 200dp menu panel. If the menu is open, save closes it.
			// If it is closed, the keyboard is hidden, the text box and emoji button come back,
			// and the menu opens.
			if (gridMenu.getVisibility() == View.VISIBLE)
			{
				Log.i(tag, "chat_more显示");
				save();
			} else
			{
				Log.i(tag, "chat_more隐藏");
				keyboardClose();
				menuVisible();
				mBtnRcd.setVisibility(View.GONE);
				messagEditText.setVisibility(View.VISIBLE);
				chatFace.setVisibility(View.VISIBLE);
				voiceImageView.setBackgroundResource(R.drawable.voice_btn_normal);

				// menuVisible has already set a plain ChatMenuAdapter; this replaces it with one
				// wrapped in a slide-in animation.
				ChatMenuAdapter adapter = new ChatMenuAdapter(this);
				SwingRightInAnimationAdapter swingBottomInAnimationAdapter = new SwingRightInAnimationAdapter(adapter);
				swingBottomInAnimationAdapter.setAbsListView(gridMenu);
				gridMenu.setAdapter(swingBottomInAnimationAdapter);

			}
			Log.i(tag, "执行了 加号");
			break;
		case R.id.chat_face:
			// Adjust-nothing keeps the window from resizing while the keyboard and the emoji panel
			// swap places.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			Log.i(tag, "keyFlag:" + keyFlag);
			// With the keyboard up, the keyboard is closed and the emoji panel opens at the
			// keyboard's height. Otherwise the panel is closed and the keyboard shown, with resize
			// mode restored.
			if (keyFlag)
			{
				keyboardClose();

				faceVisible();

			} else
			{
				save();
				emojicons.setVisibility(View.VISIBLE);
				gridMenu.setVisibility(View.GONE);
				if (emojiconsView.getVisibility() != View.VISIBLE)
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				showkey();
			}

			break;
		case R.id.chat_send:
			String contentStr = messagEditText.getText().toString();
			// Text that topicRelaceBlank reduces to nothing is refused with a toast.
			contentStr = Utility.topicRelaceBlank(contentStr);// 验证是否有多余空格和空白
			if (Utility.isStringNull(contentStr))
			{
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.chat_nonull),
						Toast.LENGTH_SHORT).show();
			} else
			{
				ChatRecord beforeRecord;
				// In a group with a pending mention, the record carries atUserId as its target,
				// and the mention is then cleared.
				if (chatType == 1 && !atUserId.equals("0"))
				{
					Log.i(tag, "执行了   atUserId:" + atUserId);
					beforeRecord = chatUtil.produceChatRecordGroup(System.currentTimeMillis() + "", contentStr,
							(byte) 1, (byte) 3, atUserId);
					Log.i(tag, "beforeRecord:" + beforeRecord.toString());
					atUserId = "0";
				} else
					beforeRecord = chatUtil.produceChatRecord(System.currentTimeMillis() + "", contentStr,
							(byte) 1, (byte) 3);

				// Sending starts before the row is shown. The draft and its stored copy are then
				// cleared, so the saved draft for this chat is empty.
				chatUtil.sendMessageService(beforeRecord);
				updateChatView(beforeRecord, true);
				messagEditText.setText("");
				clearCachText();
			}
			break;
		case R.id.voice_btn:
			Log.i(tag, "voice_btn:" + isVoice);
			// Entering voice mode hides the keyboard, text box and emoji button, and closes any
			// open panel. Leaving it shows the text box and the keyboard. isVoice flips after each
			// tap.
			if (isVoice)
			{
				keyboardClose();
				mBtnRcd.setVisibility(View.VISIBLE);
				messagEditText.setVisibility(View.GONE);
				chatFace.setVisibility(View.GONE);

				voiceImageView.setBackgroundResource(R.drawable.btn_chat_key);
				btn_vocie = true;
				// An open menu is first swapped for the emoji pane, so the check below closes the
				// whole panel through save.
				if (gridMenu.getVisibility() == View.VISIBLE)
				{
					gridMenu.setVisibility(View.GONE);
					emojicons.setVisibility(View.VISIBLE);
					setLayoutY2(faceRelativeLayout, chatHeigh);
				}

				if (emojicons.getVisibility() == View.VISIBLE)
				{
					emojicons.setVisibility(View.GONE);
					save();
				}

			} else
			{
				mBtnRcd.setVisibility(View.GONE);
				messagEditText.setVisibility(View.VISIBLE);
				chatFace.setVisibility(View.VISIBLE);
				voiceImageView.setBackgroundResource(R.drawable.voice_btn_normal);
				showkey();
			}

			isVoice = !isVoice;
			break;
		case R.id.chat_sendmessage:
			// Tapping the text box while the menu is open closes the panel and restores resize
			// mode for the keyboard.
			if (gridMenu.getVisibility() == View.VISIBLE)
			{
				Log.i(tag, "chat_more显示填出键盘");
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				emojiconsView.setVisibility(View.GONE);
				setLayoutY2(faceRelativeLayout, chatHeigh);
				gridMenu.setVisibility(View.GONE);
				emojiconsView.invalidate();
			}
			break;
		case R.id.back:
			myFinish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.add:
			// The title button opens the friend's profile or the group details, depending on
			// chatType.
			if (chatType == 0)
			{
				Intent intent = new Intent(getApplicationContext(), OthersPersonalCenterActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("str", friendInfo.getUserId() + "");
				mBundle.putBoolean("null", true);
				intent.putExtras(mBundle);
				startActivity(intent);
			} else
			{
				Intent intent = new Intent(getApplicationContext(), GroupDetailActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("str", group.getGroupId());
				intent.putExtras(mBundle);
				startActivity(intent);
			}
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first closes an open emoji or menu panel. Only when nothing was open, and this is
		// not a repeated key event, does the screen finish with its slide animation.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && !onKeyDown())
		{
			myFinish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}
		return false;
	}

	private void myFinish()
	{
		// Every exit path goes through here, so the keyboard is hidden before the screen finishes.
		keyboardClose();
		finish();
	}

	public boolean onKeyDown()
	{
		// Returns true when it closed the panel, which tells the key handler the back press has
		// been used.
		boolean handled = false;
		if (emojiconsView.getVisibility() == View.VISIBLE)
		{
			emojiconsView.setVisibility(View.GONE);
			setLayoutY2(faceRelativeLayout, chatHeigh);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			handled = true;
		}
		return handled;
	}

	public void save()
	{
		// Collapses the whole bottom panel to chatHeigh, hides the keyboard and the menu, and
		// restores resize mode. keyDone then finds the panel already hidden and does nothing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		emojiconsView.setVisibility(View.GONE);
		setLayoutY2(faceRelativeLayout, chatHeigh);
		keyboardClose();
		keyDone();
		gridMenu.setVisibility(View.GONE);
		emojiconsView.invalidate();
	}

	private void keyDone()
	{
		if (emojiconsView.getVisibility() == View.VISIBLE)
		{
			emojiconsView.setVisibility(View.GONE);
			setLayoutY2(faceRelativeLayout, chatHeigh);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	/**
	 * 键盘关闭
	 */
	private void keyboardClose()
	{
		// Does nothing when no view has focus, because the window token comes from the focused
		// view.
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		if (getCurrentFocus() != null)
		{
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * toggleSoftInput flips the keyboard's state rather than forcing it open; its callers reach it
	 * when keyFlag is false or when leaving voice mode.
	 */
	private void showkey()
	{
		((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
				0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void faceVisible()
	{

		// Sizes the panel to the last keyboard height plus bar and pins the input bar at its
		// current height, so the emoji grid sits where the keyboard was.
		Log.i(tag, "onClick----keyHeigh:" + keyHeigh);
		keyHeigh += bar;
		int titleH = Utility.getHeight(inputLayout);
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

	private void menuVisible()
	{
		// Works like faceVisible but with a fixed 200dp panel and the menu grid instead of emojis;
		// the change to keyHeigh here is not used for sizing.
		Log.i(tag, "onClick----keyHeigh:" + keyHeigh);

		keyHeigh += bar;
		int titleH = Utility.getHeight(inputLayout);
		int heigh = UtilityConversion.dpToPx(getApplicationContext(), 200);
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

	/*
	 * 根据对象改变高度
	 */
	public void setLayoutY2(View view, int viewH)
	{
		// Replaces the view's layout params, so it suits only children of a LinearLayout; any
		// margins set in the layout file are dropped.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewH);
		params.setMargins(0, 0, 0, 0);
		view.setLayoutParams(params);
	}

	/*
	 * 根据对象改变高度
	 */
	public void setLayoutY(View view, int viewH)
	{
		// Replaces the view's layout params with RelativeLayout ones, which drops any positioning
		// rules and margins from the layout file.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewH);
		params.setMargins(0, 0, 0, 0);
		view.setLayoutParams(params);
	}

	/**
	 * Set on every keyboard height change, so the next stable pass with the keyboard open scrolls
	 * to the newest message once.
	 */
	boolean pendingScrollToBottom = true;

	/**
	 * 获取键盘高度的方法
	 */
	private void keyHeig()
	{
		// Listens to every layout pass of the root. It measures the keyboard as the root height
		// minus the visible frame and tracks whether the keyboard is open.
		ViewTreeObserver viewTreeObserver = rel.getViewTreeObserver();
		ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				Rect r = new Rect();
				facelayout.getWindowVisibleDisplayFrame(r);
				// 获取屏幕的高度
				int screenHeight = facelayout.getRootView().getHeight();
				// 计算控件距离底部的高度
				int heightDifference = screenHeight - (r.bottom - r.top);
				Log.i(tag, "tempkeyHeigh:" + tempkeyHeigh + "\t heightDifference:" + heightDifference);

				// Acts only when the gap changes. For example, a root of 1920 with a visible frame
				// from 0 to 1080 gives 840; if bar is 75, the keyboard counts as open and keyHeigh
				// becomes 840.
				if (tempkeyHeigh != heightDifference)
				{
					if (heightDifference > bar)
					{
						keyFlag = true;
						keyHeigh = heightDifference;
						// While the emoji or menu panel is shown, resize mode is not turned back
						// on, so the window stays still as the keyboard swaps in.
						if (emojiconsView.getVisibility() != View.VISIBLE)
						{
							getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						}

						// Opening the keyboard over the menu swaps it for the emoji pane,
						// collapsed to chatHeigh.
						if (gridMenu.getVisibility() == View.VISIBLE)
						{
							gridMenu.setVisibility(View.GONE);
							emojicons.setVisibility(View.VISIBLE);
							setLayoutY2(faceRelativeLayout, chatHeigh);
						}
					} else
					{
						keyFlag = false;
					}
					tempkeyHeigh = heightDifference;
					pendingScrollToBottom = true;
				} else
				{
					Log.i(tag, "键盘");
					// On the pass after a change, once the height is stable and the keyboard is
					// open, the list scrolls to the newest row once.
					if (tempkeyHeigh == heightDifference && heightDifference > bar && pendingScrollToBottom)
					{
						Log.i(tag, "键盘0");
						updateChatView(null, true);
						pendingScrollToBottom = false;

					}

					// isOne adds one extra scroll the first time the keyboard is seen open on this
					// screen.
					if (isOne && tempkeyHeigh == heightDifference && heightDifference > bar)
					{
						Log.i(tag, "键盘1");
						isOne = false;
						updateChatView(null, true);
					}
				}

			}
		};
		viewTreeObserver.addOnGlobalLayoutListener(layoutListener);

	}

	/**
	 * Cleared after the first stable keyboard-open pass in keyHeig; it is separate from the isOne
	 * parameter of addCachList.
	 */
	boolean isOne = true;

	/**
	 * 判断手指按下的位置是否在录制范围内
	 * 
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// A touch that reaches the activity first checks external storage, then stops any voice
		// playback and sends code 201 to the adapter for the row that was playing.
		if (!Environment.getExternalStorageDirectory().exists())
		{
			ToastUtli.getInstance().showToast(R.string.sd_nonentity, Toast.LENGTH_SHORT);
			return false;
		}
		if (audioUtils != null)//当按下 或者移动 或者抬起时 停止播放语音
		{
			if (audioUtils.isPlaying())
			{
				audioUtils.stopPlaying();
				// 停止更新ui
				if (audioUtils.getViewHolder() != null)
					chatAdapter.sendMessage(201, audioUtils.getViewHolder());
			}
		}

		if (btn_vocie)
		{// 当是语音的状态时直接走这没

			// Event coordinates are compared with the window positions of the record button and
			// the cancel area.
			int[] location = new int[2];
			mBtnRcd.getLocationInWindow(location); // 取得的位置相对于窗口的位置
													// location[0]为X坐标，location[1]为Y坐标。
			int btn_rc_Y = location[1];
			int btn_rc_X = location[0];

			int[] del_location = new int[2];
			del_re.getLocationInWindow(del_location); // 删除录音的位置
			int del_Y = del_location[1];
			int del_x = del_location[0];

			if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1)
			{

				if (!Environment.getExternalStorageDirectory().exists())
				{
					Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
					return false;
				}
				Log.i(tag, "---------------2：flag：" + flag);
				// A press counts when it lands below and to the right of the record button's
				// top-left corner; the button's right and bottom edges are not checked.
				if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X)
				{// 判断手势按下的位置是否是语音录制按钮的范围内
					Log.i(tag, "在录音范围");
					mBtnRcd.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);
					rcChatPopup.setVisibility(View.VISIBLE);
					voice_rcd_hint_loading.setVisibility(View.VISIBLE);
					recordLay.setVisibility(View.VISIBLE);

					voice_rcd_hint_rcding.setVisibility(View.GONE);
					voice_rcd_hint_tooshort.setVisibility(View.GONE);

					// After 300 ms the loading hint gives way to the recording hint, unless the
					// recording has already ended too short.
					handler.postDelayed(new Runnable()
					{
						public void run()
						{
							if (!isShosrt)
							{
								voice_rcd_hint_loading.setVisibility(View.GONE);
								voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
							}
						}
					}, 300);

					del_re.setVisibility(View.GONE);
					// tapeToComplete compares startVoiceT with the release time to reject
					// recordings shorter than one second.
					startVoiceT = System.currentTimeMillis();
					try
					{
						timeOut.setVisibility(View.GONE);
						if (audioUtils != null)
							audioUtils.startRecording(handler);
					} catch (Exception e)
					{
						Log.i(tag, "录音异常");
						e.printStackTrace();
						rcChatPopup.setVisibility(View.GONE);
						recordLay.setVisibility(View.GONE);
						mBtnRcd.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
						return false;
					}

					// The amplitude poll restarts every POLL_INTERVAL ms and stops itself once
					// flag leaves 2.
					handler.removeCallbacks(mPollTask);
					handler.postDelayed(mPollTask, POLL_INTERVAL);
					flag = 2;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2)
			{// 松开手势时执行录制完成
				Log.i(tag, "松开手势时执行录制完成");
				mBtnRcd.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
				// Releasing inside the cancel area discards the recording; releasing anywhere else
				// finishes and sends it.
				if (event.getY() >= del_Y && event.getY() <= del_Y + del_re.getHeight() && event.getX() >= del_x
						&& event.getX() <= del_x + del_re.getWidth())
				{
					rcChatPopup.setVisibility(View.GONE);
					del_re.setVisibility(View.GONE);
					if (audioUtils != null)
						audioUtils.stopRecording();
					Log.i(tag, "删除录音");
					flag = 1;
				} else
				{
					handler.post(new Runnable()
					{
						public void run()
						{
							recordLay.setVisibility(View.GONE);
						}
					});
					Log.i(tag, "bbbbbbbbb录制完成");
					// A too-short recording makes the whole touch handler return false.
					boolean isRecord = tapeToComplete();

					if (!isRecord)
						return isRecord;

				}

			}

			// While the finger is above the record button, the cancel area is shown, and it is
			// highlighted and animated when the finger is over it. Moving back below hides it and
			// restores the recording panel.
			if (event.getY() < btn_rc_Y)
			{// 手势按下的位置不在语音录制按钮的范围内
				Log.i(tag, "手势按下的位置不在语音录制按钮的范围内");
				Animation mLitteAnimation = AnimationUtils.loadAnimation(this, R.anim.cancel_rc);
				Animation mBigAnimation = AnimationUtils.loadAnimation(this, R.anim.cancel_rc2);
				del_re.setVisibility(View.VISIBLE);
				recordLay.setVisibility(View.GONE);
				del_re.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
				if (event.getY() >= del_Y && event.getY() <= del_Y + del_re.getHeight() && event.getX() >= del_x
						&& event.getX() <= del_x + del_re.getWidth())
				{
					del_re.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
					sc_img1.startAnimation(mLitteAnimation);
					sc_img1.startAnimation(mBigAnimation);
				}
			} else
			{// 当记录按钮位置不动，滑出去，又有滑进来时，录制时又要转化成录制模式

				del_re.setVisibility(View.GONE);
				del_re.setBackgroundResource(0);

				handler.post(new Runnable()
				{
					public void run()
					{
						if (!isShosrt)
						{
							recordLay.setVisibility(View.VISIBLE);
						}

					}
				});

				Log.i(tag, "--------------------10");

			}
		}
		// ACTION_CANCEL is treated like screen off, which stops an active recording.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			Log.i(tag, "---------ACTION_UP-----------");
			break;
		case MotionEvent.ACTION_CANCEL:
			screenOff();
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	private boolean tapeToComplete()
	{
		// Stops recording, sets flag back to 1 and measures whole seconds: a 900 ms press gives 0,
		// shows the too-short hint for 500 ms and returns false. A longer recording becomes a type
		// 3 record holding the file name. It is shown and inserted, then uploaded on a new thread,
		// which reports back through handler.
		voice_rcd_hint_rcding.setVisibility(View.GONE);
		String vName = audioUtils.stopRecording();
		Log.i(tag, "------录音文件名字：" + vName);
		endVoiceT = System.currentTimeMillis();
		flag = 1;
		long time = (endVoiceT - startVoiceT) / 1000;
		if (time < 1)
		{
			isShosrt = true;
			voice_rcd_hint_loading.setVisibility(View.GONE);
			voice_rcd_hint_rcding.setVisibility(View.GONE);
			voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
			handler.postDelayed(new Runnable()
			{
				public void run()
				{
					voice_rcd_hint_tooshort.setVisibility(View.GONE);
					rcChatPopup.setVisibility(View.GONE);
					timeOut.setVisibility(View.GONE);
					timeOut.setText("");
					isShosrt = false;
				}
			}, 500);
			return false;
		}
		final ChatRecord beforeRecord = chatUtil.produceChatRecord(System.currentTimeMillis() + "", "", (byte) 3, (byte) 3, vName);
		updateChatView(beforeRecord, true);

		TableHandle.insertChatRecord(beforeRecord);
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{

				String result = audioUtils.audioUpload(handler, beforeRecord);
				Log.i(tag, "-----上传语音返回：" + result);
			}
		}).start();

		return true;
	}

	private void initChatDate()
	{
		// 'person' in the intent selects a one-to-one chat built from friendInfo; any other value
		// selects a group. All messages are marked read, and two single-row queries give the read
		// and unread dates. If either exists, the first local page loads and a server sync starts;
		// if neither does, the sync counts as done.
		chatRecordList.clear();
		chatRecordListTemp.clear();
		long readTime = 0;// 已读消息时间
		long unreadTime = 0;// 未读消息时间
		String flagStr = getIntent().getStringExtra("str");
		if (flagStr.equals("person"))
		{
			friendInfo = (FriendInfo) getIntent().getSerializableExtra("object");
			// When the nickname is just the id, the nickname, alias and photo are taken from the
			// cached member, if one exists.
			if ((friendInfo.getUserId() + "").equals(friendInfo.getNickname()))
			{
				Member member = UtilityData.getInstance().getMember(friendInfo.getUserId());
				if (member != null)
				{
					friendInfo.setNickname(member.getNickname());

					if (!Utility.isStringNull(member.getFollowerAlias()))
						friendInfo.setFollowerAlias(member.getFollowerAlias());
					if (!Utility.isStringNull(member.getPhoto()))
						friendInfo.setPhoto(member.getPhoto());
				}
			}
			chatType = 0;
			TableHandle.upDataAllMsgStatus(friendInfo.getUserId() + "", userInfo.getUid(), chatType, false);
			chatFriend.setSender(friendInfo.getUserId() + "");
			chatFriend.setType(chatType);

			Cursor readCursor = null;
			try
			{
				readCursor = TableHandleQuery.getInstance().queryChatCach(friendInfo.getUserId() + "", userInfo.getUid(), 1, true, chatType, 0L, (byte) 1, true);
				if (readCursor != null && readCursor.getCount() > 0)
				{
					ChatRecord readChatRecord = CursorUtilsIM.getInstance().getChatRecord(readCursor);
					Log.i(tag, "readChatRecord:" + readChatRecord.toString());
					readTime = readChatRecord.getDate();
				}
			} finally
			{
				readCursor.close();
			}
			Cursor unreadCursor = TableHandleQuery.getInstance().queryChatCach(friendInfo.getUserId() + "", userInfo.getUid(), 1, false, chatType, 0L, (byte) 2, true);
			if (unreadCursor != null && unreadCursor.getCount() > 0)
			{
				try
				{
					ChatRecord unreadChatRecord = CursorUtilsIM.getInstance().getChatRecord(unreadCursor);
					Log.i(tag, "unreadChatRecord:" + unreadChatRecord.toString());
					unreadTime = unreadChatRecord.getDate();
				} finally
				{
					unreadCursor.close();
				}

			} else
				unreadCursor.close();

		} else
		// 如果是群组
		{
			Log.i(tag, "*******************");
			group = (GroupInfo) getIntent().getSerializableExtra("object");
			chatType = 1;
			chatFriend.setSender(group.getGroupId());
			chatFriend.setType(chatType);
			TableHandle.upDataAllMsgStatus(group.getGroupId() + "", userInfo.getUid(), chatType, true);
			Cursor readCursor = TableHandleQuery.getInstance().queryGroupChatCach(group.getGroupId() + "", userInfo.getUid(), 1, true, 0L, (byte) 1, true);
			if (readCursor != null && readCursor.getCount() > 0)
			{
				try
				{
					ChatRecord readChatRecord = CursorUtilsIM.getInstance().getChatRecord(readCursor);
					Log.i(tag, "readChatRecord:" + readChatRecord.toString());
					readTime = readChatRecord.getDate();
				} finally
				{
					readCursor.close();
				}
			} else
				readCursor.close();

			Cursor unreadCursor = TableHandleQuery.getInstance().queryGroupChatCach(group.getGroupId() + "", userInfo.getUid(), 1, false, 0L, (byte) 2, true);
			if (unreadCursor != null && unreadCursor.getCount() > 0)
			{
				try
				{
					ChatRecord unreadChatRecord = CursorUtilsIM.getInstance().getChatRecord(unreadCursor);
					Log.i(tag, "unreadCursor:" + unreadCursor.toString());
					unreadTime = unreadChatRecord.getDate();
				} finally
				{
					unreadCursor.close();
				}
			} else
				unreadCursor.close();

			getUnReadAt();
		}
		Log.i(tag, "after:" + readTime + "\tbefore:" + unreadTime);
		// readTime is sent as after and unreadTime as before in the server request.
		long after = readTime;
		long before = unreadTime;
		if (after > 0 || before > 0)
		{
			// The local page is shown first, so the screen is not empty while the request runs.
			addCachList(true);
			requestChatMsg2(after, before);
		} else
		{
			cach = true;
		}

	}

	private void getUnReadAt()
	{
		// Queries one unread mention record for this group, using the extra flag argument, and
		// fills the banner with the sender's member photo and alias; the default icon is used when
		// there is no photo.
		Cursor unreadCursor = TableHandleQuery.getInstance().queryGroupChatCach(group.getGroupId() + "", userInfo.getUid(), 1, true, 0L, (byte) 2, true,
				true);
		if (unreadCursor != null && unreadCursor.getCount() > 0)
		{
			ChatRecord chatRecord = CursorUtilsIM.getInstance().getChatRecord(unreadCursor);
			Member member = UtilityData.getInstance().getMember(chatRecord.getSender());
			if (chatRecord != null)
			{
				alertAtLay.setVisibility(View.VISIBLE);
				String photoString = "";
				String sendAtName = "";
				if (member != null)
				{
					photoString = member.getPhoto();
					sendAtName = member.getFollowerAlias();
				}
				if (!Utility.isStringNull(photoString))
				{

					String imageUrl = DisPlayImageOption.getInstance().getImageWH(photoString, 30, 30, false);
					ImageLoader.getInstance().displayImage(imageUrl, iconAt, options);
				} else
				{
					iconAt.setImageResource(R.drawable.topic_default);
				}
				if (!Utility.isStringNull(sendAtName))
					whoAt.setText(sendAtName + " : ");
				if (!Utility.isStringNull(chatRecord.getMsgContent()))
					contentAt.setText(chatRecord.getMsgContent());
				if (!Utility.isStringNull(chatRecord.getMsgId()))
					msgIdAt.setText(chatRecord.getMsgId());
			}
		}
		if (unreadCursor != null)
			unreadCursor.close();
	}

	private void addCachList(boolean isOne)
	{

		// With isOne true, loads the first SIZE records and rebuilds the adapter. With false,
		// after a server sync, it reloads from the earlier of the first shown date and the first
		// synced date, so both are covered, then refreshes in place.
		long start = 0;
		if (!isOne)
		{
			// Picks the earlier start: if the first shown record is at 500 and the first synced
			// one at 300, start becomes 300.
			if (chatRecordList.size() > 0 && chatCachRecordList.size() > 0)
				if (chatRecordList.get(0).getDate() >= chatCachRecordList.get(0).getDate())
					start = chatCachRecordList.get(0).getDate();
				else
					start = chatRecordList.get(0).getDate();
			else if (chatCachRecordList.size() > 0)
			{
				start = chatCachRecordList.get(0).getDate();
			}
		}

		if (chatType == 0)
		{
			Cursor cursor = null;
			if (isOne)
			{
				cursor = TableHandleQuery.getInstance().queryChatCach(friendInfo.getUserId() + "", userInfo.getUid(), SIZE, true, chatType, start, (byte) 0);
			} else if (start > 0)
			{
				// start stays 0 when nothing is shown and nothing came from the server; then no
				// query runs, and only the read status and the refresh happen.
				cursor = TableHandleQuery.getInstance().queryChatCach(friendInfo.getUserId() + "", userInfo.getUid(), true, chatType, false, start);

			}

			try
			{
				if (cursor != null && cursor.getCount() > 0)
				{

					// Results are reversed into chatRecordList. The list is cleared only when the
					// query produced records, so an empty result keeps what is shown.
					chatRecordListTemp = CursorUtilsIM.getInstance().getChatRecordList(cursor);
					if (chatRecordListTemp != null && chatRecordListTemp.size() > 0)
						chatRecordList.clear();
					for (int i = chatRecordListTemp.size() - 1; i >= 0; i--)
					{
						chatRecordList.add(chatRecordListTemp.get(i));
						Log.i(tag, "聊天记录：" + chatRecordListTemp.get(i).toString());
					}
				}
			} finally
			{
				if (cursor != null)
					cursor.close();
			}

			TableHandle.upDataMsgStatus(friendInfo.getUserId() + "", userInfo.getUid(), chatType);
		}

		else if (chatType == 1)
		{
			Cursor cursor = null;
			if (isOne)
			{
				cursor = TableHandleQuery.getInstance().queryGroupChatCach(group.getGroupId() + "", userInfo.getUid(), SIZE, true, 0L, (byte) 0);
			} else if (start > 0)
			{
				cursor = TableHandleQuery.getInstance().queryGroupChatCach(group.getGroupId() + "", userInfo.getUid(), true, (byte) 0, false, start);

			}
			try
			{
				if (cursor != null && cursor.getCount() > 0)
				{

					chatRecordListTemp = CursorUtilsIM.getInstance().getChatRecordList(cursor);
					if (chatRecordListTemp != null && chatRecordListTemp.size() > 0)
						chatRecordList.clear();
					for (int i = chatRecordListTemp.size() - 1; i >= 0; i--)
					{
						chatRecordList.add(chatRecordListTemp.get(i));
						Log.i(tag, "聊天记录：" + chatRecordListTemp.get(i).toString());
					}
				}
			} finally
			{
				if (cursor != null)
					cursor.close();
			}
			TableHandle.upDataGroupMsgStatus(group.getGroupId(), userInfo.getUid());

		}

		// The first load needs a new adapter; later loads only refresh through updateChatView with
		// a null record.
		if (isOne)
			addAdapter();
		else
		{
			updateChatView(null, true);
		}
	}

	private void requestChatMsg2(long after, long before)
	{
		// Builds the first sync request: up to CHAT_SIZE records for a friend or GROUP_SIZE for a
		// group, between after and before. User info is read again, and the request runs only
		// while logged in; otherwise cach stays false.
		Log.i(tag, "请求群聊");
		String url = "";
		int size = 0;
		if (chatType == 0)
		{
			url = "https://api.chat.example/v2/my/chatmsg/" + chatFriend.getSender();
			size = CHAT_SIZE;
		} else if (chatType == 1)
		{
			Log.i(tag, "群聊");
			url = "https://api.chat.example/v2/groupmsg/" + chatFriend.getSender();
			size = GROUP_SIZE;
		} else
		{
			cach = true;
			return;
		}

		userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false))
		{
			List<NameValuePair> params = UrlMakerParameter.getInstance().chatMsgParameter(userInfo.getUid(), userInfo.getSessionid(), size, after, before);

			countService(params, url, HANDLER_CACH_SERVICE, (byte) 2);
		}

	}

	/**
	 * Scratch list used by addCachList and add; it is reassigned to each query's result.
	 */
	public List<ChatRecord> chatRecordListTemp = new ArrayList<ChatRecord>();

	private void addChatList(boolean isRequest)
	{
		// Loads the SIZE records older than the first shown one, or older than now when the list
		// is empty. If the table has none and isRequest is true, it asks the server;
		// HANDLER_UPDATA_SERVICE then calls back here with isRequest false, so an empty result
		// does not loop.
		long time = System.currentTimeMillis();
		if (chatRecordList != null && chatRecordList.size() > 0)
			time = chatRecordList.get(0).getDate();
		Cursor cursor;
		if (chatType == 1)
			cursor = TableHandleQuery.getInstance().queryGroupChatCach(chatFriend.getSender(), userInfo.getUid(), SIZE, true, time, (byte) 0);
		else
			cursor = TableHandleQuery.getInstance().queryChatCach(friendInfo.getUserId() + "", userInfo.getUid(), SIZE, true, chatType, time, (byte) 0);

		if (cursor != null && cursor.getCount() != 0)
		{
			add(cursor);
		} else
		{
			cursor.close();
			if (isRequest)
				requestChatMsg();
		}
	}

	private void add(Cursor cursor)
	{
		// Prepends the page in date order, then selects the row that used to be first. For
		// example, 10 shown plus 10 loaded gives a size of 10, so row 10 is selected and the view
		// does not jump; the selection is posted so it runs after the redraw.
		int temp = chatRecordList.size();
		Log.i(tag, "添加qian:" + temp);
		List<ChatRecord> chatRecordListTemp2 = new ArrayList<ChatRecord>();
		try
		{

			chatRecordListTemp.clear();
			chatRecordListTemp = CursorUtilsIM.getInstance().getChatRecordList(cursor);
			chatRecordListTemp2.clear();
			for (int i = chatRecordListTemp.size() - 1; i >= 0; i--)
			{
				chatRecordListTemp2.add(chatRecordListTemp.get(i));
			}
			chatRecordListTemp.clear();
			chatRecordListTemp2.addAll(chatRecordList);
			chatRecordList.clear();
			chatRecordList.addAll(chatRecordListTemp2);

			Log.i(tag, "添加后:" + chatRecordList.size());
		} finally
		{
			cursor.close();
		}
		final int size = chatRecordList.size() - temp;
		Log.i(tag, "++++++++++++++++++size:" + size);
		if (size > 0)
		{
			chatAdapter.notifyDataSetChanged();
			handler.post(new Runnable()
			{
				public void run()
				{
					chatListView.setSelection(size);
				}
			});
		}

	}

	private void requestChatMsg()
	{
		// Asks the server for SIZE records before the oldest shown date, with after set to 0; they
		// come back marked with isRead 1.
		String url = "";
		if (chatType == 0)
		{

			url = "https://api.chat.example/v2/my/chatmsg/" + chatFriend.getSender();
		} else if (chatType == 1)
		{
			url = "https://api.chat.example/v2/groupmsg/" + chatFriend.getSender();
		} else
		{
			return;
		}

		long after = 0;
		long before = 0;
		if (chatRecordList.size() > 0)
			before = chatRecordList.get(0).getDate();

		List<NameValuePair> params = UrlMakerParameter.getInstance().chatMsgParameter(userInfo.getUid(), userInfo.getSessionid(), SIZE, after, before);
		countService(params, url, HANDLER_UPDATA_SERVICE, (byte) 1);

	}

	/************************************* 服务器加载聊天 *********************************************/

	private void countService(final List<NameValuePair> params, final String url, final int hanlerKey, final byte isRead)
	{
		// Runs the GET on a new thread. '[]' ends the first sync and posts its key only for
		// HANDLER_CACH_SERVICE. A network error just marks the sync as done. A code of -10 from
		// getCode2 is taken as a record list, which is converted, stored and then announced with
		// hanlerKey.
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				String json = CounectServiceHttps.connectserviceGet(url, params, getApplicationContext());
				if (json.equals("[]"))
				{
					if (HANDLER_CACH_SERVICE == hanlerKey)// 初始化
					{
						cach = true;
						com.selralix.util.tool.SendMessageUtil.sendMessage("", handler, hanlerKey);
					}
				} else if (ErrCode.isNetWorkErrorNoToast(json))
				{
					cach = true;
				} else
				{

					int code = JsonParser.getCode2(json);
					if (code == -10)
					{
						Gson gson = new Gson();
						Type listType = new TypeToken<ArrayList<ChatServerRecord>>()
						{
						}.getType();
						List<ChatServerRecord> chatCachList = gson.fromJson(json, listType);
						final List<ChatRecord> cachRecordList = new ArrayList<ChatRecord>();
						for (int i = 0; i < chatCachList.size(); i++)
						{
							ChatServerRecord chatCach = chatCachList.get(i);
							ChatRecord record = new ChatRecord();
							record.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
							record.setState((byte) 1);
							if (chatCach.getMsgType() == 3)
								record.setIsplay((byte) 1);
							// In the first sync (isRead 2) the user's own messages are stored as
							// read. Every other record takes isRead, and voice records also take
							// it as their play state.
							if (isRead == 2 && userInfo.getUid().equals(chatCach.getFrom() + ""))
								record.setIsread((byte) 1);
							else
							{
								record.setIsread(isRead);
								if (chatCach.getMsgType() == 3)
									record.setIsplay(isRead);
							}
							record.setType(chatType);
							record.setDate(chatCach.getChatTime());
							record.setMsgType(chatCach.getMsgType());
							record.setMsgContent(chatCach.getContent());
							record.setMsgId(chatCach.getChatUid());

							// One-to-one records take name and photo from friendInfo or from the
							// user, depending on the sender. Group records take the sender's user
							// data, the group id and the mention target.
							if (chatType == 0)
							{
								record.setSender(chatCach.getFrom());
								record.setReceiver(chatCach.getTarget());
								if (chatCach.getFrom() == friendInfo.getUserId())
								{
									record.setUserName(friendInfo.getNickname());
									record.setHeadPortraits(friendInfo.getPhoto());
								} else
								{
									record.setUserName(userInfo.getNickname());
									record.setHeadPortraits(userInfo.getAvatar());
								}
							} else if (chatType == 1)
							{
								record.setSender(chatCach.getUser().getUserno());
								record.setReceiver(UtilityConversion.stringToLong(userInfo.getUid()));
								
								record.setUserName(chatCach.getUser().getNickname());
								record.setHeadPortraits(chatCach.getUser().getAvatar());
								record.setGroupid(chatCach.getGroupInfo());
								record.setTarget(chatCach.getTarget() + "");
							}
							cachRecordList.add(record);
							Log.i(tag, "--------缓存聊天-chatCachList:" + record.toString());
						}

						// Records are stored before the handler message, so addCachList and
						// addChatList find them in the table.
						TableHandle.insertChatRecord(cachRecordList);
						// chatCachRecordList is swapped on the main thread; this post is queued
						// before the key message is sent.
						handler.post(new Runnable()
						{
							public void run()
							{
								chatCachRecordList = cachRecordList;
							}
						});
						com.selralix.util.tool.SendMessageUtil.sendMessage("", handler, hanlerKey);
					}

				}
			}
		}).start();

	}

	@Override
	protected void onDestroy()
	{
		// Unregisters the receiver and stops the amplitude poll before teardown, then saves the
		// current text as this chat's draft.
		unregisterReceiver(mBroadcastReceiver);
		handler.removeCallbacks(mPollTask);

		if (audioUtils != null)
			audioUtils.whenPause();

		keyboardClose();
		addCachText();
		super.onDestroy();
	}

	public void registerBoradcastReceiver()
	{
		Log.i(tag, "注册广播");
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("chat.message");
		myIntentFilter.addAction("com.selralix.action.chat.getalbumphoto");
		myIntentFilter.addAction("chat.send.card");
		myIntentFilter.addAction("add.friend");
		myIntentFilter.addAction("remove.friend");
		myIntentFilter.addAction("del.onechat.msg");
		myIntentFilter.addAction("retry.msg");
		myIntentFilter.addAction("update.remarkname");
		myIntentFilter.addAction("EXIT_GROUPS");
		myIntentFilter.addAction("clear.groups.cach");
		myIntentFilter.addAction("back.intent.chat");
		myIntentFilter.addAction("update.isRead");
		myIntentFilter.addAction("updatde.groupMember");
		myIntentFilter.addAction("dismiss.group");
		myIntentFilter.addAction("chat.members.change");
		myIntentFilter.addAction("inform.kick.group");
		myIntentFilter.addAction("edit.groupname");
		myIntentFilter.addAction("com.selralix.action.longclickat");
		myIntentFilter.addAction("com.selralix.action.relationchanged");
		myIntentFilter.addAction("message.scroll.bottom");
		myIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// From API 33 the receiver is registered as not exported, so other apps cannot send to it;
		// older versions use the plain call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * Menu grid positions: 0 picks up to 9 album photos, 1 opens the camera, 2 opens the map
	 * picker with REQUESTCODE_ADDR, and 3 opens the card picker. Every position except 0 also
	 * closes the panel through save.
	 */
	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			Log.i(tag, "=======position:" + position);
			switch (position)
			{
			case 0:
				Intent intent = new Intent(ChatActivity.this, SelectPhotosCatalogActivity.class);
				intent.putExtra("intenter", "chat");
				intent.putExtra("checknum", 9);
				startActivity(intent);
				break;
			case 1:
				Intent intent2 = new Intent(getApplicationContext(), CameraActivity.class);
				intent2.putExtra("intenter", "chat");
				intent2.putExtra("isVisibility", true);
				startActivity(intent2);
				save();
				break;
			case 2:
				intent = new Intent(ChatActivity.this, ChatSendMapActivity.class);
				startActivityForResult(intent, REQUESTCODE_ADDR);
				save();
				break;
			case 3:
				
				intent = new Intent(ChatActivity.this, AddChatCardActivity.class);
				startActivity(intent);
				save();
				break;
			}
		}

	};

	@Override
	protected void onResume()
	{
		
		super.onResume();
		Log.i(tag, "------------onResume()-------------");

		// A group chat closes itself when the group's row is no longer in the table.
		if (chatType == 1)
		{
			Cursor cursor = null;
			cursor = TableHandleQuery.getInstance().queryGroupinfo(chatFriend.getSender(),
					userInfo.getUid());
			try
			{
				if (cursor != null && cursor.getCount() > 0)
				{

				} else
					myFinish();
			} finally
			{
				cursor.close();
			}
		}
		// The proximity listener is active only while the screen is resumed; onPause removes it.
		_sensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		// Stops playback, resets the playing row through code 201, and ends any recording through
		// screenOff.
		_sensorManager.unregisterListener(this);
		if (audioUtils != null)
			audioUtils.whenPause();

		if (audioUtils != null)
		{
			if (audioUtils.getViewHolder() != null)
				chatAdapter.sendMessage(201, audioUtils.getViewHolder());
		}

		screenOff();
		super.onPause();
		MobclickAgent.onPageEnd(tag); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);

	}

	private void onScrollStart()
	{
		keyboardClose();
		if (gridMenu.getVisibility() == View.VISIBLE)
		{
			save();
		}

	}

	private void init()
	{
		// Views and state are built in a fixed order: the adapter exists before initChatDate fills
		// the list, chatFriend exists before initChatDate sets its sender, and chatUtil is created
		// only after chatType, friendInfo and group are known.
		number = (Button) findViewById(R.id.number);
		chatListView = (PullToRefreshListView) findViewById(R.id.chat_list);
		chatListView.setOnScrollListener(onScrollListener);
		addAdapter();
		initchatPullToRefreshListView(chatListView);
		cover = findViewById(R.id.cover);
		alertAtLay = (LinearLayout) findViewById(R.id.alert_at_lay);
		iconAt = (ImageView) alertAtLay.findViewById(R.id.icon_at);
		whoAt = (TextView) alertAtLay.findViewById(R.id.who_at);
		contentAt = (TextView) alertAtLay.findViewById(R.id.content_at);
		closeAt = (ImageView) alertAtLay.findViewById(R.id.close_at);
		msgIdAt = (TextView) alertAtLay.findViewById(R.id.msgid_at);
		closeAt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				alertAtLay.setVisibility(View.GONE);
			}
		});
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		_sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		chatFriend = new ChatFriend();
		chatFriend.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
		bar = SharedPreferenceUtil.getInstance().getBarHeigh(getApplicationContext());
		initChatDate();
		chatUtil = new ChatUtil(this, handler, friendInfo, group, chatType);
		title = (TextView) findViewById(R.id.title);
		ImageView personal = (ImageView) findViewById(R.id.add);
		personal.setVisibility(View.VISIBLE);
		personal.setOnClickListener(this);
		// The title is the group name for groups and a fixed label for customer service; otherwise
		// it is the member name, then the nickname, then the id.
		if (chatType != 0 && chatType != 3)
		{
			personal.setImageResource(R.drawable.chat_group_bg);
			title.setText(group.getGroupName());
		} else if (Utility.isCustomerServiceID(friendInfo.getUserId()))
		{
			personal.setVisibility(View.GONE);
			title.setText(R.string.customer_service);
		} else
		{
			personal.setImageResource(R.drawable.friend_personal_bg);
			String nameString = UtilityData.getInstance().getMemberName(friendInfo.getUserId());
			if (Utility.isStringNull(nameString))
				nameString = friendInfo.getNickname();
			if (Utility.isStringNull(nameString))
				nameString = friendInfo.getUserId() + "";
			title.setText(nameString);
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
		gridMenu = (GridView) findViewById(R.id.gridMenu);
		gridMenu.setOnItemClickListener(onItemClick);
		chatMore = (ImageView) findViewById(R.id.chat_more);
		chatMore.setOnClickListener(this);
		chatFace.setOnClickListener(this);
		alertAtLay.setOnClickListener(this);
		facelayout = (RelativeLayout) findViewById(R.id.FaceRelativeLayout);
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
		recordLay = (RelativeLayout) findViewById(R.id.rcd_lay);
		voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		voice_rcd_hint_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		sc_img1 = (ImageView) findViewById(R.id.sc_img1);
		keyHeig();
		mBtnRcd.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return false;
			}
		});
		Log.i(tag, "------------1442------");
		// Friend chats start with text only; relationCode becomes 3 for customer service or a
		// known friend.
		if (chatType == 0)
		{
			if (Utility.isCustomerServiceID(UtilityConversion.stringToLong(userInfo.getUid()))
					|| Utility.isCustomerServiceID(friendInfo.getUserId()))
				isKefu = true;
			chatMore.setVisibility(View.GONE);
			voiceImageView.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			if (isKefu)
				relationCode = 3;
			else if (UtilityIM.isFriend(userInfo.getUid(), friendInfo.getUserId() + ""))
				relationCode = 3;
		}
		// Non-friends keep text only and get a hint record. Friends and groups get voice and the
		// menu, with send hidden until text is typed.
		if (chatType != 1 && relationCode != 3)
		{
			chatMore.setVisibility(View.GONE);
			voiceImageView.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			addFridesMsg();
		} else
		{
			chatMore.setVisibility(View.VISIBLE);
			voiceImageView.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		}
		// The saved draft is restored last; setText triggers afterTextChanged, which then shows
		// the send button.
		setCachText();
	}

	/**
	 * 没有好友时添加一条“成为好友”的提示
	 */
	private void addFridesMsg()
	{
		// Appends a hint record to the list when either query for this friend returns no row.
		Cursor readCursor = TableHandleQuery.getInstance().queryChatCach(friendInfo.getUserId() + "", userInfo.getUid(), 1, true, chatType, 0L, (byte) 0,
				true);
		Cursor mySendCursor = TableHandleQuery.getInstance().queryChatCach(friendInfo.getUserId() + "", userInfo.getUid(), 1);

		if (readCursor.getCount() == 0 || mySendCursor.getCount() == 0)
		{
			ChatRecord chartR = chatUtil.msgChatRecord(friendInfo.getUserId(), getString(R.string.to_be_fiend));
			if (chartR != null)
			{

				chatRecordList.add(chartR);
				chatAdapter.notifyDataSetChanged();
			}
		}
		readCursor.close();
		mySendCursor.close();

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	// 距离传感器：靠近时切换听筒模式
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// A reading equal to the maximum range means nothing is near, so normal audio mode is used
		// and the cover is hidden. A closer reading switches to in-call mode, which routes audio
		// to the earpiece, and covers the screen only while a voice message plays.
		f_proximiny = event.values[0];
		if (f_proximiny == mProximiny.getMaximumRange())
		{
			audioManager.setMode(AudioManager.MODE_NORMAL);
			cover.setVisibility(View.GONE);
		} else
		{
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			if (audioUtils != null && audioUtils.isPlaying())
				cover.setVisibility(View.VISIBLE);// 遮罩挡住屏幕
			else
				cover.setVisibility(View.GONE);
		}
	}

	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback)
	{
		Log.i(tag, "--------onWindowStartingActionMode");
		return super.onWindowStartingActionMode(callback);
	}

	@Override
	public Window getWindow()
	{
		// Logs every call; save, keyHeig and the panel methods call it often.
		Log.i(tag, "--------getWindow");
		return super.getWindow();
	}

	@Override
	public WindowManager getWindowManager()
	{
		Log.i(tag, "--------WindowManager");
		return super.getWindowManager();
	}

	@Override
	public boolean hasWindowFocus()
	{
		return super.hasWindowFocus();
	}

	private float f_proximiny;
	private void initDialog()
	{
		// Confirmation dialog for blocking a stranger; OK calls addBlacklists and closes the
		// dialog.
		makeSureDialog = new MyDialog(this, R.style.MyDialog);
		makeSureDialog.setContentView(R.layout.report_dialog);
		TextView text = (TextView) makeSureDialog.findViewById(R.id.text);
		text.setText(getString(R.string.sure_pingbi));
		TextView ok = (TextView) makeSureDialog.findViewById(R.id.ok);
		TextView cancel = (TextView) makeSureDialog.findViewById(R.id.cancel);
		ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				chatUtil.addBlacklists();
				makeSureDialog.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				makeSureDialog.dismiss();// 取消
			}
		});

		makeSureDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		android.view.WindowManager.LayoutParams params = makeSureDialog.getWindow().getAttributes();
		// The dialog is 90% of the display width, so 1080 px gives 972 px.
		params.width = (int) (dm.widthPixels * 0.9);
		makeSureDialog.getWindow().setAttributes(params);
		makeSureDialog.show();
	}

	private Dialog makeSureDialog;

	private static final int POLL_INTERVAL = 300;

	/**
	 * Every 300 ms, maps the recording amplitude to a volume icon through chatUtil. Rescheduling
	 * depends on flag, so setting flag to 1 ends the loop after at most one more run.
	 */
	private Runnable mPollTask = new Runnable()
	{
		@Override
		public void run()
		{

			double amp = audioUtils.getAmplitude();
			volume.setImageResource(chatUtil.updateDisplay(amp));
			if (flag == 2)
				handler.postDelayed(mPollTask, POLL_INTERVAL);
		}
	};

	@Override
	public void onEmojiconBackspaceClicked(View v)
	{
		EmojiconsFragment.backspace(messagEditText);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon)
	{
		EmojiconsFragment.input(messagEditText, emojicon);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// In groups, typing a lone '@' with no pending mention records its range and opens the
		// member picker. After any change, a pending mention is dropped once '@nickname' no longer
		// appears in the text.
		if (chatType == 1)
		{
			// Only the newly inserted characters are examined, so pasting '@x' in one go does not
			// open the picker.
			CharSequence editChar = s.subSequence(start, start + count);
			if (editChar.toString().equals("@") && atUserId.equals("0"))
			{
				atStart = start;
				atEnd = start + count;
				keyboardClose();
				Intent intent = new Intent(this, SelectUserForAtActivity.class);
				intent.putExtra("str", group.getGroupId());
				startActivityForResult(intent, REQUESTCODE_ATFRIEND);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}

			if (!Utility.isStringNull(atUserId))
			{
				Member member = UtilityData.getInstance().getMember(atUserId);
				if (member != null)
				{
					if (!Utility.isStringNull(member.getNickname()))
					{
						String atName = "@" + member.getNickname();
						if (!s.toString().contains(atName))
							atUserId = "0";
					}
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		
		
		// For groups and friends, text swaps voice for send and forces the text input visible, and
		// empty text brings voice back. Other chats leave these buttons unchanged.
		if (messagEditText.getText().toString().trim().length() > 0)// 当文本框不为空时
		{
			if (chatType == 1 || relationCode == 3)
			{
				sendButton.setVisibility(View.VISIBLE);
				voiceImageView.setVisibility(View.GONE);
				messagEditText.setVisibility(View.VISIBLE);
				mBtnRcd.setVisibility(View.GONE);
				chatFace.setVisibility(View.VISIBLE);
			}
		} else
		{
			if (chatType == 1 || relationCode == 3)
			{
				sendButton.setVisibility(View.GONE);
				voiceImageView.setVisibility(View.VISIBLE);
			}
		}
		
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case REQUESTCODE_ATFRIEND:
			// The chosen member's name replaces the typed '@' range as a span and becomes the
			// pending mention; the range is then reset.
			if (resultCode == RESULT_OK)
			{
				if (data != null && data.getSerializableExtra("atFriend") != null)
				{
					FriendInfo friendInfo = (FriendInfo) data.getSerializableExtra("atFriend");

					if (friendInfo != null && !Utility.isStringNull(friendInfo.getNickname()))
					{
						SpannableString spanStr = Utility.getSpanString(getApplicationContext(),
								friendInfo.getNickname());
						messagEditText.getText().replace(atStart, atEnd, spanStr);

						atUserId = friendInfo.getUserId() + "";
						atStart = 0;
						atEnd = 0;
					}
				}

			}
			break;

		case REQUESTCODE_ADDR:
			// The map result is a string that is sent as a type 4 record.
			if (resultCode == RESULT_OK && data != null)
			{
				String str = data.getStringExtra("object");
				Log.i(tag, "json.toString():" + str);
				ChatRecord beforeRecord = chatUtil.produceChatRecord(System.currentTimeMillis() + "", str, (byte) 4, (byte) 3);
				chatUtil.sendMessageService(beforeRecord);
				updateChatView(beforeRecord, true);
			}
			break;
		}

	}

	/**
	 * Main-thread handler shared with the adapter, ChatUtil and AudioUtils. Message bundles carry
	 * a record under 'object', and the record cases find the matching row by scanning from the
	 * newest end.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case SENDMESSAGE_OK: // 发送聊天消息成功
			{
				Log.i(tag, "发送消息成功");
				ChatRecord beforeRecord0 = (ChatRecord) msg.getData().getSerializable("object");

				ChatRecord record = (ChatRecord) msg.getData().getSerializable("object2");

				// The temporary time-based id is replaced with the server's id and date, and the
				// state becomes 1.
				for (int i = chatRecordList.size() - 1; i >= 0; i--)
				{
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord0.getMsgId()))
					{
						chatRecordList.get(i).setMsgId(record.getMsgId());
						chatRecordList.get(i).setState((byte) 1);
						chatRecordList.get(i).setDate(record.getDate());
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();

			}
				break;

			case SEND_VOICE:// 语音上传
			{
				// After the voice file has uploaded, the record holds its content: the table row
				// is updated, the message is sent, and the shown row gets the content.
				ChatRecord beforeRecord60 = (ChatRecord) msg.getData().getSerializable("object");
				
				// 修改物理状态
				TableHandle.updateChatRecordMsgContent(beforeRecord60, (byte) 3);
				chatUtil.sendMessageService(beforeRecord60);
				// 更新ui
				for (int i = chatRecordList.size() - 1; i >= 0; i--)
				{
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord60.getMsgId()))
					{
						chatRecordList.get(i).setMsgContent(beforeRecord60.getMsgContent());
					
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
				Log.i(tag, "语音发送成功");
			}
				break;
			case SEND_VOICE_FAIL:// 语音上传失败
			{
				ChatRecord beforeRecord18 = (ChatRecord) msg.getData().getSerializable("object");
				// 修改物理状态
				TableHandle.updateChatRecord(beforeRecord18, (byte) 2);
				// 更新ui
				for (int i = chatRecordList.size() - 1; i >= 0; i--)
				{
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord18.getMsgId()))
					{
						chatRecordList.get(i).setState((byte) 2);
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
				Log.i(tag, "语音上传失败");
			}
				break;
			case RECORDING_TIMEOUT:// 录音超时自动发送给服务器
			{
				mBtnRcd.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
				tapeToComplete();
			}
				break;
			case COUNT_DOWN:// 记录倒数时间
			{
				String countDown = msg.getData().getString("jsonStr");
				timeOut.setVisibility(View.VISIBLE);
				timeOut.setText(countDown + "\"");
			}
				break;
			case SENDMESSAGE_PROGRESS:// 语音进度显示
			{
				ChatRecord progressRecord = (ChatRecord) msg.getData().getSerializable("object");
				Log.i(tag, "当前进度=============" + progressRecord.getProgressLength());

			}
				break;
			case SENDMESSAGE_ERROR:// 发送聊天消息失败
			{
				Log.i(tag, "发送消息失败");
				ChatRecord beforeRecord1 = (ChatRecord) msg.getData().getSerializable("object");
				int codeDefeat = msg.getData().getInt("code");

				byte state = 2;

				// Codes 3018 and 3015 leave the record in state 1 and show a notice. 3020 also
				// closes the group chat, 3024 shows the ban, and other codes map through
				// ErrCodeIM. The chosen state is then written to the row and the table.
				if (codeDefeat == 3018)
				{
					state = 1;
					ToastUtli.getInstance().showToast(R.string.target_reject_receive, Toast.LENGTH_SHORT);
				} else if (codeDefeat == 3020)
				{
					ToastUtli.getInstance().showToast(getString(R.string.group_kikc), Toast.LENGTH_SHORT);
					myFinish();
				} else if (codeDefeat == 3015)//发消息时不是好友
				{
					state = 1;
					ToastUtli.getInstance().showToast(R.string.target_not_friend, Toast.LENGTH_SHORT);
				} else if(codeDefeat == 3024)//发消息时禁言
				{
					long time = msg.getData().getLong("gagtime");
					Log.i(tag, "禁言--------------time:" + time);
					String timeString = "";
					// A positive gagtime is formatted as a date and inserted into the
					// user_banned_time string; zero or less shows the plain banned text.
					if (time > 0)
					{
						String sAgeFormat = getResources().getString(R.string.user_banned_time);
						String format = UtilityDate.getInstance().timestampToDateTime(time);
						timeString = String.format(sAgeFormat, format);
					} else
					{
						timeString = getResources().getString(R.string.user_banned);
					}
					ToastUtli.getInstance().showToast(timeString, Toast.LENGTH_LONG);
				}else
				{
					ToastUtli.getInstance().showToast(getString(ErrCodeIM.getErrorString(codeDefeat)), Toast.LENGTH_SHORT);
				}
				for (int i = chatRecordList.size() - 1; i >= 0; i--)
				{
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord1.getMsgId()))
					{
						chatRecordList.get(i).setState(state);
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();

				TableHandle.updateChatRecord(beforeRecord1, state);

			}

				break;
			case HANDLER_UPLOADIMAGE_FAIL:// 图片上传失败
			{
				ChatRecord beforeRecord = (ChatRecord) msg.getData().getSerializable("object");
				TableHandle.updateChatRecord(beforeRecord, (byte) 2);
				for (int i = chatRecordList.size() - 1; i >= 0; i--)
				{
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord.getMsgId()))
					{
						chatRecordList.get(i).setState((byte) 2);
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
				ToastUtli.getInstance().showTopToast(R.string.picture_uploadfail, Toast.LENGTH_LONG);
			}
				break;
			case HANDLER_UPLOADIMAGE_OK:// 图片上传成功
			{
				ChatRecord beforeRecord6 = (ChatRecord) msg.getData().getSerializable("object");
				// 修改物理状态
				TableHandle.updateChatRecordMsgContent(beforeRecord6, (byte) 3);
				chatUtil.sendMessageService(beforeRecord6);
				// 更新ui
				for (int i = chatRecordList.size() - 1; i >= 0; i--)
				{
					if (chatRecordList.get(i).getMsgId().equals(beforeRecord6.getMsgId()))
					{
						chatRecordList.get(i).setMsgContent(beforeRecord6.getMsgContent());
						break;
					}
				}
				chatAdapter.notifyDataSetChanged();
			}

				break;
			case HANDLER_ADD_ATTENTION:// 添加关注返回
			{
				String jsonStr = msg.getData().getString("jsonStr");
				Log.i(tag, "添加关注：" + jsonStr);
				if (ErrCode.isNetWorkError(jsonStr))
					return;

				// A follow result of 3 turns the stranger chat into a friend chat: ChatUtil is
				// rebuilt, the input bar restored, and the list cleared and rebuilt with a new
				// adapter. Results 1 and 3 both count as success.
				int relationCode = JsonParser.getFollowNum(jsonStr);
				FriendsChange.friendsChange(chatFriend.getSender(), relationCode);
				if (relationCode == 3)
				{
					chatType = 0;
					chatFriend.setType(chatType);
					chatUtil = null;
					chatUtil = new ChatUtil(ChatActivity.this, handler, friendInfo, group, chatType);
					addAttentionUp();
					chatRecordList.clear();
					addAdapter();
				}

				if (relationCode == 3 || relationCode == 1)
				{
					ToastUtli.getInstance().showToast(getString(R.string.addfan_succeed), Toast.LENGTH_SHORT);
				} else
				{
					ToastUtli.getInstance().showToast(getString(R.string.addfan_fail), Toast.LENGTH_SHORT);
				}
				break;
			}
			case HANDLER_ADD_BLACKLISTS:// 添加到黑名单
			{
				String jsonStr2 = msg.getData().getString("jsonStr");
				int code2 = JsonParser.getCode2(jsonStr2);
				if (code2 == 200)
				{
					ToastUtli.getInstance().showToast(R.string.add_blacklist_succeed, Toast.LENGTH_SHORT);
				} else
					ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(code2), Toast.LENGTH_SHORT);
			}
				break;
			case HANDLER_NOTE:// 发送失败吐司
			{
				String jsonStr4 = msg.getData().getString("jsonStr");
				int code4 = JsonParser.getCode2(jsonStr4);
				if (code4 != 200)
				{
					ToastUtli.getInstance().showToast(ErrCodeIM.getErrorString(code4), Toast.LENGTH_LONG);
				}

			}
				break;
			// A server page of older records is followed by a local reload that makes no further
			// request.
			case HANDLER_UPDATA_SERVICE:// 加载更多聊天记录
				addChatList(false);
				break;
			// After the first sync, the list reloads from the table and cach marks the sync
			// complete.
			case HANDLER_CACH_SERVICE:// 更新缓存聊天
				addCachList(false);
				cach = true;
				break;
			case REPEAL_TRANSLATE:// 撤销翻译
			{
				String magId2 = msg.getData().getString("jsonStr");
				chageList(magId2, "");
			}
				break;
			// 906 carries the translation in jsonStr and the message id in jsonStr2, the reverse
			// of REPEAL_TRANSLATE, which puts the id in jsonStr.
			case 906:// 翻译成功
			{
				String translate = msg.getData().getString("jsonStr");
				String magId = msg.getData().getString("jsonStr2");
				chageList(magId, translate);
			}
				break;
			case SENDMESSAGE_PLAYOVER:// 播放完成
			{
				cover.setVisibility(View.GONE);
			}

				break;

			case 7000:
			{
				Log.i(tag, "---------------70007000---------------");
			}

				break;

			}

		};
	}; // end handler

	private void setCachText()
	{
		// Restores the draft for this chat and places the cursor at its end.
		String chatCach = UtilityData.getInstance().getChatCachText(getKey());
		if (!Utility.isStringNull(chatCach))
		{
			messagEditText.setText(chatCach);
			messagEditText.setSelection(chatCach.length());
		}
	}

	private void addCachText()
	{
		// Saves the current text as the draft, even when it is empty, then waits one second on the
		// calling thread before telling listeners to refresh.
		String chatCach = messagEditText.getText().toString();
		UtilityData.getInstance().addChatCachText(getKey(), chatCach);
		try
		{
			Thread.sleep(1000);
			Intent mIntent = new Intent("chat.cach.updatde");// 广播
			sendBroadcast(mIntent);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}

	}

	private void clearCachText()
	{
		UtilityData.getInstance().clearChatCachText(getKey());
	}

	private String getKey()
	{
		// The draft key is the friend id for one-to-one chats and the group id for groups; any
		// other chatType gives an empty key.
		String key = "";
		if (chatType == 0)
			key = friendInfo.getUserId() + "";
		if (chatType == 1)
			key = group.getGroupId();

		return key;
	}

	/**
	 * Pull-down stamps the label with the current time and loads an older page; pull-up cannot
	 * occur while the mode is PULL_FROM_START.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
	{

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener(PullToRefreshListView ptflv)
		{

			this.mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
		{

			String label = DateUtils.formatDateTime(ChatActivity.this, System.currentTimeMillis(),
			// 时间戳记录格式
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// 设置最后一次刷新的时间和日期
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			new GetNewsTask(mPtflv, false).execute();// 刷新操作
		}

		// 上拉加载
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			Log.i(tag, "上拉加载");

		}
	}

	private void initchatPullToRefreshListView(PullToRefreshListView rtflv)
	{
		// Only pulling from the top is enabled, and it loads older history.
		rtflv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置刷新监听器
		rtflv.setOnRefreshListener(new MyOnRefreshListener(rtflv));
	}

	// 下拉刷新后加载聊天记录
	class GetNewsTask extends AsyncTask<String, Void, String>
	{

		private PullToRefreshListView mPtrlv;
		private boolean pullUp;// true上拉加载 false 刷新加载

		public GetNewsTask(PullToRefreshListView ptrlv, boolean pullUp)
		{
			mPtrlv = ptrlv;
			this.pullUp = pullUp;
		}

		/**
		 * The background step does no work. onPostExecute loads the older page on the main thread,
		 * asking the server when the table has none, and then ends the refresh spinner.
		 */
		@Override
		protected String doInBackground(String... params)
		{
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			Log.i(tag, "chat 下拉刷新");

			addChatList(true);

			mPtrlv.onRefreshComplete();

		}

	}
}
