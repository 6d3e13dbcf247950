/*
 * A settings screen that shows and edits one weighted configuration model with nine entries:
 * temperature, pressure, wind speed, humidity, moon, wind direction, weather, sun-moon activity
 * and rainfall. When the view is created it finds the views, attaches listeners, then binds each
 * entry from the model, hiding any entry whose key is empty. Listeners write weights and min/max
 * ranges straight into the single shared model instance, which is loaded lazily from preferences
 * unless setData supplied one first. Weight changes, but not range changes, are forwarded to an
 * optional YQSeekInterface once binding has finished; the code shown here never writes edits back
 * to preferences.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.model.YQApCpConfigModel;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQMoonConfigModel;
import com.fenvirio.model.YQPreConfigModel;
import com.fenvirio.model.YQRhConfigModel;
import com.fenvirio.model.YQSMConfigModel;
import com.fenvirio.model.YQTmpConfigModel;
import com.fenvirio.model.YQWDirConfigModel;
import com.fenvirio.model.YQWeatherConfigModel;
import com.fenvirio.model.YQWindConfigModel;
import com.fenvirio.myinterface.YQSeekInterface;
import com.fenvirio.view.YQConfigWindDirView;
import com.fenvirio.view.YQRangeConfigView;
import com.fenvirio.view.YQWeightConfigView;

/**
 * 气象指数配置 - 一般
 */
public class YQFreshConfigOrdinaryFragment extends BaseFragment {
    private static final String TAG = "YQSeaConfigOrdinaryFragment";
    /**
     * The view fields are null until initView runs in onViewCreated; every listener and bind
     * method dereferences them, so they must not be used earlier.
     */
    private YQRangeConfigView tmpRangeView;
    private YQRangeConfigView preRangeView;
    private YQRangeConfigView windRangeView;
    private YQRangeConfigView rhRangeView;
    private YQWeightConfigView moonWeightView;
    private YQWeightConfigView smWeightView;
    private YQConfigWindDirView viewWindDir;
    private YQWeightConfigView weatherWeightView;
    private YQRangeConfigView apCpRangeView;

    /**
     * Optional external listener, told only about weight and wind-direction changes; it may stay
     * null.
     */
    private YQSeekInterface mYQSeekInterface;
    /**
     * Set to true at the end of initData and never cleared here, so it suppresses notifications
     * only while the first binding is still running.
     */
    private boolean mInitDataFinish;
    /**
     * The one model object that all listeners mutate and that initData reads; null until setData
     * or the first getter call.
     */
    private YQFWConfigModel yqFwConfigModel;

    /**
     * Caches the model on first use: if nothing was set, it loads MyPreferences.getFwConfig()
     * once, and later calls return that same instance, so every edit accumulates in one object.
     */
    public YQFWConfigModel getYQFWConfigModel() {
        if (yqFwConfigModel == null) {
            yqFwConfigModel = MyPreferences.getFwConfig();
        }
        return yqFwConfigModel;
    }

    /**
     * Replaces the model in place; to be shown on screen it must be called before onViewCreated,
     * because initData reads the model only once. Passing null makes the next getter reload from
     * preferences.
     */
    public void setData(YQFWConfigModel modelData) {
        yqFwConfigModel = modelData;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_yq_fresh_config_ordinary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: listeners and binding both dereference the view fields, so initView has
        // to come first; binding comes last so that mInitDataFinish is set only after all values
        // are in place.
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        tmpRangeView = view.findViewById(R.id.tmpRangeView);
        preRangeView = view.findViewById(R.id.preRangeView);
        windRangeView = view.findViewById(R.id.windRangeView);
        rhRangeView = view.findViewById(R.id.rhRangeView);
        moonWeightView = view.findViewById(R.id.moonWeightView);
        viewWindDir = view.findViewById(R.id.viewWindDir);
        weatherWeightView = view.findViewById(R.id.weatherWeightView);
        smWeightView = view.findViewById(R.id.smWeightView);
        apCpRangeView = view.findViewById(R.id.apCpRangeView);
    }

    /**
     * Wires the eight slider-type views; the wind-direction view gets its callback inside
     * bindWindDir instead.
     */
    private void initListener() {
        initTmpListener();
        initPreListener();
        initWindListener();
        initRhListener();
        initMoonListener();
        initWeatherListener();
        initSMListener();
        initApCpListener();
    }

    private void initTmpListener() {
        // Range views report two separate events: a weight (progress) change and a min/max range
        // change.
        tmpRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                // For example, dragging the weight to 3 stores 3 as the temperature weight on the
                // shared model and then forwards a notification.
                getYQFWConfigModel().configTmpModel.setWeight(progress);
                callBackProgress();
            }

