/*
 * Lets a group's administrators view and edit the group's name, introduction, location, join rules
 * and administrators, and lets the owner disband it. Screen data comes from the local group and
 * member tables, reloaded in updateUi on resume and on the "updata_new_group" local broadcast.
 * Edits returned by child screens are sent through PublicActionsCreator to the Dispatcher.
 * GroupManagementStore answers with events that onEventMainThread handles: it writes the result
 * back to the local tables and redraws. The screen closes itself once the current user is no
 * longer in the group or their role drops below 9.
 */
package com.selralix.abp.message.group.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatLocShareAct;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.message.discugroup.act.ChangeDiscuGroupOwnerAct;
import com.selralix.abp.message.discugroup.act.DiscuGroupEditGroupNameAct;
import com.selralix.abp.message.group.adapter.GroupMembersAdapter;
import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.GroupManagementStore;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.library.flyco.animation.BounceEnter.BounceTopEnter;
import com.selralix.library.flyco.animation.SlideExit.SlideBottomExit;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.FileUtils;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * GroupManagement  群管理
 */
public class ManagementGroupAct extends BasicActivity {
    /**
     * Views bound once in initView; updateUi rewrites their text and visibility on every refresh.
     */
    private TextView groupName, groupAddress, groupIntroduces, groupNumber, addGroupSettings;
    private RecyclerView membersRv;
    private LinearLayout groupManagerLay, setAdministerLay;
    /**
     * Created in initDependencies, which runs after initUi, so none of these is set until initData
     * finishes.
     */
    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private GroupManagementStore store;

    /**
     * The group being managed: first taken from the launching intent, then replaced by the stored
     * row whenever a refresh finds one, and written back to the database after a successful edit.
     */
    GroupInfo groupInfo;
    private LoadingDialog loading;

    GroupMembersAdapter adapter;
    /**
     * Rows shown in the member strip; updateUi reassigns it from the database and hands the same
     * list to the adapter, so item-click positions index into it directly.
     */
    List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();

    View memberView;
    /**
     * Current user's role in this group, with 0 when they have no member row; 10 shows the
     * owner-only rows, and anything below 9 closes the screen.
     */
    int administerType;//等级 > 8 能管理
    GroupMemberInfo myInfo;

    @Override
    protected int getContentView() {
        return R.layout.managementgroupact_group;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must exist before initData, because initData ends in initUi, which fills them.
        initView();
        initData();

        registerBoradcastReceiver();
    }

