/*
 * Shows a pie chart of catch counts per fishing method for one DataBean, with a list of colored
 * method names beside it. The constructor binds the views, attaches a ChartFlexAdapter to the
 * RecyclerView, sets up the chart and its selection listener, then fills both the chart and the
 * list from data.getFishMethods(). A method appears only if its code has a non-empty label in
 * Utility.putFishFly(). The list item at each position gets the same color as the slice at that
 * position. Selecting a slice writes its label and percentage into the two text views.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.util.Utility;
import com.fenvirio.adapter.ChartFlexAdapter;
import com.fenvirio.model.ChartFlexModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapFishMethodHolder extends RecyclerView.ViewHolder {

    private PieChart mPieChart;
    private ChartFlexAdapter mChartFlexAdapter;
    private RecyclerView recyclerView;
    private TextView tvFishMethod;
    private TextView tvFishPercent;
    private final FishAnalysisModel.DataBean data;

    /**
     * Call order matters: initView must run first because every later step uses the views.
     * initPieChart must run before initData so the selection listener exists when initData
     * highlights the first slice.
     */
    public MapFishMethodHolder(View itemView, FishAnalysisModel.DataBean data) {
        super(itemView);
        this.data = data;
        initView(itemView);
        initAdapter();
        initPieChart();
        initData();
    }

    private void initView(View itemView) {
        mPieChart = itemView.findViewById(R.id.pieChart);
        tvFishMethod = itemView.findViewById(R.id.tvFishMethod);
        tvFishPercent = itemView.findViewById(R.id.tvFishPercent);
        recyclerView = itemView.findViewById(R.id.recyclerView);
    }

    private void initAdapter() {
        mChartFlexAdapter = new ChartFlexAdapter(0);
        recyclerView.setAdapter(mChartFlexAdapter);
    }
    private void initData(){
        List<FishAnalysisModel.DataBean.FishMethodsBean> fishMethods = data.getFishMethods();
        // With no methods the chart gets no data and shows the no-data text set in initPieChart.
        if (fishMethods == null||fishMethods.isEmpty())return;
        int size = fishMethods.size();
        HashMap<String, String> fishFly = Utility.putFishFly();
        // The first pass sums only the counts whose method maps to a label, so skipped methods do
        // not shrink the other slices. Example: mapped counts 3 and 1 plus an unmapped count 5
        // give a total of 4, and the slices become 75 and 25.
        int total = 0;
        for (int i = 0; i < size; i++) {
            String method = fishMethods.get(i).getMethod();
            if (!TextUtils.isEmpty(method)){
                String desMethod = fishFly.get(method);
                if (!TextUtils.isEmpty(desMethod)){
                    total += fishMethods.get(i).getCount();
                }
            }
        }
        // The array is sized for every method, so it is at least as long as the number of entries
        // kept below.
        int[] colors = getColors(mPieChart.getContext(), size);
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<ChartFlexModel> flexModels = new ArrayList<>();
        for (int i = 0; i < size; i++){
            String method = fishMethods.get(i).getMethod();
            if (TextUtils.isEmpty(method))continue;
            String desMethod = fishFly.get(method);
            if (TextUtils.isEmpty(desMethod))continue;
            // The value is stored as a percentage from 0 to 100, so the listener can print it with
            // a plain '%' after it.
            float percent = fishMethods.get(i).getCount() * 100f / (total * 1f);
            entries.add(new PieEntry(percent, desMethod));

            //adapter
            ChartFlexModel model = new ChartFlexModel();
            // entries.size() - 1 is the index of the slice just added. PieDataSet takes colors
            // from the start of the array, so list and slice colors line up even when some methods
            // are skipped.
            model.setColor(colors[entries.size() - 1]);
            model.setName(desMethod);
            flexModels.add(model);
        }
        // If every method was filtered out, the chart and the list are left without data.
        if (flexModels.isEmpty()||entries.isEmpty())return;
        mChartFlexAdapter.setData(flexModels);
        PieDataSet set = new PieDataSet(entries, "");
        set.setDrawValues(false);
        set.setColors(colors);
        PieData pieData = new PieData(set);
        pieData.setValueFormatter(new PercentFormatter());
        mPieChart.setData(pieData);
        mPieChart.invalidate();
        // Selects the first slice and calls the listener, so the labels show its method and
        // percent without a tap.
        mPieChart.highlightValue(0, 0, true);
    }
    private void initPieChart() {
        mPieChart.setNoDataText(mPieChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        mPieChart.getDescription().setEnabled(false);
        // Hole and circle radii are percentages of the chart radius. Label text size 0, together
        // with setDrawValues(false) in initData, keeps text off the slices; the text views and the
        // list show the names instead.
        mPieChart.setHoleRadius(70);
        mPieChart.setTransparentCircleRadius(70);
        mPieChart.setEntryLabelTextSize(0);
        mPieChart.setRotationEnabled(false);
        mPieChart.animateY(1400, Easing.EaseInOutQuad);
        //选中扇区时显示钓法和占比
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pieEntry = (PieEntry) e;
                // '##.##' keeps at most two decimals and drops trailing zeros: 33.3333 becomes
                // "33.33%" and 25.0 becomes "25%".
                DecimalFormat df = new DecimalFormat("##.##");
                String text = df.format(pieEntry.getValue()) + "%";
                tvFishMethod.setText(pieEntry.getLabel());
                tvFishPercent.setText(text);
            }

            // Nothing is cleared here, so the labels keep the last selected slice.
            @Override
            public void onNothingSelected() {

            }
        });
        //设置右下角说明
        Legend legend = mPieChart.getLegend();
        // The built-in legend is off; names and colors are shown by the RecyclerView list instead.
        legend.setEnabled(false);
    }
    /**
     * Returns one color per index. Indexes 0 through 16 each get their own color resource, and
     * every index above 16 repeats the color of index 16. A size of 0 gives an empty array.
     */
    public static int[] getColors(Context context, int sizes) {
        int[] colors = new int[sizes];
        for (int i = 0; i < sizes; i++) {
            if (i == 0) {
                colors[0] = context.getColor(R.color.color_3C86FF);
            } else if (i == 1) {
                colors[1] = context.getColor(R.color.color_3DCBFF);
            } else if (i == 2) {
                colors[2] = context.getColor(R.color.color_31BC82);
            } else if (i == 3) {
                colors[3] = context.getColor(R.color.color_725CFA);
            } else if (i == 4) {
                colors[4] = context.getColor(R.color.color_EF7BE3);
            } else if (i == 5) {
                colors[5] = context.getColor(R.color.color_FBE947);
            } else if (i == 6) {
                colors[6] = context.getColor(R.color.color_FF6B6B);
            } else if (i == 7) {
                colors[7] = context.getColor(R.color.color_FF8F35);
            } else if (i == 8) {
                colors[8] = context.getColor(R.color.color_0052D9);
            } else if (i == 9) {
                colors[9] = context.getColor(R.color.color_029CD4);
            } else if (i == 10) {
                colors[10] = context.getColor(R.color.color_2BA471);
            } else if (i == 11) {
                colors[11] = context.getColor(R.color.color_F5BA18);
            } else if (i == 12) {
                colors[12] = context.getColor(R.color.color_C76C23);
            } else if (i == 13) {
                colors[13] = context.getColor(R.color.color_CF3B33);
            } else if (i == 14) {
                colors[14] = context.getColor(R.color.color_BB4E95);
            } else if (i == 15) {
                colors[15] = context.getColor(R.color.color_8E56DD);
            } else if (i == 16) {
                colors[16] = context.getColor(R.color.color_56DDDD);
            } else {
                colors[i] = context.getColor(R.color.color_56DDDD);
            }
        }
        return colors;
    }
}
