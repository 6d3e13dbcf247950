/*
 * Runs one chat screen for a single-user, group or customer-service conversation, picked by the
 * integer extra "chatType", and shows, composes and sends its messages. Creation reads the intent
 * extras into chatType, chatObj, chatSessionID and the optional ChatSession, registers a
 * ChatActStore with the Flux dispatcher and sends a CHAT_INIT action. The answer arrives in
 * onEventMainThread, which builds the input menu and then the conversation and message list.
 * Outgoing messages are built by the store's chatActUtil, saved through DBChatRecordDaoHelper,
 * added to the shared EMConversation and handed to MessageSend. The conversation is created only
 * in onConversationInit, after CHAT_INIT, and local broadcasts can refresh, clear or close the
 * screen.
 */
package com.selralix.abp.message.chat.act;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.selnoto.ease.domain.EaseEmojicon;
import com.selnoto.ease.domain.EaseEmojiconGroupEntity;
import com.selnoto.ease.model.EaseDefaultEmojiconDatas;
import com.selnoto.ease.widget.EaseChatExtendMenu;
import com.selnoto.ease.widget.EaseChatInputMenu;
import com.selnoto.ease.widget.EaseVoiceRecorderView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.chat.chatrow.EaseChatMessageList;
import com.selralix.abp.message.chat.domain.EmojiconExampleGroupData;
import com.selralix.abp.message.chat.model.ChatActInitData;
import com.selralix.abp.message.chat.model.VideoMessageBody;
import com.selralix.abp.message.chat.util.ChatItemLongPop;
import com.selralix.abp.message.chat.util.EMChatManager;
import com.selralix.abp.message.chat.util.EMConversation;
import com.selralix.abp.message.discugroup.act.DiscuGroupDetailsAct;
import com.selralix.abp.message.discugroup.act.DiscuGroupMemberListAct;
import com.selralix.abp.message.group.ui.GroupDetailsAct;
import com.selralix.abp.message.others.act.FriendsListAct;
import com.selralix.abp.message.others.act.SelFriendListAct;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.message.others.util.MessageFragmentUtil;
import com.selralix.abp.message.others.util.MessageSend;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.CollectionAct;
import com.selralix.abp.news.addnotes.act.SelectPlaceAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.ChatActStore;
import com.selralix.androidFlux.stores.ChatDetailStore;
import com.selralix.androidFlux.stores.ChatMsgStore;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.library.Media.MediaPreview;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.Share;
import com.selralix.util.BitmapUtils;
import com.selralix.util.ErrorUtil;
import com.selralix.util.FileUtils;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.utils.YQFileUriUtils;
import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.PermissionDesDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity for one conversation. The fields set in init (chatType, chatObj, chatSessionID,
 * chatSession, csInfo) are read by almost every later handler, so init must finish before any of
 * them runs.
 */
public class ChatAct extends BaseActivity {

    private static final String TAG = "ChatAct";

    /**
     * Upper bound on images per pick. It is passed to the system picker contract and applied again
     * when the returned URI list is trimmed.
     */
    private static final int MAX_CHAT_IMAGES = 9;

    private EaseChatInputMenu inputMenu;

    private EaseVoiceRecorderView voiceRecorder;
    private EaseChatMessageList messageList;
    private ImageView bg, rightImage;
    private TextView title;
    /**
     * The image and video codes are compared with the result code returned to onActivityResult,
     * while the friend and collection codes are compared with the request code.
     */
    final int REQUESTCODE_IMAGE = 3001;
    final int REQUESTCODE_VIDEO = 3002;
    final int REQUEST_CHOOSE_FRIENDS = 3003;
    /**
     * Also passed by startChatCamera as its request code, so the camera screen's result goes
     * through the collection case of onActivityResult.
     */
    public static final int REQUEST_CHOOSE_COLLECTION = 3005;

    private ChatActStore store;

    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    MessageSend messageSend;
    /**
     * In-memory message list shared with messageList. It is assigned in onConversationInit and
     * re-initialised on a CHAT_SHOPNO_MSG reload.
     */
    protected EMConversation conversation;

    /**
     * Both of these are filled from the store when the CHAT_INIT event arrives, just before initUI
     * uses chatActInitDatal.
     */
    List<ChatRecord> chatRecordList;
    ChatActInitData chatActInitDatal;

    /**
     * Cached RECORD_AUDIO grant. It is set in init, refreshed by requestPermission and by the
     * permission callback, and decides whether a press on the speak button records or asks for
     * permission.
     */
    boolean micFlag;
    // 聊天类型
    int chatType;
    //Object 有可能是ChatMerchantInfo,GroupInfo,FriendInfo 类型
    Object chatObj;
    // 聊天标识号
    long chatSessionID;
    //客服会话
    ChatSession chatSession;
    // 客服chat_session_merchant
    ChatMerchantInfo csInfo;
    /**
     * True only for chatType 2 when both csInfo and chatSession were given. It guards the
     * customer-service read-badge calls in init and onDestroy, which dereference chatSession.
     */
    boolean isMyCs;

