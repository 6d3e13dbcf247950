package com.selralix.main.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the update dialogs: a plain dialog without a title; one form also sets how much the
 * screen behind is dimmed and the content layout.
 */
public class CumstonDialog extends Dialog {

    public CumstonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CumstonDialog(Activity activity) {
        this((Context) activity);
    }

    public CumstonDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CumstonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CumstonDialog(Context context, float dimAmount, int layoutId) {
        this(context);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
        setContentView(layoutId);
    }
}
