/*
 * Shows one user's posts with type filter 6 in a vertical list, loaded a page at a time from
 * StoriesModule. onViewCreated binds the list view, registers a local receiver, reads the user
 * number and own-page flag from the arguments, then asks for the first page. The first successful
 * reply builds the adapter. The adapter's load-more hook requests later pages, using the creation
 * time of the last loaded item as the cursor. A STORIES_DELETE local broadcast carrying a stories
 * id is passed to StoriesUtils along with the current adapter and handler.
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

public class FragmentPersonalQuestionAnswer extends Fragment {
    /**
     * Sent as the limit, and also used as the bar for a full page: a reply with at least this many
     * items keeps load-more open.
     */
    private static final int STORIES_PAGE_SIZE = 20;
    /**
     * The no-arg Handler binds to the looper of the thread that builds the fragment; it is only
     * handed to StoriesUtils when a deletion broadcast arrives.
     */
    private final Handler mHandler = new Handler();
    private RecyclerView rvPersonal;
    private StoriesAdapterList mAdapter;
    private boolean isMyself;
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
        // The arguments must be read before requestData puts mUserno into the params, and
        // rvPersonal must be bound before the reply reaches initRecyclerView.
        requestData(true, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registerBroadcastReceiver.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    private void initView(View view) {
        rvPersonal = view.findViewById(R.id.rvPersonal);
        // Clearing the adapter makes the next first-page reply build a fresh adapter for this view
        // instead of keeping one tied to an earlier RecyclerView.
        mAdapter = null;
    }

    private void registerBroadcastReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("STORIES_DELETE");
        // Removing any earlier registration first stops a recreated view from leaving the same
        // receiver registered twice, which would deliver each deletion twice.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, filter);
    }

    private void initIntent() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mUserno = bundle.getString("USER_NO", "");
            isMyself = bundle.getBoolean("IS_MYSELF", false);
        }
    }

    /**
     * Builds the adapter on the first reply for each view. If the view or activity is already gone
     * it returns without creating mAdapter, so callers check for that.
     */
    private void initRecyclerView(final List<StoriesBean> data) {
        final FragmentActivity currentActivity = getActivity();
        if (null == rvPersonal || null == currentActivity) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(currentActivity);
        rvPersonal.setLayoutManager(linearLayoutManager);
        StoriesConfig storiesConfig = new StoriesConfig().setShowPage(StoriesConfig.ShowPage.PersonalPage);
        mAdapter = new StoriesAdapterList(currentActivity, rvPersonal, linearLayoutManager, storiesConfig, mShareCall);
        // Pages by creation time: if the last loaded item has createtime 5000, the next request
        // carries before "5000". An empty list sends no request.
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> data1 = mAdapter.getData();
            if (!data1.isEmpty()) {
                requestData(false, data1.get(data1.size() - 1).getCreatetime());
            }
        }, rvPersonal);
        // The empty view appears only when the first page has nothing, and its content depends on
        // whether this is the viewer's own page.
        if (data == null || data.isEmpty()) {
            mAdapter.setEmptyView(EmptyViewUtil.getPersonalPageEmptyView(isMyself, currentActivity));
        }
        rvPersonal.setAdapter(mAdapter);
    }

    /**
     * Both share actions call requireContext when tapped, so they need the fragment to still be
     * attached at that moment.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long videoID) {
            new VideoDownloadUtil().down(videoID, FragmentPersonalQuestionAnswer.this.requireContext());
        }

        @Override
        public void savePhoto(String url, String shopId) {
            new VideoDownloadUtil().downImageBitmap(url, FragmentPersonalQuestionAnswer.this.requireContext(), shopId);
        }
    };

    /**
     * isInit chooses between replacing and appending the list; before is the paging cursor, and 0
     * means first page, so no before parameter is sent.
     */
    private void requestData(boolean isInit, long before) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", STORIES_PAGE_SIZE);
        params.put("targetUserno", mUserno);
        // Fixed type filter for this tab; the sibling tabs send type 1 or tagKey SecondHand
        // instead.
        params.put("type", 6);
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
                    // The adapter is built once per view. If initRecyclerView returned early
                    // because the view or activity is gone, mAdapter stays null and the next check
                    // skips setNewData.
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
                // Only cursor requests settle load-more: a page of 20 or more calls
                // loadMoreComplete, and a shorter, empty or null reply ends it. The first page
                // never touches this state.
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
                // A failed request ends load-more instead of leaving it pending; a failed first
                // page leaves the list unbuilt.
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
                // The id comes in the storiesid extra, the same key the second-hand tab puts on
                // its broadcast after a successful delete.
                String storiesId = intent.getStringExtra("storiesid");
                StoriesUtils.deleteStories(mAdapter, storiesId, mHandler);
            }
        }
    };
}
