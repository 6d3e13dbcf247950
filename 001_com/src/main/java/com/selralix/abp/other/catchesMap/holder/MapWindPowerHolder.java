/*
 * Shows one bar per wind level in a bar chart inside a RecyclerView row. The bar height is that
 * level's count. The constructor runs three steps in order: it finds the chart view, styles the
 * chart, and then builds the data from the model given at construction. The chart is built once
 * here and not rebound later, so each holder shows only the DataBean it was created with.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 风力
 */
public class MapWindPowerHolder extends RecyclerView.ViewHolder {

    /**
     * Found in initView; the later steps assume it is non-null.
     */
    private BarChart windPowerChart;
    /**
     * Model read once by initData; final because the holder never rebinds it.
     */
    private final FishAnalysisModel.DataBean data;

    /**
     * The order matters: initView must run before the other two, since both use windPowerChart.
     */
    public MapWindPowerHolder(View itemView, FishAnalysisModel.DataBean data) {
        super(itemView);

        this.data = data;
        initView(itemView);
        initWindPowerChart();
        initData();
    }

    private void initView(View itemView) {

        windPowerChart = itemView.findViewById(R.id.windPowerChart);
    }

    /**
     * Turns off touch, the description, the right axis and the legend, so only the bottom X axis
     * and the left Y axis with grid lines are drawn.
     */
    private void initWindPowerChart() {
        windPowerChart.setNoDataText(windPowerChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        windPowerChart.setTouchEnabled(false);
        Description description = windPowerChart.getDescription();
        description.setEnabled(false);
        YAxis axisRight = windPowerChart.getAxisRight();
        axisRight.setEnabled(false);
        Legend legend = windPowerChart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis = windPowerChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(windPowerChart.getContext().getColor(R.color.color_99000000));
        xAxis.setAxisLineColor(windPowerChart.getContext().getColor(R.color.color_40181818));
        xAxis.setDrawGridLines(false);
        // Bars are placed at x = 0, 1, 2, and so on, so each label adds one to show a 1-based
        // level: the bar at x = 2.0 is labelled "3".
        xAxis.setValueFormatter((value, axis) -> String.valueOf((int) (value + 1f)));
        YAxis axisLeft = windPowerChart.getAxisLeft();
        axisLeft.setTextColor(windPowerChart.getContext().getColor(R.color.color_66000000));
        axisLeft.setGridColor(windPowerChart.getContext().getColor(R.color.color_40181818));
        axisLeft.setTextSize(12f);
        // Fixing the minimum at zero makes bars start from the baseline, even when every count is
        // large.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setDrawAxisLine(false);
    }

    /**
     * Turns each WindLevelBean into a bar at its list index, with its count as the height.
     * getWindLevel() must return a list, because the loop calls size() on it directly.
     */
    private void initData() {
        List<FishAnalysisModel.DataBean.WindLevelBean> windLevel = data.getWindLevel();
        ArrayList<BarEntry> windPowerEntries = new ArrayList<>();
        float max = Integer.MIN_VALUE;
        for (int i = 0; i < windLevel.size(); i++) {
            int count = windLevel.get(i).getCount();
            windPowerEntries.add(new BarEntry(i, count));
            max = Math.max(max, count);
        }
        // The label is null because the legend, where it would appear, is disabled.
        BarDataSet windPowerDataSet = new BarDataSet(windPowerEntries, null);
        windPowerDataSet.setColor(windPowerChart.getContext().getColor(R.color.color_3DCBFF));
        // The drawing of values over the bars is turned off, so counts are read only from the left
        // axis.
        windPowerDataSet.setDrawValues(false);
        BarData windPowerBarData = new BarData(windPowerDataSet);
        windPowerChart.setData(windPowerBarData);
        // After setData, invalidate forces a redraw, so the new bars appear without waiting for
        // the next layout pass.
        windPowerChart.invalidate(); // 刷新表格
    }
}
