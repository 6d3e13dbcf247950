/*
 * Shows or hides the seven rows of a left-hand content panel according to the stored
 * configuration. At construction the layout is inflated into this view and each row is looked up.
 * Each row is then set to GONE when the key of its matching config entry is empty, and to VISIBLE
 * otherwise. Visibility is decided only inside the constructors, so a later change to the stored
 * config shows only in newly created instances.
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
import com.fenvirio.model.YQFWConfigModel;

public class YQFreshContentLeftView extends FrameLayout {
    public YQFreshContentLeftView(Context context) {
        super(context);
        init();
    }

    public YQFreshContentLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private View llWeather, llTmp, llPre, llSpeed, llWindDir, llRh, llApCp;

    /**
     * The order matters: the layout must be inflated before the row lookups, and initData
     * dereferences the row fields, so it must run last.
     */
    private void init() {
        LayoutInflater from = LayoutInflater.from(getContext());
        View view = from.inflate(R.layout.include_yq_fresh_water_content_left, this, true);
        initView(view);
        initData();
    }

    private void initView(View root) {
        llWeather = root.findViewById(R.id.llWeather);
        llTmp = root.findViewById(R.id.llTmp);
        llPre = root.findViewById(R.id.llPre);
        llSpeed = root.findViewById(R.id.llSpeed);
        llWindDir = root.findViewById(R.id.llWindDir);
        llRh = root.findViewById(R.id.llRh);
        llApCp = root.findViewById(R.id.llApCp);
    }

    private void initData() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing key hides its row. Each
        // check is independent, so any mix of rows can be shown.
        YQFWConfigModel fwConfig = MyPreferences.getFwConfig();
        if (TextUtils.isEmpty(fwConfig.configWeatherModel.key)) {
            llWeather.setVisibility(GONE);
        } else {
            llWeather.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(fwConfig.configTmpModel.key)) {
            llTmp.setVisibility(GONE);
        } else {
            llTmp.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(fwConfig.configPreModel.key)) {
            llPre.setVisibility(GONE);
        } else {
            llPre.setVisibility(VISIBLE);
        }
        // The wind-speed row follows configWindModel, and the wind-direction row below follows
        // configWDirModel.
        if (TextUtils.isEmpty(fwConfig.configWindModel.key)) {
            llSpeed.setVisibility(GONE);
        } else {
            llSpeed.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(fwConfig.configWDirModel.key)) {
            llWindDir.setVisibility(GONE);
        } else {
            llWindDir.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(fwConfig.configRhModel.key)) {
            llRh.setVisibility(GONE);
        } else {
            llRh.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(fwConfig.configApCpModel.key)) {
            llApCp.setVisibility(GONE);
        } else {
            llApCp.setVisibility(VISIBLE);
        }
    }
}
