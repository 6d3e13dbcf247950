/*
 * Inflates the fish-field analysis layout and fills its sections from one FishRecordAnalyseModel.
 * The sections are catch place, bait and method lists, per-month and per-hour counts, tide level
 * and tide range shares, and temperature, weather, wave, wind speed and wind direction counts.
 * init must run first: it inflates rootView, looks up every view into the fields and sets
 * mContext, all of which the section methods use. getView then returns that same root. Each
 * section turns a list of counts into a map or a KeyCount list, hands it to an adapter or to
 * CatchesTideView, and most hide their block when the statistics they need are absent.
 */
package com.selralix.abp.other.fishwiki.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.CatchesHourAdapter;
import com.selralix.abp.other.fishwiki.adapter.CatchesMonthAdapter;
import com.selralix.abp.other.fishwiki.adapter.FishAnalyseAdapter;
import com.selralix.abp.other.fishwiki.adapter.PublicStatisticsAdapter;
import com.selralix.abp.other.fishwiki.model.FishRecordAnalyseModel;
import com.selralix.abp.other.fishwiki.model.KeyCount;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.util.ArrayUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ResourceUtil;
import com.selralix.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyseView {

    TextView tideL;
    TextView tideM;
    TextView tideH;
    ScrollListView fishLiveList;
    LinearLayout fishLiveLay;
    TextView tideCountL;
    TextView tideCountM;
    TextView tideCountH;
    ScrollListView fhisBaitList;
    ScrollListView fishFlyList;
    RecyclerView monthRecyclerview;
    RecyclerView hourRecyclerview;
    RecyclerView weatherRV;
    RecyclerView windSpeedRV;
    CatchesTideView tideView;
    RecyclerView winddirectionRV;
    RecyclerView temperatureRV;
    RecyclerView wavesRV;
    View rootView;

    Context mContext;
    LinearLayout monthLin;
    LinearLayout hourLin;
    LinearLayout temperatureLin;
    LinearLayout weatherLin;
    LinearLayout windSpeedLin;
    LinearLayout winddirectionLin;
    LinearLayout waveLin;
    LinearLayout tideLin;

    /**
     * Inflates with no parent, so the caller attaches rootView itself. The four section methods
     * run in order inside one try: an exception in one skips the rest, yet the partly filled view
     * is still returned.
     */
    public  View  init(LayoutInflater layoutInflater, FishRecordAnalyseModel fishRecordAnalyse){
        rootView=layoutInflater.inflate(R.layout.fish_field_analyse,null,false);
        ButterKnife.bind(rootView);
        // Must come before the section methods, which read the fields it sets. mContext is taken
        // from the inflated root right after.
        findView();
        mContext=rootView.getContext();
        try {
            blindPlace(fishRecordAnalyse);
            dayAndMonth(fishRecordAnalyse);
            showTide(fishRecordAnalyse);
            showWeather(fishRecordAnalyse);
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }
    public View getView(){
        return rootView;
    }
    void findView(){
        fishLiveList = rootView.findViewById(R.id.fishLiveList);
        fishLiveLay=  rootView.findViewById(R.id.fishLiveLay);
        fhisBaitList = rootView.findViewById(R.id.fhisBaitList);
        fishFlyList = rootView.findViewById(R.id.fishFlyList);
        monthRecyclerview = rootView.findViewById(R.id.monthRecyclerview);
        hourRecyclerview= rootView.findViewById(R.id.hourRecyclerview);
        weatherRV= rootView.findViewById(R.id.weatherRV);
        windSpeedRV= rootView.findViewById(R.id.windSpeedRV);
        winddirectionRV= rootView.findViewById(R.id.winddirectionRV);
        tideView= rootView.findViewById(R.id.tideView);
        tideCountL= rootView.findViewById(R.id.tideCountL);
        tideL= rootView.findViewById(R.id.tideL);
        tideCountM= rootView.findViewById(R.id.tideCountM);
        tideM= rootView.findViewById(R.id.tideM);
        tideCountH= rootView.findViewById(R.id.tideCountH);
        tideH= rootView.findViewById(R.id.tideH);
        temperatureRV= rootView.findViewById(R.id.temperatureRV);
        wavesRV= rootView.findViewById(R.id.wavesRV);
        monthLin= rootView.findViewById(R.id.monthLin);
        hourLin= rootView.findViewById(R.id.hourLin);
        temperatureLin= rootView.findViewById(R.id.temperatureLin);
        weatherLin= rootView.findViewById(R.id.weatherLin);
        windSpeedLin= rootView.findViewById(R.id.windSpeedLin);
        winddirectionLin= rootView.findViewById(R.id.winddirectionLin);
        waveLin= rootView.findViewById(R.id.waveLin);
        tideLin= rootView.findViewById(R.id.tideLin);
    }

    // 用作地点，饵类，钓法
    void blindPlace(FishRecordAnalyseModel model) {
        // The same model feeds three FishAnalyseAdapter instances. Only the FishMethodType decides
        // which breakdown each list shows.
        fishLiveList.setAdapter(new FishAnalyseAdapter(mContext, model, FishAnalyseAdapter.FishMethodType.CatchesPlace));
        fhisBaitList.setAdapter(new FishAnalyseAdapter(mContext, model, FishAnalyseAdapter.FishMethodType.FishFieldBait));
        fishFlyList.setAdapter(new FishAnalyseAdapter(mContext, model, FishAnalyseAdapter.FishMethodType.CatchesMethod));
    }

    /**
     * 用作月份，小时
     */
    private void dayAndMonth(FishRecordAnalyseModel fishRecordAnalyse) {
        try {
            if (fishRecordAnalyse.getStatistics() == null) {
                monthLin.setVisibility(View.GONE);
                hourLin.setVisibility(View.GONE);
            }
            List<Integer> calendarList = fishRecordAnalyse.getStatistics().getHourStatistics();
            List<Integer> monthList = fishRecordAnalyse.getStatistics().getMonthStatistics();

            // Each list is checked on its own, so one chart can be hidden while the other stays.
            if (monthList == null)
                monthLin.setVisibility(View.GONE);
            if (calendarList == null)
                hourLin.setVisibility(View.GONE);
            Map<String, Integer> monthMap = new HashMap<>();

            // Month keys are 1-based and hour keys 0-based, both as strings. Example: monthList
            // [3, 0, 5] gives {"1"=3, "2"=0, "3"=5}, while the same values as hours give {"0"=3,
            // "1"=0, "2"=5}. A null list leaves its map empty.
            for (int i = 0; monthList != null && i < monthList.size(); i++) {
                monthMap.put((i + 1) + "", monthList.get(i));
            }
            Map<String, Integer> calendarMap = new HashMap<>();
            for (int i = 0; calendarList != null && i < calendarList.size(); i++) {
                calendarMap.put(i + "", calendarList.get(i));
            }
            // Both charts scroll sideways. Each adapter gets its map even when the map is empty.
            LinearLayoutManager monthLayoutManager = new LinearLayoutManager(mContext);
            monthLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            monthRecyclerview.setLayoutManager(monthLayoutManager);
            monthRecyclerview.setAdapter(new CatchesMonthAdapter(mContext, monthMap));

            LinearLayoutManager calendarLayoutManager = new LinearLayoutManager(mContext);
            calendarLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            hourRecyclerview.setLayoutManager(calendarLayoutManager);
            hourRecyclerview.setAdapter(new CatchesHourAdapter(mContext, calendarMap));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 用作潮汐
     */
    private void showTide(FishRecordAnalyseModel fishRecordAnalyse) {
        // The tide block needs both the statistics and a tide level list. Without either, the
        // whole block is hidden and nothing else in it is set.
        if (fishRecordAnalyse.getStatistics() == null) {
            tideLin.setVisibility(View.GONE);
            return;
        }
        List<Integer> tideList = fishRecordAnalyse.getStatistics().getTidalLevelStatistics();
        if (tideList == null) {
            tideLin.setVisibility(View.GONE);
            return;
        }
        // Level counts are keyed by their index in the list for CatchesTideView.
        Map<Integer, Integer> tideMap = new HashMap<>();
        for (int i = 0; i < tideList.size(); i++) {
            tideMap.put(i, tideList.get(i));
        }
        tideView.setTidesMap(tideMap);
        // Range entries 0, 1 and 2 fill the small, middle and big rows. Each row shows the raw
        // count, and its label shows that count's share of getCatchrecordCount as a percentage.
        List<Integer> tideRange = fishRecordAnalyse.getStatistics().getTidalRangeStatistics();
        tideCountL.setText("" + tideRange.get(0));
        // Example: 40 catch records with 10 at small tide gives 10 * 100 / 40 = 25.0. That value
        // goes through MallUtil.formatFloat with 1 before it is shown as "(25.0%)". With 0 records
        // the share is 0.
        float tideLP = fishRecordAnalyse.getCatchrecordCount() != 0 ? Math.round(tideRange.get(0)) * 100f / fishRecordAnalyse.getCatchrecordCount() : 0;
        tideLP = MallUtil.formatFloat(tideLP, 1);
        String tidelowS = StringUtils.getString(R.string.public_Tide_Small) + "(" + tideLP + "%)";
        tideL.setText(tidelowS);

        tideCountM.setText(tideRange.get(1) + "");
        // With 0 records the middle share copies the formatted small share, and the big share
        // below copies the middle one.
        float tideMiP = fishRecordAnalyse.getCatchrecordCount() != 0 ? Math.round(tideRange.get(1)) * 100f / fishRecordAnalyse.getCatchrecordCount() : tideLP;
        tideMiP = MallUtil.formatFloat(tideMiP, 1);
        String tideMiddleS = StringUtils.getString(R.string.public_Tide_Middle) + "(" + tideMiP + "%)";
        tideM.setText(tideMiddleS);

        tideCountH.setText(tideRange.get(2) + "");
        float tideHP = fishRecordAnalyse.getCatchrecordCount() != 0 ? Math.round(tideRange.get(2)) * 100f / fishRecordAnalyse.getCatchrecordCount() : tideMiP;
        tideHP = MallUtil.formatFloat(tideHP, 1);
        String tideBigS = StringUtils.getString(R.string.public_Tide_Big) + "(" + tideHP + "%)";
        tideH.setText(tideBigS);

    }

    /**
     * -------------------------------天气、风向、风速、水温-----------------------------------------------------------------
     */
    private void showWeather(FishRecordAnalyseModel fishRecordAnalyse) {
        // Without statistics all five weather blocks are hidden and no adapter is set.
        if (fishRecordAnalyse.getStatistics() == null) {
            temperatureLin.setVisibility(View.GONE);
            weatherLin.setVisibility(View.GONE);
            waveLin.setVisibility(View.GONE);
            windSpeedLin.setVisibility(View.GONE);
            winddirectionLin.setVisibility(View.GONE);
            return;
        }
        List<KeyCount> list = new ArrayList<>();
        String key[] = ArrayUtil.getTemperatureArray();
        List<Integer> countList = fishRecordAnalyse.getStatistics().getTemperatureStatistics();
        // Labels come from the fixed temperature array. Each label takes the count at the same
        // index, or 0 when countList is shorter, and counts past the last label are dropped.
        // Example: 4 labels and counts [2, 7] give 2, 7, 0, 0.
        for (int i = 0; i < key.length; i++) {
            KeyCount keyCount = new KeyCount();
            keyCount.setName(key[i]);
            keyCount.setCount(0);
            if (i < countList.size()) keyCount.setCount(countList.get(i));
            list.add(keyCount);
        }
        LinearLayoutManager languageListLayoutManager = new LinearLayoutManager(mContext);
        languageListLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        temperatureRV.setLayoutManager(languageListLayoutManager);
        // padding (the screen width less 80dp) goes unchanged to every chart here. item changes
        // per chart: 5dp for temperature, 15dp for weather, 3dp for waves and wind speed, and 5dp
        // for wind direction.
        int padding = DensityUtils.getScreenW(mContext) - DensityUtils.dip2px(mContext, 80);
        int item = DensityUtils.dip2px(mContext, 5);
        temperatureRV.setAdapter(new PublicStatisticsAdapter(mContext, list, padding, item));

        List<KeyCount> list2 = new ArrayList<>();
        if (fishRecordAnalyse.getStatistics() == null)
            weatherLin.setVisibility(View.GONE);
        String key2[] = ArrayUtil.getWeatherArray();
        // Weather follows the same label-and-pad rule as temperature, with labels from
        // ArrayUtil.getWeatherArray.
        countList = fishRecordAnalyse.getStatistics().getWeatherStatistics();
        for (int i = 0; i < key2.length; i++) {
            KeyCount keyCount = new KeyCount();
            keyCount.setName(key2[i]);
            keyCount.setCount(0);
            if (i < countList.size()) keyCount.setCount(countList.get(i));
            list2.add(keyCount);
        }
        LinearLayoutManager weatherListLayoutManager = new LinearLayoutManager(mContext);
        weatherListLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        weatherRV.setLayoutManager(weatherListLayoutManager);
        item = DensityUtils.dip2px(mContext, 15);
        weatherRV.setAdapter(new PublicStatisticsAdapter(mContext, list2, padding, item));

        if (fishRecordAnalyse.getStatistics() != null) {
            List<KeyCount> list3 = new ArrayList<>();
            List<Integer> countList2 = fishRecordAnalyse.getStatistics().getWaveStatistics();
            // Wave bars have empty names and one entry per count. The wave block is hidden only
            // when no count is above 0, and its adapter is set either way.
            boolean data = false;
            for (int i = 0; i < countList2.size(); i++) {
                KeyCount keyCount = new KeyCount();
                String key3 = "new_wave_height" + i;
                int id = ResourceUtil.getStringId(mContext, key3);
                keyCount.setName("");
                keyCount.setCount(countList2.get(i));
                if (countList2.get(i) > 0) data = true;
                list3.add(keyCount);
            }
            if (!data)
                waveLin.setVisibility(View.GONE);
            LinearLayoutManager waveListLayoutManager = new LinearLayoutManager(mContext);
            waveListLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            wavesRV.setLayoutManager(waveListLayoutManager);
            // This 3dp also serves the wind speed chart below, which does not set item again.
            item = DensityUtils.dip2px(mContext, 3);
            wavesRV.setAdapter(new PublicStatisticsAdapter(mContext, list3, padding, item));

            if (fishRecordAnalyse.getStatistics() == null)
                windSpeedLin.setVisibility(View.GONE);
            List<KeyCount> list4 = new ArrayList<>();
            countList2 = fishRecordAnalyse.getStatistics().getWindSpeedStatistics();
            for (int i = 0; i < countList2.size(); i++) {
                KeyCount keyCount = new KeyCount();
                // Wind speed labels are the bare indices "0", "1" and so on, with one bar per
                // count and no padding to a fixed length.
                keyCount.setName(i + "");
                keyCount.setCount(countList2.get(i));
                list4.add(keyCount);
            }
            LinearLayoutManager windSpeedListLayoutManager = new LinearLayoutManager(mContext);
            windSpeedListLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            windSpeedRV.setLayoutManager(windSpeedListLayoutManager);
            windSpeedRV.setAdapter(new PublicStatisticsAdapter(mContext, list4, padding, item));

            if (fishRecordAnalyse.getStatistics() == null)
                winddirectionLin.setVisibility(View.GONE);
            List<KeyCount> list5 = new ArrayList<>();
            String key4[] = mContext.getResources().getStringArray(R.array.winddirection_array);
            countList2 = fishRecordAnalyse.getStatistics().getWindDirectionStatistics();
            for (int i = 0; i < key4.length; i++) {
                KeyCount keyCount = new KeyCount();
                // ResourceUtil.getStringId turns each entry of winddirection_array into a string
                // id, and StringUtils.getString gives the label. Counts pad with 0 as they do for
                // temperature.
                int localId = ResourceUtil.getStringId(mContext, key4[i]);
                keyCount.setName(StringUtils.getString(localId));
                keyCount.setCount(0);
                if (i < countList2.size()) keyCount.setCount(countList2.get(i));
                list5.add(keyCount);
            }
            LinearLayoutManager winddirectionListLayoutManager = new LinearLayoutManager(mContext);
            winddirectionListLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            winddirectionRV.setLayoutManager(winddirectionListLayoutManager);
            item = DensityUtils.dip2px(mContext, 5);
            winddirectionRV.setAdapter(new PublicStatisticsAdapter(mContext, list5, padding, item));
        }else {
            waveLin.setVisibility(View.GONE);
        }
    }



}
