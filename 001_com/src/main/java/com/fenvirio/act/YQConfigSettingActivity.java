/*
 * Shows the user's fishing-index weight configurations as tabs, with the selected one's factor
 * weights and preferred ranges below them. On creation the screen registers for events, binds its
 * views, installs the tab adapter and fetches the saved configurations from the server. Whatever
 * the result of that request, initTabView rebuilds the tabs from the configurations held in
 * MyPreferences. Index 0 of the tab list is the create tab, 1 the sea default, 2 the freshwater
 * default and 3 onward the custom configurations, and mSelectedPosition indexes into that list.
 * Selecting a tab fills the shared detail views through loadYQSFConfig or loadYQFWConfig, and save
 * or delete events rebuild the list.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.adapter.YQConfigSettingAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComYqHelper;
import com.fenvirio.dialog.YQJiLiDialog;
import com.fenvirio.dialog.YQSelectTypeDialog;
import com.fenvirio.event.YQDeleteConfigEvent;
import com.fenvirio.event.YQSaveConfigEvent;
import com.fenvirio.model.FishingConfigData;
import com.fenvirio.model.FishingConfigResponse;
import com.fenvirio.model.UserFishingConfigNumModel;
import com.fenvirio.model.YQConfigSettingModel;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.model.YQMoonConfigModel;
import com.fenvirio.model.YQSFConfigModel;
import com.fenvirio.model.YQWDirConfigModel;
import com.fenvirio.model.YQWeatherConfigModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 钓情指数-配置设置
 */
public class YQConfigSettingActivity extends BaseActivity {

    /**
     * Log tag used by the network callbacks.
     */
    private static final String TAG = YQConfigSettingActivity.class.getSimpleName();

    private View rlBack;
    /**
     * Edit button, made visible only while a custom configuration (index 3 or later) is selected,
     * so the two default tabs cannot be edited from here.
     */
    private ImageView ivEdit;

    private RecyclerView recyclerView;

    /**
     * Backs the tab strip; its selected item is what the edit button opens.
     */
    private YQConfigSettingAdapter mAdapter;
    /**
     * Index of the selected tab in the list built by initTabView, where 1 is the sea default. It
     * survives rebuilds so a save keeps the user on the same tab, and it is reset to 1 whenever it
     * falls out of range.
     */
    private int mSelectedPosition = 1;


    /**
     * Weight and range labels come in pairs per factor; both loaders write the same views, so
     * whichever loader ran last decides what is shown.
     */
    private TextView tvWeatherWeight;
    private TextView tvWeatherRange;
    private TextView tvTmpWeight;
    private TextView tvTmpRange;
    private TextView tvPreWeight;
    private TextView tvPreRange;
    private TextView tvWindWeight;
    private TextView tvWindRange;
    private TextView tvWindDirWeight;
    private TextView tvWindDirRange;
    private TextView tvRhWeight;
    private TextView tvRhRange;
    private TextView tvMoonWeight;
    private TextView tvMoonRange;
    private TextView tvSMWeight;
    private TextView tvSMRange;
    private TextView tvApCpWeight;
    private TextView tvApCpRange;
    private TextView tvHtsgwWeight;
    private TextView tvHtsgwRange;
    private TextView tvSstWeight;
    private TextView tvSstRange;
    private TextView tvTotallWeight;
    private TextView tvTotallRange;
    private TextView tvOlWeight;
    private TextView tvOlRange;

    /**
     * Weight label for the fish factor, written only by the sea loader.
     */
    private TextView tvFishWeight;


    /**
     * Row containers that each loader hides or shows depending on whether the factor's key is
     * empty.
     */
    private View llTmp;
    private View llPre;
    private View llWind;
    private View llWindDir;
    private View llRh;
    private View llMoon;
    private View llSM;
    private View llWeather;
    /**
     * Hidden at start; only the freshwater loader changes its visibility.
     */
    private View llApCp;
    /**
     * Group holding the wave height, sea temperature and other sea-only pairs; the callers show it
     * for type 1 and hide it for type 2, the loaders never touch it.
     */
    private View llSeaParam;

