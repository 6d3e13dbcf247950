/*
 * Shows a pull-to-refresh list of stories fetched with isLottery set to 1 and paged by creation
 * time. A pull, or the automatic refresh at setup, requests the newest 20 items. Their reply
 * replaces the adapter data with a header row plus the results. Reaching the list end asks for
 * items older than the last shown createtime and appends them. Each response first ends the
 * matching refresh or load-more state, then drops any non-200, empty or unparsable reply without
 * changing the list.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.FindStoriesBean;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.network.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.adapter.DBLuxuryGoodsRightAdapter;
import com.fenvirio.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 红布入口 - 奢侈品角落页面-右侧列表
 * */
public class DBLuxuryGoodsRightFragment extends BaseFragment {
    private static final String TAG = "DBLuxuryGoodsRightFragment";

    /**
     * Page size sent only on load-more requests; a refresh asks for 20.
     */
    private static final int mLimit = 21;

    private DBLuxuryGoodsRightAdapter mAdapter;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;

    private View viewNoMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.db_frag_luxury_goods_right, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initAdapter();
    }

    private void initView(View view) {
        viewNoMore = view.findViewById(R.id.viewNoMore);

        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        viewNoMore.setVisibility(View.GONE);
    }

    private void initAdapter() {
        mAdapter = new DBLuxuryGoodsRightAdapter();
        recyclerview.setAdapter(mAdapter);

        // 加载更多
        mAdapter.setOnLoadMoreListener(() -> {
            // The last item's createtime is the cursor for the next page, and with an empty list
            // nothing is requested. The header row is placed first, so the last item is a fetched
            // story.
            List<StoriesBean> data = mAdapter.getData();
            if (data.size() > 0) {
                requestStoriesList(data.get(data.size() - 1).getCreatetime(), false);
            }
        }, recyclerview);

        // 刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestStoriesList(0, true);
        });

        // Fires the refresh listener above, so the first page loads as soon as the view is set up.
        refreshLayout.autoRefresh();
    }

    private void requestStoriesList(long before, boolean refreshing) {
        Map<String, Object> map = new HashMap<>();
        map.put("isLottery", 1);
        // A before of 0 marks the first page, so no cursor is sent; for example before=1700 sends
        // before "1700" with limit 21, while 0 sends only limit 20.
        if (before != 0){
            map.put("before", String.valueOf(before));
            map.put("limit", mLimit);
        }else {
            map.put("limit", 20);
        }

        HttpUtil.getInstance().apiNews().storiesList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e(TAG, "refreshing: "+refreshing);
                // The spinner or load-more state is ended before any early return below, so a bad
                // status or body never leaves the list stuck loading.
                if (refreshing){
                    refreshLayout.finishRefresh();
                }else {
                    mAdapter.loadMoreComplete();
                }
                if (response.code() != 200) {
                    return;
                }
                ResponseBody body = response.body();
                if (body == null){
                    return;
                }
                FindStoriesBean bean;
                try {
                    // body.string() consumes the stream, so the text is read once, logged, and
                    // parsed from that same copy.
                    String string = body.string();
                    Log.e(TAG, "json: "+string);
                    bean = new Gson().fromJson(string, FindStoriesBean.class);
                } catch (IOException e) {
                    // unreadable response is ignored
                    return;
                }catch (Exception e){
                    // malformed response is ignored
                    return;
                }
                if (bean == null) {
                    return;
                }
                FindStoriesBean.FindStoriesData bodyData = bean.getData();
                if (bodyData == null){
                    return;
                }
                if (refreshing) {     // 刷新
                    // An empty first page shows viewNoMore and leaves whatever the adapter already
                    // held.
                    if (bodyData.getSubdata() == null || bodyData.getSubdata().size() == 0) {
                        // 刷新数据为空
                        viewNoMore.setVisibility(View.VISIBLE);
                        return;
                    }
                    viewNoMore.setVisibility(View.GONE);
                    List<StoriesBean> listRefresh = new ArrayList<>();
                    // A row with itemType 1 goes ahead of the stories as the list header.
                    StoriesBean headerBean = new StoriesBean();
                    headerBean.itemType = 1;
                    listRefresh.add(headerBean);
                    listRefresh.addAll(bodyData.getSubdata());
                    mAdapter.setNewData(listRefresh);
                    // Re-enables load-more, which loadMoreEnd may have switched off on an earlier
                    // pass.
                    mAdapter.setEnableLoadMore(true);

                } else {    // 加载更多
                    if (bodyData.getSubdata() == null || bodyData.getSubdata().size() == 0) {
                        // no more data
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    mAdapter.addData(bodyData.getSubdata());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure, a refresh just closes its spinner, while a load-more shows
                // its failure state.
                if (refreshing){
                    refreshLayout.finishRefresh();
                }else {
                    mAdapter.loadMoreFail();
                }
            }
        });

    }
}
