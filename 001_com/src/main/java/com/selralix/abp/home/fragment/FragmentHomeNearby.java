/*
 * Runs the nearby tab. A header holder shows counts, and the list is filled from areaNearbyPlace
 * requests keyed by a distance read from preferences, paged by an offset that counts loaded
 * stories only. On a first page the callback replaces the stories, passes species, fisherman and
 * group counts to the header, inserts one nearby-shop card, then places ads at their num indexes;
 * later pages only append stories. A location-permission event from EventBus reloads the first
 * page, and a local subscribe broadcast is handed to StoriesUtils. EventBus registration runs from
 * onCreate to onDestroy.
 */
package com.selralix.abp.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.home.viewHolder.HomeNearbyHeaderHolder;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.model.EventReqPermissionLocSuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 首页/附近 tab
 */
public class FragmentHomeNearby extends BaseStoriesListFragment {


    /**
     * Sent as the limit and used as the full-page test: a page of 20 keeps load-more open, and
     * anything fewer ends it.
     */
    private static final int STORIES_PAGE_SIZE = 20;


    /**
     * Created only in getHeader, so the first-page callback relies on getHeader having run before
     * it sets the counts.
     */
    private HomeNearbyHeaderHolder mHeaderHolder;

    /**
     * Backs the offset sent with each request. It is reset on every first page and grown by each
     * later page.
     */
    private int mLoadedStoriesCount;

    /**
     * Target index for the shop card: it goes after the first five items when the list holds more
     * than five, otherwise at the end.
     */
    private static final int NEARBY_SHOP_INDEX = 5;
    private static final String TAG = "FragmentHomeNearby";

    @Override
    protected View getHeader() {
        mHeaderHolder = new HomeNearbyHeaderHolder(this);
        return mHeaderHolder.getRootView();
    }

    @Override
    protected StoriesConfig getStoriesConfig() {
        return new StoriesConfig()
                .setShowPage(StoriesConfig.ShowPage.HomePage)
                .setShowSubscribe(true);
    }

    @Override
    protected void requestData(boolean isInit, long id) {
        // The id from the base class is not used; every request is built from the stored nearby
        // distance instead.
        int distance = MyPreferences.getNearbyDistance();
        requestStoriesData(isInit, distance);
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
        return true;
    }

