/*
 * Fills a map panel with lake places, one page of 20 at a time, and drops a marker for a chosen
 * lake. Each requestData call adds limit, offset and showPage to the base parameters and asks
 * CatchesMapModule for the "placeLake" type. The callback hands page one to setData and appends
 * the rest, then either ends load-more or turns it back on. Scrolling to the end of the list calls
 * requestData again with the number of lakes already held.
 */
package com.selralix.abp.other.catchesMap.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.abp.news.main.interfaces.RecyclerViewFragment;
import com.selralix.abp.other.catchesMap.adapter.MapLakeAdapter;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.abp.other.catchesMap.holder.MapPanelEmptyHolder;
import com.selralix.abp.other.catchesMap.holder.PanelFooterHolder;
import com.selralix.abp.other.catchesMap.module.CatchesMapModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapLakeFragment extends BaseMapPanelFragment implements RecyclerViewFragment {

    private static final int PAGE_SIZE = 20;
    private MapLakeAdapter mAdapter;

    @Override
    protected void requestData(int offset) {
        Map<String, Object> paramMap = getParamMap();
        paramMap.put("limit", PAGE_SIZE);
        paramMap.put("offset", offset);
        paramMap.put("showPage", 2);

        List<String> types = new ArrayList<>();
        types.add("placeLake");
        CatchesMapModule.getInstance().mapPoints(paramMap, types, new CatchesMapModule.MapPointsCallback() {
            @Override
            public void onSuccess(MapPointBean.DataBean data) {
                // Stops here when the reply comes back after the activity has gone or started
                // finishing, so no view is touched.
                if(getActivity() == null || getActivity().isFinishing())
                    return;
                hideProgress();
                List<MapPointBean.DataBean.PlaceBean> lake = data.getPlaceLake();
                // A zero offset rebuilds or replaces the whole list instead of appending to it.
                if(offset == 0) {
                    setData(lake);
                } else {
                    // A null or empty later page adds nothing, and the size check below then ends
                    // paging.
                    if(lake != null && lake.size() > 0) {
                        mAdapter.addData(lake);
                    }
                }
                if(lake == null || lake.size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                if(getActivity() == null || getActivity().isFinishing())
                    return;
                hideProgress();
                // A failure after the first page stops load-more; a failure on the first page has
                // no adapter to touch.
                if(mAdapter != null)
                    mAdapter.loadMoreEnd(true);
            }
        });
    }

    private void setData(List<MapPointBean.DataBean.PlaceBean> list) {
        if(mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new MapLakeAdapter(list);
            MapPanelEmptyHolder emptyHolder = new MapPanelEmptyHolder(1);
            mAdapter.setEmptyView(emptyHolder.getRootView());

            mAdapter.setFooterView(new PanelFooterHolder().getView());
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The offset equals the rows held: after two pages of 20, the next request
                    // starts at offset 40.
                    requestData(mAdapter.getData().size());
                }
            }, mRecyclerView);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    resetPanel();
                    MapPointBean.DataBean.PlaceBean info = mAdapter.getData().get(position);
                    addMarker(204, info, true, true);
                }
            });

            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(list);
        }
    }
}
