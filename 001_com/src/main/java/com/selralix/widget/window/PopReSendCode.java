package com.selralix.widget.window;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup of the verification-code screen (offering to send the code again).
 */
public class PopReSendCode extends PopupWindow {

    public PopReSendCode(Context context) {
        super(context);
    }
}
