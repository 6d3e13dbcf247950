/*
 * Shows a paged vertical list of signed column authors, fetched through SignedAuthorModule by
 * limit and offset. The first request replaces the adapter's rows and each load-more request
 * appends to them. A local broadcast receiver, registered in init and unregistered in onDestroy,
 * keeps each author's subscribed flag in step with subscribe or cancel broadcasts. Tapping an
 * author's signed area opens that author's personal center.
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
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.adapter.SignedAdapter;
import com.selralix.abp.news.main.bean.SignedAuthorBean;
import com.selralix.abp.news.main.module.SignedAuthorModule;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//推荐专栏作家
public class AuthorSignedAct extends BasicActivity {
    private RecyclerView rvRecommend;
    private SignedAdapter mSignedAdapter;
    /**
     * Also serves as the end-of-list test: a page holding fewer rows than this means no further
     * request is made.
     */
    private final static int RECOMMEND_PAGE_SIZE = 20; // 推荐列表每次请求数量
    /**
     * Registered only through LocalBroadcastManager, so it receives broadcasts sent inside this
     * app process.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SUBSCRIBE_OR_CANCEL".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                String action = bundle.getString("ACTION", null);
                // The -1 default marks a missing user number, and the update is skipped unless
                // both the number and the action are present.
                long userNo = bundle.getLong("USER_NO", -1);
                if (userNo != -1 && action != null) {
                    // Only the first row with a matching user number is changed; an ACTION of
                    // "ADD" sets subscribed to 1 and any other value sets 0.
                    for (SignedAuthorBean.DataBean item : mSignedAdapter.getData()) {
                        if (item.getUserno() == userNo) {
                            //订阅或取消
                            item.setSubscribed("ADD".equals(action) ? 1 : 0);
                            break;
                        }
                    }
                    // Runs even when no row matched, redrawing the whole list.
                    mSignedAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.act_recommend_subscribe;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run before initRecyclerView, which uses rvRecommend, and the receiver is
        // registered before any data arrives.
        initView();
        registerBoradcastReceiver();
        setTitle(StringUtils.getString(R.string.Home_Homepage_ColumnAuther));

        initRecyclerView();
        // Offset 0 marks the first page, which onSuccess treats as a refresh.
        requestData(0);
    }

    private void initView() {
        rvRecommend = findViewById(R.id.rvRecommend);
    }

    private void registerBoradcastReceiver() {
        // 监听 添加订阅 或 取消订阅
        IntentFilter filter = new IntentFilter();
        filter.addAction("SUBSCRIBE_OR_CANCEL");
        LocalBroadcastManager.getInstance(AuthorSignedAct.this).registerReceiver(mBroadcastReceiver, filter);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecommend.setLayoutManager(layoutManager);

        // The adapter starts with no rows, which arrive through requestData.
        mSignedAdapter = new SignedAdapter(null);
        rvRecommend.setAdapter(mSignedAdapter);

        mSignedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.llSigned) {
                // Navigation happens only when ClickUtil.isFastClick returns true for this view
                // id.
                if (ClickUtil.isFastClick(view.getId())) {
                    long tAuthoruserno = mSignedAdapter.getData().get(position).getUserno();
                    Intent intent = new Intent(AuthorSignedAct.this, CenterAct.class);
                    Bundle bundle = new Bundle();
                    // CenterAct receives the author's user number as a string under the key "id".
                    bundle.putString("id", String.valueOf(tAuthoruserno));
                    intent.putExtras(bundle);
                    AuthorSignedAct.this.startActivity(intent);
                }
            }
        });

        // The next offset is the number of rows already held: after two full pages that is 40, so
        // the third request asks for offset 40 with limit 20.
        mSignedAdapter.setOnLoadMoreListener(() -> {
            //加载更多
            requestData(mSignedAdapter.getData().size());
        }, rvRecommend);
    }

    private void requestData(int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", RECOMMEND_PAGE_SIZE);
        params.put("offset", offset);
        SignedAuthorModule.getInstance().SignedAuthorDetail(params, new SignedAuthorModule.HttpCallBack() {
            @Override
            public void onSuccess(List<SignedAuthorBean.DataBean> datas) {
                if (offset == 0) {
                    //刷新
                    mSignedAdapter.setNewData(datas);
                } else {
                    //加载更多
                    mSignedAdapter.addData(datas);
                }
                // For example, a page of 13 rows ends paging, while exactly 20 rows keep load-more
                // open, so one more request follows and ends it if it comes back empty.
                if (datas == null || datas.isEmpty() || datas.size() < RECOMMEND_PAGE_SIZE) {
                    //没有更多了
                    mSignedAdapter.loadMoreComplete();
                    mSignedAdapter.loadMoreEnd(true);

                } else {
                    mSignedAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failed request is handled like the last page: load-more is ended.
                mSignedAdapter.loadMoreEnd(true);
                mSignedAdapter.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(AuthorSignedAct.this).unregisterReceiver(mBroadcastReceiver);
    }

}