    private void requestStoriesData(boolean isInit, int distance) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "nearby");
        map.put("distance", distance);
        map.put("limit", String.valueOf(STORIES_PAGE_SIZE));
        // Offset is the number of stories loaded so far, excluding the shop card and any ads.
        map.put("offset", isInit ? 0 : mLoadedStoriesCount);
        StoriesModule.getInstance().areaNearbyPlace(map, new StoriesModule.AreaNearbyPlaceCallback() {
            @Override
            public void onSuccess(AreaNearHomeBean.DataEntity storiesBean) {
                List<StoriesBean> stories = storiesBean.getData();

                // Stories are applied before the shop card and the ads, so the indexes those use
                // refer to a list that already holds this page.
                setStoriesData(isInit, stories);

                if (stories != null && stories.size() < STORIES_PAGE_SIZE) {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                } else if (stories != null) {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                }
                // Header counts, the shop card and ads are set up only on a first page; later
                // pages add stories alone.
                if (isInit) {
                    AreaNearHomeBean.CountsDataBean countsData = storiesBean.getCountsData();
                    int fishSpeciesCount = countsData.getFishSpeciesCount();
                    int fishermanCount = countsData.getFishermanCount();
                    int groupCount = countsData.getGroupCount();
                    mHeaderHolder.setCountsData(fishSpeciesCount, fishermanCount, groupCount);

                    ArrayList<AreaNearHomeBean.NearbyShop> nearbyShop = storiesBean.getNearbyShop();
                    setNearbyShopData(nearbyShop);

                    //添加广告位
                    if (stories != null && !stories.isEmpty()) {
                        // Ads are skipped when the page has no stories. Each ad becomes a new bean
                        // with view type 5 and is inserted, in list order, at its num index, which
                        // counts the shop card and earlier ads. With 20 stories and the shop at 5,
                        // num 3 goes to index 3 and moves the shop to 6, while num 30 is appended.
                        List<StoriesBean.StoriesAdBean> storiesAd = storiesBean.getAd().getStoriesAd();
                        for (int i = 0; i < storiesAd.size(); i++) {
                            StoriesBean adStoriesBean = new StoriesBean();
                            adStoriesBean.setViewType(5);
                            StoriesBean.StoriesAdBean storiesAdBean = storiesAd.get(i);
                            adStoriesBean.setStoriesAd(storiesAdBean);

                            int num = storiesAdBean.getNum();
                            if (mAdapter.getData().size() <= num) {
                                mAdapter.addData(adStoriesBean);
                            } else {
                                mAdapter.addData(num, adStoriesBean);
                            }
                        }
                    }

                }

                // Success and failure both stop the refresh spinner if it is showing; failure
                // leaves the list unchanged.
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String msg) {
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
            }
        });
    }

    private void setStoriesData(boolean isInit, List<StoriesBean> data) {
        // The counter is updated before the empty check, so an empty first page resets it to 0.
        // For example, pages of 20 and then 7 give offsets 0 and 20, and the counter ends at 27.
        int loaded = data == null ? 0 : data.size();
        mLoadedStoriesCount = isInit ? loaded : mLoadedStoriesCount + loaded;
        if (data == null || data.isEmpty()) {
            // Only a first page clears the adapter when the result is empty; an empty later page
            // keeps what is already shown.
            if (isInit) {
                mAdapter.setNewData(new ArrayList<>());
            }
            mAdapter.loadMoreEnd(true);
            return;
        }

        for (StoriesBean storiesBean : data) {
            storiesBean.setViewType(0);
        }

        if (isInit) {
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }

        if (data.size() < STORIES_PAGE_SIZE) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void setNearbyShopData(ArrayList<AreaNearHomeBean.NearbyShop> nearbyShopInfos) {
        // No card is added when the response has no shops, but on a first page with no stories an
        // existing shop list still yields a lone card.
        if (nearbyShopInfos == null || nearbyShopInfos.isEmpty()) {
            return;
        }

        StoriesBean storiesBean = new StoriesBean();
        // View type 3 marks the single card that carries the whole shop list along with the
        // current hasc from preferences.
        storiesBean.setViewType(3);
        storiesBean.setHasc(MyPreferences.getHasc());//当前position hasc
        storiesBean.setNearbyShop(nearbyShopInfos);

        // With 20 stories the card lands at index 5, after five stories; with 4 or 5 items it is
        // appended at the end instead.
        if (mAdapter.getData().size() > NEARBY_SHOP_INDEX) {
            mAdapter.addData(NEARBY_SHOP_INDEX, storiesBean);
        } else {
            mAdapter.addData(storiesBean);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment only while
        // it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mContext != null)
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    @Subscribe
    public void onEventMainThread(Object event) {
        // Any other event type is ignored. A granted location permission reloads as a first page,
        // which also refreshes the header counts and the shop card.
        if (event instanceof EventReqPermissionLocSuccess) {
            requestData(true, 0);
        }

    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action))
                return;

            switch (action) {
                case "SUBSCRIBE_OR_CANCEL":// 订阅/取消订阅
                    // Subscribe-state changes are applied to the list by StoriesUtils, using the
                    // recycler view, adapter and handler.
                    StoriesUtils.handleSubscribeBroadcast(mRecyclerView, mAdapter, intent, mHandler);
                    break;
            }
        }
    };

    @Override
    public void registerSubBroadcastReceiver() {
        // Without a context there is no LocalBroadcastManager to use, so registration is skipped.
        if (mContext == null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction("SUBSCRIBE_OR_CANCEL");
        // Removing the receiver first keeps a single registration when this method runs again.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filter);
    }


}
