/*
 * Runs the FAQ tab as a paged story list. Instead of a scrolling header it supplies a sticky
 * header holder, and it requests 20 items tagged FAQ per page, paged by an offset kept in
 * mStoriesCount. A first page replaces the adapter contents, resets the count and splices in ads
 * at their num indexes; later pages are appended and add to the count. Stories in this tab use
 * view type 9.
 */
package com.selralix.abp.home.fragment;

import android.view.View;

import com.selralix.abp.home.viewHolder.HomeQuestionAnswerHeaderHolder;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 首页/问题解答 tab
 */
public class FragmentHomeQuestionAnswer extends BaseStoriesListFragment {


    private static final int STORIES_PAGE_SIZE = 20;
    private HomeQuestionAnswerHeaderHolder mHomeQuestionAnswerHeaderHolder;
    /**
     * Number of stories (ads excluded) loaded into the adapter.
     */
    private int mStoriesCount;

    @Override
    protected View getHeader() {
        return null;
    }

    @Override
    protected View getStickyHeader() {
        // getHeader returns null, so this sticky view is the only header the tab shows.
        mHomeQuestionAnswerHeaderHolder = new HomeQuestionAnswerHeaderHolder(this);
        return mHomeQuestionAnswerHeaderHolder.getRootView();
    }

    @Override
    protected StoriesConfig getStoriesConfig() {
        return new StoriesConfig()
                .setShowPage(StoriesConfig.ShowPage.HomePage);
    }

    @Override
    protected void requestData(boolean isInit, long id) {
        // The id argument is not sent with the request; paging relies on the offset alone.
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
        map.put("tagKey", "FAQ");

        // Offset is the number of stories loaded so far; inserted ads do not count toward it.
        map.put("offset", isInit ? 0 : mStoriesCount);
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> data, List<StoriesBean> storiesBeans) {
                // setData runs first. The footer only changes for a non-null page, and it is shown
                // when that page holds fewer than 20 items.
                setData(isInit, data, storiesBeans);
                if (data != null && data.size() < STORIES_PAGE_SIZE) {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                } else if (data != null) {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                }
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
        // An empty page leaves both the adapter and mStoriesCount unchanged and ends load-more.
        if (data == null || data.size() == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        for (StoriesBean storiesBean : data) {
            storiesBean.setViewType(9);
        }

        if (isInit) {
            mAdapter.setNewData(data);
            // The count is taken before ads are added, so the next offset skips stories only. For
            // example, pages of 20, 20 and 5 request offsets 0, 20 and 40 and end with a count of
            // 45.
            mStoriesCount = data.size();
            //向adapter 数据中 插入广告
            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    StoriesBean adBean = ads.get(i);
                    int num = adBean.getStoriesAd().getNum();

                    // num indexes the list including ads added earlier; an ad whose num is at or
                    // past the end is appended.
                    if (mAdapter.getData().size() <= num) {
                        mAdapter.addData(adBean);
                    } else {
                        mAdapter.addData(num, adBean);
                    }
                }
            }

        } else {
            mAdapter.addData(data);
            mStoriesCount += data.size();
        }

        // A short page such as 5 closes load-more; a full page of 20 leaves it open for the next
        // offset.
        if (data.size() < STORIES_PAGE_SIZE) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
