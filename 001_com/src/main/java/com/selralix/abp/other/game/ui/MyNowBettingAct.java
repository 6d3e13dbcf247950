/*
 * Shows the current user's bets for one issue in a recycler list, with a header that counts their
 * tickets, and lets them place more bets or open a prize's details. Startup runs init, then
 * initUi, then initData, which requests the user's lottery data for the issue. When that request
 * succeeds, updataUi builds the adapter, the header and the click listeners. A successful bet in
 * BettingGameDialog updates the local counts and the row, refreshes the list and posts "PRIZEDATA"
 * on EventBus. Tapping a row wraps that bet as a single prize and opens prize details.
 */
package com.selralix.abp.other.game.ui;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.game.adapter.MyGameListAdapter;
import com.selralix.abp.other.game.dialog.BettingGameDialog;
import com.selralix.abp.other.game.dialog.LackLotteryTicketDialog;
import com.selralix.abp.other.game.model.BetListInfo;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.model.MyLotteryInfo;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.PrizeInfoBean;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyNowBettingAct extends BasicActivity {

    /**
     * Used only as the log tag in the initData callbacks.
     */
    String tag="MyGameAct";
    @Bind(R.id.myRecyclerview)
    RecyclerView mRecyclerView;
    MyGameListAdapter gameOpenAdapter;
    MyLotteryInfo myLotteryInfo;
    /**
     * Starts empty and is replaced by the server's bet list in initData. The adapter is only
     * created after that, so it always shows the server list.
     */
    List<BetListInfo> betList=new ArrayList<>();
    TextView textTitle;
    String issue;
    /**
     * Inflated once in initUi and holds textTitle. It is attached to the list only when updataUi
     * adds it as the adapter header.
     */
    View headerView;
    @Override
    protected int getContentView() {
        return R.layout.game_main_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before initUi, because initUi uses mRecyclerView, which the generated binder
        // assigns here.
        ButterKnife.bind(this);
        initUi();
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
    }

    private void initUi(){
        // The launching intent must carry extras with an "id" string. That value is sent as the
        // "issue" key in initData.
        issue=getIntent().getExtras().getString("id");
        setTitle(StringUtils.getString(R.string.Lottery_Homepage_MyLottery));
        // Inflated with no parent, so the header appears only once the adapter adds it.
        headerView = View.inflate(this, R.layout.my_game_act_head, null);
        textTitle= (TextView) headerView.findViewById(R.id.textTitle);
        LinearLayoutManager layoutManagerL = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManagerL);
        initData();
    }

    /**
     * Runs from the success callback of initData and builds a new adapter each time it is called.
     */
    private void updataUi(){
        // The header format takes the user's total ticket count first and their unbet ticket count
        // second.
        textTitle.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_GainBets),myLotteryInfo.getMyLotteryCounts(),myLotteryInfo.getMyUnbetLotteryCounts()));
        gameOpenAdapter = new MyGameListAdapter(betList,this);
        mRecyclerView.setAdapter(gameOpenAdapter);
        gameOpenAdapter.addHeaderView(headerView);
        gameOpenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the child view with id bet reacts. If the user has no unbet tickets, the
                // lack-of-tickets dialog opens instead of the betting dialog.
                if(view.getId()==R.id.bet){
                    if(myLotteryInfo.getMyUnbetLotteryCounts()<=0){
                        showLackLotteryTicket();
                    }else{
                        BettingGameDialog bettingGameDialog = new BettingGameDialog(MyNowBettingAct.this,true);
                        // Passes the issue, this row's prize id, the user's and the overall bet
                        // counts for it, and the user's remaining unbet tickets.
                        BettingGameDialog.BetInfo betInfo =  new BettingGameDialog.BetInfo(myLotteryInfo.getIssue(),betList.get(position).getBetPrizeId(),betList.get(position).getMyBetCounts()
                                ,betList.get(position).getBetCounts(),myLotteryInfo.getMyUnbetLotteryCounts());
                        bettingGameDialog.blindData(betList.get(position).getProductInfo(),betInfo,position,betList.get(position).getSupportType(),new BettingGameDialog.BettingGameDialogEvent() {
                            @Override
                            public void successful(List<LotteryUser> data, int pos) {
                                BetListInfo prizeInfo= betList.get(position);
                                List<LotteryUser> lotterys=data;
                                myLotteryInfo.setMyUnbetLotteryCounts(myLotteryInfo.getMyUnbetLotteryCounts()-data.size());
                                textTitle.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_GainBets),myLotteryInfo.getMyLotteryCounts(),myLotteryInfo.getMyUnbetLotteryCounts()));
                                betList.get(position).setMyBetCounts(prizeInfo.getMyBetCounts()+data.size());
                                betList.get(position).setBetCounts(prizeInfo.getBetCounts()+data.size());
                                // The new tickets come first and the row's existing tickets are
                                // appended after them. Because lotterys is the same list object as
                                // data, the list passed to the callback is changed as well.
                                if(lotterys!=null&&lotterys.size()>0){
                                    lotterys.addAll(prizeInfo.getLotterys());
                                    betList.get(position).setLotterys(lotterys);
                                }
                                gameOpenAdapter.notifyDataSetChanged();
                                // Posts the plain string "PRIZEDATA" on the default EventBus,
                                // where any subscriber to String events receives it.
                                EventBus.getDefault().post("PRIZEDATA");
                                // The dialog is dismissed only after the local counts and the list
                                // have been updated.
                                bettingGameDialog.dissMissDialog();
                            }
                        });
                        bettingGameDialog.showDialog();
                    }
                }
            }
        });
        gameOpenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Reads from myLotteryInfo's bet list, which after initData is the same list
                // object as betList.
                BetListInfo betListInfo=myLotteryInfo.getBetList().get(position);

                // Builds a detail object holding exactly one prize, made from this row plus the
                // user's unbet count, and hands it to gotoPrizeDetails.
                LotteryDetailInfo lotteryDetailInfo =new LotteryDetailInfo();
                lotteryDetailInfo.setMyUnbetLotteryCounts(myLotteryInfo.getMyUnbetLotteryCounts());

                PrizeInfoBean prizeInfoBean=new PrizeInfoBean();
                List<PrizeInfo> prizeList=new ArrayList<>();
                PrizeInfo prizeInfo=new  PrizeInfo();
                prizeInfo.setMyBetCounts(betListInfo.getMyBetCounts());
                prizeInfo.setBetCounts(betListInfo.getBetCounts());
                prizeInfo.setProductInfo(betListInfo.getProductInfo());
                // The issue is stored on the prize through setIssueType.
                prizeInfo.setIssueType(myLotteryInfo.getIssue());
                prizeInfo.setPrizeId(betListInfo.getBetPrizeId());
                prizeInfo.setProductInfo(betListInfo.getProductInfo());
                prizeInfo.setSupportType(betListInfo.getSupportType());
                prizeList.add(prizeInfo);
                prizeInfoBean.setPrizeList(prizeList);

                lotteryDetailInfo.setPrizeInfo(prizeInfoBean);
                GameUtil.getInstance().gotoPrizeDetails(MyNowBettingAct.this,lotteryDetailInfo,0);
            }
        });
    }

    private void showLackLotteryTicket(){
        LackLotteryTicketDialog signinDialog =new LackLotteryTicketDialog(MyNowBettingAct.this);
        signinDialog.show();
    }

    /**
     * The request sends only the issue. If it fails, only a toast is shown, so the adapter and
     * header are never created.
     */
    private void initData(){
        Map<String,Object> map = new HashMap<>();
        map.put("issue",issue);
        GameUtil.getInstance().myLottery(map, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object result) {
                Loger.i(tag,"--myLottery---onSuccess");
                // The success result is cast to MyLotteryInfo, and its bet list becomes the list
                // the adapter shows.
                myLotteryInfo= (MyLotteryInfo) result;
                betList=myLotteryInfo.getBetList();
                updataUi();
            }

            @Override
            public void onFail(String error) {
                Loger.i(tag,"--myLottery---onFail");
                ToastHelper.getInstance().showToast(error);
            }
        });
    }
}
