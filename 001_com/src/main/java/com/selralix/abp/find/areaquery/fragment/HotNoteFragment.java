/*
 * Shows a paged list of stories for one area scope (nearby, a place, or a region code) in a
 * RecyclerView fed by AreaHttpUtils. The host passes query parameters, and optionally preloaded
 * stories, through setmBundle. onCreateView builds the adapter, whose load-more listener calls
 * initData(true); that takes the last story's createtime as the "before" cursor and calls
 * postData. Replies reach mHttpCallBack, which appends to postList (the list given to the adapter
 * through setNewData) and toggles the empty-state title. Local broadcasts and EventBus review
 * events are passed to StoriesUtils, and both registrations are undone in onDestroyView.
 */
package com.selralix.abp.find.areaquery.fragment;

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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.areaquery.util.AraaUtils;
import com.selralix.abp.find.areaquery.util.AreaHttpUtils;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.eventbus.event.PublishReviewEvent;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotNoteFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    TextView nodataTitle;
    View vAnchor;
    private LinearLayoutManager layoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Runtime class name, used as the log tag in onFail.
     */
    String tag = getClass().getName();
    private Bundle mBundle;
    private String hasc;
    private String lastHasc;
    /**
     * Page size sent as "limit", and also the step by which offset grows on each load-more.
     */
    private int limit = 20;
    private String type;
    /**
     * Used when the bundle has no "distance"; it is only sent when type is "nearby".
     */
    private int distance = 50;
    private String placeId;

    ArrayList<StoriesBean> postList = new ArrayList<>();
    /**
     * Time cursors that are sent only when greater than zero, so 0 means no bound; before is taken
     * from the last loaded story on load-more.
     */
    private long before = 0, after = 0;
    /**
     * Grows by limit on each load-more (0, 20, 40...) and returns to 0 on any refresh or
     * firstInitData.
     */
    private int offset = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment and passed to StoriesUtils
     * for item updates.
     */
    private Handler mHandler = new Handler();

    /**
     * Must run before postData, because postData calls type.equals and fails if "type" was missing
     * from the bundle.
     */
    public void setmBundle(Bundle mBundle) {
        this.mBundle = mBundle;
        hasc = mBundle.getString("hasc");
        type = mBundle.getString("type");
        distance = mBundle.getInt("distance", 50);
        placeId = mBundle.getString("placeId");
        // Whichever branch runs, lastHasc ends equal to hasc.
        if (!TextUtils.isEmpty(lastHasc) && !TextUtils.isEmpty(hasc)) {
            if (!lastHasc.equals(hasc)) {
                lastHasc = hasc;
            }
        } else {
            lastHasc = hasc;
        }
        // Preloaded stories replace postList only when the key is present; without it, the current
        // list is kept.
        if (mBundle.getSerializable("storiesBeans") != null) {
            postList.clear();
            postList.addAll((ArrayList<StoriesBean>) mBundle.getSerializable("storiesBeans"));

        }
    }

    public static HotNoteFragment newInstance() {
        HotNoteFragment fragment = new HotNoteFragment();
        return fragment;
    }

    /**
     * Field initializers run before this body, so mHttpCallBack is already set when the helper is
     * built.
     */
    public HotNoteFragment() {
        if (mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be found first, because the focus setup and initAdapter below use them.
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        vAnchor = rootView.findViewById(R.id.vAnchor);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.listView);
        nodataTitle = (TextView) rootView.findViewById(R.id.nodataTitle);

        fixBug();
        registerBoradcastReceiver();
        // Matched by unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);

        initAdapter();

        return rootView;
    }


    private void fixBug() {
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }

    /**
     * Both actions go to mBroadcastReceiver, which tells them apart by action string.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("SUBSCRIBE_OR_CANCEL");
        myIntentFilter.addAction("ZAN_OR_CANCEL");
        // 注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver,
                myIntentFilter);
    }


    private void initAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mStoriesAdapterList = new StoriesAdapterList(getActivity(), mRecyclerView, layoutManager
                , new StoriesConfig(true), mShareCall);
        mRecyclerView.setAdapter(mStoriesAdapterList);


        // For example, with offset 20, a scroll to the end sets it to 40 and requests the next
        // page.
        mStoriesAdapterList.setOnLoadMoreListener(() -> {
            offset = offset + limit;
            initData(true);
        }, mRecyclerView);

    }


    /**
     * Returns early once the activity is gone, since its callbacks touch views and the adapter.
     */
    public void initData(boolean isMore) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!isMore) {
            if (postList == null || postList.size() == 0) {
                // Nothing is cached yet, so a full refresh is fetched; otherwise the existing list
                // is shown without a request.
                postData(true);//刷新
            } else {
                if (postList.size() == 0) {
                    nodataTitle.setVisibility(View.VISIBLE);
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                } else {
                    nodataTitle.setVisibility(View.GONE);
                }
                mStoriesAdapterList.setNewData(postList);
                mStoriesAdapterList.notifyDataSetChanged();
            }
        } else {
            // postList must be non-empty here, or get(-1) throws. For example, if the last story
            // has createtime 1700, the next request carries before=1700.
            before = postList.get(postList.size() - 1).getCreatetime();
            postData(false);//加载更多
        }
    }

    /**
     * Resets the cursors and shows postList as it stands, for example after setmBundle preloaded
     * stories; it sends no request.
     */
    public void firstInitData() {
        after = 0;
        before = 0;
        offset = 0;
        if (postList.size() == 0) {
            mStoriesAdapterList.setNewData(postList);
            mStoriesAdapterList.notifyDataSetChanged();
            nodataTitle.setVisibility(View.VISIBLE);
            nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
        } else {
            nodataTitle.setVisibility(View.GONE);
        }
        mStoriesAdapterList.setNewData(postList);
        mStoriesAdapterList.notifyDataSetChanged();
    }

    /**
     * A refresh empties the list and shows the refreshing text before the request goes out; a
     * load-more keeps the current items.
     */
    public void postData(boolean isRefresh) {
        if (isRefresh) {
            after = 0;
            before = 0;
            offset = 0;
            postList.clear();
            mStoriesAdapterList.setNewData(postList);
            mStoriesAdapterList.notifyDataSetChanged();
            nodataTitle.setVisibility(View.VISIBLE);
            nodataTitle.setText(StringUtils.getString(R.string.public_SysTip_Refreshing));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);

        // type selects the scope key: "nearby" adds distance, "place" adds placeId, and anything
        // else adds hasc. For example, "place" with both cursors at 0 sends only type, placeId and
        // limit.
        if (type.equals("nearby")) {
            if (before > 0) {
                map.put("before", before);
            }
            if (after > 0) {
                map.put("after", after);
            }
            map.put("distance",distance);
        } else if (type.equals("place")) {
            map.put("placeId", placeId);
            if (before > 0) {
                map.put("before", before);
            }
            if (after > 0) {
                map.put("after", after);
            }
        } else {
            map.put("hasc", hasc);
            if (before > 0) {
                map.put("before", before);
            }
            if (after > 0) {
                map.put("after", after);
            }
        }

        map.put("limit", limit);
        // Rebuilds the helper if it is absent, so a request can always be sent.
        if (mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        mAreaHttpUtils.areaHome(map,
                false);
    }


    StoriesAdapterList mStoriesAdapterList;
    AreaHttpUtils mAreaHttpUtils;
    AreaHttpUtils.HttpCallBack mHttpCallBack = new AreaHttpUtils.HttpCallBack() {
        @Override
        public void onSuss(Object bean, boolean more) {
            if (bean == null) {
                mStoriesAdapterList.loadMoreEnd(true);
                if (postList.size() == 0) {
                    nodataTitle.setVisibility(View.VISIBLE);
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                }
                return;
            }
            AreaNearHomeBean.DataEntity data = (AreaNearHomeBean.DataEntity) bean;
            data.getData();
            ArrayList<StoriesBean> tempD;
            // When postList holds exactly two stories, the reply goes through AraaUtils.setData
            // with hasc; otherwise the raw list is used.
            if (postList.size() == 2) {
                tempD = AraaUtils.setData(data,hasc);
            }else {
                tempD = data.getData();
            }

            // An empty page ends load-more, but loaded items stay visible.
            if (tempD == null || tempD.size() == 0) {
                mStoriesAdapterList.loadMoreEnd(true);
                if (postList.size() == 0) {
                    nodataTitle.setVisibility(View.VISIBLE);
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                } else {
                    nodataTitle.setVisibility(View.GONE);
                }
                return;
            }
            // Appends to the list the adapter shows, then calls loadMoreComplete so the listener
            // can fire again.
            postList.addAll(tempD);
            mStoriesAdapterList.notifyDataSetChanged();
            mStoriesAdapterList.loadMoreComplete();
            if (postList.size() == 0) {
                nodataTitle.setVisibility(View.VISIBLE);
                nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
            } else {
                nodataTitle.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String error) {
            // A blank error falls back to the generic load-failed text before it is logged and
            // shown.
            if (TextUtils.isEmpty(error))
                error = StringUtils.getString(R.string.public_SysTip_LoadFailB);
            Loger.e(tag, "======" + error);
            try {
                final String msg = error;
                // The toast and adapter updates are posted to the UI thread. If getActivity() is
                // null after detach, the exception is caught and printed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(msg);
                        mStoriesAdapterList.loadMoreFail();
                        if (postList.size() == 0) {
                            nodataTitle.setVisibility(View.VISIBLE);
                            nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //region 订阅，点赞广播
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Each broadcast is handled on a new thread; the subscribe path also receives
            // mHandler.
            new Thread(() -> {
                String action = intent.getAction();
                // 订阅/取消订阅广播
                if (action.equals("SUBSCRIBE_OR_CANCEL")) {
                    StoriesUtils.handleSubscribeBroadcast(mRecyclerView, mStoriesAdapterList, intent, mHandler);
                }
                // 点赞广播
                else if (action.equals("ZAN_OR_CANCEL")) {
                    StoriesUtils.handleZanEvent(intent, mStoriesAdapterList, mRecyclerView);
                }
            }).start();
        }
    };

    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long postId) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            // requireContext throws IllegalStateException if the fragment is no longer attached.
            videoDownloadUtil.down(postId, requireContext());
        }

        @Override
        public void savePhoto(String video, String postId) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.downImageBitmap(video, requireContext(), postId);
        }
    };


    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消广播注册
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        //评论事件
        if (event instanceof PublishReviewEvent) {
            StoriesUtils.handleReviewEvent((PublishReviewEvent) event, mStoriesAdapterList, mHandler);
        }
    }

}
