package com.selralix.util.system;

import android.view.View;
import android.view.ViewGroup;

/**
 * Size and position of views before or without a layout pass.
 */
public class WidgetController {

    /** Height the view wants when measured without limits, in px. */
    public static int getHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    /** Width the view wants when measured without limits, in px. */
    public static int getWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    private static void measure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /** Places the view at (x, y) px in its parent through its left and top margins. */
    public static void setLayout(View view, int x, int y) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
            margins.leftMargin = x;
            margins.topMargin = y;
            view.setLayoutParams(margins);
        } else {
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }
}
