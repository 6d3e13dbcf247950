/*
 * Shows one tab of the activity list as a pull-to-refresh, load-more list backed by
 * ExercieseAdapter. newInstance stores the tab index as the "type" argument, which is read once
 * the view exists and is sent as tabType with every request. A refresh resets the cursor and
 * replaces the list, while load more sends the creation time of the last loaded item as before. A
 * page shorter than limit ends paging. modelList is shared with the adapter, so the fragment
 * changes it in place and then notifies.
 */
package com.selralix.abp.other.exercise.adapter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.exercise.model.ActivityListModel;
import com.selralix.abp.other.exercise.util.ExercieseHttpUtil;
import com.selralix.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExercieseFragment extends Fragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView noDataTv;

    /**
     * Storing the index in the arguments lets it survive fragment re-creation, which a plain field
     * would not.
     */
    public static ExercieseFragment newInstance(int param1) {
        ExercieseFragment fragment = new ExercieseFragment();
        Bundle args = new Bundle();
        args.putInt("type",param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.exerciese_my_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // type is read here, after the view exists, and initAdapter relies on it being set first.
        type = getArguments().getInt("type");
        initAdapter();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        noDataTv = view.findViewById(R.id.noDataTv);

    }

    int type = 0 ;

    void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given modelList itself, so every later clear or addAll on modelList is
        // what the list shows after notifyDataSetChanged.
        exercieseAdapter = new ExercieseAdapter(modelList);
        exercieseAdapter.setType(type);
        exercieseAdapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);

        recyclerView.setAdapter(exercieseAdapter);

        refreshLayout.setOnRefreshListener(onRefreshListener);
        // autoRefresh fires onRefreshListener, which sends the request for the first page.
        refreshLayout.autoRefresh();

    }

    ExercieseAdapter exercieseAdapter;
    int limit = 20;
    /**
     * 0 means the first page; otherwise it holds the createtime of the last item shown.
     */
    long before = 0;//分页的时间戳
    /**
     * Tells onSuccess whether to append (true) or replace (false), and tells onFail whether to
     * mark a load-more failure.
     */
    boolean isLoadingMore = false ;
    boolean isHaveMoreData = true;
    List<ActivityListModel.DataBean.ActivityListBean> modelList = new ArrayList<>();
    OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            // Paging state is reset before the first page is requested again, and the refresh
            // spinner closes at once rather than after the response.
            isLoadingMore = false ;
            isHaveMoreData = true ;
            before = 0 ;
            exercieseAdapter.setEnableLoadMore(true);
            refreshLayout.finishRefresh();
            addDataTest();
        }
    };

    BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            isLoadingMore = true ;
            refreshLayout.finishRefresh();
            // The cursor is the createtime of the last item; for example, 20 items gives index 19.
            // With one or no items loaded the size check fails and no request is sent.
            if (isHaveMoreData) {
                int size = modelList.size();
                size -- ;
                if (size > 0){
                    before = modelList.get(size).getCreatetime();
                    addDataTest();
                }
            }
        }
    };

    private void addDataTest() {
        Map<String,Object> params = new HashMap<>();
        params.put("tabType",type);
        params.put("limit",limit);//分页的每页数量
        if (before > 0){
            params.put("before",before);//上一页最后一条的创建时间，分页使用
        }
        ExercieseHttpUtil.getInstance().activityList(params, new ExercieseHttpUtil.ExercieseHttpUtilCallback() {
            @Override
            public void onSuccess(Object data) {
                // The load-more footer leaves its loading state on every success, even one that
                // carries no data.
                exercieseAdapter.loadMoreComplete();
                // A refresh replaces the list, while a load more keeps it and appends.
                if (!isLoadingMore) {
                    modelList.clear();
                }
                if (data != null) {
                    ActivityListModel.DataBean dataBean = (ActivityListModel.DataBean) data;
                    if (dataBean.getActivityList() != null && !dataBean.getActivityList().isEmpty()) {
                        modelList.addAll(dataBean.getActivityList());
                        // A short page closes paging: with limit 20, a page of 13 items ends it,
                        // while exactly 20 leaves it open for another request.
                        if (dataBean.getActivityList() != null && dataBean.getActivityList().size() < limit) {
                            exercieseAdapter.loadMoreEnd();
                            isHaveMoreData = false;
                        } else {
                            isHaveMoreData = true;
                        }

                    } else {
                        exercieseAdapter.loadMoreEnd();
                        isHaveMoreData = false;
                    }
                    refreshLayout.setVisibility(View.VISIBLE);

                }
                // The empty view appears only when a first page leaves the list empty; an empty
                // later page keeps the loaded items visible.
                if (before == 0 && modelList.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    noDataTv.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    noDataTv.setVisibility(View.GONE);

                }

                exercieseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errInfo) {
                // The toast is posted to the UI thread and appends errInfo in parentheses.
                // Nothing is shown if the fragment is no longer attached.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    // Only a paging request moves the footer into its failed state; a failed
                    // refresh leaves the list as it was.
                    if (isLoadingMore) {
                        exercieseAdapter.loadMoreFail();
                    }
                    String s =StringUtils.getString(R.string.public_SysTip_NoteRequestFail)+ "(" + errInfo + ")";
                    MyToast.custom(activity, s, 0, Gravity.CENTER);
                });

            }
        });
    }
}
