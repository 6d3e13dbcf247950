/*
 * Centred two-button dialog offering reset and confirm; each tap closes the dialog and then calls
 * the matching CallBack method. The CallBack is fixed at construction and cannot be replaced
 * later. If it is null, taps only dismiss.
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

public class UnderagePasswordDialog extends Dialog {
    private TextView tvReset;
    private TextView tvConfirm;
    private final CallBack mCallBack;

    public UnderagePasswordDialog(@NonNull Context context, CallBack callBack) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_underage_confirm);
        mCallBack = callBack;
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        if (getWindow() == null) return;
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Width is the screen width minus dip2px(84). If that call returns 252, a 1080-pixel
        // screen gives 828, which the centre gravity splits evenly into margins.
        wl.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 84.0F);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
    }

    private void initView() {
        tvReset = findViewById(R.id.tvReset);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    private void initListener() {
        tvReset.setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) mCallBack.reset();
        });
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) mCallBack.confirm();
        });
    }

    public interface CallBack {
        void reset();
        void confirm();
    }
}
