/*
 * Binds the sign-in day list. Items at or before the sign-in count get the signed icon and a
 * dimmed reward, and later ones get the unsigned icon. Each item shows the first prize of its day
 * as gold or tickets.
 */
package com.selralix.abp.other.game.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.TaskListBean;
import com.selralix.util.Loger;

import java.util.List;

public class SigninDialogAdapter extends BaseQuickAdapter<TaskListBean, BaseViewHolder> {

    int signNum; //签到次数
    String tag = "SigninDialogAdapter";
    /**
     * Set only by updata; binding reads items through the base adapter.
     */
    List<TaskListBean> data;

    public SigninDialogAdapter( List<TaskListBean> data, int signNum) {
        super(R.layout.game_signin_item, data);
        this.signNum = signNum;
    }

    /**
     * Replaces the list and the count together, so the next bind compares positions with the new
     * count.
     */
    public void updata(List<TaskListBean> data, int signNum){
        this.data = data;
        this.signNum = signNum;

        setNewData(data);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void convert(BaseViewHolder helper, TaskListBean item) {
        LinearLayout rewardLay = helper.getView(R.id.rewardLay);
        int pos = helper.getAdapterPosition();

        Loger.i(tag, "--pos:"+pos);
        // The comparison is inclusive: with signNum 3, positions 0 to 3, which is four items, show
        // as signed at 0.4 alpha.
        if(pos <= signNum){
            helper.setImageResource(R.id.icon, R.drawable.game_sign_sel);
            rewardLay.setAlpha(0.4f);
        }else{
            helper.setImageResource(R.id.icon, R.drawable.game_sign_nosel);
            rewardLay.setAlpha(1);
        }


        // Type 0 shows the bare count with the gold icon, and type 3 shows an x-prefixed count
        // with the ticket icon. Other types, or an empty prize list, hide the reward with
        // INVISIBLE, which keeps its space in the layout.
        if(item != null && item.getPrizeList() != null && item.getPrizeList().size() > 0 ){
            rewardLay.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.vouchersNum, true);
            TaskListBean.PrizeListBean bean = item.getPrizeList().get(0);
            if(bean.getPrizeType() == 0){ //金币
                helper.setVisible(R.id.ticketIcon, false);
                helper.setVisible(R.id.goldIcon, true);
                helper.setText(R.id.vouchersNum, ""+bean.getPrizeNum());
            }else if(bean.getPrizeType() == 3){
                helper.setVisible(R.id.ticketIcon, true);
                helper.setVisible(R.id.goldIcon, false);
                helper.setText(R.id.vouchersNum, "x"+bean.getPrizeNum());
            }else{
                rewardLay.setVisibility(View.INVISIBLE);
            }
        }else{
            rewardLay.setVisibility(View.INVISIBLE);
        }
    }
}
