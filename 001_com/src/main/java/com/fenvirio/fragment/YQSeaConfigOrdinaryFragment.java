/*
 * A fragment that shows one YQSFConfigModel as a list of range and weight editors and writes every
 * user edit straight back into that model. onViewCreated runs initView, initListener and initData
 * in that order: find the views, attach callbacks, then fill the views from the model and set
 * mInitDataFinish. All methods share the one model reached through getYQSFConfigModel(), which is
 * loaded from MyPreferences on first use unless setData supplied one. Weight edits and
 * wind-direction callbacks are passed on to the YQSeekInterface only once initData has finished.
 * Range edits change the model without notifying anyone, and nothing here writes the model back to
 * preferences.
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
import com.fenvirio.model.YQMoonConfigModel;
import com.fenvirio.model.YQPreConfigModel;
import com.fenvirio.model.YQRhConfigModel;
import com.fenvirio.model.YQSFConfigModel;
import com.fenvirio.model.YQSFFishConfigModel;
import com.fenvirio.model.YQSFHtsgwConfigModel;
import com.fenvirio.model.YQSFOlConfigModel;
import com.fenvirio.model.YQSFSstConfigModel;
import com.fenvirio.model.YQSFTotallConfigModel;
import com.fenvirio.model.YQSMConfigModel;
import com.fenvirio.model.YQTmpConfigModel;
import com.fenvirio.model.YQWDirConfigModel;
import com.fenvirio.model.YQWeatherConfigModel;
import com.fenvirio.model.YQWindConfigModel;
import com.fenvirio.myinterface.YQSeekInterface;
import com.fenvirio.view.YQConfigWindDirView;
import com.fenvirio.view.YQRangeConfigView;
import com.fenvirio.view.YQWeightConfigView;

public class YQSeaConfigOrdinaryFragment extends BaseFragment {
    private static final String TAG = YQSeaConfigOrdinaryFragment.class.getSimpleName();

    /**
     * 气温
     */
    private YQRangeConfigView tmpRangeView;

    /**
     * 气压
     */
    private YQRangeConfigView preRangeView;

    /**
     * 风速
     */
    private YQRangeConfigView windRangeView;

    /**
     * 湿度
     */
    private YQRangeConfigView rhRangeView;

    /**
     * 月相
     */
    private YQWeightConfigView moonWeightView;

    /**
     * 风向
     */
    private YQConfigWindDirView viewWindDir;

    /**
     * 天气状况
     */
    private YQWeightConfigView weatherWeightView;

    /**
     * 阴阳潮
     */
    private YQWeightConfigView smWeightView;

    /**
     * 鱼潮
     */
    private YQWeightConfigView fishWeightView;

    /**
     * 有效波高
     */
    private YQRangeConfigView htsgwRangeView;

    /**
     * 全流潮
     */
    private YQWeightConfigView totallWeightView;

    /**
     * 表流潮
     */
    private YQWeightConfigView olWeightView;

    /**
     * 海温
     */
    private YQRangeConfigView sstRangeView;

    /**
     * The model every view reads from and every callback writes into; null until setData or the
     * first getYQSFConfigModel() call fills it.
     */
    private YQSFConfigModel mYQSFConfigModel;

    /**
     * Stays false while initData binds the views, so callBackProgress ignores any callback fired
     * during that binding; it is set true only after the last bind and is never cleared again.
     */
    private boolean mInitDataFinish;

    /**
     * Optional listener told about weight changes; it may be set before or after the view exists,
     * and null simply turns notification off.
     */
    private YQSeekInterface mYQSeekInterface;

    /**
     * Lazily loads the config from MyPreferences.getSFConfig() on first access and caches it, so
     * every later call returns that same object until setData replaces it; passing null to setData
     * makes the next call load from preferences again.
     */
    public YQSFConfigModel getYQSFConfigModel() {
        if (mYQSFConfigModel == null) {
            mYQSFConfigModel = MyPreferences.getSFConfig();
        }
        return mYQSFConfigModel;
    }

    /**
     * Replaces the model without rebinding any view, so to show the new values it must be called
     * before onViewCreated runs initData; callbacks still write into whatever model is current
     * because they call the getter on each event.
     */
    public void setData(YQSFConfigModel yqsfConfigModel) {
        this.mYQSFConfigModel = yqsfConfigModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.frag_yq_sea_config_ordinary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initListener dereferences the view fields that initView fills, so
        // swapping them would throw a NullPointerException, and initData runs last so the flag it
        // sets covers all earlier setup.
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
        fishWeightView = view.findViewById(R.id.fishWeightView);
        htsgwRangeView = view.findViewById(R.id.htsgwRangeView);
        totallWeightView = view.findViewById(R.id.totallWeightView);
        olWeightView = view.findViewById(R.id.olWeightView);
        sstRangeView = view.findViewById(R.id.sstRangeView);
    }

    /**
     * Attaches a callback to every range and weight view, whether or not its section will later be
     * hidden; the wind-direction view is the exception, its callback is set in bindWindDir and
     * only when that section is shown.
     */
    private void initListener() {
        initTmpListener();
        initPreListener();
        initWindListener();
        initRhListener();
        initMoonListener();
        initWeatherListener();
        initSMListener();
        initFishListener();
        initHtsgwListener();
        initTotallListener();
        initOlListener();
        initSstListener();
    }

    /**
     * Pattern shared by every range listener: dragging the weight to 30 calls
     * configTmpModel.setWeight(30) and then callBackProgress; choosing a range of 5 to 25 calls
     * setMinValue(5) and setMaxValue(25) and notifies nobody.
     */
    private void initTmpListener() {
        tmpRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configTmpModel.setWeight(progress);
                callBackProgress();
            }

            // Range changes only update the model, so a YQSeekInterface listener never hears about
            // them; only weight changes reach callBackProgress.
            @Override
            public void onRangeChanged(int currMin, int currMax) {
                getYQSFConfigModel().configTmpModel.setMinValue(currMin);
                getYQSFConfigModel().configTmpModel.setMaxValue(currMax);
            }
        });
    }

    private void initPreListener() {
        preRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configPreModel.setWeight(progress);
                callBackProgress();
            }

            @Override
            public void onRangeChanged(int currMin, int currMax) {
                getYQSFConfigModel().configPreModel.setMinValue(currMin);
                getYQSFConfigModel().configPreModel.setMaxValue(currMax);
            }
        });
    }

    private void initWindListener() {
        windRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configWindModel.setWeight(progress);
                callBackProgress();
            }

            @Override
            public void onRangeChanged(int currMin, int currMax) {
                getYQSFConfigModel().configWindModel.setMinValue(currMin);
                getYQSFConfigModel().configWindModel.setMaxValue(currMax);
            }
        });
    }

    private void initRhListener() {
        rhRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configRhModel.setWeight(progress);
                callBackProgress();
            }

            @Override
            public void onRangeChanged(int currMin, int currMax) {
                getYQSFConfigModel().configRhModel.setMinValue(currMin);
                getYQSFConfigModel().configRhModel.setMaxValue(currMax);
            }
        });
    }

    /**
     * Weight views have no range callback, so these sections carry only a weight in the model.
     */
    private void initMoonListener() {
        moonWeightView.setCallBack(new YQWeightConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configMoonModel.setWeight(progress);
                callBackProgress();
            }
        });
    }

    private void initWeatherListener() {
        weatherWeightView.setCallBack(new YQWeightConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configWeatherModel.setWeight(progress);
                callBackProgress();
            }
        });
    }

    private void initSMListener() {
        smWeightView.setCallBack(new YQWeightConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configSMModel.setWeight(progress);
                callBackProgress();
            }
        });
    }

    private void initFishListener() {
        fishWeightView.setCallBack(new YQWeightConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configFishModel.setWeight(progress);
                callBackProgress();
            }
        });
    }

    private void initHtsgwListener() {
        htsgwRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configHtsgwModel.setWeight(progress);
                callBackProgress();
            }

            @Override
            public void onRangeChanged(int currMin, int currMax) {
                getYQSFConfigModel().configHtsgwModel.setMinValue(currMin);
                getYQSFConfigModel().configHtsgwModel.setMaxValue(currMax);
            }
        });
    }

    private void initTotallListener() {
        totallWeightView.setCallBack(new YQWeightConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configTotallModel.setWeight(progress);
                callBackProgress();
            }
        });
    }

    private void initOlListener() {
        olWeightView.setCallBack(new YQWeightConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configOlModel.setWeight(progress);
                callBackProgress();
            }
        });
    }

    private void initSstListener() {
        sstRangeView.setCallBack(new YQRangeConfigView.CallBack() {
            @Override
            public void onProgressChanged(int progress) {
                getYQSFConfigModel().configSstModel.setWeight(progress);
                callBackProgress();
            }

            @Override
            public void onRangeChanged(int currMin, int currMax) {
                getYQSFConfigModel().configSstModel.setMinValue(currMin);
                getYQSFConfigModel().configSstModel.setMaxValue(currMax);
            }
        });
    }

    /**
     * Binds each section in turn from the current model; a section whose key is empty is hidden,
     * and the views for the others get their boundaries, current range and weight from the model.
     */
    private void initData() {
        bindTmpViewData(getYQSFConfigModel().configTmpModel);
        bindPreViewData(getYQSFConfigModel().configPreModel);
        bindWindViewData(getYQSFConfigModel().configWindModel);
        bindRhViewData(getYQSFConfigModel().configRhModel);
        bindMoonViewData(getYQSFConfigModel().configMoonModel);
        bindWindDir(getYQSFConfigModel().configWDirModel);
        bindWeatherViewData(getYQSFConfigModel().configWeatherModel);
        bindSMViewData(getYQSFConfigModel().configSMModel);
        bindFishViewData(getYQSFConfigModel().configFishModel);
        bindHtsgwViewData(getYQSFConfigModel().configHtsgwModel);
        bindTotallViewData(getYQSFConfigModel().configTotallModel);
        bindOlViewData(getYQSFConfigModel().configOlModel);
        bindSstViewData(getYQSFConfigModel().configSstModel);
        // Set only after every bind, so a callback a view fires while being filled in does not
        // reach the external listener.
        mInitDataFinish = true;
    }

    /**
     * Shared bind pattern: a null or empty key hides the view and skips binding, otherwise the
     * view is made visible again, which matters when a reused view was hidden earlier, and gets
     * absolute bounds abMin and abMax, the current range and the weight.
     */
    private void bindTmpViewData(YQTmpConfigModel yqTmpConfigModel) {
        if (TextUtils.isEmpty(yqTmpConfigModel.key)) {
            tmpRangeView.setVisibility(View.GONE);
            return;
        }
        tmpRangeView.setVisibility(View.VISIBLE);

        int abMin = yqTmpConfigModel.getMinBoundary();
        int abMax = yqTmpConfigModel.getMaxBoundary();
        int progress = yqTmpConfigModel.getWeight();
        int currMin = yqTmpConfigModel.getMinValue();
        int currMax = yqTmpConfigModel.getMaxValue();

        // The unit argument is the degree Celsius sign; the section title comes from a string
        // resource.
        tmpRangeView.bindViewData(abMin, abMax, progress, currMin, currMax, getString(R.string.public_Weather_AirTemp), "\u2103");
    }

    private void bindPreViewData(YQPreConfigModel yqPreConfigModel) {
        if (TextUtils.isEmpty(yqPreConfigModel.key)) {
            preRangeView.setVisibility(View.GONE);
            return;
        }
        preRangeView.setVisibility(View.VISIBLE);

        int abMin = yqPreConfigModel.getMinBoundary();
        int abMax = yqPreConfigModel.getMaxBoundary();
        int progress = yqPreConfigModel.getWeight();
        int currMin = yqPreConfigModel.getMinValue();
        int currMax = yqPreConfigModel.getMaxValue();

        preRangeView.bindViewData(abMin, abMax, progress, currMin, currMax, getString(R.string.Weather_Details_Pressure), "hpa");
    }

    private void bindWindViewData(YQWindConfigModel yqWindConfigModel) {
        if (TextUtils.isEmpty(yqWindConfigModel.key)) {
            windRangeView.setVisibility(View.GONE);
            return;
        }
        windRangeView.setVisibility(View.VISIBLE);

        int abMin = yqWindConfigModel.getMinBoundary();
        int abMax = yqWindConfigModel.getMaxBoundary();
        int progress = yqWindConfigModel.getWeight();
        int currMin = yqWindConfigModel.getMinValue();
        int currMax = yqWindConfigModel.getMaxValue();

        windRangeView.bindViewData(abMin, abMax, progress, currMin, currMax, getString(R.string.Home_Settings_WindSpeed), "km/h");
    }

    private void bindRhViewData(YQRhConfigModel yqRhConfigModel) {
        if (TextUtils.isEmpty(yqRhConfigModel.key)) {
            rhRangeView.setVisibility(View.GONE);
            return;
        }
        rhRangeView.setVisibility(View.VISIBLE);

        int abMin = yqRhConfigModel.getMinBoundary();
        int abMax = yqRhConfigModel.getMaxBoundary();
        int progress = yqRhConfigModel.getWeight();
        int currMin = yqRhConfigModel.getMinValue();
        int currMax = yqRhConfigModel.getMaxValue();

        rhRangeView.bindViewData(abMin, abMax, progress, currMin, currMax, getString(R.string.Home_TideWeather_Humidity), "%");
    }

    private void bindMoonViewData(YQMoonConfigModel yqMoonConfigModel) {
        if (TextUtils.isEmpty(yqMoonConfigModel.key)) {
            moonWeightView.setVisibility(View.GONE);
            return;
        }
        moonWeightView.setVisibility(View.VISIBLE);
        int progress = yqMoonConfigModel.getWeight();
        moonWeightView.bindViewData(progress, getString(R.string.Home_TideWeather_MoonPhrase));
    }

    /**
     * Unlike the other sections, the wind-direction view receives the whole config model rather
     * than single values, and its callback is attached here.
     */
    private void bindWindDir(YQWDirConfigModel yqwDirConfigModel) {
        if (TextUtils.isEmpty(yqwDirConfigModel.key)) {
            viewWindDir.setVisibility(View.GONE);
            return;
        }
        viewWindDir.setVisibility(View.VISIBLE);

        viewWindDir.setData(yqwDirConfigModel);
        // The view's callback takes no arguments and maps to callBackProgress, so a wind-direction
        // change notifies the listener under the same init-finished rule as a weight change.
        viewWindDir.setCallBack(this::callBackProgress);
    }

    private void bindWeatherViewData(YQWeatherConfigModel yqWeatherConfigModel) {
        if (TextUtils.isEmpty(yqWeatherConfigModel.key)) {
            weatherWeightView.setVisibility(View.GONE);
            return;
        }
        weatherWeightView.setVisibility(View.VISIBLE);
        int progress = yqWeatherConfigModel.getWeight();
        weatherWeightView.bindViewData(progress, getString(R.string.public_General_Weather));
    }

    private void bindSMViewData(YQSMConfigModel yqsmConfigModel) {
        if (TextUtils.isEmpty(yqsmConfigModel.key)) {
            smWeightView.setVisibility(View.GONE);
            return;
        }
        smWeightView.setVisibility(View.VISIBLE);
        int progress = yqsmConfigModel.getWeight();
        smWeightView.bindViewData(progress, getString(R.string.text_sun_moon_activity_index));
    }

    private void bindFishViewData(YQSFFishConfigModel yqsfFishConfigModel) {
        if (TextUtils.isEmpty(yqsfFishConfigModel.key)) {
            fishWeightView.setVisibility(View.GONE);
            return;
        }
        fishWeightView.setVisibility(View.VISIBLE);
        int progress = yqsfFishConfigModel.getWeight();
        fishWeightView.bindViewData(progress, getString(R.string.public_General_Tide));
    }

    private void bindHtsgwViewData(YQSFHtsgwConfigModel yqsfHtsgwConfigModel) {
        if (TextUtils.isEmpty(yqsfHtsgwConfigModel.key)) {
            htsgwRangeView.setVisibility(View.GONE);
            return;
        }
        htsgwRangeView.setVisibility(View.VISIBLE);

        int abMin = yqsfHtsgwConfigModel.getMinBoundary();
        int abMax = yqsfHtsgwConfigModel.getMaxBoundary();
        int progress = yqsfHtsgwConfigModel.getWeight();
        int currMin = yqsfHtsgwConfigModel.getMinValue();
        int currMax = yqsfHtsgwConfigModel.getMaxValue();

        // The only section bound through bindViewData2, which takes the model's getScale() value
        // as an extra first argument ahead of the usual bounds, range, weight, title and unit.
        htsgwRangeView.bindViewData2(yqsfHtsgwConfigModel.getScale(), abMin, abMax, progress, currMin, currMax, getString(R.string.public_Weather_WaveHeight), "m");
    }

    private void bindTotallViewData(YQSFTotallConfigModel yqsfTotallConfigModel) {
        if (TextUtils.isEmpty(yqsfTotallConfigModel.key)) {
            totallWeightView.setVisibility(View.GONE);
            return;
        }
        totallWeightView.setVisibility(View.VISIBLE);
        int progress = yqsfTotallConfigModel.getWeight();
        totallWeightView.bindViewData(progress, getString(R.string.text_sea_currents));
    }

    private void bindOlViewData(YQSFOlConfigModel yqsfOlConfigModel) {
        if (TextUtils.isEmpty(yqsfOlConfigModel.key)) {
            olWeightView.setVisibility(View.GONE);
            return;
        }
        olWeightView.setVisibility(View.VISIBLE);
        int progress = yqsfOlConfigModel.getWeight();
        olWeightView.bindViewData(progress, getString(R.string.text_surface_currents));
    }

    private void bindSstViewData(YQSFSstConfigModel yqsfSstConfigModel) {
        if (TextUtils.isEmpty(yqsfSstConfigModel.key)) {
            sstRangeView.setVisibility(View.GONE);
            return;
        }
        sstRangeView.setVisibility(View.VISIBLE);

        int abMin = yqsfSstConfigModel.getMinBoundary();
        int abMax = yqsfSstConfigModel.getMaxBoundary();
        int progress = yqsfSstConfigModel.getWeight();
        int currMin = yqsfSstConfigModel.getMinValue();
        int currMax = yqsfSstConfigModel.getMaxValue();

        // Bound like the air-temperature section, with the same degree Celsius unit and a
        // different title resource.
        sstRangeView.bindViewData(abMin, abMax, progress, currMin, currMax, getString(R.string.Home_General_WaterTemp), "\u2103");
    }

    /**
     * Forwards a change only when both conditions hold: binding is finished and a listener is set;
     * otherwise the edit stays in the model and no notification is sent.
     */
    private void callBackProgress() {
        if (mInitDataFinish && mYQSeekInterface != null) {
            mYQSeekInterface.callBack();
        }
    }

    /**
     * Stores the listener that callBackProgress notifies; callers can check getYQSFConfigModel()
     * in that callback to read the edited values.
     */
    public void setCallBack(YQSeekInterface yqSeekInterface) {
        this.mYQSeekInterface = yqSeekInterface;
    }

}
