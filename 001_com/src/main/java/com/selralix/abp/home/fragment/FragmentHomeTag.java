/*
 * Shows a home feed filtered by one tag, which is read from the fragment arguments as "HOT_TAG"
 * and sent with each request as "tagKey". The base class drives requestData, which goes straight
 * to the stories request. A first page replaces the list and places the ad rows, while later pages
 * are appended without ads. A local receiver, registered and removed around the fragment's life,
 * hands subscribe changes to StoriesUtils.
 */
package com.selralix.abp.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.abp.news.main.util.StoriesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHomeTag extends BaseStoriesListFragment {
    /**
     * Page size sent as "limit"; a shorter page ends load-more and shows the finish footer.
     */
    private static final int STORIES_PAGE_SIZE = 20;

    private String mHotTag;

    @Override
    protected boolean isHandleReviewEvent() {
        return true;
    }

    @Override
    protected boolean isHandleZanEvent() {
        return true;
    }

    @Override
    protected boolean needAutoRefresh() {
        return true;
    }

    @Override
    protected View getHeader() {
        return null;
    }

    @Override
    protected void initSub() {
        // getArguments() must be non-null here; a missing "HOT_TAG" key leaves mHotTag null.
        mHotTag = getArguments().getString("HOT_TAG");
    }

    @Override
    protected StoriesConfig getStoriesConfig() {
        return new StoriesConfig().setShowPage(StoriesConfig.ShowPage.HomePage).setShowSubscribe(true);
    }

    @Override
    protected void requestData(boolean isInit, long extendTime) {
        requestStoriesData(isInit, extendTime);
    }

    @Override
    public void registerSubBroadcastReceiver() {
        // Unregistering first keeps a single registration across repeated calls; any exception is
        // swallowed, so a failed registration goes unreported.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("SUBSCRIBE_OR_CANCEL");
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filter);
        } catch (Exception e) {
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("SUBSCRIBE_OR_CANCEL")) {
                    // Only subscribe changes are handled; the list, adapter, intent and handler
                    // are passed to StoriesUtils, which does the update.
                    StoriesUtils.handleSubscribeBroadcast(mRecyclerView, mAdapter, intent, mHandler);
                }
            }
        }
    };

    private void requestStoriesData(boolean isInit, long extendTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", String.valueOf(STORIES_PAGE_SIZE));
        // No recommend block is fetched and no request time is stored. extendTime 0 asks for the
        // newest page, and any other value asks for stories before it.
        map.put("tagKey", mHotTag);
        if (extendTime != 0) {
            map.put("before", String.valueOf(extendTime));
        }

        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> list, List<StoriesBean> ad) {
                setData(isInit, list, ad);
                // A short page shows the footer and a full page hides it again. A null list leaves
                // it as it is.
                if (list != null && list.size() < STORIES_PAGE_SIZE) {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                } else if (list != null) {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                }

                // The spinner is stopped on both success and failure, so a failed request does not
                // leave it running.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFail() {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void setData(boolean isInit, List<StoriesBean> list, List<StoriesBean> ad) {
        // An empty or null page ends load-more and leaves the current rows as they are.
        if (list == null || list.size() == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }

        for (StoriesBean _data : list) {
            _data.setViewType(0);
        }
        if (isInit) {
            mAdapter.setNewData(list);
            // Ads are placed only on a first page. Each goes to its num index, or to the end when
            // num is at or beyond the list size, e.g. num 25 on 20 stories is appended.
            if (ad != null && ad.size() > 0) {
                for (int i = 0; i < ad.size(); i++) {
                    StoriesBean _data = ad.get(i);
                    int _ad = _data.getStoriesAd().getNum();
                    if (mAdapter.getData().size() <= _ad) {
                        mAdapter.addData(_data);
                    } else {
                        mAdapter.addData(_ad, _data);
                    }
                }
            }
        } else {
            // Load-more pages are appended as they arrive, with no ads.
            mAdapter.addData(list);
        }

        // 数据是否加载完了
        if (list.size() < STORIES_PAGE_SIZE) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the base class is destroyed; errors from unregistering
        // are ignored.
        try {
            if (mContext != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
