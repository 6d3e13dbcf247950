/*
 * Bottom-anchored picker offering two options and a cancel button. A tap on either option reports
 * index 0 or 1 through the CallBack given to setCallBack, without dismissing; only cancel closes
 * the dialog, so the caller decides whether to dismiss after a choice.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralix.R;
import com.lorvedex.base.DensityUtils;

public class YQSelectTypeDialog extends Dialog {

    private TextView tv0, tv1, tvCancel;

    public interface CallBack{
        void clickPosition(int position);
    }

    private CallBack mCallBack;

    public YQSelectTypeDialog(Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_yq_select_type);
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        // Without a window there is nothing to size, so the dialog keeps its style defaults.
        if (getWindow() == null) return;
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Width is the screen width minus dip2px(16), height follows the content, and gravity pins
        // the window to the bottom edge.
        lp.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 16);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void initView() {
        tv0 = findViewById(R.id.tv0);
        tv1 = findViewById(R.id.tv1);
        tvCancel = findViewById(R.id.tvCancel);
    }

    private void initListener() {
        // Each callback is null-checked, so option taps before setCallBack do nothing.
        tv0.setOnClickListener(view -> {
            if (mCallBack != null) mCallBack.clickPosition(0);
        });
        tv1.setOnClickListener(view -> {
            if (mCallBack != null) mCallBack.clickPosition(1);
        });
        tvCancel.setOnClickListener(v -> dismiss());
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
