/*
 * Draws one bar per hour from a list of scores, using the position as the hour label and a bar
 * height proportional to the score, with one hour highlighted. A null score marks a missing hour:
 * it gets a short grey bar, no click handler, and it can never be selected. setData swaps the list
 * only when it receives a different list object. A tap redraws just the previously selected row
 * and the new one, then passes the hour to the optional listener.
 */
package com.fenvirio.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.utils.DensityUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class YQV3DetailHourlyBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Nullable
    private OnHourClickListener onHourClickListener;

    /**
     * Starts as an empty immutable list, so the count is 0 before setData; entries may be null.
     */
    private List<Integer> scores = Collections.emptyList();
    /**
     * -1 means no hour is selected; otherwise it holds an adapter position.
     */
    private int selectedHour = -1;

    public void setOnHourClickListener(@Nullable OnHourClickListener onHourClickListener) {
        this.onHourClickListener = onHourClickListener;
    }

    /**
     * The lists are compared by identity, so passing the same list object again changes nothing.
     * That holds even if it was mutated or selectedHour differs.
     */
    public void setData(List<Integer> scores, int selectedHour) {
        if (this.scores != scores) {
            this.scores = scores;
            this.selectedHour = selectedHour;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YQV3DetailHourlyBarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_v3_detail_hourly_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YQV3DetailHourlyBarViewHolder viewHolder = (YQV3DetailHourlyBarViewHolder) holder;
        Integer rawScore = scores.get(position);
        // A null score shows as 0 in the score text but still counts as missing everywhere else.
        int score = rawScore == null ? 0 : rawScore;
        // Bar height scales the com_yq_70 dimension: with that dimension at 140 px, a score of 50
        // gives (int)(140 * 50 / 100f) = 70 px. A missing hour gets a fixed 5 dp instead, while a
        // real score of 0 gets height 0.
        float itemWidth = holder.itemView.getContext().getResources().getDimension(R.dimen.com_yq_70);
        int emptyHeight = DensityUtils.dip2px(viewHolder.itemView.getContext(), 5);
        int barHeight = rawScore == null ? emptyHeight : (int) (itemWidth * score / 100f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.bar.getLayoutParams();
        layoutParams.height = barHeight;
        // Bottom gravity anchors every bar to a common baseline so taller bars grow upward.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        viewHolder.bar.setLayoutParams(layoutParams);

        // Only scored hours can take the selected style; a missing hour is always grey with the
        // default label colour.
        if (rawScore != null) {
            if (position == selectedHour) {
                viewHolder.bar.setBackgroundResource(R.drawable.shape_349cf5_r4);
                viewHolder.hour.setTextColor(viewHolder.hour.getContext().getColor(R.color.color_3485FF));
            } else {
                viewHolder.bar.setBackgroundResource(R.drawable.shape_7f349cf5_r4);
                viewHolder.hour.setTextColor(viewHolder.hour.getContext().getColor(com.lorvedex.base.R.color.color_333333));
            }
        } else {
            viewHolder.bar.setBackgroundResource(R.drawable.shape_e4e4e4_r4);
            viewHolder.hour.setTextColor(viewHolder.hour.getContext().getColor(com.lorvedex.base.R.color.color_333333));
        }
        // The position becomes a two-digit hour, e.g. 7 becomes "07"; Locale.ENGLISH keeps the
        // digits ASCII.
        viewHolder.hour.setText(String.format(Locale.ENGLISH, "%02d", position));
        viewHolder.selectedHourDot.setVisibility(position == selectedHour ? View.VISIBLE : View.INVISIBLE);
        viewHolder.tvScore.setText(String.valueOf(score));
        // The score number is shown only above the selected hour.
        viewHolder.tvScore.setVisibility(position == selectedHour ? View.VISIBLE : View.INVISIBLE);

        if (rawScore != null) {
            holder.itemView.setOnClickListener(v -> selectHour(position));
        } else {
            // Clearing the listener stops a recycled holder from keeping a click handler from a
            // scored hour.
            holder.itemView.setOnClickListener(null);
        }
    }

    private void selectHour(int position) {
        // Taps on out-of-range positions, missing hours or the hour already selected are ignored.
        if (position >= scores.size() || scores.get(position) == null) return;
        if (position == selectedHour) return;
        int lastSelectedHour = selectedHour;
        selectedHour = position;
        // 更新item状态
        if (lastSelectedHour >= 0 && lastSelectedHour < scores.size()) {
            notifyItemChanged(lastSelectedHour);
        }
        // Only the two changed rows are rebound, which avoids redrawing the whole list.
        notifyItemChanged(selectedHour);
        // The listener is called after the new selection is stored, so it sees the updated state.
        if (onHourClickListener != null) {
            onHourClickListener.onHourClick(position);
        }
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    static class YQV3DetailHourlyBarViewHolder extends RecyclerView.ViewHolder {

        private final View bar;
        private final TextView hour;
        private final View selectedHourDot;
        private final TextView tvScore;

        YQV3DetailHourlyBarViewHolder(@NonNull View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.viewBar);
            hour = itemView.findViewById(R.id.tvHour);
            selectedHourDot = itemView.findViewById(R.id.viewSelectedHourDot);
            tvScore = itemView.findViewById(R.id.tvScore);
        }
    }

    /**
     * Receives the position of a newly selected scored hour.
     */
    public interface OnHourClickListener {
        void onHourClick(int hour);
    }
}
