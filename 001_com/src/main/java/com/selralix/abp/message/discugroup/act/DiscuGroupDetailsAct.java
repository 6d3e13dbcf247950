/*
 * Shows the settings screen for one discussion group and pushes the user's changes to the local
 * database and the server. onCreate reads the GroupInfo from the "object" extra and loads the
 * user's own member record; init() then reloads the member list and redraws every view, and it
 * runs again on resume, after a switch change succeeds, and on some local broadcasts. The switch
 * toggles go through GroupDetailsUtil, which reports back through the event callback. Member adds,
 * exit, clear and upgrade go through GroupDetailsActUtil, which posts its results to the
 * main-thread handler by message code. A "del_chat" broadcast for this group closes the screen.
 */
package com.selralix.abp.message.discugroup.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.message.chat.adapter.GroupDetailMemberAdapter;
import com.selralix.abp.message.discugroup.model.GroupSetSwitch;
import com.selralix.abp.message.discugroup.util.GroupDetailsActUtil;
import com.selralix.abp.message.discugroup.util.GroupDetailsUtil;
import com.selralix.abp.message.discugroup.view.EditInGroupNameDialog;
import com.selralix.abp.message.others.act.SelFriendListAct;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.other.qr.act.MyQrCodeAct;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.ScrollGridView;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import com.selralix.db.imDB.model.FriendInfo;

import java.util.List;

