/*
 * Shows stories as a two-column grid that loads its first page only once the fragment is both
 * visible and has its view, then pages further back by creation time. setUserVisibleHint and
 * onViewCreated both call initRefresh, and the isVisibleToUser, isViewInitiated and isInitiated
 * flags limit the automatic refresh to once per created view. Every load goes through requestData
 * to StoriesModule, whose callback replaces or appends data and decides whether the end footer
 * shows. A local broadcast receiver reloads on login or account change and updates the loaded list
 * for story events.
 */
package com.fenvirio.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.adapter.ShortVideoAdapter;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.interfaces.ScrollToTop;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.HomeScrollUtil;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.main.viewHolder.LoadFinishFooterHolder;
import com.selralix.util.Utility;
import com.selralix.widget.itemDecoration.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHomeLong2Video extends Fragment implements ScrollToTop {
    private static final int STORIES_PAGE_SIZE = 20;
    private View vAnchor;
    private RecyclerView mRecyclerView;
    private ShortVideoAdapter mAdapter;
    protected View mLoadFinishFooterView;
    protected LoadFinishFooterHolder mLoadFinishFooterHolder;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_short_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Reset for each new view, so a recreated view gets its own automatic refresh.
        isInitiated = false;
        registerBroadcastReceiver();
        fixBug();
        init();
        // Set only after init() has attached the refresh listener, so the autoRefresh in
        // initRefresh reaches requestData.
        isViewInitiated = true;
        initRefresh();


    }

    private void initView(View view) {
        vAnchor = view.findViewById(R.id.vAnchor);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    private SmartRefreshLayout refreshLayout;
    protected boolean isVisibleToUser;
    protected boolean isInitiated;
    protected boolean isViewInitiated;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        initRefresh();
    }


    private void initRefresh() {
        // Checks isViewInitiated before touching the view, so a visibility change that arrives
        // before onViewCreated never uses the still-null refreshLayout. The first call with both
        // flags true refreshes and sets isInitiated, so later calls skip it.
        if (isVisibleToUser && isViewInitiated && !isInitiated) {
            isInitiated = true;
            refreshLayout.autoRefresh();
        }


    }
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("register.or.login");
        filter.addAction("CHANGE_ACCOUNT");

        //动态删除、不感兴趣、屏蔽用户
        filter.addAction("STORIES_DELETE");
        filter.addAction("STORIES_NO_INTEREST");
        filter.addAction("STORIES_NOT_LOOK_PEOPLE");

        // Registered with the activity's LocalBroadcastManager, replacing any earlier registration
        // from a previous view, and removed in onDestroy.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, filter);
    }
    private void fixBug() {
        // Moves focus onto vAnchor and lets it hold focus in touch mode.
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }
    private void init() {
        initRecyclerView();
        // A pull reloads from the newest story, with no cursor.
        refreshLayout.setOnRefreshListener(refreshLayout -> requestData(true, 0));
    }
    private void initRecyclerView() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(requireActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ShortVideoAdapter(null, 2,false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<StoriesBean> list = mAdapter.getData();
            StoriesBean storiesBean = list.get(position);
            // Opens the tapped story and passes the whole loaded list along with it.
            Utility.goToStories(getActivity(), storiesBean, mAdapter.getData(), false);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> list = mAdapter.getData();
            if (!list.isEmpty()) {
                // The last loaded story's createtime is the cursor for older items, and an empty
                // list sends nothing.
                requestData(false, list.get(list.size() - 1).getCreatetime());
            }
        }, mRecyclerView);
        mLoadFinishFooterHolder = new LoadFinishFooterHolder();
        mLoadFinishFooterView = mLoadFinishFooterHolder.getRootView();
        // The footer is shown or hidden on each response, depending on whether a full page came
        // back.
        mAdapter.addFooterView(mLoadFinishFooterView);
        GridItemDecoration mItemDecoration = new GridItemDecoration(2, 0.5f,0 );
        mRecyclerView.addItemDecoration(mItemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        //滑动监听
        mRecyclerView.setOnTouchListener(HomeScrollUtil.getInstance().getOnTouchListener());
    }
    /**
     * isInit chooses replace or append, and a lastStoryTime of 0 omits the before cursor, giving
     * the newest page.
     */
    private void requestData(boolean isInit, long lastStoryTime) {
        Map<String, Object> map = new HashMap<>();
        //每页20条
        map.put("limit", STORIES_PAGE_SIZE);
        map.put("receiveType",5);
        //(发帖时间的)偏移量
        if (lastStoryTime != 0) {
            map.put("before", String.valueOf(lastStoryTime));
        }
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> list, List<StoriesBean> topStoriesList) {
                if (isInit) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                // Ends the spinner only when one is running, since the login broadcast calls
                // requestData without starting it.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // A short page means nothing older is left: 13 of 20 shows the footer and ends
                // load-more, while exactly 20 hides the footer and keeps load-more open. A null
                // list also counts as the end.
                if (list == null || list.size() < STORIES_PAGE_SIZE) {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                    mAdapter.loadMoreEnd(true);
                } else {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // Called on every failure, refresh or load-more. A failed load-more shows the
                // failure row, which a tap retries.
                if (isInit) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreFail();
                }
            }
        }, null,1);



    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView!=null){
            // mRecyclerView is null before onViewCreated, when there is nothing to scroll.
            mRecyclerView.smoothScrollToPosition(0);
        }
    }
    /**
     * Passed to StoriesUtils with each list change; built without a Looper argument, so it posts
     * to the thread that constructed the fragment.
     */
    private final Handler mHandler = new Handler();
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("register.or.login".equals(action)) {
                // Reloads the first page directly, without showing the pull spinner.
                requestData(true, 0);
                return;
            }
            if ("CHANGE_ACCOUNT".equals(action)){
                // Goes through the refresh listener, so the spinner shows while the first page
                // reloads.
                refreshLayout.autoRefresh();
            }
            if ("STORIES_DELETE".equals(action) || "STORIES_NO_INTEREST".equals(action) || "AUDIT_REFUSE".equals(action)) {
                // The "storiesid" extra is handed to StoriesUtils together with the adapter and
                // handler.
                String storiesId = intent.getStringExtra("storiesid");
                StoriesUtils.deleteStories(mAdapter, storiesId, mHandler);
                return;
            }
            if ("STORIES_NOT_LOOK_PEOPLE".equals(action)) {
                // This event carries the whole story bean as a Serializable extra rather than just
                // an id.
                StoriesBean storiesBean = (StoriesBean) intent.getSerializableExtra("STORIES_BEAN");
                StoriesUtils.notLookPeople(mAdapter, storiesBean, mHandler);
                return;
            }
            if ("AUDIT_PASS".equals(action)) {
                String storiesId = intent.getStringExtra("storiesid");
                StoriesUtils.auditPass(mAdapter, storiesId, mHandler);
                return;
            }
            if ("AUDIT_RECALL".equals(action)) {
                String storiesId = intent.getStringExtra("storiesid");
                StoriesUtils.auditRecall(mAdapter, storiesId, mHandler);
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registerBroadcastReceiver, so broadcasts no longer reach
        // this fragment's adapter once it is destroyed.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }
}
