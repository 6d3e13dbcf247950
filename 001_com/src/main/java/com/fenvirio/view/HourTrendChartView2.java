/*
 * Shows an hourly weather trend chart with a header that reads out the value and hour under the
 * chart's scroll position. setData turns one or two lists of forecast entries into a shared
 * HourTrendChartLocalModel of per-series lists and high/low bounds, then bindTabTypeData hands
 * that model to the chart for the tab type stored in SDBasePref. Tapping the tab button opens a
 * dialog and rebinds the chart when it closes. setData must run before the chart's callbacks fire,
 * because it sets the unit strings they append.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.dialog.WeatherHourChartDialog;
import com.fenvirio.model.HourTrendChartLocalModel;
import com.fenvirio.model.Units;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.ResImageUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;

import java.util.ArrayList;

public class HourTrendChartView2 extends LinearLayout {

    public static final String RH_UNIT = "%";
    public static final String AP_CP_UNIT = "mm";

    private TextView tvNum;
    private TextView tvTime;
    private View llTabType;
    private ImageView ivTabType;
    private TrendChartView2 trendChartView2;

    /**
     * Reused across calls: setData clears it and refills it, so the chart always sees only the
     * latest data.
     */
    private final HourTrendChartLocalModel mBindLocalModel = new HourTrendChartLocalModel();

    /**
     * Each key comes from the current Units and picks the conversion; the matching string is the
     * suffix shown in the header.
     */
    private String mTmpKey, mTmpUnit;
    private String mPreKey, mPreUnit;
    private String mWindSpeedKey, mWindUnit;

    private boolean mHasSst;
    private boolean mHasLaKet;

    public HourTrendChartView2(Context context) {
        super(context);
        init(context);
    }

    public HourTrendChartView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_hour_trend_chart_2, this, true);
        initView(root);
        initListener();
    }

    private void initView(View root) {
        tvNum = root.findViewById(R.id.tvNum);
        tvTime = root.findViewById(R.id.tvTime);

        llTabType = root.findViewById(R.id.llTabType);
        ivTabType = root.findViewById(R.id.ivTabType);

        trendChartView2 = root.findViewById(R.id.trendChartView2);
        trendChartView2.setCallBack(new TrendChartView2.CallBack() {
            @Override
            public void scrollPosition(int type, Integer time, Float data) {
                // type:     0 ->气温
                //           1 ->降水量
                //           2 ->相对湿度
                //           3 ->风
                //           4 ->压强
                //           5 ->海表温度
                //           6 ->叶面温度
                String numStr;
                // Whole numbers for temperature, humidity and pressure; precipitation and the
                // remaining types keep one decimal, e.g. 3.46 becomes round(34.6)=35, then 3.5.
                if (type == 0) {
                    numStr = Math.round(data) + mTmpUnit;
                    tvNum.setText(numStr);
                } else if (type == 1) {
                    numStr = (Math.round((10 * data)) / 10F) + AP_CP_UNIT;
                    tvNum.setText(numStr);
                } else if (type == 2) {
                    numStr = Math.round(data) + RH_UNIT;
                    tvNum.setText(numStr);
                } else if (type == 4) {
                    numStr = Math.round(data) + mPreUnit;
                    tvNum.setText(numStr);
                } else {
                    numStr = (Math.round((10 * data)) / 10F) + mTmpUnit;
                    tvNum.setText(numStr);
                }
                tvNum.setTextColor(TrendChartView2.getLayerStartColor(getContext(), type));
                // Hours of 24 and above come from the second list, which setData shifts by 24;
                // e.g. 26 shows as "02:00".
                int hour = time >= 24 ? time - 24 : time;
                String timeStr = hour < 10 ? ("0" + hour + ":00") : (hour + ":00");
                tvTime.setText(timeStr);
            }

            @Override
            public void scrollPositionGust(int type, Integer time, Float speed, Float gust) {
                String numStr = (Math.round((10 * speed)) / 10F) + mWindUnit;
                tvNum.setText(numStr);
                tvNum.setTextColor(TrendChartView2.getLayerStartColor(getContext(), type));
                int hour = time >= 24 ? time - 24 : time;
                String timeStr = hour < 10 ? ("0" + hour + ":00") : (hour + ":00");
                // The header value carries the sustained speed, and the time line is prefixed with
                // the gust value.
                timeStr = getContext().getString(R.string.public_Tide_gust) + " " +
                        (Math.round((10 * gust)) / 10F) + mWindUnit + " | " + timeStr;
                tvTime.setText(timeStr);
            }
        });
    }

    private void initListener() {
        llTabType.setOnClickListener(v -> {
            int[] resultLoc = new int[2];
            // The button's on-screen y position goes to the dialog so it can place itself relative
            // to the button.
            v.getLocationOnScreen(resultLoc);
            int height = resultLoc[1];
            WeatherHourChartDialog dialog = new WeatherHourChartDialog(v.getContext(), mHasSst, mHasLaKet);
            // Rebinding on dismiss reloads the stored tab type, so whatever the dialog leaves
            // stored is charted at once.
            dialog.setOnDismissListener(dialog1 -> bindTabTypeData());
            dialog.setDialogParams(height);
            dialog.show();
        });
    }

    /**
     * Resets a stored tab of 5 or 6 to 0 when that series is absent, so the chart never opens on
     * an empty layer.
     */
    private void updatePreTabType() {
        int tabType = SDBasePref.getHourChartTabType(getContext());
        if (tabType == 5) {
            if (!mHasSst) {
                SDBasePref.putHourChartTabType(getContext(), 0);
            }
        } else if (tabType == 6) {
            if (!mHasLaKet) {
                SDBasePref.putHourChartTabType(getContext(), 0);
            }
        }
    }

    private void bindTabTypeData() {
        int tabType = SDBasePref.getHourChartTabType(getContext());
        int layerType = ResImageUtils.getTabTypeResId(tabType);
        ivTabType.setImageResource(layerType);

        // Types 1, 3, 5 and 6 pass 1 as the second argument, while 2 and 4 pass 0; any unknown
        // stored value falls back to type 0.
        int showThisTime;
        if (tabType == 1) {
            showThisTime = 1;
            trendChartView2.setData(1, showThisTime, mBindLocalModel);
        } else if (tabType == 2) {
            showThisTime = 0;
            trendChartView2.setData(2, showThisTime, mBindLocalModel);
        } else if (tabType == 3) {
            showThisTime = 1;
            trendChartView2.setData(3, showThisTime, mBindLocalModel);
        } else if (tabType == 4) {
            showThisTime = 0;
            trendChartView2.setData(4, showThisTime, mBindLocalModel);
        } else if (tabType == 5) {
            showThisTime = 1;
            trendChartView2.setData(5, showThisTime, mBindLocalModel);
        } else if (tabType == 6) {
            showThisTime = 1;
            trendChartView2.setData(6, showThisTime, mBindLocalModel);
        } else {
            showThisTime = 0;
            trendChartView2.setData(0, showThisTime, mBindLocalModel);
        }
    }

    public void setData(boolean hasSst, boolean hasLaKet, ArrayList<WindWavesModel> list1, ArrayList<WindWavesModel> list2) {
        mHasSst = hasSst;
        mHasLaKet = hasLaKet;
        // Must run before bindTabTypeData at the end, so an unavailable stored tab is already
        // reset.
        updatePreTabType();
        Units units = UnitsUtil.getUnitsInstance();
        mTmpKey = units.getTemperature();
        mTmpUnit = UnitsUtil.getTemperatureStr(mTmpKey);
        mPreKey = units.getAirPressure();
        mPreUnit = UnitsUtil.getAirPressureStr(mPreKey);
        mWindSpeedKey = units.getWindSpeed();
        mWindUnit = UnitsUtil.getWindSpeedStr(mWindSpeedKey);

        // Each forecast entry appends one hour to ftTimeList and one value to most series, so
        // those lists stay aligned by index.
        mBindLocalModel.clear();
        if (list1 != null && !list1.isEmpty()) {
            for (int i = 0; i < list1.size(); i++) {
                WindWavesModel bean = list1.get(i);
                long strFt = TideUtil.getTimesByStrZone0(bean.getFtime());
                String timeStr = DateUtils.formatTimeToDateStr(strFt, "HH");
                int time = StringUtils.toInt(timeStr);
                mBindLocalModel.ftTimeList.add(time);
                dealTmpList(bean, time);
                dealApCpList(bean);
                dealRhList(bean);
                dealSpeedList(bean);
                dealPreList(bean);
                dealSstList(bean);
                dealLmLtList(bean);
            }
            if (!mBindLocalModel.ftTimeList.isEmpty()) {
                int firstTime = mBindLocalModel.ftTimeList.get(0);

                // Only second-list hours up to the first hour of the first list are appended,
                // stored as hour+24; e.g. starting at 14 adds hours 0 to 14 as 24 to 38, ending at
                // the same hour the next day.
                if (list2 != null && !list2.isEmpty()) {
                    for (int i = 0; i < list2.size(); i++) {
                        WindWavesModel bean = list2.get(i);
                        long strFt = TideUtil.getTimesByStrZone0(bean.getFtime());
                        String timeStr = DateUtils.formatTimeToDateStr(strFt, "HH");
                        int time = StringUtils.toInt(timeStr);
                        if (time <= firstTime) {
                            mBindLocalModel.ftTimeList.add(time + 24);
                            // The icon lookup gets the plain hour, not the +24 value stored in
                            // ftTimeList.
                            dealTmpList(bean, time);
                            dealApCpList(bean);
                            dealRhList(bean);
                            dealSpeedList(bean);
                            dealPreList(bean);
                            dealSstList(bean);
                            dealLmLtList(bean);
                        }
                    }
                }
            }
        }
        bindTabTypeData();
    }

    private void dealTmpList(WindWavesModel bean, int time) {
        // Rounded to a whole degree in the user's unit before it updates the bounds.
        float tmp = Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1((float) bean.getTmp()), mTmpKey));
        if (tmp > mBindLocalModel.tmpHigh) {
            mBindLocalModel.tmpHigh = tmp;
        }
        if (tmp < mBindLocalModel.tmpLow) {
            mBindLocalModel.tmpLow = tmp;
        }
        mBindLocalModel.tmpList.add(tmp);

        // The icon is derived from precipitation rounded to one decimal, cloud cover floored, a
        // fixed 0 and a snow value that is 1 whenever the snow flag is set, otherwise the snow
        // depth.
        float ap = Math.round(bean.getApcp() * 10.0) / 10.0F;
        float cp = 0F;
        float rh = (float) Math.floor(bean.getTcdc());
        boolean isSnow = bean.isCsnow();
        float snowAlt;
        if (isSnow) {
            snowAlt = 1F;
        } else {
            snowAlt = (float) bean.getSnod();
        }
        SunMoonTime sunMoonTime = bean.getSunMoonTime();
        // Without sun/moon times no icon is added, so imgList can be shorter than tmpList.
        if (sunMoonTime != null) {
            String img = WeatherUtils.getWeatherImage(sunMoonTime, time, ap, rh, cp, snowAlt);
            img = "weather_" + img;
            mBindLocalModel.imgList.add(img);
        }
    }

    private void dealApCpList(WindWavesModel bean) {
        float apCp = Math.round(bean.getApcp() * 10.0) / 10.0F;
        if (apCp > mBindLocalModel.apCpHigh) {
            mBindLocalModel.apCpHigh = apCp;
        }
        if (apCp < mBindLocalModel.apCpLow) {
            mBindLocalModel.apCpLow = apCp;
        }
        mBindLocalModel.apcpList.add(apCp);
    }

    private void dealRhList(WindWavesModel bean) {
        float rh = Math.round(bean.getRh());
        if (rh > mBindLocalModel.rhHigh) {
            mBindLocalModel.rhHigh = rh;
        }
        if (rh < mBindLocalModel.rhLow) {
            mBindLocalModel.rhLow = rh;
        }
        mBindLocalModel.rhList.add(rh);
    }

    private void dealSpeedList(WindWavesModel bean) {
        double wind = bean.getWind();
        double gust = bean.getGust();
        //米/秒 转 节
        wind = wind / 0.514444;
        gust = gust / 0.514444;
        // The gust is raised to at least the sustained speed so the gust line never dips below the
        // wind line.
        if (gust < wind) {
            gust = wind;
        }

        // Both speeds are converted to the user's unit and rounded to one decimal; e.g. 5 m/s is
        // about 9.72 knots before conversion.
        float windFinal = Math.round(UnitsUtil.getWindSpeedFromUnit(gust, mWindSpeedKey) * 10.0) / 10.0F;
        float windReal = Math.round(UnitsUtil.getWindSpeedFromUnit(wind, mWindSpeedKey) * 10.0) / 10.0F;

        // Bounds cover both sustained and gust values so both lines fit one axis.
        if (windReal > mBindLocalModel.windHigh) {
            mBindLocalModel.windHigh = windReal;
        }
        if (windReal < mBindLocalModel.windLow) {
            mBindLocalModel.windLow = windReal;
        }
        if (windFinal > mBindLocalModel.windHigh) {
            mBindLocalModel.windHigh = windFinal;
        }
        if (windFinal < mBindLocalModel.windLow) {
            mBindLocalModel.windLow = windFinal;
        }
        mBindLocalModel.windList.add(windReal);
        mBindLocalModel.gustList.add(windFinal);
        mBindLocalModel.wdirList.add(bean.getWdir());
    }

    private void dealPreList(WindWavesModel bean) {
        // The raw pressure is divided by 100 before unit conversion and rounded to a whole number;
        // the bounds store it as an int.
        float pre = Math.round(UnitsUtil.getAirPressureFromUnit(bean.getPres() / 100.0, mPreKey));
        if (pre > mBindLocalModel.preHigh) {
            mBindLocalModel.preHigh = (int) pre;
        }
        if (pre < mBindLocalModel.preLow) {
            mBindLocalModel.preLow = (int) pre;
        }
        mBindLocalModel.preList.add(pre);
    }

    private void dealSstList(WindWavesModel bean) {
        // Skipped entries leave sstList shorter than ftTimeList.
        if (!mHasSst || bean.getSst() == null) {
            return;
        }
        float sst = Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1(bean.getSst().floatValue()),
                mTmpKey) * 10.0) / 10.0F;
        if (sst > mBindLocalModel.sstHigh) {
            mBindLocalModel.sstHigh = sst;
        }
        if (sst < mBindLocalModel.sstLow) {
            mBindLocalModel.sstLow = sst;
        }
        mBindLocalModel.sstList.add(sst);
    }

    private void dealLmLtList(WindWavesModel bean) {
        // Zero or negative readings are treated as missing and skipped.
        if (!mHasLaKet || bean.getLmlt() <= 0) {
            return;
        }
        float lmlt = Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1((float) bean.getLmlt()),
                mTmpKey) * 10.0) / 10.0F;
        // The first accepted reading seeds both bounds, so whatever the model held before cannot
        // leak into the range.
        if (mBindLocalModel.lmltList.isEmpty()) {
            mBindLocalModel.lmltHigh = lmlt;
            mBindLocalModel.lmltLow = lmlt;
        } else {
            if (lmlt > mBindLocalModel.lmltHigh) {
                mBindLocalModel.lmltHigh = lmlt;
            }
            if (lmlt < mBindLocalModel.lmltLow) {
                mBindLocalModel.lmltLow = lmlt;
            }
        }
        mBindLocalModel.lmltList.add(lmlt);
    }
}
