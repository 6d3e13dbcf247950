package com.selralix.library.flyco.dialog.utils;

import android.graphics.drawable.GradientDrawable;

public class CornerUtils {

    /** A solid rounded rectangle of the colour. */
    public static GradientDrawable cornerDrawable(int bgColor, float cornerRadius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(cornerRadius);
        bg.setColor(bgColor);
        return bg;
    }
}
