/*
 * Lists sun and moon rise and set events, each as an icon plus a time. setData replaces the rows
 * and redraws them all. onBindViewHolder picks one of four icons from two flags and formats the
 * stored time, showing a placeholder when there is no time.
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
import com.fenvirio.model.TideCalendarSunModel;

import java.util.ArrayList;
import java.util.List;

public class TideCalendarSunAdapter extends RecyclerView.Adapter<TideCalendarSunAdapter.TideCalendarSunMoonViewHolder> {
    private final List<TideCalendarSunModel> mDataList = new ArrayList<>();

    @NonNull
    @Override
    public TideCalendarSunMoonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_calendar_sun_moon, parent, false);
        return new TideCalendarSunMoonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TideCalendarSunMoonViewHolder holder, int position) {
        TideCalendarSunModel data = mDataList.get(position);

        // Type 1 selects the moon icons, and every other type value gets the sun icons. Within
        // each pair, isSet 1 picks the setting icon and any other value picks the rising one.
        if (data.getType() == 1) {//月相
            if (data.getIsSet() == 1) {//落
                holder.ivIcon.setImageResource(R.drawable.ic_tide_calendar_moon_set);
            } else {//升
                holder.ivIcon.setImageResource(R.drawable.ic_tide_calendar_moon_rise);
            }
        } else {//日出日落
            if (data.getIsSet() == 1) {//落
                holder.ivIcon.setImageResource(R.drawable.ic_tide_calendar_sun_set);
            } else {//升
                holder.ivIcon.setImageResource(R.drawable.ic_tide_calendar_sun_rise);
            }
        }

        // -1 marks an event with no time. It is shown as three dashes instead of being passed to
        // doubleToHour.
        if (data.getTime() == -1) {
            holder.tvTime.setText("---");
        } else {
            String time = UtilityDateTime.doubleToHour(data.getTime());
            holder.tvTime.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<TideCalendarSunModel> data) {
        // A null or empty list is ignored, and the previous rows stay.
        if (data == null || data.isEmpty()) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * One holder type serves both sun and moon rows, keeping the icon and time views found once
     * per inflated row so binding does not search the layout again.
     */
    public static class TideCalendarSunMoonViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTime;

        public TideCalendarSunMoonViewHolder(@NonNull View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
