/*
 * Turns two lists of WindWavesModel forecasts into hourly series and shows one series at a time in
 * the embedded TrendChartView. The series are temperature, precipitation, humidity, wind, pressure
 * and, optionally, sea surface temperature. setData reads the user's units, rebuilds every series
 * with its running high and low, then redraws whichever tab is selected. Each tab click highlights
 * its own button and passes its series to the chart. The other series share ftTimeList as the x
 * axis, so every deal method runs once for each hour appended, inside the same loop. Sea surface
 * temperature uses sstTimeList, which holds only the hours that have a sea surface value.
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
import com.fenvirio.model.Units;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.model.WindWavesModel;

import java.util.ArrayList;
import java.util.List;

public class HourTrendChartView extends LinearLayout {


    /**
     * Unit label for the precipitation series; TrendChartView checks for this exact string and
     * leaves negative axis labels blank when it sees it.
     */
    public static final String AP_CP_UNIT = "mm";
    private TrendChartView trendChartView;
    private TextView tvTmp, tvApCp, tvRh, tvWind, tvPre, tvSst;


    /**
     * Hour of day for each point. Hours taken from the next-day list are shifted by 24, so the
     * axis keeps rising past midnight.
     */
    private final List<Integer> ftTimeList = new ArrayList<>();
    private final List<Float> tmpList = new ArrayList<>();
    /**
     * Each high/low pair holds the extremes of its list after rounding and becomes the chart's
     * value range. setData resets every pair to fixed starting values before each rebuild.
     */
    private float tmpHigh, tmpLow;
    private final List<Float> apcpList = new ArrayList<>();
    private float apCpHigh, apCpLow;
    private final List<Float> rhList = new ArrayList<>();
    private float rhHigh, rhLow;
    private final List<Float> windList = new ArrayList<>();
    private float windHigh, windLow;
    private final List<Float> preList = new ArrayList<>();
    private float preHigh, preLow;
    private final List<Float> sstList = new ArrayList<>();
    private final List<Integer> sstTimeList = new ArrayList<>();
    private float sstHigh, sstLow;

    /**
     * Passed to every chart call; while true, the chart marks a point even before the user taps
     * one.
     */
    private boolean mShowCurNum = true;


    /**
     * Unit keys are read from UnitsUtil on every setData call. The deal methods convert values
     * with them, so the keys must be set before any series is filled.
     */
    private String mTmpKey, mPreKey, mWindSpeedKey;
    private String mTmpUnit, mPreUnit, mWindUnit;

    /**
     * Controls both whether the sea surface tab is visible and whether dealSstList records
     * anything.
     */
    private boolean mHasSst;

    public HourTrendChartView(Context context) {
        super(context);
        init(context);
    }

    public HourTrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout into this view itself, so the lookups in initView resolve against
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_hour_trend_chart, this, true);
        initView(view);
        initListener();
    }

    private void initView(View view) {
        trendChartView = view.findViewById(R.id.trendChartView);
        tvTmp = view.findViewById(R.id.tvTmp);
        tvApCp = view.findViewById(R.id.tvApCp);
        tvRh = view.findViewById(R.id.tvRh);
        tvWind = view.findViewById(R.id.tvWind);
        tvPre = view.findViewById(R.id.tvPre);
        tvSst = view.findViewById(R.id.tvSst);
        // The sea surface tab starts hidden and only appears once setData is called with hasSst
        // true.
        tvSst.setVisibility(GONE);
    }

    private void initListener() {
        // Each tab makes itself the only selected button and pushes its own series, unit and range
        // to the chart. setData later reads the selected flag to redraw the same tab with new
        // data.
        tvTmp.setOnClickListener(v -> {
            setSelectedBtn(tvTmp);
            setNormalBtn(tvApCp);
            setNormalBtn(tvRh);
            setNormalBtn(tvWind);
            setNormalBtn(tvPre);
            setNormalBtn(tvSst);

            trendChartView.setData(mShowCurNum, 0, mTmpUnit, tmpList, ftTimeList, tmpLow, tmpHigh);
        });
        // Temperature is the default tab, so the first setData call draws temperature.
        tvTmp.setSelected(true);

        tvApCp.setOnClickListener(v -> {
            setSelectedBtn(tvApCp);
            setNormalBtn(tvTmp);
            setNormalBtn(tvRh);
            setNormalBtn(tvWind);
            setNormalBtn(tvPre);
            setNormalBtn(tvSst);

            // Type 1 asks the chart for one decimal place, matching the 0.1 rounding in
            // dealApCpList.
            trendChartView.setData(mShowCurNum, 1, AP_CP_UNIT, apcpList, ftTimeList, apCpLow, apCpHigh);
        });

        tvRh.setOnClickListener(v -> {
            setSelectedBtn(tvRh);
            setNormalBtn(tvTmp);
            setNormalBtn(tvApCp);
            setNormalBtn(tvWind);
            setNormalBtn(tvPre);
            setNormalBtn(tvSst);

            trendChartView.setData(mShowCurNum, 0, "%", rhList, ftTimeList, rhLow, rhHigh);
        });

        tvWind.setOnClickListener(v -> {
            setSelectedBtn(tvWind);
            setNormalBtn(tvTmp);
            setNormalBtn(tvApCp);
            setNormalBtn(tvRh);
            setNormalBtn(tvPre);
            setNormalBtn(tvSst);

            trendChartView.setData(mShowCurNum, 0, mWindUnit, windList, ftTimeList, windLow, windHigh);
        });

        tvPre.setOnClickListener(v -> {
            setSelectedBtn(tvPre);
            setNormalBtn(tvTmp);
            setNormalBtn(tvApCp);
            setNormalBtn(tvRh);
            setNormalBtn(tvWind);
            setNormalBtn(tvSst);

            trendChartView.setData(mShowCurNum, 0, mPreUnit, preList, ftTimeList, preLow, preHigh);
        });

        tvSst.setOnClickListener(v -> {
            setSelectedBtn(tvSst);
            setNormalBtn(tvTmp);
            setNormalBtn(tvApCp);
            setNormalBtn(tvRh);
            setNormalBtn(tvWind);
            setNormalBtn(tvPre);

            // Sea surface temperature reuses the temperature unit and, like precipitation, is
            // labelled with one decimal.
            trendChartView.setData(mShowCurNum, 1, mTmpUnit, sstList, sstTimeList, sstLow, sstHigh);
        });
    }

    /**
     * Changes only the look and the selected flag; callers update the chart themselves.
     */
    private void setSelectedBtn(TextView textView) {
        textView.setBackgroundResource(R.drawable.shape_99ffffff_r99);
        textView.setTextColor(getContext().getColor(R.color.color_169DF2));
        textView.setTypeface(null, Typeface.BOLD);
        textView.setSelected(true);

    }

    private void setNormalBtn(TextView textView) {
        textView.setBackgroundResource(0);
        textView.setTextColor(getContext().getColor(android.R.color.white));
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setSelected(false);
    }

    /**
     * Rebuilds every series from scratch. currentList supplies the main hours; nextList only adds
     * hours that wrap past midnight, up to the first hour of currentList. A null or empty
     * currentList leaves all series empty with ranges at their starting values, and the chart is
     * still redrawn.
     */
    public void setData(boolean hasSst, ArrayList<WindWavesModel> currentList, ArrayList<WindWavesModel> nextList) {
        mHasSst = hasSst;

        Units units = UnitsUtil.getUnitsInstance();

        mTmpKey = units.getTemperature();
        mTmpUnit = UnitsUtil.getTemperatureStr(mTmpKey);

        mPreKey = units.getAirPressure();
        mPreUnit = UnitsUtil.getAirPressureStr(mPreKey);

        mWindSpeedKey = units.getWindSpeed();
        mWindUnit = UnitsUtil.getWindSpeedStr(mWindSpeedKey);


        if (mHasSst) {
            tvSst.setVisibility(VISIBLE);
        } else {
            tvSst.setVisibility(GONE);
        }

        ftTimeList.clear();

        tmpList.clear();
        // Each high starts low and each low starts high, so real values normally replace both.
        // With no points they stay as set here, e.g. a precipitation low of 100 above a high of 0.
        tmpHigh = -100;
        tmpLow = 100;

        apcpList.clear();
        apCpHigh = 0;
        apCpLow = 100;

        rhList.clear();
        rhHigh = 0;
        rhLow = 100;

        windList.clear();
        windHigh = 0;
        windLow = 100;

        preList.clear();
        preHigh = 0;
        preLow = 2000;

        sstList.clear();
        sstTimeList.clear();
        sstHigh = 0;
        sstLow = 100;

        if (currentList != null && !currentList.isEmpty()) {
            for (int i = 0; i < currentList.size(); i++) {
                WindWavesModel wind = currentList.get(i);
                // The forecast time string goes through TideUtil and DateUtils to give an hour
                // from 0 to 23, which is the x value shared by all six series.
                int hour = StringUtils.toInt(DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(wind.getFtime()), "HH"));
                ftTimeList.add(hour);
                dealTmpList(wind);
                dealApCpList(wind);
                dealRhList(wind);
                dealSpeedList(wind);
                dealPreList(wind);
                dealSstList(wind);
            }

            if (!ftTimeList.isEmpty()) {
                // This is the first hour of currentList, the point where next-day data stops being
                // taken.
                int lastHour = ftTimeList.get(0);

                if (nextList != null && !nextList.isEmpty()) {
                    for (int i = 0; i < nextList.size(); i++) {
                        WindWavesModel wind = nextList.get(i);

                        int hour = StringUtils.toInt(DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(wind.getFtime()), "HH"));

                        // Only next-day hours at or before that first hour are kept, shifted by
                        // 24. For example, current hours 6 to 23 plus next hours 0 to 23 add 24 to
                        // 30, so the axis runs from 6 to 30. Later next-day points are skipped
                        // along with their values.
                        if (hour <= lastHour) {
                            hour += 24;
                            ftTimeList.add(hour);
                            dealTmpList(wind);
                            dealApCpList(wind);
                            dealRhList(wind);
                            dealSpeedList(wind);
                            dealPreList(wind);
                            dealSstList(wind);
                        }

                    }
                }
            }
        }

        // Redraws the selected tab, so new data never switches the visible metric.
        if (tvTmp.isSelected()) {
            trendChartView.setData(mShowCurNum, 0, mTmpUnit, tmpList, ftTimeList, tmpLow, tmpHigh);
        } else if (tvApCp.isSelected()) {
            trendChartView.setData(mShowCurNum, 1, AP_CP_UNIT, apcpList, ftTimeList, apCpLow, apCpHigh);
        } else if (tvRh.isSelected()) {
            trendChartView.setData(mShowCurNum, 0, "%", rhList, ftTimeList, rhLow, rhHigh);
        } else if (tvWind.isSelected()) {
            trendChartView.setData(mShowCurNum, 0, mWindUnit, windList, ftTimeList, windLow, windHigh);
        } else if (tvPre.isSelected()) {
            trendChartView.setData(mShowCurNum, 0, mPreUnit, preList, ftTimeList, preLow, preHigh);
        } else if (tvSst.isSelected()) {
            trendChartView.setData(mShowCurNum, 1, mTmpUnit, sstList, sstTimeList, sstLow, sstHigh);
        }
    }

    private void dealTmpList(WindWavesModel wind) {
        // Converted through TideUtil and then to the chosen unit, and rounded to a whole number
        // before it is stored and compared.
        float tmpK1 = TideUtil.getTmpByK1((float) wind.getTmp());
        double tpa = UnitsUtil.getTemperatureFromUnit(tmpK1, mTmpKey);
        float tmp = Math.round(tpa);
        if (tmp > tmpHigh) {
            tmpHigh = tmp;
        }
        if (tmp < tmpLow) {
            tmpLow = tmp;
        }
        tmpList.add(tmp);
    }

    private void dealApCpList(WindWavesModel wind) {
        // Rounded to one decimal, e.g. 1.26 becomes 13 tenths and is stored as 1.3.
        float apcp = Math.round(wind.getApcp() * 10.0) / 10.0F;
        if (apcp > apCpHigh) {
            apCpHigh = apcp;
        }
        if (apcp < apCpLow) {
            apCpLow = apcp;
        }
        apcpList.add(apcp);
    }

    private void dealRhList(WindWavesModel wind) {
        // Humidity is rounded to a whole percent before tracking the range.
        float rh = Math.round(wind.getRh());
        if (rh > rhHigh) {
            rhHigh = rh;
        }
        if (rh < rhLow) {
            rhLow = rh;
        }
        rhList.add(rh);
    }

    private void dealSpeedList(WindWavesModel wind) {
        // The raw value is divided by 0.514444 before unit conversion, e.g. 5.14444 becomes 10.0,
        // and the result is then rounded to a whole number in the user's unit.
        double kn = wind.getWind() / 0.514444;
        float windSpeed = Math.round(UnitsUtil.getWindSpeedFromUnit(kn, mWindSpeedKey));
        if (windSpeed > windHigh) {
            windHigh = windSpeed;
        }
        if (windSpeed < windLow) {
            windLow = windSpeed;
        }
        windList.add(windSpeed);
    }

    private void dealPreList(WindWavesModel wind) {
        // Divided by 100 before conversion, e.g. 101325 gives 1013.25. The converted value is
        // already rounded, so the int casts below drop nothing.
        double pre = wind.getPres() / 100d;
        float abp = Math.round(UnitsUtil.getAirPressureFromUnit(pre, mPreKey));
        if (abp > preHigh) {
            preHigh = (int) abp;
        }
        if (abp < preLow) {
            preLow = (int) abp;
        }
        preList.add(abp);
    }

    private void dealSstList(WindWavesModel wind) {
        // Nothing is added when sea surface data is off or the point has no value, so sstList can
        // hold fewer entries than ftTimeList. sstTimeList keeps the hour of each value added.
        if (mHasSst && wind.getSst() != null) {
            float sstK1 = TideUtil.getTmpByK1(wind.getSst().floatValue());
            double sstDou = UnitsUtil.getTemperatureFromUnit(sstK1, mTmpKey);
            // Kept to one decimal, unlike air temperature, which is rounded to a whole degree.
            float sst = Math.round(10.0 * sstDou) / 10.0F;
            if (sst > sstHigh) {
                sstHigh = sst;
            }
            if (sstDou < sstLow) {
                sstLow = sst;
            }
            sstList.add(sst);
            sstTimeList.add(ftTimeList.get(ftTimeList.size() - 1));
        }
    }
}
