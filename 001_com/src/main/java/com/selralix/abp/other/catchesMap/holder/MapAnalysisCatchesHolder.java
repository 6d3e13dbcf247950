/*
 * Draws a stacked bar chart of catches for up to three leading species plus an "other" slot,
 * switchable between a month view and an hour view, and shows a small popup with the tapped
 * segment's count. The constructor finds the views, wires the tab listeners and legend adapter,
 * copies the lists out of the data bean, styles the chart, then draws the month view. Both draw
 * methods rebuild the stack labels in arrayStr. showPop later reads arrayStr by stack index to
 * name the tapped segment, so the popup always matches the chart drawn last.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.abp.my.personal.utils.MyAxisValueFormatter;
import com.selralix.abp.my.personal.utils.XvalueFormatter;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.fenvirio.adapter.ChartFlexAdapter;
import com.fenvirio.model.ChartFlexModel;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MapAnalysisCatchesHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "MapAnalysisCatchesHolder";
    private final FishAnalysisModel.DataBean data;
    private BarChart mBarChart;
    private ChartFlexAdapter mChartFlexAdapter;

    /**
     * The outer index is the bar position (x = index + 1); each inner list holds per-species
     * counts that are summed into that bar's stack slots.
     */
    private ArrayList<ArrayList<FishAnalysisModel.DataBean.HourAnalyseBean>> hourAnalyse;
    private ArrayList<ArrayList<FishAnalysisModel.DataBean.MonthDataBean>> monthData;
    private ArrayList<String> topThreeFishLatin;

    /**
     * Stack labels by slot index: the top species' names, then the localized "other" label. Each
     * draw rebuilds it, and showPop reads it.
     */
    private String arrayStr[];
    /**
     * Reset to 1 on each draw and raised to the largest stacked total among the bars; a bar with
     * slots 5, 3, 0, 2 raises it to 10.
     */
    private int maxCount = 1;


    private View title;
    private View llParent;
    private TextView tvShowByMonth;
    private TextView tvShowByHour;
    private LinearLayout bootLin;
    private TextView tvFishName;
    private TextView tvTotalStr;
    private TextView tvCount;
    private TextView tvAllCount;
    private RecyclerView recyclerView;

    public MapAnalysisCatchesHolder(View itemView, FishAnalysisModel.DataBean dataBean) {
        super(itemView);
        this.data = dataBean;
        // initView must run first because every later step uses the views it finds. initData must
        // run before the closing month draw, which is handed the fields it fills. The tab
        // listeners read those fields only at click time, so they can be registered before
        // initData.
        initView(itemView);
        initListener();
        initAdapter();
        initData();
        initBarChart();
        blindMonthCatchData(monthData, topThreeFishLatin);

    }

    private void initView(View itemView) {
        title = itemView.findViewById(R.id.title);
        llParent = itemView.findViewById(R.id.llParent);
        tvShowByMonth = itemView.findViewById(R.id.tvShowByMonth);
        tvShowByHour = itemView.findViewById(R.id.tvShowByHourse);
        mBarChart = itemView.findViewById(R.id.chart);
        bootLin = itemView.findViewById(R.id.bootLin);

        tvFishName = itemView.findViewById(R.id.tvFishName);
        tvTotalStr = itemView.findViewById(R.id.tvTotalStr);
        tvCount = itemView.findViewById(R.id.tvCount);
        tvAllCount = itemView.findViewById(R.id.tvAllCount);
        recyclerView = itemView.findViewById(R.id.recyclerView);
    }

    private void initListener() {
        // Tapping the title hides the popup. INVISIBLE keeps bootLin laid out, so its height is
        // still known the next time showPop places it.
        title.setOnClickListener(v -> {
            bootLin.setVisibility(View.INVISIBLE);
        });
        tvShowByMonth.setOnClickListener(v -> {
            blindMonthCatchData(monthData, topThreeFishLatin);
        });
        tvShowByHour.setOnClickListener(v -> {
            blindHourCatchData(hourAnalyse, topThreeFishLatin);
        });
    }

    private void initAdapter() {
        mChartFlexAdapter = new ChartFlexAdapter(0);
        recyclerView.setAdapter(mChartFlexAdapter);
    }

    private void initData() {
        hourAnalyse = data.getHourAnalyse();
        monthData = data.getMonthData();
        topThreeFishLatin = data.getTopThreeFishLatin();
    }

    private void initBarChart() {
        mBarChart.setNoDataText(mBarChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        mBarChart.animateY(800);
        mBarChart.setScaleEnabled(false);
        // A tapped segment opens the popup; the cast holds because this chart is only given
        // BarData built from BarEntry values.
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                BarEntry barEntry = (BarEntry) e;
                showPop(barEntry, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextColor(mBarChart.getContext().getColor(R.color.color_99000000));
        xAxis.setAxisLineColor(mBarChart.getContext().getColor(R.color.color_40181818));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        YAxis axisLeft = mBarChart.getAxisLeft();
        axisLeft.setTextSize(12);
        axisLeft.setTextColor(mBarChart.getContext().getColor(R.color.color_66000000));
        // Bars start at zero so stacked heights compare directly; six y labels are requested but
        // not forced, so the library may adjust the count.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setGridColor(mBarChart.getContext().getColor(R.color.color_40181818));
        axisLeft.setLabelCount(6, false);
        Legend legend = mBarChart.getLegend();
        legend.setEnabled(false);
        Description des = mBarChart.getDescription();
        des.setEnabled(false);

        YAxis mRight = mBarChart.getAxisRight();
        mRight.setEnabled(false);
    }

    private void blindMonthCatchData(ArrayList<ArrayList<FishAnalysisModel.DataBean.MonthDataBean>> monthData, List<String> topThreeFishLatin) {
        // With no data, or with more than three top species, nothing is drawn and the tab styling
        // is left unchanged. The cap keeps colors[length] inside the four-colour array and the
        // names inside the four stack slots.
        if (monthData == null || monthData.isEmpty() || topThreeFishLatin == null || topThreeFishLatin.isEmpty() || topThreeFishLatin.size() > 3)
            return;
        // Marks the month tab as selected and resets the hour tab; blindHourCatchData does the
        // reverse.
        tvShowByMonth.setTextColor(tvShowByMonth.getContext().getColor(R.color.color_3485FF));
        tvShowByMonth.setBackgroundResource(R.drawable.shape_white_r999);
        tvShowByMonth.setTypeface(null, Typeface.BOLD);
        tvShowByHour.setTextColor(tvShowByHour.getContext().getColor(com.luck.picture.lib.R.color.color_999999));
        tvShowByHour.setBackgroundResource(0);
        tvShowByHour.setTypeface(null, Typeface.NORMAL);

        int[] colors = getColors(mBarChart.getContext());
        int length = topThreeFishLatin.size();
        arrayStr = new String[length + 1];
        List<ChartFlexModel> list = new ArrayList<>();
        // Legend row i and stack slot i share an index, so each gets the same colour from colors.
        // set.setColors applies those colours in slot order.
        for (int i = 0; i < topThreeFishLatin.size(); i++) {
            Fish fish = FishDBHelper.getInstance().queryFishByLatin(topThreeFishLatin.get(i));
            arrayStr[i] = fish.getFishName();

            ChartFlexModel chartFlexModel = new ChartFlexModel();
            chartFlexModel.setColor(colors[i]);
            chartFlexModel.setName(fish.getFishName());
            list.add(chartFlexModel);
        }
        // The "other" label goes at index length, which is the slot that receives unlisted
        // species: slot 2 (third) with two top species, and slot 1 (second) with one.
        arrayStr[length] = mBarChart.getContext().getString(R.string.Mine_CatchAnalysis_Other);

        ChartFlexModel chartFlexModel = new ChartFlexModel();
        chartFlexModel.setColor(colors[length]);
        chartFlexModel.setName(mBarChart.getContext().getString(R.string.Mine_CatchAnalysis_Other));
        list.add(chartFlexModel);
        mChartFlexAdapter.setData(list);

        ArrayList<BarEntry> values = new ArrayList<>();
        int max = 0;
        maxCount = 1;
        // Each outer list becomes one bar at x = i + 1, so the first month is plotted at 1.
        for (int i = 0; i < monthData.size(); i++) {
            float first = 0, second = 0, third = 0, other = 0;
            for (FishAnalysisModel.DataBean.MonthDataBean bean : monthData.get(i)) {
                if (max < bean.getCount()) max = bean.getCount();
                // species outside the top list go into the stack slot right after the named ones
                if (topThreeFishLatin.size() == 3) {
                    // The highest index is matched first. Example with top [A, B, C] and beans A
                    // 2, C 1, D 4: the slots become 2, 0, 1, 4.
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(2))) third += bean.getCount();
                    else if (bean.getFishLatin().equals(topThreeFishLatin.get(1))) second += bean.getCount();
                    else if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) first += bean.getCount();
                    else other += bean.getCount();
                } else if (topThreeFishLatin.size() == 2) {
                    // With two species the fourth slot always stays 0.
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(1))) second += bean.getCount();
                    else if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) first += bean.getCount();
                    else third += bean.getCount();
                } else {
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) first += bean.getCount();
                    else second += bean.getCount();
                }
            }

            if (maxCount < (first + second + third + other)) {
                maxCount = (int) (first + second + third + other);
            }
            // Every bar carries four stack values, whatever the number of listed species, so a
            // stack index in showPop lies between 0 and 3.
            BarEntry barEntry = new BarEntry(i + 1, new float[]{first, second, third, other});
            values.add(barEntry);
        }
        BarDataSet set = new BarDataSet(values, "");

        set.setColors(colors);
        set.setStackLabels(arrayStr);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        mBarChart.setData(data);
        // The month view uses twelve visible values and XvalueFormatter. The hour view switches to
        // 24 and MyAxisValueFormatter but keeps twelve axis labels.
        mBarChart.setMaxVisibleValueCount(12);
        mBarChart.getXAxis().setLabelCount(12);
        mBarChart.getXAxis().setValueFormatter(new XvalueFormatter());
        mBarChart.invalidate();
    }

    private void blindHourCatchData(ArrayList<ArrayList<FishAnalysisModel.DataBean.HourAnalyseBean>> hourData, List<String> topThreeFishLatin) {
        // The guards and stacking rules match the month draw; only the bucket lists, the
        // visible-value count and the x formatter differ.
        if (hourData == null || hourData.isEmpty() || topThreeFishLatin == null || topThreeFishLatin.isEmpty() || topThreeFishLatin.size() > 3)
            return;
        tvShowByHour.setTextColor(tvShowByMonth.getContext().getColor(R.color.color_3485FF));
        tvShowByHour.setBackgroundResource(R.drawable.shape_white_r999);
        tvShowByHour.setTypeface(null, Typeface.BOLD);
        tvShowByMonth.setTextColor(tvShowByHour.getContext().getColor(com.luck.picture.lib.R.color.color_999999));
        tvShowByMonth.setBackgroundResource(0);
        tvShowByMonth.setTypeface(null, Typeface.NORMAL);

        int[] colors = getColors(mBarChart.getContext());
        int length = topThreeFishLatin.size();
        arrayStr = new String[length + 1];
        List<ChartFlexModel> list = new ArrayList<>();
        for (int i = 0; i < topThreeFishLatin.size(); i++) {
            Fish fish = FishDBHelper.getInstance().queryFishByLatin(topThreeFishLatin.get(i));
            arrayStr[i] = fish.getFishName();

            ChartFlexModel chartFlexModel = new ChartFlexModel();
            chartFlexModel.setColor(colors[i]);
            chartFlexModel.setName(fish.getFishName());
            list.add(chartFlexModel);
        }

        arrayStr[length] = mBarChart.getContext().getString(R.string.Mine_CatchAnalysis_Other);

        ChartFlexModel chartFlexModel = new ChartFlexModel();
        chartFlexModel.setColor(colors[length]);
        chartFlexModel.setName(mBarChart.getContext().getString(R.string.Mine_CatchAnalysis_Other));
        list.add(chartFlexModel);
        mChartFlexAdapter.setData(list);

        ArrayList<BarEntry> values = new ArrayList<>();
        int i = 0;
        maxCount = 1;
        // Buckets are plotted from x = 1, so bucket 0 sits at 1 and 24 buckets would span 1 to 24.
        for (int hour = 0; hour < hourData.size(); hour++) {
            float first = 0, second = 0, third = 0, other = 0;
            for (FishAnalysisModel.DataBean.HourAnalyseBean bean : hourData.get(hour)) {
                if (i < bean.getCount()) {
                    i = bean.getCount();
                }
                // species outside the top list go into the stack slot right after the named ones
                if (topThreeFishLatin.size() == 3) {
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(2))) third += bean.getCount();
                    else if (bean.getFishLatin().equals(topThreeFishLatin.get(1))) second += bean.getCount();
                    else if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) first += bean.getCount();
                    else other += bean.getCount();
                } else if (topThreeFishLatin.size() == 2) {
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(1))) second += bean.getCount();
                    else if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) first += bean.getCount();
                    else third += bean.getCount();
                } else {
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) first += bean.getCount();
                    else second += bean.getCount();
                }
            }
            if (maxCount < (first + second + third + other)) {
                maxCount = (int) (first + second + third + other);
            }
            BarEntry barEntry = new BarEntry(hour + 1, new float[]{first, second, third, other});
            values.add(barEntry);
        }

        BarDataSet set = new BarDataSet(values, "");

        set.setColors(colors);
        set.setStackLabels(arrayStr);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        mBarChart.setData(data);
        mBarChart.setMaxVisibleValueCount(24);
        mBarChart.getXAxis().setLabelCount(12);
        mBarChart.getXAxis().setValueFormatter(new MyAxisValueFormatter());
        mBarChart.invalidate();
    }

    private void showPop(BarEntry barEntry, Highlight h) {

        // Taps with no entry are ignored, and so are taps whose highlight has no stack index
        // (negative), meaning no single segment was resolved.
        if (barEntry == null) return;
        int stackIndex = h.getStackIndex();
        if (stackIndex < 0) return;

        float[] yVals = barEntry.getYVals();
        int allCount = 0;
        // allCount is the whole bar and count is the tapped segment, both truncated to int.
        // Example: stacks 4, 2, 0, 1 with stack index 1 give count 2 and allCount 7, labelled
        // arrayStr[1].
        for (float yVal : yVals) {
            allCount += (int) yVal;
        }
        int count = (int) barEntry.getYVals()[stackIndex];

        // A zero segment or an empty bar hides the popup instead of showing 0. This also stops a
        // zero fourth slot from reaching arrayStr, which has only length + 1 entries when fewer
        // than three species are listed.
        if (allCount <= 0 || count <= 0) {
            bootLin.setVisibility(View.INVISIBLE);
            return;
        }

        String fishName = arrayStr[stackIndex];
        String totalStr = tvTotalStr.getContext().getString(R.string.Mall_ShoppingCart_Total);
        tvFishName.setText(fishName);
        tvTotalStr.setText(totalStr);
        tvCount.setText("" + count);
        tvAllCount.setText("" + allCount);

        // The popup width is the name's measured text width plus 10dp on each side.
        int tvFishNameWidth = (int) Layout.getDesiredWidth(tvFishName.getText().toString(), 0, tvFishName.getText().length(), tvFishName.getPaint());
        int bootLinWidth = tvFishNameWidth + DensityUtils.dip2px(tvFishName.getContext(), 10f) * 2;
        int parentWidth = llParent.getWidth();
        int marginLeftDp16ToPx = DensityUtils.dip2px((tvFishName.getContext()), 16);

        Log.e(TAG, "tvFishNameWidth: " + tvFishNameWidth + " bootLinWidth: " + bootLinWidth + " parentWidth: " + parentWidth + " marginLeftDp16ToPx: " + marginLeftDp16ToPx);
        Log.e(TAG, "highlight.getXPx(): " + h.getXPx());

        // keep the popup inside the parent's right edge
        int leftMargin = (int) h.getXPx() + marginLeftDp16ToPx;
        int rightX = leftMargin + bootLinWidth;
        if (rightX > parentWidth) {
            Log.e(TAG, "rightX: " + rightX);
            leftMargin = parentWidth - bootLinWidth;
        }
        Log.e(TAG, "leftMargin: " + leftMargin);
        Log.e(TAG, "highlight.getYPx(): " + (int) h.getYPx());
        // Lifts the popup by a third of its current height above the tapped point's y pixel; the
        // cast requires bootLin's parent to be a FrameLayout.
        int topMargin = (int) h.getYPx() - bootLin.getHeight() / 3;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bootLin.getLayoutParams();
        layoutParams.width = bootLinWidth;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        bootLin.setVisibility(View.VISIBLE);
    }


    /**
     * Four colours, one per stack slot in order. Index length of the species list colours both the
     * "other" slot and its legend row.
     */
    public static int[] getColors(Context context) {
        return new int[]{
                context.getColor(R.color.color_3C86FF),
                context.getColor(R.color.color_31BC82),
                context.getColor(R.color.color_FBE947),
                context.getColor(R.color.color_FF6B6B)
        };
    }



}
