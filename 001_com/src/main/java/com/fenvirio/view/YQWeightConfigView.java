/*
 * Lets the user pick an integer weight with a seek bar and two step buttons. It mirrors the value
 * into a text view and reports each change through an optional callback. The buttons nudge the bar
 * by one, clamped to 0–100. The bar's change listener is the single place that updates the text
 * and notifies the callback, so drags, taps and programmatic changes all pass through it.
 * bindViewData loads an initial weight and unit label.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selralix.R;

public class YQWeightConfigView extends FrameLayout {
    private ImageView ivMoonSeekLeft;
    private ImageView ivMoonSeekRight;
    private SeekBar seekMoon;
    private TextView tvMoonWeight;
    private TextView tvUnitText;
    private CallBack mCallBack;

    public YQWeightConfigView(Context context) {
        super(context);
        init();
    }

    public YQWeightConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_yq_weight_config, this, true);
        ivMoonSeekLeft = v.findViewById(R.id.ivMoonSeekLeft);
        ivMoonSeekRight = v.findViewById(R.id.ivMoonSeekRight);
        seekMoon = v.findViewById(R.id.seekMoon);
        tvMoonWeight = v.findViewById(R.id.tvMoonWeight);
        tvUnitText = v.findViewById(R.id.tvUnitText);

        initMoonListener();
    }

    /**
     * Clamping keeps a step at 0 or 100 from leaving that range. SeekBar.setProgress also bounds
     * the value by the bar's own maximum.
     */
    private void initMoonListener() {
        ivMoonSeekLeft.setOnClickListener(v -> {
            int progress = seekMoon.getProgress() - 1;
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100) {
                progress = 100;
            }
            seekMoon.setProgress(progress);
        });
        ivMoonSeekRight.setOnClickListener(v -> {
            int progress = seekMoon.getProgress() + 1;
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100) {
                progress = 100;
            }
            seekMoon.setProgress(progress);
        });
        seekMoon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvMoonWeight.setText(String.valueOf(progress));
                if (mCallBack != null) {
                    mCallBack.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Sets the text directly because setProgress raises no change event when the value is
     * unchanged, which would otherwise leave the text stale.
     */
    public void bindViewData(int weight, String unit) {
        tvMoonWeight.setText(String.valueOf(weight));
        seekMoon.setProgress(weight);
        tvUnitText.setText(unit);
    }

    /**
     * May be null; the listener checks before calling it.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Receives every progress change, whether made by the user or in code.
     */
    public interface CallBack {
        void onProgressChanged(int progress);
    }
}
