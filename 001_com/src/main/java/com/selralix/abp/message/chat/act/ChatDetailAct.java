/*
 * Settings screen for a one-to-one chat: a grid showing the other user with an add cell, toggles
 * for pinning the chat and for do-not-disturb, clearing the history, reporting the user, and
 * turning the chat into a group. Toggle and clear actions go through a PublicActionsCreator into
 * the shared Dispatcher, which is handled by a ChatDetailStore built for this friend.
 * Do-not-disturb results come back as ChatDetailStore.MainStoreEvent through the @Subscribe
 * method. Creating a group sends a server request whose reply is handed to the main-thread
 * Handler. That Handler saves the new group locally and opens the group chat in place of this
 * screen.
 */
package com.selralix.abp.message.chat.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.message.chat.adapter.ChatDetailAdapter;
import com.selralix.abp.message.discugroup.model.GroupInfoAndMembers;
import com.selralix.abp.message.discugroup.model.GroupOneInfo;
import com.selralix.abp.message.others.act.SelFriendListAct;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.ChatDetailStore;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.ScrollGridView;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.LoadingDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 聊天界面设置
 */

public class ChatDetailAct extends BaseActivity {

    private TextView title;

    /**
     * Backing list for the grid adapter; it holds only the current friend, and the grid uses the
     * position just past its end as the add cell.
     */
    List<FriendInfo> friendInfos = new ArrayList<>();
    private ScrollGridView gvFriends;
    private ToggleButton tbStickChat;
    private ToggleButton tbNotDisturb;
    private ChatDetailAdapter adapter;

    /**
     * Starts as the "object" extra from the intent and is replaced by the stored database copy
     * when one exists, so the settings reflect local data.
     */
    FriendInfo friendInfo;
    /**
     * Local session with this friend; it may be null when none exists, and it is sent as-is with
     * the clear-history action.
     */
    ChatSession chatSession;

    PublicActionsCreator actionsCreator;
    Dispatcher dispatcher;
    ChatDetailStore store;
    LoadingDialog loadingDialog;

    private final int CREATGROUP = 0;
    /**
     * Bound to the main looper so that the group-creation reply, which arrives in a network
     * callback, can update the UI. It expects a message whose what is CREATGROUP and whose data
     * bundle carries the response JSON under "jsonStr".
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == CREATGROUP) {
                Bundle bundle = msg.getData();
                String jsonStr = bundle.getString("jsonStr");
                PublicRetCode publicRetCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(jsonStr, PublicRetCode.class);
                // The loading dialog is dismissed before the code is checked, so it closes whether
                // the request succeeded or failed.
                loadingDialog.dismiss();
                // Only code 200 is treated as success; any other code is passed to ErrorUtil with
                // the raw JSON.
                if (publicRetCode.getCode() == 200) {
                    GroupInfo groupInfo = infoHandlerOneGroup(jsonStr);
                    if (groupInfo != null) {
                        Intent intent = new Intent();
                        intent.setClass(ChatDetailAct.this, ChatAct.class);
                        Bundle bundle1 = new Bundle();
                        // chatType 1 together with the group number and GroupInfo opens ChatAct as
                        // a group chat. This screen then finishes, so going back does not return
                        // to the one-to-one settings.
                        bundle1.putInt("chatType", 1);
                        bundle1.putLong("userno", groupInfo.getGroupNo());
                        bundle1.putSerializable("object", groupInfo);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    ErrorUtil.error(jsonStr);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_detail);
        initView();

        loadingDialog = new LoadingDialog(this);
        init();
        initDependencies();
        setAdapter();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tvTitle);
        gvFriends = (ScrollGridView) findViewById(R.id.gvFriends);
        tbStickChat = (ToggleButton) findViewById(R.id.tbStickChat);
        tbNotDisturb = (ToggleButton) findViewById(R.id.tbNotDisturb);
        // The new checked state is sent as-is to the Topchat action; the shown event handler has
        // no case for Topchat, so the button keeps whatever state the user left.
        tbStickChat.setOnClickListener(v -> {
            String type = ChatDetailStore.Event.Topchat.name();
            actionsCreator.sendMessage(type, tbStickChat.isChecked());
        });

        // The requested value is computed from friendInfo, not from the button, so 0 becomes 1 and
        // any other value becomes 0. The button is later reset from friendInfo on both success and
        // failure events, which undoes the tap if the change fails.
        tbNotDisturb.setOnClickListener(v -> {
            String type = ChatDetailStore.Event.MESSAGE_SETTINGS.name();
            actionsCreator.sendMessage(type, friendInfo.getMessageDND() == 0 ? 1 : 0);
        });
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.layClearChatRecord).setOnClickListener(v -> {
            showFunctionBtn();
        });
        findViewById(R.id.layComplain).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "user");
            // The user is reported by user number, converted to a string, under the type "user".
            bundle.putString("id", friendInfo.getUserno() + "");
            Intent mIntent = new Intent(ChatDetailAct.this, AddReportAct.class);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        });
    }

    /**
     * Must run before initDependencies(), because ChatDetailStore is built with the friendInfo
     * loaded here.
     */
    private void init() {
        title.setText(StringUtils.getString(R.string.MessagesHome_ChatPage_ChatDetails));
        friendInfo = (FriendInfo) this.getIntent().getExtras().getSerializable("object");
        FriendInfo friendInfo1 = DBFriendInfoHelper.getInstance().getFriendInfo(friendInfo.getUserno());
        if (friendInfo1 != null) friendInfo = friendInfo1;
        friendInfos.add(friendInfo);

        chatSession = DBChatSessionHelper.getInstance().getOtherChatSession(friendInfo.getUserno());
        // The chat counts as pinned only when a session exists and its top time is positive; a
        // null or zero top time leaves the toggle off.
        if (chatSession != null && chatSession.getTopTime() != null && chatSession.getTopTime() > 0) {
            tbStickChat.setChecked(true);
        }
        tbNotDisturbUi();
    }

