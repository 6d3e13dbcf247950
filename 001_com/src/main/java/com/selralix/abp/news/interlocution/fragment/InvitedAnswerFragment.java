/*
 * Shows one of two invitation lists in a vertical RecyclerView, chosen by the "position" argument.
 * A value of 0 fetches up to 20 recommended users from the server through InvitedAnswerUtil; any
 * other value loads friends from the local friend database. Both adapters also receive the "id"
 * argument. Tapping an item row or avatar opens CenterAct for that user's number. The arguments
 * set by newInstance must be present before the view is created, because onViewCreated reads them
 * before building the list.
 */
package com.selralix.abp.news.interlocution.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.interlocution.adapter.InvitationAdapter;
import com.selralix.abp.news.interlocution.adapter.InvitationFriendAdapter;
import com.selralix.abp.news.interlocution.model.InvitedAnswerBean;
import com.selralix.abp.news.interlocution.util.InvitedAnswerUtil;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.ClickUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitedAnswerFragment extends Fragment {
    private RecyclerView recyclerView;

    /**
     * Selects the list: 0 shows the server recommendations and anything else shows the friend
     * list.
     */
    private int mPosition;
    private InvitationFriendAdapter mFriendAdapter;
    private InvitationAdapter mInvitationAdapter;
    private List<InvitedAnswerBean.DataBean> mBeanList;
    List<FriendInfo> listUser;
    String sid;

    /**
     * Packs the list selector under "position" and the string id under "id". onViewCreated reads
     * both back through getArguments().
     */
    public static InvitedAnswerFragment newInstance(int id,String sid) {

        InvitedAnswerFragment fragment = new InvitedAnswerFragment();
        Bundle args = new Bundle();
        args.putInt("position", id);
        args.putString("id", sid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_hot_labels, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView must be found before init() sets its layout manager and adapter. Both
        // arguments must be read before init() because it branches on mPosition and hands sid to
        // the adapter.
        initView(view);
        mPosition = getArguments().getInt("position");
        sid = getArguments().getString("id");
        init();

    }

    private void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        if(mPosition == 0){
            RequestData();
            // The adapter is built right after the request is enqueued, with whatever mBeanList
            // holds at that moment. The fetched rows arrive later through setNewData in the
            // RequestData callback.
            mInvitationAdapter = new InvitationAdapter(mBeanList,sid);
            recyclerView.setAdapter(mInvitationAdapter);
            mInvitationAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
                InvitedAnswerBean.DataBean dataBean = mInvitationAdapter.getData().get(i);
                // Navigation happens only when ClickUtil.isFastClick returns true for the clicked
                // view's id, and only for the llItem row or the rlAvatar child. CenterAct gets the
                // user number as a string under "id".
                if (ClickUtil.isFastClick(view.getId())) {
                    if (R.id.llItem == view.getId() ||  R.id.rlAvatar == view.getId()){
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getActivity(), CenterAct.class);
                        bundle.putString("id", String.valueOf(dataBean.getUserno()));
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }

                }
            });

        }else{

            // Friends are read from the local database before the adapter is set, so this list has
            // no load-more handling.
            listUser = DBFriendInfoHelper.getInstance().getUserFriendInfos();
            mFriendAdapter = new InvitationFriendAdapter(listUser,sid);
            recyclerView.setAdapter(mFriendAdapter);

            mFriendAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
                FriendInfo friendInfo = mFriendAdapter.getData().get(i);
                if (ClickUtil.isFastClick(view.getId())) {
                    if (R.id.llItem == view.getId() ||  R.id.rlAvatar == view.getId()){
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getActivity(), CenterAct.class);
                        bundle.putString("id", String.valueOf(friendInfo.getUserno()));
                        intent.putExtras(bundle);
                        startActivity(intent);


                    }
                }
            });
        }
    }

    /**
     * Requests recommended users and feeds the result into mInvitationAdapter. It then sets the
     * adapter's load-more state from how many rows came back.
     */
    private void RequestData(){
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 20);
        InvitedAnswerUtil.instance().RecommendToInvite(params, new InvitedAnswerUtil.CallBack() {
            @Override
            public void onSuccess(List<InvitedAnswerBean.DataBean> answerlist) {
                mBeanList = answerlist;
                // A null or empty reply leaves the adapter's current rows in place instead of
                // clearing them.
                if (mBeanList != null && !mBeanList.isEmpty()) {
                    mInvitationAdapter.setNewData(mBeanList);
                }

                // A page shorter than the limit of 20 sent in params means nothing more to load.
                // For example, 13 rows call loadMoreEnd(true), while exactly 20 rows call
                // loadMoreComplete.
                if (mBeanList == null ||
                        mBeanList.isEmpty() ||
                        mBeanList.size() < 20) {
                    mInvitationAdapter.loadMoreEnd(true);
                } else {
                    mInvitationAdapter.loadMoreComplete();
                }


            }

            @Override
            public void onFail(String msg) {
                // A failed request ends load-more the same way an empty page does.
                mInvitationAdapter.loadMoreEnd(true);
            }
        });
    }
}
