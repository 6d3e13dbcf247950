/*
 * Shows a history of starfish gains and spends, each row with a title, a signed amount, a
 * formatted time and a divider below it, except on the last row. setData replaces the history, and
 * addData appends more rows. Both redraw the whole list.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.util.DateUtils;
import com.fenvirio.model.StarfishLogsItem;

import java.util.ArrayList;
import java.util.List;

public class VipRewardAdRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StarfishLogsItem> mDataList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_reward_ad_record, parent, false);
        return new VipRewardAdRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StarfishLogsItem data = mDataList.get(position);

        // The instanceof check skips binding for a holder of any other type.
        if (holder instanceof VipRewardAdRecordHolder) {
            VipRewardAdRecordHolder viewHolder = (VipRewardAdRecordHolder) holder;

            viewHolder.tvTitle.setText(data.getTitle());

            String num;
            // Type 1 is shown as a gain with "+", and every other type as a spend with "-", in
            // front of the amount as stored.
            if (data.getType() == 1) {
                num = "+" + data.getStarfish();
            } else {
                num = "-" + data.getStarfish();
            }
            viewHolder.tvNum.setText(num);

            String time = DateUtils.formatDateToYyyyMmDdHhMm(data.getCreatetime());
            viewHolder.tvTime.setText(time);

            // The divider is hidden only on the last row, so its visibility depends on the list
            // size at bind time.
            if (position == mDataList.size() - 1) {
                viewHolder.viewStroke.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.viewStroke.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<StarfishLogsItem> data) {
        // An empty or null page clears the existing records.
        if (data == null || data.isEmpty()) {
            mDataList.clear();
            notifyDataSetChanged();
            return;
        }

        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<StarfishLogsItem> data) {
        // Null or empty input leaves the list unchanged, unlike setData, which clears it.
        if (data == null || data.isEmpty()) {
            return;
        }

        mDataList.addAll(data);
        // A full refresh, rather than an insert notification, also rebinds the previous last row,
        // so its divider becomes visible again.
        notifyDataSetChanged();
    }

    public static class VipRewardAdRecordHolder extends RecyclerView.ViewHolder {
        private final View parentView;
        private final TextView tvTitle;
        private TextView tvTime;
        private final TextView tvNum;
        private final View viewStroke;

        public VipRewardAdRecordHolder(@NonNull View itemView) {
            super(itemView);

            parentView = itemView.findViewById(R.id.parentView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvNum = itemView.findViewById(R.id.tvNum);
            viewStroke = itemView.findViewById(R.id.viewStroke);
        }
    }
}
