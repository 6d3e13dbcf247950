/*
 * Shows a paged list of recommended users. Intent extras pick one of two recommendation requests,
 * whether the first load fetches two pages and scrolls to the second, and whether a skip button
 * leads home. Pages are requested by item offset: the first page replaces the adapter data, later
 * pages are appended, and a short page ends load-more. A local subscribe-change broadcast updates
 * the matching row while the activity lives. The receiver is registered in init and unregistered
 * in onDestroy, and tapping an item child opens that user's profile page.
 */
package com.selralix.abp.news.main.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.adapter.TalentListAdapter;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.RecommendModule;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalentListAct extends BasicActivity {

    private RecyclerView rvRecommend;
    private TalentListAdapter talentListAdapter;
    /**
     * Read from the extras "flag" and "flag2", both false by default. isget chooses requestDataGet
     * and the recommend-user title, and isToPage2 only affects that get path.
     */
    boolean isget, isToPage2;
    LinearLayoutManager linearLayoutManager;
    /**
     * Used both as the request limit and as the end-of-data test: a response with fewer items than
     * this means there are no more pages.
     */
    private static final int RECOMMEND_PAGE_SIZE = 20;
    /**
     * Set from the "isRegister" extra. When true, a skip button is added and leaving by back also
     * starts HomeAct.
     */
    boolean isRegister;

    @Override
    protected int getContentView() {
        return R.layout.act_recommend_subscribe;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isget = bundle.getBoolean("flag", false);
            isToPage2 = bundle.getBoolean("flag2", false);
            isRegister = bundle.getBoolean("isRegister", false);
            // The skip button only exists when the screen was opened with isRegister set; it
            // starts HomeAct and closes this screen.
            if (isRegister) {
                ivRight.setTextColor(0xFF007AFF);
                setRight(StringUtils.getString(R.string.Welcome_Guide_Skip), v -> {
                    HomeAct.start2(this);
                    finish();
                });
            }
        }
        registerBoradcastReceiver();
        setTitleBar();
        initRecyclerView();
        // An offset of 0 marks the first load, so its result replaces rather than appends to the
        // adapter data.
        requestData(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When opened from the registration flow, going back also starts HomeAct before this
        // screen finishes.
        if (isRegister) {
            HomeAct.start2(this);
        }
        finish();
    }

    private void initView() {
        rvRecommend = findViewById(R.id.rvRecommend);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SUBSCRIBE_OR_CANCEL".equals(action)) {
                Bundle bundle = intent.getExtras();
                String subscribeAction = bundle.getString("ACTION", null);
                long userNo = bundle.getLong("USER_NO", -1);
                // A userNo of -1 is the default for a missing extra, so broadcasts without a user
                // number or an action are ignored.
                if (userNo != -1 && subscribeAction != null) {
                    // Only the first row with the matching user number changes. "ADD" sets the
                    // flag to 1, and any other action sets it to 0.
                    List<StoriesBean.RecommendBean> recommendBeans = talentListAdapter.getData();
                    for (StoriesBean.RecommendBean recommendBean : recommendBeans) {
                        if (recommendBean.getUserno() == userNo) {
                            recommendBean.setIsSubscribe("ADD".equals(subscribeAction) ? 1 : 0);
                            break;
                        }
                    }
                    // The whole list is refreshed because the matched row's position is not kept.
                    talentListAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("SUBSCRIBE_OR_CANCEL");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    private void setTitleBar() {
        setTitle(StringUtils.getString(isget ? R.string.Home_Homepage_RecommendUser : R.string.TopicsHome_Follow_TalentTitle));
        setLeftDefault();
    }

    private void initRecyclerView() {
        talentListAdapter = new TalentListAdapter(null);
        talentListAdapter.setOnItemChildClickListener((adapter, view, position) ->
        {

            // The user number is passed to the profile page as a string extra under "id".
            long userNo = talentListAdapter.getData().get(position).getUserno();
            Intent intent = new Intent(TalentListAct.this, CenterAct.class);
            Bundle i_b = new Bundle();
            i_b.putString("id", String.valueOf(userNo));
            intent.putExtras(i_b);
            startActivity(intent);

        });
        // The current item count is the next offset; for example, after 20 loaded items the next
        // request asks for offset 20.
        talentListAdapter.setOnLoadMoreListener(() -> requestData(talentListAdapter.getData().size()), rvRecommend);
        linearLayoutManager = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(linearLayoutManager);
        rvRecommend.setAdapter(talentListAdapter);
    }

    private void requestData(int offset) {
        if (isget) {
            requestDataGet(offset);
            return;
        }
        requestDataPost(offset);
    }

    private void requestDataGet(int offset) {
        Map<String, Object> param = new HashMap<>();
        // 跳到第二页时首次加载两页的数据
        param.put("limit", offset == 0 && isToPage2 ? RECOMMEND_PAGE_SIZE * 2 : RECOMMEND_PAGE_SIZE);
        param.put("offset", offset);
        param.put("type", 1);
        RecommendModule.getInstance().recommendGet(param, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> recommendBeans) {
                // A first load replaces the data, and then, when two pages were asked for, jumps
                // to where the second page starts.
                if (offset == 0) {
                    talentListAdapter.setNewData(recommendBeans);
                    if (isToPage2 && recommendBeans != null) {
                        // If more than 20 items came back, position 20 is the first item of the
                        // second page; otherwise the list scrolls to its last item.
                        if (recommendBeans.size() > RECOMMEND_PAGE_SIZE)
                            linearLayoutManager.scrollToPosition(RECOMMEND_PAGE_SIZE);
                        else linearLayoutManager.scrollToPosition(recommendBeans.size() - 1);
                    }
                } else talentListAdapter.addData(recommendBeans);
                // For example, a two-page first load of 40 items leaves load-more open, while a
                // page of 12 items ends it.
                if (recommendBeans == null || recommendBeans.isEmpty() || recommendBeans.size() < RECOMMEND_PAGE_SIZE) {
                    talentListAdapter.loadMoreComplete();
                    talentListAdapter.loadMoreEnd(true);
                } else {
                    talentListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failed request ends load-more, so no further pages are requested
                // automatically.
                talentListAdapter.loadMoreEnd(true);
                talentListAdapter.loadMoreComplete();
            }
        });
    }

    /**
     * Same paging as requestDataGet, but it always asks for one page and never scrolls.
     */
    private void requestDataPost(int offset) {
        Map<String, Object> param = new HashMap<>();
        param.put("offset", offset);
        param.put("limit", RECOMMEND_PAGE_SIZE);
        RecommendModule.getInstance().recommendList(param, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> recommendBeans) {
                if (offset == 0) {
                    talentListAdapter.setNewData(recommendBeans);
                } else talentListAdapter.addData(recommendBeans);
                if (recommendBeans == null || recommendBeans.isEmpty() || recommendBeans.size() < RECOMMEND_PAGE_SIZE) {
                    talentListAdapter.loadMoreComplete();
                    talentListAdapter.loadMoreEnd(true);
                } else {
                    talentListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                talentListAdapter.loadMoreEnd(true);
                talentListAdapter.loadMoreComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in init so broadcasts stop reaching this finished
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }
}
