/*
 * Shows catch statistics for one fish at one place. The fish's Latin name and the place id come
 * from the launching intent, and the fish itself comes from the local fish database. A
 * FieldAnalyseSingle request goes out through the flux dispatcher while a loading dialog is shown.
 * The store's reply reaches onEventMainThread, which fills the header, the hour and month charts,
 * the condition charts and the bait and method lists from one FishFieldAnalyseModel. showFishInfo
 * sets fishCount, which is later the divisor for the tide percentages, so it must run before
 * showWeather. Tapping the fishField view opens FishDetailAct.
 */
package com.selralix.abp.find.fishfield.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.adapter.CatchFishMethodAdapter;
import com.selralix.abp.find.fishfield.model.FishFieldAnalyseModel;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.abp.other.fishwiki.adapter.CatchesHourAdapter;
import com.selralix.abp.other.fishwiki.adapter.CatchesMonthAdapter;
import com.selralix.abp.other.fishwiki.adapter.PublicStatisticsAdapter;
import com.selralix.abp.other.fishwiki.model.KeyCount;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.fishwiki.view.CatchesTideView;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.FieldAnalyseSingleStore;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ArrayUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ResourceUtil;
import com.selralix.widget.ScrollListView;
import com.selralix.widget.window.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * The view fields stay package-private and unannotated-private so the ButterKnife binder in the
 * same package can assign and clear them directly.
 */
public class FishFieldAnalyseItemAct extends BasicActivity {

    @Bind(R.id.detailIv)
    SimpleDraweeView detailIv;
    @Bind(R.id.fishName)
    TextView fishName;
    @Bind(R.id.catchCountTv)
    TextView catchCountTv;
    @Bind(R.id.baitTipList)
    ScrollListView baitTipList;
    @Bind(R.id.fishFlyList)
    ScrollListView fishFlyList;
    @Bind(R.id.hourRecyclerview)
    RecyclerView hourRecyclerview;
    @Bind(R.id.monthRecyclerview)
    RecyclerView monthRecyclerview;
    @Bind(R.id.temperatureLin)
    LinearLayout temperatureLin;
    @Bind(R.id.temperatureRV)
    RecyclerView temperatureRV;
    @Bind(R.id.weatherLin)
    LinearLayout weatherLin;
    @Bind(R.id.weatherRV)
    RecyclerView weatherRV;
    @Bind(R.id.windSpeedLin)
    LinearLayout windSpeedLin;
    @Bind(R.id.windSpeedRV)
    RecyclerView windSpeedRV;
    @Bind(R.id.winddirectionLin)
    LinearLayout winddirectionLin;
    @Bind(R.id.winddirectionRV)
    RecyclerView winddirectionRV;
    @Bind(R.id.waveLin)
    LinearLayout waveLin;
    @Bind(R.id.wavesRV)
    RecyclerView wavesRV;
    @Bind(R.id.tideLin)
    LinearLayout tideLin;
    @Bind(R.id.tideView)
    CatchesTideView tideView;
    @Bind(R.id.tideCountL)
    TextView tideCountL;
    @Bind(R.id.tideL)
    TextView tideL;
    @Bind(R.id.tideCountM)
    TextView tideCountM;
    @Bind(R.id.tideM)
    TextView tideM;
    @Bind(R.id.tideCountH)
    TextView tideCountH;
    @Bind(R.id.tideH)
    TextView tideH;
    /**
     * dispatcher, actionsCreator and store are created together in initDependencies. The activity
     * and store registered here must be unregistered from the same dispatcher in onDestroy.
     */
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    /**
     * A fresh store per activity instance; its MainStoreEvent objects are what onEventMainThread
     * reacts to.
     */
    private FieldAnalyseSingleStore store;
    private LoadingDialog loading;
    /**
     * Used both as a request parameter and to build the icon address in showFishInfo.
     */
    private String mFishLatin;
    private Context mContext;
    /**
     * Only read when building the request map in init().
     */
    private String mPlaceId;
    private String mTitle;
    /**
     * May be null when the database has no row for the Latin name. Title, name text and the detail
     * intent all depend on it.
     */
    Fish fish;
    /**
     * Total catches from the response, set in showFishInfo. Stays 0 until the first successful
     * reply.
     */
    int fishCount;

    @Override
    protected int getContentView() {
        return R.layout.activity_fish_field_analyse_item;
    }

