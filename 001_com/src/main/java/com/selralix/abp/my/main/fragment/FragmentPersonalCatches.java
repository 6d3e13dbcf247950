/*
 * Shows one user's catch stories, requested with hasRecord 1, as a paged vertical list on a
 * personal page. In onCreate it registers a local receiver for like or unlike and delete
 * broadcasts, and subscribes to EventBus for reply events. Both stay active until onDestroy. Each
 * created view reads the user number and own-page flag, then asks for the first page. The first
 * successful refresh builds the adapter. Its load-more listener asks for later pages, using the
 * last item's createtime as the before cursor. All replies pass through one requestData callback,
 * which replaces or appends rows and settles paging.
 */
package com.selralix.abp.my.main.fragment;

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
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.main.util.EmptyViewUtil;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.eventbus.event.PublishReviewEvent;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.VideoDownloadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人主页-渔获
 */
public class FragmentPersonalCatches extends Fragment {

    /**
     * Rows asked for per request. A load-more reply with fewer rows than this ends paging.
     */
    private static final int STORIES_PAGE_SIZE = 20;

    private RecyclerView rvPersonal;
    private StoriesAdapterList mAdapter;
    private String mUserno;
    private boolean isMyself;
    /**
     * Bound to the looper of the thread that constructs the fragment. It is shared by
     * deleteStories and handleReviewEvent.
     */
    private final Handler mHandler = new Handler();


    //点赞/取消和删除需要进行广播处理
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // Like or unlike broadcasts pass the whole intent, the adapter and the list to
            // StoriesUtils.handleZanEvent. Before the first successful refresh, mAdapter is still
            // null here.
            if ("ZAN_OR_CANCEL".equals(action)) {
                StoriesUtils.handleZanEvent(intent, mAdapter, rvPersonal);
            } else if ("STORIES_DELETE".equals(action)) {
                // getStringExtra gives null if the broadcast has no storiesid extra.
                String storiesid = intent.getStringExtra("storiesid");
                StoriesUtils.deleteStories(mAdapter, storiesid, mHandler);
            }
        }
    };

    /**
     * Handed to the adapter for its share actions. requireContext throws IllegalStateException
     * once the fragment is detached.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long storiesId) {
            new VideoDownloadUtil().down(storiesId, FragmentPersonalCatches.this.requireContext());
        }

        @Override
        public void savePhoto(String url, String remark) {
            new VideoDownloadUtil().downImageBitmap(url, FragmentPersonalCatches.this.requireContext(), remark);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver and the bus subscription are registered once per fragment instance, not per
        // view. A recreated view therefore adds no second registration.
        registerBroadcastReceiver();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_personal_dynamic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // mUserno must be read before requestData puts it into the first request.
        initIntent();
        requestData(true, 0L);
    }


    private void initView(@NonNull View view) {
        rvPersonal = view.findViewById(R.id.rvPersonal);
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ZAN_OR_CANCEL");
        intentFilter.addAction("STORIES_DELETE");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initIntent() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys give an empty user number and false. With no arguments at all, mUserno
            // stays null.
            mUserno = args.getString("USER_NO", "");
            isMyself = args.getBoolean("IS_MYSELF", false);
        }
    }

    /**
     * Creates the adapter on the first successful refresh of each view. It returns early, leaving
     * mAdapter null, when the view or activity is gone.
     */
    private void initRecyclerView(List<StoriesBean> data) {

        FragmentActivity context = getActivity();
        if (rvPersonal == null || context == null){
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvPersonal.setLayoutManager(layoutManager);

        // The adapter is built without a StoriesConfig, unlike the article list.
        mAdapter = new StoriesAdapterList(context, rvPersonal, layoutManager, mShareCall);
        // Cursor paging: the last loaded item's createtime becomes before, e.g. 1234567 is sent as
        // "1234567". With an empty list nothing is requested.
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> dataAdapter = mAdapter.getData();
            if(!dataAdapter.isEmpty()) {
                StoriesBean lastBean = dataAdapter.get(dataAdapter.size() - 1);
                long lastStoriesId = lastBean.getCreatetime();
                requestData(false, lastStoriesId);
            }
        }, rvPersonal);

        // The empty view is set only when the first page has no rows.
        if (data == null || data.isEmpty()) {
            View emptyView = EmptyViewUtil.getPersonalPageEmptyView(isMyself, context);
            mAdapter.setEmptyView(emptyView);
        }

        rvPersonal.setAdapter(mAdapter);
    }

    private void requestData(boolean isRefresh, long before) {

        Map<String, Object> map = new HashMap<>();
        map.put("limit", STORIES_PAGE_SIZE);
        map.put("targetUserno", mUserno);
        // Apart from this hasRecord flag, the request matches the article list: up to 20 rows of
        // mUserno, and no before key on a refresh.
        map.put("hasRecord", 1);

        if (before != 0L) {
            map.put("before", String.valueOf(before));
        }

        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> commonList, List<StoriesBean> upTopList) {

                if (null != commonList && !commonList.isEmpty()) {
                    for (StoriesBean item : commonList) {
                        // Every returned item gets view type 0 before the adapter sees it.
                        item.setViewType(0);
                    }
                }

                if (isRefresh) {
                    // Rebuilds when there is no adapter yet, or when a recreated list view does
                    // not hold mAdapter.
                    if (mAdapter == null || (rvPersonal != null && rvPersonal.getAdapter() != mAdapter)) {
                        initRecyclerView(commonList);
                    }
                    if (mAdapter != null) {
                        // setNewData replaces all rows, so a refresh drops pages loaded earlier.
                        mAdapter.setNewData(commonList);
                    }
                } else {
                    if (commonList != null && !commonList.isEmpty()) {
                        // Reached only from the load-more listener, which exists only once
                        // mAdapter is set.
                        mAdapter.addData(commonList);
                    }
                }

                // Only load-more replies change the paging state. Example: 20 rows back calls
                // loadMoreComplete, while 5 rows or none calls loadMoreEnd(true).
                if (before != 0L) {
                    if (commonList == null || commonList.isEmpty() || commonList.size() < STORIES_PAGE_SIZE) {
                        if (mAdapter != null) {
                            mAdapter.loadMoreEnd(true);
                        }
                    } else {
                        if (mAdapter != null) {
                            mAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                // Any failed request ends paging on the existing adapter.
                if (mAdapter != null) {
                    mAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        // The bus subscription ends together with the receiver, matching their registration in
        // onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 回复
     */
    @Subscribe
    public void onEventMainThread(Object obj) {
        // The parameter type is Object, so every posted event arrives here, and only
        // PublishReviewEvent is acted on. With the default thread mode this runs on the posting
        // thread.
        if (obj instanceof PublishReviewEvent) {
            StoriesUtils.handleReviewEvent((PublishReviewEvent) obj, mAdapter, mHandler);
        }
    }

}
