/*
 * Shows one user's posts of type 2 as a paged list, querying StoriesModule with the user named in
 * the fragment arguments. Once the view exists, it registers for like and delete broadcasts and
 * for event-bus review events, reads the arguments and requests the first page. The first
 * successful reply creates the adapter on the list view, and reaching the end requests posts older
 * than the last one's create time. Broadcasts and bus events update that shared adapter through
 * StoriesUtils, and both subscriptions end in onDestroy.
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

public class FragmentPersonalImages extends Fragment {
    /**
     * Used as the request "limit" and as the threshold that ends paging: a later reply of 7 posts
     * ends it, while 20 keeps it open.
     */
    private static final int STORIES_PAGE_SIZE = 20;

    /**
     * Null when there are no arguments, and "" when the bundle has no USER_NO.
     */
    private String mUserno;
    private boolean isMyself;

    private RecyclerView rvPersonal;
    /**
     * Null until the first successful reply creates it for the current list view. Every handler
     * below works on whatever it holds when that handler runs.
     */
    private StoriesAdapterList mAdapter;

    /**
     * Uses the looper of the thread that constructs the fragment; StoriesUtils receives it for
     * deferred list updates.
     */
    private final Handler mHandler = new Handler();


    /**
     * Handles only the two filtered actions, and only while registered.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("ZAN_OR_CANCEL")) {   // 点赞/取消点赞帖子
                    StoriesUtils.handleZanEvent(intent, mAdapter, rvPersonal);
                } else if ("STORIES_DELETE".equals(action)) { // 删除一条
                    // Null when the sender omitted the extra; it is passed to StoriesUtils as is.
                    String storiesid = intent.getStringExtra("storiesid");
                    StoriesUtils.deleteStories(mAdapter, storiesid, mHandler);
                }
            }
        }
    };

    /**
     * Handles the adapter's save actions. requireContext throws IllegalStateException if the
     * fragment is no longer attached.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long storiesid) {
            VideoDownloadUtil downloadUtil = new VideoDownloadUtil();
            downloadUtil.down(storiesid, requireContext());
        }

        @Override
        public void savePhoto(String imgUrl, String storiesId) {
            VideoDownloadUtil downloadUtil = new VideoDownloadUtil();
            downloadUtil.downImageBitmap(imgUrl, requireContext(), storiesId);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent; the fragment manager attaches the returned view to the
        // container.
        return View.inflate(getActivity(),R.layout.fragment_personal_dynamic,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before requestData because the query needs mUserno. Subscriptions
        // come first so that events can update the adapter as soon as it exists.
        initView(view);
        registerBroadcastReceiver();
        // The check avoids the exception EventBus throws on a second registration of the same
        // subscriber, for example after the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initIntent();
        // Passing 0 requests the newest page without a "before" cursor.
        requestData(true,0);
    }

    private void initView(View view) {
        rvPersonal = view.findViewById(R.id.rvPersonal);
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ZAN_OR_CANCEL");
        filter.addAction("STORIES_DELETE");

        // Unregistering first means a repeated call still leaves exactly one registration.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, filter);
    }

    private void initIntent() {
        final Bundle arg = getArguments();
        if (arg != null) {
            mUserno = arg.getString("USER_NO", "");
            isMyself = arg.getBoolean("IS_MYSELF", false);
        }
    }

    private void initRecyclerView(List<StoriesBean> stories) {
        final FragmentActivity activity = getActivity();
        // Returns early when the view or activity is missing, leaving mAdapter as it was.
        if (rvPersonal == null || activity == null) return;

        LinearLayoutManager llManager = new LinearLayoutManager(activity);
        rvPersonal.setLayoutManager(llManager);

        mAdapter = new StoriesAdapterList(activity, rvPersonal, llManager, mShareCall);

        // Loads the page before the last shown post's create time; a last post created at 5678
        // sends before=5678. An empty list requests nothing.
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> data = mAdapter.getData();
            if (!data.isEmpty()) {
                requestData(false, data.get(data.size() - 1).getCreatetime());
            }
        }, rvPersonal);

        // The empty view is chosen once, from the first reply, and differs for the viewer's own
        // profile.
        if (stories ==null || stories.isEmpty()) {
            mAdapter.setEmptyView(EmptyViewUtil.getPersonalPageEmptyView(isMyself, activity));
        }

        rvPersonal.setAdapter(mAdapter);
    }

    /**
     * 请求数据
     */
    private void requestData(boolean isInit, long pageIndex) {

        Map<String, Object> param = new HashMap<>();
        param.put("limit", STORIES_PAGE_SIZE);
        param.put("targetUserno", mUserno);
        // Restricts the query to type 2 posts.
        param.put("type",2);
        // Only later pages send a cursor, as a string.
        if (pageIndex!=0) {
            param.put("before", String.valueOf(pageIndex));
        }

        StoriesModule.getInstance().storiesList(param, new StoriesModule.StoriesListCallBack() {

            @Override
            public void onSuccess(List<StoriesBean> list, List<StoriesBean> ad) {
                // Marks each post as view type 0; null or empty lists are skipped.
                if (list != null && !list.isEmpty()) {
                    for (StoriesBean bean : list) {
                        bean.setViewType(0);
                    }
                }
                // The adapter comes from the first successful result for each view.
                // initRecyclerView returns without one if the view or activity is gone, hence the
                // second null check.
                if (isInit) {
                    // Recreates the adapter when mAdapter is unset or the current list view holds
                    // another adapter, as happens with a new view while the fragment keeps its old
                    // mAdapter.
                    if (mAdapter == null || (rvPersonal != null && rvPersonal.getAdapter() != mAdapter)) {
                        initRecyclerView(list);
                    }
                    if (mAdapter != null) {
                        mAdapter.setNewData(list);
                    }
                } else {
                    // Appends later pages only when they contain posts.
                    if (list != null && !list.isEmpty()) {
                        mAdapter.addData(list);
                    }
                }

                // Only later pages decide whether more can load; the first reply leaves the
                // load-more state untouched.
                if (pageIndex != 0) {
                    if (list == null || list.isEmpty() || list.size() < STORIES_PAGE_SIZE) {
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
                // A failed request, whether the first or a later one, marks load-more as ended.
                if (mAdapter != null) {
                    mAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions end in onDestroy, so they span the whole life of the fragment, not
        // just of its view.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Not sticky, so only PublishReviewEvents posted while the fragment is registered arrive;
     * other event types fall through the instanceof check.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof PublishReviewEvent) {
            PublishReviewEvent eventInfo = (PublishReviewEvent) event;

            StoriesUtils.handleReviewEvent(eventInfo, mAdapter, mHandler);

        }
    }
}
