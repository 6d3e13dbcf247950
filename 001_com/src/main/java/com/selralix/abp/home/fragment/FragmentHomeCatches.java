/*
 * Shows catch-record stories filtered by a tag, in a standalone fragment that repeats much of the
 * base stories-list setup instead of extending it. A horizontal tag strip and a four-column tag
 * panel share one list of tags, and both share a selected index that every click sets on both
 * adapters. The tags are fetched once, with the All and Nearby labels put in front at indexes 0
 * and 1. Each story request reads the selected index from the strip adapter to build its filter,
 * and pages back using the create time of the last loaded story. The first automatic refresh waits
 * until the view exists and the page is visible.
 */
package com.selralix.abp.home.fragment;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.adapter.CatchesTagsGridAdapter;
import com.selralix.abp.home.adapter.CatchesTagsListAdapter;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.interfaces.ScrollToTop;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.HomeScrollUtil;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.main.viewHolder.LoadFinishFooterHolder;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.widget.itemDecoration.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHomeCatches extends Fragment implements ScrollToTop {
    /**
     * Stories per request. A reply shorter than this means there is nothing older to load.
     */
    private static final int STORIES_PAGE_SIZE = 20;

    private Activity mActivity;
    private Context mContext;

    private RecyclerView mRecyclerView;
    private View vAnchor;
    private ImageView ivArrow;
    private LinearLayout llPanel;
    private RecyclerView rvTagsList;
    private RecyclerView rvTagsGrid;
    private SmartRefreshLayout refreshLayout;
    private CatchesTagsListAdapter mTagsListAdapter;
    private CatchesTagsGridAdapter mTagsGridAdapter;
    /**
     * Labels put in front of the fetched tags. Their positions, 0 and 1, are the indexes
     * requestData treats as the All and Nearby filters.
     */
    private String mTagAll;
    private String mTagNearby;

    protected View mLoadFinishFooterView;
    protected LoadFinishFooterHolder mLoadFinishFooterHolder;
    protected boolean isInitiated;
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    private StoriesAdapterList mAdapter;
    private final Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_catches, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // mContext must be set before registerBroadcastReceiver, which builds
        // LocalBroadcastManager from it.
        mContext = getActivity();
        mActivity = getActivity();
        isInitiated = false;
        registerBroadcastReceiver();
        fixBug();
        // init creates both adapters, so the refresh started by initRefresh below can already read
        // the selected tag.
        init();
        isViewInitiated = true;
        initRefresh();
    }

    private void initView(View view) {
        vAnchor = view.findViewById(R.id.vAnchor);
        rvTagsList = view.findViewById(R.id.rvTagsList);
        rvTagsGrid = view.findViewById(R.id.rvTagsGrid);
        llPanel = view.findViewById(R.id.llPanel);
        ivArrow = view.findViewById(R.id.ivArrow);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // The arrow row opens the tag panel and the close area hides it. Both switch the panel
        // visibility and the arrow rotation together.
        view.findViewById(R.id.rlArrowOpen).setOnClickListener(v -> showTagPanel());
        view.findViewById(R.id.vPanelClose).setOnClickListener(v -> hideTagPanel());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        initRefresh();
    }

    /**
     * isInitiated is set only when refreshLayout exists, so the first refresh is tried again on
     * the next visibility change if it did not run.
     */
    private void initRefresh() {
        if (isVisibleToUser && isViewInitiated && !isInitiated) {
            if (refreshLayout != null) {
                isInitiated = true;
                refreshLayout.autoRefresh();
            }
        }
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("register.or.login");
        filter.addAction("CHANGE_ACCOUNT");
        filter.addAction("STORIES_DELETE");
        filter.addAction("STORIES_NO_INTEREST");
        filter.addAction("STORIES_NOT_LOOK_PEOPLE");
        // Unregistering first keeps a repeated registration from delivering each broadcast twice.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filter);
    }

    private void fixBug() {
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }

    private void init() {
        // Read before requestTags so the labels are ready when the tag reply arrives.
        mTagAll = StringUtils.getString(R.string.public_General_All);
        mTagNearby = StringUtils.getString(R.string.TopicsHome_Nearby_Subtitle);

        initRecyclerView();
        initTagsRecyclerView();
        requestTags();

        // Every refresh, by pull, by tag click or by autoRefresh, reloads the first page for the
        // currently selected tag.
        refreshLayout.setOnRefreshListener(refreshLayout -> requestData(true, 0));
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new StoriesAdapterList(mActivity, mRecyclerView, layoutManager, mShareCall);
        mAdapter.setPreLoadNumber(12);
        // Pages from the last story's create time. An empty list sends no request.
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> data = mAdapter.getData();
            if (!data.isEmpty()) {
                requestData(false, data.get(data.size() - 1).getCreatetime());
            }
        }, mRecyclerView);
        mLoadFinishFooterHolder = new LoadFinishFooterHolder();
        mLoadFinishFooterView = mLoadFinishFooterHolder.getRootView();
        mAdapter.addFooterView(mLoadFinishFooterView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnTouchListener(HomeScrollUtil.getInstance().getOnTouchListener());
    }

    private void initTagsRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTagsList.setLayoutManager(layoutManager);
        mTagsListAdapter = new CatchesTagsListAdapter(null);
        View footer = View.inflate(mContext, R.layout.footer_tags_list, null);
        // The strip gets a fixed footer view after its last tag.
        mTagsListAdapter.setFooterView(footer, 0, 0);
        // Both adapters take the same position, because they hold the same tag list, then the
        // stories reload for that tag.
        mTagsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTagsListAdapter.setSelectIndex(position);
            mTagsGridAdapter.setSelectIndex(position);
            refresh(true);
        });
        rvTagsList.setAdapter(mTagsListAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvTagsGrid.setLayoutManager(gridLayoutManager);
        mTagsGridAdapter = new CatchesTagsGridAdapter(null);
        mTagsGridAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTagsListAdapter.setSelectIndex(position);
            mTagsGridAdapter.setSelectIndex(position);
            // Brings the tag chosen in the panel into view in the strip before the panel closes.
            rvTagsList.smoothScrollToPosition(position);
            hideTagPanel();
            refresh(true);
        });
        rvTagsGrid.addItemDecoration(new GridItemDecoration(4, 10, 0));
        rvTagsGrid.setAdapter(mTagsGridAdapter);
    }

    public void refresh(boolean isAutoRefresh) {
        if (isAutoRefresh) {
            refreshLayout.autoRefresh();
        } else {
            requestData(true, 0);
        }
    }

    /**
     * Sends an empty parameter map. On a null or empty reply, or on failure, both tag adapters
     * keep what they had, so the selection stays at the default.
     */
    private void requestTags() {
        HashMap<String, Object> param = new HashMap<>();
        StoriesModule.getInstance().storiesFishingMethod(param, new StoriesModule.StoriesFishingMethodCallback() {
            @Override
            public void onSuccess(List<String> data) {
                if (data != null && !data.isEmpty()) {
                    // Adding to the reply needs a mutable list. After this, every fetched tag sits
                    // two places further along, at index 2 and up.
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

    /**
     * Every request uses the CatchRecord tag key. Index 1 adds a distance of 100, and any index
     * above 1 sends the tag text at that index. For example, with tags [All, Nearby, a, b] and
     * index 3 selected, the map holds limit 20, tagKey CatchRecord and tags b.
     */
    private void requestData(boolean isInit, long createTime) {
        Map<String, Object> param = new HashMap<>();
        param.put("limit", STORIES_PAGE_SIZE);
        int selectIndex = mTagsListAdapter.getSelectIndex();
        if (selectIndex == 0) {
            param.put("tagKey", "CatchRecord");
        } else if (selectIndex == 1) {
            param.put("tagKey", "CatchRecord");
            param.put("distance", 100);
        } else {
            param.put("tagKey", "CatchRecord");
            param.put("tags", mTagsListAdapter.getData().get(mTagsListAdapter.getSelectIndex()));
        }
        // A create time of 0 means the first page, so no "before" cursor is sent. Otherwise its
        // decimal string is sent as the cursor.
        if (createTime != 0) {
            param.put("before", String.valueOf(createTime));
        }

        StoriesModule.getInstance().storiesList(param, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> data, List<StoriesBean> temp) {
                // A reload replaces the list and a page load appends to it, so the same callback
                // serves both.
                if (isInit) {
                    mAdapter.setNewData(data);
                } else {
                    mAdapter.addData(data);
                }
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // Fewer than 20 stories, or a null reply, ends paging and shows the finished
                // footer. For example, 7 stories show the footer, while exactly 20 hide it and
                // allow another load.
                if (data == null || data.size() < STORIES_PAGE_SIZE) {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                    mAdapter.loadMoreEnd(true);
                } else {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failure stops the refresh or shows the load-more failure row; loaded
                // stories stay.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                if (isInit) {
                    // On a failed reload only the load-more state is reset; the failure row is
                    // kept for page loads.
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
            // Scrolls to the top with animation.
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // A login reloads quietly, while an account change shows the refresh animation. The
            // other branches edit loaded stories by the "storiesid" extra or by the serialized
            // STORIES_BEAN.
            if ("register.or.login".equals(action)) {
                requestData(true, 0);
            } else if ("CHANGE_ACCOUNT".equals(action)) {
                refreshLayout.autoRefresh();
            } else if ("STORIES_DELETE".equals(action)
                    || "STORIES_NO_INTEREST".equals(action)
                    || "AUDIT_REFUSE".equals(action)) {
                String storiesId = intent.getStringExtra("storiesid");
                StoriesUtils.deleteStories(mAdapter, storiesId, mHandler);
            } else if ("STORIES_NOT_LOOK_PEOPLE".equals(action)) {
                StoriesBean storiesBean = (StoriesBean) intent.getSerializableExtra("STORIES_BEAN");
                StoriesUtils.notLookPeople(mAdapter, storiesBean, mHandler);
            } else if ("AUDIT_PASS".equals(action)) {
                String storiesId = intent.getStringExtra("storiesid");
                StoriesUtils.auditPass(mAdapter, storiesId, mHandler);
            } else if ("AUDIT_RECALL".equals(action)) {
                String storiesId = intent.getStringExtra("storiesid");
                StoriesUtils.auditRecall(mAdapter, storiesId, mHandler);
            }
        }
    };

    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long postId) {
            // requireContext throws if the fragment has been detached by the time a save is
            // chosen.
            new VideoDownloadUtil().down(postId, requireContext());
        }

        @Override
        public void savePhoto(String url, String path) {
            new VideoDownloadUtil().downImageBitmap(url, requireContext(), path);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard skips unregistering when onViewCreated never set mContext.
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void hideTagPanel() {
        // Rotation 0 marks the panel as closed and 180 marks it as open.
        ivArrow.setRotation(0);
        llPanel.setVisibility(View.GONE);
    }

    private void showTagPanel() {
        ivArrow.setRotation(180);
        llPanel.setVisibility(View.VISIBLE);
    }
}
