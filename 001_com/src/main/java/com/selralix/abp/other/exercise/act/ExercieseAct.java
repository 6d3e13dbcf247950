/*
 * Activity hall screen that shows activities in pages, with pull-to-refresh and load-more. A
 * refresh resets the cursor and loads the first page. A load-more sets `before` to the createtime
 * of the last loaded item and asks for the next limit items. Both paths share addDataTest, whose
 * success callback either replaces modelList (refresh) or appends to it (load-more), depending on
 * isLoadingMore. It then updates the end-of-data state and switches between the list and the
 * empty-state text.
 */
package com.selralix.abp.other.exercise.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.exercise.adapter.ExercieseAdapter;
import com.selralix.abp.other.exercise.model.ActivityListModel;
import com.selralix.abp.other.exercise.util.ExercieseHttpUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动大厅
 */
public class ExercieseAct extends BasicActivity {

    private RecyclerView recyclerView;
    ExercieseAdapter exercieseAdapter;
    private SmartRefreshLayout refreshLayout;
    private TextView noDataTv;

    @Override
    protected int getContentView() {
        return R.layout.act_exerciese;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.public_General_Activity));
        setRight(StringUtils.getString(R.string.MyActivity_ActivityList_Title), (View.OnClickListener) v -> {
            Intent intent=new Intent(ExercieseAct.this, MyExercieseAct.class);
            startActivity(intent);
        });
        setRigBlueColor();
        initAdapter();

    }

    private void initView() {
        recyclerView=findViewById(R.id.recyclerView);
        refreshLayout=findViewById(R.id.refreshLayout);
        noDataTv=findViewById(R.id.noDataTv);


    }



    private void initAdapter() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // modelList is a field initialiser, so it already exists here, even though it is declared
        // at the bottom of the class.
        exercieseAdapter=new ExercieseAdapter(modelList);
        exercieseAdapter.setOnLoadMoreListener(requestLoadMoreListener,recyclerView);
        recyclerView.setAdapter(exercieseAdapter);

        refreshLayout.setOnRefreshListener(onRefreshListener);
        // autoRefresh fires onRefreshListener, which resets the paging state and loads the first
        // page.
        refreshLayout.autoRefresh();
    }


    /**
     * limit is the page size; before is the createtime cursor, and 0 means the first page.
     */
    int limit=20;
    long before=0;

    /**
     * Chooses whether a successful response replaces modelList (false) or appends to it (true).
     */
    boolean isLoadingMore = false;

    /**
     * Cleared when a page comes back shorter than limit; load-more requests are skipped while it
     * is false.
     */
    boolean isHaveMoreData = true;

    private void addDataTest(){


        Map<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        // The cursor is sent only after the first page, so the first request carries just the
        // limit.
        if (before > 0) {
            map.put("before", before);
        }
        ExercieseHttpUtil.getInstance().activityList(map, new ExercieseHttpUtil.ExercieseHttpUtilCallback() {
            @Override
            public void onSuccess(Object result) {
                // Results that arrive after the activity has started finishing are dropped.
                if (isFinishing()) return;
                exercieseAdapter.loadMoreComplete();
                if (!isLoadingMore) {
                    modelList.clear();
                }
                if (result!=null){
                    ActivityListModel.DataBean resultModel= (ActivityListModel.DataBean) result;
                    if (resultModel.getActivityList()!=null&&!resultModel.getActivityList().isEmpty()){
                        modelList.addAll(resultModel.getActivityList());
                        // A full page suggests more may follow. With limit 20, a page of 20 items
                        // keeps load-more on, while a page of 7 calls loadMoreEnd and clears
                        // isHaveMoreData.
                        if (resultModel.getActivityList() != null && resultModel.getActivityList().size() >= limit) {
                            isHaveMoreData = true;
                        } else {
                            exercieseAdapter.loadMoreEnd();
                            isHaveMoreData = false;
                        }
                    }else {
                        exercieseAdapter.loadMoreEnd();
                        isHaveMoreData = false;
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                // The empty text is shown only when the first page comes back empty. An empty
                // later page keeps the items already shown.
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
            public void onFail(String msg) {
                if (isFinishing()) return;
                // The toast and the load-more failure state are posted to the UI thread. A failure
                // during a refresh shows only the toast.
                runOnUiThread(() -> {
                    String errorMsg = StringUtils.getString(R.string.public_SysTip_NoteRequestFail) + "(" + msg + ")";
                    MyToast.custom(ExercieseAct.this, errorMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
                    if (isLoadingMore) {
                        exercieseAdapter.loadMoreFail();
                    }
                });
            }
        });
    }






    private final OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            isLoadingMore = false;
            isHaveMoreData = true;
            // Resetting before to 0 together with isLoadingMore = false makes addDataTest request
            // the first page and replace the list.
            before = 0;
            exercieseAdapter.setEnableLoadMore(true);
            // The refresh indicator is closed straight away, before the request, so its progress
            // is tracked only by the adapter's load-more state.
            refreshLayout.finishRefresh();
            addDataTest();

        }
    };

    private final BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            isLoadingMore = true;
            refreshLayout.finishRefresh();
            if (isHaveMoreData) {
                int lastPosition = modelList.size() - 1;
                // The cursor is taken from the last item's createtime, and the next page is
                // requested, only when the list holds at least two items.
                if (lastPosition > 0) {
                    before = modelList.get(lastPosition).getCreatetime();
                    addDataTest();
                }
            }
        }
    };

    List<ActivityListModel.DataBean.ActivityListBean>modelList=new ArrayList<>();
}
