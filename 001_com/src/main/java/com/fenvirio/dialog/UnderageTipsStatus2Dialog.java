/*
 * Centred two-button prompt on the dialog_underage_tips_status2 layout. Confirm and cancel taps
 * only call the CallBack and never close the dialog, so the CallBack must dismiss it or it stays
 * up. With no CallBack set, neither button does anything.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.R;
import com.fenvirio.utils.DensityUtils;

public class UnderageTipsStatus2Dialog extends Dialog {
    private TextView tvConfirm;
    private TextView tvCancel;
    private CallBack mCallBack;

    public UnderageTipsStatus2Dialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_underage_tips_status2);
        // Back and outside taps are both disabled, so the buttons are the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        if (getWindow() == null) return;
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Width leaves dip2px(84) pixels of the screen width unused, half on each side once the
        // dialog is centred.
        wl.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 84.0F);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
    }

    private void initView() {
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel = findViewById(R.id.tvCancel);
    }

    private void initListener() {
        tvConfirm.setOnClickListener(v -> { if (mCallBack != null) mCallBack.confirm(); });
        tvCancel.setOnClickListener(v -> { if (mCallBack != null) mCallBack.cancel(); });
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void confirm();
        void cancel();
    }
}
