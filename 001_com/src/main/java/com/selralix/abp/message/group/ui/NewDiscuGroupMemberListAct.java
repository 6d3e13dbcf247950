/*
 * Fetches a group's full member list from the server and shows it sorted by pinyin, with a letter
 * side bar to jump through it. onCreate reads the group number and calls init, which wires the
 * dispatcher and store and then sends a GroupMembers request. The store's answer reaches
 * onEventMainThread; it stores the list, shows the count and builds the adapter. Tapping a member
 * opens their profile, and a friend selection returned with SEL_FRIENDS is handed back to the
 * caller.
 */
package com.selralix.abp.message.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.group.adapter.DiscuGroupMemberListAdapter3;
import com.selralix.abp.message.group.bean.NewDiscuGroupMemberBean;
import com.selralix.abp.my.account.util.PinyinNewComparator;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.GroupOfDataStore;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SideBar;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 群成员列表
 */

public class NewDiscuGroupMemberListAct extends Activity {
    private TextView leftText;
    private ListView lvContact;
    private SideBar sideBar;
    LoadingDialog loadingDialog;

    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private GroupOfDataStore store;

    /**
     * Set in init after the request is sent; it is first used only when the response arrives, in
     * addAdapter.
     */
    private PinyinNewComparator.PinyinComparatorGroupMer pinyinComparator;
    DiscuGroupMemberListAdapter3 groupMemberListAdapter;
    /**
     * Replaced by the list from the server response; it is sorted before the adapter is built, so
     * click positions match what is shown.
     */
    private List<NewDiscuGroupMemberBean.DataBean> data=new ArrayList<>();
    /**
     * Group number from the "GroupId" extra; stays 0 when the intent has no extras.
     */
    private long groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_mer_list);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // setSlipRightFinish returns true here, so the sliding layout is always bound and a right
        // swipe can close the screen.
        if (setSlipRightFinish()) {
            new SlidingLayout(this).bindActivity(this);
        }
        if (getIntent().getExtras() != null) {
            groupId = getIntent().getExtras().getLong("GroupId");
        }
        // Must exist before init, because initdata shows it right after sending the request.
        loadingDialog=new LoadingDialog(this);
        init();
    }


    private void initView() {
        leftText = (TextView) findViewById(R.id.leftText);
        lvContact = (ListView) findViewById(R.id.lvContact);
        sideBar = (SideBar) findViewById(R.id.sideBar);

        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> finish());

    }
    private void init() {
        // Dependencies must come first: initdata sends through actionsCreator, which
        // initDependencies creates.
        initDependencies();
        initdata();
        pinyinComparator = new PinyinNewComparator().new PinyinComparatorGroupMer();
        // A letter-indicator view is inflated and handed to the side bar as its text view.
        TextView friendsListPositionDialog = (TextView) LayoutInflater.from(NewDiscuGroupMemberListAct.this).inflate(R.layout.friends_list_position_dialog, null);
        friendsListPositionDialog.setVisibility(View.INVISIBLE);
        sideBar.setTextView(friendsListPositionDialog);
        sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);



    }
    @Subscribe
    public void onEventMainThread(Object action) {
        if (action instanceof GroupOfDataStore.MainStoreEvent) {
            GroupOfDataStore.MainStoreEvent event = (GroupOfDataStore.MainStoreEvent) action;
            String operationType = event.getOperationType();
            // The operation type is a GroupOfDataStore.Event name; valueOf throws on any other
            // string.
            switch (GroupOfDataStore.Event.valueOf(operationType)) {
                case GroupMembers:
                    loadingDialog.dismiss();
                    NewDiscuGroupMemberBean newDiscuGroupMemberBean= (NewDiscuGroupMemberBean) event.getObject();
                    data=newDiscuGroupMemberBean.getData();
                    // The header shows the member count, for example "(12)" when the response
                    // holds 12 members.
                    leftText.setText(StringUtils.getString(R.string.MessagesHome_ChatSettings_AllMember)+"("+newDiscuGroupMemberBean.getData().size()+")");
                    addAdapter();
                    break;
                case GroupMembersFail:
                    loadingDialog.dismiss();
                    String fail= (String) event.getObject();
                    ToastHelper.getInstance().showToast(fail);
                    break;


            }
        }
    }
    private void initdata() {
        String id= GroupOfDataStore.Event.GroupMembers.name();
        // The request carries only the group number under "groupno"; the third argument is an
        // empty string.
        Map<String, Object> map=new HashMap<>();
        map.put("groupno",groupId);
        actionsCreator.sendMessageObjMap(id,map,"");
        loadingDialog.show();
    }

    private void addAdapter() {
        // Sorted in place by the pinyin comparator, then this same list backs the adapter and the
        // click lookup.
        Collections.sort(data, pinyinComparator);
        groupMemberListAdapter = new DiscuGroupMemberListAdapter3(data,NewDiscuGroupMemberListAct.this);
        lvContact.setAdapter(groupMemberListAdapter);
        lvContact.setOnItemClickListener((parent, view, position, id) -> {
            NewDiscuGroupMemberBean.DataBean groupMemberInfo = data.get(position);
            Intent intent = new Intent(NewDiscuGroupMemberListAct.this, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", groupMemberInfo.getUserno()+"");
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when a child screen ends with SEL_FRIENDS and returns data. The selected list
        // is passed back to this screen's caller under "object" with the same code, and the screen
        // closes.
        if(resultCode==Global.REQUESRCODE.SEL_FRIENDS&&data!=null){
           List sendDatas= (List) data.getExtras().getSerializable("object");
            Intent intent = getIntent();
            Bundle b = new Bundle();
            b.putSerializable("object", (Serializable)sendDatas);
            intent.putExtras(b);
            this.setResult(Global.REQUESRCODE.SEL_FRIENDS, intent);
            finish();
        }
    }

    private final SideBar.OnTouchingLetterChangedListener LetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters touched before the member list has loaded are ignored.
            if (groupMemberListAdapter == null) {
                return;
            }
            // Uses the first character of the touched letter; -1 means no member is filed under
            // it, so the list does not move.
            int position = groupMemberListAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                lvContact.setSelection(position);
            }
        }
    };

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new GroupOfDataStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initDependencies so store events stop reaching this screen.
        dispatcher.unregister(this, store);
    }

    /**
     * Returns true, so onCreate always binds the swipe-to-close layout.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
