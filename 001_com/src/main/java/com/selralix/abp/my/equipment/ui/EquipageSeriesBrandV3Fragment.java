/*
 * Loads one paged list for a big category: brands when the position argument is 2, small
 * categories when it is 1. Items go into mClassBait, which the adapter shows, and the list length
 * is the next page's offset. Each loaded item is stamped with an item type from the position. A
 * tap uses that type to pick the next screen and passes the item on with the parent's big category
 * id.
 */
package com.selralix.abp.my.equipment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageV3Adapter;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipageSeriesBrandV3Fragment extends Fragment {
    private RecyclerView recyclerView;
    EquipmentBeanV3 equipmentBeanV3;
    EquipageV3Adapter adapter;
    /**
     * 2 selects brands and 1 small categories; read from the "position" argument.
     */
    private int mPosition;
    /**
     * Shared with the adapter, and its size is the paging offset.
     */
    List<EquipmentBeanV3> mClassBait = new ArrayList<>();
    final int limit = Global.EquipageLimit;

    public static EquipageSeriesBrandV3Fragment newInstance(int position,EquipmentBeanV3 equipmentBeanV3, EquipageSeriesBrandV3Act act) {
        EquipageSeriesBrandV3Fragment fragment = new EquipageSeriesBrandV3Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("object",equipmentBeanV3);
        fragment.setArguments(bundle);
        // act is kept only in a field, not in the arguments; onViewCreated falls back to the
        // hosting activity when it is missing.
        fragment.setAct(act);
        return fragment;
    }

    public void setAct(EquipageSeriesBrandV3Act act) {
        this.act = act;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hot_labels, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Recovers the host when the fragment was created without setAct, as long as the host is
        // the brand/series activity.
        if (act == null && getActivity() instanceof EquipageSeriesBrandV3Act) {
            act = (EquipageSeriesBrandV3Act) getActivity();
        }
        // Arguments are read after initView but before initData, which uses both values.
        mPosition = getArguments().getInt("position");
        equipmentBeanV3= (EquipmentBeanV3) getArguments().getSerializable("object");
        initData();
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    EquipageSeriesBrandV3Act act;

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EquipageV3Adapter(mClassBait, 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            EquipmentBeanV3 equipmentBeanV3=  mClassBait.get(position);
            Bundle bundle = new Bundle();
            // The item type was stamped by getEquipages. Both branches give the tapped item the
            // parent's big category id. Brands (2) open EquipageSeriesV3Act and categories (4)
            // open EquipageBrandListAct; any other type does nothing.
            switch (equipmentBeanV3.getItemType()){
                case  2://品牌
                    equipmentBeanV3.setBigCategoryId(this.equipmentBeanV3.getBigCategoryId());
                    equipmentBeanV3.setBrandId(equipmentBeanV3.getBrandId());
                    equipmentBeanV3.setName(equipmentBeanV3.getName());
                    bundle.putSerializable("object",  equipmentBeanV3);
                    BasicActivity.startEquipageAc(act, EquipageSeriesV3Act.class, bundle);
                    break;
                case  4://分类

                    equipmentBeanV3.setBigCategoryId(this.equipmentBeanV3.getBigCategoryId());
                    equipmentBeanV3.setCategoryId(equipmentBeanV3.getCategoryId());
                    equipmentBeanV3.setName(equipmentBeanV3.getName());
                    bundle.putSerializable("object",  equipmentBeanV3);
                    BasicActivity.startEquipageAc(act, EquipageBrandListAct.class, bundle);
                    break;
            }

        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getEquipages(false);
            }
        }, recyclerView);
        update();
    }

    /**
     * Empties the list and the adapter's data, then requests the first page without an offset.
     */
    public void update() {
        mClassBait.clear();
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        getEquipages(true);
    }

    public void getEquipages(boolean isRefresh) {

        Map<String, Object> map = new HashMap<>();
        // Any position other than 1 or 2 sends neither bigCategoryId nor listType, only the limit.
        if (mPosition == 1) {//分类

            map.put("bigCategoryId", equipmentBeanV3.getBigCategoryId());
            map.put("listType", "smallCategory");

        } else if (mPosition == 2) {//品牌
            map.put("bigCategoryId", equipmentBeanV3.getBigCategoryId());
            map.put("listType", "brand");
        }
        map.put("limit", limit);
        if (!isRefresh) {
            // The offset is the number of items already held; for example, 20 after one full page.
            map.put("offset", mClassBait.size());
        }
        EquipageUtil.getInstance().getEquipmentsV3(map, new EquipageUtil.EquipmentsEventV3() {
            @Override
            public void succe(List<EquipmentBeanV3> list) {
                // Stamps type 4 on categories and type 2 on brands, so the item click knows where
                // to go.
                for (int i = 0; i < list.size(); i++) {//1大类2品牌，3系列，4分类

                    switch (mPosition) {

                        case 1://分类
                            list.get(i).setItemType(4);
                            break;
                        case 2://品牌
                            list.get(i).setItemType(2);
                            break;
                    }
                }
                mClassBait.addAll(list);
                setAdapter();
                // A page shorter than 20 items ends load-more; a full page leaves it open for the
                // next request.
                if (list.size() < 20) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(String message) {
                // A failed page ends load-more and shows the server message.
                adapter.loadMoreEnd(true);
                adapter.loadMoreComplete();
                ToastHelper.getInstance().showToast(message);
            }
        });
    }


    private void setAdapter() {
        adapter.notifyDataSetChanged();
    }
}
