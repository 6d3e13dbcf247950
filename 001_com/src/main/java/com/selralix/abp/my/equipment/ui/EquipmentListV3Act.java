package com.selralix.abp.my.equipment.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageV3Adapter;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gear that matches what was picked before (under "object", an EquipmentBeanV3 from the
 * category/brand pages or an EquipmentBean from the class and search pages): its big category,
 * small category, brand and series. A row opens the gear's detail page.
 */
public class EquipmentListV3Act extends BasicActivity {
    private RecyclerView rvEquipment;
    private EquipageV3Adapter adapter;
    private final List<EquipmentBeanV3> equipments = new ArrayList<>();
    private final Map<String, Object> filter = new HashMap<>();
    private LoadingDialog mLoadingDialog;
    private final int limit = 20;

    @Override
    protected int getContentView() {
        return R.layout.act_bait_brand;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        rvEquipment = findViewById(R.id.rvEquipment);
        findViewById(R.id.searchLayAll).setVisibility(View.GONE);
        setLeft(R.drawable.back, view -> finish());
        mLoadingDialog = new LoadingDialog(this);
        Bundle extras = getIntent().getExtras();
        Serializable object = extras == null ? null : extras.getSerializable("object");
        setTitle(readFilter(object));

        rvEquipment.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EquipageV3Adapter(equipments, 1);
        rvEquipment.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", equipments.get(position));
            bundle.putInt("type", 0);
            startEquipageAc(this, EquipageDetailedV3Act.class, bundle);
        });
        adapter.setOnLoadMoreListener(() -> getEquipments(false), rvEquipment);
        mLoadingDialog.show();
        getEquipments(true);
    }

    /** Puts the picked category, brand and series into the request filter; returns the page title. */
    private String readFilter(Serializable object) {
        if (object instanceof EquipmentBeanV3) {
            EquipmentBeanV3 bean = (EquipmentBeanV3) object;
            putIfSet("bigCategoryId", bean.getBigCategoryId());
            putIfSet("smallCategoryId", bean.getCategoryId());
            putIfSet("brandId", bean.getBrandId());
            return bean.getName();
        } else if (object instanceof EquipmentBean) {
            EquipmentBean bean = (EquipmentBean) object;
            putIfSet("bigCategoryId", bean.getLgClassId());
            if (bean.getSmClassId() != null && !bean.getSmClassId().isEmpty())
                putIfSet("smallCategoryId", bean.getSmClassId().get(0));
            putIfSet("brandId", bean.getBrandId());
            putIfSet("seriesId", bean.getSeriesId());
            return Utility.getInfoName(bean.getName());
        }
        return StringUtils.getString(R.string.public_General_TagTackle);
    }

    private void putIfSet(String key, String value) {
        if (!StringUtils.isStringNull(value)) filter.put(key, value);
    }

    private void getEquipments(boolean isInit) {
        Map<String, Object> params = new HashMap<>(filter);
        params.put("listType", "equipment");
        params.put("limit", limit);
        if (!isInit) params.put("offset", equipments.size());
        EquipageUtil.getInstance().getEquipmentsV3(params, new EquipageUtil.EquipmentsEventV3() {
            @Override
            public void succe(List<EquipmentBeanV3> list) {
                mLoadingDialog.dismiss();
                for (EquipmentBeanV3 bean : list) bean.setItemType(EquipageV3Adapter.ITEM_TYPE_PRODUCT);
                equipments.addAll(list);
                adapter.notifyDataSetChanged();
                if (list.size() < limit) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(String msg) {
                mLoadingDialog.dismiss();
                adapter.loadMoreEnd(true);
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }
}
