/*
 * Runs a free-text equipment search with optional brand and category filters and lists the results
 * page by page. Typing only shows or hides the filter bar. A query is sent when the keyboard's
 * search action is pressed, or when a filter is chosen in SearchTypeDialog while the box has text.
 * getEquipages with isInit true resets the list and remembers the query; the load-more callback
 * then requests later pages with that query and the row count as offset. A tapped result is posted
 * on EventBus and the screen closed when started with chatType 2, and otherwise opened in
 * EquipageDetailedV3Act.
 */
package com.selralix.abp.my.equipment.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.equipment.adapter.EquipageV3Adapter;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.util.EquipageUtil;
import com.selralix.abp.my.equipment.util.SearchTypeDialog;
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

public class EquipageSearchV3Act extends BasicActivity {
    private CustomSearchView searchBarlayout;
    EditText mEditText;
    private CheckBox brandCB,categoryCB;
    private RecyclerView mRecyclerView;
    private LinearLayout typeLay;
    EquipageV3Adapter adapter;
    /**
     * Caller mode read from the chatType extra, 0 when there are no extras; only 2 changes what a
     * tap does.
     */
    int Type;
    int limit= Global.EquipageLimit;
    List<EquipmentBeanV3> equipmentList =new ArrayList<>();
    /**
     * Query behind the current result list; it is set only when a first page is requested.
     */
    private String lastQuery = "";

    /**
     * Current filters; a bean whose id is "-1000" means no filter, and initSearchType puts such
     * beans back.
     */
    EquipmentBeanV3 searchBrand, searchBigcategory;

    @Override
    protected int getContentView() {
        return R.layout.equipage_v3_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Type = bundle.getInt("chatType",0);
        }

        mEditText = searchBarlayout.etSearch;
        mEditText.addTextChangedListener(mTextWatcher);
        Handler handler1 = new Handler();
        // Clearing the box fires the text watcher, so when this runs 50 ms later the filter bar is
        // hidden and both filters are reset to all; focus then goes to the box.
        handler1.postDelayed(() -> {
            mEditText.setText("");
            mEditText.requestFocus();
        }, 50);
        searchBarlayout.setEtSearchHint(StringUtils.getString(R.string.Discover_Main_Search));
        searchBarlayout.settvCancelText(StringUtils.getString(R.string.public_General_Cancel));
        searchBarlayout.setShowColor(false);
        searchBarlayout.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onCancelBack(String content) {
                // Both cancel and back close the keyboard and finish only after a 400 ms delay.
                Handler handler1 = new Handler();
                handler1.postDelayed(() -> {
                    SystemTool.keyboardClose(EquipageSearchV3Act.this);
                    finish();
                }, 400);
            }

            @Override
            public void onIvBack() {
                Handler handler1 = new Handler();
                handler1.postDelayed(() -> {
                    SystemTool.keyboardClose(EquipageSearchV3Act.this);
                    finish();
                }, 400);
            }

