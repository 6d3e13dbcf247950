package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

/**
 * Explains the weather data models (the sources the weather and wave pages switch between).
 * Only the close button or back closes it.
 */
public class WeatherDataIntroduceDialog extends Dialog {

    public WeatherDataIntroduceDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_weather_data_introduce);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 31) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);
        }
        findViewById(com.selralix.R.id.tvDismiss).setOnClickListener(view -> dismiss());
    }
}
