/*
 * Fetches a catch analysis report from the server, filtered by the user, area, place, fish or map
 * box given in the launch extras, and fills a vertical list of chart and list sections from the
 * parsed response. onCreate binds the views, wires the listeners and reads the extras. It then
 * applies each chart's fixed styling once and sends the first request. The response callback hides
 * every section, clears mHasData and calls one bind method per section; each bind method shows its
 * section and sets mHasData only when it finds non-zero data. mHasData then chooses between
 * showing the share and year controls and one of several empty states. Choosing a year posts an
 * Integer through EventBus, which stores selectPos and repeats the request.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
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
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.NewAreaHomeAct;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.find.fishfield.act.FishFieldMainActivity;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.abp.my.personal.adapter.AnalysisBaitsAdapter;
import com.selralix.abp.my.personal.adapter.AnalysisFishSpeciesAdapter;
import com.selralix.abp.my.personal.adapter.AnalysisPlacesAdapter;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.abp.my.personal.model.SerializableMap;
import com.selralix.abp.my.personal.utils.MyAxisValueFormatter;
import com.selralix.abp.my.personal.utils.XvalueFormatter;
import com.selralix.abp.other.catchesMap.holder.MapAnalysisCatchesHolder;
import com.selralix.abp.other.catchesMap.holder.MapClimateHolder;
import com.selralix.abp.other.catchesMap.holder.MapFishMethodHolder;
import com.selralix.abp.other.catchesMap.holder.MapPressureHolder;
import com.selralix.abp.other.catchesMap.holder.MapWindDirectionHolder;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.BitmapUtils;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.widget.DragView;
import com.selralix.widget.ScrollListView;
import com.fenvirio.act.YQFishCatchPostActivity;
import com.fenvirio.adapter.ChartFlexAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.model.ChartFlexModel;
import com.lorvedex.base.DensityUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen-level Activity holds all view references and the latest response lists, so the
 * month/hour and air/water toggles can redraw charts without another request.
 */
public class FishAnalysisAct extends BaseActivity {

    private static final String TAG = FishAnalysisAct.class.getSimpleName();

    private View flParent;
    private View clTitle;
    private View flBack;
    private View flRightImage;
    private TextView tvTitle;
    private NestedScrollView scrollView;

    private View llFishCount;
    private TextView tvShowByMonth;
    private TextView tvShowByHour;
    // 鱼获量
    private LinearLayout bootLin;
    private RecyclerView recyclerViewFishCount;
    private TextView tvFishName;
    private TextView tvTotalStr;
    private TextView tvCount;
    private TextView tvAllCount;
    private BarChart chart;// 鱼获量图表

    // 捕捞方式 图表
    private View llFishMethod;
    private PieChart pieChart;
    private TextView tvFishMethod;
    private TextView tvFishPercent;
    private RecyclerView recyclerViewPie;
    //风向和表
    private View llWindDirection;
    private RadarChart windDirectionChart;
    //风力图表
    private View llChartWindPower;
    private BarChart windPowerChart;
    // 潮汐
    private View llChartTide;

    private TextView tvSmallTidePercent;
    private TextView tvMiddleTidePercent;
    private TextView tvBigTidePercent;
    private BarChart tideChart;
    //水温

    private View llChartTemperature;
    private TextView tvShowByTemperature;
    private TextView tvShowByWater;
    private LineChart temperatureChart;
    // 气候
    private View llClimateChart;
    private PieChart climateChart;
    private RecyclerView recyclerViewClimate;
    // 气压
    private View llChartPressure;
    private LineChart pressureChart;
    //鱼种
    private View llSpecies;
    private ScrollListView ListSpecies;
    private TextView tvSpeciesMore;
    //鱼饵
    private View llBait;
    private ScrollListView listBait;
    private TextView tvBaitMore;

    //钓鱼场
    private View llPlace;
    private ScrollListView listFishPlace;
    private TextView tvPlaceMore;

    private RelativeLayout noDataLay;

    private DragView shareATan;
    private TextView tvDataLoading;

    /**
     * Filter values read from the launch extras; requestData sends each one only when it is
     * non-empty (distance only when positive), and several are passed on to the screens opened
     * from the list sections.
     */
    private String hasC = "";
    private String placeId = "";
    private String mUserNo;
    private String mTitle;
    private String fishLatin;
    private String topLeftGeo;
    private String bottomRightGeo;
    private int distance;
    private boolean mIsMyself;
    // 当前选中的年
    private int selectPos = -1;
    // 有数据的年
    private List<String> hasDataYears;
    private int maxCount = 1;

    /**
     * Index of the tab shown in the temperature chart: 0 for air, 1 for water, -1 for none yet;
     * temperatureChartSelectIndex skips work when asked for the index already stored here, so
     * resetting it to -1 forces a redraw.
     */
    private int mCurrentTemperatureIndex = -1;
    /**
     * The air and water temperature lists from the latest response are kept here so that tapping
     * either tab can rebuild the line chart locally.
     */
    private List<FishAnalysisModel.DataBean.TemperatureLevelBean> mTemperatureLevel;
    private List<FishAnalysisModel.DataBean.WaterTemperatureLevelBean> mWaterTemperatureLevel;
    /**
     * Latest response copies used by the month/hour buttons. Each outer element becomes one bar
     * (one month or one hour), and its inner list holds per-fish counts that are split into stacks
     * by topThreeFishLatin.
     */
    private ArrayList<ArrayList<FishAnalysisModel.DataBean.HourAnalyseBean>> hourAnalyse;
    private ArrayList<ArrayList<FishAnalysisModel.DataBean.MonthDataBean>> monthData;
    private ArrayList<String> topThreeFishLatin;

    /**
     * Reset to false before each response is bound; any bind method that makes its section visible
     * sets it to true, and the final value picks the normal or empty-state controls.
     */
    private boolean mHasData;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private TextView noDataHint;
    private TextView noDataBtn;
    /**
     * Parameters of the most recent request, rebuilt on every requestData call; the species and
     * bait "more" screens receive it wrapped in a SerializableMap so they can query with the same
     * filters.
     */
    private Map<String, Object>requestMap;
    /**
     * The call order matters: views must be bound before listeners and the title are set, the
     * extras must be read before requestData builds its map, and the charts are styled before any
     * data can arrive. register here is paired with unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fish_analysis);
        EventBus.getDefault().register(this);
        initView();
        initListener();
        getIntentInfo();
        initBarChart();
        initPieChart();
        initWindDirectionChart();
        initWindPowerChart();
        initTideChart();
        initTemperatureChart();
        initClimateChart();
        initPressureChart();

        requestData();
    }

    /**
     * Besides binding views, this hides every section, the share button, the loading text and the
     * empty layout, so nothing shows until the first response decides what to display.
     */
    private void initView() {
        flParent = findViewById(R.id.flParent);
        scrollView = findViewById(R.id.scrollView);

        clTitle = findViewById(R.id.clTitle);
        flBack = findViewById(R.id.flBack);
        flRightImage = findViewById(R.id.flRightImage);
        flRightImage.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tvTitle);
        llFishCount = findViewById(R.id.llFishCount);
        tvShowByMonth = findViewById(R.id.tvShowByMonth);
        tvShowByHour = findViewById(R.id.tvShowByHourse);
        chart = findViewById(R.id.chart);

        // 鱼获量
        bootLin = findViewById(R.id.bootLin);

        recyclerViewFishCount = findViewById(R.id.recyclerViewFishCount);
        tvFishName = findViewById(R.id.tvFishName);
        tvCount = findViewById(R.id.tvCount);
        tvTotalStr = findViewById(R.id.tvTotalStr);
        tvAllCount = findViewById(R.id.tvAllCount);

        //捕捞方式 饼状图
        llFishMethod = findViewById(R.id.llFishMethod);
        pieChart = findViewById(R.id.pieChart);
        tvFishMethod = findViewById(R.id.tvFishMethod);
        tvFishPercent = findViewById(R.id.tvFishPercent);
        recyclerViewPie = findViewById(R.id.recyclerViewPie);

        //风向图表
        llWindDirection = findViewById(R.id.llWindDirection);
        windDirectionChart = findViewById(R.id.windDirectionChart);

        //风力图表
        llChartWindPower = findViewById(R.id.llChartWindPower);
        windPowerChart = findViewById(R.id.windPowerChart);

        //潮汐图表
        llChartTide = findViewById(R.id.llChartTide);
        tvSmallTidePercent = findViewById(R.id.tvSmallTidePercent);
        tvMiddleTidePercent = findViewById(R.id.tvMiddleTidePercent);
        tvBigTidePercent = findViewById(R.id.tvBigTidePercent);
        tideChart = findViewById(R.id.tideChart);

