/*
 * Binds one row per lottery issue. Each row shows the issue label, a win marker, the total prize
 * value and the number of winning friends. A horizontal strip of prize pictures sits below them,
 * backed by GameListPicAdapter. The two summary text views are each forced to half the screen
 * width, which is computed once in the constructor. Every bind builds a fresh layout manager and a
 * fresh picture adapter for the nested list. Data flows from the item's prize info into both the
 * text and the nested adapter.
 */
package com.selralix.abp.other.game.adapter;

import android.app.Activity;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends BaseQuickAdapter<LotteryDetailInfo, BaseViewHolder> {
      List<LotteryDetailInfo>data;
      Activity activity;
      /**
       * Half the screen width in pixels, cached once so each bind only assigns it. For example, a
       * 1080 px wide screen gives 540.
       */
      int screenHerfW;
    public GameListAdapter(@Nullable List<LotteryDetailInfo> data, Activity activity) {
        super(R.layout.game_list_item, data);
        this.data=data;
        this.activity=activity;
        // The width is read from the global context rather than the activity. It is fixed at
        // construction, so it does not follow later size changes.
        screenHerfW= DensityUtils.getScreenW(Global.CONTEXT)/2;
    }
    @Override
    protected void convert(BaseViewHolder helper, LotteryDetailInfo item) {
        //期
        helper.setText(R.id.issue,String.format(StringUtils.getString(R.string.Lottery_Homepage_LOTTERY),item.getIssue()));
        //获奖状态
        helper.setVisible(R.id.winRed,item.getHasWin()>0);
        //得奖奖品总金额
        String price="";
        // With no prize info, price stays empty, so the text view shows only the title line
        // followed by a blank second line.
        if(item.getPrizeInfo()!=null){
            // The unit and the amount both come from the CNY and USD worth values and are joined
            // as unit then amount.
            String unit=MallUtil.getPriceUnit(item.getPrizeInfo().getPrizeWorth().getCny(),item.getPrizeInfo().getPrizeWorth().getUsd());
            price=""+MallUtil.getPrice(item.getPrizeInfo().getPrizeWorth().getCny(),item.getPrizeInfo().getPrizeWorth().getUsd());
            price=unit+price;
        }
        TextView winningMoney=helper.getView(R.id.winningMoney);
        winningMoney.setText(
                SpannableStringUtils.getBuilder(StringUtils.getString(R.string.Lottery_Homepage_TotalAmount))
                    .append("\n "+price)
                        .setProportion(1.5f)
                            .setBold()
                                .create());
        // Setting the width on the layout params keeps the two summary columns side by side at
        // equal width. It takes effect at the next layout pass.
        winningMoney.getLayoutParams().width=screenHerfW;
        //获奖好友数量
        String winningCount= item.getPrizeInfo()!=null?String.format(StringUtils.getString(R.string.Lottery_Homepage_Num),item.getPrizeInfo().getWinnerUserCounts()):"";
        TextView winningCounttv=helper.getView(R.id.winningCount);
        winningCounttv.setText(
                SpannableStringUtils.getBuilder(StringUtils.getString(R.string.Lottery_Homepage_WinningFriend))
                        .append("\n "+winningCount)
                            .setProportion(1.5f)
                                .setBold().create());
        winningCounttv.getLayoutParams().width=screenHerfW;
        RecyclerView recyclerView=helper.getView(R.id.myRecyclerview);
        // A new horizontal layout manager is attached on every bind, so a recycled row never keeps
        // the previous row's manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts from an empty list so the nested adapter always gets a non-null list, even when
        // prize info or its prize list is missing.
        List<PrizeInfo> prizeInfoList=new ArrayList<>();
        if(item.getPrizeInfo()!=null&&item.getPrizeInfo().getPrizeList()!=null){
            prizeInfoList=item.getPrizeInfo().getPrizeList();
        }
        // The activity is passed down so the nested adapter's tap handler can open prize details.
        GameListPicAdapter  brandAdapter=new GameListPicAdapter(prizeInfoList,activity);
        recyclerView.setAdapter(brandAdapter);
    }
}
