/*
 * Shows one user's article stories as a paged vertical list on a personal page. onViewCreated
 * finds the list, registers for delete broadcasts, reads the user number and own-page flag from
 * the arguments, and then asks for the first page. The first successful refresh builds the
 * adapter. Its load-more listener asks for each later page, using the last loaded item's
 * createtime as the before cursor. Every reply goes through the single requestData callback, which
 * either replaces or appends rows and then settles the load-more state.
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
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.VideoDownloadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页-文章
 *
 */
public class FragmentPersonalArticle extends Fragment {

    /**
     * Rows asked for per request. A load-more reply with fewer rows than this ends paging.
     */
    private static final int STORIES_PAGE_SIZE = 20;

    private RecyclerView rvPersonal;
    private StoriesAdapterList mAdapter;
    private String mUserno;
    private boolean isMyself;
    /**
     * Bound to the looper of the thread that constructs the fragment, and handed to
     * StoriesUtils.deleteStories.
     */
    private final Handler mHandler = new Handler();

    //删除需要进行广播处理
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // The filter only registers STORIES_DELETE. getStringExtra gives null if the sender
            // left out the storiesid extra.
            if ("STORIES_DELETE".equals(action)) {
                String storiesid = intent.getStringExtra("storiesid");
                StoriesUtils.deleteStories(mAdapter, storiesid, mHandler);
            }
        }
    };

    /**
     * Handed to the adapter so its share actions can save media. Both methods call requireContext,
     * which throws IllegalStateException once the fragment is detached.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long storiesId) {
            new VideoDownloadUtil().down(storiesId, FragmentPersonalArticle.this.requireContext());
        }

        @Override
        public void savePhoto(String url, String remark) {
            new VideoDownloadUtil().downImageBitmap(url, FragmentPersonalArticle.this.requireContext(), remark);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_personal_dynamic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        registerBroadcastReceiver();
        // requestData sends mUserno, so the arguments must be read before the first request.
        initIntent();
        requestData(true, 0L);
    }


    private void initView(@NonNull View view) {
        rvPersonal = view.findViewById(R.id.rvPersonal);
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STORIES_DELETE");
        // Unregistering first keeps a single registration when onViewCreated runs again for a
        // recreated view. Otherwise LocalBroadcastManager would keep both entries, and each delete
        // would be handled twice.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initIntent() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to an empty user number and false. With no arguments at all,
            // mUserno stays null and is sent that way.
            mUserno = args.getString("USER_NO", "");
            isMyself = args.getBoolean("IS_MYSELF", false);
        }
    }

    /**
     * Builds the list and adapter on the first successful refresh of each view. If the view or
     * activity is gone it returns without creating an adapter, and later callbacks check for that.
     */
    private void initRecyclerView(List<StoriesBean> data) {

        FragmentActivity context = getActivity();
        if (rvPersonal == null || context == null){
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvPersonal.setLayoutManager(layoutManager);

        StoriesConfig storiesConfig = new StoriesConfig().setShowPage(StoriesConfig.ShowPage.ColumnTab);
        mAdapter = new StoriesAdapterList(context, rvPersonal, layoutManager, storiesConfig, mShareCall);   //文章动态

        // Cursor paging: the next request sends the last item's createtime as before, e.g. 1234567
        // becomes "1234567". With no loaded items nothing is requested.
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> dataAdapter = mAdapter.getData();
            if(!dataAdapter.isEmpty()) {
                StoriesBean lastBean = dataAdapter.get(dataAdapter.size() - 1);
                long lastStoriesId = lastBean.getCreatetime();
                requestData(false, lastStoriesId);
            }
        }, rvPersonal);

        // The empty view is attached only when the first page has no rows, and it is set before
        // the adapter reaches the list.
        if (data == null || data.isEmpty()) {
            View emptyView = EmptyViewUtil.getPersonalPageEmptyView(isMyself, context);
            mAdapter.setEmptyView(emptyView);
        }

        rvPersonal.setAdapter(mAdapter);
    }


    private void requestData(boolean isRefresh, long before) {

        Map<String, Object> map = new HashMap<>();
        // Each request asks for up to 20 stories of mUserno with type 0. A refresh sends no before
        // key.
        map.put("limit", STORIES_PAGE_SIZE);
        map.put("targetUserno", mUserno);
        map.put("type", 0);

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
                    // Rebuilds when no adapter exists yet, or when the list is a new view that
                    // does not hold mAdapter, as after the view is recreated while the fragment
                    // lives on.
                    if (mAdapter == null || (rvPersonal != null && rvPersonal.getAdapter() != mAdapter)) {
                        initRecyclerView(commonList);
                    }
                    if (mAdapter != null) {
                        // setNewData replaces all rows, so a refresh also drops any pages loaded
                        // earlier.
                        mAdapter.setNewData(commonList);
                    }
                } else {
                    if (commonList != null && !commonList.isEmpty()) {
                        // This branch is reached only through the load-more listener, which exists
                        // only after mAdapter is set.
                        mAdapter.addData(commonList);
                    }
                }

                // Only load-more replies change the paging state, and a refresh leaves it as is.
                // Example: 20 rows back calls loadMoreComplete, so another page can load. 13 rows
                // or none calls loadMoreEnd(true).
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
                // A failed refresh or a failed load-more both end paging on the existing adapter.
                if (mAdapter != null) {
                    mAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver stays registered until the fragment itself is destroyed, not only its view.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }

}
