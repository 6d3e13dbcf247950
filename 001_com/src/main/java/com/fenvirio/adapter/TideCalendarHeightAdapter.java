/*
 * Lists tide peaks, one row each, with an icon for low or high water, a time of day and a height.
 * The caller builds the adapter with a benchmark offset and then passes peaks through setData,
 * which replaces the rows and redraws them all. onBindViewHolder then reads each peak by its
 * position.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.Units;
import com.fenvirio.model.enumm.TidePeakType;
import com.fenvirio.utils.UnitsUtil;

import java.util.ArrayList;
import java.util.List;

public class TideCalendarHeightAdapter extends RecyclerView.Adapter<TideCalendarHeightAdapter.TideCalendarHeightViewHolder> {
    private final List<TidePeakPoint> mDataList = new ArrayList<>();
    /**
     * Units are read once, at construction. Each bind uses their length setting for both the unit
     * label and the value conversion.
     */
    private final Units mUnits = UnitsUtil.getUnitsInstance();
    /**
     * Offset added to every peak's raw height before conversion; it stays fixed for the adapter's
     * lifetime.
     */
    private final float mBenchmark;

    public TideCalendarHeightAdapter(float benchmark) {
        mBenchmark = benchmark;
    }

    @NonNull
    @Override
    public TideCalendarHeightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_calendar_height, parent, false);
        return new TideCalendarHeightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TideCalendarHeightViewHolder holder, int position) {
        TidePeakPoint data = mDataList.get(position);

        // Any type other than LOW, including null, gets the high-tide icon.
        if (TidePeakType.LOW == data.getType()) {
            holder.ivTideIcon.setImageResource(R.drawable.ic_tide_calendar_low);
        } else {
            holder.ivTideIcon.setImageResource(R.drawable.ic_tide_calendar_high);
        }

        String time = UtilityDateTime.minuteToHour(data.getMinuts());
        holder.tvTime.setText(time);

        String heightUnit = UnitsUtil.getHeightUnit(holder.tvHeight.getContext(), mUnits.getLength());
        // The sum is converted first, then rounded to one decimal. Example: benchmark 1.2 plus
        // height 0.37 gives 1.57; times 10 rounds to 16, and dividing by 10.0 gives 1.6. A whole
        // value still prints with a decimal, such as "2.0", because the result is a double.
        String height = Math.round(UnitsUtil.getLengthFromUnit(mBenchmark + data.getHeight(), mUnits.getLength()) * 10.0) / 10.0 + heightUnit;
        holder.tvHeight.setText(height);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<TidePeakPoint> data) {
        // A null or empty list is ignored, so the rows already shown stay on screen.
        if (data == null || data.isEmpty()) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public static class TideCalendarHeightViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivTideIcon;
        private final TextView tvTime;
        private final TextView tvHeight;

        public TideCalendarHeightViewHolder(@NonNull View itemView) {
            super(itemView);

            ivTideIcon = itemView.findViewById(R.id.ivTideIcon);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvHeight = itemView.findViewById(R.id.tvHeight);
        }
    }
}
