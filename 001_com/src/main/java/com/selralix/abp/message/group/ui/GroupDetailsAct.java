/*
 * Shows and edits one chat group's settings screen: a header with the group photo, name and ID, a
 * horizontal strip of a few members with add and remove buttons in a footer, and rows for
 * nickname, address, notice, mute, pin, report, clear history and leave. The group comes from the
 * intent extra "object", and the current user's member row decides which controls show. Every
 * refresh goes through updateUi, which reloads that member row and redraws the header, the member
 * strip and the other rows. Changes arrive by several paths: GroupDetailsUtil calls back through
 * event, GroupDetailsActUtil posts to handler, the store delivers events to onEventMainThread, and
 * local broadcasts reach mBroadcastReceiver. A photo change is a chain: picker result, upLoadImage
 * action, upLoadImage event, updateGroupInfo action, updateGroupInfo event, and then the header is
 * redrawn.
 */
package com.selralix.abp.message.group.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatLocShareAct;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.message.chat.model.GroupConfig;
import com.selralix.abp.message.discugroup.act.DiscuGroupMemberListAct;
import com.selralix.abp.message.discugroup.model.GroupSetSwitch;
import com.selralix.abp.message.discugroup.util.GroupDetailsActUtil;
import com.selralix.abp.message.discugroup.util.GroupDetailsUtil;
import com.selralix.abp.message.discugroup.view.EditInGroupNameDialog;
import com.selralix.abp.message.group.adapter.GroupMembersAdapter;
import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.abp.message.group.view.MyScrollView;
import com.selralix.abp.message.others.act.SelFriendListAct;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.qr.act.GroupQrCodeAct;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.GroupDetailsStore;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.Media.MediaPreview;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GroupDetailsAct extends BasicActivity {

    /**
     * Replaced on every groupMembersUi call by the database result. The strip shows only a prefix
     * of it, so adapter positions still index into it directly. The management screen receives the
     * whole list.
     */
    List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();
    View memberView;

    ImageView addMember, delMember;

    GroupMemberInfo myInfo;
    /**
     * The current user's role from their member row, or 0 when there is no row. Values above 8 (9
     * or 10) unlock admin controls, and 10 also hides the leave button.
     */
    int administerType;

    /**
     * Used by GroupDetailsUtil, by the handler replies and by the invite flow. The separate
     * loading field below covers photo upload and the store events.
     */
    LoadingDialog loadingDialog;

    GroupInfo groupInfo;

    private RecyclerView membersRv;
    GroupMembersAdapter adapter;
    private LoadingDialog loading;
    private MyScrollView scrollViewId;

    private LinearLayout titleTopLay,managementLay;

    /**
     * Holds the picker result. It is also passed back to the picker, so the chooser gets the
     * previous selection.
     */
    List<LocalMedia> selList = new ArrayList<>();
    private ImageView titleZoomImage;
    private TextView titleCapture, titleName,
            titleId, allGroupMembersText,
            groupAddress, groupIntroduce, groupMyNameext, exit;
    private ToggleButton tbNotDisturb, tbStickChat;
    private RelativeLayout managementGroup;

    long mynum;

    @Override
    protected int getContentView() {
        return R.layout.new_group_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView only attaches listeners, which read groupInfo and the util objects when
        // clicked. initData must therefore run before any click can land, and initDependencies
        // must run before a picker result can send an action.
        initView();
        loading = new LoadingDialog(this);
        initData();
        initDependencies();
        registerBoradcastReceiver();
    }

    private void initView() {
        membersRv = (RecyclerView) findViewById(R.id.membersRv);
        allGroupMembersText = (TextView) findViewById(R.id.allGroupMembersText);
        groupAddress = (TextView) findViewById(R.id.groupAddress);
        groupIntroduce = (TextView) findViewById(R.id.groupIntroduce);
        groupMyNameext = (TextView) findViewById(R.id.groupMyNameext);
        managementGroup = (RelativeLayout) findViewById(R.id.managementGroup);
        tbNotDisturb = (ToggleButton) findViewById(R.id.tbNotDisturb);
        tbStickChat = (ToggleButton) findViewById(R.id.tbStickChat);
        managementLay = (LinearLayout) findViewById(R.id.managementLay);
        exit = (TextView) findViewById(R.id.exit);
        scrollViewId = (MyScrollView) findViewById(R.id.scrollViewId);

        titleTopLay = findViewById(R.id.titleTopLay);

        titleZoomImage = (ImageView) findViewById(R.id.titleZoomImage);
        titleCapture = (TextView) findViewById(R.id.titleCapture);
        titleName = (TextView) findViewById(R.id.titleName);
        titleId = (TextView) findViewById(R.id.titleId);

        // Previews the group photo as a remote item (setLocal false), passing its stored path
        // unchanged at index 0.
        titleZoomImage.setOnClickListener(v -> {
            ArrayList<LocalMedia> selectPict = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(groupInfo.getGroupPhoto());
            localMedia.setLocal(false);
            selectPict.add(localMedia);
            MediaPreview.previewLocalPicture(GroupDetailsAct.this, selectPict, 0);
        });
        // Only visible for roles above 8; see initHeadUi.
        titleCapture.setOnClickListener(v -> {
            showFunctionBtn();
        });

        managementGroup.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("GroupInfo", groupInfo);
            bundle.putSerializable("GroupMembers", (Serializable) groupMemberInfos);
            Intent intent = new Intent();
            intent.setClass(this, ManagementGroupAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // The ToggleButton has already flipped by the time this listener runs, so isChecked is the
        // new wanted state. The broadcast lets listeners of "updata_chat_num" refresh.
        tbStickChat.setOnClickListener(v -> {
            if (tbStickChat.isChecked()) {// 顶置
                DBChatSessionHelper.getInstance().setUpTop(groupInfo.getGroupNo());
            } else {// 取消顶置
                DBChatSessionHelper.getInstance().setUnUpTop(groupInfo.getGroupNo());
            }
            Intent intent = new Intent("updata_chat_num");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        });
        // Sends the switch request with a null name. The result comes back through event, which
        // saves the returned DND value and rebuilds the UI.
        tbNotDisturb.setOnClickListener(v -> {
            groupDetailsUtil.setMyGroupSwitch(groupInfo, 1, null);
        });
        exit.setOnClickListener(v -> groupDetailsActUtil.showDialog(true));

        findViewById(R.id.titleBack).setOnClickListener(v -> finish());

        findViewById(R.id.titleQr).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("name", groupInfo.getGroupName());
            bundle.putString("photo", groupInfo.getGroupPhoto());
            bundle.putLong("GroupId", groupInfo.getGroupNo());
            Intent intent = new Intent();
            intent.setClass(this, GroupQrCodeAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Opens the member list with flag false, while the footer's remove button opens the same
        // screen with flag true. This one is started for a result under SEL_FRIENDS.
        findViewById(R.id.allGroupMembersLay).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", groupInfo);
            bundle.putBoolean("flag", false);
            Intent intent = new Intent();
            intent.setClass(this, DiscuGroupMemberListAct.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, Global.REQUESRCODE.SEL_FRIENDS);
        });
        findViewById(R.id.groupMyName).setOnClickListener(v -> {
            // The new name is shown and saved to the local database before the server request. If
            // that request succeeds, the event callback overwrites myInfo with the server's
            // returned values.
            EditInGroupNameDialog dialog = new EditInGroupNameDialog(groupMyNameext.getText().toString(), this, name -> {
                myInfo.setGroupUseNickname(name);
                groupMyNameext.setText(name);
                DBGroupMemberInfo.getInstance().insertOrReplace(myInfo, groupInfo.getGroupNo());
                groupDetailsUtil.setMyGroupSwitch(groupInfo, 1, name);
            });
            dialog.show();
        });
        // Builds a location of type "GROUP" from the stored address and position for the location
        // share screen.
        findViewById(R.id.groupAddressLay).setOnClickListener(v -> {
            EMLocation emLocation=new EMLocation();
            emLocation.setAddr(groupInfo.getGroupAddress());
            emLocation.setGeo(groupInfo.getPosition());
            emLocation.setType("GROUP");
            emLocation.setFishPoint(false);
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", emLocation);
            Intent intent = new Intent(this, ChatLocShareAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.complaintsGroup).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "group");
            bundle.putString("id", groupInfo.getGroupNo() + "");
            Intent intent = new Intent(this, AddReportAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.layClearChatRecord).setOnClickListener(v -> {
            groupDetailsActUtil.showDialog(false);
        });
    }

    private void initData() {
        // Requires the launching intent to carry extras with a GroupInfo under "object"; with no
        // extras this line throws.
        groupInfo = (GroupInfo) getIntent().getExtras().getSerializable("object");
        mynum = MyPreferences.getUserNo();
        loadingDialog = new LoadingDialog(this);
        groupDetailsUtil = new GroupDetailsUtil(loadingDialog, event);
        groupDetailsActUtil = new GroupDetailsActUtil(groupInfo, this, handler);
        // May be null when the user has no member row. administerType then falls back to 0, and
        // updateUi, reached through initUi, finishes the activity.
        myInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), mynum);
        administerType = myInfo != null ? myInfo.getRole() : 0;
        initUi();
    }

    private void initUi() {
        // Horizontal so the member avatars and the add and remove footer sit in one row.
        membersRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        scrollViewId.setOnScrollListener(mOnScrollListener);
        setTitle(StringUtils.getString(R.string.MessagesHome_GroupChat_GroupDetails));
        setTitleGone();

        adapter = new GroupMembersAdapter(groupMemberInfos);
        // Positions match groupMemberInfos because the adapter list is always its leading prefix.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            GroupMemberInfo groupMemberInfo = groupMemberInfos.get(position);
            Intent intent = new Intent(this, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", groupMemberInfo.getUserno() + "");
            intent.putExtras(bundle);
            startActivity(intent);


        });


        // Inflated once and reused as the adapter footer on each refresh, so groupMembersUi
        // removes it before adding it again.
        memberView = View.inflate(getApplication(), R.layout.new_group_member_footer, null);
        addMember = (ImageView) memberView.findViewById(R.id.addMember);
        delMember = (ImageView) memberView.findViewById(R.id.delMember);
        addMember.setOnClickListener(v -> {
            // A missing cached config gives a limit of 10. The picker is started for SEL_FRIENDS,
            // and the chosen users come back through onActivityResult.
            GroupConfig groupConfig = AppCache.getInstance().getGroupConfig();
            Bundle bundle = new Bundle();
            bundle.putLong("GroupId", groupInfo.getGroupNo());
            bundle.putInt("maxsize", groupConfig != null ? groupConfig.getMaxInviteCount() : 10);
            Intent intent = new Intent(this, SelFriendListAct.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, Global.REQUESRCODE.SEL_FRIENDS);
        });
        delMember.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", groupInfo);
            bundle.putBoolean("flag", true);
            Intent intent = new Intent();
            intent.setClass(this, DiscuGroupMemberListAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        updateUi();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the group from the database whenever the screen returns, keeping the current
        // object if the lookup finds nothing, and then redraws.
        GroupInfo groupInfoGet = DBGroupInfoHelper.getInstance().getGroupInfos(groupInfo.getGroupNo());
        if (groupInfoGet != null) groupInfo = groupInfoGet;
        updateUi();
    }

    private void updateUi() {//更新 --发生变化
        //1.将我的信息加到 群列表中。
        myInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), mynum);
        if (myInfo == null) {
            finish();
            return;
        }
        administerType = myInfo.getRole();

        initHeadUi();
        //2. 群成员加载
        groupMembersUi();
        //更多
        moreUi();
    }

    private void initHeadUi() {
        if (StringUtils.isStringNull(groupInfo.getGroupPhoto())) {
            //设置默认值
            Glide.with(titleZoomImage).load(R.drawable.picture_no)
                    .timeout(30 * 1000).placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(titleZoomImage);
        }else{
            // The header height is fixed at 180dp in pixels, and the width is the screen width;
            // both feed the resize parameters below.
            int screenH= DensityUtils.dip2px(getApplication(),180);
            int screenW = DensityUtils.getScreenW(getApplication());
            // Adds a host prefix when the path has no "http", then "?" or "&" depending on whether
            // the path already has a query, then an image processing parameter. For example, with
            // width 1080 and height 540 it ends "/resize,m_fill,w_1080,h_540/format,webp". If only
            // one dimension is positive, only that one is sent.
            String url = TextUtils.isEmpty(groupInfo.getGroupPhoto()) ? "" :
                    (groupInfo.getGroupPhoto().trim().contains("http") ? "" : "http://images.example/") + groupInfo.getGroupPhoto().trim() +
                            (groupInfo.getGroupPhoto().contains("?") ? "&" : "?") + "x-oss-process=image" +
                            ((screenW > 0) && (screenH > 0) ? ("/resize,m_fill,w_" + screenW + ",h_" + screenH) : ((screenW > 0) ?
                                    "/resize,w_" + screenW : ((screenH > 0) ? "/resize,h_" + screenH : ""))) + "/format,webp";

            Glide.with(titleZoomImage).load(url)
                    .timeout(30 * 1000).placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(titleZoomImage);
        }

        titleName.setText(groupInfo.getGroupName());
        titleId.setText("ID:" + groupInfo.getGroupNo());
        // Only roles 9 and 10 see the change-photo button.
        if (administerType > 8) {
            titleCapture.setVisibility(View.VISIBLE);
        } else {
            titleCapture.setVisibility(View.GONE);
        }
        //群公告
        groupIntroduce.setText(groupInfo.getGroupDescription());
    }


    private void groupMembersUi() {
        List<GroupMemberInfo> list = new ArrayList<>();
        // Refreshes the shared list from the database before visibility and truncation are worked
        // out.
        groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupAdministers(groupInfo.getGroupNo(), 5);

        if (administerType > 8) {
            delMember.setVisibility(View.VISIBLE);
            // Role 10 can always invite. Role 9 can invite only while joinType is below 3; for
            // example, joinType 2 shows the button and joinType 3 hides it.
            if (administerType == 10 || (administerType == 9 && groupInfo.getJoinType() < 3)) {
                addMember.setVisibility(View.VISIBLE);
            } else {
                addMember.setVisibility(View.GONE);
            }
        } else {
            // Non-admins never see remove. They see add only when joinType is below 2, the case
            // where any member may invite.
            delMember.setVisibility(View.GONE);
            addMember.setVisibility(View.GONE);
            //全员都可以拉群聊
            if (groupInfo.getJoinType() < 2) {
                addMember.setVisibility(View.VISIBLE);
            } else {
                addMember.setVisibility(View.GONE);
            }
        }
        // The strip holds six slots, and each visible footer button takes one. Example: role 10
        // shows both buttons, so count is 4, and a list of 5 members is cut to its first 4.
        int count = 6;
        if (addMember.getVisibility() == View.VISIBLE) {
            count--;
        }
        if (delMember.getVisibility() == View.VISIBLE) {
            count--;
        }
        // Short or null lists are passed through unchanged rather than copied.
        if (groupMemberInfos != null && groupMemberInfos.size() > count) {
            for (int i = 0; i < groupMemberInfos.size(); i++) {
                if (i >= count) {
                    break;
                }
                list.add(groupMemberInfos.get(i));
            }
        } else {
            list = groupMemberInfos;
        }
        adapter.setNewData(list);
        // Clearing headers and footers first keeps repeated refreshes from stacking the footer,
        // since the same memberView is added again each time.
        membersRv.removeAllViews();
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        adapter.addFooterView(memberView);

        membersRv.setAdapter(adapter);
    }

    private void moreUi() {
        // The heading shows the full member count from the database, not the number in the strip.
        int count = DBGroupMemberInfo.getInstance().countGroupMeber(groupInfo.getGroupNo());
        allGroupMembersText.setText(StringUtils.getString(R.string.MessagesHome_ChatSettings_AllMember) + "  (" + count + ")");


        if (myInfo != null) {
            String nickName = "";
            // Falls back to the account nickname when no group nickname is set.
            if (StringUtils.isStringNull(myInfo.getGroupUseNickname())) {
                nickName = myInfo.getNickname();
            } else {
                nickName = myInfo.getGroupUseNickname();
            }
            groupMyNameext.setText(nickName);
        }

        // The management row and its container show only for roles 9 and 10.
        if (administerType >= 9) {
            managementGroup.setVisibility(View.VISIBLE);
            managementLay.setVisibility(View.VISIBLE);
        } else {
            managementGroup.setVisibility(View.GONE);
            managementLay.setVisibility(View.GONE);
        }

        // Any non-zero DND value counts as muted. myInfo is non-null here because updateUi returns
        // early otherwise.
        tbNotDisturb.setChecked(myInfo.getMessageDND() != 0);

        ChatSession chatSession = DBChatSessionHelper.getInstance().getOtherChatSession(groupInfo.getGroupNo());
        // Only a positive top time counts as pinned, and this code only ever checks the toggle
        // here; it never unchecks it.
        if (null != chatSession && chatSession.getTopTime() != null && chatSession.getTopTime() > 0) {
            tbStickChat.setChecked(true);
        }
        groupAddress.setText(groupInfo.getGroupAddress());
        groupIntroduce.setText(groupInfo.getGroupDescription());

        if (administerType == 10) {//创建者没有退群
            exit.setVisibility(View.GONE);
        } else {
            exit.setVisibility(View.VISIBLE);
        }

    }

    GroupDetailsUtil groupDetailsUtil;

    /**
     * Callbacks from GroupDetailsUtil after a switch request. On success the server's values
     * overwrite the local member and group rows, both are saved, and initUi rebuilds the list and
     * footer and runs updateUi.
     */
    private final GroupDetailsUtil.GroupDetailsEvent event = new GroupDetailsUtil.GroupDetailsEvent() {
        @Override
        public void setMyGroupSwitchSucc(GroupSetSwitch.GroupSwitch result) {
            myInfo.setSaveAddressBook(result.getSaveAddressBook());
            groupInfo.setSaveAddressBook(result.getSaveAddressBook());
            myInfo.setMessageDND(result.getMessageDnd());
            myInfo.setShowGroupUseNickname(result.getShowGroupUseNickname());
            myInfo.setGroupUseNickname(result.getGroupUseNickname());
            DBGroupMemberInfo.getInstance().insertOrReplace(myInfo, groupInfo.getGroupNo());
            DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
            initUi();
        }

        @Override
        public void setMyGroupSwitchFail(String errMsg) {
            // On failure the error is only shown; no local state is changed.
            ToastHelper.getInstance().showToast(errMsg);
        }
    };

    GroupDetailsActUtil groupDetailsActUtil;
    /**
     * Runs on the main looper and is handed to GroupDetailsActUtil, which posts its results here.
     * Cases 0, 2 and 3 each dismiss loadingDialog first.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingDialog.dismiss();
                    // Case 0 is the reply to the leave or clear-history dialog. An empty reply
                    // only dismisses the dialog. Code 200 broadcasts "del_chat" with the group id
                    // and closes this screen; any other code goes to ErrorUtil.
                    String jsonStr = msg.getData().getString("type");
                    if (!StringUtils.isStringNull(jsonStr)) {
                        PublicRetCode publicRetCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(jsonStr, PublicRetCode.class);
                        if (publicRetCode.getCode() == 200) {
                            Intent intent = new Intent("del_chat");
                            intent.putExtra("id", groupInfo.getGroupNo());
                            LocalBroadcastManager.getInstance(GroupDetailsAct.this).sendBroadcast(intent);
                            finish();
                        } else {
                            ErrorUtil.error(jsonStr);
                        }
                    }
                    break;
                case 2://添加群成员
                    loadingDialog.dismiss();
                    String jsonStr2 = msg.getData().getString("jsonStr");
                    PublicRetCode publicRetCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(jsonStr2, PublicRetCode.class);
                    // An empty reply or a code other than 200 goes to ErrorUtil and stops before
                    // the success toast.
                    if (StringUtils.isStringNull(jsonStr2) || publicRetCode.getCode() != 200) {
                        ErrorUtil.error(jsonStr2);
                        return;
                    }
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatPage_InvitationSuccessful));
                    // Hands the raw reply to ChatNameUtil.joinInGroup and then rebuilds only the
                    // member strip, not the member count text.
                    ChatNameUtil.joinInGroup(jsonStr2,GroupDetailsAct.this);
                    groupMembersUi();
                    break;
                case 3:
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_AddFailTip));
                    break;
                default:
                    break;
            }
        }
    };

    //广播接收器
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The actions are checked with separate ifs, not an else chain, so each one is tested
            // for every intent.
            final String action = intent.getAction();
            //添加
            if ("join_InGroup".equals(action)) {
                updateUi();
            }
            // Rebuilds both util objects after the reload, because GroupDetailsActUtil is built
            // with the GroupInfo instance and would otherwise keep the old one. "updata_new_group"
            // below does the same steps.
            if ("updata_group".equals(action)) {
                GroupInfo groupInfoGet = DBGroupInfoHelper.getInstance().getGroupInfos(groupInfo.getGroupNo());
                if (groupInfoGet != null) groupInfo = groupInfoGet;

                groupDetailsUtil = new GroupDetailsUtil(loadingDialog, event);
                groupDetailsActUtil = new GroupDetailsActUtil(groupInfo, GroupDetailsAct.this, handler);
                updateUi();
            }
            if ("del_chat".equals(action)) {
                // A missing id reads as 0. The screen closes only when the id matches this group,
                // which includes the broadcast this activity sends itself in handler case 0.
                long id = intent.getLongExtra("id", 0);
                if (groupInfo.getGroupNo() == id) {
                    finish();
                }
            }
            if ("updata_new_group".equals(action)) {
                GroupInfo groupInfoGet = DBGroupInfoHelper.getInstance().getGroupInfos(groupInfo.getGroupNo());
                if (groupInfoGet != null) groupInfo = groupInfoGet;
                groupDetailsUtil = new GroupDetailsUtil(loadingDialog, event);
                groupDetailsActUtil = new GroupDetailsActUtil(groupInfo, GroupDetailsAct.this, handler);
                updateUi();
            }

        }
    };

    /**
     * Receives store events by way of the dispatcher registration in initDependencies; other event
     * types are ignored.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof GroupDetailsStore.MainStoreEvent) {
            String type = ((GroupDetailsStore.MainStoreEvent) event).getOperationType();
            // Event.valueOf needs the operation type to match a constant name exactly, or it
            // throws. Types with no case here are ignored.
            switch (GroupDetailsStore.Event.valueOf(type)) {
                case upLoadImage://上传群头像成功，调用接口更新群资料
                    GroupDetailsStore.MainStoreEvent storeEvent = (GroupDetailsStore.MainStoreEvent) event;
                    // The uploaded media carries the remote URL in getRetimageUrl. The update
                    // request sets only the group id and the photo, so the other bean fields stay
                    // empty.
                    LocalMedia localMedia = (LocalMedia) storeEvent.getObject();
                    CreateGroupBean createGroupBean = new CreateGroupBean();
                    createGroupBean.setDiscId(groupInfo.getGroupNo() + "");
                    createGroupBean.setGroupPhoto(localMedia.getRetimageUrl());
                    actionsCreator.sendMessageMap(GroupDetailsStore.Event.updateGroupInfo.name(), null, createGroupBean);
                    break;
                case upLoadImageFail://上传群头像失败
                    loading.dismiss();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MeProfile_ProfilePhoto_AvatarFailed));
                    break;
                case updateGroupInfo: //更新成功
                    // Later cases switch to the UI thread before touching views and the loading
                    // dialog.
                    runOnUiThread(() -> {
                        loading.dismiss();
                        GroupDetailsStore.MainStoreEvent returnEvent = (GroupDetailsStore.MainStoreEvent) event;
                        CreateGroupBean groupBean = (CreateGroupBean) returnEvent.getObject();
                        // Only non-empty fields overwrite the cached group. For example, a
                        // photo-only update leaves the name and notice as they were, and
                        // initHeadUi redraws the header from the result.
                        if (!StringUtils.isStringNull(groupBean.getGroupName())) {//修改群名
                            groupInfo.setGroupName(groupBean.getGroupName());
                        }
                        if (!StringUtils.isStringNull(groupBean.getGroupPhoto())) {//修改群头像
                            groupInfo.setGroupPhoto(groupBean.getGroupPhoto());
                        }
                        if (!StringUtils.isStringNull(groupBean.getGroupDescription())) {//修改公告
                            groupInfo.setGroupDescription(groupBean.getGroupDescription());
                        }
                        initHeadUi();
                    });
                    break;

                case updateGroupInfo_fail:
                    runOnUiThread(() -> {
                        loading.dismiss();
                        GroupDetailsStore.MainStoreEvent event1 = (GroupDetailsStore.MainStoreEvent) event;
                        String obj = (String) event1.getObject();
                        ToastHelper.getInstance().showToast(obj);
                    });
                    break;
                case applyJoinGroup:
                    runOnUiThread(() -> {
                        loading.dismiss();
                        GroupDetailsStore.MainStoreEvent event1 = (GroupDetailsStore.MainStoreEvent) event;
                        String obj = (String) event1.getObject();
                        ToastHelper.getInstance().showToast(obj);
                    });
                    break;
                case applyJoinGroup_fail:
                    runOnUiThread(() -> {
                        loading.dismiss();
                        GroupDetailsStore.MainStoreEvent event1 = (GroupDetailsStore.MainStoreEvent) event;
                        String obj = (String) event1.getObject();
                        ErrorUtil.error(obj);
                    });
                    break;
            }
        }
    }

    /**
     * Local broadcasts only. They must be unregistered in onDestroy with the same receiver
     * instance.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("join_InGroup");
        myIntentFilter.addAction("updata_group");
        myIntentFilter.addAction("del_chat");
        myIntentFilter.addAction("updata_new_group");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keys on the result code rather than the request code, and expects a list under "object".
        // An empty or missing list starts no invite and shows no dialog.
        if (resultCode == Global.REQUESRCODE.SEL_FRIENDS && data != null) {//群成员列表
            List userMaoList = (List) data.getExtras().getSerializable("object");
            if (userMaoList != null && !userMaoList.isEmpty()) {
                loadingDialog.show();
                groupDetailsActUtil.addGroup(userMaoList);
            }
        }
        // Only the first picked image is uploaded. The loading dialog stays up until the
        // upLoadImageFail, updateGroupInfo or updateGroupInfo_fail event dismisses it.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            selList = PictureSelector.obtainMultipleResult(data);
            if (selList != null && !selList.isEmpty()) {
                loading.show();
                actionsCreator.sendMessageMap(GroupDetailsStore.Event.upLoadImage.name(), null, selList.get(0));
            }

        }
    }

    private final MyScrollView.OnScrollListener mOnScrollListener = new MyScrollView.OnScrollListener() {

        @Override
        public void onScroll(int scrollY) {
            // At 130dp of scroll, topView and the custom title bar trade places. The visibility
            // checks make the swap happen only once per crossing, not on every scroll step.
            if (scrollY >= DensityUtils.dip2px(GroupDetailsAct.this, 130f)) {
                if (topView.getVisibility() != View.VISIBLE) {
                    topView.setVisibility(View.VISIBLE);
                    titleTopLay.setVisibility(View.GONE);
                }
            } else {
                if (titleTopLay.getVisibility() != View.VISIBLE) {
                    topView.setVisibility(View.GONE);
                    titleTopLay.setVisibility(View.VISIBLE);
                }
            }
        }


    };

    /**
     * Registers this activity and a new store with the shared dispatcher, so store events reach
     * onEventMainThread.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new GroupDetailsStore();

        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in init, so no events or broadcasts reach this screen
        // after it is destroyed.
        super.onDestroy();
        dispatcher.unregister(this, store);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    private GroupDetailsStore store;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;

    private void showFunctionBtn() {

        // One album choice, shown at position 0. Its handler opens the image picker limited to one
        // image, and any picked image comes back through onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        String[] stringItems = {StringUtils.getString(com.selralix.R.string.Moments_MomentsHome_SelectFromAlbum2)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, selList);
            }
            dialog.dismiss();
        });
    }


}
