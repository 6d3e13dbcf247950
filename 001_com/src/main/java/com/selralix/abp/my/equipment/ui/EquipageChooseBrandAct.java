/*
 * Shows a paged list of brands that can be ticked, with a header grid of the brands picked so far,
 * and returns the picks to the caller. The adapter's selection map, keyed by brand id, holds the
 * picks; selBean is a copy of its values that the header adapter displays, rebuilt by updataHead
 * after each change. Picks come from ticking rows and from beans posted on EventBus, e.g. by the
 * search screen opened in selection mode. A picked brand is removed through a confirm dialog on
 * its header item. OK posts a BrandEvent with the current picks and closes the screen.
 */
package com.selralix.abp.my.equipment.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.ChooseBrandHeadItemAdapter;
import com.selralix.abp.my.equipment.adapter.EquipageV3Adapter;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.abp.my.merchants.utils.BrandEvent;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EquipageChooseBrandAct extends BasicActivity {
    private CardView searchLay;
    private RecyclerView mRecyclerView;
    /**
     * Brand rows shown in the main list; its size is the offset for the next page.
     */
    List<EquipmentBeanV3> mClassBait = new ArrayList<>();
    EquipageV3Adapter adapter;
    final int limit = 100;
    /**
     * Picks shown in the header grid. The header adapter is given this list, and updataHead clears
     * and refills it in place so the adapter keeps seeing the same object.
     */
    List<EquipmentBeanV3> selBean = new ArrayList<>();
    View header;
    RecyclerView headerRV;
    ChooseBrandHeadItemAdapter headItemAdapter;
    LoadingDialog mLoadingDialog;

    @Override
    protected int getContentView() {
        return R.layout.equipage_v3_choose_brand;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // Registered before initData so posted beans are received while the screen lives; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        searchLay = findViewById(R.id.searchLay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every posted object but acts only on EquipmentBeanV3. Once the map holds
     * adapter.maxSel entries, any further bean is refused with a toast. Below that limit, a brand
     * already picked just replaces its own entry, because the map is keyed by brand id.
     */
    @Subscribe
    public void onEventMainThread(Object o) {
        if (o instanceof EquipmentBeanV3) {
            EquipmentBeanV3 bean = (EquipmentBeanV3) o;
            if (adapter.getSelMap().size() < adapter.maxSel) {
                adapter.getSelMap().put(bean.getBrandId(), bean);
                adapter.notifyDataSetChanged();
                updataHead();
            } else {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_CHOOSEMAX));
            }
        }

    }

    private void updataHead() {
        // Rebuilt from the map values, so header order follows the map's iteration order, not the
        // order of picking.
        selBean.clear();
        if (adapter.getSelMap() != null && !adapter.getSelMap().isEmpty()) {
            for (Map.Entry<String, EquipmentBeanV3> entry : adapter.getSelMap().entrySet()) {
                selBean.add(entry.getValue());
            }
        }
        headItemAdapter.notifyDataSetChanged();
    }

    private void initHeadView() {
        // Header of the main list: a three-column grid of the picked brands, where tapping one
        // asks whether to remove it.
        header = View.inflate(this, R.layout.equipage_v3_choose_brand_head, null);
        headerRV = header.findViewById(R.id.headerRV);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        headerRV.setLayoutManager(gridLayoutManager);
        headItemAdapter=new ChooseBrandHeadItemAdapter(selBean);
        headerRV.setAdapter(headItemAdapter);
        headItemAdapter.setOnItemClickListener(((adapter, view, position) -> {
            delDialog(position);
        }));
    }

    private void delDialog(int position){
        NormalDialog dialog = new NormalDialog(this);
        dialog.content(StringUtils.getString(R.string.public_General_DELBRAND))//
                .style(NormalDialog.STYLE_TWO)//
                .title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.NewCatchRecord_Release_No), StringUtils.getString(R.string.NewCatchRecord_Release_Yes))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(dialog::dismiss, () -> {
            // Removes the tapped entry and rebuilds the selection map from what is left, so the
            // main list's ticks match the header; e.g. with picks A, B, C, tapping position 1
            // leaves a map of A and C.
            selBean = headItemAdapter.getData();
            if (!selBean.isEmpty()) {
                selBean.remove(position);
                Map<String, EquipmentBeanV3> equipmentBeanMap = new HashMap<>();
                for (int i = 0; i < selBean.size(); i++) {
                    equipmentBeanMap.put(selBean.get(i).getBrandId(), selBean.get(i));
                }
                adapter.setSelMap(equipmentBeanMap);
                adapter.notifyDataSetChanged();
            }
            // Runs even when the list was already empty, to resync selBean with the map.
            updataHead();
            dialog.dismiss();
        });
    }

    private void initData() {
        setTitle(StringUtils.getString(R.string.public_General_THEBRAND));
        setRightColor(R.color.color4C84FF);
        // Tapping OK with no brand picked does nothing and keeps the screen open.
        setRight(StringUtils.getString(R.string.public_General_OK), view -> {
            List<EquipmentBeanV3> listBrand = new ArrayList<>();
            if (adapter.getSelMap() != null && !adapter.getSelMap().isEmpty()) {
                for (Map.Entry<String, EquipmentBeanV3> entry : adapter.getSelMap().entrySet()) {
                    listBrand.add(entry.getValue());
                }
                EventBus.getDefault().post(new BrandEvent(listBrand));
                finish();
            }
        });
        searchLay.setOnClickListener(view -> {
            Intent intent = new Intent(EquipageChooseBrandAct.this, EquipageBrandSearchAct.class);
            Bundle bundle = new Bundle();
            // The flag makes the search screen hand back a tapped brand through EventBus instead
            // of opening its page.
            bundle.putBoolean("flag", true);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        if (getIntent().getExtras()!=null){
            // Brands the caller had already picked; they seed both the header list and the
            // selection map below.
            selBean= (List<EquipmentBeanV3>) getIntent().getExtras().getSerializable("object");
        }
        mLoadingDialog=new LoadingDialog(this);
        mLoadingDialog.show();
        //初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Must run after selBean is read from the intent, because the header adapter takes that
        // list, and before addHeaderView, which needs header.
        initHeadView();
        mRecyclerView.setLayoutManager(layoutManager);
        //初始化Adapter
        adapter = new EquipageV3Adapter(mClassBait, 1);
        adapter.addHeaderView(header);
        adapter.setShowSel(true);
        // Ticks on rows report back here so the header is refreshed.
        adapter.setEvent(()->{
            updataHead();
        });
        if (selBean!=null && !selBean.isEmpty()) {
            Map<String, EquipmentBeanV3> equipmentBeanMap = new HashMap<>();
            for (int i = 0; i < selBean.size(); i++) {
                equipmentBeanMap.put(selBean.get(i).getBrandId(), selBean.get(i));
            }
            adapter.setSelMap(equipmentBeanMap);
        }
        mRecyclerView.setAdapter(adapter);

        //加载更多
        adapter.setOnLoadMoreListener(() -> {
            getEquipages(false);
        }, mRecyclerView);

        // Loads the first page; the loading dialog shown above is dismissed when the request
        // returns either way.
        getEquipages(true);
    }


    public void getEquipages(boolean isInit) {
        Map<String, Object> map = new HashMap<>();
        map.put("listType", "brand");
        map.put("limit", limit);
        // The first request sends no offset; later pages send the count already listed, e.g. 100
        // after one full page.
        if (!isInit)
            map.put("offset", mClassBait.size());
        EquipageUtil.getInstance().getEquipmentsV3(map, new EquipageUtil.EquipmentsEventV3() {
            @Override
            public void succe(List<EquipmentBeanV3> equipmentBeanV3List) {
                mLoadingDialog.dismiss();
                for (int i=0;i<equipmentBeanV3List.size();i++){
                    EquipmentBeanV3 equipmentBeanV3=equipmentBeanV3List.get(i);
                    // Same row type 2 that the search screen uses for brand rows.
                    equipmentBeanV3.setItemType(2);
                }
                mClassBait.addAll(equipmentBeanV3List);
                setAdapter();
                // A page shorter than limit ends load-more; a full page allows one more request.
                if (equipmentBeanV3List.size()<limit) {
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

}