        // 水温
        llChartTemperature = findViewById(R.id.llChartTemperature);
        tvShowByTemperature = findViewById(R.id.tvShowByTemperature);
        tvShowByWater = findViewById(R.id.tvShowByWater);
        temperatureChart = findViewById(R.id.temperatureChart);

        // 气候
        llClimateChart = findViewById(R.id.llClimateChart);
        climateChart = findViewById(R.id.climateChart);
        recyclerViewClimate = findViewById(R.id.recyclerViewClimate);

        // 气压
        llChartPressure = findViewById(R.id.llChartPressure);
        pressureChart = findViewById(R.id.pressureChart);

        //鱼种
        llSpecies=findViewById(R.id.llSpecies);
        ListSpecies=findViewById(R.id.ListSpecies);
        tvSpeciesMore=findViewById(R.id.tvSpeciesMore);
        //鱼饵
        llBait=findViewById(R.id.llBait);
        listBait=findViewById(R.id.listBait);
        tvBaitMore=findViewById(R.id.tvBaitMore);
        //钓鱼场
        llPlace=findViewById(R.id.llPlace);
        listFishPlace=findViewById(R.id.listFishPlace);
        tvPlaceMore=findViewById(R.id.tvPlaceMore);

        // Sections start hidden; each one becomes visible only when its bind method finds data.
        hideSections();

        shareATan = findViewById(R.id.shareATan);
        shareATan.setVisibility(View.GONE);
        tvDataLoading = findViewById(R.id.tvDataLoading);
        tvDataLoading.setVisibility(View.GONE);

        noDataLay = findViewById(R.id.noDataLay);
        noDataImage=findViewById(R.id.nodataImage);
        noDataTitle=findViewById(R.id.nodataTitle);
        noDataHint=findViewById(R.id.nodataHint);
        noDataBtn=findViewById(R.id.nodataBtn);

