/*
 * Draws counts by wind direction on a radar chart with eight compass labels. The constructor finds
 * the chart and styles its web in initData, then blindWindDirectionData builds one filled data set
 * from the bean and configures both axes. The list is read from a rotated start, so the point at
 * radar position i takes list entry (i + 6) modulo the list size. The labels come from getTexts in
 * a fixed order.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;

import java.util.ArrayList;
import java.util.List;

public class MapWindDirectionHolder extends RecyclerView.ViewHolder {
    private static final String TAG = MapWindDirectionHolder.class.getSimpleName();
    private final RadarChart windDirectionChart;
    private final FishAnalysisModel.DataBean data;


    public MapWindDirectionHolder(@NonNull View itemView, FishAnalysisModel.DataBean data) {
        super(itemView);
        this.data = data;
        windDirectionChart = itemView.findViewById(R.id.windDirectionChart);
        initData();
        blindWindDirectionData();
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void initData() {
        windDirectionChart.setNoDataText(windDirectionChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        // Rotation is turned off, so each label stays at a fixed angle.
        windDirectionChart.setRotationEnabled(false);
        windDirectionChart.setWebLineWidth(1f);
        windDirectionChart.setWebColor(windDirectionChart.getContext().getColor(R.color.color_181818));
        windDirectionChart.setWebLineWidthInner(1f);
        windDirectionChart.setWebColorInner(windDirectionChart.getContext().getColor(R.color.color_181818));
        // The web lines are drawn at alpha 50 out of 255, so they show up faint.
        windDirectionChart.setWebAlpha(50);

        windDirectionChart.getDescription().setEnabled(false);
        windDirectionChart.getLegend().setEnabled(false);
    }

    private void blindWindDirectionData() {
        ArrayList<RadarEntry> values = new ArrayList<>();

        List<FishAnalysisModel.DataBean.WindDirectionBean> windDirectionBeanList = data.getWindDirection();
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < windDirectionBeanList.size(); i++) {
            // Worked example with 8 entries: position 0 reads entry 6, position 1 reads entry 7,
            // position 2 reads entry 0, and so on, until position 7 reads entry 5. As a result,
            // entry 6 of the list is drawn under the first label from getTexts.
            final int count = windDirectionBeanList.get((i + 6) % windDirectionBeanList.size()).getCount();
            RadarEntry radarEntry = new RadarEntry(count);
            values.add(radarEntry);
            max = Math.max(max, count);
        }

        Log.e(TAG, "max: " + max);
        RadarDataSet set1;

        // create the data sets
        set1 = new RadarDataSet(values, "");
        set1.setLineWidth(3f);

        set1.setColor(windDirectionChart.getContext().getColor(R.color.color_3C86FF));
        set1.setFillColor(windDirectionChart.getContext().getColor(R.color.color_3C86FF));
        // A fill alpha of 0x42 is 66 out of 255, roughly a quarter opaque, over the same blue as
        // the outline.
        set1.setFillAlpha(0x42);
        set1.setDrawFilled(true);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData radarData = new RadarData(sets);
        radarData.setDrawValues(false);
        windDirectionChart.setData(radarData);
        windDirectionChart.invalidate();

        String[] winds = getTexts(windDirectionChart.getContext());

        XAxis xAxis = windDirectionChart.getXAxis();
        xAxis.setTextColor(windDirectionChart.getContext().getColor(com.lorvedex.base.R.color.color_333333));
        xAxis.setTextSize(12f);
        xAxis.setValueFormatter((value, axis) -> {
            // Radar positions are indices 0, 1, 2 and so on, and the modulo wraps any index above
            // 7 back onto the eight names.
            return winds[(int) value % winds.length];
        });

        YAxis yAxis = windDirectionChart.getYAxis();
        // This asks for five rings, and the false flag lets the chart choose the ring values
        // instead of forcing exactly five.
        yAxis.setLabelCount(5, false);
        // The radial axis runs from 0 at the centre to the largest count, so the direction with
        // the most counts reaches the outer ring.
        yAxis.setAxisMaximum(max);
        yAxis.setAxisMinimum(0);
        yAxis.setDrawLabels(false);
    }

    /**
     * Returns the eight direction names in the order N, NE, E, SE, S, SW, W, NW, which the
     * formatter above maps to radar positions 0 to 7.
     */
    public static String[] getTexts(Context context) {
        String[] strings = new String[8];
        strings[0] = context.getString(R.string.public_Weather_WindN);
        strings[1] = context.getString(R.string.public_Weather_WindNE);
        strings[2] = context.getString(R.string.public_Weather_WindE);
        strings[3] = context.getString(R.string.public_Weather_WindSE);
        strings[4] = context.getString(R.string.public_Weather_WindS);
        strings[5] = context.getString(R.string.public_Weather_WindSW);
        strings[6] = context.getString(R.string.public_Weather_WindW);
        strings[7] = context.getString(R.string.public_Weather_WindNW);
        return strings;
    }
}
