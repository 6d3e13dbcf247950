/*
 * Shows a list of top-level equipment categories fetched from the equipment service, and reports
 * the tapped category to other screens through EventBus before closing. init sets up the adapter
 * over an empty list, then initData asks for up to 200 "bigCategory" entries. On success the list
 * replaces both the activity field and the adapter's list, and searchName marks and scrolls to the
 * entry that matches the "name" extra. Item clicks read from classifyArray, so it must stay in
 * step with what the adapter shows.
 */
package com.selralix.abp.news.secondhand.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.abp.news.secondhand.adapter.SelectClassifyAdapter;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectClassifyAct extends BasicActivity {

    private ListView labelListView;
    SelectClassifyAdapter mAdapter;
    List<EquipmentBeanV3> classifyArray = new ArrayList<>();
    LoadingDialog mLoadingDialog;
    /**
     * Page size for the single request at offset 0, so categories past the first 200 are not
     * fetched.
     */
    final int limit = 200;

    @Override
    protected int getContentView() {
        return R.layout.layout_news_label;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mLoadingDialog = new LoadingDialog(this);
        initView();
        setTitle(StringUtils.getString(R.string.Mine_Equip_classification));
        mAdapter = new SelectClassifyAdapter(this);
        mAdapter.setFishTypeArray(classifyArray);
        labelListView.setAdapter(mAdapter);
        // The position indexes classifyArray directly. This works because the adapter is given the
        // same list reference here and again in succe.
        labelListView.setOnItemClickListener((parent, view, position, id) -> {
            EventBus.getDefault().post(new ClassifyEvent(classifyArray.get(position)));
            finish();
        });
        initData();
    }

    private void initView() {
        labelListView = findViewById(R.id.labelListView);

    }


    public void initData() {
        // The dialog is dismissed in both callbacks, so either outcome closes it.
        mLoadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("listType", "bigCategory");
        map.put("limit", limit);
        map.put("offset", 0);
        EquipageUtil.getInstance().getEquipmentsV3(map, new EquipageUtil.EquipmentsEventV3() {
            @Override
            public void succe(List<EquipmentBeanV3> list) {
                mLoadingDialog.dismiss();
                // This replaces the reference rather than filling the old list, so the adapter has
                // to be given the new list on the next line.
                classifyArray = list;
                mAdapter.setFishTypeArray(classifyArray);
                // Called only after data arrives, since matching needs the loaded list.
                searchName();
            }

            @Override
            public void onFail(String message) {
                mLoadingDialog.dismiss();
                ToastHelper.getInstance().showToast(message);

            }
        });

    }

    //寻找是否有选择的项
    void searchName() {
        // The "name" extra is compared, ignoring case, with each entry's big-category id rather
        // than its display name. For entries [A, B, C] where B's id matches, position 1 gets the
        // mark and is scrolled into view. The first match wins, and a missing or empty extra
        // leaves nothing selected.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String name = bundle.getString("name");
            if (!TextUtils.isEmpty(name)) {
                int i = 0;
                for (EquipmentBeanV3 equipmentBeanV3 : classifyArray) {
                    if (equipmentBeanV3.getBigCategoryId().equalsIgnoreCase(name)) {
                        mAdapter.setSelectPos(i);
                        labelListView.smoothScrollToPosition(i);
                        return;
                    }
                    i++;
                }

            }
        }
    }

    /**
     * Posted on the default EventBus when a category is picked, carrying the chosen entry to
     * subscribers.
     */
    public static class ClassifyEvent {
        public EquipmentBeanV3 mEquipmentBeanV3;

        public ClassifyEvent(EquipmentBeanV3 mEquipmentBeanV3) {
            this.mEquipmentBeanV3 = mEquipmentBeanV3;
        }
    }


}
