/*
 * Lists the bets placed on one prize, page by page, with pull-to-refresh and load-more. A refresh
 * resets the paging state to offset 0 and requests the first page; a load-more request advances
 * the offset by limit and requests the next page. Both go through addDataTest. Its callback clears
 * the shared modelList on a refresh, appends the returned bets, decides whether more pages exist,
 * and switches between the list and a no-data message. The fields isLoadingMore, isHaveMoreData
 * and offset are the state shared between the two listeners and the callback.
 */
package com.selralix.abp.other.game.gameV2.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.adapter.BettingRecordAdapter;
import com.selralix.abp.other.game.gameV2.model.BettingRecordUserModel;
import com.selralix.abp.other.game.gameV2.util.GameV2Api;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BettingRecordAct extends BasicActivity {
    private RecyclerView recyclerView;
    private TextView tvTip;
    private SmartRefreshLayout refreshLayout;
    BettingRecordAdapter bettingRecordAdapter;
    LoadingDialog loadingDialog;
    List<BettingRecordUserModel.DataBean.BetListBean> modelList = new ArrayList<>();
    private LinearLayout topLin;
    private TextView noDataTv;
    private String prizeId;
    @Override
    protected int getContentView() {
        return R.layout.act_betting_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        loadingDialog = new LoadingDialog(this);
        setTitle(StringUtils.getString(R.string.Lottery_Homepage_BETTING));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The prize id arrives as a String under "key"; with no extras it stays null and is
            // still sent in the request.
            prizeId = bundle.getString("key");
        }
        dissRight();
        initAdapter();
    }

    //ADAPTER控件适配器
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over modelList itself, so the callback changes that list in place
        // and then calls notifyDataSetChanged.
        bettingRecordAdapter = new BettingRecordAdapter(modelList);
        bettingRecordAdapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);

        recyclerView.setAdapter(bettingRecordAdapter);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Starts the first load: autoRefresh triggers onRefreshListener, which issues the request
        // for offset 0.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvTip = (TextView) findViewById(R.id.tvTip);
        topLin = (LinearLayout) findViewById(R.id.topLin);
        noDataTv = (TextView) findViewById(R.id.noDataTv);
    }

    int limit = 20;
    int offset = 0; //偏移量

    boolean isLoadingMore = false;
    boolean isHaveMoreData = true;


    private final OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            isLoadingMore = false;
            isHaveMoreData = true;
            offset = 0;
            bettingRecordAdapter.setEnableLoadMore(true);
            // The refresh indicator is closed at once, before the request returns; the list
            // updates later in the callback.
            BettingRecordAct.this.refreshLayout.finishRefresh();
            addDataTest();
        }
    };
    private final BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            isLoadingMore = true;
            BettingRecordAct.this.refreshLayout.finishRefresh();
            // When the last page was short, no request is sent and offset is left unchanged.
            if (isHaveMoreData) {
                // For example, from offset 0 a load-more asks for offset 20 with limit 20.
                offset += limit;
                addDataTest();
            }
        }
    };

    private void addDataTest() {
        Map<String,Object> params = new HashMap<>();
        params.put("prizeId",prizeId);
        params.put("limit",limit);
        params.put("offset",offset);
        GameV2Api.getInstance().prizeBetList(params, new GameV2Api.GameV2ApiCallback() {


            @Override
            public void onSuccess(Object data) {
                if (!isFinishing() && tvTip != null) {
                    try {
                        bettingRecordAdapter.loadMoreComplete();
                        // A refresh replaces the list; a load-more keeps the rows already shown
                        // and appends.
                        if (!isLoadingMore) {
                            modelList.clear();
                        }
                        if (data != null) {
                            BettingRecordUserModel.DataBean dataBeans = (BettingRecordUserModel.DataBean) data;
                            if (dataBeans.getBetList() != null && !dataBeans.getBetList().isEmpty()) {
                                modelList.addAll(dataBeans.getBetList());
                                // A full page (20 or more rows) leaves more pages possible; a
                                // shorter or empty page ends load-more and blocks later requests
                                // until a refresh.
                                if (dataBeans.getBetList() != null && dataBeans.getBetList().size() >= limit) {
                                    isHaveMoreData = true;
                                } else {
                                    bettingRecordAdapter.loadMoreEnd();
                                    isHaveMoreData = false;
                                }
                            } else {
                                bettingRecordAdapter.loadMoreEnd();
                                isHaveMoreData = false;
                            }
                            if (tvTip != null) {
                                // The tip with the first bet time is written only for the first
                                // page.
                                if (offset == 0) {
                                    String str = String.format(StringUtils.getString(R.string.Lottery_Homepage_LOTTERYH), DateUtils.longToDateTime(dataBeans.getFirstBetTime()));
                                    tvTip.setText(str);
                                }
                            }
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        // The empty message is shown only when the first page itself brought no
                        // rows; a later empty page keeps the list visible.
                        if (offset == 0 && modelList.isEmpty()) {
                            topLin.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            noDataTv.setVisibility(View.VISIBLE);
                        } else {
                            topLin.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            noDataTv.setVisibility(View.GONE);
                        }
                        bettingRecordAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (isLoadingMore) {
                    // Undoes the advance made in onLoadMoreRequested, so 40 goes back to 20 and a
                    // retry asks for the same page.
                    offset -= limit;
                }
                if (!isFinishing()) {
                    bettingRecordAdapter.loadMoreFail();
                    ToastHelper.getInstance().showToast(msg);
                }
            }
        });
    }

}
