/*
 * Runs the video tab as a paged story list with no header and a video-tab config. It requests 8
 * items per page with receiveType 5 and places them in the shared adapter. A first page replaces
 * the adapter contents and splices in the returned ads at their num positions; later pages are
 * appended, and a page shorter than 8 closes load-more. It opts into Zan events but not review
 * events.
 */
package com.selralix.abp.home.fragment;

import android.view.View;

import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 视频 tab
 */
public class FragmentHomeLongVideo extends BaseStoriesListFragment {

    private static final String TAG = "FragmentHomeLongVideo";

    /**
     * Used both as the limit sent and as the last-page test: a page of 5 items means the end, a
     * page of 8 means more may follow.
     */
    private static final int STORIES_PAGE_SIZE = 8;

    @Override
    protected View getHeader() {
        return null;
    }

    @Override
    protected StoriesConfig getStoriesConfig() {
        return new StoriesConfig()
                .setShowPage(StoriesConfig.ShowPage.VideoTab);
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
        return true;
    }

    @Override
    protected boolean isHandleReviewEvent() {
        return false;
    }

    private void requestStoriesData(boolean isInit, long before) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", String.valueOf(STORIES_PAGE_SIZE));
        map.put("receiveType", 5);
        // A zero id omits before and requests the first page; any other id is sent as a decimal
        // string.
        if (before != 0) {
            map.put("before", String.valueOf(before));
        }
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> data, List<StoriesBean> storiesBeans) {
                setData(isInit, data, storiesBeans);
                // The footer is only changed when data is non-null; a null result leaves it as it
                // was.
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

    private void setData(boolean isInit, List<StoriesBean> data, List<StoriesBean> ads) {
        // Nothing is cleared on an empty result: existing items stay and load-more is ended.
        if (data == null || data.isEmpty()) {
            mAdapter.loadMoreEnd(true);
            return;
        }

        for (StoriesBean storiesBean : data) {
            // View type 6 is applied to every story here; ads are not retyped.
            storiesBean.setViewType(6);
        }

        if (isInit) {
            mAdapter.setNewData(data);

            //向adapter 数据中 插入广告
            if (ads != null && !ads.isEmpty()) {
                for (int i = 0; i < ads.size(); i++) {
                    StoriesBean adBean = ads.get(i);
                    // num indexes the list including ads inserted earlier. With 8 stories, num 3
                    // inserts at index 3, and a later num 10 is then appended at index 9.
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

}
