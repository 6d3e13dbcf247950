/*
 * Summarises tides for a map row. Three text views show how counts divide across the first three
 * tidal-range buckets, and a bar chart shows the count for each tidal level. The constructor finds
 * the views and styles the chart, then initData fills in both the percentages and the bars from
 * the bean. Rounding is arranged so the three displayed shares add up to 100 whenever the total is
 * non-zero.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MapTideHolder extends RecyclerView.ViewHolder {
    private TextView tvSmallTidePercent, tvMiddleTidePercent, tvBigTidePercent;
    private BarChart tideChart;
    private final FishAnalysisModel.DataBean data;
    public MapTideHolder(@NonNull View itemView, FishAnalysisModel.DataBean data) {
        super(itemView);
        this.data = data;
        initView(itemView);
        initTideChart();
        initData();
    }

    @SuppressLint("NewApi")
    private void initView(@NonNull View itemView) {
        tvSmallTidePercent = itemView.findViewById(R.id.tvSmallTidePercent);
        tvMiddleTidePercent = itemView.findViewById(R.id.tvMiddleTidePercent);
        tvBigTidePercent = itemView.findViewById(R.id.tvBigTidePercent);
        tideChart = itemView.findViewById(R.id.tideChart);
    }


    @SuppressLint({"ResourceAsColor", "NewApi"})
    private void initTideChart() {
        tideChart.setNoDataText(StringUtils.getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        tideChart.setTouchEnabled(false);
        //取消描述信息
        tideChart.getDescription().setEnabled(false);
        //取消右侧Y轴
        tideChart.getAxisRight().setEnabled(false);
        //取消标注
        tideChart.getLegend().setEnabled(false);
        XAxis xAxis = tideChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(tideChart.getContext().getColor(R.color.color_99000000));
        xAxis.setAxisLineColor(tideChart.getContext().getColor(R.color.color_40181818));
        xAxis.setDrawGridLines(false);
        // This requests 11 x labels, which fits bars at x 0 through 10 as named by the formatter
        // below.
        xAxis.setLabelCount(11);
        xAxis.setValueFormatter((value, axis) -> {
            int i = (int) value;
            // The two ends show words instead of numbers: 0 shows the low-tide string and 10 shows
            // the high-tide string. Any other value shows its integer, so 4.0 shows "4".
            if (i == 0) return tideChart.getContext().getString(R.string.Weather_MonthTide_LowTide);
            if (i == 10) return tideChart.getContext().getString(R.string.Weather_MonthTide_HighTide);
            else return String.valueOf(i);
        });

        YAxis axisLeft = tideChart.getAxisLeft();
        axisLeft.setTextColor(tideChart.getContext().getColor(R.color.color_66000000));
        axisLeft.setGridColor(tideChart.getContext().getColor(R.color.color_40181818));
        axisLeft.setTextSize(12f);
        axisLeft.setAxisMinimum(0);
        axisLeft.setDrawAxisLine(false);
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void initData() {
        List<FishAnalysisModel.DataBean.TidalRangeBean> tidalRangeList = data.getTidalRange();
        List<FishAnalysisModel.DataBean.TidalLevelBean> tidalLevelList = data.getTidalLevel();
        int smallTide = 0, middleTide = 0, bigTide = 0;
        // Only the first three range entries are read, in the order small, middle, big. Any
        // further entries fall to the default case and are skipped, and any bucket without an
        // entry keeps a count of 0.
        for (int i = 0; i < tidalRangeList.size(); i++) {
            FishAnalysisModel.DataBean.TidalRangeBean tidalRangeBean = tidalRangeList.get(i);
            switch (i) {
                case 0:
                    smallTide = tidalRangeBean.getCount();
                    break;
                case 1:
                    middleTide = tidalRangeBean.getCount();
                    break;
                case 2:
                    bigTide = tidalRangeBean.getCount();
                    break;
                default:
                    continue;
            }
        }
        final int total = (smallTide + middleTide + bigTide);
        // When there are no counts at all, each text shows 0%. Without this branch, the big share
        // would take the whole 100 left over by the remainder formula below.
        if (total == 0) {
            tvSmallTidePercent.setText("0%");
            tvMiddleTidePercent.setText("0%");
            tvBigTidePercent.setText("0%");
        } else {

            // Rounds half up by adding 0.5 before truncating. For example, counts 1, 1, 1 give a
            // total of 3, and 1*100/3 = 33.33, plus 0.5, truncates to 33.
            final int smallTidePercent = (int) ((float) smallTide * 100 / (float) total + 0.5f);
            final int middleTidePercent = (int) ((float) middleTide * 100 / (float) total + 0.5f);
            tvSmallTidePercent.setText(smallTidePercent + "%");
            tvMiddleTidePercent.setText(middleTidePercent + "%");
            // The big share is the remainder rather than its own rounded value, so the three
            // shares always add up to 100. With counts 1, 1, 1 it is 100 - 33 - 33 = 34.
            tvBigTidePercent.setText((100 - smallTidePercent - middleTidePercent) + "%");
        }

        ArrayList<BarEntry> values = new ArrayList<>();
        BarEntry barEntry;
        float max = Integer.MIN_VALUE;
        for (int i = 0; i < tidalLevelList.size(); i++) {
            int count = tidalLevelList.get(i).getCount();
            // Each level's x value is its list position, so the first level sits at 0 under the
            // low-tide label and the eleventh sits at 10 under the high-tide label.
            barEntry = new BarEntry(i, count);
            values.add(barEntry);
            max = Math.max(max, barEntry.getY());
        }

        BarDataSet set1;
        set1 = new BarDataSet(values, null);
        // All bars use one colour, and per-bar values are hidden because the left axis carries the
        // scale.
        set1.setColor(tideChart.getContext().getColor(R.color.color_3C86FF));
        set1.setDrawValues(false);

        BarData data = new BarData(set1);
        tideChart.setData(data);
        tideChart.invalidate();
    }
}
