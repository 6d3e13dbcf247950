/*
 * Shows a search screen: a search bar, optionally pre-filled from the launching intent, above a
 * vertical list of results wrapped in a pull-to-refresh layout. init(Bundle) sets up the search
 * bar callbacks, fills the list with ten placeholder items, and then calls the no-argument init()
 * to attach the adapter and listeners. Tapping an item child opens GoShipDetailAct.
 */
package com.selralix.abp.other.goship.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.goship.adapter.GoShipMaInAdapter;
import com.selralix.abp.other.goship.model.MainItemBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.widget.CustomSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GoShipSearchAct extends BasicActivity {

    private CustomSearchView customSearchView;
    private RecyclerView lvSearchHistory;
    private SmartRefreshLayout refreshLayout;


    /**
     * Ends the refresh as soon as it starts, so the pull-to-refresh indicator closes without
     * reloading anything.
     */
    private final OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            refreshLayout.finishRefresh();
        }
    };
    GoShipMaInAdapter mGoShopMaInAdapter;
    ArrayList<MainItemBean> data = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.act_goship_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();

        customSearchView.tvCancel.setText(StringUtils.getString(R.string.public_General_Cancel));
        customSearchView.setShowColor(false);
        // The text comes from the "string" extra; it stays an empty string when no extras are
        // present.
        Bundle bundle = getIntent().getExtras();
        String content = "";
        if (bundle != null)
            content = bundle.getString("string");

        if (!StringUtils.isStringNull(content)) {
            customSearchView.etSearch.setText(content);
            // Puts the cursor after the pre-filled text so that typing appends to it.
            customSearchView.etSearch.setSelection(content.length());
        }
        customSearchView.etSearch.setHint(StringUtils.getString(R.string.Boat_Homepage_SHOPSEARCH));
        customSearchView.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onIvBack() {
                finish();
            }

            @Override
            public void onSearchBack(String s, int length) {
                // Both the search text and its length are ignored; only actionSearch is called.
                actionSearch();
            }

            @Override
            public void onCancelBack(String s) {
                finish();
                SystemTool.keyboardClose(GoShipSearchAct.this);
            }
        });

        initData();
        // This is the no-argument init() overload, not a recursive call to init(Bundle).
        init();

    }

    private void actionSearch() {

    }

    private void initView() {
        customSearchView = (CustomSearchView) findViewById(R.id.customSearchView);
        lvSearchHistory = (RecyclerView) findViewById(R.id.lvSearchHistory);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }


    public void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        lvSearchHistory.setLayoutManager(linearLayoutManager);
        // The adapter is built on the data list that initData has already filled, so it starts
        // with ten items.
        mGoShopMaInAdapter = new GoShipMaInAdapter(data);
        lvSearchHistory.setAdapter(mGoShopMaInAdapter);
        mGoShopMaInAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, lvSearchHistory);

        refreshLayout.setOnRefreshListener(onRefreshListener);

        mGoShopMaInAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item opens the same detail screen; the bundle is empty, so the position is
                // not passed on.
                Intent intent = new Intent(GoShipSearchAct.this, GoShipDetailAct.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);


            }
        });
    }

    protected void initData() {
        // Adds ten empty beans, so the list shows ten rows of default content.
        for (int i = 0; i < 10; i++) {
            MainItemBean mainItemBean = new MainItemBean();
            data.add(mainItemBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