    /**
     * Order matters here. Views are bound first, intent extras and the fish are read next, and
     * only then is the request sent, since init() reads mPlaceId and mFishLatin.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Assigns every @Bind field through the binder; later methods assume these fields are
        // non-null.
        ButterKnife.bind(this);
        mContext = this;
        getIntentData();
        init();
    }

    /**
     * Reads the extras "fishLatin" and "placeId". The title is set only when a matching fish is
     * found, so an unknown name leaves the default title.
     */
    private void getIntentData() {
        mFishLatin = getIntent().getStringExtra("fishLatin");
        mPlaceId = getIntent().getStringExtra("placeId");
        fish = FishDBHelper.getInstance().queryFishByLatin(mFishLatin);
        if (fish != null) {
            setTitle(fish.getFishName());
        }

    }

    /**
     * Registers with the dispatcher before sending, so the store's reply to this request can reach
     * the activity.
     */
    private void init() {
        initDependencies();
        loading = new LoadingDialog(this);
        // The dialog stays up until onEventMainThread handles either the success or the failure
        // event.
        loading.show();
        // The operation type is the enum constant's name. onEventMainThread maps it back with
        // valueOf, so both sides must use the same constant.
        String type = FieldAnalyseSingleStore.FieldAnalyseSingleEvent.FieldAnalyseSingle.name();
        Map map = new HashMap();
        map.put("placeId", mPlaceId);
        map.put("fishLatin", mFishLatin);

        // The raw map carries two string entries, placeId and fishLatin; the third argument is
        // passed as null.
        actionsCreator.sendMessageMap(type, map, null);
    }

    /**
     * Dispatcher.get() is used as a shared instance, while actionsCreator and store are owned by
     * this activity.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new FieldAnalyseSingleStore();
        dispatcher.register(this, store);
    }

    /**
     * super.onDestroy runs first; unregistering afterwards still stops later store events from
     * reaching a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    /**
     * Receives every object posted to this subscriber and filters by type. Any event that is not a
     * MainStoreEvent is ignored.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof FieldAnalyseSingleStore.MainStoreEvent) {
            String event_Type = ((FieldAnalyseSingleStore.MainStoreEvent) event).getOperationType();
            // valueOf needs the operation type to match a FieldAnalyseSingleEvent constant name
            // exactly; otherwise it throws IllegalArgumentException.
            switch (FieldAnalyseSingleStore.FieldAnalyseSingleEvent.valueOf(event_Type)) {
                case FieldAnalyseSingle:
                    // The dialog is dismissed before any view is filled, so an exception while
                    // filling the views still leaves the dialog closed.
                    loading.dismiss();
                    FishFieldAnalyseModel model = (FishFieldAnalyseModel) ((FieldAnalyseSingleStore.MainStoreEvent) event).getObject();
                    List<FishFieldAnalyseModel.DataBean.BaitBean> baitlist = model.getData().getBait();
                    List<FishFieldAnalyseModel.DataBean.MethodBean> methodlist = model.getData().getMethod();
                    // Hour and month charts are drawn only when statistics exist; otherwise those
                    // RecyclerViews keep no adapter.
                    if (model.getData().getStatistics() != null) {
                        List<Integer> hourList = model.getData().getStatistics().getHourStatistics();
                        List<Integer> monthList = model.getData().getStatistics().getMonthStatistics();
                        initLineChat(hourList);
                        initMonthBar(monthList);
                    }
                    // The call order is required: showFishInfo sets fishCount, which showWeather
                    // divides by for the tide ratios.
                    showFishInfo(model.getData());
                    showWeather(model.getData());
                    fhisBaitAndMethod(model);
                    break;
                case FieldAnalyseSingle_Fail:
                    // On failure the payload is the error string rather than a model; it is shown
                    // through ErrorUtil.
                    String error = (String) ((FieldAnalyseSingleStore.MainStoreEvent) event).getObject();
                    ErrorUtil.error(error);
                    loading.dismiss();
                    break;
            }
        }
    }

    /**
     * Loads the icon for mFishLatin, passed through StringUtils.toHtml, into detailIv. It stores
     * the total catch count in fishCount and shows it by formatting it as a string into the
     * public_MyFootprint_Catch resource.
     */
    void showFishInfo(FishFieldAnalyseModel.DataBean mDataBean) {

        DisplayImage.getInstance().displayNetworkImage(detailIv, String.format("https://bj.p.lorvedex.com/fish/icon/%1$s.png", StringUtils.toHtml(mFishLatin)));
        fishCount = mDataBean.getTotalCount();
        catchCountTv.setText(String.format(StringUtils.getString(R.string.public_MyFootprint_Catch), "" + mDataBean.getTotalCount()));
        if (fish != null) {
            fishName.setText(fish.getFishName());
        }
    }

