/*
 * Lists pending join requests for one group and lets a member accept or refuse each one. The
 * "GroupId" extra selects a stored GroupInfo, and without one the screen closes. Requests come
 * from DBApplyJoinGroupInfo. The accept and refuse buttons tag the row with a temporary approver
 * type and send a getValidationInfo action through PublicActionsCreator. When GroupVerifyStore
 * replies with success, the approver type and state are written back to the database and updata
 * reloads the list; failures go to ErrorUtil.
 */
package com.selralix.abp.message.group.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.selralix.R;
import com.selralix.abp.message.group.adapter.VerifyDetailsAdapter;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.GroupVerifyStore;
import com.selralix.db.imDB.helper.DBApplyJoinGroupInfo;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ApplyJoinGroupInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VerifyDetailsAct extends BasicActivity {
    private RecyclerView recyclerView;
    private VerifyDetailsAdapter adapter;

    List<ApplyJoinGroupInfo> listData;
    GroupInfo groupInfo;
    long groupID;

    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private GroupVerifyStore store;
    LoadingDialog loadingDialog;

    @Override
    protected int getContentView() {
        return R.layout.act_verifydetails;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initDependencies runs before initData, so actionsCreator exists by the time the list
        // clicks are wired.
        initView();
        setTitle(StringUtils.getString(R.string.public_General_VerifyDetails));
        initDependencies();
        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initData() {
        groupID = getIntent().getExtras().getLong("GroupId");
        groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(groupID);
        // If no GroupInfo is stored for the id, the activity finishes before any list is built,
        // and adapter stays null.
        if (groupInfo == null) {
            finish();
            return;
        }
        GroupMemberInfo groupMemberInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), MyPreferences.getUserNo());
        // A role of 8 or below only gets a toast; setup continues below.
        if (groupMemberInfo.getRole() <= 8) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatPage_LackPermission));
        }
        loadingDialog=new LoadingDialog(this);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // updata must run before the click listener is set, because updata creates the adapter on
        // its first call.
        updata();
        adapter.setOnItemChildClickListener((adapter1, vie, position) -> {
            ApplyJoinGroupInfo info = listData.get(position);
            if(R.id.ivAvatar==vie.getId()){
                Intent it=new Intent(this, CenterAct.class);
                Bundle b=new Bundle();
                // The avatar opens CenterAct for the applicant, passing applyId as "id".
                b.putString("id",""+listData.get(position).getApplyId());
                it.putExtras(b);
                startActivity(it);
            }else if(R.id.tvActive==vie.getId()){
                loadingDialog.show();
                String token = GroupVerifyStore.Event.getValidationInfo.name();
                // The chosen action is kept on the row as a temporary approver type, 1 for accept
                // and 0 for refuse, and is read back when the store replies.
                info.setApproverTypeTemp(1);
                actionsCreator.sendMessageMap(token, null, info);
            }else if(R.id.refuse==vie.getId()){
                loadingDialog.show();
                String token = GroupVerifyStore.Event.getValidationInfo.name();
                info.setApproverTypeTemp(0);
                actionsCreator.sendMessageMap(token, null, info);
            }
        });
    }

    /**
     * The first call builds the adapter with a swipe-only touch helper; later calls just swap in a
     * fresh list from the database.
     */
    private void updata(){
        listData= DBApplyJoinGroupInfo.getInstance().getApplyJoinGroupList(groupInfo.getGroupNo());
        if (adapter != null) {
            adapter.setNewData(listData);
            return;
        }
        adapter=new VerifyDetailsAdapter(listData);
        adapter.setSwipeMenuItemClickListener(mListener);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        itemDragAndSwipeCallback.setDragMoveFlags(0);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.enableDragItem(mItemTouchHelper);
        recyclerView.setAdapter(adapter);
    }


    private final OnSwipeMenuItemClickListener mListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // No header is added on this screen, so adapterPosition indexes listData directly. The
            // swipe menu writes state 1 to the database without sending an action, then reloads.
            ApplyJoinGroupInfo info = listData.get(adapterPosition);
            DBApplyJoinGroupInfo.getInstance().setState(info.getApplyId(), info.getGroupId(), 1);
            updata();
        }
    };


    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof GroupVerifyStore.MainStoreEvent) {
            switch(GroupVerifyStore.Event.valueOf(((GroupVerifyStore.MainStoreEvent) event).getOperationType())) {
                case getValidationInfo:
                    runOnUiThread(()->{
                        loadingDialog.dismiss();
                        ApplyJoinGroupInfo info = (ApplyJoinGroupInfo) ((GroupVerifyStore.MainStoreEvent) event).getObject();
                        // Refuse (temp 0) is saved as approver type 2, and accept keeps its temp
                        // value, so accept saves 1.
                        if(info.getApproverTypeTemp()==0){
                            info.setApproverType(2);
                        }else{
                            info.setApproverType(info.getApproverTypeTemp());
                        }
                        // State 1 is the same value the swipe menu writes.
                        info.setState(1);
                        DBApplyJoinGroupInfo.getInstance().insertOrReplace(info);
                        updata();
                    });
                    break;
                case getValidationInfo_Fail:
                    runOnUiThread(()->{
                        loadingDialog.dismiss();
                        // The failure payload is turned into a string and passed to ErrorUtil.
                        String showToast = ((GroupVerifyStore.MainStoreEvent) event).getObject().toString();
                        ErrorUtil.error(showToast);
                    });
                    break;
            }
        }
    }

    /**
     * Paired with the unregister in onDestroy.
     */
    private void initDependencies(){
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new GroupVerifyStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }
}
