/*
 * Draws a row of hourly score bars, one per list entry, whose height scales with the score out of
 * 100. setData supplies the scores, the selected hour and a lock flag. Binding then picks each
 * bar's color, label and whether it is tappable. A tap on an unlocked bar with a score goes
 * through selectHour, which moves the highlight and reports the hour to the listener.
 */
package com.fenvirio.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.utils.DensityUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class YQV3HourlyBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnHourClickListener {
        void onHourClick(int hour);
    }

    /**
     * Starts empty so getItemCount is 0 before setData; the list passed in is kept by reference.
     */
    private List<Integer> scores = Collections.emptyList();
    /**
     * -1 means no bar is highlighted.
     */
    private int selectedHour = -1;
    private boolean locked;
    private OnHourClickListener onHourClickListener;

    public void setOnHourClickListener(OnHourClickListener onHourClickListener) {
        this.onHourClickListener = onHourClickListener;
    }

    /**
     * Compares by reference: when the same list object comes in again the call returns before
     * touching selected or locked, so the earlier values stay; otherwise every bar is rebound.
     */
    public void setData(List<Integer> list, int selected, boolean locked) {
        if (this.scores == list) {
            return;
        }
        this.scores = list;
        this.selectedHour = selected;
        this.locked = locked;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YQV3HourlyBarViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_v3_hourly_bar, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YQV3HourlyBarViewHolder viewHolder = (YQV3HourlyBarViewHolder) holder;
        Integer value = scores.get(position);
        int v = value == null ? 0 : value;
        Context context = holder.itemView.getContext();
        // If com_yq_45 resolves to 90px, a score of 62 gives 90 * 62 / 100 = 55.8, cast down to
        // 55px; a score of 0 gives a 0px bar, while a null score gets the 5dp stub.
        float maxHeight = context.getResources().getDimension(R.dimen.com_yq_45);
        int minHeightPx = DensityUtils.dip2px(viewHolder.itemView.getContext(), 5f);
        // Missing scores are drawn as a short stub bar
        int heightPx = value == null ? minHeightPx : (int) (maxHeight * v / 100f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.bar.getLayoutParams();
        params.height = heightPx;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        viewHolder.bar.setLayoutParams(params);
        // Branch order matters: locked wins over a missing score, which wins over selection, so a
        // locked or empty bar is never highlighted.
        if (locked) {
            viewHolder.bar.setBackgroundResource(R.drawable.shape_e4e4e4_r4);
            viewHolder.hour.setTextColor(viewHolder.hour.getContext().getColor(com.lorvedex.base.R.color.color_333333));
        } else if (value == null) {
            viewHolder.bar.setBackgroundResource(R.drawable.shape_e4e4e4_r4);
            viewHolder.hour.setTextColor(viewHolder.hour.getContext().getColor(com.lorvedex.base.R.color.color_333333));
        } else if (position == selectedHour) {
            viewHolder.bar.setBackgroundResource(R.drawable.shape_349cf5_r4);
            viewHolder.hour.setTextColor(viewHolder.hour.getContext().getColor(R.color.color_3485FF));
        } else {
            viewHolder.bar.setBackgroundResource(R.drawable.shape_7f349cf5_r4);
            viewHolder.hour.setTextColor(viewHolder.hour.getContext().getColor(com.lorvedex.base.R.color.color_333333));
        }
        // Labels only every fourth hour as two digits (4 gives "04"); INVISIBLE keeps the label's
        // space so all bars stay the same height.
        if (position % 4 == 0) {
            viewHolder.hour.setVisibility(View.VISIBLE);
            viewHolder.hour.setText(String.format(Locale.ENGLISH, "%02d", position));
        } else {
            viewHolder.hour.setVisibility(View.INVISIBLE);
        }
        // Listeners are set or cleared on every bind because holders are reused across positions.
        if (locked) {
            viewHolder.itemView.setOnClickListener(null);
        } else if (value != null) {
            viewHolder.itemView.setOnClickListener(v2 -> selectHour(position));
        } else {
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    private void selectHour(int hour) {
        // Ignores hours past the list end, hours without a score and taps on the bar already
        // selected, so the listener fires only on a real change.
        if (hour >= scores.size() || scores.get(hour) == null) {
            return;
        }
        if (hour == selectedHour) {
            return;
        }
        int old = selectedHour;
        selectedHour = hour;
        // The old highlight is redrawn only when it points into the current list, which skips -1;
        // moving from hour 3 to 7 rebinds bars 3 and 7.
        if (old >= 0 && old < scores.size()) {
            notifyItemChanged(old);
        }
        notifyItemChanged(selectedHour);
        // The listener runs after both bars are refreshed and may be null when the card does not
        // track selection.
        if (onHourClickListener != null) {
            onHourClickListener.onHourClick(hour);
        }
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    static class YQV3HourlyBarViewHolder extends RecyclerView.ViewHolder {
        private final View bar;
        private final TextView hour;

        YQV3HourlyBarViewHolder(@NonNull View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.viewBar);
            hour = itemView.findViewById(R.id.tvHour);
        }
    }
}
