/*
 * Builds a screen of follower statistics from two serialized objects passed in the launching
 * Intent: a line chart of four seven-day series, a male/female pie chart, a top-five list of
 * regions and a bar chart of follower counts by hour or by weekday. init reads the extras,
 * prepares lists and sorted region data, then draws each chart once. Clicks on the text buttons
 * and arrows call the three select methods, which recolor their button group and refill the
 * chart's data set. Each select method compares against a stored current index, so a click on the
 * already-shown choice does nothing.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.selralix.R;
import com.selralix.abp.my.generalize.bean.ShopFansStatisticsBean;
import com.selralix.abp.my.generalize.bean.StatisticsBean;
import com.selralix.abp.my.generalize.util.DateValueFormatter;
import com.selralix.abp.my.generalize.util.HourValueFormatter;
import com.selralix.abp.my.generalize.util.WeekdayValueFormatter;
import com.selralix.abp.my.generalize.viewHolder.CityHolder;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// 订阅人数分析
public class SubscriberAnalysisAct extends BasicActivity {
    private final static String TAG = "SubscriberAnalysisAct";
    private ScrollView rootView;

    // 数据
    private StatisticsBean mStatisticsBean;
    /**
     * May be null; every reader of it checks for null, so the sex chart, region list and bar chart
     * then stay empty.
     */
    private ShopFansStatisticsBean mShopFansStatisticsBean;
    /**
     * Four seven-day series in button order: new follows, cancellations, net growth and running
     * total, so a button index is also an index into this list.
     */
    private List<List<Integer>> mSevenDaysDatas;
    /**
     * Region entries sorted by count, largest first. Stays null when the fan statistics or their
     * list are missing.
     */
    private List<ShopFansStatisticsBean.HascCountBean> mCityHascList;
    /**
     * Entries summed per country-and-state code, sorted by count, largest first. Left null when
     * the city list is null or empty.
     */
    private List<ShopFansStatisticsBean.HascCountBean> mStateHascList;
    /**
     * Weekday names from index 0 for Sunday to 6 for Saturday. The same index picks a 24-value
     * slice of the hour counts and bounds the previous and next arrows.
     */
    private List<String> mWeekList;

    // header1
    private TextView tvSubscribeCount;
    private TextView tv7DaysAddSubscribe;
    // header1 seven days index
    private TextView tvNewAdd;
    private TextView tvCancel;
    private TextView tvTotalAdd;
    private TextView tvAccumulate;
    private LineChart ct7daysIndex;
    // header1 sex
    private PieChart ctSex;
    private TextView tvMalePercent;
    private TextView tvFemalePercent;
    // header1 city
    private LinearLayout llCitys;
    // header1 subscriber
    private BarChart ctSubscriber;
    private TextView tvCity;
    private TextView tvState;
    private RelativeLayout rlHourButtons;
    private TextView tvWeekday;
    private TextView tvShowByHour;
    private TextView tvShowByDay;
    private ImageView ivPrevious;
    private ImageView ivNext;

    /**
     * Each list holds its buttons in the order of the indices passed to its select method, so the
     * selected index is colored blue and the rest gray.
     */
    private List<TextView>mSevenDaysButtons;
    private List<TextView> mCityButtons;
    private List<TextView> mSubscriberButtons;

    private int mColorGray;
    private int mColorBlue;
    private int mColorBlueLight;

    /**
     * Starting at -1 makes the first select call always differ from the stored index, so the
     * initial draw in initChart runs.
     */
    private int mCurrentSevenDaysButtonIndex = -1;
    private int mCurrentCityButtonIndex = -1;
    private int mCurrentSubscriberButtonIndex =-1;
    /**
     * Only meaningful in hour mode. Choosing by day stores 0 here, so returning to hour mode
     * starts on Sunday.
     */
    private int mCurrentWeekdayIndex =-1;

    /**
     * Created with the activity, so it posts to that thread's looper; used only for the delayed
     * scroll to the bottom.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.act_subscriber_analysis;
    }

    /**
     * The call order matters: the colors must be set before initChart because every select method
     * colors buttons with them, initIntent must run before initData because initData reads
     * mStatisticsBean, and initData must run before initChart because the charts read the button
     * lists, the week names and the region lists it builds.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        mColorGray = getResources().getColor(R.color.color_999999);
        mColorBlue = getResources().getColor(R.color.public_blue);
        mColorBlueLight = getResources().getColor(R.color.public_blue_light);
        initTitleBar();
        initIntent();
        initData();
        initChart();
    }

    private void initView() {
        rootView = findViewById(R.id.rootView);
        // header1
        tvSubscribeCount = findViewById(R.id.tvSubscribeCount);
        tv7DaysAddSubscribe = findViewById(R.id.tv7DaysAddSubscribe);
        // header1 seven days index
        tvNewAdd = findViewById(R.id.tvNewAdd);
        tvCancel = findViewById(R.id.tvCancel);
        tvTotalAdd = findViewById(R.id.tvTotalAdd);
        tvAccumulate = findViewById(R.id.tvAccumulate);
        ct7daysIndex = findViewById(R.id.ct7daysIndex);
        // header1 sex
        ctSex = findViewById(R.id.ctSex);
        tvMalePercent = findViewById(R.id.tvMalePercent);
        tvFemalePercent = findViewById(R.id.tvFemalePercent);
        // header1 city
        llCitys = findViewById(R.id.llCitys);
        // header1 subscriber
        ctSubscriber = findViewById(R.id.ctSubscriber);
        tvCity = findViewById(R.id.tvCity);
        tvState = findViewById(R.id.tvState);
        rlHourButtons = findViewById(R.id.rlHourButtons);
        tvWeekday = findViewById(R.id.tvWeekday);
        tvShowByHour = findViewById(R.id.tvShowByHour);
        tvShowByDay = findViewById(R.id.tvShowByDay);
        ivPrevious = findViewById(R.id.ivPrevious);
        ivNext = findViewById(R.id.ivNext);



        // listener
        tvNewAdd.setOnClickListener(v -> sevenDaysSelectIndex(0));
        tvCancel.setOnClickListener(v -> sevenDaysSelectIndex(1));
        tvTotalAdd.setOnClickListener(v -> sevenDaysSelectIndex(2));
        tvAccumulate.setOnClickListener(v -> sevenDaysSelectIndex(3));
        tvCity.setOnClickListener(v -> hotRegionSelectIndex(0));
        tvState.setOnClickListener(v -> hotRegionSelectIndex(1));
        // Both buttons pass weekday 0, so clicking by hour while another weekday is shown jumps
        // back to Sunday and redraws.
        tvShowByHour.setOnClickListener(v -> subscriberSelectIndex(0, 0, false));
        tvShowByDay.setOnClickListener(v -> subscriberSelectIndex(1, 0, false));
        // The arrows stay within 0 to 6 and always switch to hour mode. For example, from Tuesday
        // (2) the previous arrow selects 1 and the next arrow selects 3, while on Saturday (6) the
        // next arrow does nothing.
        findViewById(R.id.rlPrevious).setOnClickListener(v -> {
            int index = mCurrentWeekdayIndex;
            if (index > 0) {
                index--;
                subscriberSelectIndex(0, index, false);
            }
        });
        findViewById(R.id.rlNext).setOnClickListener(v -> {
            int index = mCurrentWeekdayIndex;
            if (index < 6) {
                index++;
                subscriberSelectIndex(0, index, false);
            }
        });
    }

    private void initTitleBar() {
        // Promote_Homepage_Follower
        String title = StringUtils.getString(R.string.Promote_Homepage_Follower);
        setTitle(title);
    }

    /**
     * The STATISTICS_BEAN extra is required, since its lists are read here without a null check.
     * SHOP_FANS_STATISTICS_BEAN may be absent.
     */
    private void initIntent() {
        Intent intent = getIntent();
        mStatisticsBean = (StatisticsBean) intent.getSerializableExtra("STATISTICS_BEAN");
        mShopFansStatisticsBean = (ShopFansStatisticsBean) intent.getSerializableExtra("SHOP_FANS_STATISTICS_BEAN");
        mSevenDaysDatas = new ArrayList<>();
        mSevenDaysDatas.add(mStatisticsBean.getSevenDaysFollowIncrList());
        mSevenDaysDatas.add(mStatisticsBean.getSevenDaysFollowCancelList());
        mSevenDaysDatas.add(mStatisticsBean.getSevenDaysFollowGrowthList());
        mSevenDaysDatas.add(mStatisticsBean.getSevenDaysFollowTotalList());
    }

    private void initData() {
        mSevenDaysButtons = new ArrayList<>();
        mSevenDaysButtons.add(tvNewAdd);
        mSevenDaysButtons.add(tvCancel);
        mSevenDaysButtons.add(tvTotalAdd);
        mSevenDaysButtons.add(tvAccumulate);

        mCityButtons = new ArrayList<>();
        mCityButtons.add(tvCity);
        mCityButtons.add(tvState);

        mSubscriberButtons = new ArrayList<>();
        mSubscriberButtons.add(tvShowByHour);
        mSubscriberButtons.add(tvShowByDay);

        mWeekList = new ArrayList<>();
        mWeekList.add(getString(R.string.Settings_NewShop_Sunday));
        mWeekList.add(getString(R.string.Settings_NewShop_Monday));
        mWeekList.add(getString(R.string.Settings_NewShop_Tuesday));
        mWeekList.add(getString(R.string.Settings_NewShop_Wednesday));
        mWeekList.add(getString(R.string.Settings_NewShop_Thursday));
        mWeekList.add(getString(R.string.Settings_NewShop_Friday));
        mWeekList.add(getString(R.string.Settings_NewShop_Saturday));
        // Without fan statistics both region lists stay null, and refreshHotRegionChart then shows
        // no rows.
        if (mShopFansStatisticsBean != null) {
            // 城市列表排序
            mCityHascList = mShopFansStatisticsBean.getHascCount();
            if (mCityHascList != null && !mCityHascList.isEmpty()) {
                // Descending order by count makes the first five entries the largest when
                // refreshHotRegionChart cuts the list to five rows.
                Collections.sort(mCityHascList, (left, right) -> right.getCount() - left.getCount());
            }
            // 对城市统计二次处理，按州分类
            if (mCityHascList != null && !mCityHascList.isEmpty()) {
                // The map holds one new bean per two-part key. The city beans themselves are not
                // changed, only read for their counts.
                Map<String, ShopFansStatisticsBean.HascCountBean> map = new HashMap<>();
                mStateHascList = new ArrayList<>();
                for (int i = 0; i < mCityHascList.size(); i++) {
                    ShopFansStatisticsBean.HascCountBean hascCountBean = mCityHascList.get(i);
                    String hasc = hascCountBean.getHasc();
                    // Entries are grouped by the first two parts of the code, country and state.
                    // Codes that are empty or have no dot are left out of the grouped list. The
                    // counts of every entry sharing those two parts are added together.
                    if (!TextUtils.isEmpty(hasc) && hasc.contains(".")) {
                        // 比如 US.WA.01847
                        String[] array = hasc.split("\\.");
                        if (array.length > 1) {
                            String stateHasc = array[0] + "." + array[1];
                            ShopFansStatisticsBean.HascCountBean stateHascCountBean = map.get(stateHasc);
                            if (stateHascCountBean == null) {
                                stateHascCountBean = new ShopFansStatisticsBean.HascCountBean();
                                stateHascCountBean.setHasc(stateHasc);
                                stateHascCountBean.setCount(hascCountBean.getCount());
                                map.put(stateHasc, stateHascCountBean);
                            } else {
                                int count = stateHascCountBean.getCount();
                                stateHascCountBean.setCount(count + hascCountBean.getCount());
                            }
                        }
                    }
                }
                // HashMap iteration order is unspecified, so the list is sorted by count after it
                // is filled.
                for (Map.Entry<String, ShopFansStatisticsBean.HascCountBean> entry : map.entrySet()) {
                    Loger.i(TAG, "stateHasc : " + entry.getKey());
                    ShopFansStatisticsBean.HascCountBean stateHascCountBean = entry.getValue();
                    mStateHascList.add(stateHascCountBean);
                }
                Collections.sort(mStateHascList, (left, right) -> right.getCount() - left.getCount());
            }
        }

        // header1
        String subscribersString = String.format(StringUtils.getString(R.string.Promote_Homepage_FollowerCount),
                mStatisticsBean.getTotalFollow());
        // Header texts: the total follower count, and the seven-day increase passed through
        // StringUtils.getSymbolNumber before formatting.
        tvSubscribeCount.setText(subscribersString);
        String daysString = String.format(StringUtils.getString(R.string.Promote_Homepage_SevenDaysCount),
                StringUtils.getSymbolNumber(mStatisticsBean.getSevenDaysFollowIncr()));
        tv7DaysAddSubscribe.setText(daysString);
    }

    /**
     * The region list starts on cities (index 0) and the bar chart on hour mode for Sunday. Each
     * select method draws its chart for the first time.
     */
    private void initChart() {
        initSevenDaysIndexChart();
        initSexChart();
        hotRegionSelectIndex(0);
        initSubscriberChart();
    }

    private void initSevenDaysIndexChart() {
        // Touch, grid, legend and right axis are turned off. The y axis starts at 0 with three
        // labels, and the x labels come from DateValueFormatter.
        ct7daysIndex.setTouchEnabled(false);
        ct7daysIndex.getDescription().setEnabled(false);
        ct7daysIndex.setDrawGridBackground(false);
        XAxis xAxis = ct7daysIndex.getXAxis();
        xAxis.setTextColor(mColorGray);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new DateValueFormatter());
        YAxis yAxisLeft = ct7daysIndex.getAxisLeft();
        yAxisLeft.setTextColor(mColorGray);
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setLabelCount(3);
        YAxis yAxisRight = ct7daysIndex.getAxisRight();
        yAxisRight.setEnabled(false);
        // An empty LineData is attached first because sevenDaysSelectIndex reads the chart's data
        // and creates the single data set when index 0 is absent.
        LineData data = new LineData();
        ct7daysIndex.setData(data);
        sevenDaysSelectIndex(0);
        Legend l = ct7daysIndex.getLegend();
        l.setEnabled(false);
    }

    private void initSexChart() {
        ctSex.setTouchEnabled(false);
        ctSex.setUsePercentValues(true);
        ctSex.getDescription().setEnabled(false);
        ctSex.setDrawHoleEnabled(false);
        ctSex.setRotationEnabled(false);
        ctSex.setHighlightPerTapEnabled(false);
        setSexChartData();
        Legend l = ctSex.getLegend();
        l.setEnabled(false);
    }

    /**
     * With a missing or empty list nothing is set, so the pie keeps no data and the two percent
     * labels keep their layout text.
     */
    private void setSexChartData() {
        List<ShopFansStatisticsBean.SexCountBean> list = mShopFansStatisticsBean == null
                ? null : mShopFansStatisticsBean.getSexCount();
        if (list != null && !list.isEmpty()) {
            int maleCount = 0;
            int femaleCount = 0;
            for (int i = 0; i < list.size(); i++) {
                ShopFansStatisticsBean.SexCountBean countBean = list.get(i);
                // Gender 1 counts as male and 2 as female. Any other value is ignored, and if a
                // gender appears twice the later count replaces the earlier one.
                if (countBean.getGender() == 1) {
                    // 男
                    maleCount = countBean.getCount();
                } else if (countBean.getGender() == 2) {
                    // 女
                    femaleCount = countBean.getCount();
                }
            }
            ArrayList<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(maleCount));
            entries.add(new PieEntry(femaleCount));
            PieDataSet dataSet = new PieDataSet(entries, null);
            dataSet.setDrawValues(false);
            dataSet.setDrawIcons(false);
            dataSet.setSliceSpace(3f);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            dataSet.setSelectionShift(5f);
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(mColorBlue);
            colors.add(mColorBlueLight);
            dataSet.setColors(colors);
            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            ctSex.setData(data);
            // Adding 0.005 before truncating rounds to the nearest whole percent. For 2 male and 1
            // female: male 0.6667 becomes 67%, female 0.3333 becomes 33%. If both counts are 0 the
            // ratios are NaN, and Java's int cast turns NaN into 0, so both show 0%.
            float total = maleCount + femaleCount;
            float maleRatio = maleCount * 1.0f / total;
            tvMalePercent.setText((int) ((maleRatio + 0.005f) * 100f) + "%");
            float femaleRatio = femaleCount * 1.0f / total;
            tvFemalePercent.setText((int) ((femaleRatio + 0.005f) * 100f) + "%");
        }
    }

    private void initSubscriberChart() {
        // Same axis styling as the seven-day chart but without a fixed label count, since
        // subscriberSelectIndex sets 8 or 7 labels and the matching x formatter per mode.
        ctSubscriber.setTouchEnabled(false);
        ctSubscriber.getDescription().setEnabled(false);
        ctSubscriber.setDrawGridBackground(false);
        XAxis xAxis = ctSubscriber.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(mColorGray);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new HourValueFormatter());
        YAxis yAxisLeft = ctSubscriber.getAxisLeft();
        yAxisLeft.setTextColor(mColorGray);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setAxisMinimum(0f);

        YAxis yAxisRight = ctSubscriber.getAxisRight();
        yAxisRight.setEnabled(false);
        // An empty BarData is attached so subscriberSelectIndex finds no data set at index 0 on
        // its first call and creates and styles one.
        BarData data = new BarData();
        ctSubscriber.setData(data);
        subscriberSelectIndex(0, 0, true);
        Legend l = ctSubscriber.getLegend();
        l.setEnabled(false);
    }

    /**
     * Index 0 to 3 picks both the highlighted button and the series in mSevenDaysDatas. Each value
     * becomes an Entry whose x is its position, from 0 to the list size minus one.
     */
    private void sevenDaysSelectIndex(int index) {
        if (mCurrentSevenDaysButtonIndex != index) {
            mCurrentSevenDaysButtonIndex = index;
            for (int i = 0; i < mSevenDaysButtons.size(); i++) {
                TextView button = mSevenDaysButtons.get(i);
                if (mCurrentSevenDaysButtonIndex == i) {
                    button.setTextColor(mColorBlue);
                } else {
                    button.setTextColor(mColorGray);
                }
            }
            List<Integer> data = mSevenDaysDatas.get(index);
            ArrayList<Entry> values = new ArrayList<>();
            int minCount = Integer.MAX_VALUE;
            int maxCount = Integer.MIN_VALUE;
            for (int i = 0; i < data.size(); i++) {
                int value = data.get(i);
                values.add(new Entry(i, value));
                minCount = Math.min(minCount, value);
                maxCount = Math.max(maxCount, value);
            }
            YAxis yAxisLeft = ct7daysIndex.getAxisLeft();
            // The y maximum is at least 10 so small or empty series don't stretch the axis. For
            // example, values peaking at 3 give a top of 10 and a peak of 25 gives 25. An empty
            // series leaves maxCount at Integer.MIN_VALUE, which also yields 10.
            yAxisLeft.setAxisMaximum(Math.max(maxCount, 10));
            LineData lineData = ct7daysIndex.getData();
            LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(0);
            // The first call creates and styles the single line data set. Later calls clear it and
            // set the new values, so the style is kept.
            if (dataSet == null) {
                dataSet = new LineDataSet(values, null);
                dataSet.setColor(mColorBlue);
                dataSet.setLineWidth(1f);
                dataSet.setCircleColor(mColorBlue);
                dataSet.setCircleRadius(3f);
                dataSet.setDrawCircleHole(false);
                dataSet.setDrawValues(false);
                dataSet.setDrawFilled(true);
                dataSet.setFillColor(mColorBlue);
                lineData.addDataSet(dataSet);
            } else {
                dataSet.clear();
                dataSet.setValues(values);
            }
            // The data, then the chart, must be told about the new values before invalidate, or
            // the chart would redraw with stale bounds.
            lineData.notifyDataChanged();
            ct7daysIndex.notifyDataSetChanged();
            ct7daysIndex.invalidate();
        }
    }

    /**
     * Index 0 shows the city list and 1 the state list. The buttons are recolored and the rows
     * rebuilt only when the choice changes.
     */
    private void hotRegionSelectIndex(int index) {
        if (mCurrentCityButtonIndex != index) {
            mCurrentCityButtonIndex = index;
            for (int i = 0; i < mCityButtons.size(); i++) {
                TextView button = mCityButtons.get(i);
                if (mCurrentCityButtonIndex == i) {
                    button.setTextColor(mColorBlue);
                } else {
                    button.setTextColor(mColorGray);
                }
            }
            refreshHotRegionChart(index);
        }
    }

    /**
     * Any index other than 0 selects the state list.
     */
    private void refreshHotRegionChart(int index) {
        List<ShopFansStatisticsBean.HascCountBean> list = null;
        if (index == 0) {
            list = mCityHascList;
        } else {
            list = mStateHascList;
        }
        // Old rows are always removed. With a null or empty list, no rows are shown.
        llCitys.removeAllViews();
        if (list != null && !list.isEmpty()) {
            // The largest count of the whole list is passed to each row together with that row's
            // own count. Because the lists are sorted in descending order, it equals the first
            // row's count.
            int maxCount = -1;
            for (int i = 0; i < list.size(); i++) {
                ShopFansStatisticsBean.HascCountBean hascCountBean = list.get(i);
                int count = hascCountBean.getCount();
                maxCount = Math.max(maxCount, count);
            }
            // At most five rows are added. For example, a list of 12 regions shows its first five,
            // and a list of 3 shows all three.
            for (int i = 0; i < Math.min(list.size(), 5); i++) {
                ShopFansStatisticsBean.HascCountBean hascCountBean = list.get(i);
                // A null or empty name from HascUtil.hascToCity becomes an empty string, so trim
                // and CityHolder always get a non-null name.
                String city = HascUtil.hascToCity(hascCountBean.getHasc());
                if (TextUtils.isEmpty(city)) {
                    city = "";
                }
                city = city.trim();
                CityHolder holder = new CityHolder(city, maxCount, hascCountBean.getCount());
                View view = holder.getRootView();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each row gets 50 dp side margins and 8 dp above it, except the first row, which
                // sits flush at the top of llCitys.
                int marginHorizontal = DensityUtils.dip2px(this, 50f);
                int marginTop = DensityUtils.dip2px(this, 8f);
                if (i == 0) {
                    marginTop = 0;
                }
                params.setMargins(marginHorizontal, marginTop, marginHorizontal, 0);
                view.setLayoutParams(params);
                llCitys.addView(view);
            }
        }
    }

    /**
     * Index 0 shows 24 hourly bars for one weekday and index 1 shows one bar per entry of the day
     * counts. The init flag only stops the scroll to the bottom on the first draw.
     */
    private void subscriberSelectIndex(int index, int weekdayIndex, boolean init) {
        // A redraw happens when either the mode or the weekday changes, so the arrows, which keep
        // the mode and change the weekday, always pass this check.
        if (mCurrentSubscriberButtonIndex != index || mCurrentWeekdayIndex != weekdayIndex) {
            mCurrentSubscriberButtonIndex = index;
            mCurrentWeekdayIndex = weekdayIndex;
            for (int i = 0; i < mSubscriberButtons.size(); i++) {
                TextView button = mSubscriberButtons.get(i);
                if (mCurrentSubscriberButtonIndex == i) {
                    button.setTextColor(mColorBlue);
                } else {
                    button.setTextColor(mColorGray);
                }
            }
            ArrayList<BarEntry> values = new ArrayList<>();
            // Without fan statistics the chart is drawn empty.
            List<Integer> dataList = new ArrayList<>();
            XAxis xAxis = ctSubscriber.getXAxis();
            if (index == 0) {
                // 按小时
                xAxis.setLabelCount(8);
                xAxis.setValueFormatter(new HourValueFormatter());
                rlHourButtons.setVisibility(View.VISIBLE);
                tvWeekday.setText(mWeekList.get(mCurrentWeekdayIndex));
                // The first weekday gives the previous arrow R.drawable.ic_arrow_right and the
                // last weekday gives the next arrow the same drawable. All other cases use
                // arrow_right_blue.
                if (mCurrentWeekdayIndex == 0) {
                    ivPrevious.setImageResource(R.drawable.ic_arrow_right);
                } else {
                    ivPrevious.setImageResource(R.drawable.arrow_right_blue);
                }
                if (mCurrentWeekdayIndex == mWeekList.size() - 1) {
                    ivNext.setImageResource(R.drawable.ic_arrow_right);
                } else {
                    ivNext.setImageResource(R.drawable.arrow_right_blue);
                }
                List<Integer> hourCountList = mShopFansStatisticsBean == null
                        ? null : mShopFansStatisticsBean.getHourCount();
                if (hourCountList != null) {
                    // The hour counts are read as consecutive blocks of 24, one per weekday. For
                    // example, Tuesday (2) takes indices 48 to 71, and Saturday needs at least 168
                    // values. The subList is a view backed by the bean's list, not a copy.
                    dataList = hourCountList.subList(24 * mCurrentWeekdayIndex, 24 * (mCurrentWeekdayIndex + 1));
                }
            } else {
                // 按天
                xAxis.setLabelCount(7);
                xAxis.setValueFormatter(new WeekdayValueFormatter());
                rlHourButtons.setVisibility(View.GONE);
                if (mShopFansStatisticsBean != null) {
                    dataList = mShopFansStatisticsBean.getDayCount();
                }
            }
            // With no values, for example without fan statistics, maxCount stays at
            // Integer.MIN_VALUE, so the axis top falls back to 10, as in the seven-day chart.
            int maxCount = Integer.MIN_VALUE;
            for (int j = 0; j < dataList.size(); j++) {
                int value = dataList.get(j);
                values.add(new BarEntry(j, value));
                maxCount = Math.max(maxCount, value);

            }
            YAxis yAxisLeft = ctSubscriber.getAxisLeft();
            yAxisLeft.setAxisMaximum(Math.max(maxCount, 10));
            BarData data = ctSubscriber.getData();
            BarDataSet dataSet = (BarDataSet) data.getDataSetByIndex(0);
            // Same create-or-refill pattern as the seven-day chart: the single bar data set is
            // styled once and then only its values change.
            if (dataSet == null) {
                dataSet = new BarDataSet(values, null);
                dataSet.setColor(mColorBlue);
                dataSet.setDrawValues(false);
                data.addDataSet(dataSet);
            } else {
                dataSet.clear();
                dataSet.setValues(values);
            }
            data.notifyDataChanged();
            ctSubscriber.notifyDataSetChanged();
            ctSubscriber.invalidate();
            // After a user choice in hour mode the page scrolls to the bottom. The scroll is
            // posted with a 100 ms delay instead of running at once, so it runs after this call
            // returns and pending layout changes, such as rlHourButtons becoming visible, can
            // apply.
            if (!init && index == 0) {
                mHandler.postDelayed(() -> rootView.fullScroll(ScrollView.FOCUS_DOWN), 100);
            }
        }
    }
}
