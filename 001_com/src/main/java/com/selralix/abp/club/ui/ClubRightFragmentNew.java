/*
 * Shows one scrolling list built from three row types: user actions, a title row and paged
 * recommended stories. On creation and on pull to refresh, the user actions are fetched first.
 * Their success replaces every adapter row and turns off load more. Only then is the first
 * recommend page requested with isInit true, which appends the title and stories and turns load
 * more back on. Later load-more requests derive the offset from the adapter row count minus the
 * stored action list. mActionList is the state shared between the action callback and that offset.
 */
package com.selralix.abp.club.ui;

import android.app.Activity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.message.club.adapter.ClubRightAdapterNew;
import com.selralix.abp.message.club.model.ClubRightBean;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.RecommendModule;
import com.selralix.util.Loger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubRightFragmentNew extends Fragment {

    private Activity mActivity;
    /**
     * Holds the latest action reply, so its size must match the action rows in the adapter for the
     * load-more offset to come out right.
     */
    private List<UserActionBean.DataBean> mActionList;
    private ClubRightAdapterNew mAdapter;
    private static final String TAG = "ClubRightFragmentNew";
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rvClubRight)
    RecyclerView rvClubRight;
    /**
     * Sent as the limit of every recommend request; a reply of at least this many items keeps load
     * more open.
     */
    private static final int PAGE_SIZE = 20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_right, container, false);
        // Binding has to come before init, which uses refreshLayout and rvClubRight straight away.
        ButterKnife.bind(this,view);
        mActivity = getActivity();
        init();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Loger.i(TAG, "-------onActivityCreated-------");
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
        List<ClubRightBean> dataList = new ArrayList<>();
        // The adapter starts empty; the first action reply fills it through setNewData.
        mAdapter = new ClubRightAdapterNew(dataList, mActivity);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Loger.i(TAG, "-------onLoadMoreRequested-------");
                // The offset is the number of story rows, which is the adapter rows less the action
                // rows and the title row. For example, 3 actions, a title and 20 stories make 24
                // rows, so the offset is 24 - 3 - 1 = 20. A null action list counts as 0.
                int offset = mAdapter.getData().size() - (mActionList == null ? 0 : mActionList.size()) - 1;
                // The clamp covers an adapter with no title row yet, e.g. 2 action rows and
                // nothing else gives 2 - 2 - 1 = -1, sent as 0.
                if (offset < 0) {
                    offset = 0;
                }

                Loger.i(TAG, offset + "-------onLoadMoreRequested------- offset:" + offset);
                requestRecommendData(offset, false);
            }
        }, rvClubRight);
        rvClubRight.setLayoutManager(new LinearLayoutManager(mActivity));
        rvClubRight.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh runs the whole chain again, starting with the actions, so every row is
                // rebuilt.
                requestData();
            }
        });

        requestData();
    }

    /**
     * Only the actions are requested here; the recommend page follows from their success, so a
     * failed action fetch also leaves the stories unfetched.
     */
    private void requestData() {
        requestActionData();
    }

    /**
     * fetch user action data
     */
    private void requestActionData() {
        Map<String, Object> paramMap = new HashMap<>();
        MyModule.getInstance().usersActionsAboutYou(paramMap, new MyModule.UsersActionsAboutYouCallback() {
            @Override
            public void onSuccess(List<UserActionBean.DataBean> list) {
                mActionList = list;
                List<ClubRightBean> dataList = new ArrayList<>();
                // A null or empty reply still gives an empty list, which then clears the adapter,
                // so stale rows never survive a refresh.
                if (list != null && list.size() > 0) {
                    for (UserActionBean.DataBean bean : list) {
                        ClubRightBean actionBean = new ClubRightBean();
                        // Item types used by this fragment: 0 for an action, 1 for the title and 2
                        // for a recommended story.
                        actionBean.setItemType(0);
                        actionBean.setActionBean(bean);
                        dataList.add(actionBean);
                    }
                }
                initAdapterOrRefresh(dataList, true);
                Loger.i(TAG, "-------requestActionData-------");
                // The first page is asked for only after the action rows are in place, so the
                // title and stories always come after them.
                requestRecommendData(0, true);

                // The reply may arrive after onDestroyView has unbound the views and set
                // refreshLayout to null, hence the check.
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
            }

            @Override
            public void onFail() {
                Loger.e(TAG, "usersActionsAboutYou onFail");
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * fetch recommend list data
     */
    private void requestRecommendData(int offset, boolean isInit) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", 2);
        paramMap.put("offset", offset);
        paramMap.put("limit", PAGE_SIZE);
        RecommendModule.getInstance().recommendList(paramMap, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> list) {
                List<ClubRightBean> dataList = new ArrayList<>();
                // An empty or null page adds no rows at all, not even the title, and the adapter
                // data is left untouched.
                if (list != null && list.size() > 0) {
                    // first page starts with a title item
                    if (isInit) {
                        ClubRightBean titleBean = new ClubRightBean();
                        titleBean.setItemType(1);
                        dataList.add(titleBean);
                    }
                    for (StoriesBean.RecommendBean bean : list) {
                        ClubRightBean recommendBean = new ClubRightBean();
                        recommendBean.setItemType(2);
                        recommendBean.setRecommendBean(bean);
                        dataList.add(recommendBean);
                    }
                    initAdapterOrRefresh(dataList, false);
                }
                // check has more data
                if (list != null && list.size() != 0 && list.size() >= PAGE_SIZE) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFail() {
                Loger.e(TAG, "recommendList onFail");
                // Only the load-more state is updated on failure; rows already shown stay as they
                // are.
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * An action list replaces all rows and switches load more off; any other non-empty list is
     * appended and switches it on. An empty recommend list changes nothing, and a null adapter
     * skips both branches.
     */
    private void initAdapterOrRefresh(List<ClubRightBean> dataList, boolean isActionList) {
        if (mAdapter != null) {
            if (isActionList) {
                mAdapter.setNewData(dataList);
                mAdapter.setEnableLoadMore(false);
            } else if (dataList != null && dataList.size() > 0) {
                mAdapter.addData(dataList);
                mAdapter.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets refreshLayout and rvClubRight to null, which is why the callbacks check
        // refreshLayout before using it.
        ButterKnife.unbind(this);
    }
}
