/*
 * Builds one list from two sources: actions about the user come first, then a title row and pages
 * of recommendations. A refresh requests the actions, replaces the adapter's rows with them and
 * turns load-more off. On success it requests the first recommendation page, which appends the
 * title and rows and turns load-more back on. Load-more then requests further recommendation pages
 * at an offset derived from the rows already shown.
 */
package com.selralix.abp.message.club.ui;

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
import com.selralix.abp.message.club.adapter.ClubRightAdapterNew;
import com.selralix.abp.message.club.model.ClubRightBean;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.RecommendModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubRightFragmentNew extends Fragment {
    /**
     * Page size for recommendation requests; a shorter page is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvClubRight;
    private ClubRightAdapterNew mAdapter;

    /**
     * Last action list from the server, kept so the load-more offset can subtract the action rows;
     * null until the first action request succeeds.
     */
    private List<UserActionBean.DataBean> mActionList;

    public ClubRightFragmentNew() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_right, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rvClubRight = view.findViewById(R.id.rvClubRight);
    }

    private void init() {
        List<ClubRightBean> list = new ArrayList<>();
        mAdapter = new ClubRightAdapterNew(list, requireActivity());
        mAdapter.setOnLoadMoreListener(() -> {
            // The recommendation offset is the rows in the adapter minus the action rows. For
            // example, 5 actions + 1 title + 20 recommendations is 26 rows, giving 26 - 5 - 1 = 20.
            // The title row is left out of the count. Math.max keeps it at 0 or more.
            int actionCount = mActionList == null ? 0 : mActionList.size();
            requestRecommendData(Math.max(mAdapter.getData().size() - actionCount - 1, 0), false);
        }, rvClubRight);
        rvClubRight.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rvClubRight.setAdapter(mAdapter);
        // A refresh reloads the actions and then the recommendations from offset 0, replacing
        // every row shown.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestData();
        });
        requestData();
    }

    private void requestData() {
        requestActionData();
    }

    private void requestActionData() {
        HashMap<String, Object> data = new HashMap<>();
        MyModule.getInstance().usersActionsAboutYou(data, new MyModule.UsersActionsAboutYouCallback() {
            @Override
            public void onSuccess(List<UserActionBean.DataBean> data) {
                mActionList = data;
                List<ClubRightBean> list = new ArrayList<>();
                if (data != null && !data.isEmpty()) {
                    for (UserActionBean.DataBean action : data) {
                        ClubRightBean clubRightBean = new ClubRightBean();
                        clubRightBean.setItemType(ClubRightBean.TYPE_ACTION);
                        clubRightBean.setActionBean(action);
                        list.add(clubRightBean);
                    }
                }
                // The rows are replaced with the actions alone, and load-more stays off until a
                // recommendation page is appended.
                initAdapterOrRefresh(list, true);

                // Recommendations are requested only after the actions succeed; if the action
                // request fails, the old rows stay and no recommendation request is made.
                requestRecommendData(0, true);

                // The refresh indicator stops as soon as the actions arrive, without waiting for
                // recommendations.
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                }

            }

            @Override
            public void onFail() {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    // 推荐部分
    private void requestRecommendData(int offset, boolean isInit) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", 2);
        data.put("offset", offset);
        data.put("limit", PAGE_SIZE);
        RecommendModule.getInstance().recommendList(data, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> list) {

                List<ClubRightBean> outList = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    // Only the first page adds the title row, so the offset formula subtracts
                    // exactly one title.
                    if (isInit) {
                        // 推荐标题
                        ClubRightBean bean = new ClubRightBean();
                        bean.setItemType(ClubRightBean.TYPE_RECOMMEND_TITLE);
                        outList.add(bean);
                    }
                    for (StoriesBean.RecommendBean recommendBean : list) {
                        ClubRightBean clubRightBean = new ClubRightBean();
                        clubRightBean.setItemType(ClubRightBean.TYPE_RECOMMEND);
                        clubRightBean.setRecommendBean(recommendBean);
                        outList.add(clubRightBean);
                    }

                    // Only a non-empty page is appended, and appending turns load-more back on.
                    initAdapterOrRefresh(outList, false);
                }
                // Paging ends on a null, empty or short page: 12 results end it, while 20 keep it
                // open.
                if (list == null || list.isEmpty() || list.size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failed page marks load-more as failed; the rows already shown are kept.
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * With isNewData true the rows are replaced and load-more is disabled; otherwise a non-empty
     * list is appended and load-more is enabled. Nothing happens while the adapter is null.
     */
    private void initAdapterOrRefresh(List<ClubRightBean> list, boolean isNewData) {
        if (mAdapter != null) {
            if (isNewData) {
                mAdapter.setNewData(list);
                mAdapter.setEnableLoadMore(false);

            } else {
                if (list != null && !list.isEmpty()) {
                    mAdapter.addData(list);
                    mAdapter.setEnableLoadMore(true);
                }
            }
        }
    }

}