    private void initView() {
        groupName = findViewById(R.id.groupName);
        groupAddress = findViewById(R.id.groupAddress);
        groupIntroduces = findViewById(R.id.groupIntroduces);
        membersRv = findViewById(R.id.membersRv);

        groupNumber = findViewById(R.id.groupNumber);
        addGroupSettings = findViewById(R.id.addGroupSettings);

        groupManagerLay = findViewById(R.id.groupManagerLay);
        setAdministerLay = findViewById(R.id.setAdministerLay);
        // Administrator setup is reached from here and from the footer's add button; both pass the
        // current groupInfo under "GroupInfo".
        setAdministerLay.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("GroupInfo", groupInfo);
            Intent intent = new Intent();
            intent.setClass(ManagementGroupAct.this, SetUpManagementAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.groupNameLay).setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putSerializable("object", groupInfo);
            Intent intent = new Intent();
            intent.setClass(ManagementGroupAct.this, DiscuGroupEditGroupNameAct.class);
            intent.putExtras(b);
            startActivity(intent);
        });

        findViewById(R.id.groupLocLay).setOnClickListener(v -> {
            // Builds a location of type "GROUP" from the group's stored address and geo value so
            // the location screen can show where the group is.
            EMLocation himLocation = new EMLocation();
            himLocation.setAddr(groupInfo.getGroupAddress());
            himLocation.setGeo(groupInfo.getPosition());
            himLocation.setType("GROUP");
            himLocation.setFishPoint(false);

            Bundle bundle = new Bundle();
            bundle.putSerializable("object", himLocation);
            Intent intent = new Intent(ManagementGroupAct.this, ChatLocShareAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        findViewById(R.id.llgroupintroduce).setOnClickListener(v -> {
            // Only the description is prefilled; the "flag" extra is set to true for the
            // introduction screen, whose answer comes back as request 500 in onActivityResult.
            CreateGroupBean createGroupBean = new CreateGroupBean();
            createGroupBean.setGroupDescription(groupInfo.getGroupDescription());
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", createGroupBean);
            bundle.putBoolean("flag", true);
            Intent intent = new Intent(ManagementGroupAct.this, CreateGroupThreeIntroduceAct.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 500);

        });

        // The join-settings result is handled in onActivityResult by checking the result code
        // against GROUP_JOIN_SET.
        findViewById(R.id.addGroupSet).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("GroupInfo", groupInfo);
            Intent intent = new Intent();
            intent.setClass(ManagementGroupAct.this, AddGroupSettings.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,Global.REQUESRCODE.GROUP_JOIN_SET);
        });

        findViewById(R.id.transferLay).setOnClickListener(v -> {//转让群主
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", groupInfo);
            Intent intent = new Intent();
            intent.setClass(ManagementGroupAct.this, ChangeDiscuGroupOwnerAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Disbanding asks for confirmation first; the request is sent only from the dialog's
        // confirm button.
        findViewById(R.id.disbandLay).setOnClickListener(v -> {//解散群组
            disbandDialog();
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        groupInfo = (GroupInfo) bundle.getSerializable("GroupInfo");
        // The intent's member list is read, then replaced right away by the administrator rows
        // from the local database, so the strip always reflects stored data.
        groupMemberInfos = (List<GroupMemberInfo>) bundle.getSerializable("GroupMembers");
        groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupAdministersType(groupInfo.getGroupNo(), 9);

        myInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), MyPreferences.getUserNo());
        // A missing member row gives role 0; updateUi then closes the screen.
        administerType = myInfo != null ? myInfo.getRole() : 0;

        loading = new LoadingDialog(ManagementGroupAct.this);

        // initUi draws through updateUi, which needs groupInfo and the views set above; the
        // dispatcher is wired only after that, so nothing can be sent during the first draw.
        initUi();
        initDependencies();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen so that changes made in child screens, such as a
        // new name or an ownership transfer, show without an event. The freshly read row replaces
        // groupInfo only when it exists.
        GroupInfo info = DBGroupInfoHelper.getInstance().getGroupInfos(groupInfo.getGroupNo());
        groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupAdministersType(groupInfo.getGroupNo(), 9);

        myInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), MyPreferences.getUserNo());
        administerType = myInfo != null ? myInfo.getRole() : 0;
        if (null != info) {
            groupInfo = info;
        }
        updateUi();
    }

    @Subscribe
    public void onEventMainThread(Object action) {
        if (action instanceof GroupManagementStore.MainStoreEvent) {
            GroupManagementStore.MainStoreEvent events = (GroupManagementStore.MainStoreEvent) action;
            String operationType = events.getOperationType();
            // The event's operation type is a GroupManagementStore.Event name; valueOf throws on
            // any string that is not one of those names.
            switch (GroupManagementStore.Event.valueOf(operationType)) {
                case managementGroupInfo:

                    // Each branch runs on the UI thread, because it touches views and the loading
                    // dialog.
                    runOnUiThread(() -> {
                        loading.dismiss();
                        CreateGroupBean createGroupBean = (CreateGroupBean) events.getObject();
                        // Only non-empty fields from the reply overwrite the cached group, so a
                        // reply that carries just the description leaves the name and photo as
                        // they were.
                        if (!StringUtils.isStringNull(createGroupBean.getGroupName()))
                            groupInfo.setGroupName(createGroupBean.getGroupName());
                        if (!StringUtils.isStringNull(createGroupBean.getGroupPhoto()))
                            groupInfo.setGroupPhoto(createGroupBean.getGroupPhoto());
                        if (!StringUtils.isStringNull(createGroupBean.getGroupDescription()))
                            groupInfo.setGroupDescription(createGroupBean.getGroupDescription());
                        DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);

                        updateUi();

                    });


                    break;
                case managementGroupInfo_fail:
                    runOnUiThread(() -> {
                        loading.dismiss();
                        String msg = (String) events.getObject();
                        ToastHelper.getInstance().showToast(msg);
                    });

                    break;
                case alterGroupRules:
                    runOnUiThread(() -> {
                        loading.dismiss();

                        PublicRetCode publicRetCode=(PublicRetCode)events.getObject();

                        // The reply carries both the join type and the audit type, and both are
                        // stored locally before the redraw.
                        groupInfo.setJoinType(publicRetCode.getJoinType());
                        groupInfo.setAuditType(publicRetCode.getAuditType());
                        DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
                        updateUi();
                    });

                    break;
                case alterGroupRules_fail:
                    runOnUiThread(() -> {
                        loading.dismiss();
                        String msg = (String) events.getObject();
                        ToastHelper.getInstance().showToast(msg);
                    });

                    break;
               case disbandGroup:
                   runOnUiThread(() -> {
                       loading.dismiss();
                       // A confirmed disband clears every local trace of the group: chat session,
                       // chat records, chat files on disk, member rows and the group row. Then
                       // "del_chat" is broadcast with the group number so other screens can drop
                       // it.
                       DBChatSessionHelper.getInstance().remove(groupInfo.getGroupNo());
                       DBChatRecordDaoHelper.getInstance().remove(groupInfo.getGroupNo(), 1);
                       FileUtils.deleteChatFile("" + groupInfo.getGroupNo());
                       DBGroupMemberInfo.getInstance().kickGroupAllMeber(groupInfo.getGroupNo());
                       DBGroupInfoHelper.getInstance().kickGroup(groupInfo.getGroupNo());

                       Intent intent1 = new Intent("del_chat");
                       intent1.putExtra("id", groupInfo.getGroupNo());
                       LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);

                       finish();
                   });
                   break;
                case disbandGroup_Fail:
                    runOnUiThread(() -> {
                        loading.dismiss();
                        String msg = (String) events.getObject();
                        ToastHelper.getInstance().showToast(msg);
                    });

                    break;
            }

        }
    }

    private void initUi() {
        // The member strip scrolls horizontally and shows the rows loaded with role argument 9.
        setTitle(StringUtils.getString(R.string.MessagesHome_GroupChat_GroupManagement));

        /*members*/
        membersRv.setLayoutManager(new LinearLayoutManager(ManagementGroupAct.this,
                LinearLayoutManager.HORIZONTAL, false));
        adapter = new GroupMembersAdapter(groupMemberInfos);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Opens the tapped member's profile, passing their user number as a string under "id".
            GroupMemberInfo groupMemberInfo = groupMemberInfos.get(position);

            Intent intent = new Intent(ManagementGroupAct.this, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", groupMemberInfo.getUserno() + "");
            intent.putExtras(bundle);
            startActivity(intent);
        });


        //footer
        memberView = View.inflate(getApplication(), R.layout.new_group_member_footer, null);
        ImageView addMember = memberView.findViewById(R.id.addMember);
        ImageView delMember = memberView.findViewById(R.id.delMember);
        // Only the add button is used here; the delete button is hidden.
        delMember.setVisibility(View.GONE);
        addMember.setOnClickListener(memberOnClick);

        updateUi();

    }

    private void updateUi() {
        // Reloads both the member rows and the current user's row, so a role change or removal
        // made elsewhere is caught on every refresh.
        groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupAdministersType(groupInfo.getGroupNo(), 9);

        myInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), MyPreferences.getUserNo());
        // With no member row for the current user the screen closes and stops drawing.
        if (null == myInfo) {
            finish();
            return;
        }
        administerType = myInfo.getRole();
        // Role below 9 means the user is no longer an administrator, for example after the role
        // was handed over, so the screen closes.
        if (administerType < 9) { //被管理员转让
            finish();
        }
        GroupInfo info = DBGroupInfoHelper.getInstance().getGroupInfos(groupInfo.getGroupNo());
        if (null != info) {
            groupInfo = info;
        }

        groupName.setText(groupInfo.getGroupName());

        groupAddress.setText(groupInfo.getGroupAddress());
        groupIntroduces.setText(groupInfo.getGroupDescription());
        // The member count shown is the size of the loaded administrator list, not of the whole
        // group.
        groupNumber.setText(String.format(StringUtils.getString(R.string.MessagesHome_GroupChat_GroupNumber), groupMemberInfos.size()));

        adapter.setNewData(groupMemberInfos);
        // Headers and footers are cleared before the footer is added, so repeated refreshes never
        // stack more than one add button.
        membersRv.removeAllViews();
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();

        //footer
        adapter.addFooterView(memberView);

        membersRv.setAdapter(adapter);

        int resId = R.string.MessagesHome_GroupChat_AllAnyoneJoin;
        // Join types 0, 1 and 2 each map to a label; any other value keeps the default "anyone can
        // join" label.
        switch (groupInfo.getJoinType()) {
            case 0:
                resId = R.string.MessagesHome_GroupChat_AllAnyoneJoin;
                break;
            case 1:
                resId = R.string.MessagesHome_GroupChat_MemberInvite;
                break;

            case 2:
                resId = R.string.MessagesHome_GroupChat_NoAddInviteGroup;
                break;

        }
        addGroupSettings.setText(StringUtils.getString(resId));

        // Only the owner (role 10) sees the owner rows and the administrator-setup row; role 9
        // sees them hidden.
        if(administerType==10){//群主 ==10
            groupManagerLay.setVisibility(View.VISIBLE);
            setAdministerLay.setVisibility(View.VISIBLE);
        }else {
            groupManagerLay.setVisibility(View.GONE);
            setAdministerLay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 500 is the introduction editor; its answer is sent as a managementGroupInfo
        // action, tagged with the group number as discId.
        if(requestCode==500){
            if(null==data||null==data.getExtras()){
                return;
            }
            loading.show();
            CreateGroupBean createGroupBean = (CreateGroupBean) data.getExtras().getSerializable("object");
            createGroupBean.setDiscId(""+groupInfo.getGroupNo());
            String id = GroupManagementStore.Event.managementGroupInfo.name();
            actionsCreator.sendMessageMap(id, null, createGroupBean);
            return;
        }

        // The join-settings branch keys on the result code, not the request code. It runs only
        // when the child screen finishes with GROUP_JOIN_SET and returns extras.
        if (resultCode != Global.REQUESRCODE.GROUP_JOIN_SET) {
            return;
        }
        if(null==data||null==data.getExtras()){
            return;
        }
        loading.show();

        // The GroupInfo returned by the settings screen is sent as-is; the join and audit types
        // are stored only after the alterGroupRules reply arrives.
        GroupInfo info = (GroupInfo) data.getExtras().getSerializable("GroupInfo");
        String id = GroupManagementStore.Event.alterGroupRules.name();
        actionsCreator.sendMessageMap(id,null, info);

    }


    private final View.OnClickListener memberOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches on view id; only the footer's add button is wired to this listener.
            switch (v.getId()) {
                case R.id.addMember:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(ManagementGroupAct.this, SetUpManagementAct.class);
                    bundle.putSerializable("GroupInfo",groupInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }

        }
    };

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Another part of the app raises this local broadcast after group data changes; the
            // screen rereads the stored group and redraws.
            if ("updata_new_group".equals(intent.getAction())) {
                GroupInfo info = DBGroupInfoHelper.getInstance().getGroupInfos(groupInfo.getGroupNo());
                if (null != info) {
                    groupInfo = info;
                }
                updateUi();
            }

        }
    };

    /**
     * Shows a two-button confirmation; the first button cancels, and the second requests the
     * disband only when the group is down to its last member.
     */
    public void disbandDialog() {
        final BounceTopEnter bas_in = new BounceTopEnter();
        final SlideBottomExit bas_out = new SlideBottomExit();

        final NormalDialog dialog = new NormalDialog(this);

        dialog.isTitleShow(false)
                .btnNum(2)
                .content("\n" + StringUtils.getString(R.string.MessagesHome_GroupChat_DisbandTip) + "\n")
                .btnText(StringUtils.getString(R.string.MessagesHome_GroupChat_DisbandCancel),
                        StringUtils.getString(R.string.MessagesHome_GroupChat_DisbandConfirm))
                .contentGravity(Gravity.CENTER)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .btnTextColor(Color.parseColor("#5d98cd"), Color.parseColor("#000000"))
                .show();

        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.dismiss();

                    // Counts members from the local table: with 3 members the size is 3, which is
                    // over 1, so a tip asks to remove everyone first and nothing is sent. With
                    // only the owner left the size is 1 and the request goes out.
                    int groupSize = DBGroupMemberInfo.getInstance().getGroupMembers(groupInfo.getGroupNo()).size();
                    if (groupSize > 1) {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Chat_Contact_DeleteAllMembers));
                        return;
                    }
                    loading.show();
                    String id = GroupManagementStore.Event.disbandGroup.name();
                    actionsCreator.sendMessageMap(id, null, groupInfo);

                }
        );
    }


    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new GroupManagementStore();
        // Registers this screen and the store so store events reach onEventMainThread; onDestroy
        // must undo it with the same pair.
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both registrations made during init are released here, so no store event or broadcast
        // reaches a finished screen.
        dispatcher.unregister(this, store);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);    //注销
    }


    /**
     * Registered with LocalBroadcastManager, so it hears only in-app broadcasts of
     * "updata_new_group".
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updata_new_group");
        //注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

}
