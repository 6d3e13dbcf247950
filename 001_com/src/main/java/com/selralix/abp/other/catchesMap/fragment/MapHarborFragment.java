/*
 * Shows harbor map points as a paged list in a map panel and adds a map marker for a tapped row.
 * requestData asks CatchesMapModule for one page of the "harbor" type. Its callback sends the
 * first page to setData, which builds or refills the adapter, and appends later pages. The
 * adapter's load-more listener calls requestData with the current row count, so the paging
 * position lives only in the adapter's data.
 */
package com.selralix.abp.other.catchesMap.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.abp.news.main.interfaces.RecyclerViewFragment;
import com.selralix.abp.other.catchesMap.adapter.MapHarborAdapter;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.abp.other.catchesMap.holder.MapPanelEmptyHolder;
import com.selralix.abp.other.catchesMap.holder.PanelFooterHolder;
import com.selralix.abp.other.catchesMap.module.CatchesMapModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapHarborFragment extends BaseMapPanelFragment implements RecyclerViewFragment {
    private static final int PAGE_SIZE = 20;
    private MapHarborAdapter mAdapter;

    @Override
    protected void requestData(int offset) {
        Map<String, Object> paramMap = getParamMap();
        paramMap.put("limit", PAGE_SIZE);
        paramMap.put("offset", offset);
        paramMap.put("showPage", 2);

        List<String> types = new ArrayList<>();
        types.add("harbor");
        CatchesMapModule.getInstance().mapPoints(paramMap, types, new CatchesMapModule.MapPointsCallback() {
            @Override
            public void onSuccess(MapPointBean.DataBean data) {
                // A reply that arrives after the activity is gone or finishing returns here before
                // it touches any view.
                if(getActivity() == null || getActivity().isFinishing())
                    return;
                hideProgress();
                List<MapPointBean.DataBean.HarborBean> harbor = data.getHarbor();
                // Offset 0 means a first load or a reload, so the list is built or replaced rather
                // than appended to.
                if(offset == 0) {
                    setData(harbor);
                } else {
                    if(harbor != null && harbor.size() > 0) {
                        mAdapter.addData(harbor);
                    }
                }
                // Example: a load at offset 20 that returns 7 harbors gives 7 < 20, so paging ends
                // and the load-more view is hidden; a full 20 keeps paging open for offset 40.
                if(harbor == null || harbor.size() < PAGE_SIZE) {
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
                // mAdapter is still null when the first page fails; a failed later page also ends
                // paging.
                if(mAdapter != null)
                    mAdapter.loadMoreEnd(true);
            }
        });
    }

    private void setData(List<MapPointBean.DataBean.HarborBean> harbor) {
        if(mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new MapHarborAdapter(harbor);
            MapPanelEmptyHolder emptyHolder = new MapPanelEmptyHolder(2);
            mAdapter.setEmptyView(emptyHolder.getRootView());
            mAdapter.setFooterView(new PanelFooterHolder().getView());
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The rows already shown become the next offset, so 20 rows give offset 20.
                    requestData(mAdapter.getData().size());
                }
            }, mRecyclerView);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    resetPanel();
                    MapPointBean.DataBean.HarborBean info = mAdapter.getData().get(position);
                    addMarker(206, info, true, true);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(harbor);
        }
    }
}
