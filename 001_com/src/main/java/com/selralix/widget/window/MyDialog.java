package com.selralix.widget.window;

import android.content.Context;

/**
 * The themed plain dialog of com.selralix.view.MyDialog, under the name these screens import.
 */
public class MyDialog extends com.selralix.view.MyDialog {

    public MyDialog(Context context, int theme) {
        super(context, theme);
    }
}
