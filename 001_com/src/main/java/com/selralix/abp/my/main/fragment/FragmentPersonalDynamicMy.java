/*
 * Shows one user's stories as a paged three-column grid that also shows counts. onViewCreated
 * finds the list, clears any adapter from an earlier view, registers for delete broadcasts, reads
 * the arguments, and then asks for the first page. The first successful refresh of each view
 * builds the grid adapter and its item decoration. The load-more listener asks for later pages,
 * using the last item's createtime as the before cursor. One requestData callback replaces or
 * appends rows and settles paging.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.main.util.EmptyViewUtil;
import com.selralix.abp.news.main.adapter.StoriesAdapterGrid;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.widget.itemDecoration.GridItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页-我的动态
 *
 */
public class FragmentPersonalDynamicMy extends Fragment {

    /**
     * 24 rows per request fill eight full rows of three. A load-more reply with fewer rows ends
     * paging.
     */
    private static final int STORIES_PAGE_SIZE = 24;
    private static final int SAPN_COUNT = 3;

    private RecyclerView rvPersonal;
    private StoriesAdapterGrid mAdapter;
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
            // The filter only registers STORIES_DELETE. getStringExtra gives null when the
            // storiesid extra is missing.
            if ("STORIES_DELETE".equals(action)) {
                String storiesid = intent.getStringExtra("storiesid");
                StoriesUtils.deleteStories(mAdapter, storiesid, mHandler);
            }
        }
    };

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

        registerBroadcastReceiver();
        // mUserno must be set before requestData builds the first request.
        initIntent();
        requestData(true, 0L);
    }


    private void initView(@NonNull View view) {
        rvPersonal = view.findViewById(R.id.rvPersonal);
        // A recreated view needs its own layout manager and adapter.
        mAdapter = null;
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STORIES_DELETE");
        // Unregistering first keeps a single registration when a recreated view calls this again.
        // Otherwise each delete would be handled once per registration.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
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
     * Builds the three-column grid on the first successful refresh of each view. It returns with
     * mAdapter still null if the view or activity is gone.
     */
    private void initRecyclerView(List<StoriesBean> data) {

        FragmentActivity context = getActivity();
        if (rvPersonal == null || context == null){
            return;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(context, SAPN_COUNT);
        rvPersonal.setLayoutManager(layoutManager);
        // The adapter starts with no data, and the first setNewData call fills it.
        mAdapter = new StoriesAdapterGrid(null);
        mAdapter.setShowCount(true);

        // Cursor paging: the last item's createtime is sent as before, e.g. 1234567 becomes
        // "1234567". With no items nothing is requested.
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> dataList = mAdapter.getData();
            if(!dataList.isEmpty()) {
                StoriesBean lastBean = dataList.get(dataList.size() - 1);
                long lastStoriesId = lastBean.getCreatetime();
                requestData(false, lastStoriesId);
            }
        }, rvPersonal);

        // The empty view is set only when the first page has no rows.
        if (data == null || data.isEmpty()) {
            View emptyView = EmptyViewUtil.getPersonalPageEmptyView(isMyself, context);
            mAdapter.setEmptyView(emptyView);
        }

        // The decoration receives the column count and the adapter's header count at build time.
        // It is added once per view because this method runs only while mAdapter is null.
        rvPersonal.addItemDecoration(new GridItemDecoration(SAPN_COUNT, 0.5f, mAdapter.getHeaderLayoutCount()));
        rvPersonal.setAdapter(mAdapter);
    }


    private void requestData(boolean isRefresh, long before) {

        Map<String, Object> map = new HashMap<>();
        // No filter key is sent besides the page size, the user and the optional cursor. A refresh
        // omits before.
        map.put("limit", STORIES_PAGE_SIZE);
        map.put("targetUserno", mUserno);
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
                    // initView nulls mAdapter for each new view, so this check alone decides
                    // whether to rebuild.
                    if (mAdapter == null) {
                        initRecyclerView(commonList);
                    }
                    if (mAdapter != null) {
                        // setNewData replaces all rows, so a refresh drops earlier pages.
                        mAdapter.setNewData(commonList);
                    }
                } else {
                    // Only the load-more listener asks for non-refresh pages. mAdapter is null
                    // again if the view was recreated meanwhile.
                    if (commonList != null && !commonList.isEmpty() && mAdapter != null) {
                        mAdapter.addData(commonList);
                    }
                }

                // Only load-more replies change the paging state. Example: 24 rows back calls
                // loadMoreComplete, while 10 rows or none calls loadMoreEnd(true).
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
                // Any failed request ends paging on the current adapter, if one exists.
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
