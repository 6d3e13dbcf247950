/*
 * Lists every group from DBGroupInfoHelper.getGroupInfos and opens ChatAct for the tapped one. The
 * group is passed under "object" with chatType 1. Unlike DiscuGroupListAct, this screen has no add
 * button and no empty-state text. The list is rebuilt whenever the screen resumes.
 */
package com.selralix.abp.message.discugroup.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.discugroup.adapter.DiscuGroupListSelAdapter;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import java.util.List;

public class DiscuGroupListSelAct extends Activity implements DiscuGroupListSelAdapter.GroupListSelAdapterEvent {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_list_sel);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        init();

    }

    private TextView leftText;

    private RecyclerView recyclerview;

    private void initView() {
        leftText = findViewById(R.id.leftText);
        recyclerview = findViewById(R.id.recyclerview);

        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
    }

    DiscuGroupListSelAdapter groupListSelAdapter;
    List<GroupInfo> groupInfos;

    private void init() {
        leftText.setText(StringUtils.getString(R.string.MessagesHome_ChatSettings_ChatList));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Also called from onResume, which follows onCreate, so the database query and the adapter
        // creation happen twice on first open.
        addAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up groups added or removed while another screen was in front.
        addAdapter();
    }

    private void addAdapter() {
        groupInfos = DBGroupInfoHelper.getInstance().getGroupInfos();
        groupListSelAdapter = new DiscuGroupListSelAdapter(groupInfos, this);
        recyclerview.setAdapter(groupListSelAdapter);
    }

    @Override
    public void onItemClick(int position) {
        // groupInfos is replaced on each addAdapter together with the adapter, so the position and
        // the list stay in step.
        GroupInfo groupInfo = groupInfos.get(position);
        Intent intent = new Intent();
        intent.setClass(this, ChatAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putSerializable("object", groupInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    protected boolean setSlipRightFinish() {
        return true;
    }


}
