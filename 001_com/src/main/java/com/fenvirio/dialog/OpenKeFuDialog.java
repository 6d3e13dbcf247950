/*
 * Shows a centered, full-width confirmation dialog that cannot be cancelled by the back key or an
 * outside tap. The cancel button simply dismisses it. The confirm button dismisses it and then
 * calls the optional CallBack.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvedex.base.R;

public class OpenKeFuDialog extends Dialog {


    public OpenKeFuDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selralix.R.layout.dialog_open_ke_fu);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initParams();
        initView();
    }

    /**
     * Without a window the layout defaults are kept.
     */
    private void initParams() {
        if (getWindow() == null) return;

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = LayoutParams.MATCH_PARENT;
        attr.height = LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.CENTER;
        getWindow().setAttributes(attr);
    }

    private void initView() {
        TextView tvCancel = findViewById(com.selralix.R.id.tvCancel);
        TextView tvConfirm = findViewById(com.selralix.R.id.tvConfirm);

        tvCancel.setOnClickListener(v -> dismiss());

        tvConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the callback can open other UI
            // without this dialog on top.
            dismiss();

            if (mCallBack != null) {
                mCallBack.clickConfirm();
            }
        });
    }

    /**
     * Set through setCallBack; when it is null, confirm only dismisses.
     */
    public interface CallBack {
        void clickConfirm();
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
