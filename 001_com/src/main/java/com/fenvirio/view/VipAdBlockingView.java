/*
 * Inflates a VIP ad-blocking panel whose watch-ad area opens the VIP recharge screen. When
 * LanguageUtil reports a non-China language, the seven text labels are removed. Inflation runs
 * before initView and initListener because both of them look up child views in the inflated
 * layout.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.LanguageUtil;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.base.SDBaseAppView;

public class VipAdBlockingView extends SDBaseAppView {

    private View flWatchAd;
    public VipAdBlockingView(Context context) {
        super(context);
        init(context);
    }

    public VipAdBlockingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.include_yq_ad_vip_1, this, true);
        initView(view);
        initListener();
    }

    private void initView(View view) {
        flWatchAd = view.findViewById(R.id.flWatchAd);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        TextView tv5 = view.findViewById(R.id.tv5);
        TextView tv6 = view.findViewById(R.id.tv6);
        TextView tv7 = view.findViewById(R.id.tv7);
        // GONE is used instead of INVISIBLE, so the hidden labels also give up their space in the
        // layout.
        if (!LanguageUtil.getInstance().isChina()) {
            tv1.setVisibility(GONE);
            tv2.setVisibility(GONE);
            tv3.setVisibility(GONE);
            tv4.setVisibility(GONE);
            tv5.setVisibility(GONE);
            tv6.setVisibility(GONE);
            tv7.setVisibility(GONE);
        }
        // The empty listener makes the panel clickable, so taps anywhere on it are consumed here
        // and do not reach views underneath.
        this.setOnClickListener(v -> {

        });
    }

    private void initListener() {
        flWatchAd.setOnClickListener(v -> {
            VipRechargeActivity.start(v.getContext());
        });
    }
}
