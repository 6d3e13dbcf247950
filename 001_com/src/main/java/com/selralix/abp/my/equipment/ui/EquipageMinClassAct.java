/*
 * Shows the items stored locally under the class passed in as "object", with a search box that
 * replaces the list. initData loads the rows, installs the adapter and its listeners, and hooks
 * text changes to getSearchAdapter, which swaps the rows into the same adapter. Taps are routed by
 * each row's item type to the series screen or to the equipment list. The add button on product
 * rows saves the equipment, syncs it, broadcasts the bean through EventBus and closes the screen.
 * mClassBait is the list currently displayed; every handler looks up rows in it by position.
 */
package com.selralix.abp.my.equipment.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageBrandAdapter;
import com.selralix.db.anglerDB.helper.DBSyncEquipmentsHelper;
import com.selralix.db.publicDB.helper.DBEquipmentHelper;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SearchBarLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EquipageMinClassAct extends BasicActivity {
    private SearchBarLayout searchBarlayout;
    private RecyclerView rvEquipment;
    EquipmentBean mBait;
    EquipageBrandAdapter adapter;
    List<EquipmentBean> mClassBait = new ArrayList<>();
    LoadingDialog mLoadingDialog;


    @Override
    protected int getContentView() {
        return R.layout.act_bait_brand;
    }

    @Override
    protected void init(Bundle bundle) {
        initView();
        // Without extras, setup stops here: no dialog, no list and no search listener are created.
        if (getIntent().getExtras() == null)
            return;
        mLoadingDialog = new LoadingDialog(this);
        setLeft(R.drawable.back, view -> closeAct());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mBait = (EquipmentBean) getIntent().getExtras().getSerializable("object");
        // Requires a non-null bean under "object"; its id, class name and class id drive every
        // query below.
        setTitle(Utility.getInfoName(mBait.getClassName()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvEquipment.setLayoutManager(layoutManager);
        initData();

    }

    private void initView() {
        searchBarlayout = (SearchBarLayout) findViewById(R.id.searchBarlayout);
        rvEquipment = findViewById(R.id.rvEquipment);

    }

    private void initData() {
        // Uses the same query that an empty search restores, so clearing the box brings back this
        // initial list.
        mClassBait = DBEquipmentHelper.getInstance().findListByBandMinClass(mBait.getId(), 4, "");

        adapter = new EquipageBrandAdapter(mClassBait);
        rvEquipment.setAdapter(adapter);
        // mClassBait is read at tap time, and searches keep this adapter through setNewData, so
        // positions always match the rows on screen.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            EquipmentBean infos = mClassBait.get(position);
            Bundle bundle = new Bundle();
            int type = infos.getItemType();
            switch (type) {
                // Types 0, 2 and 4 are handled alike: the row's own name becomes the brand name
                // and the row opens the series screen.
                case 0:
                    infos.setClassName(mBait.getClassName());
                    infos.setBrandName(infos.getName());
                    bundle.putSerializable("object", infos);
                    startEquipageAc(EquipageMinClassAct.this, EquipageSeriesV3Act.class, bundle);
                    break;
                case 2:
                    infos.setClassName(mBait.getClassName());
                    infos.setBrandName(infos.getName());
                    bundle.putSerializable("object", infos);
                    startEquipageAc(EquipageMinClassAct.this, EquipageSeriesV3Act.class, bundle);
                    break;
                case 4:
                    infos.setClassName(mBait.getClassName());
                    infos.setBrandName(infos.getName());
                    bundle.putSerializable("object", infos);
                    startEquipageAc(EquipageMinClassAct.this, EquipageSeriesV3Act.class, bundle);
                    break;
                // A type 3 row opens the equipment list with type 1, carrying the parent's class
                // id and name, and this screen closes.
                case 3:
                    infos.setLgClassId(mBait.getLgClassId());
                    infos.setClassName(mBait.getClassName());
                    bundle.putSerializable("object", infos);
                    bundle.putInt("type", 1);
                    EquipmentListV3Act.startEquipageAc(this, EquipmentListV3Act.class, bundle);
                    finish();
                    break;
                // Section headers built by the search use type 100 and land here, so tapping them
                // does nothing.
                default:
                    break;

            }

        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            EquipmentBean infos = mClassBait.get(position);
            // Only product rows reach this path; the search marks them as type 1.
            if (infos.getItemType() == 1 && view.getId() == R.id.ivAdd) {
                infos.setClassName(mBait.getClassName());
                // Brand and series names come from the parent bean, not from the product row.
                infos.setBrandName(mBait.getBrandName());
                infos.setSeriesName(mBait.getSeriesName());
                // The equipment is written locally before the sync, so the entry stays stored even
                // if the sync fails.
                DBSyncEquipmentsHelper.getInstance().addEquipments(infos.getId(), mBait.getLgClassId());
                mLoadingDialog.show();
                SyncUtil.getInstance().equipageSync(new SyncUtil.EquipageSyncEvent() {
                    @Override
                    public void succ() {
                        mLoadingDialog.dismiss();
                        // On success, subscribers receive the product bean itself, with the names
                        // set above.
                        EventBus.getDefault().post(infos);
                        finishLeaveActivty(1);
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Main_AddSucc));
                    }

                    @Override
                    public void Fail() {
                        mLoadingDialog.dismiss();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_AddFailTip));
                    }
                });
            }
        });
        searchBarlayout.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getSearchAdapter(getSearchStr());
            }
        });
    }

    /**
     * Empty text restores the list with the same query used at start. Otherwise the list holds a
     * "product" header plus matching products, then a "series" header plus matching series. A
     * section with no matches is omitted, so the list can be empty.
     */
    private void getSearchAdapter(String searchText) {
        // An empty query reloads the initial list; otherwise a label row of type 100 heads each
        // section (products, then series), and a section with no matches is left out.
        if (StringUtils.isStringNull(searchText)) {
            mClassBait = DBEquipmentHelper.getInstance().findListByBandMinClass(mBait.getId(), 4, "");
        } else {
            List<EquipmentBean> searchDataBeansList = new ArrayList<>();
            // Products are filtered by the parent's class id and id as well as the text, and each
            // match is set to type 1 so its add button works.
            List<EquipmentBean> searchProductList = DBEquipmentHelper.getInstance().findListByBandProduct(mBait.getLgClassId(), mBait.getId(), searchText);
            if (searchProductList != null && !searchProductList.isEmpty()) {
                EquipmentBean aBait = new EquipmentBean();
                aBait.setId(StringUtils.getString(R.string.Mine_Equip_product));
                aBait.setItemType(100);
                searchDataBeansList.add(aBait);
                for (int i = 0; i < searchProductList.size(); i++) {
                    searchProductList.get(i).setItemType(1);
                }
                searchDataBeansList.addAll(searchProductList);
            }
            // The series lookup passes only the text and a fixed 3; nothing from the parent bean
            // narrows it.
            List<EquipmentBean> searchSeriesList = DBEquipmentHelper.getInstance().queryByType(3, searchText);
            if (searchSeriesList != null && !searchSeriesList.isEmpty()) {
                EquipmentBean aBait = new EquipmentBean();
                aBait.setId(StringUtils.getString(R.string.Mine_Equip_series));
                aBait.setItemType(100);
                searchDataBeansList.add(aBait);
                searchDataBeansList.addAll(searchSeriesList);
            }

            mClassBait = searchDataBeansList;
        }
        // Reusing the adapter keeps the click listeners installed in initData.
        if (adapter == null) {
            adapter = new EquipageBrandAdapter(mClassBait);
            rvEquipment.setAdapter(adapter);
        } else {
            adapter.setNewData(mClassBait);
        }
    }

    public String getSearchStr() {
        // Trimmed, so leading or trailing spaces do not change the query.
        return searchBarlayout.getEditor().getText().toString().trim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity is finished, and the key event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAct();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeAct() {
        finish();
    }
}
