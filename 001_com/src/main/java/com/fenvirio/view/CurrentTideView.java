/*
 * Shows a wave forecast in three tabs, each pairing a text summary of height, period and direction
 * for the current hour with a trend chart. setData is the entry point. bindDataToChartView
 * rebuilds three height series and a shared hour axis from today's data and part of tomorrow's,
 * tracking each series' minimum and maximum. bindDataToView then fills the text fields from
 * today's entry for the current hour. The containers' selected flags decide which series and
 * fields are shown, and every tab click reruns the display against the cached lists.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.fenvirio.utils.WeatherUtils;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.model.WindWavesModel;

import java.util.ArrayList;
import java.util.List;

public class CurrentTideView extends LinearLayout {
    /**
     * Hour axis shared by all three series. Tomorrow's hours are stored as 24 and above so the
     * axis keeps rising.
     */
    private final List<Integer> ftTimeList = new ArrayList<>();
    private final List<Float> mHtsgwList = new ArrayList<>();
    private final List<Float> mWvhgtList = new ArrayList<>();
    private final List<Float> mSwper1List = new ArrayList<>();
    /**
     * Index into today's list of the entry whose hour matches the current hour. The text fields
     * describe this entry.
     */
    private int mSelectedPosition;
    private View llTab1;
    private TextView tvTab1;
    private View ivTab1;
    private View llTab2;
    private TextView tvTab2;
    private View ivTab2;
    private View llTab3;
    private TextView tvTab3;
    private View ivTab3;
    private TextView tvHeight;
    private TextView tvCycle;
    private TextView tvDir;
    private TrendChartView tideTrendChartView;
    /**
     * Passed unchanged to the chart on every call, and nothing here ever changes it.
     */
    private boolean mShowCurNum = true;
    private ArrayList<WindWavesModel> mTodayList;
    /**
     * Value range of each series. It is recomputed on every rebuild and passed to the chart as its
     * bounds.
     */
    private float mHtsgwHigh;
    private float mHtsgwLow;
    private float mWvhgtHigh;
    private float mWvhgtLow;
    private float mSwper1High;
    private float mSwper1Low;

    public CurrentTideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view itself, so the lookups below find its children
        // directly.
        View view = LayoutInflater.from(context).inflate(R.layout.view_current_tide, this, true);
        initView(view);
        initListener();

    }

    private void initView(View view) {
        llTab1 = view.findViewById(R.id.llTab1);
        tvTab1 = view.findViewById(R.id.tvTab1);
        ivTab1 = view.findViewById(R.id.ivTab1);
        llTab2 = view.findViewById(R.id.llTab2);
        tvTab2 = view.findViewById(R.id.tvTab2);
        ivTab2 = view.findViewById(R.id.ivTab2);
        llTab3 = view.findViewById(R.id.llTab3);
        tvTab3 = view.findViewById(R.id.tvTab3);
        ivTab3 = view.findViewById(R.id.ivTab3);
        tvHeight = view.findViewById(R.id.tvHeight);
        tvCycle = view.findViewById(R.id.tvCycle);
        tvDir = view.findViewById(R.id.tvDir);
        tideTrendChartView = view.findViewById(R.id.tideTrendChartView);

    }

    private void initListener() {
        // Each click restyles the tabs first, because bindDataToView reads the selected flags set
        // here.
        llTab1.setOnClickListener(v -> {
            setViewSelected(llTab1, tvTab1, ivTab1);
            setViewNormal(llTab2, tvTab2, ivTab2);
            setViewNormal(llTab3, tvTab3, ivTab3);
            bindDataToView();
            tideTrendChartView.setData(mShowCurNum, 1, "m", mHtsgwList, ftTimeList, mHtsgwLow, mHtsgwHigh);
        });

        llTab2.setOnClickListener(v -> {
            setViewSelected(llTab2, tvTab2, ivTab2);
            setViewNormal(llTab1, tvTab1, ivTab1);
            setViewNormal(llTab3, tvTab3, ivTab3);
            bindDataToView();
            tideTrendChartView.setData(mShowCurNum, 1, "m", mWvhgtList, ftTimeList, mWvhgtLow, mWvhgtHigh);
        });

        llTab3.setOnClickListener(v -> {
            setViewSelected(llTab3, tvTab3, ivTab3);
            setViewNormal(llTab1, tvTab1, ivTab1);
            setViewNormal(llTab2, tvTab2, ivTab2);
            bindDataToView();
            tideTrendChartView.setData(mShowCurNum, 1, "m", mSwper1List, ftTimeList, mSwper1Low, mSwper1High);
        });

        // Tab 1 starts selected, so the first rebuild already knows which series to chart.
        setViewSelected(llTab1, tvTab1, ivTab1);
        setViewNormal(llTab2, tvTab2, ivTab2);
        setViewNormal(llTab3, tvTab3, ivTab3);
    }

    private void setViewSelected(View llContainer, TextView tvTab, View view) {
        llContainer.setSelected(true);
        view.setVisibility(VISIBLE);
        tvTab.setTextSize(14);
        tvTab.setTypeface(null, Typeface.BOLD);
    }

    private void setViewNormal(View llContainer, TextView tvTab, View view) {
        llContainer.setSelected(false);
        view.setVisibility(INVISIBLE);
        tvTab.setTextSize(13);
        tvTab.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Keeps today's list for bindDataToView, which must run after the chart rebuild because that
     * rebuild sets mSelectedPosition.
     */
    public void setData(ArrayList<WindWavesModel> todayData, ArrayList<WindWavesModel> tomorrowData) {
        mTodayList = todayData;
        bindDataToChartView(todayData, tomorrowData);
        bindDataToView();
    }

    public void bindDataToChartView(ArrayList<WindWavesModel> todayData, ArrayList<WindWavesModel> tomorrowData) {
        ftTimeList.clear();

        mHtsgwList.clear();
        // Starting at 100 and 0 lets real samples replace both bounds. For heights 0.8, 1.3 and
        // 1.1 the result is low 0.8 and high 1.3.
        mHtsgwLow = 100;
        mHtsgwHigh = 0f;

        mWvhgtList.clear();
        mWvhgtLow = 100;
        mWvhgtHigh = 0f;

        mSwper1List.clear();
        mSwper1Low = 100;
        mSwper1High = 0f;
        // Current hour in the device's local time, for example 14 at 14:35, which is compared with
        // each entry's hour to choose the summary row.
        int curHour = StringUtils.toInt(DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "HH"));
        if (todayData != null && !todayData.isEmpty()) {
            int lastHour = 0;
            int selectedHour = -1;
            mSelectedPosition = 0;
            for (int i = 0, tTime = 0, size = todayData.size(); i < size; i++) {
                WindWavesModel windWavesModel = todayData.get(i);
                // Each entry's forecast time is converted to a timestamp and formatted down to its
                // hour, so the axis holds hours only.
                tTime = StringUtils.toInt(DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(windWavesModel.getFtime()), "HH"));
                // The latest hour not after the current hour is chosen, and if several entries share
                // it, the last one wins. If none qualifies, the first entry is used.
                if (tTime <= curHour && tTime >= selectedHour) {
                    selectedHour = tTime;
                    mSelectedPosition = i;
                }
                ftTimeList.add(tTime);
                dealHtsgwList(windWavesModel);
                dealWvhgtList(windWavesModel);
                dealSwell1List(windWavesModel);
            }

            if (!ftTimeList.isEmpty()) {
                // The first hour of today limits how much of tomorrow is appended.
                lastHour = ftTimeList.get(0);

                if (tomorrowData != null && !tomorrowData.isEmpty()) {
                    for (int i = 0, size = tomorrowData.size(); i < size; i++) {
                        WindWavesModel windWavesModel = tomorrowData.get(i);
                        int hourTemp = StringUtils.toInt(DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(windWavesModel.getFtime()), "HH"));
                        // Only tomorrow's hours up to today's first hour are added, shifted by 24.
                        // If today starts at 3, tomorrow's hours 0 to 3 become 24 to 27.
                        if (hourTemp <= lastHour) {
                            hourTemp += 24;
                            ftTimeList.add(hourTemp);
                            dealHtsgwList(windWavesModel);
                            dealWvhgtList(windWavesModel);
                            dealSwell1List(windWavesModel);
                        }
                    }
                }

            }
        }

        // Only the selected tab's series goes to the chart, while the others stay cached for tab
        // clicks.
        if (llTab1.isSelected()) {
            tideTrendChartView.setData(mShowCurNum, 1, "m", mHtsgwList, ftTimeList, mHtsgwLow, mHtsgwHigh);
        } else if (llTab2.isSelected()) {
            tideTrendChartView.setData(mShowCurNum, 1, "m", mWvhgtList, ftTimeList, mWvhgtLow, mWvhgtHigh);
        } else if (llTab3.isSelected()) {
            tideTrendChartView.setData(mShowCurNum, 1, "m", mSwper1List, ftTimeList, mSwper1Low, mSwper1High);
        }
    }

    private void dealHtsgwList(WindWavesModel windWavesModel) {
        // Rounds to one decimal place: 1.26 becomes 12.6, rounds to 13, then becomes 1.3.
        float height = Math.round(windWavesModel.getHtsgw() * 10.0) / 10.0F;
        if (height > mHtsgwHigh) mHtsgwHigh = height;
        if (height < mHtsgwLow) mHtsgwLow = height;
        mHtsgwList.add(height);
    }

    private void dealWvhgtList(WindWavesModel windWavesModel) {
        float height = Math.round(windWavesModel.getWvhgt() * 10.0) / 10.0F;
        if (height > mWvhgtHigh) mWvhgtHigh = height;
        if (height < mWvhgtLow) mWvhgtLow = height;
        mWvhgtList.add(height);
    }

    /**
     * The first swell height follows the same rule and feeds the third tab's series and range.
     */
    private void dealSwell1List(WindWavesModel windWavesModel) {
        float height = Math.round(windWavesModel.getSwell1() * 10.0) / 10.0F;
        if (height > mSwper1High) mSwper1High = height;
        if (height < mSwper1Low) mSwper1Low = height;
        mSwper1List.add(height);
    }

    private void bindDataToView() {
        // Does nothing until setData has supplied a non-empty list for today.
        if (mTodayList == null || mTodayList.isEmpty()) return;
        // Guards against a position left over from an earlier, longer list.
        if (mSelectedPosition >= mTodayList.size()) return;
        WindWavesModel todayModel = mTodayList.get(mSelectedPosition);
        if (llTab1.isSelected()) {
            // A zero value counts as no data and shows as a dash, so a real zero reading looks the
            // same.
            if (todayModel.getPerpw() == 0) {
                tvCycle.setText("-");
            } else {
                double value = Math.round(todayModel.getPerpw() * 10.0) / 10.0;
                String cycle = value + "s";
                tvCycle.setText(cycle);
            }

            if (todayModel.getHtsgw() == 0) {
                tvHeight.setText("-");
            } else {
                float value = Math.round(todayModel.getHtsgw() * 10.0) / 10.0F;
                String text = value + " m";
                tvHeight.setText(text);
            }
            if (todayModel.getDirpw() == 0) {
                tvDir.setText("-");
            } else {
                // The direction shows as a compass label from WeatherUtils followed by rounded
                // degrees, for example 224.6 becomes 225°.
                String text = WeatherUtils.getWindDirectionStr(getContext(), todayModel.getDirpw()) + " " + Math.round(todayModel.getDirpw()) + "°";
                tvDir.setText(text);
            }

        } else if (llTab2.isSelected()) {
            if (todayModel.getWvper() == 0) {
                tvCycle.setText("-");
            } else {
                double value = Math.round(todayModel.getWvper() * 10.0) / 10.0;
                String cycle = value + "s";
                tvCycle.setText(cycle);
            }

            if (todayModel.getWvhgt() == 0) {
                tvHeight.setText("-");
            } else {
                float value = Math.round(todayModel.getWvhgt() * 10.0) / 10.0F;
                String text = value + " m";
                tvHeight.setText(text);
            }
            // The second and third tabs read boxed direction values, so a missing value is
            // detected by a null check rather than by zero.
            if (todayModel.getWvDir() == null) {
                tvDir.setText("-");
            } else {
                String text = WeatherUtils.getWindDirectionStr(getContext(), todayModel.getWvDir()) + " " + Math.round(todayModel.getWvDir().doubleValue()) + "°";
                tvDir.setText(text);
            }
        } else if (llTab3.isSelected()) {
            if (todayModel.getSwper1() == 0) {
                tvCycle.setText("-");
            } else {
                // Periods are rounded as double and get an "s" suffix, so 7.25 becomes 7.3s.
                // Heights are rounded as float and get a space and "m".
                double value = Math.round(todayModel.getSwper1() * 10.0) / 10.0;
                String cycle = value + "s";
                tvCycle.setText(cycle);
            }

            if (todayModel.getSwell1() == 0) {
                tvHeight.setText("-");
            } else {
                float value = Math.round(todayModel.getSwell1() * 10.0) / 10.0F;
                String text = value + " m";
                tvHeight.setText(text);
            }
            if (todayModel.getSwdir1() == null) {
                tvDir.setText("-");
            } else {
                String text = WeatherUtils.getWindDirectionStr(getContext(), todayModel.getSwdir1()) + " " + Math.round(todayModel.getSwdir1().doubleValue()) + "°";
                tvDir.setText(text);
            }
        }
    }
}
