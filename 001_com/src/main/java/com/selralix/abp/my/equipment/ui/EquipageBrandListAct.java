/*
 * Shows the brands for one equipment category passed under "object", or every brand when started
 * without extras. getEquipages asks EquipageUtil for "brand" entries in pages of 100, appends them
 * to the adapter's list and stops paging on a short page. Tapping a brand opens its series when a
 * category is known, or its detail screen otherwise. The custom view opens AddCustomEquipageAct
 * with the same category object. A loading dialog covers the first request.
 */
package com.selralix.abp.my.equipment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageV3Adapter;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipageBrandListAct extends BasicActivity {
private RecyclerView rvEquipment;

    EquipageV3Adapter adapter;
    EquipmentBeanV3 mBait;

    /**
     * Shown at start and dismissed by the first response, whether it succeeds or fails.
     */
    LoadingDialog mLoadingDialog;
    String tag="BaitBrandAct";
    private LinearLayout searchLayAll;
    /**
     * Shared with EquipageV3Adapter and only ever appended to; the number of items loaded becomes
     * the next offset.
     */
    List<EquipmentBeanV3> mClassBait = new ArrayList<>();
    final int limit=100;

    @Override
    protected int getContentView() {
        return R.layout.act_bait_brand;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        mLoadingDialog=new LoadingDialog(this);
        mLoadingDialog.show();
        setLeft(R.drawable.back, view ->
                closeAct());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // With extras, the category object must be present, since its name becomes the title.
        if(getIntent().getExtras()!=null) {
            mBait =(EquipmentBeanV3) getIntent().getExtras().getSerializable("object");
            setTitle(mBait.getName());
        }else {
            setTitle(StringUtils.getString(R.string.Mine_Equip_AllBrand));
            // In all-brands mode, the search row is hidden and the right button opens
            // EquipageBrandSearchAct.
            searchLayAll.setVisibility(View.GONE);
            setRight(R.drawable.message_popmenu_addfriends,view ->startActivity(new Intent(this,EquipageBrandSearchAct.class)));
        }

        initData();

        getEquipages( true);

    }


    private void initView() {
        rvEquipment = (RecyclerView) findViewById(R.id.rvEquipment);
        searchLayAll = (LinearLayout) findViewById(R.id.searchLayAll);
        findViewById(R.id.tvCustom).setOnClickListener(view ->{
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", mBait);
            startEquipageAc(this, AddCustomEquipageAct.class, bundle);
        });
        findViewById(R.id.searchLay).setOnClickListener(view -> startEquipageAc(this, EquipageSearchV3Act.class,null));
    }

    public void getEquipages(boolean isinit) {
        Map<String, Object> params = new HashMap<>();
        if(mBait!=null){
            // When a category is present, bigCategoryId is sent; smallCategoryId is sent only when
            // the category has one.
            params.put("bigCategoryId", mBait.getBigCategoryId());
            if(!StringUtils.isStringNull(mBait.getCategoryId()))
            params.put("smallCategoryId", mBait.getCategoryId());
        }

        params.put("listType", "brand");
        params.put("limit", limit);
        // The paging offset is the count already loaded, e.g. 100 after the first full page.
        if (!isinit) {
            params.put("offset", mClassBait.size());
        }

        EquipageUtil.getInstance().getEquipmentsV3(params, new EquipageUtil.EquipmentsEventV3() {
            @Override
            public void succe(List<EquipmentBeanV3> mData) {
                mLoadingDialog.dismiss();


                for (int i = 0; i < mData.size(); i++) {

                    // Every brand row gets item type 2, the only type the click handler acts on.
                    mData.get(i).setItemType(2);


                }
                mClassBait.addAll(mData);
                setAdapter();


                // Fewer than 100 items, say 37, means there are no more pages.
                if (mData.size() < limit) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(String msg) {
                mLoadingDialog.dismiss();
                adapter.loadMoreEnd(true);
                adapter.loadMoreComplete();
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }



    private void setAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvEquipment.setLayoutManager(manager);
        adapter = new EquipageV3Adapter(mClassBait,1);
        rvEquipment.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position)-> {

            EquipmentBeanV3 bean = mClassBait.get(position);
            Loger.i(tag,"点击---："+bean.toString());
            Bundle bundle = new Bundle();
            switch (bean.getItemType()) {

                case 2:
                    // 有上级分类跳转系列
                    if(mBait!=null){
                        // The brand bean takes the category ids, so the series screen can filter
                        // by this brand within this category.
                        bean.setBigCategoryId(mBait.getBigCategoryId());
                        bean.setCategoryId(mBait.getCategoryId());
                        bean.setBrandId(bean.getBrandId());
                        bean.setName(bean.getName());
                        bundle.putSerializable("object", bean);
                        startEquipageAc(this, EquipageSeriesV3Act.class, bundle);
                    }else {
                        // 无上级分类直接跳转详情
                        bean.setBrandId(bean.getBrandId());
                        bundle.putSerializable("object", bean);
                        bundle.putInt("type",1);
                        startEquipageAc(this, EquipageDetailedV3Act.class, bundle);
                    }
                    break;
            }
        });

        adapter.setOnLoadMoreListener(() -> getEquipages( false), rvEquipment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through closeAct, and the default key handling then runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAct();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeAct() {
        finish();
    }
}
