/*
 * Lays out the equipment home screen as stacked sections (search bar, new products, brand strip,
 * category grid), each chosen by the bean's getItemType. Taps on the search bar and the brand
 * "more" text are handed to the base adapter's child-click mechanism for the host to handle. Taps
 * inside the brand and category sections start EquipageDetailedV3Act or EquipageSeriesBrandV3Act
 * directly, passing the tapped EquipmentBeanV3 in the bundle under "object". convert has no case
 * for the new-product type, so that section only shows its layout.
 */
package com.selralix.abp.my.equipment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipageNewMainBean;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.abp.my.equipment.ui.EquipageSeriesBrandV3Act;
import com.selralix.util.Global;

import java.util.List;

public class EquipageNewMainAdapter extends BaseQuickAdapter<EquipageNewMainBean, BaseViewHolder> {

    /**
     * Section types; each bean's getItemType must return one of these four to get a registered
     * layout.
     */
    public static final int ITEM_TYPE_SEARCH = 0;

    public static final int ITEM_TYPE_NEWPRODUCT = 1;

    public static final int ITEM_TYPE_BRAND = 2;

    public static final int ITEM_TYPE_CLASS = 3;

    /**
     * Used as the Context for every Intent this adapter starts.
     */
    Activity activity;

    public EquipageNewMainAdapter( List<EquipageNewMainBean> data, Activity activity) {
        super(data);
        this.activity = activity;

        setMultiTypeDelegate(new MultiTypeDelegate<EquipageNewMainBean>() {
            @Override
            protected int getItemType(EquipageNewMainBean baitClass) {

                return baitClass.getItemType();

            }
        });


        getMultiTypeDelegate()
                .registerItemType(ITEM_TYPE_SEARCH, R.layout.equipage_v3_main_search)
                .registerItemType(ITEM_TYPE_NEWPRODUCT, R.layout.equipage_v3_main_newproduct)
                .registerItemType(ITEM_TYPE_BRAND,  R.layout.equipage_v3_main_brand)
                .registerItemType(ITEM_TYPE_CLASS,  R.layout.equipage_v3_main_class);


    }



    @Override
    protected void convert(BaseViewHolder holder, EquipageNewMainBean equipageNewMainBean) {
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {

            case ITEM_TYPE_SEARCH:
                // Registers searchLay for child clicks; the listener set on this adapter by its
                // host receives them.
                holder.addOnClickListener(R.id.searchLay);

                break;
            // Each bind builds a new horizontal brand list over getFamousBrand.
            case ITEM_TYPE_BRAND:
                holder.addOnClickListener(R.id.moreText);
                RecyclerView brand = holder.getView(R.id.rvBrand);
                LinearLayoutManager linearLayoutManager= new LinearLayoutManager(Global.CONTEXT);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                brand.setLayoutManager(linearLayoutManager);
                EquipageNewMainBrandAdapter brandAdapter = new EquipageNewMainBrandAdapter(equipageNewMainBean.getFamousBrand());
                brand.setAdapter(brandAdapter);
                // position indexes getFamousBrand, the same list given to the brand adapter. The
                // detail screen receives the bean plus "type" set to 1.
                brandAdapter.setOnItemClickListener((adapter, view, position) -> {
                    EquipmentBeanV3 equipmentBean=((EquipmentBeanV3)equipageNewMainBean.getFamousBrand().get(position));
                    Bundle bundle = new Bundle();
                    equipmentBean.setBrandId(equipmentBean.getBrandId());
                    bundle.putSerializable("object",equipmentBean);
                    bundle.putInt("type",1);
                    Intent intent = new Intent(activity, EquipageDetailedV3Act.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                });
                break;

            case ITEM_TYPE_CLASS:

                RecyclerView recyclerView = holder.getView(R.id.rvClass);
                // Two-column grid over getBigCategorys, rebuilt on every bind.
                recyclerView.setLayoutManager(new GridLayoutManager(Global.CONTEXT,2));
                EquipageNewMainClassAdapter adapter = new EquipageNewMainClassAdapter(equipageNewMainBean.getBigCategorys());
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    EquipmentBeanV3 equipmentBean=((EquipmentBeanV3)equipageNewMainBean.getBigCategorys().get(position));
                    // Copies the category id into bigCategoryId before the bean is serialized, so
                    // the series and brand screen receives it in that field.
                    equipmentBean.setBigCategoryId(equipmentBean.getCategoryId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object",equipmentBean);
                    Intent intent = new Intent(activity, EquipageSeriesBrandV3Act.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                });
                break;
        }

    }

}
