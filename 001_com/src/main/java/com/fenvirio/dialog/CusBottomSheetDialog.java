package com.fenvirio.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Base of this app's bottom sheets: Material's BottomSheetDialog; subclasses size the sheet and
 * follow its state through {@link com.fenvirio.dialog.sheet.CusBottomSheetBehavior}.
 */
public class CusBottomSheetDialog extends BottomSheetDialog {

    public CusBottomSheetDialog(Context context) {
        super(context);
    }
}
