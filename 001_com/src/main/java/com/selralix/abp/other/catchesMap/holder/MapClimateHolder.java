/*
 * Draws a pie chart of catches split by weather, with a legend list built from the same entries.
 * The constructor finds the chart and list, attaches the adapter, styles the chart, then builds
 * the data, so the chart is configured before data arrives. Each positive weather count becomes
 * one slice, labelled with a whole-number percentage and its weather name. Weather entries with a
 * zero count are left out of both the chart and the legend.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.fenvirio.adapter.ChartFlexAdapter;
import com.fenvirio.model.ChartFlexModel;

import java.util.ArrayList;
import java.util.List;

public class MapClimateHolder extends RecyclerView.ViewHolder {
    private final FishAnalysisModel.DataBean data;
    private PieChart climateChart;
    private ChartFlexAdapter mChartFlexAdapter;
    private RecyclerView recyclerView;

    public MapClimateHolder(View itemView, FishAnalysisModel.DataBean dataBean) {
        super(itemView);
        this.data = dataBean;
        initView(itemView);
        initAdapter();
        initClimateChart();
        initData();
    }

    private void initView(View itemView) {
        climateChart = itemView.findViewById(R.id.climateChart);
        recyclerView = itemView.findViewById(R.id.recyclerView);
    }

    private void initAdapter() {
        mChartFlexAdapter = new ChartFlexAdapter(1);
        recyclerView.setAdapter(mChartFlexAdapter);
    }

    private void initClimateChart() {
        climateChart.setNoDataText(climateChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        // A zero text size hides the slice labels and values are not drawn, so the percentages
        // appear only in the legend list.
        climateChart.setEntryLabelTextSize(0);
        climateChart.setRotationEnabled(false);
        climateChart.setDrawHoleEnabled(false);
        climateChart.animateY(1400, Easing.EaseInOutQuad);
        Description des = climateChart.getDescription();
        des.setEnabled(false);
        Legend legend = climateChart.getLegend();
        legend.setEnabled(false);
    }

    private void initData() {
        // Weather index i selects strings[i] and colors[i], so the bean list must follow this
        // order and hold at most four entries.
        String[] strings = new String[]{itemView.getContext().getString(R.string.public_Tide_Qing),
                itemView.getContext().getString(R.string.public_Weather_Cloudy),//多云
                itemView.getContext().getString(R.string.public_Weather_Rainy),
                itemView.getContext().getString(R.string.public_Weather_Snowy)};
        List<FishAnalysisModel.DataBean.WeatherBean> weatherMapList = data.getWeather();
        ArrayList<PieEntry> entries = new ArrayList<>();
        List<ChartFlexModel> list = new ArrayList<>();
        int[] colors = getColors(climateChart.getContext());
        List<Integer> sliceColors = new ArrayList<>();
        int allCount = 0;
        for (FishAnalysisModel.DataBean.WeatherBean model : weatherMapList) {
            allCount += model.getCount();
        }
        // the last shown entry takes the remaining percentage so the total is 100
        int l = 100;
        // Finds the last positive count. The search stops at index 0 even if that count is zero,
        // and an empty list leaves last at -1 with nothing drawn.
        int last = weatherMapList.size() - 1;
        while (last > 0 && weatherMapList.get(last).getCount() <= 0) {
            last--;
        }
        for (int i = 0; i < weatherMapList.size(); i++) {
            int count = weatherMapList.get(i).getCount();
            if (count > 0) {
                int h;
                if (i != last) {
                    // The division runs only for a positive count, so allCount is then above zero.
                    // Example: counts 3, 0, 5, 2 (total 10) give 30% and 50%, then the last gets
                    // 100 - 80 = 20; counts 1, 1, 1 give 33, 33 and 34.
                    h = (count * 100) / allCount;
                    l -= h;
                } else {
                    h = l;
                }
                String ss = h + "% " + strings[i];
                // The slice size is the raw count; the percentage appears only in the label text.
                PieEntry pieEntry = new PieEntry(count, ss);
                entries.add(pieEntry);
                ChartFlexModel chartFlexModel = new ChartFlexModel();
                chartFlexModel.setName(ss);
                chartFlexModel.setColor(colors[i]);
                sliceColors.add(colors[i]);
                list.add(chartFlexModel);
            }
        }
        mChartFlexAdapter.setData(list);
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(2f);
        // Each slice takes the same colour as its legend row, colors[i] by weather index.
        dataSet.setColors(sliceColors);

        PieData data = new PieData(dataSet);
        climateChart.setData(data);
        climateChart.invalidate();
    }

    public static int[] getColors(Context context) {
        return new int[]{
                context.getColor(R.color.color_3C86FF),
                context.getColor(R.color.color_3DCBFF),
                context.getColor(R.color.color_31BC82),
                context.getColor(R.color.color_FF6B6B)
        };
    }
}
