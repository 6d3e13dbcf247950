/*
 * Passes its constructor as the factory to DetailGuideDialog.showOnceWhenVisible, so each guide it
 * builds shows ic_detail_guide_3 placed ABOVE_LEFT of the anchor.
 */
package com.fenvirio.dialog;

import android.content.Context;
import android.view.View;

import com.selralix.R;

public final class WeatherGuideDialog extends DetailGuideDialog {
    private WeatherGuideDialog(Context context, View anchor) {
        super(context, anchor, R.drawable.ic_detail_guide_3, Placement.ABOVE_LEFT);
    }

    public static void showOnceWhenVisible(View anchor) {
        DetailGuideDialog.showOnceWhenVisible(anchor, WeatherGuideDialog::new);
    }
}
