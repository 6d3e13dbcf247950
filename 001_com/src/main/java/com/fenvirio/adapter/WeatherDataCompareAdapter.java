/*
 * Shows two forecast sources side by side for each hour: every row binds the gfs entry and the ecm
 * entry at the same index into two groups of views and can carry a highlight. setData replaces
 * both lists and clears the highlight, and setSelectedPosition moves the highlight by redrawing
 * the old and new rows. A tap reports the row's current position to the listener, and the adapter
 * does not change the highlight on a tap itself. Each group shows hour, temperature, pressure and
 * precipitation text, wind and gust values on a background colored by speed level, and wave
 * height, period and direction.
 */
package com.fenvirio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.CompareHourData;
import com.fenvirio.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherDataCompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the adapter position of a tapped row. Moving the highlight is left to
     * setSelectedPosition.
     */
    public interface OnCompareHourClickListener {
        void onHourClick(int position);
    }

    /**
     * Used only to turn wind levels into color values in getWindColor.
     */
    private final Context context;
    private final OnCompareHourClickListener listener;
    /**
     * gfsList and ecmList are read at the same index for each row, so rows past the end of the
     * shorter list are never shown.
     */
    private final List<CompareHourData> gfsList = new ArrayList<>();
    private final List<CompareHourData> ecmList = new ArrayList<>();
    /**
     * NO_POSITION (-1) means no row is highlighted. Every setData call resets it to this value.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public WeatherDataCompareAdapter(Context context, OnCompareHourClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_weather_data_compare_hour, parent, false);
        return new CompareHourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CompareHourViewHolder vh = (CompareHourViewHolder) holder;
        bindSource(vh.gfs, gfsList, position);
        bindSource(vh.ecm, ecmList, position);
        // Toggles the overlay's selected state, which a state-list drawable on that view can show.
        vh.clickOverlay.setSelected(position == selectedPosition);
        vh.clickOverlay.setOnClickListener(v -> {
            // The position is read when the click happens, not taken from the bind, so the
            // reported index stays right after rows shift. While a row is being removed it is
            // NO_POSITION and the click is dropped.
            int adapterPosition = vh.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.onHourClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 48 gfs entries and 40 ecm entries this returns 40, so bindSource never reads past
        // the end of either list.
        return Math.min(gfsList.size(), ecmList.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<CompareHourData> gfsData, List<CompareHourData> ecmData) {
        // Both lists are cleared first, so a null argument leaves that source empty and the row
        // count drops to zero.
        gfsList.clear();
        ecmList.clear();
        if (gfsData != null) {
            gfsList.addAll(gfsData);
        }
        if (ecmData != null) {
            ecmList.addAll(ecmData);
        }
        // The old index may not exist in the new data, so the highlight is dropped rather than
        // carried over.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Out-of-range and repeated positions are ignored, which avoids a needless redraw. For
        // example, with 40 rows the position 40 is rejected.
        if (position < 0 || position >= getItemCount() || position == selectedPosition) {
            return;
        }
        int oldPosition = selectedPosition;
        selectedPosition = position;
        // The old row is redrawn only when there was one, because NO_POSITION is not a valid index
        // to notify.
        if (oldPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(selectedPosition);
    }

    /**
     * Fills one source's group of views from the entry at position. Any empty text value is shown
     * as "-".
     */
    private void bindSource(SourceViews views, List<CompareHourData> data, int position) {
        CompareHourData item = data.get(position);
        views.tvHour.setText(emptyToDash(item.hour));
        views.tvTmp.setText(emptyToDash(item.tmp));
        views.tvPres.setText(emptyToDash(item.pres));
        views.tvApcp.setText(emptyToDash(item.apcp));

        // The wind and gust backgrounds take their colors from windKts and gustKts respectively,
        // while both arrows are rotated by windDir.
        GradientDrawable windDrawable = windColor(data, position, true);
        bindWind(views.wind, item.wind, item.windDir, windDrawable);

        GradientDrawable gustDrawable = windColor(data, position, false);
        bindWind(views.gust, item.gust, item.windDir, gustDrawable);

        views.wave.tvValue.setText(emptyToDash(item.wave));
        views.wave.tvSubValue.setText(emptyToDash(item.wavePeriod));
        // The arrow is turned half a circle from the given direction. For example, a waveDir of 90
        // gives a rotation of 270.
        views.wave.ivDir.setRotation(item.waveDir + 180f);
    }

    private void bindWind(WindViews views, String value, float direction, GradientDrawable background) {
        views.root.setBackground(background);
        views.tvValue.setText(emptyToDash(value));
        views.ivDir.setRotation(direction + 180f);
    }

    /**
     * Returns a left-to-right gradient whose three stops are all the color for this entry's own
     * speed level, so the fill is solid.
     */
    private GradientDrawable windColor(List<CompareHourData> data, int position, boolean wind) {
        int centerColor = getWindColor(data.get(position), wind);
        if (position != 0) {
            int previousColor = getWindColor(data.get(position - 1), wind);
            ColorUtils.blendARGB(previousColor, centerColor, 0.5f);
        }
        if (position != data.size() - 1) {
            int nextColor = getWindColor(data.get(position + 1), wind);
            ColorUtils.blendARGB(centerColor, nextColor, 0.5f);
        }
        return new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{centerColor, centerColor, centerColor}
        );
    }

    private int getWindColor(CompareHourData item, boolean wind) {
        // A null speed counts as 0 knots. The ordinal of the speed category from
        // WeatherUtils.getWindSpeed is the level that getWindColorHalf maps to a color resource.
        Double kts = wind ? item.windKts : item.gustKts;
        int level = WeatherUtils.getWindSpeed(kts == null ? 0f : kts.floatValue()).ordinal();
        return context.getColor(WeatherUtils.getWindColorHalf(context, level));
    }

    private String emptyToDash(String value) {
        // TextUtils.isEmpty treats null and "" alike, so both show "-".
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * Builds one SourceViews group from the gfs include layouts and one from the ecm include
     * layouts, plus the overlay that receives taps.
     */
    private static class CompareHourViewHolder extends RecyclerView.ViewHolder {
        final SourceViews gfs;
        final SourceViews ecm;
        final View clickOverlay;

        CompareHourViewHolder(@NonNull View itemView) {
            super(itemView);
            gfs = new SourceViews(
                    itemView.findViewById(R.id.gfsBasic),
                    itemView.findViewById(R.id.gfsWind),
                    itemView.findViewById(R.id.gfsGust),
                    itemView.findViewById(R.id.gfsWave)
            );
            ecm = new SourceViews(
                    itemView.findViewById(R.id.ecmBasic),
                    itemView.findViewById(R.id.ecmWind),
                    itemView.findViewById(R.id.ecmGust),
                    itemView.findViewById(R.id.ecmWave)
            );
            clickOverlay = itemView.findViewById(R.id.clickOverlay);
        }
    }

    private static class SourceViews {
        final TextView tvHour;
        final TextView tvTmp;
        final TextView tvPres;
        final TextView tvApcp;
        final WindViews wind;
        final WindViews gust;
        final WaveViews wave;

        /**
         * The same child ids are looked up inside separate include roots, so the gfs and ecm views
         * do not clash.
         */
        SourceViews(View basicInclude, View windInclude, View gustInclude, View waveInclude) {
            tvHour = basicInclude.findViewById(R.id.tvHour);
            tvTmp = basicInclude.findViewById(R.id.tvTmp);
            tvPres = basicInclude.findViewById(R.id.tvPres);
            tvApcp = basicInclude.findViewById(R.id.tvApcp);
            wind = new WindViews(windInclude);
            gust = new WindViews(gustInclude);
            wave = new WaveViews(waveInclude);
        }
    }

    private static class WindViews {
        /**
         * Kept so that bindWind can set the background on the whole wind block.
         */
        final View root;
        final TextView tvValue;
        final ImageView ivDir;

        WindViews(View root) {
            this.root = root;
            tvValue = root.findViewById(R.id.tvValue);
            ivDir = root.findViewById(R.id.ivDir);
        }
    }

    private static class WaveViews {
        final TextView tvValue;
        final TextView tvSubValue;
        final ImageView ivDir;

        WaveViews(View view) {
            tvValue = view.findViewById(R.id.tvValue);
            tvSubValue = view.findViewById(R.id.tvSubValue);
            ivDir = view.findViewById(R.id.ivDir);
        }
    }
}
