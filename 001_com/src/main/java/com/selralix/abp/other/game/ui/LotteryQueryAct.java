/*
 * Shows the results of one past draw, whose issue arrives as the "id" extra from
 * LotteryPreviousListAct. init builds a hidden list with a header that PastWinnersInfoUtil fills,
 * then asks GameUtil for the draw's details. On success the header gets the detail and the adapter
 * gets its prize list. onDestroy unbinds the views and lets the helper release the header.
 */
package com.selralix.abp.other.game.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.game.adapter.PastWinnersAdapter;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.abp.other.game.util.PastWinnersInfoUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryQueryAct extends BasicActivity {
    String issue;
    @Bind(R.id.myRecyclerview)
    RecyclerView mRecyclerView;
    String tag="LotteryQueryAct";

    @Override
    protected int getContentView() {
        return R.layout.game_past_winners_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Calls the private no-argument init, which sets up this screen. Its overload with a
        // Bundle is the base class hook.
        init();
    }

    PastWinnersAdapter gameOpenAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // infoUtil is created in init, so this cleanup relies on init having run.
        infoUtil.onDestroyView();
    }

    private void init() {
        // Expects extras that contain "id", as LotteryPreviousListAct supplies. The same issue is
        // used in the title and in the request.
        issue = getIntent().getExtras().getString("id");
        setTitle(String.format(StringUtils.getString(R.string.Lottery_Homepage_Review), issue));
        // Stays hidden until a successful response reaches updataUi. On failure it stays hidden
        // and only a toast appears.
        mRecyclerView.setVisibility(View.GONE);
        LinearLayoutManager layoutManagerL = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManagerL);
        gameOpenAdapter = new PastWinnersAdapter(prizeList, this);
        mRecyclerView.setAdapter(gameOpenAdapter);
        View headerView = View.inflate(this, R.layout.game_past_winners_head, null);
        // The helper wraps the same header view that is added to the adapter, so setData fills in
        // the visible header.
        infoUtil = new PastWinnersInfoUtil(this, headerView);
        gameOpenAdapter.addHeaderView(headerView);
        getlotteryDetail();
    }
    PastWinnersInfoUtil infoUtil;
    LotteryDetailInfo lotteryDetailInfo;
    List<PrizeInfo> prizeList=new ArrayList<>();

    private void updataUi() {
        if (null == mRecyclerView) {
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        infoUtil.setData(lotteryDetailInfo);
        gameOpenAdapter.setNewData(prizeList);
    }
    public void  getlotteryDetail(){
        Map<String, Object> map =new HashMap<>();
        map.put("issue",issue);
        GameUtil.getInstance().lotteryDetail(map, new GameUtil.LotteryEvent() {


            @Override
            public void onSuccess(Object object) {
                Loger.i(tag,"--getlotteryDetail---onSuccess");
                lotteryDetailInfo=(LotteryDetailInfo)object;
                // Replaces the list the adapter was built with. updataUi then passes the new list
                // to the adapter with setNewData.
                prizeList=lotteryDetailInfo.getPrizeInfo().getPrizeList();
                updataUi();
            }

            @Override
            public void onFail(String error) {
                Loger.i(tag,"--getlotteryDetail---onFail");
                ToastHelper.getInstance().showToast(error);

            }
        });
    }
}
