/*
 * Shows a pull-to-refresh list of stories and leaves the fetching to concrete subclasses through
 * requestData, which is called with (true, 0) to reload and with (false, createTime) to load the
 * next page. onViewCreated builds the view, list and listeners in a fixed order, then the first
 * automatic refresh runs once both the view is ready and the page is visible. Local broadcasts and
 * sticky EventBus events then edit the loaded stories in place through StoriesUtils, using the
 * shared adapter and handler. Subclasses choose the header, sticky header, list config and which
 * events they handle.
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
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.selralix.R;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.interfaces.ScrollToTop;
import com.selralix.abp.news.main.util.HomeScrollUtil;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.main.viewHolder.LoadFinishFooterHolder;
import com.selralix.eventbus.event.PublishReviewEvent;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.VideoDownloadUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseStoriesListFragment extends Fragment implements ScrollToTop {

    protected static final int STORIES_PAGE_SIZE = 20;

    protected Activity mActivity;
    protected Context mContext;

    protected LinearLayoutManager mLayoutManager;
    protected RecyclerView mRecyclerView;
    private View vAnchor;
    private FrameLayout flStickyHeader;
    protected SmartRefreshLayout refreshLayout;
    protected View mLoadFinishFooterView;
    protected LoadFinishFooterHolder mLoadFinishFooterHolder;
    /**
     * Set once the first-refresh check has passed, so later visibility changes never trigger
     * another automatic refresh.
     */
    protected boolean isInitiated;
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    protected StoriesAdapterList mAdapter;
    /**
     * Created on the thread that builds the fragment and passed to every StoriesUtils edit, so
     * those edits share one handler.
     */
    protected Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stories_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before init, which adds the sticky header into flStickyHeader, and
        // init must run before registerBroadcastReceiver, which needs mContext.
        initView(view);
        init();
        fixBug();
        initSub();
        registerBroadcastReceiver();
        initRecyclerView();
        initDataSub();

        // A pull gesture or autoRefresh() ends here as a full reload with no paging cursor.
        refreshLayout.setOnRefreshListener(refreshLayout -> requestData(true, 0));
        // EventBus throws if an object registers twice, so the check keeps a recreated view from
        // failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isViewInitiated = true;
        // Covers the case where the page was already marked visible before the view existed.
        initRefresh();
    }

    private void initView(View view) {
        vAnchor = view.findViewById(R.id.vAnchor);
        flStickyHeader = view.findViewById(R.id.flStickyHeader);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This hint can arrive before or after onViewCreated, so both paths call initRefresh and
        // the flags decide which one actually refreshes.
        initRefresh();
    }

    private void initRefresh() {
        // Runs at most once per view creation, because init clears isInitiated. If needAutoRefresh
        // is false the check is still spent and the list waits for the user or refresh().
        if (isVisibleToUser && isViewInitiated && !isInitiated) {
            isInitiated = true;
            if (needAutoRefresh()) {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Clears focus from the anchor view, asks for focus again, then makes it focusable in touch
     * mode.
     */
    private void fixBug() {
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }

    private void init() {
        isInitiated = false;
        mActivity = getActivity();
        mContext = getActivity();
        View stickyHeader = getStickyHeader();
        if (stickyHeader != null) {
            flStickyHeader.addView(stickyHeader);
        }
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("register.or.login");
        filter.addAction("ZAN_OR_CANCEL");
        filter.addAction("CHANGE_ACCOUNT");
        filter.addAction("STORIES_DELETE");
        filter.addAction("STORIES_NO_INTEREST");
        filter.addAction("STORIES_NOT_LOOK_PEOPLE");
        filter.addAction("AUDIT_PASS");
        filter.addAction("AUDIT_REFUSE");
        filter.addAction("AUDIT_RECALL");
        // Unregistering first means a second registration, for example after the view is
        // recreated, does not deliver each broadcast twice.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filter);
        registerSubBroadcastReceiver();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the subclass's config and the shared share callback, so save actions
        // from the list end in mShareCall.
        mAdapter = new StoriesAdapterList(getActivity(), mRecyclerView, mLayoutManager, getStoriesConfig(), mShareCall);
        setOnLoadMoreListener();
        mLoadFinishFooterHolder = new LoadFinishFooterHolder();
        mLoadFinishFooterView = mLoadFinishFooterHolder.getRootView();
        mAdapter.addFooterView(mLoadFinishFooterView);

        View header = getHeader();
        if (header != null) {
            mAdapter.addHeaderView(header);
        }

        mRecyclerView.setAdapter(mAdapter);
        // Load-more fires when the list is 12 items from the end, so a 20-item page starts the
        // next request early.
        mAdapter.setPreLoadNumber(12);
        mRecyclerView.setOnTouchListener(HomeScrollUtil.getInstance().getOnTouchListener());
    }

    protected void setOnLoadMoreListener() {
        // Walks back from the last item to the newest one with a nonzero create time and pages
        // from there. For example, with 20 items where indexes 19 and 18 have create time 0 and
        // index 17 has 1700, it calls requestData(false, 1700). If the scan finds none, no request
        // is sent.
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> data = mAdapter.getData();
            int size = data.size();
            if (size > 0) {
                int value = data.size() - 1;
                while(value > 0) {
                    StoriesBean bean = data.get(value);
                    long createtime = bean.getCreatetime();
                    if (createtime != 0) {
                        requestData(false, createtime);
                        break;
                    }
                    value--;
                }
            }
        }, mRecyclerView);
    }

    /**
     * Home page by default; subclasses override this to change how the adapter shows stories.
     */
    protected StoriesConfig getStoriesConfig() {
        return new StoriesConfig().setShowPage(StoriesConfig.ShowPage.HomePage);
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * true shows the refresh animation and goes through the refresh listener; false reloads
     * quietly with requestData(true, 0).
     */
    public void refresh(boolean isAutoRefresh) {
        if (isAutoRefresh) {
            refreshLayout.autoRefresh();
        } else {
            requestData(true, 0);
        }
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is matched by string. The delete-style actions and the audit actions
            // read the story id from the "storiesid" extra, and the not-look action reads a
            // serialized StoriesBean.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("register.or.login".equals(action)) {
                requestData(true, 0);
            } else if ("ZAN_OR_CANCEL".equals(action)) {
                // Likes are applied only when the subclass opts in.
                if (isHandleZanEvent()) {
                    StoriesUtils.handleZanEvent(intent, mAdapter, mRecyclerView);
                }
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

    @Override
    public void onPause() {
        super.onPause();
        // Stops every JZ video player when the page pauses, so playback does not continue off
        // screen.
        JZVideoPlayer.releaseAllVideos();
    }

    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long postId) {
            // requireContext throws if the fragment is no longer attached when a save is chosen.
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
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        }
        // Pairs with the register in onViewCreated. The receiver is removed here as well, not when
        // the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, the subscriber also gets the last posted event on registration, and the Object
     * parameter lets every event through to the instanceof filter.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(Object object) {
        if (object instanceof PublishReviewEvent && isHandleReviewEvent()) {
            PublishReviewEvent reviewEvent = (PublishReviewEvent) object;
            StoriesUtils.handleReviewEvent(reviewEvent, mAdapter, mHandler);
        }
    }

    /**
     * No sticky header by default; a non-null view is placed above the list once in init.
     */
    protected View getStickyHeader() {
        return null;
    }

    /**
     * 是否处理 PublishReviewEvent 事件
     */
    protected abstract boolean isHandleReviewEvent();

    /**
     * 这个Fragment是否需要初始化后，自动刷新数据
     */
    protected abstract boolean needAutoRefresh();

    /**
     * 是否处理点赞或取消点赞事件
     */
    protected abstract boolean isHandleZanEvent();

    /**
     * 获取RecyclerView头部
     */
    protected abstract View getHeader();

    /**
     * 子类初始化
     */
    protected void initSub() {
    }

    /**
     * 初始化数据
     */
    protected void initDataSub() {
    }

    /**
     * 请求数据
     *
     * @param isRefresh  是否为刷新
     * @param createTime 加载更多时的起始创建时间，刷新时为0
     */
    protected abstract void requestData(boolean isRefresh, long createTime);

    /**
     * 子类注册广播
     */
    public void registerSubBroadcastReceiver() {
    }


}
