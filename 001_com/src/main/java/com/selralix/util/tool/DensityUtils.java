package com.selralix.util.tool;

import android.view.View;

/**
 * Size conversions of com.lorvedex.base.DensityUtils under the name the older screens import.
 */
public class DensityUtils extends com.selralix.util.DensityUtils {

    /** Height the view wants when measured without limits, in px. */
    public static int getViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
