/*
 * Shows a row of date/weekday items with a single highlighted selection. The selected item gets a
 * stroked background, blue bold text, and the others are transparent with grey normal text. Clicks
 * are only reported as positions to the listener. The caller then moves the highlight with
 * setSelectedDateIndex or replaces everything with setData.
 */
package com.fenvirio.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.CompareDateItemModel;

import java.util.ArrayList;
import java.util.List;

public class CompareDateAdapter extends RecyclerView.Adapter<CompareDateAdapter.CompareDateViewHolder> {

    private final List<CompareDateItemModel> dataList = new ArrayList<>();
    private final OnCompareDateClickListener listener;
    /**
     * Not checked against the list size; if it matches no row, no row is highlighted.
     */
    private int selectedIndex;

    public CompareDateAdapter(OnCompareDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CompareDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_compare_date, parent, false);
        return new CompareDateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompareDateViewHolder holder, int position) {
        CompareDateItemModel model = dataList.get(position);
        holder.tvDate.setText(model.date);
        holder.tvWeek.setText(model.week);

        // Both styling branches are always applied, so recycled holders never keep a previous
        // highlight.
        boolean selected = position == selectedIndex;
        holder.llItem.setBackgroundResource(selected ?
                R.drawable.shape_ebf6fe_stroke_349cf5_r10 : android.R.color.transparent);

        int textColor = holder.tvDate.getContext().getColor(selected ?
                R.color.color_349CF5 : R.color.color_999999);
        holder.tvDate.setTextColor(textColor);
        holder.tvWeek.setTextColor(textColor);

        int typefaceStyle = selected ? Typeface.BOLD : Typeface.NORMAL;
        holder.tvDate.setTypeface(null, typefaceStyle);
        holder.tvWeek.setTypeface(null, typefaceStyle);

        // Reports the position captured at bind time; the adapter does not change selectedIndex
        // itself.
        holder.llItem.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDateClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Unlike a null-ignoring setter, a null list clears all rows. The selected position is stored
     * as given.
     */
    public void setData(List<CompareDateItemModel> dates, int selectedPosition) {
        dataList.clear();
        if (dates != null) {
            dataList.addAll(dates);
        }
        selectedIndex = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the two affected rows: moving from 2 to 5 calls notifyItemChanged(2) and then
     * notifyItemChanged(5). The same index returns early with no rebind.
     */
    public void setSelectedDateIndex(int index) {
        if (selectedIndex == index) {
            return;
        }
        int oldIndex = selectedIndex;
        selectedIndex = index;
        notifyItemChanged(oldIndex);
        notifyItemChanged(selectedIndex);
    }

    public interface OnCompareDateClickListener {
        void onDateClick(int position);
    }

    public static class CompareDateViewHolder extends RecyclerView.ViewHolder {

        private final View llItem;
        private final TextView tvDate;
        private final TextView tvWeek;

        CompareDateViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.llItem);
            tvDate = itemView.findViewById(R.id.tvCompareDate);
            tvWeek = itemView.findViewById(R.id.tvCompareWeek);
        }
    }
}
