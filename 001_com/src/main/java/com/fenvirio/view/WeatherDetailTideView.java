/*
 * Shows sea-wave data for one hour, in four tabs that each pick one series: htsgw/perpw/dirpw,
 * wvhgt/wvper/wvDir, swell1/swper1/swdir1 and swell2/swper2/swdir2. setData stores today's and
 * tomorrow's lists and calls bindDataToChartView, which flattens them into the shared
 * mBindLocalModel and passes it to the chart for the selected tab. bindDataToView then fills the
 * height, period and direction texts for mSelectedPosition. Tab clicks and the chart callback
 * change mSelectedPosition or the tab, then rebind.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.model.WeatherDetailTideLocalModel;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;

import java.util.ArrayList;

// 潮汐及海浪
public class WeatherDetailTideView extends LinearLayout {
    private static final String TAG = "WeatherDetailTideView";
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private TextView tvTab4;
    private TextView tvHeight;
    private TextView tvCycle;
    private TextView tvDir;
    private ImageView ivDir;
    private WeatherDetailTideChartView tideTrendChartView;
    /**
     * Reused for every bind: it is cleared and refilled in bindDataToChartView, and the same
     * instance is passed to the chart each time.
     */
    private final WeatherDetailTideLocalModel mBindLocalModel = new WeatherDetailTideLocalModel();
    private ArrayList<WindWavesModel> mTodayList;
    private ArrayList<WindWavesModel> mTomorrowList;
    /**
     * Index into today's list followed by tomorrow's; bindDataToView splits it at today's size to
     * pick the entry.
     */
    private int mSelectedPosition;// 选中的位置
    /**
     * Index of the today entry whose hour equals the device's current hour; tab clicks reset the
     * selection to it.
     */
    private int mCurrentHourPosition;// 当前时间的位置

    public WeatherDetailTideView(Context context) {
        super(context);
        init(context);
    }

    public WeatherDetailTideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_weather_detail_tide, this, true);
        initView(rootView);
        initListener();
    }

    private void initView(View view) {
        tvTab1 = view.findViewById(R.id.tvTab1);
        tvTab2 = view.findViewById(R.id.tvTab2);
        tvTab3 = view.findViewById(R.id.tvTab3);
        tvTab4 = view.findViewById(R.id.tvTab4);
        tvHeight = view.findViewById(R.id.tvHeight);
        tvCycle = view.findViewById(R.id.tvCycle);
        tvDir = view.findViewById(R.id.tvDir);
        ivDir = view.findViewById(R.id.ivDir);
        tideTrendChartView = view.findViewById(R.id.tideTrendChartView);
        // Only id is used, as the new selected index; the other callback arguments are ignored.
        tideTrendChartView.setCallBack((type, id, name, state) -> {
            mSelectedPosition = id;
            bindDataToView();
        });
    }

    private void initListener() {
        tvTab1.setOnClickListener(view -> {
            setViewSelected(tvTab1);
            setViewNormal(tvTab2);
            setViewNormal(tvTab3);
            setViewNormal(tvTab4);
            // Reset the selection before bindDataToView so the texts show the current hour for the
            // new series; the tab index 0 to 3 passed to the chart matches the branch order in
            // bindDataToView.
            mSelectedPosition = mCurrentHourPosition;
            bindDataToView();
            tideTrendChartView.setData(0, mBindLocalModel);
        });
        tvTab2.setOnClickListener(view -> {
            setViewSelected(tvTab2);
            setViewNormal(tvTab1);
            setViewNormal(tvTab3);
            setViewNormal(tvTab4);
            mSelectedPosition = mCurrentHourPosition;
            bindDataToView();
            tideTrendChartView.setData(1, mBindLocalModel);
        });
        tvTab3.setOnClickListener(view -> {
            setViewSelected(tvTab3);
            setViewNormal(tvTab1);
            setViewNormal(tvTab2);
            setViewNormal(tvTab4);
            mSelectedPosition = mCurrentHourPosition;
            bindDataToView();
            tideTrendChartView.setData(2, mBindLocalModel);
        });
        tvTab4.setOnClickListener(view -> {
            setViewSelected(tvTab4);
            setViewNormal(tvTab1);
            setViewNormal(tvTab2);
            setViewNormal(tvTab3);
            mSelectedPosition = mCurrentHourPosition;
            bindDataToView();
            tideTrendChartView.setData(3, mBindLocalModel);
        });
        // Starting with tab 1 selected matters: bindDataToChartView and bindDataToView both branch
        // on isSelected(), and with no tab selected neither would draw or fill anything.
        setViewSelected(tvTab1);
        setViewNormal(tvTab2);
        setViewNormal(tvTab3);
        setViewNormal(tvTab4);
    }

    private void setViewSelected(TextView textView) {
        // Selected style is dark bold 14 text on a rounded white background; setViewNormal undoes
        // each of these settings, using 13 text and no background.
        int color = getContext().getColor(com.lorvedex.base.R.color.color_333333);
        textView.setTextColor(color);
        textView.setSelected(true);
        textView.setTextSize(14);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setBackgroundResource(R.drawable.shape_white_r999);
    }

    private void setViewNormal(TextView textView) {
        int color = getContext().getColor(R.color.color_B4B5C1);
        textView.setTextColor(color);
        textView.setSelected(false);
        textView.setTextSize(13);
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setBackgroundResource(0);
    }

    /**
     * The lists are kept by reference for bindDataToView. The chart bind must run first because it
     * sets mSelectedPosition to the current-hour index before the text bind reads it.
     */
    public void setData(ArrayList<WindWavesModel> todayList, ArrayList<WindWavesModel> tomorrowList) {
        mTodayList = todayList;
        mTomorrowList = tomorrowList;
        bindDataToChartView(todayList, tomorrowList);
        bindDataToView();
    }

    public void bindDataToChartView(ArrayList<WindWavesModel> todayList, ArrayList<WindWavesModel> tomorrowList) {
        mBindLocalModel.clear();
        // Current hour from the device clock, formatted as "HH" and parsed to an int, for example
        // 14 at 14:35.
        int currentHour = StringUtils.toInt(DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "HH"));
        // 处理当天数据
        if (todayList != null && !todayList.isEmpty()) {
            for (int i = 0; i < todayList.size(); i++) {
                WindWavesModel historyModel = todayList.get(i);
                int hour = StringUtils.toInt(DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(historyModel.getFtime()), "HH"));
                // If several entries share the current hour, the last one wins; if none match,
                // both indexes keep their previous values (0 before the first match).
                if (currentHour == hour) {// 从当前小时开始
                    mSelectedPosition = i;
                    mCurrentHourPosition = i;
                }
                // Each model appends one hour and one value plus one direction to each series
                // list, so all lists stay index-aligned.
                mBindLocalModel.ftTimeList.add(hour);
                dealHtsgwList(historyModel);
                dealWvhgtList(historyModel);
                dealSwell1List(historyModel);
                dealSwell2List(historyModel);
            }
            if (!mBindLocalModel.ftTimeList.isEmpty()) {
                // The first today hour sets the end of the window, so the chart covers about one
                // day from it.
                int firstHour = mBindLocalModel.ftTimeList.get(0);
                // 处理明天数据
                if (tomorrowList != null && !tomorrowList.isEmpty()) {
                    for (int i = 0; i < tomorrowList.size(); i++) {
                        WindWavesModel forecastModel = tomorrowList.get(i);
                        int hour = StringUtils.toInt(DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(forecastModel.getFtime()), "HH"));
                        // Only tomorrow entries up to firstHour are kept, shifted by 24 so the
                        // axis keeps rising. For example, if today runs 08 to 23 (16 entries),
                        // tomorrow's 00 to 08 become 24 to 32, giving 25 points. Later entries are
                        // skipped, but the loop still scans the whole list.
                        if (hour <= firstHour) {
                            hour += 24;
                            mBindLocalModel.ftTimeList.add(hour);
                            dealHtsgwList(forecastModel);
                            dealWvhgtList(forecastModel);
                            dealSwell1List(forecastModel);
                            dealSwell2List(forecastModel);
                        }
                    }
                }
            }
        }

        // The chart gets only the selected tab's series index; with empty today data it receives
        // the cleared model.
        if (tvTab1.isSelected()) {
            tideTrendChartView.setData(0, mBindLocalModel);
        } else if (tvTab2.isSelected()) {
            tideTrendChartView.setData(1, mBindLocalModel);
        } else if (tvTab3.isSelected()) {
            tideTrendChartView.setData(2, mBindLocalModel);
        } else if (tvTab4.isSelected()) {
            tideTrendChartView.setData(3, mBindLocalModel);
        }
    }

    private void dealHtsgwList(WindWavesModel model) {
        // Rounds to one decimal, so 1.26 becomes Math.round(12.6) = 13, then 1.3. High and low are
        // compared against whatever clear() left in the model. Chart values stay in the raw unit,
        // and only the texts are unit-converted.
        float tempH = Math.round(model.getHtsgw() * 10.0) / 10.0F;
        if (tempH > mBindLocalModel.mHtsgwHigh) {
            mBindLocalModel.mHtsgwHigh = tempH;
        }
        if (tempH < mBindLocalModel.mHtsgwLow) {
            mBindLocalModel.mHtsgwLow = tempH;
        }
        mBindLocalModel.mHtsgwList.add(tempH);
        mBindLocalModel.mDirPwList.add(model.getDirpw());
    }

    private void dealWvhgtList(WindWavesModel model) {
        // Same rounding and high/low tracking as dealHtsgwList, applied to the wvhgt series and
        // its wvDir directions.
        float tempH = Math.round(model.getWvhgt() * 10.0) / 10.0F;
        if (tempH > mBindLocalModel.mWvhgtHigh) {
            mBindLocalModel.mWvhgtHigh = tempH;
        }
        if (tempH < mBindLocalModel.mWvhgtLow) {
            mBindLocalModel.mWvhgtLow = tempH;
        }
        mBindLocalModel.mWvhgtList.add(tempH);
        mBindLocalModel.mWvDirList.add(model.getWvDir());
    }

    private void dealSwell1List(WindWavesModel model) {
        // Swell 1 heights go into mSwper1List with their high and low, and swdir1 goes into the
        // matching direction list.
        float tempH = Math.round(model.getSwell1() * 10.0) / 10.0F;
        if (tempH > mBindLocalModel.mSwper1High) {
            mBindLocalModel.mSwper1High = tempH;
        }
        if (tempH < mBindLocalModel.mSwper1Low) {
            mBindLocalModel.mSwper1Low = tempH;
        }
        mBindLocalModel.mSwper1List.add(tempH);
        mBindLocalModel.mSwdir1List.add(model.getSwdir1());
    }

    private void dealSwell2List(WindWavesModel model) {
        // Swell 2 heights go into mSwper2List, paired with swdir2 at the same index.
        float tempH = Math.round(model.getSwell2() * 10.0) / 10.0F;
        if (tempH > mBindLocalModel.mSwper2High) {
            mBindLocalModel.mSwper2High = tempH;
        }
        if (tempH < mBindLocalModel.mSwper2Low) {
            mBindLocalModel.mSwper2Low = tempH;
        }
        mBindLocalModel.mSwper2List.add(tempH);
        mBindLocalModel.mSwdir2List.add(model.getSwdir2());
    }

    /**
     * Picks the entry for mSelectedPosition, for example today size 16 and selection 18 gives
     * tomorrow index 2. It then writes the selected tab's fields. With null or empty today data it
     * returns without touching the texts.
     */
    private void bindDataToView() {
        Log.e(TAG, "bindDataToView mSelectedPosition: " + mSelectedPosition);
        // 今天的数据大于选中的位置就取今天的数据
        if (mTodayList != null && !mTodayList.isEmpty()) {
            Log.e(TAG, "bindDataToView mTodayList.size(): " + mTodayList.size());
            WindWavesModel windWavesModel = null;
            if (mSelectedPosition < mTodayList.size()) {
                windWavesModel = mTodayList.get(mSelectedPosition);
            } else if (mTomorrowList != null && !mTomorrowList.isEmpty()) {
                int pos = mSelectedPosition - mTodayList.size();
                if (pos < mTomorrowList.size()) {
                    windWavesModel = mTomorrowList.get(pos);
                }
            }
            // An index past both lists shows "-" in all three texts; the arrow keeps its last
            // rotation.
            if (windWavesModel == null) {
                tvCycle.setText("-");
                tvHeight.setText("-");
                tvDir.setText("-");
                return;
            }
            // units is passed to the length conversion, and lengthUnits is the suffix appended to
            // each height text.
            String units = UnitsUtil.getUnitsInstance().getLength();
            String lengthUnits = UnitsUtil.getLengthUnits(units);
            if (tvTab1.isSelected()) {
                // A zero period is shown as missing. Otherwise it is rounded to one decimal, so
                // 7.46 becomes 74.6, then 75, then "7.5s".
                if (windWavesModel.getPerpw() == 0) {
                    tvCycle.setText("-");
                } else {
                    double cycle = Math.round(10.0 * windWavesModel.getPerpw()) / 10.0;
                    String cycleStr = cycle + "s";
                    tvCycle.setText(cycleStr);
                }
                if (windWavesModel.getHtsgw() == 0) {
                    tvHeight.setText("-");
                } else {
                    // The height is converted to the user's length unit before rounding to one
                    // decimal.
                    float height = (float) UnitsUtil.getLengthFromUnit(windWavesModel.getHtsgw(), units);
                    float tempH = Math.round(10.0 * height) / 10.0F;
                    String heightStr = tempH + lengthUnits;
                    tvHeight.setText(heightStr);
                }
                // Tab 1 treats a 0° direction as missing, while tabs 2 to 4 treat only null as
                // missing, so a 0° direction there still shows.
                if (windWavesModel.getDirpw() == 0) {
                    tvDir.setText("-");
                } else {
                    // Rounded to whole degrees for the text; the arrow is drawn turned by dir +
                    // 180, so 90° gives a 270° rotation.
                    long dir = Math.round(windWavesModel.getDirpw());
                    String dirStr = WeatherUtils.getWindDirectionStr(getContext(), windWavesModel.getDirpw()) + " " + dir + "°";
                    tvDir.setText(dirStr);
                    ivDir.setRotation(dir + 180);
                }
            } else if (tvTab2.isSelected()) {
                // Wind-wave tab: period from wvper, height from wvhgt and direction from wvDir,
                // formatted like tab 1.
                if (windWavesModel.getWvper() == 0) {
                    tvCycle.setText("-");
                } else {
                    double cycle = Math.round(10.0 * windWavesModel.getWvper()) / 10.0;
                    String cycleStr = cycle + "s";
                    tvCycle.setText(cycleStr);
                }
                if (windWavesModel.getWvhgt() == 0) {
                    tvHeight.setText("-");
                } else {
                    float height = (float) UnitsUtil.getLengthFromUnit(windWavesModel.getWvhgt(), units);
                    float tempH = Math.round(10.0 * height) / 10.0F;
                    String heightStr = tempH + lengthUnits;
                    tvHeight.setText(heightStr);
                }
                if (windWavesModel.getWvDir() == null) {
                    tvDir.setText("-");
                } else {
                    long dir = Math.round(windWavesModel.getWvDir());
                    String dirStr = WeatherUtils.getWindDirectionStr(getContext(), windWavesModel.getWvDir()) + " " + dir + "°";
                    tvDir.setText(dirStr);
                    ivDir.setRotation(dir + 180);
                }
            } else if (tvTab3.isSelected()) {
                // Swell 1 tab: period from swper1, height from swell1 and direction from swdir1.
                if (windWavesModel.getSwper1() == 0) {
                    tvCycle.setText("-");
                } else {
                    double cycle = Math.round(10.0 * windWavesModel.getSwper1()) / 10.0;
                    String cycleStr = cycle + "s";
                    tvCycle.setText(cycleStr);
                }
                if (windWavesModel.getSwell1() == 0) {
                    tvHeight.setText("-");
                } else {
                    float height = (float) UnitsUtil.getLengthFromUnit(windWavesModel.getSwell1(), units);
                    float tempH = Math.round(10.0 * height) / 10.0F;
                    String heightStr = tempH + lengthUnits;
                    tvHeight.setText(heightStr);
                }
                if (windWavesModel.getSwdir1() == null) {
                    tvDir.setText("-");
                } else {
                    long dir = Math.round(windWavesModel.getSwdir1());
                    String dirStr = WeatherUtils.getWindDirectionStr(getContext(), windWavesModel.getSwdir1()) + " " + dir + "°";
                    tvDir.setText(dirStr);
                    ivDir.setRotation(dir + 180);
                }
            } else if (tvTab4.isSelected()) {
                // Swell 2 tab: period from swper2, height from swell2 and direction from swdir2.
                if (windWavesModel.getSwper2() == 0) {
                    tvCycle.setText("-");
                } else {
                    double cycle = Math.round(10.0 * windWavesModel.getSwper2()) / 10.0;
                    String cycleStr = cycle + "s";
                    tvCycle.setText(cycleStr);
                }
                if (windWavesModel.getSwell2() == 0) {
                    tvHeight.setText("-");
                } else {
                    float height = (float) UnitsUtil.getLengthFromUnit(windWavesModel.getSwell2(), units);
                    float tempH = Math.round(10.0 * height) / 10.0F;
                    String heightStr = tempH + lengthUnits;
                    tvHeight.setText(heightStr);
                }
                if (windWavesModel.getSwdir2() == null) {
                    tvDir.setText("-");
                } else {
                    long dir = Math.round(windWavesModel.getSwdir2());
                    String dirStr = WeatherUtils.getWindDirectionStr(getContext(), windWavesModel.getSwdir2()) + " " + dir + "°";
                    tvDir.setText(dirStr);
                    ivDir.setRotation(dir + 180);
                }
            }
        }
    }
}
