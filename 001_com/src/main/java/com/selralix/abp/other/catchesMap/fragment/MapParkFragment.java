/*
 * Pages through shop points of the "shop2" kind in a map panel list and puts a marker on the map
 * for a tapped entry. requestData fetches one page at a time through CatchesMapModule. setData
 * fills a MapShopAdapter with the first page, and later pages are appended to it. The adapter's
 * load-more lambda calls requestData with its current item count, which keeps the offset in step
 * with the rows shown.
 */
package com.selralix.abp.other.catchesMap.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selralix.abp.news.main.interfaces.RecyclerViewFragment;
import com.selralix.abp.other.catchesMap.adapter.MapShopAdapter;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.abp.other.catchesMap.holder.MapPanelEmptyHolder;
import com.selralix.abp.other.catchesMap.holder.PanelFooterHolder;
import com.selralix.abp.other.catchesMap.module.CatchesMapModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapParkFragment extends BaseMapPanelFragment implements RecyclerViewFragment {
    private static final int PAGE_SIZE = 20;
    private MapShopAdapter mAdapter;

    @Override
    protected void requestData(int offset) {
        Map<String, Object> paramMap = getParamMap();
        paramMap.put("limit", PAGE_SIZE);
        paramMap.put("offset", offset);
        paramMap.put("showPage", 2);

        List<String> types = new ArrayList<>();
        types.add("shop2");
        CatchesMapModule.getInstance().mapPoints(paramMap, types, new CatchesMapModule.MapPointsCallback() {
            @Override
            public void onSuccess(MapPointBean.DataBean data) {
                // Drops a reply that arrives after the activity is null or finishing, before any
                // view is used.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                hideProgress();
                List<MapPointBean.DataBean.ShopBean> shopBeanList = data.getShop2();
                if (offset == 0) {
                    setData(shopBeanList);
                } else {
                    if (shopBeanList != null && !shopBeanList.isEmpty()) {
                        mAdapter.addData(shopBeanList);
                    }
                }
                // Fewer than 20 items, or none, means there is no further page: 5 items at offset
                // 20 end paging, while 20 items keep it going.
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
                // Null until the first page succeeds; once it is set, a failed page turns
                // load-more off.
                if (mAdapter != null)
                    mAdapter.loadMoreEnd(true);
            }
        });
    }

    /**
     * Creates and wires the adapter only on the first call; after that only the list is swapped.
     */
    private void setData(List<MapPointBean.DataBean.ShopBean> list) {
        if (mAdapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new MapShopAdapter(list);
            MapPanelEmptyHolder emptyHolder = new MapPanelEmptyHolder(5);
            mAdapter.setEmptyView(emptyHolder.getRootView());
            mAdapter.setFooterView(new PanelFooterHolder().getView());
            mAdapter.setOnLoadMoreListener(() -> requestData(mAdapter.getData().size()), mRecyclerView);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                resetPanel();
                // No header view is added, so the click position indexes the data list directly.
                MapPointBean.DataBean.ShopBean info = mAdapter.getData().get(position);
                addMarker(208, info, true, true);
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(list);
        }
    }
}
