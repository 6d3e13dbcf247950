/*
 * Lists tide peaks, with each row showing the time of day, the height in the user's chosen length
 * unit and a low or high tide icon. setData replaces the whole list and redraws, and binding
 * converts each point on the fly from minutes and stored height.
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
import com.fenvirio.utils.UnitsUtil;

import java.util.ArrayList;
import java.util.List;

public class PeakPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TidePeakPoint> mDataList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v2_tide_tideinfo_item, parent, false);
        return new PeakPointsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TidePeakPoint tidePeakPoint = mDataList.get(position);
        if(holder instanceof PeakPointsViewHolder) {
            PeakPointsViewHolder peakPointsViewHolder = (PeakPointsViewHolder) holder;
            // The peak time is kept as minutes and turned into hour text for display.
            String time = UtilityDateTime.minuteToHour(tidePeakPoint.getMinuts());
            peakPointsViewHolder.time.setText(time);
            final Units unitsInstance = UnitsUtil.getUnitsInstance();
            String lengthUnit = unitsInstance.getLength();
            String lengthStr = UnitsUtil.getLengthStr(unitsInstance.getLength());
            // Converts the stored height to the user's unit and keeps one decimal. For example,
            // 1.234 becomes 12.34 after the ×10, rounds to 12, and divides back to 1.2 before the
            // unit string is appended.
            String height = Math.round(UnitsUtil.getLengthFromUnit(tidePeakPoint.getHeight(), lengthUnit)*10)/10f + lengthStr;
            peakPointsViewHolder.high.setText(height);
            // Only the type whose string form is exactly "LOW" gets the low tide icon. Every other
            // type shows the high tide icon.
            if(tidePeakPoint.getType().toString().equals("LOW")) {
                peakPointsViewHolder.icon.setImageResource(R.drawable.tide_v2_low_tide);
            }else {
                peakPointsViewHolder.icon.setImageResource(R.drawable.tide_v2_high_tide);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A null argument is ignored and the current rows stay. An empty list clears the adapter.
     */
    public void setData(List<TidePeakPoint> tidePeaks) {
        if(tidePeaks == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(tidePeaks);
        notifyDataSetChanged();
    }

    public static class PeakPointsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView time;
        private final TextView high;

        public PeakPointsViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            time = itemView.findViewById(R.id.time);
            high = itemView.findViewById(R.id.high);
        }
    }
}
