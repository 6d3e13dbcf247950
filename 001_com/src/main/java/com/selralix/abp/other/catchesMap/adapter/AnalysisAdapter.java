/*
 * Shows a fixed sequence of analysis cards for one FishAnalysisModel.DataBean. getItemViewType
 * returns the position itself, so every row has its own view type, and onCreateViewHolder maps
 * types 0 to 7 to their own holder classes. Each of those holders receives the shared bean in its
 * constructor, and onBindViewHolder does nothing. Any higher type gets the plain
 * AnalysisBotHolder. Because getItemCount returns the count fixed in the constructor, that bottom
 * row (position 8) exists only when isSub is true.
 */
package com.selralix.abp.other.catchesMap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.abp.other.catchesMap.holder.MapAnalysisCatchesHolder;
import com.selralix.abp.other.catchesMap.holder.MapClimateHolder;
import com.selralix.abp.other.catchesMap.holder.MapFishMethodHolder;
import com.selralix.abp.other.catchesMap.holder.MapPressureHolder;
import com.selralix.abp.other.catchesMap.holder.MapTemperatureHolder;
import com.selralix.abp.other.catchesMap.holder.MapTideHolder;
import com.selralix.abp.other.catchesMap.holder.MapWindDirectionHolder;
import com.selralix.abp.other.catchesMap.holder.MapWindPowerHolder;

public class AnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One bean serves every card, and it is final, so showing different data means building a new
     * adapter.
     */
    private final FishAnalysisModel.DataBean data;
    private final LayoutInflater mLayoutInflater;
    /**
     * Fixed at construction as 8 or 9, which makes the valid positions 0 to num - 1.
     */
    private final int num;

    public AnalysisAdapter(Context context, FishAnalysisModel.DataBean dataBean, boolean isSub) {
        this.data = dataBean;
        mLayoutInflater = LayoutInflater.from(context);
        // one extra bottom item when isSub is set
        if (isSub) {
            num = 9;
        } else {
            num = 8;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the adapter position, so case 3, for example, is always the fourth row.
        switch (viewType) {
            case 0: {
                View view = mLayoutInflater.inflate(R.layout.item_map_analysis_catches, parent, false);
                return new MapAnalysisCatchesHolder(view, data);
            }
            case 1: {
                View view = mLayoutInflater.inflate(R.layout.item_map_fish_method, parent, false);
                return new MapFishMethodHolder(view, data);
            }
            case 2: {
                View view = mLayoutInflater.inflate(R.layout.item_map_wind_direction, parent, false);
                return new MapWindDirectionHolder(view, data);
            }
            case 3: {
                View view = mLayoutInflater.inflate(R.layout.item_map_wind_power, parent, false);
                return new MapWindPowerHolder(view, data);
            }
            case 4: {
                View view = mLayoutInflater.inflate(R.layout.item_map_tide, parent, false);
                return new MapTideHolder(view, data);
            }
            case 5: {
                View view = mLayoutInflater.inflate(R.layout.item_map_temperature, parent, false);
                return new MapTemperatureHolder(view, data);
            }
            case 6: {
                View view = mLayoutInflater.inflate(R.layout.item_map_climate, parent, false);
                return new MapClimateHolder(view, data);
            }
            case 7: {
                View view = mLayoutInflater.inflate(R.layout.item_map_pressure, parent, false);
                return new MapPressureHolder(view, data);
            }
            // Reached only for type 8, the extra row present when num is 9; this layout gets no
            // data bean.
            default: {
                View view = mLayoutInflater.inflate(R.layout.item_analysis_bot, parent, false);
                return new AnalysisBotHolder(view);
            }

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return num;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the type gives each row a distinct type, so a holder built for one
        // card is never bound to another. Adding a card means adding a case above and raising num.
        return position;
    }

    /**
     * Holds only the inflated view and binds nothing.
     */
    public static class AnalysisBotHolder extends RecyclerView.ViewHolder {

        public AnalysisBotHolder(View itemView) {
            super(itemView);
        }
    }
}