    /**
     * A single thread, so picked images are converted one after another in pick order. onDestroy
     * shuts it down with shutdownNow, which interrupts a running conversion.
     */
    private final ExecutorService imagePickerExecutor = Executors.newSingleThreadExecutor();
    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the activity reaches STARTED. The result goes to handleChatImagePickerResult.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> chatImagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(MAX_CHAT_IMAGES), this::handleChatImagePickerResult);

    /**
     * One loading dialog reused by the gift events and by the one-shot location request.
     */
    LoadingDialog loadingDialog;
    /**
     * Members currently mentioned with @ in the input text. setEditText adds to it, onTextChanged
     * prunes it, and onSendMessage passes it into the text message and then empties it.
     */
    List<GroupMemberInfo> atlist=new ArrayList<>();//@列表
    /**
     * When false, touch-scrolling the message list leaves the keyboard open. setEditText clears it
     * for two seconds so the keyboard it just opened is not closed at once.
     */
    boolean isKeyboardS = true;
    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.chat_act);

        // initView has to run first, because init writes into title and rightImage.
        initView();
        init();
    }

    private void initView() {
        inputMenu = findViewById(R.id.input_menu);
        voiceRecorder = findViewById(R.id.voice_recorder);
        messageList = findViewById(R.id.message_list);
        bg = findViewById(R.id.bg);
        title = findViewById(R.id.tvTitle);
        rightImage = findViewById(R.id.ivRightImage);
        // The target of the top-right icon depends on chatType: friend details for 0, group or
        // discussion-group details for 1, and for 2 either the agent list when a session exists or
        // the shop page otherwise. Other chat types do nothing.
        rightImage.setOnClickListener(v -> {
            Intent intent;
            Bundle bundle;
            if (chatType == 0) {//单聊
                intent = new Intent(this, ChatDetailAct.class);
                bundle = new Bundle();
                bundle.putSerializable("object", (FriendInfo) chatObj);
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (chatType == 1) {//群聊
                // The choice rests only on GroupInfo.getType(). A value of 2 opens
                // GroupDetailsAct, and any other value opens DiscuGroupDetailsAct.
                if (((GroupInfo) chatObj).getType() == 2) { //群聊
                    intent = new Intent(this, GroupDetailsAct.class);
                } else { //讨论群
                    intent = new Intent(this, DiscuGroupDetailsAct.class);
                }

                bundle = new Bundle();
                bundle.putSerializable("object", (GroupInfo) chatObj);
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (chatType == 2) {   //客服聊天  1.聊天详情  2.商家主界面
                intent = new Intent();
                bundle = new Bundle();

                if (chatSession != null) {//1有会话，为聊天详情
                    // CsListAct gets the session's from number under "id" and its shop number
                    // under "ShopNo", both as longs.
                    intent.setClass(this, CsListAct.class);
                    bundle.putLong("id", chatSession.getFromNumber());
                    bundle.putLong("ShopNo", chatSession.getCsShopNo());
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {//2 无会话时
                    intent.setClass(this, ShopInfoActivity.class);
                    // Here "id" is a string, built from chatSessionID, which in this case holds
                    // the shop number set in init.
                    bundle.putString("id", "" + chatSessionID);
                    bundle.putLong("ShopNo", csInfo.getShopno());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }


        });

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());


    }

    /**
     * Reads the launch extras, so getExtras() must return a bundle. The "object" extra must match
     * chatType: FriendInfo for 0, GroupInfo for 1, ChatMerchantInfo for 2, with an optional
     * ChatSession under "object2".
     */
    private void init() {
        messageSend = MessageFragmentUtil.getInstance().getMessageSend();
        rightImage.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A missing extra means 0, the single-user chat.
        chatType = bundle.getInt("chatType", 0);


        switch (chatType) {
            case 0: //单聊

                Loger.i(TAG, "-------单聊------");
                FriendInfo friendInfo = (FriendInfo) bundle.getSerializable("object");
                chatObj = friendInfo;
                // For single-user chats the session id is the friend's user number. Incoming
                // records are later matched against it through getChatSessionID.
                chatSessionID = friendInfo.getUserno();
                title.setText(ChatNameUtil.getFriendName(friendInfo));
                rightImage.setImageResource(R.drawable.chat_single_chat);
                break;
            case 1: //群聊

                Loger.i(TAG, "-------群聊------");
                GroupInfo groupInfo = (GroupInfo) bundle.getSerializable("object");
                chatObj = groupInfo;
                // For group chats the session id is the group number. onUserAvatarLongClick uses
                // it again to look up group members.
                chatSessionID = groupInfo.getGroupNo();
                title.setText(ChatNameUtil.getGroupName(groupInfo));
                rightImage.setImageResource(R.drawable.chat_list_group);
                break;
            case 2: //客服聊天
                ChatMerchantInfo chatMerchantInfo = (ChatMerchantInfo) bundle.getSerializable("object");
                chatSession = (ChatSession) bundle.getSerializable("object2");
                csInfo = chatMerchantInfo;
                chatObj = chatMerchantInfo;

                // A null merchant only shows a toast. chatSessionID keeps its default of 0 and the
                // steps after the switch still run.
                if (csInfo == null) {//提示没有客服联系方式
                    ToastHelper.getInstance().showToast(R.string.MessagesHome_CSChat_NoCS);
                } else {

                    //1、有会话客服
                    if (chatSession != null) { //存在客服会话

                        Loger.i(TAG, "-------客服和用户聊天------");
                        Loger.i(TAG, "chatSession:" + chatSession.toString());
                        // With an existing session, the id is the session's from number. That is
                        // the value compared with record.getFrom() for incoming customer-service
                        // messages, and the list also gets a refresh listener that pulls older
                        // history.
                        chatSessionID = chatSession.getFromNumber();
                        title.setText(chatSession.getFromName());
                        rightImage.setImageResource(R.drawable.chat_transfer_cs);
                        setCsRefresh();

                        isMyCs = true;

                    } else {//2、准备创建客服会话：有商店客服信息

                        Loger.i(TAG, "-------用户和客服聊天------csInfo：");
                        // Without a session, the id is the shop number. UPDATA_CHAT_CS_CHANGE
                        // events are matched against it through getCsShopNo.
                        chatSessionID = chatMerchantInfo.getShopno();
                        // Converts 25dp to pixels for both sides, so the shop icon is square at
                        // that size.
                        int width = DensityUtils.dip2px(this, 25);
                        rightImage.getLayoutParams().width = width;
                        rightImage.getLayoutParams().height = width;
                        rightImage.setImageResource(R.drawable.chat_store);
                        title.setText(chatMerchantInfo.getShopName());

                        // When the merchant number equals 1 the shop icon is hidden, so the shop
                        // page cannot be opened from the title bar.
                        if (chatMerchantInfo.getMerchantno() == 1) {
                            rightImage.setVisibility(View.GONE);
                        }

                    }
                }

                break;

            default:
                // finish() only schedules the close. The code after the switch still runs with
                // chatSessionID left at 0.
                finish();
                break;
        }


        //设置消息全部已读
        DBChatRecordDaoHelper.getInstance().setMsgSendingToFail(chatSessionID, chatType);
        // Both calls are keyed by chatSessionID and chatType, so they have to follow the switch
        // that sets chatSessionID.
        DBChatRecordDaoHelper.getInstance().setMsgRead(chatSessionID, chatType);

        if (isMyCs) {// 有客服会话时清客服消息角标
            DBChatRecordDaoHelper.getInstance().setMsgCsRead(chatSession.getCsShopNo(), chatSessionID);
        }

        // initDependencies creates actionsCreator and store, and initData needs both. So this
        // order must be kept.
        initDependencies();
        registerBoradcastReceiver();
        initData();
        // Reads the current grant so the first press on the speak button can record without
        // asking.
        micFlag = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Installs a pull-to-refresh handler for customer-service sessions. It asks for messages
     * relative to the chat time of the record at index 0 of the conversation and does nothing when
     * the list is empty. The reply comes back as CHAT_SHOPNO_MSG.
     */
    private void setCsRefresh() {
        messageList.setCsRefreshListener(() -> {
            Loger.i(TAG, "-------CsRefresh-----");
            List<ChatRecord> all_msg = conversation.getAllMessages();
            if (all_msg != null && all_msg.size() > 0) {
                Map map = ParamApi.getInstance().getChatMsg(chatSession, all_msg.get(0).getChatTime());
                String opeType = ChatActStore.Event.CHAT_SHOPNO_MSG.name();
                actionsCreator.sendMessageObjMap(opeType, map, chatSession);
            }
        });
    }

    /**
     * Installs the scroll listener that closes the keyboard, then requests the initial records
     * with CHAT_INIT keyed by chatSessionID. It also loads any custom background stored on the
     * session row for this id.
     */
    private void initData() {
        keyboardClose();
        String opeType = ChatActStore.Event.CHAT_INIT.name();
        actionsCreator.sendMessageMap(opeType, null, chatSessionID);

        ChatSession otherChatSession = DBChatSessionHelper.getInstance().getOtherChatSession(chatSessionID);
        if (otherChatSession != null) {
            if (!StringUtils.isStringNull(otherChatSession.getChatBg())) {
                // Loads with a 30-second timeout and shows the same placeholder image while
                // loading and on failure.
                Glide.with(bg).load(otherChatSession.getChatBg())
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(bg);

            }
        }
        //商店会话

        if (chatType == 2) {

            // For customer-service chats that already have a session row, history is requested
            // with time 0L. Otherwise, when the merchant has a nickname, a local note naming that
            // nickname is added to the list.
            if (otherChatSession != null) {//有会话
                Map map = ParamApi.getInstance().getChatMsg(otherChatSession, 0L);
                opeType = ChatActStore.Event.CHAT_SHOPNO_MSG.name();
                actionsCreator.sendMessageObjMap(opeType, map, otherChatSession);
            } else if (csInfo != null && !StringUtils.isStringNull(csInfo.getNickname())) { //创建客服,发送创建客服提示语
                // The note is created as a local record and only added to the conversation. It is
                // not written through DBChatRecordDaoHelper here and not passed to sendMsg.
                String note = String.format(StringUtils.getString(R.string.MessagesHome_ChatPage_CSChatNoteA), csInfo.getNickname());
                ChatRecord chatRecord = store.chatActUtil.createLocText(note);
                conversation.addMessages(chatRecord);
                messageList.refreshSelectLast();
            }
        }
    }

    /**
     * Listens through LocalBroadcastManager, so only broadcasts sent inside this app process reach
     * the receiver. onDestroy unregisters it.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update.chat");
        myIntentFilter.addAction("del_chat");
        myIntentFilter.addAction("clear_chat_catch");
        myIntentFilter.addAction("switch_cs");
        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        // The store is built from chatType, chatObj and chatSession, so it must be created after
        // init has set them. Registering with the dispatcher makes this activity receive the
        // store's events.
        store = new ChatActStore(this, chatType, chatObj, chatSession);
        dispatcher.register(this, store);
    }

    /**
     * Handles four local actions. "switch_cs" always closes the screen. "update.chat" replaces a
     * record. "del_chat" and "clear_chat_catch" act only when their "id" extra equals
     * chatSessionID.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Loger.i(TAG, "-----------action:" + action);
            if ("switch_cs".equals(action)) {
                //转移客服关闭本界面
                finish();
            } else if ("update.chat".equals(action)) {
                if (intent.getExtras() != null) {
                    // The record comes from the "object" extra. It is passed to
                    // conversation.updata and the list scrolls to the last item.
                    ChatRecord object = (ChatRecord) intent.getExtras().getSerializable("object");
                    conversation.updata(object);

                    messageList.refreshSelectLast();
                }
            } else if ("del_chat".equals(action)) {

                Loger.i(TAG, "----DEL_CHAT-000-");
                // A missing "id" extra reads as 0. It then matches only a screen whose
                // chatSessionID is also 0.
                long chat_id = intent.getLongExtra("id", 0l);
                Loger.i(TAG, chatSessionID + "----DEL_CHAT--id" + chat_id);
                if (chatSessionID == chat_id) {
                    finish();
                }
            } else if ("clear_chat_catch".equals(action)) {
                long chat_id = intent.getLongExtra("id", 0l);
                if (chatSessionID == chat_id) {
                    // Empties the in-memory list for this chat. Nothing in this branch touches the
                    // database.
                    conversation.rmoveMessagesAll();
                    messageList.refreshSelectLast();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Interrupts any image conversion still running. The worker checks for interruption
        // between URIs, and its UI step returns early once the activity is finishing or destroyed.
        imagePickerExecutor.shutdownNow();
        super.onDestroy();
        //设置已读-在聊天界面退出时设置消息阅读

        DBChatRecordDaoHelper.getInstance().setMsgRead(chatSessionID, chatType);
        if (isMyCs) {// 有客服会话时清客服消息角标
            DBChatRecordDaoHelper.getInstance().setMsgCsRead(chatSession.getCsShopNo(), chatSessionID);
        }

        // Sends the "updata_chat_num" broadcast with no extras after the read flags are written.
        Intent intent = new Intent("updata_chat_num");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Undoes the dispatcher and receiver registrations made in init, so this activity gets no
        // more store events or broadcasts.
        dispatcher.unregister(this, store);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

    }

    /**
     * Event subscriber that sorts events by class: ChatActStore, ChatMsgStore and ChatDetailStore
     * events, then NearAddressBean. Each store event's operation type goes through Enum.valueOf,
     * which throws IllegalArgumentException for a name that is not a constant of that enum.
     */
    @Subscribe
    public void onEventMainThread(Object object) {

        if (object instanceof ChatActStore.MainStoreEvent) {
            ChatActStore.MainStoreEvent mainStoreEvent = (ChatActStore.MainStoreEvent) object;
            String opeType = mainStoreEvent.getOperationType();
            Loger.i(TAG, "---ChatActStore.MainStoreEvent--------type:" + opeType);
            ChatActStore.Event eventType = ChatActStore.Event.valueOf(opeType);

            switch (eventType) {
                case CHAT_INIT: //初始化会话

                    chatActInitDatal = store.getChatActInitDatal();
                    // A null list from the store becomes an empty list, so initUI always gets a
                    // non-null chatRecordList.
                    chatRecordList = (List<ChatRecord>) mainStoreEvent.getObject();
                    if (chatRecordList == null) {
                        chatRecordList = new ArrayList<ChatRecord>();
                    }
                    Loger.i(TAG, "chatRecordList  :" + chatRecordList.size());
                    initUI();
                    break;
                case GIVE_GIFT: //给好友 赠送物品

                    loadingDialog.dismiss();
                    Loger.i(TAG, "--赠送物品成功");
                    ChatRecord chatRecord = (ChatRecord) mainStoreEvent.getObject();
                    // The gift record returned by the store is added to the list as is. The
                    // loading dialog closes on both success and failure.
                    conversation.addMessages(chatRecord);
                    messageList.refreshSelectLast();

                    break;
                case GIVE_GIFT_FAIL: //给好友 赠送物品 失败

                    loadingDialog.dismiss();
                    String msg = (String) mainStoreEvent.getObject();
                    if (!StringUtils.isStringNull(msg)) {

                        ErrorUtil.error(msg);
                    }
                    Loger.i(TAG, "--赠送物品失败");

                    break;
                case CHAT_SHOPNO_MSG:

                    // The event object must be a boxed long. A value of 0 or less re-initialises
                    // the conversation and list from scratch, while a positive time treats the
                    // reply as an older page: the list runs onCsRefresh and seeks to position 0.
                    long time = (long) mainStoreEvent.getObject();
                    Loger.i(TAG, "-------------客服拉取最新聊天消息-------time:" + time);
                    if (time <= 0) {//加载聊天记录和 提交本次拉取聊天记录时间
                        // chatType is used as an ordinal of EMConversationType. Values 0 to 2 must
                        // each have a constant, and an out-of-range value throws
                        // ArrayIndexOutOfBoundsException.
                        EMConversation.EMConversationType type = EMConversation.EMConversationType.values()[chatType];
                        conversation.initMsg();
                        messageList.init(chatSessionID, type, chatObj, chatSession);
                        setListItemClickListener();
                    } else {
                        messageList.onCsRefresh();
                        messageList.refreshSeekTo(0);
                    }

                    break;
                case CHAT_SHOPNO_MSG_FAIL:

                    Loger.i(TAG, "------------客服拉取最新聊天消息失败-------");


                    break;
                default:

                    break;
            }
        } else if (object instanceof ChatMsgStore.MainStoreEvent) {

            ChatMsgStore.MainStoreEvent mainStoreEvent = (ChatMsgStore.MainStoreEvent) object;
            String opeType = mainStoreEvent.getOperationType();
            Loger.i(TAG, "-----------ChatMsgStore:" + opeType);
            ChatMsgStore.Event eventType = ChatMsgStore.Event.valueOf(opeType);

            switch (eventType) {
                // Both cases share one body. The record replaces its copy in the list only when
                // its chat session id equals chatSessionID, so updates for other chats are ignored
                // here.
                case updataMsg: //消息更新
                case sendMsg: //发送消息 更新状态

                    //来源ChatMsgStore
                    ChatRecord chatRecord = (ChatRecord) mainStoreEvent.getObject();
                    if (chatRecord.getChatSessionID() == chatSessionID) {
                        conversation.updata(chatRecord);
                        messageList.refreshSelectLast();
                    }

                    break;
                case sendMsg_Fail: //发送消息 失败

                    //来源ChatMsgStore
                    String strFail = mainStoreEvent.getObject().toString();
                    Loger.i(TAG, "&&&&&&&sendMsg_Fail:" + strFail);
                    // Shows the failure text from the event object in a centred toast, posted
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.getInstance().ToastMessage(strFail, Gravity.CENTER);
                        }
                    });

                    break;
                case UPDATA_CHAT_CS_CHANGE: //客服转移 更新聊天对象的 number
                    ChatSession ccChatSession = (ChatSession) mainStoreEvent.getObject();
                    // Matches on the shop number, which is what chatSessionID holds in a
                    // customer-service chat opened without a session. The new agent's from number
                    // is written into csInfo, and chatObj is pointed at it again.
                    if (ccChatSession != null && ccChatSession.getCsShopNo() == chatSessionID) {

                        Loger.i(TAG, "------------转移新客服：" + ccChatSession);
                        csInfo.setUserno(ccChatSession.getFromNumber());
                        chatObj = csInfo;
                    }
                    break;
                case onChat: //onChat 来消息

                    ChatRecord record = (ChatRecord) mainStoreEvent.getObject();
                    Loger.i(TAG, "-------------onChat-------:" + record.toString());
                    // The incoming record is always removed from this list first. It is added back
                    // and updated only when it belongs to this chat, so a copy already shown is
                    // replaced and never kept alongside.
                    conversation.rmoveMessages(record);
                    if (chatType == 2 && chatSession != null) {//客服类型会话且有会话对象
                        // In a customer-service chat with a session, a record belongs here when
                        // its sender equals chatSessionID and its shop number equals the session's
                        // shop number. Such a record is saved as read before it is shown.
                        if (record.getFrom() == chatSessionID && record.getCsShopNo() == chatSession.getCsShopNo()) {
                            record.setIsRead(1);//消息已读
                            DBChatRecordDaoHelper.getInstance().insertOrReplace(record);

                            conversation.addMessages(record);
                            conversation.updata(record);

                            messageList.refreshSelectLast();
                        }
                    } else {
                        Loger.i(TAG, "getChatSessionID:" + record.getChatSessionID());
                        Loger.i(TAG, "chatSessionID:" + chatSessionID);
                        // In every other chat, membership is decided by the record's chat session
                        // id alone.
                        if (record.getChatSessionID() == chatSessionID) {
                            record.setIsRead(1);//消息已读
                            DBChatRecordDaoHelper.getInstance().insertOrReplace(record);

                            conversation.addMessages(record);
                            conversation.updata(record);

                            messageList.refreshSelectLast();
                        }
                    }


                    break;
                default:

                    break;
            }
        } else if (object instanceof ChatDetailStore.MainStoreEvent) {//切换背景

            ChatDetailStore.MainStoreEvent mainStoreEvent = (ChatDetailStore.MainStoreEvent) object;
            String opeType = mainStoreEvent.getOperationType();
            Loger.i(TAG, "type:" + opeType);
            ChatDetailStore.Event eventType = ChatDetailStore.Event.valueOf(opeType);

            switch (eventType) {
                case UpdataChatBg: //更新聊天背景

                    ChatSession cs = null;
                    // Only single-user and group chats reload the background. For customer-service
                    // chats cs stays null and the background is left unchanged.
                    if (chatType == 0) {
                        cs = DBChatSessionHelper.getInstance().getOtherChatSession(chatSessionID);
                    } else if (chatType == 1) {
                        cs = DBChatSessionHelper.getInstance().getOtherChatSession(chatSessionID);
                    }

                    if (cs != null) {
                        if (!StringUtils.isStringNull(cs.getChatBg())) {
                            Glide.with(bg).load(cs.getChatBg())
                                    .timeout(30 * 1000)
                                    .placeholder(R.drawable.picture_no)
                                    .error(R.drawable.picture_no).into(bg);

                        }
                    }
                    break;

                default:

                    break;
            }
        } else if (object instanceof NearAddressBean) {
            NearAddressBean nearAddressBean = (NearAddressBean) object;
            // Only address beans of type 0 are sent here. They become a location record through
            // the store's chatActUtil and go out through sendMsg.
            if (nearAddressBean.getType() == 0) {
                Loger.i(TAG, "nearAddressBean:" + nearAddressBean);
                ChatRecord record = store.chatActUtil.createLoc(nearAddressBean);
                sendMsg(record);
            }
        }
    }

    //添加@头像或者名称
    public void setEditText(GroupMemberInfo info, boolean islong) {
        if (!isAddAt(info)) {
            return;
        }
        atlist.add(info);
        String tempStr;
        if (islong) {
            tempStr = inputMenu.getEditText().getText().toString() + "@" + info.getNickname();
        } else {
            tempStr = inputMenu.getEditText().getText().toString() + info.getNickname();
        }
        Loger.i(TAG, "----at---tempStr---" + tempStr);
        SpannableString ss = new SpannableString(tempStr);
        // The span for each member covers only the first occurrence of its "@nickname" in the new
        // text, found through indexOf.
        for (int i = 0; i < atlist.size(); i++) {
            String name = "@" + atlist.get(i).getNickname();
            Bitmap bit = BitmapUtils.getNameBitmap(name, inputMenu.getEditText().getTextSize());
            ss.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                @Override
                public Drawable getDrawable() {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bit);
                    drawable.setBounds(0, 0, bit.getWidth(), bit.getHeight());
                    return drawable;
                }
            }, tempStr.indexOf(name), tempStr.indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Loger.i(TAG, i + "________at-image:" + bit.getWidth() + "*" + bit.getHeight());
        }

        // setTextKeepState replaces the text but keeps the editor's state. The cursor is then
        // moved to the end, so typing continues after the mention.
        inputMenu.getEditText().performClick(); //点击事件
        inputMenu.getEditText().setTextKeepState(ss); // 保持输入状态
        // 光标定位到末尾
        inputMenu.getEditText().setSelection(tempStr.length());
        inputMenu.getEditText().requestFocus();
        /*延迟期间滚动列表不关闭键盘*/
        isKeyboardS = false;
        SystemTool.showKeyboard(ChatAct.this, inputMenu.getEditText());
        // A new Timer thread sets isKeyboardS back to true after 2000 ms. Until then touch
        // scrolling leaves the keyboard open.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                isKeyboardS = true;
            }
        }, 2000);
    }

    //判断被@的人是否已添加过，未添加过才可以添加
    private boolean isAddAt(GroupMemberInfo memberInfo) {
        if (atlist.size() == 0) {
            return true;
        } else {
            for (int i = 0; i < atlist.size(); i++) {
                if (atlist.get(i).getUserno() == memberInfo.getUserno()) {
                    return false;
                }

            }
            return true;
        }
    }


    /**
     * Returns at once when RECORD_AUDIO is already granted. Otherwise it shows the shared
     * rationale dialog and starts the system request, and the result callback closes the dialog
     * and updates micFlag.
     */
    public void requestPermission() {
        micFlag = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (micFlag) {
            return;
        }
        getPermissionDesDialog().show();
        getPermissionDesDialog().setContent(getString(R.string.text_record_permission_dec));
        mLauncher.launch(Manifest.permission.RECORD_AUDIO);
    }

    private final ActivityResultLauncher<String> mLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                getPermissionDesDialog().dismiss();
                if (isGranted) {
                    micFlag = true;
                } else {
                    micFlag = false;
                    // On a denial micFlag stays false, so the next press on the speak button runs
                    // requestPermission again.
                    Toast.makeText(this, getString(com.luck.picture.lib.R.string.picture_audio), Toast.LENGTH_SHORT).show();
                }
            }
    );

    /**
     * Both coarse and fine location must be granted before a location fix is started. Any other
     * answer only closes the rationale dialog.
     */
    private final ActivityResultLauncher<String[]> mLauncherLocation = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            o -> {
                getPermissionDesDialog().dismiss();
                Boolean granted = o.get(Manifest.permission.ACCESS_COARSE_LOCATION);

                Boolean granted2 = o.get(Manifest.permission.ACCESS_FINE_LOCATION);

                if (granted != null && granted2 != null && granted.equals(true)
                        && granted2.equals(true)) {

                    startAMapLocation();
                }
            }
    );

    /**
     * Item ids are the keys of ChatActInitData.ExtendMenu registered in initUI. Ids 4 and 6 show a
     * "coming" toast, and ids with no case do nothing.
     */
    class MyItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

        @Override
        public void onClick(int itemId, View view) {
            switch (itemId) {
                //执行相册
                case 0:
                    Loger.i(TAG, "-----ITEM_IMAGE--");
                    // Starts the system photo picker limited to images. The count limit comes from
                    // the contract built with MAX_CHAT_IMAGES.
                    chatImagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                    break;
                //拍摄
                case 1:
                    startChatCamera();

                    break;

                case 3://好友名片

                    Intent intent2 = new Intent(ChatAct.this, FriendsListAct.class);
                    Bundle bundle2 = new Bundle();
                    // The friend list opens with "flag" set to true, and its choice returns as a
                    // "FriendInfo" extra handled under REQUEST_CHOOSE_FRIENDS.
                    intent2.putExtra("flag", true);
                    intent2.putExtras(bundle2);
                    startActivityForResult(intent2, REQUEST_CHOOSE_FRIENDS);

                    break;

                case 2://位置

                    sendLocDialog();

                    break;
                case 7://收藏

                    Intent intent1 = new Intent(ChatAct.this, CollectionAct.class);
                    Bundle bundle1 = new Bundle();
                    // The collection screen opens with "selected" set to true, and the chosen
                    // Share returns under the "object" extra.
                    bundle1.putBoolean("selected", true);
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, REQUEST_CHOOSE_COLLECTION);
                    break;

                case 4://转账
                    ToastHelper.getInstance().ToastMessage(StringUtils.getString(R.string.MessagesHome_ChatPage_ComingTip), Gravity.CENTER);


                    break;
                case 6:
                    ToastHelper.getInstance().ToastMessage(StringUtils.getString(R.string.MessagesHome_ChatPage_ComingTip), Gravity.CENTER);

                    break;
                default:
                    break;
            }

        }
    }

    //输入框、表情及语音信息
    EaseChatInputMenu.ChatInputMenuListener chatInputMenuListener = new EaseChatInputMenu.ChatInputMenuListener() {

        @Override
        public void onSendMessage(String content) {
            Loger.i(TAG, "----content--:" + content);

            //创建text_message对象
            ChatRecord chatRecord = store.chatActUtil.createTxtMessage(content, atlist);
            atlist.clear();
            //发送消息
            sendMsg(chatRecord);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String msg = s.toString();
            Loger.i(TAG, "----onTextChanged--:" + s.toString() + "  start:" + start + " before:" + before + " count:" + count);

            if (chatType == 1) {
                if (!StringUtils.isStringNull(msg)) {
                    Loger.i(TAG, "-----@位置:" + msg.lastIndexOf("@"));
                    Loger.i(TAG, "@---size:" + atlist.size());
                    // Whenever characters are removed, any member whose "@nickname" is no
                    // longer in the text leaves atlist.
                    if (before > 0 && atlist.size() > 0) {//删除输入
                        for (int i = atlist.size() - 1; i >= 0; i--) {
                            String name = "@" + atlist.get(i).getNickname();
                            if (!msg.contains(name)) {
                                atlist.remove(i);
                                Loger.i(TAG, "@--删除-:" + name);
                            }

                        }
                    }
                    // The check runs on every change, including deletions. So deleting back to a
                    // trailing "@" also opens the picker.
                    if (msg.lastIndexOf("@") == msg.length() - 1) {
                        //1、选择群成员进行@好友
                        Loger.i(TAG, "-----包含@");
                        Intent intent2 = new Intent();
                        intent2.setClass(ChatAct.this, DiscuGroupMemberListAct.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("object", (GroupInfo) chatObj);
                        // The member list opens with "flag" false and "AT" true. The picked
                        // GroupMemberInfo is returned under "object".
                        bundle2.putBoolean("flag", false);//不是发送名片
                        bundle2.putBoolean("AT", true);//@
                        intent2.putExtras(bundle2);
                        startActivityForResult(intent2, Global.REQUESRCODE.SEL_GROUP_MEMBER);

                    }


                }


            }
        }

        @Override
        public void onBigExpressionClicked(EaseEmojicon emojicon) {
            //创建text_message对象BigExpression
            ChatRecord chatRecord = store.chatActUtil.createExpressionMessage(emojicon.getIdentityCode());
            //发送消息
            sendMsg(chatRecord);
        }
        @Override
        public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {

            if (micFlag) {
                return voiceRecorder.onPressToSpeakBtnTouch(v, event, (voiceFilePath, voiceTimeLength) -> {
                    Loger.i(TAG,
                            "（（（（（（（（（（（voiceFilePath:" + voiceFilePath + " voiceTimeLength: " + voiceTimeLength);
                    File file = new File(voiceFilePath);
                    Loger.i(TAG, "--getPath--file:" + file.getPath());
                    Loger.i(TAG, "-getAbsolutePath---file:" + file.getAbsolutePath());
                    Loger.i(TAG, "-getName---file:" + file.getName());
                    // The recorded file path and the recorded length minus one are passed to
                    // FileUtils to get the path used for the message. The record itself keeps the
                    // unreduced length.
                    String newFilePath = FileUtils.getInstance().getVoiceNewPath2(voiceFilePath, voiceTimeLength - 1);
                    Loger.i(TAG, "newFilePath:" + newFilePath);


                    //创建text_message对象VoiceRecorderMessage
                    ChatRecord chatRecord = store.chatActUtil.voiceRecorderMessage(newFilePath, voiceTimeLength);
                    Loger.i(TAG, " 创建语音:" + chatRecord.toString());
                    // The voice record is saved and added to the list here. This callback does not
                    // pass it to sendMsg.
                    DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord);

                    conversation.addMessages(chatRecord);
                    messageList.refreshSelectLast();
                });
            } else {
                requestPermission();
            }
            return false;
        }

    };

    /**
     * Two separate checks run on every result. First the result code is compared with the image
     * and video codes, then the switch on the request code runs regardless.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUESTCODE_IMAGE) {
            if (data != null) {
                // The picked media comes back as a serialized LocalMedia under "request_data". It
                // is saved and listed without going through sendMsg.
                LocalMedia localMedia = (LocalMedia) data.getSerializableExtra("request_data");
                //发送图片
                ChatRecord chatRecord = store.chatActUtil.createImageMessage(localMedia);
                DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord);
                conversation.addMessages(chatRecord);
                messageList.refreshSelectLast();
            }
        } else if (resultCode == REQUESTCODE_VIDEO) {
            Loger.i(TAG, "--REQUESTCODE_VIDEO");
            if (data != null) {
                LocalMedia localMedia = (LocalMedia) data.getSerializableExtra("request_data");
                //发送视频
                ChatRecord chatRecord = store.chatActUtil.createVideo(localMedia);
                DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord);
                conversation.addMessages(chatRecord);
                messageList.refreshSelectLast();
            }

        }

        switch (requestCode) {
            case REQUEST_CHOOSE_FRIENDS: //选择好友发送名片
                if (data != null) {
                    // A chosen friend becomes a card record and is sent into this chat through
                    // sendMsg. Null data or a missing friend does nothing.
                    FriendInfo friendInfo = (FriendInfo) data.getSerializableExtra("FriendInfo");
                    if (friendInfo != null) {
                        ChatRecord record1 = store.chatActUtil.createCard(friendInfo);
                        sendMsg(record1);
                    }
                }
                break;
            case REQUEST_CHOOSE_COLLECTION: //选择收藏
                if (data != null) {
                    Share share = (Share) data.getSerializableExtra("object");
                    if (share != null) {
                        ChatRecord record1 = store.chatActUtil.createShare(share);
                        sendMsg(record1);
                    }
                }
                break;

            case Global.REQUESRCODE.SEL_FRIENDS://选择好友转发
                if (data != null) {

                    // Forwards relayMessage, set earlier by the long-press menu, to each chosen
                    // friend on a new background thread.
                    List<FriendInfo> list = (List<FriendInfo>) data.getSerializableExtra("object");
                    if (list != null && list.size() > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                for (int i = 0; i < list.size(); i++) {
                                    try {
                                        // Each forward waits one second first. Forwarding to three
                                        // friends therefore takes at least three seconds.
                                        Thread.sleep(1000);
                                        String message = relayMessage.getMessage();

                                        // Records of message type 6 must parse into a
                                        // VideoMessageBody. When parsing returns null, the break
                                        // leaves the loop, so no further friends receive the
                                        // forward.
                                        if (!StringUtils.isStringNull(message) && relayMessage.getMsgType() == 6) {
                                            VideoMessageBody videoMessageBody = (VideoMessageBody) JsonParserHelper.getInstance().gsonObj(relayMessage.getMessage(), VideoMessageBody.class);
                                            if (videoMessageBody == null) { //错误视频消息

                                                break;
                                            }
                                        }

                                        ChatRecord chatRecord1 = store.chatActUtil.createRelayMsg(list.get(i), relayMessage);
                                        // The copy is marked with send state 1 and saved before
                                        // MessageSend is asked to send it. It is sent only when
                                        // messageSend is non-null.
                                        chatRecord1.setSendState(1);
                                        DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord1);
                                        Loger.i(TAG, "转发好友：" + list.get(i).toString());
                                        if (null != messageSend) {
                                            messageSend.sendMsg(chatRecord1, list.get(i));
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    }

                }
                break;

            case Global.REQUESRCODE.SEL_GROUP_MEMBER://选择好友 @别人
                if (data != null) {
                    GroupMemberInfo memberInfo = (GroupMemberInfo) data.getSerializableExtra("object");
                    // The picker's member is added with islong false, because the text already
                    // ends in the typed "@".
                    setEditText(memberInfo, false);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so group settings changed in the details screens are picked up
        // when the user returns.
        messageList.upDataGroupSet();
    }


    //----------------------------------------------------------------------------

    private void initUI() {

        List<EaseEmojiconGroupEntity> emojiconGroupList = new ArrayList<>();

        emojiconGroupList.add(new EaseEmojiconGroupEntity(com.selnoto.ease.R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        emojiconGroupList.add(EmojiconExampleGroupData.createData(this));

        inputMenu.init(emojiconGroupList);
        inputMenu.init(chatActInitDatal.getEmojiconGroupList());
        inputMenu.setChatInputMenuListener(chatInputMenuListener);

        MyItemClickListener extendMenuItemClickListener = new MyItemClickListener();

        for (ChatActInitData.ExtendMenu menu : ChatActInitData.ExtendMenu.values()) {

            // The item with key 4 is registered only when chatType is 0, so group and
            // customer-service chats never show it.
            if (menu.getKey() == 4 && chatType != 0) {
                continue; //只有单聊才显示转账功能
            }

            inputMenu.registerExtendMenuItem(menu.getStr(), menu.getImages(), menu.getKey(), extendMenuItemClickListener);
        }

        // Runs last, so the input menu exists before the conversation and list are set up.
        onConversationInit();

    }

    /**
     * Closes the soft keyboard when the user starts a touch scroll on the message list, unless
     * isKeyboardS has been cleared by setEditText. Fling and idle states do nothing.
     */
    private void keyboardClose() {
        messageList.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING://滚动

                        break;
                    case SCROLL_STATE_IDLE://停止
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL://触摸后滚动
                        Loger.i(TAG, "触摸后滚动");
                        if (isKeyboardS) {
                            SystemTool.keyboardClose(ChatAct.this);
                        }

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }


    /**
     * init conversation
     */
    private void onConversationInit() {

        EMConversation.EMConversationType type = EMConversation.EMConversationType.values()[chatType];
        conversation = EMChatManager.getInstance().getConversation(chatObj, chatSession, chatSessionID, type);
        conversation.initMsg();

        messageList.init(chatSessionID, type, chatObj, chatSession);

        setListItemClickListener();
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputMenu.hideExtendMenuContainer();
                // Returning false lets the list keep handling the touch for scrolling, after the
                // extend-menu container is hidden.
                return false;
            }
        });


    }

    /**
     * Installed both here and again after a CHAT_SHOPNO_MSG reload, because that reload calls
     * messageList.init again.
     */
    protected void setListItemClickListener() {
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {

            @Override
            public void onUserAvatarClick(String username) {
                Log.i(TAG, "---onUserAvatarClick-----");
                Intent intent = new Intent(ChatAct.this, CenterAct.class);
                Bundle bundle = new Bundle();
                // The user page receives the avatar's username as a string under "id".
                bundle.putString("id", username);

                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onShopAvatarClick(long shopno) {
                Log.i(TAG, "---onShopAvatarClick-----shopNo:" + shopno);
                Intent intent = new Intent(ChatAct.this, ShopInfoActivity.class);
                Bundle bundle = new Bundle();
                // The shop page gets chatSessionID as "id" and the tapped avatar's shop number as
                // "ShopNo".
                bundle.putString("id", "" + chatSessionID);
                bundle.putLong("ShopNo", shopno);
                intent.putExtras(bundle);
                startActivity(intent);
            }


            @Override
            public void onUserAvatarLongClick(long userno) {
                Log.i(TAG, "---长按了----userNo:" + userno);
                // Looks the long-pressed user up among this group's members, keyed by
                // chatSessionID and the user number. The member is then mentioned with a leading
                // "@".
                GroupMemberInfo memberInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(chatSessionID, userno);
                setEditText(memberInfo, true);
            }

            @Override
            public void onResendClick(final ChatRecord message) {
                Log.i(TAG, "---重新发送-----");
                onResendClickSend(message);
            }

            @Override
            public void onBubbleLongClick(final ChatRecord message) {
                Log.i(TAG, "---长按了-----");
                // The long-press popup calls back into chatItemLongPopClick for delete, forward,
                // copy and translate.
                new ChatItemLongPop(ChatAct.this, message, chatItemLongPopClick).showAtLocation(messageList, Gravity.CENTER, 0, 0);

            }

            @Override
            public boolean onBubbleClick(ChatRecord message) {
                Log.i(TAG, "---onBubbleClick-----：" + message.getMessage());
                onBubbleClickSend(message);
                // Always returns false after handling the tap.
                return false;
            }
        });


    }

    /**
     * 点击图片
     */
    private void onBubbleClickSend(ChatRecord chatRecord) {
        if (chatRecord.getMsgType() == 2) {
            ArrayList<LocalMedia> list = new ArrayList<>();
            List<ChatRecord> all_chatRecordList = conversation.getAllMessages();
            int index = 0;
            for (int i = 0; i < all_chatRecordList.size(); i++) {
                ChatRecord record = all_chatRecordList.get(i);
                if (record.getMsgType() == 2) {
                    if (!StringUtils.isStringNull(record.getMsgId()) && !StringUtils.isStringNull(chatRecord.getMsgId())) {
                        if (chatRecord.getMsgId().equals(record.getMsgId())) {
                            index = list.size();
                        }
                    }


                    LocalMedia localMedia = new LocalMedia();
                    // The message text is used as the path when present. Otherwise the local file
                    // address is used and the media is flagged local.
                    if (!StringUtils.isStringNull(record.getMessage())) {
                        localMedia.setPath(record.getMessage());

                    } else {
                        localMedia.setPath(record.getLocalAddress());
                        localMedia.setLocal(true);
                    }


                    list.add(localMedia);
                }
            }

            MediaPreview.previewLocalPicture(this, list, index);
        }
    }

    //发送地图
    private void sendLocDialog() {
        String[] moreItems = {StringUtils.getString(R.string.MessagesHome_ChatPage_SendLocation)};

        final ActionSheetDialog dialog = new ActionSheetDialog(ChatAct.this, moreItems, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                if (hasLocationPermission()) {
                    if (!TextUtils.isEmpty(MyPreferences.getMyLocation())) {
                        //带有地址
                        startSelectPlaceAct();
                    } else {//重新定位
                        startAMapLocation();
                    }
                } else {
                    getPermissionDesDialog().show();
                    getPermissionDesDialog().setContent(getString(R.string.text_permission_dec_1));
                    mLauncherLocation.launch(
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION});
                }
            }
            // The sheet closes after any tap, whichever branch ran.
            dialog.dismiss();
        });

    }

    private void startSelectPlaceAct() {
        Intent intent3 = new Intent(ChatAct.this, SelectPlaceAct.class);
        Bundle bundle3 = new Bundle();
        // The place screen is opened with "flag" true and without a result code.
        bundle3.putBoolean("flag", true);
        intent3.putExtras(bundle3);
        startActivity(intent3);
    }

    /**
     * Takes one high-accuracy fix with mock locations disabled. A failure to construct the client
     * closes the loading dialog and stops. On the first callback the client is stopped and
     * destroyed, and a valid fix is stored as a geohash before the place picker opens.
     */
    private void startAMapLocation() {
        loadingDialog.show();
        AMapLocationClient mLocationClient;
        try {
            mLocationClient = new AMapLocationClient(ChatAct.this);
        } catch (Exception e) {
            e.printStackTrace();
            mLocationClient = null;
        }

        if (mLocationClient == null) {
            loadingDialog.dismiss();
            return;
        }

        final AMapLocationClient client = mLocationClient;
        mLocationClient.setLocationListener(aMapLocation -> {
            loadingDialog.dismiss();
            client.stopLocation();
            client.onDestroy();
            // A fix is dropped when it is null, has a non-zero error code, or has a latitude or
            // longitude of exactly 0.0 or 1.0. In that case only the loading dialog closes.
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0
                    && aMapLocation.getLatitude() != 0.0
                    && aMapLocation.getLongitude() != 0.0
                    && aMapLocation.getLatitude() != 1.0
                    && aMapLocation.getLongitude() != 1.0) {
                MyPreferences.setMyLocation(Geohash.encode(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                startSelectPlaceAct();
            }
        });

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiScan(true);
        mLocationOption.setMockEnable(false);
        // Because setOnceLocation is true, one fix is delivered, so the 3000 ms interval does not
        // cause repeated callbacks.
        mLocationOption.setInterval(3000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private void startChatCamera() {
        Intent intent = new Intent(this, ChatCameraActivity.class);
        startActivityForResult(intent, REQUEST_CHOOSE_COLLECTION);
    }

    private void handleChatImagePickerResult(List<Uri> uris) {
        if (uris.isEmpty() || isFinishing() || isDestroyed()) {
            return;
        }
        // An empty result returns early. The URI list is cut to at most MAX_CHAT_IMAGES entries
        // and copied, so the worker holds its own list and not a view of the picker's list.
        List<Uri> readableUris = new ArrayList<>(uris.subList(0, Math.min(MAX_CHAT_IMAGES, uris.size())));
        Context appContext = getApplicationContext();
        imagePickerExecutor.execute(() -> {
            List<LocalMedia> localMedias = new ArrayList<>();
            for (Uri uri : readableUris) {
                // Stops between URIs once shutdownNow has interrupted the thread.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                try {
                    LocalMedia localMedia = YQFileUriUtils.createLocalMediaFromPickerUri(appContext, uri);
                    if (localMedia != null) {
                        localMedias.add(localMedia);
                    }
                } catch (RuntimeException ignored) {
                    Log.w(TAG, "Read picked chat image failed", ignored);
                }
            }
            runOnUiThread(() -> {
                // The activity may have finished while the worker ran, so the UI step checks again
                // before touching store, conversation or list.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                for (LocalMedia localMedia : localMedias) {
                    ChatRecord chatRecord = store.chatActUtil.createImageMessage(localMedia);
                    DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord);
                    conversation.addMessages(chatRecord);
                    messageList.refreshSelectLast();
                }
                // Reports any shortfall once. If three images were picked and one failed, two
                // messages are added and the toast shows.
                if (localMedias.size() < readableUris.size()) {
                    Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * The failed record is taken out of the list and given the current time as its chat time.
     * Image, video and voice records are reset to send state 0, saved and re-added here, while
     * every other type goes through sendMsg.
     */
    private void onResendClickSend(ChatRecord chatRecord) {
        conversation.rmoveMessages(chatRecord);
        chatRecord.setChatTime(System.currentTimeMillis());
        messageList.refreshSelectLast();


        switch (chatRecord.getType()) {
            case IMAGE: //图片

            case VIDEO:
            case VOICE: //语音
                chatRecord.setSendState(0);
                DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord);

                conversation.addMessages(chatRecord);
                messageList.refreshSelectLast();

                break;
            default:
                sendMsg(chatRecord);
                break;
        }


    }

    /**
     * Marks the record with send state 1, saves it and shows it before handing it to MessageSend.
     * The friend object is passed only in single-user chats, and the last argument is true when
     * there is no customer-service session.
     */
    private void sendMsg(ChatRecord chatRecord) {

        chatRecord.setSendState(1);
        DBChatRecordDaoHelper.getInstance().insertOrReplace(chatRecord);

        conversation.addMessages(chatRecord);
        messageList.refreshSelectLast();
        // 发送消息
        if (chatType == 0) {
            messageSend.sendMsg(chatRecord, (FriendInfo) chatObj, chatSession == null);
        } else {
            messageSend.sendMsg(chatRecord, null, chatSession == null);
        }
    }

    //点击列表事件
    ChatItemLongPop.ChatItemLongPopClick chatItemLongPopClick = new ChatItemLongPop.ChatItemLongPopClick() {
        @Override
        public void delete(ChatRecord chatRecord) { //删除消息
            conversation.rmoveMessages(chatRecord);
            DBChatRecordDaoHelper.getInstance().removeMsg(chatRecord);
            messageList.refreshSelectLast();

        }

        @Override
        public void relay(ChatRecord chatRecord) {//转发消息
            // Stored so the SEL_FRIENDS branch of onActivityResult can read it after the picker
            // returns.
            relayMessage = chatRecord;
            Intent intent2 = new Intent(ChatAct.this, SelFriendListAct.class);
            startActivityForResult(intent2, Global.REQUESRCODE.SEL_FRIENDS);


        }

        @Override
        public void copy(ChatRecord chatRecord) {//复制到剪切板
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies getMessage() as plain text with a null label, whatever the message type.
            cmb.setPrimaryClip(ClipData.newPlainText(null, chatRecord.getMessage()));
        }

        @Override
        public void translate(ChatRecord chatRecord) {//翻译
        }
    };

    /**
     * The record to forward. It is set by relay and read by the forwarding thread started from
     * onActivityResult.
     */
    ChatRecord relayMessage;//转发信息


    //-------------------------------------------------------------------------------------


    private PermissionDesDialog mPermissionDesDialog;
    /**
     * Lazily creates one dialog that is shared by the microphone and location permission prompts.
     * Each caller sets its own text after showing it.
     */
    private PermissionDesDialog getPermissionDesDialog(){
        if (mPermissionDesDialog == null){
            mPermissionDesDialog = new PermissionDesDialog(this);
        }
        return mPermissionDesDialog;
    }


    //定位权限
    private boolean hasLocationPermission() {

        // Needs both coarse and fine location. The permission callback applies the same rule
        // before starting a fix.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


}
