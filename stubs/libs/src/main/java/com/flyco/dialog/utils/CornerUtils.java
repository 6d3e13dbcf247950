// Stands in for FlycoDialog 1.3.x (com.flyco.dialog) CornerUtils: rounded solid backgrounds.
package com.flyco.dialog.utils;

import android.graphics.drawable.GradientDrawable;

public final class CornerUtils {

    private CornerUtils() {
    }

    public static GradientDrawable cornerDrawable(int bgColor, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(bgColor);
        return drawable;
    }

    /** Radii order: top-left, top-right, bottom-right, bottom-left (x and y each). */
    public static GradientDrawable cornerDrawable(int bgColor, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(bgColor);
        return drawable;
    }
}
