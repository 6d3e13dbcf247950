/*
 * Search screen for type 5 stories in a two-column staggered grid, which runs a query only when
 * the keyboard's search action is pressed. The text watcher just tracks the typed text in
 * mSearchText. requestSearch copies it into mQueryText on a new search, and load-more pages reuse
 * mQueryText with the last item's createtime as the before cursor. Tapping an item opens its
 * detail through Utility, and tapping an avatar or name opens CenterAct for that user and shop.
 */
package com.selralix.abp.home.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selralix.R;
import com.selralix.abp.home.adapter.SecondHandAdapter;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.viewHolder.LoadFinishFooterHolder;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.widget.SlidingLayout;
import com.selralix.widget.itemDecoration.GridItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondHandSearchAct extends AppCompatActivity {

    private EditText etSearch;
    private RecyclerView rvSearch;

    private final static int STORIES_PAGE_SIZE = 20;
    private SecondHandAdapter mAdapter;
    private View mLoadFinishFooterView;

    private String mSearchText;
    private String mQueryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_second_hand_search);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        SlidingLayout rootView = new SlidingLayout(this);
        rootView.bindActivity(this);
        init();
        initRecyclerView();
    }

    private void initView() {
        etSearch = findViewById(R.id.etSearch);
        rvSearch = findViewById(R.id.rvSearch);
        findViewById(R.id.rlClear).setOnClickListener(v -> etSearch.setText(""));
        findViewById(R.id.tvCancel).setOnClickListener(v -> finish());
    }

    private void init() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only records the text; nothing is requested until the search action is pressed.
                mSearchText = s.toString();
            }
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Starts a fresh search with no cursor, which replaces the list contents with the
                // first page.
                requestSearch(true, 0);
                return true;
            }
            return false;
        });
        etSearch.requestFocus();
        SystemTool.showKeyboard(etSearch);
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(layoutManager);
        mAdapter = new SecondHandAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            StoriesBean item = mAdapter.getData().get(position);
            // Uses the clicked position directly as the index into getData() to find the story id.
            Utility.goToSecondHandAct(this, item.getStoriesid());
        });
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.rlAvatar:
                case R.id.tvName:
                    // Subtracts the header count so the adapter position maps to an index in
                    // getData().
                    StoriesBean storiesBean = mAdapter.getData().get(position - mAdapter.getHeaderLayoutCount());
                    StoriesBean.ShopInfoBean shopInfo = storiesBean.getShopInfo();
                    // If the story has no shop info, shopNo is null and no ShopNo extra is sent.
                    goToPersonalPage(String.valueOf(storiesBean.getUserno()), shopInfo == null ? null : shopInfo.getShopno());
                    break;
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> data = mAdapter.getData();
            // With an empty list there is no cursor to page from, so nothing is requested.
            // Otherwise the last item's createtime marks where the next page of 20 begins.
            if (!data.isEmpty()) {
                long beforeTimeMillis = data.get(data.size() - 1).getCreatetime();
                requestSearch(false, beforeTimeMillis);
            }
        }, rvSearch);
        mLoadFinishFooterView = new LoadFinishFooterHolder().getRootView();
        mAdapter.addFooterView(mLoadFinishFooterView);
        // Spacing is built for 2 columns, matching the span count of the layout manager above, so
        // changing one means changing the other.
        rvSearch.addItemDecoration(new GridItemDecoration(2, 0.5f, Color.TRANSPARENT));
        rvSearch.setAdapter(mAdapter);
    }

    private void requestSearch(boolean isInit, long beforeTimeMillis) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", STORIES_PAGE_SIZE);
        map.put("type", 5);
        if (isInit) {
            // The query is frozen only on a new search. After searching "lamp" and then typing
            // "lampshade" without pressing search, load-more still requests "lamp" pages, so the
            // list stays consistent.
            mQueryText = mSearchText;
        }
        map.put("query", mQueryText);
        if (beforeTimeMillis != 0) {
            map.put("before", String.valueOf(beforeTimeMillis));
        }
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> storiesBeans, List<StoriesBean> hotStoriesBeans) {
                if (isInit) {
                    mAdapter.setNewData(storiesBeans);
                } else {
                    mAdapter.addData(storiesBeans);
                }

                // A full page of 20 hides the end footer and allows another load-more. A shorter
                // page or a null list shows the footer and stops further loading.
                if (storiesBeans != null && storiesBeans.size() >= STORIES_PAGE_SIZE) {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                    mAdapter.loadMoreComplete();
                } else {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                    mAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFail() {
                // A failed load-more shows the failure row, and a tap on it retries.
                if (isInit) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Each extra is added only when a value exists. A missing user or shop leaves its "id" or
     * "ShopNo" key absent from the bundle, and CenterAct must cope with that.
     */
    private void goToPersonalPage(String userNo, Long shopNo){
        Intent intent = new Intent(this, CenterAct.class);
        Bundle bundle = new Bundle();
        if (!StringUtils.isStringNull(userNo))
            bundle.putString("id", userNo);
        if (shopNo != null)
            bundle.putLong("ShopNo", shopNo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
