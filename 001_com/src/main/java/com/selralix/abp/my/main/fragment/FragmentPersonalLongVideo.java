/*
 * Shows one user's posts of type 4 as a paged list, each item opening LongVideoDetailAct.
 * onViewCreated finds the list view, listens for deletion broadcasts, reads the user and
 * own-profile flag from the arguments, and requests the first page from StoriesModule. The first
 * successful reply builds a RecommendStoriesAdapter, and reaching its end requests posts older
 * than the last one's create time. There is no event-bus subscription and no like handling, and
 * the receiver is removed in onDestroy.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.main.adapter.RecommendStoriesAdapter;
import com.selralix.abp.my.main.util.EmptyViewUtil;
import com.selralix.abp.news.main.act.LongVideoDetailAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPersonalLongVideo extends Fragment {

    /**
     * Request "limit", and the size below which a later page ends paging: 15 posts end it, 20 do
     * not.
     */
    private static final int STORIES_PAGE_SIZE = 20;

    /**
     * Null without arguments, and "" when USER_NO is absent.
     */
    private String mUserno;
    private boolean isMyself;

    private RecyclerView rvPersonal;
    /**
     * Created by initRecyclerView from the first successful reply. Until then it is null, and a
     * deletion broadcast passes null to StoriesUtils.
     */
    private RecommendStoriesAdapter mAdapter;

    /**
     * Tied to the creating thread's looper and used by StoriesUtils when removing a deleted post.
     */
    private final Handler mHandler = new Handler();

    /**
     * Listens only for deletions; like events are not handled for this list.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("STORIES_DELETE".equals(action)) { // 删除一条
                    String storiesid = intent.getStringExtra("storiesid");
                    StoriesUtils.deleteStories(mAdapter,storiesid, mHandler);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager places the view into the container.
        return inflater.inflate(R.layout.fragment_personal_dynamic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        registerBroadcastReceiver();
        // The arguments are read before the request because requestData sends mUserno.
        initIntent();
        // Cursor 0 requests the newest posts without "before".
        requestData(true, 0);
    }

    private void initView(View view) {
        rvPersonal = view.findViewById(R.id.rvPersonal);
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("STORIES_DELETE");

        // Unregistering first prevents a second registration when the view is created again.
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
        final Activity activity = getActivity();
        // Without a view or an attached activity, no adapter is built and mAdapter keeps its old
        // value.
        if (rvPersonal == null || activity == null) return;

        LinearLayoutManager llManager = new LinearLayoutManager(activity);
        rvPersonal.setLayoutManager(llManager);

        // The first page's list is handed to the constructor here, and onSuccess then passes it
        // again through setNewData.
        mAdapter = new RecommendStoriesAdapter(stories);

        // The position indexes the adapter's data; that post's id travels to the detail screen as
        // the "storiesid" extra.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoriesBean bean = mAdapter.getData().get(position);
            Intent intent = new Intent(activity, LongVideoDetailAct.class);
            intent.putExtra("storiesid", bean.getStoriesid());
            startActivity(intent);
        });

        // Uses the last post's create time as the next cursor; a last post created at 4321 sends
        // before=4321. An empty list requests nothing.
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> data = mAdapter.getData();
            if (!data.isEmpty()) {
                requestData(false, data.get(data.size() - 1).getCreatetime());
            }
        }, rvPersonal);

        // The empty view is set once from the first reply and depends on isMyself.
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
        // Limits the query to type 4 posts.
        param.put("type",4);
        if (pageIndex!=0) {
            param.put("before", String.valueOf(pageIndex));
        }

        StoriesModule.getInstance().storiesList(param, new StoriesModule.StoriesListCallBack() {

            @Override
            public void onSuccess(List<StoriesBean> list, List<StoriesBean> ad) {
                if (list != null && !list.isEmpty()) {
                    for (StoriesBean bean : list) {
                        // Every post gets view type 6 before reaching the adapter; null or empty
                        // replies are skipped.
                        bean.setViewType(6);
                    }
                }

                // The adapter is built from the first successful result for each view.
                // initRecyclerView returns without one if the view or activity is gone, hence the
                // second null check.
                if (isInit) {
                    // Rebuilds when there is no adapter yet or the list view shows another one, as
                    // with a recreated view while mAdapter survives.
                    if (mAdapter == null || (rvPersonal != null && rvPersonal.getAdapter() != mAdapter)) {
                        initRecyclerView(list);
                    }
                    if (mAdapter != null) {
                        mAdapter.setNewData(list);
                    }
                } else {
                    // Later pages append only non-empty replies.
                    if (list != null && !list.isEmpty()) {
                        mAdapter.addData(list);
                    }
                }

                // Only later pages set the load-more state; a short or empty page ends it, and a
                // full page completes it.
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
                // A failure marks load-more as ended, including for the first request.
                if (mAdapter != null) {
                    mAdapter.loadMoreEnd(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the broadcast receiver needs removal here, since this fragment never registers with
        // the event bus.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
    }
}
