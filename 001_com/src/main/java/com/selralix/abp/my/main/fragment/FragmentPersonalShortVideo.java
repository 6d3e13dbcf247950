/*
 * Shows one user's posts with type filter 1 in a three-column grid, loaded a page at a time from
 * StoriesModule. onViewCreated binds the list, registers for STORIES_DELETE local broadcasts,
 * reads the user number and requests the first page; that reply builds the adapter. The adapter's
 * load-more hook fetches later pages, using the last item's creation time as the cursor. Tapping a
 * tile opens the short-video detail screen with the tapped item and the whole loaded list.
 */
package com.selralix.abp.my.main.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.adapter.ShortVideoAdapter;
import com.selralix.abp.news.main.act.ShortVideoDetailAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.widget.itemDecoration.GridItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPersonalShortVideo extends Fragment {
    private static final int STORIES_PAGE_SIZE = 20;
    /**
     * The column count is shared by the grid layout manager, the adapter and the item decoration
     * so that all three agree.
     */
    public static final int SPAN_COUNT = 3;
    private final Handler mHandler = new Handler();
    private RecyclerView rvPersonal;
    private ShortVideoAdapter mAdapter;
    /**
     * Read from the USER_NO argument; it stays null when the fragment has no arguments.
     */
    private String mUserno;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_dynamic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        registerBroadcastReceiver();
        initIntent();
        // The arguments are read before the request so that the user number is set when the params
        // are built.
        requestData(true, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated; a recreated view builds a new adapter.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        mAdapter = null;
        // A reply that lands after this finds no list view, so initRecyclerView returns early and
        // the guarded adapter calls are skipped.
        rvPersonal = null;
    }

    private void initView(View view) {
        rvPersonal = view.findViewById(R.id.rvPersonal);
    }

    private void registerBroadcastReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("STORIES_DELETE");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, filter);
    }

    private void initIntent() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mUserno = bundle.getString("USER_NO", "");
        }
    }

    private void initRecyclerView(final List<StoriesBean> data) {
        final Activity currentActivity = getActivity();
        if (null == rvPersonal || null == currentActivity) {
            return;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(currentActivity, SPAN_COUNT);
        rvPersonal.setLayoutManager(gridLayoutManager);
        mAdapter = new ShortVideoAdapter(data, SPAN_COUNT, true);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoriesBean bean = mAdapter.getData().get(position);
            // The click position is used directly as the data index, and the detail screen gets
            // the tapped item together with every item loaded so far.
            ShortVideoDetailAct.goToShortVideoAct(currentActivity, bean, mAdapter.getData(), false);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> data1 = mAdapter.getData();
            if (!data1.isEmpty()) {
                // The cursor is the createtime of the last tile: if that value is 5000, the next
                // request carries before "5000".
                requestData(false, data1.get(data1.size() - 1).getCreatetime());
            }
        }, rvPersonal);
        // The decoration is added once per view, because initRecyclerView only runs while mAdapter
        // is null.
        rvPersonal.addItemDecoration(new GridItemDecoration(SPAN_COUNT, 0.5f, 0));
        rvPersonal.setAdapter(mAdapter);
    }

    private void requestData(boolean isInit, long before) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", STORIES_PAGE_SIZE);
        params.put("targetUserno", mUserno);
        // Fixed type filter for this tab, sent on every page request.
        params.put("type", 1);
        if (before != 0) {
            params.put("before", String.valueOf(before));
        }
        StoriesModule.getInstance().storiesList(params, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> imRecord, List<StoriesBean> user) {
                if (imRecord != null && !imRecord.isEmpty()) {
                    for (StoriesBean bean : imRecord) {
                        // Every returned item is tagged with view type 0 before it reaches the
                        // adapter.
                        bean.setViewType(0);
                    }
                }
                if (isInit) {
                    // The first reply builds the adapter. If the view or activity is gone,
                    // mAdapter stays null and setNewData is skipped.
                    if (null == mAdapter) {
                        initRecyclerView(imRecord);
                    }
                    if (null != mAdapter) {
                        mAdapter.setNewData(imRecord);
                    }
                } else {
                    if (imRecord != null && !imRecord.isEmpty() && null != mAdapter) {
                        mAdapter.addData(imRecord);
                    }
                }
                // A cursor page of 20 keeps load-more open, and a shorter, empty or null reply
                // ends it; the first page never settles this state.
                if (before != 0) {
                    if (imRecord != null && !imRecord.isEmpty() && imRecord.size() >= STORIES_PAGE_SIZE) {
                        if (null != mAdapter) {
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        if (null != mAdapter) {
                            mAdapter.loadMoreEnd(true);
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed request ends load-more instead of leaving it pending.
                if (null != mAdapter) {
                    mAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            //删除动态
            if ("STORIES_DELETE".equals(action)) {
                String storiesId = intent.getStringExtra("storiesid");
                // Forwards the deleted id to StoriesUtils together with this tab's adapter and
                // handler.
                StoriesUtils.deleteStories(mAdapter, storiesId, mHandler);
            }
        }
    };
}
