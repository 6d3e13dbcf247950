/*
 * Lists the groups that DBGroupInfoHelper.getAddressBookGroups returns and opens the details of a
 * tapped group. The list is re-queried and a new adapter is set on every onResume. Groups created
 * through the plus button, which opens DiscuGroupCreateChatAct, therefore show up on return.
 * groupInfos is shared by the adapter and onItemClick, so a row position indexes the same list the
 * adapter shows.
 */
package com.selralix.abp.message.discugroup.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.discugroup.adapter.DiscuGroupListSelAdapter;
import com.selralix.abp.message.group.ui.GroupDetailsAct;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import java.util.List;

public class DiscuGroupListAct extends Activity implements DiscuGroupListSelAdapter.GroupListSelAdapterEvent {
    DiscuGroupListSelAdapter groupListSelAdapter;
    List<GroupInfo> groupInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_list);
        initView();
        // The title bar is hidden by default in this layout and made visible here.
        newTitleLay.setVisibility(View.VISIBLE);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        // init only configures views; the list is first loaded by onResume, which runs after
        // onCreate.
        init();

    }

    private LinearLayout newTitleLay;
    private ImageView rightImage;
    private TextView leftText, saveGroupTx;

    private RecyclerView recyclerView;

    private void initView() {
        newTitleLay = findViewById(R.id.newTitleLay);
        rightImage = findViewById(R.id.ivRightImage);
        leftText = findViewById(R.id.leftText);
        saveGroupTx = findViewById(R.id.saveGroupTx);
        recyclerView = findViewById(R.id.recyclerView);

        rightImage.setOnClickListener(v -> {
            Intent intent = new Intent(this, DiscuGroupCreateChatAct.class);
            startActivity(intent);
        });
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
    }

    private void init() {
        leftText.setText(StringUtils.getString(R.string.MessagesHome_ChatSettings_ChatList));
        rightImage.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        rightImage.setImageResource(R.drawable.ic_bait_add);

    }

    @Override
    protected void onResume() {
        super.onResume();
        addAdapter();
    }

    private void addAdapter() {
        groupInfos = DBGroupInfoHelper.getInstance().getAddressBookGroups();
        // The empty-state text shows when the query returns null or an empty list. The adapter is
        // still built with that list.
        if (groupInfos != null && groupInfos.size() > 0)
            saveGroupTx.setVisibility(View.GONE);
        else
            saveGroupTx.setVisibility(View.VISIBLE);

        groupListSelAdapter = new DiscuGroupListSelAdapter(groupInfos, this);
        recyclerView.setAdapter(groupListSelAdapter);
    }

    @Override
    public void onItemClick(int position) {
        // Indexes the list from the most recent addAdapter, which is the same list the visible
        // adapter holds.
        GroupInfo groupInfo = groupInfos.get(position);

        Intent intent = new Intent();
        intent.setClass(this, GroupDetailsAct.class);
        Bundle bundle = new Bundle();
        // GroupDetailsAct receives chatType 1 and the group under "object", the same key the
        // rename screen reads its GroupInfo from.
        bundle.putInt("chatType", 1);

        bundle.putSerializable("object", groupInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected boolean setSlipRightFinish() {
        return true;
    }
}
