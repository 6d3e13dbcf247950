/*
 * Builds a fishing-index screen for one location hash: a seven-day date strip, a row of index
 * tabs, a header line view, and a child area that shows a sea or freshwater index for the chosen
 * tab and date. On view creation it registers for EventBus events, reads the hash and weather data
 * type, wires views and click handlers, fills the date strip and fetches the fishing config list
 * into preferences. baseInitData fetches the extra location data, and every outcome of that
 * request ends in refreshData, which rebuilds the tabs from cached preferences and swaps in a new
 * child. The fields mHasSea, mSelectedFish, mTabList, mFragment and the selected year, month and
 * day are shared state. The tab callback, the date click and the event handler all read that state
 * before they create or refresh the child.
 */
package com.fenvirio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.other.weather.tide.adapter.DateSelectAdapter;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.LanguageUtil;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.act.YQConfigSettingActivity;
import com.fenvirio.adapter.YQCenterTabAdapter;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.com.ComYqHelper;
import com.fenvirio.cusview.RecyclerViewAtViewPager;
import com.fenvirio.event.UnitRefreshEvent;
import com.fenvirio.event.WeatherDataTypeChangeEvent;
import com.fenvirio.event.YQDeleteConfigEvent;
import com.fenvirio.event.YQLoginRefreshConfigEvent;
import com.fenvirio.event.YQSaveConfigEvent;
import com.fenvirio.model.FishModelSaveDataModel;
import com.fenvirio.model.FishingConfigData;
import com.fenvirio.model.FishingConfigResponse;
import com.fenvirio.model.GoPafDataSet;
import com.fenvirio.model.GoPafResponse;
import com.fenvirio.model.YQCenterTabModel;
import com.fenvirio.model.YQSeaFishContentModel;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.DensityUtils;
import com.fenvirio.view.VipAdBlockingView;
import com.fenvirio.view.YQLineHeaderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the selection state in fields. A tab change or a tab rebuild creates a new child fragment,
 * while a date change only refreshes the child that is already attached.
 */
public class YQNewFragment extends SDBaseFragment {
    private static final String TAG = "YQNewFragment";

    private YQLineHeaderView yqLineHeaderView;
    private VipAdBlockingView wrapVip;
    private View includeSelectFish;
    private View includeSwitchFish;
    private  android.view.View llFish;
    private ImageView ivFishIcon;
    private TextView tvFishName;

    private View flYqDec;
    private View flSetting;

    /**
     * Number of days in the date strip, today included; the VIP overlay logic treats every
     * position past 0 as a later day.
     */
    private static final int LIMIT_DAY = 7;


    private RecyclerView recyclerView;
    private final List<String> mDateList = new ArrayList<>();
    /**
     * Index in mDateList of the chosen day. Position 0 is today, and it is the only position that
     * never shows the VIP overlay.
     */
    private int mSelectedPosition = 0;
    /**
     * Date the child fragments are built and refreshed for. It starts as today, is set to today
     * again in initAdapter, and is then parsed from each tapped date string.
     */
    private int mYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private int mMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private int mDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");

    private RecyclerViewAtViewPager recyclerViewTab;
    /**
     * Child currently placed in R.id.viewPager; refreshFragData works on it only while it is
     * added.
     */
    private Fragment mFragment;

    /**
     * Tabs shown in recyclerViewTab. createFragment maps an index to a child through this list, so
     * it must be assigned before replaceFragment is called.
     */
    private List<YQCenterTabModel> mTabList;

    private String mGeoHash;

    /**
     * Read from preferences on view creation and on WeatherDataTypeChangeEvent, then passed to
     * each child fragment that is created or refreshed.
     */
    private int weatherDataType = 0;
    
    // 是否有海洋数据
    private boolean mHasSea;
    /**
     * True after a fish is picked in the dialog or the tab with the saved-fish title is tapped. It
     * selects that tab on rebuild and swaps the select prompt for the switch row.
     */
    private boolean mSelectedFish;

