/*
 * Shows a list of time slots, each labelled by the hour of its forecast time, with one slot
 * highlighted as selected. Tapping an unselected slot first moves the highlight through
 * selectedPosition and then reports the position to the CallBack. Calling selectedPosition from
 * outside sets the highlight without notifying the callback. The callback has to be set before the
 * first tap, because the click handler calls it without a null check.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.util.DateUtils;
import com.fenvirio.model.YQTimeModel;

import java.util.ArrayList;
import java.util.List;

public class YQTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<YQTimeModel> mDataList = new ArrayList<>();
    private CallBack mCallBack;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_time, parent, false);
        return new YQV1Type0TimeViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        YQTimeModel data = mDataList.get(position);
        if (holder instanceof YQV1Type0TimeViewHolder) {

            YQV1Type0TimeViewHolder yqV1Type0TimeViewHolder = (YQV1Type0TimeViewHolder) holder;
            // The forecast time string is turned into a timestamp by TideUtil and formatted with
            // the pattern "HH", so each slot shows only a two-digit hour such as 07.
            long times = TideUtil.getTimesByStrZone0(data.getFtTime());
            String dateStr = DateUtils.formatTimeToDateStr(times, "HH");
            yqV1Type0TimeViewHolder.tvTime.setText(dateStr);
            if (data.isSelected()) {
                yqV1Type0TimeViewHolder.llContentBg.setBackgroundResource(R.drawable.shape_339da8b0_r8_top);
            } else {
                // Resource 0 removes the background, so a recycled row loses an earlier highlight.
                yqV1Type0TimeViewHolder.llContentBg.setBackgroundResource(0);
            }
            yqV1Type0TimeViewHolder.llContentBg.setOnClickListener(v -> {
                // Tapping the slot that is already selected neither redraws nor calls back.
                if (data.isSelected()) return;

                selectedPosition(position);
                mCallBack.selectedPosition(position);
            });


        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class YQV1Type0TimeViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTime;
        private final View llContentBg;

        public YQV1Type0TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            llContentBg = itemView.findViewById(R.id.llContentBg);
        }

    }

    public void setData(List<YQTimeModel> data) {
        // Null or empty input is ignored and keeps the current slots.
        if (data == null || data.isEmpty()) return;
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }


    public void selectedPosition(int position) {
        // An empty list, or a position past the last index, leaves the current selection
        // unchanged.
        if (mDataList.isEmpty() || position > mDataList.size() - 1) return;

        // Every flag is cleared first, so exactly one slot stays selected.
        for (YQTimeModel item : mDataList) {
            item.setSelected(false);
        }

        mDataList.get(position).setSelected(true);

        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Receives the adapter position of a slot the user has just selected.
     */
    public interface CallBack {
        void selectedPosition(int position);
    }
}
