/*
 * Centred tip with cancel, close and confirm controls and a content line built from a string
 * resource plus the caller's day text. Cancel and close only dismiss; confirm dismisses and then
 * calls clickConfirm if a CallBack is set. setData can run before show because the constructor has
 * already found the views.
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

public class VipExchangeTipDialog extends Dialog {
    private CallBack mCallBack;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private ImageView ivClose;

    public VipExchangeTipDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_vip_exchange_tip);
        initParams();
        initView();
        initListener();
    }

    private void initParams() {
        // Back may close the dialog but outside taps may not; the window size follows the layout's
        // own content.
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
        tvContent = findViewById(com.selralix.R.id.tvContent);
        tvCancel = findViewById(com.selralix.R.id.tvCancel);
        tvConfirm = findViewById(com.selralix.R.id.tvConfirm);
        ivClose = findViewById(com.selralix.R.id.ivClose);
    }

    private void initListener() {
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) mCallBack.clickConfirm();
        });
        ivClose.setOnClickListener(v -> dismiss());
    }

    public void setData(String giveDay) {
        // The day text is appended right after the resource string with no separator or
        // formatting, so any spacing must come from giveDay or the resource; a null giveDay
        // appends the word null.
        String text = tvContent.getContext().getString(com.selralix.R.string.text_yq_ad_vip_35) + giveDay;
        tvContent.setText(text);
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void clickConfirm();
    }
}
