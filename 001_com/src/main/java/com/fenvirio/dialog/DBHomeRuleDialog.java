/*
 * Full-width, content-height, centered popup that closes only through the close icon. initParams
 * turns off both the back key and outside touches, and initListener ties the icon to dismiss.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

/**
 * 首页弹窗
 */
public class DBHomeRuleDialog extends Dialog {

    private View ivClose;

    public DBHomeRuleDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.db_dialog_home_rule);
        initParams();
        initView();
        initListener();
    }

    private void initParams() {
        // With both turned off, the popup closes only through ivClose or a direct dismiss() call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtils.getScreenW(getContext());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    private void initView() {
        ivClose = findViewById(com.selralix.R.id.ivClose);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> dismiss());
    }
}
