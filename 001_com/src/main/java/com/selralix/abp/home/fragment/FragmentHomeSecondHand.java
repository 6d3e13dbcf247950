/*
 * Shows second-hand listings in two columns, with a scrolling row of category tags and an
 * expandable tag grid. Categories are loaded from StoriesModule, with synthetic "All" and "Nearby"
 * tags placed in front. Both tag adapters keep the same selected index, and requestData turns that
 * index into a filter. initRefresh holds back the first load until the fragment is visible and its
 * view has been built. After that, pull-to-refresh, tag taps and login or account broadcasts
 * reload page one, and scrolling near the end loads older items by creation time. Other local
 * broadcasts remove or update shown stories by id.
 */
package com.selralix.abp.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selralix.R;
import com.selralix.abp.home.act.SecondHandSearchAct;
import com.selralix.abp.home.adapter.SecondHandAdapter;
import com.selralix.abp.home.adapter.TagsGridAdapter;
import com.selralix.abp.home.adapter.TagsListAdapter;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.bean.SecondHandBigCategoriesBean;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.interfaces.ScrollToTop;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.HomeScrollUtil;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.main.viewHolder.LoadFinishFooterHolder;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.itemDecoration.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHomeSecondHand extends Fragment implements ScrollToTop {

    /**
     * Requested page size, and the threshold below which a reply is treated as the last page.
     */
    private static final int STORIES_PAGE_SIZE = 20;

    private RecyclerView rvTagsList;
    private RecyclerView rvTagsGrid;
    private LinearLayout llPanel;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;

    protected View mLoadFinishFooterView;
    protected LoadFinishFooterHolder mLoadFinishFooterHolder;

    private SecondHandAdapter mAdapter;
    private TagsListAdapter mTagsListAdapter;
    private TagsGridAdapter mTagsGridAdapter;

    private View vAnchor;
    /**
     * Passed to the StoriesUtils helpers that change the adapter after a broadcast.
     */
    private final Handler mHandler = new Handler();
    /**
     * Both synthetic tags have an empty id. requestData tells them apart only by their index, 0
     * for All and 1 for Nearby.
     */
    private SecondHandBigCategoriesBean.DataBean mTagAll;
    private SecondHandBigCategoriesBean.DataBean mTagNearby;
    /**
     * These three flags gate initRefresh. The first load needs visibility and a built view, and it
     * runs only once per view.
     */
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    protected boolean isInitiated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_second_hand, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Resetting this lets a recreated view load again once it is visible.
        isInitiated = false;
        registerBroadcastReceiver();
        fixBug();
        init();
        // Set only after init has attached the refresh listener, so initRefresh cannot start a
        // refresh before a listener exists.
        isViewInitiated = true;
        initRefresh();
    }

    private void initView(View v) {
        vAnchor = v.findViewById(R.id.vAnchor);
        rvTagsList = v.findViewById(R.id.rvTagsList);
        rvTagsGrid = v.findViewById(R.id.rvTagsGrid);
        llPanel = v.findViewById(R.id.llPanel);
        mRecyclerView = v.findViewById(R.id.mRecyclerView);
        refreshLayout = v.findViewById(R.id.refreshLayout);

        v.findViewById(R.id.rlArrowOpen).setOnClickListener(clicked -> showTagPanel());
        v.findViewById(R.id.rlArrowClose).setOnClickListener(clicked -> hideTagPanel());
        v.findViewById(R.id.llPanelSearch).setOnClickListener(clicked -> goToSearch());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This may be called before the view exists. initRefresh then waits, and onViewCreated
        // calls it again later.
        initRefresh();
    }

    private void initRefresh() {
        // Example: if visibility arrives first, nothing happens. onViewCreated then sets
        // isViewInitiated and calls this, which starts one refresh, and isInitiated blocks any
        // repeat.
        if (this.isVisibleToUser && this.isViewInitiated && !this.isInitiated) {
            this.isInitiated = true;
            if (refreshLayout != null) {
                // autoRefresh fires the listener set in init, which calls requestData(true, 0).
                refreshLayout.autoRefresh();
            }
        }
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("register.or.login".equals(action)) {  //登录/注册成功 刷新首页
                    requestData(true, 0);
                } else if ("CHANGE_ACCOUNT".equals(action)) {
                    // Unlike login, which reloads quietly, an account change goes through
                    // autoRefresh, so the spinner is shown.
                    refreshLayout.autoRefresh();
                } else if ("STORIES_DELETE".equals(action)
                        || "STORIES_NO_INTEREST".equals(action)
                        || "AUDIT_REFUSE".equals(action)) {
                    // All three actions remove the story with this id from the list.
                    String storiesid = intent.getStringExtra("storiesid");
                    StoriesUtils.deleteStories(mAdapter, storiesid, mHandler);
                } else if ("STORIES_NOT_LOOK_PEOPLE".equals(action)) {
                    StoriesBean storiesBean = (StoriesBean) intent.getSerializableExtra("STORIES_BEAN");
                    StoriesUtils.notLookPeople(mAdapter, storiesBean, mHandler);
                } else if ("AUDIT_PASS".equals(action)) {
                    String storiesid = intent.getStringExtra("storiesid");
                    StoriesUtils.auditPass(mAdapter, storiesid, mHandler);
                } else if ("AUDIT_RECALL".equals(action)) {
                    String storiesid = intent.getStringExtra("storiesid");
                    StoriesUtils.auditRecall(mAdapter, storiesid, mHandler);
                }
            }
        }
    };

    private void registerBroadcastReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("register.or.login");
        mIntentFilter.addAction("CHANGE_ACCOUNT");
        mIntentFilter.addAction("STORIES_DELETE");
        mIntentFilter.addAction("STORIES_NO_INTEREST");
        mIntentFilter.addAction("STORIES_NOT_LOOK_PEOPLE");
        mIntentFilter.addAction("AUDIT_REFUSE");
        mIntentFilter.addAction("AUDIT_PASS");
        mIntentFilter.addAction("AUDIT_RECALL");
        // Unregistering first keeps a second onViewCreated from adding a duplicate registration.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    private void fixBug() {
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }

    private void init() {
        mTagAll = new SecondHandBigCategoriesBean.DataBean();
        mTagAll.setName(StringUtils.getString(R.string.public_General_All));
        mTagAll.setBigCategoryId("");

        mTagNearby = new SecondHandBigCategoriesBean.DataBean();
        mTagNearby.setName(StringUtils.getString(R.string.TopicsHome_Nearby_Subtitle));
        mTagNearby.setBigCategoryId("");

        initRecyclerView();
        initTagsRecyclerView();
        requestCategories();

        // Pull-to-refresh always reloads the first page using the currently selected tag.
        refreshLayout.setOnRefreshListener(refreshLayout -> requestData(true, 0));
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager matchUpStaggeredGridLayout = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(matchUpStaggeredGridLayout);
        mAdapter = new SecondHandAdapter(null);
        // Load-more is triggered while 12 items remain before the end of the list.
        mAdapter.setPreLoadNumber(12);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoriesBean data = (StoriesBean) mAdapter.getData().get(position);
            Utility.goToSecondHandAct(getActivity(), data.getStoriesid());
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            if (R.id.rlAvatar == view.getId() || R.id.tvName == view.getId()) { //用户头像、用户昵称
                // Subtracts header views to turn the adapter position into a data index. Example:
                // with one header, position 3 reads data item 2.
                StoriesBean storiesEntity = (StoriesBean) mAdapter.getData().get(position - mAdapter.getHeaderLayoutCount());
                StoriesBean.ShopInfoBean shopInfo = storiesEntity.getShopInfo();
                // With no shop info, shopno stays null and goToPersonalPage leaves out "ShopNo".
                Long shopno = shopInfo == null ? null : shopInfo.getShopno();
                goToPersonalPage(String.valueOf(storiesEntity.getUserno()), shopno);
            }
        });

        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> adapterData = mAdapter.getData();
            if (!adapterData.isEmpty()) {
                // The last item's createtime is the "before" cursor, so the next page holds older
                // items. An empty list requests nothing.
                requestData(false, adapterData.get(adapterData.size() - 1).getCreatetime());
            }
        }, mRecyclerView);

        mLoadFinishFooterHolder = new LoadFinishFooterHolder();
        mLoadFinishFooterView = mLoadFinishFooterHolder.getRootView();

        // This footer is shown or hidden by requestData according to the size of each page.
        mAdapter.addFooterView(mLoadFinishFooterView);
        mRecyclerView.addItemDecoration(new GridItemDecoration(2, 0.5f, 0));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnTouchListener(HomeScrollUtil.getInstance().getOnTouchListener());
    }

    private void goToPersonalPage(String userno, Long shopno) {
        Intent intent = new Intent(requireActivity(), CenterAct.class);
        Bundle bundle = new Bundle();
        // userno arrives through String.valueOf, and "id" is added only when StringUtils accepts
        // it as non-null.
        if (!StringUtils.isStringNull(userno)) {
            bundle.putString("id", userno);
        }
        if (shopno != null) {
            bundle.putLong("ShopNo", shopno);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initTagsRecyclerView() {
        LinearLayoutManager tagsListLinearLayout = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvTagsList.setLayoutManager(tagsListLinearLayout);

        mTagsListAdapter = new TagsListAdapter(null);
        View headView = View.inflate(requireActivity(), R.layout.header_tags_list, null);
        headView.setOnClickListener(v -> goToSearch());
        mTagsListAdapter.setHeaderView(headView, 0, LinearLayout.HORIZONTAL);
        View footView = View.inflate(requireActivity(), R.layout.footer_tags_list, null);
        mTagsListAdapter.setFooterView(footView, 0, LinearLayout.HORIZONTAL);
        // Tapping a tag sets the same index in both adapters so the row and grid stay in step.
        // refresh(true) then reloads through the spinner path.
        mTagsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTagsListAdapter.setSelectIndex(position);
            mTagsGridAdapter.setSelectIndex(position);
            refresh(true);
        });

        rvTagsList.setAdapter(mTagsListAdapter);

        // Four columns, with a spacing of 10 applied by GridItemDecoration.
        GridLayoutManager tagsGridLinearLayout = new GridLayoutManager(requireActivity(), 4);
        rvTagsGrid.setLayoutManager(tagsGridLinearLayout);
        mTagsGridAdapter = new TagsGridAdapter(null);
        // A grid tap also closes the panel before reloading.
        mTagsGridAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTagsListAdapter.setSelectIndex(position);
            mTagsGridAdapter.setSelectIndex(position);
            hideTagPanel();
            refresh(true);
        });
        rvTagsGrid.addItemDecoration(new GridItemDecoration(4, 10, 0));
        rvTagsGrid.setAdapter(mTagsGridAdapter);
    }

    private void goToSearch() {
        Intent intent = new Intent(requireActivity(), SecondHandSearchAct.class);
        startActivity(intent);
    }

    /**
     * true shows the spinner and reloads through the refresh listener. false calls requestData
     * directly without the spinner.
     */
    public void refresh(boolean isManual) {
        if (isManual) {
            refreshLayout.autoRefresh();
        } else {
            requestData(true, 0);
        }
    }

    private void requestCategories() {
        HashMap<String, Object> params = new HashMap<>();
        StoriesModule.getInstance().secondHandBigCategories(params, new StoriesModule.SecondHandBigCategoriesCallback() {
            @Override
            public void onSuccess(List<SecondHandBigCategoriesBean.DataBean> data) {
                // An empty or failed reply leaves both tag lists empty. Inserting at 0 and 1 is
                // what lines indices up with the checks in requestData, and both adapters receive
                // the same list object.
                if (data != null && data.size() > 0) {
                    data.add(0, mTagAll);
                    data.add(1, mTagNearby);
                    mTagsListAdapter.setNewData(data);
                    mTagsGridAdapter.setNewData(data);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void requestData(boolean isInit, long before) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", STORIES_PAGE_SIZE);
        params.put("tagKey", "SecondHand");
        // Index 0 sends no filter and index 1 sends distance 100. Any other index sends that tag's
        // bigCategoryId; for example, index 3 sends the id of the list's fourth entry.
        int selectIndex = mTagsListAdapter.getSelectIndex();
        if (selectIndex != 0) {
            if (selectIndex == 1) {
                params.put("distance", 100);
            } else {
                params.put("bigCategoryId", mTagsListAdapter.getData().get(selectIndex).getBigCategoryId());
            }
        }
        // Here the cursor is sent as a string, while limit is sent as an int.
        if (before != 0) {
            params.put("before", String.valueOf(before));
        }
        StoriesModule.getInstance().storiesList(params, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> storiesBeans, List<StoriesBean> recommend) {
                // The first page replaces the list, and later pages are appended.
                if (isInit) {
                    mAdapter.setNewData(storiesBeans);
                } else {
                    mAdapter.addData(storiesBeans);
                }
                if (null != refreshLayout && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // Example: 20 items hide the footer and allow another load. 7 items or a null list
                // show it and call loadMoreEnd(true).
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
                if (null != refreshLayout && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // A failed load-more shows the failure row, and a tap on it tries again.
                if (isInit) {
                    // A failed first load only clears the loading state, with no failure row.
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            // Called through ScrollToTop. It does nothing before the view is built.
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in registerBroadcastReceiver.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    private void hideTagPanel() {
        // The panel is only shown or hidden. Its contents are kept.
        llPanel.setVisibility(View.GONE);
    }

    private void showTagPanel() {
        llPanel.setVisibility(View.VISIBLE);
    }
}
