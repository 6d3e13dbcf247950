/*
 * Lists shop points of the "shop1" kind page by page in a map panel and marks a chosen shop on the
 * map. requestData adds paging keys to the base parameters, asks CatchesMapModule for that type,
 * and hands the reply to setData for page one or appends it for later pages. Once built, the
 * adapter is reused: later first-page loads only replace its list, and its load-more lambda feeds
 * back the row count as the next offset.
 */
package com.selralix.abp.other.catchesMap.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selralix.abp.news.main.interfaces.RecyclerViewFragment;
import com.selralix.abp.other.catchesMap.adapter.MapShopAdapter;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.abp.other.catchesMap.holder.MapPanelEmptyHolder;
import com.selralix.abp.other.catchesMap.holder.MapShopViewHolder;
import com.selralix.abp.other.catchesMap.holder.PanelFooterHolder;
import com.selralix.abp.other.catchesMap.module.CatchesMapModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapShopFragment extends BaseMapPanelFragment implements RecyclerViewFragment {
    private static final int PAGE_SIZE = 20;
    private MapShopAdapter mAdapter;
    private MapShopViewHolder mMapShopViewHolder;

    @Override
    protected void requestData(int offset) {
        Map<String, Object> paramMap = getParamMap();
        paramMap.put("limit", PAGE_SIZE);
        paramMap.put("offset", offset);
        paramMap.put("showPage", 2);

        List<String> types = new ArrayList<>();
        types.add("shop1");
        CatchesMapModule.getInstance().mapPoints(paramMap, types, new CatchesMapModule.MapPointsCallback() {
            @Override
            public void onSuccess(MapPointBean.DataBean data) {
                // A late reply that arrives after the activity is null or finishing is ignored.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                hideProgress();
                List<MapPointBean.DataBean.ShopBean> shopBeanList = data.getShop1();
                // Offset 0 goes through setData, so a reload replaces the list instead of adding
                // to it.
                if (offset == 0) {
                    setData(shopBeanList);
                } else {
                    if (shopBeanList != null && shopBeanList.size() > 0) {
                        mAdapter.addData(shopBeanList);
                    }
                }
                // Example: 20 items at offset 0 keep load-more on and the next scroll asks for
                // offset 20; 12 items at that offset end paging.
                if (shopBeanList == null || shopBeanList.size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                hideProgress();
                // No adapter exists if the first page fails; otherwise the failed page ends
                // load-more.
                if (mAdapter != null)
                    mAdapter.loadMoreEnd(true);
            }
        });
    }

    private void setData(List<MapPointBean.DataBean.ShopBean> list) {
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new MapShopAdapter(list);
            MapPanelEmptyHolder emptyHolder = new MapPanelEmptyHolder(4);
            mAdapter.setEmptyView(emptyHolder.getRootView());
            mAdapter.setFooterView(new PanelFooterHolder().getView());
            // The row count is read when the load fires, so it counts every page appended so far.
            mAdapter.setOnLoadMoreListener(() -> requestData(mAdapter.getData().size()), mRecyclerView);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                resetPanel();
                MapPointBean.DataBean.ShopBean info = mAdapter.getData().get(position);
                addMarker(207, info, true, true);
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(list);
        }
    }
}