            @Override
            public void onRangeChanged(int min, int max) {
                // Range edits only update the model; unlike weight edits, they trigger no
                // callBackProgress, so the external listener learns of them only by reading the
                // model later.
                getYQFWConfigModel().configTmpModel.setMinValue(min);
                getYQFWConfigModel().configTmpModel.setMaxValue(max);
            }
        });
    }

    private void initPreListener() {
        preRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQFWConfigModel().configPreModel.setWeight(progress);
                callBackProgress();
            }

            @Override
            public void onRangeChanged(int min, int max) {
                getYQFWConfigModel().configPreModel.setMinValue(min);
                getYQFWConfigModel().configPreModel.setMaxValue(max);
            }
        });
    }

    private void initWindListener() {
        windRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQFWConfigModel().configWindModel.setWeight(progress);
                callBackProgress();
            }

            @Override
            public void onRangeChanged(int min, int max) {
                getYQFWConfigModel().configWindModel.setMinValue(min);
                getYQFWConfigModel().configWindModel.setMaxValue(max);
            }
        });
    }

    private void initRhListener() {
        rhRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQFWConfigModel().configRhModel.setWeight(progress);
                callBackProgress();
            }

            @Override
            public void onRangeChanged(int min, int max) {
                getYQFWConfigModel().configRhModel.setMinValue(min);
                getYQFWConfigModel().configRhModel.setMaxValue(max);
            }
        });
    }

    private void initMoonListener() {
        // Weight-only views report a single progress value, so a lambda fits their callback.
        moonWeightView.setCallBack(progress -> {
            getYQFWConfigModel().configMoonModel.setWeight(progress);
            callBackProgress();
        });
    }

    private void initWeatherListener() {
        weatherWeightView.setCallBack(progress -> {
            getYQFWConfigModel().configWeatherModel.setWeight(progress);
            callBackProgress();
        });
    }

    private void initSMListener() {
        smWeightView.setCallBack(progress -> {
            getYQFWConfigModel().configSMModel.setWeight(progress);
            callBackProgress();
        });
    }

    private void initApCpListener() {
        apCpRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQFWConfigModel().configApCpModel.setWeight(progress);
                callBackProgress();
            }

            @Override
            public void onRangeChanged(int min, int max) {
                getYQFWConfigModel().configApCpModel.setMinValue(min);
                getYQFWConfigModel().configApCpModel.setMaxValue(max);
            }
        });
    }

    /**
     * Binds every entry from the same model instance; each bind method reads model.key directly,
     * so each sub-model the getter returns must be non-null.
     */
    private void initData() {
        bindTmpViewData(getYQFWConfigModel().configTmpModel);
        bindPreViewData(getYQFWConfigModel().configPreModel);
        bindWindViewData(getYQFWConfigModel().configWindModel);
        bindRhViewData(getYQFWConfigModel().configRhModel);
        bindMoonViewData(getYQFWConfigModel().configMoonModel);
        bindWindDir(getYQFWConfigModel().configWDirModel);
        bindWeatherViewData(getYQFWConfigModel().configWeatherModel);
        bindSMViewData(getYQFWConfigModel().configSMModel);
        bindApCpViewData(getYQFWConfigModel().configApCpModel);
        // Set only after all nine binds so that any callback raised while values are being pushed
        // into the views is not forwarded.
        mInitDataFinish = true;
    }

    /**
     * 绑定气温
     */
    private void bindTmpViewData(YQTmpConfigModel model) {
        // A null or empty key hides the temperature view and skips binding; its listener is still
        // attached but cannot be reached while the view is gone.
        if (TextUtils.isEmpty(model.key)) {
            tmpRangeView.setVisibility(View.GONE);
            return;
        }
        tmpRangeView.setVisibility(View.VISIBLE);
        int minBoundary = model.getMinBoundary();
        int maxBoundary = model.getMaxBoundary();
        int progress = model.getWeight();
        int max = model.getMaxValue();
        int min = model.getMinValue();
        // The argument order is boundaries, weight, then min before max, even though max is read
        // first above; the unit string is passed as a literal rather than a resource.
        tmpRangeView.bindViewData(minBoundary, maxBoundary, progress, min, max, getString(R.string.public_Weather_AirTemp), "℃");
    }

    /**
     * 绑定气压
     */
    private void bindPreViewData(YQPreConfigModel model) {
        if (TextUtils.isEmpty(model.key)) {
            preRangeView.setVisibility(View.GONE);
            return;
        }
        preRangeView.setVisibility(View.VISIBLE);
        int minBoundary = model.getMinBoundary();
        int maxBoundary = model.getMaxBoundary();
        int progress = model.getWeight();
        int max = model.getMaxValue();
        int min = model.getMinValue();
        // Pressure is labelled with the unit "hpa" exactly as written.
        preRangeView.bindViewData(minBoundary, maxBoundary, progress, min, max, getString(R.string.Weather_Details_Pressure), "hpa");
    }

    /**
     * 绑定风速
     */
    private void bindWindViewData(YQWindConfigModel model) {
        if (TextUtils.isEmpty(model.key)) {
            windRangeView.setVisibility(View.GONE);
            return;
        }
        windRangeView.setVisibility(View.VISIBLE);
        int minBoundary = model.getMinBoundary();
        int maxBoundary = model.getMaxBoundary();
        int progress = model.getWeight();
        int max = model.getMaxValue();
        int min = model.getMinValue();
        windRangeView.bindViewData(minBoundary, maxBoundary, progress, min, max, getString(R.string.Home_Settings_WindSpeed), "km/h");
    }

    /**
     * 绑定湿度
     */
    private void bindRhViewData(YQRhConfigModel model) {
        if (TextUtils.isEmpty(model.key)) {
            rhRangeView.setVisibility(View.GONE);
            return;
        }
        rhRangeView.setVisibility(View.VISIBLE);
        int minBoundary = model.getMinBoundary();
        int maxBoundary = model.getMaxBoundary();
        int progress = model.getWeight();
        int max = model.getMaxValue();
        int min = model.getMinValue();
        rhRangeView.bindViewData(minBoundary, maxBoundary, progress, min, max, getString(R.string.Home_TideWeather_Humidity), "%");
    }

    /**
     * 绑定月象
     */
    private void bindMoonViewData(YQMoonConfigModel model) {
        // Moon, weather and sun-moon entries carry only a weight level, with no min/max range.
        if (TextUtils.isEmpty(model.key)) {
            moonWeightView.setVisibility(View.GONE);
            return;
        }
        moonWeightView.setVisibility(View.VISIBLE);
        int level = model.getWeight();
        moonWeightView.bindViewData(level, getString(R.string.Home_TideWeather_MoonPhrase));
    }

    /**
     * 绑定风向
     */
    private void bindWindDir(YQWDirConfigModel model) {
        if (TextUtils.isEmpty(model.key)) {
            viewWindDir.setVisibility(View.GONE);
            return;
        }
        viewWindDir.setVisibility(View.VISIBLE);
        // The wind-direction view takes the whole sub-model and manages its own fields, unlike the
        // others, which receive unpacked integers.
        viewWindDir.setData(model);
        // Its change callback is attached here, so it exists only when the key is non-empty, and
        // it routes into the same guarded notification as the weight sliders.
        viewWindDir.setCallBack(this::callBackProgress);
    }

    /**
     * 绑定天气
     */
    private void bindWeatherViewData(YQWeatherConfigModel model) {
        if (TextUtils.isEmpty(model.key)) {
            weatherWeightView.setVisibility(View.GONE);
            return;
        }
        weatherWeightView.setVisibility(View.VISIBLE);
        int level = model.getWeight();
        weatherWeightView.bindViewData(level, getString(R.string.public_General_Weather));
    }

    /**
     * 绑定日月活动指数
     */
    private void bindSMViewData(YQSMConfigModel model) {
        if (TextUtils.isEmpty(model.key)) {
            smWeightView.setVisibility(View.GONE);
            return;
        }
        smWeightView.setVisibility(View.VISIBLE);
        int level = model.getWeight();
        // The label comes from a resource named differently from the other entries, but it is
        // bound the same way as moon and weather.
        smWeightView.bindViewData(level, getString(R.string.text_sun_moon_activity_index));
    }

    /**
     * 绑定雨量
     */
    private void bindApCpViewData(YQApCpConfigModel model) {
        if (TextUtils.isEmpty(model.key)) {
            apCpRangeView.setVisibility(View.GONE);
            return;
        }
        apCpRangeView.setVisibility(View.VISIBLE);
        int minBoundary = model.getMinBoundary();
        int maxBoundary = model.getMaxBoundary();
        int progress = model.getWeight();
        int max = model.getMaxValue();
        int min = model.getMinValue();
        // Rainfall reuses the min/max range view with "mm" as its unit.
        apCpRangeView.bindViewData(minBoundary, maxBoundary, progress, min, max, getString(R.string.text_rain_fall), "mm");
    }

    /**
     * Both conditions must hold: binding finished and a listener set. Otherwise the change still
     * sits in the model, but no one is told.
     */
    private void callBackProgress() {
        if (mInitDataFinish && mYQSeekInterface != null) {
            mYQSeekInterface.callBack();
        }
    }

    /**
     * Can be called before or after the view exists, because callBackProgress reads the field at
     * call time; passing null turns notifications off.
     */
    public void setCallBack(YQSeekInterface yqSeekInterface) {
        mYQSeekInterface = yqSeekInterface;
    }
}
