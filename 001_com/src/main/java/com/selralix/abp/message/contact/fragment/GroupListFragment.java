/*
 * Shows the groups returned by DBGroupInfoHelper.getNewGroups in a vertical RecyclerView, using
 * the same layout as the discussion-group list. init fills the create panel's title and hint with
 * group-specific strings. The create button checks AppCache.isCreateGroup at click time and either
 * opens CreateGroupOneNameAct or passes an error code string to ErrorUtil.error. The panel appears
 * only when the list is null or empty. A tap on an item opens ChatAct for that GroupInfo.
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
import com.selralix.abp.message.contact.adapter.GroupListAdapter;
import com.selralix.abp.message.group.ui.CreateGroupOneNameAct;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;

import java.util.List;

public class GroupListFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayout createLay;
    GroupListAdapter groupListSelAdapter;
    List<GroupInfo> groupInfos;
    private TextView createTitle,createHint;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout is shared with DiscuGroupListFragment, which is why init overwrites
        // createTitle and createHint here.
        return inflater.inflate(R.layout.discgroup_list_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because init and addAdapter use the views it looks up.
        initView(view);
        init();
    }

    private void initView(View parent){
        recyclerView=parent.findViewById(R.id.recyclerView);
        createTitle=parent.findViewById(R.id.createTitle);
        createHint=parent.findViewById(R.id.createHint);
        createLay=parent.findViewById(R.id.createLay);
        TextView createTx=parent.findViewById(R.id.createTx);
        createTx.setOnClickListener(v -> {
            // The permission is read from AppCache on each click, not once at setup.
            if(AppCache.getInstance().isCreateGroup()){
                startActivity(new Intent(requireActivity(),CreateGroupOneNameAct.class));
            }else ErrorUtil.error("{code:403116}");
        });
    }
    private void init(){
        createTitle.setText(getString(R.string.public_General_CreateGroup));
        createHint.setText(getString(R.string.public_General_WithFriends));

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        addAdapter();
    }

    /**
     * Re-reads the database on each call and builds a fresh adapter with its own click listener.
     * It needs the views from initView.
     */
    public void addAdapter(){
        groupInfos = DBGroupInfoHelper.getInstance().getNewGroups(2);
        // A null list and an empty list both show the create panel. The adapter still receives the
        // list as it is.
        if(groupInfos!=null&&groupInfos.size()>0){
            createLay.setVisibility(View.GONE);
        }else {
            createLay.setVisibility(View.VISIBLE);
        }
        groupListSelAdapter = new GroupListAdapter(groupInfos);
        recyclerView.setAdapter(groupListSelAdapter);
        groupListSelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes groupInfos, the same list passed to this adapter in the same
            // call.
            GroupInfo select = groupInfos.get(position);
            Intent intent = new Intent();
            intent.setClass(requireActivity(), ChatAct.class);
            Bundle bund = new Bundle();
            // chatType 1 with the GroupInfo under "object" is the same group-chat extras that
            // DiscuGroupListFragment sends.
            bund.putInt("chatType", 1);
            bund.putSerializable("object",  select);
            intent.putExtras(bund);
            startActivity(intent);
        });
    }
}
