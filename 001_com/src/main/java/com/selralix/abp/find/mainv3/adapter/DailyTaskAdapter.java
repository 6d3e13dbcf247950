/*
 * Binds each daily task row: the title, either a progress bar or a description, up to three reward
 * badges, a count such as 3/5, and a bottom action label chosen by task type. convert builds the
 * row, calls shouwitemAwards once per prize, and calls SetBottom once with the completion state.
 * Both helpers write only into the views of the row passed to them. Rows are recycled, so convert
 * first hides the reward badges (when prizes exist) and the bottom label, then shows what the
 * current item needs.
 */
package com.selralix.abp.find.mainv3.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.TaskListBean;
import com.selralix.abp.other.game.gameV2.view.GameProgressView;
import com.selralix.util.StringUtils;

import java.util.List;

/**
 * Rows use the item_daily_task layout, and the data list is handed to BaseQuickAdapter, which
 * calls convert for each visible position.
 */
public class DailyTaskAdapter extends BaseQuickAdapter<TaskListBean, BaseViewHolder> {


    public DailyTaskAdapter(List<TaskListBean> data) {
        super(R.layout.item_daily_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean item) {

        helper.setText(R.id.tvTask,item.getTitle());
        // A task needing more than one action gets a progress bar and no description. For example,
        // requireCount 5 with currentCount 2 sets the bar's max to 5 and its current value to 2. A
        // requireCount of 1 or less shows the description text instead.
        if(item.getRequireCount()>1){
            helper.setVisible(R.id.llprog,true);
            helper.setVisible(R.id.tvText,false);
            GameProgressView gamePs=helper.getView(R.id.gamePs);
            gamePs.setMaxCount(item.getRequireCount());
            gamePs.setCurrentCount(item.getCurrentCount());
        }else {
            helper.setVisible(R.id.llprog,false);
            helper.setVisible(R.id.tvText,true).setText(R.id.tvText,item.getDescription());
        }

        // The prize badges are hidden first so a recycled row does not keep badges from an earlier
        // task. When the list is null or empty, this whole block is skipped.
        if(item.getPrizeList()!=null&&item.getPrizeList().size()>0){
            helper.setVisible(R.id.llGold, false);
            helper.setVisible(R.id.llMembers, false);
            helper.setVisible(R.id.llLottery, false);
            //几个类型的奖品
            int number =item.getPrizeList().size();
                // The prize count sets how many entries are drawn: one to three prizes map to
                // indices 0 up to 2. Four or more fall to default, where no badge is made visible.
                switch (number) {
                    case 1:
                        shouwitemAwards(helper,item,0);
                        break;
                    case 2:
                        shouwitemAwards(helper,item,0);
                        shouwitemAwards(helper,item,1);
                        break;
                    case 3:
                        shouwitemAwards(helper,item,0);
                        shouwitemAwards(helper,item,1);
                        shouwitemAwards(helper,item,2);
                        break;
                    default:
                        break;
            }
        }

        // The label starts hidden so that task types with no case in SetBottom stay hidden.
        TextView tvBottom=helper.getView(R.id.tvBottom);
        tvBottom.setVisibility(View.GONE);
        //判断完成情况
        if(item.getCurrentCount()>=item.getRequireCount()){
            helper.setText(R.id.tvNum, item.getRequireCount() + "");
            helper.setText(R.id.tvNums, "/" + item.getRequireCount());
            SetBottom(tvBottom,item.getType(),false);
        }else {
            helper.setText(R.id.tvNum, item.getCurrentCount() + "");
            helper.setText(R.id.tvNums, "/" + item.getRequireCount());
            SetBottom(tvBottom,item.getType(),true);
        }


    }

    /**
     * Shows or hides the bottom label by task type. Types 10, 11, 13, 14, 15, 17, 19 and 22 make
     * it visible: while unfinished it shows a type-specific action string, and when finished it
     * gets a grey background and a shared completed string from the picture library's resources.
     * Types 12, 16, 18, 20, 21, 23, 24 and 25 hide it. Any other type leaves it hidden as convert
     * set it.
     */
    private void  SetBottom(TextView tvBottom,int type,boolean isYes){

        switch (type){

            case 10:  //好友
                tvBottom.setVisibility(View.VISIBLE);
                if(isYes)
                tvBottom.setText(StringUtils.getString(R.string.Mine_Fans_Concerned));
                else{
                    tvBottom.setBackgroundResource(R.drawable.daily_task_item_text_hui_bg);
                    tvBottom.setText(StringUtils.getString(com.luck.picture.lib.R.string.picture_completed));
                }
                break;

            case 11:    //发布内容
                tvBottom.setVisibility(View.VISIBLE);
                if(isYes)
                tvBottom.setText(StringUtils.getString(R.string.Promote_Homepage_ReleasePost));
                else{
                    tvBottom.setBackgroundResource(R.drawable.daily_task_item_text_hui_bg);
                    tvBottom.setText(StringUtils.getString(com.luck.picture.lib.R.string.picture_completed));
                }

                break;

            case 12:
                tvBottom.setVisibility(View.GONE);
                break;

            case 13:  //评论别人的内容
                tvBottom.setVisibility(View.VISIBLE);
                if(isYes)
                tvBottom.setText(StringUtils.getString(R.string.public_General_SENDA));
                else{
                    tvBottom.setBackgroundResource(R.drawable.daily_task_item_text_hui_bg);
                    tvBottom.setText(StringUtils.getString(com.luck.picture.lib.R.string.picture_completed));
                }
                break;

            case 14:  //百科上传
                tvBottom.setVisibility(View.VISIBLE);
                if(isYes)
                tvBottom.setText(StringUtils.getString(R.string.Encyclopedia_Homepage_Uploading));
                else{
                    tvBottom.setBackgroundResource(R.drawable.daily_task_item_text_hui_bg);
                    tvBottom.setText(StringUtils.getString(com.luck.picture.lib.R.string.picture_completed));
                }
                break;

            case 15: //百科评论
                tvBottom.setVisibility(View.VISIBLE);
                if(isYes)
                tvBottom.setText(StringUtils.getString(R.string.public_General_Comment));
                else{
                    tvBottom.setBackgroundResource(R.drawable.daily_task_item_text_hui_bg);
                    tvBottom.setText(StringUtils.getString(com.luck.picture.lib.R.string.picture_completed));
                }
                break;

            case 16:
                tvBottom.setVisibility(View.GONE);
                break;
            case 17: //成为别人喜欢的人
                tvBottom.setVisibility(View.VISIBLE);
                if(isYes)
                tvBottom.setText(StringUtils.getString(R.string.Focus_FocusDynamic_LikedUser));
                else{
                    tvBottom.setBackgroundResource(R.drawable.daily_task_item_text_hui_bg);
                    tvBottom.setText(StringUtils.getString(com.luck.picture.lib.R.string.picture_completed));
                }
                break;
            case 18:
                tvBottom.setVisibility(View.GONE);
                break;

            case 20:
                tvBottom.setVisibility(View.GONE);
                break;

            case 21:
                tvBottom.setVisibility(View.GONE);
                break;

            case 22://抽奖
                tvBottom.setVisibility(View.VISIBLE);
                if(isYes)
                tvBottom.setText(StringUtils.getString(R.string.Lottery_Homepage_TEXTB));
                else{
                    tvBottom.setBackgroundResource(R.drawable.daily_task_item_text_hui_bg);
                    tvBottom.setText(StringUtils.getString(com.luck.picture.lib.R.string.picture_completed));
                }
                break;

            case 23:
                tvBottom.setVisibility(View.GONE);
                break;

            case 24:
                tvBottom.setVisibility(View.GONE);
                break;

            case 25:
                tvBottom.setVisibility(View.GONE);
                break;

            case 19: //分享
                tvBottom.setVisibility(View.VISIBLE);
                if(isYes)
                    tvBottom.setText(StringUtils.getString(R.string.public_General_Share));
                else{
                    tvBottom.setBackgroundResource(R.drawable.daily_task_item_text_hui_bg);
                    tvBottom.setText(StringUtils.getString(com.luck.picture.lib.R.string.picture_completed));
                }
                break;





        }

    }

    /**
     * Shows one reward badge for the prize at index js, which must be below the prize list size.
     * Prize type 0 fills the gold badge, 3 the lottery badge and 4 the members badge, each as "+"
     * followed by the amount, so an amount of 20 becomes "+20". Any other type shows nothing. Two
     * prizes of the same type write into the same badge, so the later index wins.
     */
    private void    shouwitemAwards(BaseViewHolder helper, TaskListBean item, int js){

        if(item.getPrizeList().get(js).getPrizeType()==0){
            helper.setVisible(R.id.llGold, true);
            helper.setText(R.id.tvGold, "+"+item.getPrizeList().get(js).getPrizeNum());
        }else if(item.getPrizeList().get(js).getPrizeType()==3){
            helper.setVisible(R.id.llLottery, true);
            helper.setText(R.id.tvLottery,"+"+item.getPrizeList().get(js).getPrizeNum());
        } else if (item.getPrizeList().get(js).getPrizeType() == 4) {
            helper.setVisible(R.id.llMembers, true);
            helper.setText(R.id.tvMembers, "+"+item.getPrizeList().get(js).getPrizeNum());
        }

//       PrizeType 奖励类型（0 金币，3 奖卷，4 会员天数）
    }

}