    /**
     * Stores the hash under the key that onViewCreated reads with requireArguments, so the
     * fragment must carry this argument or view creation throws.
     */
    public static YQNewFragment newInstance(String geoHash) {
        YQNewFragment f = new YQNewFragment();
        Bundle b = new Bundle();
        b.putString("extra_geo_hash", geoHash);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_yq_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens per view creation but unregistration only in onDestroy, so this
        // check keeps a recreated view from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mGeoHash = requireArguments().getString("extra_geo_hash");
        weatherDataType = MyPreferences.getWeatherDataType();
        initView(view);
        initListener();
        initAdapter();
        // The config response is only cached and does not trigger refreshData; tabs pick it up at
        // the next rebuild.
        requestFishingConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public  void  onEventMainThread(Object object){
        if (object instanceof YQLoginRefreshConfigEvent){
            refreshData();
        }else if (object instanceof YQSaveConfigEvent) {
            refreshData();
        }else if (object instanceof YQDeleteConfigEvent) {
            refreshData();
        }else if(object instanceof  UnitRefreshEvent){
            Log.e(TAG,"UnitRefreshEvent");
            refreshData();
        }else if(object instanceof WeatherDataTypeChangeEvent){
            weatherDataType = MyPreferences.getWeatherDataType();
            refreshData();
        }
    }


    @Override
    protected void baseInitData() {
        super.baseInitData();
        Log.e(TAG,"baseInitData");
        requestGoPafData();
    }

    /**
     * Rebuilds everything from cached data. mHasSea needs both a tide string and the extra
     * location string for the hash. The tab list is then recreated, one tab is marked selected,
     * and the child for that index replaces the old one.
     */
    private void refreshData(){
        // Returns when the fragment is detached, since getString and getChildFragmentManager below
        // need a host; network callbacks and events can arrive after detach.
        if (!isAdded()){
            return;
        }
        String tideDataV3;
        // The stored type string chooses which tide cache to read; either way only its emptiness
        // matters here.
        if ("OLAT".equals(MyPreferences.getBenType())) {
            tideDataV3 = MyPreferences.getTideData(mGeoHash);
        } else {
            tideDataV3 = MyPreferences.getTideDataV3(mGeoHash);
        }
        String goPafData = MyPreferences.getGoPafData(mGeoHash);

        // Example: a tide string is present but the extra location string is empty. mHasSea
        // becomes false, so the sea index tab and all type 1 custom tabs are left out.
        mHasSea = !(TextUtils.isEmpty(tideDataV3) || TextUtils.isEmpty(goPafData));

        List<YQCenterTabModel> yqCenterTabModels = getYqCenterTabModels();
        // The freshwater tab is always added, so this list is not empty in practice, but the guard
        // keeps get(0) below from throwing.
        if (yqCenterTabModels.isEmpty()) {
            return;
        }
        int index = 0;
        // When a fish was chosen, the tab whose text equals the saved-fish title is selected. If
        // none matches, no tab is marked selected and index stays 0.
        if (mSelectedFish) {
            for (int i = 0; i < yqCenterTabModels.size(); i++) {
                YQCenterTabModel model = yqCenterTabModels.get(i);

                if (getString(R.string.text_yq_text_2).equals(model.getText())) {
                    model.setSelected(true);
                    index = i;
                    break;
                }
            }
        } else {
            // Otherwise the first tab is selected: the sea index when mHasSea is true, else the
            // freshwater index.
            yqCenterTabModels.get(0).setSelected(true);
        }

        YQCenterTabAdapter yqCenterTabAdapter = getYqCenterTabAdapter(yqCenterTabModels);

        // A new adapter is set on every rebuild, which discards the previous tab state.
        recyclerViewTab.setAdapter(yqCenterTabAdapter);
        mTabList = yqCenterTabModels;
        replaceFragment(index);

        // The switch row and the prompt visibility are updated after the child swap, using the
        // same sea-then-fresh preference lookups.
        setRightTopFishData();
        showSelectSwitchFish();
    }

    /**
     * The fish icon, name and llFish come from inside the includeSwitchFish layout, and that row
     * starts hidden until showSelectSwitchFish runs.
     */
    private void initView(View rootView) {


        wrapVip = rootView.findViewById(R.id.wrapVip);
        recyclerView = rootView.findViewById(R.id.recyclerView);


        flYqDec = rootView.findViewById(R.id.flYqDec);
        flSetting = rootView.findViewById(R.id.flSetting);

        recyclerViewTab = rootView.findViewById(R.id.recyclerViewTab);

        yqLineHeaderView = rootView.findViewById(R.id.yqV1LineHeaderView);

        includeSelectFish = rootView.findViewById(R.id.includeSelectFish);
        includeSwitchFish = rootView.findViewById(R.id.includeSwitchFish);
        llFish = includeSwitchFish.findViewById(R.id.llFish);
        ivFishIcon = includeSwitchFish.findViewById(R.id.ivFishIcon);
        tvFishName = includeSwitchFish.findViewById(R.id.tvFishName);


        includeSwitchFish.setVisibility(View.GONE);
    }

    private void initListener() {



        flSetting.setOnClickListener(v -> YQConfigSettingActivity.start(v.getContext()));


        // Opens a web page whose address is a fixed prefix plus the app's web language code,
        // titled with the parameter description string.
        flYqDec.setOnClickListener(v -> {
            String text = "https://static.example/pii/fish-index/";
            String webLanguage = LanguageUtil.getInstance().getWebLanguage();
            String url = text +webLanguage;
            Intent Oindent = new Intent(getActivity(), PublicWebViewAct.class);
            Bundle mbundle = new Bundle();
            mbundle.putString("url", url);
            mbundle.putString("title", v.getContext().getString(R.string.text_Description_of_various_parameters));
            Oindent.putExtras(mbundle);
            v.getContext().startActivity(Oindent);
        });

        // The select prompt and the switch row both open the same dialog.
        includeSelectFish.setOnClickListener(v -> {
            showFishDialog();
        });

        llFish.setOnClickListener(v -> {
            showFishDialog();
        });
    }

    /**
     * Shows the picker for this hash. Its callback saves the choice and rebuilds the tabs with
     * that fish selected; its VIP hook opens the recharge screen.
     */
    private void showFishDialog() {

        YQSelectFishDialogFragment yqSelectFishDialogFragment = YQSelectFishDialogFragment.newInstance(mGeoHash);
        yqSelectFishDialogFragment.show(getChildFragmentManager(), "YQSelectFishDialog");
        yqSelectFishDialogFragment.setCallBack(new YQSelectFishDialogFragment.CallBack() {
            @Override
            public void callBack(FishModelSaveDataModel model) {

                // Type 1 is saved only in the sea slot. Any other type is saved in both slots, so
                // the sea-first lookups in this class return it too.
                if (model.getType() == 1) {
                    MyPreferences.putYQSeaFish(model);
                } else {
                    MyPreferences.putYQSeaFish(model);
                    MyPreferences.putYQFreshFish(model);
                }
                // Setting the flag before refreshData makes the rebuild select the saved-fish tab
                // and show the switch row.
                mSelectedFish = true;
                refreshData();
            }

            @Override
            public void showVipDialog() {
                VipRechargeActivity.start(getActivity());
            }


        });
    }

    /**
     * Fills the seven-day strip and sets its click handler. Tapping a day stores its index and
     * date parts, updates the VIP overlay and refreshes the current child in place.
     */
    private void initAdapter() {

        /************ 初始化日期数据、默认选中当天 ************/
        mDateList.clear();
        mYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
        mMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
        mDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");
        for (int i = 0; i < LIMIT_DAY; i++) {
            // The loop always starts from the current date, because mYear, mMonth and mDay are
            // reset to it just above. The parts are ints, so there is no zero padding: month 3, day 5
            // gives "-3-5". Seven entries run from today to today plus 6.
            String fromDateStrAtFormat = mYear + "-" + mMonth + "-" + mDay;
            String s = UtilityDateTime.nDaysAfterOneDateString(fromDateStrAtFormat, i);
            mDateList.add(s);
        }

        int screenW = DensityUtils.getScreenW(requireActivity());
        DateSelectAdapter dateSelectAdapter = new DateSelectAdapter(mDateList, screenW, 0, 0);
        recyclerView.setAdapter(dateSelectAdapter);

        dateSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position drives showWrapVip. The date string is parsed back into year, month and
            // day because the children take ints.
            mSelectedPosition = position;
            dateSelectAdapter.setSelectPos(position);
            String date = mDateList.get(position);
            mYear = DateUtils.fromDateStrToYear(date);
            mMonth = DateUtils.fromDateStrToMonth(date);
            mDay = DateUtils.fromDateStrToDay(date);
            // If no child is attached yet, refreshFragData does nothing, and the new date is used
            // when the next child is created.
            showWrapVip();

            refreshFragData();
        });


    }


    /**
     * Tab taps set mSelectedFish by comparing the tab text with the saved-fish title, update the
     * prompt rows, scroll to the tab and replace the child.
     */
    private YQCenterTabAdapter getYqCenterTabAdapter(List<YQCenterTabModel> list) {
        YQCenterTabAdapter yqCenterTabAdapter = new YQCenterTabAdapter();

        yqCenterTabAdapter.setCallBack(((model, index) -> {
            mSelectedFish = getString(R.string.text_yq_text_2).equals(model.getText());
            showSelectSwitchFish();
            recyclerViewTab.scrollToPosition(index);
            replaceFragment(index);
        }));

        yqCenterTabAdapter.setData(list);
        return yqCenterTabAdapter;
    }

    /**
     * Tab order is: the sea index when mHasSea, the freshwater index always, at most one
     * saved-fish tab, then the logged-in user's configs. Example: no sea data, a saved fresh fish
     * and configs of types 1 and 2 give freshwater, saved fish, then the type 2 config.
     */
    private List<YQCenterTabModel> getYqCenterTabModels() {
        List<YQCenterTabModel> models = new ArrayList<>();

        if (mHasSea) {


            YQCenterTabModel modelSearch1 = new YQCenterTabModel();
            modelSearch1.setText(getString(R.string.text_sea_fishing_index));
            modelSearch1.setType(1);
            models.add(modelSearch1);
        }

        YQCenterTabModel modelSearch2 = new YQCenterTabModel();
        modelSearch2.setText(getString(R.string.text_freshwater_index));
        modelSearch2.setType(2);
        models.add(modelSearch2);

        if (mHasSea) {
            // 有海钓钱先取海钓，没有再取淡水。
            FishModelSaveDataModel yqSeaFish = MyPreferences.getYQSeaFish();
            if (yqSeaFish == null) {
                yqSeaFish = MyPreferences.getYQFreshFish();
            }
            if (yqSeaFish != null) {
                YQCenterTabModel modelCus1 = new YQCenterTabModel();
                modelCus1.setText(getString(R.string.text_yq_text_2));
                modelCus1.setCus(true);
                // The saved fish's type decides whether createFragment builds a sea or a
                // freshwater child for this tab.
                modelCus1.setType(yqSeaFish.getType());
                modelCus1.setConfig(yqSeaFish.getConfig());
                models.add(modelCus1);
            }
        } else {
            // 没有海钓钱，直接取淡水一条
            FishModelSaveDataModel yqFreshFish = MyPreferences.getYQFreshFish();
            if (yqFreshFish != null) {
                YQCenterTabModel modelCus1 = new YQCenterTabModel();
                modelCus1.setText(getString(R.string.text_yq_text_2));
                modelCus1.setCus(true);
                modelCus1.setType(yqFreshFish.getType());
                modelCus1.setConfig(yqFreshFish.getConfig());
                models.add(modelCus1);
            }
        }

        //有登录就有自定义装备
        if (MyPreferences.isLogin()) {
            // Type 1 configs are added only when there is sea data; any other type is added
            // unconditionally. createFragment returns null for types other than 1 and 2, and then
            // the old child stays in place.
            List<FishingConfigData> fishingConfig = MyPreferences.getFishingConfig();
            if (fishingConfig != null) {
                for (FishingConfigData fishingConfigData : fishingConfig) {
                    if (fishingConfigData.getType() == 1) {
                        if (mHasSea) {
                            // 如果有，则显示
                            YQCenterTabModel yqCenterTabModel = new YQCenterTabModel();
                            yqCenterTabModel.setText(fishingConfigData.getTitle());
                            yqCenterTabModel.setType(fishingConfigData.getType());
                            yqCenterTabModel.setCus(true);
                            yqCenterTabModel.setConfig(fishingConfigData.getConfig());

                            models.add(yqCenterTabModel);
                        }
                    } else {
                        // 淡水随便显示
                        YQCenterTabModel yqCenterTabModel = new YQCenterTabModel();
                        yqCenterTabModel.setText(fishingConfigData.getTitle());
                        yqCenterTabModel.setType(fishingConfigData.getType());
                        yqCenterTabModel.setConfig(fishingConfigData.getConfig());
                        yqCenterTabModel.setCus(true);
                        models.add(yqCenterTabModel);
                    }
                }
            }
        }
        return models;
    }

    /**
     * Uses the same sea-then-fresh lookup as the tab list and loads the result into the switch
     * row's icon and name. With no saved fish, those views keep their previous content.
     */
    private void setRightTopFishData() {
        FishModelSaveDataModel yqsFish;
        if (mHasSea) {
            // 有海钓默认显示海钓，没有则显示淡水
            yqsFish = MyPreferences.getYQSeaFish();
            if (yqsFish == null) {
                yqsFish = MyPreferences.getYQFreshFish();
            }
        } else {
            yqsFish = MyPreferences.getYQFreshFish();
        }

        if (yqsFish != null) {
            Glide.with(ivFishIcon.getContext()).load(yqsFish.getImg()).into(ivFishIcon);
            tvFishName.setText(yqsFish.getName());
        }
    }


    /**
     * There are three states. A chosen fish shows the switch row, and the header is not full
     * screen. With no choice, a saved fish hides both rows and nothing saved shows only the select
     * prompt; in both of these the header is full screen.
     */
    private void showSelectSwitchFish() {

        if (mSelectedFish) {
            // 如果已经选过了,则显示第2项
            includeSelectFish.setVisibility(View.GONE);
            includeSwitchFish.setVisibility(View.VISIBLE);

            yqLineHeaderView.fullScreen(false);
        } else {

            FishModelSaveDataModel yqsFish;
            if (mHasSea) {
                // 有海钓默认显示海钓，没有则显示淡水
                yqsFish = MyPreferences.getYQSeaFish();
                if (yqsFish == null) {
                    yqsFish = MyPreferences.getYQFreshFish();
                }
            } else {
                yqsFish = MyPreferences.getYQFreshFish();
            }
            if (yqsFish != null) {
                // 如果保存过，直接使用，第一项、第二项都隐藏
                includeSelectFish.setVisibility(View.GONE);
            } else {
                // 否则显示第一项
                includeSelectFish.setVisibility(View.VISIBLE);
            }

            includeSwitchFish.setVisibility(View.GONE);

            yqLineHeaderView.fullScreen(true);
        }
    }

    /**
     * commitAllowingStateLoss lets this run from network callbacks after state is saved, though
     * such a transaction can be lost on restore. When createFragment returns null, the old child
     * and mFragment stay.
     */
    private void replaceFragment(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment f = createFragment(index);
        if (f != null) {
            mFragment = f;
            transaction.replace(R.id.viewPager, f);
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Returns null when the tabs are unset, the index is out of range, or the type is neither 1
     * nor 2. Custom tabs also get their config converted by ComYqHelper; built-in tabs get none.
     */
    private Fragment createFragment(int index) {
        if (mTabList == null) {
            return null;
        }

        if (index >= mTabList.size()) {
            return null;
        }

        YQCenterTabModel model = mTabList.get(index);
        if (model.getType() == 1) {
            // 海钓数据

            YQSeaFishFragment yqSeaFishFragment = getYqSeaFishFragment();
            if (model.isCus()) {
                yqSeaFishFragment.setYQSFConfigModel(ComYqHelper.getSeaConfig(model.getConfig()));
            }
            return yqSeaFishFragment;
        } else if (model.getType() == 2) {
            // 淡水数据

            YQFreshWaterFragment yqFreshWaterFragment = getYqFreshWaterFragment();
            if (model.isCus()) {
                yqFreshWaterFragment.setYQFWConfigModel(ComYqHelper.getFreshConfig(model.getConfig()));
            }
            return yqFreshWaterFragment;
        }
        return null;
    }

    /**
     * Each call makes a new child with the current hash, weather type and date. Its callback
     * copies the child's current model into the header.
     */
    private YQSeaFishFragment getYqSeaFishFragment() {
        YQSeaFishFragment yqSeaFishFragment = new YQSeaFishFragment();
        yqSeaFishFragment.setGeoHash(mGeoHash);
        yqSeaFishFragment.setWeatherDataType(weatherDataType);
        yqSeaFishFragment.setData(mYear, mMonth, mDay);
        yqSeaFishFragment.setCallBack(() -> {
            YQSeaFishContentModel currentModel = yqSeaFishFragment.getCurrentModel();
            yqLineHeaderView.setData(currentModel);
        });
        return yqSeaFishFragment;
    }

    /**
     * Freshwater counterpart of getYqSeaFishFragment, with the same inputs and header callback.
     */
    private YQFreshWaterFragment getYqFreshWaterFragment() {
        YQFreshWaterFragment yqFreshWaterFragment = new YQFreshWaterFragment();
        yqFreshWaterFragment.setGeoHash(mGeoHash);
        yqFreshWaterFragment.setWeatherDataType(weatherDataType);
        yqFreshWaterFragment.setData(mYear, mMonth, mDay);
        yqFreshWaterFragment.setCallBack(() -> {
            YQSeaFishContentModel currentModel = yqFreshWaterFragment.getCurrentModel();
            yqLineHeaderView.setData(currentModel);
        });
        return yqFreshWaterFragment;
    }


    /**
     * Updates the attached child in place for a new date. The header is set from the child's
     * current model first, then the child reloads for mYear, mMonth and mDay with the latest
     * weather type.
     */
    private void refreshFragData() {
        if (mFragment == null) {
            return;
        }
        if (!mFragment.isAdded()) {
            return;
        }

        if (mFragment instanceof YQSeaFishFragment) {
            YQSeaFishFragment yqSeaFishFragment = (YQSeaFishFragment) mFragment;
            YQSeaFishContentModel currentModel = yqSeaFishFragment.getCurrentModel();
            yqLineHeaderView.setData(currentModel);

            yqSeaFishFragment.setWeatherDataType(weatherDataType);
            yqSeaFishFragment.refreshData(mYear, mMonth, mDay);

        } else if (mFragment instanceof YQFreshWaterFragment) {
            YQFreshWaterFragment yqFreshWaterFragment = (YQFreshWaterFragment) mFragment;
            YQSeaFishContentModel currentModel = yqFreshWaterFragment.getCurrentModel();
            yqLineHeaderView.setData(currentModel);

            yqFreshWaterFragment.setWeatherDataType(weatherDataType);
            yqFreshWaterFragment.refreshData(mYear, mMonth, mDay);
        }
    }

    /**
     * Example: VIP type 0 with position 3 shows the overlay; position 0, or any nonzero VIP type,
     * hides it.
     */
    public void showWrapVip() {
        if (!isAdded()) {
            return;
        }
        if (MyPreferences.getVipType() != 0) {
            wrapVip.setVisibility(View.GONE);
            return;
        }


        if (mSelectedPosition == 0) {
            wrapVip.setVisibility(View.GONE);
        } else {
            wrapVip.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Fetches extra data for the hash and caches it as JSON under that hash. An empty body, a
     * missing dataset or a failure still calls refreshData, so the tabs are built from whatever is
     * already cached.
     */
    private void requestGoPafData() {

        Call<GoPafResponse> goPaf = HttpUtil.getInstance().apiCurrents().getGoPaf(mGeoHash);

        goPaf.enqueue(new Callback<GoPafResponse>() {
            @Override
            public void onResponse(Call<GoPafResponse> call, Response<GoPafResponse> response) {
                GoPafResponse body = response.body();
                if (body == null) {
                    refreshData();
                    return;
                }

                GoPafDataSet dataset = body.getDataset();
                if (dataset == null) {
                    refreshData();
                    return;
                }

                String json = new Gson().toJson(dataset);

                // Only non-emptiness of this cached string is checked in refreshData when it sets
                // mHasSea.
                MyPreferences.setGoPafData(mGeoHash, json);

                refreshData();
            }

            @Override
            public void onFailure(Call<GoPafResponse> call, Throwable t) {
                refreshData();
            }
        });
    }

    /**
     * Downloads the config list as a raw body, parses it with Gson, passes each item's config to
     * ComYqHelper by type, then caches the list for getYqCenterTabModels. Each failing step logs
     * and returns without touching the cache.
     */
    private void requestFishingConfig() {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().fishingConfig();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                ResponseBody body = response.body();
                if (body == null) {
                    Log.e(TAG, "requestFishingConfig onResponse responseBody == null");
                    return;
                }
                String jsonStr;
                try {
                    // OkHttp's string() reads the whole body and closes it, so the body can be
                    // read only once.
                    jsonStr = body.string();
                } catch (IOException e) {
                    Log.e(TAG, "requestFishingConfig onResponse IOException e: " + e);
                    return;
                }
                Log.e(TAG, "requestFishingConfig onResponse jsonStr:" + jsonStr);

                FishingConfigResponse fishingResponse;

                try {
                    fishingResponse = new Gson().fromJson(jsonStr, FishingConfigResponse.class);
                } catch (Exception e) {
                    Log.e(TAG, "requestFishingConfig onResponse Gson e: " + e);
                    return;
                }
                if (fishingResponse == null || fishingResponse.getData() == null) {
                    return;
                }
                List<FishingConfigData> data = fishingResponse.getData();
                for (FishingConfigData datum : data) {
                    // Type 1 goes to the sea handler and every other type to the freshwater one,
                    // the same split the tab builder uses.
                    if (datum.getType() == 1) {
                        ComYqHelper.dealNewYQSFConfigList(datum.getConfig());
                    } else {
                        ComYqHelper.dealNewYQFWConfigList(datum.getConfig());
                    }
                }
                // Caching does not trigger a rebuild; the list appears at the next refreshData.
                MyPreferences.putFishingConfig(data);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "requestFishingConfig onFailure t:" + t);
            }
        });
    }

}