    /**
     * Launches the screen without extras; all data comes from the server request and
     * MyPreferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, YQConfigSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yq_config_setting);

        // Registered here and unregistered in onDestroy, so save and delete events posted by the
        // editor screens reach this instance only while it exists.
        EventBus.getDefault().register(this);

        // initAdapter needs recyclerView from initView, and initTabView needs mAdapter, so both
        // must be set up before the request whose callbacks call initTabView.
        initView();
        initListener();
        initAdapter();

        requestFishingConfig();
    }

    private void initView() {
        rlBack = this.findViewById(R.id.rlBack);

        recyclerView = this.findViewById(R.id.recyclerView);
        ivEdit = this.findViewById(R.id.ivEdit);


        // Each factor has a row container plus weight and range labels; the sea-only pairs further
        // down share the single llSeaParam container.
        llWeather = this.findViewById(R.id.llWeather);
        tvWeatherWeight = this.findViewById(R.id.tvWeatherWeight);
        tvWeatherRange = this.findViewById(R.id.tvWeatherRange);

        llTmp = this.findViewById(R.id.llTmp);
        tvTmpWeight = this.findViewById(R.id.tvTmpWeight);
        tvTmpRange = this.findViewById(R.id.tvTmpRange);

        llPre = this.findViewById(R.id.llPre);
        tvPreWeight = this.findViewById(R.id.tvPreWeight);
        tvPreRange = this.findViewById(R.id.tvPreRange);

        llWind = this.findViewById(R.id.llWind);
        tvWindWeight = this.findViewById(R.id.tvWindWeight);
        tvWindRange = this.findViewById(R.id.tvWindRange);

        llWindDir = this.findViewById(R.id.llWindDir);
        tvWindDirWeight = this.findViewById(R.id.tvWindDirWeight);
        tvWindDirRange = this.findViewById(R.id.tvWindDirRange);

        llRh = this.findViewById(R.id.llRh);
        tvRhWeight = this.findViewById(R.id.tvRhWeight);
        tvRhRange = this.findViewById(R.id.tvRhRange);


        llMoon = this.findViewById(R.id.llMoon);
        tvMoonWeight = this.findViewById(R.id.tvMoonWeight);
        tvMoonRange = this.findViewById(R.id.tvMoonRange);


        llSM = this.findViewById(R.id.llSM);
        tvSMWeight = this.findViewById(R.id.tvSMWeight);
        tvSMRange = this.findViewById(R.id.tvSMRange);

        llApCp = this.findViewById(R.id.llApCp);
        tvApCpWeight = this.findViewById(R.id.tvApCpWeight);
        tvApCpRange = this.findViewById(R.id.tvApCpRange);


        llSeaParam = this.findViewById(R.id.llSeaParam);
        tvHtsgwWeight = this.findViewById(R.id.tvHtsgwWeight);
        tvHtsgwRange = this.findViewById(R.id.tvHtsgwRange);
        tvSstWeight = this.findViewById(R.id.tvSstWeight);
        tvSstRange = this.findViewById(R.id.tvSstRange);
        tvTotallWeight = this.findViewById(R.id.tvTotallWeight);
        tvTotallRange = this.findViewById(R.id.tvTotallRange);
        tvOlWeight = this.findViewById(R.id.tvOlWeight);
        tvOlRange = this.findViewById(R.id.tvOlRange);

        tvFishWeight = this.findViewById(R.id.tvFishWeight);


        //默认是false 需要根据数据去开启
        ivEdit.setVisibility(View.INVISIBLE);


        // Stays hidden until a freshwater configuration with a non-empty ApCp key is loaded.
        llApCp.setVisibility(View.GONE);

    }


    private void initListener() {
        rlBack.setOnClickListener(view -> {
            finish();
        });
        // Opens the editor matching the selected tab's type and passes its id, title and config
        // list converted by ComYqHelper: type 1 goes to the sea editor, type 2 to the freshwater
        // editor. Any other type, or no selection, does nothing.
        ivEdit.setOnClickListener(view -> {
            YQConfigSettingModel yqConfigSettingModel = mAdapter.getSelectedData();
            if (yqConfigSettingModel != null) {
                int type = yqConfigSettingModel.getType();
                long id = yqConfigSettingModel.getId();
                String title = yqConfigSettingModel.getTitle();
                List<YQFishingIndexModel> yqFishingIndexModelList = yqConfigSettingModel.getConfig();
                if (type == 1) {
                    YQSFConfigModel yqsfConfigModel = ComYqHelper.getSeaConfig(yqFishingIndexModelList);
                    YQSeaConfigActivity.start(view.getContext(), id, title, yqsfConfigModel);
                } else if (type == 2) {
                    YQFWConfigModel yqfwConfigModel = ComYqHelper.getFreshConfig(yqFishingIndexModelList);
                    YQFreshConfigActivity.start(view.getContext(), id, title, yqfwConfigModel);
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new YQConfigSettingAdapter();
        // The callback gets the clicked model and its index; the index decides where the config is
        // read from, while the model's type decides whether the sea-only group is shown.
        mAdapter.setCallBack(new YQConfigSettingAdapter.CallBack() {
            @Override
            public void clickSelected(YQConfigSettingModel yqConfigSettingModel, int position) {
                // Stored first so that a later rebuild triggered by a save event keeps this tab
                // selected.
                mSelectedPosition = position;
                // Default tabs read their config from MyPreferences rather than from the model,
                // and keep the edit button hidden.
                if (position == 1) {
                    //海钓默认配置
                    ivEdit.setVisibility(View.INVISIBLE);

                    YQSFConfigModel yqsfConfigModel = MyPreferences.getSFConfig();
                    loadYQSFConfig(yqsfConfigModel);
                } else if (position == 2) {
                    //淡水默认配置
                    ivEdit.setVisibility(View.INVISIBLE);

                    YQFWConfigModel yqfwConfigModel = MyPreferences.getFwConfig();
                    loadYQFWConfig(yqfwConfigModel);
                } else {
                    //自定义配置
                    ivEdit.setVisibility(View.VISIBLE);
                    // Custom tabs carry their own config list, converted to a sea or freshwater
                    // model by type; a type other than 1 or 2 leaves the detail views unchanged.
                    if (yqConfigSettingModel.getType() == 1) {
                        YQSFConfigModel yqsfConfigModel = ComYqHelper.getSeaConfig(yqConfigSettingModel.getConfig());
                        loadYQSFConfig(yqsfConfigModel);
                    } else if (yqConfigSettingModel.getType() == 2) {
                        YQFWConfigModel yqfwConfigModel = ComYqHelper.getFreshConfig(yqConfigSettingModel.getConfig());
                        loadYQFWConfig(yqfwConfigModel);
                    }

                }

                // Runs after loading for every index, so the sea default shows the sea-only group
                // and the freshwater default hides it.
                if (yqConfigSettingModel.getType() == 1) {
                    llSeaParam.setVisibility(View.VISIBLE);
                } else if (yqConfigSettingModel.getType() == 2) {
                    llSeaParam.setVisibility(View.GONE);
                }



            }

            @Override
            public void clickCreate() {
                clickCreateConfig();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Rebuilds the whole tab list from MyPreferences and re-applies the selection, reloading the
     * detail views and the edit button. Called after the fetch on every outcome and again on save
     * or delete events.
     */
    private void initTabView() {
        List<FishingConfigData> fishingConfigList = MyPreferences.getFishingConfig();
        List<YQConfigSettingModel> yqConfigSettingModelList = new ArrayList<>();

        // Type 0 marks the create tab at index 0; unlike the other tabs it has no selected icon.
        YQConfigSettingModel model0 = new YQConfigSettingModel();
        model0.setType(0);
        model0.setText(getString(R.string.SpotHome_MySpot_Create));
        model0.setResId(R.drawable.ic_yq_tab_create_model);

        YQConfigSettingModel model4 = new YQConfigSettingModel();
        model4.setType(1);
        model4.setText(getString(R.string.text_sea_fishing_index));
        model4.setResId(R.drawable.ic_yq_tab_sea_fish_normal);
        model4.setSelectedResId(R.drawable.ic_yq_tab_sea_fish_selected);

        YQConfigSettingModel model5 = new YQConfigSettingModel();
        model5.setType(2);
        model5.setText(getString(R.string.text_freshwater_index));
        model5.setResId(R.drawable.ic_yq_tab_fresh_fish_normal);
        model5.setSelectedResId(R.drawable.ic_yq_tab_fresh_fish_selected);


        yqConfigSettingModelList.add(model0);
        yqConfigSettingModelList.add(model4);
        yqConfigSettingModelList.add(model5);

        // Saved configurations are appended in stored order from index 3; a null or empty list
        // leaves only the three fixed tabs.
        if (fishingConfigList != null && !fishingConfigList.isEmpty()) {
            for (FishingConfigData fishingConfigData : fishingConfigList) {
                YQConfigSettingModel preYqConfigSettingModel = getYqConfigSettingModel(fishingConfigData);
                yqConfigSettingModelList.add(preYqConfigSettingModel);
            }
        }


        // Clamp the selection. With two saved configurations the list has 5 tabs and the last
        // index is 4, so a position of 5 left over from a larger list resets to 1, and so does 0,
        // the create tab.
        if (mSelectedPosition > yqConfigSettingModelList.size() - 1) {
            mSelectedPosition = 1;
        } else if (mSelectedPosition < 1) {
            mSelectedPosition = 1;
        }

        // Indexes 1 and 2 load the defaults from MyPreferences; the selected flag is set before
        // setData so the adapter receives the list already marked.
        if (mSelectedPosition == 1) {
            yqConfigSettingModelList.get(mSelectedPosition).setSelected(true);
            mAdapter.setData(yqConfigSettingModelList);

            YQSFConfigModel yqsfConfigModel = MyPreferences.getSFConfig();
            loadYQSFConfig(yqsfConfigModel);
            llSeaParam.setVisibility(View.VISIBLE);

            ivEdit.setVisibility(View.INVISIBLE);

        } else if (mSelectedPosition == 2) {
            yqConfigSettingModelList.get(mSelectedPosition).setSelected(true);
            mAdapter.setData(yqConfigSettingModelList);

            YQFWConfigModel yqfwConfigModel = MyPreferences.getFwConfig();
            loadYQFWConfig(yqfwConfigModel);
            llSeaParam.setVisibility(View.GONE);

            ivEdit.setVisibility(View.INVISIBLE);

        } else {
            // Custom tab: scrollToPosition keeps a selection past the visible tabs in view, and
            // the edit button appears only for types 1 and 2.
            YQConfigSettingModel yqConfigSettingModel = yqConfigSettingModelList.get(mSelectedPosition);
            yqConfigSettingModel.setSelected(true);
            mAdapter.setData(yqConfigSettingModelList);
            recyclerView.scrollToPosition(mSelectedPosition);

            if (yqConfigSettingModel.getType() == 1) {
                loadYQSFConfig(ComYqHelper.getSeaConfig(yqConfigSettingModel.getConfig()));
                llSeaParam.setVisibility(View.VISIBLE);
                ivEdit.setVisibility(View.VISIBLE);
            } else if (yqConfigSettingModel.getType() == 2) {
                loadYQFWConfig(ComYqHelper.getFreshConfig(yqConfigSettingModel.getConfig()));
                llSeaParam.setVisibility(View.GONE);
                ivEdit.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Maps a stored configuration to a tab model, copying its title into both text and title and
     * keeping the id and config list for the editor. Type 1 gets the sea icons; every other type
     * gets the freshwater icons.
     */
    private YQConfigSettingModel getYqConfigSettingModel(FishingConfigData fishingConfigData) {
        YQConfigSettingModel preYqConfigSettingModel = new YQConfigSettingModel();
        preYqConfigSettingModel.setType(fishingConfigData.getType());
        preYqConfigSettingModel.setText(fishingConfigData.getTitle());
        preYqConfigSettingModel.setTitle(fishingConfigData.getTitle());
        preYqConfigSettingModel.setId(fishingConfigData.getId());
        preYqConfigSettingModel.setConfig(fishingConfigData.getConfig());

        if (fishingConfigData.getType() == 1) {
            preYqConfigSettingModel.setResId(R.drawable.ic_yq_tab_sea_fish_normal);
            preYqConfigSettingModel.setSelectedResId(R.drawable.ic_yq_tab_sea_fish_selected);
        } else {
            preYqConfigSettingModel.setResId(R.drawable.ic_yq_tab_fresh_fish_normal);
            preYqConfigSettingModel.setSelectedResId(R.drawable.ic_yq_tab_fresh_fish_selected);
        }
        return preYqConfigSettingModel;
    }


    /**
     * Fills the shared detail views from a sea configuration. Each factor's row is hidden when its
     * key is empty, but its labels are written either way; numeric ranges are rounded to whole
     * numbers, and option factors show the name of the highest-scored option.
     */
    private void loadYQSFConfig(YQSFConfigModel yqsfConfigModel) {

        if (TextUtils.isEmpty(yqsfConfigModel.configWeatherModel.key)) {
            llWeather.setVisibility(View.GONE);
        } else {
            llWeather.setVisibility(View.VISIBLE);
        }
        tvWeatherWeight.setText(yqsfConfigModel.configWeatherModel.getWeight() + "%");
        // Picks the option with the largest score. The strict comparison keeps the first key on
        // ties and needs a score above 0, so options {a: 3, b: 5, c: 5} give b, while a null map
        // or scores of 0 or less leave the initial key unchanged.
        LinkedHashMap<String, Integer> opLinkedHashMap = yqsfConfigModel.configWeatherModel.getOptions();
        int maxWeatherIndex = 0;
        String maxWeatherKey = "";
        if (opLinkedHashMap != null) {
            for (Map.Entry<String, Integer> entry : opLinkedHashMap.entrySet()) {
                if (entry.getValue() > maxWeatherIndex) {
                    maxWeatherIndex = entry.getValue();
                    maxWeatherKey = entry.getKey();
                }
            }
        }

        tvWeatherRange.setText(YQWeatherConfigModel.getWeatherNameFromTag(tvWeatherRange.getContext(), maxWeatherKey));

        if (TextUtils.isEmpty(yqsfConfigModel.configTmpModel.key)) {
            llTmp.setVisibility(View.GONE);
        } else {
            llTmp.setVisibility(View.VISIBLE);
        }
        tvTmpWeight.setText(yqsfConfigModel.configTmpModel.getWeight() + "%");
        // Math.round turns a stored range of 12.6 to 27.4 into "13-27".
        tvTmpRange.setText(Math.round(yqsfConfigModel.configTmpModel.getMinValue()) + "-" + Math.round(yqsfConfigModel.configTmpModel.getMaxValue()));


        if (TextUtils.isEmpty(yqsfConfigModel.configPreModel.key)) {
            llPre.setVisibility(View.GONE);
        } else {
            llPre.setVisibility(View.VISIBLE);
        }
        tvPreWeight.setText(yqsfConfigModel.configPreModel.getWeight() + "%");
        tvPreRange.setText(Math.round(yqsfConfigModel.configPreModel.getMinValue()) + "-" + Math.round(yqsfConfigModel.configPreModel.getMaxValue()));


        if (TextUtils.isEmpty(yqsfConfigModel.configWindModel.key)) {
            llWind.setVisibility(View.GONE);
        } else {
            llWind.setVisibility(View.VISIBLE);
        }
        tvWindWeight.setText(yqsfConfigModel.configWindModel.getWeight() + "%");
        tvWindRange.setText(Math.round(yqsfConfigModel.configWindModel.getMinValue()) + "-" + Math.round(yqsfConfigModel.configWindModel.getMaxValue()));


        if (TextUtils.isEmpty(yqsfConfigModel.configWDirModel.key)) {
            llWindDir.setVisibility(View.GONE);
        } else {
            llWindDir.setVisibility(View.VISIBLE);
        }
        tvWindDirWeight.setText(yqsfConfigModel.configWDirModel.getWeight() + "%");

        // Same highest-score search as for weather, applied to the wind direction options; the
        // winning key is turned into display text by YQWDirConfigModel.
        int maxDirIndex = 0;
        String maxDirKey = "";
        for (Map.Entry<String, Integer> entry : yqsfConfigModel.configWDirModel.getOptions().entrySet()) {
            if (entry.getValue() > maxDirIndex) {
                maxDirIndex = entry.getValue();
                maxDirKey = entry.getKey();
            }
        }
        String windStr = YQWDirConfigModel.getWindStr(tvWindDirRange.getContext(), maxDirKey);
        tvWindDirRange.setText(windStr);


        if (TextUtils.isEmpty(yqsfConfigModel.configRhModel.key)) {
            llRh.setVisibility(View.GONE);
        } else {
            llRh.setVisibility(View.VISIBLE);
        }
        tvRhWeight.setText(yqsfConfigModel.configRhModel.getWeight() + "%");
        tvRhRange.setText(Math.round(yqsfConfigModel.configRhModel.getMinValue()) + "-" + Math.round(yqsfConfigModel.configRhModel.getMaxValue()));


        if (TextUtils.isEmpty(yqsfConfigModel.configMoonModel.key)) {
            llMoon.setVisibility(View.GONE);
        } else {
            llMoon.setVisibility(View.VISIBLE);
        }
        tvMoonWeight.setText(yqsfConfigModel.configMoonModel.getWeight() + "%");

        // Moon options use the same search, and YQMoonConfigModel turns the winning key into
        // display text.
        int maxMoonIndex = 0;
        String maxMoonKey = "";
        for (Map.Entry<String, Integer> entry : yqsfConfigModel.configMoonModel.getOptions().entrySet()) {
            if (entry.getValue() > maxMoonIndex) {
                maxMoonIndex = entry.getValue();
                maxMoonKey = entry.getKey();
            }
        }
        String moonStr = YQMoonConfigModel.getMoonStr(tvMoonRange.getContext(), maxMoonKey);
        tvMoonRange.setText(moonStr);

        if (TextUtils.isEmpty(yqsfConfigModel.configSMModel.key)) {
            llSM.setVisibility(View.GONE);
        } else {
            llSM.setVisibility(View.VISIBLE);
        }
        tvSMWeight.setText(yqsfConfigModel.configSMModel.getWeight() + "%");

        // The sea-only pairs below are written without changing any row visibility, since
        // llSeaParam as a whole is managed by the callers.
        tvHtsgwWeight.setText(yqsfConfigModel.configHtsgwModel.getWeight() + "%");
        // Scaled factors divide each bound by the factor's scale after a float cast, so min 5, max
        // 25 and scale 10 display "0.5-2.5".
        tvHtsgwRange.setText((float) yqsfConfigModel.configHtsgwModel.getMinValue() / yqsfConfigModel.configHtsgwModel.getScale() + "-" + (float) yqsfConfigModel.configHtsgwModel.getMaxValue() / yqsfConfigModel.configHtsgwModel.getScale());

        tvSstWeight.setText(yqsfConfigModel.configSstModel.getWeight() + "%");
        tvSstRange.setText(Math.round(yqsfConfigModel.configSstModel.getMinValue()) + "-" + Math.round(yqsfConfigModel.configSstModel.getMaxValue()));

        tvTotallWeight.setText(yqsfConfigModel.configTotallModel.getWeight() + "%");
        tvTotallRange.setText((float) yqsfConfigModel.configTotallModel.getMinValue() / yqsfConfigModel.configTotallModel.getScale() + "-" + (float) yqsfConfigModel.configTotallModel.getMaxValue() / yqsfConfigModel.configTotallModel.getScale());

        tvOlWeight.setText(yqsfConfigModel.configOlModel.getWeight() + "%");
        tvOlRange.setText((float) yqsfConfigModel.configOlModel.getMinValue() / yqsfConfigModel.configOlModel.getScale() + "-" + (float) yqsfConfigModel.configOlModel.getMaxValue() / yqsfConfigModel.configOlModel.getScale());


        // The fish factor has only a weight, no range.
        tvFishWeight.setText(yqsfConfigModel.configFishModel.getWeight() + "%");


    }


    /**
     * Freshwater counterpart of loadYQSFConfig for the same views. It also fills the SM range and
     * the ApCp row, and leaves the sea-only group as it is.
     */
    private void loadYQFWConfig(YQFWConfigModel yqfwConfigModel) {

        if (TextUtils.isEmpty(yqfwConfigModel.configWeatherModel.key)) {
            llWeather.setVisibility(View.GONE);
        } else {
            llWeather.setVisibility(View.VISIBLE);
        }
        tvWeatherWeight.setText(yqfwConfigModel.configWeatherModel.getWeight() + "%");

        // Same highest-score weather search as the sea loader, including the null check on the
        // map.
        LinkedHashMap<String, Integer> opLinkedHashMap = yqfwConfigModel.configWeatherModel.getOptions();
        int maxWeatherIndex = 0;
        String maxWeatherKey = "";
        if (opLinkedHashMap != null) {
            for (Map.Entry<String, Integer> entry : opLinkedHashMap.entrySet()) {
                if (entry.getValue() > maxWeatherIndex) {
                    maxWeatherIndex = entry.getValue();
                    maxWeatherKey = entry.getKey();
                }
            }
        }

        tvWeatherRange.setText(YQWeatherConfigModel.getWeatherNameFromTag(tvWeatherRange.getContext(), maxWeatherKey));

        if (TextUtils.isEmpty(yqfwConfigModel.configTmpModel.key)) {
            llTmp.setVisibility(View.GONE);
        } else {
            llTmp.setVisibility(View.VISIBLE);
        }
        tvTmpWeight.setText(yqfwConfigModel.configTmpModel.getWeight() + "%");
        tvTmpRange.setText(Math.round(yqfwConfigModel.configTmpModel.getMinValue()) + "-" + Math.round(yqfwConfigModel.configTmpModel.getMaxValue()));


        if (TextUtils.isEmpty(yqfwConfigModel.configPreModel.key)) {
            llPre.setVisibility(View.GONE);
        } else {
            llPre.setVisibility(View.VISIBLE);
        }
        tvPreWeight.setText(yqfwConfigModel.configPreModel.getWeight() + "%");
        tvPreRange.setText(Math.round(yqfwConfigModel.configPreModel.getMinValue()) + "-" + Math.round(yqfwConfigModel.configPreModel.getMaxValue()));


        if (TextUtils.isEmpty(yqfwConfigModel.configWindModel.key)) {
            llWind.setVisibility(View.GONE);
        } else {
            llWind.setVisibility(View.VISIBLE);
        }
        tvWindWeight.setText(yqfwConfigModel.configWindModel.getWeight() + "%");
        tvWindRange.setText(Math.round(yqfwConfigModel.configWindModel.getMinValue()) + "-" + Math.round(yqfwConfigModel.configWindModel.getMaxValue()));


        if (TextUtils.isEmpty(yqfwConfigModel.configWDirModel.key)) {
            llWindDir.setVisibility(View.GONE);
        } else {
            llWindDir.setVisibility(View.VISIBLE);
        }
        tvWindDirWeight.setText(yqfwConfigModel.configWDirModel.getWeight() + "%");

        int maxDirIndex = 0;
        String maxDirKey = "";
        for (Map.Entry<String, Integer> entry : yqfwConfigModel.configWDirModel.getOptions().entrySet()) {
            if (entry.getValue() > maxDirIndex) {
                maxDirIndex = entry.getValue();
                maxDirKey = entry.getKey();
            }
        }
        String windStr = YQWDirConfigModel.getWindStr(tvWindDirRange.getContext(), maxDirKey);
        tvWindDirRange.setText(windStr);


        if (TextUtils.isEmpty(yqfwConfigModel.configRhModel.key)) {
            llRh.setVisibility(View.GONE);
        } else {
            llRh.setVisibility(View.VISIBLE);
        }
        tvRhWeight.setText(yqfwConfigModel.configRhModel.getWeight() + "%");
        tvRhRange.setText(Math.round(yqfwConfigModel.configRhModel.getMinValue()) + "-" + Math.round(yqfwConfigModel.configRhModel.getMaxValue()));


        if (TextUtils.isEmpty(yqfwConfigModel.configMoonModel.key)) {
            llMoon.setVisibility(View.GONE);
        } else {
            llMoon.setVisibility(View.VISIBLE);
        }

        tvMoonWeight.setText(yqfwConfigModel.configMoonModel.getWeight() + "%");

        int maxMoonIndex = 0;
        String maxMoonKey = "";
        for (Map.Entry<String, Integer> entry : yqfwConfigModel.configMoonModel.getOptions().entrySet()) {
            if (entry.getValue() > maxMoonIndex) {
                maxMoonIndex = entry.getValue();
                maxMoonKey = entry.getKey();
            }
        }
        String moonStr = YQMoonConfigModel.getMoonStr(tvMoonRange.getContext(), maxMoonKey);
        tvMoonRange.setText(moonStr);

        if (TextUtils.isEmpty(yqfwConfigModel.configSMModel.key)) {
            llSM.setVisibility(View.GONE);
        } else {
            llSM.setVisibility(View.VISIBLE);
        }
        tvSMWeight.setText(yqfwConfigModel.configSMModel.getWeight() + "%");

        // For SM the highest score itself is shown, not its key: options {x: 2, y: 5} display "5",
        // and with no score above 0 the label shows "0".
        int maxSMIndex = 0;
        for (Map.Entry<String, Integer> entry : yqfwConfigModel.configSMModel.getOptions().entrySet()) {
            if (entry.getValue() > maxSMIndex) {
                maxSMIndex = entry.getValue();
            }
        }
        tvSMRange.setText(String.valueOf(maxSMIndex));

        if (TextUtils.isEmpty(yqfwConfigModel.configApCpModel.key)) {
            llApCp.setVisibility(View.GONE);
        } else {
            llApCp.setVisibility(View.VISIBLE);
        }
        // ApCp bounds are printed as stored, with no rounding or scaling.
        tvApCpWeight.setText(yqfwConfigModel.configApCpModel.getWeight() + "%");
        tvApCpRange.setText(yqfwConfigModel.configApCpModel.getMinValue() + "-" + yqfwConfigModel.configApCpModel.getMaxValue());

    }


    /**
     * Decides whether the user may create another configuration. VIP type 2 skips the check.
     * Otherwise the allowance comes from the stored count model: with normal 3, two saved
     * configurations open the type picker, while three or more open the limit dialog. A missing
     * count model does nothing.
     */
    private void clickCreateConfig() {

        if (MyPreferences.getVipType() == 2) {
            //VIP 用户
            showSelectTypeDialog();
        } else {
            UserFishingConfigNumModel userFishingConfigNumModel = MyPreferences.getUserFishingConfigNumModel();
            if (userFishingConfigNumModel == null) {
                return;
            }
            int normal = userFishingConfigNumModel.getNormal();

            List<FishingConfigData> fishingConfigList = MyPreferences.getFishingConfig();
            if (fishingConfigList == null || fishingConfigList.size() < normal) {
                showSelectTypeDialog();
            } else {
                showYQJiLiDialog(normal);
            }

        }


    }

    /**
     * Limit dialog showing the allowance; both of its actions dismiss it and open the VIP recharge
     * screen.
     */
    private void showYQJiLiDialog(int normal) {
        YQJiLiDialog yqJiLiDialog = new YQJiLiDialog(this);
        yqJiLiDialog.setCallBack(new YQJiLiDialog.CallBack() {
            @Override
            public void clickBuyVip() {
                yqJiLiDialog.dismiss();
                VipRechargeActivity.start(YQConfigSettingActivity.this);
            }

            @Override
            public void clickWatchVideo() {
                yqJiLiDialog.dismiss();
                VipRechargeActivity.start(YQConfigSettingActivity.this);
            }
        });
        yqJiLiDialog.show();

        // The text is set after show(), with the allowance number placed between the two localized
        // pieces.
        yqJiLiDialog.setTimeDec(getString(R.string.text_yq_ji_li_dialog_text_1)+" "+normal+" "+ getString(R.string.text_yq_ji_li_dialog_text_2));
    }

    /**
     * Type picker: 0 starts a new sea configuration and any other value a new freshwater one; the
     * editors are started without an id, unlike the edit path.
     */
    private void showSelectTypeDialog() {
        YQSelectTypeDialog yqSelectTypeDialog = new YQSelectTypeDialog(this);
        yqSelectTypeDialog.setCallBack(type -> {
            yqSelectTypeDialog.dismiss();
            if (type == 0) {
                //海钓
                YQSeaConfigActivity.start(this);
            } else {
                //淡水
                YQFreshConfigActivity.start(this);
            }
        });
        yqSelectTypeDialog.show();
    }

    /**
     * Fetches the saved configurations, processes each config list by type, stores the result in
     * MyPreferences and rebuilds the tabs. Every failure branch also calls initTabView, so the
     * screen falls back to whatever configurations were stored earlier.
     */
    private void requestFishingConfig() {
        HttpUtil.getInstance().apiNews().fishingConfig().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                // A missing body skips parsing and builds the tabs from stored data.
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    Log.e(TAG, "onResponse responseBody == null");
                    initTabView();
                    return;
                }

                String jsonStr;
                try {
                    // The body can be read only once, so the string is kept for both logging and
                    // parsing.
                    jsonStr = responseBody.string();
                } catch (IOException e) {
                    Log.e(TAG, "onResponse IOException e: "+ e);
                    initTabView();
                    return;
                }
                Log.e(TAG, "onResponse jsonStr:"+jsonStr);
                Gson gson = new Gson();
                FishingConfigResponse fishingConfigResponse;
                try {
                    // Parse errors are caught broadly, so malformed JSON falls back to the stored
                    // list instead of crashing the callback.
                    fishingConfigResponse = gson.fromJson(jsonStr, FishingConfigResponse.class);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse Gson e: "+e);
                    initTabView();
                    return;
                }
                // A response without a data list is treated like a failure and leaves the stored
                // configurations untouched.
                if (fishingConfigResponse == null || fishingConfigResponse.getData() == null) {
                    Log.e(TAG, "onResponse data == null");
                    initTabView();
                    return;
                }
                List<FishingConfigData> fishingConfigDataList = fishingConfigResponse.getData();

                // Type 1 lists go through the sea helper and every other type through the
                // freshwater helper before storing.
                for(FishingConfigData data : fishingConfigDataList) {
                    if (data.getType() == 1) {
                        ComYqHelper.dealNewYQSFConfigList(data.getConfig());
                    } else {
                        ComYqHelper.dealNewYQFWConfigList(data.getConfig());
                    }
                }

                // Must come before initTabView, which reads the list back from MyPreferences
                // instead of using this local one.
                MyPreferences.putFishingConfig(fishingConfigDataList);



                initTabView();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure still builds the tabs from stored data.
                dismissLoadingDialog();
                Log.e(TAG, "onFailure t:"+t);
                initTabView();

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, so the bus keeps no reference to this screen after
        // it is destroyed.
        EventBus.getDefault().unregister(this);

    }


    /**
     * Receives every posted object and filters by class. A save rebuilds the list at the current
     * index so an edited configuration stays selected. A delete resets to the sea default, because
     * entries after the removed one shift down by one.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof YQSaveConfigEvent) {
            initTabView();
        } else if (event instanceof YQDeleteConfigEvent) {
            mSelectedPosition = 1;
            initTabView();
        }
    }


}