    private void tbNotDisturbUi() {
        // Any non-zero messageDND value shows the toggle on.
        tbNotDisturb.setChecked(friendInfo.getMessageDND() == 0 ? false : true);
    }

    private void setAdapter() {
        adapter = new ChatDetailAdapter(this, friendInfos);
        gvFriends.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gvFriends.setOnItemClickListener((parent, view, position, id) -> {
            // A position equal to the list size, which is 1 here since the list holds one friend,
            // is the add cell and opens the friend picker for a result. Any other position opens
            // that user's profile by user number.
            if (position == friendInfos.size()) {
                Intent intent = new Intent(this, SelFriendListAct.class);
                Bundle bundle = new Bundle();
                bundle.putLong("userno", friendInfo.getUserno());
                intent.putExtras(bundle);
                startActivityForResult(intent, Global.REQUESRCODE.SEL_FRIENDS);
            } else {
                Intent mIntent = new Intent(ChatDetailAct.this, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", friendInfos.get(position).getUserno() + "");
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The store is registered with the dispatcher against this activity and unregistered in
     * onDestroy. actionsCreator is only set here, so the click handlers from initView rely on
     * onCreate having finished before any tap.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new ChatDetailStore(friendInfo);
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    protected boolean setSlipRightFinish() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's reply is matched on resultCode equal to SEL_FRIENDS, not on requestCode.
        if (resultCode == Global.REQUESRCODE.SEL_FRIENDS && data != null) {
            List<FriendInfo> list = (List<FriendInfo>) data.getSerializableExtra("object");
            if (list == null || list.isEmpty()) {
                return;
            }
            // The current friend is appended to the picked list, so a group is always created with
            // the picked users plus this friend. An empty or missing selection returns before
            // anything is sent.
            list.add(friendInfo);
            String cityGeo = MyPreferences.getMyLocation();
            // A stored location is required to create the group; without one a location-permission
            // toast is shown and nothing is sent.
            if (!StringUtils.isStringNull(cityGeo)) {
                creatGroup(list, cityGeo);
            } else {
                ToastHelper.getInstance().showToast(R.string.public_General_LocationAuth);
            }
        }
    }


    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof ChatDetailStore.MainStoreEvent) {
            ChatDetailStore.MainStoreEvent mainStoreEvent = (ChatDetailStore.MainStoreEvent) event;
            String type = mainStoreEvent.getOperationType();
            switch (ChatDetailStore.Event.valueOf(type)) {
                case MESSAGE_SETTINGS:
                    // On success the store's value becomes the new messageDND, and the toggle is
                    // redrawn from it.
                    int data = (int) mainStoreEvent.getObject();
                    friendInfo.setMessageDND(data);
                    tbNotDisturbUi();
                    break;
                case MESSAGE_SETTINGS_FAIL:
                    String errString = (String) mainStoreEvent.getObject();
                    ToastHelper.getInstance().showToast(errString);
                    // On failure friendInfo is unchanged, so redrawing the toggle from it returns
                    // the button to its previous state.
                    tbNotDisturbUi();
                    break;
            }
        }
    }

    /**
     * Action sheet with one option, so only position 0 triggers the clear; any tap closes the
     * sheet.
     */
    private void showFunctionBtn() {
        String strArray[] = new String[]{StringUtils.getString(R.string.MessagesHome_ChatSettings_ClearChatA)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, strArray, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                String type = ChatDetailStore.Event.EmptyChatRecord.name();
                // The clear action is sent with the session, which may be null. The local
                // "clear_chat_catch" broadcast carries the friend's user number so that receivers
                // registered for that action can drop their cached messages for this chat.
                actionsCreator.sendMessage(type, chatSession);

                Intent intent = new Intent("clear_chat_catch");
                intent.putExtra("id", friendInfo.getUserno());
                LocalBroadcastManager.getInstance(ChatDetailAct.this).sendBroadcast(intent);

                ToastHelper.getInstance().showToast(R.string.Scan_Result_ScanSucTip);
            }
            dialog.dismiss();
        });
    }


