/*
 * Confirmation dialog, centered and full width: cancel only closes it, while confirm closes it and
 * then asks the registered callback to delete.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.selralix.R;

public class CollectDeleteDialog extends Dialog {
    private CallBack mCallBack;

    public CollectDeleteDialog(@NonNull Context context) {
        super(context, com.lorvedex.base.R.style.BaseDialog);
        setContentView(R.layout.dialog_collect_delete);
        initParams();
        initView();
    }

    private void initParams() {
        // Outside touches do not close it; the back key does, and neither path calls the callback.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Full width and wrapped height, centered, if the dialog has a window.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
        }
    }

    private void initView() {
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        // The dialog is dismissed before the callback runs, so toDelete may open other UI without
        // this dialog in the way.
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            dismiss();
            if(mCallBack != null){
                mCallBack.toDelete();
            }
         });
    }

    public void setCallBack(CallBack callBack){
        this.mCallBack = callBack;
    }

    public interface CallBack{
         void toDelete();
    }
}
