/*
 * Lists island places from the map-point service in a paged panel list and marks a tapped island
 * on the map. It requests the "placeIsland" type and reads getPlaceIsland from the reply, using
 * MapLakeAdapter because islands arrive as the same PlaceBean type as lakes. requestData and
 * setData work together as a pager: the first page creates or resets the adapter, later pages
 * append, and the adapter's load-more hook feeds its row count back in as the offset.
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

public class MapIslandFragment extends BaseMapPanelFragment implements RecyclerViewFragment {
    private static final String TAG = "MapIslandFragment";
    /**
     * Page size sent as limit; a reply below this size counts as the final page.
     */
    private static final int PAGE_SIZE = 20;
    private MapLakeAdapter mAdapter;

    @Override
    protected void requestData(int offset) {
        Map<String, Object> paramMap = getParamMap();
        paramMap.put("limit", PAGE_SIZE);
        paramMap.put("offset", offset);
        paramMap.put("showPage", 2);

        List<String> types = new ArrayList<>();
        types.add("placeIsland");
        CatchesMapModule.getInstance().mapPoints(paramMap, types, new CatchesMapModule.MapPointsCallback() {
            @Override
            public void onSuccess(MapPointBean.DataBean data) {
                // Guards against a late reply once the host activity is null or finishing.
                if(getActivity() == null || getActivity().isFinishing())
                    return;
                hideProgress();
                List<MapPointBean.DataBean.PlaceBean> island = data.getPlaceIsland();
                if(offset == 0) {
                    setData(island);
                } else {
                    if(island != null && island.size() > 0) {
                        mAdapter.addData(island);
                    }
                }
                // A null or short page ends paging: 13 islands at offset 40 stop further loads,
                // while exactly 20 call loadMoreComplete, so the next scroll to the end loads
                // offset 60.
                if(island == null || island.size() < PAGE_SIZE) {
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
                // If the first page fails no adapter exists yet, so only hideProgress runs.
                if(mAdapter != null)
                    mAdapter.loadMoreEnd(true);
            }
        });
    }

    /**
     * Only the first call sets the layout, empty view, footer and listeners; later calls just
     * replace the list through setNewData.
     */
    private void setData(List<MapPointBean.DataBean.PlaceBean> list) {
        if(mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new MapLakeAdapter(list);
            MapPanelEmptyHolder emptyHolder = new MapPanelEmptyHolder(3);
            mAdapter.setEmptyView(emptyHolder.getRootView());

            mAdapter.setFooterView(new PanelFooterHolder().getView());
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    requestData(mAdapter.getData().size());
                }
            }, mRecyclerView);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    resetPanel();
                    MapPointBean.DataBean.PlaceBean info = mAdapter.getData().get(position);
                    addMarker(205, info, true, true);
                }
            });

            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(list);
        }
    }
}
