/*
 * Full overlay that offers a VIP purchase. It inflates its layout into itself; the buy button
 * hides the overlay and opens VipRechargeActivity, and the close icon only hides it. Visibility is
 * its only state, switched by show and hide between VISIBLE and GONE.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.act.VipRechargeActivity;

/**
 * Fishing forecast、Compare Weather 弹窗
 */
public final class SVipCompareWeatherView extends FrameLayout {

    private TextView tvBuyNow;
    private ImageView ivClose;

    public SVipCompareWeatherView(Context context) {
        this(context, null);
    }

    public SVipCompareWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_svip_compare_weather, this, true);
        setClickable(true); // 拦截事件
        setFocusable(true);

        initView();
        initListener();
    }


    private void initView() {
        // Both ids must exist in view_svip_compare_weather, because initListener sets listeners on
        // them without a null check.
        tvBuyNow = findViewById(R.id.tvBuyNow);
        ivClose = findViewById(R.id.ivClose);
    }

    private void initListener() {
        tvBuyNow.setOnClickListener(v -> {
            hide();
            VipRechargeActivity.start(getContext());
        });
        ivClose.setOnClickListener(v -> hide());
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

}
