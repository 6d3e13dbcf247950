/*
 * Shows how counts spread across air temperature or water temperature, as a filled, smoothed line
 * chart with two text tabs that switch between the series. The constructor keeps both lists from
 * the bean, wires the tabs, styles the chart once and then selects the air series. Each tab tap
 * calls temperatureChartSelectIndex, which restyles both tabs and rebuilds the chart data from the
 * chosen list. mCurrentTemperatureIndex is the state shared across calls, and it turns a repeated
 * tap on the active tab into a no-op.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;

import java.util.ArrayList;
import java.util.List;

public class MapTemperatureHolder extends RecyclerView.ViewHolder {
    private LineChart temperatureChart;
    private TextView tvShowByTemperature, tvShowByWater;
    /**
     * This starts at -1, a value no tab uses, so the early return does not skip the constructor's
     * first call with 0.
     */
    private int mCurrentTemperatureIndex = -1;
    private final List<FishAnalysisModel.DataBean.TemperatureLevelBean> mTemperatureLevel;
    private final List<FishAnalysisModel.DataBean.WaterTemperatureLevelBean> mWaterTemperatureLevel;

    public MapTemperatureHolder(@NonNull View itemView, FishAnalysisModel.DataBean data) {
        super(itemView);
        mTemperatureLevel = data.getTemperatureLevel();
        mWaterTemperatureLevel = data.getWaterTemperatureLevel();
        initView(itemView);
        initTemperatureChart();
        // This call has to come after initView and initTemperatureChart, because it styles the
        // tabs and fills the chart that those two set up.
        temperatureChartSelectIndex(0);
    }

    @SuppressLint("NewApi")
    private void initView(@NonNull View itemView) {
        tvShowByTemperature = itemView.findViewById(R.id.tvShowByTemperature);
        tvShowByWater = itemView.findViewById(R.id.tvShowByWater);
        temperatureChart = itemView.findViewById(R.id.temperatureChart);
        // Index 0 selects the air-temperature list and index 1 selects the water-temperature list.
        tvShowByTemperature.setOnClickListener(v -> temperatureChartSelectIndex(0));
        tvShowByWater.setOnClickListener(v -> temperatureChartSelectIndex(1));
    }

    @SuppressLint("NewApi")
    private void initTemperatureChart() {
        temperatureChart.setNoDataText(temperatureChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        temperatureChart.setTouchEnabled(false);
        XAxis xAxis = temperatureChart.getXAxis();
        xAxis.setTextColor(temperatureChart.getContext().getColor(R.color.color_99000000));
        xAxis.setAxisLineColor(temperatureChart.getContext().getColor(R.color.color_40181818));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Here the x values are actual temperatures, not indices, so each label is the value
        // truncated to an int with a degree sign. For example, 18.0 shows "18℃".
        xAxis.setValueFormatter((value, axis) -> (int) value + "℃");

        YAxis leftAxis = temperatureChart.getAxisLeft();
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(temperatureChart.getContext().getColor(R.color.color_66000000));
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(temperatureChart.getContext().getColor(R.color.color_40181818));

        temperatureChart.getAxisRight().setEnabled(false);
        temperatureChart.getLegend().setEnabled(false);
        temperatureChart.getDescription().setEnabled(false);

    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void temperatureChartSelectIndex(int index) {
        // A tap on the tab that is already selected returns here and leaves both the styles and
        // the chart untouched.
        if (mCurrentTemperatureIndex == index) return;
        mCurrentTemperatureIndex = index;
        // The selected tab gets blue bold text on a rounded white background. The other tab loses
        // its background and goes grey at normal weight.
        if (index == 0) {
            tvShowByTemperature.setTextColor(tvShowByTemperature.getContext().getColor(R.color.color_3485FF));
            tvShowByTemperature.setBackgroundResource(R.drawable.shape_white_r999);
            tvShowByTemperature.setTypeface(null, Typeface.BOLD);
            tvShowByWater.setTextColor(tvShowByWater.getContext().getColor(com.luck.picture.lib.R.color.color_999999));
            // Passing resource 0 removes the background.
            tvShowByWater.setBackgroundResource(0);
            tvShowByWater.setTypeface(null, Typeface.NORMAL);
        } else {
            tvShowByWater.setTextColor(tvShowByWater.getContext().getColor(R.color.color_3485FF));
            tvShowByWater.setBackgroundResource(R.drawable.shape_white_r999);
            tvShowByWater.setTypeface(null, Typeface.BOLD);
            tvShowByTemperature.setTextColor(tvShowByTemperature.getContext().getColor(com.luck.picture.lib.R.color.color_999999));
            tvShowByTemperature.setBackgroundResource(0);
            tvShowByTemperature.setTypeface(null, Typeface.NORMAL);
        }

        ArrayList<Entry> values = new ArrayList<>();
        Entry barEntry;
        float max = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        if (index == 0) {
            for (int i = 0; i < mTemperatureLevel.size(); i++) {
                int temperature = mTemperatureLevel.get(i).getTemperature();
                int count = mTemperatureLevel.get(i).getCount();
                // Each point sits at its temperature on x with its count on y, added in list
                // order. For example, a bean with temperature 20 and count 5 becomes the point
                // (20, 5).
                barEntry = new Entry(temperature, count);
                values.add(barEntry);
                max = Math.max(max, barEntry.getY());
                if (temperature < minX) minX = temperature;
                if (temperature > maxX) maxX = temperature;
            }
        } else {
            // This matches the air branch, except that x comes from the water temperature.
            for (int i = 0; i < mWaterTemperatureLevel.size(); i++) {
                int temperature = mWaterTemperatureLevel.get(i).getWaterTemperature();
                int count = mWaterTemperatureLevel.get(i).getCount();
                barEntry = new Entry(temperature, count);
                values.add(barEntry);
                max = Math.max(max, barEntry.getY());
                if (temperature < minX) minX = temperature;
                if (temperature > maxX) maxX = temperature;
            }
        }

        LineDataSet set1;
        // A new data set is built on every switch, and setData below replaces whatever the chart
        // showed before.
        set1 = new LineDataSet(values, null);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillDrawable(AppCompatResources.getDrawable(temperatureChart.getContext(), R.drawable.bg_map_temperature));
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setColor(temperatureChart.getContext().getColor(R.color.color_3DCBFF));
        set1.setLineWidth(2f);
        set1.setCircleColor(temperatureChart.getContext().getColor(R.color.color_3DCBFF));
        set1.setCircleRadius(4f);
        set1.setCircleHoleRadius(2f);
        set1.setCircleHoleColor(temperatureChart.getContext().getColor(android.R.color.transparent));
        LineData data = new LineData(set1);
        temperatureChart.setData(data);
        // This redraws at once so the tab switch shows up immediately.
        temperatureChart.invalidate();
    }
}
