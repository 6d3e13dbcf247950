/*
 * Guide popup for an anchor view using ic_detail_guide_2 at Placement.BELOW; its private
 * constructor is reachable only as the factory passed to DetailGuideDialog.showOnceWhenVisible.
 */
package com.fenvirio.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.selralix.R;

public final class WaveGuideDialog extends DetailGuideDialog {

    private WaveGuideDialog(@NonNull Context context, @NonNull View anchor) {
        super(context, anchor, R.drawable.ic_detail_guide_2, Placement.BELOW);
    }

    public static void showOnceWhenVisible(@NonNull View anchor) {
        DetailGuideDialog.showOnceWhenVisible(anchor, WaveGuideDialog::new);
    }
}
