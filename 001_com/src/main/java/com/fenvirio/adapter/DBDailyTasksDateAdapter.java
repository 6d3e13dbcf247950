/*
 * Shows one cell per day of a sign-in calendar, numbered from 1, each with an optional reward
 * count and a signed or unsigned look. The signed state comes from mTotalSignCount, which
 * setTotalSignCount updates and can redraw across all cells. The reward count comes from each
 * bean's prize list. setData replaces the beans, and getData reads one back by position.
 */
package com.fenvirio.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.TaskListBean;

import java.util.ArrayList;
import java.util.List;

public class DBDailyTasksDateAdapter extends RecyclerView.Adapter<DBDailyTasksDateAdapter.DBDailyTasksDateViewHolder> {

    private final List<TaskListBean> mDataList = new ArrayList<>();
    /**
     * Compared with each cell's zero-based position using >=, so -1 marks no cell as signed and 2
     * marks cells 0, 1 and 2.
     */
    private int mTotalSignCount = -1;

    @NonNull
    @Override
    public DBDailyTasksDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item_daily_tasks_date, parent, false);
        return new DBDailyTasksDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DBDailyTasksDateViewHolder holder, int position) {
        // 日期 数字+天
        String dayStr = (position + 1) + holder.tvDate.getContext().getString(R.string.text_db_day);
        // The label is the zero-based position plus one, followed by the localized day word, so
        // the first cell reads as day 1.
        holder.tvDate.setText(dayStr);

        TaskListBean taskListBean = mDataList.get(position);
        // 奖励数量
        holder.llNum.setVisibility(View.INVISIBLE);
        // The count row is hidden first and shown only when some prize has type 3; if several do,
        // the last one's number is what stays on screen.
        List<TaskListBean.PrizeListBean> prizeList = taskListBean.getPrizeList();
        if (prizeList != null && prizeList.size() > 0) {
            for (TaskListBean.PrizeListBean prize : prizeList) {
                if (prize.getPrizeType() == 3) {
                    String rewardTimesStr = "+" + prize.getPrizeNum();
                    holder.llNum.setVisibility(View.VISIBLE);
                    holder.tvNum.setText(rewardTimesStr);
                }
            }
        }

        // 展现背景和文字颜色
        Drawable drawable = AppCompatResources.getDrawable(holder.llBg.getContext(), R.drawable.shape_white_r8);
        // If the drawable cannot be loaded, the background is left as it was, but the icon and
        // text colour still change.
        if (mTotalSignCount >= position) {
            // 已签到
            if (drawable != null) {
                drawable.setTint(holder.llBg.getContext().getColor(R.color.color_f8f6f7));
                holder.llBg.setBackground(drawable);
            }
            holder.ivSinned.setImageResource(R.drawable.db_ic_signed_in);
            holder.tvDate.setTextColor(holder.tvDate.getContext().getColor(R.color.color_acacac));
        } else {
            // 未签到
            if (drawable != null) {
                drawable.setTint(holder.llBg.getContext().getColor(R.color.color_fff1e8));
                holder.llBg.setBackground(drawable);
            }
            holder.ivSinned.setImageResource(R.drawable.db_ic_not_signed_in);
            holder.tvDate.setTextColor(holder.tvDate.getContext().getColor(R.color.color_ff7155));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Replaces the contents and notifies that the whole data set changed, so cells are added or
     * removed when the number of days changes.
     */
    public void setData(List<TaskListBean> data) {
        // The list must not be null, since it is copied with addAll.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setTotalSignCount(int count, boolean isNotify) {
        // Without isNotify, the new count is stored but only shows when cells are next bound.
        mTotalSignCount = count;
        if (isNotify) {
            // Redraws every current cell so each one checks its signed state against the new
            // count.
            notifyItemRangeChanged(0, mDataList.size());
        }
    }

    public TaskListBean getData(int position) {
        // Out-of-range positions, negatives included, return null instead of throwing.
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    public static class DBDailyTasksDateViewHolder extends RecyclerView.ViewHolder {

        private final View llBg;
        private final View llNum;
        private final TextView tvDate;
        private final TextView tvNum;
        private final ImageView ivSinned;

        public DBDailyTasksDateViewHolder(@NonNull View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.llBg);
            llNum = itemView.findViewById(R.id.llNum);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvNum = itemView.findViewById(R.id.tvNum);
            ivSinned = itemView.findViewById(R.id.ivSinned);
        }
    }
}