    /**
     * Builds two name-to-count maps, one for bait and one for method, and gives each to its list
     * through CatchFishMethodAdapter. An empty or null list leaves that list's adapter untouched.
     */
    private void fhisBaitAndMethod(FishFieldAnalyseModel model) {

        List<FishFieldAnalyseModel.DataBean.BaitBean> baitlist = model.getData().getBait();
        List<FishFieldAnalyseModel.DataBean.MethodBean> methodlist = model.getData().getMethod();
        if (baitlist != null && baitlist.size() > 0) {
            // Keyed by the name from Utility.getInfoName. Two baits that give the same name keep
            // only the later count; for example, counts 4 then 7 under one name show 7.
            Map<String, KeyCount> baitTipMap = new HashMap<>();
            for (int i = 0; i < baitlist.size(); i++) {
                FishFieldAnalyseModel.DataBean.BaitBean baitBean = baitlist.get(i);

                KeyCount keyCount = new KeyCount();
                if (baitBean != null) {
                    keyCount.setCount(baitBean.getCou());
                    keyCount.setName(Utility.getInfoName(baitBean.getName()));
                    // Null entries in the bait list are skipped. The KeyCount is still created but
                    // never stored.
                    baitTipMap.put(Utility.getInfoName(baitBean.getName()), keyCount);
                }
            }
            baitTipList.setAdapter(new CatchFishMethodAdapter(baitTipMap, CatchFishMethodAdapter.FishMethodType.FishFieldBait));
        }
        if (methodlist != null && methodlist.size() > 0) {
            Map<String, KeyCount> fishFlyMap = new HashMap<>();
            for (int i = 0; i < methodlist.size(); i++) {
                FishFieldAnalyseModel.DataBean.MethodBean baitBean = methodlist.get(i);

                KeyCount keyCount = new KeyCount();
                keyCount.setCount(baitBean.getCou());
                keyCount.setName(baitBean.getName());

                // Keyed by the raw method name, so duplicate names also overwrite earlier entries.
                fishFlyMap.put(keyCount.getName(), keyCount);
            }
            fishFlyList.setAdapter(new CatchFishMethodAdapter(fishFlyMap, CatchFishMethodAdapter.FishMethodType.FishFieldMethod));
        }
    }

    /**
     * Turns the hourly counts into a map keyed by index, then shows it in a horizontal
     * RecyclerView through CatchesHourAdapter.
     */
    private void initLineChat(List<Integer> hourList) {
        Map<String, Integer> hoursMap = new HashMap<>();
        for (int i = 0; i < hourList.size(); i++) {
            // Keys start at "0", so a 24-element list gives keys "0" to "23", matching list
            // positions.
            hoursMap.put("" + i, hourList.get(i));
        }
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        hourRecyclerview.setLayoutManager(linearLayoutManager2);
        hourRecyclerview.setAdapter(new CatchesHourAdapter(this, hoursMap));
    }

