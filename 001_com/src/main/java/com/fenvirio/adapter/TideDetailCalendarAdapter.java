/*
 * Drives a calendar grid of day cells with single selection. setData fills the cells. A tap on a
 * non-empty cell clears the selected flag on every model, marks the tapped one, redraws the whole
 * grid and then reports the model through the CallBack. The selected flag lives on the model
 * objects themselves, which the adapter's list shares by reference with the list the caller passed
 * in; getSelectedModel and getData read that same state back.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.TideDetailCalendarModel;

import java.util.ArrayList;
import java.util.List;

public class TideDetailCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TideDetailCalendarModel> mDataList = new ArrayList<>();
    /**
     * Optional listener. Taps still change the selection when it is null.
     */
    private CallBack mCallBack;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_detail_calendar, parent, false);
        return new TideDetailCalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TideDetailCalendarModel data = mDataList.get(position);

        if (holder instanceof TideDetailCalendarViewHolder) {
            TideDetailCalendarViewHolder viewHolder = (TideDetailCalendarViewHolder) holder;

            // Empty cells act as padding in the grid. Their click listener is cleared because a
            // recycled holder may still carry one from a day cell.
            if (data.isEmpty()) {
                viewHolder.tvNum.setText("");
                viewHolder.tvNum.setBackgroundResource(0);
                holder.itemView.setOnClickListener(null);
            } else {
                if (data.isSelected()) {
                    viewHolder.tvNum.setTextColor(viewHolder.tvNum.getContext().getColor(android.R.color.white));
                    viewHolder.tvNum.setBackgroundResource(R.drawable.shape_349cf5_r999);
                } else {
                    viewHolder.tvNum.setTextColor(viewHolder.tvNum.getContext().getColor(com.lorvedex.base.R.color.color_333333));
                    viewHolder.tvNum.setBackgroundResource(0);
                }
                // The day is passed as text, since setText with an int would be taken as a string
                // resource id.
                viewHolder.tvNum.setText(String.valueOf(data.getDay()));

                holder.itemView.setOnClickListener((view) -> {
                    // The selection is updated before the callback runs, so the callback can
                    // already read it through getSelectedModel.
                    setSelected(data);

                    if (mCallBack != null) {
                        mCallBack.clickItem(data);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<TideDetailCalendarModel> getData() {
        // Returns the adapter's own list, not a copy, so changes to it affect what is bound next.
        return mDataList;
    }

    public void setData(List<TideDetailCalendarModel> data) {
        // Null or empty input is ignored, keeping the current grid.
        if (data == null || data.isEmpty()) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    private void setSelected(TideDetailCalendarModel model) {
        // Every flag is cleared first so that only the tapped model stays selected.
        for (TideDetailCalendarModel data : mDataList) {
            data.setSelected(false);
        }

        model.setSelected(true);

        // A full refresh is needed because the position of the previously selected cell is not
        // tracked.
        notifyDataSetChanged();
    }

    @Nullable
    public TideDetailCalendarModel getSelectedModel() {
        // Returns the first selected model in list order, or null when none is selected, for
        // example before any tap.
        for (TideDetailCalendarModel data : mDataList) {
            if (data.isSelected()) {
                return data;
            }
        }

        return null;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public static class TideDetailCalendarViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvNum;

        public TideDetailCalendarViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNum = itemView.findViewById(R.id.tvNum);
        }
    }

    public interface CallBack {
        void clickItem(TideDetailCalendarModel model);
    }
}