        noDataLay.setVisibility(View.GONE);
    }

    /**
     * Called at start-up and again before every response is bound, so a section filled for a
     * previous year does not stay on screen when the new year's data lacks it.
     */
    private void hideSections() {
        llFishCount.setVisibility(View.GONE);
        llFishMethod.setVisibility(View.GONE);
        llWindDirection.setVisibility(View.GONE);
        llChartWindPower.setVisibility(View.GONE);
        llChartTide.setVisibility(View.GONE);
        llChartTemperature.setVisibility(View.GONE);
        llClimateChart.setVisibility(View.GONE);
        llChartPressure.setVisibility(View.GONE);
        llSpecies.setVisibility(View.GONE);
        llBait.setVisibility(View.GONE);
        llPlace.setVisibility(View.GONE);
    }

    private void initListener() {
        flBack.setOnClickListener(v -> finish());
        // Opens the year picker with the current selection and the list of years that have data.
        // It does nothing until a response has filled hasDataYears; onEventMainThread treats any
        // posted Integer as the new selectPos.
        flRightImage.setOnClickListener(v -> {
            if (hasDataYears == null || hasDataYears.isEmpty()) return;
            Bundle bundle = new Bundle();
            bundle.putInt("pos", selectPos);
            // The cast requires the list from the response to be an ArrayList; any other List type
            // would throw ClassCastException here.
            bundle.putStringArrayList("object", (ArrayList<String>) hasDataYears);
            Intent intent = new Intent(FishAnalysisAct.this, AnalysisSelectTimeAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Both buttons go through temperatureChartSelectIndex, which ignores a tap on the tab
        // already shown.
        tvShowByTemperature.setOnClickListener(v -> temperatureChartSelectIndex(0));
        tvShowByWater.setOnClickListener(v -> temperatureChartSelectIndex(1));
        // These rebuild the catch bar chart from the stored response lists; before the first
        // response those lists are null and the bind methods return at once.
        tvShowByMonth.setOnClickListener(v -> blindMonthCatchData(monthData, topThreeFishLatin));
        tvShowByHour.setOnClickListener(v -> blindHoursCatchData(hourAnalyse, topThreeFishLatin));

        // Sharing renders the report into one bitmap, lets BitmapUtils add a background and save
        // it to a file, then offers the saved path in the share popup; mShareCall handles the save
        // actions chosen there.
        shareATan.OnClickEvent(() -> {
            Bitmap bp = shotScrollView();
            bp = BitmapUtils.getShareBitmapBg(bp, 0, this);
            String path = BitmapUtils.saveExifBitmap(bp, FishAnalysisAct.this, false, true);
            Share share = new Share(ShareType.ImgShare, path);
            SelectSharePopupWindow SharePopupWindow = new SelectSharePopupWindow(this, share, mShareCall);
            SharePopupWindow.showAtLocation(flParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });

        // The empty layout as a whole is clickable and opens the catch posting screen, whichever
        // empty-state text showNoDataView2 put on it.
        noDataLay.setOnClickListener(v -> {
            YQFishCatchPostActivity.start(this);
        });
    }

    /**
     * Produces a full-length image of the report: the title bar is captured from its drawing
     * cache, the whole scroll content is drawn onto a second bitmap, and the two are passed to
     * BitmapUtils.addBitmap.
     */
    private Bitmap shotScrollView() {
        clTitle.setDrawingCacheEnabled(true);
        clTitle.buildDrawingCache();
        // createBitmap copies the cached image, so the copy stays valid after the cache is turned
        // off on the next line.
        Bitmap bitmap = Bitmap.createBitmap(clTitle.getDrawingCache());
        clTitle.setDrawingCacheEnabled(false);
        int h = 0;
        // Summing the children's heights gives the full content height, not just the visible part
        // of the scroll view, so rows below the fold are included in the capture.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child gets an opaque background because RGB_565 has no alpha channel and areas
            // left transparent would come out black; the color stays applied on screen after the
            // capture.
            scrollView.getChildAt(i).setBackgroundColor(getColor(R.color.color_F5F5F5));
        }
        Bitmap bitmapList = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmapList);
        scrollView.draw(canvas);
        Bitmap bit = BitmapUtils.addBitmap(bitmap, bitmapList);
        return bit;
    }

    /**
     * Callbacks from the share popup; both save actions hand the work to a new VideoDownloadUtil
     * with this Activity as context.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long vid) {
            new VideoDownloadUtil().down(vid, FishAnalysisAct.this);
        }

        @Override
        public void savePhoto(String path, String fileName) {
            new VideoDownloadUtil().downImageBitmap(path, FishAnalysisAct.this, fileName);
        }
    };

    /**
     * Without extras, hasC and placeId keep their "" defaults and the other strings stay null;
     * every later check uses TextUtils.isEmpty, which treats null and "" the same.
     */
    private void getIntentInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            hasC = bundle.getString("hasc", "");
            placeId = bundle.getString("id", "");
            mUserNo = bundle.getString("userno", "");
            mTitle = bundle.getString("title", "");
            distance = bundle.getInt("distance", 0);
            mIsMyself = bundle.getBoolean("BOOLEAN");
            topLeftGeo = bundle.getString("TOP_LEFT", "");
            bottomRightGeo = bundle.getString("BOTTOM_RIGHT", "");
            fishLatin = bundle.getString("fishLatin", "");
        }

        // The own-report title wins over any passed title; when neither applies, the title from
        // the layout is kept.
        if (mIsMyself) {
            tvTitle.setText(getString(R.string.Mine_Main_MyCatchesReport));
        } else if (!TextUtils.isEmpty(mTitle)) {
            String title = mTitle + getString(R.string.Mine_Main_CatchesReport);
            tvTitle.setText(title);
        }
    }

    /**
     * Builds the query from scratch on every call, so requestMap always matches the latest
     * request. Only filters that are set go into the map.
     */
    private void requestData() {
        requestMap =new HashMap<>();
        if (!TextUtils.isEmpty(mUserNo)) {
            requestMap.put("targetUserNo", mUserNo);
        }
        if (!TextUtils.isEmpty(hasC)) {
            requestMap.put("hasc", hasC);
        }

        if (!TextUtils.isEmpty(fishLatin)) {
            requestMap.put("fishLatin", fishLatin);
        }

        if (!TextUtils.isEmpty(placeId)) {
            requestMap.put("placeid", placeId);
        }

        // selectPos starts at -1, so the first request carries no year; after a year is picked,
        // the year string at that index of hasDataYears is sent.
        if (selectPos >= 0 && selectPos < hasDataYears.size()) {
            String y = hasDataYears.get(selectPos);
            requestMap.put("year", y);
        }

        if (distance > 0) {
            requestMap.put("distance", distance);
        }
        if (!TextUtils.isEmpty(topLeftGeo)) {
            requestMap.put("topLeft", topLeftGeo);
        }
        if (!TextUtils.isEmpty(bottomRightGeo)) {
            requestMap.put("bottomRight", bottomRightGeo);
        }

        // The call is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, which the bind methods rely on because they touch views.
        HttpUtil.getInstance().apiNews().fishAnalyse(requestMap).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing body, as Retrofit gives for non-success HTTP codes, is ignored without
                // a message and leaves the current screen as it was.
                if (response.body() == null) return;
                String result = null;
                try {
                    result = response.body().string();
                } catch (IOException e) {

                    return;
                }

                // A body that is not valid JSON for FishAnalysisModel also ends the callback
                // without any message.
                Gson gson = new Gson();
                FishAnalysisModel fishAnalysisModel = null;
                try {
                    fishAnalysisModel = gson.fromJson(result, FishAnalysisModel.class);
                 } catch (Exception e) {

                    return;
                }

                FishAnalysisModel.DataBean data = fishAnalysisModel.getData();
                if (data == null) return;
                // Clearing the flag and hiding every section before binding makes the final state
                // depend only on this response.
                mHasData = false;
                hideSections();
                // These four lists are kept for the year picker and for the month/hour toggle
                // buttons.
                hasDataYears = data.getHasDataYears();
                hourAnalyse = data.getHourAnalyse();
                monthData = data.getMonthData();
                topThreeFishLatin = data.getTopThreeFishLatin();
                // Each response redraws the catch chart in month mode, so a previously chosen hour
                // view switches back to months.
                blindMonthCatchData(data.getMonthData(), data.getTopThreeFishLatin());
                blindFishMethodData(data.getFishMethods());
                blindWindDirectionData(data.getWindDirection());
                blindWindPowerData(data.getWindLevel());
                blindTideData(data.getTidalRange(), data.getTidalLevel());
                blindTemperatureData(data.getTemperatureLevel(), data.getWaterTemperatureLevel());
                blindClimateData(data.getWeather());
                blindPressureData(data.getPressureLevel());
                blindFishSpeciesData(data.getFishSpecies());
                blindPlaceData(data.getFishPlaces());
                blindBaitData(data.getFishBaits());

                // When at least one section was shown, showNoDataView1 reveals the year picker and
                // share button; otherwise showNoDataView2 picks an empty state from the filters.
                if (mHasData) {
                    showNoDataView1();
                } else {
                    showNoDataView2();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only a toast appears; sections and controls from an earlier
                // response stay as they were.
                Toast.makeText(FishAnalysisAct.this, getString(R.string.public_SysTip_LoadFailB), Toast.LENGTH_SHORT).show();
            }
            // Shows the year picker and the share button and removes both the loading text and the
            // empty layout.
            private void showNoDataView1(){
                flRightImage.setVisibility(View.VISIBLE);
                tvDataLoading.setVisibility(View.GONE);
                noDataLay.setVisibility(View.GONE);
                shareATan.setVisibility(View.VISIBLE);
            }
            // Picks one empty state: an area, place or distance filter shows the generic image and
            // no-data hint; another user's report shows only a text line; a map box with both
            // corners shows the map hint without an image; anything else shows the layout as
            // defined. The filter fields never change during the Activity, so later responses
            // reach the same branch.
            private void showNoDataView2(){
                flRightImage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(hasC) || !TextUtils.isEmpty(placeId) || distance > 0){
                    noDataImage.setImageResource(R.drawable.empty_view_stories_others);
                    noDataHint.setText(getString(R.string.Catch_TemporaryList_NoData));
                    noDataTitle.setVisibility(View.GONE);
                    noDataBtn.setVisibility(View.GONE);
                    noDataLay.setVisibility(View.VISIBLE);
                    shareATan.setVisibility(View.GONE);
                    tvDataLoading.setVisibility(View.GONE);
                }else {
                    // The stored user number is turned into a string before comparing, so the test
                    // works whatever numeric or string type getUserNo returns.
                    if (!TextUtils.isEmpty(mUserNo) && !mUserNo.equals(MyPreferences.getUserNo()+"")){
                        noDataLay.setVisibility(View.GONE);
                        tvDataLoading.setVisibility(View.VISIBLE);
                        tvDataLoading.setText(getString(R.string.Mine_AccountEdit_NoDisplayShowRecord));
                    }else {
                        if (!TextUtils.isEmpty(topLeftGeo) && !TextUtils.isEmpty(bottomRightGeo)) {
                            noDataImage.setVisibility(View.GONE);
                            noDataHint.setText(getString(R.string.Home_Map_NoData));
                            noDataTitle.setVisibility(View.GONE);
                            noDataBtn.setVisibility(View.GONE);
                            noDataLay.setVisibility(View.VISIBLE);
                            shareATan.setVisibility(View.GONE);
                            tvDataLoading.setVisibility(View.GONE);
                        } else {
                            noDataLay.setVisibility(View.VISIBLE);
                            shareATan.setVisibility(View.GONE);
                            tvDataLoading.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    // ################### 鱼获量
    private void initBarChart() {


        // Fixed styling for the stacked catch bar chart: no zoom, no legend, description or right
        // axis, a Y axis starting at 0, and a tap listener that drives the floating label.
        chart.setNoDataText(chart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        // 动画
        chart.animateY(800);
        // 禁止放大
        chart.setScaleEnabled(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                BarEntry barEntry = (BarEntry) e;
                showPop(barEntry, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(chart.getContext().getColor(R.color.color_99000000));
        xAxis.setAxisLineColor(chart.getContext().getColor(R.color.color_40181818));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // The left axis is held at a minimum of 0, and setLabelCount(6, false) asks for about six
        // labels without forcing exactly six.
        YAxis yAxis = chart.getAxisLeft();

        yAxis.setTextSize(12f);
        yAxis.setTextColor(chart.getContext().getColor(R.color.color_66000000));
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawAxisLine(false);
        yAxis.setGridColor(chart.getContext().getColor(R.color.color_40181818));
        yAxis.setLabelCount(6, false);


        Legend l = chart.getLegend();
        l.setEnabled(false);
        // 去掉描述
        Description description = chart.getDescription();
        description.setEnabled(false);
        // 禁用右Y轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Stack labels for the catch chart: one name per top fish in response order, then the "other"
     * label last. Both bind methods fill it, and showPop reads it by stack index.
     */
    private String[] arrayStr;

    /**
     * Places the floating label over a tapped stack segment and shows that segment's count with
     * the bar total. A stack index below zero means no single segment was hit, and the label is
     * hidden when the segment or the total is zero.
     */
    private void showPop(BarEntry barEntry, Highlight h) {
        if (barEntry == null) return;
        int index = h.getStackIndex();
        if (index < 0) return;
        int allSum = 0;
        for (float f : barEntry.getYVals()) {
            allSum += (int) f;
        }
        // Values are truncated to int one by one, so the total is the sum of the truncated segment
        // counts.
        int sum = (int) barEntry.getYVals()[index];
        if (allSum <= 0 || sum <= 0) {
            bootLin.setVisibility(View.INVISIBLE);
            return;
        }
        // The stack index selects the name because arrayStr and the stack values are built in the
        // same order: top fish first, "other" last.
        String fishName = arrayStr[index];
        tvFishName.setText(fishName);
        tvTotalStr.setText(tvTotalStr.getContext().getString(R.string.Mall_ShoppingCart_Total));
        tvCount.setText(sum + "");
        tvAllCount.setText(allSum + "");


        // The label is sized to the fish name's measured width plus 10 dp of padding on each side.
        TextPaint textPaint = tvFishName.getPaint();
        int tvFishNameWidth = (int) Layout.getDesiredWidth(tvFishName.getText().toString(), 0, tvFishName.getText().length(), textPaint);
        int bootLinWidth = tvFishNameWidth + DensityUtils.dip2px(tvFishName.getContext(), 10) * 2;


        int parentWidth = llFishCount.getWidth();
        int marginLeftDp16ToPx = DensityUtils.dip2px(tvFishName.getContext(), 16);
        Log.e(TAG, "tvFishNameWidth: " + tvFishNameWidth + " bootLinWidth: " + bootLinWidth
                + " parentWidth: " + parentWidth
                + " marginLeftDp16ToPx: " + marginLeftDp16ToPx
        );

        Log.e(TAG, "highlight.getXPx(): " + h.getXPx());


        // The label starts 16 dp right of the tap. When that would push it past the section's
        // right edge it is moved left so its right edge meets the edge: with a parent of 1000 px,
        // a width of 200, x 900 and a margin of 48, 948 + 200 = 1148 is too wide, so leftMargin
        // becomes 800.
        int leftMargin = (int) h.getXPx() + marginLeftDp16ToPx;
        // 右侧判断
        int rightX = leftMargin + bootLinWidth;
        if (rightX > parentWidth) {
            Log.e(TAG, "rightX: " + rightX);
            leftMargin = parentWidth - bootLinWidth;
        }

        Log.e(TAG, "leftMargin: " + leftMargin);

        Log.e(TAG, "highlight.getYPx(): " + (int) h.getYPx());
        // The label is raised by a third of its own current height so it overlaps the tapped point
        // instead of starting below it.
        int topMargin = (int) h.getYPx() - bootLin.getHeight() / 3;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bootLin.getLayoutParams();

        lp.width = bootLinWidth;
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        bootLin.setVisibility(View.VISIBLE);
    }

    /**
     * Only works with one to three top fish; an empty list or more than three leaves the section
     * hidden. It highlights the month tab, builds the legend, then turns each month's per-fish
     * counts into one stacked bar.
     */
    private void blindMonthCatchData(ArrayList<ArrayList<FishAnalysisModel.DataBean.MonthDataBean>> data, List<String> topThreeFishLatin) {

        if (data == null || data.isEmpty()) return;

        if (topThreeFishLatin == null || topThreeFishLatin.isEmpty() || topThreeFishLatin.size() > 3) {
            return;
        }
        mHasData = true;
        llFishCount.setVisibility(View.VISIBLE);
        tvShowByMonth.setTextColor(tvShowByMonth.getContext().getColor(R.color.color_3485FF));
        tvShowByMonth.setBackgroundResource(R.drawable.shape_white_r999);
        tvShowByMonth.setTypeface(null, Typeface.BOLD);
        tvShowByHour.setTextColor(tvShowByHour.getContext().getColor(com.luck.picture.lib.R.color.color_999999));
        tvShowByHour.setBackgroundResource(0);
        tvShowByHour.setTypeface(null, Typeface.NORMAL);

        // colors supplies one color per top fish followed by the "other" color, so it must hold at
        // least size + 1 entries.
        int[] colors = MapAnalysisCatchesHolder.getColors(chart.getContext());
        int size = topThreeFishLatin.size();
        arrayStr = new String[size + 1];


        List<ChartFlexModel> flexModels = new ArrayList<>();
        for (int i = 0; i < topThreeFishLatin.size(); i++) {
            String latin = topThreeFishLatin.get(i);
            Fish fish = FishDBHelper.getInstance().queryFishByLatin(latin);
            arrayStr[i] = fish.getFishName();
            // 颜色
            ChartFlexModel flexModel = new ChartFlexModel();
            flexModel.setColor(colors[i]);
            flexModel.setName(fish.getFishName());
            flexModels.add(flexModel);
        }
        // The "other" label and color go at index size, right after the last top fish, matching
        // the stack slot where the remaining counts are summed.
        arrayStr[size] = chart.getContext().getString(R.string.Mine_CatchAnalysis_Other);
        ChartFlexModel flexModel = new ChartFlexModel();
        flexModel.setColor(colors[size]);
        flexModel.setName(chart.getContext().getString(R.string.Mine_CatchAnalysis_Other));
        flexModels.add(flexModel);

        // The legend adapter gets the same names and colors, in the same order, as the bar stacks.
        ChartFlexAdapter flexAdapter = new ChartFlexAdapter(0);
        recyclerViewFishCount.setAdapter(flexAdapter);
        flexAdapter.setData(flexModels);


        ArrayList<BarEntry> entries = new ArrayList<>();
        this.maxCount = 1;
        int max = 0;
        for (int i = 0; i < data.size(); i++) {
            ArrayList<FishAnalysisModel.DataBean.MonthDataBean> list = data.get(i);
            float sum1 = 0;
            float sum2 = 0;
            float sum3 = 0;
            float sum4 = 0;
            for (FishAnalysisModel.DataBean.MonthDataBean bean : list) {
                int count = bean.getCount();
                if (max < count) {
                    max = count;
                }
                // Counts for the top fish go to the first slots in list order, and any other fish
                // adds to the slot after the last top fish. With top fish [A, B] and counts A 4, B
                // 2, C 3 the stack is {4, 2, 3, 0}; with one top fish the remainder goes to sum2.
                if (topThreeFishLatin.size() == 3) {
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(2))) {
                        sum3 += count;
                    } else if (bean.getFishLatin().equals(topThreeFishLatin.get(1))) {
                        sum2 += count;
                    } else if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) {
                        sum1 += count;
                    } else {
                        sum4 += count;
                    }
                } else if (topThreeFishLatin.size() == 2) {
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(1))) {
                        sum2 += count;
                    } else if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) {
                        sum1 += count;
                    } else {
                        sum3 += count;
                    }
                } else {
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) {
                        sum1 += count;
                    } else {
                        sum2 += count;
                    }
                }

            }

            if (maxCount < sum1 + sum2 + sum3 + sum4) {
                maxCount = (int) (sum1 + sum2 + sum3 + sum4);
            }
            // Every bar carries four stack values, with unused slots left at zero, and bars sit at
            // x = 1, 2, … so the axis formatter receives 1-based positions.
            entries.add(new BarEntry(i + 1, new float[]{sum1, sum2, sum3, sum4}));
        }


        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setStackLabels(arrayStr);
        ArrayList<IBarDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(dataSet);
        BarData barData = new BarData(dataSetList);
        chart.setData(barData);
        // The library draws value labels only when the number of entries in view is below this
        // cap, so 12 here and 24 in the hour view set when counts appear on the bars.
        chart.setMaxVisibleValueCount(12);// 每组有剩余空间时 显示值
        chart.getXAxis().setLabelCount(12);

        chart.getXAxis().setValueFormatter(new XvalueFormatter());
        chart.invalidate();
    }

    /**
     * Same process as blindMonthCatchData, but over the hour lists, with the hour tab highlighted,
     * a cap of 24 and MyAxisValueFormatter for the X labels; the two methods must stay in step for
     * the legend, stack order and showPop to agree.
     */
    private void blindHoursCatchData(ArrayList<ArrayList<FishAnalysisModel.DataBean.HourAnalyseBean>> data, List<String> topThreeFishLatin) {
        if (data == null || data.isEmpty()) return;
        if (topThreeFishLatin == null || topThreeFishLatin.isEmpty() || topThreeFishLatin.size() > 3) {
            return;
        }
        mHasData = true;
        llFishCount.setVisibility(View.VISIBLE);
        tvShowByHour.setTextColor(tvShowByMonth.getContext().getColor(R.color.color_3485FF));
        tvShowByHour.setBackgroundResource(R.drawable.shape_white_r999);
        tvShowByHour.setTypeface(null, Typeface.BOLD);
        tvShowByMonth.setTextColor(tvShowByHour.getContext().getColor(com.luck.picture.lib.R.color.color_999999));
        tvShowByMonth.setBackgroundResource(0);
        tvShowByMonth.setTypeface(null, Typeface.NORMAL);

        int[] colors = MapAnalysisCatchesHolder.getColors(chart.getContext());
        int size = topThreeFishLatin.size();
        arrayStr = new String[size + 1];


        List<ChartFlexModel> flexModels = new ArrayList<>();
        for (int i = 0; i < topThreeFishLatin.size(); i++) {
            String latin = topThreeFishLatin.get(i);
            Fish fish = FishDBHelper.getInstance().queryFishByLatin(latin);
            arrayStr[i] = fish.getFishName();
            // 颜色
            ChartFlexModel flexModel = new ChartFlexModel();
            flexModel.setColor(colors[i]);
            flexModel.setName(fish.getFishName());
            flexModels.add(flexModel);
        }
        arrayStr[size] = chart.getContext().getString(R.string.Mine_CatchAnalysis_Other);
        ChartFlexModel flexModel = new ChartFlexModel();
        flexModel.setColor(colors[size]);
        flexModel.setName(chart.getContext().getString(R.string.Mine_CatchAnalysis_Other));
        flexModels.add(flexModel);

        ChartFlexAdapter flexAdapter = new ChartFlexAdapter(0);
        recyclerViewFishCount.setAdapter(flexAdapter);
        flexAdapter.setData(flexModels);


        ArrayList<BarEntry> entries = new ArrayList<>();
        this.maxCount = 1;
        int max = 0;
        for (int i = 0; i < data.size(); i++) {
            ArrayList<FishAnalysisModel.DataBean.HourAnalyseBean> list = data.get(i);
            float sum1 = 0;
            float sum2 = 0;
            float sum3 = 0;
            float sum4 = 0;
            for (FishAnalysisModel.DataBean.HourAnalyseBean bean : list) {
                int count = bean.getCount();
                if (max < count) {
                    max = count;
                }
                if (topThreeFishLatin.size() == 3) {
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(2))) {
                        sum3 += count;
                    } else if (bean.getFishLatin().equals(topThreeFishLatin.get(1))) {
                        sum2 += count;
                    } else if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) {
                        sum1 += count;
                    } else {
                        sum4 += count;
                    }
                } else if (topThreeFishLatin.size() == 2) {
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(1))) {
                        sum2 += count;
                    } else if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) {
                        sum1 += count;
                    } else {
                        sum3 += count;
                    }
                } else {
                    if (bean.getFishLatin().equals(topThreeFishLatin.get(0))) {
                        sum1 += count;
                    } else {
                        sum2 += count;
                    }
                }

            }

            if (maxCount < sum1 + sum2 + sum3 + sum4) {
                maxCount = (int) (sum1 + sum2 + sum3 + sum4);
            }
            entries.add(new BarEntry(i + 1, new float[]{sum1, sum2, sum3, sum4}));
        }


        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setStackLabels(arrayStr);
        ArrayList<IBarDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(dataSet);
        BarData barData = new BarData(dataSetList);
        chart.setData(barData);
        chart.setMaxVisibleValueCount(24);// 每组有剩余空间时 显示值
        chart.getXAxis().setLabelCount(12);

        // Only the X label formatter and the value cap differ from the month chart; the bars are
        // built from the hour data the same way.
        chart.getXAxis().setValueFormatter(new MyAxisValueFormatter());
        chart.invalidate();
    }
    // ################### 鱼获量

    // ################### 捕捞饼状图
    private void initPieChart() {
        // The pie draws no slice labels (text size 0) and no legend; the center texts show the
        // selected slice's method name and share, set by the listener below.
        pieChart.setNoDataText(pieChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));

        Description description = pieChart.getDescription();
        description.setEnabled(false);
        pieChart.setHoleRadius(70);//半径
        // 背景透明数
        pieChart.setTransparentCircleRadius(70F);
        pieChart.setEntryLabelTextSize(0);
        // 不可旋转
        pieChart.setRotationEnabled(false);
        // 动画
        pieChart.animateY(1400, Easing.EaseInOutQuad);//设置动画

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pieEntry = (PieEntry) e;
                // Entry values are already percentages from blindFishMethodData, formatted with at
                // most two decimals: 33.3333 becomes "33.33%" and 25 becomes "25%".
                String percent = new DecimalFormat("##.##").format(pieEntry.getValue()) + "%";
                tvFishMethod.setText(pieEntry.getLabel());
                tvFishPercent.setText(percent);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        Legend l = pieChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Only methods that are non-empty and found in Utility.putFishFly are counted or drawn. The
     * total uses those methods alone, so their shares add to 100: known counts 3 and 1 with an
     * unknown 5 give a total of 4, so 75% and 25%.
     */
    private void blindFishMethodData(List<FishAnalysisModel.DataBean.FishMethodsBean> data) {
        if (data == null || data.isEmpty()) return;
        int size = data.size();
        int all = 0;
        HashMap<String, String> fishFly = Utility.putFishFly();
        for (int i = 0; i < size; i++) {
            String method = data.get(i).getMethod();
            if (TextUtils.isEmpty(method) || TextUtils.isEmpty(fishFly.get(method))) continue;
            all += data.get(i).getCount();
        }
        // A zero total, including one where every method was unknown, leaves the section hidden.
        if (all == 0) {
            return;
        }
        mHasData = true;
        llFishMethod.setVisibility(View.VISIBLE);

        // Colors are requested for the full input size even when some methods are skipped; the
        // legend picks colors by slice position (entries.size() - 1), and the data set assigns
        // them to slices in the same order, so legend and slices match.
        int[] colors = MapFishMethodHolder.getColors(pieChart.getContext(), size);
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<ChartFlexModel> flexModels = new ArrayList<>();
        // 进行数据转化
        for (int i = 0; i < size; i++) {
            String method = data.get(i).getMethod();
            if (TextUtils.isEmpty(method)) continue;
            String fishflyname = fishFly.get(method);
            if (TextUtils.isEmpty(fishflyname)) continue;
            float v = data.get(i).getCount();
            float percent = (v * 100) / (all * 1f);
            entries.add(new PieEntry(percent, fishflyname));
            ChartFlexModel flexModel = new ChartFlexModel();
            flexModel.setColor(colors[entries.size() - 1]);
            flexModel.setName(fishflyname);
            flexModels.add(flexModel);
        }

        ChartFlexAdapter flexAdapter = new ChartFlexAdapter(0);
        recyclerViewPie.setAdapter(flexAdapter);
        flexAdapter.setData(flexModels);
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());

        pieChart.setData(pieData);
        pieChart.invalidate();
        // Selecting the first slice with the callback enabled fills the center texts right away,
        // before the user taps anything.
        pieChart.highlightValue(0, 0, true);
    }
    // ################### 捕捞饼状图


    // ################### 风向图表
    private void initWindDirectionChart() {
        // Fixed styling for the wind direction radar: no rotation, thin web lines in one color at
        // alpha 50 out of 255, and no description or legend.
        windDirectionChart.setNoDataText(windDirectionChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        //禁止旋转
        windDirectionChart.setRotationEnabled(false);
        //外圈线的粗细
        windDirectionChart.setWebLineWidth(1f);
        //外圈网格线的颜色
        windDirectionChart.setWebColor(windDirectionChart.getContext().getColor(R.color.color_181818));
        //内圈网格线的粗细
        windDirectionChart.setWebLineWidthInner(1f);
        //内圈网格线的颜色
        windDirectionChart.setWebColorInner(windDirectionChart.getContext().getColor(R.color.color_181818));
        //网格线透明度（不透明为255）
        windDirectionChart.setWebAlpha(50);
        // 去掉描述
        Description description = windDirectionChart.getDescription();
        description.setEnabled(false);
        // 去掉图例
        Legend l = windDirectionChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Rotates the input so spoke k takes data[(k + 6) % size]; with 8 items the spokes read
     * indices 6, 7, 0, 1, 2, 3, 4, 5. Spoke labels come from MapWindDirectionHolder by spoke
     * position, not by data index. If every count is zero the section stays hidden.
     */
    private void blindWindDirectionData(List<FishAnalysisModel.DataBean.WindDirectionBean> data) {

        if (data == null || data.isEmpty()) return;
        ArrayList<RadarEntry> entries = new ArrayList<>();
        // Starting at Integer.MIN_VALUE is safe because the list is known to be non-empty, so at
        // least one count replaces it.
        int max = Integer.MIN_VALUE;
        int size = data.size();
        // 从下标6开始依次取方向数据
        for (int i = 0; i < size; i++) {
            int ti = (i + 6) % size;
            int count = data.get(ti).getCount();
            entries.add(new RadarEntry(count));
            max = Math.max(max, count);
        }
        Log.e(TAG, "max: " + max);
        if (max == 0) return;
        mHasData = true;
        llWindDirection.setVisibility(View.VISIBLE);

        RadarDataSet dataSet = new RadarDataSet(entries, "");

        dataSet.setLineWidth(3f);
        dataSet.setColor(windDirectionChart.getContext().getColor(R.color.color_3C86FF));
        dataSet.setFillColor(windDirectionChart.getContext().getColor(R.color.color_3C86FF));
        dataSet.setFillAlpha(0x42);
        dataSet.setDrawFilled(true);

        //去除面各个角上的小圆点
        dataSet.setDrawHighlightCircleEnabled(false);
        dataSet.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        RadarData radarData = new RadarData(dataSets);
        // 数值显示hi否
        radarData.setDrawValues(false);

        windDirectionChart.setData(radarData);
        windDirectionChart.invalidate();

        // The label array is read here and captured by the formatter below, which runs whenever
        // the chart draws.
        String[] texts = MapWindDirectionHolder.getTexts(windDirectionChart.getContext());
        //设置X轴
        final XAxis xAxis = windDirectionChart.getXAxis();
        //字体大小
        xAxis.setTextColor(windDirectionChart.getContext().getColor(com.lorvedex.base.R.color.color_333333));
        xAxis.setTextSize(12f);
        //设置X轴文字格式
        xAxis.setValueFormatter(new IAxisValueFormatter() {
                                    @Override
                                    public String getFormattedValue(float v, AxisBase axisBase) {
                                        // The spoke position is cut to an int and wrapped by the
                                        // label count, so positions past the last label start
                                        // again at the first.
                                        int i = (int) v % texts.length;
                                        return texts[i];
                                    }
                                }
        );

        // 对应的Y轴
        YAxis yAxis = windDirectionChart.getYAxis();
        yAxis.setLabelCount(5, false);
        // Setting the maximum to the largest count makes the busiest direction reach the outer web
        // ring; the Y labels are hidden, so only the shape is shown.
        yAxis.setAxisMaximum(max);
        yAxis.setAxisMinimum(0);
        yAxis.setDrawLabels(false);

    }
    // ################### 风向图表


    // ################### 风力图表
    private void initWindPowerChart() {
        // The wind power chart is display-only (touch off) and has no legend, description or right
        // axis.
        windPowerChart.setNoDataText(windPowerChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        windPowerChart.setTouchEnabled(false);
        windPowerChart.getDescription().setEnabled(false);
        // 禁用右Y轴
        YAxis rightAxis = windPowerChart.getAxisRight();
        rightAxis.setEnabled(false);
        // 去掉图例
        Legend L = windPowerChart.getLegend();
        L.setEnabled(false);


        XAxis xAxis = windPowerChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(windPowerChart.getContext().getColor(R.color.color_99000000));
        xAxis.setAxisLineColor(windPowerChart.getContext().getColor(R.color.color_40181818));
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Bars are placed from x = 0, so each label is shifted by one: the bar at index 0
                // is labeled "1".
                return String.valueOf((int) (v + 1));
            }
        });

        YAxis yAxis = windPowerChart.getAxisLeft();
        yAxis.setTextColor(windPowerChart.getContext().getColor(R.color.color_66000000));
        yAxis.setGridColor(windPowerChart.getContext().getColor(R.color.color_40181818));
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawAxisLine(false);

    }

    /**
     * Draws one bar per level in list order at x = i. The section stays hidden when every count is
     * zero.
     */
    private void blindWindPowerData(List<FishAnalysisModel.DataBean.WindLevelBean> data) {
        if (data == null || data.isEmpty()) return;
        ArrayList<BarEntry> entries = new ArrayList<>();
        float max = Integer.MIN_VALUE;

        int size = data.size();

        for (int i = 0; i < size; i++) {
            int count = data.get(i).getCount();
            entries.add(new BarEntry(i, count));
            max = Math.max(max, count);
        }
        Log.e(TAG, "max: " + max);
        if (max == 0) return;
        mHasData = true;
        llChartWindPower.setVisibility(View.VISIBLE);

        BarDataSet barDataSet = new BarDataSet(entries, null);
        barDataSet.setColor(windPowerChart.getContext().getColor(R.color.color_3DCBFF));
        barDataSet.setDrawValues(false);

        BarData data1 = new BarData(barDataSet);
        windPowerChart.setData(data1);
        windPowerChart.invalidate();
    }
    // ################### 风力图表

    // ################### 潮汐图表
    private void initTideChart() {
        // Display-only bar chart for tide levels. It asks for 11 X labels, and the formatter below
        // names positions 0 and 10 with the low and high tide strings, so it expects levels at x =
        // 0 to 10.
        tideChart.setNoDataText(getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        tideChart.setTouchEnabled(false);
        tideChart.getDescription().setEnabled(false);
        // 禁用右Y轴
        YAxis rightAxis = tideChart.getAxisRight();
        rightAxis.setEnabled(false);
        // 去掉图例
        Legend L = tideChart.getLegend();
        L.setEnabled(false);

        XAxis xAxis = tideChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(tideChart.getContext().getColor(R.color.color_99000000));
        xAxis.setAxisLineColor(tideChart.getContext().getColor(R.color.color_40181818));
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(11);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Any other position is shown as its integer value.
                int value = (int) v;
                if (value == 0) {
                    return tideChart.getContext().getString(R.string.Weather_MonthTide_LowTide);
                } else if (value == 10) {
                    return tideChart.getContext().getString(R.string.Weather_MonthTide_HighTide);
                }

                return String.valueOf(value);
            }
        });

        YAxis yAxis = tideChart.getAxisLeft();
        yAxis.setTextColor(tideChart.getContext().getColor(R.color.color_66000000));
        yAxis.setGridColor(tideChart.getContext().getColor(R.color.color_40181818));
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawAxisLine(false);
    }

    /**
     * The section shows when any count in either list is non-zero. The first three range items are
     * read by position as small, middle and big tide; further items are ignored.
     */
    private void blindTideData(List<FishAnalysisModel.DataBean.TidalRangeBean> data1, List<FishAnalysisModel.DataBean.TidalLevelBean> data2) {
        boolean isEmpty = true;
        for (FishAnalysisModel.DataBean.TidalRangeBean bean : data1) {
            if (bean.getCount() != 0) {
                isEmpty = false;
                break;
            }
        }
        for (FishAnalysisModel.DataBean.TidalLevelBean bean : data2) {
            if (bean.getCount() != 0) {
                isEmpty = false;
                break;
            }
        }
        // 没有数据不显示
        if (isEmpty) return;
        mHasData = true;
        llChartTide.setVisibility(View.VISIBLE);
        // 获取数据
        // 大中小潮占比
        int smallSum = 0;
        int middleSum = 0;
        int bigSum = 0;
        for (int i = 0; i < data1.size(); i++) {
            FishAnalysisModel.DataBean.TidalRangeBean bean = data1.get(i);
            switch (i) {
                case 0:
                    smallSum = bean.getCount();
                    break;
                case 1:
                    middleSum = bean.getCount();
                    break;
                case 2:
                    bigSum = bean.getCount();
                    break;
            }
        }
        // The total can be zero here when only the level list had counts, and then all three
        // percentages show as 0%.
        int allSum = smallSum + middleSum + bigSum;
        if (allSum == 0) {
            tvSmallTidePercent.setText("0%");
            tvMiddleTidePercent.setText("0%");
            tvBigTidePercent.setText("0%");
        } else {
            // Small and middle are rounded half up and big takes what is left, so the three always
            // add to 100: counts 1, 1, 1 give 33.3 + 0.5 → 33, 33 and 100 − 66 = 34.
            int smallPercent = (int) ((smallSum * 100f) / allSum + 0.5F);
            int middlePercent = (int) ((middleSum * 100f) / allSum + 0.5F);

            tvSmallTidePercent.setText(smallPercent + "%");
            tvMiddleTidePercent.setText(middlePercent + "%");
            tvBigTidePercent.setText((100 - smallPercent - middlePercent) + "%");

        }
        // Each tide level becomes one bar at x = i in list order.
        float max = Integer.MIN_VALUE;
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        int size = data2.size();
        for (int i = 0; i < size; i++) {
            FishAnalysisModel.DataBean.TidalLevelBean bean = data2.get(i);
            int count = bean.getCount();
            entries2.add(new BarEntry(i, count));

            max = Math.max(max, count);
        }
        BarDataSet barDataSet = new BarDataSet(entries2, null);
        barDataSet.setColor(tideChart.getContext().getColor(R.color.color_3C86FF));
        barDataSet.setDrawValues(false);

        BarData data = new BarData(barDataSet);
        tideChart.setData(data);
        tideChart.invalidate();
    }
    // ################### 潮汐图表


    // ################### 水温图表
    private void initTemperatureChart() {
        // Display-only line chart; X values are the temperatures themselves, labeled as whole
        // numbers with a degree Celsius sign.
        temperatureChart.setNoDataText(temperatureChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        temperatureChart.setTouchEnabled(false);
        XAxis xAxis = temperatureChart.getXAxis();
        xAxis.setTextColor(temperatureChart.getContext().getColor(R.color.color_99000000));
        xAxis.setAxisLineColor(temperatureChart.getContext().getColor(R.color.color_40181818));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return (int) v + "℃";
            }
        });

        YAxis yAxis = temperatureChart.getAxisLeft();
        yAxis.setTextSize(12f);
        yAxis.setTextColor(temperatureChart.getContext().getColor(R.color.color_66000000));
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawAxisLine(false);
        yAxis.setGridColor(temperatureChart.getContext().getColor(R.color.color_40181818));
        // 禁用右Y轴
        temperatureChart.getAxisRight().setEnabled(false);
        Legend l = temperatureChart.getLegend();
        l.setEnabled(false);
        Description description = temperatureChart.getDescription();
        description.setEnabled(false);
    }

    //    0    气温
