/*
 * Lists the address-book groups held in the local database and opens a group chat when one is
 * tapped. init sets up the list. addAdapter reads the groups from DBGroupInfoHelper into a new
 * adapter; it runs from init and again on every onResume, so changes made on other screens appear
 * on return. The saveGroupTx hint shows only when no groups come back.
 */
package com.selralix.abp.message.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.discugroup.adapter.DiscuGroupListSelAdapter;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.util.Loger;

import java.util.List;

public class GroupFragment  extends Fragment implements DiscuGroupListSelAdapter.GroupListSelAdapterEvent {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.saveGroupTx)
    TextView saveGroupTx;
    DiscuGroupListSelAdapter groupListSelAdapter;
    /**
     * Holds the list the current adapter shows; onItemClick indexes into it, so addAdapter
     * replaces it together with the adapter.
     */
    List<GroupInfo> groupInfos;
    String tag="GroupFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        ButterKnife.bind(this,view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onActivityCreated, so on first display the groups load twice, once from
        // init and once here; each later return loads them once.
        addAdapter();
    }

    private void init(){
        LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        addAdapter();

    }
    private void addAdapter(){
        groupInfos = DBGroupInfoHelper.getInstance().getAddressBookGroups();
        // A null list counts as empty and shows the hint; it is still passed to the adapter.
        if (groupInfos != null && groupInfos.size() > 0) {
            saveGroupTx.setVisibility(View.GONE);
        } else
            saveGroupTx.setVisibility(View.VISIBLE);
        Loger.i(tag,"groupInfos:"+(groupInfos == null ? 0 : groupInfos.size()));

        groupListSelAdapter=new DiscuGroupListSelAdapter(groupInfos,this);
        recyclerview.setAdapter(groupListSelAdapter);


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes groupInfos directly; chatType 1 and the GroupInfo under "object" go to
        // ChatAct as extras.
        GroupInfo ob = groupInfos.get(pos);
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChatAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putSerializable("object", ob);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
