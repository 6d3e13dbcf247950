/*
 * Builds a panel of ten rows by inflating a layout into this FrameLayout, then shows or hides each
 * row by whether the matching entry in the saved config has a non-empty key. Both constructors run
 * the same sequence: inflate, look up the row views, then apply visibility. Visibility is decided
 * only during construction. A config change therefore shows up only in a newly created instance.
 */
package com.fenvirio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.model.YQSFConfigModel;

public class YQSeaFishContentLeftView extends FrameLayout {
    /**
     * Row containers looked up in initView; initData pairs each one with one entry of the saved
     * config.
     */
    private View llWeather;
    private View llTmp;
    private View llPre;
    private View llSpeed;
    private View llWindDir;
    private View llRh;
    private View llWaveHeight;
    private View llWaterTemperature;
    private View llTideCurrent;
    private View llOceanCurrent;

    public YQSeaFishContentLeftView(Context context) {
        super(context);
        init();
    }

    public YQSeaFishContentLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order matters: the views must exist before findViewById, and initData dereferences the
     * fields that initView fills.
     */
    private void init() {
        // With a root and attachToRoot true, the layout's children are added to this view and the
        // returned view is this view itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.include_yq_sea_fish_content_left, this, true);
        initView(v);
        initData();
    }

    private void initView(View v) {
        llWeather = v.findViewById(R.id.llWeather);
        llTmp = v.findViewById(R.id.llTmp);
        llPre = v.findViewById(R.id.llPre);
        llSpeed = v.findViewById(R.id.llSpeed);
        llWindDir = v.findViewById(R.id.llWindDir);
        llRh = v.findViewById(R.id.llRh);
        llWaveHeight = v.findViewById(R.id.llWaveHeight);
        llWaterTemperature = v.findViewById(R.id.llWaterTemperature);
        llTideCurrent = v.findViewById(R.id.llTideCurrent);
        llOceanCurrent = v.findViewById(R.id.llOceanCurrent);
    }

    /**
     * Assumes getSFConfig returns a model whose sub-models are all non-null. TextUtils.isEmpty
     * counts both null and "" as empty, so either hides the row. GONE also frees the row's space,
     * so the visible rows close up.
     */
    private void initData() {
        YQSFConfigModel configModel = MyPreferences.getSFConfig();
        if (TextUtils.isEmpty(configModel.configWeatherModel.key)) {
            llWeather.setVisibility(GONE);
        } else {
            llWeather.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(configModel.configTmpModel.key)) {
            llTmp.setVisibility(GONE);
        } else {
            llTmp.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(configModel.configPreModel.key)) {
            llPre.setVisibility(GONE);
        } else {
            llPre.setVisibility(VISIBLE);
        }
        // The wind entry controls the speed row, and the configWDirModel entry below controls the
        // direction row.
        if (TextUtils.isEmpty(configModel.configWindModel.key)) {
            llSpeed.setVisibility(GONE);
        } else {
            llSpeed.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(configModel.configWDirModel.key)) {
            llWindDir.setVisibility(GONE);
        } else {
            llWindDir.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(configModel.configRhModel.key)) {
            llRh.setVisibility(GONE);
        } else {
            llRh.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(configModel.configHtsgwModel.key)) {
            llWaveHeight.setVisibility(GONE);
        } else {
            llWaveHeight.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(configModel.configSstModel.key)) {
            llWaterTemperature.setVisibility(GONE);
        } else {
            llWaterTemperature.setVisibility(VISIBLE);
        }
        // configTotallModel drives the tide-current row and configOlModel drives the ocean-current
        // row, as written.
        if (TextUtils.isEmpty(configModel.configTotallModel.key)) {
            llTideCurrent.setVisibility(GONE);
        } else {
            llTideCurrent.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(configModel.configOlModel.key)) {
            llOceanCurrent.setVisibility(GONE);
        } else {
            llOceanCurrent.setVisibility(VISIBLE);
        }
    }

}
