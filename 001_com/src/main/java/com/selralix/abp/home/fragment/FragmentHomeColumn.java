/*
 * Runs the column tab of the home screen as a paged story list. It gives the base list fragment no
 * header and a column-tab config, turns each requestData call into a storiesList request of 20
 * items, and feeds the result into the shared adapter. A first page replaces the adapter contents
 * and has the returned ads spliced in at their num positions; later pages are appended. A local
 * broadcast carrying the column refresh action reloads from the first page, and the receiver is
 * removed on destroy.
 */
package com.selralix.abp.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.abp.home.viewHolder.HomeColumnHeaderHolder;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 首页/专栏 tab
 */
public class FragmentHomeColumn extends BaseStoriesListFragment {


    /**
     * Sent as the limit and also used as the last-page test: a page shorter than this ends
     * loading, a full one keeps load-more open.
     */
    private static final int STORIES_PAGE_SIZE = 20;
    private HomeColumnHeaderHolder mHomeColumnHeaderHolder;

    @Override
    protected View getHeader() {
        return null;
    }

    @Override
    protected StoriesConfig getStoriesConfig() {
        return new StoriesConfig()
                .setShowPage(StoriesConfig.ShowPage.ColumnTab);
    }

    @Override
    protected void requestData(boolean isInit, long id) {
        requestStoriesData(isInit, id);
    }

    @Override
    protected boolean needAutoRefresh() {
        return true;
    }

    @Override
    protected boolean isHandleZanEvent() {
        return false;
    }

    @Override
    protected boolean isHandleReviewEvent() {
        return false;
    }

    private void requestStoriesData(boolean isInit, long before) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", String.valueOf(STORIES_PAGE_SIZE));
        map.put("type", 10);//10说明是，首页-专栏
        // A zero id sends no before key, so the request asks for the first page; any other id is
        // sent as the before cursor as a decimal string.
        if (before != 0) {
            map.put("before", String.valueOf(before));
        }
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> data, List<StoriesBean> storiesBeans) {
                // setData runs first. The footer is then shown for a short page, such as 13 of 20,
                // and hidden for a full one. It is left untouched when data is null.
                setData(isInit, data, storiesBeans);
                if (data != null && data.size() < STORIES_PAGE_SIZE) {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                } else if (data != null) {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                }
                // Success and failure both stop the pull-to-refresh spinner, but only if it is
                // currently running.
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
            }

            @Override
            public void onFail() {
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
            }
        });
    }

    private void setData(boolean isInit, final List<StoriesBean> data, List<StoriesBean> ads) {
        // An empty or null page ends load-more without clearing existing items, so a refresh that
        // returns nothing keeps the old list on screen.
        if (data == null || data.size() == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        for (StoriesBean storiesBean : data) {
            // Every story in this tab gets view type 0; ads are not retyped and keep whatever view
            // type they arrived with.
            storiesBean.setViewType(0);
        }

        if (isInit) {
            mAdapter.setNewData(data);
            //向adapter 数据中 插入广告
            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    StoriesBean adBean = ads.get(i);
                    // num is an index into the list as it stands, counting ads already inserted.
                    // With 20 stories, an ad with num 5 lands at index 5 and pushes the rest down,
                    // while num 25 is appended at index 20.
                    int num = adBean.getStoriesAd().getNum();

                    if (mAdapter.getData().size() <= num) {
                        mAdapter.addData(adBean);
                    } else {
                        mAdapter.addData(num, adBean);
                    }
                }
            }

        } else {
            mAdapter.addData(data);
        }

        if (data.size() < STORIES_PAGE_SIZE) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mContext may be null at this point, so the unregister is guarded.
        if (mContext != null)
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
    }


    @Override
    public void registerSubBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_HOME_COLUMN");
        // Unregistering before registering keeps a single registration when this method is called
        // more than once.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("REFRESH_HOME_COLUMN".equals(action)) {
                    // A refresh broadcast reloads as a first page, which replaces the list and
                    // inserts the ads again.
                    requestData(true, 0);
                }
            }
        }
    };

}
