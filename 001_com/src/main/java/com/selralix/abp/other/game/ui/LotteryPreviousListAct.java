/*
 * Pages through past lottery draws. Each request asks the server for 20 entries, shows a summary
 * header above the list and opens LotteryQueryAct for the tapped draw. initData(true) reloads from
 * the start and replaces both gameList and the header data. initData(false) appends the next page,
 * starting at the offset gameList.size(). The pull-to-refresh and load-more listeners both drive
 * initData, and its callbacks settle the state of the refresh spinner and of load-more.
 */
package com.selralix.abp.other.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.adapter.GameListAdapter;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.LotteryPreviousInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.pullToRefresh.CatchesRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryPreviousListAct extends BasicActivity {
    private Context mContext;

    @Bind(R.id.refreshHeader)
    CatchesRefreshHeader refreshHeader;
    @Bind(R.id.myRecyclerview)
    RecyclerView myRecyclerview;

    /**
     * Shared by paging and the item click. The first load replaces it with the server's list, and
     * updataUi passes the new list to the adapter with setNewData.
     */
    List<LotteryDetailInfo> gameList = new ArrayList<>();
    GameListAdapter mGameListAdapter;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getContentView() {
        return R.layout.game_list_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;

        setTitle(StringUtils.getString(R.string.Lottery_Homepage_LotteryInquiry));
        ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
        // Opens PublicWebViewAct with the extras "title" and "url", pointing it at the prize rules
        // page.
        setRight(StringUtils.getString(R.string.Lottery_Homepage_DetailedRules), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(LotteryPreviousListAct.this, PublicWebViewAct.class);
                bundle.putString("title", StringUtils.getString(R.string.Catch_Rule_RuleinBar));
                bundle.putString("url", "https://store.lottery.example/#/prize_rule");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Stays hidden until the first successful load reaches updataUi.
        myRecyclerview.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        myRecyclerview.setLayoutManager(layoutManager);

        mGameListAdapter = new GameListAdapter(gameList, this);
        myRecyclerview.setAdapter(mGameListAdapter);
        mGameListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LotteryPreviousListAct.this, LotteryQueryAct.class);
                Bundle bundle = new Bundle();
                // Passes the draw's issue under the key "id", which LotteryQueryAct reads as its
                // issue.
                bundle.putString("id", gameList.get(position).getIssue());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (null != myRecyclerview) {
                    initData(true);
                    // The spinner is closed as soon as the request is sent, before any response
                    // arrives. The callbacks close it as well, but only if it is still refreshing.
                    refreshLayout.finishRefresh();
                }
            }
        });
        mGameListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData(false);
            }
        }, myRecyclerview);
        // Has to run after the adapter exists, since the header is attached to it. updataUi later
        // fills in this header's amount and winning fields.
        addHeaderVeiew();
        initData(true);
    }

    View headerView;

    private void addHeaderVeiew() {
        headerView = View.inflate(mContext, R.layout.game_list_header, null);
        mGameListAdapter.addHeaderView(headerView);
    }
    LotteryPreviousInfo lotteryPreviousInfo;

    /**
     * Runs only after a first-page success. It returns early if the activity is finishing or its
     * views are already unbound.
     */
    private void updataUi() {
        if (isFinishing() || null == myRecyclerview) {
            return;
        }
        myRecyclerview.setVisibility(View.VISIBLE);
        TextView amount = (TextView) headerView.findViewById(R.id.amount);
        TextView winning = (TextView) headerView.findViewById(R.id.winning);
        // The price unit is drawn at 0.8 of the text size, and the amount follows it. Both come
        // from MallUtil, which picks from the cny and usd values.
        String am = MallUtil.getPrice(lotteryPreviousInfo.getHeadData().getPrizeWorth().getCny(), lotteryPreviousInfo.getHeadData().getPrizeWorth().getUsd()) + "";
        SpannableStringBuilder countBuilder = SpannableStringUtils.getBuilder(MallUtil.getPriceUnit(lotteryPreviousInfo.getHeadData().getPrizeWorth().getCny(), lotteryPreviousInfo.getHeadData().getPrizeWorth().getUsd()))
                .setProportion(0.8f).append(am)
                .create();
        amount.setText(countBuilder);
        // Fills the format string with the issue count and then the winner count, in that order.
        winning.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_TotallyIssues), lotteryPreviousInfo.getHeadData().getIssueCounts(), lotteryPreviousInfo.getHeadData().getWinnerUserCounts()));
        mGameListAdapter.setNewData(gameList);


    }

    /**
     * 初始开奖列表信息
     */
    private void initData(final boolean isInit) {
        // The page size here matches the 20 used in the end-of-list check below. Change both
        // together.
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 20);
        // The next page starts at the number of items already loaded. After a full first page of
        // 20, the next request uses offset 20.
        if (!isInit)
            map.put("offset", gameList.size());
        else
            mGameListAdapter.loadMoreEnd(false);
        GameUtil.getInstance().lotteryPreviousList(map, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object object) {
                LotteryPreviousInfo lotteryPreviousInfoTemp = (LotteryPreviousInfo) object;
                List<LotteryDetailInfo> temp = lotteryPreviousInfoTemp.getDatas();
                if (isInit) {
                    lotteryPreviousInfo = lotteryPreviousInfoTemp;
                    // Stores the first page's summary for the header, then swaps the list in
                    // through updataUi.
                    gameList = temp;
                    updataUi();
                } else {
                    gameList.addAll(temp);
                    mGameListAdapter.notifyDataSetChanged();
                }
                // A page shorter than 20 ends paging. For example, 20 then 7 leaves 27 items and
                // stops. A full page, or a null page, leaves load-more open.
                if (null != temp && temp.size() < 20) {
                    mGameListAdapter.loadMoreEnd(true);
                } else {
                    mGameListAdapter.loadMoreComplete();
                }
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
            }

            // A failure closes the spinner, stops further load-more requests and shows the error
            // text as a toast.
            @Override
            public void onFail(String error) {
                if (refreshLayout != null && refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                mGameListAdapter.loadMoreEnd(true);
                mGameListAdapter.loadMoreComplete();
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
