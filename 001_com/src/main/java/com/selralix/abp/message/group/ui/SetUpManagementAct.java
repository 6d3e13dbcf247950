/*
 * Shows a group's admin list under a header entry for one member, and lets the user appoint or act
 * on admins. On start the list is read from DBGroupMemberInfo with type 9 and the header member
 * with type 10, then updateUi fills the header and rebuilds the adapter. A member picked in
 * AddGroupAdministerAct, or a row chosen from the swipe menu, is sent as an appointAdmin action
 * through PublicActionsCreator. The registered GroupSetUpManagementStore answers with appointAdmin
 * or appointAdmin_fail events. On success updateUi re-reads both queries from the database.
 */
package com.selralix.abp.message.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.selralix.R;
import com.selralix.abp.message.group.adapter.ManagementAdapter;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.GroupSetUpManagementStore;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SetUpManagementAct extends BasicActivity {
    private RecyclerView recyclerView;
    ManagementAdapter adapter;
    GroupInfo groupInfo;
    LoadingDialog loadingDialog;
    View headView;
    View footerView;
    ImageView managerUserImage;
    ImageView managerVipIcon;
    TextView managerUserName;
    TextView tvWarden;
    /**
     * Header member, taken from the first type-10 row; it keeps its earlier value if a later query
     * comes back empty.
     */
    GroupMemberInfo groupManagerInfo;
    /**
     * Rows shown by the adapter. updateUi replaces this list instead of changing it, and the click
     * handlers index it, so they read the same list the adapter shows.
     */
    List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();

    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private GroupSetUpManagementStore store;
    @Override
    protected int getContentView() {
        return R.layout.set_up_management;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this);
        // The "GroupInfo" extra must hold a serialized GroupInfo; its group number keys both
        // member queries.
        groupInfo = (GroupInfo) getIntent().getExtras().getSerializable("GroupInfo");
        groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupAdministersType(groupInfo.getGroupNo(), 9);
        List<GroupMemberInfo> groupAdministers = DBGroupMemberInfo.getInstance().getGroupAdministersType(groupInfo.getGroupNo(), 10);
        if (groupAdministers != null && !groupAdministers.isEmpty()) {
            groupManagerInfo = groupAdministers.get(0);
        }
        // initUi builds the adapter from groupMemberInfos, so the queries must run first.
        // actionsCreator is only used by later clicks and results, so the dispatcher can be set up
        // afterwards.
        initUi();
        initDependencies();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any GROUP_MEMBER result that carries an "object" member starts an appointAdmin action
        // with 0 as its last argument. resultCode is not checked, so only the presence of data
        // decides.
        if (requestCode == Global.REQUESRCODE.GROUP_MEMBER) {
            if (data != null && data.getExtras() != null) {
                GroupMemberInfo groupMemberInfo = (GroupMemberInfo) data.getExtras().get("object");
                if (groupMemberInfo != null) {
                    loadingDialog.show();
                String token = GroupSetUpManagementStore.Event.appointAdmin.name();
                actionsCreator.sendMessageObj(token,groupMemberInfo, 0);
            }
        }
        }
    }


    /**
     * Receives store events through the dispatcher; only MainStoreEvent is handled, and its
     * operation type string is mapped back to an Event by name.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof GroupSetUpManagementStore.MainStoreEvent) {
            switch(GroupSetUpManagementStore.Event.valueOf(((GroupSetUpManagementStore.MainStoreEvent) event).getOperationType())) {
                case appointAdmin:
                    runOnUiThread(()->{
                        loadingDialog.dismiss();
                        // On success the lists are re-read from the database rather than patched
                        // in place.
                        updateUi();
                    });
                    break;
                case appointAdmin_fail:
                    runOnUiThread(()->{
                        loadingDialog.dismiss();
                        // The failure event carries its toast text as a String.
                        String showToast = (String) ((GroupSetUpManagementStore.MainStoreEvent) event).getObject();
                        ToastHelper.getInstance().showToast(showToast);
                    });
                    break;
            }
        }
    }

    private void initUi(){
        setTitle(StringUtils.getString(R.string.MessagesHome_GroupChat_SetAdmin));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ManagementAdapter(groupMemberInfos);
        adapter.setSwipeMenuItemClickListener(mListener);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // Drag move flags of 0 turn off dragging, so the touch helper only serves swipes.
        itemDragAndSwipeCallback.setDragMoveFlags(0);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.enableDragItem(itemTouchHelper);

        // Header and footer are inflated once here and re-attached on every updateUi call.
        footerView = View.inflate(this.getApplication(),R.layout.set_up_management_footer,null);

        headView = View.inflate(this.getApplication(),R.layout.set_up_management_head,null);
        managerUserImage = headView.findViewById(R.id.managerUserImage);
        managerVipIcon = headView.findViewById(R.id.managerVipIcon);
        managerUserName = headView.findViewById(R.id.managerUserName);
        tvWarden = headView.findViewById(R.id.tvWarden);

        updateUi();
        adapter.setOnItemChildClickListener((adapter,view,position)->{
            if (view.getId() == R.id.userImage){
                GroupMemberInfo info=groupMemberInfos.get(position);
                Intent it=new Intent(SetUpManagementAct.this, CenterAct.class);
                Bundle b=new Bundle();
                b.putString("id",""+info.getUserno());
                it.putExtras(b);
                startActivity(it);
            }
        });
        footerView.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddGroupAdministerAct.class);
            Bundle bundle = new Bundle();
            bundle.putLong("GroupId", groupInfo.getGroupNo());
            bundle.putInt("type",1);
            intent.putExtras(bundle);
            startActivityForResult(intent, Global.REQUESRCODE.GROUP_MEMBER);
        });
        // Does nothing until a type-10 member has been found.
        headView.setOnClickListener(view -> {
            if (groupManagerInfo == null) return;
            Intent it = new Intent(this, CenterAct.class);
            Bundle b = new Bundle();
            b.putString("id", "" + groupManagerInfo.getUserno());
            it.putExtras(b);
            startActivity(it);
        });
    }

    private void updateUi(){
        // Re-reads both queries so the header and the count match the database after each change.
        groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupAdministersType( groupInfo.getGroupNo(), 9);
        List<GroupMemberInfo> groupAdministers = DBGroupMemberInfo.getInstance().getGroupAdministersType( groupInfo.getGroupNo(), 10);
        if (groupAdministers != null && !groupAdministers.isEmpty()) {
            groupManagerInfo = groupAdministers.get(0);
        }
        // With no header member or an empty photo, the else branch shows the default avatar and
        // hides the VIP badge.
        String url = groupManagerInfo != null ? groupManagerInfo.getPhoto() : "";
        if (!StringUtils.isStringNull(url)) {
            if (Utility.isVip(url)){
                managerVipIcon.setVisibility(View.VISIBLE);
            }else{
                managerVipIcon.setVisibility(View.GONE);
            }
            String imgUrl = "";
            if (!TextUtils.isEmpty(url)) {
                String str = "";
                if (!url.trim().contains("http"))
                    str = "http://p.cdn.example/";
                if (url.contains("?")) {
                    str = str + url.trim() + "&";
                } else {
                    str = str + url.trim() + "?";
                }
                // Asks for a 100 by 100 fill-resized image in webp format.
                imgUrl = str + "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
            }
            Glide.with(managerUserImage).load(imgUrl)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(managerUserImage);
        }else {
            Glide.with(managerUserImage).load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(managerUserImage);
            managerVipIcon.setVisibility(View.GONE);
        }
        managerUserName.setText(groupManagerInfo != null ? ChatNameUtil.getGroupMerberName(groupManagerInfo) : "");
        // The title carries the list count, so three rows show "(3)" after the label.
        tvWarden.setText(StringUtils.getString(R.string.MessagesHome_GroupChat_GroupAdmin)+"  ("+groupMemberInfos.size()+")");

        adapter.setNewData(groupMemberInfos);
        // Headers and footers are cleared before re-adding, so repeated calls never stack a second
        // header or footer.
        recyclerView.removeAllViews();
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        adapter.addHeaderView(headView);
        // The add footer appears only while fewer than 10 rows are listed: 9 rows show it, 10 hide
        // it, which caps additions from this screen.
        if (groupMemberInfos.size()<10) {
            adapter.addFooterView(footerView);
        }
        recyclerView.setAdapter(adapter);
    }

    private final OnSwipeMenuItemClickListener mListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            loadingDialog.show();
            String token = GroupSetUpManagementStore.Event.appointAdmin.name();
            actionsCreator.sendMessageObj(token,groupMemberInfos.get(adapterPosition-1), 1);
        }
    };

    /**
     * Registers this activity and the store with the shared dispatcher; onDestroy unregisters the
     * same pair.
     */
    private void initDependencies(){
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new GroupSetUpManagementStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }
}