//    1    水温
    private void blindTemperatureData(List<FishAnalysisModel.DataBean.TemperatureLevelBean> data1, List<FishAnalysisModel.DataBean.WaterTemperatureLevelBean> data2) {

        // Both lists are kept for the tab buttons; if either one is missing or empty the section
        // stays hidden, even when the other has data.
        mTemperatureLevel = data1;
        mWaterTemperatureLevel = data2;


        if (mTemperatureLevel == null || mTemperatureLevel.isEmpty()) return;
        if (mWaterTemperatureLevel == null || mWaterTemperatureLevel.isEmpty()) return;

        // Resetting to -1 keeps the same-index check in temperatureChartSelectIndex from skipping
        // the redraw when a new response arrives while the air tab was already shown.
        mCurrentTemperatureIndex = -1;
        temperatureChartSelectIndex(0);
    }

    /**
     * Switches the temperature chart between air (0) and water (1): it restyles the two tabs,
     * builds points with x = temperature and y = count from the matching stored list, and shows
     * the section only when some count is non-zero.
     */
    private void temperatureChartSelectIndex(int index) {
        if (mCurrentTemperatureIndex == index) return;

        mCurrentTemperatureIndex = index;
        if (index == 0) {
            tvShowByTemperature.setTextColor(tvShowByTemperature.getContext().getColor(R.color.color_3485FF));
            tvShowByTemperature.setBackgroundResource(R.drawable.shape_white_r999);
            tvShowByTemperature.setTypeface(null, Typeface.BOLD);
            tvShowByWater.setTextColor(tvShowByWater.getContext().getColor(com.luck.picture.lib.R.color.color_999999));
            tvShowByWater.setBackgroundResource(0);
            tvShowByWater.setTypeface(null, Typeface.NORMAL);
        } else {
            tvShowByWater.setTextColor(tvShowByWater.getContext().getColor(R.color.color_3485FF));
            tvShowByWater.setBackgroundResource(R.drawable.shape_white_r999);
            tvShowByWater.setTypeface(null, Typeface.BOLD);
            tvShowByTemperature.setTextColor(tvShowByTemperature.getContext().getColor(com.luck.picture.lib.R.color.color_999999));
            tvShowByTemperature.setBackgroundResource(0);
            tvShowByTemperature.setTypeface(null, Typeface.NORMAL);
        }
        ArrayList<Entry> entries = new ArrayList<>();
        float max = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;

        // Both branches build points in list order, so the points follow the order of the server's
        // list.
        if (index == 0) {// 气温
            for (int i = 0; i < mTemperatureLevel.size(); i++) {
                int temperature = mTemperatureLevel.get(i).getTemperature();
                int count = mTemperatureLevel.get(i).getCount();
                entries.add(new Entry(temperature, count));
                max = Math.max(max, count);
                minX = Math.min(minX, temperature);
                maxX = Math.max(maxX, temperature);
            }
        } else {// 水温
            for (int i = 0; i < mWaterTemperatureLevel.size(); i++) {
                int temperature = mWaterTemperatureLevel.get(i).getWaterTemperature();
                int count = mWaterTemperatureLevel.get(i).getCount();
                entries.add(new Entry(temperature, count));
                max = Math.max(max, count);
                minX = Math.min(minX, temperature);
                maxX = Math.max(maxX, temperature);
            }
        }

        Log.e(TAG, "max: " + max);
        if (max == 0) return;
        mHasData = true;
        llChartTemperature.setVisibility(View.VISIBLE);


        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        // The area under the curve is filled with a drawable rather than a flat color.
        dataSet.setFillDrawable(AppCompatResources.getDrawable(temperatureChart.getContext(), R.drawable.bg_map_temperature));
        // 曲线
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setColor(temperatureChart.getContext().getColor(R.color.color_3DCBFF));
        dataSet.setLineWidth(2f);
        //设置点的样式和颜色
        dataSet.setCircleColor(temperatureChart.getContext().getColor(R.color.color_3DCBFF));
        dataSet.setCircleRadius(4f);
        dataSet.setCircleHoleRadius(2f);
        // 圆点为透明
        dataSet.setCircleHoleColor(temperatureChart.getContext().getColor(android.R.color.transparent));

        LineData lineData = new LineData(dataSet);
        temperatureChart.setData(lineData);
        temperatureChart.invalidate();
    }
    // ################### 水温图表

    // ################### 天气图表
    private void initClimateChart() {
        // Pie chart without a hole, without slice labels and without a legend; the names and
        // percentages appear in the adapter list instead.
        climateChart.setNoDataText(climateChart.getContext().getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        climateChart.setEntryLabelTextSize(0);
        // 不可旋转
        climateChart.setRotationEnabled(false);
        climateChart.setDrawHoleEnabled(false);
        // 动画
        climateChart.animateY(1400, Easing.EaseInOutQuad);//设置动画
        // 去掉描述
        Description description = climateChart.getDescription();
        description.setEnabled(false);
        Legend l = climateChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Data items are matched by position to clear, cloudy, rainy and snowy, and to colors of the
     * same index, so the list may hold at most four items. Slice sizes are the raw counts; only
     * the text labels carry percentages.
     */
    private void blindClimateData(List<FishAnalysisModel.DataBean.WeatherBean> data) {
        if (data == null || data.isEmpty()) return;
        int all = 0;
        for (FishAnalysisModel.DataBean.WeatherBean bean : data) {
            all += bean.getCount();
        }
        if (all == 0) {
            return;
        }
        mHasData = true;
        llClimateChart.setVisibility(View.VISIBLE);

        String[] ss = {
                getString(R.string.public_Tide_Qing),
                getString(R.string.public_Weather_Cloudy),
                getString(R.string.public_Weather_Rainy),
                getString(R.string.public_Weather_Snowy)
        };
        ArrayList<PieEntry> entries2 = new ArrayList<>();
        List<ChartFlexModel> flexModels = new ArrayList<>();
        int[] colors = MapClimateHolder.getColors(climateChart.getContext());
        List<Integer> sliceColors = new ArrayList<>();

        // Every slice but the last uses truncated integer division. The last shown entry gets
        // whatever is left, so the shown percentages add up to 100. For example, counts 1, 1, 1
        // give 33%, 33% and 34%.
        int lastPercent = 100;
        // Finds the last item with a positive count, which is the one that receives the remainder.
        // For counts 2, 0, 1 the total is 3, item 0 gets 66%, item 1 is skipped and item 2 gets
        // 100 − 66 = 34%.
        int last = data.size() - 1;
        while (last > 0 && data.get(last).getCount() <= 0) {
            last--;
        }
        // 因为有的天气没有 所以index 就无效  所以需要下标
        for (int ii = 0; ii < data.size(); ii++) {
            int value = data.get(ii).getCount();
            if (value <= 0) continue;
            int percent = 0;

            if (ii != last) {
                percent = (value * 100) / all;
                lastPercent -= percent;
            } else {
                percent = lastPercent;
            }


            // Each label combines the percentage with the weather name, and the same text is used
            // for the slice and for its legend row.
            String w = percent + "% " + ss[ii];
            entries2.add(new PieEntry(value, w));

            ChartFlexModel flexModel = new ChartFlexModel();
            flexModel.setName(w);
            // Slice colors are gathered only for shown items but taken by original index, so a
            // skipped weather type does not shift the colors of the others.
            flexModel.setColor(colors[ii]);
            sliceColors.add(colors[ii]);
            flexModels.add(flexModel);
        }

        ChartFlexAdapter flexAdapter = new ChartFlexAdapter(1);
        recyclerViewClimate.setAdapter(flexAdapter);
        flexAdapter.setData(flexModels);
        PieDataSet dataSet2 = new PieDataSet(entries2, "");
        dataSet2.setDrawValues(false);
        dataSet2.setSliceSpace(2f);
        dataSet2.setColors(sliceColors);

        PieData pieData = new PieData(dataSet2);

        climateChart.setData(pieData);
        climateChart.invalidate();


    }
    // ################### 天气图表

    // ################### 气压图表
    private void initPressureChart() {
        // Display-only line chart; each X value is an index into MapPressureHolder.pressureArr,
        // which supplies the axis labels.
        pressureChart.setNoDataText(getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_data_empty));
        pressureChart.setTouchEnabled(false);
        XAxis xAxis = pressureChart.getXAxis();
        xAxis.setTextColor(pressureChart.getContext().getColor(R.color.color_99000000));
        xAxis.setAxisLineColor(pressureChart.getContext().getColor(R.color.color_40181818));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return MapPressureHolder.pressureArr[(int) v];
            }
        });


        YAxis yAxis = pressureChart.getAxisLeft();
        yAxis.setTextSize(12f);
        yAxis.setTextColor(pressureChart.getContext().getColor(R.color.color_66000000));
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawAxisLine(false);
        yAxis.setGridColor(pressureChart.getContext().getColor(R.color.color_40181818));
        // 禁用右Y轴
        YAxis rightAxis = pressureChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = pressureChart.getLegend();
        l.setEnabled(false);
        Description description = pressureChart.getDescription();
        description.setEnabled(false);
    }

    /**
     * One point per pressure level at x = i. The section stays hidden when every count is zero.
     */
    private void blindPressureData(List<FishAnalysisModel.DataBean.PressureLevelBean> data) {
        if (data == null || data.isEmpty()) return;

        ArrayList<Entry> entries = new ArrayList<>();
        float max = Integer.MIN_VALUE;
        int size = data.size();

        for (int i = 0; i < size; i++) {
            int count = data.get(i).getCount();
            // A BarEntry is stored in the Entry list; as a subclass of Entry it serves as a plain
            // line point here.
            entries.add(new BarEntry(i, count));
            max = Math.max(max, count);
        }
        if (max == 0) return;
        mHasData = true;
        llChartPressure.setVisibility(View.VISIBLE);

        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(AppCompatResources.getDrawable(pressureChart.getContext(), R.drawable.bg_map_pressure));
        // 曲线
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setColor(pressureChart.getContext().getColor(R.color.color_FF8F35));
        dataSet.setLineWidth(2f);
        //设置点的样式和颜色
        dataSet.setCircleColor(pressureChart.getContext().getColor(R.color.color_FF8F35));
        dataSet.setCircleRadius(4f);
        dataSet.setCircleHoleRadius(2f);
        // 圆点为透明
        dataSet.setCircleHoleColor(pressureChart.getContext().getColor(android.R.color.transparent));

        LineData lineData = new LineData(dataSet);
        pressureChart.setData(lineData);
        pressureChart.invalidate();
    }
    // ################### 气压图表

    //鱼种
    private void blindFishSpeciesData(ArrayList<FishAnalysisModel.DataBean.FishSpeciesBean> data) {
        // When the report is already limited to one fish, the species section is skipped entirely:
        // it stays hidden and none of its listeners are set.
        if (!TextUtils.isEmpty(fishLatin))
            return;

        if(data!=null && !data.isEmpty()){
            List<FishAnalysisModel.DataBean.FishSpeciesBean> list=new ArrayList<>();
            // At most the first five species are listed; the "more" screen receives the full list.
            if(data.size()>5){
                list.addAll(data.subList(0,5));
            }else {
                list.addAll(data);
            }
            AnalysisFishSpeciesAdapter adapter=new AnalysisFishSpeciesAdapter(this,list);
            // Each list adapter gets setType(true) when no target user was given.
            adapter.setType(TextUtils.isEmpty(mUserNo));
            ListSpecies.setAdapter(adapter);
            mHasData = true;
            llSpecies.setVisibility(View.VISIBLE);
        }
        // The "more" listener is set even when the list is empty; the section is hidden in that
        // case, so the button cannot be reached.
        tvSpeciesMore.setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            bundle.putSerializable("data",data);
            bundle.putInt("type",1);
            if(!TextUtils.isEmpty(hasC))
                bundle.putString("catchrecordHasc",hasC);
            if (!TextUtils.isEmpty(mUserNo))
                bundle.putString("targetUserno", mUserNo);
            if (!TextUtils.isEmpty(placeId))
                bundle.putString("catchRecordPlaceId",placeId);
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(requestMap);
            bundle.putSerializable("object", serializableMap);
            Intent intent=new Intent(view.getContext(),TempAnalysisAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Row positions match indexes into data because the shown list is the first rows of data
        // in the same order.
        ListSpecies.setOnItemClickListener((adapterView, view, i, l) -> {
            if(data==null|| i>=data.size())
                return;
            String latin=data.get(i).getFishLatin();
            Fish fish=FishDBHelper.getInstance().queryFishByLatin(latin);
            String name;
            Bundle bundle=new Bundle();
            // Name and Latin name are sent only when the fish is found in the local database; the
            // filter extras are sent in any case.
            if(fish!=null && !TextUtils.isEmpty(fish.getLatin())) {
                name = fish.getFishName();
                bundle.putString("fishlatin",fish.getLatin());
                bundle.putString("name",name);
            }
            if(!TextUtils.isEmpty(hasC))
                bundle.putString("catchrecordHasc",hasC);
            if (!TextUtils.isEmpty(mUserNo))
                bundle.putString("targetUserno", mUserNo);
            if (!TextUtils.isEmpty(placeId))
                bundle.putString("catchRecordPlaceId",placeId);
            if(!TextUtils.isEmpty(topLeftGeo))
                bundle.putString("TOP_LEFT",topLeftGeo);
            if(!TextUtils.isEmpty(bottomRightGeo))
                bundle.putString("BOTTOM_RIGHT",bottomRightGeo);
            Intent intent=new Intent(view.getContext(), QueryTagsAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    //钓鱼场
    private void blindPlaceData(ArrayList<FishAnalysisModel.DataBean.FishPlacesBean> data) {
        // Lists at most the first three places. The "more" button opens the fishing field screen
        // with hasC as its id, and a row opens the area screen in "place" mode with that place's
        // hasc and place id.
        if(data!=null && !data.isEmpty()){
            List<FishAnalysisModel.DataBean.FishPlacesBean> list=new ArrayList<>();
            if(data.size()>3){
                list.addAll(data.subList(0,3));
            }else {
                list.addAll(data);
            }
            AnalysisPlacesAdapter adapter=new AnalysisPlacesAdapter(this,list);
            adapter.setType(TextUtils.isEmpty(mUserNo));
            listFishPlace.setAdapter(adapter);
            mHasData = true;
            llPlace.setVisibility(View.VISIBLE);
        }
        tvPlaceMore.setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            bundle.putString("id",hasC);
            Intent intent=new Intent(view.getContext(), FishFieldMainActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        listFishPlace.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent=new Intent(view.getContext(), NewAreaHomeAct.class);
            intent.putExtra("type","place");
            // Without a matching row the area screen opens with only its type extra.
            if(data!=null && i<data.size()){
                intent.putExtra("id",data.get(i).getHasc());
                intent.putExtra("string",String.valueOf(data.get(i).getPlaceid()));
            }
            startActivity(intent);
        });
    }

    /**
     * At most the first five baits are listed; "more" passes the full list, type 3 and the last
     * request parameters to the same screen the species section uses.
     */
    private void blindBaitData(ArrayList<FishAnalysisModel.DataBean.FishBaitsBean> data) {
        List<FishAnalysisModel.DataBean.FishBaitsBean> list=new ArrayList<>();
        if(data!=null && !data.isEmpty()){
            if(data.size()>5){
                list.addAll(data.subList(0,5));
            }else {
                list.addAll(data);
            }
            AnalysisBaitsAdapter adapter=new AnalysisBaitsAdapter(this,list);
            adapter.setType(TextUtils.isEmpty(mUserNo));
            listBait.setAdapter(adapter);
            mHasData = true;
            llBait.setVisibility(View.VISIBLE);
        }

        tvBaitMore.setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            bundle.putSerializable("data",data);
            bundle.putInt("type",3);
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(requestMap);
            bundle.putSerializable("object", serializableMap);
            Intent intent=new Intent(view.getContext(),TempAnalysisAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // The row listener reads from the shortened list, so positions match the visible rows; it
        // opens the equipment detail screen with a bean holding only the bait's name and id.
        listBait.setOnItemClickListener((adapterView, view, i, l) -> {
            EquipmentBeanV3 bean=new EquipmentBeanV3();
            bean.setName(list.get(i).getName());
            bean.setEquipmentId(list.get(i).getBait());
            Bundle bundle=new Bundle();
            bundle.putSerializable("object",bean);
            Intent intent = new Intent(this, EquipageDetailedV3Act.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    /**
     * Accepts any posted object but acts only on Integers, taking the value as the new selectPos
     * and requesting that year's report; requestData adds the year only when the index falls
     * inside hasDataYears.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof Integer) {
            String s =  event + "";
            selectPos = Integer.parseInt(s);
            requestData();
        }
    }

    /**
     * Unregistering here ends the subscription made in onCreate, so events posted later no longer
     * reach this destroyed Activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