public class DiscuGroupDetailsAct extends Activity implements GroupDetailMemberAdapter.GroupDetailMemberEvent {
    /**
     * Shown only to the owner; addShowGroupInfo sets its visibility together with its divider
     * line.
     */
    private LinearLayout groupTransfer;//群权限转移
    private View groupTransferLine;//群权限转移下划线
    private TextView allGroupMembersText, groupNameText, noticeText, groupMyNameext;
    private ToggleButton tbNotDisturb, tbStickChat, saveAddbook, showOtherName;
    private TextView leftText;
    private ScrollGridView gvFriends;
    private RelativeLayout upgradeGroup;//升级超级群按钮
    private LinearLayout upgradeGrouplay;//升级超级群切分界面
    /**
     * Rebuilt on every init() call, so it always holds the list just read from the database.
     */
    GroupDetailMemberAdapter groupDetailMemberAdapter;
    /**
     * Starts as the copy passed in the intent and is replaced by the database row on resume and on
     * "updata_group" when that row exists.
     */
    GroupInfo groupInfo;
    /**
     * Null from the database makes init() close the screen.
     */
    List<GroupMemberInfo> groupMemberInfos;
    /**
     * The signed-in user's own row in this group. Later code reads it without a null check,
     * because init() finishes the activity first when it is null.
     */
    GroupMemberInfo myInfo;
    /**
     * Set in init() by comparing the group's owner number with mynum. For example, owner 1001 and
     * mynum 1001 gives true, which shows the transfer and upgrade views and allows notice edits.
     */
    boolean isOwner;
    long mynum;
    /**
     * Created after the first init() call, and recreated on "updata_group" so it uses the current
     * event and loading dialog.
     */
    GroupDetailsUtil groupDetailsUtil;
    LoadingDialog loadingDialog;
    /**
     * Holds the groupInfo it was built with. This is why the "updata_group" branch builds a new
     * one after groupInfo is swapped.
     */
    GroupDetailsActUtil groupDetailsActUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be bound before init() fills them. The helpers are built afterwards,
        // because the first init() does not use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_details);
        initView();
        StatusBarUtils.setStatusBarColor(DiscuGroupDetailsAct.this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }
        // The same key "object" that getBundle writes, so the child screens and this screen share
        // one extra format.
        groupInfo = (GroupInfo) getIntent().getExtras().getSerializable("object");
        mynum = MyPreferences.getUserNo();
        myInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), mynum);
        init();
        loadingDialog = new LoadingDialog(this);
        groupDetailsUtil = new GroupDetailsUtil(loadingDialog, event);
        groupDetailsActUtil = new GroupDetailsActUtil(groupInfo, this, handler);
        // Registered even when init() has already called finish(), because finish() only schedules
        // the close. That keeps it paired with the unregister in onDestroy.
        registerBoradcastReceiver();
    }

    private void initView() {
        allGroupMembersText = (TextView) findViewById(R.id.allGroupMembersText);
        groupNameText = (TextView) findViewById(R.id.groupNameText);
        noticeText = (TextView) findViewById(R.id.noticeText);
        groupMyNameext = (TextView) findViewById(R.id.groupMyNameext);
        groupTransfer = findViewById(R.id.groupTransfer);
        gvFriends = (ScrollGridView) findViewById(R.id.gvFriends);
        leftText = (TextView) findViewById(R.id.leftText);
        tbNotDisturb = (ToggleButton) findViewById(R.id.tbNotDisturb);
        tbStickChat = (ToggleButton) findViewById(R.id.tbStickChat);
        saveAddbook = (ToggleButton) findViewById(R.id.saveAddbook);
        showOtherName = (ToggleButton) findViewById(R.id.showOtherName);
        upgradeGroup = findViewById(R.id.upgradeGroup);
        upgradeGrouplay = findViewById(R.id.upgradeGrouplay);
        groupTransferLine = findViewById(R.id.groupTransferLine);
        // Passes switch code 1 with no name; the result arrives in event and refreshes the view
        // from the server's reply.
        tbNotDisturb.setOnClickListener(v -> groupDetailsUtil.setMyGroupSwitch(groupInfo, 1, null));
        tbStickChat.setOnClickListener(view -> {
            // The click has already flipped the toggle, so isChecked() is the new state. The top
            // flag is stored only in the local chat session table.
            if (tbStickChat.isChecked()) {
                DBChatSessionHelper.getInstance().setUpTop(groupInfo.getGroupNo());
            } else {
                DBChatSessionHelper.getInstance().setUnUpTop(groupInfo.getGroupNo());
            }
            // Tells any local listener for "updata_chat_num" that the session list order may have
            // changed.
            Intent intent = new Intent("updata_chat_num");
            LocalBroadcastManager.getInstance(DiscuGroupDetailsAct.this).sendBroadcast(intent);
        });
        showOtherName.setOnClickListener(v -> groupDetailsUtil.setMyGroupSwitch(groupInfo, 3, null));
        groupTransfer.setOnClickListener(view -> {//群权限转移
            Intent intent = new Intent();
            intent.setClass(DiscuGroupDetailsAct.this, ChangeDiscuGroupOwnerAct.class);
            intent.putExtras(getBundle());
            startActivity(intent);
        });
        saveAddbook.setOnClickListener(v -> groupDetailsUtil.setMyGroupSwitch(groupInfo, 2, null));
        upgradeGroup.setOnClickListener(view -> {
            // Only an account that AppCache marks as allowed to create groups may upgrade. Others
            // get the error path with code 403116 and no request is sent.
            if (AppCache.getInstance().isCreateGroup())
                groupDetailsActUtil.upgradeGroup(groupInfo.getGroupNo());
            else
                ErrorUtil.error("{code:403116}");
        });
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.allGroupMembersLay).setOnClickListener(v -> {
            Bundle bundle = getBundle();
            // False here and true in removeFriends, so the member list screen is told in which
            // mode to open.
            bundle.putBoolean("flag", false);
            Intent intent = new Intent();
            intent.setClass(DiscuGroupDetailsAct.this, DiscuGroupMemberListAct.class);
            intent.putExtras(bundle);
            // The member list is started for a result with the same code that onActivityResult
            // checks.
            startActivityForResult(intent, Global.REQUESRCODE.SEL_FRIENDS);
        });
        findViewById(R.id.groupNameRel).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(DiscuGroupDetailsAct.this, DiscuGroupEditGroupNameAct.class);
            intent.putExtras(getBundle());
            startActivity(intent);
        });
        findViewById(R.id.qrLay).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(DiscuGroupDetailsAct.this, MyQrCodeAct.class);
            intent.putExtra("id", groupInfo.getGroupNo());
            startActivity(intent);
        });
        findViewById(R.id.noticeLay).setOnClickListener(v -> {
            // Everyone can tap the notice row, but only the owner is sent to the editor; the
            // others see a tip.
            if (isOwner) {
                Intent intent = new Intent();
                intent.setClass(DiscuGroupDetailsAct.this, DiscuGroupNoticeAct.class);
                intent.putExtras(getBundle());
                startActivity(intent);
            } else {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_GroupChat_GroupNoticeEditTip));
            }
        });
        findViewById(R.id.groupMyName).setOnClickListener(v -> {
            new EditInGroupNameDialog(groupMyNameext.getText().toString(), DiscuGroupDetailsAct.this, userName -> {
                // The nickname is saved locally first, so the view and the database show it at
                // once. It is then sent with switch code 1, whose reply overwrites myInfo again.
                myInfo.setGroupUseNickname(userName);
                groupMyNameext.setText(userName);
                DBGroupMemberInfo.getInstance().insertOrReplace(myInfo, groupInfo.getGroupNo());
                groupDetailsUtil.setMyGroupSwitch(groupInfo, 1, userName);
            }).show();
        });
        findViewById(R.id.complaintsGroup).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "group");
            bundle.putString("id", groupInfo.getGroupNo() + "");
            Intent intent = new Intent(DiscuGroupDetailsAct.this, AddReportAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.layClearChatRecord).setOnClickListener(v -> {
            // False and true choose between the clear-record dialog and the exit dialog inside
            // GroupDetailsActUtil.
            groupDetailsActUtil.showDialog(false);
        });
        findViewById(R.id.exit).setOnClickListener(v -> groupDetailsActUtil.showDialog(true));
    }

    private void init() {
        // Called from onCreate, onResume, the event callback, the handler and the receiver, so it
        // must stay safe to run many times. On first launch it runs twice, once in onCreate and
        // once in onResume.
        groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupMembers(groupInfo.getGroupNo());
        if (myInfo == null || groupMemberInfos == null) {
            ToastHelper.getInstance().showToast(R.string.TopicsHome_PostDetail_HasDeleted);
            finish();
            return;
        }
        // Both are long values, so == compares the numbers.
        isOwner = groupInfo.getOwnerUserNo() == mynum;
        groupDetailMemberAdapter = new GroupDetailMemberAdapter(this, groupMemberInfos, isOwner, this);
        gvFriends.setAdapter(groupDetailMemberAdapter);
        addShowGroupInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GroupInfo groupInfo1 = DBGroupInfoHelper.getInstance().getGroupInfos(groupInfo.getGroupNo());
        if (groupInfo1 != null)
            groupInfo = groupInfo1;
        init();
    }

    private void addShowGroupInfo() {
        // For example, 5 members gives "(5)", which is appended to the "all members" label.
        String units = "(" + groupMemberInfos.size() + ")";
        leftText.setText(StringUtils.getString(R.string.MessagesHome_ChatSettings_ChatSettings));
        allGroupMembersText.setText(StringUtils.getString(R.string.MessagesHome_ChatSettings_AllMember) + units);
        // An empty name falls back to a generic title string.
        if (!StringUtils.isStringNull(groupInfo.getGroupName()))
            groupNameText.setText(groupInfo.getGroupName());
        else
            groupNameText.setText(StringUtils.getString(R.string.MessagesHome_ChatSettings_ChatNameTitle));
        // The notice view is only ever made visible here, never hidden again, so clearing a notice
        // leaves it shown until the screen is rebuilt.
        if (!StringUtils.isStringNull(groupInfo.getGroupNotice())) {
            noticeText.setText(groupInfo.getGroupNotice());
            noticeText.setVisibility(View.VISIBLE);
        }
        if (myInfo != null) {
            String tName = "";
            // A group nickname takes priority; if it is empty, the account nickname is shown.
            if (StringUtils.isStringNull(myInfo.getGroupUseNickname()))
                tName = myInfo.getNickname();
            else
                tName = myInfo.getGroupUseNickname();
            groupMyNameext.setText(tName);
        }
        ChatSession chatSession = DBChatSessionHelper.getInstance().getOtherChatSession(groupInfo.getGroupNo());
        // The toggle is only ever set to checked here. Otherwise it keeps its current state, which
        // the click handler has already set.
        if (chatSession != null && chatSession.getTopTime() != null && chatSession.getTopTime() > 0)
            tbStickChat.setChecked(true);
        // Each flag is read as on for any nonzero value.
        tbNotDisturb.setChecked(myInfo.getMessageDND() != 0);
        saveAddbook.setChecked(groupInfo.getSaveAddressBook() != 0);
        showOtherName.setChecked(!(myInfo.getShowGroupUseNickname() == 0));
        // The four owner-only views are switched as a group, so they never show partly.
        if (isOwner) {
            upgradeGroup.setVisibility(View.VISIBLE);
            upgradeGrouplay.setVisibility(View.VISIBLE);
            groupTransfer.setVisibility(View.VISIBLE);
            groupTransferLine.setVisibility(View.VISIBLE);
        } else {
            upgradeGroup.setVisibility(View.GONE);
            upgradeGrouplay.setVisibility(View.GONE);
            groupTransfer.setVisibility(View.GONE);
            groupTransferLine.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the outcome of setMyGroupSwitch from GroupDetailsUtil.
     */
    private final GroupDetailsUtil.GroupDetailsEvent event = new GroupDetailsUtil.GroupDetailsEvent() {
        @Override
        public void setMyGroupSwitchSucc(GroupSetSwitch.GroupSwitch groupSwitch) {
            // The server's reply is taken as the full new state. All four switch values are
            // copied, whichever toggle was tapped, and saveAddressBook is written to both the
            // member and the group records.
            myInfo.setSaveAddressBook(groupSwitch.getSaveAddressBook());
            groupInfo.setSaveAddressBook(groupSwitch.getSaveAddressBook());
            myInfo.setMessageDND(groupSwitch.getMessageDnd());
            myInfo.setShowGroupUseNickname(groupSwitch.getShowGroupUseNickname());
            myInfo.setGroupUseNickname(groupSwitch.getGroupUseNickname());
            DBGroupMemberInfo.getInstance().insertOrReplace(myInfo, groupInfo.getGroupNo());
            DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
            // Redraws from the saved records, so every toggle matches what the server confirmed.
            init();
        }

        @Override
        public void setMyGroupSwitchFail(String data) {
            ToastHelper.getInstance().showToast(data);
        }
    };

    /**
     * Used by every child screen that needs the group. It passes the current groupInfo, so it
     * reflects the latest refresh.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", groupInfo);
        return bundle;
    }

    @Override
    public void addFriends() {
        Intent intent = new Intent(this, SelFriendListAct.class);
        Bundle bundle = new Bundle();
        bundle.putLong("GroupId", groupInfo.getGroupNo());
        intent.putExtras(bundle);
        startActivityForResult(intent, Global.REQUESRCODE.SEL_FRIENDS);
    }

    @Override
    public void removeFriends() {
        Intent intent = new Intent();
        intent.setClass(this, DiscuGroupMemberListAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", groupInfo);
        bundle.putBoolean("flag", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests resultCode rather than requestCode, so any child that returns SEL_FRIENDS as its
        // result triggers the add.
        if (resultCode == Global.REQUESRCODE.SEL_FRIENDS) {
            if (data == null)
                return;
            // The result extras carry the picked friends, a List<FriendInfo>, under "object". An
            // empty or missing list starts no request and shows no loading dialog.
            List<FriendInfo> ids = (List<FriendInfo>) data.getExtras().getSerializable("object");
            if (ids != null && !ids.isEmpty()) {
                loadingDialog.show();
                // The loading dialog is dismissed by the handler when GroupDetailsActUtil posts
                // code 2 or 3.
                groupDetailsActUtil.addGroup(ids);
            }
        }
    }

    /**
     * Uses local broadcasts within the app only. These are the only three actions that onReceive
     * handles.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("join_InGroup");
        myIntentFilter.addAction("updata_group");
        myIntentFilter.addAction("del_chat");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(DiscuGroupDetailsAct.this).unregisterReceiver(mBroadcastReceiver);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The three actions are tested separately, so each intent runs at most one branch.
            if ("join_InGroup".equals(action)) {
                init();
            }
            if ("updata_group".equals(action)) {
                // Loads the saved group row first, so the helpers rebuilt below start with the new
                // data.
                GroupInfo groupInfo1 = DBGroupInfoHelper.getInstance().getGroupInfos(groupInfo.getGroupNo());
                if (groupInfo1 != null)
                    groupInfo = groupInfo1;
                init();
                groupDetailsUtil = new GroupDetailsUtil(loadingDialog, event);
                groupDetailsActUtil = new GroupDetailsActUtil(groupInfo, DiscuGroupDetailsAct.this, handler);
                init();
            }
            if ("del_chat".equals(action)) {
                // A missing "id" reads as 0, which closes the screen only for a group number of 0.
                long id = intent.getLongExtra("id", 0);
                if (groupInfo.getGroupNo() == id) {
                    finish();
                }
            }
        }
    };
    /**
     * Bound to the main looper, so helper results can touch views and the dialog directly. Each
     * message code is answered by dismissing the loading dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Result of an exit or clear request, carried as JSON under "type". An empty
                // string just closes the dialog.
                case 0:
                    loadingDialog.dismiss();
                    String str = msg.getData().getString("type");
                    if (StringUtils.isStringNull(str))
                        return;
                    PublicRetCode publicRetCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(str, PublicRetCode.class);
                    // On 200, the "del_chat" broadcast for this group also reaches this activity's
                    // own receiver, so finish() may be called twice; a second call has no further
                    // effect.
                    if (publicRetCode.getCode() == 200) {
                        Intent intent = new Intent("del_chat");
                        intent.putExtra("id", groupInfo.getGroupNo());
                        LocalBroadcastManager.getInstance(DiscuGroupDetailsAct.this).sendBroadcast(intent);
                        finish();
                    } else {
                        ErrorUtil.error(str);
                    }
                    break;
                // Result of adding members, carried as JSON under "jsonStr". 403135 gets a
                // specific limit message, and any other non-200 code goes to ErrorUtil.
                case 2:
                    loadingDialog.dismiss();
                    String data = msg.getData().getString("jsonStr");
                    PublicRetCode p = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(data, PublicRetCode.class);
                    if (p.getCode() == 200 && !StringUtils.isStringNull(data)) {
                        // Lets ChatNameUtil handle the joined members from the reply, then redraws
                        // from the database.
                        ChatNameUtil.joinInGroup(data, DiscuGroupDetailsAct.this);
                        init();
                    } else if (p.getCode() == 403135)
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Chat_Contact_OppositeDiscussionLimit));
                    else
                        ErrorUtil.error(data);
                    break;
                // Code 3 carries no payload and only shows the generic add-failed tip.
                case 3:
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_AddFailTip));
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Subclasses can override this and return false to turn off swipe-to-close; here the
     * SlidingLayout is always bound.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

}
