/*
 * Shows a region's story feed on the home screen, under a header made by HomeRegionHeaderHolder.
 * The base class calls requestData, which sends a paged "area" request through AreaHttpUtils.
 * Replies arrive in mHttpCallBack, which fills the adapter through setData. On the first page
 * only, it also updates the header, inserts one nearby-shop item and splices ad items in at the
 * positions they carry. getHeader must run before any request, because it is where mAreaHttpUtils
 * is created. A local "SUBSCRIBE_OR_CANCEL" broadcast updates subscribe state on shown items, and
 * onDestroy unregisters that receiver.
 */
package com.selralix.abp.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.areaquery.util.AreaHttpUtils;
import com.selralix.abp.home.viewHolder.HomeRegionHeaderHolder;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHomeRegion extends BaseStoriesListFragment {
    private static final String TAG = "FragmentHomeColumn";
    private View mRootView;

    private String mHasc;
    private HomeRegionHeaderHolder mHomeRegionHeaderHolder;
    AreaHttpUtils mAreaHttpUtils;
    public static final String TYPE_AREA = "area";
    /**
     * Size asked of the server per page, and also the test for the last page: a reply with fewer
     * items than this ends paging.
     */
    private static final int STORIES_PAGE_SIZE = 20;
    /**
     * List index at which the nearby-shop item is inserted, once the first page's stories are in
     * place.
     */
    private static final int NEARBY_SHOP_INDEX = 5;
    /**
     * Holds the most recent successful reply. Each success overwrites it.
     */
    AreaNearHomeBean.DataEntity dataInfo;

    @Override
    protected void initSub() {
        // The fragment must be created with an arguments bundle. mHasc is sent as the "hasc"
        // parameter and also passed to the header.
        mHasc = getArguments().getString("HASC");
    }

    @Override
    protected View getHeader() {
        // mHttpCallBack is set by a field initializer, so it is already non-null here.
        mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        mHomeRegionHeaderHolder = new HomeRegionHeaderHolder(this);
        return mHomeRegionHeaderHolder.getRootView();
    }

    @Override
    protected StoriesConfig getStoriesConfig() {
        return new StoriesConfig().setShowPage(StoriesConfig.ShowPage.HomePage).setShowSubscribe(true);
    }

    @Override
    protected void requestData(boolean isInit, long before) {
        requestStoriesData(isInit, before);
    }

    @Override
    protected boolean needAutoRefresh() {
        return true;
    }

    @Override
    public void registerSubBroadcastReceiver() {
        try {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("SUBSCRIBE_OR_CANCEL");
            // Unregistering first keeps repeated calls from registering the same receiver twice.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, mIntentFilter);
        } catch (Exception e) {

        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("SUBSCRIBE_OR_CANCEL")) {
                    StoriesUtils.handleSubscribeBroadcast(mRecyclerView, mAdapter, intent, mHandler);
                }
            }
        }
    };

    @Override
    protected boolean isHandleReviewEvent() {
        return true;
    }

    @Override
    protected boolean isHandleZanEvent() {
        return true;
    }

    /**
     * Empties the list at once, then reloads the first page. Passing before = 0 means no "before"
     * cursor is sent.
     */
    public void updata() {
        Loger.i("FragmentHomeColumn", "------------update");
        if (mAdapter != null) {
            mAdapter.setNewData(new ArrayList<>());
            mAdapter.notifyDataSetChanged();
        }
        requestStoriesData(true,0);
    }

    private void requestStoriesData(boolean isInit,long before) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", TYPE_AREA);
        map.put("hasc", mHasc);

        // Only a positive cursor is sent, so 0 asks for the newest page.
        if (before > 0)
            map.put("before", before);
        map.put("limit", String.valueOf(STORIES_PAGE_SIZE));

        mAreaHttpUtils.areaHome(map,isInit);
    }



    AreaHttpUtils.HttpCallBack mHttpCallBack = new AreaHttpUtils.HttpCallBack() {
        @Override
        public void onSuss(Object dataInfos, boolean isInit) {
            dataInfo=(AreaNearHomeBean.DataEntity)dataInfos;
            if (dataInfo != null) {
                ArrayList<StoriesBean> storiesBeans = dataInfo.getData();
                setData(isInit, storiesBeans);


                // Example: a reply with 12 stories shows the load-finished footer, while 20 hides
                // it because more may follow. A null list leaves the footer as it was.
                if (storiesBeans != null && storiesBeans.size() < STORIES_PAGE_SIZE) {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                } else if (storiesBeans != null) {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                }

                // Header, shop and ads are handled only on the first page, so load-more does not
                // insert them again.
                if (isInit) {

                    mHomeRegionHeaderHolder.showAreaTopUi(dataInfo, mHasc);

                    ArrayList<AreaNearHomeBean.NearbyShop> nearbyShopList = dataInfo.getNearbyShop();
                    if (nearbyShopList != null && nearbyShopList.size() > 0) {
                        setNearbyShopData(nearbyShopList);
                    }

                    if (dataInfo.getAd() != null) {
                        List<StoriesBean.StoriesAdBean> storiesAd = dataInfo.getAd().getStoriesAd();
                        // Each ad's getNum is an index into the current list, which already holds
                        // the stories and any shop item. Ads are inserted in order, so earlier ads
                        // shift later ones. Example: with 21 items, an ad with num 30 is appended
                        // at 21.
                        for (int i = 0; i < storiesAd.size(); i++) {
                            StoriesBean bean = new StoriesBean();
                            // ad item
                            bean.setViewType(5);
                            StoriesBean.StoriesAdBean adData = storiesAd.get(i);
                            bean.setStoriesAd(adData);
                            int position = adData.getNum();
                            if (position >= mAdapter.getData().size()) {
                                mAdapter.addData(bean);
                            } else {
                                mAdapter.addData(position, bean);
                            }
                        }
                    }
                }
            }

            // The refresh spinner is closed on both success and failure.
            if (null != refreshLayout && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        }

        @Override
        public void onFail(String code) {

            // An empty code is replaced with the localized load-failed text. The toast is posted
            // through the activity, so nothing is shown once the fragment is detached.
            if (TextUtils.isEmpty(code)) {
                code = StringUtils.getString(R.string.public_SysTip_LoadFailB);
            }
            Loger.i(TAG, "======" + code);
            String finalErrorDesc = code;
            android.app.Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> ToastHelper.getInstance().showToast(finalErrorDesc));
            }

            if (null != refreshLayout && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        }
    };

    private void setData(boolean isInit, List<StoriesBean> beans) {
        // A null or empty page ends paging. On the first page it also empties the list,
        // otherwise the current items stay in place.
        if (beans == null || beans.size() == 0) {
            if (isInit) {
                mAdapter.setNewData(new ArrayList<>());
            }
            mAdapter.loadMoreEnd(true);
            return;
        }

        for (StoriesBean bean : beans) {
            // regular story item
            bean.setViewType(0);
        }

        if (isInit) {
            mAdapter.setNewData(beans);
        } else {
            mAdapter.addData(beans);
        }

        // Both branches call loadMoreComplete. A short page also calls loadMoreEnd(true) first,
        // which stops further load-more requests.
        if (beans.size() < STORIES_PAGE_SIZE) {
            mAdapter.loadMoreEnd(true);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void setNearbyShopData(ArrayList<AreaNearHomeBean.NearbyShop> shopList) {
        if (shopList != null && shopList.size() > 0) {
            StoriesBean bean = new StoriesBean();
            // nearby shop item
            bean.setViewType(3);
            // The item's hasc comes from the stored preference, not from this fragment's mHasc.
            bean.setHasc(MyPreferences.getHasc());
            bean.setNearbyShop(shopList);

            // Example: with 20 stories the shop item becomes the sixth entry. With 4 stories it is
            // appended as the fifth.
            if (mAdapter.getData().size() > NEARBY_SHOP_INDEX) {
                mAdapter.addData(NEARBY_SHOP_INDEX, bean);
            } else {
                mAdapter.addData(bean);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is registered on mContext's LocalBroadcastManager, so the same context
            // is used to remove it.
            if (mContext != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {

        }
    }
}
