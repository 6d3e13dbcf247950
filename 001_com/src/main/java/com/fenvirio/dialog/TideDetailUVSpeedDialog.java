/*
 * Shows a bottom dialog, 16dp narrower than the screen, offering two choices and a cancel button.
 * Tapping a choice reports position 0 or 1 to the CallBack without closing the dialog, so the
 * caller dismisses it when needed. Cancel only dismisses.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.R;
import com.lorvedex.base.DensityUtils;

public class TideDetailUVSpeedDialog extends Dialog {
    private CallBack mCallBack;

    private TextView tv0;
    private TextView tv1;
    private TextView tvCancel;

    public TideDetailUVSpeedDialog(@NonNull Context context) {
        // Uses this module's full-screen dialog style rather than the base dialog style used by
        // the sibling dialogs.
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_tide_detail_uv_speed);
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Screen width from DensityUtils minus 16dp. For example, 1080px minus 48px at density
            // 3 gives 1032px.
            params.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 16f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
        }
    }

    private void initView() {
        tv0 = findViewById(R.id.tv0);
        tv1 = findViewById(R.id.tv1);
        tvCancel = findViewById(R.id.tvCancel);
    }

    private void initListener() {
        // Ignored when no callback is set.
        tv0.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.clickPosition(0);
            }
        });

        tv1.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.clickPosition(1);
            }
        });

        tvCancel.setOnClickListener(view -> dismiss());
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void clickPosition(int position);
    }
}