            // Left empty; requests start from the editor action and from the filter dialog
            // instead.
            @Override
            public void onSearchBack(String content, int type) {

            }
        });

        // Hidden until text is entered; search() shows it again.
        typeLay.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new EquipageV3Adapter(equipmentList,1);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // Uses the query that produced the first page, not the text currently in the box.
            getEquipages(lastQuery,false);
        },mRecyclerView);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            EquipmentBeanV3 item = equipmentList.get(position);
            // Picker mode: the tapped bean itself is the result, handed over through EventBus
            // before closing.
            if(Type==2) {
                EventBus.getDefault().post(item);
                finish();
            }else {
                Bundle bundle1 = new Bundle();
                // getEquipages stamps every result as type 1, so this case covers all rows.
                switch (item.getItemType()) {
                    case 1:// 详情
                        bundle1.putSerializable("object", item);
                        startEquipageAc(this, EquipageDetailedV3Act.class, bundle1);
                        break;
                }
            }
        });

        initSearchType();

        // The search key runs a fresh query with the trimmed text. Blank text sends nothing, but
        // the action is still reported as handled by returning true.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mEditText.getText().toString().trim();
                    if (!StringUtils.isStringNull(content)) {
                        getEquipages(content,true);
                        SystemTool.keyboardClose(EquipageSearchV3Act.this);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initView() {
        searchBarlayout= (CustomSearchView) findViewById(R.id.searchBarlayout);
        brandCB =(CheckBox)findViewById(R.id.brandCB);
        categoryCB=(CheckBox)findViewById(R.id.categoryCB);

        mRecyclerView =(RecyclerView)findViewById(R.id.mRecyclerView);
        typeLay = findViewById(R.id.typeLay);

        // Dialog ids: 2 edits the brand filter and 5 the category filter; the current filter bean
        // is handed to the dialog.
        brandCB.setOnClickListener((View v) -> {
            showSelDialog(2,searchBrand);
            SystemTool.keyboardClose(EquipageSearchV3Act.this);
        });
        categoryCB.setOnClickListener((View v) -> {
            showSelDialog(5,searchBigcategory);
            SystemTool.keyboardClose(EquipageSearchV3Act.this);
        });
        // Tapping the surrounding layout clicks the check box, which toggles it and runs its
        // listener, then opens the dialog again. showSelDialog dismisses a dialog that is already
        // showing, so only the newest one stays open.
        findViewById(R.id.brandLay).setOnClickListener(view -> {
            brandCB.performClick();
            showSelDialog(2,searchBrand);
            SystemTool.keyboardClose(EquipageSearchV3Act.this);
        });
        findViewById(R.id.categoryLay).setOnClickListener(view -> {
            categoryCB.performClick();
            showSelDialog(5,searchBigcategory);
            SystemTool.keyboardClose(EquipageSearchV3Act.this);
        });
    }

    /**
     * Resets both filters to all with the "-1000" id and puts the plain labels back on the check
     * boxes. It runs at start and whenever the box becomes blank.
     */
    private void initSearchType() {
        searchBrand = new EquipmentBeanV3();
        searchBrand.setName(StringUtils.getString(R.string.Mine_Equip_AllBrand));
        searchBrand.setBrandId("-1000");

        searchBigcategory = new EquipmentBeanV3();
        searchBigcategory.setName(StringUtils.getString(R.string.public_General_All));
        searchBigcategory.setBigCategoryId("-1000");

        brandCB.setText(StringUtils.getString(R.string.Mine_Equip_Brand));
        categoryCB.setText(StringUtils.getString(R.string.Mine_Equip_Category));
    }

    /**
     * Shows the selected filters' names on the check boxes once a filter is picked.
     */
    private void updataSearchTypeUi(){
        brandCB.setText(searchBrand.getName());
        categoryCB.setText(searchBigcategory.getName());
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            search();
        }
    };

    /**
     * Runs on every edit but sends no request: non-blank text shows the filter bar, while blank
     * text hides it and drops any chosen filters.
     */
    private void search() {
        String content = mEditText.getText().toString().trim();
        if (!StringUtils.isStringNull(content)) {
            typeLay.setVisibility(View.VISIBLE);
        } else {
            typeLay.setVisibility(View.GONE);
            initSearchType();
        }
    }

    SearchTypeDialog dialogw;
    private void showSelDialog(int classId,EquipmentBeanV3 bean) {
        String content = mEditText.getText().toString().trim();
        // Only one dialog is kept; an open one is closed before a new one is built.
        if (dialogw != null && dialogw.isShowing()) {
            dialogw.dismiss();
        }
        dialogw = new SearchTypeDialog(new SearchTypeDialog.SearchTypeEvent() {

            @Override
            public void dismiss() {
                brandCB.setChecked(false);
                categoryCB.setChecked(false);
            }
            @Override
            public void setOnItemClickListener(int id, EquipmentBeanV3 bean) {
                // The chosen bean replaces the filter named by the dialog id, and a new first page
                // is fetched if the box holds text; with a blank box only the label changes.
                if (id == 2) {
                    searchBrand = bean;
                } else if (id == 5) {
                    searchBigcategory = bean;
                }
                updataSearchTypeUi();
                String content = mEditText.getText().toString().trim();
                if (!StringUtils.isStringNull(content)) {
                    getEquipages(content,true);
                }
            }
        }, EquipageSearchV3Act.this, content, classId, bean);

        dialogw.setOutsideTouchable(true);
        dialogw.showAsDropDown(typeLay);

    }

    /**
     * A first page resets state: load-more is enabled again after any earlier end, the query is
     * saved for later pages, and the list is emptied before the request.
     */
    public void getEquipages(String query, boolean isInit) {
        if(isInit){
            adapter.loadMoreEnd(false);
            adapter.setEnableLoadMore(true);
            lastQuery = query;
            equipmentList.clear();
            adapter.notifyDataSetChanged();
        }
        Map<String, Object> param = new HashMap<>();
        // "-1000" stands for "all", so no filter is sent
        if (searchBigcategory!=null&&!searchBigcategory.getBigCategoryId().equals("-1000")) {
            param.put("bigCategoryId", searchBigcategory.getBigCategoryId());
        }

        if (searchBrand!=null&&!searchBrand.getBrandId().equals("-1000")) {
            param.put("brandId", searchBrand.getBrandId());
        }

        param.put("query",query);
        param.put("limit", limit);
        param.put("listType", "equipment");
        // Later pages use the row count as offset, so after two full pages the third request sends
        // twice the limit.
        if(!isInit){
            param.put("offset", equipmentList.size());
        }
        EquipageUtil
                .getInstance()
                .queryEquipments(param, new EquipageUtil.EquipmentsEventV3() {

                    @Override
                    public void succe(List<EquipmentBeanV3> list) {
                        // A null reply is treated as no rows, which ends load-more below.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // The not-found toast appears only for an empty first page; an empty later
                        // page just ends loading.
                        if(isInit&&list.size()<=0){
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_NotFind));
                        }

                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setItemType(1);
                        }
                        equipmentList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // A page shorter than the limit marks the end; a full page leaves
                        // load-more on for another request.
                        if(list.size()<limit){
                            adapter.loadMoreEnd(true);
                        }else{
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFail(String code) {
                        // A failed request stops load-more and shows the returned code.
                        adapter.loadMoreEnd(true);
                        adapter.loadMoreComplete();
                        ToastHelper.getInstance().showToast(code);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The keyboard is also closed as the screen goes away.
        SystemTool.keyboardClose(this);
    }

}
