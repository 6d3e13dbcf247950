package com.selralix.abp.news.addnotesV3_3.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.selralix.util.Global;

/**
 * Short toasts on the application context. error/warning/success only differ in what they tell
 * the user; custom takes the context, duration and gravity of the caller.
 */
public class MyToast {

    public static void showToast(String msg) {
        custom(Global.CONTEXT, msg, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void error(String msg) {
        error(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void error(String msg, int duration, int gravity) {
        custom(Global.CONTEXT, msg, duration, gravity);
    }

    public static void warning(String msg) {
        custom(Global.CONTEXT, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void success(String msg) {
        custom(Global.CONTEXT, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void custom(Context context, String msg, int duration, int gravity) {
        if (context == null || msg == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
