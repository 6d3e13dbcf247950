package com.selralix.abp.news.addnotesV3_3.util;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short snackbars under the given view's window: red for errors, orange for warnings, green for
 * success.
 */
public class SnackbarUtil {
    private static final int COLOR_ERROR = Color.parseColor("#E53935");
    private static final int COLOR_WARNING = Color.parseColor("#FB8C00");
    private static final int COLOR_SUCCESS = Color.parseColor("#43A047");

    public static void error(View view, String msg) {
        show(view, msg, COLOR_ERROR);
    }

    public static void warning(View view, String msg) {
        show(view, msg, COLOR_WARNING);
    }

    public static void success(View view, String msg) {
        show(view, msg, COLOR_SUCCESS);
    }

    private static void show(View view, String msg, int color) {
        if (view == null || msg == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }
}
