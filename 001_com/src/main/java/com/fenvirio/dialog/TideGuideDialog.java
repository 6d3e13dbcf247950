/*
 * Guide popup for an anchor view using ic_detail_guide_1 at Placement.RIGHT; its private
 * constructor is reachable only as the factory passed to DetailGuideDialog.showOnceWhenVisible.
 */
package com.fenvirio.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.selralix.R;

public final class TideGuideDialog extends DetailGuideDialog {

    private TideGuideDialog(@NonNull Context context, @NonNull View anchor) {
        super(context, anchor, R.drawable.ic_detail_guide_1, Placement.RIGHT);
    }

    public static void showOnceWhenVisible(@NonNull View anchor) {
        DetailGuideDialog.showOnceWhenVisible(anchor, TideGuideDialog::new);
    }
}
