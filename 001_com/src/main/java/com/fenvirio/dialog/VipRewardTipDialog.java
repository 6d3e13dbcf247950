/*
 * Centred reward notice showing a number, closed by either the OK button or the close icon. It has
 * no callback, so nothing is reported back. setData can run before show because the constructor
 * has already found the views.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvedex.base.R;

public class VipRewardTipDialog extends Dialog {
    private ImageView ivClose;
    private TextView tvOk;
    private TextView tvNum;

    public VipRewardTipDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_vip_reward_tip);
        initParams();
        initView();
        initListener();
    }

    private void initParams() {
        // Back closes it; outside taps do not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        if (getWindow() == null) return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void initView() {
        ivClose = findViewById(com.selralix.R.id.ivClose);
        tvOk = findViewById(com.selralix.R.id.tvOk);
        tvNum = findViewById(com.selralix.R.id.tvNum);
    }

    private void initListener() {
        tvOk.setOnClickListener(v -> dismiss());
        ivClose.setOnClickListener(v -> dismiss());
    }

    public void setData(int num) {
        // String.valueOf prints the int as plain decimal digits, with a leading minus for
        // negatives and no grouping.
        tvNum.setText(String.valueOf(num));
    }
}