    /**
     * The loading dialog shown here is dismissed by the Handler when the reply arrives, or in
     * either catch block if the request cannot be sent.
     */
    private void creatGroup(List<FriendInfo> friendsArray, String location) {
        loadingDialog.show();

        OnDataHandler mOnInfoHandlerOneGroup = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                // The response body is turned into a JSON string and posted to the main-thread
                // Handler rather than handled in this callback.
                final String jsonStr = message.getBodyJson().toString();
                SendMessageUtil.sendMessage(jsonStr, handler, CREATGROUP);
            }
        };
        try {
            RequestChatService.getInstance().createGroup(friendsArray, location, mOnInfoHandlerOneGroup);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastHelper.getInstance().showToast(R.string.public_SysTip_SubmitFail);
            loadingDialog.dismiss();
        } catch (PomeloException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            ToastHelper.getInstance().showToast(R.string.public_SysTip_SubmitFail);
        }
    }

    /**
     * Parses the group-creation reply into GroupOneInfo and returns its GroupInfo, or null when
     * the reply or its gam part is missing. Members are stored only when both the member list and
     * the group info exist. The count returned by insertList is stored on the group as
     * saveAddressBook before the group itself is inserted or replaced.
     */
    private GroupInfo infoHandlerOneGroup(String jsonStr) {
        GroupOneInfo groupOneInfo = (GroupOneInfo) JsonParserHelper.getInstance().gsonObj(jsonStr, GroupOneInfo.class);
        if (groupOneInfo != null && groupOneInfo.getGam() != null) {
            GroupInfoAndMembers groupInfoAndMembers = groupOneInfo.getGam();

            if (groupInfoAndMembers.getGroupMemberInfo() != null && groupInfoAndMembers.getGroupInfo() != null) {
                int saveAddressBook = DBGroupMemberInfo.getInstance().insertList(groupInfoAndMembers.getGroupMemberInfo(), groupInfoAndMembers.getGroupInfo().getGroupNo());
                groupInfoAndMembers.getGroupInfo().setSaveAddressBook(saveAddressBook);
            }
            if (groupInfoAndMembers.getGroupInfo() != null) {

                DBGroupInfoHelper.getInstance().insertOrReplace(groupInfoAndMembers.getGroupInfo());
                String nameList = "";
                for (int i = 0; i < groupInfoAndMembers.getGroupMemberInfo().size(); i++) {
                    GroupMemberInfo groupMemberInfo = (GroupMemberInfo) groupInfoAndMembers.getGroupMemberInfo().get(i);
                    if (i > 0) {
                        nameList += "," + ChatNameUtil.getGroupMerberName(groupMemberInfo);
                    } else {
                        nameList = ChatNameUtil.getGroupMerberName(groupMemberInfo);
                    }
                }


            }
            return groupInfoAndMembers.getGroupInfo();
        }
        return null;
    }
}
