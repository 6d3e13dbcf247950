/*
 * Lets the user search brands by keyword and page through the results in a list. Pressing search
 * on the keyboard calls getEquipages with reset, which clears the list and remembers the query.
 * The adapter's load-more callback then calls it again with that remembered query, using the
 * current list size as offset. Each result is marked item type 2, the only type that clicks act
 * on. With the "flag" extra set, a click posts the chosen bean on EventBus and closes, so the
 * caller gets the brand; otherwise the click opens that brand's page.
 */
package com.selralix.abp.my.equipment.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageV3Adapter;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.CustomSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EquipageBrandSearchAct extends BasicActivity {
    String TAG = "EquipageBrandSearchAct";
    EquipageV3Adapter adapter;
    private CustomSearchView searchBarlayout;
    private LinearLayout typeLay;
    /**
     * Page size sent to the server; any page shorter than this ends paging.
     */
    int limit = 100;
    List<EquipmentBeanV3> equipmentList = new ArrayList<>();
    /**
     * Query of the last started search, reused by load-more so later pages match the first one
     * even if the field text has changed since.
     */
    private String lastQuery = "";
    private RecyclerView mRecyclerView;
    EditText mEditText;
    /**
     * True when launched with the "flag" extra; it turns clicks from opening the brand page into
     * returning the bean.
     */
    boolean isSel;
    @Override
    protected int getContentView() {
        return R.layout.equipage_v3_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        typeLay.setVisibility(View.GONE);
        initUI();
    }
    private void initView() {
        searchBarlayout = findViewById(R.id.searchBarlayout);
        typeLay = findViewById(R.id.typeLay);
        mRecyclerView = findViewById(R.id.mRecyclerView);
    }

    /**
     * Fetches one page for query. With isInit, paging is re-enabled and the list cleared first, so
     * the offset becomes 0; otherwise the offset is the count already shown, e.g. 100 after one
     * full page.
     */
    public void getEquipages(String query, boolean isInit) {
        if (isInit) {
            adapter.loadMoreEnd(false);
            adapter.setEnableLoadMore(true);
            lastQuery = query;
            equipmentList.clear();
            adapter.notifyDataSetChanged();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("query", query);
        map.put("limit", limit);
        map.put("offset", equipmentList.size());
        map.put("listType", "brand");
        EquipageUtil.getInstance().queryEquipments(map, new EquipageUtil.EquipmentsEventV3() {
            @Override
            public void succe(List<EquipmentBeanV3> equipmentBeanV3s) {
                // A null result is treated like an empty page, so the paging decision below still
                // runs.
                if (equipmentBeanV3s == null) {
                    equipmentBeanV3s = new ArrayList<>();
                }
                // Only an empty first page shows the not-found toast; an empty later page just
                // ends paging.
                if (isInit && equipmentBeanV3s.isEmpty()) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_NotFind));
                }
                for (int i=0;i<equipmentBeanV3s.size();i++){
                    EquipmentBeanV3 equipmentBeanV3 = equipmentBeanV3s.get(i);
                    equipmentBeanV3.setItemType(2);
                }
                equipmentList.addAll(equipmentBeanV3s);
                adapter.notifyDataSetChanged();
                // Example: with limit 100, a page of 37 items means no more data, so load-more
                // stops; a full page of 100 keeps it enabled.
                if (equipmentBeanV3s.size()<limit) {
                    adapter.loadMoreEnd(true);

                } else {
                    adapter.loadMoreComplete();

                }
            }
            @Override
            public void onFail(String msg) {
                // Load-more stays ended until a new search re-enables it.
                adapter.loadMoreEnd(true);
                adapter.loadMoreComplete();
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }

    private void initUI() {
        if (getIntent().getExtras()!=null){
            isSel = getIntent().getExtras().getBoolean("flag", false);
        }
        mEditText = searchBarlayout.etSearch;
        // A new Handler on this thread's looper runs the clear-and-focus 50 ms later instead of
        // during init.
        new Handler().postDelayed(() -> {
            mEditText.setText("");
            mEditText.requestFocus();
        }, 50);
        searchBarlayout.setEtSearchHint(StringUtils.getString(R.string.Discover_Main_Search));
        searchBarlayout.settvCancelText(StringUtils.getString(R.string.public_General_Cancel));
        searchBarlayout.setShowColor(false);
        searchBarlayout.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onCancelBack(String s) {
                finish();
            }

            @Override
            public void onSearchBack(String s, int i) {

            }
            @Override
            public void onIvBack() {
                finish();
            }
        });

        //初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        mRecyclerView.setLayoutManager(layoutManager);
        //初始化Adapter
        adapter = new EquipageV3Adapter(equipmentList, 1);
        mRecyclerView.setAdapter(adapter);
        //加载更多
        adapter.setOnLoadMoreListener(() -> {
            getEquipages(lastQuery, false);
        }, mRecyclerView);

        //item点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            EquipmentBeanV3 equipmentBean=equipmentList.get(position);
            Bundle bundle=new Bundle();
            // Only rows marked type 2 by getEquipages react to a click.
            if (equipmentBean.getItemType()==2) {
                if (isSel){
                    // Any EventBus subscriber gets this bean, such as the brand chooser that opens
                    // this screen with flag set.
                    EventBus.getDefault().post(equipmentBean);
                    finish();
                }else {
                    equipmentBean.setBrandId(equipmentBean.getBrandId());
                    bundle.putSerializable("object", equipmentBean);
                    // Type 1 makes the detail screen load the brand page by brand id.
                    bundle.putInt("type", 1);
                    EquipageBrandListAct.startEquipageAc(EquipageBrandSearchAct.this, EquipageDetailedV3Act.class, bundle);
                }
            }
        });

        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String search = mEditText.getText().toString().trim();
                // Blank input starts no search and leaves the keyboard open, but the search action
                // is still consumed.
                if (!StringUtils.isStringNull(search)) {
                    getEquipages(search, true);
                    SystemTool.keyboardClose(EquipageBrandSearchAct.this);
                }
                return true;
            }
            return false;

        });
    }
}
