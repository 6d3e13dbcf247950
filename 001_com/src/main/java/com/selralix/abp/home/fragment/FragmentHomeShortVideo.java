/*
 * Shows short-video stories in a two-column pull-to-refresh grid, loaded from StoriesModule in
 * pages of 20 that page backwards by creation time. The first load starts only once the view is
 * built and the fragment has been marked visible; the isInitiated flag makes it fire once per
 * created view. A refresh replaces the adapter's data, and a load-more appends stories older than
 * the last one shown. Local broadcasts about login, account changes, deletion and audit results
 * either reload the list or edit it in place through StoriesUtils, sharing one Handler.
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

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.adapter.ShortVideoAdapter;
import com.selralix.abp.news.main.act.ShortVideoDetailAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.interfaces.ScrollToTop;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.HomeScrollUtil;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.main.viewHolder.LoadFinishFooterHolder;
import com.selralix.widget.itemDecoration.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHomeShortVideo extends Fragment implements ScrollToTop {

    /**
     * Serves as both the request limit and the last-page test: a response with fewer than 20
     * stories is taken as the end of the list.
     */
    private static final int STORIES_PAGE_SIZE = 20;

    private RecyclerView mRecyclerView;
    private View vAnchor;
    private SmartRefreshLayout refreshLayout;
    private ShortVideoAdapter mAdapter;
    private final Handler mHandler = new Handler();

    protected View mLoadFinishFooterView;
    protected LoadFinishFooterHolder mLoadFinishFooterHolder;

    /**
     * Set from setUserVisibleHint and kept across view recreation.
     */
    protected boolean isVisibleToUser;
    /**
     * Becomes true only after the refresh listener is installed, so an autoRefresh started through
     * initRefresh always reaches requestData.
     */
    protected boolean isViewInitiated;
    /**
     * Reset in onViewCreated, so each new view gets one automatic refresh when it is visible.
     */
    protected boolean isInitiated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_short_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Must be cleared before isViewInitiated is set and initRefresh runs; otherwise a
        // recreated view would keep the old true value and skip its first load.
        isInitiated = false;
        registerBroadcastReceiver();
        // Needs vAnchor, so it must follow initView.
        fixBug();
        init();
        isViewInitiated = true;
        initRefresh();
    }

    private void initView(View view) {
        vAnchor = view.findViewById(R.id.vAnchor);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The hint can arrive before the view exists; initRefresh checks isViewInitiated, so
        // refreshLayout is not touched while it is null.
        initRefresh();
    }

    private void initRefresh() {
        // Whichever of the two calls comes last starts the load: a visible hint that arrives first
        // does nothing, and the later onViewCreated triggers autoRefresh.
        if (isVisibleToUser && isViewInitiated && !isInitiated) {
            isInitiated = true;
            refreshLayout.autoRefresh();
        }
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("register.or.login");
        intentFilter.addAction("CHANGE_ACCOUNT");
        intentFilter.addAction("STORIES_DELETE");
        intentFilter.addAction("STORIES_NO_INTEREST");
        intentFilter.addAction("STORIES_NOT_LOOK_PEOPLE");
        intentFilter.addAction("AUDIT_REFUSE");
        intentFilter.addAction("AUDIT_PASS");
        intentFilter.addAction("AUDIT_RECALL");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void fixBug() {
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }

    private void init() {
        initRecyclerView();
        // Cursor 0 leaves out the "before" parameter, so a refresh asks for the newest page.
        refreshLayout.setOnRefreshListener(layout -> requestData(true, 0));
    }

    private void initRecyclerView() {
        int spanCount = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), spanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ShortVideoAdapter(null, spanCount, false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoriesBean storiesBean = mAdapter.getData().get(position);
            // Passes the whole loaded list along with the tapped story.
            ShortVideoDetailAct.goToShortVideoAct(getActivity(), storiesBean, mAdapter.getData(), false);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> storiesBeans = mAdapter.getData();
            if (!storiesBeans.isEmpty()) {
                // Uses the oldest loaded story as the cursor: if the last item has createtime
                // 1500, the next request sends before="1500".
                long beforeTime = storiesBeans.get(storiesBeans.size() - 1).getCreatetime();
                requestData(false, beforeTime);
            }
        }, mRecyclerView);

        mLoadFinishFooterHolder = new LoadFinishFooterHolder();
        mLoadFinishFooterView = mLoadFinishFooterHolder.getRootView();
        // This footer is separate from the adapter's load-more row and is shown only once the last
        // page has been reached.
        mAdapter.addFooterView(mLoadFinishFooterView);

        GridItemDecoration itemDecoration = new GridItemDecoration(spanCount, 0.5f, 0);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnTouchListener(HomeScrollUtil.getInstance().getOnTouchListener());
    }

    private void requestData(final boolean loadFirst, long queryTimeApi) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("limit", STORIES_PAGE_SIZE);
        paramsMap.put("receiveType", 6);
        // Zero means first page; any other cursor is sent as a string.
        if (queryTimeApi != 0) {
            paramsMap.put("before", String.valueOf(queryTimeApi));
        }
        StoriesModule.getInstance().storiesList(paramsMap, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> storiesList, List<StoriesBean> topList) {
                // Only a first-page load replaces the data; every load-more appends to it.
                if (loadFirst) {
                    mAdapter.setNewData(storiesList);
                } else {
                    mAdapter.addData(storiesList);
                }
                // Calls made without the refresh header, such as the login broadcast, have nothing
                // to finish.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // A full page of 20 hides the footer and keeps load-more active; a page of 7, or a
                // null list, shows the footer and ends load-more.
                if (storiesList != null && storiesList.size() >= STORIES_PAGE_SIZE) {
                    // View加载更多
                    mLoadFinishFooterView.setVisibility(View.GONE);
                    mAdapter.loadMoreComplete();
                } else {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                    // View 完成全部加载，隐藏加载View就并且不能点击
                    mAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFail() {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // A failed load-more shows the failure row, and a tap on it retries the same
                // cursor.
                if (loadFirst) {
                    // A failed first page only resets the load-more state; it does not show the
                    // failure row.
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void scrollToTop() {
        // Null until onViewCreated has run.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents with a null or empty action are ignored.
            if (!TextUtils.isEmpty(action)) {
                if ("register.or.login".equals(action)) {
                    // A login reloads the first page directly, with no refresh header, while
                    // CHANGE_ACCOUNT goes through autoRefresh and its listener.
                    requestData(true, 0);
                } else if ("CHANGE_ACCOUNT".equals(action)) {
                    refreshLayout.autoRefresh();
                } else if ("STORIES_DELETE".equals(action) || "STORIES_NO_INTEREST".equals(action) ||
                        "AUDIT_REFUSE".equals(action)) {
                    // These three actions all remove the story by the id in the "storiesid" extra.
                    String storiesID = intent.getStringExtra("storiesid");
                    StoriesUtils.deleteStories(mAdapter, storiesID, mHandler);
                } else if ("STORIES_NOT_LOOK_PEOPLE".equals(action)) {
                    // This case carries the whole story bean rather than an id, so StoriesUtils
                    // can match on more than a single id.
                    StoriesBean storiesBean = (StoriesBean) intent.getSerializableExtra("STORIES_BEAN");
                    StoriesUtils.notLookPeople(mAdapter, storiesBean, mHandler);
                } else if ("AUDIT_PASS".equals(action)) {
                    String storiesID = intent.getStringExtra("storiesid");
                    StoriesUtils.auditPass(mAdapter, storiesID, mHandler);
                } else if ("AUDIT_RECALL".equals(action)) {
                    String storiesID = intent.getStringExtra("storiesid");
                    StoriesUtils.auditRecall(mAdapter, storiesID, mHandler);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a recreated view registers only once.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance that onViewCreated registered.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }


}
