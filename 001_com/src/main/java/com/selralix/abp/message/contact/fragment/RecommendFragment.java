/*
 * Shows friend recommendations in one list and then a second, separately paged recommendation
 * list; rows in both open either a profile or a friend-request screen. recommendFriend fills
 * sourceList through RecommendFriendAdapter. On any server response it calls addRecommend, which
 * hides friendLay, shows recommendLay and builds a RecommendActAdapter that requestDataGet pages
 * through RecommendModule. A local broadcast with the action "SEND_FRIENDS" removes the matching
 * user from the second list. The receiver is registered in onViewCreated and unregistered in
 * onDestroyView.
 */
package com.selralix.abp.message.contact.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.message.contact.adapter.RecommendFriendAdapter;
import com.selralix.abp.message.contact.bean.RecommendFriend;
import com.selralix.abp.message.contact.bean.RecommendFriendBean;
import com.selralix.abp.message.others.act.SendFriendRequestAct;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.adapter.RecommendActAdapter;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.RecommendModule;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.network.HttpUtil;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendFragment extends Fragment {
    private LinearLayout friendLay;
    private LinearLayout recommendLay;
    private RecyclerView rvRecommend;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecommendFriendAdapter adapter;
    /**
     * Shared with RecommendFriendAdapter by reference, so clearing or adding to it here changes
     * what the adapter shows. Its size is the offset for the next page.
     */
    private final List<RecommendFriend> sourceList = new ArrayList<>();
    private RecyclerView recommendRecyclerView;
    private SwipeRefreshLayout recommendSwipeRefreshLayout;
    RecommendActAdapter recommendActAdapter;
    /**
     * Row count of the second list after its last successful load, used as the offset for that
     * list's next page.
     */
    int size;
    /**
     * Sent as the limit for the second list. A reply shorter than this means the end has been
     * reached.
     */
    int RECOMMEND_PAGE_SIZE = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_friend, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
        registerBoradcastReceiver();
    }

    private void initView(View view) {
        friendLay = view.findViewById(R.id.friendLay);
        recommendLay = view.findViewById(R.id.recommendLay);
        rvRecommend = view.findViewById(R.id.rvRecommend);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        recommendRecyclerView = view.findViewById(R.id.recommendRecyclerView);
        recommendSwipeRefreshLayout = view.findViewById(R.id.recommendSwipeRefreshLayout);
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //设置RecyclerView 布局管理器
        rvRecommend.setLayoutManager(layoutManager);


        // A swipe reloads the first list from its start and, through addRecommend, rebuilds the
        // second list as well.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            recommendFriend(true);
        });


        adapter = new RecommendFriendAdapter(sourceList);
        adapter.setOnLoadMoreListener(
                () -> recommendFriend(false),
                rvRecommend);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvRecommend.setAdapter(adapter);
        // The request is asynchronous, so the click listeners set below are in place before any
        // reply is handled.
        recommendFriend(true);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(getActivity(), CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(sourceList.get(position).getUserno()));
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Only clicks that pass ClickUtil.isFastClick for this view id are handled.
            if (ClickUtil.isFastClick(view.getId())) {
                int id = view.getId();
                if (id == R.id.btAddFriend) {
                    Intent intent = new Intent(getActivity(), SendFriendRequestAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userno", String.valueOf(sourceList.get(position).getUserno()));
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);

                } else if (id == R.id.btHide) {
                    // the adapter shares sourceList, so read the user before removing the row
                    deleteRecommend(position);
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();


                }
            }
        });

    }

    private void deleteRecommend(int pos) {

        // Asks the server to drop this recommendation. Both outcomes are ignored, so the row is
        // removed locally whether or not the call succeeds.
        StoriesModule.getInstance().deleteRecommend(sourceList.get(pos).getUserno(), new StoriesModule.DeleteRecommendCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
    }


    private void recommendFriend(boolean isFirst) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The first page sends only the limit, with no offset key. Later pages add offset as the
        // count already loaded, for example 20 after one full page.
        paramsMap.put("limit", 20);
        if (isFirst) {
            // A refresh empties the shared list and redraws at once, so the old rows disappear
            // before the reply arrives.
            sourceList.clear();
            adapter.notifyDataSetChanged();
            adapter.loadMoreEnd(false);
        } else
            paramsMap.put("offset", sourceList.size());
        HttpUtil.getInstance().apiNews().recommendFriend(paramsMap).enqueue(new Callback<RecommendFriendBean>() {
            @Override
            public void onResponse(Call<RecommendFriendBean> call, Response<RecommendFriendBean> response) {
                if (response.code() == 200 && response.body().getCode() == 0) {
                    List<RecommendFriend> list = response.body().getList();
                    if (list != null && !list.isEmpty()) {
                        // Pages are appended to sourceList, which a refresh has already emptied,
                        // and the same list is passed back to the adapter.
                        sourceList.addAll(list);
                        adapter.setNewData(sourceList);
                        // A page of fewer than 20 rows, for example 5, ends load-more.
                        if (list.size() < 20)
                            adapter.loadMoreEnd(true);


                    } else {
                        adapter.loadMoreEnd(true);
                    }


                }
                adapter.loadMoreComplete();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                // Runs after every response, including non-200 ones, and each run builds a fresh
                // second adapter and reloads its first page. onFailure does not call it.
                addRecommend();
            }

            @Override
            public void onFailure(Call<RecommendFriendBean> call, Throwable t) {

                if (isFirst) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreFail();
                }
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void addRecommend() {
        // Switches the screen from the friend-list area to the recommendation area.
        friendLay.setVisibility(View.GONE);
        recommendLay.setVisibility(View.VISIBLE);
        // Starts empty, and requestDataGet(0) supplies the first page via setNewData.
        recommendActAdapter = new RecommendActAdapter(null);
        recommendActAdapter.setAddFriend(true);
        recommendActAdapter.setOnItemChildClickListener((adapter1, view, i) -> {
            // Rows are cast to StoriesBean.RecommendBean. The subscribe button opens a friend
            // request, and any other child view opens the profile.
            StoriesBean.RecommendBean bean = (StoriesBean.RecommendBean) recommendActAdapter.getData().get(i);
            long userno = bean.getUserno();
            int id = view.getId();
            if (id == R.id.btSubscribe) {
                Intent intent = new Intent(getActivity(), SendFriendRequestAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("userno", String.valueOf(userno));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);

            } else {
                Intent intent = new Intent(getActivity(), CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(userno));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);

            }
        });

        // Load-more reads size when it fires, so each page starts after the rows already shown.
        recommendActAdapter.setOnLoadMoreListener(() -> requestDataGet(size), recommendRecyclerView);
        recommendSwipeRefreshLayout.setOnRefreshListener(() -> {
            requestDataGet(0);
        });
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendRecyclerView.setAdapter(recommendActAdapter);
        requestDataGet(0);
    }

    private void requestDataGet(int offset) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("limit", RECOMMEND_PAGE_SIZE);
        paramsMap.put("offset", offset);
        // type is fixed at 1 for this list.
        paramsMap.put("type", 1);
        RecommendModule.getInstance().recommendGet(paramsMap, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> list) {
                // Offset 0, from the first load or a swipe refresh, replaces the data. Any other
                // offset appends.
                if (offset == 0)
                    recommendActAdapter.setNewData(list);
                else
                    recommendActAdapter.addData(list);
                size = recommendActAdapter.getData().size();
                // Example with a page size of 20: a reply of 20 rows keeps load-more open, while a
                // reply of 8 rows, an empty reply or null ends it.
                if (list == null || list.isEmpty() || list.size() < RECOMMEND_PAGE_SIZE) {
                    recommendActAdapter.loadMoreComplete();
                    recommendActAdapter.loadMoreEnd(true);
                } else {
                    recommendActAdapter.loadMoreComplete();


                }
                if (recommendSwipeRefreshLayout.isRefreshing())
                    recommendSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail() {
                // A failed load marks the list as ended rather than offering a retry.
                recommendActAdapter.loadMoreEnd(true);
                recommendActAdapter.loadMoreComplete();
                if (recommendSwipeRefreshLayout.isRefreshing())
                    recommendSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // The filter admits only "SEND_FRIENDS". The "userno" extra arrives as a string and is
            // converted with StringUtils.toLong.
            if (action.equals("SEND_FRIENDS")) {
                String type = intent.getExtras().getString("userno");
                long userno = StringUtils.toLong(type);
                // Stays null until the first recommendFriend response calls addRecommend, so
                // broadcasts that arrive earlier are ignored.
                if (recommendActAdapter != null) {
                    List<StoriesBean.RecommendBean> list = recommendActAdapter.getData();
                    if (!list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            if (userno == list.get(i).getUserno()) {
                                recommendActAdapter.remove(i);
                                // Only the first row with that user number is removed.
                                return;
                            }
                        }
                    }
                }


            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("SEND_FRIENDS");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app's
        // process reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a view that is created again does not
        // register a second time.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }
}
