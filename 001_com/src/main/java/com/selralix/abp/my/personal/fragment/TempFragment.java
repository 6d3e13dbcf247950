/*
 * Lists group records read from DBGroupInfoHelper in a vertical RecyclerView and opens ChatAct for
 * the tapped group. The list and its adapter are rebuilt from the database in init and again in
 * every onResume. A tap reports the row position through GroupListSelAdapterEvent. The fragment
 * then starts ChatAct with the matching GroupInfo as the serializable "object" extra, next to a
 * "chatType" int.
 */
package com.selralix.abp.my.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.discugroup.adapter.DiscuGroupListSelAdapter;
import com.selralix.abp.my.personal.view.FullyLinearLayoutManager;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.util.Loger;

import java.util.List;

public class TempFragment extends Fragment implements DiscuGroupListSelAdapter.GroupListSelAdapterEvent {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    String tag="GroupFragment";
    DiscuGroupListSelAdapter groupListSelAdapter;

    /**
     * Holds the list the current adapter was built from, so positions reported by that adapter
     * index into this same list.
     */
    List<GroupInfo> groupInfos;

    public static TempFragment getInstance(){
        TempFragment fragment=new TempFragment();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init uses recyclerview, which ButterKnife.bind in onCreateView has already filled.
        init();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reads the database again each time the fragment resumes, so groups changed elsewhere
        // show up on return.
        addAdapter();
    }

    private void init() {

        FullyLinearLayoutManager linearLayoutManager=new FullyLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        addAdapter();


    }
    /**
     * groupInfos and the adapter are replaced together, which keeps onItemClick positions matched
     * to the list shown on screen.
     */
    private void  addAdapter(){
        groupInfos = DBGroupInfoHelper.getInstance().getGroupInfos();
        Loger.i(tag, "groupInfos:"+groupInfos.size());
        groupListSelAdapter=new DiscuGroupListSelAdapter(groupInfos,TempFragment.this);
        recyclerview.setAdapter(groupListSelAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(int position) {
        // position comes from DiscuGroupListSelAdapter and indexes the groupInfos list that the
        // adapter was built with.
        GroupInfo groupInfo = groupInfos.get(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChatAct.class);
        Bundle bundle = new Bundle();
        // chat type 1: group chat
        bundle.putInt("chatType", 1);
        bundle.putSerializable("object", groupInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
