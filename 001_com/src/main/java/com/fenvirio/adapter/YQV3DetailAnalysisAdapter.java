/*
 * Lists the scored factors of a fishing-condition analysis, each row with an icon, a title, a
 * level icon and a text picked from the factor key and its score. Scores fall into three bands,
 * used for both the level icon and the text through selectLevel: 75 and above is high, 50 up to 75
 * is neutral, and below 50 is low. The fishing type given at construction picks the sea set of
 * texts, which covers twelve keys, or the other set, which covers eight. Every row except the last
 * shows a divider beneath it.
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
import com.fenvirio.model.YQV3DetailAnalysisModel;

import java.util.ArrayList;
import java.util.List;

public class YQV3DetailAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only this value selects the sea texts; any other fishing type uses the second set.
     */
    private static final int TYPE_SEA = 1;

    private final List<YQV3DetailAnalysisModel> data = new ArrayList<>();
    private final int fishingType;

    public YQV3DetailAnalysisAdapter(int fishingType) {
        this.fishingType = fishingType;
    }

    /**
     * Always clears first, so null leaves the adapter empty rather than keeping old rows.
     */
    public void setData(List<YQV3DetailAnalysisModel> data) {
        this.data.clear();
        if (data != null) this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder inflates its own row layout from the parent.
        return new YQV3DetailAnalysisViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YQV3DetailAnalysisViewHolder analysisViewHolder = (YQV3DetailAnalysisViewHolder) holder;
        YQV3DetailAnalysisModel model = data.get(position);
        analysisViewHolder.title.setText(model.title());
        double score = model.score();
        // The text depends on both key and score, while the factor icon depends on the key alone.
        analysisViewHolder.description.setText(getDescription(score, model.key()));
        analysisViewHolder.icon.setImageResource(getIcon(model.key()));
        // These are the same thresholds as in selectLevel: 74.9 gives the medium icon and 75 gives
        // the high one.
        if (score >= 75) {
            analysisViewHolder.state.setImageResource(R.drawable.ic_yq_v3_high);
        } else if (score >= 50) {
            analysisViewHolder.state.setImageResource(R.drawable.ic_yq_v3_medium);
        } else {
            analysisViewHolder.state.setImageResource(R.drawable.ic_yq_v3_low);
        }

        // Visibility is set in both branches because holders are reused; a row that was once last
        // must show its divider again.
        if (position == data.size() - 1) {
            analysisViewHolder.viewStroke.setVisibility(View.GONE);
        } else {
            analysisViewHolder.viewStroke.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The fishing type picks a text family, the key picks the factor, and selectLevel picks the
     * band. For example, the sea type with key "tide" and score 60 gives sea_tide_neutral. Any key
     * not listed for the chosen type returns 0 (ID_NULL) instead of a string resource; "tide" with
     * a non-sea type is one such case.
     */
    private int getDescription(double score, String key) {
        if (fishingType == TYPE_SEA) {
            switch (key) {
                case "temperature":
                    return selectLevel(score, R.string.sea_temperature_high, R.string.sea_temperature_neutral, R.string.sea_temperature_low);
                case "direction":
                    return selectLevel(score, R.string.sea_windDirection_high, R.string.sea_windDirection_neutral, R.string.sea_windDirection_low);
                case "speed":
                    return selectLevel(score, R.string.sea_wind_high, R.string.sea_wind_neutral, R.string.sea_wind_low);
                case "weather":
                    return selectLevel(score, R.string.sea_weather_high, R.string.sea_weather_neutral, R.string.sea_weather_low);
                case "waterTemperature":
                    return selectLevel(score, R.string.sea_waterTemperature_high, R.string.sea_waterTemperature_neutral, R.string.sea_waterTemperature_low);
                case "active":
                    return selectLevel(score, R.string.sea_activity_high, R.string.sea_activity_neutral, R.string.sea_activity_low);
                case "pressure":
                    return selectLevel(score, R.string.sea_pressure_high, R.string.sea_pressure_neutral, R.string.sea_pressure_low);
                case "humidity":
                    return selectLevel(score, R.string.sea_humidity_high, R.string.sea_humidity_neutral, R.string.sea_humidity_low);
                case "tide":
                    return selectLevel(score, R.string.sea_tide_high, R.string.sea_tide_neutral, R.string.sea_tide_low);
                case "oceanCurrent":
                    return selectLevel(score, R.string.sea_oceanCurrent_high, R.string.sea_oceanCurrent_neutral, R.string.sea_oceanCurrent_low);
                case "waveHeight":
                    return selectLevel(score, R.string.sea_wave_high, R.string.sea_wave_neutral, R.string.sea_wave_low);
                case "tideCurrent":
                    return selectLevel(score, R.string.sea_current_high, R.string.sea_current_neutral, R.string.sea_current_low);
                default:
                    return 0;
            }
        } else {
            // This set has no entries for tide, oceanCurrent, waveHeight or tideCurrent.
            switch (key) {
                case "temperature":
                    return selectLevel(score, R.string.temperature_high, R.string.temperature_neutral, R.string.temperature_low);
                case "direction":
                    return selectLevel(score, R.string.windDirection_high, R.string.windDirection_neutral, R.string.windDirection_low);
                case "speed":
                    return selectLevel(score, R.string.wind_high, R.string.wind_neutral, R.string.wind_low);
                case "weather":
                    return selectLevel(score, R.string.weather_high, R.string.weather_neutral, R.string.weather_low);
                case "waterTemperature":
                    return selectLevel(score, R.string.waterTemperature_high, R.string.waterTemperature_neutral, R.string.waterTemperature_low);
                case "active":
                    return selectLevel(score, R.string.activity_high, R.string.activity_neutral, R.string.activity_low);
                case "pressure":
                    return selectLevel(score, R.string.pressure_high, R.string.pressure_neutral, R.string.pressure_low);
                case "humidity":
                    return selectLevel(score, R.string.humidity_high, R.string.humidity_neutral, R.string.humidity_low);
                default:
                    return 0;
            }
        }
    }

    /**
     * Lower bounds are inclusive: 75 gives high, 50 gives neutral, and 49.99 gives low. NaN fails
     * both comparisons and falls to low.
     */
    private int selectLevel(double score, int highRes, int neutralRes, int lowRes) {
        if (score >= 75) {
            return highRes;
        } else if (score >= 50) {
            return neutralRes;
        } else {
            return lowRes;
        }
    }

    /**
     * Icons do not depend on fishing type. "tide" and "tideCurrent" share one icon, and any
     * unlisted key, including "active", gets the moon icon.
     */
    private int getIcon(String key) {
        switch (key) {
            case "tide":
            case "tideCurrent":
                return R.drawable.ic_yq_v3_tide_current;
            case "waveHeight":
                return R.drawable.ic_yq_v3_wave_height;
            case "pressure":
                return R.drawable.ic_yq_v3_pressure;
            case "humidity":
                return R.drawable.ic_yq_v3_humidity;
            case "weather":
                return R.drawable.ic_yq_v3_weather;
            case "direction":
                return R.drawable.ic_yq_v3_direction;
            case "speed":
                return R.drawable.ic_yq_v3_speed;
            case "temperature":
                return R.drawable.ic_yq_v3_temperature;
            case "waterTemperature":
                return R.drawable.ic_yq_v3_water_temperature;
            case "oceanCurrent":
                return R.drawable.ic_yq_v3_ocean_current;
            default:
                return R.drawable.ic_yq_v3_moon;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Field initializers run after super() returns, so itemView is already set when these views
     * are looked up.
     */
    static class YQV3DetailAnalysisViewHolder extends RecyclerView.ViewHolder {
        final View viewStroke = itemView.findViewById(R.id.viewStroke);
        final ImageView icon = itemView.findViewById(R.id.ivAnalysisIcon);
        final TextView title = itemView.findViewById(R.id.tvAnalysisTitle);
        final TextView description = itemView.findViewById(R.id.tvAnalysisDescription);
        final ImageView state = itemView.findViewById(R.id.ivAnalysisState);

        YQV3DetailAnalysisViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_v3_detail_analysis, parent, false));
        }
    }
}
