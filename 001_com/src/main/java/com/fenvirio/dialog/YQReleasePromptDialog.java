package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lorvedex.base.R;

/**
 * Tells the user that a post just released was received (shown by the subscribed feed when the
 * release broadcast arrives); the button or back closes it.
 */
public class YQReleasePromptDialog extends Dialog {

    public YQReleasePromptDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_yq_release_prompt);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);
        }
        findViewById(com.selralix.R.id.tvOk).setOnClickListener(view -> dismiss());
    }
}
