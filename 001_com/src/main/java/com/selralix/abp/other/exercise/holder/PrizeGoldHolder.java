/*
 * Renders a gold-prize block: one sponsor row per prize of the first prize-list entry, plus the
 * summed amount.
 */
package com.selralix.abp.other.exercise.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.exercise.bean.ActivityDetailBean;
import com.selralix.util.Global;

import java.util.List;

public class PrizeGoldHolder {
    private View rootView;
    private LinearLayout llSponsor;
    private TextView tvTotalGold;

    public PrizeGoldHolder() {
        // Inflates with the application-wide context, not an activity.
        View view = View.inflate(Global.CONTEXT, R.layout.item_prize_gold, null);
        initView(view);
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);
        llSponsor = view.findViewById(R.id.llSponsor);
        tvTotalGold = view.findViewById(R.id.tvTotalGold);
    }

    public void initInfo(List<ActivityDetailBean.DataBean.PrizeListBean> prizeList) {
        // A null or empty list leaves the view unfilled. Only entry 0 is read: prizes of 100 and
        // 50 add two rows and show 150, while null prizes show 0.
        if (prizeList == null || prizeList.isEmpty()) {
            return;
        }
        ActivityDetailBean.DataBean.PrizeListBean bean = prizeList.get(0);

        List<ActivityDetailBean.DataBean.PrizeListBean.PrizesBean> prizes = bean.getPrizes();
        int totalPrize = 0;
        for (int i = 0; prizes != null && i < prizes.size(); i++) {
            ActivityDetailBean.DataBean.PrizeListBean.PrizesBean prizesBean = prizes.get(i);
            String winnerName = prizesBean.getWinnerName();
            int prizeNum = prizesBean.getPrizeNum();
            totalPrize = totalPrize + prizeNum;
            PrizeGoldSponsorHolder sponsorHolder = new PrizeGoldSponsorHolder();
            sponsorHolder.initInfo(winnerName, String.valueOf(prizeNum));
            llSponsor.addView(sponsorHolder.getView());
        }
        tvTotalGold.setText(String.valueOf(totalPrize));
    }

    public View getView() {
        return rootView;
    }
}
