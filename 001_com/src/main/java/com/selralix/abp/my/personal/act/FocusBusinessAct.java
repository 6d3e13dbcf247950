/*
 * Lists the shops a user follows, paged by offset, and opens a shop's page when its avatar or name
 * is tapped. init reads the target user number from the id extra, registers a local broadcast
 * receiver, sets up the adapter and its empty view, and loads the first page. The receiver updates
 * the subscribe flag of a listed shop when a follow or unfollow broadcast names it, and later
 * pages start at the count of rows already shown.
 */
package com.selralix.abp.my.personal.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.generalize.viewHolder.EmptyViewHolder;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.abp.my.personal.adapter.SubShopAdapter;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusBusinessAct extends BasicActivity {

    /**
     * User whose followed shops are listed; it is sent as fromUserno and passed to the shop screen
     * for rows whose type is not 1.
     */
    private String targetUserno;

    private RecyclerView rvSubShop;
    private SubShopAdapter mAdapter;
    private View mEmptyView;
    /**
     * Created on the thread that builds the activity, so work posted to it runs on that thread.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.view_sub_shop;
    }

    @Override
    protected void init(Bundle bundle) {
        initView();
        setTitle(StringUtils.getString(R.string.Pocket_PocketHome_Follow));
        targetUserno = getIntent().getStringExtra("id");
        registerBoradcastReceiver();
        initRecyclerView();
        requestData(true, 0);
    }

    private void initView() {
        rvSubShop = findViewById(R.id.rvSubShop);
    }

    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("SUBSCRIBE_OR_CANCEL");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }


    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("SUBSCRIBE_OR_CANCEL".equals(action)) {
                Bundle bundle = intent.getExtras();
                String behavior = bundle.getString("ACTION", null);
                long userNo = bundle.getLong("USER_NO", -1L);
                long shopNo = bundle.getLong("SHOP_NO", -1L);
                // A message with neither number, or with no action, is dropped.
                if ((userNo == -1L && shopNo == -1L) || behavior == null) {
                    return;
                }
                // Messages that carry a user number are about following a user rather than a shop,
                // and are ignored here.
                if (userNo != -1L) {
                    return;
                }
                // The list is scanned and the adapter notified on the main thread through mHandler,
                // which was created there, so it never races with page loads.
                mHandler.post(() -> {
                    List<SubscribeBean.DataBean> data = mAdapter.getData();
                    for (SubscribeBean.DataBean datum : data) {
                        if (datum.getTargetNo() == shopNo) {
                            datum.setIsSubscribe("ADD".equals(behavior) ? 1 : 0);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                });
            }
        }
    };

    private void initRecyclerView() {
        EmptyViewHolder emptyViewHolder = new EmptyViewHolder();
        emptyViewHolder.init(R.drawable.empty_shop_icon,
                StringUtils.getString(R.string.public_General_NotFollowShop),
                StringUtils.getString(R.string.public_General_NotFollowShop),
                null);
        mEmptyView = emptyViewHolder.getRootView();
        // The empty view uses one localized text, and its second text line is hidden.
        mEmptyView.findViewById(R.id.tvText2).setVisibility(View.GONE);
        // Match-parent size lets the empty view fill the list area.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyView.setLayoutParams(params);

        mAdapter = new SubShopAdapter(null);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (R.id.rlAvatar == view.getId()) {
                long targetNo = mAdapter.getData().get(position).getTargetNo();
                Intent intent = new Intent(this, ShopInfoActivity.class);
                Bundle bundle = new Bundle();
                // Type 1 rows pass the target number as id; other rows pass the listed user's
                // number as id and the target number as ShopNo.
                if (mAdapter.getData().get(position).getType() == 1) {
                    bundle.putString("id", String.valueOf(targetNo));
                } else {
                    bundle.putString("id", targetUserno);
                    bundle.putLong("ShopNo", targetNo);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }else if (R.id.tvName == view.getId()) {
                long targetNo = mAdapter.getData().get(position).getTargetNo();
                Intent intent = new Intent(this, ShopInfoActivity.class);
                Bundle bundle = new Bundle();
                if (mAdapter.getData().get(position).getType() == 1) {
                    bundle.putString("id", String.valueOf(targetNo));
                } else {
                    bundle.putString("id", targetUserno);
                    bundle.putLong("ShopNo", targetNo);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The next page starts at the number of rows already shown, e.g. 40 after two full pages.
        mAdapter.setOnLoadMoreListener(() -> requestData(false, mAdapter.getData().size()), rvSubShop);
        rvSubShop.setLayoutManager(new LinearLayoutManager(this));
        rvSubShop.setAdapter(mAdapter);
    }

    private void requestData(boolean isInit, int offset) {
        Map<String, Object> params = new HashMap<>();
        // Type and limit are sent as numbers, while fromUserno is the string from the intent.
        params.put("type", 2);
        params.put("limit", 20);
        params.put("fromUserno", targetUserno);
        // An offset of 0 is the first page and is left out of the request.
        if (offset != 0) {
            params.put("offset", offset);
        }
        MyModule.getInstance().subscribeList(params, new MyModule.SubscribeListCallback() {
            @Override
            public void onSuccess(List<SubscribeBean.DataBean> data) {
                // Only a non-empty page changes the list; an empty or null result, on the first
                // page or a later one, sets the empty view instead.
                if (data != null && !data.isEmpty()) {
                    if (isInit) {
                        mAdapter.setNewData(data);
                    } else {
                        mAdapter.addData(data);
                    }
                } else {
                    mAdapter.setEmptyView(mEmptyView);
                }
                // Fewer than 20 rows, e.g. 7, ends loading more; exactly 20 keeps it on.
                if (data == null || data.isEmpty() || data.size() < 20) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failure ends loading more, so no further pages are requested from this list.
                mAdapter.loadMoreEnd(true);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }


}
