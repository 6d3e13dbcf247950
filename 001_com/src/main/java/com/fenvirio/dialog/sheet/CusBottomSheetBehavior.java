package com.fenvirio.dialog.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The behaviour of a bottom sheet (Material's BottomSheetBehavior) with this app's callback type.
 * States are BottomSheetBehavior's (e.g. 5 = hidden).
 */
public class CusBottomSheetBehavior {

    private final BottomSheetBehavior<View> mBehavior;

    private CusBottomSheetBehavior(BottomSheetBehavior<View> behavior) {
        mBehavior = behavior;
    }

    /** The behaviour of the sheet view (the parent of a CusBottomSheetDialog's content). */
    public static CusBottomSheetBehavior from(View sheet) {
        return new CusBottomSheetBehavior(BottomSheetBehavior.from(sheet));
    }

    public void setBottomSheetCallback(final TsmBottomSheetCallback callback) {
        mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        });
    }

    public abstract static class TsmBottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
