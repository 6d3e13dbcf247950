/*
 * Draws the pressure distribution for a list row as a filled, smoothed line chart. The constructor
 * stores the data bean, finds the chart, styles its axes once and then builds a single data set
 * from the bean's pressure-level counts. Both the chart and the bean are set only at construction,
 * and nothing rebinds them afterward.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MapPressureHolder extends RecyclerView.ViewHolder {
    // 950 970 980 990 1010 1030 1050+
    public static final String[] pressureArr = {"950", "970", "980", "990", "1010", "1030", "1050+"};
    private LineChart pressureChart;
    private final FishAnalysisModel.DataBean data;
    public MapPressureHolder(@NonNull View itemView, FishAnalysisModel.DataBean data) {
        super(itemView);
        this.data = data;
        // The order of these calls matters, because the chart view has to be found before the
        // styling and data steps, and both of them use it.
        initView(itemView);
        initPressureChart();
        initData();
    }

    @SuppressLint("NewApi")
    private void initView(@NonNull View itemView) {
        pressureChart = itemView.findViewById(R.id.pressureChart);
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void initPressureChart() {

        // The chart draws this text while it has no data set.
        pressureChart.setNoDataText(StringUtils.getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        // Touch is turned off, so the chart only displays; there is no highlighting, dragging or
        // zooming.
        pressureChart.setTouchEnabled(false);
        // XAxis
        XAxis xAxis = pressureChart.getXAxis();
        xAxis.setTextColor(pressureChart.getContext().getColor(R.color.color_99000000));
        xAxis.setAxisLineColor(pressureChart.getContext().getColor(R.color.color_40181818));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Each axis value is truncated to an int and used as an index into pressureArr, so x
        // values have to stay between 0 and 6. For example, 2.0 reads "980".
        xAxis.setValueFormatter((value, axis) -> pressureArr[(int) value]);

        // YAxis
        YAxis leftAxis = pressureChart.getAxisLeft();
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(pressureChart.getContext().getColor(R.color.color_66000000));
        // The y axis is pinned at zero, so counts are drawn against a zero baseline instead of a
        // range fitted to the data.
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(pressureChart.getContext().getColor(R.color.color_40181818));

        pressureChart.getAxisRight().setEnabled(false);
        pressureChart.getLegend().setEnabled(false);
        pressureChart.getDescription().setEnabled(false);
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    private void initData() {
        List<FishAnalysisModel.DataBean.PressureLevelBean> pressureLevel = data.getPressureLevel();
        ArrayList<Entry> values = new ArrayList<>();
        BarEntry barEntry;
        float max = Integer.MIN_VALUE;
        for (int i = 0; i < pressureLevel.size(); i++) {
            int count = pressureLevel.get(i).getCount();
            // Each level's x value is its position in the list, not a pressure. Its label comes
            // from pressureArr through the formatter, so the list order has to match that array.
            barEntry = new BarEntry(i, count);
            values.add(barEntry);
            max = Math.max(max, barEntry.getY());
        }

        LineDataSet set1;
        // A null label is acceptable because initPressureChart turns the legend off.
        set1 = new LineDataSet(values, null);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillDrawable(AppCompatResources.getDrawable(pressureChart.getContext(), R.drawable.bg_map_pressure));
        // Horizontal Bezier mode smooths the line between points, and the fill drawable set above
        // is painted under the curve.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setColor(pressureChart.getContext().getColor(R.color.color_FF8F35));
        set1.setLineWidth(2f);
        set1.setCircleColor(pressureChart.getContext().getColor(R.color.color_FF8F35));
        set1.setCircleRadius(4f);
        set1.setCircleHoleRadius(2f);
        // The hole is transparent and smaller than the circle, so each point is drawn as an orange
        // ring.
        set1.setCircleHoleColor(pressureChart.getContext().getColor(android.R.color.transparent));
        LineData data = new LineData(set1);
        pressureChart.setData(data);
        // This forces a redraw so the new data appears right away.
        pressureChart.invalidate();
    }
}
