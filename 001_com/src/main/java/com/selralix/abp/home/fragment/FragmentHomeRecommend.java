/*
 * Runs the recommend tab. initSub resolves the area hasc from preferences and inflates a
 * search-and-banner header, and each requestData call fetches up to 20 items through
 * FindStoriesList for that hasc. On a first page the callback combines top and sub data, inserts
 * an ad at every fourth position, replaces the adapter contents and scrolls to the top; later
 * pages append sub data only. Header taps open search or VIP recharge for users with an access
 * token and the login screen otherwise.
 */
package com.selralix.abp.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.act.TagsQueryStoriesAct;
import com.selralix.abp.find.areaquery.model.FindStoriesBean;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.fenvirio.act.LoginHomeActivity;
import com.fenvirio.act.VipRechargeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 首页/推荐 tab
 */
public class FragmentHomeRecommend extends BaseStoriesListFragment {


    /**
     * Inflated in initSub, so getHeader returns null before initSub has run.
     */
    private View mHeadView;
    /**
     * Area key sent as discoverHasc; it is filled once in initSub and reused for every request.
     */
    private String hasc;


    @Override
    protected View getHeader() {
        return mHeadView;
    }

    /** Puts the header back on top of the list when it is not shown (e.g. after the list was rebuilt). */
    public void addHeader() {
        // A view that already has a parent cannot be added to another one, so the header is
        // re-added only when it is detached.
        if (mAdapter != null && mHeadView != null && mHeadView.getParent() == null) {
            mAdapter.addHeaderView(mHeadView);
        }
    }

    @Override
    protected StoriesConfig getStoriesConfig() {
        return new StoriesConfig()
                .setShowPage(StoriesConfig.ShowPage.HomeRecommend)
                .setShowSubscribe(true);
    }

    @Override
    protected void initSub() {
        super.initSub();
        // When no hasc is set yet, as StringUtils judges it, the near hasc is tried first and the
        // general hasc after it.
        if (StringUtils.isStringNull(hasc)) {
            hasc = MyPreferences.getNearHasc();
            if (StringUtils.isStringNull(hasc)) {
                hasc = MyPreferences.getHasc();
            }
        }

        mHeadView = View.inflate(mContext, R.layout.home_search_header, null);
        mHeadView.findViewById(R.id.searchLay).setOnClickListener(v -> {
            // A non-empty access token counts as logged in; without one, each of the three header
            // actions opens login instead.
            if (!TextUtils.isEmpty(MyPreferences.getAccessToken())) {
                Intent intent = new Intent(mContext, TagsQueryStoriesAct.class);
                mContext.startActivity(intent);
            } else {
                LoginHomeActivity.start(v.getContext());
            }
        });

        View clAd = mHeadView.findViewById(R.id.clAd);
        TextView tvReceive = mHeadView.findViewById(R.id.tvReceive);
        tvReceive.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(MyPreferences.getAccessToken())) {
                VipRechargeActivity.start(v.getContext());
            } else {
                LoginHomeActivity.start(v.getContext());
            }
        });
        ImageView ivClose = mHeadView.findViewById(R.id.ivClose);
        // Closing only hides the banner in this view. A logged-out tap goes to login and leaves
        // the banner shown.
        ivClose.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(MyPreferences.getAccessToken())) {
                clAd.setVisibility(View.GONE);
            } else {
                LoginHomeActivity.start(v.getContext());
            }
        });

        // With VIP type 2 the banner is hidden from the start.
        if (MyPreferences.getVipType() == 2) {
            clAd.setVisibility(View.GONE);
        }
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
        return true;
    }

    private void requestStoriesData(boolean isInit, long id) {
        Map<String, Object> map = new HashMap<>();
        // The limit is the int 20 here, matching the literal 20 used by the last-page checks
        // below.
        map.put("limit", 20);
        map.put("receiveType", 1);
        map.put("discoverHasc", hasc);

        // A zero id asks for the first page; any other id is sent as the before cursor.
        if (id != 0) {
            map.put("before", String.valueOf(id));
        }
        StoriesModule.getInstance().FindStoriesList(map, new StoriesModule.FindStoriesListCallBack() {
            @Override
            public void onSuccess(FindStoriesBean bean) {
                FindStoriesBean.FindStoriesData data = bean.getData();
                List<StoriesBean> topData = data.getTopdata();
                List<StoriesBean> subData = data.getSubdata();

                List<StoriesBean.StoriesAdBean> storiesAd = bean.getAd().getStoriesAd();
                List<StoriesBean> list = new ArrayList<>();

                // Top items are included only on a first page, placed ahead of the sub data.
                if (isInit && topData != null) {
                    list.addAll(topData);
                }
                list.addAll(subData);

                // 每隔 4 条插入一条广告
                if (isInit && storiesAd != null) {
                    // i counts the ads used and stops the loop when they run out. Each ad is
                    // inserted into list and shifts it, so later positions move with it. With 10
                    // stories, ads go to 4 and 8 with three stories between them, and the loop
                    // stops at index 12 once the list has 12 entries.
                    int i = 0;
                    int size = storiesAd.size();
                    for (int index = 1; index < list.size(); index++) {
                        if (size <= i) break;
                        StoriesBean danger = list.get(index);
                        // An item that is already of type 11 at a multiple of four does not get
                        // another ad placed before it.
                        if (index % 4 == 0 && danger.getType() != 11) {
                            StoriesBean ad = new StoriesBean();
                            ad.setType(11);
                            ad.setViewType(11);
                            ad.setStoriesAd(storiesAd.get(i));
                            i++;
                            list.add(index, ad);
                        }
                    }
                }

                setData(isInit, list);
                // The size counts top items and ads. A first page of 18 stories plus 2 ads
                // therefore counts as 20 and hides the footer.
                if (list.size() < 20) {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                } else {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                }
                finishRefresh();
            }

            @Override
            public void onFail() {
                finishRefresh();
            }
        });
    }


    private void setData(boolean isInit, List<StoriesBean> data) {
        if (data == null || data.isEmpty()) {
            mAdapter.loadMoreEnd(true);
            return;
        }

        for (StoriesBean storiesBean : data) {
            // Ads keep view type 11; every other item is reset to 0.
            if (storiesBean.getType() != 11) storiesBean.setViewType(0);
        }
        if (isInit) {
            mAdapter.setNewData(data);
            if (mRecyclerView != null) {
                // After the data is replaced, the list is moved back to its top so a refresh shows
                // the first item.
                mRecyclerView.scrollBy(0, -1000);
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.scrollTo(0, -1000);
            }
        } else {
            mAdapter.addData(data);
        }

        // Same count rule as the footer: fewer than 20 entries, ads included, ends load-more.
        if (data.size() < 20) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Shared by success and failure so the spinner stops either way, and only if it is running.
     */
    private void finishRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
    }

}
