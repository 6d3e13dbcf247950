/*
 * Lists a user's equipment, grouped by category, with a tab row that filters by category. Each
 * onResume requests the equipment of mUserNo from the server and caches it in mDataList. bindData
 * then rebuilds the adapter rows from mDataList and mSelectedType. The All tab yields one row per
 * non-empty category, in the fixed order bait, rod, reel, hook, line; any other tab yields a
 * single row of matching items. Deleting an item removes it from the local database, starts a sync
 * and refetches the list.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.model.SyncEquipmentsBean;
import com.selralix.abp.my.equipment.ui.EquipageMainV3Act;
import com.selralix.abp.my.equipment.ui.MyEquipageAct;
import com.selralix.db.anglerDB.helper.DBSyncEquipmentsHelper;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.main.sync.SyncUtil;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.adapter.EquipmentAdapter;
import com.fenvirio.adapter.EquipmentTabAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.model.EquipmentAllModel;
import com.fenvirio.model.EquipmentTabModel;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EquipmentActivity extends BaseActivity {
    private RecyclerView recyclerViewTab;
    private RecyclerView recyclerView;
    private View flBot;
    private View viewEmpty;

    private EquipmentAdapter mAdapter;

    /**
     * Category ids compared with SyncEquipments.getLgClassId(); ALL_TYPE is not a category and
     * means no filter.
     */
    public static final String ROD_TYPE = "10";
    public static final String REEL_TYPE = "11";
    public static final String LINE_TYPE = "12";
    public static final String HOOK_TYPE = "13";
    public static final String BAIT_TYPE = "14";
    public static final String ALL_TYPE = "0";

    public static final String EXTRA_USER_NO = "extra_user_no";

    /**
     * Starts at ALL_TYPE to match the tab that initAdapter marks as selected.
     */
    private String mSelectedType = ALL_TYPE;
    /**
     * Replaced whole on each response that has a non-null data list; empty until the first one
     * arrives.
     */
    private List<SyncEquipments> mDataList = new ArrayList<>();
    private long mUserNo;

    public static void start(Context context,long userNo){
        // A non-positive user number opens nothing and returns silently.
        if(userNo <= 0){
            return;
        }
        Intent intent = new Intent(context,EquipmentActivity.class);
        intent.putExtra(EXTRA_USER_NO,userNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_equipment);

        getIntentInfo();
        initView();
        initListener();
        initAdapter();
    }

    private void getIntentInfo(){
        Intent intent = getIntent();
        // Without the extra, the user number stored in MyPreferences is used.
        mUserNo = intent.getLongExtra(EXTRA_USER_NO, MyPreferences.getUserNo());
    }

    private void initView(){
        recyclerViewTab = findViewById(R.id.recyclerViewTab);
        recyclerView = findViewById(R.id.recyclerView);
        viewEmpty = findViewById(R.id.viewEmpty);
        flBot = findViewById(R.id.flBot);
        viewEmpty.setVisibility(View.GONE);
    }

    private void initListener(){
        flBot.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            MyEquipageAct.startEquipageAc(EquipmentActivity.this, EquipageMainV3Act.class, bundle);
        });
    }

    private void initAdapter(){
        EquipmentTabModel mEquipmentTabModelAll = new EquipmentTabModel();
        mEquipmentTabModelAll.setSelected(true);
        mEquipmentTabModelAll.setType(ALL_TYPE);
        mEquipmentTabModelAll.setText(getString(R.string.public_General_All));

        EquipmentTabModel mEquipmentTabModelBait = new EquipmentTabModel();
        mEquipmentTabModelBait.setSelected(false);
        mEquipmentTabModelBait.setType(BAIT_TYPE);
        mEquipmentTabModelBait.setText(getString(R.string.Mine_Equip_Bait));

        EquipmentTabModel mEquipmentTabModelRod = new EquipmentTabModel();
        mEquipmentTabModelRod.setSelected(false);
        mEquipmentTabModelRod.setType(ROD_TYPE);
        mEquipmentTabModelRod.setText(getString(R.string.Mine_Equip_Rod));

        EquipmentTabModel mEquipmentTabModelReel = new EquipmentTabModel();
        mEquipmentTabModelReel.setSelected(false);
        mEquipmentTabModelReel.setType(REEL_TYPE);
        mEquipmentTabModelReel.setText(getString(R.string.Mine_Equip_Reel));

        EquipmentTabModel mEquipmentTabModelHook = new EquipmentTabModel();
        mEquipmentTabModelHook.setSelected(false);
        mEquipmentTabModelHook.setType(HOOK_TYPE);
        mEquipmentTabModelHook.setText(getString(R.string.Mine_Equip_Hook));

        EquipmentTabModel mEquipmentTabModelLine = new EquipmentTabModel();
        mEquipmentTabModelLine.setSelected(false);
        mEquipmentTabModelLine.setType(LINE_TYPE);
        mEquipmentTabModelLine.setText(getString(R.string.Mine_Equip_Line));

        // The order of adds is the order the tabs appear in, with All first.
        List<EquipmentTabModel> dataList = new ArrayList<>();
        dataList.add(mEquipmentTabModelAll);
        dataList.add(mEquipmentTabModelBait);
        dataList.add(mEquipmentTabModelRod);
        dataList.add(mEquipmentTabModelReel);
        dataList.add(mEquipmentTabModelHook);
        dataList.add(mEquipmentTabModelLine);

        // Each tab gets an equal share of the screen width minus 23dp on both sides. For example,
        // a 1080px screen at density 3 gives (1080 - 69*2)/6 = 157px per tab.
        int widthTab = (DensityUtils.getScreenW(this) - DensityUtils.dip2px(this,23) * 2)/dataList.size();
        EquipmentTabAdapter mAdapterTab = new EquipmentTabAdapter(widthTab);
        // Switching tabs only refilters the cached mDataList; no new request is made.
        mAdapterTab.setCallBack(data -> {
            mSelectedType = data.getType();
            bindData();
        });
        recyclerViewTab.setAdapter(mAdapterTab);
        mAdapterTab.setData(dataList);

        // The delete callback runs three steps in order: remove the item from the local database,
        // start the equipment sync, then fetch the list again from the server.
        mAdapter = new EquipmentAdapter(data -> {
            DBSyncEquipmentsHelper.getInstance().del(data);

            SyncUtil.getInstance().equipageComboSync();

            requestData();
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Called from onResume and after each delete; onCreate does not call it, so the first load
     * comes from the onResume that follows creation.
     */
    private void requestData(){
        Map<String,Object> map = new HashMap<>();
        map.put("targetUserNo",mUserNo);
        HttpUtil.getInstance().apiNews().userEquipments(map)
                .enqueue(new Callback<SyncEquipmentsBean>() {
                    @Override
                    public void onResponse(Call<SyncEquipmentsBean> call, Response<SyncEquipmentsBean> response) {
                        // The status code is not checked; a null body leaves the screen as it was.
                        SyncEquipmentsBean mSyncEquipmentsBean = response.body();
                        if(null == mSyncEquipmentsBean)
                            return;
                        List<SyncEquipments> synEquipmentsList = mSyncEquipmentsBean.getData();
                        // A null data list shows the empty hint but keeps the old mDataList and
                        // the rows already in the adapter.
                        if(null == synEquipmentsList){
                            viewEmpty.setVisibility(View.VISIBLE);
                        }else {
                            mDataList = synEquipmentsList;
                            bindData();
                        }
                    }

                    @Override
                    public void onFailure(Call<SyncEquipmentsBean> call, Throwable t) {

                    }
                });
    }

    private void bindData(){
        // With no cached items the adapter is cleared and the empty hint is shown, whichever tab
        // is selected.
        if(null == mDataList || mDataList.isEmpty()){
            mAdapter.setData(new ArrayList<>());
            viewEmpty.setVisibility(View.VISIBLE);
            return;
        }

        List<EquipmentAllModel> adapterDataList = new ArrayList<>();
        // Example: items with class ids 10, 14, 10 and 99 give a bait row with 1 item and a rod
        // row with 2 items. The item with id 99 matches no category and is dropped.
        if(mSelectedType.equals(ALL_TYPE)){
            //All
            List<SyncEquipments> dataListBait = new ArrayList<>();
            List<SyncEquipments> dataListRod = new ArrayList<>();
            List<SyncEquipments> dataListReel = new ArrayList<>();
            List<SyncEquipments> dataListHook = new ArrayList<>();
            List<SyncEquipments> dataListLine = new ArrayList<>();
            // Each item lands in at most one category list; class ids outside the five categories
            // are skipped.
            for (SyncEquipments equipments:mDataList){
                if(BAIT_TYPE.equals(equipments.getLgClassId())){
                    dataListBait.add(equipments);
                }else if(ROD_TYPE.equals(equipments.getLgClassId())){
                    dataListRod.add(equipments);
                }else if(REEL_TYPE.equals(equipments.getLgClassId())){
                    dataListReel.add(equipments);
                }else if(HOOK_TYPE.equals(equipments.getLgClassId())){
                    dataListHook.add(equipments);
                }else if(LINE_TYPE.equals(equipments.getLgClassId())){
                    dataListLine.add(equipments);
                }
            }

            if(!dataListBait.isEmpty()){
                EquipmentAllModel equipmentAllModel = new EquipmentAllModel();
                equipmentAllModel.setDataList(dataListBait);
                equipmentAllModel.setType(BAIT_TYPE);
                adapterDataList.add(equipmentAllModel);
            }

            if(!dataListRod.isEmpty()){
                EquipmentAllModel equipmentAllModel = new EquipmentAllModel();
                equipmentAllModel.setDataList(dataListRod);
                equipmentAllModel.setType(ROD_TYPE);
                adapterDataList.add(equipmentAllModel);
            }

            if(!dataListReel.isEmpty()){
                EquipmentAllModel equipmentAllModel = new EquipmentAllModel();
                equipmentAllModel.setDataList(dataListReel);
                equipmentAllModel.setType(REEL_TYPE);
                adapterDataList.add(equipmentAllModel);
            }

            if(!dataListHook.isEmpty()){
                EquipmentAllModel equipmentAllModel = new EquipmentAllModel();
                equipmentAllModel.setDataList(dataListHook);
                equipmentAllModel.setType(HOOK_TYPE);
                adapterDataList.add(equipmentAllModel);
            }

            if(!dataListLine.isEmpty()){
                EquipmentAllModel equipmentAllModel = new EquipmentAllModel();
                equipmentAllModel.setDataList(dataListLine);
                equipmentAllModel.setType(LINE_TYPE);
                adapterDataList.add(equipmentAllModel);
            }


            // Can still be empty here when every cached item has an unknown class id.
            if(adapterDataList.isEmpty()){
                viewEmpty.setVisibility(View.VISIBLE);
            }else {
                viewEmpty.setVisibility(View.GONE);
            }

            // The adapter gets 0 for the grouped All view and 1 for a single-category view.
            mAdapter.setType(0);
            mAdapter.setData(adapterDataList);
        }else {
            // In a single-category view, items are kept in their cached order when their class id
            // equals the selected tab's type.
            List<SyncEquipments> dataListSel = new ArrayList<>();
            for (SyncEquipments equipments:mDataList){
                if(mSelectedType.equals(equipments.getLgClassId())){
                    dataListSel.add(equipments);
                }
            }
            if(!dataListSel.isEmpty()){
                EquipmentAllModel equipmentAllModel = new EquipmentAllModel();
                // Unlike the rows in the All view, this single row is given no type.
                equipmentAllModel.setDataList(dataListSel);
                adapterDataList.add(equipmentAllModel);
            }

            if(adapterDataList.isEmpty()){
                viewEmpty.setVisibility(View.VISIBLE);
            }else {
                viewEmpty.setVisibility(View.GONE);
            }

            mAdapter.setType(1);
            mAdapter.setData(adapterDataList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, so changes made on other
        // screens, such as the equipage screen opened from flBot, are shown.
        requestData();
    }
}
