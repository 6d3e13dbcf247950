/*
 * Shows a row of chart tabs, each with an icon, a text and a selection mark. The mark follows only
 * the model's own selected flag. Taps pass the tapped model to the callback, and the adapter never
 * changes that flag itself.
 */
package com.fenvirio.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.WeatherHourChartTabModel;

import java.util.ArrayList;
import java.util.List;

public class WeatherHourChartAdapter extends RecyclerView.Adapter<WeatherHourChartAdapter.WeatherHourChartViewHolder> {
    private final List<WeatherHourChartTabModel> mDataList = new ArrayList<>();

    public interface CallBack {
        /**
         * Receives the model of the tapped tab.
         */
        void setItemOnClickListener(WeatherHourChartTabModel model);
    }

    @NonNull
    @Override
    public WeatherHourChartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_weather_hour_chart, parent, false);
        return new WeatherHourChartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherHourChartViewHolder holder, int position) {
        WeatherHourChartTabModel model = mDataList.get(position);
        if (model.isSelected()) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's space, so the tab's layout does not shift when the
            // selection changes.
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }
        holder.ivIcon.setImageResource(model.getTabImageResId());
        holder.tvText.setText(model.getTabText());

        // The listener holds the model bound at this point, and the next bind of this holder
        // replaces it.
        holder.itemView.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.setItemOnClickListener(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<WeatherHourChartTabModel> list) {
        // A null list is ignored, but an empty list clears the tabs.
        if (list == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public static class WeatherHourChartViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivSelected;
        private final ImageView ivIcon;
        private final TextView tvText;

        public WeatherHourChartViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSelected = itemView.findViewById(R.id.ivSelected);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvText = itemView.findViewById(R.id.tvText);
        }
    }
}
