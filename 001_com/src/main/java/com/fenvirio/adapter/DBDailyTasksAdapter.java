/*
 * Binds task beans into rows of a BaseSimpleAdapter built on the db_item_daily_tasks layout,
 * showing the title, the reward amount, the description with progress and a status badge. A task
 * whose prize has been received gets a grey completed badge and no click action. Any other task
 * gets an orange badge and, for a fixed set of type codes, a click that passes the bean to the
 * registered CallBack.
 */
package com.fenvirio.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.TaskListBean;
import com.fenvirio.base.BaseSimpleAdapter;
import com.fenvirio.base.BaseSimpleViewHolder;

public class DBDailyTasksAdapter extends BaseSimpleAdapter<TaskListBean, DBDailyTasksAdapter.DBDailyTasksViewHolder> {

    private CallBack mCallBack;

    public DBDailyTasksAdapter() {
        super(R.layout.db_item_daily_tasks);
    }

    @Override
    protected void toConvert(DBDailyTasksViewHolder holder, TaskListBean bean) {
        holder.tvTitle.setText(bean.getTitle());
        // Text, badge visibility and the click listener are reset first, because the holder may be
        // recycled from a row in a different state.
        holder.tvNum.setText("");
        if (bean.getPrizeNumFormat() > 0) {
            String numText = "+" + bean.getPrizeNumFormat();
            holder.tvNum.setText(numText);
        }
        String decText = bean.getDescription();
        // Progress is appended only for multi-step tasks: a current count of 2 and a required
        // count of 5 add (2/5), while a required count of 1 adds nothing.
        if (bean.getRequireCount() > 1) {
            decText += "(" + bean.getCurrentCount() + "/" + bean.getRequireCount() + ")";
        }
        holder.tvDec.setText(decText);
        holder.tvFinish.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        if (bean.getIsReceivePrize() != 0) {
            // 已领奖状态
            holder.tvFinish.setTextColor(holder.tvFinish.getContext().getColor(R.color.color_BBBBBB));
            Drawable drawable = ResourcesCompat.getDrawable(holder.tvFinish.getResources(), R.drawable.shape_f6f6f6_r999, null);
            holder.tvFinish.setBackground(drawable);
            holder.tvFinish.setText(holder.tvFinish.getContext().getString(com.luck.picture.lib.R.string.picture_completed));
            // Only these type codes show the completed badge; any other type keeps it hidden.
            switch (bean.getType()) {
                case 10:
                case 11:
                case 13:
                case 14:
                case 15:
                case 17:
                case 19:
                case 22:
                case 26:
                    holder.tvFinish.setVisibility(View.VISIBLE);
                    break;
            }
            // Returning here skips the clickable setup, so received tasks never get a listener.
            return;
        }

        holder.tvFinish.setTextColor(holder.tvFinish.getContext().getColor(R.color.white));
        Drawable drawable = ResourcesCompat.getDrawable(holder.tvFinish.getResources(), R.drawable.shape_ff7155_r999, null);
        holder.tvFinish.setBackground(drawable);
        holder.tvFinish.setText(holder.tvFinish.getContext().getString(R.string.text_db_3));
        switch (bean.getType()) {
            // 可点击的任务
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
            case 17:
            case 19:
            case 22:
            // Type 24 is clickable while unclaimed but is absent from the received list, so once
            // received it shows no badge at all.
            case 24:
            case 26:
                holder.itemView.setOnClickListener(view -> {
                    // The callback is read at click time, so it can be set after rows are bound;
                    // with none set, the click does nothing.
                    if (mCallBack != null) mCallBack.onClickItem(bean);
                });
                holder.tvFinish.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onClickItem(TaskListBean bean);
    }

    public static class DBDailyTasksViewHolder extends BaseSimpleViewHolder {
        private final TextView tvTitle;
        private final TextView tvDec;
        private final TextView tvNum;
        private final TextView tvFinish;

        public DBDailyTasksViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDec = itemView.findViewById(R.id.tvDec);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvFinish = itemView.findViewById(R.id.tvFinish);
        }
    }
}
