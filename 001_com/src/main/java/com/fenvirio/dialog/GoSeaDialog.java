/*
 * Centered popup with a fixed layout; tapping outside it, pressing back or tapping the close icon
 * dismisses it.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selralix.R;
import com.lorvedex.base.DensityUtils;

/**
 * 去出海弹窗
 */
public class GoSeaDialog extends Dialog {
    private ImageView ivClose;

    public GoSeaDialog(Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_go_sea);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initLayoutParams();
        initView();
        initListener();
    }

    private void initLayoutParams() {
        if (getWindow() == null) {
            return;
        }
        //宽高和位置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Fixed 330dp width; the height follows the content.
        lp.width = DensityUtils.dip2px(getContext(), 330);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    private void initView() {
        ivClose = findViewById(R.id.ivClose);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> dismiss());
    }
}
