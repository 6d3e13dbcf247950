/*
 * Shows a centred confirm dialog with a title, body text and cancel and confirm buttons whose
 * labels the caller sets. The constructor sizes the window, finds the views and wires the buttons
 * in one go, so the text setters work right after construction and before show. Button taps only
 * forward to the CallBack; the dialog never closes itself, so the caller must dismiss it.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.R;
import com.lorvedex.base.DensityUtils;

public class TipsDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private View viewLine;
    private CallBack mCallBack;

    public TipsDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_tips);
        initWH();
        initView();
        initListener();
    }

    /**
     * Width is 85% of the screen width, truncated by the int cast: a 1080-pixel screen gives 918,
     * a 1079-pixel one gives 917.
     */
    private void initWH() {
        if (getWindow() == null) return;
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = (int) (DensityUtils.getScreenW(getContext()) * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        viewLine = findViewById(R.id.viewLine);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    /**
     * The null check runs at tap time, so taps do nothing until a CallBack is set, and setting it
     * after construction still takes effect.
     */
    private void initListener() {
        tvCancel.setOnClickListener(v -> { if (mCallBack != null) mCallBack.clickCancel(); });
        tvConfirm.setOnClickListener(v -> { if (mCallBack != null) mCallBack.clickConfirm(); });
    }

    public TipsDialog setTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    public TipsDialog setContentText(String content) {
        tvContent.setText(content);
        return this;
    }

    public void setCancelText(String cancel) {
        tvCancel.setText(cancel);
    }

    public TipsDialog setConfirmText(String confirm) {
        tvConfirm.setText(confirm);
        return this;
    }

    /**
     * Hides the divider together with the cancel button so that only confirm remains.
     */
    public void hideCancel() {
        viewLine.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void clickCancel();
        void clickConfirm();
    }
}
