/*
 * Compound view that inflates its layout into itself and shows two temperatures from a
 * WindWavesModel, the sst and lmlt values. Each value is converted into the user's chosen
 * temperature unit and rounded to one decimal. Both constructors inflate the same layout, so the
 * view works from code or XML, and callers then pass each new model to setData.
 */
package com.fenvirio.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selralix.R;
import com.fenvirio.base.SDBaseAppView;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.utils.UnitsUtil;

public class WeatherDetailTmpAppView extends SDBaseAppView {

    private TextView tvTmp;
    private TextView tvlmlt;


    public WeatherDetailTmpAppView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WeatherDetailTmpAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing this view as parent with attach set to true makes the inflated layout its child,
        // so the lookups in initView search inside this view.
        View view = layoutInflater.inflate(R.layout.appview_weather_detail_tmp, WeatherDetailTmpAppView.this, true);
        initView(view);
    }

    private void initView(View view) {
        tvTmp = view.findViewById(R.id.tvTmp);
        tvlmlt = view.findViewById(R.id.tvlmlt);
    }


    public void setData(WindWavesModel windWavesModel) {
        // Read once so that both fields use the same unit.
        String temperature = UnitsUtil.getUnitsInstance().getTemperature();
        Double sst = windWavesModel.getSst();
        // A missing sst shows a dash, but the method still goes on to fill the second field.
        if (sst == null) {
            tvTmp.setText("-");
        } else {
            float sst1 = UnitsUtil.getTmpByK1(sst.floatValue());
            sst1 = (float) UnitsUtil.getTemperatureFromUnit(sst1, temperature);
            // Rounds to one decimal: 18.26 becomes 182.6, rounds to 183, and divides back to 18.3.
            sst1 = Math.round(sst1 * 10.0) / 10f;
            String valueStr = sst1 + UnitsUtil.getTemperatureStr(temperature);
            tvTmp.setText(valueStr);
        }
        double lmlt = windWavesModel.getLmlt();
        // Zero counts as no data, so a real reading of exactly zero also shows a dash.
        if (lmlt == 0) {
            tvlmlt.setText("-");
            return;
        }
        float filed = UnitsUtil.getTmpByK1((float) lmlt);
        filed = (float) UnitsUtil.getTemperatureFromUnit(filed, temperature);
        filed = Math.round(filed * 10.0) / 10f;

        String valueStr = filed + UnitsUtil.getTemperatureStr(temperature);
        tvlmlt.setText(valueStr);
    }


}
