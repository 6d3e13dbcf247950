/*
 * Paged list of fish models of one type, fetched from the server 20 at a time into a selectable
 * adapter. Creating the view triggers a first load at offset 0. Pull-to-refresh is off, so later
 * loads come only from load-more, which asks for the page after the offset already consumed. The
 * type sent with each request comes from getType, which subclasses override to reuse this list for
 * another category, and the dialog reads the user's pick through getSelectedItem.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.adapter.YQSelectFishAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.model.FishModeItemModel;
import com.fenvirio.model.FishModelListDataModel;
import com.fenvirio.model.FishModelListRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 海钓
 *
 */
public class YQSelectFishSeaFragment extends BaseFragment {
    private static final int LIMIT_NUM = 20;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private YQSelectFishAdapter mAdapter;
    /**
     * Offset of the last page loaded successfully; it advances only on a non-empty load-more
     * response, so a failed request leaves it unchanged and a retry asks for the same page.
     */
    private int mOffset = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_yq_select_fish, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initListener();
        initAdapter();
        requestData(true, 0);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    private void initListener() {
        refreshLayout.setEnableRefresh(false);
        // Asks for the page after mOffset: after the first load mOffset is 0, so this requests
        // offset 20; once that succeeds mOffset becomes 20 and the next request asks for 40.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> requestData(false, mOffset + LIMIT_NUM));
    }

    private void initAdapter() {
        mAdapter = new YQSelectFishAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void requestData(boolean isRefresh, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", LIMIT_NUM);
        params.put("offset", offset);
        params.put("type", getType());
        HttpUtil.getInstance().apiNews().fishModelList(params).enqueue(new Callback<FishModelListRes>() {
            @Override
            public void onResponse(Call<FishModelListRes> call, Response<FishModelListRes> response) {
                // Only the initial load passes isRefresh true, because refresh is disabled.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
                FishModelListRes result = response.body();
                if (result != null) {
                    FishModelListDataModel data = result.getData();
                    if (data != null) {
                        List<FishModeItemModel> list = data.getList();
                        if (list != null && !list.isEmpty()) {
                            // A refresh replaces the list with a copy and resets the offset, while
                            // a load-more appends.
                            if (isRefresh) {
                                ArrayList<FishModeItemModel> dataList = new ArrayList<>(list);
                                mAdapter.setData(dataList);
                                mOffset = 0;
                            } else {
                                mAdapter.addData(list);
                                mOffset += LIMIT_NUM;
                            }
                        }
                        // A short or empty page means no more data, so load-more is switched off;
                        // for example, 13 items against a limit of 20 ends paging.
                        if (list == null || list.isEmpty() || list.size() < LIMIT_NUM) {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FishModelListRes> call, Throwable t) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * mAdapter is assigned only in onViewCreated, so this needs the view to have been created.
     */
    public FishModeItemModel getSelectedItem() {
        return mAdapter.getSelectedItem();
    }

    /**
     * 1 is the sea category sent as the "type" parameter; the freshwater subclass returns 2.
     */
    public int getType() {
        return 1;
    }
}
