/*
 * Lists recommended users to follow, paged by offset from RecommendModule, using one of two
 * endpoints chosen by a launch flag. init reads the launch flags and may add a skip action for the
 * post-registration flow. It then registers the follow-change receiver, sets the title and the
 * adapter, and loads from offset 0. Each load-more uses the number of rows already shown as the
 * next offset. A local broadcast keeps each row's follow flag current, and back or skip opens the
 * home screen when the screen was launched with isRegister.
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
import com.selralix.abp.news.main.adapter.RecommendActAdapter;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.RecommendModule;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐关注
 *
 */
public class RecommendSubscribeAct extends BasicActivity {

    private RecommendActAdapter recommendActAdapter;
    private RecyclerView rvRecommend;
    /**
     * Set from the "flag" extra; true selects recommendGet and the first title, false selects
     * recommendList and the second.
     */
    boolean  isget;//是否用GET方式请求
    //是否跳转到第二页
    boolean  isToPage2;
    private  LinearLayoutManager  linearLayoutManager;

    /**
     * A reply shorter than this ends paging.
     */
    private static final int RECOMMEND_PAGE_SIZE = 20;

    // 关注状态变化
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Sets isSubscribe on the first row with a matching user number, 1 for "ADD" and 0
        // otherwise, then redraws every row; a broadcast without a user number or an action is
        // ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SUBSCRIBE_OR_CANCEL".equals(action)) {
                Bundle extras = intent.getExtras();
                String action2 = extras.getString("ACTION",null);
                long userNo = extras.getLong("USER_NO",-1);
                if(userNo == -1||action2 == null) return;
                List<StoriesBean.RecommendBean> data = recommendActAdapter.getData();
                for (StoriesBean.RecommendBean datum : data) {
                    if(datum.getUserno()==userNo) {
                        datum.setIsSubscribe("ADD".equals(action2) ? 1 : 0);
                        break;
                    }
                }
                recommendActAdapter.notifyDataSetChanged();

            }
        }
    };
    @Override
    protected int getContentView() {
        return R.layout.act_recommend_subscribe;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            isget = extras.getBoolean("flag", false);
            isToPage2 = extras.getBoolean("flag2", false);
            isRegister = extras.getBoolean("isRegister", false);
            if(isRegister) {
                // Opaque ARGB colour for the skip text on the right of the title bar.
                ivRight.setTextColor(0xFF007AFF);
                String skip = StringUtils.getString(R.string.Welcome_Guide_Skip);
                // Skip opens the home screen and closes this one.
                setRight(skip, view -> {
                    HomeAct.start2(view.getContext());
                    finish();
                });
            }
        }
        registerBoradcastReceiver();
        setTitleBar();
        initRecyclerView();
        requestData(0);
    }

    private void initView() {
        rvRecommend = findViewById(R.id.rvRecommend);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // After a registration flow, leaving this screen goes on to the home screen instead of
        // simply closing.
        if(isRegister){
            HomeAct.start2(this);
        }
        finish();

    }

    /**
     * Set only from the "isRegister" extra in init; stays false when the screen is launched
     * without extras.
     */
    boolean  isRegister;
    public void registerBoradcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("SUBSCRIBE_OR_CANCEL");

        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }



    private void setTitleBar() {
        String titleStr1 = StringUtils.getString(R.string.Home_Homepage_RecommendUser);
        String titleStr2 = StringUtils.getString(R.string.TopicsHome_Follow_TalentTitle);
        setTitle(isget?titleStr1:titleStr2);
        setLeftDefault();
    }

    private void initRecyclerView() {
        recommendActAdapter = new RecommendActAdapter(null);
        recommendActAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<StoriesBean.RecommendBean> data = recommendActAdapter.getData();
            StoriesBean.RecommendBean recommendBean = data.get(position);
            long userno = recommendBean.getUserno();
            Intent intent = new Intent(RecommendSubscribeAct.this, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(userno));//id为用户编号
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // The offset is the count of rows already loaded. Example: after a first page of 20 the
        // next request starts at offset 20, and after a 40-row first page with isToPage2 it starts
        // at 40.
        recommendActAdapter.setOnLoadMoreListener(() -> requestData(recommendActAdapter.getData().size()), rvRecommend);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvRecommend.setLayoutManager(linearLayoutManager);
        rvRecommend.setAdapter(recommendActAdapter);
    }

    private void requestData(int offset) {
        if(isget){
            requestDataGet(offset);
        }else {
            requestDataPost(offset);
        }
    }

    private void requestDataGet(int offset) {

        Map<String, Object> params = new HashMap<>();
        // Example: the first request with isToPage2 sends limit 40, two pages of 20 at once; every
        // later request, and any first request without the flag, sends 20.
        params.put("limit", (offset==0&&isToPage2)?40:RECOMMEND_PAGE_SIZE);
        params.put("offset", offset);
        params.put("type",1);
        RecommendModule.getInstance().recommendGet(params, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> recommendBeans) {
                // Offset 0 replaces the list; any other offset appends to it.
                if (offset == 0) {
                    recommendActAdapter.setNewData(recommendBeans);
                    if(isToPage2 && recommendBeans != null){
                    // Position 20 is the first row of the second page. Example: 35 rows returned
                    // scrolls to row 20; 12 rows scrolls to the last row, 11.
                    if(recommendBeans.size() > 20) {
                        linearLayoutManager.scrollToPosition(20);
                    }else {
                        linearLayoutManager.scrollToPosition(recommendBeans.size()-1);
                    }}
                } else {
                    recommendActAdapter.addData(recommendBeans);
                }
                // An empty or short reply ends paging, and a full page leaves load-more on.
                if (recommendBeans == null || recommendBeans.isEmpty() || recommendBeans.size() < RECOMMEND_PAGE_SIZE) {
                    recommendActAdapter.loadMoreComplete();
                    recommendActAdapter.loadMoreEnd(true);
                } else {
                    recommendActAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failed request ends paging, so no further load-more requests follow.
                recommendActAdapter.loadMoreEnd(true);
                recommendActAdapter.loadMoreComplete();
            }
        });
    }
    /**
     * POST path: a fixed page size, no isToPage2 handling and no type parameter.
     */
    private void requestDataPost(int offset) {

        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", RECOMMEND_PAGE_SIZE);
        RecommendModule.getInstance().recommendList(params, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> recommendBeans) {
                if (offset == 0) {
                    recommendActAdapter.setNewData(recommendBeans);
                } else {
                    recommendActAdapter.addData(recommendBeans);
                }
                if (recommendBeans == null || recommendBeans.isEmpty() || recommendBeans.size() < RECOMMEND_PAGE_SIZE) {
                    recommendActAdapter.loadMoreComplete();
                    recommendActAdapter.loadMoreEnd(true);
                } else {
                    recommendActAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                recommendActAdapter.loadMoreEnd(true);
                recommendActAdapter.loadMoreComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }
}
