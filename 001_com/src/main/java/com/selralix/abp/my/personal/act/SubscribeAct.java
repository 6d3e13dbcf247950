/*
 * Paged list of the subscriptions of the user given in the "id" extra, shown in a RecyclerView
 * with swipe-to-refresh. requestData asks MyModule for 20 rows from an offset. The first load and
 * a refresh use offset 0 and replace the rows, while load-more uses the current row count and
 * appends. A local "SUBSCRIBE_OR_CANCEL" broadcast flips the subscribe flag on matching rows
 * without reloading. The receiver is registered in init and unregistered in onDestroy.
 */
package com.selralix.abp.my.personal.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.adapter.SubsAdapter;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeAct extends BasicActivity {


    private String targetUserno;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A page returning fewer rows than this ends paging.
     */
    private final static int PAGE_SIZE = 20;
    private SubsAdapter subsAdapter;
    private RecyclerView rvSubscribe;

    private final Handler mHandler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.act_subscribe;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        registerBoradcastReceiver();
        initIntent();
        // Has to run before requestData, because the request callbacks write into subsAdapter.
        init();
        requestData(true, 0);
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        rvSubscribe = findViewById(R.id.rvSubscribe);
    }


    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SUBSCRIBE_OR_CANCEL".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // Missing extras default to null for the action and -1 for the numbers, and -1
                // means "not given".
                String action = extras.getString("ACTION", null);
                long userNo = extras.getLong("USER_NO", -1);
                long shopNo = extras.getLong("SHOP_NO", -1);
                // Ignored unless at least one number and an action are present.
                if (userNo != -1 || shopNo != -1) {
                    if (action != null) {
                        mHandler.post(() -> {
                            for (SubscribeBean.DataBean model : subsAdapter.getData()) {
                                // A user number takes precedence, and the shop number is checked
                                // only when USER_NO is -1. For example, USER_NO -1, SHOP_NO 42 and
                                // ACTION "ADD" set isSubscribe to 1 on every row whose target is
                                // 42. Any other action string sets 0.
                                if (userNo != -1) {
                                    if (model.getTargetNo() == userNo) {
                                        model.setIsSubscribe("ADD".equals(action) ? 1 : 0);
                                    }
                                } else if (model.getTargetNo() == shopNo) {
                                    model.setIsSubscribe("ADD".equals(action) ? 1 : 0);
                                }
                            }
                            // This runs through mHandler, which was created with the activity,
                            // so the refresh happens on that thread.
                            subsAdapter.notifyDataSetChanged();
                        });
                    }
                }
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SUBSCRIBE_OR_CANCEL");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, mFilter);
    }


    private void initIntent() {
        Intent intent = getIntent();
        targetUserno = intent.getStringExtra("id");
    }

    private void init() {
        setTitle(StringUtils.getString(R.string.Mine_Focus_Concern));
        setLeftDefault();
        // Starts with no data; rows arrive through setNewData or addData.
        subsAdapter = new SubsAdapter(null);
        subsAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            long targetNo = subsAdapter.getData().get(position).getTargetNo();
            Intent intent = new Intent(SubscribeAct.this, CenterAct.class);
            Bundle bundle = new Bundle();
            // Type 1 rows open CenterAct with the target as the String extra "id"; every other
            // type passes it as the long extra "ShopNo".
            if (subsAdapter.getData().get(position).getType() == 1) {
                bundle.putString("id", String.valueOf(targetNo));
            } else {
                bundle.putLong("ShopNo", targetNo);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }));
        // The offset is the number of rows already loaded. After two full pages it is 40.
        subsAdapter.setOnLoadMoreListener(() -> requestData(false, subsAdapter.getData().size()), rvSubscribe);
        rvSubscribe.setLayoutManager(new LinearLayoutManager(this));
        rvSubscribe.setAdapter(subsAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(() -> requestData(true, 0));
    }


    private void requestData(boolean isInit, int offset) {
        Map<String, Object> param = new HashMap<>();
        param.put("limit", PAGE_SIZE);
        param.put("fromUserno", targetUserno);
        // Offset 0 is left out, so a first-page request carries only limit and fromUserno.
        if (offset != 0) {
            param.put("offset", offset);
        }
        MyModule.getInstance().subscribeList(param, new MyModule.SubscribeListCallback() {
            @Override
            public void onSuccess(List<SubscribeBean.DataBean> data) {
                // An empty first page clears whatever rows were shown before.
                if (isInit) {
                    subsAdapter.setNewData(data);
                } else if (data != null && !data.isEmpty()) {
                    subsAdapter.addData(data);
                }
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A full page of 20 keeps load-more active. A page of 13, an empty page or null
                // ends it.
                if (data == null || data.isEmpty() || data.size() < PAGE_SIZE) {
                    subsAdapter.loadMoreEnd(true);
                } else {
                    subsAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A failed load-more shows the failure state, so it is not requested again at once.
                if (offset != 0) {
                    subsAdapter.loadMoreFail();
                } else {
                    // A failed first load or refresh keeps the current rows and only resets the
                    // load-more state.
                    subsAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBoradcastReceiver, called from init.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

}
