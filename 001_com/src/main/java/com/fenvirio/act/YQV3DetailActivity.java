/*
 * Shows one fish's hourly fishing index for a single day within an eight-day window starting
 * today. The day can be changed, and the screen shows the score, advice and a per-factor
 * breakdown. onCreate decodes the fish from a JSON extra, builds the date strings, picks the
 * starting day, binds views, listeners and adapters, then calls refreshDetail. refreshDetail runs
 * YQV3FishIndexCalculator for the selected day and stores the hourly scores and per-hour component
 * maps in fields. It then resets the selected hour to the current clock hour. Hour taps reuse
 * those stored lists and only redraw the selected-hour panels, while the day arrows rerun
 * refreshDetail.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.util.LanguageUtil;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.adapter.YQV3DetailAnalysisAdapter;
import com.fenvirio.adapter.YQV3DetailHourlyBarAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.model.AstronomyData;
import com.fenvirio.model.ComponentScore;
import com.fenvirio.model.ExtremeInfoModel;
import com.fenvirio.model.FishModeItemModel;
import com.fenvirio.model.HourlyData;
import com.fenvirio.model.YQV3DetailAnalysisModel;
import com.fenvirio.model.YQV3FishIndexModel;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.YQUtils;
import com.fenvirio.utils.YQV3FishIndexCalculator;
import com.fenvirio.view.YQV3ScoreArcView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class YQV3DetailActivity extends BaseActivity {
    /**
     * Intent extra keys shared by start and the reads in onCreate and initSelectedDate; both sides
     * must use the same constants.
     */
    private static final String EXTRA_FISH_TYPE = "extra_yq_v3_fish_type";
    private static final String EXTRA_GEO_HASH = "extra_yq_v3_geo_hash";
    private static final String EXTRA_FISH = "extra_yq_v3_fish";
    private static final String EXTRA_SELECTED_DATE = "extra_yq_v3_selected_date";
    /**
     * Number of selectable days: offsets 0 through 7 from today, so valid selectedDateIndex values
     * are 0..7.
     */
    private static final int DATE_COUNT = 8;

    private FishModeItemModel fish;
    private int fishType;
    private String geoHash;

    private View llBack;
    private View flIntroduce;
    private ImageView fishImage;
    private TextView tvLevel;
    private TextView fishTitle;
    private TextView tvScore;
    private TextView tvAdviceTitle;
    private TextView tvAdvice;
    private View layoutAdvice;
    private ImageView ivAdviceTip;
    private ImageView previousDay;
    private ImageView nextDay;
    private TextView tvSelectedDate;
    private YQV3ScoreArcView scoreArc;
    private RecyclerView recyclerHours;
    private RecyclerView recyclerAnalysis;

    private final List<String> dates = new ArrayList<>();
    private final YQV3DetailHourlyBarAdapter hourAdapter = new YQV3DetailHourlyBarAdapter();
    private YQV3DetailAnalysisAdapter analysisAdapter;

    /**
     * Empty defaults keep the getters and updateSelectedHour usable before the first refreshDetail
     * fills them.
     */
    private List<Integer> hourAdapterScores = Collections.emptyList();
    private List<Map<String, ComponentScore>> hourlyComponentScores = Collections.emptyList();
    /**
     * An empty map here means "not loaded yet" to getAstronomyData, which fills it on first use.
     */
    private Map<String, AstronomyData> astronomyDataByDate = Collections.emptyMap();
    private HourlyData hourlyData;
    /**
     * Index into dates; the default 0 is today.
     */
    private int selectedDateIndex;
    /**
     * Hour of day 0..23, also used directly as the position in hourAdapterScores and
     * hourlyComponentScores.
     */
    private int selectedHour;

    /**
     * The fish travels as a Gson JSON string and is decoded back into FishModeItemModel in
     * onCreate.
     */
    public static void start(Context context, FishModeItemModel fish, int fishType, String geoHash, String selectedDate) {
        Intent intent = new Intent(context, YQV3DetailActivity.class);
        intent.putExtra(EXTRA_FISH, new Gson().toJson(fish));
        intent.putExtra(EXTRA_FISH_TYPE, fishType);
        intent.putExtra(EXTRA_GEO_HASH, geoHash);
        intent.putExtra(EXTRA_SELECTED_DATE, selectedDate);
        context.startActivity(intent);
    }

    /**
     * Builds astronomy data for all eight dates in one call, then serves every later date from the
     * map; returns null for a date the map lacks. If the calculator returns an empty map, the
     * build is repeated on the next call.
     */
    private AstronomyData getAstronomyData(String date) {
        if (astronomyDataByDate.isEmpty()) {
            astronomyDataByDate = YQV3FishIndexCalculator.createAstronomyDataByDate(geoHash, dates);
        }
        return astronomyDataByDate.get(date);
    }

    /**
     * Hourly data is built once per screen from geoHash alone and reused for every selected date.
     */
    private HourlyData getHourlyData() {
        if (hourlyData == null) {
            hourlyData = YQV3FishIndexCalculator.createHourlyData(geoHash);
        }
        return hourlyData;
    }

    /**
     * Returns the component map for selectedHour, or an empty map when the hour is outside the
     * list. Example: with no index computed the list is empty, so this gives an empty map and
     * every analysis row scores 0.
     */
    private Map<String, ComponentScore> getComponentScores() {
        if (selectedHour >= 0 && selectedHour < hourlyComponentScores.size()) {
            return hourlyComponentScores.get(selectedHour);
        }
        return Collections.emptyMap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fishJson = getIntent().getStringExtra(EXTRA_FISH);
        fish = new Gson().fromJson(fishJson, FishModeItemModel.class);
        // A missing fish-type extra defaults to 2, which decides the drawable, the analysis rows
        // and the calculator input.
        fishType = getIntent().getIntExtra(EXTRA_FISH_TYPE, 2);
        geoHash = getIntent().getStringExtra(EXTRA_GEO_HASH);
        // Without a decodable fish or a non-empty geoHash the activity closes before any layout is
        // set, so no later method runs.
        if (fish != null && !TextUtils.isEmpty(geoHash)) {
            setContentView(R.layout.act_yq_v3_detail);
            // Order matters: dates must exist before initSelectedDate searches them, views before
            // listeners and adapters, and analysisAdapter before refreshDetail calls
            // updateSelectedHour.
            initDates();
            initSelectedDate();
            initView();
            initListener();
            initAdapter();
            bindData();
            refreshDetail();
        } else {
            finish();
        }
    }

    private void initDates() {
        Calendar calendar = Calendar.getInstance();
        // Builds today's date as yyyy-MM-dd with ASCII digits; the month gets +1 because Calendar
        // months are zero-based, so month index 2 becomes "03".
        String baseDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < DATE_COUNT; i++) {
            // Offsets 0..7 from baseDate, so dates.get(0) is today's string.
            dates.add(UtilityDateTime.nDaysAfterOneDateString(baseDate, i));
        }
    }

    private void initSelectedDate() {
        // The passed date must equal one of the eight strings exactly; otherwise selectedDateIndex
        // stays 0 and today is shown.
        String selectedDate = getIntent().getStringExtra(EXTRA_SELECTED_DATE);
        if (!TextUtils.isEmpty(selectedDate)) {
            int index = dates.indexOf(selectedDate);
            if (index >= 0) {
                selectedDateIndex = index;
            }
        }
    }

    private void initView() {
        llBack = findViewById(R.id.llBack);
        flIntroduce = findViewById(R.id.flIntroduce);
        fishImage = findViewById(R.id.ivFishDetail);
        tvLevel = findViewById(R.id.tvLevel);
        fishTitle = findViewById(R.id.tvFishTitle);
        tvScore = findViewById(R.id.tvScore);
        tvAdviceTitle = findViewById(R.id.tvAdviceTitle);
        tvAdvice = findViewById(R.id.tvAdvice);
        layoutAdvice = findViewById(R.id.layoutAdvice);
        ivAdviceTip = findViewById(R.id.ivAdviceTip);
        previousDay = findViewById(R.id.tvPreviousDay);
        nextDay = findViewById(R.id.tvNextDay);
        tvSelectedDate = findViewById(R.id.tvSelectedDate);
        scoreArc = findViewById(R.id.scoreArc);
        recyclerHours = findViewById(R.id.recyclerHours);
        recyclerAnalysis = findViewById(R.id.recyclerAnalysis);
    }

    private void initListener() {
        llBack.setOnClickListener(v -> finish());
        flIntroduce.setOnClickListener(v -> {
            String languageType = LanguageUtil.getInstance().getConfigLanguage();
            // The description page address ends with the configured language code, so each
            // language opens its own page.
            String url = "https://s0.app-host.example/pii/fish-index/" + languageType;
            Intent intent = new Intent(v.getContext(), PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", v.getContext().getString(R.string.text_Description_of_various_parameters));
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        });
        // selectDate drops out-of-range indexes, so taps at either end do nothing even apart from
        // updateDateUi disabling the arrows.
        previousDay.setOnClickListener(v -> selectDate(selectedDateIndex - 1));
        nextDay.setOnClickListener(v -> selectDate(selectedDateIndex + 1));
    }

    private void initAdapter() {
        recyclerHours.setAdapter(hourAdapter);
        // Removing the item animator means data updates on the hour bars redraw without change
        // animations.
        recyclerHours.setItemAnimator(null);
        // An hour tap changes only selectedHour and redraws the score, advice and analysis; the
        // bar scores and the date are left as they are.
        hourAdapter.setOnHourClickListener(hour -> {
            selectedHour = hour;
            refreshSelectedHour();
        });
        // The analysis adapter is created with fishType.
        analysisAdapter = new YQV3DetailAnalysisAdapter(fishType);
        recyclerAnalysis.setAdapter(analysisAdapter);
    }

    private void bindData() {
        // showType 1 shows the composite-index title and a built-in drawable chosen by fishType,
        // and returns before the fish's own image URL is loaded.
        if (fish.getShowType() == 1) {
            fishTitle.setText(R.string.text_yq_v3_composite_index);
        } else {
            fishTitle.setText(fish.getName());
        }
        if (fish.getShowType() == 1) {
            int drawableRes = fishType == 2
                    ? R.drawable.ic_yq_v3_fresh_fish_large
                    : R.drawable.ic_yq_v3_sea_fish_large;
            Glide.with(this).load(drawableRes).into(fishImage);
            return;
        }
        String imageUrl = fish.getImage();
        Glide.with(this).load(imageUrl).into(fishImage);
    }

    private void refreshSelectedHour() {
        // Reuses the scores stored by the last refreshDetail; only the extreme-weather info is
        // recomputed for the new hour.
        String selectedDate = dates.get(selectedDateIndex);
        ExtremeInfoModel extremeInfo = YQV3FishIndexCalculator.getExtremeInfo(getHourlyData(), fishType, selectedDate, selectedHour);
        updateSelectedHour(hourAdapterScores, extremeInfo, getComponentScores());
    }

    private void selectDate(int targetIndex) {
        // Rejects indexes outside 0..7 and the current index, so re-selecting the same day does
        // not reset the chosen hour.
        if (targetIndex < 0 || targetIndex >= dates.size() || targetIndex == selectedDateIndex) {
            return;
        }
        selectedDateIndex = targetIndex;
        refreshDetail();
    }

    private void refreshDetail() {
        // The date label and arrow states are updated before the recalculation.
        updateDateUi();
        String selectedDate = dates.get(selectedDateIndex);
        HourlyData hourlyData = getHourlyData();
        AstronomyData astronomyData = getAstronomyData(selectedDate);
        // The calculator is given a one-item fish list, so at most the first result is used; an
        // empty result leaves all lists empty.
        List<YQV3FishIndexModel> indexList = YQV3FishIndexCalculator.calculate(
                fishType,
                Collections.singletonList(fish),
                hourlyData,
                astronomyData,
                selectedDate
        );
        YQV3FishIndexModel index = indexList.isEmpty() ? null : indexList.get(0);
        List<Integer> hourlyScores = index == null ? Collections.emptyList() : index.getHourlyScores();
        List<Map<String, ComponentScore>> componentScores = index == null ? Collections.emptyList() : index.getHourlyComponentScores();
        // A null hourly score list is replaced with an empty one so updateSelectedHour can call
        // size() on it.
        hourAdapterScores = hourlyScores != null ? hourlyScores : Collections.emptyList();
        hourlyComponentScores = componentScores;
        // Every day change resets the selection to the current clock hour, future days included.
        selectedHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        hourAdapter.setData(hourAdapterScores, selectedHour);
        ExtremeInfoModel extremeInfo = YQV3FishIndexCalculator.getExtremeInfo(hourlyData, fishType, selectedDate, selectedHour);
        updateSelectedHour(hourAdapterScores, extremeInfo, getComponentScores());
        // Scrolling runs last, after the adapter has its new data and selectedHour is set.
        scrollToSelectedHour();
    }

    private void updateDateUi() {
        boolean isToday = selectedDateIndex == 0;
        // Index 0 shows the localized "Today" label; other days show the raw yyyy-MM-dd string.
        tvSelectedDate.setText(isToday ? getString(R.string.public_General_Today) : dates.get(selectedDateIndex));
        boolean canPrevious = selectedDateIndex > 0;
        // The next arrow is enabled only while the index is below 7; both arrows also swap to
        // their inactive icons at the ends.
        boolean canNext = selectedDateIndex < dates.size() - 1;
        previousDay.setEnabled(canPrevious);
        previousDay.setImageResource(canPrevious ? R.drawable.ic_yq_v3_left : R.drawable.ic_yq_v3_left_normal);
        nextDay.setEnabled(canNext);
        nextDay.setImageResource(canNext ? R.drawable.ic_yq_v3_right : R.drawable.ic_yq_v3_right_normal);
    }

    private void updateSelectedHour(List<Integer> hourlyScores, ExtremeInfoModel extremeInfo, Map<String, ComponentScore> componentScores) {
        // A score is read only when all 24 hours are present. Otherwise, for example with an empty
        // list, the arc shows 0, the text shows "--" and the level shows the grey no-index label.
        Integer selectedScore = hourlyScores.size() == 24 ? hourlyScores.get(selectedHour) : null;
        int safeScore = selectedScore != null ? selectedScore : 0;
        scoreArc.setScore(safeScore);
        tvScore.setText(selectedScore == null ? "--" : String.valueOf(safeScore));
        tvLevel.setText(selectedScore == null ? getString(R.string.text_yq_v3_no_index) : YQUtils.getResultIndexDec(this, safeScore));
        tvLevel.setTextColor(getColor(selectedScore == null ? R.color.color_999999 : R.color.color_349CF5));

        // Extreme weather overrides the normal advice, switching the panel to the red background,
        // icon and text colours.
        if (extremeInfo != null && extremeInfo.hasExtreme()) {
            layoutAdvice.setBackgroundResource(R.drawable.shape_fff7f7_r12);
            ivAdviceTip.setImageResource(R.drawable.ic_yq_v3_tip_2);
            tvAdviceTitle.setText(R.string.text_extreme_weather);
            tvAdviceTitle.setTextColor(getColor(R.color.color_F7717E));
            tvAdvice.setText(buildExtremeText(extremeInfo));
            tvAdvice.setTextColor(getColor(R.color.color_F7717E));
        } else {
            layoutAdvice.setBackgroundResource(R.drawable.shape_e6f2fcfa_r12);
            ivAdviceTip.setImageResource(R.drawable.ic_yq_v3_tip_1);
            tvAdviceTitle.setText(R.string.text_yq_v3_detail_advice);
            tvAdviceTitle.setTextColor(getColor(R.color.color_0ABD95));
            // Normal advice is looked up from safeScore, so an hour with no score gets the advice
            // for 0.
            tvAdvice.setText(YQUtils.getResultIndexDec2(this, safeScore));
            tvAdvice.setTextColor(getColor(R.color.color_0ABD95));
        }
        // The analysis rows are rebuilt from scratch on every hour or day change.
        analysisAdapter.setData(createAnalysisItems(componentScores));
    }

    private void scrollToSelectedHour() {
        // Posting defers the scroll until the list has been laid out, so getWidth returns a
        // measured width; the offset puts the selected bar's start at the middle of the list.
        recyclerHours.post(() -> {
            RecyclerView.LayoutManager layoutManager = recyclerHours.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int offset = recyclerHours.getWidth() / 2;
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(selectedHour, offset);
            }
        });
    }

    /**
     * Builds the factor rows in fixed order. fishType 2 gives 7 rows: weather, temperature,
     * pressure, wind speed, direction, humidity and the sun-moon index. Any other type adds wave
     * height, water temperature, two kinds of current and tide, for 12 rows.
     */
    private List<YQV3DetailAnalysisModel> createAnalysisItems(Map<String, ComponentScore> componentScores) {
        List<YQV3DetailAnalysisModel> list = new ArrayList<>();
        list.add(createAnalysisItem(R.string.public_General_Weather, "weather", componentScores));
        list.add(createAnalysisItem(R.string.public_Weather_AirTemp, "temperature", componentScores));
        if (fishType != 2) {
            list.add(createAnalysisItem(R.string.public_Weather_WaveHeight, "waveHeight", componentScores));
        }
        if (fishType != 2) {
            list.add(createAnalysisItem(R.string.Home_General_WaterTemp, "waterTemperature", componentScores));
        }
        list.add(createAnalysisItem(R.string.Weather_Details_Pressure, "pressure", componentScores));
        list.add(createAnalysisItem(R.string.Home_Settings_WindSpeed, "speed", componentScores));
        list.add(createAnalysisItem(R.string.public_Weather_WindDirection, "direction", componentScores));
        list.add(createAnalysisItem(R.string.Home_TideWeather_Humidity, "humidity", componentScores));
        if (fishType != 2) {
            list.add(createAnalysisItem(R.string.text_sea_currents, "tideCurrent", componentScores));
        }
        if (fishType != 2) {
            list.add(createAnalysisItem(R.string.text_surface_currents, "oceanCurrent", componentScores));
        }
        if (fishType != 2) {
            list.add(createAnalysisItem(R.string.public_General_Tide, "tide", componentScores));
        }
        list.add(createAnalysisItem(R.string.text_sun_moon_activity_index, "active", componentScores));
        return list;
    }

    /**
     * A key missing from the map yields a row with score 0 rather than being left out.
     */
    private YQV3DetailAnalysisModel createAnalysisItem(int titleRes, String key, Map<String, ComponentScore> componentScores) {
        ComponentScore componentScore = componentScores.get(key);
        double score = componentScore == null ? 0D : componentScore.score();
        return new YQV3DetailAnalysisModel(getString(titleRes), key, score);
    }

    /**
     * Joins the extreme causes with "、" in fixed order: weather state, then the wind speed label,
     * then the wave height label. Example: only wind and wave flagged gives "<wind speed>、<wave
     * height>". A separator is added only when text already has content.
     */
    private String buildExtremeText(ExtremeInfoModel info) {
        StringBuilder text = new StringBuilder();
        if (info.weatherState() != null) {
            text.append(WeatherUtils.getWeatherStateStr(this, info.weatherState()));
        }
        if (info.extremeWind()) {
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(getString(R.string.Home_Settings_WindSpeed));
        }
        if (info.extremeWave()) {
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(getString(R.string.public_Weather_WaveHeight));
        }
        return text.toString();
    }
}