    /**
     * Same as initLineChat but for months, with one-based keys.
     */
    void initMonthBar(List<Integer> monthList) {
        Map<String, Integer> monthMap = new HashMap<>();

        for (int i = 0; i < monthList.size(); i++) {
            // The key is i + 1, so the first element maps to "1"; for 12 values the keys run "1"
            // to "12".
            monthMap.put("" + (i + 1), monthList.get(i));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        monthRecyclerview.setLayoutManager(linearLayoutManager);
        monthRecyclerview.setAdapter(new CatchesMonthAdapter(this, monthMap));
    }


    /**
     * Fills the chart rows for temperature, weather, wind speed, wind direction, waves and tide,
     * one after another from model.getStatistics(). With no statistics only temperatureLin is
     * hidden. The inner null checks repeat the outer one, so the later sections are hidden only by
     * their own conditions: all-zero waves or tide levels, or missing tide levels.
     */
    private void showWeather(FishFieldAnalyseModel.DataBean model) {
        if (model.getStatistics() == null) {
            temperatureLin.setVisibility(View.GONE);
        } else {
            List<KeyCount> temperatureList = new ArrayList<>();
            // The label array fixes how many bars appear. If it has 5 entries and the server sends
            // 3 counts, the last two bars show 0, and counts beyond the label count are dropped.
            String[] titleArr = ArrayUtil.getTemperatureArray();
            if (model.getStatistics().getTemperatureStatistics() != null) {
                List<Integer> temperaturelist = model.getStatistics().getTemperatureStatistics();

                for (int i = 0; i < titleArr.length; i++) {
                    KeyCount keyCount = new KeyCount();
                    keyCount.setName(titleArr[i]);
                    keyCount.setCount(0);
                    // Each bar starts at 0 and takes the server value only when that index exists.
                    if (i < temperaturelist.size()) {
                        keyCount.setCount(temperaturelist.get(i));
                    }
                    temperatureList.add(keyCount);
                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            temperatureRV.setLayoutManager(linearLayoutManager);
            // The available chart width is the screen width minus 80dp. On a 1080-pixel screen
            // where 80dp converts to 240px, viewW is 840. Every chart below reuses it, and only
            // the margin changes.
            int viewW = (DensityUtils.getScreenW(mContext) - DensityUtils.dip2px(mContext, 80));
            int margin = DensityUtils.dip2px(mContext, 5);
            temperatureRV.setAdapter(new PublicStatisticsAdapter(mContext, temperatureList, viewW, margin));


            //天气
            List<KeyCount> weatherList = new ArrayList<>();
            if (model.getStatistics() == null) {
                weatherLin.setVisibility(View.GONE);
            } else {
                String[] weatherArr = ArrayUtil.getWeatherArray();
                if (model.getStatistics().getWeatherStatistics() != null) {
                    List<Integer> weatherlist = model.getStatistics().getWeatherStatistics();

                    for (int i = 0; i < weatherArr.length; i++) {
                        KeyCount keyCount = new KeyCount();
                        keyCount.setName(weatherArr[i]);
                        keyCount.setCount(0);
                        if (i < weatherlist.size()) {
                            keyCount.setCount(weatherlist.get(i));
                        }
                        weatherList.add(keyCount);
                    }
                }
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                weatherRV.setLayoutManager(linearLayoutManager2);
                // margin is reassigned per chart: 15dp for weather, then 3dp for wind speed, 5dp
                // for wind direction and 3dp for waves.
                margin = DensityUtils.dip2px(mContext, 15);
                weatherRV.setAdapter(new PublicStatisticsAdapter(mContext, weatherList, viewW, margin));


                //风速
                if (model.getStatistics() == null) {
                    windSpeedLin.setVisibility(View.GONE);
                } else {
                    List<KeyCount> windSpeedList = new ArrayList<>();
                    List<Integer> windlist = model.getStatistics().getWindSpeedStatistics();
                    // Wind speed has no label array. Each bar is named by its index ("0", "1",
                    // ...), and the bar count follows the server list exactly.
                    for (int i = 0; i < windlist.size(); i++) {
                        KeyCount keyCount = new KeyCount();
                        keyCount.setName(i + "");
                        keyCount.setCount(windlist.get(i));
                        windSpeedList.add(keyCount);
                    }
                    LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(mContext);
                    linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
                    windSpeedRV.setLayoutManager(linearLayoutManager4);
                    margin = DensityUtils.dip2px(mContext, 3);
                    windSpeedRV.setAdapter(new PublicStatisticsAdapter(mContext, windSpeedList, viewW, margin));


                    //风向
                    if (model.getStatistics() == null) {
                        winddirectionLin.setVisibility(View.GONE);
                    } else {
                        List<KeyCount> winddirectionList = new ArrayList<>();
                        // Each entry of winddirection_array is given to ResourceUtil.getStringId
                        // as a name, and the resulting id is read through StringUtils.getString to
                        // get the shown label. As with temperature, missing counts default to 0.
                        String[] winddirectionArr = mContext.getResources().getStringArray(R.array.winddirection_array);

                        List<Integer> winddirectlist = model.getStatistics().getWindDirectionStatistics();
                        for (int i = 0; i < winddirectionArr.length; i++) {
                            KeyCount keyCount = new KeyCount();
                            // The label resolved this way, not the raw array entry, is what the
                            // adapter shows.
                            keyCount.setName(StringUtils.getString(ResourceUtil.getStringId(mContext, winddirectionArr[i])));
                            keyCount.setCount(0);
                            if (i < winddirectlist.size()) {
                                keyCount.setCount(winddirectlist.get(i));
                            }
                            winddirectionList.add(keyCount);
                        }
                        LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(mContext);
                        linearLayoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
                        winddirectionRV.setLayoutManager(linearLayoutManager5);
                        margin = DensityUtils.dip2px(mContext, 5);
                        winddirectionRV.setAdapter(new PublicStatisticsAdapter(mContext, winddirectionList, viewW, margin));


                        //水浪高度
                        if (model.getStatistics() == null) {
                            waveLin.setVisibility(View.GONE);
                        } else {
                            // The flag becomes true as soon as any wave count is above 0. If every
                            // count is 0 (or the list is empty), waveLin is hidden and wavesRV
                            // gets no adapter.
                            boolean isWaveShow = false;
                            List<KeyCount> wavesList = new ArrayList<>();
                            List<Integer> Wavelist = model.getStatistics().getWaveStatistics();
                            for (int i = 0; i < Wavelist.size(); i++) {
                                KeyCount keyCount = new KeyCount();
                                int position = ResourceUtil.getStringId(mContext, "new_wave_height" + i);
                                keyCount.setName("");
                                keyCount.setCount(Wavelist.get(i));
                                // Only strictly positive counts make the wave section visible.
                                if (Wavelist.get(i) > 0) {
                                    isWaveShow = true;
                                }

                                wavesList.add(keyCount);
                            }
                            // Hiding the wave row does not stop the tide section below, which has
                            // its own visibility checks.
                            if (!isWaveShow) {
                                waveLin.setVisibility(View.GONE);
                            } else {
                                LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext);
                                linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                                wavesRV.setLayoutManager(linearLayoutManager3);
                                margin = DensityUtils.dip2px(mContext, 3);
                                wavesRV.setAdapter(new PublicStatisticsAdapter(mContext, wavesList, viewW, margin));
                            }

                                //tide
                                if (model.getStatistics() == null) {
                                    tideLin.setVisibility(View.GONE);
                                } else {
                                    // A null tide level list hides the whole tide row, and so does
                                    // a list whose values are all zero.
                                    List<Integer> level = model.getStatistics().getTidalLevelStatistics();
                                    if (level == null) {
                                        tideLin.setVisibility(View.GONE);
                                    } else {
                                        Map<Integer, Integer> tidesMap = new HashMap<>();
                                        boolean isShow = false;
                                        // Positions become the map keys, so tidesMap maps 0..n-1
                                        // to the level counts in list order.
                                        for (int i = 0; i < level.size(); i++) {
                                            if (level.get(i) != 0) {
                                                isShow = true;
                                            }
                                            tidesMap.put(i, level.get(i));
                                        }
                                        if (!isShow) {
                                            tideLin.setVisibility(View.GONE);
                                        } else {
                                            // tidalRange is read by index 0, 1 and 2 for the low,
                                            // middle and high tide rows. Each row shows its raw
                                            // count and its share of fishCount as a percentage.
                                            tideView.setTidesMap(tidesMap);
                                            List<Integer> tidalRange = model.getStatistics().getTidalRangeStatistics();
                                            tideCountL.setText("" + String.valueOf(tidalRange.get(0)));
                                            // Example: tidalRange.get(0) = 30 and fishCount = 120
                                            // give 30 * 100f / 120 = 25.0 before
                                            // MallUtil.formatFloat(ratio, 1). The float multiply
                                            // keeps the fraction that integer division would drop.
                                            float ratio = tidalRange.get(0) * 100f / fishCount;
                                            ratio = MallUtil.formatFloat(ratio, 1);
                                            String string = StringUtils.getString(R.string.public_Tide_Small) + "(" + ratio + "%)";
                                            tideL.setText(string);

                                            tideCountM.setText("" + String.valueOf(tidalRange.get(1)));
                                            ratio = tidalRange.get(1) * 100f / fishCount;
                                            ratio = MallUtil.formatFloat(ratio, 1);
                                             string = StringUtils.getString(R.string.public_Tide_Middle) + "(" + ratio + "%)";
                                            tideM.setText(string);

                                            tideCountH.setText("" + String.valueOf(tidalRange.get(2)));
                                            ratio = tidalRange.get(2) * 100f / fishCount;
                                            ratio = MallUtil.formatFloat(ratio, 1);
                                             string = StringUtils.getString(R.string.public_Tide_Big) + "(" + ratio + "%)";
                                            tideH.setText(string);
                                        }



                                    }
                                }




                        }
                    }


                }
            }
        }
    }

    /**
     * Handles clicks routed by the binder's debouncing listener; fishField is the only id it acts
     * on.
     */
    @OnClick({ R.id.fishField})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fishField:
                intent = new Intent(this, FishDetailAct.class);
                // Passes the Fish object as an extra, which may be null when the database lookup
                // found nothing.
                intent.putExtra("fish", fish);
                startActivity(intent);
                break;
        }
    }
}
