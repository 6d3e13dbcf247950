/*
 * Lists the groups returned by DBGroupInfoHelper.getAddressBookGroups in a vertical RecyclerView.
 * When that list is null or empty, a create panel is shown instead, and its button opens
 * DiscuGroupCreateChatAct. onViewCreated looks up the views first, then sets the layout manager
 * and loads data. The adapter reports taps back through onItemClick, which opens ChatAct for the
 * tapped GroupInfo. Item positions index the groupInfos field that addAdapter fills.
 */
package com.selralix.abp.message.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.discugroup.act.DiscuGroupCreateChatAct;
import com.selralix.abp.message.discugroup.adapter.DiscuGroupListSelAdapter;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;

import java.util.List;

public class DiscuGroupListFragment extends Fragment implements DiscuGroupListSelAdapter.GroupListSelAdapterEvent {
    private RecyclerView recyclerView;
    private LinearLayout createLay;
    DiscuGroupListSelAdapter groupListSelAdapter;
    List<GroupInfo> groupInfos;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discgroup_list_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before init, because init and addAdapter use recyclerView and createLay, which
        // are looked up here.
        initView(view);
        init();
    }

    private void initView(View parent){
        recyclerView=parent.findViewById(R.id.recyclerView);
        createLay=parent.findViewById(R.id.createLay);
        TextView createTx=parent.findViewById(R.id.createTx);
        createTx.setOnClickListener(v -> {
            Intent intent=new Intent(requireActivity(),DiscuGroupCreateChatAct.class);
            requireActivity().startActivity(intent);
        });
    }
    private void init(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        addAdapter();
    }

    /**
     * Re-reads the database and replaces both groupInfos and the adapter on every call. It needs
     * initView to have run first.
     */
    public void addAdapter(){
        groupInfos = DBGroupInfoHelper.getInstance().getAddressBookGroups();
        // A null list and an empty list are handled alike: both show the create panel. The adapter
        // still receives the list as it is, even when it is null.
        if(groupInfos!=null&&groupInfos.size()>0){
            createLay.setVisibility(View.GONE);
        }else {
            createLay.setVisibility(View.VISIBLE);
        }
        groupListSelAdapter = new DiscuGroupListSelAdapter(groupInfos, this);
        recyclerView.setAdapter(groupListSelAdapter);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the same list that was handed to the adapter, so the two stay in
        // step only while addAdapter replaces them together.
        GroupInfo select = groupInfos.get(position);
        Intent intent = new Intent();
        intent.setClass(requireActivity(), ChatAct.class);
        Bundle bund = new Bundle();
        // chatType 1 is used for group chats. FriendsFragment sends 0 for a one-to-one friend
        // chat, under the same "object" key.
        bund.putInt("chatType", 1);
        bund.putSerializable("object",  select);
        intent.putExtras(bund);
        startActivity(intent);
    }
}
