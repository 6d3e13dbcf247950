/*
 * Binds one prize tier per row in summary form. Each prize becomes an inflated name and amount
 * line in a container, and the amounts are summed into a total. The tier's winners fill a
 * two-column grid, and the total divided by the winner count gives the per-person figure shown in
 * the content text.
 */
package com.selralix.abp.other.exercise.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.exercise.model.ActivityAwardModel;
import com.selralix.util.StringUtils;

import java.util.List;

public class ExercieseResultAdapter2 extends BaseQuickAdapter<ActivityAwardModel.DataBean.PrizeListBean, BaseViewHolder> {



    public ExercieseResultAdapter2(List<ActivityAwardModel.DataBean.PrizeListBean> list) {
        super(R.layout.layout_exerciese_result2, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityAwardModel.DataBean.PrizeListBean bettingRecordUserModel) {
        LinearLayout layout= helper.getView(R.id.itemAdd);
        // Rows are recycled, so without this a reused row would append its new prize lines after
        // the old ones.
        layout.removeAllViews();
        int allCount=0;
        if (bettingRecordUserModel.getPrizes() != null && bettingRecordUserModel.getPrizes().size() > 0) {
            for (ActivityAwardModel.DataBean.PrizeListBean.PrizesBean prizesBean:bettingRecordUserModel.getPrizes()){
                // With a null parent the inflated line has no layout params of its own, so addView
                // gives it the container's defaults.
                View itemView= LayoutInflater.from(layout.getContext()).inflate(R.layout.item_exerciese_result,null);
                TextView nameTextView=itemView.findViewById(R.id.nameTv);
                TextView moneyTextView=itemView.findViewById(R.id.moneyTv);
                nameTextView.setText(prizesBean.getWinnerName());
                int money=prizesBean.getPrizeNum();
                moneyTextView.setText(""+money);
                // allCount sums getPrizeNum over all prizes; with no prizes it stays 0.
                allCount=allCount+money;
                layout.addView(itemView);
            }
        }
        helper.setText(R.id.allcountTv,""+allCount);
        int peoCount=0;
        if (bettingRecordUserModel.getAwardUsers() != null && bettingRecordUserModel.getAwardUsers().size() > 0) {
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            initAdapter(bettingRecordUserModel.getAwardUsers(), recyclerView);
            helper.setVisible(R.id.tvUser, true);
            helper.setVisible(R.id.userLin, true);
            peoCount=bettingRecordUserModel.getAwardUsers().size();
        } else {
            // Only the tvUser and userLin views are hidden in this branch.
            helper.setVisible(R.id.tvUser, false);
            helper.setVisible(R.id.userLin, false);
        }
        // Integer division truncates: 100 among 3 winners shows 33. With no winners the average
        // stays 0 and no division takes place.
        int avgMoney=0;
        if (peoCount>0){
            avgMoney= allCount / peoCount;
        }
        // The COINB format receives the winner count first and the average second, both as
        // strings.
        helper.setText(R.id.contentTv,String.format(StringUtils.getString(R.string.ActivityHome_ActivityDetails_COINB),""+peoCount,""+avgMoney));


    }

    void initAdapter(List<ActivityAwardModel.DataBean.PrizeListBean.AwardUsersBean> list, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        AwardUsersAdapter adapter = new AwardUsersAdapter(list);
        recyclerView.setAdapter(adapter);
    }

}
