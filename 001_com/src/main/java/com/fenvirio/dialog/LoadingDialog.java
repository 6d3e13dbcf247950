package com.fenvirio.dialog;

import android.content.Context;

/**
 * The plain loading dialog of this part: the spinner mode of {@link LoadProgressDialog}.
 */
public class LoadingDialog extends LoadProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        showPressBar();
    }
}
