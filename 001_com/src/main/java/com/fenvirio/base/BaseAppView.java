/*
 * FrameLayout base that lets a custom view show and hide a loading dialog on its hosting activity,
 * and hand that activity back as a FragmentActivity.
 */
package com.fenvirio.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.fenvirio.dialog.LoadingDialog;

public class BaseAppView extends FrameLayout {
    private LoadingDialog mLoading;

    public void showLoadingDialog() {
        // Nothing is shown when the view's context is not an Activity, or when that activity is
        // finishing.
        if (getContext() instanceof Activity) {
            Activity context = (Activity) getContext();
            if (context.isFinishing()) {
                return;
            }
            if (mLoading == null) {
                mLoading = new LoadingDialog(context);
            }
            mLoading.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
            // Clearing the reference makes the next show build a fresh dialog.
            mLoading = null;
        }
    }

    public FragmentActivity getActivity() {
        // The cast is unchecked, so this throws ClassCastException unless the view sits in a
        // FragmentActivity.
        return (FragmentActivity) getContext();
    }


    public BaseAppView(Context context) {
        super(context);
    }

    public BaseAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
